/*
 * Turns REST requests for interval facet profiles into service calls and wraps the results in
 * representation objects. retrieveIntervalProfiles maps string query values onto service flags and
 * returns a collection, while retrieveIntervalProfile looks up one profile by id. Both methods
 * share the same error translation: an invalid security session becomes 401 and other service
 * failures become an OTMMRestException built from the original exception.
 */
package com.weldero.mediamanager.restapi.intervalprofiles.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.search.intervalprofile.IntervalFacetProfile;
import com.eldanex.search.intervalprofile.IntervalProfileConstants;
import com.eldanex.search.intervalprofile.services.IntervalFacetProfileServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.intervalprofiles.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.intervalprofiles.representations.IntervalProfileCollectionRepresentation;
import com.weldero.mediamanager.restapi.intervalprofiles.representations.IntervalProfileRepresentation;

import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntervalProfilesManager
{
	private static final Log log = LogFactory.getLog(IntervalProfilesManager.class);

	public IntervalProfilesManager ()
	{
	}

	public IntervalProfileCollectionRepresentation retrieveIntervalProfiles (String retrievalType, String profileTypes, SecuritySession securitySession)
			throws OTMMRestException
	{

		IntervalProfileCollectionRepresentation resultRep = null;

		// Matching is exact and case-sensitive, so only "full" sets the flag; "Full" or "summary"
		// pass false, and retrievalType must not be null.
		boolean retrievalTypeFlag = retrievalType.equals("full");
		IntervalProfileConstants.PROFILE_TYPES types;
		// Any value other than exactly "numeric" or "date", including null or an unknown word,
		// selects ALL profile types.
		if("numeric".equals(profileTypes))
		{
			types = IntervalProfileConstants.PROFILE_TYPES.NUMERIC;
		}
		else if("date".equals(profileTypes))
		{
			types = IntervalProfileConstants.PROFILE_TYPES.DATE;
		}
		else
		{
			types = IntervalProfileConstants.PROFILE_TYPES.ALL;
		}

		try {
			List<IntervalFacetProfile> intervalProfileList = IntervalFacetProfileServices.getInstance().retrieveIntervalFacetProfileList(retrievalTypeFlag, types, securitySession);
			resultRep = new IntervalProfileCollectionRepresentation(intervalProfileList, false);
			log.debug("Retrieved interval profiles");
		}
		catch (InvalidSecuritySessionException se)
		{
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		}
		catch (BaseTeamsException bte)
		{
            throw new OTMMRestException(bte);
		}
		return resultRep;
	}

	public IntervalProfileRepresentation retrieveIntervalProfile (String id, SecuritySession securitySession)
			throws OTMMRestException
	{
		IntervalProfileRepresentation resultRep = null;

		try {
			// The raw id string is wrapped unparsed in a TeamsIdentifier; the service returns null
			// when no profile has that id.
			IntervalFacetProfile intervalProfile = IntervalFacetProfileServices.getInstance().retrieveIntervalFacetProfileById(new TeamsIdentifier(id), securitySession);
			// A missing profile becomes a 404 carrying the catalog key, so clients can tell an
			// unknown id from a failed lookup.
			if (intervalProfile == null) {
				throw new OTMMRestException(
						Response.Status.NOT_FOUND, "Interval profile not found with the id " + id, MessageKeyCatalog.MESSAGE_ERROR_INTERVAL_PROFILE_ID_NOT_FOUND);
			}

			resultRep = new IntervalProfileRepresentation(intervalProfile);
			log.debug("Retrieved interval profile");
		}
		catch (InvalidSecuritySessionException se)
		{
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		}
		catch (BaseTeamsException bte)
		{
            throw new OTMMRestException(bte);
		}
		return resultRep;
	}
}
