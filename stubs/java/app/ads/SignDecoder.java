// Stand-in for the content SDK's item signature reader (app.ads.SignDecoder): a signature is the item id's digest
// (CryptoHelper.digest) as 16 hex characters in either case; decode gives it in lower case, or "" for anything else.
package app.ads;

public class SignDecoder {
    public static String decode(String sign) {
        return sign != null && sign.matches("[0-9a-fA-F]{16}") ? sign.toLowerCase() : "";
    }
}
