/*
 * Stand-in for the media-management server's association of a product with an asset. Not the server's own code.
 */
package com.weldero.product;

import java.io.Serializable;

public class ProductAssociation implements Serializable {
	private static final long serialVersionUID = 1L;
}
