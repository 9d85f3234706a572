/*
 * Stand-in for the media-management server's result of an export job: the job, the managed
 * directory the export wrote to, the asset ids exported and failed, and an overall code (0 all
 * exported, 1 some failed, 2 all failed) with the failure's message. The BPM process context
 * carries it as XML and the web services send it. Not the server's own code.
 */
package com.eldanex.export;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;

import java.util.ArrayList;
import java.util.List;

@javax.xml.bind.annotation.XmlType
public class ExportResult implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsNumberIdentifier jobId;
	private TeamsIdentifier exportDirectoryId;
	private List<AssetIdentifier> listOfSuccessfulAssetId = new ArrayList<AssetIdentifier>();
	private List<AssetIdentifier> listOfFailedAssetId = new ArrayList<AssetIdentifier>();
	private int resultCode;
	private String aggregateMessage;
	private String aggregateCauseMessage;

	public ExportResult() {
	}

	public TeamsNumberIdentifier getJobId() {
		return jobId;
	}

	public void setJobId(TeamsNumberIdentifier jobId) {
		this.jobId = jobId;
	}

	public TeamsIdentifier getExportDirectoryId() {
		return exportDirectoryId;
	}

	public void setExportDirectoryId(TeamsIdentifier exportDirectoryId) {
		this.exportDirectoryId = exportDirectoryId;
	}

	public List<AssetIdentifier> getListOfSuccessfulAssetId() {
		return listOfSuccessfulAssetId;
	}

	public void setListOfSuccessfulAssetId(List<AssetIdentifier> listOfSuccessfulAssetId) {
		this.listOfSuccessfulAssetId = listOfSuccessfulAssetId;
	}

	public List<AssetIdentifier> getListOfFailedAssetId() {
		return listOfFailedAssetId;
	}

	public void setListOfFailedAssetId(List<AssetIdentifier> listOfFailedAssetId) {
		this.listOfFailedAssetId = listOfFailedAssetId;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/** The message of the failure that ended the export (result code 2), else null. */
	public String getAggregateMessage() {
		return aggregateMessage;
	}

	public void setAggregateMessage(String aggregateMessage) {
		this.aggregateMessage = aggregateMessage;
	}

	/** The message of that failure's cause. */
	public String getAggregateCauseMessage() {
		return aggregateCauseMessage;
	}

	public void setAggregateCauseMessage(String aggregateCauseMessage) {
		this.aggregateCauseMessage = aggregateCauseMessage;
	}

	/** The failure that ended the export, with its cause, or null when there was none. */
	public Exception getAggregateException() {
		return aggregateMessage == null ? null : new Exception(aggregateMessage, new Exception(aggregateCauseMessage));
	}
}
