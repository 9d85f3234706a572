/*
 * Stand-in for the media-management server's report service: the registered reports (table
 * "reports", seeded by an administrator) and what was published of them to the reporting server
 * (table "reportfilelists", location -> files). The reporting server is an outside service and is
 * not rebuilt: publishing records each report's file at its location, where a listing finds it.
 * Not the server's own code.
 */
package com.eldanex.reports.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.reports.Report;
import com.eldanex.reports.ReportsConstants;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.weldero.reports.wrapper.MagellanFileListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.Store;

public class ReportServices {
	private static final ReportServices INSTANCE = new ReportServices();

	public static ReportServices getInstance() {
		return INSTANCE;
	}

	private static Map<String, Report> reports() {
		return Store.get().table("reports", Report.class, r -> r.getId().asString());
	}

	private static Map<String, MagellanFileListResponse> fileLists() {
		return Store.get().table("reportfilelists", MagellanFileListResponse.class, l -> l.getLocation());
	}

	/** All registered reports, by id. */
	public List<Report> retrieveAllReports(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return new ArrayList<Report>(new TreeMap<String, Report>(reports()).values());
	}

	/** The registered reports of the given type (ignoring case), by id. */
	public List<Report> retrieveReportsByType(String reportType, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<Report> result = new ArrayList<Report>();
		for (Report report : retrieveAllReports(session)) {
			if (reportType.equalsIgnoreCase(report.getType())) {
				result.add(report);
			}
		}
		return result;
	}

	/** The files published at the location (none before publishing). */
	public MagellanFileListResponse retrieveReportsAtLocation(String location, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		Map<String, MagellanFileListResponse> lists = fileLists();
		synchronized (lists) {
			MagellanFileListResponse list = lists.get(location);
			return new MagellanFileListResponse(location, list == null ? new ArrayList<String>() : new ArrayList<String>(list.getFiles()));
		}
	}

	/** Publishes every registered report: its file "<name>.rptdocument" at its location. */
	public ReportsConstants.STATUS publishReports(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		Map<String, MagellanFileListResponse> lists = fileLists();
		synchronized (lists) {
			for (Report report : retrieveAllReports(session)) {
				MagellanFileListResponse list = lists.computeIfAbsent(report.getLocation(),
						l -> new MagellanFileListResponse(l, new ArrayList<String>()));
				String file = report.getName() + ".rptdocument";
				if (!list.getFiles().contains(file)) {
					list.getFiles().add(file);
				}
			}
		}
		return ReportsConstants.STATUS.SUCCESS;
	}
}
