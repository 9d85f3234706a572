/*
 * Stand-in for the media-management server's implementation of its web service
 * EldanexWebServices. Every operation works on the stand-in store through the server's service
 * stand-ins, as the user it names: assets (table "assets", AssetServices), folders ("containers",
 * ContainerServices), links ("assetlinks"), metadata and security policies (on the assets),
 * search (AssetSearchServices), managed directories ("manageddirectories", files under a named
 * area), legacy import and export jobs ("legacyimportjobs", "legacyexportjobs"). Changes of an
 * asset take its lock for the user while they run (see WebServiceSupport.withLock). Not the
 * server's own code.
 */
package com.eldanex.ws;

import static com.eldanex.ws.WebServiceSupport.asset;
import static com.eldanex.ws.WebServiceSupport.call;
import static com.eldanex.ws.WebServiceSupport.directory;
import static com.eldanex.ws.WebServiceSupport.withLock;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetArray;
import com.eldanex.asset.AssetEditDataSet;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.asset.BulkAssetResult;
import com.eldanex.asset.EditDataSet;
import com.eldanex.asset.LockAssetsResult;
import com.eldanex.asset.imprt.AssetImportResult;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.asset.imprt.ImportJobStatus;
import com.eldanex.asset.links.DeleteLinks;
import com.eldanex.asset.links.services.AssetLinksServices;
import com.eldanex.asset.selection.AssetIdsSelectionContext;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.asset.services.RetrieveAssetsCriteria;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.container.Container;
import com.eldanex.container.ContainerConstants;
import com.eldanex.container.ContainerPosition;
import com.eldanex.container.ContainerType;
import com.eldanex.container.NestedTreeUtils;
import com.eldanex.container.admin.ContainerTypeAdminServices;
import com.eldanex.container.services.ContainerServices;
import com.eldanex.content.ContentInfo;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsIdentifierArray;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.export.AssetExportElement;
import com.eldanex.export.ExportElement;
import com.eldanex.export.ExportJobStatus;
import com.eldanex.export.ExportList;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.ExportResult;
import com.eldanex.export.templates.DeliveryTemplate;
import com.eldanex.links.Link;
import com.eldanex.links.LinkArray;
import com.eldanex.links.LinkIdentifier;
import com.eldanex.links.LinkIdentifierArray;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.manageddirectory.services.ManagedDirectoryServices;
import com.eldanex.metadata.MetadataCollection;
import com.eldanex.metadata.MetadataCollectionArray;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataFieldArray;
import com.eldanex.search.Search;
import com.eldanex.search.services.AssetSearchServices;
import com.eldanex.security.SecurityPolicy;
import com.eldanex.security.SecurityPolicyArray;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.services.SecurityPolicyServices;
import com.eldanex.xfire.exception.OTMMFaultException;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Store;

public class EldanexWebServicesImpl implements EldanexWebServices {

	/** The legacy import jobs run through the web services, by job id. */
	public static Map<String, ImportJobStatus> importJobs() {
		return Store.get().table("legacyimportjobs", ImportJobStatus.class, s -> null);
	}

	/** The legacy export jobs run through the web services, by job id. */
	public static Map<String, ExportJobStatus> exportJobs() {
		return Store.get().table("legacyexportjobs", ExportJobStatus.class, s -> null);
	}

	private static List<AssetIdentifier> ids(AssetIdentifierArray array) {
		List<AssetIdentifier> ids = new ArrayList<AssetIdentifier>();
		if (array != null && array.getAssetIdentifiers() != null) {
			for (AssetIdentifier id : array.getAssetIdentifiers()) {
				ids.add(new AssetIdentifier(id.asString().trim()));
			}
		}
		return ids;
	}

	private static List<AssetIdentifier> ids(String[] array) {
		List<AssetIdentifier> ids = new ArrayList<AssetIdentifier>();
		if (array != null) {
			for (String id : array) {
				ids.add(new AssetIdentifier(id.trim()));
			}
		}
		return ids;
	}

	private static AssetIdentifierArray array(List<AssetIdentifier> ids) {
		AssetIdentifierArray array = new AssetIdentifierArray();
		array.setAssetIdentifiers(ids.toArray(new AssetIdentifier[0]));
		return array;
	}

