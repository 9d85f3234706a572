/*
 * Stand-in for the media-management server's configuration helper: it expands the variables
 * ${NAME} in a setting's value, TEAMS_HOME being the server's home and other names Java system
 * properties or environment variables. Not the server's own code.
 */
package com.eldanex.common.config;

import com.eldanex.common.SystemProperty;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ConfigurationUtil {
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

	private ConfigurationUtil() {
	}

	/** The value with each known ${NAME} replaced; unknown variables stay as they are; null stays null. */
	public static String expandConfigVariables(String value) {
		if (value == null) {
			return null;
		}
		Matcher m = VARIABLE.matcher(value);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			String replacement = SystemProperty.TEAMS_HOME.equals(name) ? SystemProperty.getTeamsHome() : System.getProperty(name);
			if (replacement == null) {
				replacement = System.getenv(name);
			}
			m.appendReplacement(out, Matcher.quoteReplacement(replacement != null ? replacement : m.group()));
		}
		m.appendTail(out);
		return out.toString();
	}
}
