/*
 * Abstracts one HTTP exchange: request setup (method, added or dated headers), an execute() step,
 * then the status code, header fields and body stream, plus disconnect(). Setting the method may
 * throw ProtocolException.
 */
package app.ads;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

public interface HttpConnection {
    void execute() throws IOException;
    void addHeader(String field, String newValue);
    boolean setDateHeader(String field, long newValue);
    boolean setRequestMethod(String requestMethod) throws ProtocolException;
    void disconnect();
    Map<String, List<String>> getRequestHeaders();
    Map<String, List<String>> getHeaderFields();
    String getHeaderField(String fieldName);
    int getResponseCode() throws IOException;
    InputStream getInputStream() throws IOException;
}
