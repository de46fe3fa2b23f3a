/*
 * Reads a whole stream as UTF-8 text and closes it. Line breaks are normalized, since each line
 * read gets "\n" appended.
 */
package com.valsarel.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {

    /**
     * 将流转换成字符串，流为null时返回null。
     *
     * @throws java.io.IOException
     */
    public static String readText(InputStream in) throws IOException {
        if (in != null) {
            StringBuilder builder = new StringBuilder();
            try {
                //读取数据变成字符串
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                // For example, "a\r\nb" becomes "a\nb\n" and an empty stream gives "". Null input
                // returns null without reading.
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }

            } finally {
                in.close();
            }
            return builder.toString();
        }
        return null;
    }
}
