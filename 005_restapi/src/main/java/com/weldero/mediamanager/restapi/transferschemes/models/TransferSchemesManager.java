package com.weldero.mediamanager.restapi.transferschemes.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;
import com.eldanex.transfer.TransferSchemeConfiguration;
import com.eldanex.transfer.TransferSchemeCredentials;
import com.eldanex.transfer.TransferSchemeManager;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.transferschemes.representations.TransferSchemeSessionRepresentation;
import com.weldero.mediamanager.restapi.transferschemes.representations.TransferSchemesCollectionRepresentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is responsible for communicating with DAM Services for operations
 * on server transfer schemes.
 */
public class TransferSchemesManager {

	private static final Log log = LogFactory.getLog(TransferSchemesManager.class);

	/**
	 * This method retrieves the list of available transfer schemes present in the system and
	 * returns the collection representation of TransferSchemeConfiguration list.
	 * 
	 * @param session
	 * @return                    TransferSchemesCollectionRepresentation instance
	 * @throws OTMMRestException if retrieving transfer schemes fails
	 */
	public TransferSchemesCollectionRepresentation geTransferSchemes(SecuritySession session ) {
		// Stays an empty list when the server reports no schemes, so the response is an empty
		// collection. A null array fails in the loop below and is reported as a 500.
		List<TransferSchemeConfiguration> configuration = null;
		try {
			configuration = new ArrayList<TransferSchemeConfiguration>();
			log.debug("Retrieving transfer schmes from server.");
			TransferSchemeManager transferSchemeMgr = TransferSchemeManager.getInstance();
			// init() runs on every listing, before any scheme names or configurations are read.
			transferSchemeMgr.init();
			final String schemes[] = transferSchemeMgr.getTransferSchemes();
			for (String scheme: schemes) {
				final Map<String, Object> transferConfig = transferSchemeMgr.getTransferSchemeGeneralConfiguration(scheme);
				// One entry is built per scheme name, in the order the manager returns them.
				// Duplicate names are kept as they come.
				final TransferSchemeConfiguration config = new TransferSchemeConfiguration();
				config.setSchemeName(scheme);
				config.setTransferConfiguration(transferConfig);
				configuration.add(config);
			}
		} catch (Exception e) {
			// Every failure, checked or runtime, is reported to the client as HTTP 500. The
			// original exception is kept as the cause.
			BaseTeamsException bae = new BaseTeamsException("Unknown error", "Unknown error", e);
			throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, bae);
		}
		return new TransferSchemesCollectionRepresentation(configuration);
	}
	
	/**
	 * This method returns the session for the specified transfer scheme.
	 * 
	 * @param transferScheme
	 * @param otmmSession
	 * @return                    TransferSchemeSessionRepresentation instance
	 * @throws OTMMRestException  if retrieving session fails
	 */
	public TransferSchemeSessionRepresentation geTransferSchemeCredentials(String transferScheme, SecuritySession otmmSession ) {
		TransferSchemeCredentials configuration = null;
		try {
			log.debug("Retrieving transfer session for the the scheme:" + transferScheme);
			// The name is passed on as given. Rejecting a null or unknown scheme is left to
			// TransferSchemeManager, and any such failure becomes a 500.
			configuration = TransferSchemeManager.getInstance().getTransferSchemeCredentials(transferScheme, otmmSession);
		} catch (Exception e) {
			BaseTeamsException bae = new BaseTeamsException("Unknown error", "Unknown error", e);
			throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, bae);
		}
		return new TransferSchemeSessionRepresentation(configuration);
	}
}
