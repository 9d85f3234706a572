/*
 * Turns REST folder requests into ContainerServices and AssetServices calls and wraps the results
 * in representation objects for the response layer. Most methods follow the same path: resolve the
 * folder id through getFolderIdentifier, build sort criteria or an insert position from the raw
 * string parameters, call the service, and wrap the result. Service exceptions become
 * OTMMRestException: an invalid session maps to UNAUTHORIZED, the container-does-not-exist message
 * id maps to NOT_FOUND in most methods, and anything else passes through. Insert, remove, move and
 * detach re-read the target folder after the change so the response carries its current state. The
 * instance holds no mutable state, only a static logger and a constant array.
 */
package com.weldero.mediamanager.restapi.folders.models;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetConstants.GroupingAttribute;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetList;
import com.eldanex.asset.DuplicateCheckRequestCriteria;
import com.eldanex.asset.DuplicateCheckRequestCriteria.BOUNDARY;
import com.eldanex.asset.EditDataSet.EDIT_MODE;
import com.eldanex.asset.EditDataSet.SecurityPolicySection;
import com.eldanex.asset.FolderEditDataSet;
import com.eldanex.asset.UOIType;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.container.Container;
import com.eldanex.container.ContainerChildSortCriteria;
import com.eldanex.container.ContainerConstants.ChildSortField;
import com.eldanex.container.ContainerConstants.ChildSortOrder;
import com.eldanex.container.ContainerConstants.ChildType;
import com.eldanex.container.ContainerConstants.DeleteStructureOptions;
import com.eldanex.container.ContainerConstants.DeleteUoiOptions;
import com.eldanex.container.ContainerConstants.ERROR;
import com.eldanex.container.ContainerPath;
import com.eldanex.container.ContainerPosition;
import com.eldanex.container.ContainerPosition.Relative;
import com.eldanex.container.ContainerPropertyTemplate;
import com.eldanex.container.ListOperationResult;
import com.eldanex.container.PropertyTemplateExcept;
import com.eldanex.container.RootIdentifier;
import com.eldanex.container.services.ContainerServices;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataField;
import com.eldanex.recent.RecentAccessConstants.RecentAccessContainerSortField;
import com.eldanex.recent.RecentAccessConstants.RecentAccessObjectSortOrder;
import com.eldanex.recent.RecentAccessContainerSortCriteria;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.assets.models.AssetsManager.ASSET_STATE_TRANSITIONING_ACTION;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.AssetIdPathList;
import com.weldero.mediamanager.restapi.common.DataRequest;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.mediamanager.restapi.common.SortOption;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.folders.representations.FolderChildrenRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.FolderCollectionRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.FolderOperationRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.FolderPropertyTemplateRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.FolderRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.FolderSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.folders.representations.ParentsOperationRepresentation;
import com.weldero.mediamanager.restapi.params.AssetIdToPathMapParam;
import com.weldero.mediamanager.restapi.params.DuplicateCheckRequestParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;
import com.weldero.mediamanager.restapi.util.ObjectUtils;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response.Status;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FoldersManager {

    /**
     * Shared by all instances; info messages are built only when info logging is on, and an error
     * is written when unlocking after an optimistic update fails.
     */
    private static final Log log = LogFactory.getLog(FoldersManager.class);

    /**
     * Lowercased enum names in the order lock, unlock, delete-undo, delete; for example UN_DELETE
     * becomes "un_delete". Being a public array, its entries can be changed by any caller.
     */
    public static final String[] VALID_FOLDER_STATE_TRANSITION_ACTIONS = {
        ASSET_STATE_TRANSITIONING_ACTION.LOCK.name().toLowerCase(),
        ASSET_STATE_TRANSITIONING_ACTION.UNLOCK.name().toLowerCase(),
        ASSET_STATE_TRANSITIONING_ACTION.UN_DELETE.name().toLowerCase(),
        ASSET_STATE_TRANSITIONING_ACTION.DELETE.name().toLowerCase()
    };

    /**
     * Root identifiers and ordinary ids take different service calls. Only the ordinary path
     * passes the caller's data load request. The root path uses that request only to choose
     * whether counts are loaded.
     */
    public FolderRepresentation getFolder(String id, DataRequest dataRequest, AssetIdToPathMapParam assetIdToPathMapParam, SecuritySession securitySession) throws OTMMRestException {
        FolderRepresentation folderRep = null;
        try {
            Container container = null;
            // May return a RootIdentifier subtype, which the instanceof check below uses to pick
            // the root-container calls.
            TeamsIdentifier teamsId = getFolderIdentifier(securitySession, id);
            if (teamsId instanceof RootIdentifier) {
                // dataRequest must be non-null here and on the non-root branch, because both read
                // its data load request.
                ChildType childType = dataRequest.getDataLoadRequest().getContainerChildCountType();
                // Counts are fetched only for the two child-count types that include containers;
                // any other type, or null, gets the plain root container.
                if (childType != null && (childType == ChildType.ASSETS_AND_CONTAINERS || childType == ChildType.CONTAINERS)) {
                    container = ContainerServices.getInstance().getRootContainerWithCounts((RootIdentifier) teamsId, securitySession);
                }
                else {
                    container = ContainerServices.getInstance().getRootContainer((RootIdentifier) teamsId, securitySession);
                }
            }
            else {
                // Looks up by a fresh AssetIdentifier built from the raw id string, not from the
                // resolved teamsId.
                container = ContainerServices.getInstance().getContainer(new AssetIdentifier(id), dataRequest.getDataLoadRequest(), securitySession);
            }

            // A missing container becomes a 404 with its own message key rather than a generic
            // service error.
            if (container == null) {
                throw new OTMMRestException(Status.NOT_FOUND, "Folder not found with the id " + id, "restapi.error.folder.id-not-found");
            }
            // Path resolution runs only when the caller supplied at least one id-to-paths entry;
            // otherwise the container keeps the path list it was loaded with.
            if (assetIdToPathMapParam != null && assetIdToPathMapParam.getAssetIdsToPathListMap() != null && assetIdToPathMapParam.getAssetIdsToPathListMap().size() > 0) {
                Map<TeamsIdentifier, List<ContainerPath>> idToPathMap = new HashMap<TeamsIdentifier, List<ContainerPath>>();
                for (AssetIdPathList assetIdPathList : assetIdToPathMapParam.getAssetIdsToPathListMap()) {
                    // Entries go into a HashMap keyed by a new TeamsIdentifier. If an asset id
                    // appears twice, the later entry's paths replace the earlier ones whenever
                    // TeamsIdentifier equality compares values.
                    idToPathMap.put(new TeamsIdentifier(assetIdPathList.getAssetId()), assetIdPathList.getPaths());
                }
                // The service result replaces the locally built map. The first argument is passed
                // as null.
                idToPathMap = ContainerServices.getInstance().retrievePathWithChildren(null, idToPathMap, securitySession);
                // The lookup key is rebuilt from the container's own id string. It matches the
                // service's map only when TeamsIdentifier equality compares by value.
                if (idToPathMap.containsKey(new TeamsIdentifier(container.getAssetId().asString()))) {
                    container.setPathList(idToPathMap.get(new TeamsIdentifier(container.getAssetId().asString())));
                }
            }
            folderRep = new FolderRepresentation(container);
            if (log.isInfoEnabled()) {
                log.info("Retrieved folder " + id);
            }
        }
        catch (InvalidSecuritySessionException se) {
            // An invalid session is reported as 401 rather than through the generic exception
            // mapping.
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return folderRep;
    }

    /**
     * Returns one page of the folder's subfolders, using the request's offset and limit, sorted by
     * the parsed sort parameter. With no sort tokens the order is name ascending.
     */
    public FolderCollectionRepresentation getChildFolders(String id, String sortParam, PageRequest pageRequest, DataRequest dataRequest,
            SecuritySession securitySession) throws OTMMRestException, BaseTeamsException {
        FolderCollectionRepresentation folderCollectionRep = null;

        try {
            TeamsIdentifier teamsId = getFolderIdentifier(securitySession, id);
            // Throws a 400 OTMMRestException for an empty or unknown sort field, before the
            // service is called.
            List<ContainerChildSortCriteria> sortOrder = extractSortOrder(sortParam);

            List<Container> containerList = ContainerServices.getInstance().getChildContainers(teamsId, pageRequest.getOffset(), pageRequest.getLimit(),
                    dataRequest.getDataLoadRequest(), sortOrder, securitySession);

            // The page request's reverse-output flag is passed through so the representation can
            // emit the page in reverse.
            folderCollectionRep = new FolderCollectionRepresentation(containerList, pageRequest.getReverseOutput());

            if (log.isInfoEnabled()) {
                log.info("Retrieved sub-folders for folder " + id);
            }
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            // Only this exact message id becomes 404; every other service failure uses the
            // exception's own mapping.
            if ("message.error.container.container-does-not-exist".equals(bte.getMessageId())) {
                throw new OTMMRestException(Status.NOT_FOUND, bte);
            }
            throw new OTMMRestException(bte);
        }
        return folderCollectionRep;
    }

    /**
     * Like getChildFolders but for assets. The groupBy attribute is passed to the service, and the
     * response adds a collection summary.
     */
    public AssetCollectionRepresentation getChildAssets(String id, String sortParam, PageRequest pageRequest, DataRequest dataRequest, GroupingAttribute groupBy,
            SecuritySession securitySession) throws OTMMRestException, BaseTeamsException {
        AssetCollectionRepresentation assetCollectionRep = null;

        try {
            TeamsIdentifier teamsId = getFolderIdentifier(securitySession, id);
            List<ContainerChildSortCriteria> sortOrder = extractSortOrder(sortParam);

            AssetList assetList = ContainerServices.getInstance().getChildAssetsWithSummary(teamsId, pageRequest.getOffset(), pageRequest.getLimit(),
                    dataRequest.getDataLoadRequest(), groupBy, sortOrder, securitySession);

            assetCollectionRep = new AssetCollectionRepresentation();

            assetCollectionRep.setAssetList(assetList.getAssets());

            // The summary combines the request's paging values with the totals the service
            // returned alongside the page.
            RestApiCollectionSummary summary = PaginationUtils.getRestApiCollectionSummary(pageRequest, assetList.getAssetCollectionSummary());
            assetCollectionRep.setCollectionSummary(summary);
            if (log.isInfoEnabled()) {
                log.info("Retrieved child assets for folder " + id);
            }
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            if ("message.error.container.container-does-not-exist".equals(bte.getMessageId())) {
                throw new OTMMRestException(Status.NOT_FOUND, bte);
            }
            throw new OTMMRestException(bte);
        }

        return assetCollectionRep;
    }

    /**
     * Returns folders and assets together in one page, using the same sort parsing and error
     * mapping as the other child listings.
     */
    public FolderChildrenRepresentation getChildren(String id, String sortParam, PageRequest pageRequest, DataRequest dataRequest, SecuritySession securitySession)
            throws OTMMRestException, BaseTeamsException {
        FolderChildrenRepresentation folderChildrenRep = null;

        try {
            TeamsIdentifier teamsId = getFolderIdentifier(securitySession, id);
            List<ContainerChildSortCriteria> sortOrder = extractSortOrder(sortParam);

            List<? extends Asset> assetList = ContainerServices.getInstance().getChildren(teamsId, pageRequest.getOffset(), pageRequest.getLimit(),
                    dataRequest.getDataLoadRequest(), sortOrder, securitySession);

            // The raw List cast hands the wildcard-typed service list to the representation
            // constructor unchecked.
            folderChildrenRep = new FolderChildrenRepresentation((List) assetList, pageRequest.getReverseOutput());

            if (log.isInfoEnabled()) {
                log.info("Retrieved child assets for folder " + id);
            }
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            if ("message.error.container.container-does-not-exist".equals(bte.getMessageId())) {
                throw new OTMMRestException(Status.NOT_FOUND, bte);
            }
            throw new OTMMRestException(bte);
        }

        return folderChildrenRep;
    }

    /**
     * The root-container service calls take no offset or limit. The full root list is fetched, and
     * pageRequest is passed to the representation.
     */
    public FolderCollectionRepresentation getRootFolders(PageRequest pageRequest, boolean generateChildCount, SecuritySession securitySession) throws OTMMRestException,
            BaseTeamsException {
        FolderCollectionRepresentation folderCollectionRep = null;

        try {
            List<Container> containerList = null;

            // generateChildCount alone decides whether per-root child counts are loaded; the data
            // load request plays no part here.
            if (generateChildCount) {
                containerList = ContainerServices.getInstance().getRootContainersWithCounts(securitySession);
            }
            else {
                containerList = ContainerServices.getInstance().getRootContainers(securitySession);
            }
            folderCollectionRep = new FolderCollectionRepresentation(containerList, pageRequest);
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return folderCollectionRep;
    }

    /**
     * Most id-taking methods here resolve ids through this hook. checkDuplicateFolder calls
     * ObjectUtils directly, and the property template and parent-folder methods build a
     * TeamsIdentifier themselves, so overriding this does not change them.
     */
    protected TeamsIdentifier getFolderIdentifier(SecuritySession securitySession, String id) throws InvalidSecuritySessionException {
        return ObjectUtils.getFolderIdentifier(securitySession, id);
    }

    /**
     * Creates newContainer under parentId and returns the stored container. Known service error
     * codes are turned into specific 404 and 403 responses.
     */
    public FolderRepresentation createFolder(Container newContainer, String parentId, SecuritySession securitySession) {
        FolderRepresentation folderRep = null;
        try {
            TeamsIdentifier teamsId = getFolderIdentifier(securitySession, parentId);
            Container container = ContainerServices.getInstance().createContainer(newContainer, teamsId, securitySession);

            folderRep = new FolderRepresentation(container);
            if (log.isInfoEnabled()) {
                log.info("Created folder with name " + container.getName());
            }
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            // This message id is matched case-insensitively, unlike the exact matches in the other
            // methods, and is reported with the parent id.
            if ("message.error.container.parent-container-not-found".equalsIgnoreCase(bte.getMessageId())) {
                throw new OTMMRestException(Status.NOT_FOUND, "Folder not found with the id " + parentId, "restapi.error.folder.id-not-found");
            }
            // The exception's data map may carry an "errors" list of ERROR codes. It is scanned in
            // order and the first recognised code decides the 403. For example, [CANT_BE_ROOT,
            // CONTAINER_TYPE_NOT_ALLOWED] yields root-not-allowed. When no code matches, the
            // generic mapping at the end applies.
            if (bte.getData() != null) {
                Map<String, List<ERROR>> exceptionData = bte.getData();
                List<ERROR> errors = exceptionData.get("errors");
                if (errors != null) {
                    for (ERROR error : errors) {
                        if (ERROR.USER_GROUP_CANNOT_CREATE_CONTAINER.equals(error)) {
                            // Both type-related messages read newContainer's type id. That id must
                            // be set whenever the service reports these codes.
                            throw new OTMMRestException(Status.FORBIDDEN, "You are not allowed to create a folder with the specified folder type id "
                                    + newContainer.getContainerTypeId().asString(), "restapi.error.folder.user-cannot-create-container");
                        }
                        else if (ERROR.CONTAINER_TYPE_NOT_ALLOWED.equals(error)) {
                            throw new OTMMRestException(Status.FORBIDDEN, "Either the folder type of the folder[" + parentId
                                    + "] disallows sub-folders or disallows sub-folders of the specified folder type [" + newContainer.getContainerTypeId().asString() + "].",
                                    "restapi.error.folder.foldertype-not-allowed-child");
                        }
                        else if (ERROR.CANT_BE_ROOT.equals(error)) {
                            throw new OTMMRestException(Status.FORBIDDEN, "Folder not allowed to be root", "restapi.error.folder.root-not-allowed");
                        }
                    }
                }
            }
            // Reached when the data map is absent, holds no "errors" list, or holds none of the
            // three recognised codes.
            throw new OTMMRestException(bte);
        }
        return folderRep;
    }

    /**
     * Root containers are refused with 403 before any service call. Any other folder is passed to
     * removeContainers, and that call's Boolean is returned.
     */
    public Boolean deleteFolder(String id, SecuritySession securitySession) throws OTMMRestException {
        Boolean deleteStatus = false;
        try {
            TeamsIdentifier teamsId = getFolderIdentifier(securitySession, id);
            if (teamsId instanceof RootIdentifier) {
                throw new OTMMRestException(Status.FORBIDDEN, "Invalid request to delete Root Container with id " + id, "restapi.error.folder.root.delete-not-allowed");
            }
            // The count argument -1 and the option values are fixed here, so every REST delete
            // uses the same removal behaviour, including the MARK_FOR_DELETE option.
            deleteStatus = ContainerServices.getInstance().removeContainers(teamsId, -1, DeleteUoiOptions.NONE, DeleteUoiOptions.MARK_FOR_DELETE, DeleteStructureOptions.NONE,
                    securitySession);
            if (log.isInfoEnabled()) {
                log.info("Deleted folder with id " + id);
            }
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            if ("message.error.container.container-does-not-exist".equals(bte.getMessageId())) {
                throw new OTMMRestException(Status.NOT_FOUND, bte);
            }
            throw new OTMMRestException(bte);
        }
        return deleteStatus;
    }

    /**
     * Adds children to folder id, either by an explicit comma-separated id list or by a selection
     * context. It then returns the operation result together with the freshly reloaded folder.
     */
    public FolderOperationRepresentation insertToFolder(String id, String childIdsString, SelectionContextParam selectionContextParam, String positionType, String position,
            String relativeAssetId, SecuritySession securitySession) {
        FolderOperationRepresentation folderOperationRepresentation = null;
        try {
            TeamsIdentifier parentId = getFolderIdentifier(securitySession, id);
            List<TeamsIdentifier> childIdList = new ArrayList<TeamsIdentifier>();
            // A null id string leaves the list empty. Blank tokens depend on what the splitter
            // returns.
            if (childIdsString != null) {
                List<String> idTokenList = ParamValidationUtils.splitCommaSeperatedParameter(childIdsString);
                for (String stringId : idTokenList) {
                    childIdList.add(new TeamsIdentifier(stringId));

                }
            }
            // Null unless positionType is "absolute" or "relative". The service receives that null
            // as the position.
            ContainerPosition containerPosition = extractContainerPosition(positionType, position, relativeAssetId);
            ListOperationResult listOperationResult = null;
            // A selection context takes precedence: when present, the id list built above is
            // ignored.
            if (selectionContextParam != null && selectionContextParam.getSelectionContext() != null) {
                listOperationResult = ContainerServices.getInstance().insertChildrenBySelectionContext(selectionContextParam.getSelectionContext(), parentId, containerPosition,
                        securitySession);
            }
            else {
                listOperationResult = ContainerServices.getInstance().insertChildren(containerPosition, childIdList, parentId, securitySession);
            }
            // The folder is reloaded with the "system" data request after the insert, so the
            // response reflects the new children. It uses the raw id rather than the resolved
            // parentId.
            DataRequest dataRequest = new DataRequest("system");
            Container container = ContainerServices.getInstance().getContainer(new AssetIdentifier(id), dataRequest.getDataLoadRequest(), securitySession);
            folderOperationRepresentation = new FolderOperationRepresentation(listOperationResult, container);
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            if ("message.error.container.container-does-not-exist".equals(bte.getMessageId())) {
                throw new OTMMRestException(Status.NOT_FOUND, bte);
            }
            throw new OTMMRestException(bte);
        }

        return folderOperationRepresentation;
    }

    /**
     * Detaches children from the folder in the same two modes as insertToFolder, a selection
     * context first and the parsed id list otherwise, then reloads the folder for the response.
     */
    public FolderOperationRepresentation removeChildrenFromFolder(String id, String childIdsString, SelectionContextParam selectionContextParam, SecuritySession securitySession) {
        FolderOperationRepresentation folderOperationRepresentation = null;
        try {
            TeamsIdentifier parentId = getFolderIdentifier(securitySession, id);
            List<TeamsIdentifier> childIdList = new ArrayList<TeamsIdentifier>();
            if (childIdsString != null) {
                List<String> idTokenList = ParamValidationUtils.splitCommaSeperatedParameter(childIdsString);
                for (String stringId : idTokenList) {
                    childIdList.add(new TeamsIdentifier(stringId));
                }
            }

            ListOperationResult listOperationResult = null;
            // When both a selection context and an id string are supplied, only the selection
            // context is used.
            if (selectionContextParam != null && selectionContextParam.getSelectionContext() != null) {
                listOperationResult = ContainerServices.getInstance().detachChildren(parentId, selectionContextParam.getSelectionContext(), securitySession);
            }
            else {
                listOperationResult = ContainerServices.getInstance().detachChildren(parentId, childIdList, securitySession);
            }
            DataRequest dataRequest = new DataRequest("system");
            Container container = ContainerServices.getInstance().getContainer(new AssetIdentifier(id), dataRequest.getDataLoadRequest(), securitySession);
            folderOperationRepresentation = new FolderOperationRepresentation(listOperationResult, container);
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            if ("message.error.container.container-does-not-exist".equals(bte.getMessageId())) {
                throw new OTMMRestException(Status.NOT_FOUND, bte);
            }
            throw new OTMMRestException(bte);
        }
        return folderOperationRepresentation;
    }

    /**
     * Moves children into folder id. The folder resolved from childsParentFolderId is passed first
     * and the one resolved from id third. The response describes folder id after the move.
     */
    public FolderOperationRepresentation moveToFolder(String id, String childIdsString, SelectionContextParam selectionContextParam, String childsParentFolderId,
            String positionType, String position, String relativeAssetId, SecuritySession securitySession) {
        FolderOperationRepresentation folderOperationRepresentation = null;

        // Ids and position are parsed outside the try. Exceptions thrown while building them, such
        // as a NumberFormatException from a non-numeric absolute position, skip the exception
        // mapping below.
        List<TeamsIdentifier> childIdList = new ArrayList<TeamsIdentifier>();
        if (childIdsString != null) {
            List<String> idTokenList = ParamValidationUtils.splitCommaSeperatedParameter(childIdsString);
            for (String stringId : idTokenList) {
                childIdList.add(new TeamsIdentifier(stringId));
            }
        }
        ContainerPosition containerPosition = extractContainerPosition(positionType, position, relativeAssetId);

        try {
            ListOperationResult listOperationResult = null;
            // Both identifiers are resolved inside each branch. A session failure in either one is
            // still mapped to 401 by the catch below.
            if (selectionContextParam != null && selectionContextParam.getSelectionContext() != null) {
                listOperationResult = ContainerServices.getInstance().moveContainersBySelectionContext(getFolderIdentifier(securitySession, childsParentFolderId),
                        selectionContextParam.getSelectionContext(), getFolderIdentifier(securitySession, id), containerPosition, securitySession);
            }
            else {
                listOperationResult = ContainerServices.getInstance().moveContainers(getFolderIdentifier(securitySession, childsParentFolderId), childIdList,
                        getFolderIdentifier(securitySession, id), containerPosition, securitySession);
            }
            DataRequest dataRequest = new DataRequest("system");
            Container container = ContainerServices.getInstance().getContainer(new AssetIdentifier(id), dataRequest.getDataLoadRequest(), securitySession);

            folderOperationRepresentation = new FolderOperationRepresentation(listOperationResult, container);
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            if ("message.error.container.container-does-not-exist".equals(bte.getMessageId())) {
                throw new OTMMRestException(Status.NOT_FOUND, bte);
            }
            throw new OTMMRestException(bte);
        }
        return folderOperationRepresentation;
    }

    /**
     * Converts a Container into a FolderEditDataSet and delegates to the data-set overload.
     * Metadata and security policies are sent only when present, so absent parts are left out of
     * the edit.
     */
    public void updateFolder(final Container container, SecuritySession session) {

        FolderEditDataSet folderEditDataSet = new FolderEditDataSet();
        MetadataField[] fieldsToPatch = null;
        MetadataCollection metadataCollection = null;
        metadataCollection = container.getMetadata();
        // A null metadata collection leaves fieldsToPatch null, and no metadata is set on the
        // edit.
        if (metadataCollection != null) {
            fieldsToPatch = metadataCollection.getAllMetadataFields();
        }

        if (fieldsToPatch != null) {
            folderEditDataSet.setMetadata(fieldsToPatch);
        }

        folderEditDataSet.setAssetIdentifier(container.getAssetId());

        SecurityPolicy[] securityPolicies = container.getSecurityPolicies();

        TeamsNumberIdentifier[] securityPolicyIds = null;
        // A null or empty policy array sets no policy section. Otherwise the policy ids replace
        // the folder's set in REPLACE mode; for example, policies with ids 5 and 9 give the array
        // [5, 9].
        if (securityPolicies != null && securityPolicies.length > 0) {
            securityPolicyIds = new TeamsNumberIdentifier[securityPolicies.length];
            int index = 0;
            for (SecurityPolicy policy : securityPolicies) {
                // index starts at 0 and advances once per policy, so the id array has exactly one
                // entry per policy in the same order.
                securityPolicyIds[index++] = policy.getId();
            }
            SecurityPolicySection securityPolicySection = new SecurityPolicySection(EDIT_MODE.REPLACE, securityPolicyIds);
            folderEditDataSet.setSecurityPolicies(securityPolicySection);
        }

        updateFolder(folderEditDataSet, session);
    }

    /**
     * Sends the edit in a single service call and maps its exceptions; it does no locking of its
     * own.
     */
    public void updateFolder(FolderEditDataSet folderEditDataSet, SecuritySession session) {
        ContainerServices containerServices = ContainerServices.getInstance();

        try {
            containerServices.updateFolder(folderEditDataSet, session);
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
    }

    /**
     * Locking happens only for the "optimistic" strategy (case-insensitive): lock, update, then
     * unlock. Any other value, including "default" and null, updates without locking, so the
     * caller must already hold the folder's lock.
     */
    public void updateFolder(FolderEditDataSet folderEditDataSet, String lockStrategy, SecuritySession session) {
        // Only a non-blank value equal to "optimistic" in any case enables locking; for example,
        // "OPTIMISTIC" locks and "default" does not.
        boolean optimistic = StringUtils.isNotBlank(lockStrategy) && StringUtils.equalsIgnoreCase(lockStrategy, "optimistic");

        if (optimistic) {
            // A lock failure throws before the update runs, so the finally block below, and its
            // unlock, are never reached.
            try {
                AssetServices.getInstance().lockAsset(folderEditDataSet.getAssetIdentifier(), session);
            }
            catch (InvalidSecuritySessionException se) {
                throw new OTMMRestException(Status.UNAUTHORIZED, se);
            }
            catch (BaseTeamsException bte) {
                throw new OTMMRestException(bte);
            }
        }

        try {
            updateFolder(folderEditDataSet, session);
        }
        finally {
            if (optimistic) {
                try {
                    AssetServices.getInstance().unlockAsset(folderEditDataSet.getAssetIdentifier(), session);
                }
                catch (Throwable t) {
                    log.error("error unlocking the folder with id" + folderEditDataSet.getAssetIdentifier().toString());
                }
            }
        }
    }

    /**
     * Lists one SortOption per ChildSortField constant, in declaration order, from each constant's
     * name, message id and prompt. These names are the tokens extractSortOrder accepts after an
     * optional "asc_" or "desc_" prefix.
     */
    public FolderSortOptionCollectionRepresentation getSortOptions(SecuritySession securitySession) {

        List<SortOption> sortOptionList = new ArrayList<SortOption>();
        ChildSortField[] sortFields = ChildSortField.class.getEnumConstants();
        for (ChildSortField sortField : sortFields) {
            sortOptionList.add(new SortOption(sortField.name(), sortField.getMessageId(), sortField.getPrompt()));
        }

        return new FolderSortOptionCollectionRepresentation(sortOptionList, false);
    }

    /**
     * Same as getSortOptions, but lists the RecentAccessContainerSortField constants accepted by
     * extractRecentAccessFolderSortOptions.
     */
    public FolderSortOptionCollectionRepresentation getRecentFolderSortOptions(SecuritySession securitySession) {

        List<SortOption> sortOptionList = new ArrayList<SortOption>();
        RecentAccessContainerSortField[] sortFields = RecentAccessContainerSortField.class.getEnumConstants();
        for (RecentAccessContainerSortField sortField : sortFields) {
            sortOptionList.add(new SortOption(sortField.name(), sortField.getMessageId(), sortField.getPrompt()));
        }

        return new FolderSortOptionCollectionRepresentation(sortOptionList, false);
    }

    /**
     * Builds the insert position from strings. "absolute" with a position "3" gives Absolute(3),
     * and with a null position gives LAST. "relative" anchors on relativeAssetId. Any other or
     * null type returns null.
     */
    private ContainerPosition extractContainerPosition(String positionType, String position, String relativeAssetId) {
        ContainerPosition o = null;

        if (positionType != null && positionType.equalsIgnoreCase("absolute")) {
            if (position != null) {
                // A non-numeric value throws NumberFormatException, which is not converted to an
                // OTMMRestException here.
                long absolutePosition = Long.parseLong(position);
                o = new ContainerPosition.Absolute(absolutePosition);
            }
            else {
                o = ContainerPosition.LAST;
            }
        }
        else if (positionType != null && positionType.equalsIgnoreCase("relative")) {
            // Only "before", in any case, gives BEFORE; any other value, such as "after" or
            // "first", gives AFTER. position must be non-null in relative mode.
            o = new ContainerPosition.Relative(new TeamsIdentifier(relativeAssetId), position.equalsIgnoreCase("before") ? Relative.Position.BEFORE
                    : Relative.Position.AFTER);
        }
        return o;
    }

    /**
     * Parses a comma-separated sort list into criteria in token order. "desc_name" gives NAME
     * descending, and "name" gives NAME ascending. An empty token list yields the default, name
     * ascending.
     */
    private List<ContainerChildSortCriteria> extractSortOrder(String sortParam) {
        List<String> sortTokenList = ParamValidationUtils.splitCommaSeperatedParameter(sortParam);
        if (sortTokenList.isEmpty()) {
            return getDefaultSortOrder();
        }

        List<ContainerChildSortCriteria> sortCriteriaList = new ArrayList<ContainerChildSortCriteria>();
        for (String sortToken : sortTokenList) {

            ContainerChildSortCriteria sortCriteria = new ContainerChildSortCriteria();

            // Prefix matching is case-sensitive. "ASC_name" keeps its prefix and is then looked up
            // as the field "ASC_NAME".
            if (sortToken.startsWith("asc_")) {
                sortCriteria.setSortOrder(ChildSortOrder.ASCENDING);
                sortToken = sortToken.substring("asc_".length());
            }
            else if (sortToken.startsWith("desc_")) {
                sortCriteria.setSortOrder(ChildSortOrder.DESCENDING);
                sortToken = sortToken.substring("desc_".length());
            }
            else {
                sortCriteria.setSortOrder(ChildSortOrder.ASCENDING);
            }

            // A token that is only a prefix, such as "asc_", leaves nothing to look up and is
            // rejected with 400.
            if (sortToken.isEmpty()) {
                throw new OTMMRestException(Status.BAD_REQUEST, "sort parameter has empty sort option (" + sortParam + ")", "restapi.error.invalid-param-value");
            }

            try {
                // Field lookup uppercases the token, so "name" and "Name" both match NAME. An
                // unknown name makes valueOf throw, which becomes the 400 below.
                sortCriteria.setSortParameter(ChildSortField.valueOf(sortToken.toUpperCase()));
            }
            catch (Exception e) {
                throw new OTMMRestException(Status.BAD_REQUEST, "sort parameter has invalid sort option (" + sortToken + ")", "restapi.error.invalid-param-value");
            }

            sortCriteriaList.add(sortCriteria);
        }
        return sortCriteriaList;
    }

    /**
     * Builds a new single-entry list on each call, so callers may change it without affecting
     * later defaults.
     */
    private List<ContainerChildSortCriteria> getDefaultSortOrder() {
        List<ContainerChildSortCriteria> sortOrder = new ArrayList<ContainerChildSortCriteria>();

        ContainerChildSortCriteria sortCriteria = new ContainerChildSortCriteria();
        sortCriteria.setSortOrder(ChildSortOrder.ASCENDING);
        sortCriteria.setSortParameter(ChildSortField.NAME);

        sortOrder.add(sortCriteria);
        return sortOrder;
    }

    /**
     * Builds the identifier directly from id, bypassing getFolderIdentifier. Returns null when the
     * service finds no template; only BaseTeamsException is mapped, with no separate 401.
     */
    public FolderPropertyTemplateRepresentation getContainerPropertyTemplates(String id, SecuritySession securitySession) throws OTMMRestException {

        FolderPropertyTemplateRepresentation representation = null;
        try {
            ContainerPropertyTemplate template = ContainerServices.getInstance().retrieveAllContainerPropertyTemplates(new TeamsIdentifier(id), securitySession);

            if (template != null) {
                representation = new FolderPropertyTemplateRepresentation(template);
            }
        }
        catch (BaseTeamsException e) {
            throw new OTMMRestException(e);
        }
        return representation;
    }

    /**
     * A null representation makes this a no-op. Otherwise the default template and the
     * content-type exception list are both written. A missing default id or list is sent as null
     * to the service.
     */
    public void updateOrRemoveContainerPropertyTemplates(String id, FolderPropertyTemplateRepresentation representation, SecuritySession securitySession) throws OTMMRestException {
        try {
            ContainerPropertyTemplate template;

            if (representation != null) {
                template = representation.getFolderPropertyTemplate();

                // Both branches pass the template's default id, which is null in the else branch.
                if (template.getDefaultPropertyTemplateId() != null) {
                    ContainerServices.getInstance().updateContainerDefaultPropertyTemplate(new TeamsIdentifier(id), template.getDefaultPropertyTemplateId(), securitySession);
                }
                else {
                    ContainerServices.getInstance().updateContainerDefaultPropertyTemplate(new TeamsIdentifier(id), null, securitySession);
                }
                if (template.getContentTypePropertyTemplateList() != null) {
                    for (PropertyTemplateExcept templateExcept : template.getContentTypePropertyTemplateList()) {
                        // Entries without a container id are given this folder's id before the
                        // replace. This changes the objects inside the caller's representation.
                        if (templateExcept.getContainerId() == null) {
                            templateExcept.setContainerId(new TeamsIdentifier(id));
                        }
                    }
                    ContainerServices.getInstance().replaceContainerPropertyTemplateExcepts(new TeamsIdentifier(id), template.getContentTypePropertyTemplateList(),
                            securitySession);
                }
                else {
                    ContainerServices.getInstance().replaceContainerPropertyTemplateExcepts(new TeamsIdentifier(id), null, securitySession);
                }
            }
        }
        catch (BaseTeamsException e) {
            throw new OTMMRestException(e);
        }
    }

    /**
     * Detaches folder id from each listed parent. The service returns the ids whose detach failed,
     * and the response pairs them with the folder reloaded through AssetServices.
     */
    public ParentsOperationRepresentation detachParentsFromFolder(String id, String parentIdsString, SecuritySession securitySession) {
        ParentsOperationRepresentation representaion = null;
        try {
            TeamsIdentifier currentId = getFolderIdentifier(securitySession, id);
            List<TeamsIdentifier> parentIdList = new ArrayList<TeamsIdentifier>();
            if (parentIdsString != null) {
                List<String> idTokenList = ParamValidationUtils.splitCommaSeperatedParameter(parentIdsString);
                for (String stringId : idTokenList) {
                    parentIdList.add(new TeamsIdentifier(stringId));

                }
            }
            // An absent parentIdsString sends an empty list, and the service decides what that
            // means.
            List<TeamsIdentifier> failedOperationIds = ContainerServices.getInstance().detachParents(currentId, parentIdList, securitySession);
            DataRequest dataRequest = new DataRequest("system");
            Asset container = AssetServices.getInstance().retrieveAsset(new AssetIdentifier(id), dataRequest.getDataLoadRequest(), securitySession);
            representaion = new ParentsOperationRepresentation(failedOperationIds, container);
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            if ("message.error.container.container-does-not-exist".equals(bte.getMessageId())) {
                throw new OTMMRestException(Status.NOT_FOUND, bte);
            }
            throw new OTMMRestException(bte);
        }

        return representaion;
    }

    /**
     * Returns the folders containing the given asset. The identifier is built directly, without
     * getFolderIdentifier, and this message id is the one mapped to 404.
     */
    public FolderCollectionRepresentation getParentFolders(String assetIdentifier, PageRequest pageRequest, DataRequest dataRequest, SecuritySession securitySession) throws OTMMRestException {
        // Created before the try, so a successful call always returns a non-null representation
        // whose folder list comes from the service.
        FolderCollectionRepresentation parentFolderCollection = new FolderCollectionRepresentation();
        try {
            List<Container> parentContainers = ContainerServices.getInstance().getParentFolders(new TeamsIdentifier(assetIdentifier), dataRequest.getDataLoadRequest(),
                    securitySession);
            parentFolderCollection.setFolderList(parentContainers);

        }
        catch (BaseTeamsException e) {
            if ("message.error.container.childre-not-found".equals(e.getMessageId())) {
                throw new OTMMRestException(Status.NOT_FOUND, e);
            }
            throw new OTMMRestException(e);

        }

        return parentFolderCollection;
    }

    /**
     * Returns one page of recently accessed folders. The offset and limit come from pageRequest,
     * and the order defaults to most recently accessed first.
     */
    public FolderCollectionRepresentation getRecentAccessFolders(String sortParam, DataRequest dataRequest, PageRequest pageRequest, SecuritySession securitySession)
            throws OTMMRestException {
        FolderCollectionRepresentation folderCollectionRep = null;
        try {
            List<RecentAccessContainerSortCriteria> sortCriteriaList = extractRecentAccessFolderSortOptions(sortParam);
            List<Container> containers = ContainerServices.getInstance().getRecentAccessContainers(pageRequest.getOffset(), pageRequest.getLimit(), dataRequest.getDataLoadRequest(),
                    sortCriteriaList, securitySession);
            folderCollectionRep = new FolderCollectionRepresentation(containers, pageRequest.getReverseOutput());
        }
        catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return folderCollectionRep;
    }

    /**
     * Uses the same "asc_"/"desc_" token grammar and 400 errors as extractSortOrder, but with
     * RecentAccessContainerSortField names. Its default order differs.
     */
    private List<RecentAccessContainerSortCriteria> extractRecentAccessFolderSortOptions(String sortParam) {
        List<String> sortTokenList = ParamValidationUtils.splitCommaSeperatedParameter(sortParam);
        if (sortTokenList.isEmpty()) {
            return getDefaultRecentFolderSortOrder();
        }

        List<RecentAccessContainerSortCriteria> sortCriteriaList = new ArrayList<RecentAccessContainerSortCriteria>();
        for (String sortToken : sortTokenList) {

            RecentAccessContainerSortCriteria sortCriteria = new RecentAccessContainerSortCriteria();

            if (sortToken.startsWith("asc_")) {
                sortCriteria.setSortOrder(RecentAccessObjectSortOrder.ASCENDING);
                sortToken = sortToken.substring("asc_".length());
            }
            else if (sortToken.startsWith("desc_")) {
                sortCriteria.setSortOrder(RecentAccessObjectSortOrder.DESCENDING);
                sortToken = sortToken.substring("desc_".length());
            }
            else {
                sortCriteria.setSortOrder(RecentAccessObjectSortOrder.ASCENDING);
            }

            if (sortToken.isEmpty()) {
                throw new OTMMRestException(Status.BAD_REQUEST, "sort parameter has empty sort option (" + sortParam + ")", "restapi.error.invalid-param-value");
            }

            try {
                sortCriteria.setSortField(RecentAccessContainerSortField.valueOf(sortToken.toUpperCase()));
            }
            catch (Exception e) {
                throw new OTMMRestException(Status.BAD_REQUEST, "sort parameter has invalid sort option (" + sortToken + ")", "restapi.error.invalid-param-value");
            }

            sortCriteriaList.add(sortCriteria);
        }
        return sortCriteriaList;
    }

    /**
     * The default differs from child listings: descending by most recent access, so the newest
     * folder comes first.
     */
    private List<RecentAccessContainerSortCriteria> getDefaultRecentFolderSortOrder() {
        List<RecentAccessContainerSortCriteria> sortOrder = new ArrayList<RecentAccessContainerSortCriteria>();

        RecentAccessContainerSortCriteria sortCriteria = new RecentAccessContainerSortCriteria();
        sortCriteria.setSortOrder(RecentAccessObjectSortOrder.DESCENDING);
        sortCriteria.setSortField(RecentAccessContainerSortField.MOST_RECENTLY_ACCESSED);

        sortOrder.add(sortCriteria);
        return sortOrder;
    }

    /**
     * Checks whether the listed names already exist as containers directly within folder id. The
     * criteria use UOIType.CONTAINER and BOUNDARY.FOLDER, and matching assets are returned.
     */
    public AssetCollectionRepresentation checkDuplicateFolder(String id, DuplicateCheckRequestParam requestParam, SecuritySession securitySession) throws OTMMRestException {
        // A null parameter or an empty name list returns an empty collection without calling the
        // service.
        if (requestParam == null || requestParam.getAssetNameList() == null || requestParam.getAssetNameList().size() <= 0) {
            return new AssetCollectionRepresentation();
        }
        AssetCollectionRepresentation assetCollection = null;

        try {

            DuplicateCheckRequestCriteria criteria = new DuplicateCheckRequestCriteria();
            // Resolves the id through ObjectUtils directly, so overriding getFolderIdentifier does
            // not affect this method.
            criteria.setFolderId(ObjectUtils.getFolderIdentifier(securitySession, id));
            criteria.setUoiType(UOIType.CONTAINER);
            criteria.setBoundary(BOUNDARY.FOLDER);
            criteria.setAssetNameList(requestParam.getAssetNameList());

            List<Asset> result = AssetServices.getInstance().checkDuplicateAssets(criteria, securitySession);
            // A null or empty service result and a non-empty one both give a representation; only
            // a non-empty result fills in the asset list.
            if (result != null && result.size() > 0) {
                assetCollection = new AssetCollectionRepresentation();
                assetCollection.setAssetList(result);
            }
            else {
                assetCollection = new AssetCollectionRepresentation();
            }

        }
        catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return assetCollection;
    }

}
