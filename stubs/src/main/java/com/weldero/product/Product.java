/*
 * Stand-in for the media-management server's product. Not the server's own code.
 */
package com.weldero.product;

import java.io.Serializable;

public class Product implements Serializable {
	private static final long serialVersionUID = 1L;
}
