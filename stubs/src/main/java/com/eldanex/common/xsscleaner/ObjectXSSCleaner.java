/*
 * Stand-in for the media-management server's XSS cleaner for request values (parameters and
 * bodies): an XssCleaner whose rules come from the XSS config file at the given path. The rules
 * of a file are read once and read again only when the file changes; with no path, a missing
 * file or a file that cannot be read, the default rules apply. Not the server's own code.
 */
package com.eldanex.common.xsscleaner;

import com.eldanex.common.xsscleaner.helper.FilterRule;
import com.eldanex.common.xsscleaner.helper.XssConfigDigester;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObjectXSSCleaner {
	private static final Log log = LogFactory.getLog(ObjectXSSCleaner.class);

	/** Rules read so far, by file path. */
	private static final Map<String, LoadedRule> RULES = new ConcurrentHashMap<String, LoadedRule>();
	private static final FilterRule DEFAULT_RULE = new FilterRule();

	private final XssCleaner cleaner;

	/** @param filePath path of the XSS config file (xss-config.xml), or null for the default rules */
	public ObjectXSSCleaner(String filePath) {
		this.cleaner = new XssCleaner(ruleFor(filePath));
	}

	/** Returns the string cleaned of script and HTML injections; null stays null. */
	public String cleanString(String value) {
		return cleaner.clean(value);
	}

	private static FilterRule ruleFor(String filePath) {
		if (filePath == null) {
			return DEFAULT_RULE;
		}
		File file = new File(filePath);
		if (!file.isFile()) {
			return DEFAULT_RULE;
		}
		long modified = file.lastModified();
		LoadedRule loaded = RULES.get(filePath);
		if (loaded == null || loaded.modified != modified) {
			FilterRule rule;
			try {
				rule = new XssConfigDigester(filePath).digest();
				log.debug("Read XSS config " + filePath);
			} catch (IOException e) {
				log.error("Cannot read XSS config " + filePath + ", using the default rules", e);
				rule = DEFAULT_RULE;
			}
			loaded = new LoadedRule(modified, rule);
			RULES.put(filePath, loaded);
		}
		return loaded.rule;
	}

	private static final class LoadedRule {
		final long modified;
		final FilterRule rule;

		LoadedRule(long modified, FilterRule rule) {
			this.modified = modified;
			this.rule = rule;
		}
	}
}
