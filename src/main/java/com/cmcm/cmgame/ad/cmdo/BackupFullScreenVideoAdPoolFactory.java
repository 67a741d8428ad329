/*
 * Supplies the LazySingleton with a new BackupFullScreenVideoAdPool from create().
 */
package com.cmcm.cmgame.ad.cmdo;

import com.cmcm.cmgame.utils.LazySingleton;

public final class BackupFullScreenVideoAdPoolFactory extends LazySingleton<BackupFullScreenVideoAdPool> {
    @Override
    public BackupFullScreenVideoAdPool create() {
        return new BackupFullScreenVideoAdPool();
    }
}
