/*
 * Wraps an ad object from the ad SDK and stores its interaction type in the type field. The value
 * is read from whichever SDK ad interface the object implements. The constructor does not assign
 * name.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class AdWrapper {
    public String name;
    public int type;
    /**
     * The first matching branch wins: TTNativeAd is tested before TTFeedAd, so an object that is
     * both takes the native branch. If ad matches none of the four types, or an SDK getter throws,
     * type stays at its default of 0.
     */
    public AdWrapper(int adstyle,Object ad,String placementId,String adPositionId){

        try {
            boolean isSplash = ad instanceof TTSplashAd;
            if(ad instanceof TTNativeAd) {
                TTNativeAd ttFeedAd = (TTNativeAd) ad;
                String title = ttFeedAd.getTitle()+":"+ttFeedAd.getDescription();
                this.type = ttFeedAd.getInteractionType();
                int type = ttFeedAd.getImageMode();

            }else if(ad instanceof TTRewardVideoAd){
                this.type = ((TTRewardVideoAd) ad).getInteractionType();
            }else if(ad instanceof TTSplashAd){

                this.type = ((TTSplashAd) ad).getInteractionType();
            }else if(ad instanceof TTFeedAd) {
                TTFeedAd ttFeedAd = (TTFeedAd) ad;

                String title = ttFeedAd.getTitle()+":"+ttFeedAd.getDescription();
                this.type = ttFeedAd.getInteractionType();
                int type = ttFeedAd.getImageMode();

            }
            type = this.type;
        }catch (Exception e){

        }
    }
    public String getName() {
        return name;
    }
    public int getType() {
        return type;
    }
}
