package com.weldero.mediamanager.restapi.metadatamodels.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataModel;
import com.eldanex.metadata.services.MetadataServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.metadatamodels.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.metadatamodels.representations.MetadataModelRepresentation;
import com.weldero.mediamanager.restapi.metadatamodels.representations.MetadataModelsCollectionRepresentation;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class retrieves metadata Model details on specific or arbitrary model ids.
 *
 */
public class MetadataModelsManager {

	private static final Log log = LogFactory.getLog(MetadataModelsManager.class);
	                
	/**
	 * This method retrieves all details about the specified Metadata Model 
	 * 
	 * @param id
	 * @param securitySession
	 * @return
	 * @throws OTMMRestException
	 */
	public MetadataModelRepresentation getMetadataModel(String id,
            SecuritySession securitySession) throws OTMMRestException {
		
		MetadataModelRepresentation metadataModelRepresentation = null;
		try {
			MetadataModel metadataModel = null;
			// The id is wrapped as given. A null model from the service becomes a 404 whose
			// message includes the requested id.
			metadataModel = MetadataServices.getInstance().retrieveModelById(
			                new TeamsIdentifier(id), securitySession);
			if (metadataModel == null) {
				throw new OTMMRestException(Response.Status.NOT_FOUND,
				        "Metadata Model not found with the id " + id,
				        MessageKeyCatalog.MESSAGE_ERROR_METADATA_MODEL_ID_NOT_FOUND);
			}
			// convert the metadata model to representation
			metadataModelRepresentation = new MetadataModelRepresentation(
			        metadataModel);
			log.info("Retrieved Folder Type  " + id);
			return metadataModelRepresentation;
		} catch (InvalidSecuritySessionException se) {
			// Invalid sessions map to 401. Other service failures use the generic
			// OTMMRestException mapping.
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * This method returns all Metadata Models in the system
	 * 
	 * @param securitySession
	 * @return
	 * @throws OTMMRestException
	 */
	public MetadataModelsCollectionRepresentation getMetadataModels(
	        SecuritySession securitySession) throws OTMMRestException {
		// initialize the retrieved models
		MetadataModelsCollectionRepresentation metadataModelsCollectionRepresentation = null;
		try {
			// prepare collection of MetadataModel
			List<MetadataModel> metadataModels = null;
			// retrieve all models in an array
			MetadataModel[] models = MetadataServices.getInstance().retrieveAllModels(
			                securitySession);
			// A null array leaves the result null, so this method returns null rather than
			// throwing 404 or returning an empty collection. An empty array still builds an empty
			// collection.
			if (null != models) {
				// convert the array into list
				metadataModels = Arrays.asList(models);

				// use the collection of model to create
				// MetadataModelsCollectionRepresentation
				metadataModelsCollectionRepresentation = new MetadataModelsCollectionRepresentation(
				        metadataModels, false);
			}
			return metadataModelsCollectionRepresentation;
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}

	/**
	 * This method retrieves all Metadata Models applicable to supplied object
	 * type
	 * 
	 * @param objectType
	 * @param securitySession
	 * @return
	 * @throws OTMMRestException
	 */
	@SuppressWarnings("unchecked")
	public MetadataModelsCollectionRepresentation getMetadataModelsForObjectType(
	        String objectType, SecuritySession securitySession)
	        throws OTMMRestException {
		// initialize the Metadata Models to be returned if any
		MetadataModelsCollectionRepresentation metadataModelsCollectionRepresentation = null;
		try {
			// initialize the List of MetadataModels found for supplied object
			// type
			List<MetadataModel> metadataModels = null;

			// service to retrieve the Metadata Models for the object type
			metadataModels = MetadataServices.getInstance().retrieveModelsByObjectType(
			                objectType, securitySession);
			// convert retrieved Metadata Models to representation
			metadataModelsCollectionRepresentation = new MetadataModelsCollectionRepresentation(
			        metadataModels, false);
			return metadataModelsCollectionRepresentation;
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
	}
}
