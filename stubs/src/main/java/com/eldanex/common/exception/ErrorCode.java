/*
 * Stand-in for the media-management server's error code: a numbered reason attached to a
 * BaseTeamsException, grouped by area (ErrorCode.SECURITY.INVALID_SECURITY_SESSION …). Each code
 * is one shared instance, so callers compare codes with == and use them as map keys. Not the
 * server's own code.
 */
package com.eldanex.common.exception;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ErrorCode implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Every code made so far, by number, so that a deserialized code becomes the shared one. */
	private static final Map<Long, ErrorCode> BY_CODE = new ConcurrentHashMap<Long, ErrorCode>();

	private final long code;
	private final String name;

	private ErrorCode(long code, String name) {
		this.code = code;
		this.name = name;
		BY_CODE.put(code, this);
	}

	/** The number sent to REST clients in the error body. */
	public long getCode() {
		return code;
	}

	private Object readResolve() throws ObjectStreamException {
		// Touch every group so that all codes are registered.
		Object[] groups = { COMMON.GEN, ASSET.RETRIEVAL_FAILED, SECURITY.INVALID_SECURITY_SESSION,
				METADATA.INVALID_METADATA_FIELD_ID, IMPORT.ERROR_NON_EXISTENT_IMPORT_JOB, JOBS.ERROR_NON_EXISTENT_COMMENT };
		ErrorCode shared = BY_CODE.get(code);
		return shared != null && groups.length > 0 ? shared : this;
	}

	@Override
	public String toString() {
		return name + " (" + code + ")";
	}

	/** Errors of no particular area. */
	public static final class COMMON {
		public static final ErrorCode GEN = new ErrorCode(1000, "COMMON.GEN");
		public static final ErrorCode NOT_ACCESSIBLE = new ErrorCode(1001, "COMMON.NOT_ACCESSIBLE");
		public static final ErrorCode READ_DATA_TO_FILE_FAILED = new ErrorCode(1010, "COMMON.READ_DATA_TO_FILE_FAILED");

		private COMMON() {
		}
	}

	/** Asset retrieval, locking and permission errors. */
	public static final class ASSET {
		public static final ErrorCode RETRIEVAL_FAILED = new ErrorCode(2001, "ASSET.RETRIEVAL_FAILED");
		public static final ErrorCode LOCKED_BY_ANOTHER_USER = new ErrorCode(2002, "ASSET.LOCKED_BY_ANOTHER_USER");
		public static final ErrorCode ASSET_DELETED = new ErrorCode(2003, "ASSET.ASSET_DELETED");
		public static final ErrorCode CANNOT_LOAD_CONTENT = new ErrorCode(2040, "ASSET.CANNOT_LOAD_CONTENT");
		public static final ErrorCode SUBSCRIBE_INVALID_ASSET_TYPE = new ErrorCode(2004, "ASSET.SUBSCRIBE_INVALID_ASSET_TYPE");
		public static final ErrorCode LOCK_CRITERIA_NOT_MET = new ErrorCode(2005, "ASSET.LOCK_CRITERIA_NOT_MET");
		public static final ErrorCode NOT_LATEST_VERSION = new ErrorCode(2006, "ASSET.NOT_LATEST_VERSION");
		public static final ErrorCode PERM_DENIED_VIEW_ASSET = new ErrorCode(2010, "ASSET.PERM_DENIED_VIEW_ASSET");
		public static final ErrorCode PERM_DENIED_SUMMARY_VIEW = new ErrorCode(2011, "ASSET.PERM_DENIED_SUMMARY_VIEW");
		public static final ErrorCode PERM_DENIED_PREVIEW_ASSET = new ErrorCode(2012, "ASSET.PERM_DENIED_PREVIEW_ASSET");
		public static final ErrorCode PERM_DENIED_EXPORT_ASSET = new ErrorCode(2013, "ASSET.PERM_DENIED_EXPORT_ASSET");
		public static final ErrorCode PERM_DENIED_SUBSCRIBE_ASSET = new ErrorCode(2014, "ASSET.PERM_DENIED_SUBSCRIBE_ASSET");
		public static final ErrorCode PERM_DENIED_COMMENT_ASSET = new ErrorCode(2015, "ASSET.PERM_DENIED_COMMENT_ASSET");
		public static final ErrorCode PERM_DENIED_METADATA_EDIT = new ErrorCode(2016, "ASSET.PERM_DENIED_METADATA_EDIT");
		public static final ErrorCode PERM_DENIED_CONTENT_EDIT = new ErrorCode(2017, "ASSET.PERM_DENIED_CONTENT_EDIT");
		public static final ErrorCode PERM_DENIED_APPLY_SECURITY_POLICIES = new ErrorCode(2018, "ASSET.PERM_DENIED_APPLY_SECURITY_POLICIES");
		public static final ErrorCode PERM_DENIED_DELETE_ASSET = new ErrorCode(2019, "ASSET.PERM_DENIED_DELETE_ASSET");
		public static final ErrorCode PERM_DENIED_EDIT_PARENTS = new ErrorCode(2020, "ASSET.PERM_DENIED_EDIT_PARENTS");
		public static final ErrorCode BULK_OPERATION_LIMIT_EXCEEDED = new ErrorCode(2030, "ASSET.BULK_OPERATION_LIMIT_EXCEEDED");

		private ASSET() {
		}
	}

	/** Session and permission errors. */
	public static final class SECURITY {
		public static final ErrorCode INVALID_SECURITY_SESSION = new ErrorCode(3001, "SECURITY.INVALID_SECURITY_SESSION");
		public static final ErrorCode INVALID_SECURITY_SESSION_KEY = new ErrorCode(3002, "SECURITY.INVALID_SECURITY_SESSION_KEY");
		public static final ErrorCode SECURITY_PERMISSION_DENIED_FOR_POLICY = new ErrorCode(3003, "SECURITY.SECURITY_PERMISSION_DENIED_FOR_POLICY");
		public static final ErrorCode INVALID_USER = new ErrorCode(3010, "SECURITY.INVALID_USER");
		public static final ErrorCode ACCOUNT_LOCKED = new ErrorCode(3011, "SECURITY.ACCOUNT_LOCKED");
		public static final ErrorCode USER_PASSWORD_EXPIRED = new ErrorCode(3012, "SECURITY.USER_PASSWORD_EXPIRED");
		public static final ErrorCode PASSWORD_NEEDS_TO_CHANGE_AFTER_RESET = new ErrorCode(3013, "SECURITY.PASSWORD_NEEDS_TO_CHANGE_AFTER_RESET");
		public static final ErrorCode UNKNOWN_LOGIN_ERROR = new ErrorCode(3014, "SECURITY.UNKNOWN_LOGIN_ERROR");
		public static final ErrorCode OTDS_CONNECTION_FAILED = new ErrorCode(3015, "SECURITY.OTDS_CONNECTION_FAILED");
		public static final ErrorCode OTDS_CONNECTION_POOL_INITIALIZATION_FAILED = new ErrorCode(3016, "SECURITY.OTDS_CONNECTION_POOL_INITIALIZATION_FAILED");

		private SECURITY() {
		}
	}

	/** Metadata model, field, table and lookup domain errors. */
	public static final class METADATA {
		public static final ErrorCode INVALID_METADATA_FIELD_ID = new ErrorCode(4001, "METADATA.INVALID_METADATA_FIELD_ID");
		public static final ErrorCode INVALID_METADATA_MODEL_ID = new ErrorCode(4002, "METADATA.INVALID_METADATA_MODEL_ID");
		public static final ErrorCode INVALID_METADATA_MODEL_NAME = new ErrorCode(4003, "METADATA.INVALID_METADATA_MODEL_NAME");
		public static final ErrorCode INVALID_METADATA_MODEL_OBJECT_TYPE = new ErrorCode(4004, "METADATA.INVALID_METADATA_MODEL_OBJECT_TYPE");
		public static final ErrorCode INVALID_METADATA_TABLE_ID = new ErrorCode(4005, "METADATA.INVALID_METADATA_TABLE_ID");
		public static final ErrorCode INVALID_LOOKUP_DOMAIN_ID = new ErrorCode(4006, "METADATA.INVALID_LOOKUP_DOMAIN_ID");

		private METADATA() {
		}
	}

	/** Import job errors. */
	public static final class IMPORT {
		public static final ErrorCode ERROR_NON_EXISTENT_IMPORT_JOB = new ErrorCode(5001, "IMPORT.ERROR_NON_EXISTENT_IMPORT_JOB");

		private IMPORT() {
		}
	}

	/** Job and job comment errors. */
	public static final class JOBS {
		public static final ErrorCode ERROR_NON_EXISTENT_COMMENT = new ErrorCode(6001, "JOBS.ERROR_NON_EXISTENT_COMMENT");
		public static final ErrorCode APPROVAL_COMMENT_NOT_DELETABLE = new ErrorCode(6002, "JOBS.APPROVAL_COMMENT_NOT_DELETABLE");

		private JOBS() {
		}
	}
}
