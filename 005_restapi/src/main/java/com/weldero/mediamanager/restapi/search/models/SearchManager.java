/*
 * Builds asset searches from REST parameters, runs them through the platform's asset search
 * service and wraps the outcome in representation objects. Each of the three public execute
 * methods either assembles or loads a Search object, applies parameter overrides to it, then hands
 * it to runSearch. runSearch pages the hits, loads asset data according to the requested return
 * type and converts platform failures into REST exceptions. Facet configuration is resolved
 * through a chain of explicit id, configured id and an administrator preference, with an optional
 * pass that drops interval facets. Two further public methods serve search suggestions and the
 * list of sortable metadata fields, and since the only field is a static logger, calls can come in
 * any order.
 */
package com.weldero.mediamanager.restapi.search.models;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetConstants;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.asset.services.RetrieveAssetsCriteria;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataModel;
import com.eldanex.metadata.services.MetadataServices;
import com.eldanex.search.Search;
import com.eldanex.search.SearchCollectionListFilter;
import com.eldanex.search.SearchCondition;
import com.eldanex.search.SearchConfiguration;
import com.eldanex.search.SearchConstants;
import com.eldanex.search.SearchContainerFilter;
import com.eldanex.search.SearchFulltextCondition;
import com.eldanex.search.SearchPagedResult;
import com.eldanex.search.SearchSortField;
import com.eldanex.search.SearchSuggestionRequest;
import com.eldanex.search.SearchSuggestionResult;
import com.eldanex.search.colorfilter.SearchColorFilter;
import com.eldanex.search.facet.FacetConfiguration;
import com.eldanex.search.facet.FacetDateIntervalFieldRequest;
import com.eldanex.search.facet.FacetFieldRequest;
import com.eldanex.search.facet.FacetNumericIntervalFieldRequest;
import com.eldanex.search.services.AssetSearchServices;
import com.eldanex.search.util.SearchServiceUtil;
import com.eldanex.security.SecuritySession;
import com.weldero.collection.services.CollectionServices;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.SortOption;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.metadatafields.models.MetadataFieldsManager;
import com.weldero.mediamanager.restapi.params.CandidateFieldListParam;
import com.weldero.mediamanager.restapi.params.FacetRestrictionParam;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;
import com.weldero.mediamanager.restapi.search.representations.SearchResultRepresentation;
import com.weldero.mediamanager.restapi.search.representations.SearchSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.search.representations.SearchSuggestionResultRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.weldero.mediamanager.restapi.util.SearchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps no state beyond the static logger; every method works under the security session it is
 * given. runSearch and retrieveSearchSuggestions throw OTMMRestException without a throws clause,
 * so that exception is unchecked.
 */
public class SearchManager {

   private static final Log log = LogFactory.getLog(SearchManager.class);
   
