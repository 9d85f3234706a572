/*
 * Stand-in for the media-management server's link to outside collaboration tools. The outside
 * tools are not rebuilt: the tools an administrator registered come from the seed file
 * externalcollaborationtools.json, their users and workspace files from collaborationusers.json
 * and workspacefiles.json; the OAuth2 tokens a user gets through the sign-in callback are kept per
 * tool and user (table "collaborationtokens"), and every call that reaches a tool needs them. A sync
 * from a workspace adds its files as assets (table "assets") and records the sync status (table
 * "workspacesyncstatuses"). Not the server's own code.
 */
package com.weldero.collaboration.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.weldero.collaboration.ApprovalType;
import com.weldero.collaboration.CollaborationUser;
import com.weldero.collaboration.ExternalCollaborationTool;
import com.weldero.collaboration.GroupedWorkspaceFiles;
import com.weldero.collaboration.RetrieveExternalAssetsRequest;
import com.weldero.collaboration.SyncType;
import com.weldero.collaboration.WorkspaceFileCollection;
import com.weldero.collaboration.WorkspaceFileCriteria;
import com.weldero.collaboration.WorkspaceFileData;
import com.weldero.collaboration.WorkspaceSyncStatus;
import com.weldero.oauth2.OAuthTokens;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.Store;

public class CollaborationServices {
	private static final CollaborationServices INSTANCE = new CollaborationServices();

	/** Lifetime of an access token that the stand-in issues, in seconds. */
	private static final long TOKEN_LIFETIME = 3600;

	public static CollaborationServices getInstance() {
		return INSTANCE;
	}

	private static Map<String, ExternalCollaborationTool> tools() {
		return Store.get().table("externalcollaborationtools", ExternalCollaborationTool.class, t -> String.valueOf(t.getId()));
	}

	private static Map<String, CollaborationUser> users() {
		return Store.get().table("collaborationusers", CollaborationUser.class, u -> u.getToolId() + "/" + u.getEmailAddress());
	}

	private static Map<String, WorkspaceFileData> files() {
		return Store.get().table("workspacefiles", WorkspaceFileData.class, f -> f.getToolId() + "/" + f.getId());
	}

	private static Map<String, OAuthTokens> tokens() {
		return Store.get().table("collaborationtokens", OAuthTokens.class, t -> t.getAccessToken());
	}

	private static Map<String, WorkspaceSyncStatus> syncStatuses() {
		return Store.get().table("workspacesyncstatuses", WorkspaceSyncStatus.class, s -> s.getWorkspaceId() + "/" + s.getSyncType());
	}

	/** The key of a user's tokens at a tool; the token table is keyed by it as the access token's prefix. */
	private static String owner(Long toolId, SecuritySession session) {
		return toolId + "/" + session.getUserId().asString() + "/";
	}

	private static ExternalCollaborationTool tool(Long toolId) throws BaseTeamsException {
		ExternalCollaborationTool tool = toolId == null ? null : tools().get(String.valueOf(toolId));
		if (tool == null || !tool.isEnabled()) {
			BaseTeamsException e = new BaseTeamsException("restapi.error.collaboration.tool-not-found",
					"No collaboration tool with the id " + toolId);
			e.setErrorCode(ErrorCode.COMMON.NOT_ACCESSIBLE);
			throw e;
		}
		return tool;
	}

	private static OAuthTokens userTokens(Long toolId, SecuritySession session) {
		String prefix = owner(toolId, session);
		for (OAuthTokens t : tokens().values()) {
			if (t.getAccessToken().startsWith(prefix)) {
				return t;
			}
		}
		return null;
	}

	/** The user's tokens at the tool; without them the tool refuses the call. */
	private static OAuthTokens requiredTokens(Long toolId, SecuritySession session) throws BaseTeamsException {
		tool(toolId);
		OAuthTokens t = userTokens(toolId, session);
		if (t == null) {
			InvalidSecuritySessionException e = new InvalidSecuritySessionException("restapi.error.collaboration.token-not-found",
					"No access token of the current user for collaboration tool " + toolId);
			e.setErrorCode(ErrorCode.SECURITY.INVALID_SECURITY_SESSION);
			throw e;
		}
		return t;
	}

