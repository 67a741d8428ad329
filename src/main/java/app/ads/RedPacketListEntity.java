/*
 * Response wrapper carrying the list of red packets for the task header.
 */
package app.ads;

import java.util.List;

/** The red packets that TaskHeadView shows. */
public class RedPacketListEntity extends BaseEntity {
    public List<RedPacketEntity> redPacketList;
}
