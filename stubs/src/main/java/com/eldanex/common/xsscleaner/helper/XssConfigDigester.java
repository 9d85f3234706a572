/*
 * Stand-in for the media-management server's reader of the XSS config file (xss-config.xml).
 * It turns the file into a FilterRule. The file looks like this; a section left out keeps the
 * default rules, a section given (even empty) replaces them:
 *
 *   <xss-config>
 *     <remove-with-content><tag>script</tag> …</remove-with-content>
 *     <allowed-tags><tag name="b"/><tag name="a"><attribute>href</attribute></tag> …</allowed-tags>
 *     <forbidden-protocols><protocol>javascript</protocol> …</forbidden-protocols>
 *     <forbidden-patterns><pattern>javascript\s*:</pattern> …</forbidden-patterns>
 *   </xss-config>
 *
 * Not the server's own code.
 */
package com.eldanex.common.xsscleaner.helper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XssConfigDigester {
	public static final String ROOT = "xss-config";

	private final String configFile;

	/** @param configFile path of the config file */
	public XssConfigDigester(String configFile) {
		this.configFile = configFile;
	}

	/** Reads the config file. Throws if it cannot be read or is not a valid config. */
	public FilterRule digest() throws IOException {
		if (configFile == null) {
			throw new IOException("No XSS config file given");
		}
		File file = new File(configFile);
		if (!file.isFile()) {
			throw new IOException("XSS config file " + configFile + " not found");
		}
		try {
			return digest(newBuilder().parse(file));
		} catch (SAXException | ParserConfigurationException e) {
			throw new IOException("Cannot parse XSS config file " + configFile + ": " + e.getMessage(), e);
		}
	}

	private static DocumentBuilder newBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// A rules file has no business pulling in other files.
		setFeature(factory, "http://apache.org/xml/features/disallow-doctype-decl");
		setFeature(factory, XMLConstants.FEATURE_SECURE_PROCESSING);
		factory.setExpandEntityReferences(false);
		factory.setNamespaceAware(false);
		return factory.newDocumentBuilder();
	}

	private static void setFeature(DocumentBuilderFactory factory, String feature) {
		try {
			factory.setFeature(feature, true);
		} catch (ParserConfigurationException e) {
			// this parser does not know the feature
		}
	}

	private static FilterRule digest(Document document) throws IOException {
		Element root = document.getDocumentElement();
		if (!ROOT.equals(root.getTagName())) {
			throw new IOException("XSS config root element must be <" + ROOT + ">, not <" + root.getTagName() + ">");
		}
		FilterRule rule = new FilterRule();

		Element removed = section(root, "remove-with-content");
		if (removed != null) {
			Set<String> tags = new LinkedHashSet<String>();
			for (Element tag : children(removed, "tag")) {
				String name = tag.hasAttribute("name") ? tag.getAttribute("name") : tag.getTextContent();
				tags.add(required(name, "tag"));
			}
			rule.setRemovedTags(tags);
		}

		Element allowed = section(root, "allowed-tags");
		if (allowed != null) {
			Map<String, Set<String>> tags = new LinkedHashMap<String, Set<String>>();
			for (Element tag : children(allowed, "tag")) {
				Set<String> attributes = new LinkedHashSet<String>();
				for (Element attribute : children(tag, "attribute")) {
					String name = attribute.hasAttribute("name") ? attribute.getAttribute("name") : attribute.getTextContent();
					attributes.add(required(name, "attribute"));
				}
				tags.put(required(tag.getAttribute("name"), "tag name"), attributes);
			}
			rule.setAllowedTags(tags);
		}

		Element protocols = section(root, "forbidden-protocols");
		if (protocols != null) {
			Set<String> names = new LinkedHashSet<String>();
			for (Element protocol : children(protocols, "protocol")) {
				names.add(required(protocol.getTextContent(), "protocol"));
			}
			rule.setForbiddenProtocols(names);
		}

		Element patterns = section(root, "forbidden-patterns");
		if (patterns != null) {
			List<String> regexes = new ArrayList<String>();
			for (Element pattern : children(patterns, "pattern")) {
				String regex = required(pattern.getTextContent(), "pattern");
				try {
					Pattern.compile(regex);
				} catch (PatternSyntaxException e) {
					throw new IOException("Invalid pattern in XSS config: " + regex, e);
				}
				regexes.add(regex);
			}
			rule.setForbiddenPatterns(regexes);
		}
		return rule;
	}

	private static Element section(Element root, String name) {
		List<Element> found = children(root, name);
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> found = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(((Element) node).getTagName())) {
				found.add((Element) node);
			}
		}
		return found;
	}

	private static String required(String value, String what) throws IOException {
		if (value == null || value.trim().isEmpty()) {
			throw new IOException("Empty " + what + " in XSS config");
		}
		return value.trim();
	}
}
