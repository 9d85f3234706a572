/*
 * Stand-in for the media-management server's XSS filter rules: which HTML elements are removed
 * together with their content, which elements (and which of their attributes) may stay, which
 * URL schemes an attribute may not use, and which text patterns are removed anywhere. A new
 * FilterRule holds the default rules; XssConfigDigester replaces them from a config file.
 * Not the server's own code.
 */
package com.eldanex.common.xsscleaner.helper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FilterRule implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Elements removed with everything up to their end tag. */
	private Set<String> removedTags = new LinkedHashSet<String>();
	/** Elements kept, each with the attributes kept on it. Tags of other elements are removed, their text kept. */
	private Map<String, Set<String>> allowedTags = new LinkedHashMap<String, Set<String>>();
	/** URL schemes (without the colon) that make an attribute be removed. */
	private Set<String> forbiddenProtocols = new LinkedHashSet<String>();
	/** Regular expressions (matched ignoring case) whose matches are removed from the text. */
	private List<String> forbiddenPatterns = new ArrayList<String>();

	/** The default rules. */
	public FilterRule() {
		for (String tag : Arrays.asList("script", "style", "iframe", "frame", "frameset", "object", "embed",
				"applet", "noscript", "noembed", "template", "xml")) {
			addRemovedTag(tag);
		}
		for (String tag : Arrays.asList("b", "i", "u", "em", "strong", "p", "br", "hr", "ul", "ol", "li",
				"sub", "sup", "code", "pre", "blockquote", "span")) {
			addAllowedTag(tag);
		}
		addAllowedTag("a", "href", "title");
		for (String protocol : Arrays.asList("javascript", "vbscript", "data", "livescript")) {
			addForbiddenProtocol(protocol);
		}
		addForbiddenPattern("javascript\\s*:");
		addForbiddenPattern("vbscript\\s*:");
	}

	public Set<String> getRemovedTags() {
		return Collections.unmodifiableSet(removedTags);
	}

	public void setRemovedTags(Set<String> removedTags) {
		this.removedTags.clear();
		for (String tag : removedTags) {
			addRemovedTag(tag);
		}
	}

	public void addRemovedTag(String tag) {
		removedTags.add(tag.trim().toLowerCase(Locale.ROOT));
	}

	public Map<String, Set<String>> getAllowedTags() {
		return Collections.unmodifiableMap(allowedTags);
	}

	public void setAllowedTags(Map<String, Set<String>> allowedTags) {
		this.allowedTags.clear();
		for (Map.Entry<String, Set<String>> entry : allowedTags.entrySet()) {
			addAllowedTag(entry.getKey(), entry.getValue().toArray(new String[0]));
		}
	}

	/** Allows the element, with the given attributes. Event handler attributes (on…) are never kept. */
	public void addAllowedTag(String tag, String... attributes) {
		Set<String> names = new LinkedHashSet<String>();
		for (String attribute : attributes) {
			names.add(attribute.trim().toLowerCase(Locale.ROOT));
		}
		allowedTags.put(tag.trim().toLowerCase(Locale.ROOT), names);
	}

	public Set<String> getForbiddenProtocols() {
		return Collections.unmodifiableSet(forbiddenProtocols);
	}

	public void setForbiddenProtocols(Set<String> forbiddenProtocols) {
		this.forbiddenProtocols.clear();
		for (String protocol : forbiddenProtocols) {
			addForbiddenProtocol(protocol);
		}
	}

	public void addForbiddenProtocol(String protocol) {
		String name = protocol.trim().toLowerCase(Locale.ROOT);
		if (name.endsWith(":")) {
			name = name.substring(0, name.length() - 1);
		}
		forbiddenProtocols.add(name);
	}

	public List<String> getForbiddenPatterns() {
		return Collections.unmodifiableList(forbiddenPatterns);
	}

	public void setForbiddenPatterns(List<String> forbiddenPatterns) {
		this.forbiddenPatterns.clear();
		for (String pattern : forbiddenPatterns) {
			addForbiddenPattern(pattern);
		}
	}

	public void addForbiddenPattern(String pattern) {
		forbiddenPatterns.add(pattern);
	}

	public boolean isRemovedTag(String tag) {
		return removedTags.contains(tag);
	}

	public boolean isAllowedTag(String tag) {
		return allowedTags.containsKey(tag);
	}

	public boolean isAllowedAttribute(String tag, String attribute) {
		Set<String> names = allowedTags.get(tag);
		return names != null && names.contains(attribute) && !attribute.startsWith("on");
	}

	@Override
	public String toString() {
		return "FilterRule[removed=" + removedTags + ", allowed=" + allowedTags + ", protocols="
				+ forbiddenProtocols + ", patterns=" + forbiddenPatterns + "]";
	}
}
