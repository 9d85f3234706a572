/*
 * Wraps a DOM document so callers can build, read and query XML without handling DOM nodes
 * directly. A document comes from a root element name, an existing Document, or a parse through
 * JAXP. The inner Element class wraps single nodes of that same document and creates new nodes
 * through the outer document field, so every Element must belong to the document of the XML object
 * that made it. Reads are lenient: the typed value, child and XPath getters turn parse or
 * evaluation failures into 0, false, null or a caller default instead of throwing.
 * ElementEnumeration walks an array of wrappers as an Enumeration, with a hook that lets
 * subclasses map each item.
 */
package com.weldero.mediamanager.bpm.plugin.eps;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.TimeZone;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.xpath.XPathAPI;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressWarnings("rawtypes")
public class XML {
    /**
     * The date getters use this when no pattern is given; when SimpleDateFormat parses number
     * fields, the count of pattern letters does not fix the digit count, so both 3 and 03 match M.
     */
    private static final String FORMAT_DEFAULT = "M/d/y H:m:s";     // month/day/year hour:minute:second

    // ESTABLISH THE XML DOCUMENT
    private Document fDocument = null;


    //===========================================================================
    // CONSTRUCTORS
    //===========================================================================

    public XML() {
        // The no-argument form gives a new document whose root is an empty element named main.
        this("main");
    }


    public XML(String rootElementName) {
        // Builds an empty document through JAXP and appends one element of the given name as its
        // root; the name must be a legal XML name, or createElement throws a DOMException.
        fDocument = JAXP.newDocument();
        fDocument.appendChild(fDocument.createElement(rootElementName));
    }


    public XML(Document document) {
        // Keeps the caller's Document as it is, so later edits made through this object change
        // that same Document.
        fDocument = document;
    }


    public XML(Reader r) throws XmlParserException {
        fDocument = JAXP.parseDocument(r);
    }


    public XML(InputStream stream) throws XmlParserException {
        fDocument = JAXP.parseDocument(stream);
    }


    public XML(InputStream stream, String encoding) throws XmlParserException {
        fDocument = JAXP.parseDocument(stream, encoding);
    }


    public XML(URL url) {
        // Unlike the other parsing constructors, this one throws nothing: any failure to open or
        // parse the URL, including a null url, is caught and leaves the document null.
        try {
            fDocument = JAXP.parseDocument(url.openStream());
        } catch (Throwable ex) {
        }
    }


    //===========================================================================
    // CONSTRUCTORS METHODS
    //===========================================================================

    /**
     * Basically testing two things.
     * 	1. Do we have a legitimate full URL definition?
     * 	2. If not, do we have a short local filename?
     */
    public static XML parseURI(String urlStr) {
        URL url = null;
        try {
            // Only a string with a known scheme such as http: or file: parses as a URL; a bare
            // path like data/config.xml has no protocol and raises MalformedURLException.
            url = new URL(urlStr);
        } catch (MalformedURLException ex) {
            // A string that is not a URL is treated as a local path and converted to a file URL,
            // so a relative path resolves against the working directory.
            try {
                url = new File(urlStr).toURI().toURL();
            } catch (Throwable ex2) {
            }
        } catch (Throwable ex) {
        }

        // If neither conversion succeeded, url is null here, and the URL constructor then returns
        // an XML whose document is null instead of throwing.
        return new XML(url);
    }


    //===========================================================================
    // UTILITY METHODS
    //===========================================================================

    public static void append(StringBuffer s, String name, int x) {
        // Writes an attribute that starts with a space, e.g. name count and value 3 give
        // count="3", ready to go inside an opening tag being built by hand.
        s.append(' ').append(name).append("=\"").append(x).append('"');
    }


    public static void append(StringBuffer s, String name, boolean x) {
        s.append(' ').append(name).append("=\"").append(x).append('"');
    }


    public static void append(Writer w, String name, int x) throws IOException {
        w.write(' ');
        w.write(name);
        w.write("=\"");
        w.write(Integer.toString(x));
        w.write('"');
    }