	private static AssetIdsSelectionContext selection(List<AssetIdentifier> ids) {
		AssetIdsSelectionContext context = new AssetIdsSelectionContext();
		context.setAssetIds(new ArrayList<TeamsIdentifier>(ids));
		return context;
	}

	private static String text(TeamsIdentifier id) {
		return id == null ? null : id.asString();
	}

	// ---------------------------------------------------------------------------- assets

	/**
	 * Locks the assets for the user, at most WEBSERVICES.CONFIG.LOCK_ASSETS_BATCH_SIZE of them in
	 * one call (0: all); the others come back as assets still to lock, those another user holds as
	 * exception assets.
	 */
	public LockAssetsResult lockAssets(AssetIdentifierArray assetIds, String userId) throws OTMMFaultException {
		return call(userId, session -> {
			List<AssetIdentifier> all = ids(assetIds);
			int batch = Preferences.getIntPreference("WEBSERVICES", "CONFIG", "LOCK_ASSETS_BATCH_SIZE", 0);
			int count = batch > 0 ? Math.min(batch, all.size()) : all.size();
			BulkAssetResult bulk = AssetServices.getInstance().lockAssets(all.subList(0, count).toArray(new AssetIdentifier[0]), session);
			LockAssetsResult result = new LockAssetsResult();
			result.getLockAssetsResultMap().put(LockAssetsResult.ASSETS_TO_LOCK,
					array(new ArrayList<AssetIdentifier>(all.subList(count, all.size()))));
			result.getLockAssetsResultMap().put(LockAssetsResult.LOCKED_ASSETS, array(bulk.getListOfSuccessfulAssetId()));
			result.getLockAssetsResultMap().put(LockAssetsResult.EXCEPTION_ASSETS, array(bulk.getListOfFailedAssetId()));
			return result;
		});
	}

	/** Unlocks the assets; true when every one was unlocked. */
	public boolean unlockAssets(AssetIdentifierArray assetIds, String userId) throws OTMMFaultException {
		return call(userId, session -> AssetServices.getInstance()
				.unlockAssets(ids(assetIds).toArray(new AssetIdentifier[0]), session).getListOfFailedAssetId().isEmpty());
	}

	/** Marks the assets deleted (each locked for the user while it is deleted). */
	public BulkAssetResult deleteAssets(AssetIdentifierArray assetIds, String userId) throws OTMMFaultException {
		return call(userId, session -> {
			BulkAssetResult result = new BulkAssetResult();
			for (AssetIdentifier id : ids(assetIds)) {
				try {
					withLock(id.asString(), session, s -> {
						BulkAssetResult one = AssetServices.getInstance().deleteAssets(selection(Collections.singletonList(id)), null, s);
						if (!one.getListOfFailedAssetId().isEmpty()) {
							throw one.getExceptionForAssetId(one.getListOfFailedAssetId().get(0));
						}
					});
					result.addSuccess(id);
				} catch (BaseTeamsException e) {
					result.addFailure(id, e);
				}
			}
			return result;
		});
	}

	public AssetArray retrieveAssets(RetrieveAssetsCriteria criteria, AssetDataLoadRequest dataLoadRequest, String userId)
			throws OTMMFaultException {
		return call(userId, session -> {
			AssetArray array = new AssetArray();
			array.setAssets(AssetServices.getInstance().retrieveAssets(criteria, dataLoadRequest, session));
			return array;
		});
	}

	/** The file name of the asset's proxy (its preview content). */
	public String retrieveProxyNamesByAssetId(String assetId, String userId) throws OTMMFaultException {
		return call(userId, session -> {
			ContentInfo proxy = proxyOf(asset(assetId));
			if (proxy == null) {
				throw new BaseTeamsException("message.error.asset.no-proxy", "Asset " + assetId + " has no proxy.");
			}
			return proxy.getName() != null ? proxy.getName() : new File(proxy.getContentPath()).getName();
		});
	}

	private static ContentInfo proxyOf(Asset asset) {
		return asset.getRenditionContent() == null ? null : asset.getRenditionContent().getPreviewContent();
	}

	private static ContentInfo masterOf(Asset asset) {
		return asset.getAssetContentInfo() == null ? null : asset.getAssetContentInfo().getMasterContent();
	}

	// ---------------------------------------------------------------------------- managed directories

