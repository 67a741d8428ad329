// Stand-in for the cmgame mini-game SDK's server addresses. The game server is not rebuilt: these
// name the requests that LocalGameServer answers in-process.
package com.cmcm.cmgame.net;

public class ApiUrls {
    public static final String SUBMIT_VERIFY_INFO = "/cmgame/verify/submit";
    public static final String VERIFY_STATUS = "/cmgame/verify/status";

    public static String getSubmitVerifyInfoUrl() {
        return SUBMIT_VERIFY_INFO;
    }

    public static String getVerifyStatusUrl() {
        return VERIFY_STATUS;
    }
}
