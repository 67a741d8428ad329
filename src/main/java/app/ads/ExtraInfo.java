package app.ads;

/**
 * Extra part of a feed item or ad request; the server sends it, nothing reads its content.
 */
public class ExtraInfo {
}
