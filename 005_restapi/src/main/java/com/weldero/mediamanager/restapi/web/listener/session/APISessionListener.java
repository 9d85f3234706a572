/*
 * When an HTTP session is destroyed, this logs off the security session held in its "otmmsession"
 * attribute unless the "sessiontype" attribute marks it as an API session or is blank. It then
 * closes the WebSocket connections tied to that user and session. Logoff failures are logged, not
 * rethrown. The socket cleanup runs whether or not logoff succeeds.
 */
package com.weldero.mediamanager.restapi.web.listener.session;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.weldero.mediamanager.sockets.WebSocketsCommunicationManager;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class APISessionListener implements HttpSessionListener {
	private static Log log = LogFactory.getLog(APISessionListener.class);
	
	public void sessionCreated(HttpSessionEvent e) {
	}

	public void sessionDestroyed(HttpSessionEvent e){
		HttpSession session = e.getSession();
		if (session != null) {
			SecuritySession otmmSession = (SecuritySession) session
					.getAttribute("otmmsession");
			boolean isBrowerSession = false;
			boolean isApiSession = false;
			boolean logoutSessionOnInvalidate = false;
			/*
			 * sessiontype identification to handle session implication if the
			 * session is an API Session or Browser session
			 */
			String sessionType = (String) session
					.getAttribute("sessiontype");
			if (StringUtils.isNotBlank(sessionType)) {
				log.debug("Session type detected:" + sessionType); 
				if ("browser".equalsIgnoreCase(sessionType)) {
					isBrowerSession = true;
				} else if ("api".equalsIgnoreCase(sessionType)) {
					isApiSession = true;
				}
			} else {
				// As a fallback if the session type is not set, treat it as an API session
				isApiSession = true;
			}
			// Worked cases: "browser" (any letter case) gives true, while "api" or a blank type
			// gives false. Any other non-blank value, such as "mobile", leaves both flags false
			// and so also gives true.
			logoutSessionOnInvalidate = (isBrowerSession || !isApiSession);

			/*
			 * Only logoff browser sessions and sessions of unknown type;
			 * API sessions are left logged on
			 */
			if (otmmSession != null && logoutSessionOnInvalidate) {
				try {
					log.debug("Attempting to logoff Session "
							+ otmmSession.getId());
					AuthenticationServices authServices = AuthenticationServices
							.getInstance();
					// Validating first means a session that is no longer valid is only reported,
					// not passed to logout.
					boolean isValid = authServices.validateSession(otmmSession);
					if (isValid) {
						authServices.logout(otmmSession);
					} else {
						log.error("User with session ID : "
								+ otmmSession.getId()
								+ " already logged off");
					}
					log.debug("Successfully logged off Session "
							+ otmmSession.getId());
				} catch (BaseTeamsException e1) {
					log.error("Error logging off: " + otmmSession.getId(), e1);
				} finally {
					// This runs even when validation or logout throws, so each logoff attempt ends
					// with this user's sockets for the session closed. Sessions left logged on
					// skip this cleanup entirely.
					WebSocketsCommunicationManager.getInstance().closeConnectionsForOtmmUserSession(otmmSession.getUserId(), otmmSession.getId());
				}
			}
		}
	}
}
