/*
 * Fetches metadata field groups, which the service layer calls categories, through the shared
 * MetadataServices instance and wraps them in REST representations. Each method passes the
 * caller's security session straight to the service. An invalid session becomes a 401 Unauthorized
 * OTMMRestException, and any other BaseTeamsException is wrapped in an OTMMRestException. The
 * class holds no state beyond its static logger.
 */
package com.weldero.mediamanager.restapi.metadatafieldgroups.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataCategory;
import com.eldanex.metadata.services.MetadataServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.metadatafieldgroups.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.metadatafieldgroups.representations.MetadataFieldGroupRepresentation;
import com.weldero.mediamanager.restapi.metadatafieldgroups.representations.MetadataFieldGroupsCollectionRepresentation;

import java.util.Arrays;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements class to retrieve Metadata Field Groups
 */
public class MetadataFieldGroupsManager
{
	//Log
	private static final Log log = LogFactory.getLog(MetadataFieldGroupsManager.class);

	/**
	 * Retrieves a Metadata Field Group.
	 *
	 * @param id 		   		Category ID of the category
	 * @param securitySession   Authenticated session
	 *
	 * @return             		A category representation for the specified category id.
	 *
	 * @throws OTMMRestException
	 */
	public MetadataFieldGroupRepresentation getMetadataFieldGroup(final String id, final SecuritySession securitySession)
        throws OTMMRestException
	{
        MetadataFieldGroupRepresentation metadataFieldGroupRepresentation = null;
		try
		{
            // The string id is wrapped in a TeamsIdentifier unchanged, and a null result from the
            // service is treated as no such group.
            MetadataCategory metadataFieldGroup = MetadataServices.getInstance().retrieveCategoryById(new TeamsIdentifier(id), securitySession);
            if(metadataFieldGroup == null)
            {
                // A missing group maps to 404 Not Found. It carries a readable message naming the
                // id and the catalog key for the error text.
                throw new OTMMRestException(Response.Status.NOT_FOUND, "Metadata Field Group not found with the id " + id,
                    MessageKeyCatalog.MESSAGE_ERROR_METADATA_FIELD_GROUP_ID_NOT_FOUND);
            }
            else
            {
                metadataFieldGroupRepresentation = new MetadataFieldGroupRepresentation(metadataFieldGroup);
            }

            log.debug("Retrieved Metadata Field Group " + id);

		}
        catch (InvalidSecuritySessionException se)
        {
            // An invalid session becomes 401 Unauthorized, with the original exception passed
            // along to the REST exception.
            throw new OTMMRestException(Response.Status.UNAUTHORIZED , se);
        }
        catch (BaseTeamsException bte)
        {
            // Any other service failure is wrapped without an explicit status, so the REST
            // exception decides how it is reported.
            throw new OTMMRestException(bte);
        }

        return metadataFieldGroupRepresentation;
    }

    /**
     * Retrieves all Metadata Field Groups.
     *
     * @param securitySession   Authenticated session
     *
     * @return             		A Metadata Field Groups collection representation.
     *
     * @throws OTMMRestException
     */
    public MetadataFieldGroupsCollectionRepresentation getMetadataFieldGroups(final SecuritySession securitySession)
            throws OTMMRestException
    {
        MetadataFieldGroupsCollectionRepresentation metadataFieldGroupsCollectionRepresentation = null;
        try
        {
            // Unlike the single lookup, a null array here is not treated as not found.
            MetadataCategory[] metadataFieldGroups = MetadataServices.getInstance().retrieveAllCategories(securitySession);
            // When the service returns null the representation is never built, so the method
            // returns null instead of throwing.
            if(metadataFieldGroups != null)
            {
                metadataFieldGroupsCollectionRepresentation = new MetadataFieldGroupsCollectionRepresentation(Arrays.asList(metadataFieldGroups), false);
            }

            log.debug("Retrieved Metadata Field Groups");

        }
        catch (InvalidSecuritySessionException se)
        {
            // An invalid session maps to 401 Unauthorized, as in the single-group lookup.
            throw new OTMMRestException(Response.Status.UNAUTHORIZED , se);
        }
        catch (BaseTeamsException bte)
        {
            throw new OTMMRestException(bte);
        }

        return metadataFieldGroupsCollectionRepresentation;
    }

}
