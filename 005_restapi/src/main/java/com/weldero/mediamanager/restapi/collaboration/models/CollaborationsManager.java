/*
 * Adapts the collaboration service layer to REST results. Nine of the ten public methods call a
 * CollaborationServices operation with a security session. Where they return data, they wrap it in
 * a representation or job handle. They turn InvalidSecuritySessionException into a 401
 * OTMMRestException and other BaseTeamsException failures into a wrapped OTMMRestException.
 * Listing tools also prepares each tool's OAuth 2 authorization link, built on a callback URI
 * taken from the request's scheme, host and port. The token callback rebuilds that same URI and
 * checks that its state names the caller's session before exchanging the code. Approval and
 * sync-type strings become enum values here, and one helper builds the browser redirect URL that
 * reports an outcome.
 */
package com.weldero.mediamanager.restapi.collaboration.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.TeamsUser;
import com.eldanex.user.services.UserServices;
import com.weldero.collaboration.ApprovalType;
import com.weldero.collaboration.CollaborationUser;
import com.weldero.collaboration.ExternalCollaborationTool;
import com.weldero.collaboration.GroupedWorkspaceFiles;
import com.weldero.collaboration.RetrieveExternalAssetsRequest;
import com.weldero.collaboration.SyncType;
import com.weldero.collaboration.WorkspaceFileCollection;
import com.weldero.collaboration.WorkspaceFileCriteria;
import com.weldero.collaboration.WorkspaceSyncStatus;
import com.weldero.collaboration.services.CollaborationServices;
import com.weldero.mediamanager.restapi.collaboration.representations.ExternalCollaborationToolsRepresentation;
import com.weldero.mediamanager.restapi.collaboration.representations.GroupedWorkspaceFilesRepresentation;
import com.weldero.mediamanager.restapi.collaboration.representations.OauthTokensRepresentation;
import com.weldero.mediamanager.restapi.collaboration.representations.WorkspaceFileCollectionRepresentation;
import com.weldero.mediamanager.restapi.collaboration.representations.WorkspaceSyncStatusRepresentation;
import com.weldero.mediamanager.restapi.common.CommonUtils;
import com.weldero.mediamanager.restapi.common.ExternalUser;
import com.weldero.mediamanager.restapi.common.ExternalUserCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.jobs.representations.JobHandle;
import com.weldero.oauth2.OAuthTokens;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has no instance fields; each method works only from its arguments, the request and the service
 * singletons it looks up on every call.
 */
public class CollaborationsManager {

    /**
     * One logger for the class; trace lines mark method entry and exit, and the request URI is
     * logged at info level once per tool listed.
     */
    private static final Log log = LogFactory.getLog( CollaborationsManager.class );


