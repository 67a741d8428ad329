// Stand-in for the cmgame mini-game SDK's common game-server parameters (same fields as the
// net.params ones).
package com.cmcm.cmgame.server.params;

import org.json.JSONObject;

public class CommonParams extends com.cmcm.cmgame.net.params.CommonParams {
    public JSONObject build() {
        return toJson();
    }
}
