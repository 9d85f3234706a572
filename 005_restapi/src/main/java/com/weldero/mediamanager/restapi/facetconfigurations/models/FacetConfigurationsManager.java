/*
 * Fetches facet configurations from the AssetSearchServices singleton for a caller's security
 * session, either as the whole list or one by id. It wraps the results in REST representation
 * objects. Both lookups convert service failures into OTMMRestException: an invalid session
 * becomes 401 Unauthorized, and other BaseTeamsException failures are wrapped through
 * OTMMRestException's own constructor. Apart from a shared logger the class holds no state, so one
 * instance can serve both calls in any order.
 */
package com.weldero.mediamanager.restapi.facetconfigurations.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.facet.FacetConfiguration;
import com.eldanex.search.services.AssetSearchServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.facetconfigurations.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.facetconfigurations.representations.FacetConfigurationCollectionRepresentation;
import com.weldero.mediamanager.restapi.facetconfigurations.representations.FacetConfigurationRepresentation;

import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements retrieval of facet configurations
 *
 */
public class FacetConfigurationsManager {

	private static final Log log = LogFactory.getLog(FacetConfigurationsManager.class);

	public FacetConfigurationsManager() {
	}

	public FacetConfigurationCollectionRepresentation retrieveFacetConfigurations(String retrievalType, SecuritySession securitySession) throws OTMMRestException {
		FacetConfigurationCollectionRepresentation resultRep = null;
		// Only the exact lowercase string "full" asks the service to include criteria; "FULL",
		// "summary" or an empty string all give false, and a null retrievalType throws
		// NullPointerException before the service is called.
		boolean getCriteriaFlag = retrievalType.equals("full");
			try {
				List<FacetConfiguration> facetConfigurationList = AssetSearchServices.getInstance().retrieveFacetConfigurationList(getCriteriaFlag, securitySession);
				resultRep = new FacetConfigurationCollectionRepresentation(facetConfigurationList, false);
				log.info("Retrieved facet configurations");
			} catch (InvalidSecuritySessionException se) {
				throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
			} catch (BaseTeamsException bte) {
				throw new OTMMRestException(bte);
		} 
		return resultRep;
	}

	public FacetConfigurationRepresentation retrieveFacetConfiguration(Long id, SecuritySession securitySession) throws OTMMRestException {
		FacetConfigurationRepresentation resultRep = null;
		try {
			FacetConfiguration facetConfiguration = AssetSearchServices.getInstance().retrieveFacetConfigurationById(new TeamsNumberIdentifier(id), securitySession);
			// A null lookup result becomes 404 with the facet-config id-not-found key and a debug
			// text naming the id, e.g. "Facet Configuration not found with the id 42".
			if(facetConfiguration == null)
				throw new OTMMRestException(Response.Status.NOT_FOUND, "Facet Configuration not found with the id " +  id, MessageKeyCatalog.MESSAGE_ERROR_FACET_CONFIG_ID_NOT_FOUND);
			resultRep = new FacetConfigurationRepresentation(facetConfiguration);
			log.info("Retrieved facet configurations");
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		} 
		return resultRep;
	}
}
