/*
 * close() is a no-op, so code that closes this wrapper leaves the underlying stream open;
 * closeStream really closes it.
 */
package app.ads;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SafeDataOutputStream extends DataOutputStream {
    public SafeDataOutputStream(OutputStream outputStream) {
        super(outputStream);
    }

    @Override
    public void close() {
    }

    public void closeStream() throws IOException {
        super.close();
    }
}
