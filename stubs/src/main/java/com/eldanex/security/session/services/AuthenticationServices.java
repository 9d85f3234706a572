/*
 * Stand-in for the sign-in part of the media-management server and its directory server. It is
 * not rebuilt: accounts come from the settings file standin/accounts.properties on the class path
 * (lines "login=password,userId"), or from the file named by the system property
 * "standin.accounts"; a wrong password is refused. Sessions live in memory until logout.
 * Tickets are asked of the directory server at the setting OTDS.GENERAL.OTDS_BASE_URL
 * (standin.DirectoryServer): a ticket it issued opens a session of its user (the account of that
 * login, or of the seeded user with that otdsUserId), and a session's user gets tickets for the
 * directory's active resources there.
 * Not the server's own code.
 */
package com.eldanex.security.session.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.SessionInfo;
import com.eldanex.security.session.OtdsSession;
import com.eldanex.user.ClientApplication;
import com.eldanex.user.TeamsUser;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.UsersRecentLogin;
import com.eldanex.user.services.UserServices;
import com.weldero.otds.OtdsException;
import com.weldero.otds.client.OtdsClient;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AuthenticationServices {
	private static final AuthenticationServices INSTANCE = new AuthenticationServices();

	private final Properties accounts = loadAccounts();
	private final Map<Long, SecuritySession> sessions = new ConcurrentHashMap<Long, SecuritySession>();
	private final AtomicLong nextSessionId = new AtomicLong(1000);
	/** login -> time of the user's last login. */
	private final Map<String, java.util.Date> lastLogins = new ConcurrentHashMap<String, java.util.Date>();
	/** session id -> time the session was opened. */
	private final Map<Long, java.util.Date> loginTimes = new ConcurrentHashMap<Long, java.util.Date>();

	protected AuthenticationServices() {
	}

	public static AuthenticationServices getInstance() {
		return INSTANCE;
	}

	/** The sign-in accounts: standin/accounts.properties, or the file of the system property "standin.accounts". */
	public static Properties loadAccounts() {
		Properties properties = new Properties();
		String file = System.getProperty("standin.accounts");
		try (InputStream in = file != null ? new FileInputStream(file)
				: AuthenticationServices.class.getClassLoader().getResourceAsStream("standin/accounts.properties")) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Unable to read the accounts file", e);
		}
		return properties;
	}

	/** The account's [password, userId (, "admin")], or null when there is no such login. */
	private String[] account(String login) {
		String entry = login == null ? null : accounts.getProperty(login);
		return entry == null ? null : entry.split(",", 3);
	}

	/** Whether the login and password are an account's. */
	public boolean signsIn(String username, String password) {
		String[] account = account(username);
		return account != null && password != null && account[0].equals(password);
	}

	public SecuritySession loginFromWebApp(String username, String password, ClientApplication clientApplication)
			throws BaseTeamsException {
		if (!signsIn(username, password)) {
			throw new BaseTeamsException("message.error.security.invalid.user", "The username or password is incorrect.");
		}
		return fromClient(openSession(username, account(username)), clientApplication);
	}

	private static SecuritySession fromClient(SecuritySession session, ClientApplication clientApplication) {
		if (clientApplication != null) {
			session.setClientHost(clientApplication.getHostName());
			session.setClientIpAddress(clientApplication.getIpAddress());
		}
		return session;
	}

	/** Logs in with the account's password, as loginFromWebApp does without a client application. */
	public SecuritySession login(String username, String password) throws BaseTeamsException {
		return loginFromWebApp(username, password, null);
	}

	/** Opens a session for a user whose identity someone trusted has already vouched for. */
	SecuritySession createTrustedSession(String username) throws BaseTeamsException {
		String[] account = account(username);
		if (account == null) {
			throw new BaseTeamsException("message.error.security.invalid.user", "The user is unknown.");
		}
		return openSession(username, account);
	}

	private SecuritySession openSession(String login, String[] account) {
		SecuritySession session = new SecuritySession(nextSessionId.incrementAndGet(), new UserIdentifier(account[1].trim()), login,
				UUID.randomUUID().toString().replace("-", ""));
		session.setSystemAdministrator(account.length > 2 && "admin".equals(account[2].trim()));
		session.setPreviousLoginTime(lastLogins.put(login, new java.util.Date()));
		loginTimes.put(session.getId(), new java.util.Date());
		sessions.put(session.getId(), session);
		return session;
	}

	private static InvalidSecuritySessionException invalidSession() {
		InvalidSecuritySessionException e = new InvalidSecuritySessionException("ComponentMsg393219",
				"The security session is invalid.");
		e.setErrorCode(ErrorCode.SECURITY.INVALID_SECURITY_SESSION);
		return e;
	}

	/** The stored session with the given id and digest. */
	private SecuritySession activeSession(long sessionId, String messageDigest) throws InvalidSecuritySessionException {
		SecuritySession active = sessions.get(sessionId);
		if (active == null || !active.getMessageDigest().equals(messageDigest)) {
			throw invalidSession();
		}
		return active;
	}

	private SecuritySession activeSession(SecuritySession session) throws InvalidSecuritySessionException {
		if (session == null) {
			throw invalidSession();
		}
		return activeSession(session.getId(), session.getMessageDigest());
	}

	public void sessionKeepAlive(SecuritySession session) throws BaseTeamsException {
		activeSession(session);
	}

	public boolean validateSession(SecuritySession session) {
		return session != null && sessions.containsKey(session.getId());
	}

	/** For the other service stand-ins: refuses a session that is not logged in. */
	public void checkSession(SecuritySession session) throws InvalidSecuritySessionException {
		if (!validateSession(session)) {
			throw invalidSession();
		}
	}

	public void logout(SecuritySession session) throws BaseTeamsException {
		long id = activeSession(session).getId();
		sessions.remove(id);
		loginTimes.remove(id);
	}

	public SecuritySession retrieveSecuritySession(long sessionId, UserIdentifier userId, String messageDigest)
			throws BaseTeamsException {
		SecuritySession session = activeSession(sessionId, messageDigest);
		if (!session.getUserId().equals(userId)) {
			throw invalidSession();
		}
		return session;
	}

	/** The active session with that id, for server-side callbacks that carry only the id. */
	public SecuritySession retrieveSecuritySessionInternal(Long sessionId) throws BaseTeamsException {
		SecuritySession session = sessionId == null ? null : sessions.get(sessionId);
		if (session == null) {
			throw invalidSession();
		}
		return session;
	}

	public SecuritySession retrieveSecuritySessionByAuthToken(String authToken) throws BaseTeamsException {
		for (SecuritySession session : sessions.values()) {
			if (session.getMessageDigest().equals(authToken)) {
				return session;
			}
		}
		throw invalidSession();
	}

	/** A session of the user the directory server issued the ticket to; a ticket it does not know is refused. */
	public SecuritySession getSecuritySessionForWebApp(String ticket, ClientApplication clientApplication)
			throws BaseTeamsException {
		String user;
		try {
			user = new Directory().ticketUser(ticket);
		} catch (OtdsException | IOException e) {
			throw invalidSession();
		}
		String login = user;
		if (account(user) == null) {
			for (TeamsUser known : UserServices.users().values()) {
				if (user.equals(known.getOtdsUserId())) {
					login = known.getLoginName();
				}
			}
		}
		return fromClient(createTrustedSession(login), clientApplication);
	}

	/** The web server in front has already authenticated this user. */
	public SecuritySession loginRemoteUserForWebApp(String remoteUser, ClientApplication clientApplication)
			throws BaseTeamsException {
		return createTrustedSession(remoteUser);
	}

	/** The open sessions of the session's user, oldest first. */
	public List<SessionInfo> retrieveAllActiveSessions(SecuritySession session) throws BaseTeamsException {
		SecuritySession current = activeSession(session);
		List<SessionInfo> infos = new ArrayList<SessionInfo>();
		for (SecuritySession open : sessions.values()) {
			if (open.getUserId().equals(current.getUserId())) {
				SessionInfo info = new SessionInfo();
				info.setSessionId(open.getId());
				info.setUserId(open.getUserId().asString());
				info.setLoginName(open.getLoginName());
				info.setClientIpAddress(open.getClientIpAddress());
				info.setLoginTime(loginTimes.get(open.getId()));
				infos.add(info);
			}
		}
		infos.sort(Comparator.comparingLong(SessionInfo::getSessionId));
		return infos;
	}

	/** The user's login before this session, or null when there was none. */
	public UsersRecentLogin retrieveUsersRecentLoginInfo(SecuritySession session) throws BaseTeamsException {
		SecuritySession current = activeSession(session);
		return current.getPreviousLoginTime() == null ? null
				: new UsersRecentLogin(current.getUserId().asString(), current.getPreviousLoginTime());
	}

	/** Ends all other open sessions of the session's user; the session itself stays open. */
	public void logoutAllActiveSessions(SecuritySession session) throws BaseTeamsException {
		SecuritySession current = activeSession(session);
		for (SecuritySession open : new ArrayList<SecuritySession>(sessions.values())) {
			if (open.getUserId().equals(current.getUserId()) && open.getId() != current.getId()) {
				sessions.remove(open.getId());
				loginTimes.remove(open.getId());
			}
		}
	}

	/** A directory ticket of the session's user for the resource, which must be active in the directory server. */
	public OtdsSession requestTicketForOtdsResource(String targetResource, SecuritySession session)
			throws BaseTeamsException {
		String login = activeSession(session).getLoginName();
		OtdsSession otdsSession = new OtdsSession();
		try {
			otdsSession.setTicket(new Directory().requestTicketForUser(login, targetResource, null, null, null));
		} catch (OtdsException | IOException e) {
			throw new BaseTeamsException("message.error.otds.connection.failed",
					"The directory server gives no ticket for the resource " + targetResource + ": " + e.getMessage());
		}
		return otdsSession;
	}

	/** The directory server of the setting OTDS.GENERAL.OTDS_BASE_URL. */
	private static final class Directory extends OtdsClient {
		Directory() {
			super(Preferences.getPreference("OTDS", "GENERAL", "OTDS_BASE_URL"), null, null);
		}

		/** The user the directory server issued the ticket to; an OtdsException when it does not know the ticket. */
		String ticketUser(String ticket) throws OtdsException, IOException {
			return lines(call("GET", "/tickets/" + encode(ticket), null, null)).get(0);
		}
	}
}
