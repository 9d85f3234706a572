package com.weldero.mediamanager.otds.admin;

import com.eldanex.common.encryption.common.EncryptionException;
import com.eldanex.common.encryption.encryption.OtdsLoginCredentials;
import com.eldanex.common.encryption.encryption.OtdsLoginDataReader;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.user.ParticipantData;
import com.eldanex.user.TeamsUser;
import com.weldero.otds.OtdsException;
import com.weldero.otds.client.OtdsAdminClient;
import com.weldero.otds.ws.v2.usergroup.Attribute;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  This Otds utility class provides methods to create, update, delete 
 *     and reset the password of a User in Otds IDP.
 * 
 */
public class OtdsAdminUtil {

    /**
     * Read when the class loads, and read again on next use if that read failed.
     */
    private static OtdsLoginCredentials _otdsLoginCredentials;
    private static final String OU_TEMPLATE = "$OU_NAME$";
    /**
     * The internal base URL is preferred, and the public one is the default when the internal key
     * is absent.
     */
    private static String OTDS_URL = Preferences.getPreference("OTDS", "GENERAL", "INTERNAL_OTDS_BASE_URL",
                Preferences.getPreference("OTDS", "GENERAL", "OTDS_BASE_URL"));
    private static String USER_PARTITION_ROOT_DN = Preferences.getPreference("OTDS", "GENERAL",
                "OTMM_USER_PARTITION_ROOT_DN");
    private static final Log log = LogFactory.getLog(OtdsAdminUtil.class);
    private static final String OTDS_LOGIN_NAME = "oTExternalID3";
    private static final String OTDS_FIRST_NAME = "givenName";
    private static final String OTDS_LAST_NAME = "sn";
    private static final String OTDS_USER_DESC = "description";
    private static final String OTDS_USER_DISPLAY_NAME = "displayName";
    private static final String OTDS_USER_MAIL = "mail";
    private static final String OTDS_USER_PWD = "userPassword";
    private static final String OTDS_IS_ACCOUNT_DISABLED = "accountDisabled";
    private static final String OTDS_USER_ROLE = "oTExtraAttr0";
    private static final String OTDS_USER_GROUPS = "oTExtraAttr1";
    private static final String OTDS_USER_PREF_TEMPLATE_ID = "oTExtraAttr2";
    private static final String OTDS_USER_IS_SEC_POLICY_ADMIN = "oTExtraAttr3";
    private static final String OTDS_USER_IS_GROUP_ADMIN = "oTExtraAttr4";
    private static final String PWD_NEVER_EXPIRES = "PasswordNeverExpires";
    private static final String USER_CANNOT_CHANGE_PWD = "UserCannotChangePassword";
    private static final String CHANGE_USER_PWD_NEXT_SIGNIN = "UserMustChangePasswordAtNextSignIn";

    static {
        // Static initializers run in textual order, so log and the URLs above are already set
        // here. A failure is logged, and the credentials are read again when an OtdsAdminClient
        // is next built.
        try {
            OtdsAdminUtil.getOtdsAdminInfo();
        } catch (BaseTeamsException e) {
            log.error("Unable to get Otds Admin details:", e);
        }
        // Falls back to the public URL when the value resolved above is blank.
        if (StringUtils.isBlank(OTDS_URL))
        {
            OTDS_URL = Preferences.getPreference("OTDS", "GENERAL", "OTDS_BASE_URL");
        }
    }

    /**
     *  Get the Otds admin login credentials.
     * 
     *  @exception:  <BaseTeamsException> checked Otmm exception if any
     *    
     */
    private static void getOtdsAdminInfo() throws BaseTeamsException {
        try {
            // IO and decryption failures both map to BaseTeamsException with the default message
            // key.
            _otdsLoginCredentials = new OtdsLoginDataReader().getOtdsAdminLoginData();
        } catch (IOException e) {
            throw new BaseTeamsException("message.error.default", "Exception reading otds admin information.", e);
        } catch (EncryptionException e) {
            throw new BaseTeamsException("message.error.default", "Exception decrypting otds admin information.", e);
        }
    }

