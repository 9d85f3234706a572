/*
 * Stand-in for the media-management server's collection of trigger metadata fields of an asset, whose change starts a process. A plain bean, with no members yet: the built
 * code only carries it through the BPM process context as XML. Not the server's own code.
 */
package com.eldanex.metadata.trigger;

public class TriggerFieldCollection implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private com.eldanex.asset.AssetIdentifier assetId;
	private com.eldanex.entity.TeamsIdentifier modelId;
	private MetadataTriggerField[] metadataTriggerFields = new MetadataTriggerField[0];

	public TriggerFieldCollection() {
	}

	/** The asset whose fields changed. */
	public com.eldanex.asset.AssetIdentifier getAssetId() {
		return assetId;
	}

	public void setAssetId(com.eldanex.asset.AssetIdentifier assetId) {
		this.assetId = assetId;
	}

	/** The metadata model of the asset. */
	public com.eldanex.entity.TeamsIdentifier getModelId() {
		return modelId;
	}

	public void setModelId(com.eldanex.entity.TeamsIdentifier modelId) {
		this.modelId = modelId;
	}

	/** The trigger fields that changed, with their old and new values. */
	public MetadataTriggerField[] getMetadataTriggerFields() {
		return metadataTriggerFields;
	}

	public void setMetadataTriggerFields(MetadataTriggerField[] metadataTriggerFields) {
		this.metadataTriggerFields = metadataTriggerFields;
	}
}