    public static void append(Writer w, String name, boolean x) throws IOException {
        w.write(' ');
        w.write(name);
        w.write("=\"");
        w.write(Boolean.toString(x));
        w.write('"');
    }


    /**
     * x.toString() is written as it is, so a null x throws NullPointerException.
     */
    public static void append(Writer w, String name, Object x) throws IOException {
        w.write(' ');
        w.write(name);
        w.write("=\"");
        w.write(x.toString());
        w.write('"');
    }


    //===========================================================================
    // GETTER METHODS
    //===========================================================================

    public Document getDocument() {
        // Returns the live document, not a copy, so changes made through it show up in this object
        // and in its Element wrappers.
        return fDocument;
    }


    public Element getDocumentElement() {
        // Each call builds a new wrapper around the same root node; Element does not override
        // equals, so two such wrappers are different objects even though they share the node.
        return new Element(fDocument.getDocumentElement());
    }


    public String toString() {
        return JAXP.documentToString(fDocument);
    }


    public void toStream(OutputStream outputStream) {
        toStream(outputStream, null);
    }


    public void toStream(OutputStream outputStream, String lineSeparator) {
        JAXP.documentToStream(fDocument, outputStream, lineSeparator);
    }


    //===========================================================================
    // SETTER METHODS
    //===========================================================================

    public void setStylesheet(String stylesheet) {
        // Inserts a processing instruction ahead of the root, e.g. view.xsl gives <?xml-stylesheet
        // type="text/xsl" href="view.xsl"?> before the root tag; each call adds another one.
        fDocument.insertBefore(
                fDocument.createProcessingInstruction("xml-stylesheet", "type=\"text/xsl\" href=\"" + stylesheet + "\""),
                fDocument.getDocumentElement());
    }


    //===========================================================================
    // XPATH METHODS
    //===========================================================================

    public Element[] xpath(String xpath) {
        // Returns null when the expression fails or selects a non-element node, and an empty array
        // when it matches nothing.
        return xpathUtil(fDocument, xpath);
    }


    public Object xeval(String xeval) {
        // There is no fallback here: an evaluation error reaches the caller as the
        // RuntimeException from xevalUtil, and object() returns the result's underlying Java
        // value.
        return xevalUtil(fDocument, xeval).object();
    }


    public int xevalInt(String xeval) {
        try {
            // The XPath number is cast, which truncates toward zero: 2.9 gives 2 and -2.9 gives
            // -2. A non-numeric result is NaN, which the cast turns into 0, and values beyond int
            // range clamp to Integer.MAX_VALUE or MIN_VALUE.
            return (int) xevalUtil(fDocument, xeval).num();
        } catch (Throwable ex) {
            // Only a failed evaluation reaches this line, so a bad expression also reads as 0.
            return 0;
        }
    }


    public long xevalLong(String xeval) {
        try {
            // Same truncation as the int form, with long range for the clamping.
            return (long) xevalUtil(fDocument, xeval).num();
        } catch (Throwable ex) {
            return 0;
        }
    }


    public float xevalFloat(String xeval) {
        try {
            return (float) xevalUtil(fDocument, xeval).num();
        } catch (Throwable ex) {
            return 0;
        }
    }


    public double xevalDouble(String xeval) {
        try {
            // The value comes back unconverted, so a non-numeric string or an empty node set gives
            // NaN, not 0; 0 is returned only when evaluation failed.
            return xevalUtil(fDocument, xeval).num();
        } catch (Throwable ex) {
            return 0;
        }
    }


    public String xevalString(String xeval) {
        try {
            // str() gives the XPath string value, e.g. the text of the first node of a node set,
            // or an empty string for an empty set; null here always means evaluation failed.
            return xevalUtil(fDocument, xeval).str();
        } catch (Throwable ex) {
            return null;
        }
    }


