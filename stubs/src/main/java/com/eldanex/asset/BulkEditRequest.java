/*
 * Stand-in for the media-management server's bulk edit request: the changes to apply to many assets at once. Not the server's own code.
 */
package com.eldanex.asset;

import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataValue;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BulkEditRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private SelectionContext context;
	private Map<BulkEditDataSet.METADATA_SECTION_ID, Map<TeamsIdentifier, List<MetadataValue>>> metadataValues;
	private EditDataSet.SecurityPolicySection securityPolicies;
	private String jobType;
	private String jobName;

	public BulkEditRequest() {
	}

	/** The assets to edit. */
	public SelectionContext getContext() {
		return context;
	}

	public void setContext(SelectionContext context) {
		this.context = context;
	}

	/** Per mode (add, replace, remove), the values to apply by metadata field id. */
	public Map<BulkEditDataSet.METADATA_SECTION_ID, Map<TeamsIdentifier, List<MetadataValue>>> getMetadataValues() {
		return metadataValues;
	}

	public void setMetadataValues(Map<BulkEditDataSet.METADATA_SECTION_ID, Map<TeamsIdentifier, List<MetadataValue>>> metadataValues) {
		this.metadataValues = metadataValues;
	}

	public EditDataSet.SecurityPolicySection getSecurityPolicies() {
		return securityPolicies;
	}

	public void setSecurityPolicies(EditDataSet.SecurityPolicySection securityPolicies) {
		this.securityPolicies = securityPolicies;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
}
