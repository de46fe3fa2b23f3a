/*
 * Parses a JSON array of timetable entries into NewsItem objects, one per element in order,
 * reading the text through StreamUtils.readText. Every element must have all eight keys; a missing
 * one makes getString throw JSONException, and no list is returned.
 */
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
        List courseList = new ArrayList();
        //将字节流转换为字符串
        String jsonString = StreamUtils.readText(inputStream);

        System.out.println("!!!!!"+jsonString);
        //将字符串变成一个JSONArray对象
        JSONArray array = new JSONArray(jsonString);
        for (int i = 0; i < array.length(); i++) {
            NewsItem course = new NewsItem();
            JSONObject jsonObject = array.getJSONObject(i);

            // Course fields are carried in NewsItem's setters: Kcmc to headline, Type to
            // publisher, Classroom to publishDate, Teacher to views, Day to sourceUrl, and so on
            // down to WeekTime in category.
            course.setHeadline(jsonObject.getString("Kcmc"));
            course.setPublisher(jsonObject.getString("Type"));
            course.setPublishDate(jsonObject.getString("Classroom"));
            course.setViews(jsonObject.getString("Teacher"));
            course.setSourceUrl(jsonObject.getString("Day"));
            course.setSummary(jsonObject.getString("StartTime"));
            course.setCoverImage(jsonObject.getString("EndTime"));
            course.setCategory(jsonObject.getString("WeekTime"));
            courseList.add(course);
        }
        return courseList;
    }
}
