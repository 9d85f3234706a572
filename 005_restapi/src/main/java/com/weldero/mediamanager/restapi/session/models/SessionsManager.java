/*
 * Wraps the authentication and OAuth services behind REST-facing calls. Each method delegates to a
 * service singleton and converts the result into a representation object. Failures come back as
 * BaseTeamsException and are rethrown as OTMMRestException; login and logout failures are mapped
 * to specific HTTP statuses. The class holds no state of its own, so callers create a new instance
 * for each request. The security session a caller passes in must already exist, except in
 * createSession, which produces one.
 */
package com.weldero.mediamanager.restapi.session.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.exception.ServerLockedException;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.OtdsSession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.ClientApplication;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.oauth2.representations.OAuthTokenRepresentation;
import com.weldero.mediamanager.restapi.session.representations.OtdsSessionRepresentation;
import com.weldero.mediamanager.restapi.session.representations.SessionRepresentation;
import com.weldero.mediamanager.sockets.WebSocketsCommunicationManager;
import com.weldero.oauth2.OAuthCredentials;
import com.weldero.oauth2.OAuthTokens;
import com.weldero.oauth2.services.OAuthServices;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionsManager {

    private static final Log log = LogFactory.getLog(SessionsManager.class);

    /**
     * Retrieve the security Session already created.
     *
     * @return SessionRepresentation.
     * @throws OTMMRestException
     */

    public SessionRepresentation getSession(SecuritySession session) throws OTMMRestException {
        // The keep-alive call has to succeed before a representation is built, so a session that
        // can no longer be refreshed yields an exception rather than a stale representation.
        try {
            AuthenticationServices.getInstance().sessionKeepAlive(session);

            SessionRepresentation sessionRepresentation = new SessionRepresentation(session);
            return sessionRepresentation;
        } catch (BaseTeamsException bte) {
            log.info("Unable to keep the Security Session alive");
            throw new OTMMRestException(bte);
        }
    }

    /**
     * Create the security Session and return the session representation.
     *
     * @param clientApplication
     * @return SessionRepresentation.
     * @throws OTMMRestException
     */

    public SessionRepresentation createSession(String username,String password,ClientApplication clientApplication) throws OTMMRestException {
        SecuritySession securitySession = null;
        try {
            // Records the caller's host and IP through clientApplication as part of the login. The
            // resulting SecuritySession is what the resource layer later stores in the HTTP
            // session.
            securitySession = AuthenticationServices.getInstance().loginFromWebApp(username, password, clientApplication);
            SessionRepresentation sessionRepresentation = new SessionRepresentation(securitySession);
            return sessionRepresentation;
        } catch (ServerLockedException sle) {
            log.error("Server locked - could not create session for " + username);
            throw new OTMMRestException(Response.Status.SERVICE_UNAVAILABLE, sle);
        } catch (BaseTeamsException bte) {
            log.error("Could not create session for " + username);

            // The status is chosen by matching the exception's message id exactly. For example,
            // "message.error.user.account.locked" becomes 403 and
            // "message.error.otds.connection.failed" becomes 503. Invalid credentials map to 401.
            if ("message.error.security.invalid.user".equals(bte.getMessageId())) {
                throw new OTMMRestException(Response.Status.UNAUTHORIZED, bte);
            }
            if ("message.error.user.account.locked".equals(bte.getMessageId())) {
                throw new OTMMRestException(Response.Status.FORBIDDEN, bte);
            }
            if ("message.error.otds.change.after.reset.enabled".equals(bte.getMessageId())) {
                throw new OTMMRestException(Response.Status.FORBIDDEN, bte);
            }
            if ("message.error.security.login.user.disabled".equals(bte.getMessageId())) {
                throw new OTMMRestException(Response.Status.FORBIDDEN, bte);
            }
            if ("message.error.user.password.expired".equals(bte.getMessageId())) {
                throw new OTMMRestException(Response.Status.FORBIDDEN, bte);
            }
            if ("message.login.unknown.error".equals(bte.getMessageId())) {
                throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, bte);
            }
            if ("message.error.otds.connection.failed".equals(bte.getMessageId())) {
                throw new OTMMRestException(Response.Status.SERVICE_UNAVAILABLE, bte);
            }
            // Any message id not listed above falls through to the single-argument constructor,
            // which chooses the status itself.
            throw new OTMMRestException(bte);
        }
    }

    /**
     * Delete the security Session(Logout from the OTMM).
     *
     * @param securitySession
     * @throws OTMMRestException
     */

    public void deleteSession(SecuritySession securitySession) throws OTMMRestException {
        try {
            // Logout runs first. If it throws, the web socket connections below stay open, because
            // control jumps straight to a catch block.
            AuthenticationServices.getInstance().logout(securitySession);

            // Close the socket connections associated with the user session.
            WebSocketsCommunicationManager.getInstance().closeConnectionsForOtmmUserSession(
                    securitySession.getUserId(),
                    securitySession.getId());

        } catch (InvalidSecuritySessionException se) {
            // An already invalid session gets 401. This handler comes ahead of the general
            // BaseTeamsException handler below so that the invalid-session case is not merged into
            // it.
            log.error("Could not delete session");
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            log.error("Could not delete session");
            throw new OTMMRestException(bte);
        }
    }

    /**
     * Retrieve the OTDS ticket for the given resource with corresponding security Session.
     *
     * @return OtdsSessionRepresentation.
     * @throws OTMMRestException
     */

    public OtdsSessionRepresentation requestTicketForOtdsResource(String targetResource, SecuritySession session) throws OTMMRestException {
        try {
            OtdsSession ticket = AuthenticationServices.getInstance()
                    .requestTicketForOtdsResource(targetResource, session);
            // A null ticket from the service counts as a failure, so callers never get a
            // representation wrapping null.
            if (ticket == null) {
                throw new OTMMRestException("Ticket not found", "restapi.error.unknown.error");
            } else {
                return new OtdsSessionRepresentation(ticket);
            }
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
    }

    public OAuthTokenRepresentation generateOAuthTokens(OAuthCredentials oAuthCredentials)
            throws OTMMRestException {
        try {
            // The credentials object carries the grant type and whichever of the username,
            // password or refresh token the caller filled in; the service decides how to use them.
            OAuthTokens tokens = OAuthServices.getInstance().generateOauthTokens(oAuthCredentials);
            OAuthTokenRepresentation representation = new OAuthTokenRepresentation();
            representation.setOauthToken(tokens);
            return representation;

        } catch (BaseTeamsException bte) {
            // Only the client id is logged; the secret and the password stay out of the log.
            log.error("Error obtaining the access tokens for clientId : " + oAuthCredentials.getClientId());
            throw new OTMMRestException(bte);
        }
    }
}
