/*
 * Checks a user name and password against the server's pwd_check.php and, when they pass, loads
 * the user's display name into AppConfig.userName. checkLogin posts the form and maps the
 * plain-text reply to a code. On success it calls fetchUrl and ArticleParser.parseArticle and
 * takes the body field as the name. Errors are printed, not thrown.
 */
package com.valsarel.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.valsarel.AppConfig;
import com.valsarel.NewsContent;

/**
 * 登录验证工具类
 */
public final class LoginChecker {
    private static String usernameUrl;


    //验证用户名和密码
    public static int checkLogin(String username, String password) {
        // Result codes: 0 when the status is not 200, the reply is not recognized or a request
        // error occurs; 1 on "PASS!"; 2 on "Username or Password is null!"; 3 on "Check Failed!".
        int check = 0;
        HttpClient httpclient = new DefaultHttpClient();
        // Connect and read each time out after 15000 ms, which lands in the catch block and
        // returns 0.
        httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
        httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
        try {
            HttpPost httppost = new HttpPost(AppConfig.serverAddress + "/pwd_check.php");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("password", password));
            httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                String str = EntityUtils.toString(response.getEntity());

                if (str.equals("PASS!")) {
                    check = 1;
                    usernameUrl = AppConfig.serverAddress + "/oracle_username.php?UsrID=" + username;
                    // A failure to load the name is only printed and leaves the result at 1, so a
                    // login can pass while AppConfig.userName keeps its previous value.
                    try {
                        InputStream in = fetchUrl(usernameUrl);
                        NewsContent article = ArticleParser.parseArticle(in);
                        AppConfig.userName = article.getBody();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (str.equals("Username or Password is null!")) {
                    check = 2;    //用户名或者密码为空

                } else if (str.equals("Check Failed!")) {
                    check = 3;    //登录失败

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The client is created for each call, and its connection manager is shut down here on
            // every path.
            httpclient.getConnectionManager().shutdown();
        }

        return check;
    }


    /**
     * 获取URL的InputStream，响应码不是200时返回null。
     *
     * @throws java.io.IOException
     */
    public static InputStream fetchUrl(String urlString) throws IOException {
        // Returns null for any response code other than 200; otherwise the caller owns the stream
        // and must close it, as ArticleParser.readBytes does. Connecting times out after 5000 ms.
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setRequestMethod("GET");
        int response = connection.getResponseCode();
        InputStream in = null;
        if (response == HttpURLConnection.HTTP_OK) {
            in = connection.getInputStream();
        }
        return in;
    }

}
