/*
 * A plain data holder for the sign-in reply; the fields are filled by deserialization and read
 * directly.
 */
package app.ads;

import java.io.Serializable;

/**
 * The sign-in reply: the coins paid (rewardFlash) and the texts and ad settings of its dialog.
 */
public class SignResult implements Serializable {
    public String rewardTitle;
    public String nextRewardInfo;
    public int rewardFlash;
    public String buttonDesc;
    public boolean canWatchTV;
    public int adType;
    public int videoAdType;
    public int signedDays;
}
