/*
 * Stand-in for the media-management server's folder (container) service. The folders live in the
 * stand-in store's table "containers" (id -> Container, seeded from standin/seed/containers.json),
 * the assets in the asset service's table "assets". A folder keeps the ordered ids of its children
 * (folders and assets); each child keeps the ids of its parent folders, and both sides are changed
 * together. The root folders are the public tree's root ("PUBLIC.TREEN", also "PUBLIC.TREEY") and
 * each user's own root ("<user id>N"/"Y"), made on first use; the top-level folders are the
 * children of the public root. Folder creation follows the folder types (table "containertypes"):
 * the type must be active and creatable by the user, allowed at the top level when created in a
 * root, and allowed by the parent's type. Not the server's own code.
 */
package com.eldanex.container.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetConstants.GroupingAttribute;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetList;
import com.eldanex.asset.EditDataSet;
import com.eldanex.asset.FolderEditDataSet;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.container.Container;
import com.eldanex.container.ContainerChildSortCriteria;
import com.eldanex.container.ContainerConstants.ChildSortField;
import com.eldanex.container.ContainerConstants.ChildSortOrder;
import com.eldanex.container.ContainerConstants.DeleteStructureOptions;
import com.eldanex.container.ContainerConstants.DeleteUoiOptions;
import com.eldanex.container.ContainerConstants.ERROR;
import com.eldanex.container.ContainerPath;
import com.eldanex.container.ContainerPosition;
import com.eldanex.container.ContainerPropertyTemplate;
import com.eldanex.container.ContainerType;
import com.eldanex.container.ListOperationResult;
import com.eldanex.container.NestedTreeUtils;
import com.eldanex.container.PropertyTemplateExcept;
import com.eldanex.container.RootIdentifier;
import com.eldanex.container.admin.ContainerTypeAdminServices;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataField;
import com.eldanex.recent.RecentAccessConstants.RecentAccessContainerSortField;
import com.eldanex.recent.RecentAccessConstants.RecentAccessObjectSortOrder;
import com.eldanex.recent.RecentAccessContainerSortCriteria;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.services.SecurityPolicyServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.Store;

public class ContainerServices {
	private static final ContainerServices INSTANCE = new ContainerServices();

	/** Message id of the server's "no folder with that id" error. */
	public static final String CONTAINER_NOT_FOUND_MESSAGE_ID = "message.error.container.container-does-not-exist";

	/** The content type of folders. */
	public static final String FOLDER_CONTENT_TYPE = "FOLDER";

	private ContainerServices() {
	}

	public static ContainerServices getInstance() {
		return INSTANCE;
	}

	/** The store's folders by id. */
	public static Map<String, Container> containers() {
		return Store.get().table("containers", Container.class, c -> c.getAssetId().asString());
	}

	// ---------------------------------------------------------------- reading

	public Container getRootContainer(RootIdentifier rootId, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		return view(root(rootId, session), null);
	}

	public Container getRootContainerWithCounts(RootIdentifier rootId, SecuritySession session) throws BaseTeamsException {
		return getRootContainer(rootId, session);
	}

	/** The folder of that id as the load request shapes it, or null when there is none. */
	public Container getContainer(AssetIdentifier id, AssetDataLoadRequest dataLoadRequest, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Container container = find(id, session);
		if (container == null) {
			return null;
		}
		container.getLastAccessByUser().put(session.getUserId().asString(), System.currentTimeMillis());
		return view(container, dataLoadRequest);
	}

	/** The top-level folders: the children of the public tree's root, by name. */
	public List<Container> getRootContainers(SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		List<Container> roots = new ArrayList<Container>();
		for (Object child : children(publicRoot(), defaultOrder())) {
			if (child instanceof Container) {
				roots.add(view((Container) child, null));
			}
		}
		return roots;
	}

	public List<Container> getRootContainersWithCounts(SecuritySession session) throws BaseTeamsException {
		return getRootContainers(session);
	}

	public List<Container> getChildContainers(TeamsIdentifier parentId, int offset, int limit, AssetDataLoadRequest dataLoadRequest,
			List<ContainerChildSortCriteria> sortOrder, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		List<Container> found = new ArrayList<Container>();
		for (Asset child : children(require(parentId, session), sortOrder)) {
			if (child instanceof Container) {
				found.add((Container) child);
			}
		}
		List<Container> page = new ArrayList<Container>();
		for (Container child : page(found, offset, limit)) {
			page.add(view(child, dataLoadRequest));
		}
		return page;
	}