    /**
     *  Returns the Otds admin login credentials, reading them again if the earlier read failed.
     */
    private static synchronized OtdsLoginCredentials getOtdsAdminCredentials() throws IOException {
        if (_otdsLoginCredentials == null) {
            try {
                getOtdsAdminInfo();
            } catch (BaseTeamsException e) {
                throw new IOException("Unable to get Otds Admin details.", e);
            }
        }
        return _otdsLoginCredentials;
    }

    /**
     *  This method creates a user in Otds IDP.
     * 
     *  @param       <TeamsUser>  This is a POJO containing user information.
     *  @exception:  <IOException, OtdsException> if the user cannot be created
     *    
     */
    public void createUser(TeamsUser user, List<TeamsNumberIdentifier> userGroupIds,
            boolean isCandidateUserGroupAdministrator, boolean isCandidateSecurityPolicyAdministrator)
            throws IOException, OtdsException {
        log.trace(">>createUserInOtds");
        String userDomain = user.getDomainName();
        log.info("Creating the user " + user.getLoginName() + " in domain " + userDomain);
        //prepare user attributes.
        List<Attribute> userAttribs = buildOtdsUserAttributesFromTeamsUser(user, true);

        // Creation always sends groups and both admin flags, while updateUser sends them only when
        // USE_USER_ATTRIBUTES_FROM_OTDS is Y. A null or empty group list leaves the groups
        // attribute out.
        addAttribute(OTDS_USER_GROUPS, getUserGroupStringValues(userGroupIds), userAttribs);
        // A Boolean is never null or empty, so both flags are always sent as "true" or "false".
        addAttribute(OTDS_USER_IS_SEC_POLICY_ADMIN, new Boolean(isCandidateSecurityPolicyAdministrator), userAttribs);
        addAttribute(OTDS_USER_IS_GROUP_ADMIN, new Boolean(isCandidateUserGroupAdministrator), userAttribs);

        String changePwdOnFirstSignIn =
                Preferences.getPreference("OTDS", "GENERAL", "USER_MUST_CHANGE_PASSWORD_ON_FIRST_LOGIN");
        String userPwdNeverExpires = Preferences.getPreference("OTDS", "GENERAL", "USER_PASSWORD_NEVER_EXPIRES");
        String userCannotChangePwd = Preferences.getPreference("OTDS", "GENERAL", "USER_CANNOT_CHANGE_PASSWORD");
        // Password preferences that are unset or empty are not sent at all.
        addAttribute(CHANGE_USER_PWD_NEXT_SIGNIN, changePwdOnFirstSignIn, userAttribs);
        addAttribute(PWD_NEVER_EXPIRES, userPwdNeverExpires, userAttribs);
        addAttribute(USER_CANNOT_CHANGE_PWD, userCannotChangePwd, userAttribs);

        // A new client is built on each call, from credentials read at class load.
        OtdsLoginCredentials credentials = getOtdsAdminCredentials();
        OtdsAdminClient adminClient =
                new OtdsAdminClient(OTDS_URL, credentials.getUser(), credentials.getPassword());
        // String.replace is literal, so the '$' signs in the template need no escaping. For
        // example, "ou=$OU_NAME$,ou=Root" with domain "sales" becomes "ou=sales,ou=Root". A
        // missing root DN preference throws here.
        String rootOrgUnitDN = USER_PARTITION_ROOT_DN.replace(OU_TEMPLATE, userDomain);

        // The description is non-null here because building the attributes wrote the login name
        // into it when it was null.
        adminClient.createUser(rootOrgUnitDN, user.getLoginName(), user.getDescription(), userAttribs);
        log.trace("<<createUserInOtds");
    }

