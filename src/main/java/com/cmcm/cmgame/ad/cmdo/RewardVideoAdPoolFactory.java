/*
 * Supplies the LazySingleton with a new RewardVideoAdPool from create().
 */
package com.cmcm.cmgame.ad.cmdo;

import com.cmcm.cmgame.utils.LazySingleton;

public final class RewardVideoAdPoolFactory extends LazySingleton<RewardVideoAdPool> {
    @Override
    public RewardVideoAdPool create() {
        return new RewardVideoAdPool();
    }
}
