package com.weldero.mediamanager.restapi.util;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.role.RoleIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.services.SystemServices;
import com.eldanex.user.ParticipantData;
import com.eldanex.user.TeamsUser;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class for Users Resource to perform business operations This class have validation logic along with other utility method.
 *
 */
public class UsersResourceUtils {
	/**
	 * These are the switch labels. They must stay lower case, because each configured name is
	 * lower-cased before matching.
	 */
	private static final String ROLE_ID = "role_id";
	private static final String LOGIN_NAME = "login_name";
	private static final String GROUP_ID = "group_id";
	private static final String CREATE_DATE = "create_date";
	private static final String DESCRIPTION = "description";
	private static final String DOMAIN_NAME = "domain_name";
	private static final String USER_PREF_TEMPLATE_ID = "user_pref_template_id";
	private static final String EMAIL_ADDRESS = "email_address";
	private static final String WORK_PHONE = "work_phone";
	
	private static final Log log = LogFactory.getLog(UsersResourceUtils.class);
	
	/**
	 * Block the display of user attributes for a non-admin user.
	 * The attributes to block are read as comma separated values from the system setting
	 * Component Name = RESTAPI
	 * Key = CONFIG
	 * Prefernce Name = RESTRICTED_USER_ATTRIBUTES
	 * e.g. value = description,email_address,user_pref_template_id,work_phone,group_id,domain_name,create_date,role_id
	 * @param userList the list of user for which attributes need to be blocked.  
	 * @param securitySession user security session used to read the system setting.
	 */
	public static void validateUserCollectionRepresentation(List<TeamsUser> userList, SecuritySession securitySession) throws BaseTeamsException {
		log.debug(">>>validateUserCollectionRepresentation");
		log.debug("user list size - " + (userList!=null?userList.size():null) );
		
		// check for non-admin user
		UserPrivilegeLevel.PRIVILEGE_LEVEL privilegeLevel = UserPrivilegeLevel.getUserPrivilegeLevel();
		// Only NON_ADMIN callers are filtered. Every other level sees all attributes and skips the
		// settings lookup.
		if( privilegeLevel == UserPrivilegeLevel.PRIVILEGE_LEVEL.NON_ADMIN ){
			// Any failure inside, whether from the lookup or from the filtering (for example a
			// null userList), is rethrown as BaseTeamsException with the unknown-error code.
			try {
				// read the user attributes from Prefrence
				PrefDataId prefid = new PrefDataId();
				prefid.setComponent("RESTAPI");
				prefid.setKey("CONFIG");
				prefid.setName("RESTRICTED_USER_ATTRIBUTES");
				
				PrefData data = SystemServices.getInstance().retrieveSystemSettingsByPrefDataId(prefid, securitySession);
				log.debug(">>> RESTRICTED_USER_ATTRIBUTES values --> " + (data!=null?data.getValue():null));
				// A missing setting or an empty value leaves every user unchanged.
				if(data!=null && StringUtils.isNotEmpty(data.getValue())){
					filterRestrictedUserAttributes(userList, data.getValue());
				}
			} catch (Exception e) {
				log.error("Error in retrieving restricted user attributes.", e);
				throw new BaseTeamsException(e.getMessage(), "restapi.error.unknown.error");
			}
		}
		log.debug(">>>validateUserCollectionRepresentation");
	}

	/**
	 * Clears the listed attributes on each user.
	 * @param userList the users to filter
	 * @param componentValue comma separated attribute names
	 */
	public static void filterRestrictedUserAttributes(List<TeamsUser> userList, String componentValue) {
		log.debug(">>>filterRestrictedUserAttributes");
		log.debug("user attribute values --> " + componentValue);
		// check each attribute
		String[] attributes = componentValue.split(",");
		log.debug("user attribute size after split --> " + (attributes!=null?attributes.length:null));
		// Users are changed in place. The caller's list objects lose the cleared values.
		for (TeamsUser user : userList) {
			ParticipantData participant = user.getParticipant();
			for (String attribute : attributes) {
				log.debug("remove " + (attribute != null ? attribute.trim() : null) + " property for user - " + user.getName());
				// Each name is trimmed and lower-cased, so " Email_Address" matches email_address.
				// Unknown or empty entries, such as the blank from "a,,b", match no case and are
				// ignored. A repeated name just clears the same field again.
				switch (attribute.trim().toLowerCase()) {
					case ROLE_ID:
						// The role is replaced with an identifier whose number is null, rather
						// than being set to null itself.
						RoleIdentifier roleId = new RoleIdentifier();
						roleId.setTeamsNumberId(null);
						user.setRoleId(roleId);
						break;
					case LOGIN_NAME:
						user.setLoginName(null);
						break;
					case GROUP_ID:
						user.setGroupId(null);
						break;
					case CREATE_DATE:
						user.setCreateDate(null);
						break;
					case DESCRIPTION:
						user.setDescription(null);
						break;
					case DOMAIN_NAME:
						user.setDomainName(null);
						break;
					case USER_PREF_TEMPLATE_ID:
						user.setUserPrefTemplateId(null);
						break;
					case EMAIL_ADDRESS:
						user.setEmailAddress(null);
						// The participant holds its own copy of the email address, so it is
						// cleared too when present.
						if( participant!=null ) {
							participant.setEmailAddress(null);
						}
						break;
					case WORK_PHONE:
						user.setWorkPhone(null);
						// The work phone is cleared on the participant as well, for the same
						// reason as the email address.
						if( participant!=null ) {
							participant.setWorkPhone(null);
						}
						break;
				}
			}
		}
		log.debug(">>>filterRestrictedUserAttributes");
	}
}
