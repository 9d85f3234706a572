/*
 * Converts REST request inputs into objects from the eldanex API. One method turns a
 * DataLoadRequestParam into an AssetDataLoadRequest. The other turns a folder id string into a
 * TeamsIdentifier, or into a RootIdentifier when the id names the public tree root or the session
 * user's root.
 */
package com.weldero.mediamanager.restapi.util;

import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.InheritedMetadataLoadRequest;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.container.ContainerConstants;
import com.eldanex.container.NestedTreeUtils;
import com.eldanex.container.RootIdentifier;
import com.eldanex.content.ContentDataRequest;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.params.DataLoadRequestParam;

import java.util.List;

public class ObjectUtils {

	/**
	 * A null parameter yields null. Otherwise each load flag is copied across.
	 */
	public static AssetDataLoadRequest getAssetDataLoadRequest(DataLoadRequestParam dataLoadRequestParam){
		AssetDataLoadRequest assetDataLoadRequest = null;
		
		if(dataLoadRequestParam != null){
			assetDataLoadRequest = new AssetDataLoadRequest();
			//storage attributes are not loaded
			ContentDataRequest contentDataRequest = new ContentDataRequest();
			// Storage attributes are always off, whatever the parameter says.
			contentDataRequest.setLoadStorageAttributes(false);
			assetDataLoadRequest.setContentDataRequest(contentDataRequest);

			assetDataLoadRequest.setLoadSecurityPolicies(dataLoadRequestParam.isLoadSecurityPolicies());
			assetDataLoadRequest.setLoadAssetContentInfo(dataLoadRequestParam.isLoadAssetContentInfo());
			assetDataLoadRequest.setLoadThumbnailAndKeywordInfo(dataLoadRequestParam.isLoadThumbnailInfo());
			assetDataLoadRequest.setLoadPreviewAndSynopsisInfo(dataLoadRequestParam.isLoadPreviewInfo());
			assetDataLoadRequest.setLoadAssetContentWithText(dataLoadRequestParam.isLoadAssetContentWithText());
			assetDataLoadRequest.setLoadDestinationLinks(dataLoadRequestParam.isLoadDestinationLinks());
			assetDataLoadRequest.setLoadPath(dataLoadRequestParam.isLoadPath());
			assetDataLoadRequest.setLoadPathWithChildren(dataLoadRequestParam.isLoadPathWithChildren());
			assetDataLoadRequest.setLoadVocabularyTerms(dataLoadRequestParam.isLoadVocabularyTerms());
			assetDataLoadRequest.setLoadPdfPreviewInfo(dataLoadRequestParam.isLoadPdfPreviewInfo());
			assetDataLoadRequest.setLoadCreativeReviewInfo(dataLoadRequestParam.isLoadReviewInfo());
			assetDataLoadRequest.setLoadIsSubscribed(dataLoadRequestParam.isLoadSubscribedTo());
            
			// The match ignores case. "assets", "folders" and "both" map to ASSETS, CONTAINERS and
			// ASSETS_AND_CONTAINERS. Any other value, or null, leaves the child-count type unset.
			String childCountLoadType = dataLoadRequestParam.getChildCountLoadType();
			if (childCountLoadType != null ) {
				if ("assets".equalsIgnoreCase(childCountLoadType)) {
					assetDataLoadRequest.setContainerChildCountType(ContainerConstants.ChildType.ASSETS);
				} else if("folders".equalsIgnoreCase(childCountLoadType)) {
					assetDataLoadRequest.setContainerChildCountType(ContainerConstants.ChildType.CONTAINERS);
				} else if ("both".equalsIgnoreCase(childCountLoadType)) {
					assetDataLoadRequest.setContainerChildCountType(ContainerConstants.ChildType.ASSETS_AND_CONTAINERS);
				}
			}
			// The multilingual flag is copied only when metadata loading is requested. A false
			// metadata flag leaves both at the request's defaults.
			if (dataLoadRequestParam.isLoadMetadata()){
				assetDataLoadRequest.setLoadMetadata(dataLoadRequestParam.isLoadMetadata());
				assetDataLoadRequest.setLoadMultilingualFieldValues(dataLoadRequestParam.isLoadMultilingualFieldValues());
			}
			
			if (dataLoadRequestParam.isLoadInheritedMetadata()) {
			    assetDataLoadRequest.setLoadInheritedMetadata(dataLoadRequestParam.isLoadInheritedMetadata());
			    assetDataLoadRequest.setInheritedMetadataRequest(new InheritedMetadataLoadRequest());
            }
			// Each id string becomes one TeamsIdentifier, in list order. A null or empty list
			// leaves the link type ids unset.
			List<String> linkTypeIds = dataLoadRequestParam.getLinkTypeIds();
			if (null!=linkTypeIds && !linkTypeIds.isEmpty()) {
				TeamsIdentifier[] links = new TeamsIdentifier[linkTypeIds.size()];
				for (int i=0; i<linkTypeIds.size(); i++) {
					links[i] = new TeamsIdentifier(linkTypeIds.get(i));
				}
				assetDataLoadRequest.setLinkTypeIds(links);
			}
		}
		
		return assetDataLoadRequest;
	}

	public static TeamsIdentifier getFolderIdentifier(SecuritySession securitySession, String id) throws InvalidSecuritySessionException {
	
		// A null or blank id returns null before the session is checked, so no exception is thrown
		// in that case.
		if (id == null || id.trim().isEmpty()) {
			return null;
		}

		if(securitySession==null) {
            InvalidSecuritySessionException invalidSecuritySessionException = new InvalidSecuritySessionException("ComponentMsg393219", "The security session is invalid.");
            invalidSecuritySessionException.setErrorCode(ErrorCode.SECURITY.INVALID_SECURITY_SESSION);
            throw invalidSecuritySessionException;			
		}
		
		// The trimmed id is used both for the identifier and for the root comparisons below.
		id = id.trim();
		
		TeamsIdentifier identifier = new TeamsIdentifier(id);
		
		//root identifier if id is one of the public or user root folder ids
		if ((NestedTreeUtils.PUBLIC_TREE_ID.asString() + "N").equalsIgnoreCase(id)||
				(NestedTreeUtils.PUBLIC_TREE_ID.asString() + "Y").equalsIgnoreCase(id)||
				(securitySession.getUserId().asString() + "N").equalsIgnoreCase(id)||
				(securitySession.getUserId().asString() + "Y").equalsIgnoreCase(id)){
			identifier = new RootIdentifier(identifier);
		}
		
		return identifier;
	}
	
}
