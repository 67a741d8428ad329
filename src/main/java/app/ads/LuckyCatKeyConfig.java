/*
 * Implements the key-config interface with no members of its own.
 */
package app.ads;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBKeyConfig;

public class LuckyCatKeyConfig implements ILuckyCatToBKeyConfig {
}
