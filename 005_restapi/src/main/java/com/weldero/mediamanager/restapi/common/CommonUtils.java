package com.weldero.mediamanager.restapi.common;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.websocket.server.HandshakeRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class with common methods to be used by other rest api classes in CS Rest API package
 *
 */
public class CommonUtils 
{
	private static final Log log = LogFactory.getLog(CommonUtils.class);
	/**
	 * This method gets the security session for a user to communicate to OTMM server
	 * @param httpServletRequest The HTTP servlet request
	 * @return the security session object.
	 */
	public static SecuritySession getOTMMSession(HttpServletRequest httpServletRequest){

		log.trace(">>getOTMMSession()");

		SecuritySession otmmSession = null;
		boolean validOtmmSessionFound = false;
		// Passing false means no new HTTP session is created for a request that carries only a
		// token.
		HttpSession httpSession = httpServletRequest.getSession(false);
		if(httpSession!=null)
		{
			otmmSession = (SecuritySession) httpSession.getAttribute("otmmsession");
			if (null != otmmSession)
			{
				validOtmmSessionFound = true; 
			}
		}

		//session not found, try to get session from OTMM Bearer authorization token 
		if(!validOtmmSessionFound)
		{
			// Sources are tried in order: the HTTP session attribute, then this Authorization
			// header, then the otmmauthtoken header. The first one that yields a session wins.
			String authToken = httpServletRequest.getHeader(HttpHeaders.AUTHORIZATION);
			
			// Get rid of the "Bearer otmmToken " after making sure it is the leading substring
			if(authToken != null && authToken.startsWith("Bearer otmmToken "))
			{
				authToken = authToken.substring("Bearer otmmToken ".length());
			}
			else
			{
				authToken = null;
			}
			if(authToken != null)
			{
				try 
				{
					otmmSession = AuthenticationServices.getInstance().retrieveSecuritySessionByAuthToken(authToken);
					if (otmmSession != null)
					{
						validOtmmSessionFound = true;
					}
				} 
				catch (BaseTeamsException e) 
				{
					// A lookup failure is only logged, so the next source still gets a chance. If
					// none succeeds, the request ends in 401 below.
					log.error("Failed to get security session by authorization bearer otmm token", e);
				}
			}
		}
		if(!validOtmmSessionFound) 
		{
			//try to get session from authtoken
			String authToken = httpServletRequest.getHeader("otmmauthtoken");
			if(authToken != null)
			{
				try 
				{
					otmmSession = AuthenticationServices.getInstance().retrieveSecuritySessionByAuthToken(authToken);
					if (otmmSession != null)
					{
						validOtmmSessionFound = true;
					}
				} 
				catch (BaseTeamsException e) 
				{
					log.error("Failed to get security session by authorization token", e);
				}
			}
		}
		if(!validOtmmSessionFound)
		{
			// All sources have been tried. The result is a 401 with the session.not-exists message
			// key.
			throw new OTMMRestException(
					Response.Status.UNAUTHORIZED, "No session exists.", 
					"restapi.error.session.not-exists");
		}
		log.trace("<<getOTMMSession()");
		return otmmSession;
	}
	
	/**
	 * This method gets the security session for a user to communicate to OTMM server
	 * @param handShareRequest The websocket handshake request
	 * @return the security session object.
	 */
	public static SecuritySession getOTMMSession(HandshakeRequest handShareRequest){

		log.trace(">>getOTMMSession()");

		SecuritySession otmmSession = null;
		boolean validOtmmSessionFound = false;
		// For the websocket handshake only the HTTP session and the otmmauthtoken header are
		// checked; the Authorization header is not.
		HttpSession httpSession = (HttpSession)handShareRequest.getHttpSession();
		if(httpSession!=null)
		{
			otmmSession = (SecuritySession) httpSession.getAttribute("otmmsession");
			if (null != otmmSession)
			{
				validOtmmSessionFound = true; 
			}
		}

		if(!validOtmmSessionFound) 
		{
			//try to get session from authtoken
			List<String> authToken = handShareRequest.getHeaders().get("otmmauthtoken");
			if(authToken != null && !authToken.isEmpty())
			{
				try 
				{
					// If the header has several values, only the first one is used.
					otmmSession = AuthenticationServices.getInstance().retrieveSecuritySessionByAuthToken(authToken.get(0));
					if (otmmSession != null)
					{
						validOtmmSessionFound = true;
					}
				} 
				catch (BaseTeamsException e) 
				{
					log.error("Failed to get security session by authorization token", e);
				}
			}
		}
		if(!validOtmmSessionFound)
		{
			throw new OTMMRestException(
					Response.Status.UNAUTHORIZED, "No session exists.", 
					"restapi.error.session.not-exists");
		}
		log.trace("<<getOTMMSession()");
		return otmmSession;
	}
}
