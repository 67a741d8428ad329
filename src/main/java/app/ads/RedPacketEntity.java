/*
 * Data for one timed red packet; tick lowers the countdown inherited from CountdownData by one
 * each second.
 */
package app.ads;

/**
 * One timed red packet of the check-in page: countdown 0 means it can be opened now, a negative
 * countdown that it has been opened today.
 */
public class RedPacketEntity extends CountdownData {
    public int id;

    /** One second has passed. */
    public void tick() {
        // Stops at 0, so an openable packet stays openable and a negative countdown is left as it
        // is.
        if (countdown > 0) {
            countdown--;
        }
    }
}
