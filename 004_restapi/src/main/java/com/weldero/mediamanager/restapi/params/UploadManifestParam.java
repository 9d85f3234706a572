/*
 * Carries an upload manifest, an array of MasterFile entries, under the root element
 * upload_manifest. Because the field is an array bound with @XmlElement, each entry appears as its
 * own repeated master_files element.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.asset.imprt.MasterFile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "upload_manifest" )
@XmlAccessorType(XmlAccessType.FIELD)

public class UploadManifestParam extends BaseParameter{

	@XmlElement( name = "master_files" )
	private MasterFile[] masterFiles;


	/**
	 * @return the masterFiles
	 */
	public MasterFile[] getMasterFiles() {
		// Returns the stored array itself, so changes the caller makes to its elements are seen by
		// this object.
		return masterFiles;
	}

	/**
	 * @param masterFiles the masterFiles to set
	 */
	public void setMasterFiles(MasterFile[] masterFiles) {
		this.masterFiles = masterFiles;
	}
}
