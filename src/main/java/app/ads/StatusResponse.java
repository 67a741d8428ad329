/*
 * Response body whose boolean status field alone signals success.
 */
package app.ads;

import java.io.Serializable;

public class StatusResponse implements Serializable {
    public boolean status;

    public boolean isSuccess() {
        return  status;
    }
}
