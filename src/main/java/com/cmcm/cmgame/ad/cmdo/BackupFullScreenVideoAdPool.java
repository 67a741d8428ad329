/*
 * A pool of backup full-screen video ads shared through SINGLETON, whose create() is supplied by
 * BackupFullScreenVideoAdPoolFactory.
 */
package com.cmcm.cmgame.ad.cmdo;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.utils.LazySingleton;

/**
 * 备用全屏视频缓存池。
 */
public class BackupFullScreenVideoAdPool extends AdPool<TTFullScreenVideoAd> {

    public static final LazySingleton<BackupFullScreenVideoAdPool> SINGLETON = new BackupFullScreenVideoAdPoolFactory();

    public static BackupFullScreenVideoAdPool getInstance() {
        return SINGLETON.get();
    }
}
