// Stand-in for the cmgame mini-game SDK's membership answer.
package com.cmcm.cmgame.membership.bean;

public class MemberInfoRes {
    private final boolean vip;

    public MemberInfoRes(boolean vip) {
        this.vip = vip;
    }

    public boolean isVip() {
        return vip;
    }
}
