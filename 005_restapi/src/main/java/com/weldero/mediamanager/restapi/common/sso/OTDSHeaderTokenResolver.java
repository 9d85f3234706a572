/*
 * Turns an SSO ticket carried in a configurable request header into a login name. The header name
 * comes from the RESTAPI/CONFIG preference OTDS_SSO_HEADER_NAME. The ticket is exchanged for a
 * security session tied to the caller's host and IP address, the login name is read from it, and
 * the session is logged out straight away so it does not outlive the call. A missing setting, a
 * missing header or a BaseTeamsException all yield null.
 */
package com.weldero.mediamanager.restapi.common.sso;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.net.HostnameUtils;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.ClientApplication;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OTDSHeaderTokenResolver implements ISSOResolver {
	private static final Log log = LogFactory
			.getLog(OTDSHeaderTokenResolver.class);

	@Override
	public String resolveToUserName(HttpServletRequest httpServletRequest) {
		String otdsHeaderName = Preferences.getPreference("RESTAPI", "CONFIG",
				"OTDS_SSO_HEADER_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
		// With no header name configured, resolution is skipped and the method falls through to
		// return null.
		if (otdsHeaderName != null) {
			String otdsTicket = httpServletRequest.getHeader(otdsHeaderName);

			if (null != otdsTicket) {
				AuthenticationServices authenticationService = AuthenticationServices
						.getInstance();
				try {

					// let the proxy host name take precedence
					String clientHost = HostnameUtils.getHostName(
							httpServletRequest
									.getHeader("X-Forwarded-Host"), //$NON-NLS-1$
							httpServletRequest.getRemoteHost());
					// let the proxy IP address take precedence
					String clientIpAddress = HostnameUtils.getIpAddress(
							httpServletRequest
									.getHeader("X-Forwarded-For"), //$NON-NLS-1$
							httpServletRequest.getRemoteAddr());
					ClientApplication clientApplication = new ClientApplication(
							clientHost, clientIpAddress, null);
					SecuritySession securitySession = authenticationService
							.getSecuritySessionForWebApp(otdsTicket,
									clientApplication);
					String userName = securitySession.getLoginName();
					// The session exists only to learn the name, so it is ended before returning;
					// the name has already been copied out.
					authenticationService.logout(securitySession);
					return userName;
				} catch (BaseTeamsException ex) {
					// The failure is only logged, and control falls through to return null, so
					// callers see an unresolved user instead of an exception.
					log.error(
							"Failed to create Eldanex Session from OTDS Ticket", ex);

				}
			}
		}
		return null;
	}

}
