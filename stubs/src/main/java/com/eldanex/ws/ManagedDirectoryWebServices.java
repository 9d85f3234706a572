/*
 * Stand-in for the media-management server's SOAP web service "ManagedDirectoryWebServices"
 * (served at .../eldanex-ws/services/ManagedDirectoryWebServices by standin.WebServicesServer):
 * reads the managed directories (working folders of jobs and processes) of the stand-in store.
 * Not the server's own code.
 */
package com.eldanex.ws;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.xfire.exception.OTMMFaultException;

import javax.jws.WebService;

@WebService(name = "ManagedDirectoryWebServices")
public interface ManagedDirectoryWebServices {

	ManagedDirectory retrieveManagedDirectory(TeamsIdentifier managedDirectoryId, String userId) throws OTMMFaultException;
}
