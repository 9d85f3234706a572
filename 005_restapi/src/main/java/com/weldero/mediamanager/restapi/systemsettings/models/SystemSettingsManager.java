/*
 * Turns system configuration, locale, named-area, enum option and time zone data into REST
 * representations for the settings API. Methods that call the SystemServices or ContentServices
 * singletons map InvalidSecuritySessionException to an UNAUTHORIZED OTMMRestException and other
 * BaseTeamsException failures to a generic OTMMRestException, so callers see only REST errors. The
 * only state shared across calls is the time zone list stored in CacheManager under
 * SYSTEM_SETTINGS/TIMEZONES; it is built on the first call and has its daylight-saving values
 * refreshed on every later call. Updating a setting needs a session belonging to a system
 * administrator.
 */
package com.weldero.mediamanager.restapi.systemsettings.models;

import com.eldanex.common.ServerConfigurationConstants.DueDateRange;
import com.eldanex.common.ServerConfigurationConstants.DynamicDateRange;
import com.eldanex.common.cache.CacheManager;
import com.eldanex.common.config.ConfigurationUtil;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.content.ContentManagerInfo;
import com.eldanex.content.services.ContentServices;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.SystemConfigurationData;
import com.eldanex.system.SystemServiceConstants;
import com.eldanex.system.services.SystemServices;
import com.weldero.job.task.TaskPriority;
import com.weldero.mediamanager.restapi.common.ConfigOption;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.NameValue;
import com.weldero.mediamanager.restapi.common.TimeZoneOption;
import com.weldero.mediamanager.restapi.common.TimeZoneOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.systemsettings.representations.NamedAreasCollectionRepresentation;
import com.weldero.mediamanager.restapi.systemsettings.representations.SupportedLocaleCollectionRepresentation;
import com.weldero.mediamanager.restapi.systemsettings.representations.SystemSettingRepresentation;
import com.weldero.mediamanager.restapi.systemsettings.representations.SystemSettingsCollectionRepresentation;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds no instance fields beyond the static logger, so one instance can serve concurrent requests
 * except for the in-place updates to cached time zone options.
 */
public class SystemSettingsManager {
	
	private static final Log log = LogFactory
			.getLog(SystemSettingsManager.class);

