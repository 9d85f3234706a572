package com.weldero.mediamanager.restapi.foldertypes.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.container.ContainerType;
import com.eldanex.container.ContainerTypeRequest;
import com.eldanex.container.admin.ContainerTypeAdminServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.foldertypes.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.foldertypes.representations.FolderTypeCollectionRepresentation;
import com.weldero.mediamanager.restapi.foldertypes.representations.FolderTypeRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class that acts as Model class for Folder Types resources.
 *
 */
public class FolderTypesManager {

	private static final Log log = LogFactory.getLog(FolderTypesManager.class);
	
	public FolderTypesManager() {
	}
	
	/**
	 * Get a folder type by the folder type id.
	 * @param id The folder type id
	 * @return A representation of the folder type
	 * @throws OTMMRestException if an error occurs
	 */
	public FolderTypeRepresentation getFolderType(String id, SecuritySession securitySession) throws OTMMRestException {
		
		// Stays null only when an exception is thrown, so a normal return never yields null.
		FolderTypeRepresentation folderTypeRep = null;
		try {
			ContainerType folderType = null;
			folderType = ContainerTypeAdminServices.getInstance().getContainerType(id, securitySession);
			// A missing id is reported as 404 with a localizable message key instead of returning
			// null.
			if (folderType == null) {
				throw new OTMMRestException(Response.Status.NOT_FOUND,
						"Folder type not found with the id " + id,
						MessageKeyCatalog.MESSAGE_ERROR_FOLDER_TYPE_ID_NOT_FOUND);
			} else {
				folderTypeRep = new FolderTypeRepresentation(folderType);
			}
			// Logged only after a type was found; the not-found path throws before this.
			log.info("Retrieved Folder Type  " + id);
		} 
		catch (InvalidSecuritySessionException se) {
			// An invalid or expired session maps to 401; other platform errors are wrapped below.
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);	
		}
		catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return folderTypeRep;
	}
	
	/**
	 * Get the folder types.
	 * Optionally just Folder Types that are configued as active, Folder Types that the user has permission to create Folders with, 
	 * or Folder Types that are configured as valid for creating top level folders can be retrieved.
	 * @param isActiveOnly <code>true</code> if only retrieve those that are configued as active.
	 * @param isCreatableOnly <code>true</code> if only retrieve those that the user has permission to create Folders with.
	 * @param isRootOnly <code>true</code> if only retrieve those that are configured as valid for creating top level folders.
	 * @return Representation of folder types
	 * @throws OTMMRestException
	 */
	public FolderTypeCollectionRepresentation getFolderTypes(boolean isActiveOnly, boolean isCreatableOnly, boolean isRootOnly, SecuritySession securitySession) 
			throws OTMMRestException {
		
		FolderTypeCollectionRepresentation folderTypesRep = null;
		try {
			List<ContainerType> folderTypes = null;
			ContainerTypeRequest containerTypeRequest = new ContainerTypeRequest();
			// The request asks whether to include inactive types, so active-only is its negation:
			// isActiveOnly=true sets loadInactive=false.
			containerTypeRequest.setLoadInactive(!isActiveOnly);
			containerTypeRequest.setLoadContainerTypesForGivenUserOnly(isCreatableOnly);
			// Active and creatable filtering is done by the service through the request; only the
			// root filter is applied here.
			folderTypes = ContainerTypeAdminServices.getInstance().getCreatableContainerTypes(containerTypeRequest, securitySession);
			
			// Check if they only want the root Folder Types
			if (isRootOnly) {
				// Root filtering happens in memory on a new list, keeping service order; if no
				// type is root, an empty collection is returned.
				List<ContainerType> fileredFolderTypes = new ArrayList<ContainerType>();
				for (ContainerType folder : folderTypes) {
					if (folder.isRoot()) fileredFolderTypes.add(folder);
				}
				folderTypes = fileredFolderTypes;
			}
			folderTypesRep = new FolderTypeCollectionRepresentation(folderTypes, false);
		}
		catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);	
		}
		catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		
		return folderTypesRep;
	}
}
