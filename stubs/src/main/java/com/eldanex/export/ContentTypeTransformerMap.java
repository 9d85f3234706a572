/*
 * Stand-in for the media-management server's content-type-to-transformer map: which transformer an export applies to a content type. Not the server's own code.
 */
package com.eldanex.export;

import java.io.Serializable;

public class ContentTypeTransformerMap implements Serializable {
	private static final long serialVersionUID = 1L;

	public ContentTypeTransformerMap() {
	}
}
