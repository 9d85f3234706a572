package com.weldero.mediamanager.restapi.reports.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.reports.Report;
import com.eldanex.reports.ReportsConstants;
import com.eldanex.reports.services.ReportServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.reports.representations.RegisteredReportsListRepresentation;
import com.weldero.mediamanager.restapi.reports.representations.ReportsFileListRepresentation;
import com.weldero.reports.wrapper.MagellanFileListResponse;

import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wraps ReportServices calls for the Reports API. An invalid session maps to 401 UNAUTHORIZED, and
 * any other BaseTeamsException is wrapped without an explicit status.
 */
public class ReportsManager {

	private static final Log log = LogFactory.getLog(ReportsManager.class);

	/**
	 * The entry point to retrieve the registered reports. Fetches the
	 * registered reports of the given type, or all of them when no type is
	 * passed.
	 * 
	 * @param reportType
	 *            The reportType
	 * @param securitySession
	 * @return RegisteredReportsListRepresentation
	 * @throws OTMMRestException
	 */
	public RegisteredReportsListRepresentation retrieveRegisteredReports(String reportType, SecuritySession securitySession)
			throws OTMMRestException, BaseTeamsException {
		log.debug(">>>retrieveRegisteredReports");
		RegisteredReportsListRepresentation reportsListRepresentation = null;
		List<Report> reports = null;
		try {
			// An empty report type is treated like null, so all registered reports are returned.
			if (reportType != null && !reportType.isEmpty()) {
				reports = ReportServices.getInstance().retrieveReportsByType(
						reportType, securitySession);
			} else {
				reports = ReportServices.getInstance().retrieveAllReports(
						securitySession);
			}
			reportsListRepresentation = new RegisteredReportsListRepresentation();
			// A null result from the service leaves the representation without reports, but a
			// non-null representation is still returned.
			if (reports != null) {
				reportsListRepresentation.setReports(reports);
			}
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);

		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		log.debug("<<<retrieveRegisteredReports");
		return reportsListRepresentation;
	}

	/**
	 * The entry point to retrieve the list of reports. Based on the name
	 * passed this retrieves the list of generated reports.
	 * 
	 * @param securitySession
	 * @return ReportsFileListRepresentation
	 * @throws OTMMRestException
	 */
	public ReportsFileListRepresentation retrieveReportsFileList(String reportName,
			SecuritySession securitySession) throws OTMMRestException,
			BaseTeamsException {
		log.debug(">>>retrieveReportsFileList");
		ReportsFileListRepresentation reportsFileListRepresentation = null;
		MagellanFileListResponse magellanFileListResponse = null;
		try {
			// Only a null name skips the lookup and returns an empty representation. An empty name
			// is still passed to the service.
			if (reportName != null) {
				magellanFileListResponse = ReportServices.getInstance()
						.retrieveReportsAtLocation(reportName, securitySession);
			}
			reportsFileListRepresentation = new ReportsFileListRepresentation();
			if (magellanFileListResponse != null) {
				reportsFileListRepresentation
						.setMagellanFileListResponse(magellanFileListResponse);
			}
		} catch (InvalidSecuritySessionException se) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
		} catch (BaseTeamsException bte) {
			throw new OTMMRestException(bte);
		}

		log.debug("<<<retrieveReportsFileList");
		return reportsFileListRepresentation;
	}

	/**
	 * The entry point to publish the reports. Only system administrators
	 * may trigger the publishing.
	 * 
	 * @param securitySession
	 * @return STATUS
	 * @throws OTMMRestException
	 */
	public ReportsConstants.STATUS publishReports(SecuritySession securitySession) {
		log.debug(">>>publishReports");
		// The administrator check runs before any service call, so non-administrators get
		// restapi.error.no.permission and publishing is never attempted.
		if (!securitySession.isSystemAdministrator()) {
			throw new OTMMRestException(
			        "User does not have permission to perform this action.",
			        "restapi.error.no.permission");
		}

		try {
			// The exit message is logged before the publish call, so it also appears when
			// publishing throws.
			log.debug("<<publishReports");
			return ReportServices.getInstance().publishReports(securitySession);

		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
	}
}
