/*
 * Stand-in for the media-management server's implementation of its web service
 * ManagedDirectoryWebServices: reads the managed directories of the stand-in store's table
 * "manageddirectories" (by id, the directory's job id). Not the server's own code.
 */
package com.eldanex.ws;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.xfire.exception.OTMMFaultException;

public class ManagedDirectoryWebServicesImpl implements ManagedDirectoryWebServices {

	public ManagedDirectory retrieveManagedDirectory(TeamsIdentifier managedDirectoryId, String userId) throws OTMMFaultException {
		return WebServiceSupport.call(userId, session -> WebServiceSupport.directory(managedDirectoryId));
	}
}
