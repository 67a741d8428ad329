/*
 * Static app-wide constants: two page URLs and an ordered list of fourteen book category labels.
 */
package app.ads;

import android.os.Environment;

public class AppConstants {
    public static String userAgreementUrl = "https://api.novel.example/public/user_aggree.html";
    public static String userRuleUrl = "https://api.novel.example/public/user_rule.html";

    static {
        Environment.getExternalStorageDirectory().toString();
    }

    /**
     * Order is kept as written; the array is public and not final, so any code can reassign it or
     * change its entries.
     */
    public static String[] categories = {
            "奇幻玄幻",
            "都市言情",
            "武侠仙侠",
            "古代言情",
            "都市娱乐",
            "历史军事",
            "幻想时空",
            "科幻游戏",
            "纯爱同人",
            "纯爱",
            "悬疑灵异",
            "短篇美文",
            "评论文集",
            "ABO爱情"
    };
}
