package com.weldero.mediamanager.restapi.auditactivity.model;

import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.event.AuditActivityRequestCriteria;
import com.eldanex.event.AuditAssetActivity;
import com.eldanex.event.AuditEventDetails;
import com.eldanex.event.EventConfiguration;
import com.eldanex.event.services.EventServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.auditactivity.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.auditactivity.representations.AuditEventDetailsRepresentation;
import com.weldero.mediamanager.restapi.auditactivity.representations.AuditSortOptionCollectionRepresentation;
import com.weldero.mediamanager.restapi.auditactivity.representations.EventCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.RestApiCollectionSummary;
import com.weldero.mediamanager.restapi.common.SortOption;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class for AuditActivitesManager
 *
 */
public class AuditActivitiesManager
{

	/** The log. */
	private static final Log log = LogFactory.getLog(	AuditActivitiesManager.class);

	/**
	 * Find all pre-defined sort options for audit results grid and return
	 * them as a list
	 *
	 * @param securitySession
	 *            otmm user security session
	 * @return the list of sort options
	 */
	public AuditSortOptionCollectionRepresentation getAuditTabSortOptions(SecuritySession securitySession)
	{
		log.trace("<<" + "getAuditTabSortOptions()");

		// The list follows the declaration order of AuditSortByField, because getEnumConstants
		// returns enum constants in that order.
		List<SortOption> sortOptionList = new ArrayList<SortOption>();

		// Get the sort options and return them.
		AuditActivityRequestCriteria.AuditSortByField[] sortFields = AuditActivityRequestCriteria.AuditSortByField.class.getEnumConstants();

		for (AuditActivityRequestCriteria.AuditSortByField sortField : sortFields)
		{
			// Each option carries the enum name, message id and prompt. parseSortExpression
			// matches the message id after an asc_ or desc_ prefix and stores the prompt as the
			// sort parameter, so clients must send the message id, not the enum name.
			sortOptionList.add(new SortOption(sortField.name(), sortField.getMessageId(), sortField.getPrompt()));
		}

		AuditSortOptionCollectionRepresentation auditSortOptionCollectionRepresentation = new AuditSortOptionCollectionRepresentation();
		auditSortOptionCollectionRepresentation.setSortOptionList(sortOptionList);

		log.trace("<<" + "getAuditTabSortOptions()");

		return auditSortOptionCollectionRepresentation;

	}

	/**
	 * Retrieve Audit Activity Events
	 *
	 * @param auditCriteria
	 *            the audit criteria
	 * @param pageReq
	 *            the pagereq parameter
	 * @param sortExpr
	 *            the sortexpression - default date ascending
	 * @param otmmSession
	 *            otmm user session
	 * @return the collection of audit events
	 * @throws BaseTeamsException
	 *             base Teams Exception
	 */
	public EventCollectionRepresentation retrieveAuditEventsByEventIdEventType(	AuditActivityRequestCriteria auditCriteria, PageRequest pageReq, String sortExpr, SecuritySession otmmSession)
	throws BaseTeamsException
	{
		log.trace(">>" + "retrieveAuditEventsByEventIdEventType()");

		List<AuditAssetActivity> auditEventsList = null;

		EventCollectionRepresentation eventCollectionRepresentation = new EventCollectionRepresentation();

		// retrieve the number of events for the given asset and eventtype
		int totalNumber = retrieveTotalNumberofAuditEventsByEventIdEventType(auditCriteria, otmmSession);

		// Set the offset and limit
		auditCriteria.setStartIndex(pageReq.getOffset());
		// The total above was counted before these setters ran on this same criteria object.
		// Moving the count below them would hand the page bounds to the count call as well.
		auditCriteria.setCount(pageReq.getLimit());

		// Set the sort by params
		parseSortExpression(sortExpr, auditCriteria);

		// retrieve the actual list of events
		auditEventsList = EventServices.getInstance().retrieveAuditEventsByEventIdEventType(auditCriteria, otmmSession);

		eventCollectionRepresentation.setAuditEventList(auditEventsList);

		// Calculate collection summary
		CollectionSummary collectionSum = new CollectionSummary();
		// The actual count is the size of the returned page, while the total comes from the
		// separate count call. For example, offset 50, limit 25 and total 60 give an actual count
		// of 10 when the service returns the remaining rows.
		collectionSum.setActualCountOfItems(auditEventsList.size());
		collectionSum.setLimit(pageReq.getLimit());
		collectionSum.setOffset(pageReq.getOffset());
		collectionSum.setTotalNumberOfItems(new Long(totalNumber));

		// Convert to collection summary
		RestApiCollectionSummary summary = PaginationUtils.getRestApiCollectionSummary(pageReq, collectionSum);

		eventCollectionRepresentation.setCollectionSummary(summary);

		log.trace("<<" + "retrieveAuditEventsByEventIdEventType()");
		return eventCollectionRepresentation;
	}

	/**
	 * Retrieve Audit Event Count
	 *
	 * @param auditCriteria
	 *            the audit criteria
	 * @param otmmSession
	 *            otmm user session
	 * @return the actual count of the audit events
	 * @throws BaseTeamsException
	 *             the base Teams Exception
	 */
	public int retrieveTotalNumberofAuditEventsByEventIdEventType(AuditActivityRequestCriteria auditCriteria, SecuritySession otmmSession)
	throws BaseTeamsException
	{
		log.trace(">>" + "retrieveTotalNumberofAuditEventsByEventIdEventType()");

		int totalNumberofEvents = EventServices.getInstance().retrieveTotalNumberofAuditEventsByEventIdEventType(auditCriteria, otmmSession);

		log.trace("<<" + "retrieveTotalNumberofAuditEventsByEventIdEventType()");
		return totalNumberofEvents;

	}

