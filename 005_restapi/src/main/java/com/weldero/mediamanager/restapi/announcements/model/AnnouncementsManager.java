package com.weldero.mediamanager.restapi.announcements.model;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.Announcement;
import com.eldanex.system.AnnouncementCriteria;
import com.eldanex.system.AnnouncementList;
import com.eldanex.system.services.SystemServices;
import com.weldero.mediamanager.restapi.announcements.representations.AnnouncementCollectionRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manager class to execeute service call against OTMM
 * 
 *
 */
public class AnnouncementsManager {

	private static final Log log = LogFactory.getLog(AnnouncementsManager.class);

	/**
	 * getAllAnnouncements() method is used to retrieve the system announcements
	 * matching the given criteria which are already released and not yet expired
	 * 
	 * @param announcementCriteria - criteria passed to the announcement retrieval
	 * @param securitySession - OTMM SecuritySession
	 * @return AnnouncementCollectionRepresentation - the active announcements
	 * @throws OTMMRestException - when the session is invalid or the retrieval fails
	 */
	public AnnouncementCollectionRepresentation getAllAnnouncements(AnnouncementCriteria announcementCriteria, SecuritySession securitySession)
			throws OTMMRestException {

		AnnouncementCollectionRepresentation announcementCollectionRepresentation = null;

		try {

			AnnouncementList announcements = SystemServices.getInstance().retrieveAnnouncements(announcementCriteria, securitySession);
			
			// Keeps only announcements released strictly before now and expiring strictly after
			// now, so one expiring at this exact instant is dropped. Each filter takes its own new
			// Date, so the two bounds can differ by a few milliseconds. A null release or expiry
			// time throws NullPointerException, which neither catch below handles.
			List<Announcement> announcementsList = announcements.getAnnouncements().stream()
					.filter(x -> x.getExpiryTime().after(new Date()))
					.filter(x -> x.getReleaseTime().before(new Date()))
					.collect(Collectors.toList());

			announcementCollectionRepresentation = new AnnouncementCollectionRepresentation(announcementsList);

			// The count logged is after the time filtering, not the number the service returned.
			log.info("Retrieved " + announcementsList.size() + " no of announcements for logged-in user " + securitySession.getLoginName());

		} catch (InvalidSecuritySessionException se) {

			// An invalid or expired session becomes 401 UNAUTHORIZED.
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);

		} catch (BaseTeamsException bte) {

			// Any other service failure is wrapped without an explicit status.
			throw new OTMMRestException(bte);
		}

		return announcementCollectionRepresentation;

	}

}
