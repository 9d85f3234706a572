/*
 * Converts between the string attribute maps exchanged with a directory connector and the user,
 * group and member objects used elsewhere, and packs group ids into and out of single strings.
 * getMemberConnectorProperties flattens a member into such a map, while getTeamsUser and
 * getTeamsUserGroup build domain objects from one; the keys _otdsUseId and __PARTITIONNAME__
 * written by the first are read back by getTeamsUser. getUidForGroups and getGroupsFromUid form a
 * pair joined by the __mm.grp.id__ token. All methods are static and the class keeps no state.
 */
package com.weldero.mediamanager.restapi.otds.common;

import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.role.RoleIdentifier;
import com.eldanex.security.UserGroup;
import com.eldanex.user.ParticipantData;
import com.eldanex.user.TeamsUser;
import com.weldero.mediamanager.restapi.otds.representations.Attribute;
import com.weldero.mediamanager.restapi.otds.representations.MemberRepresentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ConnectorUtil
{
    /**
     * Returns null for a null user; otherwise the id is the user id in string form and the name is
     * the OTDS user id, the same value getMemberConnectorProperties stores under _otdsUseId.
     */
    public static MemberRepresentation getConnectorMemberRepresentation(TeamsUser user)
    {
        MemberRepresentation memberRep = null;

        if(user != null)
        {
            memberRep = new MemberRepresentation();
            memberRep.setId(user.getUserId().asString());
            memberRep.setName(user.getOtdsUserId());

            // Type is hardcoded to user.
            memberRep.setType("user");
        }

        return memberRep;
    } // getConnectorMemberRepresentation

    /**
     * Returns null when connectorAttributes is null. Otherwise otdsSyncPreferences must be
     * non-null and hold the override-disabled entry, which is always read, plus the default mail,
     * enabled, role and user type entries whenever the matching attribute does not supply a value;
     * a missing entry makes get return null and the getValue call then fails.
     */
    public static TeamsUser getTeamsUser(Map<String, String> connectorAttributes,
            Map<PrefDataId, PrefData> otdsSyncPreferences)
    {
        TeamsUser user = null;

        if(connectorAttributes != null)
        {
            PrefDataId OVERRIDE_USER_DISABLED_PREF =
                    new PrefDataId("OTDS", "SYNCHRONIZATION", "OVERRIDE_USER_DISABLED_ATTRIBUTE");
            PrefDataId DEF_USER_MAIL_PREF = new PrefDataId("OTDS", "SYNCHRONIZATION", "DEFAULT_USER_EMAILADDRESS");
            PrefDataId DEF_USER_ENABLED_PREF = new PrefDataId("OTDS", "SYNCHRONIZATION", "DEFAULT_USER_ENABLED");
            PrefDataId DEF_USER_ROLE_PREF = new PrefDataId("OTDS", "SYNCHRONIZATION", "DEFAULT_USER_ROLE");
            PrefDataId DEF_USER_TYPE_ID_PREF = new PrefDataId("OTDS", "SYNCHRONIZATION", "DEFAULT_USER_TYPE_ID");

            user = new TeamsUser();

            ParticipantData pData = new ParticipantData();
            String firstName = connectorAttributes.get("_firstName");
            // Blank names, including absent keys, become N/A, whereas the optional fields below
            // become null instead.
            firstName = StringUtils.isBlank(firstName) ? "N/A" : firstName;
            pData.setFirstName(firstName);

            String lastName = connectorAttributes.get("_lastName");
            lastName = StringUtils.isBlank(lastName) ? "N/A" : lastName;
            pData.setLastName(lastName);

            pData.setDepartment(connectorAttributes.get("_department"));
            pData.setWorkPhone(connectorAttributes.get("_workphone"));
            String businessUnitId = connectorAttributes.get("_businessUnitId");
            // Upper-cased before storing, so an attribute value of ab12 is kept as AB12.
            businessUnitId = StringUtils.isBlank(businessUnitId) ? null : businessUnitId.toUpperCase();
            pData.setBusinessUnitId(businessUnitId);
            String costCenter = connectorAttributes.get("_costCenter");
            costCenter = StringUtils.isBlank(costCenter) ? null : costCenter;
            pData.setCostCenter(costCenter);
            String countryCode = connectorAttributes.get("_countryCode");
            countryCode = StringUtils.isBlank(countryCode) ? null : countryCode;
            pData.setCountryCode(countryCode);
            String stateProvince = connectorAttributes.get("_stateProvince");
            stateProvince = StringUtils.isBlank(stateProvince) ? null : stateProvince;
            pData.setStateProvince(stateProvince);
            // A non-blank _mail wins; otherwise the default mail preference is used, and if that
            // is blank too the address is null and email is disabled. For example _mail of two
            // spaces with a blank default gives a null address and emailEnabled false.
            String emailAdd = StringUtils.isNotBlank(connectorAttributes.get("_mail"))
                    ? connectorAttributes.get("_mail")
                    : otdsSyncPreferences.get(DEF_USER_MAIL_PREF).getValue();
            emailAdd = StringUtils.isBlank(emailAdd) ? null : emailAdd;
            boolean isEmailEnabled = (emailAdd != null) ? true : false;
            pData.setEmailEnabled(isEmailEnabled);
            pData.setEmailAddress(emailAdd);
            user.setDescription(connectorAttributes.get("_description"));

            boolean isUserDisabled = false;

            // Trace: override "true" with default enabled "false" disables the user whatever
            // _isUserDisabled says; any override other than a case-insensitive true, null
            // included, uses _isUserDisabled, where only a case-insensitive true disables.
            String overrideUserDisabled = otdsSyncPreferences.get(OVERRIDE_USER_DISABLED_PREF).getValue();
            if(Boolean.valueOf(overrideUserDisabled) == false)
            {
                // The value should be one of true or false
                isUserDisabled = Boolean.valueOf(connectorAttributes.get("_isUserDisabled"));
            }
            // When this preference is set to "true", "_isUserDisabled" is ignored and the
            // default user enabled preference decides instead.
            else
            {
                String userEnabled = otdsSyncPreferences.get(DEF_USER_ENABLED_PREF).getValue();
                // The value should be one of true or false
                if(Boolean.valueOf(userEnabled) == false)
                {
                    isUserDisabled = true;
                }
            }
            user.setDisabled(isUserDisabled);

            // The valid roleId is expected by API's. If not present we are trying to get from external directory.
            // If we don't get from external directory, we are trying to get from MM's preference.
            String userRole = connectorAttributes.get("_userRole");
            // Only a null attribute falls back to the preference; an empty string is kept, and
            // Long.valueOf then throws NumberFormatException, as it does for any non-numeric
            // value.
            userRole = (userRole != null) ? userRole : otdsSyncPreferences.get(DEF_USER_ROLE_PREF).getValue();
            Long userRoleIdentifier = Long.valueOf(userRole);
            user.setRoleId(new RoleIdentifier(userRoleIdentifier));

            String userPrefTemplateId = connectorAttributes.get("_userPrefTemplateId");
            // The template id is optional: absent or empty leaves it unset, but a present
            // non-numeric value throws.
            if((userPrefTemplateId != null) && (userPrefTemplateId.length() > 0))
            {
                Long userPreferenceTemplateId = Long.valueOf(userPrefTemplateId);
                user.setUserPrefTemplateId(new TeamsNumberIdentifier(userPreferenceTemplateId));
            }

            // The same __USERNAME__ key supplies the group name in getTeamsUserGroup.
            user.setLoginName(connectorAttributes.get("__USERNAME__"));

            // Setting OTMM's domainName from OTDS specific domainName attribute and in case it is not present then getting OTDS's partition name
            String domainName = connectorAttributes.get("__DOMAINNAME__");
            String partitionName = connectorAttributes.get("__PARTITIONNAME__");
            // A blank domain name, empty or absent, falls back to the partition name, which may
            // itself be null.
            user.setDomainName(StringUtils.isNotBlank(domainName) ? domainName : partitionName);

            user.setOtdsUserId(connectorAttributes.get("_otdsUseId"));
            // Setting usertypeId from Configuration from OTDS or in case it is not present then  default user type id set in preferences
            String userTypeId = connectorAttributes.get("_userTypeId");
            // Same fallback rule as the role: only null consults the preference, and the chosen
            // text must parse as a long.
            userTypeId = (userTypeId != null) ? userTypeId : otdsSyncPreferences.get(DEF_USER_TYPE_ID_PREF).getValue();
            Long userTypeIdLng = Long.valueOf(userTypeId);
            TeamsNumberIdentifier usrTypeId = new TeamsNumberIdentifier(userTypeIdLng);
            user.setUserTypeId(usrTypeId);

            user.setParticipant(pData);
        }

        return user;
    } // getTeamsUser

    /**
     * Returns null for a null map; only the description and the name, read from __USERNAME__, are
     * copied.
     */
    public static UserGroup getTeamsUserGroup(Map<String, String> connectorAttributes)
    {
        UserGroup userGroup = null;

        if(connectorAttributes != null)
        {
            userGroup = new UserGroup();
            userGroup.setDescription(connectorAttributes.get("_description"));
            userGroup.setName(connectorAttributes.get("__USERNAME__"));
        }

        return userGroup;
    } // getTeamsUserGroup

    /**
     * member must be non-null. The two fixed keys are written first, so an attribute named
     * _otdsUseId or __PARTITIONNAME__ overwrites them; HashMap accepts the null values that absent
     * fields produce.
     */
    public static Map<String, String> getMemberConnectorProperties(MemberRepresentation member)
    {
        Map<String, String> memberProperties = new HashMap<String, String>();

        memberProperties.put("_otdsUseId", member.getName());
        memberProperties.put("__PARTITIONNAME__", member.getPartition());

        List<Attribute> attributes = member.getAttrs();
        if(attributes != null)
        {
            // Each attribute contributes only its single value, and with repeated names the last
            // one in list order is kept.
            attributes.stream().forEach(x -> memberProperties.put(x.getName(), x.getSingleValue()));
        }

        return memberProperties;
    } // getMemberConnectorProperties

    /**
     * Null or empty input gives null, not an empty array. Each piece must be a plain number: "3,7"
     * gives ids 3 and 7, while "3, 7" or "3,,7" makes Long.parseLong throw on " 7" or on the empty
     * piece.
     */
    public static TeamsNumberIdentifier[] convertCSVGroupIdsToTeamsNumberIdentifierArray(String userGroupIds)
    {
        TeamsNumberIdentifier[] groupIds = null;

        if((userGroupIds != null) && (userGroupIds.length() > 0))
        {
            String[] teamsGroupIds = userGroupIds.split(",");

            groupIds = new TeamsNumberIdentifier[teamsGroupIds.length];
            for(int i = 0; i < teamsGroupIds.length; i++)
            {
                groupIds[i] = new TeamsNumberIdentifier(Long.parseLong(teamsGroupIds[i]));
            }
        }

        return groupIds;
    } // convertCSVGroupIdsToTeamsNumberIdentifierArray

    /**
     * Creates a unique identifier for the provided groups
     * For OTMM groups, "__mm.grp.id__" token is used to delimit the
     * group ids.
     * 
     * @param groups The groups
     * @return String unique identifier
     */
    public static String getUidForGroups(List<UserGroup> groups)
    {
        StringBuilder uid = new StringBuilder();

        // Every entry appends the delimiter, even a null group or one with a blank id, so
        // positions are kept: groups with ids 7, null and 9 give
        // 7__mm.grp.id____mm.grp.id__9__mm.grp.id__.
        if(groups != null && groups.size() > 0)
        {
            for(UserGroup group : groups)
            {
                if (group != null && StringUtils.isNotBlank(group.getId().asString()))
                {
                    uid.append(group.getId().asString());
                }
                uid.append("__mm.grp.id__");
            }
        }
        else
        {
            // With no groups the uid is the current time in milliseconds plus the delimiter, so it
            // differs between calls rather than being a fixed marker.
            uid.append(String.valueOf(System.currentTimeMillis())).append("__mm.grp.id__");
        }

        return uid.toString();
    } // getUidForGroups

    /**
     * Reverses getUidForGroups: 7__mm.grp.id____mm.grp.id__9__mm.grp.id__ gives [7, "", 9], since
     * split keeps inner empty pieces but drops trailing ones. A uid made for no groups yields a
     * single timestamp string.
     */
    public static List<String> getGroupsFromUid(String uid)
    {
        List<String> userGroupIds = new ArrayList<String>();
        if(StringUtils.isNotBlank(uid))
        {
            // split treats the token as a regular expression, so each dot in it matches any
            // character.
            String userGrpIds[] = uid.split("__mm.grp.id__");
            // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
            // or remove entries here, unlike the empty ArrayList returned for blank input.
            userGroupIds = Arrays.asList(userGrpIds);
        }

        return userGroupIds;
    } // getGroupsFromUid
} // ConnectorUtil
