package com.weldero.mediamanager.restapi.importtemplates.models;

import com.eldanex.asset.imprt.ImportTemplate;
import com.eldanex.asset.imprt.services.AssetImportServices;
import com.eldanex.asset.imprt.services.ImportTemplateDataLoadRequest;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.importtemplates.representations.ImportTemplatesCollectionRepresentation;
import com.weldero.mediamanager.restapi.params.ImportTemplateDataLoadRequestParam;

import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class that acts as Model class for Import Templates resources.
 */
public class ImportTemplatesManager {

	private static final Log log = LogFactory.getLog(ImportTemplatesManager.class);
	
	/**
	 * @param dataLoadRequestParam The ImportTemplate load request object from which import templates specific data will be loaded.
	 * @param session -The SecuritySession object
	 * @return an ImportTemplatesCollectionRepresentation instance with all the details loaded
	 */
	public ImportTemplatesCollectionRepresentation getImportTemplates(
			ImportTemplateDataLoadRequestParam dataLoadRequestParam, SecuritySession session) {
		// Expects a non-null dataLoadRequestParam, since the resource substitutes a default first.
		// The request it holds may still be null and is passed on to the service unchanged.
		ImportTemplatesCollectionRepresentation importTemplatesRep = null;
		ImportTemplateDataLoadRequest importTemplateDataLoadRequest = null;
		try {
			importTemplateDataLoadRequest = dataLoadRequestParam.getDataLoadRequest();
			List<ImportTemplate> importTemplatesList = AssetImportServices.getInstance().retrieveImportTemplates(importTemplateDataLoadRequest, session);
			importTemplatesRep = new ImportTemplatesCollectionRepresentation(importTemplatesList, false);
		}	
		catch (InvalidSecuritySessionException se) {
			// An invalid session maps to 401; any other platform exception is wrapped with its own
			// details.
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);	
		}
		catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}
		return importTemplatesRep;
		
	}
}
