/*
 * Holds one shared AdSettings object behind a lazily created singleton and exposes its string
 * entries through getters, while init and release pass straight through to AdSdkLoader. Each
 * getter reads the current config field on every call, so later reads see any object installed
 * through setConfig.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;

public class AdConfigManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static AdConfigManager mInstance;
    public AdSettings config;

    public static AdConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (AdConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new AdConfigManager();
                }
            }
        }
        return mInstance;
    }
    public AdConfigManager() {
        config = new AdSettings();
    }
    public void init(Context context, @NonNull String appId){
        AdSdkLoader.init(context, appId);
    }

    public String getConfigM(){
        return config.configM;
    }

    public String getConfigN(){
        return config.configN;
    }

    public String getConfigO(){
        return config.configO;
    }

    public String getConfigP(){
        return config.configP;
    }

    public String getConfigQ(){
        return config.configQ;
    }
    public String getConfigR(){
        return config.configR;
    }
    public String getConfigS(){
        return config.configS;
    }
    public String getConfigV(){
        return config.configV;
    }
    public String getConfigW(){
        return config.configW;
    }
    public String getConfigB() {
        return config.configB;
    }
    public String getConfigC() {
        return config.configC;
    }

    public void release(){
        AdSdkLoader.release();
    }
    public void setConfig(AdSettings config){
        // Replaces the whole settings object; if this is null, every getter throws
        // NullPointerException.
        this.config = config;
    }
}
