/*
 * Retrieves the search scopes available to the given session from the asset search service and
 * wraps them in a collection representation, turning an invalid session into a 401
 * OTMMRestException and any other service failure into a plain OTMMRestException.
 */
package com.weldero.mediamanager.restapi.searchscopes.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.search.SearchScope;
import com.eldanex.search.services.AssetSearchServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.searchscopes.representations.SearchScopeCollectionRepresentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchScopesManager {
    private static final Log log = LogFactory.getLog(SearchScopesManager.class);

    /**
     * Returns null rather than an empty collection when the service returns a null array, so
     * callers must check for it.
     */
    public SearchScopeCollectionRepresentation retrieveSearchScopes(SecuritySession securitySession)
            throws OTMMRestException {
        SearchScopeCollectionRepresentation resultRep = null;

        try {
            SearchScope []result = AssetSearchServices.getInstance().retrieveSearchScopes(securitySession);
            if (null != result) {
                // Copying into an ArrayList gives the representation a resizable list instead of
                // the fixed-size view backed by the array.
                List<SearchScope> searchScopeList = new ArrayList<>(Arrays.asList(result));
                resultRep = new SearchScopeCollectionRepresentation(searchScopeList, false);
            }
            // This is logged even when the service returned null and no representation was built.
            log.info("Retrieved search scopes");
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return resultRep;
    }
}
