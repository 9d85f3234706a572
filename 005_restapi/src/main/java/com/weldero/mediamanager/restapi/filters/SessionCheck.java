/*
 * Decides, per resource method, whether SessionCheckFilter is registered, which is how session
 * checking is switched on. By default every method gets the filter. The exceptions are
 * documentation resources, SessionsResource methods that are neither GET nor DELETE, POST methods
 * of RenditionsResource and AuthResource, all of SystemDetailsResource, and one named callback
 * method each in CollaborationsResource and HightailResource.
 */
package com.weldero.mediamanager.restapi.filters;

import com.weldero.mediamanager.restapi.collaboration.resources.CollaborationsResource;
import com.weldero.mediamanager.restapi.common.docs.OTMMOpenApiResource;
import com.weldero.mediamanager.restapi.hightail.resources.HightailResource;
import com.weldero.mediamanager.restapi.otds.resources.AuthResource;
import com.weldero.mediamanager.restapi.renditions.resources.RenditionsResource;
import com.weldero.mediamanager.restapi.session.resources.SessionsResource;
import com.weldero.mediamanager.restapi.systemdetails.resources.SystemDetailsResource;

import java.lang.reflect.Method;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.container.DynamicFeature;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.ext.Provider;

@Provider
public class SessionCheck implements DynamicFeature {

	@Override
	public void configure(ResourceInfo ri, FeatureContext fc) {
		Class resourceClass = ri.getResourceClass();
		boolean applySessionCheck = false;
		// Documentation resources and their subclasses skip every branch and keep the flag false.
		if (!OTMMOpenApiResource.class.isAssignableFrom(resourceClass)) {
			// Check the session on sessions resource requests only for GET and DELETE methods
			if (resourceClass == SessionsResource.class) {
				Method resourceMethod = ri.getResourceMethod();
                // Either annotation sets the flag; methods with neither, such as POST or PUT, stay
                // unchecked.
                final GET getAnnotation = resourceMethod.getAnnotation(GET.class);
                if (getAnnotation != null) {
                	applySessionCheck = true;
                }
                final DELETE delAnnotation = resourceMethod.getAnnotation(DELETE.class);
                if (delAnnotation != null) {
                	applySessionCheck = true;
                }
			} else if (resourceClass == RenditionsResource.class || AuthResource.class == resourceClass) {
				// POST methods of auth and renditions resources are allowed without session check
                Method resourceMethod = ri.getResourceMethod();
                final POST getAnnotation = resourceMethod.getAnnotation(POST.class);
                // Only the presence of the POST annotation is tested, so GET, PUT, DELETE and any
                // other method of these two classes is checked.
                if (getAnnotation == null) {
                	applySessionCheck = true;
                }
			} else if (resourceClass == SystemDetailsResource.class) {
				// For System Detail resource, allow all the request without session check
				applySessionCheck = false;
			} else if (resourceClass == CollaborationsResource.class) {
				// For collaborations resource, allow the callback url without session check
				Method resourceMethod  = ri.getResourceMethod();
            	final String methodName = resourceMethod.getName();
            	// Matched by method name only, so an overload with the same name would also bypass
            	// the check.
            	if (methodName.equals("generateOauthTokens")) {
            		applySessionCheck=false;
            	} else {
            		applySessionCheck=true;
            	}
			} else if (resourceClass == HightailResource.class) {
				// For Hightail resource, allow the callback url without session check
				Method resourceMethod  = ri.getResourceMethod();
            	final String methodName = resourceMethod.getName();
            	if (methodName.equals("oauth2Callback")) {
            		applySessionCheck=false;
            	} else {
            		applySessionCheck=true;
            	}
				
			} else {
				applySessionCheck = true;
			}
		}

		// Registered per method, so the filter only sees requests routed to a method that passed
		// the test above.
		if (applySessionCheck) {
			fc.register(SessionCheckFilter.class);
		}
	}
}
