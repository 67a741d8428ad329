// Stand-in for the content SDK's JSON helper under the name the native data entry uses (app.ads.JsonHelper): JsonUtils.
package app.ads;

public class JsonHelper extends JsonUtils {
}
