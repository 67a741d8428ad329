// Stand-in for the JiaoZi video player (cn.jzvd): the decoder plug-in a player is given. The
// stand-in player decodes nothing, so the plug-in is only kept.
package cn.jzvd;

/**
 * Empty here; JiaoZi's JZMediaInterface declares the decoder calls, such as prepare, start, pause,
 * seekTo and release.
 */
public abstract class JZMediaInterface {
}
