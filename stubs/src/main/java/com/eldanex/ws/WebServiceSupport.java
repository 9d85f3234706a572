/*
 * Stand-in for the media-management server's web-service layer: what its SOAP web services share.
 * A call acts for the user it names (a login of standin/accounts.properties): the server opens a
 * trusted session for that user and runs the call through its services; a refused call becomes
 * an OTMMFaultException carrying the server error's message id. Managed directories live under a
 * named area of the settings (CONTENT.CONFIG.<name>, e.g. EXPORT_AREA). Not the server's own code.
 */
package com.eldanex.ws;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.config.ConfigurationUtil;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.manageddirectory.services.ManagedDirectoryServices;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.xfire.exception.OTMMFaultException;
import com.eldanex.xfire.fault.FaultDetail;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WebServiceSupport {
	/** Named area of a managed directory created without one. */
	public static final String DEFAULT_NAMED_LOCATION = "EXPORT_AREA";

	private static final Map<String, SecuritySession> SESSIONS = new ConcurrentHashMap<String, SecuritySession>();

	private WebServiceSupport() {
	}

	/** A body of a web-service call. */
	public interface Body<T> {
		T run(SecuritySession session) throws Exception;
	}

	/** Runs the body for the user; any failure comes back as the fault the web services send. */
	public static <T> T call(String userId, Body<T> body) throws OTMMFaultException {
		try {
			return body.run(session(userId));
		} catch (OTMMFaultException e) {
			throw e;
		} catch (BaseTeamsException e) {
			throw fault(e.getMessageId(), e.getMessage(), e);
		} catch (Exception e) {
			throw fault("message.error.unexpected.result", String.valueOf(e.getMessage()), e);
		}
	}

	public static OTMMFaultException fault(String messageId, String message, Throwable cause) {
		StringWriter trace = new StringWriter();
		if (cause != null) {
			cause.printStackTrace(new PrintWriter(trace));
		}
		return new OTMMFaultException(message, new FaultDetail(messageId, trace.toString()));
	}

	/** The user's open session (a trusted one, opened on first use); an unknown user is refused. */
	public static SecuritySession session(String userId) throws BaseTeamsException {
		if (userId == null) {
			throw new BaseTeamsException("message.error.security.invalid.user", "No user given for the web service call.");
		}
		SecuritySession session = SESSIONS.get(userId);
		if (session == null || !AuthenticationServices.getInstance().validateSession(session)) {
			session = AuthenticationServices.getInstance().loginRemoteUserForWebApp(userId, null);
			SESSIONS.put(userId, session);
		}
		return session;
	}

	/** The managed directory of that id (its job id); an unknown id is refused. */
	public static ManagedDirectory directory(String id) throws BaseTeamsException {
		ManagedDirectory directory = id == null ? null : ManagedDirectoryServices.directories().get(id.trim());
		if (directory == null) {
			throw new BaseTeamsException("message.error.manageddirectory.not-found", "No managed directory with id " + id);
		}
		return directory;
	}

	public static ManagedDirectory directory(TeamsIdentifier id) throws BaseTeamsException {
		return directory(id == null ? null : id.asString());
	}

	/** The folder of a named area (CONTENT.CONFIG.<name>), with ${TEAMS_HOME} expanded. */
	public static File namedArea(String name) throws BaseTeamsException {
		String path = Preferences.getPreference("CONTENT", "CONFIG", name == null ? DEFAULT_NAMED_LOCATION : name);
		if (path == null || path.trim().isEmpty()) {
			throw new BaseTeamsException("message.error.named-location.unknown", "No named location " + name);
		}
		return new File(ConfigurationUtil.expandConfigVariables(path.trim()));
	}

	/** The stored asset; an unknown id is refused. */
	public static Asset asset(String id) throws BaseTeamsException {
		return AssetServices.requireAsset(new AssetIdentifier(id == null ? null : id.trim()));
	}

	/** A change of an asset that the user must hold the lock of. */
	public interface Change {
		void apply(SecuritySession session) throws BaseTeamsException;
	}

	/**
	 * Runs the change with the asset locked by the user: a lock the user holds is kept, one the
	 * call takes is released afterwards; a lock of another user refuses the change.
	 */
	public static void withLock(String assetId, SecuritySession session, Change change) throws BaseTeamsException {
		Asset asset = asset(assetId);
		boolean locked = session.getLoginName().equals(asset.getLockedBy());
		if (!locked) {
			AssetServices.getInstance().lockAsset(asset.getAssetId(), session);
		}
		try {
			change.apply(session);
		} finally {
			if (!locked && asset.getLockedBy() != null) {
				AssetServices.getInstance().unlockAsset(asset.getAssetId(), session);
			}
		}
	}
}
