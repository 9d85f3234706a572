/*
 * Static helpers for job requests that turn request text into a Date and look up the time zone
 * stored as a user's default-timezone preference. getDateFromString parses text with the fixed
 * isodatetext pattern in a given zone and falls back to the JVM default zone when none is given.
 * getTimeZone reads one preference through UserPreferencesServices and derives a TimeZone from its
 * first value, keeping the JVM default zone whenever the preference is missing, empty or has no
 * underscore. Its result fits the tz argument of getDateFromString.
 */
package com.weldero.mediamanager.restapi.jobs;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.preference.UserPreferenceData;
import com.eldanex.user.preference.services.UserPreferencesServices;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JobUtils {

    /**
     * Text must give date and time to the second with a literal T separator and no zone offset or
     * fraction; the zone comes from the tz argument instead.
     */
    static final String isodatetext = "yyyy-MM-dd'T'HH:mm:ss";
    
    /**
     * The logger is created under JobsManager's class name, so this class's messages follow
     * JobsManager's log settings.
     */
    private static final Log log = LogFactory.getLog(com.weldero.mediamanager.restapi.jobs.models.JobsManager.class);
    
    /**
     * Returns the parsed Date, or null when parsing failed and the parameter assertion did not end
     * the call.
     */
    public static Date getDateFromString(String datetext, String paramname, TimeZone tz ) {
        Date date = null;
        // A null zone means the text is read as JVM default-zone local time.
        tz = (tz != null) ? tz : TimeZone.getDefault();
        try {        
            date = com.eldanex.common.utils.DateUtils.convertISOTextToDate(datetext, isodatetext, tz);
        } catch (ParseException e) {
            // The check is passed false, so it always fails and reports paramname as having a bad
            // date format.
            ParamValidationUtils.assertParameter(paramname, false, "Parameter " + paramname + " is having invalid date format");
        }
        return date;
    }
    /**
     * Never returns null: every path that finds no usable preference returns
     * TimeZone.getDefault().
     */
    public static TimeZone getTimeZone(SecuritySession securitySession)throws BaseTeamsException {
        com.eldanex.entity.TeamsIdentifier USER_TIMEZONE_PREF = new com.eldanex.entity.TeamsIdentifier("ELDANEX.PREFERENCE.DEFAULT_TIMEZONE");
        List<TeamsIdentifier> preferenceIdList = new ArrayList<TeamsIdentifier>();
        preferenceIdList.add(USER_TIMEZONE_PREF);
        Map<TeamsIdentifier, List<UserPreferenceData>> prefData = null;
        String uTimeZonePref = null;
        TimeZone uTimeZone = TimeZone.getDefault();
        
        UserPreferenceData uTimeZonePrefData = null;
        List<UserPreferenceData> timeZonePrefValue = null;    
        // Only the default-timezone preference id is requested, for the user of the given session.
        prefData =  UserPreferencesServices.getInstance().retrieveUserPreferenceDataByIds(securitySession.getUserId(), preferenceIdList, securitySession);
        if (prefData!=null && !prefData.isEmpty()) {
             timeZonePrefValue = prefData.get(USER_TIMEZONE_PREF);
             if(timeZonePrefValue!=null && !timeZonePrefValue.isEmpty()) {
                  uTimeZonePrefData = timeZonePrefValue.get(0);
                  // Only the first preference entry and its first value are used; any further
                  // values are ignored.
                  if(uTimeZonePrefData!=null && uTimeZonePrefData.getValues()!=null && !uTimeZonePrefData.getValues().isEmpty()) {
                      uTimeZonePref = (String)uTimeZonePrefData.getValues().get(0);
                      // the time zone id is the part of the preference value before the first underscore
                      if(StringUtils.isNotBlank(uTimeZonePref) && uTimeZonePref.indexOf("_")!=-1) {                          
                          // A value such as "X_Y" yields zone id "X"; TimeZone.getTimeZone returns
                          // GMT for an id it does not recognise.
                          uTimeZone = TimeZone.getTimeZone(uTimeZonePref.substring(0,uTimeZonePref.indexOf("_")));
                      }
                  }
             }else{
                 // Logged only when the map is non-empty but lacks a usable entry; an empty or
                 // null map returns the default silently.
                 log.debug("No preference found for timezone for user:"+securitySession.getLoginName());
             }
        }
        return uTimeZone;
    }
}
