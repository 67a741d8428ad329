/*
 * Declares no members of its own beyond those inherited from BaseListener.
 */
package app.ads;

public interface AdListener extends BaseListener {

}