	public List<ExternalCollaborationTool> retrieveExternalCollaborationTools(boolean includeDisabled, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<ExternalCollaborationTool> list = new ArrayList<ExternalCollaborationTool>();
		for (ExternalCollaborationTool t : tools().values()) {
			if (includeDisabled || t.isEnabled()) {
				// a copy: callers fill in the redirect URI of their request
				ExternalCollaborationTool copy = new ExternalCollaborationTool();
				copy.setId(t.getId());
				copy.setName(t.getName());
				copy.setAuthURL(t.getAuthURL());
				copy.setClientId(t.getClientId());
				copy.setClientSecret(t.getClientSecret());
				copy.setRedirectURI(t.getRedirectURI());
				copy.setServiceImplClass(t.getServiceImplClass());
				copy.setEnabled(t.isEnabled());
				list.add(copy);
			}
		}
		list.sort(Comparator.comparing(ExternalCollaborationTool::getId));
		return list;
	}

	/** Exchanges the code of the tool's sign-in for the user's tokens at that tool. */
	public void generateOauthTokens(Long toolId, String code, String redirectURI, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		tool(toolId);
		deleteOauthTokens(toolId, session);
		OAuthTokens t = new OAuthTokens();
		// The code is never sent to the tool: this stub builds the access token locally from the
		// owner prefix, a hash of the code and a new id, and the refresh token from another new
		// id, and it ignores redirectURI. In an OAuth2 authorization-code exchange, both the code
		// and the redirect URI go to the tool's token endpoint, and the tool issues the tokens.
		t.setAccessToken(owner(toolId, session) + Integer.toHexString(code.hashCode()) + "-" + Store.get().newId());
		t.setRefreshToken("refresh-" + Store.get().newId());
		// The lifetime here is a fixed value, whereas in OAuth2 the tool's token response sets it.
		// Nothing in this stub compares it with the time, so a stored token stays usable until
		// deleteOauthTokens or a new sign-in removes it.
		t.setExpiresIn(TOKEN_LIFETIME);
		tokens().put(t.getAccessToken(), t);
	}

	public OAuthTokens getOauthTokens(Long toolId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return requiredTokens(toolId, session);
	}

	public void deleteOauthTokens(Long toolId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		tool(toolId);
		String prefix = owner(toolId, session);
		tokens().keySet().removeIf(k -> k.startsWith(prefix));
	}

	/** The tool's users whose name or e-mail contains the search string (all without one); null when none match. */
	public List<CollaborationUser> getCollaborationUsers(Long toolId, String searchString, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		requiredTokens(toolId, session);
		String s = searchString == null ? "" : searchString.trim().toLowerCase();
		List<CollaborationUser> found = users().values().stream()
				.filter(u -> toolId.equals(u.getToolId()) && (u.getName() != null && u.getName().toLowerCase().contains(s)
						|| u.getEmailAddress() != null && u.getEmailAddress().toLowerCase().contains(s)))
				.sorted(Comparator.comparing(CollaborationUser::getEmailAddress)).collect(Collectors.toList());
		return found.isEmpty() ? null : found;
	}

	private static List<WorkspaceFileData> workspaceFiles(Long toolId, String workspaceId, ApprovalType approvalType) {
		return files().values().stream()
				.filter(f -> toolId.equals(f.getToolId()) && workspaceId.equals(f.getWorkspaceId())
						&& (approvalType == null || approvalType == f.getApprovalType()))
				.sorted(Comparator.comparing(WorkspaceFileData::getName)).collect(Collectors.toList());
	}

	public WorkspaceFileCollection getWorkspaceFiles(Long toolId, String workspaceId, WorkspaceFileCriteria criteria,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		requiredTokens(toolId, session);
		List<WorkspaceFileData> all = workspaceFiles(toolId, workspaceId, criteria.getApprovalType());
		int from = Math.max(0, Math.min(criteria.getOffset(), all.size()));
		int to = criteria.getLimit() < 0 ? all.size() : (int) Math.min(all.size(), (long) from + criteria.getLimit());
		WorkspaceFileCollection collection = new WorkspaceFileCollection();
		collection.setWorkspaceFileDataList(new ArrayList<WorkspaceFileData>(all.subList(from, Math.max(from, to))));
		CollectionSummary summary = new CollectionSummary();
		summary.setTotalNumberOfItems(all.size());
		summary.setActualCountOfItems(collection.getWorkspaceFileDataList().size());
		collection.setCollectionSummary(summary);
		return collection;
	}

