/*
 * Turns branding lookups from the shared BrandingServices instance into REST representations: the
 * current user's brandings, every branding, or one branding by id. Each method passes the
 * loadContent flag and the security session straight to the service. It then wraps the returned
 * domain objects in a representation and converts service failures into OTMMRestException. An
 * invalid session becomes 401 Unauthorized in the two list methods, while the single lookup maps
 * every BaseTeamsException the same way.
 */
package com.weldero.mediamanager.restapi.brandings.models;

import com.eldanex.branding.Branding;
import com.eldanex.branding.services.BrandingServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.brandings.representations.BrandingCollectionRepresentation;
import com.weldero.mediamanager.restapi.brandings.representations.BrandingRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.LogFactory;

public class BrandingsManager {

	private static final org.apache.commons.logging.Log log = LogFactory
			.getLog(BrandingsManager.class);

	/**
	 * Lists the brandings the service ties to the session's user; the log line counts the entries
	 * held by the built representation. An invalid session is reported as 401 Unauthorized, and
	 * other service errors are wrapped without an explicit status.
	 */
	public BrandingCollectionRepresentation getUserBrandings(Boolean loadContent, SecuritySession securitySession) throws OTMMRestException {
		
		BrandingCollectionRepresentation brandingCollectionRepresentation = null;
		try {
			List<Branding> brandingsList = BrandingServices.getInstance().retrieveBrandingsInfoForCurrentUser(loadContent, securitySession);
			brandingCollectionRepresentation = new BrandingCollectionRepresentation(brandingsList);
			log.info("Retrieved "+brandingCollectionRepresentation.getBrandingList().size()+" no of brandings " 
					+" for logged-in user "+securitySession.getLoginName());
		} catch (InvalidSecuritySessionException se){
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		return brandingCollectionRepresentation;
	}

	/**
	 * Same flow as getUserBrandings, but the service is asked for every branding in the system,
	 * and the log counts the raw service list rather than the representation.
	 */
	public BrandingCollectionRepresentation getAllBrandings(Boolean loadContent, SecuritySession securitySession) throws OTMMRestException {
		
		BrandingCollectionRepresentation brandingCollectionRepresentation = null;
		try {
			List<Branding> brandingsList  =  BrandingServices.getInstance().retrieveAllBrandingsInfo(loadContent, securitySession);
			brandingCollectionRepresentation = new BrandingCollectionRepresentation(brandingsList);
			log.info("Retrieved "+brandingsList.size()+" no of brandings " 
					+" for logged-in user "+securitySession.getLoginName());
		} catch (InvalidSecuritySessionException se){
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		return brandingCollectionRepresentation;
	}
	
	/**
	 * The string id is wrapped in a TeamsIdentifier before the lookup. There is no separate 401
	 * branch here, so an invalid session goes through the general BaseTeamsException wrapping like
	 * any other service error.
	 */
	public BrandingRepresentation getBrandingById(String brandingId, Boolean loadContent, SecuritySession securitySession) throws OTMMRestException {
		BrandingRepresentation representation = null;
		try {
			Branding branding = BrandingServices.getInstance().retrieveBrandingInfoById(new TeamsIdentifier(brandingId), loadContent, securitySession);
			representation = new BrandingRepresentation(branding);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		return representation;
	}
}
