package com.beltatia.business.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Returns "" when strJson is not a JSON object or the key is absent; a JSON null yields
     * "null".
     */
    public static String getJsonValue(String strJson, String key) {
        String strValue = "";
        try {
            JSONObject json = new JSONObject(strJson);
            Object obj = json.get(key);
            strValue = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strValue;
    }
}