    public boolean xevalBoolean(String xeval) {
        try {
            // bool() follows XPath rules: a node set is true when non-empty, a number when neither
            // zero nor NaN, and a string when non-empty.
            return xevalUtil(fDocument, xeval).bool();
        } catch (Throwable ex) {
            return false;
        }
    }


    /**
     * Shared by the document and element forms; relative expressions resolve against node, and
     * paths starting with / or // reach the whole document.
     */
    private Element[] xpathUtil(Node node, String xpath) {
        Element[] retval = null;
        try {
            NodeList elements = XPathAPI.selectNodeList(node, xpath);
            int nElements = elements.getLength();
            retval = new Element[nElements];
            for (int i = 0; i < nElements; i++) {
                // Each selected node is cast to a DOM Element. An expression that picks text or
                // attributes makes the cast throw, and the catch then returns null rather than a
                // partly filled array.
                retval[i] = new Element((org.w3c.dom.Element) elements.item(i));
            }
        } catch (Throwable ex) {
        }
        return retval;
    }


    /**
     * Throws when evaluation fails. The typed callers turn the exception into their fallback
     * value.
     */
    private XObject xevalUtil(Node node, String xeval) {
        XObject retval = null;
        try {
            // Any failure is wrapped with the expression text so the caller can see which XPath
            // failed.
            retval = XPathAPI.eval(node, xeval);
        } catch (Throwable ex) {
            throw new RuntimeException("Cannot evaluate XPath expression: " + xeval, ex);
        }
        return retval;
    }


    //===========================================================================
    // INNER CLASSES
    //===========================================================================

    public class Element {
        /**
         * The wrapped DOM node; all reads and edits of this wrapper go to it directly.
         */
        private org.w3c.dom.Element fElement;


        public Element(org.w3c.dom.Element element) {
            // No check is made: a null node is accepted here and only fails once a method
            // dereferences it.
            fElement = element;
        }


        public void addAttribute(String name, boolean value) {
            // Stored as the text true or false, the same form getAttributeBoolean reads back.
            addAttribute(name, value ? "true" : "false");
        }


        public void addAttribute(String name, int value) {
            addAttribute(name, Integer.toString(value));
        }


        public void addAttribute(String name, long value) {
            addAttribute(name, Long.toString(value));
        }


        public void addAttribute(String name, Object value) {
            // A null value becomes an empty attribute instead of being left out; setting a name
            // that already exists replaces its value.
            if (value == null) {
                value = "";
            }
            fElement.setAttribute(name, value.toString());
        }


        public String getAttribute(String name) {
            return fElement.getAttribute(name);
        }


        public int countAttributes() {
            return fElement.getAttributes().getLength();
        }


        /**
         * n indexes the attribute map from 0 to countAttributes()-1. DOM keeps no particular
         * order, and for n out of range item() returns null, so this call throws
         * NullPointerException.
         */
        public String getIndAttributeName(int n) {
            return fElement.getAttributes().item(n).getNodeName();
        }

        public String getIndAttributeValue(int n) {
            return fElement.getAttributes().item(n).getNodeValue();

        }


        public Element getChild(String name) {
            // getElementsByTagName searches every descendant, not only direct children, and yields
            // them in document order: for <a><x><b/></x><b/></a>, getChild("b") returns the b
            // inside x.
            NodeList elements = fElement.getElementsByTagName(name);
            Element retval = null;
            if (elements == null || elements.getLength() == 0) {
                retval = null;
            } else {
                retval = new Element((org.w3c.dom.Element) elements.item(0));
            }
            return retval;
        }

        public Element getFirstChild() {
            Element[] children = getChildren();
            // With no element children, the wrapper is built around null, so the caller gets a
            // non-null Element whose methods throw.
            return new Element(children.length > 0 ? children[0].fElement : null);
        }

