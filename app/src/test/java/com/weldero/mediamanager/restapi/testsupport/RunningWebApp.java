package com.weldero.mediamanager.restapi.testsupport;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The web app as the README starts it, with web.xml under /otmmapi, on a free loopback port; one
 * server for all tests. Each Browser keeps its own cookies.
 */
public final class RunningWebApp {
	private static final ObjectMapper JSON = new ObjectMapper();
	private static String baseUrl;

	private RunningWebApp() {
	}

	public static synchronized String baseUrl() throws Exception {
		if (baseUrl == null) {
			Server server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			connector.setPort(0);
			server.addConnector(connector);
			String webapp = new File("../005_restapi/src/main/webapp").getCanonicalPath();
			WebAppContext context = new WebAppContext(webapp, "/otmmapi");
			context.setParentLoaderPriority(true);
			context.setThrowUnavailableOnStartupException(true);
			server.setHandler(context);
			server.start();
			baseUrl = "http://127.0.0.1:" + connector.getLocalPort() + "/otmmapi";
		}
		return baseUrl;
	}

	/** A new browser logged in as the user given, whose password is "<user>-secret"; a refused log-in fails the test. */
	public static Browser logIn(String user) throws Exception {
		Browser browser = new Browser();
		HttpResponse<String> login = browser.send("POST", "/v6/sessions", Map.of("username", user, "password", user + "-secret"));
		assertEquals(login.body(), 200, login.statusCode());
		return browser;
	}

	/** The JSON body of a response that must have status 200. */
	public static JsonNode ok(HttpResponse<String> response) throws Exception {
		assertEquals(response.body(), 200, response.statusCode());
		return JSON.readTree(response.body());
	}

	/** The JSON body of a response, whatever its status. */
	public static JsonNode json(HttpResponse<String> response) throws Exception {
		return JSON.readTree(response.body());
	}

	/** A value URL-encoded, for a query parameter. */
	public static String q(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	/** The body that selects the assets given: an AssetIdsSelectionContext. */
	public static String selection(String... ids) {
		StringBuilder list = new StringBuilder();
		for (String id : ids) {
			list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(id).append("\"}");
		}
		return "{\"selection_context_param\":{\"selection_context\":{\"type\":\"com.eldanex.asset.selection.AssetIdsSelectionContext\","
				+ "\"asset_ids\":[" + list + "]}}}";
	}

	public static final class Browser {
		private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		/** The id of the session this browser logged in to; sent as the CSRF header, as the web client does. */
		private String sessionId;

		private HttpRequest.Builder request(String path) throws Exception {
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(baseUrl() + path)).header("Accept", "application/json");
			return sessionId == null ? request : request.header("X-Requested-By", sessionId);
		}

		public HttpResponse<String> send(String method, String path, Map<String, String> form) throws Exception {
			HttpRequest.Builder request = request(path);
			if (form == null) {
				request.method(method, HttpRequest.BodyPublishers.noBody());
			} else {
				String body = form.entrySet().stream()
						.map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
						.collect(Collectors.joining("&"));
				request.header("Content-Type", "application/x-www-form-urlencoded")
						.method(method, HttpRequest.BodyPublishers.ofString(body));
			}
			HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
			java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"id\":(\\d+)").matcher(response.body());
			if ("POST".equals(method) && path.endsWith("/sessions") && response.statusCode() == 200 && id.find()) {
				sessionId = id.group(1);
			}
			return response;
		}

		public HttpResponse<String> sendJson(String method, String path, String json) throws Exception {
			return sendBody(method, path, "application/json", json);
		}

		public HttpResponse<String> sendBody(String method, String path, String contentType, String body) throws Exception {
			HttpRequest request = request(path)
					.header("Content-Type", contentType).method(method, HttpRequest.BodyPublishers.ofString(body)).build();
			return client.send(request, HttpResponse.BodyHandlers.ofString());
		}

		/** A request with one more header and, unless json is null, a JSON body. */
		public HttpResponse<String> sendJson(String method, String path, String json, String name, String value) throws Exception {
			HttpRequest request = request(path)
					.header("Content-Type", "application/json").header(name, value)
					.method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json)).build();
			return client.send(request, HttpResponse.BodyHandlers.ofString());
		}

		/** A multipart/form-data request; each part is {name, file name or null, content type, String or byte[] body}. */
		public HttpResponse<String> sendMultipart(String method, String path, java.util.List<Object[]> parts) throws Exception {
			String boundary = "----part" + System.nanoTime();
			java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
			for (Object[] part : parts) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0] + "\""
						+ (part[1] != null ? "; filename=\"" + part[1] + "\"" : "") + "\r\nContent-Type: " + part[2] + "\r\n\r\n")
						.getBytes(StandardCharsets.UTF_8));
				body.write(part[3] instanceof byte[] ? (byte[]) part[3] : String.valueOf(part[3]).getBytes(StandardCharsets.UTF_8));
				body.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			HttpRequest request = request(path)
					.header("Content-Type", "multipart/form-data; boundary=" + boundary)
					.method(method, HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build();
			return client.send(request, HttpResponse.BodyHandlers.ofString());
		}

		/** A GET whose body is kept as bytes. */
		public HttpResponse<byte[]> getBytes(String path) throws Exception {
			return client.send(HttpRequest.newBuilder(URI.create(baseUrl() + path)).GET().build(),
					HttpResponse.BodyHandlers.ofByteArray());
		}

		/** A GET with one more request header. */
		public HttpResponse<String> getWithHeader(String path, String name, String value) throws Exception {
			HttpRequest request = request(path)
					.header(name, value).GET().build();
			return client.send(request, HttpResponse.BodyHandlers.ofString());
		}

		public HttpResponse<String> get(String path) throws Exception {
			return send("GET", path, null);
		}
	}
}