	public AssetList getChildAssetsWithSummary(TeamsIdentifier parentId, int offset, int limit, AssetDataLoadRequest dataLoadRequest,
			GroupingAttribute groupBy, List<ContainerChildSortCriteria> sortOrder, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		List<Asset> found = new ArrayList<Asset>();
		for (Asset child : children(require(parentId, session), sortOrder)) {
			if (!(child instanceof Container)) {
				found.add(child);
			}
		}
		List<Asset> page = new ArrayList<Asset>();
		for (Asset child : page(found, offset, limit)) {
			page.add(AssetServices.shape(child, dataLoadRequest));
		}
		CollectionSummary summary = new CollectionSummary();
		summary.setActualCountOfItems(page.size());
		summary.setTotalNumberOfItems(found.size());
		summary.setOffset(offset);
		summary.setLimit(limit);
		if (groupBy != null) {
			Map<String, Long> counts = new LinkedHashMap<String, Long>();
			for (Asset asset : found) {
				String group = groupBy == GroupingAttribute.METADATA_MODEL ? asset.getMetadataModelId() : asset.getContentType();
				counts.merge(String.valueOf(group), 1L, Long::sum);
			}
			summary.setGroupToCountMap(counts);
		}
		AssetList list = new AssetList();
		list.setAssets(page);
		list.setAssetCollectionSummary(summary);
		return list;
	}

	/** The folders and assets in the folder, sorted, one page. */
	public List<? extends Asset> getChildren(TeamsIdentifier parentId, int offset, int limit, AssetDataLoadRequest dataLoadRequest,
			List<ContainerChildSortCriteria> sortOrder, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		List<Asset> page = new ArrayList<Asset>();
		for (Asset child : page(children(require(parentId, session), sortOrder), offset, limit)) {
			page.add(child instanceof Container ? view((Container) child, dataLoadRequest) : AssetServices.shape(child, dataLoadRequest));
		}
		return page;
	}

	/** The folders that hold the asset or folder; an unknown id is refused. */
	public List<Container> getParentFolders(TeamsIdentifier childId, AssetDataLoadRequest dataLoadRequest, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		Asset child = lookup(childId);
		if (child == null) {
			throw new BaseTeamsException("message.error.container.childre-not-found", "No asset or folder found with id " + childId);
		}
		List<Container> parents = new ArrayList<Container>();
		for (Container parent : parentsOf(child)) {
			parents.add(view(parent, dataLoadRequest));
		}
		return parents;
	}

	/** The folders the user read, most recent first unless sorted otherwise, one page. */
	public List<Container> getRecentAccessContainers(int offset, int limit, AssetDataLoadRequest dataLoadRequest,
			List<RecentAccessContainerSortCriteria> sortCriteria, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		String userId = session.getUserId().asString();
		List<Container> found = new ArrayList<Container>();
		for (Container container : containers().values()) {
			if (container.getLastAccessByUser().containsKey(userId) && !container.isDeleted()) {
				found.add(container);
			}
		}
		Comparator<Container> order = null;
		for (RecentAccessContainerSortCriteria criteria : sortCriteria == null ? Collections.<RecentAccessContainerSortCriteria>emptyList() : sortCriteria) {
			Comparator<Container> next = criteria.getSortField() == RecentAccessContainerSortField.NAME
					? Comparator.comparing(Asset::getName, Comparator.nullsLast(String::compareToIgnoreCase))
					: Comparator.comparing((Container c) -> c.getLastAccessByUser().get(userId));
			if (criteria.getSortOrder() == RecentAccessObjectSortOrder.DESCENDING) {
				next = next.reversed();
			}
			order = order == null ? next : order.thenComparing(next);
		}
		if (order == null) {
			order = Comparator.comparing((Container c) -> c.getLastAccessByUser().get(userId)).reversed();
		}
		found.sort(order);
		List<Container> page = new ArrayList<Container>();
		for (Container container : page(found, offset, limit)) {
			page.add(view(container, dataLoadRequest));
		}
		return page;
	}

	/**
	 * For each asset or folder, every path from a root folder down to it (the folder ids and
	 * names, top first); the paths sent are replaced. Unknown ids are left out.
	 */
	public Map<TeamsIdentifier, List<ContainerPath>> retrievePathWithChildren(TeamsIdentifier rootId,
			Map<TeamsIdentifier, List<ContainerPath>> idToPathMap, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Map<TeamsIdentifier, List<ContainerPath>> paths = new HashMap<TeamsIdentifier, List<ContainerPath>>();
		for (TeamsIdentifier id : idToPathMap.keySet()) {
			Asset object = lookup(id);
			if (object != null) {
				List<ContainerPath> found = new ArrayList<ContainerPath>();
				for (List<Container> chain : chainsTo(object, new LinkedHashSet<String>())) {
					found.add(ContainerPaths.of(chain));
				}
				paths.put(id, found);
			}
		}
		return paths;
	}

