/*
 * Converts collections of IBPMContainer to and from XML strings. Writing builds a root element
 * named by a container's getNames(), marks it with a Type attribute of List or Set, calls each
 * container's toXML with the document and that root, and serializes the result; an empty
 * collection gives null. Reading parses the string, requires the root's Type to match the
 * requested collection, reads an optional ReadOnly flag, and wraps each direct child element in a
 * BPMContainer that carries the root name, type and flag. createMapStringElement separately turns
 * a string map into an element for a caller's document.
 */
package com.weldero.mediamanager.bpm.plugin.eps;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class XMLTransport {
    private static Log sLogger = LogFactory.getLog(XMLTransport.class);

    private XMLTransport() {
    }


    public static String list2XMLString(List<IBPMContainer> list) {
        Document doc = JAXP.newDocument();
        String xmlTags = "";

        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                IBPMContainer container = list.get(i);
                // The loop overwrites the name on each pass, so the root tag comes from the last
                // container in the list.
                xmlTags = container.getNames();
            }
            Element rootElement = doc.createElement(xmlTags);
            rootElement.setAttribute("Type", "List");
            for (int i = 0; i < list.size(); i++) {
                IBPMContainer container = list.get(i);
                container.toXML(doc, rootElement);
            }
            doc.appendChild(rootElement);
            return JAXP.documentToString(doc);
        }
        return null;
    }


    public static Set<IBPMContainer> xmlString2Set(String xmlString) throws XmlParserException {
        Set<IBPMContainer> set = new HashSet<IBPMContainer>();
        if (xmlString == null) {
            // A null string is rejected before it reaches the parser.
            throw new XmlParserException();
        }
        XML xmlDoc = XMLGenerator.getXMLFromText(xmlString, sLogger);
        XML.Element documentElement = xmlDoc.getDocumentElement();
        String names = documentElement.getName();
        String type = documentElement.getAttributeString("Type", null);
        // A missing ReadOnly attribute reads as false; a missing Type comes back from DOM as an
        // empty string, which fails the check below.
        boolean readOnly = documentElement.getAttributeBoolean("ReadOnly", false);

        if (!"Set".equals(type)) {
            throw new XmlParserException();
        }
        XML.Element[] children = documentElement.getChildren();
        // Only direct child elements become containers, and whitespace text between them is
        // skipped by getChildren; duplicates collapse according to BPMContainer's equals and
        // hashCode.
        for (XML.Element child : children) {
            IBPMContainer setElement = new BPMContainer(child, names, type, readOnly);
            set.add(setElement);
        }
        return set;
    }

    public static List<IBPMContainer> xmlString2List(String xmlString) throws XmlParserException {

        List<IBPMContainer> set = new ArrayList<IBPMContainer>();
        if (xmlString == null) {
            throw new XmlParserException();
        }
        XML xmlDoc = XMLGenerator.getXMLFromText(xmlString, sLogger);
        XML.Element documentElement = xmlDoc.getDocumentElement();
        String names = documentElement.getName();
        String type = documentElement.getAttributeString("Type", null);
        boolean readOnly = documentElement.getAttributeBoolean("ReadOnly", false);
        if (!"List".equals(type)) {
            throw new XmlParserException();
        }
        // As in the set form, but the children keep document order and duplicates are kept.
        XML.Element[] children = documentElement.getChildren();

        for (XML.Element child : children) {
            IBPMContainer setElement = new BPMContainer(child, names, type, readOnly);
            set.add(setElement);
        }
        return set;
    }


    public static String set2XMLString(Set<IBPMContainer> set) {
        Document doc = JAXP.newDocument();
        String xmlTags = "";

        if (!set.isEmpty()) {
            for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                IBPMContainer container = (IBPMContainer) iter.next();
                // Stops after the first container; HashSet iteration order is unspecified, so when
                // containers report different names the root tag can come from any of them.
                xmlTags = container.getNames();
                break;
            }
            Element rootElement = doc.createElement(xmlTags);
            rootElement.setAttribute("Type", "Set");
            for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                IBPMContainer container = (IBPMContainer) iter.next();
                container.toXML(doc, rootElement);
            }
            doc.appendChild(rootElement);
            return JAXP.documentToString(doc);
        }
        return null;
    }

    /**
     * This method will serialize a Map object back into an XML node structure.
     * The format assumes a String name/String value structure for now.
     *
     * @param doc           The document used to create the elements.
     * @param nodeName      What the root node should be labeled.
     * @param childNodeName What the child nodes of the hash should be labeled.
     * @param map           The Map structure to serialize.
     */
    public static Element createMapStringElement(Document doc, String nodeName, String childNodeName, Map map) {
        // The trace lines are written only when debug is enabled, even if trace is on.
        if (sLogger.isDebugEnabled()) {
            sLogger.debug("createMapStringElement BEGIN");
            sLogger.trace("nodeName=" + nodeName);
            sLogger.trace("childNodeName=" + childNodeName);
        }
        // For nodeName Props, childNodeName Prop and a map from color to red, this yields
        // <Props><Prop Name="color">red</Prop></Props>; the element is created but not attached,
        // so the caller must append it.
        Element element = doc.createElement(nodeName);
        if (!map.isEmpty()) {
            Element mapElement = null;
            Set keySet = map.keySet();
            for (final Iterator iter = keySet.iterator(); iter.hasNext(); ) {
                mapElement = doc.createElement(childNodeName);
                // Keys and values are cast to String, so any other type throws ClassCastException;
                // an empty map still returns the bare root element.
                String key = (String) iter.next();
                String mapObject = (String)map.get(key);
                mapElement.setAttribute("Name", key);
                mapElement.appendChild(doc.createTextNode(mapObject));
                element.appendChild(mapElement);
            }
        }
        if (sLogger.isDebugEnabled()) {
            sLogger.debug("createMapStringElement END");
        }
        return element;
    }
}
