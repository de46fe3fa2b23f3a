/*
 * Flattens a one-level XML document into a map from the name of each child element of the root to
 * that element's text.
 */
package com.valsarel.utils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 解析版本信息XML，元素名对应元素文本
 */
public final class XmlParser {

    public HashMap parse(String xml) throws Exception {
        HashMap map = new HashMap();
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        NodeList nodes = document.getDocumentElement().getChildNodes();
        // Only direct children of the root are read; text and comment nodes are skipped, and a
        // repeated element name keeps its last value.
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                // getTextContent joins the text of all descendants, so a nested element gives its
                // texts run together.
                map.put(node.getNodeName(), node.getTextContent());
            }
        }
        return map;
    }
}
