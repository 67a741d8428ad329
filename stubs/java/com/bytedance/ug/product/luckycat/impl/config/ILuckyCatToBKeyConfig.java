// Stand-in for the luckycat SDK's key config interface; the app implements it with the defaults.
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatToBKeyConfig {
}