	/** 
	 * Get the list of system settings.
	 * @param session
	 * @return SystemSettingsCollectionRepresentation.
	 */
	public SystemSettingsCollectionRepresentation getSystemSettings(SecuritySession session) {
		PrefData[] prefDataArray = null;
		// The array gets four slots more than the number of retrieved settings, and the loop fills
		// only the first prefDataMap.size() slots; with 10 settings the array has 14 entries and
		// indexes 10 to 13 stay null.
		int reportsSettingsCount = 4; // extra slots reserved beyond the retrieved settings
		try {
			Map<PrefDataId, PrefData> prefDataMap = SystemServices
					.getInstance().retrievePublicSystemConfiguration();
			log.debug("Retrieved all the public system settings");
			prefDataArray = new PrefData[prefDataMap.size()+reportsSettingsCount];
			int i = 0;
			// Array order follows the map's entry iteration order, which depends on the Map
			// implementation returned by the service.
			for (Map.Entry<PrefDataId, PrefData> prefData : prefDataMap.entrySet()) {
				prefDataArray[i++] = prefData.getValue();
			}
			log.debug("Constructed an array of system settings");
		} catch (InvalidSecuritySessionException e) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, e);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		return new SystemSettingsCollectionRepresentation(prefDataArray);
	}

	/**
	 * Gets the prefData for the given configuration name.
	 * @param prefId
	 * @param session
	 * @return SystemSettingRepresentation.
	 */
	public SystemSettingRepresentation getSystemSetting(PrefDataId prefId, SecuritySession session) {
		PrefData prefData = null;
		try {
			prefData = SystemServices.getInstance().retrievePublicSystemSetting(session, prefId);
			log.debug("Retrieved the system setting for the given name " + prefId.getName());
			// A null result is reported as 404 with the error key
			// restapi.error.system-setting.name-not-found.
			if(prefData == null) {
				throw new OTMMRestException(Response.Status.NOT_FOUND,
						"System setting with the given name " + prefId.getName() + " not found.", 
						"restapi.error.system-setting.name-not-found");
			}
		} catch (InvalidSecuritySessionException e) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, e);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		return new SystemSettingRepresentation(prefData);
	}

	/**
	 * Gets the list of supported locales configured in the OTMM system. These should
	 * be used when creating/editing an otmm locale user, just as with the OTMM web client.
	 * @param session
	 * @return SupportedLocaleCollectionRepresentation.
	 */
	public SupportedLocaleCollectionRepresentation getSupportedLocales(SecuritySession session) {
		Map <String, String> localeDataMap = null;
		try {
			localeDataMap  = SystemServices.getInstance().getLocaleDisplayNameToTokenMap();
			// A null or empty locale map is reported as 404 using the same error key as a missing
			// single setting, naming the supported-locales constant.
			if(localeDataMap == null || localeDataMap.isEmpty()) {
				throw new OTMMRestException(Response.Status.NOT_FOUND,
						"System setting with the given name " + SystemServiceConstants.SUPPORTED_LOCALES + " not found.", 
						"restapi.error.system-setting.name-not-found");
			} 
		} catch (InvalidSecuritySessionException e) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, e);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		return new SupportedLocaleCollectionRepresentation(localeDataMap);
	}

	/**
	 * Get the list of named areas configured in OTMM.
	 * @param session
	 * @return SystemSettingsCollectionRepresentation.
	 */
	public SystemSettingsCollectionRepresentation getNamedAreas(SecuritySession session) {
		PrefData[] prefDataArray = null;
		try {
			Map<PrefDataId, PrefData> prefDataMap = SystemServices.getInstance().retrieveSystemSettingsUnderComponent("CONTENT", "CONFIG", session);
			log.debug("Retrieve all named areas settings");
			// One PrefDataId is reused as the lookup key: it first finds NAMED_AREA_NAMES, then
			// its name is overwritten with each area name, so lookups depend on PrefDataId
			// equality over component, key and name.
			PrefDataId pref = new PrefDataId();
			pref.setComponent("CONTENT");
			pref.setKey("CONFIG");
			pref.setName("NAMED_AREA_NAMES");

			// When the map is empty or the name list is blank, prefDataArray stays null and null
			// is passed to the representation.
			if (prefDataMap != null && !prefDataMap.isEmpty()) {
				PrefData namedAreasPref = prefDataMap.get(pref);
				String namedAreasList = namedAreasPref != null ? namedAreasPref.getValue() : null;

				if (StringUtils.isNotBlank(namedAreasList)) {
					// The list is split on commas without trimming, so "A, B" looks up "A" and "
					// B". The array has one slot per listed name, and a name with no matching
					// setting leaves a null slot at its position.
					String[] namedAreas = namedAreasList.split(",");
					prefDataArray = new PrefData[namedAreas.length];

					int i = 0;
					for (String nArea : namedAreas) {
						pref.setName(nArea);
						PrefData nAreaLocation = prefDataMap.get(pref);
						if (nAreaLocation != null) {
							// The expanded value is written back into the PrefData returned by the
							// service rather than into a copy.
							nAreaLocation.setValue(ConfigurationUtil
									.expandConfigVariables(nAreaLocation.getValue()));
						}
						prefDataArray[i++] = nAreaLocation;
					}
				}
			}
			log.debug("Constructed an array of named areas");
		} catch (InvalidSecuritySessionException e) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, e);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		return new SystemSettingsCollectionRepresentation(prefDataArray);
	}

	/**
	 * Get the list of shared named areas configured in OTMM.
	 * @param session
	 * @return NamedAreasCollectionRepresentation.
	 */
	public NamedAreasCollectionRepresentation getSharedNamedAreas(SecuritySession session) {
		List<NameValue> nameValueList = new ArrayList<NameValue>();
		try {		
			// TEAMS_REPOSITORY_HOME is read from the process environment and used below as the
			// storage root for SAN/NAS content managers that have no root of their own.
			String teamsRepositoryHome = System.getenv("TEAMS_REPOSITORY_HOME");
			List<PrefData> sharedNamedAreas = new ArrayList<PrefData>();
			// The import working area is added before the default export area, which fixes their
			// order at the start of the returned list.
			PrefData importWorkingAreaPrefData =  SystemServices.getInstance().retrieveSystemSettingsByPrefDataId(new PrefDataId("CONTENT", "CONFIG", "IMPORT_WORKING_AREA") , session);
			sharedNamedAreas.add(importWorkingAreaPrefData);
			PrefData defaultExportAreaPrefData =  SystemServices.getInstance().retrieveSystemSettingsByPrefDataId(new PrefDataId("CONTENT", "CONFIG", "DEFAULT_EXPORT_AREA") , session); 
			// retrieve qds server details 
			String qdsServerName = SystemServices.getInstance()
					.retrieveSystemSettingsByPrefDataId(
							new PrefDataId("TRANSFER_SCHEME",
									"ALT_SCHEME", "QDS_SERVER_URL"), session).getValue();
			// Computed once here and used for every content manager in the loop below to decide
			// whether a blank storage root may fall back to the repository home.
			boolean isInternalQDS = isInternalQDSUrl(qdsServerName);
			sharedNamedAreas.add(defaultExportAreaPrefData);
			if(sharedNamedAreas != null && !sharedNamedAreas.isEmpty()) {
				// Each area becomes a name/value pair whose value has its configuration variables
				// expanded.
				for(PrefData prefData : sharedNamedAreas) {
					NameValue nameValue = new NameValue();
					nameValue.setName(prefData.getName());
					nameValue.setValue(ConfigurationUtil
							.expandConfigVariables(prefData.getValue()));
					nameValueList.add(nameValue );
				}
			}
			
			Map<TeamsIdentifier, ContentManagerInfo> contentManagerMap = ContentServices.getInstance().retrieveContentManagerInfoMap(session);
			if (contentManagerMap != null && contentManagerMap.size() > 0) {
				for (Iterator<Map.Entry<TeamsIdentifier, ContentManagerInfo>> iter = contentManagerMap.entrySet().iterator(); iter.hasNext();) {
					Map.Entry<TeamsIdentifier, ContentManagerInfo> entry = iter.next();
					ContentManagerInfo contentManager = entry.getValue();
					// Only content managers whose storage provider is the SAN/NAS provider are
					// listed. Each uses the content manager id as its name and its storage root as
					// its value.
					if (contentManager.getStorageProvider().getEntityId()
							.equalsId(new TeamsIdentifier("ELDANEX.STORAGE.PROVIDER.SAN.NAS"))) {
						NameValue nameValue = new NameValue();
						nameValue.setName(contentManager.getId().asString());
						if (StringUtils.isNotBlank(contentManager.getStorageRoot())) {
							nameValue.setValue(contentManager.getStorageRoot());
							nameValueList.add(nameValue);
						} else if (StringUtils.isBlank(contentManager.getStorageRoot()) && isInternalQDS) {
							nameValue.setValue(teamsRepositoryHome);
							nameValueList.add(nameValue);
							log.warn("Did not find the storage root for the the given conent manager id : "
									+ contentManager.getId().asString() + ", so replacing with teams repository home");
						} else {
							log.error("Did not find the storage root for the the given conent manager id : "
									+ contentManager.getId().asString());
						}
					}
				}
			}
			log.debug("Constructed an array of named areas");
		} catch (InvalidSecuritySessionException e) {
			throw new OTMMRestException(Response.Status.UNAUTHORIZED, e);
		} catch (BaseTeamsException e) {
			throw new OTMMRestException(e);
		}
		return new NamedAreasCollectionRepresentation(nameValueList
				.toArray(new NameValue[0]));
	}