        public Element[] getChildren() {
            Collection children = new ArrayList();
            // Direct children only; text, comment and processing-instruction nodes are skipped by
            // the instanceof test.
            NodeList elements = fElement.getChildNodes();
            int nElements = elements.getLength();
            Element[] emptyArray = new Element[0];
            for (int i = 0; i < nElements; i++) {
                Object x = elements.item(i);
                if (x instanceof org.w3c.dom.Element) {
                    children.add(new Element((org.w3c.dom.Element) elements.item(i)));
                }
            }
            // The zero-length array only fixes the runtime type, so toArray returns a correctly
            // typed Element[] of the right size.
            return (Element[])children.toArray(emptyArray);
        }


        public Element[] getChildren(String name) {
            // Like getChild, this collects matching descendants at every depth, in document order.
            NodeList elements = fElement.getElementsByTagName(name);
            int nElements = elements.getLength();
            Element[] retval = new Element[nElements];
            for (int i = 0; i < nElements; i++) {
                retval[i] = new Element((org.w3c.dom.Element) elements.item(i));
            }
            return retval;
        }


        //==========================================================================
        // CHILD VALUE convenience methods
        //==========================================================================

        public int getChildValueInt(String name) {
            return getChildValueInt(name, 0);
        }


        public int getChildValueInt(String name, int defaultValue) {
            Element child = getChild(name);
            // The default applies only when no descendant has the name; a child that is present
            // but not numeric gives 0 from getValueInt, not the default.
            return child == null ? defaultValue : child.getValueInt();
        }


        public long getChildValueLong(String name) {
            return getChildValueLong(name, 0);
        }


        public long getChildValueLong(String name, int defaultValue) {
            Element child = getChild(name);
            return child == null ? defaultValue : child.getValueLong();
        }


        public String getChildValueString(String name) {
            return getChildValueString(name, null);
        }


        public String getChildValueString(String name, String defaultValue) {
            Element child = getChild(name);
            // A child that is present but empty gives an empty string, not the default.
            return child == null ? defaultValue : child.getValueString();
        }


        public boolean getChildValueBoolean(String name) {
            return getChildValueBoolean(name, false);
        }


        public boolean getChildValueBoolean(String name, boolean defaultValue) {
            Element child = getChild(name);
            return child == null ? defaultValue : child.getValueBoolean();
        }


        public Date getChildValueDate(String name) {
            // All the shorter date forms fill in the default pattern, the JVM default zone and a
            // null default, then go to the full form.
            return getChildValueDate(name, FORMAT_DEFAULT, TimeZone.getDefault(), null);
        }


        public Date getChildValueDate(String name, String format) {
            return getChildValueDate(name, format, TimeZone.getDefault(), null);
        }


        public Date getChildValueDate(String name, TimeZone tz) {
            return getChildValueDate(name, FORMAT_DEFAULT, tz, null);
        }


        public Date getChildValueDate(String name, String format, TimeZone tz) {
            return getChildValueDate(name, format, tz, null);
        }


        public Date getChildValueDate(String name, String format, TimeZone tz, Date defaultValue) {
            Element child = getChild(name);
            // An unparseable child yields null from getValueDate, not defaultValue; the default
            // covers only a missing child.
            return child == null ? defaultValue : child.getValueDate(format, tz);
        }


        //===========================================================================
        // VALUE string conversion methods
        //===========================================================================

        public int getValueInt() {
            int retval;
            try {
                // Parses the trimmed text, so " 42 " reads as 42; empty text, decimals like 4.5,
                // or numbers beyond int range all give 0.
                retval = Integer.parseInt(getValueString());
            } catch (Throwable ex) {
                retval = 0;
            }
            return retval;
        }


        public long getValueLong() {
            long retval;
            try {
                retval = Long.parseLong(getValueString());
            } catch (Throwable ex) {
                retval = 0;
            }
            return retval;
        }


        public BigDecimal getValueBigDecimal() {
            BigDecimal retval;
            try {
                // BigDecimal keeps the written scale, so "1.50" stays 1.50; a failure gives zero.
                retval = new BigDecimal(getValueString());
            } catch (Throwable ex) {
                retval = new BigDecimal(0);
            }
            return retval;
        }


