/*
 * Reads cascading metadata groups through the MetadataServices instance and shapes them for REST
 * responses. One path fetches a group, optionally with its domain values, and wraps it. The other
 * fetches the group without values and uses the already selected values to work out which level of
 * the cascade comes next. It then asks the service for the valid domain values at that level under
 * those parent selections. Both paths report a missing group as 404, an invalid session as 401,
 * and other service errors as OTMMRestException.
 */
package com.weldero.mediamanager.restapi.cascadinggroup.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.CascadingDomainValueRetrievalCriteria;
import com.eldanex.metadata.CascadingElement;
import com.eldanex.metadata.CascadingGroup;
import com.eldanex.metadata.CascadingTableElementId;
import com.eldanex.metadata.DomainValue;
import com.eldanex.metadata.services.MetadataServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.cascadinggroup.representations.CascadingGroupRepresentation;
import com.weldero.mediamanager.restapi.cascadinggroup.representations.DomainValuesCollectionRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.LogFactory;

/**
 * Support/logic for the RESTful Cascading Group services
 */

public class CascadingGroupsManager
{
    private static final org.apache.commons.logging.Log log = LogFactory.getLog( CascadingGroupsManager.class );

    /**
     * One boolean drives both retrieval flags together, so domain values are either fully loaded
     * or not loaded at all. A null result from the service is reported as 404 with the
     * group-not-found message key.
     */
    public CascadingGroupRepresentation getCascadingGroupById(TeamsIdentifier cascadingGroupId, boolean loadCascadingDomainValues, SecuritySession securitySession
    )
    {
        CascadingGroupRepresentation cascadingGroupRepresentation = null;
        try
        {
            MetadataServices metadataServices = MetadataServices.getInstance();
            CascadingGroup cascadingGroup = null;
            if (loadCascadingDomainValues)
            {
                cascadingGroup = metadataServices.retrieveCascadingGroupById(cascadingGroupId, true, true, securitySession);
            }
            else
            {
                cascadingGroup = metadataServices.retrieveCascadingGroupById(cascadingGroupId, false, false, securitySession);
            }

            if (cascadingGroup == null)
            {
                throw new OTMMRestException(Response.Status.NOT_FOUND, "Cascading Group not found with the id " + cascadingGroupId.toString(), "restapi.error.cascading.group-not-found");
            }

            cascadingGroupRepresentation = new CascadingGroupRepresentation(cascadingGroup);
        }
        catch (InvalidSecuritySessionException se)
        {
            // The session failure is logged before it is mapped to 401 Unauthorized.
            log.error(se);
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        }
        catch (BaseTeamsException bte)
        {
            throw new OTMMRestException(bte);
        }
        return cascadingGroupRepresentation;
    }

    /**
     * Returns the choices for the next cascade level. Levels are numbered by element seq starting
     * at 1, and selectedValues holds the chosen value for each level from 1 upward, in order.
     * Example: a three-level group with selectedValues [A, B] uses level 1 = A and level 2 = B as
     * parents and queries level 3. With three selected values no level is left, and a 400 is
     * thrown. The unchecked cast of the element map's values is why warnings are suppressed.
     */
    @SuppressWarnings("unchecked")
    public DomainValuesCollectionRepresentation getCascadingDomainDomainValues(String cascadingGroupId,
                                                                               List<String> selectedValues, String searchString, String domainValueId, SecuritySession session)
    {
        DomainValue[] domainValues = null;
        try
        {
            List<DomainValue> domainValuesList = null;
            // The group is loaded without domain values, because only its element structure is
            // needed to locate the levels.
            CascadingGroup cascadingGroup = MetadataServices.getInstance().retrieveCascadingGroupById(
                    new TeamsIdentifier(cascadingGroupId), false, false, session);
            if (cascadingGroup == null)
            {
                throw new OTMMRestException(Response.Status.NOT_FOUND, "Cascading Group not found with the id " + cascadingGroupId.toString(), "restapi.error.cascading.group-not-found");
            }
            CascadingTableElementId tableElementId = null;
            // A null selectedValues counts as zero selections, so the query targets level 1 with
            // no parent values.
            int selectedValuesSize = 0;
            if (selectedValues != null)
            {
                selectedValuesSize = selectedValues.size();
            }
            // LinkedHashMap keeps the parent entries in the order the element map yields its
            // elements.
            Map<CascadingTableElementId, Object> parentValuesMap = new LinkedHashMap<CascadingTableElementId, Object>();
            // When the number of selected values reaches or passes the number of levels, there is
            // no next level to query.
            if (selectedValues != null && cascadingGroup.getElementMap().size() <= selectedValues.size())
            {
                OTMMRestException bte = new OTMMRestException(Response.Status.BAD_REQUEST, "No more levels to query for the given cascading group id.", "restapi.error.cascading.group.all-levels-populated");
                throw bte;
            }
            // Levels up to the selected ones become parent values; the next level is the one to query
            for (CascadingElement element : (Collection<CascadingElement>) cascadingGroup
                    .getElementMap().values())
            {
                // seq - 1 converts the 1-based level number into the index of that level's
                // selected value.
                if (element.getSeq() < selectedValuesSize + 1)
                {
                    parentValuesMap
                            .put(element.getId(), selectedValues
                                    .get(element.getSeq() - 1));
                }

                // Only the element exactly one level below the last selection becomes the query
                // target; if no element has that seq, tableElementId stays null.
                if (element.getSeq() == selectedValuesSize + 1)
                {
                    tableElementId = element.getId();
                }
            }
            CascadingDomainValueRetrievalCriteria cascadingDomainValueRetrievalCriteria = new CascadingDomainValueRetrievalCriteria();

            // A blank or null search string is normalised to an empty string before it reaches the
            // service.
            cascadingDomainValueRetrievalCriteria
                    .setSearchString(StringUtils.isBlank(searchString) ? ""
                            : searchString);
            cascadingDomainValueRetrievalCriteria.setDomainValueId(domainValueId);
            // The query is scoped by group id, target level and parent selections, and the
            // caller's domainValueId travels in the criteria unchanged.
            domainValuesList = MetadataServices.getInstance()
                    .retrieveCascadingElementValidDomainValueByCriteria(
                            new TeamsIdentifier(cascadingGroupId),
                            tableElementId, parentValuesMap,
                            cascadingDomainValueRetrievalCriteria,
                            "VALIDATED_VALUES",
                            session);
            // A null or empty result becomes an empty array, so the success path never builds the
            // representation from null.
            if (domainValuesList != null && !domainValuesList.isEmpty())
            {
                domainValues = domainValuesList.toArray(new DomainValue[]{});
            }
            else
            {
                domainValues = new DomainValue[]{};
            }

        }
        catch (InvalidSecuritySessionException e)
        {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, e);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }
        return new DomainValuesCollectionRepresentation(domainValues);
    }
}
