/*
 * A pool of full-screen video ads shared through SINGLETON, whose create() is supplied by
 * FullScreenVideoAdPoolFactory.
 */
package com.cmcm.cmgame.ad.cmdo;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.utils.LazySingleton;

/**
 * 全屏视频缓存池。
 */
public class FullScreenVideoAdPool extends AdPool<TTFullScreenVideoAd> {

    public static final LazySingleton<FullScreenVideoAdPool> SINGLETON = new FullScreenVideoAdPoolFactory();

    public static FullScreenVideoAdPool getInstance() {
        return SINGLETON.get();
    }
}