/**
 * Get all date ranges
 * @param otmmSession
 * @return ConfigurationOptionsCollectionRepresentation
 */
 public ConfigurationOptionsCollectionRepresentation getSupportedDateRanges(SecuritySession otmmSession) {
		log.trace(">>getDateRangeSystemOptions()");
			
			// getEnumConstants returns the constants in declaration order. Each option uses the
			// enum name as its id and the enum's prompt as its label.
			DynamicDateRange[] dateRangeOptions = DynamicDateRange.class.getEnumConstants();
			List<ConfigOption> options = new ArrayList<ConfigOption>();
			for(DynamicDateRange dateRangeOption :dateRangeOptions ){
				// PAST_DAYS and BEFORE_PAST_DAYS are compared by identity, which works for enum
				// constants.
				if(DynamicDateRange.PAST_DAYS == dateRangeOption || DynamicDateRange.BEFORE_PAST_DAYS == dateRangeOption){
					// Past days ranges are not offered
					continue;
				}
				options.add(new ConfigOption(dateRangeOption.name(),dateRangeOption.getPrompt()));
			}
			log.trace("<<getDateRangeSystemOptions()");
			return new ConfigurationOptionsCollectionRepresentation(options, false);
	 }

 /**
  * To get Task priorities
  * @param otmmSession
  * @return ConfigurationOptionsCollectionRepresentation 
  */
 public ConfigurationOptionsCollectionRepresentation getSupportedPriorities(SecuritySession otmmSession){
     log.trace(">>getPrioritySystemOptions()");

     // Every TaskPriority constant is offered, in declaration order, with the same name and prompt
     // mapping as the date ranges.
     TaskPriority[] priorityOptions = TaskPriority.class.getEnumConstants();
     List<ConfigOption> options = new ArrayList<ConfigOption>();
     for(TaskPriority priorityOption :priorityOptions ){
              options.add(new ConfigOption(priorityOption.name(),
                              priorityOption.getPrompt()));
        }
        log.trace("<<getPrioritySystemOptions()");
        return new ConfigurationOptionsCollectionRepresentation(options, false);
}
 