	// ---------------------------------------------------------------- changing

	/** Creates the folder in the parent folder (or root) as the folder types allow. */
	public Container createContainer(Container newContainer, TeamsIdentifier parentId, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Container parent = find(parentId, session);
		if (parent == null) {
			throw new BaseTeamsException("message.error.container.parent-container-not-found", "No parent folder found with id " + parentId);
		}
		if (newContainer == null || newContainer.getName() == null || newContainer.getName().trim().isEmpty()) {
			throw new BaseTeamsException("message.error.container.name-required", "A new folder needs a name.");
		}
		ContainerType type = newContainer.getContainerTypeId() == null ? null
				: ContainerTypeAdminServices.table().get(newContainer.getContainerTypeId().asString());
		if (newContainer.getContainerTypeId() == null) {
			throw new BaseTeamsException("message.error.container.type-required", "A new folder needs a folder type id.");
		}
		if (type == null || !type.isActive()) {
			throw cannotCreate(ERROR.CONTAINER_TYPE_NOT_ALLOWED, "The folder type " + newContainer.getContainerTypeId() + " is unknown or inactive.");
		}
		if (!ContainerTypeAdminServices.canCreate(type, session)) {
			throw cannotCreate(ERROR.USER_GROUP_CANNOT_CREATE_CONTAINER, "The user may not create folders of type " + type.getId() + ".");
		}
		if (isRoot(parent)) {
			if (!type.isRoot()) {
				throw cannotCreate(ERROR.CANT_BE_ROOT, "Folders of type " + type.getId() + " cannot be top-level folders.");
			}
		} else {
			ContainerType parentType = parent.getContainerTypeId() == null ? null
					: ContainerTypeAdminServices.table().get(parent.getContainerTypeId().asString());
			if (parentType != null && parentType.getAllowedChildTypeIds() != null && !parentType.getAllowedChildTypeIds().isEmpty()
					&& !parentType.getAllowedChildTypeIds().contains(type.getId().asString())) {
				throw cannotCreate(ERROR.CONTAINER_TYPE_NOT_ALLOWED, "Folders of type " + parent.getContainerTypeId() + " do not hold folders of type "
						+ type.getId() + ".");
			}
		}
		Container container = new Container();
		container.setAssetId(new AssetIdentifier(Store.get().newId()));
		container.setName(newContainer.getName().trim());
		container.setContainerTypeId(new TeamsIdentifier(type.getId().asString()));
		container.setContentType(FOLDER_CONTENT_TYPE);
		container.setMetadata(newContainer.getMetadata());
		container.setSecurityPolicies(newContainer.getSecurityPolicies());
		container.setCreatedBy(session.getLoginName());
		containers().put(container.getAssetId().asString(), container);
		synchronized (this) {
			attach(parent, container, parent.getChildIds().size());
		}
		return view(container, null);
	}

	/** Changes the folder's metadata fields (by id) and security policies; the user must hold its lock. */
	public void updateFolder(FolderEditDataSet editDataSet, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Container container = require(editDataSet.getAssetIdentifier(), session);
		AssetServices.requireLockedBy(container, session);
		List<SecurityPolicy> policies = null;
		EditDataSet.SecurityPolicySection section = editDataSet.getSecurityPolicies();
		if (section != null && section.getSecurityPolicyIds() != null) {
			Map<String, SecurityPolicy> known = SecurityPolicyServices.table();
			Map<String, SecurityPolicy> current = new LinkedHashMap<String, SecurityPolicy>();
			if (container.getSecurityPolicies() != null && section.getEditMode() != EditDataSet.EDIT_MODE.REPLACE) {
				for (SecurityPolicy policy : container.getSecurityPolicies()) {
					current.put(policy.getId().asString(), policy);
				}
			}
			for (TeamsNumberIdentifier id : section.getSecurityPolicyIds()) {
				SecurityPolicy policy = id == null ? null : known.get(id.asString());
				if (policy == null) {
					BaseTeamsException e = new BaseTeamsException("message.error.security.policy-not-found", "No security policy with id " + id);
					e.setErrorCode(ErrorCode.SECURITY.SECURITY_PERMISSION_DENIED_FOR_POLICY);
					throw e;
				}
				if (section.getEditMode() == EditDataSet.EDIT_MODE.REMOVE) {
					current.remove(id.asString());
				} else {
					current.put(id.asString(), policy);
				}
			}
			policies = new ArrayList<SecurityPolicy>(current.values());
		}
		synchronized (container) {
			if (editDataSet.getMetadata() != null) {
				MetadataCollection metadata = container.getMetadata() != null ? container.getMetadata() : new MetadataCollection();
				List<MetadataField> fields = metadata.getMetadataFields() != null ? new ArrayList<MetadataField>(metadata.getMetadataFields())
						: new ArrayList<MetadataField>();
				for (MetadataField field : editDataSet.getMetadata()) {
					boolean replaced = false;
					for (int i = 0; i < fields.size(); i++) {
						if (fields.get(i).getId() != null && fields.get(i).getId().equals(field.getId())) {
							fields.set(i, field);
							replaced = true;
						}
					}
					if (!replaced) {
						fields.add(field);
					}
				}
				metadata.setMetadataFields(fields);
				container.setMetadata(metadata);
			}
			if (policies != null) {
				container.setSecurityPolicies(policies.toArray(new SecurityPolicy[0]));
			}
		}
	}