	/**
	 * Creates the directory under its named area (and relative path) on disk and stores it with a
	 * new id, which is returned.
	 */
	public TeamsIdentifier createManagedDirectory(ManagedDirectory directory, String userId) throws OTMMFaultException {
		return call(userId, session -> {
			String id = Store.get().newId();
			File base = WebServiceSupport.namedArea(directory.getNamedLocation());
			if (directory.getPathRelativeToNamedLocation() != null && !directory.getPathRelativeToNamedLocation().isEmpty()) {
				base = new File(base, directory.getPathRelativeToNamedLocation());
			}
			File folder = new File(base, directory.getDirectoryName() != null ? directory.getDirectoryName() : id);
			Files.createDirectories(folder.toPath());
			directory.setJobId(Long.valueOf(id));
			directory.setFullyQualifiedPath(folder.getAbsolutePath());
			ManagedDirectoryServices.directories().put(id, directory);
			return new TeamsIdentifier(id);
		});
	}

	/** The names of the files in the directory, sorted. */
	public String[] retrieveFiles(TeamsIdentifier managedDirectoryId, String userId) throws OTMMFaultException {
		return call(userId, session -> files(directory(managedDirectoryId)));
	}

	private static String[] files(ManagedDirectory directory) {
		String[] names = new File(directory.getFullyQualifiedPath()).list((dir, name) -> new File(dir, name).isFile());
		names = names == null ? new String[0] : names;
		Arrays.sort(names);
		return names;
	}

	/** Copies the assets' master files into the directory. */
	public void stageContent(AssetIdentifierArray assetIds, TeamsIdentifier managedDirectoryId, String userId)
			throws OTMMFaultException {
		stage(assetIds, managedDirectoryId, userId, false);
	}

	/** Copies the assets' proxy files into the directory. */
	public void stageProxy(AssetIdentifierArray assetIds, TeamsIdentifier managedDirectoryId, String userId)
			throws OTMMFaultException {
		stage(assetIds, managedDirectoryId, userId, true);
	}

