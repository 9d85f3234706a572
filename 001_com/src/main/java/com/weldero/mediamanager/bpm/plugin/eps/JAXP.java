package com.weldero.mediamanager.bpm.plugin.eps;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xerces.impl.Version;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 ******************************************************************************
 * The JAXP wrapper.
 */
public final class JAXP {

	/** The common logger. */
	private static Log sLogger = LogFactory.getLog(JAXP.class);

	/** The internal SAXParserFactory. */
	private static SAXParserFactory sSPFactory = null;

	/** The internal DocumentBuilderFactory. */
	private static DocumentBuilderFactory sDBFactory = null;

	/** Initializer. */
	static {
		// The factories must exist before any other method runs, because the synchronized blocks
		// lock on them and a null lock throws NullPointerException.
		init();
	}

	/**
	 * Construct an instance of this class (hidden).
	 */
	private JAXP() {
		super();
	}

	/**
	 * Initializes JAXP.
	 */
	public static void init() {
		// This check makes repeated calls do nothing once the SAX factory is set.
		if (sSPFactory == null) { // not yet initialized
			String xmlVersion = "<Unknown>";
			String xslVersion = "<Unknown>";
			// Version lookups only feed the debug log. Catching Throwable also covers a missing
			// Xerces or Xalan class, so initialization continues with "<Unknown>".
			try {
				xmlVersion = Version.getVersion();
			} catch (Throwable ex) {
				sLogger.warn("org.apache.xerces.impl.Version.getVersion() failed. (" + ex.toString() + ")");
			}
			try {
				xslVersion = org.apache.xalan.Version.getVersion();
			} catch (Throwable ex) {
				sLogger.warn("org.apache.xalan.Version.getVersion() failed. (" + ex.toString() + ")");
			}

			SAXParserFactory tempSAXParserFactory = SAXParserFactory.newInstance();
			tempSAXParserFactory.setNamespaceAware(true);
			// do not resolve external entities
			try {
				// If the parser rejects these features, only a warning is logged and the factory
				// keeps its default entity handling.
				tempSAXParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				tempSAXParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ex) {
				sLogger.warn("Disabling external entities for SAX parser failed. (" + ex.toString() + ")");
			}
			// The factory is published only after its features are set, so callers never get it
			// half-configured.
			sSPFactory = tempSAXParserFactory;

			sDBFactory = DocumentBuilderFactory.newInstance();
			sDBFactory.setNamespaceAware(true);
			// do not resolve external entities
			try {
				sDBFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				sDBFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ex) {
				sLogger.warn("Disabling external entities for document builder failed. (" + ex.toString() + ")");
			}

			sLogger.debug("XML Parser: " + xmlVersion);
			sLogger.debug("XSL Processor: " + xslVersion);
		}
	}

	/**
	 * Creates an XMLReader.
	 *
	 * @return the XMLReader
	 */
	public static XMLReader newXMLReader() {
		XMLReader xmlReader = null;

		try {
			// JAXP factories are not guaranteed to be thread-safe, so creation is serialized on
			// the shared instance. Any failure returns null rather than throwing.
			synchronized (sSPFactory) {
				xmlReader = sSPFactory.newSAXParser().getXMLReader();
			}
		} catch (Throwable ex) {
			// ignore
		}

		return xmlReader;
	}

	/**
	 * Parse document.
	 * 
	 * @param urlStr String
	 * @return the parsed document
	 * @throws MalformedURLException
	 */
	public static Document parseDocument(String urlStr) throws MalformedURLException {
		URL url = null;

		try {
			// A value that is not a URL is treated as a file path. For example, "C:\data\a.xml"
			// fails as a URL (unknown protocol "c") and becomes "file:/C:/data/a.xml". A null
			// value throws NullPointerException from the fallback.
			url = new URL(urlStr);
		} catch (MalformedURLException ex) {
			// not a URL: treat the value as a file path
			url = new File(urlStr).toURI().toURL();
		}
		return parseDocument(url);
	}

	/**
	 * Parses the given URL.
	 *
	 * @param url URL.
	 * @return instance of DOM document.
	 */
	public static Document parseDocument(URL url) {
		try {
			// Every failure, whether I/O or parsing, is swallowed, and the caller receives null
			// instead.
			return parseDocument(url.openStream());
		} catch (Throwable ex) {
			// ignore
		}
		return null;
	}

	/**
	 * Create instance of DOM document.
	 *
	 * @param r Reader.
	 * @return instance of DOM document.
	 * @throws XmlParserException throws parser exception in case of troubles with parser.
	 */
	public static Document parseDocument(Reader r) throws XmlParserException {
		// usage of InputSource makes file io handling transparent
		return parseDocument((new InputSource(r)));
	}

	/**
	 * Create instance of DOM document.
	 *
	 * @param stream InputStream.
	 * @return instance of DOM document.
	 * @throws XmlParserException throws parser exception in case of troubles with parser.
	 */
	public static Document parseDocument(InputStream stream) throws XmlParserException {
		return parseDocument(stream, (String) null);
	}

	/**
	 * Create instance of DOM document.
	 *
	 * @param stream InputStream.
	 * @param encoding encoding.
	 * @return instance of DOM document.
	 * @throws XmlParserException throws parser exception in case of troubles with parser.
	 */
	public static Document parseDocument(InputStream stream, String encoding) throws XmlParserException {
		// usage of InputSource makes setting an encoding very simple
		InputSource source = new InputSource(stream);
		// With no encoding set, the parser detects it from the byte-order mark or the XML
		// declaration.
		if (encoding != null) {
			source.setEncoding(encoding);
		}

		return parseDocument(source);
	}

