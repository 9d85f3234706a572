/*
 * Builds the two payloads behind the system details REST resource. The first is a map of system
 * details from SystemServices, extended with the current HTTP session timeout. The second is a
 * hosted help URL that URLBuilder assembles from HELP/CONFIG preferences and the caller's
 * arguments. Both methods keep no instance state, so a new instance per request is enough.
 */
package com.weldero.mediamanager.restapi.systemdetails.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.system.services.SystemServices;
import com.weldero.help.URLBuilder;
import com.weldero.mediamanager.restapi.common.HostedHelpDetails;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.systemdetails.representations.SystemDetailsRepresentation;
import com.weldero.mediamanager.restapi.systemsettings.representations.HostedHelpRepresentation;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemDetailsManager
{
    private static final Log    log                   = LogFactory.getLog(SystemDetailsManager.class);
    /**
     * Map key under which the session timeout, in seconds, is added to the system details.
     */
    private static final String HTTP_SESSION_TIME_OUT = "HTTP_SESSION_TIME_OUT";

    /**
     * Returns the system details, including the HTTP session timeout when a session exists.
     */
    public SystemDetailsRepresentation retreiveSystemDetails(final HttpServletRequest httpServletRequest)
    {
        try
        {
            final Map<String, String> systemDetailsMap = SystemServices.getInstance().retrieveSystemDetails();

            // getSession(false) never creates a session, so requests without one get no timeout
            // entry. With a 30-minute timeout, the entry is "1800".
            if(httpServletRequest.getSession(false) != null)
            {
                systemDetailsMap.put(HTTP_SESSION_TIME_OUT, String.valueOf(httpServletRequest.getSession(false).getMaxInactiveInterval()));
            }

            return new SystemDetailsRepresentation(systemDetailsMap);
        }
        catch (final BaseTeamsException e)
        {
            // BaseTeamsException failures from SystemServices are wrapped in OTMMRestException,
            // which the calling resource lets propagate.
            throw new OTMMRestException(e);
        }
    }
    
    public HostedHelpRepresentation getHostedHelpURL(String locale, String appid, String topic, String type)
    {
        log.trace(">>getHostedHelpURL()");

        HostedHelpRepresentation hostedHelpRepresentation = new HostedHelpRepresentation();
        
        String docServerBaseURL = Preferences.getPreference("HELP", "CONFIG", "BASE_URL", "");
        String otHelpTenantID = Preferences.getPreference("HELP", "CONFIG", "TENANT_ID", "");
        // A null or empty type or appid argument falls back to the configured preference. Base
        // URL, tenant and version always come from preferences, each defaulting to an empty
        // string.
        String otHelpType = (type == null || type.length() == 0) ? Preferences.getPreference("HELP", "CONFIG", "TYPE", "") : type;
        String version = Preferences.getPreference("HELP", "CONFIG", "VERSION", "");
        
        String otAppid = (appid == null || appid.length() == 0) ? Preferences.getPreference("HELP", "CONFIG", "APP_ID", "") : appid;

        URLBuilder urlBuilder = new URLBuilder(docServerBaseURL, version);

        // The locale seeds the parameter object, and addDocument adds the application, version and
        // topic to it. build then turns it into the final URL together with tenant and type.
        Map<String, Object> parameters = urlBuilder.createParameterObject(locale);
        urlBuilder.addDocument(parameters, otAppid, version, topic, true, false, null);
        String url = urlBuilder.build(parameters, otHelpTenantID, otHelpType);
        
        HostedHelpDetails hostedHelpDetails = new HostedHelpDetails();
        hostedHelpDetails.setUrl(url);
        hostedHelpRepresentation.setHostedHelpDetails(hostedHelpDetails);

        log.trace("<<getHostedHelpURL()");
        return hostedHelpRepresentation;
    }
}