	/**
	 * Deletes the folder and (to the given depth, -1: all) its sub-folders that are in no other
	 * folder, unless the structure option keeps them. The assets of deleted folders leave them;
	 * those left in another folder get the first option, those left in none the second.
	 */
	public boolean removeContainers(TeamsIdentifier id, int depth, DeleteUoiOptions keptAssetsOption, DeleteUoiOptions orphanedAssetsOption,
			DeleteStructureOptions structureOption, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Container container = require(id, session);
		synchronized (this) {
			Set<String> deleted = new LinkedHashSet<String>();
			collectDeleted(container, depth, structureOption, deleted);
			for (String folderId : deleted) {
				Container folder = containers().get(folderId);
				for (Container parent : parentsOf(folder)) {
					detach(parent, folder);
				}
				for (Asset child : children(folder, null)) {
					detach(folder, child);
					if (!(child instanceof Container)) {
						DeleteUoiOptions option = parentsOf(child).isEmpty() ? orphanedAssetsOption : keptAssetsOption;
						if (option == DeleteUoiOptions.MARK_FOR_DELETE) {
							child.setDeleted(true);
						}
					}
				}
				containers().remove(folderId);
			}
		}
		return true;
	}

	public ListOperationResult insertChildren(ContainerPosition position, List<TeamsIdentifier> childIds, TeamsIdentifier parentId,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Container parent = require(parentId, session);
		ListOperationResult result = new ListOperationResult();
		synchronized (this) {
			int index = index(parent, position);
			for (TeamsIdentifier childId : childIds) {
				Asset child = lookup(childId);
				if (index < 0 || !canAttach(parent, child)) {
					result.getFailedIds().add(childId);
					continue;
				}
				attach(parent, child, index++);
				result.getSuccessfulIds().add(new TeamsIdentifier(child.getAssetId().asString()));
			}
		}
		return result;
	}

	public ListOperationResult insertChildrenBySelectionContext(SelectionContext selectionContext, TeamsIdentifier parentId, ContainerPosition position,
			SecuritySession session) throws BaseTeamsException {
		return insertChildren(position, ids(selectionContext), parentId, session);
	}

	public ListOperationResult detachChildren(TeamsIdentifier parentId, List<TeamsIdentifier> childIds, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Container parent = require(parentId, session);
		ListOperationResult result = new ListOperationResult();
		synchronized (this) {
			for (TeamsIdentifier childId : childIds) {
				Asset child = lookup(childId);
				if (child == null || !isChild(parent, child)) {
					result.getFailedIds().add(childId);
				} else {
					detach(parent, child);
					result.getSuccessfulIds().add(new TeamsIdentifier(child.getAssetId().asString()));
				}
			}
		}
		return result;
	}

	public ListOperationResult detachChildren(TeamsIdentifier parentId, SelectionContext selectionContext, SecuritySession session)
			throws BaseTeamsException {
		return detachChildren(parentId, ids(selectionContext), session);
	}

	/** Moves children of one folder into another; ids not in the first folder fail. */
	public ListOperationResult moveContainers(TeamsIdentifier fromId, List<TeamsIdentifier> childIds, TeamsIdentifier toId, ContainerPosition position,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Container from = require(fromId, session);
		Container to = require(toId, session);
		ListOperationResult result = new ListOperationResult();
		synchronized (this) {
			for (TeamsIdentifier childId : childIds) {
				Asset child = lookup(childId);
				if (child == null || !isChild(from, child) || (from != to && !canAttach(to, child))) {
					result.getFailedIds().add(childId);
					continue;
				}
				detach(from, child);
				int index = index(to, position);
				attach(to, child, index < 0 ? to.getChildIds().size() : index);
				result.getSuccessfulIds().add(new TeamsIdentifier(child.getAssetId().asString()));
			}
		}
		return result;
	}

	public ListOperationResult moveContainersBySelectionContext(TeamsIdentifier fromId, SelectionContext selectionContext, TeamsIdentifier toId,
			ContainerPosition position, SecuritySession session) throws BaseTeamsException {
		return moveContainers(fromId, ids(selectionContext), toId, position, session);
	}

