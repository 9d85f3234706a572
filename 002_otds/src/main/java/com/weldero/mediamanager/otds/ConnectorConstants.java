/*
 * Declares the shared constants for moving users and groups between this program's resource
 * attribute names and OTDS attribute names, plus configuration key names and small string values.
 * The static initializer fills four maps when the class loads: for each user or group resource
 * attribute, one map gives its value type and the other gives the OTDS attribute names it
 * corresponds to. The two maps of a kind are filled in the same step for each attribute, so they
 * always hold the same key set. Code that converts records can walk the OTDS maps and look up each
 * key's type in the matching type map.
 */
package com.weldero.mediamanager.otds;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members and has no explicit constructor, so it is used through its fields
 * rather than by creating instances.
 */
public class ConnectorConstants {

    public static final String OTDS_OBJECT_TYPE_USER = "user";
    public static final String OTDS_AUTH_HEADER = "token";
    public static final String OTDS_OBJECT_TYPE_GROUP = "group";
    /**
     * Lists the two object type names in user-then-group order; the array is shared and mutable,
     * so writing to an element changes it for every reader.
     */
    public static final String[] OTDS_OBJECT_TYPES = {OTDS_OBJECT_TYPE_USER, OTDS_OBJECT_TYPE_GROUP};

    /**
     * Resource-side names wrapped in double underscores; of this block only the username, name and
     * domain name take part in the user maps, and only the name takes part in the group maps.
     */
    public static final String OT_FIELD_USERNAME = "__USERNAME__";
    public static final String OT_FIELD_NAME = "__NAME__";
    public static final String OT_FIELD_DOMAIN_NAME = "__DOMAINNAME__";
    public static final String OT_FIELD_PARTITION_NAME = "__PARTITIONNAME__";
    public static final String OT_FIELD_NAME_AT_DOMAIN = "_nameAt_domain";
    public static final String OT_FIELD_OTDS_USER_ID = "_otdsUseId";

    /**
     * Resource-side attribute names with a leading underscore; each one in this block except the
     * security policy admin and group admin flags' neighbours is mapped below, and the order of
     * the entries there differs from the order here.
     */
    public static final String OT_FIELD_FIRSTNAME = "_firstName";
    public static final String OT_FIELD_LASTNAME = "_lastName";
    public static final String OT_FIELD_DISPLAY_NAME = "_displayName";
    public static final String OT_FIELD_DESCRIPTION = "_description";
    public static final String OT_FIELD_EMAIL = "_mail";
    public static final String OT_FIELD_USER_DISABLED = "_isUserDisabled";
    public static final String OT_USER_ROLE = "_userRole";
    public static final String OT_USER_IS_GROUP_ADMIN = "_isUserGroupAdmin";
    public static final String OT_USER_IS_SEC_POL_ADMIN = "_isSecurityPolicyAdmin";
    public static final String OT_USER_PREF_TEMPLATE_ID = "_userPrefTemplateId";
    public static final String OT_USER_GROUPIDS = "_userGroupIds";
    public static final String OT_DEPARTMENT = "_department";
    public static final String OT_WORK_PHONE = "_workphone";
    public static final String OT_BUSINESS_UNIT_ID = "_businessUnitId";
    public static final String OT_COST_CENTER = "_costCenter";
    public static final String OT_COUNTRY_CODE = "_countryCode";
    public static final String OT_STATE_PROVINCE = "_stateProvince";
    public static final String OT_USER_TYPE_ID = "_userTypeId";


    /**
     * OTDS-side attribute names used as the list elements in the resource-to-OTDS maps.
     */
    public static final String OTDS_EXTERNALID1 = "oTExternalID1";
    public static final String OTDS_EXTERNALID3 = "oTExternalID3";
    public static final String OTDS_EXTRA0 = "oTExtraAttr0";
    public static final String OTDS_EXTRA1 = "oTExtraAttr1";
    public static final String OTDS_EXTRA2 = "oTExtraAttr2";
    public static final String OTDS_EXTRA3 = "oTExtraAttr3";
    public static final String OTDS_EXTRA4 = "oTExtraAttr4";
    public static final String OTDS_EXTRA5 = "oTExtraAttr5";
    public static final String OTDS_EXTRA6 = "oTExtraAttr6";
    public static final String OTDS_EXTRA7 = "oTExtraAttr7";
    public static final String OTDS_COUNTRY_CODE = "c";
    public static final String OTDS_STATE_PROVINCE = "st";
    public static final String OTDS_PHONE = "oTTelephoneNumber";
    public static final String OTDS_DEPARTMENT = "oTDepartment";
    public static final String OTDS_PWD_DISABLED = "ds-pwp-account-disabled";
    public static final String OTDS_MAIL = "mail";
    public static final String OTDS_DESCRIPTION = "description";
    public static final String OTDS_LASTNAME = "sn";
    public static final String OTDS_DISPLAY_NAME = "displayName";
    public static final String OTDS_DOMAIN_NAME = "oTDomainName";
    public static final String OTDS_FIRST_NAME = "givenName";

