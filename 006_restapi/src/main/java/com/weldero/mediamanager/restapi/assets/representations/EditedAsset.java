package com.weldero.mediamanager.restapi.assets.representations;

import com.eldanex.asset.AssetEditDataSet;
import com.weldero.mediamanager.restapi.params.BaseParameter;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class is a parameter holding the edit data set of an asset.
 * It conforms to the JAXB standard.
 */
@XmlRootElement(name = "edited_asset")
public class EditedAsset extends BaseParameter {
	
	/**
	 * No XmlElement annotation here, so the element name is not fixed by this class.
	 */
	private AssetEditDataSet data;

	public AssetEditDataSet getData() {
		return data;
	}

	public void setData(AssetEditDataSet data) {
		this.data = data;
	}
}
