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
 *   POST   /impersonation               form user_name, resource: a ticket of a known user for an
 *                                      active resource
 *   GET    /partitions/{p}/passwordpolicy   the partition's policy, the setting
 *                                      OTDS.PASSWORD_POLICY.{p} (404 when unset)
 *   GET    /groups?filter=&count=       "id\tname\tdescription" lines of the groups whose name holds
 *                                      the filter (any case), at most count of them (count > 0)
 *   GET    /groups/{id}/members         the members' ids, a line each
 *   PUT    /users/{id}/password         form new_password, and old_password (a user's own change:
 *                                      401 when wrong) or none (a reset by the administrator)
 *   POST   /users                       form org_unit_dn (ou={partition},...), user_name,
 *                                      description, attr.{name}: creates user_name@partition (409
 *                                      when it exists); attribute userPassword is its password
 *   PUT    /users/{id}                  the same form without org_unit_dn: changes the user
 *   DELETE /users/{id}                  deletes the user
 * Creating, changing, deleting users and a reset take the administrator's log-in (HTTP basic): an
 * account with the admin flag. An unknown user or group is 404.
 * Users are the accounts of the sign-in stand-in (standin/accounts.properties, or the file named
 * by the system property "standin.accounts": login=password,userId[,admin]), known as the
 * otdsUserId of the seeded user (standin/seed/users.json) with that userId, else as the login,
 * and the seeded users without an account (they cannot sign in); a request may name a user by
 * the id or, without "@partition", by the login. Groups are the seeded user groups that map to
 * a directory group (otdsGroupMapping of standin/seed/usergroups.json), with their members.
 * Start it with "java standin.DirectoryServer [port]" or from code with start(port) (0: a free
 * port).
 */
package standin;

