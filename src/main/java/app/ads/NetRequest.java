package app.ads;

/**
 * A network request handed to a ResponseHandler.
 */
public class NetRequest {
}