    /**
     * Group delimiter string, declared here but not referenced elsewhere in this file.
     */
    public static final String OTMM_GRP_DELIMITER = "__mm.grp.id__";

    /**
     * A boxed Long, so comparisons against it should use equals rather than ==.
     */
    public static final Long EVERYONE_GRP_ID = 1l;

    /**
     * OTDS Related Metadata.
     */
    public static final String OTDS_ROOT = "OTDS";

    /**
     * Configuration key names, grouped under OTDS_ROOT with a GENERAL or SYNCHRONIZATION sub-root.
     */
    public static final String OTDS_SUBROOT_GENERAL = "GENERAL";

    public static final String OTDS_SUBROOT_SYNC = "SYNCHRONIZATION";

    public static final String OTMM_USER_PARTITION = "OTMM_USER_PARTITION";

    public static final String DEFAULT_USER_ROLE = "DEFAULT_USER_ROLE";

    public static final String DEFAULT_USER_EMAIL = "DEFAULT_USER_EMAILADDRESS";

    public static final String DEFAULT_USER_ENABLED = "DEFAULT_USER_ENABLED";

    /**
     * Same value as OTDS_SUBROOT_GENERAL, so either constant resolves to the identical key.
     */
    public static final String GENERAL_SUB_ROOT = "GENERAL";

    /**
     * Same value as OTMM_USER_PARTITION; both names point at one configuration key.
     */
    public static final String USER_PARTITION_KEY = "OTMM_USER_PARTITION";

    public static final String USER_ATTRIBUTES_FROM_OTDS_KEY = "USE_USER_ATTRIBUTES_FROM_OTDS";

    public static final String IS_GROUP_ADMIN = "DEFAULT_USER_CANDIDATEUSERGROUPADMINISTRATOR";

    public static final String IS_SEC_POLICY_ADMIN_KEY = "DEFAULT_USER_CANDIDATESECURITYPOLICYADMINISTRATOR";

    public static final String DEFAULT_USER_PREF_TEMPLATE = "DEFAULT_USER_PREFERENCETEMPLATE";

    public static final String OVERRIDE_USER_DISABLED_ATTRIBUTE = "OVERRIDE_USER_DISABLED_ATTRIBUTE";

    public static final String COMMON = "COMMON";

    public static final String SERVER = "SERVER";

    public static final String DEFAULT_USER_TYPE_ID = "DEFAULT_USER_TYPE_ID";

    /**
     * Upper-case text forms of true and false; matching them against other strings depends on the
     * case the caller uses.
     */
    public static final String BOOLEAN_TRUE_STRING_CONSTANT = "TRUE";
    public static final String BOOLEAN_FALSE_STRING_CONSTANT = "FALSE";

    /**
     * Typed as CharSequence rather than String, so it can't be passed where a String is required
     * without a cast.
     */
    public static final CharSequence EMPTY_STR = "";

    public static final String COOKIE_LOCATION = "Location";

    /**
     * Every attribute in both type maps uses this value, so each mapped value is treated as a
     * plain string pattern.
     */
    public static final String ATTR_TYPE_STRING = "%s";

    /**
     * Keyed by resource attribute name; a plain HashMap, so iterating it gives no fixed order.
     */
    public static Map<String, String> RESOURCE_USER_ATTR_TO_TYPE_MAP = new HashMap<>();

    public static Map<String, String> RESOURCE_GROUP_ATTR_TO_TYPE_MAP = new HashMap<>();

    /**
     * A LinkedHashMap, so iteration follows the insertion order of the static block: username
     * first, work phone last. Each value is a fixed-size Arrays.asList list of one name, which
     * allows set but throws UnsupportedOperationException on add or remove.
     */
    public static Map<String, List<String>> RESOURCE_TO_OTDS_USER_ATTR_MAP = new LinkedHashMap<>();

    public static Map<String, List<String>> RESOURCE_TO_OTDS_GROUP_ATTR_MAP = new LinkedHashMap<>();

