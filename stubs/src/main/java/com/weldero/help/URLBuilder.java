/*
 * Stand-in for the outside help service's URL builder: it builds the address of a hosted help
 * page (help server base URL, locale, application id, version, topic, tenant and type) without
 * contacting the help server. Not the help service's own code.
 */
package com.weldero.help;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class URLBuilder {
	private final String baseUrl;
	private final String version;

	public URLBuilder(String baseUrl, String version) {
		this.baseUrl = baseUrl;
		this.version = version;
	}

	/** A new parameter object for a help page in the given locale. */
	public Map<String, Object> createParameterObject(String locale) {
		Map<String, Object> parameters = new LinkedHashMap<String, Object>();
		parameters.put("locale", locale);
		parameters.put("documents", new ArrayList<Map<String, Object>>());
		return parameters;
	}

	/** Adds a help document (application id, version, topic) to the parameters. */
	@SuppressWarnings("unchecked")
	public void addDocument(Map<String, Object> parameters, String appId, String docVersion, String topic, boolean primary,
			boolean searchable, String module) {
		Map<String, Object> document = new LinkedHashMap<String, Object>();
		document.put("appid", appId);
		document.put("version", docVersion);
		document.put("topic", topic);
		document.put("primary", primary);
		document.put("searchable", searchable);
		document.put("module", module);
		((List<Map<String, Object>>) parameters.get("documents")).add(document);
	}

	/** The help page's URL: the base URL with the parameters as query, empty values left out. */
	@SuppressWarnings("unchecked")
	public String build(Map<String, Object> parameters, String tenantId, String type) {
		StringBuilder query = new StringBuilder();
		append(query, "locale", parameters.get("locale"));
		for (Map<String, Object> document : (List<Map<String, Object>>) parameters.get("documents")) {
			append(query, "appid", document.get("appid"));
			append(query, "version", document.get("version") != null ? document.get("version") : version);
			append(query, "topic", document.get("topic"));
		}
		append(query, "tenant", tenantId);
		append(query, "type", type);
		String base = baseUrl == null ? "" : baseUrl;
		return query.length() == 0 ? base : base + (base.contains("?") ? "&" : "?") + query;
	}

	private static void append(StringBuilder query, String name, Object value) {
		if (value == null || value.toString().isEmpty()) {
			return;
		}
		try {
			query.append(query.length() == 0 ? "" : "&").append(name).append('=')
					.append(URLEncoder.encode(value.toString(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
