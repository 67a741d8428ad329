// Stand-in for the apm-insight crash SDK's Header: the JSON header a crash report carries.
package com.apm.insight.entity;

import org.json.JSONObject;

public class Header {
    private final JSONObject json = new JSONObject();

    public JSONObject d() {
        return json;
    }
}
