// Stand-in for the cmgame mini-game SDK's lazy singleton: create() runs once, on first get().
package com.cmcm.cmgame.utils;

public abstract class LazySingleton<T> {
    private volatile T instance;

    public abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