	private void stage(AssetIdentifierArray assetIds, TeamsIdentifier managedDirectoryId, String userId, boolean proxy)
			throws OTMMFaultException {
		call(userId, session -> {
			ManagedDirectory directory = directory(managedDirectoryId);
			for (AssetIdentifier id : ids(assetIds)) {
				Asset asset = asset(id.asString());
				ContentInfo content = proxy ? proxyOf(asset) : masterOf(asset);
				if (content == null || content.getContentPath() == null || !new File(content.getContentPath()).isFile()) {
					throw new BaseTeamsException("message.error.asset.no-content",
							"Asset " + id + " has no " + (proxy ? "proxy" : "master") + " file to stage.");
				}
				File source = new File(content.getContentPath());
				Files.copy(source.toPath(), new File(directory.getFullyQualifiedPath(), source.getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
			}
			return null;
		});
	}

	/** Whether the directory (e.g. an import job's) exists and holds files. */
	public boolean isContentStaged(String managedDirectoryId, String userId) throws OTMMFaultException {
		return call(userId, session -> {
			ManagedDirectory directory = managedDirectoryId == null ? null
					: ManagedDirectoryServices.directories().get(managedDirectoryId.trim());
			return directory != null && files(directory).length > 0;
		});
	}

	// ---------------------------------------------------------------------------- containers

	private static TeamsIdentifier containerType(String typeName) throws BaseTeamsException {
		for (ContainerType type : ContainerTypeAdminServices.table().values()) {
			if (type.getId().asString().equals(typeName) || typeName.equals(type.getName())) {
				return new TeamsIdentifier(type.getId().asString());
			}
		}
		throw new BaseTeamsException("message.error.container.type-unknown", "No folder type " + typeName);
	}

	private static Container newContainer(String name, String typeName) throws BaseTeamsException {
		Container container = new Container();
		container.setName(name);
		container.setContainerTypeId(containerType(typeName));
		return container;
	}

	public String createContainer(String containerName, String parentId, String containerTypeName, String userId)
			throws OTMMFaultException {
		return call(userId, session -> ContainerServices.getInstance()
				.createContainer(newContainer(containerName, containerTypeName), new TeamsIdentifier(parentId), session)
				.getAssetId().asString());
	}

	/**
	 * Creates a top-level folder in the public tree or the user's own; an orphan one is then taken
	 * out of the tree again, so that it stands in no folder.
	 */
	public String createRootContainer(String containerName, ContainerConstants.RootType rootType, String containerTypeName,
			String userId) throws OTMMFaultException {
		return call(userId, session -> {
			boolean isPublic = rootType == ContainerConstants.RootType.PUBLIC_ROOT
					|| rootType == ContainerConstants.RootType.PUBLIC_ORPHANS;
			TeamsIdentifier rootId = new TeamsIdentifier(
					(isPublic ? NestedTreeUtils.PUBLIC_TREE_ID.asString() : session.getUserId().asString()) + "N");
			Container created = ContainerServices.getInstance().createContainer(newContainer(containerName, containerTypeName),
					rootId, session);
			if (rootType == ContainerConstants.RootType.PUBLIC_ORPHANS || rootType == ContainerConstants.RootType.USER_ORPHANS) {
				ContainerServices.getInstance().detachChildren(rootId,
						Collections.<TeamsIdentifier>singletonList(created.getAssetId()), session);
			}
			return created.getAssetId().asString();
		});
	}

	public void addAssetsIntoContainer(String[] assetIds, String containerId, String userId) throws OTMMFaultException {
		call(userId, session -> {
			for (AssetIdentifier id : ids(assetIds)) {
				asset(id.asString());
			}
			ContainerServices.getInstance().insertChildren(ContainerPosition.LAST, new ArrayList<TeamsIdentifier>(ids(assetIds)),
					new TeamsIdentifier(containerId), session);
			return null;
		});
	}

	public void removeAssetsFromContainer(String containerId, AssetIdentifierArray assetIds, String userId)
			throws OTMMFaultException {
		call(userId, session -> ContainerServices.getInstance().detachChildren(new TeamsIdentifier(containerId),
				new ArrayList<TeamsIdentifier>(ids(assetIds)), session));
	}

	/** The ids of the assets (not the folders) in the folder, in its order. */
	public TeamsIdentifierArray retrieveAssetIdsFromContainer(String containerId, String userId) throws OTMMFaultException {
		return call(userId, session -> {
			List<TeamsIdentifier> ids = new ArrayList<TeamsIdentifier>();
			for (Asset child : ContainerServices.getInstance().getChildren(new TeamsIdentifier(containerId), 0, Integer.MAX_VALUE,
					null, null, session)) {
				if (!(child instanceof Container)) {
					ids.add(new TeamsIdentifier(child.getAssetId().asString()));
				}
			}
			TeamsIdentifierArray array = new TeamsIdentifierArray();
			array.setTeamsIdentifiers(ids.toArray(new TeamsIdentifier[0]));
			return array;
		});
	}

	/**
	 * Deletes the folder to the depth given (-1: all); the asset option (NONE or MARK_FOR_DELETE)
	 * applies to assets left in another folder, the container option to those left in none, the
	 * structure option (NONE or KEEP_ORPHANED_FOLDERS) to its sub-folders.
	 */
	public boolean removeContainer(String containerId, String depth, String assetOption, String containerOption,
			String structureOption, String userId) throws OTMMFaultException {
		return call(userId, session -> ContainerServices.getInstance().removeContainers(new TeamsIdentifier(containerId),
				Integer.parseInt(depth.trim()), ContainerConstants.DeleteUoiOptions.valueOf(assetOption.trim()),
				ContainerConstants.DeleteUoiOptions.valueOf(containerOption.trim()),
				ContainerConstants.DeleteStructureOptions.valueOf(structureOption.trim()), session));
	}

	// ---------------------------------------------------------------------------- links

	/** Creates the links from each of the assets. */
	public void createLink(AssetIdentifierArray assetIds, LinkArray links, String userId) throws OTMMFaultException {
		call(userId, session -> {
			for (AssetIdentifier id : ids(assetIds)) {
				List<Link> own = new ArrayList<Link>();
				for (Link link : links.getLinks()) {
					if (link.getLinkSourceId() == null || id.asString().equals(text(link.getLinkSourceId()))) {
						own.add(link);
					}
				}
				withLock(id.asString(), session, s -> AssetLinksServices.getInstance()
						.createOrUpdateLinksForAssets(new AssetIdentifier[] { id }, own.toArray(new Link[0]), s));
			}
			return null;
		});
	}

	/** Removes the links named from the assets (each locked for the user while its links are removed). */
	public void removeLink(AssetIdentifierArray assetIds, LinkIdentifierArray linkIds, String userId) throws OTMMFaultException {
		call(userId, session -> {
			List<Link> links = new ArrayList<Link>();
			for (LinkIdentifier id : linkIds.getLinkIdentifiers()) {
				links.add(new Link(id.getLinkSourceId(), id.getLinkDestinationId(), id.getLinkTypeId()));
			}
			for (AssetIdentifier id : ids(assetIds)) {
				DeleteLinks delete = new DeleteLinks();
				delete.setAssetIdList(new ArrayList<AssetIdentifier>(Collections.singletonList(id)));
				delete.setLinks(links);
				withLock(id.asString(), session, s -> AssetLinksServices.getInstance().deleteLinksForAssets(delete, s));
			}
			return null;
		});
	}

	// ---------------------------------------------------------------------------- metadata and policies

	/** For each asset, its fields of the ids asked for (in that order; those it lacks are left out). */
	public MetadataCollectionArray retrieveAssetMetaData(AssetIdentifierArray assetIds, TeamsIdentifierArray metadataFieldIds,
			String userId) throws OTMMFaultException {
		return call(userId, session -> {
			List<MetadataCollection> collections = new ArrayList<MetadataCollection>();
			for (AssetIdentifier id : ids(assetIds)) {
				Asset asset = AssetServices.getInstance().retrieveAsset(id, null, session);
				MetadataCollection collection = new MetadataCollection();
				for (TeamsIdentifier fieldId : metadataFieldIds.getTeamsIdentifiers()) {
					MetadataField field = asset.getMetadata() == null ? null : asset.getMetadata().findElementById(fieldId);
					if (field == null && "ELDANEX.FIELD.ASSET NAME".equals(fieldId.asString())) {
						field = new MetadataField(fieldId);
						field.setValue(asset.getName());
					}
					if (field != null) {
						collection.getMetadataFields().add(field);
					}
				}
				collections.add(collection);
			}
			MetadataCollectionArray array = new MetadataCollectionArray();
			array.setMetadataCollections(collections.toArray(new MetadataCollection[0]));
			return array;
		});
	}

	/** Sets the fields on each asset (empty entries of the array are skipped). */
	public void saveMetadataForAssets(String[] assetIds, MetadataFieldArray metadataFields, String userId)
			throws OTMMFaultException {
		call(userId, session -> {
			for (AssetIdentifier id : ids(assetIds)) {
				AssetEditDataSet edit = new AssetEditDataSet();
				edit.setAssetIdentifier(id);
				List<MetadataField> fields = new ArrayList<MetadataField>();
				for (MetadataField field : metadataFields.getMetadataFields()) {
					if (field == null) {
						continue; // an empty slot of the array sets nothing
					}
					MetadataField copy = new MetadataField(field.getId());
					copy.setName(field.getName());
					copy.setValue(field.getValue() == null ? null : new com.eldanex.metadata.MetadataValue(field.getValue().getValue()));
					fields.add(copy);
				}
				edit.setMetadata(fields.toArray(new MetadataField[0]));
				withLock(id.asString(), session, s -> AssetServices.getInstance().updateAsset(edit, s));
			}
			return null;
		});
	}

	/** The distinct security policies of the assets, with their stored names. */
	public SecurityPolicyArray retrieveSecurityPoliciesByAssetIds(String[] assetIds, String userId) throws OTMMFaultException {
		return call(userId, session -> {
			Map<String, SecurityPolicy> policies = new LinkedHashMap<String, SecurityPolicy>();
			for (AssetIdentifier id : ids(assetIds)) {
				Asset asset = asset(id.asString());
				if (asset.getSecurityPolicies() != null) {
					for (SecurityPolicy policy : asset.getSecurityPolicies()) {
						SecurityPolicy stored = SecurityPolicyServices.table().get(policy.getId().asString());
						policies.putIfAbsent(policy.getId().asString(), stored != null ? stored : policy);
					}
				}
			}
			SecurityPolicyArray array = new SecurityPolicyArray();
			array.setSecurityPolicies(policies.values().toArray(new SecurityPolicy[0]));
			return array;
		});
	}

	/** Adds the policies to each asset (replacePolicies: they replace its policies). */
	public void assignSecurityPoliciesToAssets(String[] assetIds, String[] securityPolicyIds, String userId,
			Boolean replacePolicies) throws OTMMFaultException {
		call(userId, session -> {
			TeamsNumberIdentifier[] policyIds = new TeamsNumberIdentifier[securityPolicyIds.length];
			for (int i = 0; i < policyIds.length; i++) {
				if (!SecurityPolicyServices.table().containsKey(securityPolicyIds[i].trim())) {
					throw new BaseTeamsException("message.error.security-policy.not-found",
							"No security policy with id " + securityPolicyIds[i]);
				}
				policyIds[i] = new TeamsNumberIdentifier(securityPolicyIds[i]);
			}
			for (AssetIdentifier id : ids(assetIds)) {
				AssetEditDataSet edit = new AssetEditDataSet();
				edit.setAssetIdentifier(id);
				edit.setSecurityPolicies(new EditDataSet.SecurityPolicySection(Boolean.TRUE.equals(replacePolicies)
						? EditDataSet.EDIT_MODE.REPLACE : EditDataSet.EDIT_MODE.ADD, policyIds));
				withLock(id.asString(), session, s -> AssetServices.getInstance().updateAsset(edit, s));
			}
			return null;
		});
	}

	// ---------------------------------------------------------------------------- search

	/** The ids of the assets the search finds, at most maxHits of them (0: all). */
	public AssetIdentifierArray runAssetSearch(Search search, int maxHits, String userId) throws OTMMFaultException {
		return call(userId, session -> array(AssetSearchServices.getInstance()
				.runPagedAssetSearch(search, 0L, maxHits > 0 ? Long.valueOf(maxHits) : null, session).getAssetIdList()));
	}

	// ---------------------------------------------------------------------------- import and export

	/**
	 * Imports every file staged in the managed directory of the import job's id (a new asset for
	 * each, in the job's folders); the job ends at once, so its status is ready for monitoring.
	 */
	public long performAsyncLegacyImportJob(ImportJob importJob, String userId) throws OTMMFaultException {
		return call(userId, session -> {
			long jobId = importJob.getImportJobId() != null ? importJob.getImportJobId().asLong() : Long.parseLong(Store.get().newId());
			AssetImportResult result = new AssetImportResult();
			try {
				ManagedDirectory directory = directory(String.valueOf(jobId));
				for (String name : files(directory)) {
					result.getSuccessfulAssetIdMap().put(name, importFile(new File(directory.getFullyQualifiedPath(), name), jobId, session));
				}
				if (importJob.getContainerIds() != null) {
					for (AssetIdentifier containerId : importJob.getContainerIds()) {
						ContainerServices.getInstance().insertChildren(ContainerPosition.LAST,
								new ArrayList<TeamsIdentifier>(result.getSuccessfulAssetIdMap().values()), containerId, session);
					}
				}
				result.setSuccessful(true);
			} catch (BaseTeamsException e) {
				result.setAggregateMessage("The import job " + jobId + " failed.");
				result.setAggregateCauseMessage(e.getMessage());
			}
			ImportJobStatus status = new ImportJobStatus();
			status.setResult(result);
			importJobs().put(String.valueOf(jobId), status);
			return jobId;
		});
	}

	private static AssetIdentifier importFile(File file, long jobId, SecuritySession session) {
		Asset asset = new Asset();
		asset.setAssetId(new AssetIdentifier(Store.get().newId()));
		asset.setName(file.getName());
		String mimeType = URLConnection.guessContentTypeFromName(file.getName());
		asset.setContentType(mimeType != null && mimeType.startsWith("video/") ? "VIDEO"
				: mimeType != null && mimeType.startsWith("image/") ? "BITMAP" : "OTHER");
		asset.setCreatedBy(session.getLoginName());
		asset.setImportJobId(String.valueOf(jobId));
		asset.setImportDate(System.currentTimeMillis());
		ContentInfo master = new ContentInfo();
		master.setName(file.getName());
		master.setMimeType(mimeType != null ? mimeType : "application/octet-stream");
		master.setContentPath(file.getAbsolutePath());
		master.setContentSize(file.length());
		com.eldanex.asset.AssetContentInfo content = new com.eldanex.asset.AssetContentInfo();
		content.setMasterContent(master);
		asset.setAssetContentInfo(content);
		AssetServices.identifyContent(asset);
		AssetServices.store(asset);
		return asset.getAssetId();
	}

	public ImportJobStatus monitorImportJobStatus(long jobId, String userId) throws OTMMFaultException {
		return call(userId, session -> {
			ImportJobStatus status = importJobs().get(String.valueOf(jobId));
			if (status == null) {
				throw new BaseTeamsException("message.error.job.not-found", "No import job " + jobId);
			}
			return status;
		});
	}

	/**
	 * Exports the assets of the list's asset elements: a new managed directory (under the export
	 * area) receives their master files; the job ends at once with its result.
	 */
	public ExportResult submitLegacyExportJob(ExportList exportList, ExportRequest exportRequest, String userId)
			throws OTMMFaultException {
		return call(userId, session -> {
			ManagedDirectory directory = new ManagedDirectory();
			directory.setNamedLocation(WebServiceSupport.DEFAULT_NAMED_LOCATION);
			directory.setProcessInstanceId(exportRequest == null ? null : exportRequest.getProcessInstanceId());
			TeamsIdentifier directoryId = createManagedDirectory(directory, userId);
			ExportResult result = new ExportResult();
			result.setJobId(new TeamsNumberIdentifier(directoryId.asString()));
			result.setExportDirectoryId(directoryId);
			String failure = null;
			List<AssetIdentifier> assetIds = new ArrayList<AssetIdentifier>();
			if (exportList.getElementList() != null) {
				for (ExportElement element : exportList.getElementList()) {
					if (element instanceof AssetExportElement && ((AssetExportElement) element).getAssetId() != null) {
						assetIds.add(((AssetExportElement) element).getAssetId());
					}
				}
			}
			for (AssetIdentifier id : assetIds) {
				try {
					stageContent(array(Collections.singletonList(id)), directoryId, userId);
					result.getListOfSuccessfulAssetId().add(id);
				} catch (OTMMFaultException e) {
					result.getListOfFailedAssetId().add(id);
					failure = e.getMessage();
				}
			}
			result.setResultCode(result.getListOfFailedAssetId().isEmpty() ? 0 : result.getListOfSuccessfulAssetId().isEmpty() ? 2 : 1);
			if (result.getResultCode() == 2) {
				result.setAggregateMessage("The export job " + directoryId + " failed.");
				result.setAggregateCauseMessage(failure);
			}
			ExportJobStatus status = new ExportJobStatus();
			status.setExportResult(result);
			exportJobs().put(directoryId.asString(), status);
			return result;
		});
	}

	public ExportJobStatus monitorExportJobStatus(long jobId, String userId) throws OTMMFaultException {
		return call(userId, session -> {
			ExportJobStatus status = exportJobs().get(String.valueOf(jobId));
			if (status == null) {
				throw new BaseTeamsException("message.error.job.not-found", "No export job " + jobId);
			}
			return status;
		});
	}

	/**
	 * Delivers the directory's files: copies them to the template's destination (a named area or
	 * a folder path). True when every file was delivered.
	 */
	public boolean performDelivery(TeamsIdentifier managedDirectoryId, DeliveryTemplate deliveryTemplate, String userId)
			throws OTMMFaultException {
		return call(userId, session -> {
			ManagedDirectory directory = directory(managedDirectoryId);
			String destination = deliveryTemplate.getDestinationPath();
			if (destination == null) {
				throw new BaseTeamsException("message.error.delivery.no-destination",
						"The delivery template " + text(deliveryTemplate.getId()) + " has no destination.");
			}
			File target = destination.matches("[A-Z_]+") ? WebServiceSupport.namedArea(destination) : new File(destination);
			try {
				Files.createDirectories(target.toPath());
				for (String name : files(directory)) {
					Files.copy(new File(directory.getFullyQualifiedPath(), name).toPath(), new File(target, name).toPath(),
							StandardCopyOption.REPLACE_EXISTING);
				}
				return true;
			} catch (IOException e) {
				return false;
			}
		});
	}
}
