/*
 * Stand-in for the media-management server's SOAP web service "EldanexWebServices" (served at
 * .../eldanex-ws/services/EldanexWebServices, wrapped/literal, by standin.WebServicesServer), with
 * the operations that the BPM agents' actions call. Each operation acts for the user named by the
 * last argument (a login) on the stand-in store that the REST API uses too; a refused call comes
 * back as OTMMFaultException. The implementation is EldanexWebServicesImpl. Not the server's own
 * code.
 */
package com.eldanex.ws;

import com.eldanex.asset.AssetArray;
import com.eldanex.asset.AssetIdentifierArray;
import com.eldanex.asset.BulkAssetResult;
import com.eldanex.asset.LockAssetsResult;
import com.eldanex.asset.imprt.ImportJob;
import com.eldanex.asset.imprt.ImportJobStatus;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.asset.services.RetrieveAssetsCriteria;
import com.eldanex.container.ContainerConstants;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsIdentifierArray;
import com.eldanex.export.ExportJobStatus;
import com.eldanex.export.ExportList;
import com.eldanex.export.ExportRequest;
import com.eldanex.export.ExportResult;
import com.eldanex.export.templates.DeliveryTemplate;
import com.eldanex.links.LinkArray;
import com.eldanex.links.LinkIdentifierArray;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.metadata.MetadataCollectionArray;
import com.eldanex.metadata.MetadataFieldArray;
import com.eldanex.search.Search;
import com.eldanex.security.SecurityPolicyArray;
import com.eldanex.xfire.exception.OTMMFaultException;

import javax.jws.WebService;

@WebService(name = "EldanexWebServices")
public interface EldanexWebServices {

	// assets
	LockAssetsResult lockAssets(AssetIdentifierArray assetIds, String userId) throws OTMMFaultException;

	boolean unlockAssets(AssetIdentifierArray assetIds, String userId) throws OTMMFaultException;

	BulkAssetResult deleteAssets(AssetIdentifierArray assetIds, String userId) throws OTMMFaultException;

	AssetArray retrieveAssets(RetrieveAssetsCriteria criteria, AssetDataLoadRequest dataLoadRequest, String userId)
			throws OTMMFaultException;

	String retrieveProxyNamesByAssetId(String assetId, String userId) throws OTMMFaultException;

	// managed directories and staging
	TeamsIdentifier createManagedDirectory(ManagedDirectory directory, String userId) throws OTMMFaultException;

	String[] retrieveFiles(TeamsIdentifier managedDirectoryId, String userId) throws OTMMFaultException;

	void stageContent(AssetIdentifierArray assetIds, TeamsIdentifier managedDirectoryId, String userId) throws OTMMFaultException;

	void stageProxy(AssetIdentifierArray assetIds, TeamsIdentifier managedDirectoryId, String userId) throws OTMMFaultException;

	boolean isContentStaged(String managedDirectoryId, String userId) throws OTMMFaultException;

	// containers
	String createContainer(String containerName, String parentId, String containerTypeName, String userId)
			throws OTMMFaultException;

	String createRootContainer(String containerName, ContainerConstants.RootType rootType, String containerTypeName,
			String userId) throws OTMMFaultException;

	void addAssetsIntoContainer(String[] assetIds, String containerId, String userId) throws OTMMFaultException;

	void removeAssetsFromContainer(String containerId, AssetIdentifierArray assetIds, String userId) throws OTMMFaultException;

	TeamsIdentifierArray retrieveAssetIdsFromContainer(String containerId, String userId) throws OTMMFaultException;

	boolean removeContainer(String containerId, String depth, String assetOption, String containerOption,
			String structureOption, String userId) throws OTMMFaultException;

	// links
	void createLink(AssetIdentifierArray assetIds, LinkArray links, String userId) throws OTMMFaultException;

	void removeLink(AssetIdentifierArray assetIds, LinkIdentifierArray linkIds, String userId) throws OTMMFaultException;

	// metadata and security policies
	MetadataCollectionArray retrieveAssetMetaData(AssetIdentifierArray assetIds, TeamsIdentifierArray metadataFieldIds,
			String userId) throws OTMMFaultException;

	void saveMetadataForAssets(String[] assetIds, MetadataFieldArray metadataFields, String userId) throws OTMMFaultException;

	SecurityPolicyArray retrieveSecurityPoliciesByAssetIds(String[] assetIds, String userId) throws OTMMFaultException;

	void assignSecurityPoliciesToAssets(String[] assetIds, String[] securityPolicyIds, String userId, Boolean replacePolicies)
			throws OTMMFaultException;

	// search
	AssetIdentifierArray runAssetSearch(Search search, int maxHits, String userId) throws OTMMFaultException;

	// import and export
	long performAsyncLegacyImportJob(ImportJob importJob, String userId) throws OTMMFaultException;

	ImportJobStatus monitorImportJobStatus(long jobId, String userId) throws OTMMFaultException;

	ExportResult submitLegacyExportJob(ExportList exportList, ExportRequest exportRequest, String userId)
			throws OTMMFaultException;

	ExportJobStatus monitorExportJobStatus(long jobId, String userId) throws OTMMFaultException;

	boolean performDelivery(TeamsIdentifier managedDirectoryId, DeliveryTemplate deliveryTemplate, String userId)
			throws OTMMFaultException;
}
