/*
 * Stand-in for the media-management server's delivery template of an export (how its output is delivered), as the BPM process contexts carry it. Its destination path is
 * the folder (a named area such as EXPORT_AREA, or a path) the delivery copies the files to. Not the server's own code.
 */
package com.eldanex.export.templates;

@javax.xml.bind.annotation.XmlType
public class DeliveryTemplate implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private com.eldanex.entity.TeamsIdentifier id;
	private String name;
	private String destinationPath;

	public DeliveryTemplate() {
	}

	public com.eldanex.entity.TeamsIdentifier getId() {
		return id;
	}

	public void setId(com.eldanex.entity.TeamsIdentifier id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDestinationPath() {
		return destinationPath;
	}

	public void setDestinationPath(String destinationPath) {
		this.destinationPath = destinationPath;
	}
}
