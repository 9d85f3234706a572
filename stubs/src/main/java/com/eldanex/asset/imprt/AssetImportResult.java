/*
 * Stand-in for the media-management server's result of importing the assets of an import job:
 * the new asset ids by imported file name, whether all files were imported, and the failure's
 * message when not. The BPM process context carries it as XML and the web services send it. Not
 * the server's own code.
 */
package com.eldanex.asset.imprt;

import com.eldanex.asset.AssetIdentifier;

import java.util.LinkedHashMap;
import java.util.Map;

@javax.xml.bind.annotation.XmlType
public class AssetImportResult implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private boolean successful;
	private Map<String, AssetIdentifier> successfulAssetIdMap = new LinkedHashMap<String, AssetIdentifier>();
	private String aggregateMessage;
	private String aggregateCauseMessage;

	public AssetImportResult() {
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	/** The id of the asset made from each imported file, by file name. */
	public Map<String, AssetIdentifier> getSuccessfulAssetIdMap() {
		return successfulAssetIdMap;
	}

	public void setSuccessfulAssetIdMap(Map<String, AssetIdentifier> successfulAssetIdMap) {
		this.successfulAssetIdMap = successfulAssetIdMap;
	}

	public String getAggregateMessage() {
		return aggregateMessage;
	}

	public void setAggregateMessage(String aggregateMessage) {
		this.aggregateMessage = aggregateMessage;
	}

	public String getAggregateCauseMessage() {
		return aggregateCauseMessage;
	}

	public void setAggregateCauseMessage(String aggregateCauseMessage) {
		this.aggregateCauseMessage = aggregateCauseMessage;
	}

	/** The failure that stopped the import, with its cause, or null when there was none. */
	public Exception getAggregateException() {
		return aggregateMessage == null ? null : new Exception(aggregateMessage, new Exception(aggregateCauseMessage));
	}
}