        public String getValueString () {
            StringBuffer retval = new StringBuffer();
            // Only this element's own text and CDATA children count; text inside nested elements
            // is ignored, so <a> 12 <b>x</b>3</a> gives "123".
            NodeList nodes = fElement.getChildNodes();
            int nNodes = nodes.getLength();
            for (int i = 0; i < nNodes; i++) {
                Node node = nodes.item(i);
                if ((node.getNodeType() == Node.TEXT_NODE) || (node.getNodeType() == Node.CDATA_SECTION_NODE)) {
                    // Each node is trimmed on its own, so spacing between separate nodes is lost:
                    // text "Hello " followed by CDATA " world" gives "Helloworld".
                    retval.append(node.getNodeValue().trim());
                }
            }
            return retval.toString();
        }

        /**
         * This method returns the XML Subtree string (includes child nodes, node
         * attributes) of a parent node.
         * @return String containing the complete XML Subtree string
         * @see String
         *
         */
        public String getXMLSubtreeString() {
            StringBuffer retval = new StringBuffer();
            // Builds the text by hand through addXMLString, unlike toString, which hands
            // serialization to JAXP.
            addXMLString(retval, fElement);
            return retval.toString();
        }


        /**
         * This method will dump the complete subtree to the passed String Buffer
         *
         * @param xmlString The StringBuffer object to store the full Subtree
         * @param element The current Node in the recursive sequence
         *
         * @see StringBuffer
         * @see Node
         *
         */
        private void addXMLString(StringBuffer xmlString, Node element) {
            // Append the node tag name
            xmlString.append("<");
            // getNodeName includes any namespace prefix, so prefixed tags are written as
            // prefix:name.
            xmlString.append(element.getNodeName());

            // Inspect the node for any attributes, if found append them.
            NamedNodeMap attributes = element.getAttributes();
            int countAttributes = attributes.getLength();
            for (int i = 0; i < countAttributes; i++) {
                Node attribute = attributes.item(i);
                xmlString.append(" ");
                xmlString.append(attribute.getNodeName());
                xmlString.append("=\"");
                // escapeXml turns quotes, ampersands and angle brackets into entities, e.g. a"b
                // becomes a&quot;b, so the value cannot end the attribute early.
                xmlString.append(StringEscapeUtils.escapeXml(attribute.getNodeValue()));
                xmlString.append("\"");
            }

            // Tags are always written as an open and a close pair, so an empty element comes out
            // as <x></x>, never <x/>.
            xmlString.append(">");

            NodeList nodes = element.getChildNodes();
            int nNodes = nodes.getLength();
            for (int i = 0; i < nNodes; i++) {
                Node node = nodes.item(i);
                if ((node.getNodeType() == Node.TEXT_NODE) || (node.getNodeType() == Node.CDATA_SECTION_NODE)) {
                    // Text is trimmed and escaped, so whitespace-only indentation disappears and
                    // CDATA is written as escaped ordinary text rather than as a CDATA section.
                    xmlString.append(StringEscapeUtils.escapeXml(node.getNodeValue().trim()));
                }
                // Comments and processing instructions match neither test and are left out of the
                // output.
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    addXMLString(xmlString, node);
                }
            }

            // Now close out this element
            xmlString.append("</");
            xmlString.append(element.getNodeName());
            xmlString.append(">");
        }


        public boolean getValueBoolean() {
            boolean retval;
            try {
                // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" give
                // false.
                retval = Boolean.valueOf(getValueString()).booleanValue();
            } catch (Throwable ex) {
                retval = false;
            }
            return retval;
        }

        public Date getValueDate() {
            return getValueDate(FORMAT_DEFAULT, TimeZone.getDefault());
        }

        public Date getValueDate(String format) {
            return getValueDate(format, TimeZone.getDefault());
        }

        public Date getValueDate(TimeZone tz) {
            return getValueDate(FORMAT_DEFAULT, tz);
        }

