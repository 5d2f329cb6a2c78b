/*
 * Pulls one top-level value out of a JSON object string as text; a parse error and a missing key
 * both yield an empty string.
 */
package com.beltatia.business.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String getJsonValue(String strJson, String key) {
        String strValue = "";
        try {
            JSONObject json = new JSONObject(strJson);
            strValue = json.get(key).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strValue;
    }
}
