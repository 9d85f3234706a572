package com.weldero.mediamanager.restapi.util;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.SearchConfiguration;
import com.eldanex.search.SearchContainerFilter;
import com.eldanex.search.SearchSortField;
import com.eldanex.search.services.AssetSearchServices;
import com.eldanex.search.util.SearchServiceUtil;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.search.SearchResourceConstants;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helpers that load search configurations and turn search request parameters into search objects,
 * reporting bad input as OTMMRestException.
 */
public class SearchUtils {
    private final static Log log = LogFactory.getLog(SearchUtils.class);

    public static SearchConfiguration retrieveSearchConfiguration(TeamsNumberIdentifier searchConfigId,
                                                                  SecuritySession securitySession) throws OTMMRestException
    {
        SearchConfiguration searchConfiguration = null;
        try
        {
            // A null result means no configuration has that id, which gives 404. A configuration
            // without search criteria gives 500.
            searchConfiguration = AssetSearchServices.getInstance().retrieveSearchConfiguration(searchConfigId, securitySession);
            if (searchConfiguration == null)
            {
                throw new OTMMRestException(Response.Status.NOT_FOUND,
                        "Search configuration not found with the id " + searchConfigId,
                        "restapi.error.search.search-config-id-not-found");

            }
            else if (searchConfiguration.getSearch() == null)
            {
                throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR,
                        "Search configuration with id (" + searchConfigId + ") contains no search criteria",
                        "restapi.error.search.search-config-empty");
            }
            else
            {
                return searchConfiguration;
            }
        }
        catch (InvalidSecuritySessionException se)
        {
            // An invalid session maps to 401.
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte)
        {
            throw new OTMMRestException(bte);
        }
    }

    /**
     * parse the sort request string parameter into an List of SearchSortField objects
     * @param sortRequest expected format is field id optionally preceeded by 'asc_' or 'desc_' delimited with commas
     * @throws OTMMRestException
     */
    public static List<SearchSortField> retrieveSearchSortFields(String sortRequest) throws OTMMRestException
    {
        List<SearchSortField> sortFieldList = new ArrayList<SearchSortField>();

        // A null or empty sort request gives an empty list, so no sort fields are set.
        List<String> fieldTokenList = ParamValidationUtils.splitCommaSeperatedParameter(sortRequest);
        for (String fieldToken : fieldTokenList)
        {
            SearchSortField sortField = new SearchSortField();
            // "desc_NAME,AGE" gives NAME descending, then AGE ascending, in request order.
            // Prefixes are case sensitive, so "DESC_NAME" sorts ascending on field id "DESC_NAME".
            if (fieldToken.startsWith("asc_"))
            {
                sortField.setSortOrder("asc");
                fieldToken = fieldToken.substring("asc_".length());
            }
            else if (fieldToken.startsWith("desc_"))
            {
                sortField.setSortOrder("desc");
                fieldToken = fieldToken.substring("desc_".length());
            }
            else
            {
                sortField.setSortOrder("asc");
            }
            // A bare "asc_" or "desc_" leaves no field id and is rejected.
            if (fieldToken.isEmpty())
            {
                throw new OTMMRestException(Response.Status.BAD_REQUEST,
                        "sort parameter has empty field id (" + sortRequest + ")",
                        "restapi.error.invalid-param-value");
            }

            sortField.setMetadataFieldId(new TeamsIdentifier(fieldToken));
            sortFieldList.add(sortField);
        }
        return sortFieldList;
    }


    //-------------------- methods for validating and extracting request parameters--------------------

    /**
     * convert the string request parameter value to an Integer, or return the default scope id if not specified
     * @param paramValue the string value of the request parameter
     * @return an Integer representing the request parameter value, or the default scope id if the parameter wasn't specified
     * @throws OTMMRestException if the request parameter does not have a numeric value in the range 1 to 3
     *
     */
    public static Integer extractScopeIdParameter(String paramValue) throws OTMMRestException
    {
        // An absent parameter keeps the default. A present one must be 1 to 3 inclusive, and a
        // blank value fails as nonnumeric.
        Integer scopeId = SearchResourceConstants.DEFAULT_SCOPE_ID;
        if (paramValue != null)
        {
            scopeId = ParamValidationUtils.convertStringParamToInteger(paramValue,
                    "keyword_scope_id", 1, 3);
        }
        return scopeId;
    }

    /**
     * convert the string request parameter value to a TeamsNumberIdentifier, or return null if not specified
     * @param paramValue the string value of the request parameter
     * @return an TeamsNumberIdentifier representing the request parameter value, or null if the parameter wasn't
     * specified
     * @throws OTMMRestException if the request parameter exists but does not have a valid numerical value
     *
     */
    public static TeamsNumberIdentifier extractFacetConfigIdParameter(String paramValue) throws OTMMRestException
    {
        TeamsNumberIdentifier facetConfigId = null;
        if (paramValue != null)
        {
            // Ids must be at least 1. Zero, negatives, blanks and non-numbers give 400.
            facetConfigId = new TeamsNumberIdentifier(ParamValidationUtils.convertStringParamToLong(paramValue,
                    "facet_config_id", 1L, Long.MAX_VALUE));
        }
        return facetConfigId;
    }

    /**
     * convert the string request parameter value to a TeamsNumberIdentifier, or return null if not specified
     * @param paramValue the string value of the request parameter
     * @return an TeamsNumberIdentifier representing the request parameter value, or null if the parameter wasn't
     * specified
     * @throws OTMMRestException if the request parameter exists but does not have a valid numerical value
     *
     */
    public static TeamsNumberIdentifier extractSearchConfigIdParameter(String paramValue) throws OTMMRestException
    {
        TeamsNumberIdentifier searchConfigId = null;
        if (paramValue != null)
        {
            // Same rules as facet_config_id: at least 1, otherwise 400.
            searchConfigId = new TeamsNumberIdentifier(ParamValidationUtils.convertStringParamToLong(paramValue,
                    "search_config_id", 1L, Long.MAX_VALUE));
        }
        return searchConfigId;
    }

    /**
     * convert the folder request parameters into a SearchContainerFilter object, or
     * return null if not specified.
     *
     * Check for a valid filter type string request parameter value, set to 'all' if not specified
     * @param filterTypeParam the folder filter type
     * @param filterParam the folder filter id or path string
     * @return the SearchContainerFilter object or null if undefined
     * @throws OTMMRestException if the request parameter has a string value that doesn't match one of the valid values (case insensitive)
     */
    public static SearchContainerFilter extractFolderFilterTypeParameter(String filterTypeParam, 
            String filterParam, SecuritySession securitySession) throws OTMMRestException
    {
        String folderFilterType;

        //check for unspecified folder and filter type
        if (StringUtils.isBlank(filterParam))
        {
            // A filter type given without a folder is only logged, and no filter is applied.
            if (StringUtils.isNotBlank(filterTypeParam))
            {
                log.warn("folder_filter_type parameter was specified but no folder_type parameter was specified.");
            }

            // nothing to do here
            return null;
        }

        // check the folder filter type string
        if (StringUtils.isBlank(filterTypeParam))
        {
            // A blank type defaults to "all" without validation.
            folderFilterType = "all";
        }
        else
        {
            // Returns the spelling from VALID_FOLDER_FILTER_TYPES, not the request's casing.
            folderFilterType = ParamValidationUtils.validatedCaseInsensitiveStringParameter(
                    "folder_filter_type",
                    filterTypeParam, 
                    SearchResourceConstants.VALID_FOLDER_FILTER_TYPES);
        }
        
        // resolve the folder id or path into an identifier
        AssetIdentifier assetId = null;
        try 
        {
            // filterParam holds a folder id or path and is trimmed before it is resolved.
            assetId = SearchServiceUtil.getContainerFilterIdentifier(securitySession, filterParam.trim());
        }
        catch (InvalidSecuritySessionException se) 
        {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        }
        return new SearchContainerFilter(assetId, folderFilterType);
    }
}
