/*
 * Stand-in for the media-management server's delivery template: how the output of an export is delivered, named by its id. Not the server's own code.
 */
package com.eldanex.export;

import com.eldanex.entity.TeamsIdentifier;
import java.io.Serializable;

public class DeliveryTemplate implements Serializable {
	private static final long serialVersionUID = 1L;

	private TeamsIdentifier id;

	public DeliveryTemplate() {
	}

	public TeamsIdentifier getId() {
		return id;
	}

	public void setId(TeamsIdentifier id) {
		this.id = id;
	}
}
