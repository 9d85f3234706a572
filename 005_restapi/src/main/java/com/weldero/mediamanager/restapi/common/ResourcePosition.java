package com.weldero.mediamanager.restapi.common;

/**
 * Defines the position of resource classes defined in the docs
 */
public final class ResourcePosition {//NO_UCD

/**
 * Holds constants only; the private constructor stops instantiation.
 */
private  ResourcePosition(){}

/**
 * For ActivitiesResource class type
 */
public final static int ACTIVITIES_RESOURCE_POS = 3;
/**
 * For AnalyticsResource class type
 */
public final static int ANALYTICS_RESOURCE_POS=7;
/**
 * For AssetRescourceV1 class type
 */
public final static int ASSETS_RESOURCE_POS = 10;
/**
 * 12 places AUDIT between ASSETS (10) and BRANDINGS (15) without moving either neighbour.
 */
public final static int AUDIT_RESOURCE_POS = 12;
/**
 * For BrandingsResource class type
 */
public final static int BRANDINGS_RESOURCE_POS = 15;
/**
 * For CascadingGroupResource class type
 */
public final static int CASCADING_GROUP_RESOURCE_POS = 20;
/**
 * For CategoriesResource class type
 */
public final static int CATEGORIES_RESOURCE_POS = 25;
/**
 * For CollectionsResource class type
 */
public final static int COLLECTIONS_RESOURCE_POS = 30;
/**
 * For ColorFiltersIdResource class type
 */
public final static int COLOR_FILTERS_RESOURCE_POS = 32;
/**
 * For ContentResource class type
 */
public final static int CONTENT_RESOURCE_POS = 34;
/**
 * For ExportJobsResource class type
 */
public final static int EXPORT_SCHEDULER_RESOURCE_POS = 35;
/**
 * For FacetConfigurationsResource class type
 */
public final static int FACET_CONFIGURATIONS_RESOURCE_POS = 40;
/**
 * For FeaturesPermissionsResource class type
 */
public final static int FEATURE_PERMISSION_POS = 50;
/**
 * For FoldersResource class type
 */
public final static int FOLDERS_RESOURCE_POS = 60;
/**
 * For FoldersTypesResource class type
 */
public final static int FOLDER_TYPES_RESOURCE_POS = 70;
/**
 * 75 places HIGHTAIL between FOLDER_TYPES (70) and IMPORT_TEMPLATES (80).
 */
public final static int HIGHTAIL_RESOURCE_POS = 75;
/**
 * For ImportTemplatesResource class type
 */
public final static int IMPORT_TEMPLATES_RESOURCE_POS = 80;
/**
 * For IntervalProfilesResource class type
 */
public final static int INTERVAL_PROFILES_RESOURCE_POS = 85;
/**
 * For JobsResource class type
 */
public final static int JOBS_RESOURCE_POS = 90;
/**
 * For LinkTypesResource class type
 */
public final static int LINK_TYPES_RESOURCE_POS = 100;
/**
 * For LookupDomainsResource class type
 */
public final static int LOOKUP_DOMAINS_RESOURCE_POS = 110;
/**
 * For MetadataFieldsResource class type
 */
public final static int METADATA_FIELDS_RESOURCE_POS = 120;
/**
 * For MetadataFieldsGroupsResource class type
 */
public final static int METADATA_FIELD_GROUPS_RESOURCE_POS = 122;
/**
 * 125 places METADATA_LOCALES between METADATA_FIELD_GROUPS (122) and METADATA_MODELS (130).
 */
public final static int METADATA_LOCALES_RESOURCE_POS = 125;
//MetadataModelsResourceV2 class type
public final static int METADATA_MODELS_RESOURCE_POS = 130;
/**
 * For PreferencesResource class type
 */
public final static int PREFERENCES_RESOURCE_POS = 140;
/**
 * RENDITIONS, REPORTS and REVIEW_JOBS share the gap before SAVED_SEARCHES (160). A new entry must
 * take a free value between its neighbours to keep the existing order.
 */
public final static int RENDITIONS_RESOURCE_POS = 150;
public final static int REPORTS_RESOURCE_POS = 152;
public final static int REVIEW_JOBS_RESOURCE_POS = 153;
/**
 * For SavedSearchesResource class type
 */
public final static int SAVED_SEARCHES_RESOURCE_POS = 160;
/**
 * For SearchesResourceV1 class type
 */
public final static int SEARCH_RESOURCE_POS = 170;
/**
 * For SearchConfigurationsResource class type
 */
public final static int SEARCH_CONFIGURATIONS_RESOURCE_POS = 180;
/**
 * For SearchOperatorsResource class type
 */
public final static int SEARCH_OPERATORS_RESOURCE_POS = 190;
/**
 * For SearchScopesIdResource class type
 */
public final static int SEARCH_SCOPES_RESOURCE_POS = 200;
/**
 * For SecurityPoliciesResource class type
 */
public final static int SECURITY_POLICIES_RESOURCE_POS = 210;
/**
 * SESSIONS and SYSTEM_DETAILS sit between SECURITY_POLICIES (210) and SYSTEM_SETTINGS (230).
 */
public final static int SESSIONS_RESOURCE_POS = 220;
public final static int SYSTEM_DETAILS_RESOURCE_POS = 225;
/**
 * For SystemSettingsResource class type
 */
public final static int SYSTEM_SETTINGS_RESOURCE_POS = 230;
/**
 * For TaskResource class type
 */
public final static int TASKS_RESOURCE_POS = 240;
/**
 * For TransferSchemeResource class type
 */
public final static int TRANSFERSCHEMES_RESOURCE_POS = 245;
/**
 * For TransformersResource class type
 */
public final static int TRANSFORMER_RESOURCE_POS = 250;
/**
 * For UserTypeResource class type
 */
public final static int USER_TYPE_RESOURCE_POS = 260;
/**
 * For UsersResource class type
 */
public final static int USERS_RESOURCE_POS = 270;
/**
 * For UserGroupsResource class type
 */
public final static int USER_GROUPS_RESOURCE_POS = 280;
/**
 * For UserQuickListResource class type
 */
public final static int USER_QUICK_LISTS_RESOURCE_POS = 290;
/**
 * This is the highest value, so VIDEO comes after every other resource.
 */
public final static int VIDEO_RESOURCE_POS = 300;
}
