/*
 * Turns a map from content type to file extensions into a list of ContentTypeExtensions entries
 * under the content_types_resource root for JAXB to write. The map constructor walks the entries
 * once and appends one entry per key. The nested class is bound by its fields, so each entry
 * appears as a content_type element followed by its file_extensions elements.
 */
package com.weldero.mediamanager.restapi.contenttypes.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The asset content types with the file extensions that each covers.
 */
@XmlRootElement(name = "content_types_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentTypesRepresentation extends BaseRepresentation {

	/**
	 * Starts as an empty list so the map constructor can append to it; the no-arg constructor also
	 * leaves it empty rather than null.
	 */
	@XmlElement(name = "content_types")
	private List<ContentTypeExtensions> contentTypes = new ArrayList<ContentTypeExtensions>();

	public ContentTypesRepresentation() {
	}

	/**
	 * One entry per content type, in the order of the map.
	 */
	public ContentTypesRepresentation(Map<String, List<String>> contentTypeToFileExtensions) {
		// A null map gives an empty list, so the output has no content types.
		if (contentTypeToFileExtensions != null) {
			for (Map.Entry<String, List<String>> entry : contentTypeToFileExtensions.entrySet()) {
				// Keeps the map's own extension list, not a copy, so changing the map's lists
				// afterwards changes this output.
				contentTypes.add(new ContentTypeExtensions(entry.getKey(), entry.getValue()));
			}
		}
	}

	public List<ContentTypeExtensions> getContentTypes() {
		return contentTypes;
	}

	public void setContentTypes(List<ContentTypeExtensions> contentTypes) {
		this.contentTypes = contentTypes;
	}

	/**
	 * A content type and its file extensions.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ContentTypeExtensions {

		@XmlElement(name = "content_type")
		private String contentType;

		@XmlElement(name = "file_extensions")
		private List<String> fileExtensions;

		public ContentTypeExtensions() {
		}

		public ContentTypeExtensions(String contentType, List<String> fileExtensions) {
			this.contentType = contentType;
			this.fileExtensions = fileExtensions;
		}

		public String getContentType() {
			return contentType;
		}

		public List<String> getFileExtensions() {
			return fileExtensions;
		}
	}
}