        public Date getValueDate(String format, TimeZone tz) {
            Date retval;
            try {
                // A new formatter is built on each call; an invalid pattern throws
                // IllegalArgumentException, which the catch turns into null. SimpleDateFormat is
                // lenient by default, so a month of 13 rolls into the next year instead of
                // failing.
                SimpleDateFormat df = new SimpleDateFormat(format);
                // The text is read as wall-clock time in tz, so the same string gives different
                // instants for different zones.
                df.setTimeZone(tz);
                retval = df.parse(getValueString());
            } catch (Throwable ex) {
                retval = null;
            }
            return retval;
        }

        //==========================================================================
        // Attribute methods
        //==========================================================================

        public int getAttributeInt(String name) {
            return getAttributeInt(name, 0);
        }

        /**
         * Unlike getValueInt, this does not catch: a present but non-numeric attribute such as abc
         * throws NumberFormatException.
         */
        public int getAttributeInt(String name, int defaultValue) {
            String attr = fElement.getAttribute(name);
            // DOM returns an empty string for a missing attribute
            return (attr == null || attr.isEmpty()) ? defaultValue : Integer.parseInt(attr);
        }

        public String getAttributeString(String name) {
            return getAttributeString(name, null);
        }

        public String getAttributeString(String name, String defaultValue) {
            String attr = fElement.getAttribute(name);
            return attr == null ? defaultValue : attr;
        }

        public boolean getAttributeBoolean(String name) {
            return getAttributeBoolean(name, false);
        }

        /**
         * Any non-empty value other than true in any case reads as false, e.g. yes gives false
         * even when defaultValue is true.
         */
        public boolean getAttributeBoolean(String name, boolean defaultValue) {
            String attr = fElement.getAttribute(name);
            // DOM returns an empty string for a missing attribute
            return (attr == null || attr.isEmpty()) ? defaultValue : Boolean.valueOf(attr).booleanValue();
        }


        //==========================================================================
        // ELEMENT CREATION
        //==========================================================================

        public Element addElement(String name) {
            // The node is created by the outer XML's document, so this element must belong to that
            // document or appendChild throws a DOMException.
            org.w3c.dom.Element element = fDocument.createElement(name);
            fElement.appendChild(element);
            return new Element(element);
        }


        /*  NEW ELEMENT INSERTION PRIOR TO AN EXISTING ELEMENTS */
        public Element insertElementBefore(String name, Element before) {
            org.w3c.dom.Element element = fDocument.createElement(name);
            // before must be a direct child of this element, or DOM throws a DOMException; the new
            // element has no content.
            fElement.insertBefore(element, before.fElement);
            return new Element(element);
        }

        public Element insertElementBefore(String name, boolean value, Element before) {
            // Goes to the Object form, which also adds a text child holding the value.
            return insertElementBefore(name, value ? "true" : "false", before);
        }

        public Element insertElementBefore(String name, int value, Element before) {
            return insertElementBefore(name, Integer.toString(value), before);
        }

        public Element insertElementBefore(String name, long value, Element before) {
            return insertElementBefore(name, Long.toString(value), before);
        }

        public Element insertElementBefore(String name, Object value, Element before) {
            org.w3c.dom.Element element = fDocument.createElement(name);
            fElement.insertBefore(element, before.fElement);
            if (value == null) {
                value = "";
            }
            // A null value still adds an empty text node, so the element always has exactly one
            // text child.
            element.appendChild(fDocument.createTextNode(value.toString()));
            return new Element(element);
        }


        public Element addElement(String name, boolean value) {
            return addElement(name, value ? "true" : "false");
        }


        public Element addElement(String name, int value) {
            return addElement(name, Integer.toString(value));
        }


        public Element addElement(String name, long value) {
            return addElement(name, Long.toString(value));
        }


        public Element addElement(String name, Object value) {
            org.w3c.dom.Element element = fDocument.createElement(name);
            fElement.appendChild(element);
            if (value == null) {
                value = "";
            }
            // The value is added as a text node; characters such as < are escaped when the
            // document is serialized.
            element.appendChild(fDocument.createTextNode(value.toString()));
            return new Element(element);
        }