    /**
     * Returns the tools the service lists, each with its secret cleared and its redirect and
     * authorization URLs filled in for the current request's host. A null list from the service is
     * handed to the representation unchanged.
     */
    public ExternalCollaborationToolsRepresentation getExternalCollaborationTools(HttpServletRequest httpServletRequest, SecuritySession securitySession) throws BaseTeamsException {

        ExternalCollaborationToolsRepresentation externalCollaborationToolsRepresentation = null;

        try {
            List<ExternalCollaborationTool> externalCollaborationTools = CollaborationServices.getInstance().retrieveExternalCollaborationTools(false, securitySession);

            if (externalCollaborationTools != null) {
                // Fetched once, before the loop, because only the email step below needs the user
                // and it is the same for every tool.
                TeamsUser teamsUser = UserServices.getInstance().retrieveTeamsUser(securitySession.getUserId(), securitySession);
                for (ExternalCollaborationTool externalCollaborationTool : externalCollaborationTools) {
                    // Cleared on the same objects that go into the returned representation, so the
                    // secret is not part of what this method hands back.
                    externalCollaborationTool.setClientSecret(null);
                    String redirectURI = null;

                    if (httpServletRequest.getServerPort() != 0)
                        redirectURI = new StringBuilder().append(httpServletRequest.getScheme()).append("://")
                                .append(httpServletRequest.getServerName()).append(":").append(httpServletRequest.getServerPort()).append("/otmmapi/")
                                .append("v6").append("/collaborations/").append(externalCollaborationTool.getId()).append("/tokens/oauth2").toString();
                    else
                        redirectURI = new StringBuilder().append(httpServletRequest.getScheme()).append("://")
                                .append(httpServletRequest.getServerName()).append("/otmmapi/")
                                .append("v6").append("/collaborations/").append(externalCollaborationTool.getId()).append("/tokens/oauth2").toString();



                    externalCollaborationTool.setRedirectURI(redirectURI);

                    log.info("Request URI - " + httpServletRequest.getRequestURI());

                    if (externalCollaborationTool.getAuthURL() != null)
                    {
                        String authURL = externalCollaborationTool.getAuthURL();
                        // The stored authorization URL acts as a template. REDIRECT_URI and
                        // CLIENT_ID get this tool's values, and CLIENT_SECRET becomes an empty
                        // string, so no secret text ends up in the link.
                        authURL = authURL.replace("REDIRECT_URI", externalCollaborationTool.getRedirectURI());
                        authURL = authURL.replace("CLIENT_ID", externalCollaborationTool.getClientId());
                        authURL = authURL.replace("CLIENT_SECRET", "");


                        // Auth URL for the connector may not have redirect URI. append the redirect URI to the auth URL that may need public URL to work
                        if (!authURL.contains("redirect_uri") && !authURL.contains("redirect_url"))
                        {
                            // The check above is case-sensitive and looks anywhere in the URL, so
                            // a template that already names redirect_uri or redirect_url is left
                            // as it is.
                            try {
                                URI oldUri = new URI(authURL);
                                String query = oldUri.getQuery();
                                // Example: with query client_id=abc the new query is
                                // client_id=abc&redirect_uri=<redirect URI>; with no query it is
                                // redirect_uri=<redirect URI> alone.
                                if (query == null)
                                {
                                    query = "redirect_uri=" + externalCollaborationTool.getRedirectURI();
                                }
                                else
                                {
                                    query = query + "&redirect_uri=" + externalCollaborationTool.getRedirectURI();
                                }

                                // The five-argument URI constructor quotes any characters that are
                                // illegal in each component, so the raw redirect URI can be placed
                                // in the query here without encoding it first.
                                URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(), oldUri.getPath(), query, oldUri.getFragment());
                                authURL = newUri.toString();
                            } catch (URISyntaxException e) {
                                // On a parse failure the error is only logged, and authURL keeps
                                // its placeholder-filled value without a redirect_uri parameter.
                                log.error(e);
                            }
                        }

                        // The email hint is added only for the tool matched by this name or
                        // service class, and only when the user was found, has email enabled and
                        // has an address. It is joined with '&', after the query that the redirect
                        // step normally supplies.
                        if ((externalCollaborationTool.getName().equals("Hightail") ||
                                externalCollaborationTool.getServiceImplClass().equalsIgnoreCase("com.weldero.server.collaboration.impl.HightailCollaborationService"))
                                    && teamsUser != null && teamsUser.isEmailEnabled() && teamsUser.getEmailAddress() != null)
                        {
                            try {
                                // UTF-8 percent-encoding keeps characters such as '+' and '@' in
                                // the address from altering the query. On an encoding failure this
                                // only logs, and authURL stays without the email.
                                authURL = authURL + "&email=" + URLEncoder.encode(teamsUser.getEmailAddress(), StandardCharsets.UTF_8.toString());
                            } catch (UnsupportedEncodingException e) {
                                log.error(e);
                            }
                        }

                        // Written back even when an optional step above failed, so the tool
                        // carries whatever URL was built so far.
                        externalCollaborationTool.setAuthURL(authURL);
                    }

                }
            }

            externalCollaborationToolsRepresentation = new ExternalCollaborationToolsRepresentation(externalCollaborationTools);

            log.debug("Retrieved external collaboration tools");
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        return externalCollaborationToolsRepresentation;
    }