    /**
     *  This method updates a user in Otds IDP.
     * 
     *  @param       <TeamsUser>  This is a POJO containing user information.
     *  @exception:  <IOException, OtdsException> if the user cannot be updated
     *    
     */
    public void updateUser(TeamsUser user, List<TeamsNumberIdentifier> userGroupIds,
            boolean isCandidateUserGroupAdministrator, boolean isCandidateSecurityPolicyAdministrator)
            throws IOException, OtdsException {
        log.trace(">>updateUserInOtds");
        String userDomain = user.getDomainName();
        // OTDS identifies the existing user as loginName@domain, e.g. "jdoe@sales".
        String otdsLoginName =
                new StringBuffer(user.getLoginName()).append('@').append(userDomain).toString();
        List<Attribute> userAttribs = buildOtdsUserAttributesFromTeamsUser(user, false);

        //The user extra attributes are only updated when this property is set to "Y".
        String USE_ATTRIBUTES_FROM_OTDS =
                Preferences.getPreference("OTDS", "GENERAL", "USE_USER_ATTRIBUTES_FROM_OTDS", "N");
        // The check ignores case. Any other value, including the default "N", leaves role, groups,
        // template and admin flags out of the update.
        if ("Y".equalsIgnoreCase(USE_ATTRIBUTES_FROM_OTDS)) {
            addAttribute(OTDS_USER_ROLE, user.getRoleIdAsString(), userAttribs);
            addAttribute(OTDS_USER_GROUPS, getUserGroupStringValues(userGroupIds), userAttribs);
            // A null template id throws NullPointerException here.
            addAttribute(OTDS_USER_PREF_TEMPLATE_ID, user.getUserPrefTemplateId().toString(), userAttribs);
            addAttribute(OTDS_USER_IS_SEC_POLICY_ADMIN, new Boolean(isCandidateSecurityPolicyAdministrator),
                        userAttribs);
            addAttribute(OTDS_USER_IS_GROUP_ADMIN, new Boolean(isCandidateUserGroupAdministrator), userAttribs);
        }

        String changePwdOnFirstSignIn =
                Preferences.getPreference("OTDS", "GENERAL", "USER_MUST_CHANGE_PASSWORD_ON_FIRST_LOGIN");
        String userPwdNeverExpires = Preferences.getPreference("OTDS", "GENERAL", "USER_PASSWORD_NEVER_EXPIRES");
        String userCannotChangePwd = Preferences.getPreference("OTDS", "GENERAL", "USER_CANNOT_CHANGE_PASSWORD");

        addAttribute(CHANGE_USER_PWD_NEXT_SIGNIN, changePwdOnFirstSignIn, userAttribs);
        addAttribute(PWD_NEVER_EXPIRES, userPwdNeverExpires, userAttribs);
        addAttribute(USER_CANNOT_CHANGE_PWD, userCannotChangePwd, userAttribs);

        log.info("Updating the user " + user.getLoginName() + " in domain " + userDomain);
        OtdsLoginCredentials credentials = getOtdsAdminCredentials();
        OtdsAdminClient adminClient =
                new OtdsAdminClient(OTDS_URL, credentials.getUser(), credentials.getPassword());
        adminClient.updateUser(otdsLoginName, user.getLoginName(), user.getDescription(), userAttribs);
        log.trace("<<updateUserInOtds");
    }

    /**
     *  This method deletes a user in Otds IDP.
     * 
     *  @param       <String>  User identifier.
     *  @exception:  <IOException, OtdsException> if the user cannot be deleted
     *    
     */
    public void deleteUser(String otdsUser) throws IOException, OtdsException {
        log.trace(">>deleteUserInOtds");
        log.info("Deleting the user:" + otdsUser);
        OtdsLoginCredentials credentials = getOtdsAdminCredentials();
        OtdsAdminClient adminClient =
                new OtdsAdminClient(OTDS_URL, credentials.getUser(), credentials.getPassword());
        adminClient.deleteUser(otdsUser);
        log.trace("<<deleteUserInOtds");
    }

    /**
     * Set the new password for the specified user in OTDS as administrator.
     * 
    * @param otdsLoginName
    * @param newPassword
    * @return the result returned by OTDS
    * @throws OtdsException
    * @throws IOException
    */
    public int resetUserPassword(String otdsLoginName, String newPassword) throws OtdsException, IOException {
        log.trace(">>resetUserPassword");
        log.debug("Resetting password for the user:" + otdsLoginName);
        OtdsLoginCredentials credentials = getOtdsAdminCredentials();
        OtdsAdminClient adminClient =
                new OtdsAdminClient(OTDS_URL, credentials.getUser(), credentials.getPassword());
        // Returns the OTDS result unchanged.
        int result = adminClient.resetPasswordByAdministrator(otdsLoginName, newPassword);
        log.trace("<<resetUserPassword");
        return result;
    }

