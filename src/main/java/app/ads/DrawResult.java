/*
 * A plain Serializable record of one draw, with public fields and no logic.
 */
package app.ads;

import java.io.Serializable;

/**
 * A lucky-wheel draw: pos is the index of the won sector in the wheel's turnList.
 */
public class DrawResult implements Serializable {
    public int pos;
    public String reward_type;
    public int reward;
    public String desc;
    public int week_remain;
}
