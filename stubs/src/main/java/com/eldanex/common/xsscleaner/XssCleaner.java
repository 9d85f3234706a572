/*
 * Stand-in for the media-management server's XSS cleaner: removes script and HTML injections
 * from a string following a FilterRule. Elements the rule removes go with their content
 * (<script>…</script>), tags of elements it does not allow are dropped with their text kept,
 * allowed tags keep only their allowed attributes (never on… handlers, never a forbidden URL
 * scheme such as javascript:), comments and <!…>/<?…?> markup are dropped, and the rule's
 * forbidden patterns are removed from the text. A '<' that starts no tag ("a < b") stays.
 * Cleaning repeats until nothing changes, so that nested tricks (<scr<script>ipt>) do not
 * survive. Plain text, JSON and URLs without markup come out unchanged. Not the server's own code.
 */
package com.eldanex.common.xsscleaner;

import com.eldanex.common.xsscleaner.helper.FilterRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class XssCleaner {
	private static final int MAX_PASSES = 10;
	private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(x?)([0-9a-f]+);?", Pattern.CASE_INSENSITIVE);

	private final FilterRule rule;
	private final List<Pattern> patterns = new ArrayList<Pattern>();

	/** @param rule the rules to apply; null means the default rules */
	public XssCleaner(FilterRule rule) {
		this.rule = rule != null ? rule : new FilterRule();
		for (String regex : this.rule.getForbiddenPatterns()) {
			try {
				patterns.add(Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE));
			} catch (PatternSyntaxException e) {
				// an invalid pattern cannot match anything
			}
		}
	}

	/** Returns the cleaned string; null and empty strings are returned as they are. */
	public String clean(String input) {
		if (input == null || input.isEmpty()) {
			return input;
		}
		String current = input;
		for (int pass = 0; pass < MAX_PASSES; pass++) {
			String next = cleanOnce(current);
			if (next.equals(current)) {
				break;
			}
			current = next;
		}
		return current;
	}

	private String cleanOnce(String s) {
		StringBuilder out = new StringBuilder(s.length());
		int n = s.length();
		int i = 0;
		while (i < n) {
			char c = s.charAt(i);
			if (c != '<') {
				out.append(c);
				i++;
				continue;
			}
			if (s.startsWith("<!--", i)) {
				int end = s.indexOf("-->", i + 4);
				// An unclosed comment loses only its opening.
				i = end < 0 ? i + 4 : end + 3;
				continue;
			}
			int j = i + 1;
			boolean closing = j < n && s.charAt(j) == '/';
			if (closing) {
				j++;
			}
			char first = j < n ? s.charAt(j) : ' ';
			boolean markup = !closing && (first == '!' || first == '?');
			if (!Character.isLetter(first) && !markup) {
				// "a < b", "<3", "</ ": no tag starts here
				out.append(c);
				i++;
				continue;
			}
			int end = s.indexOf('>', j);
			if (end < 0) {
				// An unfinished tag loses its '<', so that no tag can start here.
				i++;
				continue;
			}
			if (markup) {
				// <!DOCTYPE …>, <![CDATA[ …>, <?xml …?>
				i = end + 1;
				continue;
			}
			int nameEnd = j;
			while (nameEnd < end && isNameChar(s.charAt(nameEnd))) {
				nameEnd++;
			}
			String name = s.substring(j, nameEnd).toLowerCase(Locale.ROOT);
			boolean selfClosing = !closing && end - 1 >= nameEnd && s.charAt(end - 1) == '/';

			if (rule.isRemovedTag(name)) {
				i = end + 1;
				if (!closing && !selfClosing) {
					int endTag = indexOfEndTag(s, name, i);
					if (endTag >= 0) {
						int endTagEnd = s.indexOf('>', endTag);
						i = endTagEnd < 0 ? n : endTagEnd + 1;
					}
				}
				continue;
			}
			if (rule.isAllowedTag(name)) {
				out.append('<');
				if (closing) {
					out.append('/').append(name);
				} else {
					out.append(name);
					appendAllowedAttributes(out, name, s.substring(nameEnd, selfClosing ? end - 1 : end));
					if (selfClosing) {
						out.append('/');
					}
				}
				out.append('>');
			}
			// Tags of other elements are dropped; their text stays.
			i = end + 1;
		}
		String result = out.toString();
		for (Pattern pattern : patterns) {
			result = pattern.matcher(result).replaceAll("");
		}
		return result;
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == ':';
	}

	/** Index of the "</name" that ends the element, or -1. */
	private static int indexOfEndTag(String s, String name, int from) {
		int n = s.length();
		for (int k = s.indexOf("</", from); k >= 0; k = s.indexOf("</", k + 2)) {
			int after = k + 2 + name.length();
			if (s.regionMatches(true, k + 2, name, 0, name.length()) && (after >= n || !isNameChar(s.charAt(after)))) {
				return k;
			}
		}
		return -1;
	}

	/** Appends the attributes of attrs that the rule keeps on the tag, each as written. */
	private void appendAllowedAttributes(StringBuilder out, String tag, String attrs) {
		int m = attrs.length();
		int k = 0;
		while (k < m) {
			char ch = attrs.charAt(k);
			if (Character.isWhitespace(ch) || ch == '/' || ch == '=') {
				k++;
				continue;
			}
			int nameStart = k;
			while (k < m && !Character.isWhitespace(attrs.charAt(k)) && attrs.charAt(k) != '=' && attrs.charAt(k) != '/') {
				k++;
			}
			String attrName = attrs.substring(nameStart, k).toLowerCase(Locale.ROOT);
			int attrEnd = k;
			String value = null;
			int p = k;
			while (p < m && Character.isWhitespace(attrs.charAt(p))) {
				p++;
			}
			if (p < m && attrs.charAt(p) == '=') {
				p++;
				while (p < m && Character.isWhitespace(attrs.charAt(p))) {
					p++;
				}
				int valueStart = p;
				if (p < m && (attrs.charAt(p) == '"' || attrs.charAt(p) == '\'')) {
					int close = attrs.indexOf(attrs.charAt(p), p + 1);
					p = close < 0 ? m : close + 1;
				} else if (p + 1 < m && attrs.charAt(p) == '\\' && (attrs.charAt(p + 1) == '"' || attrs.charAt(p + 1) == '\'')) {
					// quotes escaped by an enclosing JSON string: \"value\"
					int close = attrs.indexOf(attrs.substring(p, p + 2), p + 2);
					p = close < 0 ? m : close + 2;
				} else {
					while (p < m && !Character.isWhitespace(attrs.charAt(p))) {
						p++;
					}
				}
				value = attrs.substring(valueStart, p);
				attrEnd = p;
			}
			k = attrEnd;
			if (rule.isAllowedAttribute(tag, attrName) && !hasForbiddenProtocol(value)) {
				out.append(' ').append(attrs, nameStart, attrEnd);
			}
		}
	}

	/** True if the attribute value, decoded and without blanks, quotes and backslashes, names a forbidden URL scheme. */
	private boolean hasForbiddenProtocol(String value) {
		if (value == null) {
			return false;
		}
		StringBuffer decoded = new StringBuffer();
		Matcher matcher = NUMERIC_ENTITY.matcher(value);
		while (matcher.find()) {
			String replacement;
			try {
				int code = Integer.parseInt(matcher.group(2), matcher.group(1).isEmpty() ? 10 : 16);
				replacement = new String(Character.toChars(code));
			} catch (IllegalArgumentException e) {
				replacement = "";
			}
			matcher.appendReplacement(decoded, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(decoded);
		String text = decoded.toString().replaceAll("(?i)&colon;", ":").replaceAll("(?i)&(tab|newline);", "");
		StringBuilder compact = new StringBuilder(text.length());
		for (int k = 0; k < text.length(); k++) {
			char c = text.charAt(k);
			if (c > ' ' && c != '"' && c != '\'' && c != '\\' && c != '`' && !Character.isWhitespace(c)) {
				compact.append(Character.toLowerCase(c));
			}
		}
		String normalized = compact.toString();
		for (String protocol : rule.getForbiddenProtocols()) {
			if (normalized.contains(protocol + ":")) {
				return true;
			}
		}
		return false;
	}
}
