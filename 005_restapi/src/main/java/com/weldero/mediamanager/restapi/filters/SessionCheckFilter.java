/*
 * Authenticates each JAX-RS request by finding or establishing a security session and storing it
 * in the HTTP session under "otmmsession", then clears per-request session log data on the
 * response side. The request filter tries its sources in a fixed order, and each one runs only
 * while no earlier one succeeded: an existing HTTP session checked against a supplied digest, a
 * "Bearer otmmToken " digest, a generic bearer access token, the otmmauthtoken/token headers,
 * ticket cookies or an OTDSTicket parameter, a remote-user header, and then the configured SSO and
 * session resolvers. If none yields a session, the request is rejected as UNAUTHORIZED. OPTIONS
 * requests are answered with 200 without any check.
 */
package com.weldero.mediamanager.restapi.filters;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.net.HostnameUtils;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.common.utils.LogUtils;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.security.session.services.LocalAuthenticationServices;
import com.eldanex.user.ClientApplication;
import com.weldero.mediamanager.restapi.common.sso.ISSOResolver;
import com.weldero.mediamanager.restapi.common.sso.ISessionResolver;
import com.weldero.mediamanager.restapi.common.sso.WidgetUserNameResolver;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.oauth2.OAuthTokenInfo;
import com.weldero.oauth2.services.OAuthServices;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionCheckFilter implements ContainerRequestFilter, ContainerResponseFilter
{
	private final static Log log = LogFactory.getLog( SessionCheckFilter.class );

	@Context
	private ResourceInfo resourceInfo;

	/**
	 * Source of every header, cookie, parameter and HTTP session the request filter reads; the
	 * JAX-RS runtime injects it for each request.
	 */
	@Context
	private HttpServletRequest httpServletRequest;

	/**
	 * Used only to expire the duplicate ticket cookie and to append SameSite=None for the widget
	 * resolver.
	 */
	@Context
	private HttpServletResponse httpServletResponse;

	@Override
	public void filter(ContainerRequestContext containerRequestContext) throws IOException
	{
		String method = containerRequestContext.getMethod();
		boolean validOtmmSession = false;
		// Host and IP come from the forwarding headers, with the direct connection values passed
		// alongside; they feed only the trace log and the ClientApplication used by the ticket and
		// remote-user logins.
		String clientHost = HostnameUtils.getHostName(httpServletRequest.getHeader("X-Forwarded-Host"),
				httpServletRequest.getRemoteHost());
		String clientIp = HostnameUtils.getIpAddress(httpServletRequest.getHeader("X-Forwarded-For"),
				httpServletRequest.getRemoteAddr());
		log.trace("Api request made from host:" + clientHost + " with ip:" + clientIp);
		ClientApplication clientApplication = new ClientApplication(clientHost, clientIp, null);
		log.debug("method=" + method);

		// Preflight OPTIONS requests need no session and end here with 200.
		if("OPTIONS".equals(method))
			containerRequestContext.abortWith(Response.ok().build());
		else
		{
			SecuritySession otmmSession = null;
			// getSession(false) avoids creating an HTTP session for requests that end up
			// unauthenticated; later branches create one only after a security session has been
			// found.
			HttpSession httpSession = httpServletRequest.getSession(false);
			String authHeader = httpServletRequest.getHeader("Authorization");
			if(null != httpSession)
			{
				log.debug("Http Session found");
				otmmSession = (SecuritySession)httpSession.getAttribute("otmmsession");
				if(null != otmmSession)
				{
					String authToken = null;
					authToken = httpServletRequest.getHeader("otmmauthtoken");
					// An existing session is checked only against an explicitly supplied digest;
					// if neither otmmauthtoken nor an otmm bearer header is present, the final
					// else accepts the session as is.
					if(StringUtils.isNotBlank(authToken))
					{
						if(otmmSession.getMessageDigest().equals(authToken))
							validOtmmSession = true;
						else
						{
							// On a digest mismatch the whole HTTP session is discarded and the
							// local reference is nulled, so a later success creates a fresh
							// session instead of writing into the invalidated one.
							httpSession.removeAttribute("otmmsession");
							httpSession.invalidate();
							httpSession = null;
						}
					}
					else if(StringUtils.isNotBlank(authHeader)
							&& authHeader.startsWith("Bearer otmmToken "))
					{
						// Unlike the header-token branch, a mismatch here removes only the
						// attribute and keeps the HTTP session, and the next block retries the
						// same bearer value as an auth-token lookup.
						final String otmmBearer = authHeader.substring("Bearer otmmToken ".length(),
								authHeader.length());
						if(otmmSession.getMessageDigest().equals(otmmBearer))
							validOtmmSession = true;
						else
							httpSession.removeAttribute("otmmsession");
					}
					else
						validOtmmSession = true;
				}
				else
					log.debug("No Media Manager Session found!");
			}
			// The text after "Bearer otmmToken " is looked up as an auth token; a hit is bound to
			// the HTTP session and marked "api" unless a session type was already recorded.
			if(!validOtmmSession && null != authHeader && authHeader.startsWith("Bearer otmmToken "))
			{
				final String otmmBearer = authHeader.substring("Bearer otmmToken ".length(), authHeader.length());
				if(otmmBearer != null)
				{
					try
					{
						log.debug("Validate the authorization bearer otmm token");
						otmmSession = AuthenticationServices.getInstance().retrieveSecuritySessionByAuthToken(otmmBearer);
						if(null != otmmSession)
						{
							if(httpSession == null)
								httpSession = httpServletRequest.getSession();
							httpSession.setAttribute("otmmsession", otmmSession);
							setHttpAttributeIfNotExists(httpSession, "sessiontype", "api");
							validOtmmSession = true;
						}
						else
							log.debug("No Media Manager Session found!");
					}
					catch(BaseTeamsException ex)
					{
						log.error("Failed to get security session by bearer otmm token", ex);
					}
				}
			}
			// Any other bearer value is validated as an access token, and a local session is
			// created for its user name. A "Bearer otmmToken " header that found no session above
			// also reaches here, with everything after "Bearer " as the token.
			if(!validOtmmSession && StringUtils.isNotBlank(authHeader)
					&& authHeader.startsWith("Bearer "))
			{
				final String oauthToken = authHeader.substring("Bearer ".length(), authHeader.length());
				SecuritySession session = null;
				OAuthTokenInfo authToken = null;
				try
				{
					log.debug("validating the accesstoken passed in the request");
					authToken = OAuthServices.getInstance().validateAccessToken(oauthToken);
					if(authToken != null)
					{
						String userName = authToken.getUserName();
						session = LocalAuthenticationServices.getInstance().createLocalSession(userName);
					}
				}
				catch(Exception e)
				{
					log.error("Error validating the access token from otds" + e);
				}
				if(session != null)
				{
					if(httpSession == null)
						httpSession = httpServletRequest.getSession();
					httpSession.setAttribute("otmmsession", session);
					setHttpAttributeIfNotExists(httpSession, "sessiontype", "api");
					validOtmmSession = true;
				}
				else
					log.debug("No Media Manager Session found!");
			}
			if(!validOtmmSession)
			{
				// otmmauthtoken wins, and the token header is consulted only when otmmauthtoken is
				// blank. Only null is skipped, so an empty header value still goes to the lookup.
				String authToken = httpServletRequest.getHeader("otmmauthtoken");
				if(StringUtils.isBlank(authToken))
					authToken = httpServletRequest.getHeader("token");
				if(null != authToken)
				{
					try
					{
						log.debug("Validate the session digest for sso");
						otmmSession = AuthenticationServices.getInstance().retrieveSecuritySessionByAuthToken(authToken);
						if(null != otmmSession)
						{
							if(httpSession == null)
								httpSession = httpServletRequest.getSession();
							httpSession.setAttribute("otmmsession", otmmSession);
							// Unlike the bearer paths, this path sets no sessiontype attribute.
							validOtmmSession = true;
						}
						else
							log.debug("No Media Manager Session found!");
					}
					catch(BaseTeamsException ex)
					{
						log.error("Failed to get security session by digest", ex);
					}
				}
			}
			// Only header names are logged, never their values; the parameter map is logged
			// through its toString.
			if(log.isDebugEnabled())
			{
				log.debug("****************START OF REQUEST**********************");
				log.debug("Http Path Info : " + httpServletRequest.getPathInfo());
				log.debug("Request Parameter Map :: \n" + httpServletRequest.getParameterMap());
				@SuppressWarnings("rawtypes")
				Enumeration enumeration = httpServletRequest.getHeaderNames();
				if(null != enumeration)
				{
					while(enumeration.hasMoreElements())
					{
						final String headerName = (String)enumeration.nextElement();
						log.debug("Header name :" + headerName);
					}
				}
				log.debug("Http Method is :" + httpServletRequest.getMethod());
				log.debug("Authentication type :" + httpServletRequest.getAuthType());
				log.debug("****************END OF REQUEST**********************");
			}
			if(!validOtmmSession)
			{
				Cookie[] cookies = httpServletRequest.getCookies();
				String otdsParamaterCookie = null;
				String otdscookievalue = null;
				String otmmOTDSNonSsoCookieValue = null;
				String ticket = null;
				String cookieName = null;
				// Ticket handling runs when the request has any cookies or an OTDSTicket
				// parameter.
				if(null != cookies || null != httpServletRequest.getParameter("OTDSTicket"))
				{
					if(null != cookies)
					{
						for(final Cookie cookie : cookies)
						{
							cookieName = cookie.getName();
							if(log.isDebugEnabled())
								log.debug("Cookie name " + cookieName);
							// Names are matched case-sensitively, so "otdsticket" and "OTDSTicket"
							// are different cookies; if a name repeats, the last cookie wins.
							if(cookieName.equals("otdsticket"))
								otdscookievalue = cookie.getValue();
							else if(cookieName.equals("DupOTDSTicket"))
							{
								otdsParamaterCookie = cookie.getValue();
								// The duplicate-ticket cookie is used once: a replacement with
								// max-age 0 on path /otmmapi tells the browser to delete it.
								final Cookie dupOTDScookie = new Cookie("DupOTDSTicket", "");
								dupOTDScookie.setMaxAge(0);
								dupOTDScookie.setPath("/otmmapi");
								dupOTDScookie.setHttpOnly(true);
								dupOTDScookie.setComment("EXPIRING COOKIE at " + System.currentTimeMillis());
								httpServletResponse.addCookie(dupOTDScookie);
							}
							else if(cookieName.equals("OTDSTicket"))
								otmmOTDSNonSsoCookieValue = cookie.getValue();
						}
					}
					// The request parameter is read only when none of the three cookies was
					// present.
					if(otdscookievalue == null && otmmOTDSNonSsoCookieValue == null
							&& otdsParamaterCookie == null)
						ticket = httpServletRequest.getParameter("OTDSTicket");
					boolean browserBasedLogin = false;
					if(otdscookievalue != null || otmmOTDSNonSsoCookieValue != null
							|| otdsParamaterCookie != null || ticket != null)
					{
						String tickeToValidate = null;
						// When several sources are present, the priority is otdsticket, then
						// OTDSTicket, then DupOTDSTicket, then the parameter. The outer condition
						// guarantees that one of them is chosen, so tickeToValidate is non-null
						// below.
						if(otdscookievalue != null)
						{
							log.debug("Validate OTAG based SSO ticket");
							tickeToValidate = otdscookievalue;
						}
						else if(otmmOTDSNonSsoCookieValue != null)
						{
							log.debug("Validate the OTDS Login page ticket");
							tickeToValidate = otmmOTDSNonSsoCookieValue;
						}
						else if(otdsParamaterCookie != null)
						{
							log.debug("Validate the OTDS ticket set as POST parameter to SSO Filter");
							tickeToValidate = otdsParamaterCookie;
							browserBasedLogin = true;
						}
						else if(ticket != null)
						{
							log.debug("Validate the OTDS Login page SSO ticket using Post Parameter");
							tickeToValidate = ticket;
						}
						AuthenticationServices authenticationService = AuthenticationServices.getInstance();
						try
						{
							SecuritySession session = null;
							// A value such as "OtmmDigest:abc" has its prefix stripped, and "abc"
							// is looked up as an existing session's auth token, which also marks
							// the login as browser-based; any other value is exchanged for a
							// session together with the client application.
							if(tickeToValidate.startsWith("OtmmDigest:"))
							{
								browserBasedLogin = true;
								session = authenticationService
										.retrieveSecuritySessionByAuthToken(tickeToValidate.substring("OtmmDigest:".length()));
							}
							else
								session = authenticationService.getSecuritySessionForWebApp(tickeToValidate,
										clientApplication);
							if(null != session)
							{
								if(httpSession == null)
								{
									httpSession = httpServletRequest.getSession();
								}
								httpSession.setAttribute("otmmsession", session);
								// Only browser-based logins record a session type, and only when
								// none is set yet.
								if(browserBasedLogin)
								{
									setHttpAttributeIfNotExists(httpSession, "sessiontype", "browser");
								}
								validOtmmSession = true;
							}
							else
								log.debug("No Media Manager Session found!");
						}
						catch(BaseTeamsException ex)
						{
							log.error("Failed to create Eldanex Session from OTDS Ticket", ex);
						}
					}
				}
			}
			if(!validOtmmSession)
			{
				// getRemoteUser yields null unless remote-user login is enabled, which skips this
				// path.
				String remoteUser = getRemoteUser(httpServletRequest);
				if(null != remoteUser)
				{
					try
					{
						SecuritySession session = AuthenticationServices.getInstance()
								.loginRemoteUserForWebApp(remoteUser, clientApplication);
						log.info("Logged in Remote User: " + remoteUser);
						if(httpSession == null)
							httpSession = httpServletRequest.getSession();
						httpSession.setAttribute("otmmsession", session);
						validOtmmSession = true;
					}
					catch(BaseTeamsException e)
					{
						log.error("Error logging in OTMM user:" + e);
					}
				}
			}
			if(!validOtmmSession)
			{
				// SSO_RESOLVER is a comma-separated list of class names, used as written without
				// trimming. Each class is instantiated through its no-arg constructor on every
				// request and tried in order, and the first non-blank user name gets a local
				// session and ends the loop. A class that cannot be loaded or created, or a failed
				// session creation, is logged and the next entry is tried.
				String strUpdatedSSOResolvers = Preferences.getPreference("RESTAPI", "CONFIG", "SSO_RESOLVER");
				if(null != strUpdatedSSOResolvers && 0 < strUpdatedSSOResolvers.trim().length())
				{
					String ssoResolvers[] = strUpdatedSSOResolvers.split(",");
					if(null != ssoResolvers && 0 < ssoResolvers.length)
					{
						for(String strSSOResolver : ssoResolvers)
						{
							try
							{
								final ISSOResolver ssoResolver = (ISSOResolver)Class.forName(strSSOResolver)
										.newInstance();
								String strUserName = ssoResolver.resolveToUserName(httpServletRequest);
								if(null != strUserName && 0 < strUserName.trim().length())
								{
									SecuritySession session = LocalAuthenticationServices.getInstance()
											.createLocalSession(strUserName);
									log.info("Logged in SSO User: " + strUserName);
									if(httpSession == null)
										httpSession = httpServletRequest.getSession();
									httpSession.setAttribute("otmmsession", session);
									// For the widget resolver, SameSite=None is appended to the
									// Set-Cookie header already on the response, if there is one.
									if(ssoResolver instanceof WidgetUserNameResolver)
									{
										String cookieStr = httpServletResponse.getHeader("Set-Cookie");
										if(cookieStr != null)
											httpServletResponse.setHeader("Set-Cookie",
													cookieStr + ";SameSite=None");
									}
									validOtmmSession = true;
									break;
								}
							}
							catch(ClassNotFoundException | InstantiationException | IllegalAccessException
									| BaseTeamsException e)
							{
								log.error("Error resolving the SSO Resolvers", e);
							}
						}
					}
				}
			}
			if(!validOtmmSession)
			{
				// OTMM_SESSION_RESOLVER lists classes that return a whole security session, and
				// the first non-null session wins. Such sessions get an HTTP-session inactivity
				// timeout from OTMM_REMOTE_SESSION_TIMEOUT, which defaults to 1800 seconds.
				String strUpdatedSessionResolvers = Preferences.getPreference("RESTAPI", "CONFIG",
						"OTMM_SESSION_RESOLVER");
				if(null != strUpdatedSessionResolvers && 0 < strUpdatedSessionResolvers.trim().length())
				{
					String ssoResolvers[] = strUpdatedSessionResolvers.split(",");
					if(null != ssoResolvers && 0 < ssoResolvers.length)
					{
						for(String strSSOResolver : ssoResolvers)
						{
							try
							{
								final ISessionResolver otmmSessionResolver = (ISessionResolver)Class
										.forName(strSSOResolver).newInstance();
								SecuritySession session = otmmSessionResolver.resolveSecuritySession(httpServletRequest);
								if(null != session)
								{
									log.info("Logged in SSO User: " + session.getLoginName() + " Logged in Session is:"
											+ session);
									if(httpSession == null)
										httpSession = httpServletRequest.getSession();
									httpSession.setAttribute("otmmsession", session);
									int remoteSessionTimeout = Preferences.getIntPreference("RESTAPI", "CONFIG","OTMM_REMOTE_SESSION_TIMEOUT", 1800);
									httpSession.setMaxInactiveInterval(remoteSessionTimeout);
									validOtmmSession = true;
									break;
								}
							}
							catch(ClassNotFoundException | InstantiationException | IllegalAccessException e)
							{
								log.error("Error resolving the SSO Resolvers", e);
							}
						}
					}
				}
			}
			// Reaching here means every source failed, so the request is rejected with
			// UNAUTHORIZED status.
			if(!validOtmmSession)
				throw new OTMMRestException(Response.Status.UNAUTHORIZED, "No session exists.",
						"restapi.error.session.not-exists");
			// httpSession is non-null here, because every success path either kept the existing
			// session or created one; the response filter below clears what is set here.
			if(LogUtils.IS_SESSION_LOGGING_ENABLED)
			{
				LogUtils.setSessionLogData((SecuritySession)httpSession.getAttribute("otmmsession"),"WEB");
			}
		}
	}

	/**
	 * An existing value is left alone, so a type recorded by an earlier request, such as
	 * "browser", is not overwritten with "api" when the session is reused.
	 */
	private void setHttpAttributeIfNotExists(HttpSession hSession,String attributeName,Object attributeValue)
	{
		Object value = hSession.getAttribute(attributeName);
		if(null == value)
		{
			hSession.setAttribute(attributeName, attributeValue);
		}
	}

	/**
	 * Returns null unless ALLOW_REMOTE_USER_LOGIN is "Y", compared ignoring case. When enabled,
	 * the user comes from the header named by REMOTE_USER_TOKEN_NAME, or from the container's
	 * getRemoteUser if that preference is blank. A missing or empty value is logged as an error
	 * and returned as is.
	 */
	private String getRemoteUser(HttpServletRequest request)
	{
		String remoteUser = null;
		String isRemoteHeaderEnabled = Preferences.getPreference("SECURITY", "SERVER", "ALLOW_REMOTE_USER_LOGIN");
		if(null != isRemoteHeaderEnabled && "Y".equalsIgnoreCase(isRemoteHeaderEnabled))
		{
			log.trace("getRemoteUser>>");
			String custRemoteHeader = Preferences.getPreference("SECURITY", "SERVER", "REMOTE_USER_TOKEN_NAME");
			if(StringUtils.isNotBlank(custRemoteHeader))
				remoteUser = request.getHeader(custRemoteHeader);
			else
				remoteUser = request.getRemoteUser();
			if(null == remoteUser || "".equalsIgnoreCase(remoteUser))
				log.error("Remote User Token " + custRemoteHeader + "Set in TResource not present in HTTP HEADER");			
			
			log.trace("<<getRemoteUser");
		}
		return remoteUser;
	}

	/**
	 * Response-side counterpart of the setSessionLogData call at the end of the request filter.
	 */
	public void filter(ContainerRequestContext containerRequestContext,
			ContainerResponseContext containerResponseContext) throws IOException
	{
		// clear the session log data once the response is done
		if(LogUtils.IS_SESSION_LOGGING_ENABLED)
			LogUtils.clearSessionLogData("WEB");
	}
}
