/*
 * Fetches metadata fields through the shared MetadataServices instance, either by one id, by a
 * comma-separated list of ids, or all at once, and wraps the results in REST representations. The
 * single lookup sends a one-element identifier array to the by-ids call and keeps the first
 * result. The collection lookup builds one identifier per token from its parameter and fetches
 * every field when there are no tokens. In both methods a null service result becomes a 404 with
 * the field not-found message key, an invalid session becomes a 401, and other service exceptions
 * are wrapped in OTMMRestException.
 */
package com.weldero.mediamanager.restapi.metadatafields.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.services.MetadataServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.metadatafields.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.metadatafields.representations.MetadataFieldRepresentation;
import com.weldero.mediamanager.restapi.metadatafields.representations.MetadataFieldsCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class to retrieve Metadata Fields
 *
 */
public class MetadataFieldsManager
{
	//Log
	private static final Log log = LogFactory.getLog(MetadataFieldsManager.class);

	/**
	 * Retrieves a Metadata Field.
	 *
	 * @param id 		   			Metadata Field Id of the Metadata Field
	 * @param securitySession		Authenticated session
	 *
	 * @return             		A Metadata field representation for the specified metadata field id.
	 *
	 * @throws OTMMRestException
	 */
	public MetadataFieldRepresentation getMetadataField(final String id, final SecuritySession securitySession)
        throws OTMMRestException
	{
        MetadataFieldRepresentation metadataFieldRepresentation = null;
		try
		{
            // Reuses the batch lookup with a one-element identifier array, so the result comes
            // back as an array even for one id.
            MetadataField[] metadataFields = MetadataServices.getInstance().retrieveFieldsByIds(new TeamsIdentifier[]{new TeamsIdentifier(id)},
                securitySession);
            // Only a null array counts as not found; a non-null array goes straight to its first
            // element.
            if(metadataFields == null)
            {
                throw new OTMMRestException(Response.Status.NOT_FOUND, "Metadata Field not found with the id " + id,
                    MessageKeyCatalog.MESSAGE_ERROR_METADATA_FIELD_ID_NOT_FOUND);
            }
            else
            {
                // Index 0 is taken as the field for the single identifier that was requested.
                metadataFieldRepresentation = new MetadataFieldRepresentation(metadataFields[0]);
            }

            // Logged at info level, whereas the field group manager logs its retrievals at debug.
            log.info("Retrieved Metadata Field " + id);

		}
        catch (InvalidSecuritySessionException se)
        {
            // An invalid session maps to 401 Unauthorized, passing the original exception along.
            throw new OTMMRestException(Response.Status.UNAUTHORIZED , se);
        }
        catch (BaseTeamsException bte)
        {
            // Other service failures are wrapped without an explicit status.
            throw new OTMMRestException(bte);
        }

        return metadataFieldRepresentation;
    }

	/**
	 * Retrieves Metadata Fields, all of them when no ids are given.
	 *
	 * @param ids 		   			Metadata Field Ids of the Metadata Field
	 * @param securitySession		Authenticated session
	 *
	 * @return             		A Metadata field representation for the specified metadata field ids.
	 *
	 * @throws OTMMRestException
	 */
	public MetadataFieldsCollectionRepresentation getMetadataFields(final String ids, final SecuritySession securitySession)
        throws OTMMRestException
	{
        MetadataFieldsCollectionRepresentation metadataFieldsCollectionRepresentation = null;
		try
		{
            MetadataField[] metadataFields = null;
            // The raw ids parameter is split into tokens, and an empty token list selects the
            // fetch-all branch below.
            List<String> idTokenList = ParamValidationUtils.splitCommaSeperatedParameter(ids);
            if(idTokenList.size() > 0)
            {
                // Builds one TeamsIdentifier per token in token order. For tokens ["a", "b"] the
                // array holds identifiers for "a" then "b", and they are sent in a single service
                // call.
                TeamsIdentifier[] metadataTeamsIds = new TeamsIdentifier[idTokenList.size()];
                for(int i = 0; i < idTokenList.size(); i++)
                {
                    metadataTeamsIds[i]  = new TeamsIdentifier(idTokenList.get(i));
                }
                metadataFields = MetadataServices.getInstance().retrieveFieldsByIds(metadataTeamsIds, securitySession);
            }
            else
            {
                // With no id tokens, every field the session can retrieve is requested.
                metadataFields = MetadataServices.getInstance().retrieveAllFields(securitySession);
            }

            // A null result from either branch gives 404. The message echoes the raw ids parameter
            // even when the fetch-all branch was taken.
            if(metadataFields == null)
            {
                throw new OTMMRestException(Response.Status.NOT_FOUND, "Metadata Fields not found with the id " + ids,
                    MessageKeyCatalog.MESSAGE_ERROR_METADATA_FIELD_ID_NOT_FOUND);
            }
            else
            {
                // Arrays.asList gives a fixed-size list view over the returned array, which is
                // handed to the collection representation.
                metadataFieldsCollectionRepresentation = new MetadataFieldsCollectionRepresentation(Arrays.asList(metadataFields),
                    false);
            }

            // The log line shows the raw ids parameter rather than the resolved identifiers.
            log.info("Retrieved Metadata Fields " + ids);

		}
        catch (InvalidSecuritySessionException se)
        {
            // Session failures from either service call map to 401 Unauthorized.
            throw new OTMMRestException(Response.Status.UNAUTHORIZED , se);
        }
        catch (BaseTeamsException bte)
        {
            // Any other BaseTeamsException from splitting or lookup is wrapped without an explicit
            // status.
            throw new OTMMRestException(bte);
        }

        return metadataFieldsCollectionRepresentation;
    }

}
