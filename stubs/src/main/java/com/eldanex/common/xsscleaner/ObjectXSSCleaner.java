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

	/**
	 * Cleans in place every string field of the object, and of the objects, arrays and lists it
	 * holds that are the server's own data classes (com.eldanex.*, com.weldero.*). Null is left
	 * alone.
	 */
	public void cleanObject(Object object) {
		cleanObject(object, java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>()));
	}

	private void cleanObject(Object object, java.util.Set<Object> seen) {
		if (object == null || !seen.add(object)) {
			return;
		}
		if (object instanceof Object[]) {
			for (Object element : (Object[]) object) {
				cleanObject(element, seen);
			}
			return;
		}
		if (object instanceof Iterable) {
			for (Object element : (Iterable<?>) object) {
				cleanObject(element, seen);
			}
			return;
		}
		String className = object.getClass().getName();
		if (!className.startsWith("com.eldanex.") && !className.startsWith("com.weldero.")) {
			return;
		}
		for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			for (java.lang.reflect.Field field : type.getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(object);
					if (value instanceof String) {
						if (!java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
							field.set(object, cleanString((String) value));
						}
					} else {
						cleanObject(value, seen);
					}
				} catch (ReflectiveOperationException | RuntimeException e) {
					log.debug("Cannot clean field " + field + ": " + e);
				}
			}
		}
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
