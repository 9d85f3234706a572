/*
 * Turns REST-layer inputs into SDK request objects. One method builds an AssetDataLoadRequest from
 * the flags of a DataLoadRequestParam. The other turns a folder id string into a TeamsIdentifier,
 * wrapping it as a RootIdentifier when it names the public tree root or the session user's own
 * root. Both methods return null when the input is absent.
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

    public static AssetDataLoadRequest getAssetDataLoadRequest(DataLoadRequestParam dataLoadRequestParam) {
        // This stays null when no parameter object is given, so callers must allow for a null
        // request.
        AssetDataLoadRequest assetDataLoadRequest = null;
        if(dataLoadRequestParam != null) {
            assetDataLoadRequest = new AssetDataLoadRequest();
            // Storage attributes are always turned off, whatever the parameter says.
            ContentDataRequest contentDataRequest = new ContentDataRequest();
            contentDataRequest.setLoadStorageAttributes(false);
            assetDataLoadRequest.setContentDataRequest(contentDataRequest);
            assetDataLoadRequest.setLoadSecurityPolicies(dataLoadRequestParam.isLoadSecurityPolicies());
            assetDataLoadRequest.setLoadAssetContentInfo(dataLoadRequestParam.isLoadAssetContentInfo());
            assetDataLoadRequest.setLoadThumbnailAndKeywordInfo(dataLoadRequestParam.isLoadThumbnailInfo());
            assetDataLoadRequest.setLoadPreviewAndSynopsisInfo(dataLoadRequestParam.isLoadPreviewInfo());
            assetDataLoadRequest.setLoadAssetContentWithText(dataLoadRequestParam.isLoadAssetContentWithText());
            assetDataLoadRequest.setLoadDestinationLinks(dataLoadRequestParam.isLoadDestinationLinks());
            assetDataLoadRequest.setLoadPath(dataLoadRequestParam.isLoadPath());
            assetDataLoadRequest.setLoadVocabularyTerms(dataLoadRequestParam.isLoadVocabularyTerms());
            assetDataLoadRequest.setLoadPdfPreviewInfo(dataLoadRequestParam.isLoadPdfPreviewInfo());

            assetDataLoadRequest.setLoadCreativeReviewInfo(dataLoadRequestParam.isLoadReviewInfo());
            assetDataLoadRequest.setLoadIsSubscribed(dataLoadRequestParam.isLoadSubscribedTo());

            // Matching ignores case: "assets" maps to ASSETS, "folders" to CONTAINERS and "both"
            // to ASSETS_AND_CONTAINERS. A null or any other value leaves the child count type
            // unset.
            String childCountLoadType = dataLoadRequestParam.getChildCountLoadType();
            if(childCountLoadType != null) {
                if("assets".equalsIgnoreCase(childCountLoadType)) {
                    assetDataLoadRequest.setContainerChildCountType(ContainerConstants.ChildType.ASSETS);
                } else if("folders".equalsIgnoreCase(childCountLoadType)) {
                    assetDataLoadRequest.setContainerChildCountType(ContainerConstants.ChildType.CONTAINERS);
                } else if("both".equalsIgnoreCase(childCountLoadType)) {
                    assetDataLoadRequest.setContainerChildCountType(ContainerConstants.ChildType.ASSETS_AND_CONTAINERS);
                }
            }
            // The multilingual flag is copied only when metadata is requested; otherwise both
            // settings keep the request's defaults.
            if (dataLoadRequestParam.isLoadMetadata()) {
                assetDataLoadRequest.setLoadMetadata(dataLoadRequestParam.isLoadMetadata());
                assetDataLoadRequest.setLoadMultilingualFieldValues(dataLoadRequestParam.isLoadMultilingualFieldValues());
            }

            // Inherited metadata gets a new, default InheritedMetadataLoadRequest; nothing from
            // the parameter configures it.
            if (dataLoadRequestParam.isLoadInheritedMetadata()) {
                assetDataLoadRequest.setLoadInheritedMetadata(dataLoadRequestParam.isLoadInheritedMetadata());
                assetDataLoadRequest.setInheritedMetadataRequest(new InheritedMetadataLoadRequest());
            }

            // Each id is wrapped in a TeamsIdentifier in list order. A null or empty list leaves
            // link types unset.
            List<String> linkTypeIds = dataLoadRequestParam.getLinkTypeIds();
            if (null != linkTypeIds && !linkTypeIds.isEmpty()) {
                TeamsIdentifier[] links = new TeamsIdentifier[linkTypeIds.size()];
                for (int i = 0; i < linkTypeIds.size(); i++) {
                    links[i] = new TeamsIdentifier(linkTypeIds.get(i));
                }
                assetDataLoadRequest.setLinkTypeIds(links);
            }
        }
        return assetDataLoadRequest;
    }

    public static TeamsIdentifier getFolderIdentifier(SecuritySession securitySession, String id) throws InvalidSecuritySessionException {
        // A null, empty or whitespace-only id returns null without checking the session. The
        // session is required only for a real id, because the root check reads the session's user
        // id.
        if(id != null && !id.trim().isEmpty()) {
            if (securitySession == null) {
                InvalidSecuritySessionException invalidSecuritySessionException = new InvalidSecuritySessionException(
                        "ComponentMsg393219", "The security session is invalid.");
                // The error code lets callers recognize an invalid session without parsing the
                // message.
                invalidSecuritySessionException.setErrorCode(ErrorCode.SECURITY.INVALID_SECURITY_SESSION);
                throw invalidSecuritySessionException;
            }
            // The id is trimmed before the identifier is built and before the root comparisons, so
            // " ABCN " compares as "ABCN".
            id = id.trim();
            TeamsIdentifier tid = new TeamsIdentifier(id);
            // check if the id is the root container identifier, or "user root"
            // container identifier
            if ((NestedTreeUtils.PUBLIC_TREE_ID.asString() + "N").equalsIgnoreCase(id)
                    || (NestedTreeUtils.PUBLIC_TREE_ID.asString() + "Y").equalsIgnoreCase(id)
                    || (securitySession.getUserId().asString() + "N").equalsIgnoreCase(id)
                    || (securitySession.getUserId().asString() + "Y").equalsIgnoreCase(id))
                tid = new RootIdentifier(tid);

            // An id that matches none of the four root forms comes back as a plain
            // TeamsIdentifier.
            return tid;
        }
        return null;
    }
}