   /**
    * Builds a keyword search either from a stored search configuration or from scratch, layers the
    * request parameters on top and executes it. When searchConfigId is given, the stored Search is
    * the base, pluginId is only logged as ignored, and fixedConditionListParam,
    * candidateFieldListParam and keywordSearchAllowed are not applied. Otherwise a new Search gets
    * the plugin id (Solr when none is given) and those three values. Default operator, collection,
    * color and folder filters, sort, type counts, filter preferences and language code are always
    * set, so null arguments overwrite whatever the stored configuration held.
    */
   public SearchResultRepresentation executeTextSearch(String keywordQuery,
                                                       Integer scopeId,
                                                       SearchConditionListParam searchConditionListParam,
                                                       String defaultOp,
                                                       TeamsNumberIdentifier searchConfigId,
                                                       SearchConditionListParam fixedConditionListParam,
                                                       CandidateFieldListParam candidateFieldListParam,
                                                       boolean keywordSearchAllowed,
                                                       TeamsNumberIdentifier facetConfigId,
                                                       boolean generateFacets,
                                                       FacetRestrictionParam facetRestrictionParam,
                                                       List<String> keywordFilterList,
                                                       Integer keywordFilterScopeId,
                                                       SearchCollectionListFilter collectionListFilter,
                                                       SearchColorFilter colorFilter,
                                                       SearchContainerFilter folderFilter,
                                                       String sortRequest,
                                                       String pluginId,
                                                       boolean generateTypeCounts,
                                                       boolean applySearchFilters,
                                                       String mlLanguageCodeParam,
                                                       PageRequest pageRequest,
                                                       DataRequest dataRequest,
                                                       String groupBy,
                                                       String returnType,
                                                       boolean returnSearchObject,
                                                       boolean filterIntervalFacets,
                                                       SecuritySession securitySession)
                                                        throws OTMMRestException {
      
      // Holds the configuration's facet id so retrieveFacetConfiguration can fall back to it when
      // facetConfigId is null; it stays null for searches built from scratch.
      TeamsNumberIdentifier facetConfigIdFromSearchConfiguration = null;
      Search search;
      // A stored configuration supplies the whole base Search, including its plugin, and the
      // plugin parameter cannot override it.
      if (searchConfigId != null) {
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
      
      // scopeId must be non-null whenever keywordQuery is non-empty, since its toString builds the
      // fulltext scope identifier.
      if (keywordQuery != null && keywordQuery.length() > 0) {
         SearchFulltextCondition ftCondition = new SearchFulltextCondition(keywordQuery, new TeamsIdentifier(scopeId.toString()));
         search.addFulltextCondition(ftCondition);
      }
      
      // Each non-empty keyword filter becomes a fulltext condition flagged as a filter and is
      // appended after the existing ones; only the first entry of the list has no relational
      // operator. For example, keyword "cat" with filters "red" and "big" gives cat, red (and),
      // big (and); with no keyword the same filters give red, big (and). keywordFilterScopeId must
      // be non-null when any filter is non-empty.
      if (keywordFilterList != null && !keywordFilterList.isEmpty()) {
         for (String keywordFilter : keywordFilterList) {
            if (keywordFilter != null && !keywordFilter.isEmpty()) {
               SearchFulltextCondition keywordFilterCondition = new SearchFulltextCondition(keywordFilter, new TeamsIdentifier(keywordFilterScopeId.toString()));
               keywordFilterCondition.setFilterCondition(true);
               List<SearchFulltextCondition> fulltextConditionList = search.getFulltextConditionList();
               // A fresh list is created when the search has none, and it is stored back on the
               // search so later iterations append to it.
               if (fulltextConditionList == null) {
                  fulltextConditionList = new ArrayList<SearchFulltextCondition>();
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
      
      // The condition list is replaced only when the parameter is given, so a stored
      // configuration's conditions survive a null parameter.
      if (searchConditionListParam != null) {
         search.setConditionList(searchConditionListParam.getSearchConditionList());
      }
      // The default operator is set even when defaultOp is null, replacing any stored value.
      search.setDefaultOperator(defaultOp);
      // Facets are resolved only on request; the explicit facetConfigId wins over the
      // configuration's id, which wins over the default preference.
      if (generateFacets) {
         search.setFacetConfiguration(retrieveFacetConfiguration(facetConfigId, facetConfigIdFromSearchConfiguration, filterIntervalFacets, securitySession));
      }
      if (facetRestrictionParam != null) {
         search.setFacetFieldRestrictionList(facetRestrictionParam.getFacetRestrictionList());
      }

      search.setCollectionListFilter(collectionListFilter);
      search.setColorFilter(colorFilter);
      search.setContainerFilter(folderFilter);
      // The sort list is always replaced here, so a stored configuration's sort does not survive.
      search.setSortFieldList(SearchUtils.retrieveSearchSortFields(sortRequest));
      search.setTypeCountsRequested(generateTypeCounts);
      search.setApplySearchFilterUserPrefs(applySearchFilters);
      search.setMultilingualLanguageCode(mlLanguageCodeParam);
      
      // The group_by value is checked case-insensitively against
      // AssetsManager.validGroupByAttributes, and the validated string is then turned into a
      // GroupingAttribute constant by valueOf.
      if (groupBy != null) {
         groupBy = ParamValidationUtils.validatedCaseInsensitiveStringParameter("group_by", groupBy, AssetsManager.validGroupByAttributes);
         search.setGroupBy(AssetConstants.GroupingAttribute.valueOf(groupBy));
      }
      
      SearchResultRepresentation resultRep = runSearch(search, pageRequest, dataRequest, returnType, securitySession);
      // Filter conditions are stripped only after runSearch, because the same Search object served
      // the query; the object attached to the result then carries only the non-filter conditions.
      if (returnSearchObject) {
         if (search.isApplySearchFilterUserPrefs()) {
            removeSearchFilters(search);
         }
         resultRep.setSearchObject(search);
      }
      
      log.info("Text search result created");
      
      return resultRep;
   }

   
   /**
    * Runs a condition-only search against the database plugin by default, or against pluginId when
    * given. Unlike the text search it adds no fulltext conditions, facets, collection, color or
    * folder filters, or language code, and always sets the sort from sortRequest.
    */
   public SearchResultRepresentation executeDatabaseSearch(SearchConditionListParam searchConditionListParam,
                                                           String sortRequest,
                                                           String pluginId,
                                                           boolean generateTypeCounts,
                                                           boolean applySearchFilters,
                                                           PageRequest pageRequest,
                                                           DataRequest dataRequest,
                                                           String groupBy,
                                                           String returnType,
                                                           boolean returnSearchObject,
                                                           SecuritySession securitySession)
                                                              throws OTMMRestException {
      
      Search search = new Search();
      if (pluginId == null) {
         search.setPluginId(SearchConstants.DATABASE_SEARCH_PLUGIN_ID);
      } else {
         search.setPluginId(new TeamsIdentifier(pluginId));
      }
      
      if (searchConditionListParam != null) {
         search.setConditionList(searchConditionListParam.getSearchConditionList());
      }
      
      search.setSortFieldList(SearchUtils.retrieveSearchSortFields(sortRequest));
      search.setTypeCountsRequested(generateTypeCounts);
      search.setApplySearchFilterUserPrefs(applySearchFilters);
      
      if (groupBy != null) {
         groupBy = ParamValidationUtils.validatedCaseInsensitiveStringParameter("group_by", groupBy, AssetsManager.validGroupByAttributes);
         search.setGroupBy(AssetConstants.GroupingAttribute.valueOf(groupBy));
      }
      
      SearchResultRepresentation resultRep = runSearch(search, pageRequest, dataRequest, returnType, securitySession);
      if (returnSearchObject) {
         if (search.isApplySearchFilterUserPrefs()) {
            removeSearchFilters(search);
         }
         resultRep.setSearchObject(search);
      }
      
      log.info("Database search result created");
      
      return resultRep;
   }
   
   
   /**
    * Loads a saved search by id and reconciles it with the request parameters before running it.
    * mergeFilters decides whether stored facet restrictions and fulltext filter conditions are
    * kept and combined with the new ones or dropped. Each ignore flag clears the matching stored
    * part even when no replacement is supplied. Keyword queries, keyword filters and facets are
    * applied only when pluginSupportsKeywordAndFacets accepts the stored plugin; otherwise a
    * warning is logged and the parameter is skipped.
    */
   public SearchResultRepresentation executeSavedSearch(Long searchId,
                                                        TeamsNumberIdentifier facetConfigId,
                                                        boolean generateFacets,
                                                        FacetRestrictionParam facetRestrictionParam,
                                                        boolean mergeFilters,
                                                        boolean generateTypeCounts,
                                                        boolean applySearchFilters,
                                                        PageRequest pageRequest,
                                                        DataRequest dataRequest,
                                                        String groupBy,
                                                        String returnType,
                                                        boolean returnSearchObject,
                                                        List<String> keywordFilterList,
                                                        Integer keywordFilterScopeId,
                                                        String sortRequest,
                                                        String keywordQuery,
                                                        Integer scopeId,
                                                        boolean ignoreKeywordQuery,
                                                        SearchConditionListParam searchConditionListParam,
                                                        boolean ignoreConditionList,
                                                        SearchCollectionListFilter collectionListFilter,
                                                        boolean ignoreCollectionFilter,
                                                        SearchColorFilter colorFilter,
                                                        boolean ignoreColorFilter,
                                                        SearchContainerFilter folderFilter,
                                                        boolean ignoreFolderFilter,
                                                        String mlLanguageCode,
                                                        boolean filterIntervalFacets,
                                                        SecuritySession securitySession)
                                                           throws OTMMRestException {
      
      Search search;
      
      try {
         // A null result becomes 404, an invalid session becomes 401, and any other platform
         // failure is wrapped as an OTMMRestException.
         search = AssetSearchServices.getInstance().retrieveSavedSearch(new TeamsNumberIdentifier(searchId), securitySession);
         if (search == null) {
            throw new OTMMRestException(Status.NOT_FOUND, "Saved search not found with the id " + searchId, "restapi.error.search.saved-search-id-not-found");
         }
      } catch (InvalidSecuritySessionException se) {
         throw new OTMMRestException(Status.UNAUTHORIZED, se);
      } catch (BaseTeamsException bte) {
         throw new OTMMRestException(bte);
      }
      
      // The saved search's own facet configuration id is the second choice after facetConfigId.
      if (generateFacets) {
         if (pluginSupportsKeywordAndFacets(search.getPluginId())) {
            search.setFacetConfiguration(retrieveFacetConfiguration(facetConfigId, search.getFacetConfigId(), filterIntervalFacets, securitySession));
         } else {
            log.warn("'generate_facets' parameter ignored when executing a saved search using search plugin " + search.getPluginId().asString());
         }
      }
      // With mergeFilters, SearchServiceUtil combines the stored and requested restriction lists,
      // and a conflict there is reported as 400 with the conflicting-restriction message key;
      // without it, the request list replaces the stored one.
      if (facetRestrictionParam != null) {
         if (pluginSupportsKeywordAndFacets(search.getPluginId())) {
            if (mergeFilters) {
               try {
                  search.setFacetFieldRestrictionList(SearchServiceUtil.mergeFacetRestrictionLists(search.getFacetFieldRestrictionList(), facetRestrictionParam.getFacetRestrictionList()));
               } catch (BaseTeamsException bte) {
                  throw new OTMMRestException(Status.BAD_REQUEST, bte.getDebugMessage(), "restapi.error.search.conflicting-restriction-types-for-field");
               }
            } else {
               search.setFacetFieldRestrictionList(facetRestrictionParam.getFacetRestrictionList());
            }
         } else {
            log.warn("'facet_restriction_list' parameter ignored when executing a saved search using search plugin " + search.getPluginId().asString());
         }
      } else {
         // With no restriction parameter, mergeFilters false drops the stored restrictions, while
         // mergeFilters true keeps them untouched.
         if (!mergeFilters) {
            search.setFacetFieldRestrictionList(null);
         }
      }
      
      // These two flags are always overwritten from the request, whatever the saved search held,
      // whereas groupBy is changed only when given.
      search.setTypeCountsRequested(generateTypeCounts);
      search.setApplySearchFilterUserPrefs(applySearchFilters);
      
      if (groupBy != null) {
         groupBy = ParamValidationUtils.validatedCaseInsensitiveStringParameter("group_by", groupBy, AssetsManager.validGroupByAttributes);
         search.setGroupBy(AssetConstants.GroupingAttribute.valueOf(groupBy));
      }
      
      // Without merging, a new or ignored keyword query clears every stored fulltext condition.
      // Otherwise only the stored non-filter conditions are kept, and the first of them loses its
      // operator so it can start the list. Example: stored f1 (filter), k1 (and), k2 (or) with no
      // new keyword gives k1, k2 (or).
      if (!mergeFilters) {
         if (ignoreKeywordQuery || (keywordQuery != null && keywordQuery.length() > 0)) {
            // remove any fulltext conditions from the saved search object
            search.setFulltextConditionList(new ArrayList<SearchFulltextCondition>());
         } else {
            // remove any filter fulltext conditions from the saved search object
            List<SearchFulltextCondition> existingFulltextConditionList = search.getFulltextConditionList();
            if (existingFulltextConditionList != null) {
               List<SearchFulltextCondition> newFulltextConditionList = new ArrayList<SearchFulltextCondition>();
               boolean haveFirstCondition = false;
               for (SearchFulltextCondition fulltextCondition : existingFulltextConditionList) {
                  if (!fulltextCondition.isFilterCondition()) {
                     if (!haveFirstCondition) {
                        fulltextCondition.setRelationalOperator(null);
                     }
                     newFulltextConditionList.add(fulltextCondition);
                     haveFirstCondition = true;
                  }
               }
               search.setFulltextConditionList(newFulltextConditionList);
            }
         }
      } else {
         // With merging, a new or ignored keyword query keeps only the stored filter conditions,
         // again clearing the first one's operator. With no new keyword and no ignore flag, the
         // stored fulltext list is left as it is. The operator changes are made on the stored
         // condition objects themselves.
         if (ignoreKeywordQuery || (keywordQuery != null && keywordQuery.length() > 0)) {
            // remove any fulltext conditions except filters from the saved search object
            List<SearchFulltextCondition> existingFulltextConditionList = search.getFulltextConditionList();
            if (existingFulltextConditionList != null) {
               List<SearchFulltextCondition> newFulltextConditionList = new ArrayList<SearchFulltextCondition>();
               boolean haveFirstCondition = false;
               for (SearchFulltextCondition fulltextCondition : existingFulltextConditionList) {
                  if (fulltextCondition.isFilterCondition()) {
                     if (!haveFirstCondition) {
                        fulltextCondition.setRelationalOperator(null);
                     }
                     newFulltextConditionList.add(fulltextCondition);
                     haveFirstCondition = true;
                  }
               }
               search.setFulltextConditionList(newFulltextConditionList);
            }
         }
      }
      
      // The new keyword becomes the first condition, and the stored filter conditions follow it,
      // the first of them set to "and" and the rest keeping their operators. Earlier steps have
      // already removed stored non-filter conditions whenever a keyword is present. Example with
      // merging: stored k1, f1 (filter), f2 (filter, and) plus keyword "dog" become f1, f2 (and),
      // then dog, f1 (and), f2 (and); without merging only dog remains.
      if (keywordQuery != null && keywordQuery.length() > 0) {
         if (pluginSupportsKeywordAndFacets(search.getPluginId())) {
            List<SearchFulltextCondition> newFulltextConditionList = new ArrayList<SearchFulltextCondition>();
            // scopeId must be non-null here, because its toString builds the scope identifier, as
            // in executeTextSearch.
            SearchFulltextCondition ftCondition = new SearchFulltextCondition(keywordQuery, new TeamsIdentifier(scopeId.toString()));
            newFulltextConditionList.add(ftCondition);
            List<SearchFulltextCondition> existingFulltextConditionList = search.getFulltextConditionList();
            if (existingFulltextConditionList != null) {
               boolean haveFirstCondition = false;
               for (SearchFulltextCondition fulltextCondition : existingFulltextConditionList) {
                  if (fulltextCondition.isFilterCondition()) {
                     if (!haveFirstCondition) {
                        fulltextCondition.setRelationalOperator("and");
                     }
                     newFulltextConditionList.add(fulltextCondition);
                     haveFirstCondition = true;
                  }
               }
            }
            search.setFulltextConditionList(newFulltextConditionList);
         } else {
            log.warn("'keyword_query' parameter ignored when executing a saved search using search plugin " + search.getPluginId().asString());
         }
      }

      // Keyword filters are appended exactly as in executeTextSearch, but only for plugins that
      // accept keywords; each skipped filter logs its own warning.
      if (keywordFilterList != null && !keywordFilterList.isEmpty()) {
         for (String keywordFilter : keywordFilterList) {
            if (keywordFilter != null && !keywordFilter.isEmpty()) {
               if (pluginSupportsKeywordAndFacets(search.getPluginId())) {
                  SearchFulltextCondition keywordFilterCondition = new SearchFulltextCondition(keywordFilter, new TeamsIdentifier(keywordFilterScopeId.toString()));
                  keywordFilterCondition.setFilterCondition(true);
                  List<SearchFulltextCondition> fulltextConditionList = search.getFulltextConditionList();
                  if (fulltextConditionList == null) {
                     fulltextConditionList = new ArrayList<SearchFulltextCondition>();
                  }
                  if (fulltextConditionList.isEmpty()) {
                     fulltextConditionList.add(keywordFilterCondition);
                  } else {
                     keywordFilterCondition.setRelationalOperator("and");
                     fulltextConditionList.add(keywordFilterCondition);
                  }
                  search.setFulltextConditionList(fulltextConditionList);
               } else {
                  log.warn("'keyword_filter' parameter ignored when executing a saved search using search plugin " + search.getPluginId().asString());
               }
            }
         }
      }

      // The sort is replaced only when sortRequest is given. The ids of the resulting sort fields
      // are then joined with commas, so fields A and B give "A,B", and passed to
      // MetadataFieldsManager.getMetadataFields.
      if (sortRequest != null) {
         search.setSortFieldList(SearchUtils.retrieveSearchSortFields(sortRequest));
         StringBuffer ids = new StringBuffer();
         for(SearchSortField sortField : search.getSortFieldList()){
           if (ids.length() > 0) {
              ids.append(',');
           }
           ids.append(sortField.getMetadataFieldId().asString());
           
         }
         MetadataFieldsManager buffer = new MetadataFieldsManager();
         buffer.getMetadataFields(ids.toString(), securitySession);
      }
      
      // Either flag clears the stored conditions, and a supplied list then takes their place, so
      // the ignore flag with no list leaves the search without conditions.
      if (ignoreConditionList || searchConditionListParam != null) {
         // remove any search conditions from the saved search object
         search.setConditionList(new ArrayList<SearchCondition>());
         if (searchConditionListParam != null) {
            search.setConditionList(searchConditionListParam.getSearchConditionList());
         }
      }

      // Setting the list filter also clears the single collection filter, which runSearch would
      // otherwise check first; with the ignore flag and a null argument, both are removed.
      if (ignoreCollectionFilter || collectionListFilter != null) {
         // override any collection filters in the saved search object
         search.setCollectionListFilter(collectionListFilter);
         search.setCollectionFilter(null);
      }
      // Color and folder filters follow the same override rule: the ignore flag or a non-null
      // argument replaces the stored value, and a null argument under the ignore flag removes it.
      if (ignoreColorFilter || colorFilter != null) {
         // override any color filters in the saved search object
         search.setColorFilter(colorFilter);
      }
      if (ignoreFolderFilter || folderFilter != null) {
         // override any folder filters in the saved search object
         search.setContainerFilter(folderFilter);
      }
      
      // Unlike executeTextSearch, a null language code keeps the saved search's value.
      if (mlLanguageCode != null) {
         search.setMultilingualLanguageCode(mlLanguageCode);
      }

      SearchResultRepresentation resultRep = runSearch(search, pageRequest, dataRequest, returnType, securitySession);
      if (returnSearchObject) {
         if (search.isApplySearchFilterUserPrefs()) {
            removeSearchFilters(search);
         }
         resultRep.setSearchObject(search);
      }
      
      log.info("Saved search result created");
      
      return resultRep;
   }

   
   /**
    * Executes the prepared search and shapes the result by returnType. "count" asks only for the
    * expected hit count and returns no assets or ids, and "ids" returns the paged hit ids without
    * loading assets. Any other value, null included, loads the assets, and "objects" additionally
    * drops the id list. Invalid sessions map to 401 and other platform failures to
    * OTMMRestException.
    */
   private SearchResultRepresentation runSearch(Search search,
                                                PageRequest pageRequest,
                                                DataRequest dataRequest,
                                                String returnType,
                                                SecuritySession securitySession) {
      
      SearchResultRepresentation resultRep = null;
      
      Long offset, pageSize;
      // The page window comes from pageRequest's offset and limit; pageRequest must be non-null
      // even for "count", where these values go unused.
      offset = new Long(pageRequest.getOffset());
      pageSize = new Long(pageRequest.getLimit());
      
      try {
         SearchPagedResult result = null;
         List<Asset> assetList = null;
         
         // Comparing with "count".equals lets a null returnType fall through to the full asset
         // load.
         if ("count".equals(returnType)) {
            Integer count = AssetSearchServices.getInstance().retrieveAssetSearchExpectedHitCount(search, securitySession);
            result = new SearchPagedResult();
            result.setTotalHitCount(count);
         } else {
            result = AssetSearchServices.getInstance().runPagedAssetSearch(search, offset, pageSize, securitySession);
            if (!"ids".equals(returnType)) {
               // Asset data is loaded only for a non-empty page, and dataRequest must be non-null
               // there. A single collection filter takes precedence over a non-empty collection
               // list, and both go through CollectionServices; without either, AssetServices loads
               // the assets by id.
               if (result.getHitCount() > 0) {
                  if (search.getCollectionFilter() != null) {
                     assetList = CollectionServices.getInstance().getCollectionAssetsById(search.getCollectionFilter().getCollectionId(), result.getAssetIdList(), dataRequest.getDataLoadRequest(), securitySession);
                  } else if (search.getCollectionListFilter() != null && search.getCollectionListFilter().getCollectionIdList() != null && !search.getCollectionListFilter().getCollectionIdList().isEmpty()) {
                     assetList = CollectionServices.getInstance().getCollectionListAssetsById(search.getCollectionListFilter().getCollectionIdList(), result.getAssetIdList(), dataRequest.getDataLoadRequest(), securitySession);
                  } else {
                     // The hit ids are copied into an array sized to the list, as
                     // RetrieveAssetsCriteria takes an array.
                     AssetIdentifier[] assetIdArray = new AssetIdentifier[result.getAssetIdList().size()];
                     RetrieveAssetsCriteria criteria = new RetrieveAssetsCriteria(result.getAssetIdList().toArray(assetIdArray));
                     AssetDataLoadRequest loadRequest = dataRequest.getDataLoadRequest();
                     Asset[] assets = AssetServices.getInstance().retrieveAssets(criteria, loadRequest, securitySession);
                     if (null != assets) {
                        assetList = Arrays.asList(assets);
                     }
                  }
               }
               // An empty page, or a null array from AssetServices, yields an empty asset list
               // rather than null for every return type except "count" and "ids".
               if (assetList == null) {
                  assetList = new ArrayList<Asset>();
               }
               if ("objects".equals(returnType)) {
                  // For "objects" the ids are dropped only after the assets have been loaded from
                  // them.
                  result.setAssetIdList(null);
               }
            }
         }
         
         // The representation also receives pageRequest's reverse-output flag.
         resultRep = new SearchResultRepresentation(result, assetList, pageRequest.getReverseOutput());
         return resultRep;
         
      } catch (InvalidSecuritySessionException se) {
         throw new OTMMRestException(Status.UNAUTHORIZED, se);
      } catch (BaseTeamsException bte) {
         throw new OTMMRestException(bte);
      }
   }
   
   
   /**
    * retrieve the appropriate facet configuration:
    *   - if a parameter is specified, that is used
    *   - if an id is specified in the asset search object, that is used
    *   - the default facet configuration, set via an administrator preference, is used
    * @param filterIntervalFacets - boolean value that determines whether interval facets should be filtered out
    */
   private FacetConfiguration retrieveFacetConfiguration(TeamsNumberIdentifier parameterFacetConfigId, TeamsNumberIdentifier configuredFacetConfigId, boolean filterIntervalFacets, SecuritySession securitySession) throws OTMMRestException {
      
      // Resolves the configuration through the three-step lookup first, then optionally removes
      // date and numeric interval facet requests from the returned object itself.
      FacetConfiguration facetConfiguration = retrieveFacetConfiguration(parameterFacetConfigId, configuredFacetConfigId, securitySession);
      
      if (facetConfiguration != null) {
         if (filterIntervalFacets) {
            List<FacetFieldRequest> oldFieldRequestList = facetConfiguration.getFacetFieldRequestList();
            if (oldFieldRequestList != null) {
               List<FacetFieldRequest> newFieldRequestList = new ArrayList<FacetFieldRequest>();
               for (FacetFieldRequest field : oldFieldRequestList) {
                  if (field instanceof FacetDateIntervalFieldRequest || field instanceof FacetNumericIntervalFieldRequest) {
                     log.debug("Filtering out facet field request for " + field.getFieldId().asString());
                  } else {
                     newFieldRequestList.add(field);
                  }
               }
               // A configuration left with no field requests is replaced by null. For example, a
               // date interval, a numeric interval and a plain field request keep just the plain
               // field, while only the two interval requests yield null.
               if (newFieldRequestList.isEmpty()) {
                  facetConfiguration = null;
               } else {
                  facetConfiguration.setFacetFieldRequestList(newFieldRequestList);
               }
            }
         }
      }
      
      return facetConfiguration;
   }

   
   /**
    * retrieve the appropriate facet configuration:
    *   - if a parameter is specified, that is used
    *   - if an id is specified in the asset search object, that is used
    *   - the default facet configuration, set via an administrator preference, is used
    */   
   private FacetConfiguration retrieveFacetConfiguration(TeamsNumberIdentifier parameterFacetConfigId, TeamsNumberIdentifier configuredFacetConfigId, SecuritySession securitySession) throws OTMMRestException {
      
      FacetConfiguration facetConfiguration = null;
      
      // An explicit id must resolve, so a missing configuration is reported as 404 rather than
      // falling back.
      if (parameterFacetConfigId != null) {
         try {
            facetConfiguration = AssetSearchServices.getInstance().retrieveFacetConfigurationById(parameterFacetConfigId, securitySession);
            if (facetConfiguration == null) {
               throw new OTMMRestException(Status.NOT_FOUND, "Facet configuration not found with the id " + parameterFacetConfigId, "restapi.error.search.facet-config-id-not-found");
            } else {
               return facetConfiguration;
            }
         } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
         } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
         }
      }
      
      // A configured id that resolves to nothing falls through to the default without an error.
      if (configuredFacetConfigId != null) {
         try {
            facetConfiguration = AssetSearchServices.getInstance().retrieveFacetConfigurationById(configuredFacetConfigId, securitySession);
            if (facetConfiguration != null) {
               return facetConfiguration;
            }
         } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
         } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
         }
      }
      
      try {
         // The default is looked up by the name held in this preference; when the preference is
         // unset, facetConfiguration is still null here, so null is returned after the warning.
         String defaultFacetConfig = Preferences.getPreference("UX", "GENERAL", "DEFAULT_FACET_CONFIGURATON_NAME");
         if (defaultFacetConfig != null) {
            facetConfiguration = AssetSearchServices.getInstance().retrieveFacetConfigurationByName(defaultFacetConfig, securitySession);
         } else {
            log.warn("Unable to retrieve default facet configuration");
         }
         return facetConfiguration;
      } catch (InvalidSecuritySessionException se) {
         throw new OTMMRestException(Status.UNAUTHORIZED, se);
      } catch (BaseTeamsException bte) {
         throw new OTMMRestException(bte);
      }
   }
   
   
   /**
    * Builds a suggestion request for input against indexId, with null as the third constructor
    * argument, and passes maxSuggestions to the search service. The plugin defaults to Solr as in
    * executeTextSearch. Errors map to 401 for invalid sessions and to OTMMRestException otherwise.
    */
   public SearchSuggestionResultRepresentation retrieveSearchSuggestions(String input,
                                                                         String indexId,
                                                                         String pluginId,
                                                                         Integer maxSuggestions,
                                                                         SecuritySession securitySession) {

      SearchSuggestionResultRepresentation resultRep = null;
      
      SearchSuggestionRequest suggestionRequest = new SearchSuggestionRequest(input, indexId, null);
      if (pluginId == null) {
         suggestionRequest.setPluginId(SearchConstants.SOLR_SEARCH_PLUGIN_ID);
      } else {
         suggestionRequest.setPluginId(new TeamsIdentifier(pluginId));
      }
      
      try {
         SearchSuggestionResult searchSuggestionResult = AssetSearchServices.getInstance().retrieveSearchSuggestions(suggestionRequest, maxSuggestions, securitySession);
         resultRep = new SearchSuggestionResultRepresentation(searchSuggestionResult);
         
         log.debug("Retrieved search suggestions");
         
         return resultRep;
         
      } catch (InvalidSecuritySessionException se) {
         throw new OTMMRestException(Status.UNAUTHORIZED, se);
      } catch (BaseTeamsException bte) {
         throw new OTMMRestException(bte);
      }
   }
   
   
   /**
    * Returns false for the database, legacy, checked-out and subscribed plugins and true for every
    * other id, including the Solr plugin and any custom plugin id.
    */
   private boolean pluginSupportsKeywordAndFacets(TeamsIdentifier pluginId) {
      boolean supported;
      if (SearchConstants.DATABASE_SEARCH_PLUGIN_ID.equalsId(pluginId) || 
          SearchConstants.LEGACY_SEARCH_PLUGIN_ID.equalsId(pluginId) || 
          SearchConstants.CHECKED_OUT_SEARCH_PLUGIN_ID.equalsId(pluginId) ||
          SearchConstants.SUBSCRIBED_SEARCH_PLUGIN_ID.equalsId(pluginId)) {
         supported = false;
      } else {
         supported = true;
      }
      
      return supported;
   }
   
   
   /**
    * Rebuilds the condition list without conditions flagged as filters; a null or empty list
    * becomes an empty list, so the search never holds a null condition list after this call.
    */
   private void removeSearchFilters(Search search) {
      List<SearchCondition> filteredConditionList = new ArrayList<SearchCondition>();
      List<SearchCondition> conditionList = search.getConditionList();
      if (conditionList != null && !conditionList.isEmpty()) {
         for (SearchCondition condition : conditionList) {
            if (!condition.isFilterCondition()) {
               filteredConditionList.add(condition);
            }
         }
      }
      search.setConditionList(filteredConditionList);
   }
   
   
   /**
    * Lists every enabled, sortable metadata field across all models as a sort option, ordered by
    * prompt. When the service returns no models, the representation is returned without a sort
    * option list.
    */
   public SearchSortOptionCollectionRepresentation retrieveSearchSortOptions(SecuritySession securitySession) {

      SearchSortOptionCollectionRepresentation resultRep = new SearchSortOptionCollectionRepresentation();
      
      try {
         // retrieve all models
         MetadataModel[] models = MetadataServices.getInstance().retrieveAllModels(securitySession);
         if (models != null) {
            // create a map of id->name for all metadata fields with sortable set to true
            Map<TeamsIdentifier, String> fieldIdToNameMap = new HashMap<TeamsIdentifier, String>();
            for (MetadataModel model : models) {
               MetadataField[] fields = model.getAllMetadataFields();
               if (fields != null) {
                  for (MetadataField field : fields) {
                     if (field.isEnabled() && field.isSortable()) {
                        fieldIdToNameMap.put(field.getId(), field.getPrompt());
                     }
                  }
               }
            }
            // sort by name and add them to the sort option list
            List<SortOption> sortOptionList = new ArrayList<SortOption>();
            // using LinkedHashMap to preserve the orders
            LinkedHashMap<TeamsIdentifier, String> sortedMap = new LinkedHashMap<TeamsIdentifier, String>();
            // Entries are ordered by prompt in String's natural, case-sensitive order, and the
            // LinkedHashMap keeps that order for the loop below. Equal prompts keep whatever
            // relative order the HashMap gave them.
            fieldIdToNameMap.entrySet()
            .stream()
            .sorted(Map.Entry.comparingByValue())
            .forEachOrdered(x -> sortedMap.put(x.getKey(), x.getValue()));

            for(Map.Entry<TeamsIdentifier, String> entry : sortedMap.entrySet()) {
               // Each option is built from the field id string, null, and the field prompt.
               sortOptionList.add(new SortOption(entry.getKey().asString(), null, entry.getValue()));
            }
            resultRep.setSortOptionList(sortOptionList);
         }
         
         return resultRep;
         
      } catch (InvalidSecuritySessionException se) {
         throw new OTMMRestException(Status.UNAUTHORIZED, se);
      } catch (BaseTeamsException bte) {
         throw new OTMMRestException(bte);
      }
  }
}
