package com.valsarel.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valsarel.NewsItem;

public final class CourseListParser {
    public static List parseCourseList(InputStream inputStream) throws IOException, JSONException {
        List countryItemList = new ArrayList();
        //将字节流转换为字符串
        String jsonString = StreamUtils.readText(inputStream);

        System.out.println("!!!!!"+jsonString);
        //将字符串变成一个JSONArray对象
        JSONArray array = new JSONArray(jsonString);
        for (int i = 0; i < array.length(); i++) {
            NewsItem countryItem = new NewsItem();
            JSONObject jsonObject = array.getJSONObject(i);

            countryItem.setHeadline(jsonObject.getString("Kcmc"));
            countryItem.setPublisher(jsonObject.getString("Type"));
            countryItem.setPublishDate(jsonObject.getString("Classroom"));
            countryItem.setViews(jsonObject.getString("Teacher"));
            countryItem.setSourceUrl(jsonObject.getString("Day"));
            countryItem.setSummary(jsonObject.getString("StartTime"));
            countryItem.setCoverImage(jsonObject.getString("EndTime"));
            countryItem.setCategory(jsonObject.getString("WeekTime"));
            countryItemList.add(countryItem);
        }
        return countryItemList;
    }
}
