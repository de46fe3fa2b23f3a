/*
 * Parses a JSON array read through StreamUtils.readText into ContactCard objects, one per element,
 * in array order. All eight keys are read with getString, so an element lacking any of them aborts
 * the whole parse with JSONException.
 */
package com.valsarel.utils;

import com.valsarel.ContactCard;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理数据
 */
public final class CourseParser {
    public static List parseCourseItems(InputStream inputStream) throws IOException, JSONException {
        List contactList = new ArrayList();
        //{}简单的说就是数组的元素为哈希（关联）数组
        //将字节流转换为字符串
        String jsonString = StreamUtils.readText(inputStream);
        //将字符串变成一个JSONArray对象
        JSONArray array = new JSONArray(jsonString);

        for (int i = 0; i < array.length(); i++) {
            // Each card is filled from fixed keys: jyls to name, xm to phone, fssj to email, lx to
            // address, je to qq, ye to company, sh to job and sb to remark.
            ContactCard contactCard = new ContactCard();
            //JSONObject 关联数组
            JSONObject jsonObject = array.getJSONObject(i);

            // Read json values
            contactCard.setName(jsonObject.getString("jyls"));
            contactCard.setPhone(jsonObject.getString("xm"));
            contactCard.setEmail(jsonObject.getString("fssj"));
            contactCard.setAddress(jsonObject.getString("lx"));
            contactCard.setQq(jsonObject.getString("je"));
            contactCard.setCompany(jsonObject.getString("ye"));
            contactCard.setJob(jsonObject.getString("sh"));
            contactCard.setRemark(jsonObject.getString("sb"));

            contactList.add(contactCard);
        }
        return contactList;
    }
}
