package app.ads;

/**
 * One entry of an ItemBean.
 */
public class ItemEntry {
}