    /**
     * Removes the stored OAuth tokens for the tool with this id by delegation. Nothing is
     * returned, so success shows only as the absence of an exception.
     */
    public void deleteOauthTokens(Long id, SecuritySession securitySession) throws BaseTeamsException {
        log.trace(">>deleteOauthToken()");

        try {
            CollaborationServices.getInstance().deleteOauthTokens(id, securitySession);

            log.debug("Deleted oauth tokens");
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        log.trace("<<deleteOauthToken()");
    }


    /**
     * Asks the service for collaboration users of tool id that match searchString, and turns each
     * one into an ExternalUser with email, optional name and display value.
     */
    public ExternalUserCollectionRepresentation getCollaborationUsers(Long id, String searchString, SecuritySession securitySession) throws BaseTeamsException {
        log.trace(">>getCollaborationUsers()");
        ExternalUserCollectionRepresentation externalUserCollectionRepresentation = null;

        List<ExternalUser> externalUsers = new ArrayList<ExternalUser>();
        try {
            List<CollaborationUser> collaborationUsers = CollaborationServices.getInstance().getCollaborationUsers(id, searchString, securitySession);

            // A null list is reported as 404 NOT_FOUND, whereas an empty list passes through and
            // yields an empty collection.
            if (collaborationUsers == null) {
                throw new OTMMRestException(Status.NOT_FOUND, "No users found in external collaboration system", "restapi.error.collaboration.users-not-found");
            }
            for (CollaborationUser collaborationUser : collaborationUsers) {
                ExternalUser externalUser = new ExternalUser();
                externalUser.setEmailId(collaborationUser.getEmailAddress());
                // Example: name N and email E give display value N<E>, with no space before the
                // bracket. Without a name the display value is the bare email and the name field
                // stays unset.
                if (collaborationUser.getName() != null)
                {
                    externalUser.setName(collaborationUser.getName());
                    externalUser.setDisplayValue(collaborationUser.getName() + "<" + collaborationUser.getEmailAddress() + ">");
                }
                else
                {
                    externalUser.setDisplayValue(collaborationUser.getEmailAddress());
                }
                externalUsers.add(externalUser);
            }

            externalUserCollectionRepresentation = new ExternalUserCollectionRepresentation();
            externalUserCollectionRepresentation.setExternalUsers(externalUsers);

            log.debug("Retrieved external collaboration users");
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        log.trace("<<getCollaborationUsers()");
        return externalUserCollectionRepresentation;
    }


    /**
     * Returns the workspace's files as grouped by the service, optionally limited to one approval
     * outcome. The representation is built even if the service returns null.
     */
    public GroupedWorkspaceFilesRepresentation getGroupedWorkspaceFiles(Long toolId, String workspaceId, String approvalStatus, SecuritySession securitySession) throws BaseTeamsException {
        GroupedWorkspaceFilesRepresentation groupedWorkspaceFilesRepresentation = null;

        log.trace(">>getGroupedWorkspaceFiles()");

        try {
            ApprovalType approvalType = null;
            // Matching is case-insensitive: 'approved' and 'APPROVED' both give APPROVED. Null or
            // any other text, such as 'pending', leaves approvalType null, passed on exactly as
            // when the parameter is absent.
            if (approvalStatus != null) {
                if (ApprovalType.APPROVED.name().equalsIgnoreCase(approvalStatus))
                    approvalType = ApprovalType.APPROVED;
                else if (ApprovalType.REJECTED.name().equalsIgnoreCase(approvalStatus))
                    approvalType = ApprovalType.REJECTED;
            }

            GroupedWorkspaceFiles groupedWorkspaceFiles = CollaborationServices.getInstance().getGroupedWorkspaceFiles(toolId, workspaceId, approvalType, securitySession);
            groupedWorkspaceFilesRepresentation = new GroupedWorkspaceFilesRepresentation();
            groupedWorkspaceFilesRepresentation.setGroupedWorkspaceFiles(groupedWorkspaceFiles);

            log.debug("Retrieved work space files by grouping");
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        log.trace("<<getGroupedWorkspaceFiles()");

        return groupedWorkspaceFilesRepresentation;
    }


    /**
     * Handles the redirect back from the collaboration tool. It checks the callback parameters,
     * then exchanges code for tokens under the session whose id arrives in state.
     */
    public void generateOauth2Token(Long id, String code, String state, String error, String errorDescription, HttpServletRequest httpServletRequest) throws OTMMRestException {

        // An error parameter ends the call with 500 before state is examined; error E and
        // description D produce the message text [E:D].
        if (error != null)
            throw new OTMMRestException(Status.INTERNAL_SERVER_ERROR, "Collaboration system error [" + error + ":" + errorDescription + "]", "restapi.error.collaboration.token-not-generated");

        try {

            Long sessionId = null;
            try
            {
                // state carries the numeric session id. A missing (null) or non-numeric value
                // makes Long.valueOf throw NumberFormatException, which is reported as 500.
                sessionId = Long.valueOf(state);
            }
            catch(NumberFormatException nfe)
            {
                throw new OTMMRestException(Status.INTERNAL_SERVER_ERROR, "Invalid state value", "restapi.error.collaboration.token-not-generated");
            }
            // Only a state naming the session that made this request is accepted, which ties the
            // callback to its caller. A different id gets 401 before any session is loaded or
            // token requested.
            if (sessionId.longValue() != CommonUtils.getOTMMSession(httpServletRequest).getId())
            {
                throw new OTMMRestException(Status.UNAUTHORIZED, "State does not match the caller's session", "restapi.error.collaboration.token-not-generated");
            }
            // Loaded by id through the internal lookup, because this method receives no
            // SecuritySession argument.
            SecuritySession securitySession = AuthenticationServices.getInstance().retrieveSecuritySessionInternal(sessionId);

            String redirectURI = null;

            // Rebuilt with the same rules as in getExternalCollaborationTools, so the URI passed
            // with the code equals the one placed in that tool's authorization link.
            if (httpServletRequest.getServerPort() != 0)
                redirectURI = new StringBuilder().append(httpServletRequest.getScheme()).append("://")
                        .append(httpServletRequest.getServerName()).append(":").append(httpServletRequest.getServerPort()).append("/otmmapi/")
                        .append("v6").append("/collaborations/").append(id).append("/tokens/oauth2").toString();
            else
                redirectURI = new StringBuilder().append(httpServletRequest.getScheme()).append("://")
                        .append(httpServletRequest.getServerName()).append("/otmmapi/")
                        .append("v6").append("/collaborations/").append(id).append("/tokens/oauth2").toString();



            CollaborationServices.getInstance().generateOauthTokens(id, code, redirectURI, securitySession);

            log.debug("Generated access token");
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
    }

    /**
     * Wraps the service's stored tokens for tool id in a representation. No null check is made
     * here, so whatever the service returns goes to the representation constructor.
     */
    public OauthTokensRepresentation getTokens(Long id, SecuritySession securitySession) throws OTMMRestException {
        OauthTokensRepresentation oauthToken = null;
        try {
            OAuthTokens oauthTokens = CollaborationServices.getInstance().getOauthTokens(id, securitySession);
            oauthToken = new OauthTokensRepresentation(oauthTokens);
            log.debug("Retrieved oauth tokens");
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        return oauthToken;
    }

    /**
     * pageRequest must be non-null, since its limit and offset are read directly into the criteria
     * before any other step.
     */
    public WorkspaceFileCollectionRepresentation getWorkspaceFiles(Long toolId, String workspaceId, String approvalStatus, PageRequest pageRequest, SecuritySession securitySession) throws OTMMRestException {
        log.trace(">>getWorkspaceFiles()");
        WorkspaceFileCollectionRepresentation workspaceFileCollectionRepresentation = null;

        try {
            WorkspaceFileCriteria workspaceFileCriteria = new WorkspaceFileCriteria();
            workspaceFileCriteria.setLimit(pageRequest.getLimit());
            workspaceFileCriteria.setOffset(pageRequest.getOffset());

            // Same case-insensitive mapping as getGroupedWorkspaceFiles; unknown or absent text
            // leaves the filter null.
            ApprovalType approvalType = null;
            if (approvalStatus != null) {
                if (ApprovalType.APPROVED.name().equalsIgnoreCase(approvalStatus))
                    approvalType = ApprovalType.APPROVED;
                else if (ApprovalType.REJECTED.name().equalsIgnoreCase(approvalStatus))
                    approvalType = ApprovalType.REJECTED;
            }
            workspaceFileCriteria.setApprovalType(approvalType);

            WorkspaceFileCollection workspaceFileCollection = CollaborationServices.getInstance().getWorkspaceFiles(toolId, workspaceId, workspaceFileCriteria, securitySession);

            // A null collection leaves the result null, so the caller gets null rather than an
            // empty representation. A collection without a summary yields a representation whose
            // summary is unset.
            if (workspaceFileCollection != null) {
                workspaceFileCollectionRepresentation = new WorkspaceFileCollectionRepresentation();
                workspaceFileCollectionRepresentation.setWorkspaceFileDataList(workspaceFileCollection.getWorkspaceFileDataList());
                if (workspaceFileCollection.getCollectionSummary() != null) {
                    // Converted against the same pageRequest, so the returned paging details are
                    // built from the limit and offset the client sent.
                    RestApiCollectionSummary restCollectionSummary = PaginationUtils.getRestApiCollectionSummary(pageRequest,workspaceFileCollection.getCollectionSummary());
                    workspaceFileCollectionRepresentation.setCollectionSummary(restCollectionSummary);
                }

            }

            log.debug("Retrieved work space files");
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        log.trace("<<getWorkspaceFiles()");
        return workspaceFileCollectionRepresentation;
    }

    /**
     * Starts retrieval of external assets through the service and returns only a handle holding
     * the id of the job it creates, in decimal string form.
     */
    public JobHandle retrieveExternalAssets(RetrieveExternalAssetsRequest retrieveExternalAssetsRequest, SecuritySession securitySession) throws OTMMRestException {
        JobHandle jobHandle = null;

        try {
            Long jobId = CollaborationServices.getInstance().retrieveExternalAssets(retrieveExternalAssetsRequest, securitySession);
            jobHandle = new JobHandle();
            jobHandle.setJobId(jobId.toString());
            log.debug("Sync content is initiated.");
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        return jobHandle;
    }

    /**
     * Builds the browser redirect URL that reports an outcome, under the configured web apps base
     * URL. Example: success false, status 401 and message Token not generated give
     * <base>/...html?success=false&status=401&error=Token%20not%20generated.
     */
    public String constructTemporaryRedirectUri(boolean success, int status, String errorMessage)
    {
        StringBuilder builder = new StringBuilder();

        // Looked up on each call rather than held in a field of this class.
        String baseUrl = Preferences.getPreference("WEB_APPLICATIONS",
                "CONFIG", "WEB_APPS_BASE_URL");

        builder.append(baseUrl);
        builder.append("/otmm/ux-html/otmm/view/hightail/hightailRedirectPage.html?");

        builder.append("success=");
        builder.append(success);
        builder.append("&status=");
        builder.append(status);

        // A null message leaves out the error parameter entirely, so the URL carries only success
        // and status.
        if(errorMessage != null)
        {
            try {
                builder.append("&error=");
                /*
                 URLEncoder multi values by using '+'
                 correcting that with '%20'
                 */
                builder.append(URLEncoder.encode(errorMessage, "UTF-8").replace("+","%20"));
            } catch (UnsupportedEncodingException e) {
                // If encoding failed, '&error=' has already been appended, so the URL would end
                // with an empty error value.
                log.warn("Unable to encode error message");
            }
        }

        return builder.toString();
    }

    /**
     * Returns the upload or download sync status for a workspace and turns a missing status into
     * 404.
     */
    public WorkspaceSyncStatusRepresentation retrieveWorkspaceSyncStatus(String workspaceId, String syncTypeStr, SecuritySession session) throws OTMMRestException {
        WorkspaceSyncStatusRepresentation workspaceSyncStatusRepresentation = null;

        try {
            SyncType syncType = null;

            // 'upload' in any letter case gives UPLOAD. Every other value gives DOWNLOAD, null
            // included, because equalsIgnoreCase(null) returns false.
            if (SyncType.UPLOAD.name().equalsIgnoreCase(syncTypeStr))
                syncType = SyncType.UPLOAD;
            else
                syncType = SyncType.DOWNLOAD;

            WorkspaceSyncStatus workspaceSyncStatus = CollaborationServices.getInstance().retrieveWorkspaceSyncStatus(workspaceId, syncType, session);

            // A null status from the service becomes 404 NOT_FOUND, with the workspace id in the
            // message.
            if (workspaceSyncStatus == null)
                throw new OTMMRestException(Status.NOT_FOUND, "Sync status not found for workspace with id " + workspaceId, "restapi.error.collaboration.sync-status-not-found");

            workspaceSyncStatusRepresentation = new WorkspaceSyncStatusRepresentation();
            workspaceSyncStatusRepresentation.setWorkspaceSyncStatus(workspaceSyncStatus);

        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        return workspaceSyncStatusRepresentation;
    }

}
