/*
 * Defines an interceptor that receives the OkHttp chain and the request separately; its NONE
 * instance returns null for every call.
 */
package app.ads;

import java.io.IOException;

import okhttp3.Interceptor.Chain;
import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor2 {
    Interceptor2 NONE = new Interceptor2() {
        @Override
        public Response intercept(Chain chain, Request request) {
            return null;
        }
    };

    Response intercept(Chain chain, Request request) throws IOException;
}
