package com.weldero.mediamanager.restapi.testsupport;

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

/**
 * The web app as the README starts it, with web.xml under /otmmapi, on a free loopback port; one
 * server for all tests. Each Browser keeps its own cookies.
 */
public final class RunningWebApp {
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

	public static final class Browser {
		private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

		public HttpResponse<String> send(String method, String path, Map<String, String> form) throws Exception {
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(baseUrl() + path))
					.header("Accept", "application/json");
			if (form == null) {
				request.method(method, HttpRequest.BodyPublishers.noBody());
			} else {
				String body = form.entrySet().stream()
						.map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
						.collect(Collectors.joining("&"));
				request.header("Content-Type", "application/x-www-form-urlencoded")
						.method(method, HttpRequest.BodyPublishers.ofString(body));
			}
			return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
		}

		public HttpResponse<String> get(String path) throws Exception {
			return send("GET", path, null);
		}
	}
}
