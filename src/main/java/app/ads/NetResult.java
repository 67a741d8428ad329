package app.ads;

/**
 * The parsed result of a NetRequest.
 */
public class NetResult<T> {
}
