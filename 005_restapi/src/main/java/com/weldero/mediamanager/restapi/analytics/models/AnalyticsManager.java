/*
 * Turns analytics service lookups into REST representations, converting service exceptions into
 * OTMMRestException with an HTTP status. getSettings creates an empty list and has
 * addAnalyticsSettings fill it. addAnalyticsSettings reads the reporting configuration once and
 * appends up to four preference entries. getSession fetches the analytics session and rejects it
 * unless it carries a non-empty validated ticket. Both public methods take the caller's
 * SecuritySession and keep no state between calls, so one instance can serve any number of
 * requests.
 */
package com.weldero.mediamanager.restapi.analytics.models;

import com.eldanex.analytics.AnalyticsConstants;
import com.eldanex.analytics.AnalyticsReportingConfiguration;
import com.eldanex.analytics.AnalyticsSession;
import com.eldanex.analytics.services.AnalyticsServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.analytics.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.analytics.representations.AnalyticsSettingsCollectionRepresentation;
import com.weldero.mediamanager.restapi.analytics.representations.SessionRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class encapsulates all operations
 * related to Analytics data
 * 
 */
public class AnalyticsManager {

	private static final Log log = LogFactory.getLog(AnalyticsManager.class);
	
	/**
	 * Get the Analytics Configuration Settings
	 * 
	 * @param otmmSession Object containing the session information.
	 * 
	 */
	public AnalyticsSettingsCollectionRepresentation getSettings(SecuritySession otmmSession) {		
		List<PrefData> analyticsConfigurationSettings = null;
		
	    try {
	    	// The list is created inside the try and passed to addAnalyticsSettings to be filled
	    	// in place. If the reporting configuration is absent the list stays empty and the
	    	// response carries an empty collection rather than an error.
	    	analyticsConfigurationSettings = new ArrayList<PrefData>();
	    	
	    	addAnalyticsSettings(analyticsConfigurationSettings, otmmSession);
	    	
	    } catch (InvalidSecuritySessionException e) {
	        // An invalid security session becomes 401 Unauthorized. Any other BaseTeamsException
	        // is handed to OTMMRestException's own conversion.
	        throw new OTMMRestException(Response.Status.UNAUTHORIZED, e);
	    } catch (BaseTeamsException e) {
	        throw new OTMMRestException(e);
	    }

	    return new AnalyticsSettingsCollectionRepresentation(analyticsConfigurationSettings);		
	}	
	
	/**
	 * Gets Analytics authToken Session Data
	 * 
	 * @param otmmSession Object containing the session information.
	 * 
	 */
	public SessionRepresentation getSession(SecuritySession otmmSession) {
		AnalyticsSession otmmAnalyticsSession = null;
		
		try {
			String authToken = null;
	
			// The lookup may return null. That case and a session whose validated ticket is null
			// or empty both end in the 404 below with the analytics message key, so callers never
			// receive a representation without a token.
			otmmAnalyticsSession = AnalyticsServices.getInstance().retrieveAnalyticsSession(otmmSession);
			
			if (otmmAnalyticsSession != null) {
				authToken = otmmAnalyticsSession.getOtdsValidatedTicket();
			}
	
			if ((authToken == null) || (authToken.isEmpty())) {
	            throw new OTMMRestException(Response.Status.NOT_FOUND,
	                    "Failed to initialize Analytics iHub session.",
	                    MessageKeyCatalog.MESSAGE_ERROR_ANALYTICS_AUTH_NOT_VALID);
			}
		} catch (InvalidSecuritySessionException e) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, e);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}

		// The whole session object is wrapped rather than just the ticket, so the representation
		// decides which session fields reach the client.
		return new SessionRepresentation(otmmAnalyticsSession);
	}
	
	
	/**
	 * Appends entries in a fixed order: asset-details report, system dashboard, server URL, then
	 * data-collector mode. Each entry's id combines module ANALYTICS, group REPORTING and an
	 * AnalyticsConstants key, so clients can find a setting by that key instead of by position.
	 */
	private void addAnalyticsSettings(List<PrefData> analyticsConfigurationSettings, SecuritySession otmmSession) 
			throws InvalidSecuritySessionException, BaseTeamsException {
		
		PrefDataId analyticsSettingPrefId = null;
		PrefData analyticsSettingPrefData = null;
		
		String analyticsModule = new String("ANALYTICS");
		String analyticsReportGroup = new String("REPORTING");

		AnalyticsReportingConfiguration reportConfig =
				AnalyticsServices.getInstance().retrieveAnalyticsReportingConfiguration(otmmSession);
		
		// With no reporting configuration nothing is appended and no exception is raised.
		if (reportConfig != null) {
			analyticsSettingPrefId = new PrefDataId(analyticsModule, analyticsReportGroup, 
					AnalyticsConstants.ASSET_DETAILS_REPORT_CONFIG);
			
			analyticsSettingPrefData = new PrefData(analyticsSettingPrefId);
			analyticsSettingPrefData.setValue(reportConfig.getAssetDetailsReport());
			
			analyticsConfigurationSettings.add(analyticsSettingPrefData);
			
			analyticsSettingPrefId = new PrefDataId(analyticsModule, analyticsReportGroup, 
					AnalyticsConstants.SYS_ANALYTICS_DASHBOARD_CONFIG);
			
			analyticsSettingPrefData = new PrefData(analyticsSettingPrefId);
			analyticsSettingPrefData.setValue(reportConfig.getSystemAnalyticsDashboard());
			
			analyticsConfigurationSettings.add(analyticsSettingPrefData);
			
			analyticsSettingPrefId = new PrefDataId(analyticsModule, analyticsReportGroup, 
					AnalyticsConstants.IHUB_SERVER_CONFIG);
			
			analyticsSettingPrefData = new PrefData(analyticsSettingPrefId);
			analyticsSettingPrefData.setValue(reportConfig.getIhubUrl());
			
			analyticsConfigurationSettings.add(analyticsSettingPrefData);
			
			// is-data-collector-enabled
			analyticsSettingPrefId = new PrefDataId(analyticsModule, analyticsReportGroup, 
					AnalyticsConstants.DATA_COLLECTOR_MODE_CONFIG);

			analyticsSettingPrefData = new PrefData(analyticsSettingPrefId);

			// The enabled flag is stored as the text ON or OFF rather than as a boolean. For
			// example, a disabled collector yields the value OFF under DATA_COLLECTOR_MODE_CONFIG.
			if (reportConfig.isEnabled()) {
				analyticsSettingPrefData.setValue(new String("ON"));
			} else {
				analyticsSettingPrefData.setValue(new String("OFF"));
			}
				
			analyticsConfigurationSettings.add(analyticsSettingPrefData);	
		}
	}
}