	/** Takes the asset or folder out of the given parent folders; returns the ids of those it was not in. */
	public List<TeamsIdentifier> detachParents(TeamsIdentifier childId, List<TeamsIdentifier> parentIds, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Asset child = lookup(childId);
		if (child == null) {
			throw notFound(childId);
		}
		List<TeamsIdentifier> failed = new ArrayList<TeamsIdentifier>();
		synchronized (this) {
			for (TeamsIdentifier parentId : parentIds) {
				Container parent = find(parentId, session);
				if (parent == null || !isChild(parent, child)) {
					failed.add(parentId);
				} else {
					detach(parent, child);
				}
			}
		}
		return failed;
	}

	// ---------------------------------------------------------------- property templates

	/** The folder's property templates, or null when none were set. */
	public ContainerPropertyTemplate retrieveAllContainerPropertyTemplates(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		return require(id, session).getPropertyTemplate();
	}

	public void updateContainerDefaultPropertyTemplate(TeamsIdentifier id, TeamsIdentifier templateId, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Container container = require(id, session);
		synchronized (container) {
			template(container).setDefaultPropertyTemplateId(templateId);
		}
	}

	public void replaceContainerPropertyTemplateExcepts(TeamsIdentifier id, List<PropertyTemplateExcept> excepts, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		Container container = require(id, session);
		synchronized (container) {
			template(container).setContentTypePropertyTemplateList(excepts == null ? null : new ArrayList<PropertyTemplateExcept>(excepts));
		}
	}

	private static ContainerPropertyTemplate template(Container container) {
		if (container.getPropertyTemplate() == null) {
			container.setPropertyTemplate(new ContainerPropertyTemplate());
		}
		return container.getPropertyTemplate();
	}

	// ------------------------------------------------ duplicates and folder renditions (asset stand-in's part)

	/**
	 * Duplicates the assets the context picks (folders in it are ignored) into the destination
	 * folder at the position: each copy is a new asset with the original's metadata, policies and
	 * content files. The result lists the originals that were copied, its result object the ids of
	 * the copies; code 2 when nothing could be copied.
	 */
	public com.eldanex.asset.BulkAssetResult copySubtreeListReturnBulkAssetResult(TeamsIdentifier destinationFolderId,
			SelectionContext context, ContainerPosition position, Integer depth, com.eldanex.container.SubtreeCopyRequest copyRequest,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		com.eldanex.asset.BulkAssetResult result = new com.eldanex.asset.BulkAssetResult();
		List<AssetIdentifier> copies = new ArrayList<AssetIdentifier>();
		for (AssetIdentifier id : standin.Selections.assetIds(context)) {
			Asset original = AssetServices.storedAsset(id);
			if (original == null || original instanceof Container) {
				result.getIgnoredObjects().add(id);
				continue;
			}
			Asset copy = AssetServices.shape(original, null);
			copy.setAssetId(new AssetIdentifier(Store.get().newId()));
			copy.setLockedBy(null);
			copy.setCheckedOut(false);
			copy.setCheckedOutBy(null);
			copy.setOriginalAssetId(null);
			copy.setVersionNumber(1);
			copy.setLatestVersion(true);
			copy.setCreatedBy(session.getLoginName());
			copy.setImportDate(System.currentTimeMillis());
			copy.setParentFolderIds(new ArrayList<AssetIdentifier>());
			if (copy.getAssetContentInfo() != null && copy.getAssetContentInfo().getMasterContent() != null
					&& copy.getAssetContentInfo().getMasterContent().getContentPath() != null) {
				com.eldanex.content.ContentInfo master = copy.getAssetContentInfo().getMasterContent();
				copy.getAssetContentInfo().setMasterContent(com.eldanex.asset.imprt.staging.ImportHelper.storeContent(
						copy.getAssetId(), "MASTER", new java.io.File(master.getContentPath()), master.getName(), master.getMimeType()));
			}
			copy.setRenditionContent(null);
			AssetServices.store(copy);
			if (destinationFolderId != null && find(destinationFolderId, session) != null) {
				insertChildren(position, Collections.<TeamsIdentifier>singletonList(copy.getAssetId()), destinationFolderId, session);
			}
			copies.add(copy.getAssetId());
			result.addSuccess(new AssetIdentifier(id.asString()));
		}
		if (copies.isEmpty()) {
			result.setResultCode(2);
		}
		result.setResultObject(copies);
		return result;
	}