	/**
	 * Retrieve Audit Event configurations
	 *
	 * @param assetType
	 *            the assetType is either an asset or container
	 * @param otmmSession
	 *            otmm user session
	 * @return the map of event configurations for the dropdown items
	 * @throws BaseTeamsException
	 *             the base Teams Exception
	 */
	public Map<TeamsIdentifier, EventConfiguration> retrieveEventConfigurationsByObject(final String assetType, final SecuritySession otmmSession)
	throws BaseTeamsException
	{
		log.trace(">>" + "retrieveEventConfigurationsByObject()");

		Map<TeamsIdentifier, EventConfiguration> dropDownItemsMap = EventServices.getInstance().retrieveEventConfigurationsByObject(assetType, otmmSession);

		log.trace("<<" + "retrieveEventConfigurationsByObject()");

		return dropDownItemsMap;

	}

	/**
	 * Retrieve Audit Event Details
	 *
	 * @param sequenceId
	 *            the sequenceId is the event id
	 * @param otmmSession
	 *            otmm user session
	 * @return AuditEventDetails Representation
	 * @throws BaseTeamsException
	 *             the base Teams Exception
	 */
	public AuditEventDetailsRepresentation retrievAuditEventDetails(final Long sequenceId, final SecuritySession otmmSession)
		throws BaseTeamsException
	{
		log.trace(">>" + "retrievAuditEventDetails()");
		AuditEventDetailsRepresentation representation = new AuditEventDetailsRepresentation();
		try
		{
			// retrieve the audit event details based on th select eventid
			final AuditEventDetails details = EventServices.getInstance().retrieveAuditEventDetails(sequenceId, otmmSession);
			// A missing record becomes a 404 carrying the not-found message key rather than an
			// empty representation.
			if (details == null)
			{
				throw new OTMMRestException(Response.Status.NOT_FOUND, "Details not found for event with sequencee id " + sequenceId,
					MessageKeyCatalog.MESSAGE_ERROR_EVENT_DETAILS_NOT_FOUND);
			}
			representation.setEventDetails(details);
		}
		catch (final InvalidSecuritySessionException se)
		{
			// An invalid session maps to 401. Every other BaseTeamsException goes through the
			// generic conversion below, which sets no explicit status here.
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		}
		catch (final BaseTeamsException bte)
		{
			throw new OTMMRestException(bte);
		}

		log.trace("<<" + "retrievAuditEventDetails()");

		return representation;
	}

	/**
	 * parseSortExpression is a method used to parse the sort expression sent in
	 * the query params
	 *
	 * @param sortExpression
	 *            the sortparam - event, date or user
	 * @param criteria
	 *            the audit criteria
	 */
	private void parseSortExpression(String sortExpression, AuditActivityRequestCriteria criteria)
	{
		// A null or empty expression sorts ascending by date. A non-empty expression without an
		// asc_ or desc_ prefix leaves the criteria's sort settings untouched. The prefix check is
		// case-sensitive, so ASC_date is not recognised.
		if (sortExpression != null && !sortExpression.isEmpty())
		{
			if (sortExpression.startsWith("asc_"))
			{
				// The prefix asc_ is 4 characters long, so asc_user leaves user to match against
				// the message ids.
				String sortByUserCheck = sortExpression.substring("asc_".length());
				criteria.setAscendingSort(true);

				// The field comparison is case-insensitive, unlike the prefix. The three checks
				// are independent. A suffix that matches none still sets the direction but leaves
				// the sort parameter as it was.
				if (AuditActivityRequestCriteria.AuditSortByField.USER.getMessageId().equalsIgnoreCase(sortByUserCheck))
				{
					criteria.setSortParameter(AuditActivityRequestCriteria.AuditSortByField.USER.getPrompt());
				}
				if (AuditActivityRequestCriteria.AuditSortByField.DATE.getMessageId().equalsIgnoreCase(sortByUserCheck))
				{
					criteria.setSortParameter(AuditActivityRequestCriteria.AuditSortByField.DATE.getPrompt());
				}
				if (AuditActivityRequestCriteria.AuditSortByField.EVENT.getMessageId().equalsIgnoreCase(sortByUserCheck))
				{
					criteria.setSortParameter(AuditActivityRequestCriteria.AuditSortByField.EVENT.getPrompt());
				}

			}
			else if (sortExpression.startsWith("desc_"))
			{
				// The prefix desc_ is 5 characters long, so desc_date leaves date to match against
				// the message ids.
				String sortByUserCheck = sortExpression.substring("desc_".length());
				criteria.setAscendingSort(false);

				if (AuditActivityRequestCriteria.AuditSortByField.USER.getMessageId().equalsIgnoreCase(sortByUserCheck))
				{
					criteria.setSortParameter(AuditActivityRequestCriteria.AuditSortByField.USER.getPrompt());
				}
				if (AuditActivityRequestCriteria.AuditSortByField.DATE.getMessageId().equalsIgnoreCase(sortByUserCheck))
				{
					criteria.setSortParameter(AuditActivityRequestCriteria.AuditSortByField.DATE.getPrompt());
				}
				if (AuditActivityRequestCriteria.AuditSortByField.EVENT.getMessageId().equalsIgnoreCase(sortByUserCheck))
				{
					criteria.setSortParameter(AuditActivityRequestCriteria.AuditSortByField.EVENT.getPrompt());
				}
			}
		}
		else
		{
			// This is the default applied when no sort expression is given: date, ascending.
			criteria.setAscendingSort(true);
			criteria.setSortParameter(AuditActivityRequestCriteria.AuditSortByField.DATE.getPrompt());
		}

	}
}
