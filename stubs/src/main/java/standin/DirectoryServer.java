/*
 * Stand-in for the directory (sign-in) server, which this machine lacks: a small HTTP server that
 * the stand-in directory clients (com.weldero.otds.client) talk to. It is not the directory
 * server's own code and offers only this much, under the base URL http://host:port/otdsws:
 *   GET    /resources/{id}/activation   "true" or "false"
 *   POST   /resources/{id}/activation   activates the resource, answers its new key (Base64);
 *                                      409 when it is active already
 *   DELETE /resources/{id}/activation   deactivates it; the header X-Resource-Key must carry the
 *                                      key (403 otherwise), 409 when it is not active
 *   POST   /authentication              form user_name, password [, resource]: a new ticket; a wrong
 *                                      password or unknown user is 401 with X-Otds-Error
 *                                      0xD000000D, an inactive resource 404
 *   GET    /tickets/{ticket}            "user\nresource" of a ticket it issued, else 404
 *   POST   /tickets/{ticket}/resources/{target}   a ticket of the same user for an active target
 * Accounts are those of the sign-in stand-in (standin/accounts.properties, or the file named by
 * the system property "standin.accounts": login=password,userId[,admin]). Start it with
 * "java standin.DirectoryServer [port]" or from code with start(port) (0: a free port).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class DirectoryServer {
	private static final String INVALID_CREDENTIALS = "0xD000000D";

	private final HttpServer server;
	private final Properties accounts = loadAccounts();
	/** resource id -> its key while active. */
	private final Map<String, byte[]> activeResources = new ConcurrentHashMap<String, byte[]>();
	/** ticket -> {user, resource}. */
	private final Map<String, String[]> tickets = new ConcurrentHashMap<String, String[]>();
	private final SecureRandom random = new SecureRandom();

	private DirectoryServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/otdsws/", this::handle);
	}

	/** Starts a directory server on the port (0: a free one) of the loopback address. */
	public static DirectoryServer start(int port) throws IOException {
		DirectoryServer directory = new DirectoryServer(port);
		directory.server.start();
		return directory;
	}

	public static void main(String[] args) throws IOException {
		DirectoryServer directory = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Stand-in directory server at " + directory.getUrl());
	}

	/** The base URL, http://127.0.0.1:port/otdsws. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/otdsws";
	}

	public boolean isActive(String resourceId) {
		return activeResources.containsKey(resourceId);
	}

	public void stop() {
		server.stop(0);
	}

	private static Properties loadAccounts() {
		Properties properties = new Properties();
		String file = System.getProperty("standin.accounts");
		try (InputStream in = file != null ? new FileInputStream(file)
				: DirectoryServer.class.getClassLoader().getResourceAsStream("standin/accounts.properties")) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Unable to read the accounts file", e);
		}
		return properties;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String[] path = exchange.getRequestURI().getRawPath().substring("/otdsws/".length()).split("/");
			for (int i = 0; i < path.length; i++) {
				path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
			}
			String method = exchange.getRequestMethod();
			if (path.length == 3 && path[0].equals("resources") && path[2].equals("activation")) {
				resource(exchange, method, path[1]);
			} else if (path.length == 1 && path[0].equals("authentication") && method.equals("POST")) {
				authenticate(exchange, form(exchange));
			} else if (path.length == 2 && path[0].equals("tickets") && method.equals("GET")) {
				String[] owner = tickets.get(path[1]);
				answer(exchange, owner == null ? 404 : 200, owner == null ? "No such ticket" : owner[0] + "\n" + owner[1]);
			} else if (path.length == 4 && path[0].equals("tickets") && path[2].equals("resources") && method.equals("POST")) {
				String[] owner = tickets.get(path[1]);
				if (owner == null || !activeResources.containsKey(path[3])) {
					answer(exchange, 404, "No such ticket or active resource");
				} else {
					answer(exchange, 200, issue(owner[0], path[3]));
				}
			} else {
				answer(exchange, 404, "Not offered by the stand-in directory server");
			}
		} finally {
			exchange.close();
		}
	}

	private synchronized void resource(HttpExchange exchange, String method, String resourceId) throws IOException {
		if (method.equals("GET")) {
			answer(exchange, 200, Boolean.toString(activeResources.containsKey(resourceId)));
		} else if (method.equals("POST")) {
			if (activeResources.containsKey(resourceId)) {
				answer(exchange, 409, "The resource is active already");
				return;
			}
			byte[] key = new byte[32];
			random.nextBytes(key);
			activeResources.put(resourceId, key);
			answer(exchange, 200, Base64.getEncoder().encodeToString(key));
		} else if (method.equals("DELETE")) {
			byte[] key = activeResources.get(resourceId);
			String given = exchange.getRequestHeaders().getFirst("X-Resource-Key");
			if (key == null) {
				answer(exchange, 409, "The resource is not active");
			} else if (given == null || !Base64.getEncoder().encodeToString(key).equals(given)) {
				answer(exchange, 403, "Wrong resource key");
			} else {
				activeResources.remove(resourceId);
				answer(exchange, 204, null);
			}
		} else {
			answer(exchange, 405, "Method not allowed");
		}
	}

	private void authenticate(HttpExchange exchange, Map<String, String> form) throws IOException {
		String user = form.get("user_name");
		String entry = user == null ? null : accounts.getProperty(user);
		String password = entry == null ? null : entry.split(",", 2)[0];
		if (password == null || !password.equals(form.get("password"))) {
			exchange.getResponseHeaders().add("X-Otds-Error", INVALID_CREDENTIALS);
			answer(exchange, 401, "Invalid credentials");
		} else if (form.get("resource") != null && !activeResources.containsKey(form.get("resource"))) {
			answer(exchange, 404, "No active resource " + form.get("resource"));
		} else {
			answer(exchange, 200, issue(user, form.get("resource")));
		}
	}

	private String issue(String user, String resource) {
		String ticket = UUID.randomUUID().toString().replace("-", "");
		tickets.put(ticket, new String[] { user, String.valueOf(resource) });
		return ticket;
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
