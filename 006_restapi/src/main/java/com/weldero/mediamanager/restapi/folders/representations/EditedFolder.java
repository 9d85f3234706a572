/*
 * Carries a FolderEditDataSet as the edited_folder XML root, through a getter and setter.
 */
package com.weldero.mediamanager.restapi.folders.representations;

import com.eldanex.asset.FolderEditDataSet;
import com.weldero.mediamanager.restapi.params.BaseParameter;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "edited_folder")
public class EditedFolder extends BaseParameter{
	/**
	 * This field is private, so other code reaches it only through getData and setData.
	 */
	private FolderEditDataSet data;

	/**
	 * @return the data
	 */
	public FolderEditDataSet getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(FolderEditDataSet data) {
		this.data = data;
	}

}
