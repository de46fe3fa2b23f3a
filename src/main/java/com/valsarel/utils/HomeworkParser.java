/*
 * Reads msgid, deadline and title from a JSON object into a MessageInfo. All three are read before
 * any is set, so a missing key leaves the returned object empty after the stack trace is printed.
 */
package com.valsarel.utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.valsarel.MessageInfo;

/**
 * 处理数据
 */
public final class HomeworkParser {


    public static MessageInfo parseHomework(String jsonString) {
        MessageInfo info = new MessageInfo();
        try {

            JSONObject jsonObject = (JSONObject) new JSONTokener(jsonString).nextValue();

            String msgId = jsonObject.getString("msgid");
            String deadline = jsonObject.getString("deadline");
            String title = jsonObject.getString("title");
            info.setMsgId(msgId);
            info.setDate(deadline);
            info.setTitle(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