	/** Makes the content (its bytes, of kind THUMBNAIL or PREVIEW; PREVIEW when none) the folder's rendition. */
	public boolean addOrUpdateRenditionContent(TeamsIdentifier folderId, com.eldanex.content.ContentInfo renditionInfo,
			com.eldanex.content.ContentDataRequest dataRequest, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Container folder = require(folderId, session);
		byte[] bytes = renditionInfo.getContentData() == null ? null : renditionInfo.getContentData().getContentBytes();
		if (bytes == null) {
			return false;
		}
		String kind = renditionInfo.getContentKind() != null ? renditionInfo.getContentKind() : "PREVIEW";
		try {
			java.io.File temp = java.io.File.createTempFile("folder-rendition", ".png");
			java.nio.file.Files.write(temp.toPath(), bytes);
			com.eldanex.asset.content.services.AssetContentServices.replaceRendition(folder, kind, temp,
					renditionInfo.getName() != null ? renditionInfo.getName() : kind.toLowerCase() + ".png", renditionInfo.getMimeType());
			temp.delete();
		} catch (java.io.IOException e) {
			throw new BaseTeamsException("message.error.content.store-failed", "Unable to store the folder rendition", e);
		}
		return true;
	}

	/** Makes the asset's rendition of that kind (thumbnail and preview when null) the folder's. */
	public boolean addOrUpdateRenditionContent(TeamsIdentifier folderId, AssetIdentifier assetId,
			com.eldanex.content.ContentDataRequest dataRequest, String renditionType, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		Container folder = require(folderId, session);
		Asset asset = AssetServices.requireAsset(assetId);
		com.eldanex.content.RenditionContentInfo from = asset.getRenditionContent();
		if (from == null) {
			return false;
		}
		com.eldanex.content.RenditionContentInfo to = folder.getRenditionContent() == null
				? new com.eldanex.content.RenditionContentInfo() : folder.getRenditionContent();
		boolean copied = false;
		if ((renditionType == null || "THUMBNAIL".equals(renditionType)) && from.getThumbnailContent() != null) {
			to.setThumbnailContent(from.getThumbnailContent());
			copied = true;
		}
		if ((renditionType == null || "PREVIEW".equals(renditionType)) && from.getPreviewContent() != null) {
			to.setPreviewContent(from.getPreviewContent());
			copied = true;
		}
		folder.setRenditionContent(to);
		return copied;
	}

	/** Removes the folder's renditions. */
	public void deleteRenditionContent(TeamsIdentifier folderId, SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		require(folderId, session).setRenditionContent(null);
	}

	// ---------------------------------------------------------------- helpers for other stand-ins

	/** The folder of that id (a root id gives its root), or null. */
	public static Container find(TeamsIdentifier id, SecuritySession session) {
		if (id == null || id.asString() == null) {
			return null;
		}
		String key = id.asString().trim();
		if (isRootId(key, session)) {
			return root(new RootIdentifier(new TeamsIdentifier(key)), session);
		}
		return containers().get(key);
	}

	/** The folder or asset of that id, or null. */
	public static Asset lookup(TeamsIdentifier id) {
		if (id == null || id.asString() == null) {
			return null;
		}
		Container container = containers().get(id.asString().trim());
		return container != null ? container : AssetServices.storedAsset(id);
	}

	/** The folders that hold the asset or folder. */
	public static List<Container> parentsOf(Asset child) {
		List<Container> parents = new ArrayList<Container>();
		if (child.getParentFolderIds() != null) {
			for (AssetIdentifier parentId : child.getParentFolderIds()) {
				Container parent = containers().get(parentId.asString());
				if (parent != null) {
					parents.add(parent);
				}
			}
		}
		for (Container container : containers().values()) {
			if (container.getChildIds().contains(child.getAssetId().asString()) && !parents.contains(container)) {
				parents.add(container);
			}
		}
		return parents;
	}

	private static boolean isRootId(String key, SecuritySession session) {
		String base = key.length() > 1 && (key.endsWith("N") || key.endsWith("Y")) ? key.substring(0, key.length() - 1) : null;
		return base != null && (base.equalsIgnoreCase(NestedTreeUtils.PUBLIC_TREE_ID.asString())
				|| (session != null && session.getUserId() != null && base.equals(session.getUserId().asString())));
	}

	private static Container publicRoot() {
		return root(new RootIdentifier(new TeamsIdentifier(NestedTreeUtils.PUBLIC_TREE_ID.asString() + "N")), null);
	}

