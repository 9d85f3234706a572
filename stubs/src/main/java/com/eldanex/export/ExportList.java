/*
 * Stand-in for the media-management server's list of what an export delivers. A plain bean. Not the server's own code.
 */
package com.eldanex.export;

@javax.xml.bind.annotation.XmlType
public class ExportList implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private java.util.List<ExportElement> elementList = new java.util.ArrayList<ExportElement>();

	public ExportList() {
	}

	/** What the export delivers, one element per item. */
	public java.util.List<ExportElement> getElementList() {
		return elementList;
	}

	public void setElementList(java.util.List<ExportElement> elementList) {
		this.elementList = elementList;
	}
}
