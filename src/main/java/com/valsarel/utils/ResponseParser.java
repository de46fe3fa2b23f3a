/*
 * Parses a {"status":..., "message":[...]} object into a JsonResult. It also leaves the parsed
 * values in the static fields status and message, which all callers share and each call
 * overwrites.
 */
package com.valsarel.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.valsarel.JsonResult;

/**
 * 解析JSON结果
 */
public final class ResponseParser {

    public static boolean status;   //解析结果，返回数据时的状态

    public static JSONArray message = null;   //返回的消息表示数据可用

    public static JsonResult parseResponse(String jsonString) {

        //解析结果
        JsonResult result = new JsonResult();

        try {
            //JSONObject 关联数组
            JSONObject json = (JSONObject) new JSONTokener(jsonString).nextValue();
            status = json.getBoolean("status");

            // Cleared first so that {"status":false} gives null items instead of the previous
            // call's array.
            message = null;
            if (status) {         //如果状态正常，则返回数据
                message = json.getJSONArray("message");
            }

            result.setSuccess(status);
            result.setItems(message);

        } catch (JSONException ex) {

            ex.printStackTrace();
        }

        return result;
    }

}
