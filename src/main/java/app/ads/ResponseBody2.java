/*
 * Serializable holder for a numeric code and a message string.
 */
package app.ads;

import java.io.Serializable;

public class ResponseBody2 implements Serializable {
    public int code;

    public String message;
}
