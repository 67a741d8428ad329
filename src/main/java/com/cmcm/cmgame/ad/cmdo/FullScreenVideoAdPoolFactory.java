/*
 * Supplies the LazySingleton with a new FullScreenVideoAdPool from create().
 */
package com.cmcm.cmgame.ad.cmdo;

import com.cmcm.cmgame.utils.LazySingleton;

public final class FullScreenVideoAdPoolFactory extends LazySingleton<FullScreenVideoAdPool> {
    @Override
    public FullScreenVideoAdPool create() {
        return new FullScreenVideoAdPool();
    }
}
