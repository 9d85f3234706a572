/*
 * Translates service-layer ErrorCode values into the HTTP status a REST response should carry. A
 * single instance is created eagerly when the class loads. Its private constructor fills the
 * lookup map once, and getHttpStatus only reads it afterwards. Any code not put in the map falls
 * back to 500.
 */
package com.weldero.mediamanager.restapi.common;

import com.eldanex.common.exception.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.Response.Status;

public class HttpStatusCodeMapper {

    private static HttpStatusCodeMapper singletonInstance = new HttpStatusCodeMapper();

    /**
     * Keyed by ErrorCode and filled only by buildCodeMap, so adding a mapping means adding a put
     * there.
     */
    private Map<ErrorCode, Status> codeMap;

    private HttpStatusCodeMapper() {
        codeMap = new HashMap<ErrorCode, Status>();
        buildCodeMap();
    }

    public final static HttpStatusCodeMapper getInstance() {
        return singletonInstance;
    }

    /**
     * Mostly separates missing resources (404), refused actions (403), bad ids in the request
     * (400) and invalid sessions (401). A later put for the same code would replace an earlier
     * one.
     */
    private void buildCodeMap() {
        codeMap.put(ErrorCode.ASSET.RETRIEVAL_FAILED, Status.NOT_FOUND);
        codeMap.put(ErrorCode.ASSET.LOCKED_BY_ANOTHER_USER, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.ASSET_DELETED, Status.NOT_FOUND);
        codeMap.put(ErrorCode.ASSET.SUBSCRIBE_INVALID_ASSET_TYPE, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.LOCK_CRITERIA_NOT_MET, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.NOT_LATEST_VERSION, Status.CONFLICT);

        // check for all specific permission denied error types.
        codeMap.put(ErrorCode.ASSET.PERM_DENIED_VIEW_ASSET, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.PERM_DENIED_SUMMARY_VIEW, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.PERM_DENIED_PREVIEW_ASSET, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.PERM_DENIED_EXPORT_ASSET, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.PERM_DENIED_SUBSCRIBE_ASSET, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.PERM_DENIED_COMMENT_ASSET, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.PERM_DENIED_METADATA_EDIT, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.PERM_DENIED_CONTENT_EDIT, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.PERM_DENIED_APPLY_SECURITY_POLICIES, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.PERM_DENIED_DELETE_ASSET, Status.FORBIDDEN);
        codeMap.put(ErrorCode.ASSET.PERM_DENIED_EDIT_PARENTS, Status.FORBIDDEN);

        // 413 Request Entity Too Large
        codeMap.put(ErrorCode.ASSET.BULK_OPERATION_LIMIT_EXCEEDED, Status.fromStatusCode(413));

        // An invalid session or session key gives 401, whereas a policy permission denial gives
        // 403.
        codeMap.put(ErrorCode.SECURITY.INVALID_SECURITY_SESSION, Status.UNAUTHORIZED);
        codeMap.put(ErrorCode.SECURITY.INVALID_SECURITY_SESSION_KEY, Status.UNAUTHORIZED);
        codeMap.put(ErrorCode.SECURITY.SECURITY_PERMISSION_DENIED_FOR_POLICY, Status.FORBIDDEN);

        codeMap.put(ErrorCode.METADATA.INVALID_METADATA_FIELD_ID, Status.BAD_REQUEST);
        codeMap.put(ErrorCode.METADATA.INVALID_METADATA_MODEL_ID, Status.BAD_REQUEST);
        codeMap.put(ErrorCode.METADATA.INVALID_METADATA_MODEL_NAME, Status.BAD_REQUEST);
        codeMap.put(ErrorCode.METADATA.INVALID_METADATA_MODEL_OBJECT_TYPE, Status.BAD_REQUEST);
        codeMap.put(ErrorCode.METADATA.INVALID_METADATA_TABLE_ID, Status.BAD_REQUEST);
        codeMap.put(ErrorCode.METADATA.INVALID_LOOKUP_DOMAIN_ID, Status.BAD_REQUEST);

        //Invalid import job id
        codeMap.put(ErrorCode.IMPORT.ERROR_NON_EXISTENT_IMPORT_JOB, Status.BAD_REQUEST);
        
        //For Comments
        codeMap.put(ErrorCode.JOBS.ERROR_NON_EXISTENT_COMMENT, Status.NOT_FOUND);
        codeMap.put(ErrorCode.JOBS.APPROVAL_COMMENT_NOT_DELETABLE, Status.FORBIDDEN);
    }

    /**
     * Example: ASSET.ASSET_DELETED gives NOT_FOUND. A code missing from the map, or a null code
     * (which HashMap.get also reports as absent), gives INTERNAL_SERVER_ERROR, so the result is
     * never null.
     */
    public Status getHttpStatus(ErrorCode errorCode) {
        Status status = codeMap.get(errorCode);

        if (status == null) {
            status = Status.INTERNAL_SERVER_ERROR;
        }

        return status;
    }
}
