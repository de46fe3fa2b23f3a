/*
 * Reads a JSON array from a stream and folds its objects into one NewsContent. Each object is
 * expected to carry one field, and later objects overwrite what earlier ones set. readBytes is
 * shared with ArticleListParser, and LoginChecker uses parseArticle to read a user name from the
 * body field.
 */
package com.valsarel.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valsarel.LoginRequest;
import com.valsarel.NewsContent;

/**
 * 解析NewsContent。
 */
public final class ArticleParser {
    /**
     * 从输入流中读取文章信息。
     *
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public static NewsContent parseArticle(InputStream inputStream) throws IOException, JSONException {
        NewsContent article = new NewsContent();
        //将InputStream转换为字节数组
        byte[] bytes = readBytes(inputStream);
        //字节数组转换为字符串
        String jsonString = new String(bytes);
        JSONArray array = new JSONArray(jsonString);
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            // Keys are tried in the order title, author, body, fjlist, and only the first
            // non-empty one is used, so {"title":"A","author":"B"} sets only the title.
            if (!jsonObject.optString("title").equals("")) {
                article.setTitle(jsonObject.getString("title"));
            } else if (!jsonObject.optString("author").equals("")) {
                article.setAuthor(jsonObject.getString("author"));
            } else if (!jsonObject.optString("body").equals("")) {
                article.setBody(jsonObject.getString("body"));
            } else if (!jsonObject.optString("fjlist").equals("")) {
                ArrayList attachmentList = new ArrayList();
                JSONArray attachmentArray = jsonObject.getJSONArray("fjlist");

                for (int j = 0; j < attachmentArray.length(); j++) {
                    //附件信息
                    LoginRequest attachment = new LoginRequest();
                    //JSONObject 关联数组
                    JSONObject attachmentJson = attachmentArray.getJSONObject(j);
                    attachment.setUsername(attachmentJson.getString(""));
                    attachment.setPassword(attachmentJson.getString("fjtitle"));
                    attachmentList.add(attachment);
                }
                article.setAttachments(attachmentList);
            }
        }

        return article;
    }

    /**
     * 流转换为字节数组
     *
     * @throws java.io.IOException
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            // Copies the stream in chunks of up to 1024 bytes until read returns -1. The input
            // stream is closed in the finally block even when a read fails, so callers hand over
            // ownership of it.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
        }
        //字节数组输出流关闭无效
        outputStream.close();
        return outputStream.toByteArray();
    }
}
