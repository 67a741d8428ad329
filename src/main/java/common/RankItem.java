/*
 * Plain data holder for one rank row, filled by the caller and read by RankAdapter.
 */
package common;

/**
 * A row of the lucky wheel's rank list: place, nickname and coins won.
 */
public class RankItem {
    public int rankNum;
    public String name;
    public String totalCoins;
}
