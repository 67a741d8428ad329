package app.ads;

import android.app.Activity;

/**
 * 外界调用类
 */
public class NewbieGuide {

    /**
     * 初始化GuideOptions的对象实例，传入Activity
     *
     * @param activity Guide效果所使用的Activity
     * @return GuideOptions的对象实例
     */
    public static GuideOptions with(Activity activity) {
        // Each call returns a new GuideOptions bound to the given activity.
        return new GuideOptions(activity);
    }
}