	public GroupedWorkspaceFiles getGroupedWorkspaceFiles(Long toolId, String workspaceId, ApprovalType approvalType,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		requiredTokens(toolId, session);
		GroupedWorkspaceFiles grouped = new GroupedWorkspaceFiles();
		List<WorkspaceFileData> all = workspaceFiles(toolId, workspaceId, approvalType);
		grouped.setApprovedFiles(all.stream().filter(f -> f.getApprovalType() == ApprovalType.APPROVED).collect(Collectors.toList()));
		grouped.setRejectedFiles(all.stream().filter(f -> f.getApprovalType() == ApprovalType.REJECTED).collect(Collectors.toList()));
		grouped.setPendingFiles(all.stream().filter(f -> f.getApprovalType() == null).collect(Collectors.toList()));
		return grouped;
	}

	/**
	 * Starts (and, in the stand-in, at once finishes) the job that brings files of the workspace in
	 * as assets: the files named in the request, else the approved ones. Returns the job id.
	 */
	public Long retrieveExternalAssets(RetrieveExternalAssetsRequest request, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		requiredTokens(request.getToolId(), session);
		List<WorkspaceFileData> available = workspaceFiles(request.getToolId(), request.getWorkspaceId(), null);
		List<WorkspaceFileData> wanted;
		GroupedWorkspaceFiles g = request.getGroupedWorkspaceFiles();
		if (g != null) {
			List<String> ids = new ArrayList<String>();
			for (List<WorkspaceFileData> group : java.util.Arrays.asList(g.getApprovedFiles(), g.getRejectedFiles(), g.getPendingFiles())) {
				if (group != null) {
					group.forEach(f -> ids.add(f.getId()));
				}
			}
			wanted = available.stream().filter(f -> ids.contains(f.getId())).collect(Collectors.toList());
		} else {
			wanted = available.stream().filter(f -> f.getApprovalType() == ApprovalType.APPROVED).collect(Collectors.toList());
		}
		Long jobId = Long.valueOf(Store.get().newId());
		List<String> assetIds = new ArrayList<String>();
		for (WorkspaceFileData f : wanted) {
			Asset asset = new Asset();
			asset.setAssetId(new AssetIdentifier(Store.get().newId()));
			asset.setName(f.getName());
			asset.setContentType(f.getMimeType() != null && f.getMimeType().startsWith("image/") ? "BITMAP"
					: f.getMimeType() != null && f.getMimeType().startsWith("video/") ? "VIDEO" : "ACROBAT");
			if (request.getAsset() != null) {
				asset.setSecurityPolicies(request.getAsset().getSecurityPolicies());
				asset.setMetadataModelId(request.getAsset().getMetadataModelId());
				asset.setMetadata(request.getAsset().getMetadata());
			}
			if (request.getFolderId() != null) {
				asset.setParentFolderIds(new ArrayList<AssetIdentifier>(java.util.Arrays.asList(new AssetIdentifier(request.getFolderId().asString()))));
			}
			asset.setImportJobId(String.valueOf(jobId));
			asset.setCreatedBy(session.getLoginName());
			AssetServices.assets().put(asset.getAssetId().asString(), asset);
			assetIds.add(asset.getAssetId().asString());
		}
		WorkspaceSyncStatus status = new WorkspaceSyncStatus();
		status.setWorkspaceId(request.getWorkspaceId());
		status.setSyncType(SyncType.DOWNLOAD);
		status.setStatus("COMPLETED");
		status.setJobId(jobId);
		status.setFileCount(wanted.size());
		status.setAssetIds(assetIds);
		status.setLastSyncDate(new Date());
		syncStatuses().put(status.getWorkspaceId() + "/" + status.getSyncType(), status);
		return jobId;
	}

	/** The last sync of the workspace in that direction, or null when there was none. */
	public WorkspaceSyncStatus retrieveWorkspaceSyncStatus(String workspaceId, SyncType syncType, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return syncStatuses().get(workspaceId + "/" + syncType);
	}
}
