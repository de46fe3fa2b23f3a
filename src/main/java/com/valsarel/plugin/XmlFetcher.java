/*
 * Downloads a text document over HTTP and parses it into a DOM. fetchXml turns any I/O failure
 * into a message string instead of throwing, so callers must tell that message apart from XML
 * before passing the text to parseXml.
 */
package com.valsarel.plugin;

import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import com.valsarel.utils.ArticleParser;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * 取插件列表 XML 并解析
 */
public final class XmlFetcher {

  // 取 url 处的文本（UTF-8），网络不通时为 "请检查网络设置"
  public String fetchXml (String url) {
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setConnectTimeout(5000);
      return new String(ArticleParser.readBytes(conn.getInputStream()), "UTF-8");
    }
    catch (IOException e) {
      return "请检查网络设置";
    }
  }

  public Document parseXml (String xml) throws Exception {
    // Input comes through a character reader, so the text is already decoded and its encoding
    // declaration is not used to decode it again.
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
  }
}