	/**
	 * Create instance of DOM document.
	 *
	 * @param source InputSource.
	 * @return instance of DOM document.
	 * @throws XmlParserException throws parser exception in case of troubles with parser.
	 */
	private static Document parseDocument(InputSource source) throws XmlParserException {
		Document document = null;
		try {
			DocumentBuilder db = null;
			// Only builder creation is locked. Each call gets its own DocumentBuilder, which is
			// then used outside the lock.
			synchronized (sDBFactory) {
				db = sDBFactory.newDocumentBuilder();
			}
			document = db.parse(source);
		} catch (Throwable ex) {
			// Every failure is wrapped in XmlParserException, and the original is logged at debug
			// level only.
			sLogger.debug(ex);
			throw new XmlParserException(ex);
		}
		return document;
	}

	/**
	 *
	 * @param file File
	 * @return Templates
	 */
	public static Templates getTemplates(File file) {
		return getTemplates(new StreamSource(file));
	}

	/**
	 *
	 * @param xsl String
	 * @return Templates
	 */
	public static Templates getTemplates(String xsl) {
		return getTemplates(new StreamSource(new StringReader(xsl)));
	}

	public static Templates getTemplates(StreamSource source) {
		Templates templates = null;
		try {
			// A new TransformerFactory is created on every call. An invalid stylesheet yields
			// null, not an exception.
			TransformerFactory tf = TransformerFactory.newInstance();
			templates = tf.newTemplates(source);
		} catch (Exception ex) {
			// ignore
		}
		return templates;
	}

	/**
	 * Factory method for DOM document.
	 *
	 * @return Document an empty DOM document.
	 */
	public static Document newDocument() {
		Document document = null;
		try {
			DocumentBuilder db = null;
			synchronized (sDBFactory) {
				db = sDBFactory.newDocumentBuilder();
			}
			// Returns null if the builder could not be created.
			document = db.newDocument();
		} catch (Throwable ex) {
			// ignore
		}
		return document;
	}

	/**
	 * Factory method for a transformer.
	 *
	 * @return a new identity transformer.
	 */
	public static Transformer newTransformer() {

		Transformer t = null;

		try {
			TransformerFactory tf = TransformerFactory.newInstance();
			// Without a stylesheet this is an identity transformer, which copies input to output
			// unchanged. It is null on failure.
			t = tf.newTransformer();
		} catch (Throwable ex) {
			// ignore
		}
		return t;
	}

	/**
	 * Converts document to string.
	 *
	 * @param document Document to convert
	 * @return String result of transformation.
	 */
	public static String documentToString(Document document) {

		String retval = null;

		StringWriter stringOut = null;
		try {
			Transformer transformer = JAXP.newTransformer();
			DOMSource source = new DOMSource(document);
			stringOut = new StringWriter(1024);
			StreamResult result = new StreamResult(stringOut);
			// If newTransformer returned null, the NullPointerException here is caught and the
			// method returns null.
			transformer.transform(source, result);
			retval = stringOut.toString();
		} catch (Throwable ex) {
			// ignore
		} finally {
			IOUtils.closeQuietly(stringOut);
		}
		return retval;
	}

	/**
	 * Converts element to string.
	 *
	 * @param element Element to convert
	 * @return String result of transformation.
	 */
	public static String elementToString(Element element) {
		String retval = null;
		StringWriter stringOut = null;
		try {
			Transformer transformer = JAXP.newTransformer();
			DOMSource source = new DOMSource(element);
			stringOut = new StringWriter(512);
			StreamResult result = new StreamResult(stringOut);
			// Unlike documentToString, the output has no leading XML declaration.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(source, result);
			retval = stringOut.toString();
		} catch (Throwable ex) {
			// ignore
		} finally {
			IOUtils.closeQuietly(stringOut);
		}
		return retval;
	}

	/**
	 * Writes a xml document direct to an output stream. Can use this method it you want to save memory, because
	 * the result is not copied through the stack of the main memory.
	 * This method uses the utf-8 encoding for the outputstream.
	 *
	 * @param document The document to write.
	 * @param out Stream to write to.
	 */
	public static void documentToStream(final Document document, final OutputStream out) {
		documentToStream(document, out, null);
	}

	/**
	 * Writes a xml document direct to an output stream. Can use this method it you want to save memory, because
	 * the result is not copied through the stack of the main memory.
	 * This method uses the utf-8 encoding for the outputstream.
	 *
	 * @param document The document to write.
	 * @param out Stream to write to.
	 * @param lineSeparator line separator for all platforms
	 */
	public static void documentToStream(final Document document, final OutputStream out, final String lineSeparator) {
		OutputStreamWriter wrt = null;
		try {
			// write xml document
			wrt = new OutputStreamWriter(out, "UTF-8");
			// The format is applied below through setOutputFormat before anything is serialized.
			XMLSerializer ser = new XMLSerializer(wrt, null);  // no qname info
			OutputFormat fmt = new OutputFormat();
			// The encoding declared in the output must match the writer's UTF-8, or readers will
			// decode it wrongly.
			fmt.setEncoding("UTF-8");
			fmt.setIndent(4);
			fmt.setIndenting(true);
			// A line width of 0 turns off line wrapping; only indentation adds line breaks.
			fmt.setLineWidth(0);
			if (lineSeparator != null) {
				fmt.setLineSeparator(lineSeparator);
			}
			ser.setOutputFormat(fmt);
			// Serialization errors are swallowed, so the caller cannot tell complete output from
			// partial output.
			ser.serialize(document);
		} catch (Throwable ex) {
			// ignore
		} finally {
			// Closing the writer also closes the caller's stream, so nothing more can be written
			// to out afterwards.
			IOUtils.closeQuietly(wrt);
		}
	}
}
