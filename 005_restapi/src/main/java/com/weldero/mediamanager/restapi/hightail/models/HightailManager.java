/*
 * Wraps HightailServices calls for the REST layer, turning each service result into a
 * representation object or an OTMMRestException that carries an HTTP status and a message key from
 * MessageKeyCatalog. The service-calling methods share one shape: call the singleton service,
 * treat a null, empty or false result as failure, map InvalidSecuritySessionException to 401 and
 * wrap BaseTeamsException as it is. generateTokens checks the OAuth2 state against the caller's
 * session before it looks up a session by that id. constructTemporaryRedirectUri builds the page
 * address that the OAuth2 callback redirects to. The class holds no instance state, so a fresh
 * instance per call behaves the same as a shared one.
 */
package com.weldero.mediamanager.restapi.hightail.models;

import static com.weldero.mediamanager.restapi.hightail.MessageKeyCatalog.MESSAGE_ERROR_CONTACT_NOT_FOUND;
import static com.weldero.mediamanager.restapi.hightail.MessageKeyCatalog.MESSAGE_ERROR_SPACE_NOT_CREATED;
import static com.weldero.mediamanager.restapi.hightail.MessageKeyCatalog.MESSAGE_ERROR_TOKEN_NOT_FOUND;
import static com.weldero.mediamanager.restapi.hightail.MessageKeyCatalog.MESSAGE_ERROR_TOKEN_NOT_GENERATED;
import static com.weldero.mediamanager.restapi.hightail.MessageKeyCatalog.MESSAGE_ERROR_TOKEN_NOT_VALIDATED;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.hightail.HightailSpace;
import com.eldanex.hightail.TokenValidation;
import com.eldanex.hightail.UserContact;
import com.eldanex.hightail.services.HightailServices;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.hightail.representations.HightailSpaceRepresentation;
import com.weldero.mediamanager.restapi.hightail.representations.TokenValidationRepresentation;
import com.weldero.mediamanager.restapi.hightail.representations.UserContactCollectionRepresentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HightailManager {

    private static final Log log = LogFactory.getLog(HightailManager.class);


    public HightailManager() {

    }


    /**
     * Asks HightailServices to create a space of the given type for the session's user and wraps
     * the result; name and description pass through unchecked and may be null when the form omits
     * them.
     */
    public HightailSpaceRepresentation createSpace(HightailSpace.SpaceType spaceType, String name, String description,
                                                   SecuritySession securitySession) throws OTMMRestException {
        HightailSpaceRepresentation spaceRep = null;

        try {
            HightailSpace space = HightailServices.getInstance()
                .createSpace(spaceType, name, description, securitySession);

            // A null space is reported as a 500 with the space-not-created key instead of being
            // wrapped in an empty representation.
            if (space == null) {
                throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, "Unable to create space",
                    MESSAGE_ERROR_SPACE_NOT_CREATED);
            }

            spaceRep = new HightailSpaceRepresentation(space);
            log.debug("Created space");

        } catch (InvalidSecuritySessionException se) {
            // This handler sits before the BaseTeamsException one, so a bad session yields 401
            // rather than whatever status the generic wrapper gives.
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        return spaceRep;
    }


    /**
     * Searches contacts matching the name criteria, optionally narrowed to job participants, and
     * wraps them in a collection whose order follows the page request's reverse flag.
     */
    public UserContactCollectionRepresentation getContacts(String criteria, boolean isForJob,
                                                           PageRequest pageRequest, SecuritySession securitySession) throws OTMMRestException {
        UserContactCollectionRepresentation contactCollectionRepresentation = null;

        try {
            TeamsIdentifier fetId = null;

            // When isForJob is false, fetId stays null and is passed to the service as it is.
            if (isForJob) {
                fetId = new TeamsIdentifier("JOB_PARTICIPANT");
            }

            // Only the limit from pageRequest reaches the service; getReverseOutput is applied
            // afterwards by the representation.
            List<UserContact> contactList = HightailServices.getInstance()
                .getContacts(criteria, fetId, pageRequest.getLimit(), securitySession);

            // A null or empty list becomes a 404 rather than an empty collection, so a filter such
            // as 'zz*' that matches nobody is reported as not found.
            if (contactList == null || contactList.isEmpty()) {
                throw new OTMMRestException(Response.Status.NOT_FOUND,
                    "User contacts not found that matched the specified criteria",
                    MESSAGE_ERROR_CONTACT_NOT_FOUND);
            }

            contactCollectionRepresentation
                = new UserContactCollectionRepresentation(contactList, pageRequest.getReverseOutput());
            log.debug("Retrieved contacts");

        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        return contactCollectionRepresentation;
    }


    /**
     * Asks the service whether the session user's Hightail tokens are valid and wraps the answer;
     * a null answer is a 500 with the token-not-validated key.
     */
    public TokenValidationRepresentation validateTokens(SecuritySession securitySession) throws OTMMRestException {
        TokenValidationRepresentation validationRep = null;

        try {
            TokenValidation validation = HightailServices.getInstance().validateTokens(securitySession);

            if (validation == null) {
                throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, "Unable to validate access token",
                    MESSAGE_ERROR_TOKEN_NOT_VALIDATED);
            }

            validationRep = new TokenValidationRepresentation(validation);
            log.debug("Validated token");

        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }

        return validationRep;
    }


    /**
     * Handles the values from the OAuth2 callback: a provider error stops at once, otherwise state
     * must parse as a long equal to the caller's session id, and only then is the code handed to
     * the service along with the session retrieved for that id.
     */
    public void generateTokens(String code, String state, String error, String errorDescription,
                               SecuritySession callerSession) throws OTMMRestException {

        // The error is checked before state is read, so an error callback with no state still gets
        // this message; error 'access_denied' with description 'User denied' gives 'Hightail error
        // [access_denied:User denied]'.
        if (error != null) {
            throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR,
                "Hightail error [" + error + ":" + errorDescription + "]", MESSAGE_ERROR_TOKEN_NOT_GENERATED);
        }

        try {
            Long sessionId = null;
            try {
                // Long.valueOf throws NumberFormatException for a null or non-numeric state such
                // as 'abc', which becomes a 500 with the token-not-generated key.
                sessionId = Long.valueOf(state);
            } catch (NumberFormatException nfe) {
                throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, "Invalid state value",
                    MESSAGE_ERROR_TOKEN_NOT_GENERATED);
            }
            // Binds the callback to the session that began it: state '42' arriving with a caller
            // session id of 43 is refused with 401, so a code cannot be applied to a different
            // session.
            if (sessionId.longValue() != callerSession.getId()) {
                throw new OTMMRestException(Response.Status.UNAUTHORIZED, "State does not match the caller's session",
                    MESSAGE_ERROR_TOKEN_NOT_GENERATED);
            }

            // The lookup by id happens only after the match check, so the session handed to
            // generateTokens is the one the caller holds.
            SecuritySession securitySession = AuthenticationServices.getInstance()
                .retrieveSecuritySessionInternal(sessionId);

            HightailServices.getInstance()
                .generateTokens(code, securitySession);
            log.debug("Validated token");

        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
    }


    public void logoutTokens(SecuritySession securitySession) throws OTMMRestException {

        try {
            // The service returns false when the user had no tokens, which becomes a 404 with the
            // token-not-found key.
            boolean tokensFound = HightailServices.getInstance().logoutTokens(securitySession);

            if (!tokensFound) {
                throw new OTMMRestException(Response.Status.NOT_FOUND, "Access token not found for the current user",
                    MESSAGE_ERROR_TOKEN_NOT_FOUND);
            }

            log.debug("Logged out tokens");

        } catch (InvalidSecuritySessionException se) {
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            throw new OTMMRestException(bte);
        }
    }


    /**
     * Validate the specified Hightail Space Type
     *
     * @return Hightail Space Type that matches the specified String
     */
    public static HightailSpace.SpaceType validateSpaceType(String spaceTypeName) {
        HightailSpace.SpaceType foundType = null;

        // Null or blank input is rejected with 400 before trim, so trim below never sees null.
        if (StringUtils.isBlank(spaceTypeName)) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "Parameter space_type cannot be blank.",
                "restapi.error.invalid-param-value");
        }

        spaceTypeName = spaceTypeName.trim();
        HightailSpace.SpaceType[] supportedTypes = HightailSpace.SpaceType.values();

        //Iterate through supported types and find a matching field name.
        StringBuilder validNames = new StringBuilder();

        // Matching ignores case on the enum constant name, so an input like ' Share ' is trimmed
        // and matches a constant named SHARE if one exists.
        for (HightailSpace.SpaceType type : supportedTypes) {
            if (type.name().equalsIgnoreCase(spaceTypeName)) {
                foundType = type;
                break;
            }

            // validNames gets only the names checked before a match, but it is read only when
            // nothing matched; the loop has then run to the end and the list holds every constant,
            // comma separated.
            if (validNames.length() > 0) {
                validNames.append(", ");
            }

            validNames.append(type.name());
        }

        if (foundType == null) {
            // The 400 message echoes the trimmed input and the list, e.g. 'space_type parameter
            // has invalid value (x), acceptable values are [A, B]'.
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "space_type parameter has invalid value (" +
                spaceTypeName + "), acceptable values are [" + validNames.toString() + "]",
                "restapi.error.invalid-param-value");
        }

        return foundType;
    }


    /**
     * Builds the redirect target from the configured base URL plus the fixed Hightail redirect
     * page, with success and status as query values and, when given, the encoded error text.
     */
    public String constructTemporaryRedirectUri(boolean success, int status, String errorMessage) {
        StringBuilder builder = new StringBuilder();

        // The base URL is appended as stored, so a trailing slash in the preference would produce
        // a double slash before the page path.
        String baseUrl = Preferences.getPreference("WEB_APPLICATIONS", "CONFIG", "WEB_APPS_BASE_URL");
        builder.append(baseUrl);
        builder.append("/otmm/ux-html/otmm/view/hightail/hightailRedirectPage.html?");
        builder.append("success=");
        builder.append(success);
        builder.append("&status=");
        builder.append(status);

        if (errorMessage != null) {
            try {
                builder.append("&error=");
                // URLEncoder does form encoding and turns spaces into '+', so they are swapped for
                // %20; 'Invalid state value' becomes 'Invalid%20state%20value', and a literal plus
                // is already %2B and is left alone by the replace.
                builder.append(URLEncoder.encode(errorMessage, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
                log.warn("Unable to encode error message");
            }
        }

        return builder.toString();
    }

}
