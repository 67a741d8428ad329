// Stand-in for the cmgame mini-game SDK's membership (a paid service): nobody has paid here, so
// the answer is always "not a member".
package com.cmcm.cmgame.membership;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;

public class MemberInfoHolder {
    public static MemberInfoRes getMemberInfo() {
        return new MemberInfoRes(false);
    }
}
