/*
 * Connects REST requests for search configurations to the AssetSearchServices singleton. It turns
 * domain objects into representation objects and failures into OTMMRestException. Both methods
 * follow the same path: call the service with the caller's SecuritySession, wrap the result, log,
 * then return. On failure, an invalid session becomes 401 UNAUTHORIZED and any other
 * BaseTeamsException is wrapped unchanged. The class keeps no state beyond a static logger.
 */
package com.weldero.mediamanager.restapi.searchconfigurations.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.SearchConfiguration;
import com.eldanex.search.services.AssetSearchServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.searchconfigurations.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.searchconfigurations.representations.SearchConfigurationCollectionRepresentation;
import com.weldero.mediamanager.restapi.searchconfigurations.representations.SearchConfigurationRepresentation;

import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchConfigurationsManager {

    private static final Log log = LogFactory.getLog(SearchConfigurationsManager.class);

    public SearchConfigurationCollectionRepresentation retrieveSearchConfigurations(
            String retrievalType,
            SecuritySession securitySession) throws OTMMRestException {

        SearchConfigurationCollectionRepresentation resultRep = null;
        // Only an exact, case-sensitive "full" sets the flag, so "FULL" or an empty string yields
        // false. A null retrievalType throws NullPointerException before the service is reached.
        boolean getCriteriaFlag = retrievalType.equals("full");

        try {
            List<SearchConfiguration> searchConfigurationList = AssetSearchServices.getInstance().retrieveSearchConfigurationList(getCriteriaFlag, securitySession);
            resultRep = new SearchConfigurationCollectionRepresentation(searchConfigurationList, false);

            log.info("Retrieved search configurations");
            
        } catch (InvalidSecuritySessionException se) {
            // This handler comes ahead of the general one so that an invalid session reaches the
            // client as a 401 rather than through the generic wrapping.
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
            
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        return resultRep;
    }

    public SearchConfigurationRepresentation retrieveSearchConfiguration(
            Long id,
            SecuritySession securitySession) throws OTMMRestException {

        SearchConfigurationRepresentation resultRep = null;

        try {
            SearchConfiguration searchConfiguration = AssetSearchServices.getInstance().retrieveSearchConfiguration(new TeamsNumberIdentifier(id), securitySession);
            // The service reports a missing configuration as null rather than as an exception.
            // This turns it into a 404 that carries the requested id and the message key.
            if (searchConfiguration == null) {
                throw new OTMMRestException(
                        Response.Status.NOT_FOUND,
                        "Search Configuration not found with the id " + id,
                        MessageKeyCatalog.MESSAGE_ERROR_SEARCH_CONFIG_ID_NOT_FOUND);
            }

            resultRep = new SearchConfigurationRepresentation(searchConfiguration);

            log.info("Retrieved search configurations");
            
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
            
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        return resultRep;
    }
}
