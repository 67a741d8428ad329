/*
 * A plain entity with two public long fields and no logic.
 */
package app.ads;

/** A countdown in seconds and the whole wait it counts down from (RedPacketView draws both). */
public class CountdownData extends BaseEntity {
    public long countdown;
    public long interval;
}
