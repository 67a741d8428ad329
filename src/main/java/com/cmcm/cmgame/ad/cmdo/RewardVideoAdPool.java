/*
 * A pool of rewarded video ads shared through SINGLETON, whose create() is supplied by
 * RewardVideoAdPoolFactory.
 */
package com.cmcm.cmgame.ad.cmdo;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cmcm.cmgame.utils.LazySingleton;

/**
 * 激励视频缓存池。
 */
public class RewardVideoAdPool extends AdPool<TTRewardVideoAd> {


    public static final LazySingleton<RewardVideoAdPool> SINGLETON = new RewardVideoAdPoolFactory();

    public static RewardVideoAdPool getInstance() {
        return SINGLETON.get();
    }
}
