/*
 * Looks up localized strings in resource bundles and works out which Locale a REST request should
 * use. The directory-based getResourceString loads a bundle through a class loader built on a
 * given directory and retries with the Locale.ROOT bundle when the key is missing. getLocaleValue
 * tries the custom locale request header, then the user's system-locale preference, then
 * Accept-Language, and finally Locale.US. The first two sources are parsed by
 * createLocaleListFromStringList, and the preference is read by getLocaleValueFromUserPreferences.
 * Errors in any source are logged and treated as no value, so the next source is tried.
 */
package com.weldero.mediamanager.restapi.util;

import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.preference.UserPreferenceData;
import com.eldanex.user.preference.services.UserPreferencesServices;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * class for retrieving string resources
 */
public class ResourceUtils {
    private final static Log log = LogFactory.getLog(ResourceUtils.class);

    /**
     * Returns the string resource string for the given locale and key by searching in the specified resourceDir first
     * @param resourceDir - the directory to look in first for resource bundle files containing the specified key
     * @param baseFileName - the base file name of the property file to get the resource from
     * @throws java.net.MalformedURLException
     * @throws java.util.MissingResourceException
     */
    public static String getResourceString(File resourceDir, String baseFileName, Locale locale, String key)
            throws MalformedURLException, MissingResourceException {
        String message = null;

        // create a classloader to load the resource
        URL[] urls = {resourceDir.toURI().toURL()};
        // A URLClassLoader built this way delegates to its parent, the system class loader, before
        // it looks in resourceDir, so a bundle on the classpath with the same base name is found
        // ahead of the directory copy.
        ClassLoader loader = new URLClassLoader(urls);

        // getBundle walks the usual candidate chain for the locale, for example fr_CA, then fr,
        // then the base file. It throws MissingResourceException itself if no bundle is found at
        // all.
        ResourceBundle bundle = ResourceBundle.getBundle(baseFileName, locale, loader);
        try {
            message = bundle.getString(key);
        } catch (MissingResourceException mre) {
            // fall back to ROOT Locale
            log.info("No message resource file found for Locale " + locale.getDisplayName() + " using bundle " + bundle.getLocale());
            // If the bundle that was resolved is already the root bundle, a root retry would read
            // the same file, so the original exception is rethrown.
            if (Locale.ROOT.equals(bundle.getLocale())) {
                throw mre;
            }
            // The lookup from the root bundle is not caught, so a key missing there too propagates
            // as MissingResourceException.
            bundle = ResourceBundle.getBundle(baseFileName, Locale.ROOT, loader);
            message = bundle.getString(key);
        }

        return message;
    }

    /**
     * Uses getBundle's default class loader lookup with no directory and no root retry, so a
     * missing bundle or key propagates straight to the caller.
     */
    public static String getResourceString(String baseName, Locale locale, String key) throws MissingResourceException {
        ResourceBundle bundle = ResourceBundle.getBundle(baseName, locale);

        return bundle.getString(key);
    }

    /**
     * retrieve the Locale from the "X-OTMM-Locale" header, the user preference or the Accept-Language header,
     * defaulting to Locale.US
     */
    public static Locale getLocaleValue(HttpHeaders headers, SecuritySession securitySession) {
        List<Locale> localeList = new ArrayList<Locale>();

        // All request headers are dumped only at debug level, so the loop costs nothing otherwise.
        if (log.isDebugEnabled()) {
            // iterate over the HttpHeaders to debug the order
            MultivaluedMap<String, String> hMap = headers.getRequestHeaders();
            Set<Map.Entry<String, List<String>>> hSet = hMap.entrySet();
            for (Map.Entry<String, List<String>> entry : hSet) {
                log.debug(entry.getKey() + "=" + entry.getValue());
            }
        }
        // first check the "X-OTMM-Locale" http header
        List<String> localeStringList = headers.getRequestHeader("X-OTMM-Locale");
        localeList = createLocaleListFromStringList(localeStringList);

        //try the user Preference 'SYSTEM_LOCALE'
        if (localeList == null || localeList.isEmpty()) {
            localeStringList = getLocaleValueFromUserPreferences(securitySession);
            localeList = createLocaleListFromStringList(localeStringList);
        }

        // otherwise use the Accept-Language http header
        if (localeList == null || localeList.isEmpty()) {
            try {
                // JAX-RS returns these sorted by q-value, most preferred first. A malformed header
                // can throw, and that is swallowed so the Locale.US fallback still applies.
                localeList = headers.getAcceptableLanguages();
            } catch (Throwable t) {
                // ignore this. problem with http header possibly
                log.warn("Error retrieving Accept-Language http header: " + t.getMessage());
            }
        }

        if (localeList == null || localeList.isEmpty()) {
            return Locale.US;
        } else {
            // Only the first entry is used, which is the single parsed locale or the
            // highest-ranked Accept-Language entry.
            return localeList.get(0);
        }
    }

