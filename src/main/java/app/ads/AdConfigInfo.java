package app.ads;

/**
 * The ad config part of an ad request's parameters (AdRequestParams); nothing reads its content.
 */
public class AdConfigInfo {
}
