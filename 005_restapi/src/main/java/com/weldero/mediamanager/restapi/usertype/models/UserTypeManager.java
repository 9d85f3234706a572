/*
 * Fetches user types from the user type service singleton for the given security session and turns
 * them into REST representations. Both lookups follow the same path. They call the service, treat
 * a missing answer as 404 with a catalog message key, and wrap the result in a representation.
 * They also translate platform exceptions: an invalid session becomes 401, and any other
 * BaseTeamsException goes to the general OTMMRestException wrap.
 */
package com.weldero.mediamanager.restapi.usertype.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.security.SecuritySession;
import com.eldanex.usertype.UserType;
import com.eldanex.usertype.services.UserTypeServices;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.usertype.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.usertype.representations.UserTypeCollectionRepresentation;
import com.weldero.mediamanager.restapi.usertype.representations.UserTypeRepresentation;

import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserTypeManager {
	
	// the log
	private static final Log	log					= LogFactory.getLog(UserTypeManager.class);
	
	/**
	 * Retrieve All User Type Information
	 *
	 * @param securitySession
	 * @return UserTypeCollectionRepresentation
	 * @throws OTMMRestException
	 */
	public UserTypeCollectionRepresentation getAllUserType(SecuritySession securitySession) throws OTMMRestException {

		log.debug(">>getAllUserType");

		UserTypeCollectionRepresentation userTypeCollectionRepresentation = null;
		
		try {

			List<UserType> userTypeList = UserTypeServices.getInstance().retrieveAllUserType(securitySession);

			// A null list and an empty list are both reported as 404, so callers never receive an
			// empty collection from this method.
			if (userTypeList == null || userTypeList.isEmpty()) {
				throw new OTMMRestException(Response.Status.NOT_FOUND, "User Types not found",
						MessageKeyCatalog.MESSAGE_ERROR_USER_TYPES_NOT_FOUND);
			}

			userTypeCollectionRepresentation = new UserTypeCollectionRepresentation(userTypeList);
		} catch (InvalidSecuritySessionException se) {
			// Handled ahead of the general BaseTeamsException clause so an invalid session yields
			// 401 instead of the status chosen by the general wrap.
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		
		log.debug("<<getAllUserType");

		return userTypeCollectionRepresentation;
	}

	/**
	 * Retrieve User Type Information by User Type Id
	 *
	 * @param userTypeId
	 * @param securitySession
	 * @return UserTypeRepresentation
	 * @throws OTMMRestException
	 */
	public UserTypeRepresentation getUserTypeById(Long userTypeId, SecuritySession securitySession)
			throws OTMMRestException {

		log.debug(">>getUserTypeById");
		
		UserTypeRepresentation userTypeRepresentation = null;

		try {

			UserType userType = UserTypeServices.getInstance().retrieveUserTypeById(userTypeId, securitySession);

			// Unlike the collection lookup, only null counts as not found here; the id reaches the
			// service exactly as received.
			if (userType == null) {
				throw new OTMMRestException(Response.Status.NOT_FOUND, "User Type not found",
						MessageKeyCatalog.MESSAGE_ERROR_USER_TYPE_NOT_FOUND);
			}

			userTypeRepresentation = new UserTypeRepresentation(userType);
			log.info("Retrieved user type");
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		log.debug("<<getUserTypeById");
		
		return userTypeRepresentation;
	}

}
