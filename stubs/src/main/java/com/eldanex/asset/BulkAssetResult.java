/*
 * Stand-in for the media-management server's result of an operation on many assets: which ids
 * succeeded, failed or were ignored, why each failed, and an overall code (0 all succeeded,
 * 1 some failed, 2 all failed). Not the server's own code.
 */
package com.eldanex.asset;

import com.eldanex.common.exception.BaseTeamsException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType
public class BulkAssetResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private int resultCode;
	private List<AssetIdentifier> successfulObjects = new ArrayList<AssetIdentifier>();
	private List<AssetIdentifier> failedObjects = new ArrayList<AssetIdentifier>();
	private List<AssetIdentifier> ignoredObjects = new ArrayList<AssetIdentifier>();
	private transient Map<Object, BaseTeamsException> failedObjectToExceptionMap = new HashMap<Object, BaseTeamsException>();
	private transient Object resultObject;

	public BulkAssetResult() {
	}

	/** Records a success. */
	public void addSuccess(AssetIdentifier id) {
		successfulObjects.add(id);
		updateResultCode();
	}

	/** Records a failure with its cause. */
	public void addFailure(AssetIdentifier id, BaseTeamsException cause) {
		failedObjects.add(id);
		failedObjectToExceptionMap.put(id, cause);
		updateResultCode();
	}

	private void updateResultCode() {
		if (failedObjects.isEmpty()) {
			resultCode = 0;
		} else {
			resultCode = successfulObjects.isEmpty() ? 2 : 1;
		}
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public List<AssetIdentifier> getSuccessfulObjects() {
		return successfulObjects;
	}

	public void setSuccessfulObjects(List<AssetIdentifier> successfulObjects) {
		this.successfulObjects = successfulObjects;
	}

	public List<AssetIdentifier> getFailedObjects() {
		return failedObjects;
	}

	public void setFailedObjects(List<AssetIdentifier> failedObjects) {
		this.failedObjects = failedObjects;
	}

	public List<AssetIdentifier> getIgnoredObjects() {
		return ignoredObjects;
	}

	public void setIgnoredObjects(List<AssetIdentifier> ignoredObjects) {
		this.ignoredObjects = ignoredObjects;
	}

	/** The ids that succeeded (never null). */
	public List<AssetIdentifier> getListOfSuccessfulAssetId() {
		return successfulObjects == null ? new ArrayList<AssetIdentifier>() : successfulObjects;
	}

	/** The ids that failed (never null). */
	public List<AssetIdentifier> getListOfFailedAssetId() {
		return failedObjects == null ? new ArrayList<AssetIdentifier>() : failedObjects;
	}

	public Map<Object, BaseTeamsException> getFailedObjectToExceptionMap() {
		return failedObjectToExceptionMap;
	}

	public void setFailedObjectToExceptionMap(Map<Object, BaseTeamsException> failedObjectToExceptionMap) {
		this.failedObjectToExceptionMap = failedObjectToExceptionMap;
	}

	/** Why the operation failed on that asset, or null when it did not fail on it. */
	public BaseTeamsException getExceptionForAssetId(AssetIdentifier id) {
		return failedObjectToExceptionMap.get(id);
	}

	/** An operation's own result, e.g. the ids of the copies a copy made. */
	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}
}