    /**
    * Adds the attribute to the list unless its value is null or empty.
    * 
    * @param attributeName
    * @param attributeValue
    * @param userAttributeList
    */
    private void addAttribute(String attributeName, Object attributeValue, List<Attribute> userAttributeList) {
        // Only an empty String is filtered out; whitespace values are sent as given.
        if (attributeValue != null && !StringUtils.EMPTY.equals(attributeValue)) {
            userAttributeList.add(getAttribute(attributeName, attributeValue));

        }
    }

    /**
     * Creates an attribute holding the string form of the value.
     * 
     * @param attributeName
     * @param attributeValue
     * @return the attribute
     */
    private Attribute getAttribute(String attributeName, Object attributeValue) {
        Attribute attrib = new Attribute();
        attrib.setName(attributeName);
        String attribValue = null;
        attribValue = attributeValue != null ? attributeValue.toString() : attribValue;
        attrib.getValues().add(attribValue);
        return attrib;
    }

    /**
     * This method returns the comma separated user group identifiers as string.
     *             
     * @return the identifiers, or null if groupIds is null
     */
    private String getUserGroupStringValues(List<TeamsNumberIdentifier> groupIds) {
        // Ids 12 and 40 give "12,40". An empty list gives "", which addAttribute then drops.
        StringBuffer userGrpIds = null;
        if (groupIds != null) {
            userGrpIds = new StringBuffer();
            for (TeamsNumberIdentifier groupId : groupIds) {
                userGrpIds.append(groupId.toString()).append(',');
            }
            //remove the trailing comma. 
            if (userGrpIds.length() > 0) {
                userGrpIds.deleteCharAt(userGrpIds.length() - 1);
            }
        }
        String csvGroupIds = (userGrpIds != null) ? userGrpIds.toString() : null;
        return csvGroupIds;
    }

    /**
     * Builds the attributes shared by create and update; role and preference template are added
     * only on create. As a side effect it sets the user's description.
     */
    private List<Attribute> buildOtdsUserAttributesFromTeamsUser(TeamsUser user, boolean isCreate) {
        List<Attribute> userAttribs = new ArrayList<Attribute>();
        String userDomain = user.getDomainName();
        ParticipantData pData = user.getParticipant();
        String otdsLoginName =
                new StringBuffer(user.getLoginName()).append('@').append(userDomain).toString();

        addAttribute(OTDS_LOGIN_NAME, otdsLoginName, userAttribs);
        addAttribute(OTDS_FIRST_NAME, user.getFirstName(), userAttribs);
        addAttribute(OTDS_LAST_NAME, user.getLastName(), userAttribs);
        //the description defaults to the login name
        String userDesc =
                (user.getDescription() != null) ? user.getDescription() : user.getLoginName();
        // Written back so the description later passed to createUser and updateUser matches the
        // attribute sent.
        user.setDescription(userDesc);
        addAttribute(OTDS_USER_DESC, userDesc, userAttribs);

        addAttribute(OTDS_USER_MAIL, pData.getEmailAddress(), userAttribs);
        addAttribute(OTDS_USER_PWD, user.getsUserId(), userAttribs);
        // Always sent, as "true" or "false".
        addAttribute(OTDS_IS_ACCOUNT_DISABLED, new Boolean(user.isDisabled()), userAttribs);
        if (isCreate) {
            addAttribute(OTDS_USER_ROLE, user.getRoleIdAsString(), userAttribs);
            // A null template id throws NullPointerException here.
            addAttribute(OTDS_USER_PREF_TEMPLATE_ID, user.getUserPrefTemplateId().toString(), userAttribs);
        }
        return userAttribs;
    }
}
