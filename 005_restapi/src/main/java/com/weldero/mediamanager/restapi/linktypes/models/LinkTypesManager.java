/*
 * Looks up the link types visible to a security session through the shared link type service and
 * wraps them in a collection representation for the REST layer. Service exceptions are turned into
 * REST exceptions.
 */
package com.weldero.mediamanager.restapi.linktypes.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.links.LinkType;
import com.eldanex.links.services.LinkTypeServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.linktypes.representations.LinkTypeCollectionRepresentation;

import java.util.Arrays;

import javax.ws.rs.core.Response;

public class LinkTypesManager {

	
    public LinkTypeCollectionRepresentation getLinkTypes(SecuritySession securitySession) throws OTMMRestException {
	
		LinkTypeCollectionRepresentation linkTypesRep = null;
		
		try {
            LinkType[] linkTypes = null;
            linkTypes = LinkTypeServices.getInstance().retrieveLinkTypes(securitySession);
            
            // If the service yields null, no representation is built and the method returns null
            // rather than an empty collection.
            if (null != linkTypes) {
            	linkTypesRep = new LinkTypeCollectionRepresentation(Arrays.asList(linkTypes), false);
            }
            
    		return linkTypesRep;
    		
        } catch (InvalidSecuritySessionException se) {
        	// An invalid session becomes an HTTP 401 UNAUTHORIZED response that keeps the original
        	// cause.
        	throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
        	// Any other service failure is wrapped with its cause and no explicit status.
        	throw new OTMMRestException(bte);            
        }        
	}
}
