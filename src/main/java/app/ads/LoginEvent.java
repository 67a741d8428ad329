/*
 * Serializable value object carrying one public, mutable integer cash amount.
 */
package app.ads;

import java.io.Serializable;

public class LoginEvent implements Serializable {

    public int cash;

    public LoginEvent(int cash) {
        this.cash = cash;
    }
}