	private static synchronized Container root(RootIdentifier rootId, SecuritySession session) {
		String id = rootId.asString().trim();
		String key = id.substring(0, id.length() - 1) + "N";
		boolean isPublic = key.equalsIgnoreCase(NestedTreeUtils.PUBLIC_TREE_ID.asString() + "N");
		if (isPublic) {
			key = NestedTreeUtils.PUBLIC_TREE_ID.asString() + "N";
		}
		Container root = containers().get(key);
		if (root == null) {
			root = new Container();
			root.setAssetId(new AssetIdentifier(key));
			root.setName(isPublic ? "Public folders" : (session != null ? session.getLoginName() : key) + " folders");
			root.setContentType(FOLDER_CONTENT_TYPE);
			containers().put(key, root);
		}
		return root;
	}

	private static boolean isRoot(Container container) {
		return container.getContainerTypeId() == null && container.getAssetId().asString().matches(".*[NY]")
				&& (container.getParentFolderIds() == null || container.getParentFolderIds().isEmpty());
	}

	private static Container require(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		Container container = find(id, session);
		if (container == null) {
			throw notFound(id);
		}
		return container;
	}

	private static BaseTeamsException notFound(TeamsIdentifier id) {
		BaseTeamsException e = new BaseTeamsException(CONTAINER_NOT_FOUND_MESSAGE_ID, "No folder found with id " + id);
		e.setErrorCode(ErrorCode.ASSET.RETRIEVAL_FAILED);
		return e;
	}

	private static BaseTeamsException cannotCreate(ERROR reason, String message) {
		BaseTeamsException e = new BaseTeamsException("message.error.container.create-not-allowed", message);
		Map<String, List<ERROR>> data = new HashMap<String, List<ERROR>>();
		data.put("errors", Collections.singletonList(reason));
		e.setData(data);
		return e;
	}

	private static List<TeamsIdentifier> ids(SelectionContext selectionContext) {
		return new ArrayList<TeamsIdentifier>(AssetServices.resolveAssetIds(selectionContext));
	}

	/** A copy of the folder as the load request shapes it, with its child counts. */
	private static Container view(Container container, AssetDataLoadRequest dataLoadRequest) {
		Container copy = (Container) AssetServices.shape(container, dataLoadRequest);
		int folders = 0;
		int assets = 0;
		for (Asset child : children(container, null)) {
			if (child instanceof Container) {
				folders++;
			} else {
				assets++;
			}
		}
		copy.setContainerChildCount(folders);
		copy.setAssetChildCount(assets);
		return copy;
	}

	/** The children in the folder's order (then the assets that name it as parent), sorted as asked. */
	private static List<Asset> children(Container parent, List<ContainerChildSortCriteria> sortOrder) {
		List<Asset> children = new ArrayList<Asset>();
		for (String childId : parent.getChildIds()) {
			Asset child = lookup(new TeamsIdentifier(childId));
			if (child != null && !child.isDeleted()) {
				children.add(child);
			}
		}
		AssetIdentifier parentId = parent.getAssetId();
		List<Asset> named = new ArrayList<Asset>();
		for (Asset asset : AssetServices.assets().values()) {
			if (asset.getParentFolderIds() != null && asset.getParentFolderIds().contains(parentId) && !asset.isDeleted()
					&& !parent.getChildIds().contains(asset.getAssetId().asString())) {
				named.add(asset);
			}
		}
		named.sort(Comparator.comparing(Asset::getName, Comparator.nullsLast(String::compareToIgnoreCase)));
		children.addAll(named);
		Comparator<Asset> order = null;
		for (ContainerChildSortCriteria criteria : sortOrder == null ? Collections.<ContainerChildSortCriteria>emptyList() : sortOrder) {
			Comparator<Asset> next;
			if (criteria.getSortParameter() == ChildSortField.NAME) {
				next = Comparator.comparing(Asset::getName, Comparator.nullsLast(String::compareToIgnoreCase));
			} else if (criteria.getSortParameter() == ChildSortField.CONTENT_TYPE) {
				next = Comparator.comparing(Asset::getContentType, Comparator.nullsLast(String::compareToIgnoreCase));
			} else {
				final List<Asset> positions = new ArrayList<Asset>(children);
				next = Comparator.comparingInt(positions::indexOf);
			}
			if (criteria.getSortOrder() == ChildSortOrder.DESCENDING) {
				next = next.reversed();
			}
			order = order == null ? next : order.thenComparing(next);
		}
		if (order != null) {
			children.sort(order);
		}
		return children;
	}

	private static List<ContainerChildSortCriteria> defaultOrder() {
		ContainerChildSortCriteria byName = new ContainerChildSortCriteria();
		byName.setSortParameter(ChildSortField.NAME);
		byName.setSortOrder(ChildSortOrder.ASCENDING);
		return Collections.singletonList(byName);
	}

	private static <T> List<T> page(List<T> all, int offset, int limit) {
		int from = Math.min(Math.max(offset, 0), all.size());
		int to = (int) Math.min((long) from + Math.max(limit, 0), all.size());
		return all.subList(from, to);
	}

