/*
 * After each response, tears down the sessions that requests with a generic bearer access token
 * leave behind. For such requests it logs out the security session stored under "otmmsession",
 * invalidates the HTTP session, expires the JSESSIONID cookie on /otmmapi and sets an
 * OTMMSessionState cookie to DELETED. Requests authenticated any other way keep their sessions.
 */
package com.weldero.mediamanager.restapi.filters;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.io.IOException;

import javax.annotation.Priority;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Provider
@Priority(1000)
public class SessionCleanupFilter implements ContainerResponseFilter
{
	public static final Log log = LogFactory.getLog(SessionCleanupFilter.class);
	@Context
	private ResourceInfo resourceInfo;

	@Context
	private HttpServletRequest httpServletRequest;

	@Context
	private HttpServletResponse httpServletResponse;

	public SessionCleanupFilter()
	{
		super();
	}

	@Override
	public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext)
			throws IOException
	{
		log.trace(">>filter");
		final String authToken = httpServletRequest.getHeader("Authorization");
		SecuritySession session = null;
		// "Bearer otmmToken" is checked without a trailing space, so any header beginning with
		// that text is excluded.
		if (StringUtils.isNotBlank(authToken) && authToken.startsWith("Bearer ")
				&& !authToken.startsWith("Bearer otmmToken"))
		{
			HttpSession httpSession = httpServletRequest.getSession(false);
			if (null != httpSession)
			{
				session = (SecuritySession) httpSession.getAttribute("otmmsession");
				try
				{
					// A logout failure is only logged; the attribute is removed and the HTTP
					// session invalidated regardless.
					AuthenticationServices.getInstance().logout(session);
				}
				catch (BaseTeamsException e)
				{
					log.error("Error deleting the session with Id :" + session.getId());
				}
				httpSession.removeAttribute("otmmsession");
				httpSession.invalidate();
			}
			Cookie[] cookies = httpServletRequest.getCookies();
			if (null != cookies)
			{
				for (Cookie cookie : cookies)
				{
					// The name is matched ignoring case, and only the first match is expired,
					// through a null-valued cookie with max-age 0.
					if (cookie.getName().equalsIgnoreCase("JSESSIONID"))
					{
						cookie = new Cookie("JSESSIONID", null);
						cookie.setMaxAge(0);
						cookie.setPath("/otmmapi");
						httpServletResponse.addCookie(cookie);
						break;
					}
				}
			}
			// Added on every matching response, even when no HTTP session existed; with no max-age
			// set, it lasts for the browser session.
			Cookie cookie = new Cookie("OTMMSessionState", "DELETED");
			cookie.setPath("/otmmapi");
			httpServletResponse.addCookie(cookie);
		}
		log.trace("<<filter");
	}

}