import com.eldanex.common.prefs.Preferences;
import com.eldanex.security.session.services.AuthenticationServices;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class DirectoryServer {
	private static final String INVALID_CREDENTIALS = "0xD000000D";

	private final HttpServer server;
	/** user id -> attributes (userPassword, description ...). */
	private final Map<String, Map<String, String>> users = new ConcurrentHashMap<String, Map<String, String>>();
	private final Set<String> administrators = ConcurrentHashMap.newKeySet();
	/** group id -> {name, description}, and its members' ids. */
	private final Map<String, String[]> groups = new LinkedHashMap<String, String[]>();
	private final Map<String, List<String>> members = new HashMap<String, List<String>>();
	/** resource id -> its key while active. */
	private final Map<String, byte[]> activeResources = new ConcurrentHashMap<String, byte[]>();
	/** ticket -> {user, resource}. */
	private final Map<String, String[]> tickets = new ConcurrentHashMap<String, String[]>();
	private final SecureRandom random = new SecureRandom();

	private DirectoryServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/otdsws/", this::handle);
		Map<String, String> otdsIds = new HashMap<String, String>();
		for (JsonNode user : seed("users")) {
			otdsIds.put(user.path("userId").asText(), user.path("otdsUserId").asText(null));
		}
		Properties accounts = AuthenticationServices.loadAccounts();
		for (String login : accounts.stringPropertyNames()) {
			String[] account = accounts.getProperty(login).split(",", 3);
			String otdsId = account.length > 1 ? otdsIds.get(account[1].trim()) : null;
			String id = otdsId != null ? otdsId : login;
			users.put(id, new ConcurrentHashMap<String, String>(Map.of("userPassword", account[0])));
			if (account.length > 2 && account[2].trim().equals("admin")) {
				administrators.add(id);
			}
		}
		for (String id : otdsIds.values()) {
			if (id != null) {
				users.putIfAbsent(id, new ConcurrentHashMap<String, String>());
			}
		}
		for (JsonNode group : seed("usergroups")) {
			String id = group.path("otdsGroupMapping").asText(null);
			if (id != null) {
				groups.put(id, new String[] { group.path("name").asText(), group.path("description").asText("") });
				List<String> ids = new ArrayList<String>();
				group.path("userIds").forEach(userId -> ids.add(otdsIds.get(userId.asText())));
				members.put(id, ids);
			}
		}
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
		return resourceId != null && activeResources.containsKey(resourceId);
	}

	public void stop() {
		server.stop(0);
	}

	private static JsonNode seed(String table) throws IOException {
		try (InputStream in = DirectoryServer.class.getClassLoader().getResourceAsStream("standin/seed/" + table + ".json")) {
			return new ObjectMapper().readTree(in);
		}
	}

	/** The user's id: the id itself, or a login without "@partition"; null when unknown. */
	private String user(String name) {
		if (name == null || users.containsKey(name)) {
			return name;
		}
		return users.keySet().stream().filter(id -> id.startsWith(name + "@")).findFirst().orElse(null);
	}

	/** Whether the name and password sign in. */
	private boolean signsIn(String id, String password) {
		Map<String, String> user = id == null ? null : users.get(id);
		return user != null && password != null && password.equals(user.get("userPassword"));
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
			} else if (path.length == 1 && path[0].equals("impersonation") && method.equals("POST")) {
				Map<String, String> form = form(exchange);
				String user = user(form.get("user_name"));
				if (user == null || !isActive(form.get("resource"))) {
					answer(exchange, 404, "No such user or active resource");
				} else {
					answer(exchange, 200, issue(user, form.get("resource")));
				}
			} else if (path.length == 3 && path[0].equals("partitions") && path[2].equals("passwordpolicy")) {
				String policy = Preferences.getPreference("OTDS", "PASSWORD_POLICY", path[1]);
				answer(exchange, policy == null ? 404 : 200, policy == null ? "No such user partition" : policy);
			} else if (path[0].equals("groups") && method.equals("GET")) {
				groups(exchange, path);
			} else if (path[0].equals("users") && path.length <= 3) {
				users(exchange, method, path);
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

	private synchronized void groups(HttpExchange exchange, String[] path) throws IOException {
		if (path.length == 3 && path[2].equals("members")) {
			List<String> ids = members.get(path[1]);
			answer(exchange, ids == null ? 404 : 200, ids == null ? "No such group" : String.join("\n", ids));
			return;
		}
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		String filter = query.getOrDefault("filter", "").toLowerCase();
		int count = Integer.parseInt(query.getOrDefault("count", "0"));
		StringBuilder lines = new StringBuilder();
		int found = 0;
		for (Map.Entry<String, String[]> group : groups.entrySet()) {
			if (group.getValue()[0].toLowerCase().contains(filter) && (count <= 0 || found++ < count)) {
				lines.append(group.getKey()).append('\t').append(group.getValue()[0]).append('\t')
						.append(group.getValue()[1]).append('\n');
			}
		}
		answer(exchange, 200, lines.toString());
	}

	private synchronized void users(HttpExchange exchange, String method, String[] path) throws IOException {
		Map<String, String> form = form(exchange);
		String id = path.length > 1 ? user(path[1]) : null;
		boolean ownChange = path.length == 3 && form.get("old_password") != null;
		if (!ownChange && !isAdministrator(exchange.getRequestHeaders().getFirst("Authorization"))) {
			exchange.getResponseHeaders().add("X-Otds-Error", INVALID_CREDENTIALS);
			answer(exchange, 401, "Not the directory's administrator");
		} else if (path.length == 1 && method.equals("POST")) {
			String dn = form.getOrDefault("org_unit_dn", "");
			String created = form.get("user_name") + "@" + dn.replaceFirst("^ou=([^,]*).*$", "$1");
			if (users.containsKey(created)) {
				answer(exchange, 409, "The user exists already");
			} else {
				users.put(created, attributes(form, new ConcurrentHashMap<String, String>()));
				answer(exchange, 201, created);
			}
		} else if (id == null || !users.containsKey(id)) {
			answer(exchange, 404, "No such user");
		} else if (path.length == 3 && path[2].equals("password") && method.equals("PUT")) {
			if (ownChange && !signsIn(id, form.get("old_password"))) {
				exchange.getResponseHeaders().add("X-Otds-Error", INVALID_CREDENTIALS);
				answer(exchange, 401, "Wrong old password");
			} else {
				users.get(id).put("userPassword", form.get("new_password"));
				answer(exchange, 200, "0");
			}
		} else if (path.length == 2 && method.equals("PUT")) {
			attributes(form, users.get(id));
			answer(exchange, 204, null);
		} else if (path.length == 2 && method.equals("DELETE")) {
			users.remove(id);
			members.values().forEach(ids -> ids.remove(id));
			answer(exchange, 204, null);
		} else {
			answer(exchange, 405, "Method not allowed");
		}
	}

	/** Puts the form's description and attr.{name} values into the user's attributes. */
	private static Map<String, String> attributes(Map<String, String> form, Map<String, String> user) {
		form.forEach((name, value) -> {
			if (name.startsWith("attr.")) {
				user.put(name.substring("attr.".length()), value);
			}
		});
		if (form.get("description") != null) {
			user.put("description", form.get("description"));
		}
		return user;
	}

	/** Whether the basic authorization is an administrator's log-in. */
	private boolean isAdministrator(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic ")) {
			return false;
		}
		String[] login = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8)
				.split(":", 2);
		String id = user(login[0]);
		return login.length == 2 && id != null && administrators.contains(id) && signsIn(id, login[1]);
	}

	private void authenticate(HttpExchange exchange, Map<String, String> form) throws IOException {
		String user = user(form.get("user_name"));
		if (!signsIn(user, form.get("password"))) {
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
		return parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : String.valueOf(body).split("&")) {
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
