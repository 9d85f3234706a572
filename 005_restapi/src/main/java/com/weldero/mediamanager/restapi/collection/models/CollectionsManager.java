/*
 * Connects REST resource calls to the collection service layer. Each public method turns raw
 * string ids and request parameters into service types, calls the CollectionServices singleton,
 * and wraps the result in a representation object for the response. Sort strings are parsed by two
 * parallel private helpers, one for collections and one for assets inside a collection, and both
 * fall back to a single ascending-by-name criterion when no sort is given. Service failures become
 * OTMMRestException: an InvalidSecuritySessionException becomes 401, certain message ids become
 * 404, and any other error is wrapped as is. The class keeps no state besides a static logger and
 * the subscription action constants, so its calls need no particular order.
 */
package com.weldero.mediamanager.restapi.collection.models;

import com.eldanex.asset.AssetConstants;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetList;
import com.eldanex.asset.selection.CollectionListSelectionContext;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.common.utils.LogUtils;
import com.eldanex.content.ContentInfo;
import com.eldanex.content.ContentInfoUtil;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserGroup;
import com.eldanex.system.services.SystemServices;
import com.weldero.collection.Collection;
import com.weldero.collection.CollectionAssetsSortCriteria;
import com.weldero.collection.CollectionConstants;
import com.weldero.collection.CollectionFilters;
import com.weldero.collection.CollectionList;
import com.weldero.collection.CollectionOperationResult;
import com.weldero.collection.CollectionSortCriteria;
import com.weldero.collection.security.AccessType;
import com.weldero.collection.services.CollectionServices;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.AccessTypeRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionFiltersTypeRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionOperationResultRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionSharedFiltersTypeRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.collection.representations.CollectionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.CollectionFilterTypes;
import com.weldero.mediamanager.restapi.common.CollectionSharedFilterTypes;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.mediamanager.restapi.common.SortOption;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.CollectionListSelectionContextParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.usergroups.representations.UserGroupCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no instance fields, and every method reaches the service layer through
 * CollectionServices.getInstance() at call time rather than storing it.
 */
public class CollectionsManager {
	
    /**
     * Shared by all instances; info lines record ids after each successful mutation, and trace
     * lines bracket the longer methods.
     */
    private static final Log log = LogFactory.getLog(CollectionsManager.class);
    
    /**
     * The two actions accepted by subscribeCollections, which matches against name() ignoring
     * case, so callers send "subscribe" or "un_subscribe", with the underscore.
     */
    public static enum COLLECTION_SUBSCRIPTION_ACTION {SUBSCRIBE, UN_SUBSCRIBE};
    /**
     * Lower-cased action names in enum order, {"subscribe", "un_subscribe"}; because the array is
     * built from the enum, renaming a constant changes the strings here and the matching in
     * subscribeCollections together.
     */
    public static final String[] VALID_COLLECTION_SUBSCRIPTION_ACTIONS = {COLLECTION_SUBSCRIPTION_ACTION.SUBSCRIBE.name().toLowerCase(), COLLECTION_SUBSCRIPTION_ACTION.UN_SUBSCRIBE.name().toLowerCase()};
    
    /**
     * The method returns Collections Collection Representation based on pagerequest attributes
     *
     * @param sortParam, pageRequest, filters, securitySession
     * @return CollectionsCollectionRepresentation,OTMMRestException
     */
    public CollectionsCollectionRepresentation getUserCollections(
            String sortParam, PageRequest pageRequest, CollectionFilters filters,SecuritySession securitySession) throws OTMMRestException, BaseTeamsException {
        // Stays null only if an exception escapes; on success an instance is always returned, even
        // when the service yields no list.
        CollectionsCollectionRepresentation collectionRepresentation = null;

        try {
            // The sort string is parsed before the service call, so a malformed sort option fails
            // the request as 400 without querying collections; offset and limit come straight from
            // the page request.
            CollectionList userCollectionList = CollectionServices.getInstance().getUserCollections(pageRequest.getOffset(), pageRequest.getLimit(), extractCollectionSortOrder(sortParam), filters,securitySession);
            collectionRepresentation = new CollectionsCollectionRepresentation();
            // When the service returns null, the representation is returned empty, with neither
            // collections nor summary set, rather than failing.
            if(userCollectionList != null) {
            	// Combines the caller's page request with the summary the service returned to
            	// build the paging summary sent back.
            	RestApiCollectionSummary summary = PaginationUtils.getRestApiCollectionSummary(pageRequest, userCollectionList.getCollectionSummary());
            	collectionRepresentation.setCollections(userCollectionList.getCollections());
            	collectionRepresentation.setCollectionSummary(summary);            	
            }

        } catch (InvalidSecuritySessionException se) {
            // Checked before the generic BaseTeamsException catch, so an invalid session is
            // reported as 401 Unauthorized rather than through the generic conversion.
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            // Any other service error is wrapped as is, and OTMMRestException's single-argument
            // constructor decides the status.
            throw new OTMMRestException(bte);
        }

        return collectionRepresentation;
    }

    
    /**
     * The method returns Collection Representation for the collection id passed as param
     *
     * @param collectionId,levelOfDetail, securitySession
     * @return CollectionRepresentation,OTMMRestException
     */
    