        public Element addElementCDATA(String name, String value) {
            org.w3c.dom.Element element = fDocument.createElement(name);
            fElement.appendChild(element);
            if (value == null) {
                value = "";
            }
            // The value is stored as a CDATA section, which getValueString reads back the same as
            // plain text.
            element.appendChild(fDocument.createCDATASection(value));
            return new Element(element);
        }


        //==========================================================================
        // ELEMENT NAVIGATION
        //==========================================================================

        public String getName() {
            return fElement.getTagName();
        }


        public Element getParent() {
            // For the root, the parent is the Document itself, so this cast throws
            // ClassCastException.
            return new Element((org.w3c.dom.Element) fElement.getParentNode());
        }


        //==========================================================================
        // ELEMENT REMOVAL
        //==========================================================================

        public void remove() {
            // Detaches this node from its parent; the wrapper keeps working on the detached node,
            // and calling this on the root removes the root from the document.
            fElement.getParentNode().removeChild(fElement);
        }


        //============================================================================
        // Element String - Returns the string representation of the XML Element
        //============================================================================

        public String toString() {
            return JAXP.elementToString(fElement);
        }


        //============================================================================
        // XPATH METHODS
        //============================================================================

        public Element[] xpath(String xpath) {
            // Relative expressions start from this element, while // and / still search from the
            // document root.
            return xpathUtil(fElement, xpath);
        }


        public Object xeval(String xeval) {
            return xevalUtil(fElement, xeval).object();
        }


        /**
         * Same conversions and fallbacks as the document-level forms, with this element as the
         * context node.
         */
        public int xevalInt(String xeval) {
            try {
                return (int) xevalUtil(fElement, xeval).num();
            } catch (Throwable ex) {
                return 0;
            }
        }


        public long xevalLong(String xeval) {
            try {
                return (long) xevalUtil(fElement, xeval).num();
            } catch (Throwable ex) {
                return 0;
            }
        }


        public float xevalFloat(String xeval) {
            try {
                return (float) xevalUtil(fElement, xeval).num();
            } catch (Throwable ex) {
                return 0;
            }
        }


        public double xevalDouble(String xeval) {
            try {
                return xevalUtil(fElement, xeval).num();
            } catch (Throwable ex) {
                return 0;
            }
        }


        public String xevalString(String xeval) {
            try {
                return xevalUtil(fElement, xeval).str();
            } catch (Throwable ex) {
                return null;
            }
        }


        public boolean xevalBoolean(String xeval) {
            try {
                return xevalUtil(fElement, xeval).bool();
            } catch (Throwable ex) {
                return false;
            }
        }
    }



    /**
     * Hands out the given array's elements in order; the array is kept as it is, so changes to it
     * after construction show up in later calls.
     */
    public static class ElementEnumeration implements Enumeration {

        private int fPosition = 0;
        private Element[] fElements = null;


        public ElementEnumeration(Element[] elements) {
            fElements = elements;
        }


        //============================================================================
        // Enumeration Methods
        //============================================================================

        public boolean hasMoreElements() {
            // A null array is treated as an empty enumeration.
            return (fElements != null) && (fPosition < fElements.length);
        }


        public Object nextElement() {
            Object retval = null;

            if (fElements == null) {
                throw new NoSuchElementException();
            }

            // fPosition moves forward before the null check, so a null slot throws once and the
            // next call goes on to the following element.
            Element element = fElements[fPosition++];
            if (element == null) {
                throw new NoSuchElementException();
            }

            try {
                // Any exception from the mapping hook becomes a NoSuchElementException that keeps
                // only the original message.
                retval = nextElement(element);
            } catch (Exception ex) {
                throw new NoSuchElementException(ex.getMessage());
            }

            return retval;
        }


        /**
         * Returns the element unchanged by default; subclasses override this to return something
         * derived from each element.
         */
        protected Object nextElement(Element element) throws Exception {
            return element;
        }
    }
}
