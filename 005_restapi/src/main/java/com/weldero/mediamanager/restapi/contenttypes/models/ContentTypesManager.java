/*
 * Fetches the map from each asset content type to its file extensions from the content services
 * singleton, under the caller's session, and wraps it in a representation for the response.
 * Service failures are turned into REST exceptions rather than passed on as they are.
 */
package com.weldero.mediamanager.restapi.contenttypes.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.content.services.ContentServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.contenttypes.representations.ContentTypesRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

/**
 * Reads the asset content types and their file extensions through ContentServices for the REST
 * resources.
 */
public class ContentTypesManager {

	public ContentTypesRepresentation retrieveAssetContentTypeToFileExtension(SecuritySession securitySession)
			throws OTMMRestException {
		try {
			Map<String, List<String>> contentTypeToFileExtensions = ContentServices.getInstance()
					.retrieveAssetContentTypeToFileExtensionMap(securitySession);
			// The map is handed to the representation as the service returned it, with no change.
			return new ContentTypesRepresentation(contentTypeToFileExtensions);
		} catch (InvalidSecuritySessionException se) {
			// An invalid session is answered with 401 Unauthorized; any other service failure is
			// wrapped with the status that the single-argument exception picks.
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}
}