    /**
     * Returns a one-element list or null, never an empty list. Only the first string of the input
     * is parsed.
     */
    private static List<Locale> createLocaleListFromStringList(List<String> localeStringList) {
        Locale locale = null;

        if (localeStringList != null && !localeStringList.isEmpty()) {
            try {
                String localeString = localeStringList.get(0);
                if (localeString != null) {
                    localeString = localeString.trim();
                    if (localeString.length() > 0) {
                        // Splits on underscores. "fr_CA" gives language fr and country CA, and
                        // "de" gives language only. Any third part, as in "en_US_POSIX", is
                        // ignored, and "en-US" has no underscore, so it is kept whole as the
                        // language.
                        String[] localeStringElements = localeString.split("_");
                        if (localeStringElements.length == 1) {
                            locale = new Locale(localeStringElements[0]);
                            if (log.isDebugEnabled()) {
                                log.debug("created locale from : " + localeStringElements[0]);
                            }
                        } else {
                            locale = new Locale(localeStringElements[0], localeStringElements[1]);
                            if (log.isDebugEnabled()) {
                                log.debug("created locale from : " + localeStringElements[0] + "_" + localeStringElements[1]);
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                // ignore this
                log.warn("Error creating locale from " + localeStringList.get(0));
                // Any exception while parsing yields null, so getLocaleValue moves on to the next
                // source.
                return null;
            }
        }

        if (locale != null) {
            List<Locale> localeList = new ArrayList<Locale>();
            localeList.add(locale);
            return localeList;
        }
        return null;
    }

    /**
     * Returns null when the session is null, when there is no map or no entry for the preference,
     * or when the lookup throws.
     */
    private static List<String> getLocaleValueFromUserPreferences(SecuritySession securitySession) {
        if (securitySession != null) {
            try {
                TeamsIdentifier preferenceIdentifier = new TeamsIdentifier("ELDANEX.PREFERENCE.GENERAL.SYSTEM_LOCALE");
                List<TeamsIdentifier> preferenceIdList = new ArrayList<TeamsIdentifier>();
                preferenceIdList.add(preferenceIdentifier);

                Map<TeamsIdentifier, List<UserPreferenceData>> userPreferenceDataMap = UserPreferencesServices.getInstance().retrieveUserPreferenceDataByIds(securitySession.getUserId(), preferenceIdList, securitySession);
                if (userPreferenceDataMap != null) {
                    List<UserPreferenceData> preferenceDataList = userPreferenceDataMap.get(preferenceIdentifier);
                    if (preferenceDataList != null && preferenceDataList.size() > 0) {
                        // Only the first preference data entry is used, and its value list then
                        // goes through createLocaleListFromStringList, which reads only its first
                        // string.
                        UserPreferenceData preferenceData = preferenceDataList.get(0);
                        return preferenceData.getValues();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } catch (Throwable t) {
                //ignore, fall back to the request header
                log.debug("Unable to retrieve locale user preference");
                return null;
            }
        }
        return null;
    }

}
