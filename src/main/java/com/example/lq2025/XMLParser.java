package com.example.lq2025;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads the server's XML replies: the whole reply as a Document, and the text of a record's fields.
 */
public class XMLParser {

    // The Document of the whole reply; a reply that is not XML gives an empty Document.
    public Document getDomElement(String xml) {
        DocumentBuilder db;
        try {
            db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        try {
            return db.parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            return db.newDocument();
        }
    }

    // The text of the element's first child element of that name, "" when it has none.
    public String getValue(Element item, String str) {
        for (Node n = item.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(str)) {
                return n.getTextContent();
            }
        }
        return "";
    }
}
