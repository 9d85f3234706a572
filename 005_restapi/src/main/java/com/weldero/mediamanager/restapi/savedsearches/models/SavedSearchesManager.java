package com.weldero.mediamanager.restapi.savedsearches.models;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.search.SavedSearchCriteria;
import com.eldanex.search.SavedSearchSortCriteria;
import com.eldanex.search.Search;
import com.eldanex.search.SearchCollectionListFilter;
import com.eldanex.search.SearchConfiguration;
import com.eldanex.search.SearchConstants;
import com.eldanex.search.SearchConstants.SaveSearchRetrievalType;
import com.eldanex.search.SearchContainerFilter;
import com.eldanex.search.SearchFulltextCondition;
import com.eldanex.search.SearchSortField;
import com.eldanex.search.colorfilter.SearchColorFilter;
import com.eldanex.search.services.AssetSearchServices;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.weldero.common.SortOrder;
import com.weldero.mediamanager.restapi.common.ConfigOption;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.CandidateFieldListParam;
import com.weldero.mediamanager.restapi.params.FacetRestrictionParam;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;
import com.weldero.mediamanager.restapi.savedsearches.representations.SavedSearchCollectionRepresentation;
import com.weldero.mediamanager.restapi.savedsearches.representations.SavedSearchRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.weldero.mediamanager.restapi.util.SearchUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.Response.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The manager class for the saved searches resource.
 */
public class SavedSearchesManager {

	private static final Log log = LogFactory.getLog(SavedSearchesManager.class);
	
