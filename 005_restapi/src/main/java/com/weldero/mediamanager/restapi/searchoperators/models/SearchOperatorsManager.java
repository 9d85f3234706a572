/*
 * Fetches all relational search operators from the asset search service and wraps them for the
 * REST layer, marking each one as usable or not with domained fields and with cascading fields.
 * For a "text" search only operators listed in the Solr set are kept, and both flags come from the
 * Solr-specific sets; any other search type keeps every operator and takes the flags from the
 * database sets. Service errors are rethrown as OTMMRestException, with an invalid session mapped
 * to 401 Unauthorized.
 */
package com.weldero.mediamanager.restapi.searchoperators.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.search.SearchRelationalOperator;
import com.eldanex.search.services.AssetSearchServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.searchoperators.SearchOperatorConstants;
import com.weldero.mediamanager.restapi.searchoperators.representations.SearchOperator;
import com.weldero.mediamanager.restapi.searchoperators.representations.SearchOperatorCollectionRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchOperatorsManager {
    private static final Log log = LogFactory.getLog(SearchOperatorsManager.class);

    /**
     * searchType is dereferenced inside the loop, so a null searchType throws NullPointerException
     * as soon as the service returns at least one operator.
     */
    public SearchOperatorCollectionRepresentation retrieveSearchOperators(String searchType, SecuritySession otmmSession) {
        SearchOperatorCollectionRepresentation resultRep = null;

        try {
            // ask TEAMS SDK to retrieve the operators
            SearchRelationalOperator []operators = AssetSearchServices.getInstance().retrieveSearchRelationalOperators(null, otmmSession);
            List<SearchOperator> convertedOperatorList = new ArrayList<SearchOperator>();
            for (SearchRelationalOperator operator : operators) {
                // Both flags are reset for each operator, so a flag never carries over from the
                // previous one.
                boolean validForDomained = false;
                boolean validForCascading = false;
                // Example: with searchType "text", an operator whose id is not in
                // VALID_SOLR_OPERATORS is skipped entirely, so five operators from the service may
                // yield only three in the result; with any other value no operator is dropped.
                if (searchType.equals("text")) {
                    // is the operator currently applicable for solr search queries?
                    if (!SearchOperatorConstants.VALID_SOLR_OPERATORS.contains(operator.getId())) {
                        continue;
                    }
                    // is this operator valid for domained fields or cascading fields?
                    if (SearchOperatorConstants.VALID_SOLR_OPERATORS_WITH_DOMAINED_FIELDS.contains(operator.getId())) {
                        validForDomained = true;
                    }
                    if (SearchOperatorConstants.VALID_SOLR_OPERATORS_WITH_CASCADING_FIELDS.contains(operator.getId())) {
                        validForCascading = true;
                    }
                } else {
                    // is this operator valid for domained fields or cascading fields?
                    if (SearchOperatorConstants.VALID_DATABASE_OPERATORS_WITH_DOMAINED_FIELDS.contains(operator.getId())) {
                        validForDomained = true;
                    }
                    if (SearchOperatorConstants.VALID_DATABASE_OPERATORS_WITH_CASCADING_FIELDS.contains(operator.getId())) {
                        validForCascading = true;
                    }
                }
                // wrap the returned operator in a SearchOperator object
                SearchOperator convertedOperator = new SearchOperator(operator, validForDomained, validForCascading);
                convertedOperatorList.add(convertedOperator);
            }
            // create a Swagger visible wrapper for the operator list
            resultRep = new SearchOperatorCollectionRepresentation(convertedOperatorList, false);
            log.info("Retrieved search operators");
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
