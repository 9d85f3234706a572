/*
 * Model layer between the content manager REST resource and ContentServices. Listing turns the
 * service's identifier-keyed map into a list of its values for the collection representation.
 * Saving first requires a system administrator, then wraps the one submitted definition in a list
 * and sends it to either update or create. Service failures are rethrown as OTMMRestException,
 * with an invalid session reported as 401.
 */
package com.weldero.mediamanager.restapi.contentmanager.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.content.ContentManagerInfo;
import com.eldanex.content.services.ContentServices;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.contentmanager.representations.ContentManagerCollectionRepresentation;
import com.weldero.mediamanager.restapi.contentmanager.representations.ContentManagerRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContentManager {
	private static final Log log = LogFactory.getLog(ContentManager.class);
	
	
	public ContentManagerCollectionRepresentation getContentManagerList(SecuritySession securitySession)  throws OTMMRestException{
		Map<TeamsIdentifier, ContentManagerInfo> contentManagerMap = null;
		List<ContentManagerInfo> contentManagerInfoList = null;  
		ContentManagerCollectionRepresentation contentManagerCollectionRepresentation = null;
		try{
			contentManagerMap = ContentServices.getInstance().retrieveContentManagerInfoMap(securitySession);
			// A null map leaves the list null, and that null is what the collection representation
			// receives; an empty map gives an empty list.
			if(contentManagerMap != null){
				contentManagerInfoList = new ArrayList<ContentManagerInfo>(contentManagerMap.values()); 
			}
			contentManagerCollectionRepresentation = new ContentManagerCollectionRepresentation(contentManagerInfoList);
			
		} catch (InvalidSecuritySessionException se) {
			// An invalid session is reported as 401 UNAUTHORIZED rather than through the
			// exception-only constructor used below.
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		}catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return contentManagerCollectionRepresentation;
	}
	
	public void addorupdateContentManager(ContentManagerRepresentation contentManager,  SecuritySession session,Boolean edit){
		log.trace(">>addorupdateContentManager()");
		// The permission check runs before the try block, so its exception reaches the caller as
		// is rather than being rewrapped as an unknown error.
		if (!session.isSystemAdministrator()) {
			// user does not have permission to perform the action
			throw new OTMMRestException(
					"User does not have permissions to perform this action.",
					"restapi.error.no.permission");
		}
		List<ContentManagerInfo> contentManagerInfoList = new ArrayList<ContentManagerInfo>();
		try{
			// The services take lists, so the single definition from the request is sent as a
			// one-element list.
			contentManagerInfoList.add(contentManager.getContentManager());
			// edit is unboxed here; true updates an existing content manager, false creates a new
			// one.
			if(edit){
				ContentServices.getInstance().updateContentManager(contentManagerInfoList, session);
			} else {
				ContentServices.getInstance().createContentManager(contentManagerInfoList, session);
			}
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (Exception e) {
			log.error("Error while saving the content manager" + e.getMessage());
			throw new OTMMRestException(e.getMessage(),"restapi.error.unknown.error");
		}
		log.trace("<<addorupdateContentManager()");
	}
}