    public CollectionRepresentation getUserCollectionById(String collectionId, String levelOfDetail,SecuritySession securitySession)
            throws OTMMRestException, BaseTeamsException {

        // Null only if an exception escapes; otherwise a new representation is always returned.
        CollectionRepresentation collectionRepresentation = null;

        try {
            // The raw string id is wrapped in a TeamsIdentifier with no checks here, and
            // levelOfDetail passes through unchanged; setCollectionThumbnail and modifyCollection
            // call with "slim".
            Collection userCollection = CollectionServices.getInstance().getUserCollectionById(new TeamsIdentifier(collectionId), levelOfDetail,securitySession);
            collectionRepresentation = new CollectionRepresentation();
            collectionRepresentation.setCollection(userCollection);
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        return collectionRepresentation;
    }

    /**
     * This method will take collection id as a param and publishes the collection
     *
     * @param id, brandId, securitySession
     * @return CollectionRepresentation
     * @throws OTMMRestException
     */
    public CollectionRepresentation publishCollection(String id, String brandId,SecuritySession securitySession) throws OTMMRestException {
        CollectionRepresentation collectionRepresentation = null;
        try {
            // The third argument is the flag that createCollection computes as forcePublish; here
            // it is fixed to TRUE, so an explicit publish request always forces it.
            Collection userCollection = CollectionServices.getInstance().publishCollection(new TeamsIdentifier(id),brandId, Boolean.TRUE, securitySession);
            collectionRepresentation = new CollectionRepresentation();
            collectionRepresentation.setCollection(userCollection);
            // Logged only after the representation is built, so a failed publish leaves no info
            // entry.
            log.info("Published the Collection with id: " + id);
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return collectionRepresentation;
    }

    public CollectionRepresentation unpublishCollection(String id,SecuritySession securitySession) throws OTMMRestException {
        CollectionRepresentation collectionRepresentation = null;
        try {
            // Unlike publishCollection, no brand id or force flag is passed; the service receives
            // only the collection id and the session.
            Collection userCollection = CollectionServices.getInstance().unpublishCollection(new TeamsIdentifier(id), securitySession);
            collectionRepresentation = new CollectionRepresentation();
            collectionRepresentation.setCollection(userCollection);
            log.info("Unpublished the Collection with id: " + id);
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return collectionRepresentation;
    }

    /**
     * converts the string passed to this method to a list of collection sort
     * order and returns the list
     *
     * @param sortParam
     * @return List<CollectionSortCriteria>, OTMMRestException
     */
    private List<CollectionSortCriteria> extractCollectionSortOrder(String sortParam) {
        log.trace(">>extractSortOrder");
        // The parameter is split on commas into tokens; when splitting yields no tokens, the
        // default single ascending NAME criterion is returned instead of an empty list.
        List<String> sortTokenList = ParamValidationUtils.splitCommaSeperatedParameter(sortParam);
        if (sortTokenList.isEmpty()) {
            return getDefaultCollectionSortOrder();
        }

        List<CollectionSortCriteria> sortCriteriaList = new ArrayList<CollectionSortCriteria>();

        // Each token becomes one criterion in the order given, so the first token is the primary
        // key: "desc_name" gives DESCENDING on NAME, and a bare "name" gives ASCENDING on NAME.
        for (String sortToken : sortTokenList) {
            CollectionSortCriteria sortCriteria = new CollectionSortCriteria();
            // Prefix matching is case-sensitive while the field lookup below upper-cases, so
            // "DESC_name" keeps its prefix and the whole string "DESC_NAME" is looked up as a
            // field name.
            if (sortToken.startsWith("asc_")) {
                sortCriteria.setSortOrder(CollectionConstants.CollectionSortOrder.ASCENDING);
                sortToken = sortToken.substring("asc_".length());
            } else if (sortToken.startsWith("desc_")) {
                sortCriteria.setSortOrder(CollectionConstants.CollectionSortOrder.DESCENDING);
                sortToken = sortToken.substring("desc_".length());
            } else {
                // With no recognised prefix, the direction defaults to ascending and the whole
                // token is used as the field name.
                sortCriteria.setSortOrder(CollectionConstants.CollectionSortOrder.ASCENDING);
            }

            // A bare prefix such as "asc_" leaves an empty field name; the message quotes the
            // whole sort parameter because the token itself is now empty.
            if (sortToken.isEmpty()) {
                throw new OTMMRestException(Response.Status.BAD_REQUEST, "sort parameter has empty sort option (" + sortParam + ")", "restapi.error.invalid-param-value");
            }

            try {
                // valueOf needs an exact constant name after upper-casing, so "name" maps to NAME;
                // an unknown name throws IllegalArgumentException, which is caught and turned into
                // 400 quoting the stripped token.
                sortCriteria.setSortParameter(CollectionConstants.CollectionSortField.valueOf(sortToken.toUpperCase()));
            } catch (Exception e) {
                 throw new OTMMRestException(Response.Status.BAD_REQUEST, "sort parameter has invalid sort option (" + sortToken + ")", "restapi.error.invalid-param-value");
             }
            sortCriteriaList.add(sortCriteria);
        }
        log.trace("<<extractSortOrder");
        return sortCriteriaList;
    }

    /**
     * Default sort order is returned if no sort criteria is specified
     *
     * @return List<CollectionSortCriteria>
     */
    
    private List<CollectionSortCriteria> getDefaultCollectionSortOrder() {

        // Returns a new one-element list on each call, ascending by NAME, which mirrors the asset
        // default built with its own NAME field.
        List<CollectionSortCriteria> sortOrder = new ArrayList<CollectionSortCriteria>();

        CollectionSortCriteria sortCriteria = new CollectionSortCriteria();
        // Set ascending order.
        sortCriteria.setSortOrder(CollectionConstants.CollectionSortOrder.ASCENDING);
        // Set sort parameter.
        sortCriteria.setSortParameter(CollectionConstants.CollectionSortField.NAME);

        sortOrder.add(sortCriteria);
        return sortOrder;
    }

    /**
     * This method will create the collection
     *
     * @param collection, selectionContextParam, brandId, micrositeAction, securitySession
     * @return CollectionRepresentation
     * @throws OTMMRestException            
     */
    
    public CollectionRepresentation createCollection(Collection collection,
            SelectionContextParam selectionContextParam,String brandId, String micrositeAction, SecuritySession securitySession) {
        CollectionRepresentation collectionRepresentation = null;
        try {
        	SelectionContext selectionContext = null;
            // A null selection context parameter is allowed, and the service then receives null as
            // the selection context.
            if (selectionContextParam != null) {
            	selectionContext = selectionContextParam.getSelectionContext();
            }
            // Creation must come first because publishing needs the id the service assigns to the
            // new collection.
            Collection newCollection = CollectionServices.getInstance().createCollection(collection, selectionContext,securitySession);
            
			// Nested ternary: TRUE only when micrositeAction is non-blank and equals "create"
			// ignoring case; null, blank or any other value, such as "update", gives FALSE.
			Boolean forcePublish = StringUtils.isNotBlank(micrositeAction) ? micrositeAction.equalsIgnoreCase("create") ? Boolean.TRUE : Boolean.FALSE : Boolean.FALSE;
            // Publishing runs on every create whatever the flag, and its returned collection
            // replaces the created one; if this call throws, the collection has already been
            // created but the request still reports the error.
            newCollection = CollectionServices.getInstance().publishCollection(newCollection.getId(), brandId,forcePublish, securitySession);
            // The representation is built from the collection returned by the publish call, not
            // the one returned by creation.
            collectionRepresentation = new CollectionRepresentation(newCollection);
            log.info("Created Collection with Id: " + newCollection.getId() + " with Name: " + newCollection.getName());
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return collectionRepresentation;
    }

    /**
     * This method will add or remove assets to a given collection
     *
     * @param 	name
     * 			collectionIds
     * 			selectionContextParam
     * 			operation
     * 			securitySession
     * @return CollectionOperationResultRepresentation
     * @throws OTMMRestException            
     */
    public CollectionOperationResultRepresentation addOrRemoveAssetsToCollection(String name, List<String> collectionIds,
    		SelectionContextParam selectionContextParam, String operation, SecuritySession securitySession) {
    	
    	CollectionOperationResultRepresentation collectionOperationResultRepresentation = null;
    	try {
			SelectionContext selectionContext = null;
			if (selectionContextParam != null) {
				selectionContext = selectionContextParam.getSelectionContext();
			}
			CollectionOperationResult collectionOperationResult = null;
			// Two modes: with at least one collection id, the operation string decides between add
			// and remove; with none, assets can only be added, to a collection identified by name.
			if (null != collectionIds && collectionIds.size() > 0) {
				// Ids are converted one by one in the given order, and duplicates are passed
				// through as separate entries.
				List<TeamsIdentifier> collectionIdsList = new ArrayList<TeamsIdentifier>(collectionIds.size());
				for (String id : collectionIds) {
					collectionIdsList.add(new TeamsIdentifier(id));
				}
				// Operation matching ignores case, so "ADD" and "Remove" both work; only the add
				// call receives the name.
				if (operation.equalsIgnoreCase("add")) {
					collectionOperationResult = CollectionServices.getInstance().addAssetsToCollection(name,
							collectionIdsList, selectionContext, securitySession);
				} else if (operation.equalsIgnoreCase("remove")) {
					collectionOperationResult = CollectionServices.getInstance().removeAssetsFromCollection(
							collectionIdsList, selectionContext, securitySession);
				}
				// Add and remove results go through the same representation class.
				collectionOperationResultRepresentation = new CollectionOperationResultRepresentation(collectionOperationResult);
			} else {
				// Without ids, the operation value is never consulted; a non-blank name leads to
				// an add with a null id list.
				if (StringUtils.isNotBlank(name)) {
					collectionOperationResult = CollectionServices.getInstance().addAssetsToCollection(name,
							null, selectionContext, securitySession);
					collectionOperationResultRepresentation = new CollectionOperationResultRepresentation(collectionOperationResult);
				} else {
					// With neither ids nor a usable name, the request is rejected as 400 before
					// any service call.
					throw new OTMMRestException(Response.Status.BAD_REQUEST, "Invalid Collection Parameters", "restapi.error.invalid-param-value");
				}
			}
		} catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return collectionOperationResultRepresentation;
    }

    public Boolean deleteCollectionById(String id,SecuritySession securitySession) throws OTMMRestException {
        // The initial false is overwritten by the service result whenever the call returns
        // normally.
        Boolean isDeleted = false;
        try {
            isDeleted = CollectionServices.getInstance().deleteCollectionById(new TeamsIdentifier(id), securitySession);
            log.info("Deleted with Collection id: " + id + " Status: " + isDeleted);
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
        	// This message id is the one case mapped to 404 Not Found; deleteCollection,
        	// getCollectionAssets, updateCollection and getCollectionsPromotedforCurrentUser apply
        	// the same check.
        	if("message.error.collection.collection-does-not-exists".equals(bte.getMessageId())){
        		throw new OTMMRestException(Response.Status.NOT_FOUND, bte);
        	}
            throw new OTMMRestException(bte);
        }
        return isDeleted;
    }

	/**
	 * Bulk counterpart of deleteCollectionById, returning the service's operation result wrapped
	 * in a representation instead of a boolean.
	 */
	public CollectionOperationResultRepresentation deleteCollection(
			CollectionListSelectionContextParam collectionListSelectionContextParam,
				SecuritySession securitySession) throws OTMMRestException{
		CollectionOperationResult collectionOperationResult = null;
		try{
			// The parameter object is dereferenced directly, so it must be non-null; every
			// collection its selection context describes goes to the service in one call.
			CollectionListSelectionContext collectionListSelectionContext = collectionListSelectionContextParam.getSelectionContext();
			collectionOperationResult = CollectionServices.getInstance().deleteCollection(collectionListSelectionContext, securitySession);
		}catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
        	// Same 404 mapping as for single deletion.
        	if("message.error.collection.collection-does-not-exists".equals(bte.getMessageId())){
        		throw new OTMMRestException(Response.Status.NOT_FOUND, bte);
        	}
            throw new OTMMRestException(bte);
        }
		// Built after the try, so it wraps whatever result the service returned.
		return new CollectionOperationResultRepresentation(collectionOperationResult);
	}
	    
    /**
     * This method will return the retrieveAccessTypesList
     *
     * @param securitySession
     * @return AccessTypeRepresentation
     * @throws OTMMRestException            
     */
    
    public AccessTypeRepresentation retrieveAccessTypesList(SecuritySession securitySession) {
        AccessTypeRepresentation accessTypeRepresentation = null;
        try {
            // The service's list of access types is wrapped here without filtering or reordering.
            List<AccessType> permissionList = CollectionServices.getInstance().retrieveAccessTypes(securitySession);
            accessTypeRepresentation = new AccessTypeRepresentation(permissionList);
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return accessTypeRepresentation;
    }
    
    /**
     * Returns a representation of the possible sort options for collections.
     *
     * @param securitySession
     * @return CollectionSortOptionCollectionRepresentation
     */
    
    public CollectionSortOptionCollectionRepresentation getCollectionsSortOptions(SecuritySession securitySession) {

        List<SortOption> sortOptionList = new ArrayList<SortOption>();

        // getEnumConstants returns the constants in declaration order, so the options list every
        // sort field in that order.
        CollectionConstants.CollectionSortField[] sortFields = CollectionConstants.CollectionSortField.class.getEnumConstants();

        for (CollectionConstants.CollectionSortField sortField : sortFields) {
            // name() is the value that extractCollectionSortOrder upper-cases and looks up, so any
            // letter case of it is accepted back in the sort parameter.
            sortOptionList.add(new SortOption(sortField.name(), sortField.getMessageId(), sortField.getPrompt()));
        }

        CollectionSortOptionCollectionRepresentation collectionSortOptionCollectionRepresentation = new CollectionSortOptionCollectionRepresentation();
        collectionSortOptionCollectionRepresentation.setSortOptionList(sortOptionList);

        return collectionSortOptionCollectionRepresentation;
    }
    
    /**
     * Returns a representation of the possible sort options for assets within a collection.
     *
     * @param securitySession
     * @return AssetSortOptionCollectionRepresentation
     */
    public AssetSortOptionCollectionRepresentation getCollectionAssetsSortOptions(SecuritySession securitySession) {
    	
        List<SortOption> sortOptionList = new ArrayList<SortOption>();

        // Built the same way as the collection sort options, but over CollectionAssetsSortField,
        // whose names extractSortOrder accepts for getCollectionAssets.
        CollectionConstants.CollectionAssetsSortField[] sortFields = CollectionConstants.CollectionAssetsSortField.class.getEnumConstants();

        for (CollectionConstants.CollectionAssetsSortField sortField : sortFields) {
            sortOptionList.add(new SortOption(sortField.name(), sortField.getMessageId(), sortField.getPrompt()));
        }

        AssetSortOptionCollectionRepresentation assetSortOptionCollectionRepresentation = new  AssetSortOptionCollectionRepresentation();
        assetSortOptionCollectionRepresentation.setSortOptionList(sortOptionList);

        return assetSortOptionCollectionRepresentation;
    }

    /**
     * Returns a representation of the possible Filter options for collections.
     *
     * @param securitySession
     * @return CollectionFiltersTypeRepresentation
     */
    
    public CollectionFiltersTypeRepresentation getCollectionFilterTypes(SecuritySession securitySession) {
        List<CollectionFilterTypes> filtersTypeList = new ArrayList<CollectionFilterTypes>();
        // Every filter type is listed unconditionally, unlike the shared filter types, which
        // depend on a system setting.
        CollectionConstants.CollectionFiltersType[] filterTypes = CollectionConstants.CollectionFiltersType.class.getEnumConstants();
        for (CollectionConstants.CollectionFiltersType filter : filterTypes) {
            filtersTypeList.add(new CollectionFilterTypes(filter.name(), filter.getMessageId(), filter.getPrompt()));
        }
        CollectionFiltersTypeRepresentation collFiltersTypeRepresentation = new CollectionFiltersTypeRepresentation();
        collFiltersTypeRepresentation.setCollectionFiltersType(filtersTypeList);
        return collFiltersTypeRepresentation;
    }

    
    /**
     * Returns a representation of the possible Shared Filter options for collections.
     *
     * @param securitySession
     * @return CollectionSharedFiltersTypeRepresentation
     */
    
    public CollectionSharedFiltersTypeRepresentation getCollectionSharedFilterTypes(SecuritySession securitySession) {
        List<CollectionSharedFilterTypes> sharedFiltersTypeList = new ArrayList<CollectionSharedFilterTypes>();
        CollectionConstants.CollectionSharedFiltersType[] filterTypes = CollectionConstants.CollectionSharedFiltersType.class.getEnumConstants();
        // Defaults to false, so a missing or unreadable setting limits the list to the promoted
        // filter.
        boolean dhenabled = false;
		try {
			PrefData prefData = null;
			// Read from system settings on each call, with no caching in this class.
			prefData = SystemServices.getInstance().retrieveSystemSettingsByPrefDataId(new PrefDataId("DIGITALHUB", "CONFIG", "DIGITALHUB_ENABLED"), securitySession);
			// A null setting or null value counts as disabled; otherwise Boolean.parseBoolean is
			// true only for "true" in any case, so "yes" or "1" count as disabled.
			dhenabled = (prefData != null && prefData.getValue() != null) ? Boolean.parseBoolean(prefData.getValue()) : false;
		} catch (BaseTeamsException e) {
			// Lookup failures are logged and swallowed, so the request still succeeds with the
			// reduced list.
			log.error("An error occured retrieving digital hub enabled systemsetting"+e);
			LogUtils.logException(e);
		}
		for (CollectionConstants.CollectionSharedFiltersType filter : filterTypes) { 
			// When enabled, every shared filter type is kept; when disabled, only constants whose
			// prompt equals PROMOTED's prompt, ignoring case, are kept, which is just PROMOTED if
			// no other prompt matches.
			if(dhenabled || (filter.getPrompt()).equalsIgnoreCase(CollectionConstants.CollectionSharedFiltersType.PROMOTED.getPrompt()) ){
            sharedFiltersTypeList.add(new CollectionSharedFilterTypes(filter.name(), filter.getMessageId(), filter.getPrompt()));
			}
		}
        CollectionSharedFiltersTypeRepresentation collsharedFiltersTypeRepresentation = new CollectionSharedFiltersTypeRepresentation();
        collsharedFiltersTypeRepresentation.setCollectionSharedFiltersType(sharedFiltersTypeList);
        return collsharedFiltersTypeRepresentation;
    }

    
    /**
     * Retrieves a paginated list of assets for the collection with the specified id.
     *
     * @param 	id
     *          sortParam
     *          pageRequest
     *          dataRequest - this data request will be having attributes,renditions requested on the assets in the Collection
     *          groupBy
     *          securitySession 
     * @return AssetCollectionRepresentation
     * @throws OTMMRestException            
     */
    
    public AssetCollectionRepresentation getCollectionAssets(String id, String sortParam, PageRequest pageRequest, DataRequest dataRequest, 
    							AssetConstants.GroupingAttribute groupBy, SecuritySession securitySession)throws OTMMRestException, BaseTeamsException {
        log.trace(">>getCollectionAssets");

        AssetCollectionRepresentation assetCollectionRep = null;

        try {
        	TeamsIdentifier collectionId = new TeamsIdentifier(id);
        	// Uses the asset variant of the sort parser, so field names must come from
        	// CollectionAssetsSortField, not CollectionSortField.
        	List<CollectionAssetsSortCriteria> sortOrder = extractSortOrder(sortParam);
        	// The data request supplies which attributes and renditions to load for each asset,
        	// and groupBy passes through as given.
        	AssetList assetList = CollectionServices.getInstance().getCollectionAssets(collectionId,pageRequest.getOffset(), pageRequest.getLimit(),
        			dataRequest.getDataLoadRequest() , sortOrder, groupBy, securitySession);

        	assetCollectionRep = new AssetCollectionRepresentation();
            assetCollectionRep.setAssetList(assetList.getAssets());
            
            // The page summary is built the same way as for collection lists, from the page
            // request and the list's own summary.
            RestApiCollectionSummary summary = PaginationUtils.getRestApiCollectionSummary(pageRequest, assetList.getAssetCollectionSummary());
            assetCollectionRep.setCollectionSummary(summary);
            
            log.info("Retrieved assets for collection " + id);
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
        	// A missing collection becomes 404, and other errors keep the generic conversion.
        	if("message.error.collection.collection-does-not-exists".equals(bte.getMessageId())){
        		throw new OTMMRestException(Response.Status.NOT_FOUND, bte);
        	}
        	throw new OTMMRestException(bte);
        }
        
        log.trace("<<getCollectionAssets"); 
	    return assetCollectionRep;
    }

    /**
     * rate a collection
     *
     * @param id, rating
     * @param securitySession
     * @throws OTMMRestException            
     */
    
    public void rateCollection(String id,int rating,SecuritySession securitySession) throws OTMMRestException{
    	try {
			// The rating value is forwarded without range checks here, so any limits rest with the
			// service.
			CollectionServices.getInstance().rateCollection(new TeamsIdentifier(id),rating, securitySession);
			log.info("Rated the Collection with id: " + id + " and Rating: " + rating);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
    }
    
    /**
     * converts the string passed to this method to a list of sort order and returns the list
     *
     * @param sortParam
     * @return List<CollectionAssetsSortCriteria>, OTMMRestException
     */
    private List<CollectionAssetsSortCriteria> extractSortOrder(String sortParam) {
    	log.trace(">>extractSortOrder");
    	// Mirrors extractCollectionSortOrder token for token, but builds
    	// CollectionAssetsSortCriteria and looks names up in CollectionAssetsSortField; the
    	// direction enum is shared, so "desc_name" gives DESCENDING on that enum's NAME.
    	List<String> sortTokenList = ParamValidationUtils.splitCommaSeperatedParameter(sortParam);
    	if (sortTokenList.isEmpty()) {
    		return getDefaultSortOrder();
    	}

    	List<CollectionAssetsSortCriteria> sortCriteriaList = new ArrayList<CollectionAssetsSortCriteria>();

    	for (String sortToken : sortTokenList) {
    		CollectionAssetsSortCriteria sortCriteria = new CollectionAssetsSortCriteria();
    		// Same case-sensitive prefixes: "asc_" or "desc_" is stripped, and anything else is
    		// ascending by default.
    		if (sortToken.startsWith("asc_")) {
    			sortCriteria.setSortOrder(CollectionConstants.CollectionSortOrder.ASCENDING);
    			sortToken = sortToken.substring("asc_".length());
    		} else if (sortToken.startsWith("desc_")) {
    			sortCriteria.setSortOrder(CollectionConstants.CollectionSortOrder.DESCENDING);
    			sortToken = sortToken.substring("desc_".length());
    		} else {
    			sortCriteria.setSortOrder(CollectionConstants.CollectionSortOrder.ASCENDING);
    		}
    		// An empty name after the prefix, as with "desc_", is a 400 quoting the full sort
    		// parameter.
    		if (sortToken.isEmpty()) {
    			throw new OTMMRestException(Response.Status.BAD_REQUEST, "sort parameter has empty sort option (" + sortParam + ")", "restapi.error.invalid-param-value");
    		}			

    		try {
    			// An unknown field throws from valueOf and is reported as 400 with the stripped
    			// token.
    			sortCriteria.setSortParameter(CollectionConstants.CollectionAssetsSortField.valueOf(sortToken.toUpperCase()));
    		} catch (Exception e) {
    			throw new OTMMRestException(Response.Status.BAD_REQUEST, "sort parameter has invalid sort option (" + sortToken + ")", "restapi.error.invalid-param-value");
    		}
    		sortCriteriaList.add(sortCriteria);
    	}
    	log.trace("<<extractSortOrder");
    	return sortCriteriaList;
    }
    
    /**
     * Default sort order is returned if no sort criteria is specified
     * @return List<CollectionAssetsSortCriteria>
     */
    private List<CollectionAssetsSortCriteria> getDefaultSortOrder() {

        // A new one-element list on each call, ascending on CollectionAssetsSortField.NAME.
        List<CollectionAssetsSortCriteria> sortOrder = new ArrayList<CollectionAssetsSortCriteria>();

        CollectionAssetsSortCriteria sortCriteria = new CollectionAssetsSortCriteria();
        // Set ascending order.
        sortCriteria.setSortOrder(CollectionConstants.CollectionSortOrder.ASCENDING);
        // Set sort parameter.
        sortCriteria.setSortParameter(CollectionConstants.CollectionAssetsSortField.NAME);

        sortOrder.add(sortCriteria);
        return sortOrder;
    }

    /**
     * This method will update the collection
     *
     * @param collection,brandId,micrositeAction,securitySession
     * @return CollectionRepresentation            
     * @throws OTMMRestException            
     */
    
    public CollectionRepresentation updateCollection(Collection collection,String brandId,String micrositeAction,
            SecuritySession securitySession) throws OTMMRestException {
    	log.trace(">>updateCollection");
        CollectionRepresentation collectionRepresentation = null;
        try {
        	// brandId and micrositeAction go straight to the service, unlike createCollection,
        	// which interprets micrositeAction itself to pick the publish flag.
        	Collection updatedCollection = CollectionServices.getInstance().updateCollection(collection,brandId,micrositeAction,securitySession);
			collectionRepresentation = new CollectionRepresentation(updatedCollection);
			// The id logged comes from the incoming collection, not the updated one.
			log.info("Collection id: " + collection.getId() + " has been updated");
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
        	if("message.error.collection.collection-does-not-exists".equals(bte.getMessageId())){
        		throw new OTMMRestException(Response.Status.NOT_FOUND, bte);
        	}
        	throw new OTMMRestException(bte);
        }
        log.trace("<<updateCollection");
        return collectionRepresentation;
    }

	/**
	 * Takes already-typed identifiers, unlike most methods here, which wrap raw strings
	 * themselves.
	 */
	public CollectionRepresentation setCollectionThumbnail(
			TeamsIdentifier id, AssetIdentifier assetId,
			SecuritySession securitySession) {
		try {
			// We don't care about the return value.
			CollectionServices.getInstance().setCollectionThumbnail(id, assetId, securitySession);
			
			// The collection is re-read with "slim" detail so the response carries it as stored
			// after the change; getUserCollectionById converts its own exceptions, so its failures
			// arrive already as OTMMRestException.
			return getUserCollectionById(id.toString(), "slim", securitySession);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}    
	}

	/**
	 * Returns the thumbnail's content info only after the thumbnail exists and passes both
	 * validations.
	 */
	public ContentInfo retrieveCollectionThumbnail(TeamsIdentifier id, SecuritySession securitySession) throws OTMMRestException {
		ContentInfo contentInfo = null;

		try {
			if (log.isDebugEnabled()) {
				log.debug("Getting thumbnail for " + id);
			}
			
			contentInfo = CollectionServices.getInstance().getCollectionThumbnail(id, securitySession);

			// A null result means no thumbnail and is reported as 404 with the rendition-not-found
			// key before any validation runs.
			if (contentInfo == null) {
				throw new OTMMRestException(Response.Status.NOT_FOUND, "Collection thumbnail not found with the id " + id, "restapi.error.rendition.rendition-id-not-found");
			}
			//Validate content
			ContentInfoUtil.validateFilenameAndMimeType(contentInfo.getName(), contentInfo.getMimeType());
			// Both checks must pass before the content is returned; a failure carrying the
			// invalid-content-info message id is turned into 404 below rather than a generic
			// error.
			ContentInfoUtil.validateContentDownloadable(contentInfo);

			log.debug("Retrieved collection renditon for:" + id);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			// Invalid content gets the same status and message key as a missing thumbnail, though
			// the text differs.
			if ("message.error.content.invalid.content.info".equals(bte.getMessageId())) {
				throw new OTMMRestException(Response.Status.NOT_FOUND, "Rendition not found with the id " + id, "restapi.error.rendition.rendition-id-not-found");
			} else {
				throw new OTMMRestException(bte);
			}

		}
		return contentInfo;
	}

	public void removeCollectionThumbnail(TeamsIdentifier id, SecuritySession securitySession) throws OTMMRestException {
		try {
			if (log.isDebugEnabled()) {
				log.debug("Removing thumbnail for " + id);
			}
			
			// Nothing is returned, so success is signalled only by the absence of an exception.
			CollectionServices.getInstance().removeCollectionThumbnail(id, securitySession);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * This method will promote the collection
	 * @param id,userGroupIds, brandId,securitySession
	 * @return CollectionRepresentation            
	 * @throws OTMMRestException            
	 */
	public CollectionRepresentation promoteCollection(String id,String userGroupIds, String brandId,
			SecuritySession securitySession) throws OTMMRestException {
		log.trace(">>promoteCollection");
		CollectionRepresentation collectionRepresentation = null;
		try {
			// Starts empty, so a null userGroupIds still sends an empty list to the service rather
			// than null.
			List<TeamsNumberIdentifier> userGroupIdsList = new ArrayList<TeamsNumberIdentifier>();
			if( null != userGroupIds ){
				// Each comma-separated token must parse as a long, so "12,40" gives two
				// identifiers; a non-numeric token throws NumberFormatException, which neither
				// catch clause below handles.
				List<String> idTokenList = ParamValidationUtils.splitCommaSeperatedParameter(userGroupIds);
				for (String stringId : idTokenList) {					
					userGroupIdsList.add(new TeamsNumberIdentifier(Long.parseLong(stringId)));					
				}
			}
			Collection collection = CollectionServices.getInstance().promoteCollection(new TeamsIdentifier(id),userGroupIdsList,brandId,securitySession);
			// Built from the collection returned by the promote call.
			collectionRepresentation = new CollectionRepresentation(collection);
			log.debug("Promoting the Collection with id: " + id);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		log.trace("<<promoteCollection");
		return collectionRepresentation;
	}

	/**
	 * This method will return information about user groups a collection is promoted to
	 * @param id, securitySession
	 * @return UserGroupCollectionRepresentation            
	 * @throws OTMMRestException            
	 */
	public UserGroupCollectionRepresentation getUserGroupsPromotedforCollection(String id, SecuritySession securitySession)
			throws OTMMRestException, BaseTeamsException {
		log.trace(">>getCollectionPromotedUserGroups");
		UserGroupCollectionRepresentation usrGroupCollRepresentation = null;
		try {
			TeamsIdentifier collectionId = new TeamsIdentifier(id);
			// These are UserGroup objects, not ids, and they go into the representation as is.
			List<UserGroup> userGroupIdsList = CollectionServices.getInstance().getUserGroupsPromotedforCollection(collectionId, securitySession) ;
			usrGroupCollRepresentation = new UserGroupCollectionRepresentation();
			usrGroupCollRepresentation.setUserGroupList( userGroupIdsList );
			log.info("Retrieved collection promoted user groups with collection id : " + id);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			// Here the 404 is tied to a failure to read promotions, not to the
			// collection-does-not-exist id used elsewhere.
			if("message.error.collection.unable-to-get-collection-promotions".equals(bte.getMessageId())){
        		throw new OTMMRestException(Response.Status.NOT_FOUND, bte);
        	}
			throw new OTMMRestException(bte);
		}
		log.trace("<<getCollectionPromotedUserGroups");
		return usrGroupCollRepresentation;
	}	

	public CollectionsCollectionRepresentation getCollectionsPromotedforCurrentUser(
			String sortParam, PageRequest pageRequest,
			SecuritySession securitySession) throws OTMMRestException, BaseTeamsException {
		log.trace(">>getCollectionPromotedUserGroups");
		CollectionsCollectionRepresentation collectionRepresentation = null;
		try {
			// Paging and sort handling match getUserCollections, but no filters are passed to the
			// service.
			CollectionList userCollectionList = CollectionServices.getInstance().getCollectionsPromotedforCurrentUser(pageRequest.getOffset(), 
					pageRequest.getLimit(), extractCollectionSortOrder(sortParam), securitySession);
			collectionRepresentation = new CollectionsCollectionRepresentation();
        	RestApiCollectionSummary summary = PaginationUtils.getRestApiCollectionSummary(pageRequest, userCollectionList.getCollectionSummary());
            collectionRepresentation.setCollections(userCollectionList.getCollections());
        	collectionRepresentation.setCollectionSummary(summary);
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			// A missing collection maps to 404, as in the other lookups.
			if("message.error.collection.collection-does-not-exists".equals(bte.getMessageId())){
        		throw new OTMMRestException(Response.Status.NOT_FOUND, bte);
        	}
			throw new OTMMRestException(bte);
		}		
		log.trace("<<getCollectionPromotedUserGroups");
		return collectionRepresentation;
	}

	public Collection modifyCollection(Collection collection, SecuritySession securitySession) {
		log.trace(">>modifyCollection");
		
		Collection existingCollection = null;
		try {
			// Reads the stored collection first, with "slim" detail, as the base for a partial
			// update; every failure here, including an invalid session, uses the generic
			// conversion.
			existingCollection = CollectionServices.getInstance().getUserCollectionById(collection.getId(), "slim", securitySession);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}  
		// If the service returns null, nothing is merged and null is returned to the caller.
		if(existingCollection != null) {
			// Patch semantics: each field given as non-null overwrites the stored value, and a
			// null field leaves it alone, so a request with only a name keeps the stored
			// description, type, rating flag and share info.
			if (collection.getName() != null) {
				existingCollection.setName(collection.getName());
			}
			if (collection.getDescription() != null) {
				existingCollection.setDescription(collection.getDescription());				
			}
			if (collection.getCollectionType() != null) {
				existingCollection.setCollectionType(collection.getCollectionType());				
			}
			if (collection.getRatingEnabled() != null) {
				existingCollection.setRatingEnabled(collection.getRatingEnabled());				
			}
			if (collection.getCollectionShareAccessInfo() != null) {
				existingCollection.setCollectionShareAccessInfo(collection.getCollectionShareAccessInfo());				
			}
		}
		log.trace("<<modifyCollection");
		// Nothing is saved here; the caller receives the merged object.
		return existingCollection;
	}

	public CollectionOperationResultRepresentation subscribeCollection(String strCollectionId, String action, SecuritySession otmmSession) {
		log.trace(">>subscribeCollection");
		// Wraps the single id in a one-element selection context so that single and bulk
		// subscription share subscribeCollections.
		CollectionListSelectionContext context = new CollectionListSelectionContext();
		List<TeamsIdentifier> collectionIds = new ArrayList<TeamsIdentifier>();
		collectionIds.add(new TeamsIdentifier(strCollectionId));
		context.setCollectionIds(collectionIds);
		// A fixed page request is built from literal strings, and its offset and limit are what
		// the service receives for this single-collection call.
		PageRequest pageRequest = new PageRequest("0",null,"0");
		log.trace("<<subscribeCollection");
		return subscribeCollections(context, action, pageRequest, otmmSession);
	}
	/**
	 * Serves both the single-id path through subscribeCollection and any caller that holds its own
	 * selection context.
	 */
	public CollectionOperationResultRepresentation subscribeCollections(CollectionListSelectionContext context, 
					String action, PageRequest pageRequest, SecuritySession otmmSession) {
		
		log.trace(">>subscribeCollection");
		CollectionServices collectionServices = CollectionServices.getInstance();
		CollectionOperationResult result = null;

		try {
			// The action is compared to the enum names ignoring case, and the same selection
			// context and paging go to either service call.
			if(COLLECTION_SUBSCRIPTION_ACTION.SUBSCRIBE.name().equalsIgnoreCase(action)){
				result = collectionServices.subscribeCollectionBySelectionContext(context,
						pageRequest.getOffset(), pageRequest.getLimit(), otmmSession);
			}else if(COLLECTION_SUBSCRIPTION_ACTION.UN_SUBSCRIBE.name().equalsIgnoreCase(action)){
				result = collectionServices.unSubscribeCollectionBySelectionContext(context,
						pageRequest.getOffset(), pageRequest.getLimit(), otmmSession);
			}
		} catch (BaseTeamsException e) {
			// All service errors, including an invalid session, use the generic conversion; this
			// method has no separate 401 branch.
			throw new OTMMRestException(e);
		}
		log.trace("<<subscribeCollection");
		// Wrapped after the try, so it carries whatever result the chosen service call produced.
		return new CollectionOperationResultRepresentation(result);
	}

	public CollectionsCollectionRepresentation retrieveAssetCollections( String assetIdentifier, PageRequest pageRequest, String sortParam, SecuritySession otmmSession) {
		CollectionsCollectionRepresentation collectionRepresentation = null;
		try {
			// The asset id string is wrapped as an AssetIdentifier, and the results are sorted
			// with the collection sort parser because they are collections.
			CollectionList userCollectionList = CollectionServices.getInstance()
				.retrieveAssetCollections(new AssetIdentifier(assetIdentifier), pageRequest.getOffset(), pageRequest.getLimit(), extractCollectionSortOrder(sortParam), otmmSession);
			collectionRepresentation = new CollectionsCollectionRepresentation();
			// A null list gives an empty representation, as in getUserCollections.
			if(userCollectionList != null) {
            	RestApiCollectionSummary summary = PaginationUtils.getRestApiCollectionSummary(pageRequest, userCollectionList.getCollectionSummary());
            	collectionRepresentation.setCollections(userCollectionList.getCollections());
            	collectionRepresentation.setCollectionSummary(summary);            	
            }
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return collectionRepresentation;
	}

}
