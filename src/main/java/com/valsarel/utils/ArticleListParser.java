/*
 * Turns a JSON array of articles read from a stream into a list of KeyValuePair, with title as key
 * and articleid as value, in array order. The stream is read and closed by
 * ArticleParser.readBytes, and its bytes are decoded with the platform default charset.
 */
package com.valsarel.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valsarel.KeyValuePair;

/**
 * 解析一个文章列表为关键值对象。
 */
public final class ArticleListParser {

    /**
     * 解析文章列表。
     *
     * @throws IOException
     * @throws JSONException
     */
    public static List parseArticleList(InputStream inputStream) throws IOException, JSONException {
        List itemList = new ArrayList();
        //读取流成字节数组
        byte[] bytes = ArticleParser.readBytes(inputStream);
        //读取字符串
        String jsonString = new String(bytes);
        // A leading U+FEFF byte-order mark is dropped first, since JSONArray does not accept it
        // before the opening bracket.
        if (jsonString.startsWith("\ufeff")) {
            jsonString = jsonString.substring(1);
        }
        //转换成JSONArray
        JSONArray array = new JSONArray(jsonString);

        for (int i = 0; i < array.length(); i++) {
            KeyValuePair item = new KeyValuePair();
            JSONObject jsonObject = array.getJSONObject(i);
            item.setKey(jsonObject.getString("title"));
            item.setValue(jsonObject.getString("articleid"));
            itemList.add(item);
        }

        return itemList;
    }

}