	private static boolean isChild(Container parent, Asset child) {
		return parent.getChildIds().contains(child.getAssetId().asString())
				|| (child.getParentFolderIds() != null && child.getParentFolderIds().contains(parent.getAssetId()));
	}

	/** Whether the child can go into the folder: it exists, is not in it yet and is not the folder or one above it. */
	private static boolean canAttach(Container parent, Asset child) {
		if (child == null || child.isDeleted() || isChild(parent, child)) {
			return false;
		}
		return !(child instanceof Container) || !isAncestorOrSelf((Container) child, parent, new LinkedHashSet<String>());
	}

	private static boolean isAncestorOrSelf(Container candidate, Container folder, Set<String> seen) {
		if (candidate.getAssetId().equals(folder.getAssetId())) {
			return true;
		}
		if (!seen.add(folder.getAssetId().asString())) {
			return false;
		}
		for (Container parent : parentsOf(folder)) {
			if (isAncestorOrSelf(candidate, parent, seen)) {
				return true;
			}
		}
		return false;
	}

	/** Where new children go; -1 when a relative position names no child of the folder. */
	private static int index(Container parent, ContainerPosition position) {
		int size = parent.getChildIds().size();
		if (position instanceof ContainerPosition.Absolute) {
			return (int) Math.min(Math.max(((ContainerPosition.Absolute) position).getPosition(), 0), size);
		}
		if (position instanceof ContainerPosition.Relative) {
			ContainerPosition.Relative relative = (ContainerPosition.Relative) position;
			int at = relative.getRelativeTo() == null ? -1 : parent.getChildIds().indexOf(relative.getRelativeTo().asString());
			if (at < 0) {
				return -1;
			}
			return relative.getPosition() == ContainerPosition.Relative.Position.BEFORE ? at : at + 1;
		}
		return size;
	}

	private static void attach(Container parent, Asset child, int index) {
		String childId = child.getAssetId().asString();
		parent.getChildIds().remove(childId);
		parent.getChildIds().add(Math.min(index, parent.getChildIds().size()), childId);
		List<AssetIdentifier> parents = child.getParentFolderIds() != null ? new ArrayList<AssetIdentifier>(child.getParentFolderIds())
				: new ArrayList<AssetIdentifier>();
		if (!parents.contains(parent.getAssetId())) {
			parents.add(new AssetIdentifier(parent.getAssetId().asString()));
		}
		child.setParentFolderIds(parents);
	}

	private static void detach(Container parent, Asset child) {
		parent.getChildIds().remove(child.getAssetId().asString());
		if (child.getParentFolderIds() != null) {
			List<AssetIdentifier> parents = new ArrayList<AssetIdentifier>(child.getParentFolderIds());
			parents.remove(parent.getAssetId());
			child.setParentFolderIds(parents);
		}
	}

	private static void collectDeleted(Container folder, int depth, DeleteStructureOptions structureOption, Set<String> deleted) {
		if (!deleted.add(folder.getAssetId().asString()) || depth == 0 || structureOption == DeleteStructureOptions.KEEP_ORPHANED_FOLDERS) {
			return;
		}
		for (Asset child : children(folder, null)) {
			if (child instanceof Container) {
				boolean elsewhere = false;
				for (Container parent : parentsOf(child)) {
					elsewhere |= !deleted.contains(parent.getAssetId().asString());
				}
				if (!elsewhere) {
					collectDeleted((Container) child, depth < 0 ? depth : depth - 1, structureOption, deleted);
				}
			}
		}
	}

	/** Every chain of folders from a root down to (not including) the object. */
	private static List<List<Container>> chainsTo(Asset object, Set<String> seen) {
		List<List<Container>> chains = new ArrayList<List<Container>>();
		if (!seen.add(object.getAssetId().asString())) {
			return chains;
		}
		for (Container parent : parentsOf(object)) {
			List<List<Container>> above = chainsTo(parent, new LinkedHashSet<String>(seen));
			if (above.isEmpty()) {
				above.add(new ArrayList<Container>());
			}
			for (List<Container> chain : above) {
				chain.add(parent);
				chains.add(chain);
			}
		}
		return chains;
	}

	/** Builds the path of a chain of folders. */
	private static final class ContainerPaths {
		static ContainerPath of(List<Container> chain) {
			ContainerPath path = new ContainerPath();
			List<String> ids = new ArrayList<String>();
			List<String> names = new ArrayList<String>();
			for (Container folder : chain) {
				ids.add(folder.getAssetId().asString());
				names.add(folder.getName());
			}
			path.setFolderIds(ids);
			path.setFolderNames(names);
			return path;
		}
	}
}
