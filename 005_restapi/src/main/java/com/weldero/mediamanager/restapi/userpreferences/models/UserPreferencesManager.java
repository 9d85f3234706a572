/*
 * Connects REST calls for user preferences to the UserPreferencesServices singleton, converting
 * between its map of preference identifier to data list and the REST representation classes. Reads
 * fetch a map from the service and wrap it as one representation or a collection. Writes build
 * such a map from the incoming representation, pass it to setUserPreferenceData and return the
 * input. Each public method maps InvalidSecuritySessionException to a 401 OTMMRestException and
 * wraps any other BaseTeamsException. Apart from the logger the class holds no state, so calls
 * need no particular order.
 */
package com.weldero.mediamanager.restapi.userpreferences.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.preference.UserPreferenceData;
import com.eldanex.user.preference.UserPreferenceDateRange;
import com.eldanex.user.preference.services.UserPreferencesServices;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.userpreferences.MessageKeyCatalog;
import com.weldero.mediamanager.restapi.userpreferences.representations.UserPreferenceCollectionRepresentation;
import com.weldero.mediamanager.restapi.userpreferences.representations.UserPreferenceDateRangeCollectionRepresentation;
import com.weldero.mediamanager.restapi.userpreferences.representations.UserPreferenceRepresentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserPreferencesManager {
    private static final Log log = LogFactory.getLog(UserPreferencesManager.class);

    /**
     * Returns every preference the service holds for the user; a null or empty map from the
     * service becomes a collection with an empty list, through
     * convertToUserPreferenceRepresentationList.
     */
    public UserPreferenceCollectionRepresentation getUserPreferences(UserIdentifier userId, SecuritySession securitySession) throws OTMMRestException {
        UserPreferenceCollectionRepresentation userPreferenceDataRepresentation = null;

        try {
            Map<TeamsIdentifier, List<UserPreferenceData>>  userPreferenceDataMap = UserPreferencesServices.getInstance().retrieveUserPreferenceData(userId, securitySession);

            log.debug("Retrieved all the user preference data");
            List<UserPreferenceRepresentation> userPreferenceRepresentations = convertToUserPreferenceRepresentationList(userPreferenceDataMap);
            userPreferenceDataRepresentation =  new UserPreferenceCollectionRepresentation(userPreferenceRepresentations);
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return userPreferenceDataRepresentation;
    }

    /**
     * Looks up one preference by wrapping its string id in a one-element list, so the service is
     * asked for exactly that key.
     */
    public UserPreferenceRepresentation getUserPreferenceById(UserIdentifier userId, String preferenceId, SecuritySession securitySession) throws OTMMRestException {
        UserPreferenceRepresentation userPreferenceRepresentation = null;

        try {
            TeamsIdentifier preferenceIdentifier = new TeamsIdentifier(preferenceId);
            List<TeamsIdentifier> preferenceIdList = new ArrayList<TeamsIdentifier>();
            preferenceIdList.add(preferenceIdentifier);

            Map<TeamsIdentifier, List<UserPreferenceData>>  userPreferenceDataMap = UserPreferencesServices.getInstance().retrieveUserPreferenceDataByIds(userId, preferenceIdList, securitySession);

            // A null map is the only not-found case checked here; it becomes a 404 that carries
            // the preference message key for the error text.
            if (userPreferenceDataMap == null) {
                throw new OTMMRestException(Response.Status.NOT_FOUND, "User preference not found with id " + preferenceId, MessageKeyCatalog.MESSAGE_ERROR_USER_PREFERENCE_NOT_FOUND);
            }

            log.debug("Retrieved user preference data by id. Preference Id: " + preferenceId);
            // The new TeamsIdentifier is the lookup key, so finding the entry depends on
            // TeamsIdentifier equality with the keys the service returned.
            userPreferenceRepresentation =  new UserPreferenceRepresentation(preferenceIdentifier, userPreferenceDataMap.get(preferenceIdentifier));
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return userPreferenceRepresentation;
    }

    /**
     * Stores the data of one preference under the id from the path, ignoring any id inside the
     * representation, and returns the input object as given rather than reading the stored values
     * back.
     */
    public UserPreferenceRepresentation setUserPreferenceById(String preferenceId, UserPreferenceRepresentation userPreferenceRepresentation, UserIdentifier userId, SecuritySession securitySession) {
        try {
            Map<TeamsIdentifier, List<UserPreferenceData>>  userPreferenceDataMap = new HashMap<TeamsIdentifier, List<UserPreferenceData>>();
            userPreferenceDataMap.put(new TeamsIdentifier(preferenceId), userPreferenceRepresentation.getPreferenceData());

            UserPreferencesServices.getInstance().setUserPreferenceData(userId, userPreferenceDataMap, securitySession);

            log.debug("Updated user preference data");
            return userPreferenceRepresentation;
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
    }

    /**
     * Saves every preference in the collection in a single setUserPreferenceData call and returns
     * the request collection unchanged.
     */
    public UserPreferenceCollectionRepresentation setUserPreferences(UserPreferenceCollectionRepresentation userPreferenceCollectionRepresentation, UserIdentifier userId, SecuritySession securitySession) {
        try {
            Map<TeamsIdentifier, List<UserPreferenceData>>  userPreferenceDataMap = converttoUserPreferenceDataMap(userPreferenceCollectionRepresentation);

            UserPreferencesServices.getInstance().setUserPreferenceData(userId, userPreferenceDataMap, securitySession);

            log.debug("Updated user preference data");
            return userPreferenceCollectionRepresentation;
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
    }

    /**
     * Turns each map entry into one representation that holds its id and data list; the list order
     * follows the map's iteration order, and a null or empty map yields an empty list, never null.
     */
    private List<UserPreferenceRepresentation> convertToUserPreferenceRepresentationList(Map<TeamsIdentifier, List<UserPreferenceData>> userPreferenceDataMap) {
        List<UserPreferenceRepresentation>  userPreferenceRepresentations = new ArrayList<UserPreferenceRepresentation>();

        if (userPreferenceDataMap != null && userPreferenceDataMap.size() > 0) {
            for(Map.Entry<TeamsIdentifier, List<UserPreferenceData>> entry : userPreferenceDataMap.entrySet()) {
                UserPreferenceRepresentation  userPreferenceRepresentation = new UserPreferenceRepresentation();

                userPreferenceRepresentation.setPreferenceId(entry.getKey());
                userPreferenceRepresentation.setPreferenceData(entry.getValue());

                userPreferenceRepresentations.add(userPreferenceRepresentation);
            }
        }
        return userPreferenceRepresentations;
    }

    /**
     * Reverses the list conversion. Entries go into a HashMap keyed by preference id, so a
     * repeated id keeps only its last data: ids A, B, A with data d1, d2, d3 give {A: d3, B: d2}.
     * A null preference list gives an empty map, which is still sent to the service.
     */
    private Map<TeamsIdentifier, List<UserPreferenceData>> converttoUserPreferenceDataMap(UserPreferenceCollectionRepresentation userPreferenceCollectionRepresentation) {
        Map<TeamsIdentifier, List<UserPreferenceData>>  userPreferenceDataMap = new HashMap<TeamsIdentifier, List<UserPreferenceData>>();

        List<UserPreferenceRepresentation> userPreferenceRepresentations = userPreferenceCollectionRepresentation.getUserPreferenceList();
        if(userPreferenceRepresentations != null) {
            for (UserPreferenceRepresentation userPreferenceRepresentation : userPreferenceRepresentations) {
                userPreferenceDataMap.put(userPreferenceRepresentation.getPreferenceId(), userPreferenceRepresentation.getPreferenceData());
            }
        }

        return userPreferenceDataMap;
    }

    /**
     * Fetches the date ranges available to the session; unlike the other reads it takes no user
     * id, and the service list goes straight into the collection representation.
     */
    public UserPreferenceDateRangeCollectionRepresentation getUserPreferenceDateRanges(SecuritySession securitySession) throws OTMMRestException {
        UserPreferenceDateRangeCollectionRepresentation dateRangeCollectionRepresentation = null;

        try {
            List<UserPreferenceDateRange> userPreferenceDateRangeList = UserPreferencesServices.getInstance().getUserPreferenceDateRanges(securitySession);

            log.debug("Retrieved all the user preference date ranges");
            dateRangeCollectionRepresentation =  new UserPreferenceDateRangeCollectionRepresentation(userPreferenceDateRangeList);
        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
        return dateRangeCollectionRepresentation;
    }

}