	/**
	 * parseSortParam validates against these enum names. STR_SORT_FIELDS is the lowercase form of
	 * the same list and must be kept in step with it.
	 */
	public static final String[] SORT_FIELDS = { 
		SavedSearchSortCriteria.SavedSearchSortField.NAME.name(), 
		SavedSearchSortCriteria.SavedSearchSortField.CREATE_DATE.name(),
		SavedSearchSortCriteria.SavedSearchSortField.IS_FAVORITE.name() };
	public static final String STR_SORT_FIELDS = "name,create_date,is_favorite"; 
	
	
	/**
	 * Retrieve a list of saved searches (persisted criteria).
	 * 
	 * @param retrievalType The result set returned includes everything saved for a search, or you can retrieve whole collections,
     * such as just the search conditions or salient fields. Possible values:
     * * base - Most elements of the retrieved search will be empty but have IDs so that we know there is something in the
     * element if we need the ID. This is the default value.
     * * full - Everything will be retrieved at all times. This may result in long retrieval times.
     * * sort_conditions - Selects all the sort conditions associated with the retrieved search.
     * @param saveType The type of search to retrieve: "public", "private", or "all".
     * * public - Retrieves only those searches that have been saved with public access, i.e., that everyone has access to.
     * * private - Retrieves only private searches, i.e., those that can be accessed only by the user who saved them.
     * * all - Retrieves public and private searches.
     * @param searchIdList A list of saved search IDs that should be retrieved.
     * @param sortCriteria The sort criteria; if null and an ID list is given, the results keep the order of the ID list
     * @param pageRequest
     * @param securitySession
     * @return SavedSearchesCollectionRepresentation
     * @throws OTMMRestException
     */
    public SavedSearchCollectionRepresentation retrieveSavedSearches(String retrievalType,
            String saveType,
            List<TeamsNumberIdentifier> searchIdList,
            SavedSearchSortCriteria sortCriteria,
            PageRequest pageRequest,
            SecuritySession securitySession) throws OTMMRestException {

        SavedSearchCollectionRepresentation resultRep = null;
		
		// Any value other than "full" or "sort_conditions", including "base" and unknown strings,
		// selects BASE. The match is case-sensitive, so "FULL" also gives BASE. retrievalType must
		// be non-null.
		SearchConstants.SaveSearchRetrievalType ssRetrievalType = SaveSearchRetrievalType.BASE;
		if (retrievalType.equals("full")) {
			ssRetrievalType = SaveSearchRetrievalType.FULL;
		} else if (retrievalType.equals("sort_conditions")) {
			ssRetrievalType = SaveSearchRetrievalType.SORT_CONDITIONS;
		}
		
		try {
			SavedSearchCriteria criteria = null;
			
			// Without an ID list, selection is by saveType. With one, the IDs drive selection and
			// saveType is not passed.
			if (searchIdList == null) {
				criteria = new SavedSearchCriteria(saveType, ssRetrievalType, sortCriteria);
			} else {
				criteria = new SavedSearchCriteria(searchIdList, ssRetrievalType, sortCriteria);
			}

	        List<Search> savedSearchList = AssetSearchServices.getInstance().retrieveSavedSearchesByCriteria(criteria, securitySession);
	        
	        // The service may return null; an empty list keeps the representation and the
	        // reordering step working.
	        if (savedSearchList == null) {
	        	savedSearchList = new ArrayList<Search>();
	        }
	        
	        // If ID list and no sort criteria specified, add the searches to a new list in the same order
	        // as the specified ID list
	        if (searchIdList != null && sortCriteria == null) {
	        	// Reordering happens only when the caller gave IDs and no sort. For example, IDs
	        	// [7, 3, 9] with searches 3 and 7 returned give [7, 3]; 9 is skipped. A repeated
	        	// ID in the request yields the same search twice.
	        	savedSearchList = generateListInIdOrder(savedSearchList, searchIdList);
	        }
	        
	        resultRep = new SavedSearchCollectionRepresentation(savedSearchList, pageRequest);

			log.info("Retrieved saved searches");
		} catch (InvalidSecuritySessionException se) {
			// An invalid session maps to 401; every other service failure goes through the generic
			// exception mapping. The same split is used in every method below.
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		 
		return resultRep;
	}
	
	
    /**
     * Retrieve a saved search (persisted search criteria) by ID.
     *
     * @param id Saved search identifier
     * @param securitySession
     * @return SavedSearchRepresentation
     * @throws OTMMRestException
     */
	public SavedSearchRepresentation retrieveSavedSearch(Long id,
			SecuritySession securitySession) throws OTMMRestException {
		
		SavedSearchRepresentation resultRep = null;
		
		try {
			Search savedSearch = AssetSearchServices.getInstance().retrieveSavedSearch(new TeamsNumberIdentifier(id),
	        		securitySession);

			if (savedSearch == null) {
				// A null result from the service becomes a 404 with the saved-search not-found
				// message key.
				throw new OTMMRestException(Status.NOT_FOUND, "Saved search not found with the id " + id, "restapi.error.savedsearch.id-not-found");
			}
			
			resultRep = new SavedSearchRepresentation(savedSearch);
			
			log.info("Retrieved saved search");
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		
		return resultRep;
	}
	
	
    /**
     * Delete a saved search (persisted search criteria) by ID.
     *
     * @param id Saved search identifier
     * @param securitySession
     * @throws OTMMRestException
     */
	public void deleteSavedSearch(Long id,
			SecuritySession securitySession) throws OTMMRestException {
		
		try {
			AssetSearchServices.getInstance().deleteSavedSearch(new TeamsNumberIdentifier(id),
	        		securitySession);

			log.info("Deleted saved search");
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			// The service reports an unknown ID through this message ID. Only that case becomes
			// 404, and other failures keep the generic mapping.
			if ("message.error.search.id.not.found".equals(bte.getMessageId())) {
				throw new OTMMRestException(Status.NOT_FOUND, "Saved search not found with the id " + id, "restapi.error.savedsearch.id-not-found");	
			} else {
				throw new OTMMRestException(bte);
			}
		}
	}
	

    /**
     * Update certain properties (name, description, public, etc.) of a saved search (persisted search criteria) by ID.
     *
     * The ID is the numeric portion of the saved search identifier.
	 * 
     * @param id
     * @param name
     * @param description
     * @param isPublic
     * @param isFavorite
     * @param userGroupIds A list of user group IDs representing the user groups
     * that are allowed to access this saved search. If this parameter is not specified, no change is made to user group ID
     * association of this saved search.
     * @param securitySession
     * @return
     * @throws OTMMRestException
     */
	public SavedSearchRepresentation updateSavedSearchProperties(Long id,			
			String name,			
			String description,
			Boolean isPublic,
			Boolean isFavorite,
			List<String> userGroupIds,
			SecuritySession securitySession) throws OTMMRestException {

		SavedSearchRepresentation resultRep = null;

		TeamsNumberIdentifier[] ids = new TeamsNumberIdentifier[1];
		ids[0] = new TeamsNumberIdentifier(id);
		
		try {
			// First retrieve the existing saved search by its ID.
			Search[] savedSearches = AssetSearchServices.getInstance().retrieveSavedSearchesByIds(ids, false,
					securitySession);
			
			// Null or empty means not found. Only the first element is used, since exactly one ID
			// was requested.
			if (savedSearches == null || savedSearches.length == 0) {
				throw new OTMMRestException(Status.NOT_FOUND, "Saved search not found with the id " + id, "restapi.error.savedsearch.id-not-found");
			}
			
			// Update the name, description, public, and is favorite properties, if specified
			Search savedSearch = savedSearches[0];
			
			// Null arguments leave the stored value unchanged, so this is a partial update. An
			// empty string is not null, so it is applied.
			if (name != null) {
				savedSearch.setName(name);
			}
			
			if (description != null) {
				savedSearch.setDescription(description);
			}
			
			if (isPublic != null) {
				savedSearch.setPublic(isPublic);
			}
			
			if (isFavorite != null) {
				savedSearch.setFavorite(isFavorite);
			}
			
			// Update the user group IDs only if they have been specified in the request.
			updateSearchWithUserGroups(userGroupIds, savedSearch);
			
			Search updatedSavedSearch = AssetSearchServices.getInstance().updateSavedSearch(savedSearch,
					securitySession);

			resultRep = new SavedSearchRepresentation(updatedSavedSearch);
			
			log.info("Updated saved search properties");
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		
		return resultRep;
	}
	
	
    /**
     * Update all properties of a saved search (persisted search criteria) by ID.
     *
     * @param id
     * @param savedSearch
     * @param securitySession
     * @return
     * @throws OTMMRestException
     */
	public SavedSearchRepresentation replaceSavedSearch(Long id, Search savedSearch,
			SecuritySession securitySession) throws OTMMRestException {
		
		SavedSearchRepresentation resultRep = null;

		// Use the ID specified in the search object, if it matches the ID in the path.
		if (savedSearch.getId() == null) { 
			savedSearch.setId(new TeamsNumberIdentifier(id));
		} else if (!id.equals(savedSearch.getId().asLong())) {
			throw new OTMMRestException(Status.BAD_REQUEST, "id parameter value ("
					+ id + ") does not match id specified in search object ("
					+ savedSearch.getId().asLong() + ")", "restapi.error.invalid-param-value");
		}
		
		try {
			Search updatedSavedSearch = AssetSearchServices.getInstance().updateSavedSearch(savedSearch,
					securitySession);

			resultRep = new SavedSearchRepresentation(updatedSavedSearch);
			
			log.info("Updated saved search");
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			if ("message.error.search.id.not.found".equals(bte.getMessageId())) {
				throw new OTMMRestException(Status.NOT_FOUND, "Saved search not found with the id " + id, "restapi.error.savedsearch.id-not-found");				
			} else {
				throw new OTMMRestException(bte);
			}
		}
		
		return resultRep;
	}
	
	
    /**
     * Create a database saved search (persisted search criteria).
     * 
     * @param name
     * @param description
     * @param isPublic
     * @param isFavorite
     * @param pluginId
     * @param searchConditionListParam
     * @param sortParam
     * @param userGroupIds A list of user group IDs representing the user groups
     * that are allowed to access this saved search.
     * @param securitySession
     * @return SavedSearchRepresentation
     * @throws OTMMRestException
     */
	public SavedSearchRepresentation createDatabaseSavedSearch(String name,
			String description,
			Boolean isPublic,
			Boolean isFavorite,
			String pluginId,
			SearchConditionListParam searchConditionListParam,
			String sortParam,
			List<String> userGroupIds,
			SecuritySession securitySession) throws OTMMRestException {
		
		SavedSearchRepresentation resultRep = null;
		
		Search search = new Search();
		search.setName(name);
		search.setDescription(description);
		search.setPublic(isPublic);
		search.setFavorite(isFavorite);

		// Without a plugin ID, the database search plugin is used.
		if (pluginId == null) {
			search.setPluginId(SearchConstants.DATABASE_SEARCH_PLUGIN_ID);
		} else {
			search.setPluginId(new TeamsIdentifier(pluginId));
		}
		
		// searchConditionListParam must be non-null; it is dereferenced without a check.
		search.setConditionList(searchConditionListParam.getSearchConditionList());
		
		search.setSortFieldList(SearchUtils.retrieveSearchSortFields(sortParam));

		// Set all specified IDs for user groups
		updateSearchWithUserGroups(userGroupIds, search);
		
		try {
			Search savedSearch = AssetSearchServices.getInstance().createSavedSearch(search,
	        		securitySession);

			resultRep = new SavedSearchRepresentation(savedSearch);

			log.info("Created database saved search");
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		
		return resultRep;
	}
	

    /**
     * Creates a list of TeamsNumberIdentifiers from a list of String identifiers, and updates
     * a given Search object with that list.
     * 
	 * @param userGroupIds
	 * @param search
	 */
	private void updateSearchWithUserGroups(List<String> userGroupIds, Search search) {

		// A null or empty list leaves the search's user groups unchanged, so callers cannot clear
		// the groups through this path. Duplicate IDs collapse in the set. OTMMRestException must
		// be unchecked, since this method declares no throws, and the search is only modified
		// after every ID has parsed.
		if (userGroupIds != null && !userGroupIds.isEmpty()) {
			Set<TeamsNumberIdentifier> ugIds = new HashSet<TeamsNumberIdentifier>();
			
			for (String ugId : userGroupIds) {
				try {
					// Long.valueOf accepts a leading sign, so "-5" and "+5" pass here. Any other
					// non-numeric text, such as "12a", produces a 400 response.
					ugIds.add(new TeamsNumberIdentifier(Long.valueOf(ugId)));
				} catch (NumberFormatException e) {
					throw new OTMMRestException(Status.BAD_REQUEST, "user_group_ids parameter contains invalid number:" + ugId, "restapi.error.invalid-param-value");
				}
			}
			
			search.setUserGroupIds(ugIds);
		}
	}


    /**
     * Create or update a text (SOLR) saved search (persisted search criteria).
     * If an ID is given, the existing saved search is updated; otherwise a new one is created.
     * 
     * @param name
     * @param description
     * @param isPublic
     * @param isFavorite
     * @param keywordQuery
     * @param userGroupIds A list of user group IDs representing the user groups
     * that are allowed to access this saved search.
     * @param securitySession
     * @return
     * @throws OTMMRestException
     */
	public SavedSearchRepresentation createOrUpdateTextSavedSearch(String name,
			String id,
			String description,
			Boolean isPublic,
			Boolean isFavorite,
			String keywordQuery,
			Integer scopeId,
			String pluginId,
			SearchConditionListParam searchConditionListParam,
			FacetRestrictionParam facetRestrictionsParam,
			List<String> keywordFilterList,
			Integer keywordFilterScopeId,
			String defaultOp,
			TeamsNumberIdentifier searchConfigId,
			SearchConditionListParam fixedConditionListParam,
			CandidateFieldListParam candidateFieldListParam,
			boolean keywordSearchAllowed,
			TeamsNumberIdentifier facetConfigId,
			SearchCollectionListFilter collectionListFilter,
			SearchColorFilter colorFilter,
			SearchContainerFilter folderFilter,
			String sortParam,
			String mlLanguageCodeParam,
			List<String> userGroupIds,
			SecuritySession securitySession) throws OTMMRestException {
		
		SavedSearchRepresentation resultRep = null;
		boolean isUpdate = false;
		TeamsNumberIdentifier facetConfigIdFromSearchConfiguration = null;
		
		Search search;
		
		// A search configuration supplies the base search. In that case the plugin parameter is
		// ignored, and the fixed conditions, candidate fields and keyword-allowed flag stay as the
		// configuration set them. Its facet configuration is kept only as a fallback for the
		// facet_config parameter.
		if (searchConfigId != null) {
			// If a search configuration ID was specified, retrieve the configuration and 
			// get the embedded search object.
			SearchConfiguration searchConfiguration = SearchUtils.retrieveSearchConfiguration(searchConfigId, securitySession);
			search = searchConfiguration.getSearch();
			if (pluginId != null) {
				log.warn("Both search_config_id and search_plugin_id parameters were specified. The search_plugin_id parameter will be ignored.");
			}
			facetConfigIdFromSearchConfiguration = searchConfiguration.getFacetConfigurationId();
		} else {
			search = new Search();
			if (pluginId == null) {
				search.setPluginId(SearchConstants.SOLR_SEARCH_PLUGIN_ID);
			} else {
				search.setPluginId(new TeamsIdentifier(pluginId));
			}
			if (fixedConditionListParam != null) {
				search.setFixedConditionList(fixedConditionListParam.getSearchConditionList());
			}
			if (candidateFieldListParam != null) {
				search.setCandidateFieldList(candidateFieldListParam.getCandidateFieldList());
			}
			search.setKeywordSearchAllowed(keywordSearchAllowed);
		}
		
		// A non-empty id switches the call from create to update. The id is parsed and
		// range-checked to 1..Long.MAX_VALUE, and an empty string is treated the same as null, so
		// it creates.
		if (id != null && ! id.isEmpty()) {
			search.setId(new TeamsNumberIdentifier(ParamValidationUtils.convertStringParamToLong(id, "id", 1L, Long.MAX_VALUE)));
			isUpdate = true;
		}
		
		// scopeId must be non-null whenever keywordQuery is non-empty. On update, the keyword
		// condition list is replaced, so only this condition and any filters added below remain.
		// On create, the condition is appended to whatever a search configuration already
		// supplied.
		if ((keywordQuery != null) && keywordQuery.length() > 0) {
			SearchFulltextCondition ftCondition = new SearchFulltextCondition(keywordQuery, new TeamsIdentifier(scopeId.toString()));
			if (isUpdate) {
				// When updating, clear out the list of keyword conditions first and add new ones.
				search.setFulltextConditionList(new ArrayList<SearchFulltextCondition>());
				search.addFulltextCondition(ftCondition);
			} else {
				search.addFulltextCondition(ftCondition);
			}
		}

		// Each non-empty filter becomes a filter condition. The first entry in an empty list gets
		// no operator and every later one is joined with "and". For example, query "x" with
		// filters "a" and "b" gives [x, a(and), b(and)], and the same filters without a query on a
		// new search give [a, b(and)]. keywordFilterScopeId must be non-null once any filter is
		// non-empty.
		if ((keywordFilterList != null) && !keywordFilterList.isEmpty()) {
			for (String keywordFilter : keywordFilterList) {
				if (keywordFilter != null && !keywordFilter.isEmpty()) {
					SearchFulltextCondition keywordFilterCondition = new SearchFulltextCondition(keywordFilter, new TeamsIdentifier(
							keywordFilterScopeId.toString()));
					keywordFilterCondition.setFilterCondition(true);
					List<SearchFulltextCondition> fulltextConditionList = search.getFulltextConditionList();
					// The search may carry no list yet, so a fresh one is created here and stored
					// back on the search after each filter is added.
					if (fulltextConditionList == null) {
						fulltextConditionList = new ArrayList<>();
					}
					if (fulltextConditionList.isEmpty()) {
						fulltextConditionList.add(keywordFilterCondition);
					} else {
						keywordFilterCondition.setRelationalOperator("and");
						fulltextConditionList.add(keywordFilterCondition);
					}
					search.setFulltextConditionList(fulltextConditionList);
				}
			}
		}
		
		if (searchConditionListParam != null) {
			search.setConditionList(searchConditionListParam.getSearchConditionList());
		}
		
		if (facetRestrictionsParam != null) {
			search.setFacetFieldRestrictionList(facetRestrictionsParam.getFacetRestrictionList());
		}
		
		// Unlike the guarded setters above, these always overwrite the search, so a null argument
		// replaces any value that came from the search configuration.
		search.setDefaultOperator(defaultOp);
		search.setCollectionListFilter(collectionListFilter);
		search.setColorFilter(colorFilter);
		search.setContainerFilter(folderFilter);

		search.setSortFieldList(SearchUtils.retrieveSearchSortFields(sortParam));

		// The explicit facet configuration wins; otherwise the one from the search configuration
		// is used, which is null when no configuration was given.
		if (facetConfigId != null) {
			search.setFacetConfigId(facetConfigId);
		} else {
			search.setFacetConfigId(facetConfigIdFromSearchConfiguration);
		}
		
		search.setMultilingualLanguageCode(mlLanguageCodeParam);
		
		search.setName(name);
		search.setDescription(description);
		search.setPublic(isPublic);
		search.setFavorite(isFavorite);

		// The creator is set from the session user on every call, including updates.
		search.setCreateUserId(new UserIdentifier(securitySession.getUserId().asString()));

		// Set all specified IDs for user groups
		updateSearchWithUserGroups(userGroupIds, search);
		
		try {
			// isUpdate alone decides between update and create. The log line below is the same for
			// both.
			if (isUpdate) {
				Search savedSearch = AssetSearchServices.getInstance().updateSavedSearch(search,
			        	securitySession);
				resultRep = new SavedSearchRepresentation(savedSearch);
			} else {
				Search savedSearch = AssetSearchServices.getInstance().createSavedSearch(search,
				        	securitySession);
				resultRep = new SavedSearchRepresentation(savedSearch);
			}
	
				log.info("Created text saved search");
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		
		return resultRep;
	}
	
	
    /**
     * Create a new text search from an existing one. The functionality uses the saved search
     * retrieved using id and creates a new saved search with that search.
     * 
     * @param name
     * @param description
     * @param isPublic
     * @param isFavorite
     * @param userGroupIds A list of user group IDs representing the user groups
     * that are allowed to access this saved search.
     * @param securitySession
     * @return
     * @throws OTMMRestException
     */
	public SavedSearchRepresentation duplicateSavedSearch(String name,
			String description,
			Boolean isPublic,
			Boolean isFavorite,
			Long searchId,
			String sortParam,
			TeamsNumberIdentifier facetConfigId,
			List<String> userGroupIds,
			SecuritySession securitySession) throws OTMMRestException {
		
		SavedSearchRepresentation resultRep = null;
		
		Search savedSearch = null;
		
		try {
			savedSearch = AssetSearchServices.getInstance().retrieveSavedSearch(
					new TeamsNumberIdentifier(searchId), securitySession);
			
			if (savedSearch == null) {
				throw new OTMMRestException(Status.NOT_FOUND, "Saved search not found with the id " + searchId, "restapi.error.savedsearch.id-not-found");
			}
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		// The ID is cleared so the create call stores the copy as a new saved search rather than
		// targeting the source.
		savedSearch.setId(null);
		savedSearch.setName(name);
		savedSearch.setDescription(description);

		savedSearch.setPublic(isPublic);
		savedSearch.setFavorite(isFavorite);

		// Without a sort parameter the source's sort fields are kept, but their IDs are cleared so
		// the create call receives them without the source's identifiers.
		if (sortParam != null) {
			savedSearch.setSortFieldList(SearchUtils.retrieveSearchSortFields(sortParam));	
		} else {
			// Set the IDs of each of the copied sort fields to null.
			if (savedSearch.getSortFieldList() != null) {
				for (SearchSortField sortField : savedSearch.getSortFieldList()) {
					sortField.setId(null);
				}
			}
		}
		
		// The facet configuration is replaced only when one is given; otherwise the source's value
		// is copied.
		if (facetConfigId != null) {
			savedSearch.setFacetConfigId(facetConfigId);
		}
		
		SearchContainerFilter folderFilter = savedSearch.getContainerFilter();
		if (folderFilter != null) {
			// The copied folder filter's ID is cleared for the same reason as the sort fields.
			folderFilter.setId(null);
		}
		
		// Set all specified IDs for user groups
		updateSearchWithUserGroups(userGroupIds, savedSearch);
		
		try {
			Search newSavedSearch = AssetSearchServices.getInstance().createSavedSearch(savedSearch,
					securitySession);
			
			resultRep = new SavedSearchRepresentation(newSavedSearch);
			
			log.info("Created saved search from existing saved search");
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		
		return resultRep;
	}
	
	
    /**
     * Sets a thumbnail for a saved search (persisted search criteria) by ID.
     * 
	 * @param id
	 * @param assetId
	 * @param securitySession
	 * @return
	 */
	public SavedSearchRepresentation setSavedSearchThumbnail(TeamsNumberIdentifier id, AssetIdentifier assetId,
			SecuritySession securitySession) {

        SavedSearchRepresentation resultRep = null;
		
		try {
			// The thumbnail is set first and the search is then re-read, so the response reflects
			// the stored state. A search missing at re-read time gives 404.
			AssetSearchServices.getInstance().setSavedSearchThumbnail(id, assetId,
					securitySession);
			
			Search savedSearch = AssetSearchServices.getInstance().retrieveSavedSearch(id,
					securitySession);
			
			if (savedSearch == null) {
				throw new OTMMRestException(Status.NOT_FOUND, "Saved search not found with the id " + id, "restapi.error.savedsearch.id-not-found");
			}
			
			resultRep = new SavedSearchRepresentation(savedSearch);

		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		
		return resultRep;
	}

	
	/**
	 * Parses the saved search sort string and builds a SavedSearchSortCriteria object using the data.
	 * 
	 * @param sortParam must match one of the following: asc_name, desc_name, asc_create_date, desc_create_date,
	 * asc_is_favorite, desc_is_favorite 
	 * @return
	 */
	public static SavedSearchSortCriteria parseSortParam(String sortParam) {

		SavedSearchSortCriteria sortCriteria = null;

		// A null or blank value yields null criteria, which makes retrieveSavedSearches keep the
		// order of the ID list.
		if (sortParam != null && ! sortParam.trim().isEmpty()) {
		
			sortCriteria = new SavedSearchSortCriteria();

			String sortField = null;
			SortOrder sortOrder = SortOrder.ASCENDING;
			
			sortParam = sortParam.trim();
			// Prefix matching is case-sensitive. "ASC_name" is not stripped and then fails
			// validation as a field name.
			if (sortParam.startsWith("asc_")) {  // defaults to no prefix
				sortField = sortParam.substring("asc_".length());
			} else if (sortParam.startsWith("desc_")) {
				sortOrder = SortOrder.DESCENDING;
				sortField = sortParam.substring("desc_".length());
			} else {
				sortField = sortParam;
			}
			
			// Validate and return normalized sort field 
			sortField = ParamValidationUtils.validatedCaseInsensitiveStringParameter("sort", sortField, SORT_FIELDS);
			
			// valueOf needs the exact enum constant name, so the validated value must come back
			// spelled as in SORT_FIELDS. For example, "desc_create_date" gives CREATE_DATE
			// descending, and "name" gives NAME ascending.
			sortCriteria.setSortField(SavedSearchSortCriteria.SavedSearchSortField.valueOf(sortField));
			sortCriteria.setSortOrder(sortOrder);
		}
		
		return sortCriteria;
	}
	
	
	/**
	 * Create a new List of saved searches based on the natural order of the specified ID list.
	 * IDs without a matching saved search are skipped.
	 * 
	 * @param savedSearchList
	 * @param searchIdList
	 * @return
	 */
	private List<Search> generateListInIdOrder(List<Search> savedSearchList, List<TeamsNumberIdentifier> searchIdList) {
		
		// Null entries are skipped. A lookup hits only when the returned search's identifier
		// compares equal to the requested one. If two returned searches share an ID, the later one
		// wins.
		List<Search> newSearchList = new ArrayList<Search>(savedSearchList.size());
		
		Map<TeamsNumberIdentifier, Search> idSearchMap = new HashMap<>();
		
		for (Search savedSearch : savedSearchList) {
			if (savedSearch != null) {
				idSearchMap.put(savedSearch.getId(), savedSearch);
			}
		}
		
		for (TeamsNumberIdentifier searchId : searchIdList) {
			Search search = idSearchMap.get(searchId);
			if (search != null) {
				newSearchList.add(search);
			}
		}
		
		return newSearchList;
	}	
	
	
	public ConfigurationOptionsCollectionRepresentation getSortOptions(SecuritySession otmmSession){
		log.trace(">>getSortOptions()");
		List<ConfigOption> sortOptionList = new ArrayList<ConfigOption>();
		        
		SavedSearchSortCriteria.SavedSearchSortField[] sortFields = SavedSearchSortCriteria.SavedSearchSortField.class.getEnumConstants();
		for(SavedSearchSortCriteria.SavedSearchSortField sortField:sortFields){
			// Option values are the lowercased enum names, for example "create_date", which
			// parseSortParam accepts because its validation ignores case.
			sortOptionList.add(new ConfigOption(sortField.name().toLowerCase(), sortField.getPrompt()));
		}
        
        log.trace("<<getSortOptions()");
        return new ConfigurationOptionsCollectionRepresentation(sortOptionList,false);
	}
}