    static {
        // The username goes to the first external ID and the name to the third, so the two
        // identity fields land in separate OTDS attributes.
        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_FIELD_USERNAME, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_FIELD_USERNAME, Arrays.asList(OTDS_EXTERNALID1));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_FIELD_NAME, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_FIELD_NAME, Arrays.asList(OTDS_EXTERNALID3));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_FIELD_DOMAIN_NAME, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_FIELD_DOMAIN_NAME, Arrays.asList(OTDS_DOMAIN_NAME));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_FIELD_FIRSTNAME, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_FIELD_FIRSTNAME, Arrays.asList(OTDS_FIRST_NAME));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_FIELD_LASTNAME, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_FIELD_LASTNAME, Arrays.asList(OTDS_LASTNAME));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_FIELD_DISPLAY_NAME, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_FIELD_DISPLAY_NAME, Arrays.asList(OTDS_DISPLAY_NAME));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_FIELD_DESCRIPTION, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_FIELD_DESCRIPTION, Arrays.asList(OTDS_DESCRIPTION));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_FIELD_EMAIL, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_FIELD_EMAIL, Arrays.asList(OTDS_MAIL));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_FIELD_USER_DISABLED, ATTR_TYPE_STRING);
        // The disabled flag maps to an OTDS attribute and is typed as a string, so a value such as
        // "TRUE" is carried as text, not as a boolean.
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_FIELD_USER_DISABLED, Arrays.asList(OTDS_PWD_DISABLED));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_USER_ROLE, ATTR_TYPE_STRING);
        // The extra attributes 0 to 7 are used in this order: role, group IDs, preference
        // template, security policy admin, group admin, business unit, cost center, user type ID.
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_USER_ROLE, Arrays.asList(OTDS_EXTRA0));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_USER_GROUPIDS, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_USER_GROUPIDS, Arrays.asList(OTDS_EXTRA1));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_USER_PREF_TEMPLATE_ID, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_USER_PREF_TEMPLATE_ID, Arrays.asList(OTDS_EXTRA2));

        // The security policy admin flag takes extra attribute 3 and the group admin flag takes
        // extra attribute 4, which reverses the order of their declarations above.
        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_USER_IS_SEC_POL_ADMIN, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_USER_IS_SEC_POL_ADMIN, Arrays.asList(OTDS_EXTRA3));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_USER_IS_GROUP_ADMIN, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_USER_IS_GROUP_ADMIN, Arrays.asList(OTDS_EXTRA4));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_BUSINESS_UNIT_ID, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_BUSINESS_UNIT_ID, Arrays.asList(OTDS_EXTRA5));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_COST_CENTER, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_COST_CENTER, Arrays.asList(OTDS_EXTRA6));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_USER_TYPE_ID, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_USER_TYPE_ID, Arrays.asList(OTDS_EXTRA7));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_COUNTRY_CODE, ATTR_TYPE_STRING);
        // Country code and state or province map to the short OTDS names "c" and "st", not to the
        // extra attributes.
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_COUNTRY_CODE, Arrays.asList(OTDS_COUNTRY_CODE));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_STATE_PROVINCE, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_STATE_PROVINCE, Arrays.asList(OTDS_STATE_PROVINCE));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_DEPARTMENT, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_DEPARTMENT, Arrays.asList(OTDS_DEPARTMENT));

        RESOURCE_USER_ATTR_TO_TYPE_MAP.put(OT_WORK_PHONE, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_USER_ATTR_MAP.put(OT_WORK_PHONE, Arrays.asList(OTDS_PHONE));

        // Group mappings to OTDS
        RESOURCE_GROUP_ATTR_TO_TYPE_MAP.put(OT_FIELD_NAME, ATTR_TYPE_STRING);
        // Groups reuse the user keys for name, display name and description and map them to the
        // same OTDS attributes, so a group name also goes to the third external ID.
        RESOURCE_TO_OTDS_GROUP_ATTR_MAP.put(OT_FIELD_NAME, Arrays.asList(OTDS_EXTERNALID3));

        RESOURCE_GROUP_ATTR_TO_TYPE_MAP.put(OT_FIELD_DISPLAY_NAME, ATTR_TYPE_STRING);
        RESOURCE_TO_OTDS_GROUP_ATTR_MAP.put(OT_FIELD_DISPLAY_NAME, Arrays.asList(OTDS_DISPLAY_NAME));

        RESOURCE_GROUP_ATTR_TO_TYPE_MAP.put(OT_FIELD_DESCRIPTION, ATTR_TYPE_STRING);
        // The group maps end with three entries, and groups have no username, domain or any of the
        // extra attributes.
        RESOURCE_TO_OTDS_GROUP_ATTR_MAP.put(OT_FIELD_DESCRIPTION, Arrays.asList(OTDS_DESCRIPTION));
    }
}
