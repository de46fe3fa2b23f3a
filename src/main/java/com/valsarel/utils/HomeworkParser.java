package com.valsarel.utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.valsarel.ContactInfo;

/**
 * 处理数据
 */
public final class HomeworkParser {


    public static ContactInfo parseHomework(String jsonString) {
        ContactInfo info = new ContactInfo();
        try {

            JSONObject jsonObject = (JSONObject) new JSONTokener(jsonString).nextValue();

            String name = jsonObject.getString("");
            String deadline = jsonObject.getString("deadline");
            String title = jsonObject.getString("title");
            info.setName(name);
            info.setEmail(deadline);
            info.setPhone(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
