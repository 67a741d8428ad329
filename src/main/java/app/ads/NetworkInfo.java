package app.ads;

/**
 * The network part of an ad request's parameters (AdRequestParams); nothing reads its content.
 */
public class NetworkInfo {
}
