/*
 * Fetches every metadata locale through the admin service singleton and wraps the list in a
 * collection representation for the REST layer. Any failure leaves as an OTMMRestException: a null
 * or empty list gives 404 Not Found with the locales-not-found message key, an invalid session
 * gives 401 Unauthorized, and other platform errors are wrapped.
 */
package com.weldero.mediamanager.restapi.metadatalocales.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.metadata.MetadataLocale;
import com.eldanex.metadata.admin.services.MetadataAdminServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.metadatalocales.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.metadatalocales.representations.MetadataLocalesCollectionRepresentation;

import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class retrieves all the Metadata Locales in the system
 * 
 */
public class MetadataLocalesManager {

	private static final Log log =
	        LogFactory.getLog(MetadataLocalesManager.class);

	/**
	 * This method retrieves all the Metadata Locales configured in the system
	 * 
	 * @param securitySession
	 * @return
	 * @throws OTMMRestException
	 */
	@SuppressWarnings("unchecked")
	public MetadataLocalesCollectionRepresentation getMetadataLocales(
	        SecuritySession securitySession) throws OTMMRestException {
		//initialize the locales to be returned
		MetadataLocalesCollectionRepresentation metadataLocalesCollectionRepresentation =
		        null;
		try {
			// initialize collection for locales
			List<MetadataLocale> metadataLocaleList = null;
			
			// The session is passed through unchanged, so the service does the session check.
			metadataLocaleList = MetadataAdminServices.getInstance().retrieveMetadataLocales(
							 securitySession);
			// Null and empty lists are treated alike, so callers get a 404 rather than an empty
			// collection.
			if (metadataLocaleList == null || metadataLocaleList.isEmpty()) {
				throw new OTMMRestException(Response.Status.NOT_FOUND,
				        "Metadata Locales not found",
				        MessageKeyCatalog.MESSAGE_ERROR_METADATA_LOCALES_NOT_FOUND);
			}
			metadataLocalesCollectionRepresentation = new MetadataLocalesCollectionRepresentation(
			        metadataLocaleList, false);
			log.debug("Retrieved Metadata Locales");
			return metadataLocalesCollectionRepresentation;
		} catch (InvalidSecuritySessionException se) {
			// This catch is listed first, so session failures map to 401 before the general
			// handler below sees them.
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			// Other platform errors are wrapped without an explicit status here.
			throw new OTMMRestException(bte);
		}
	}
}