/**
  * To get due date ranges
  * @param otmmSession
  * @return ConfigurationOptionsCollectionRepresentation 
  */
 public ConfigurationOptionsCollectionRepresentation getSupportedDueDateRanges(SecuritySession otmmSession){
	 log.trace(">>getSupportedDueDateRanges()");
		// Every DueDateRange constant is offered, in declaration order, with no filtering.
		DueDateRange[] configOptions = DueDateRange.class.getEnumConstants();
		List<ConfigOption> options = new ArrayList<ConfigOption>();
		  for(DueDateRange option :configOptions ){
		    options.add(new ConfigOption(option.name(), option.getPrompt()));
		  }
		  log.trace("<<getSupportedDueDateRanges()");
		  return new ConfigurationOptionsCollectionRepresentation(options, false);
 }
 

 /**
  * Retrieve all time zones
  * @param otmmSession
  * @return TimeZoneOptionsCollectionRepresentation
  */
 public TimeZoneOptionsCollectionRepresentation getSupportedTimeZones(SecuritySession otmmSession){
		log.trace(">>getSupportedTimeZones()");

		// get timezones from the cache
		List<TimeZoneOption> options = (List<TimeZoneOption>)CacheManager.getInstance().getCachedObject("SYSTEM_SETTINGS", "TIMEZONES");
		
		// On a cache miss the full list is built from the JVM's time zone IDs. On a hit, only the
		// daylight-saving amount of each cached option is refreshed. Either way the list is
		// written back to the cache below.
		if(options == null){
			 options = new ArrayList<TimeZoneOption>();
			// Retrieve timezone info as defined in Java 
			String[] allZoneIds = TimeZone.getAvailableIDs();
			// Convert allZoneIds into a List of timezone objects
		    List<TimeZone> allZones = new ArrayList<TimeZone>();
		    for (String zoneId : allZoneIds)
		    {
		      TimeZone tZone = TimeZone.getTimeZone(zoneId);
		      allZones.add(tZone);
		    }
		    // Sort the list by raw offset time
		    allZones.sort(new Comparator<TimeZone>()
		        {
		          // Zones sort by raw offset, which excludes daylight saving. List.sort is stable,
		          // so zones with equal offsets keep the order from getAvailableIDs.
		          public int compare(TimeZone o1, TimeZone o2)
		          {
		            Integer off1 = o1.getRawOffset();
		            Integer off2 = o2.getRawOffset();
		            // Integer.compareTo is used rather than subtracting the offsets, so the
		            // comparison cannot overflow.
		            return off1.compareTo(off2);
		          }
		        });
			
		     // Build timezone name, UTC offset, and DST
		    if (!allZones.isEmpty())
		    {
		      for (TimeZone tZone : allZones)
		      {
		        // Calculate UTC offset
		        String offset = calculateOffset(tZone.getRawOffset());
		        // Determine if using Daylight Saving Time (DST)
		        int DSTOffset = tZone.inDaylightTime(new Date(System.currentTimeMillis())) ? tZone.getDSTSavings() : 0;
		        // For a zone with raw offset -18000000 ms, the id is "America/New_York_UTC-05:00"
		        // and the label is "(UTC-05:00) America/New_York". The third argument is the DST
		        // saving in milliseconds if the zone is in daylight time now, else 0.
		        TimeZoneOption option = new TimeZoneOption(String.format("%s_%s%s", tZone.getID(), "UTC", offset), String.format("(%s%s) %s", "UTC", offset, tZone.getID()) ,DSTOffset);
		        options.add(option);
		      }
		    }
		    
		}else{

			 for (TimeZoneOption option :options) {
				 String optionId = option.getId();
				 // The zone ID is recovered by cutting the option id at the first "_UTC", which
				 // reverses the "%s_%s%s" format used when the list was built.
				 String timeZoneId = optionId.substring(0, optionId.indexOf("_UTC"));
		      TimeZone tZone = TimeZone.getTimeZone(timeZoneId);
		      
		      if(tZone != null){
		    	  // DST is checked against the current time because the cached list may have been
		    	  // built in a different season. The cached option object is changed in place, so
		    	  // every holder of the list sees the update.
		    	  int DSTOffset = tZone.inDaylightTime(new Date(System.currentTimeMillis())) ? tZone.getDSTSavings() : 0;
		    	  option.setDstSavings(DSTOffset);
		      }
		    }
		}
		// put the options in to the cache
		CacheManager.getInstance().setCachedObject("SYSTEM_SETTINGS", "TIMEZONES", options);
		log.trace("<<getSupportedTimeZones()");
		return new TimeZoneOptionsCollectionRepresentation(options, false);
 }
 
