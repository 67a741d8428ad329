// Stand-in for com.kwad.sdk.api.KsVideoPlayConfig (Kuaishou ad SDK playback options).
package com.kwad.sdk.api;

public interface KsVideoPlayConfig {
    boolean isVideoSoundEnable();

    void setVideoSoundEnable(boolean enable);

    boolean isShowLandscape();

    void setShowLandscape(boolean landscape);

    boolean isSkipThirtySecond();

    void setSkipThirtySecond(boolean skip);

    String getShowScene();

    void setShowScene(String scene);
}
