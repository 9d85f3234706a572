/*
 * Rejects state-changing requests that lack the X-Requested-By header. When the HTTP session holds
 * a security session, one of that header's values must also equal the session's id. GET, OPTIONS
 * and HEAD requests pass untouched, as do requests routed to a small set of excluded resource
 * classes.
 */
package com.weldero.mediamanager.restapi.filters;

import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.otds.resources.AuthResource;
import com.weldero.mediamanager.restapi.otds.resources.MembersResource;
import com.weldero.mediamanager.restapi.renditions.resources.RenditionsResource;
import com.weldero.mediamanager.restapi.session.resources.SessionsResource;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Priority;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.server.internal.routing.UriRoutingContext;

/**
 * Registered at the AUTHENTICATION priority, and as a provider it sees requests for every resource
 * method.
 */
@Provider
@Priority(Priorities.AUTHENTICATION)
public class CsrfProtectionFilter implements ContainerRequestFilter {

	private static final Log log = LogFactory.getLog(CsrfProtectionFilter.class);
	@Context
	private HttpServletRequest httpServletRequest;
	
	private static final Set<String> METHODS_TO_IGNORE;
	public static final String HEADER_NAME = "X-Requested-By";
	
	static{
		final HashSet<String> mti = new HashSet<String>();
		mti.add("GET");
		mti.add("OPTIONS");
		mti.add("HEAD");
		METHODS_TO_IGNORE = Collections.unmodifiableSet(mti);
	}
	@Override
	public void filter(ContainerRequestContext rc) throws IOException {
		if( !METHODS_TO_IGNORE.contains(rc.getMethod()) && !isExcludedResource(rc)){
			if(!rc.getHeaders().containsKey(HEADER_NAME)){
				throw new BadRequestException("CSRF attack detected");
			}
			// Passing false looks up an existing session without creating one, so a request with
			// no session only needs the header to be present.
			HttpSession httpSession = httpServletRequest.getSession(false);
			if(httpSession != null){
				log.debug("Http Session found");
				SecuritySession otmmSession =(SecuritySession) httpSession.getAttribute("otmmsession");
				// Each header value is compared whole with String.valueOf of the session id; a
				// single value that holds the id among other text does not match.
				if(otmmSession != null && !rc.getHeaders().get(HEADER_NAME).contains(String.valueOf(otmmSession.getId()))){
					throw new BadRequestException("CSRF attack detected");
				}
			}
		}
		
		
	}

	private boolean isExcludedResource(ContainerRequestContext rc) {
		// The cast relies on Jersey's routing context. isAssignableFrom is true when the matched
		// class is one of the listed classes or a supertype of one, and MembersResource is
		// excluded only when a token header is present.
		Class<?> resourceClass = ((UriRoutingContext)rc.getUriInfo()).getResourceClass();
		return resourceClass.isAssignableFrom(SessionsResource.class) || resourceClass.isAssignableFrom(RenditionsResource.class) || resourceClass.isAssignableFrom(AuthResource.class)
				|| (resourceClass.isAssignableFrom(MembersResource.class) && rc.getHeaders().containsKey("token"));
	}

}