/** 
 * To Calculate the time zone offsets
 * @param rawOffset
 * @return String
 */
 private String calculateOffset(final int rawOffset)
		  {
		    // A zero offset returns the fixed string "+00:00" directly.
		    if (rawOffset==0)
		    {
		      return "+00:00";
		    }
		    else
		    {
		      // Hours for the offset; pull out of
		      // total minutes then remove leftover minutes
		      long hours = TimeUnit.MILLISECONDS.toHours(rawOffset);
		      // toHours truncates toward zero, so the leftover minutes keep the offset's sign
		      // until abs. For -12600000 ms, hours is -3, minutes is -210, -210 minus -180 is -30,
		      // abs gives 30, and the result is "-03:30". For +19800000 ms, the result is
		      // "+05:30".
		      long minutes = TimeUnit.MILLISECONDS.toMinutes(rawOffset);
		      minutes = Math.abs(minutes - TimeUnit.HOURS.toMinutes(hours));
		      // Format offset: hours is signed, minutes is not
		      // Zero pad hours to 2 digits, and zero pad Minutes to 2 digits
		      return String.format("%+03d:%02d", hours, Math.abs(minutes));
		    }
		  }

 /**
  * Helper method to check whether the QDS server URL resolves to the local host
  * @param qdsServerUrl
  * @return boolean
  */
 private boolean isInternalQDSUrl(String qdsServerUrl) {
	 // The method returns true only when the URL's host resolves to the same InetAddress as the
	 // local host lookup. Any failure, such as a malformed or null URL or an unresolvable host, is
	 // logged and returns false.
	 boolean flag =false;
	 try {
		 // The service's QDS_SERVER_URL value is parsed as a java.net.URL here, so it must include
		 // a protocol.
		 URL url = new URL(qdsServerUrl);
		 InetAddress localAddress = InetAddress.getLocalHost();
		 InetAddress remoteAddress = InetAddress.getByName(url.getHost());
		 flag = localAddress.equals(remoteAddress);
		} catch (Exception e) {
			log.error("unable to fetch the qds server details",e);
		}
	 return flag;
 }

 /**
	 * Updates the system setting
	 * @param prefData
	 * @return void
	 */
	public void updateSystemSetting(final PrefDataId prefData, final String isActive, final String value, final SecuritySession session){
		log.trace(">>updateSystemSetting()");
		
			try {
				SystemServices serviceInstance = SystemServices.getInstance();
				// The setting is fetched before the administrator check, and a non-administrator
				// gets an OTMMRestException created without an explicit HTTP status.
				SystemConfigurationData systemConfigurationData = serviceInstance.retrieveSystemSettingDataByPrefDataId(prefData, session);
				// Only a system administrator may update system settings
				if(!session.isSystemAdministrator()){
					throw new OTMMRestException("User does not have permission to perform this action.", "restapi.error.no.permission");
				}
				
				// A missing setting is reported with the generic error key
				// restapi.error.unknown.error rather than the not-found key used by
				// getSystemSetting.
				if(systemConfigurationData == null){
					throw new OTMMRestException("System setting does not exists.", "restapi.error.unknown.error");
				}
				
				// A blank value leaves the stored value unchanged, so this method cannot set a
				// setting to an empty or blank string.
				if(StringUtils.isNotBlank(value)){
					systemConfigurationData.setValue(value);
				}
				
				if(StringUtils.isNotBlank(isActive)){
					// isActive is matched case-insensitively against "true" and "false". Any other
					// non-blank text only logs a warning and leaves the enabled flag as it was.
					if(isActive.equalsIgnoreCase("true")){
						systemConfigurationData.setEnabled(true);
					}else if(isActive.equalsIgnoreCase("false")){
						systemConfigurationData.setEnabled(false);
					}else{
						log.warn("isActive can only be 'true/false'.");
					}
				}
				// The setting is saved even when neither value nor isActive changed anything.
				serviceInstance.addOrUpdateSystemSetting(systemConfigurationData, session);
			} catch (BaseTeamsException e) {
				// Only BaseTeamsException is caught here, so any failure from the service surfaces
				// through the generic OTMMRestException constructor.
				throw new OTMMRestException(e);
			}
		log.trace("<<updateSystemSetting()");
	}
}
