/*
 * Gathers several hundred fixed names as String constants under one holder that cannot be
 * instantiated, so callers share exact spellings instead of repeating literals. Each member is a
 * public static final String set from a literal, which makes it a compile-time constant. The
 * compiler copies the text into each calling class, and reading one of these fields does not
 * initialize this class. A changed value therefore reaches other classes only when they are
 * recompiled. Several constants carry the same text, and the groups differ in case, so the
 * constant a caller picks decides the exact name it matches.
 */
package com.weldero.mediamanager.bpm.plugin.eps;

/**
 * This is the common list of XML element and attribute name constants
 * 
 */
public final class XmlConstants {

    /**
     * Throwing here, not just making the constructor private, means a reflective call that
     * bypasses the access check still fails with UnsupportedOperationException instead of
     * returning an instance. Because the class is final and this is its only constructor, no
     * subclass can exist either.
     */
    private XmlConstants() {
        // This is a library - not an instantiable Clazz - mark constructor as
        // private
        throw new UnsupportedOperationException();
    }

    /**
     * XML element and attribute names are case-sensitive, so Action here and an upper-case ACTION
     * would be different names. The mixed-case constants and the upper-case ones further down are
     * not interchangeable.
     */
    public static final String XML_ACTION = "Action";

    public static final String XML_ACTION_CLASS = "ActionClass";

    /**
     * Many singular names here have a plural partner made by adding s, as with Action and Actions.
     * The pairing exists only in the text; nothing links the two fields, so editing one leaves its
     * partner unchanged.
     */
    public static final String XML_ACTIONS = "Actions";

    public static final String XML_ADDED_TIME = "AddedTime";

    public static final String XML_ADD_VALUE = "AddValue";

    public static final String XML_AGENT_ID = "AgentId";

    public static final String XML_ARCHIVE = "Archive";

    /**
     * Unlike every other value in this class, this text itself starts with XML_, so the name it
     * stands for is XML_ArchiveLink, not ArchiveLink.
     */
    public static final String XML_ARCHIVELINK = "XML_ArchiveLink";

    public static final String XML_ATTRIBUTE = "Attribute";

    public static final String XML_ATTRIBUTES = "Attributes";

    public static final String XML_CHECKED_OUT_BY = "CheckedOutBy";

    public static final String XML_CREATOR = "Creator";

    public static final String XML_CREATED_AT = "CreatedAt";

    public static final String XML_AUDIT_LEVEL = "AuditLevel";

    public static final String XML_AUTHOR = "Author";

    /**
     * The text is just CaseInsensitive. The word Searchable appears only in the Java identifier
     * and is not part of the name.
     */
    public static final String XML_CASEINSENSITIVESEARCHABLE = "CaseInsensitive";

    public static final String XML_CHANGE_TIME = "ChangeTime";

    /**
     * ChangeTimeTicks is a separate literal, not built by appending to XML_CHANGE_TIME, so
     * changing ChangeTime does not change it.
     */
    public static final String XML_CHANGE_TIME_TICKS = "ChangeTimeTicks";

    public static final String XML_CLASS_DATA = "ClassData";

    public static final String XML_CLASS_DATAS = "ClassDatas";

    public static final String XML_CLASS_ATTACHMENT = "ClassAttachment";

    public static final String XML_CLASS_ATTACHMENTS = "ClassAttachments";

    /**
     * The Kind and Reference variants each have their own plural literal. ClassAttachmentKinds and
     * ClassAttachmentReferences are not derived from ClassAttachments.
     */
    public static final String XML_CLASS_ATTACHMENT_KIND = "ClassAttachmentKind";

    public static final String XML_CLASS_ATTACHMENT_KINDS = "ClassAttachmentKinds";

    public static final String XML_CLASS_ATTACHMENT_REFERENCE = "ClassAttachmentReference";

    public static final String XML_CLASS_ATTACHMENT_REFERENCES = "ClassAttachmentReferences";

    public static final String XML_CLIENT_SYSTEM = "ClientSystem";

    public static final String XML_CLIENT_SYSTEMS = "ClientSystems";

    public static final String XML_COMPLETION_ACTION = "CompletionAction";

    public static final String XML_TRIGGER = "Trigger";

    public static final String XML_TRIGGERS = "Triggers";

    public static final String XML_COMMENT = "Comment";

    public static final String XML_COMMENTS = "Comments";

    public static final String XML_CLIENTELE = "Clientele";

    public static final String XML_COMPONENT = "Component";

    public static final String XML_COMPONENTS = "Components";

    /**
     * ComponentMap and ComponentsMap differ only by the s after Component. A one-letter slip in a
     * hand-typed literal would silently switch between two valid names, which using these fields
     * avoids. SupportMap/SupportsMap and VersionMap/VersionsMap follow the same pattern.
     */
    public static final String XML_COMPONENT_MAP = "ComponentMap";

    public static final String XML_COMPONENTS_MAP = "ComponentsMap";

    public static final String XML_CONNECTION = "Connection";

    public static final String XML_CONNECTIONS = "Connections";

    public static final String XML_CONTENT = "Content";

    /**
     * Holds the same text, Count, as PAGING_COUNT. Equal compile-time constants are the same
     * interned String, so a switch on strings cannot list both as case labels; that is a
     * duplicate-label compile error.
     */
    public static final String XML_COUNT = "Count";

    public static final String XML_CURRENT_CONNECTION = "CurrentConnection";

    public static final String XML_CURRENT_STEP = "CurrentStep";

    public static final String XML_CREATION_TIME = "CreationTime";

    public static final String XML_END_TIME = "EndTime";
    
    /**
     * These two lack the XML_ prefix that most fields here carry. The prefix is only part of the
     * identifier and never part of the text.
     */
    public static final String FIELDS               = "Fields";
	
	/**
	 * Same text, Field, as XML_FIELD further down. Both are one interned string at run time, and
	 * only one of them can appear as a case label in a single switch.
	 */
	public static final String FIELD                = "Field";

    public static final String XML_PROJECT_ID = "ProjectId";
    
    public static final String XML_EXCEPTION_ACTION = "ExceptionAction";

    public static final String XML_DATA_FIELD = "DataField";

    public static final String XML_DATA_NAME = "DataName";

    /**
     * Same text as OBJECT, and XML_OBJECTS matches OBJECTS. The prefixed and unprefixed pairs are
     * interchangeable wherever strings are compared by value.
     */
    public static final String XML_OBJECT = "Object";

    public static final String XML_OBJECTS = "Objects";

    public static final String XML_DATA_RESTRICTION = "DataRestriction";

    public static final String XML_DATA_RESTRICTIONS = "DataRestrictions";

    public static final String XML_DEFAULT_NAME = "DefaultName";

    public static final String XML_DEFAULT_VALUE = "DefaultValue";

    public static final String XML_DEFAULT_VALUES = "DefaultValues";

    public static final String XML_DEFAULT_RENDITION_NAME = "DefaultRenditionName";

    public static final String XML_DEFAULT_RENDITION_TYPE = "DefaultRenditionType";

    public static final String XML_DEFINED = "Defined";

    public static final String XML_SCOPE = "Scope";

    public static final String XML_DESCRIPTION = "Description";

    public static final String XML_DESCRIPTIONS = "Descriptions";

    public static final String XML_DISPLAY_NAME = "DisplayName";

    public static final String XML_DISPLAY_NAMES = "DisplayNames";

    public static final String XML_LOCALIZED_NAME = "LocalizedName";

    public static final String XML_SEARCH_TYPE = "SearchType";

    /**
     * Holds DataType. XML_DATA_TYPE further down holds DATA_TYPE, which differs in case and adds
     * an underscore, so the two name different things despite their identifiers.
     */
    public static final String XML_META_DATA_TYPE = "DataType";

    public static final String XML_PERMISSION = "Permission";

    public static final String XML_PERMISSIONS = "Permissions";

    public static final String XML_SERVER_STATUS = "ServerStatus";

    /**
     * The plural partner of ServerStatus is ServerStates, not ServerStatuses, so this list name
     * cannot be formed by adding s to its singular.
     */
    public static final String XML_SERVER_STATES = "ServerStates";

    /**
     * The trailing $NON-NLS-1$ marker tells string-externalization checks not to treat the first
     * literal on the line as translatable text. It has no effect at run time.
     */
    public static final String XML_SERVER_FEATURE = "ServerFeature"; //$NON-NLS-1$

    public static final String XML_SERVER_FEATURES = "ServerFeatures"; //$NON-NLS-1$

    public static final String XML_DISPOSITION = "Disposition";

    public static final String XML_DISPOSITION_REFERENCE = "DispositionReference";

    public static final String XML_PATH_ID = "PathId";

    public static final String XML_DUE_TIME = "DueTime";

    /**
     * DueTimeCount is an independent literal next to DueTime; no code here derives one from the
     * other.
     */
    public static final String XML_DUE_TIME_COUNT = "DueTimeCount";

    public static final String XML_EMAIL = "Email";

    public static final String XML_ESCALATION_LEVEL = "EscalationLevel";

    public static final String XML_ESCALATION_LEVELS = "EscalationLevels";

    public static final String XML_FORM_DEFINITION = "FormDefinition";

    public static final String XML_HAS_CONTENT = "HasContent";

    public static final String XML_HAS_TO_CHANGE = "HasToChange";

    public static final String XML_HINT = "Hint";

    public static final String XML_HINTS = "Hints";

    public static final String XML_HIT = "Hit";

    public static final String XML_HITS = "Hits";

    /**
     * AllHits is a separate name from Hits and from HitsTag, so these three are not
     * interchangeable.
     */
    public static final String XML_ALL_HITS = "AllHits";

    /**
     * Id here, TRANSPORT_ID with the same text, and XML_ID_UPPERCASE with ID give two distinct
     * spellings across three fields.
     */
    public static final String XML_ID = "Id";

    public static final String XML_INDEX = "Index";

    public static final String XML_INITIAL_MESSAGE = "InitialMessage";

    public static final String XML_INITIAL_MESSAGES = "InitialMessages";

    public static final String XML_INITIATOR = "Initiator";

    /**
     * Each WqlId field (InitiatorWqlId, LastUserWqlId, OriginalUserWqlId, UserWqlId,
     * ExecutingUserWqlId) is its base name with WqlId appended, written out in full as one literal
     * rather than joined at run time.
     */
    public static final String XML_INITIATOR_WQL_ID = "InitiatorWqlId";

    public static final String XML_INITIATOR_STEP = "InitiatorStep";

    public static final String XML_INSTRUCTION = "Instruction";

    public static final String XML_INSTRUCTIONS = "Instructions";

    public static final String XML_KEY = "Key";

    public static final String XML_KIND = "Kind";

    public static final String XML_LOCALE = "Locale";

    public static final String XML_LAST_USER = "LastUser";

    public static final String XML_LAST_USER_WQL_ID = "LastUserWqlId";

    public static final String XML_LIMIT = "Limit";

    public static final String XML_LOCALIZED_STRING = "LocalizedString";

    public static final String XML_LOCALIZED_STRINGS = "LocalizedStrings";

    public static final String XML_LOCKED_BY = "LockedBy";

    public static final String XML_DEFAULT_LANGUAGE = "DefaultLanguage";

    public static final String XML_STRING = "String";

    public static final String XML_STRINGS = "Strings";

    public static final String XML_LANGUAGE = "Language";

    public static final String XML_MANDATORY = "Mandatory";

    public static final String XML_MAX = "Max";

    public static final String XML_MAX_SIZE = "MaxSize";

    public static final String XML_MIN = "Min";

    public static final String XML_MULTI_VALUE = "MultiValue";

    /**
     * Same text as TRANSPORT_NAME; equals comparisons cannot tell which of the two fields a given
     * string came from.
     */
    public static final String XML_NAME = "Name";

    public static final String XML_NAMES = "Names";

    public static final String XML_ORIGINAL_NAME = "OriginalName";

    public static final String XML_NAMESPACE = "Namespace";

    /**
     * Duplicates XML_OBJECT without the prefix. Because both are constants with equal text, they
     * even refer to the same String instance.
     */
    public static final String OBJECT = "Object";

    public static final String OBJECTS = "Objects";

    public static final String XML_OFFSET = "Offset";

    public static final String XML_OFFSET_FIELD = "OffsetField";

    public static final String XML_OPENED_TIME = "OpenedTime";

    public static final String XML_ORIGINAL_USER = "OriginalUser";

    public static final String XML_ORIGINAL_USER_WQL_ID = "OriginalUserWqlId";

    public static final String XML_OUT_OF_OFFICE = "OutOfOffice";

    public static final String XML_RESERVE_USER_ID = "ReserveUserId";

    public static final String XML_OWNER_QUERY = "OwnerQuery";

    public static final String XML_PARAMETER = "Parameter";

    public static final String XML_PARAMETERS = "Parameters";

    public static final String XML_PARENT_INSTANCE_ID = "ParentInstanceId";

    public static final String XML_PARENT_WORK_ITEM_IDS = "ParentWorkItemIds";

    public static final String XML_PARENT_WORK_ITEM_ID = "ParentWorkItemId";

    public static final String XML_POSITION = "Position";

    public static final String XML_RESOURCE_BASE = "ResourceBase";

    public static final String XML_RUNTIME_TYPE = "RuntimeType";

    public static final String XML_POSTPONE_TIME = "PostponeTime";

    public static final String XML_PRECISION = "Precision";

    public static final String XML_PRIORITY = "Priority";

    public static final String XML_PRINCIPAL = "Principal";

    public static final String XML_PRINCIPALS = "Principals";

    public static final String XML_PROCESS_CLASS = "ProcessClass";

    public static final String XML_SUCCESSOR_CLASS_ID = "SuccessorClassId";

    public static final String XML_PROCESS_CLASS_ID = "ProcessClassId";

    public static final String XML_PROCESS_CLASS_NAME = "ProcessClassName";

    public static final String XML_PROCESS_CLASS_STATUS = "ProcessClassStatus";

    public static final String XML_PROCESS_CLASSES = "ProcessClasses";

    public static final String XML_PROCESS_INSTANCE = "ProcessInstance";

    public static final String XML_PROCESS_INSTANCE_ID = "ProcessInstanceId";

    public static final String XML_PROCESS_INSTANCES = "ProcessInstances";

    public static final String XML_PROJECT = "Project";

    public static final String XML_PROJECTS = "Projects";

    public static final String XML_PROPERTY = "Property";

    public static final String XML_PROPERTIES = "Properties";

    public static final String XML_BUSINESS_RULE_SET = "BusinessRuleSet";

    public static final String XML_BUSINESS_RULE_SETS = "BusinessRuleSets";

    public static final String XML_PROVIDER_URI = "ProviderURI";

    public static final String XML_RULE_SET_URI = "RuleSetURI";

    public static final String XML_PARENT_WORK_ITEM = "ParentWorkItem";

    public static final String XML_PARENT_WORK_ITEMS = "ParentWorkItems";

    public static final String XML_END_EVENT = "EndEvent";

    public static final String XML_END_EVENTS = "EndEvents";

    public static final String XML_STEP_COUNT = "StepCount";

    public static final String XML_STEP_COUNTS = "StepCounts";

    public static final String XML_READ_ONLY = "ReadOnly";

    public static final String XML_RECEIVED_ACTION = "ReceivedAction";

    public static final String XML_RECEIVED_TIME = "ReceivedTime";

    public static final String XML_REFERENCE = "Reference";

    public static final String XML_REFERENCE_OBJECT = "ReferenceObject";

    public static final String XML_REFERENCE_ID = "ReferenceId";

    public static final String XML_REGULAR_EXPRESSION = "RegularExpression";

    public static final String XML_RESERVED = "Reserved";

    public static final String XML_RECORDTYPE = "RecordType";

    public static final String XML_RECORDTYPES = "RecordTypes";

    public static final String XML_RELATION_COUNT = "RelationCount";

    public static final String XML_RENDITION = "Rendition";

    public static final String XML_RENDITIONS = "Renditions";

    public static final String XML_ROLE = "Role";

    public static final String XML_ROLES = "Roles";

    public static final String XML_ROOT_INSTANCE_ID = "RootInstanceId";

    public static final String XML_ROUTING_CONDITION = "RoutingCondition";

    public static final String XML_RULE = "Rule";

    public static final String XML_SCALE = "Scale";

    public static final String XML_SEND_ON_CONDITION = "SendOnCondition";

    public static final String XML_SENT_ACTION = "SentAction";

    public static final String XML_SENT_TIME = "SentTime";

    public static final String XML_SIZE = "Size";

    public static final String XML_START_STEP = "StartStep";

    public static final String XML_STATUS = "Status";

    public static final String XML_STEP = "Step";

    public static final String XML_STEP_CLASS = "StepClass";

    public static final String XML_STEP_LATE = "StepLate";

    public static final String XML_STEPS = "Steps";

    public static final String XML_SUPPORT_MAP = "SupportMap";

    public static final String XML_SUPPORTS_MAP = "SupportsMap";

    public static final String XML_TARGET_STEP = "TargetStep";

    public static final String XML_TIME_RESTRICTION = "TimeRestriction";

    public static final String XML_TIME_RESTRICTIONS = "TimeRestrictions";

    public static final String XML_TITLE = "Title";

    public static final String XML_TITLES = "Titles";

    /**
     * Same text, Type, as TRANSPORT_TYPE, while XML_TYPE_UPPERCASE holds TYPE, which a
     * case-sensitive match treats as different.
     */
    public static final String XML_TYPE = "Type";

    public static final String XML_UNIT = "Unit";

    public static final String XML_TEXTKEY = "TextKey";

    public static final String XML_USAGE = "Usage";

    public static final String XML_USE_CALENDAR = "UseCalendar";

    public static final String XML_USER = "User";

    public static final String XML_USER_TYPE = "UserType";

    public static final String XML_USER_WQL_ID = "UserWqlId";

    public static final String XML_USERS = "Users";

    public static final String XML_VALUE = "Value";

    public static final String XML_VALUES = "Values";

    public static final String XML_VERSION = "Version";

    public static final String XML_VERSIONS = "Versions";

    public static final String XML_VERSION_MAP = "VersionMap";

    public static final String XML_VERSIONS_MAP = "VersionsMap";

    public static final String XML_VERSION_COUNT = "VersionCount";

    public static final String XML_WORK_ITEM = "WorkItem";

    public static final String XML_WORK_ITEM_ID = "WorkItemId";

    public static final String XML_WORK_ITEMS = "WorkItems";

    public static final String XML_WORKING_COPIES = "WorkingCopies";

    /**
     * The tag variants append Tag to their base word (Hit becomes HitTag, Hits becomes HitsTag),
     * so no tag name equals its plain counterpart.
     */
    public static final String XML_HIT_TAG = "HitTag";

    public static final String XML_HITS_TAG = "HitsTag";

    public static final String XML_PARAM_TAG = "ParamTag";

    public static final String XML_PARAMS_TAG = "ParamsTag";

    public static final String XML_RENDITION_TAG = "RenditionTag";

    public static final String XML_RENDITIONS_TAG = "RenditionsTag";

    /**
     * Identifiers for XML elements used by the different transports
     */
    public static final String TRANSPORT_BPMCONTAINER = "BPMContainer";

    /**
     * BPMContainer and BPMTimestamp keep the BPM letters in capitals inside otherwise mixed-case
     * words. A case-sensitive comparison needs exactly this spelling.
     */
    public static final String TRANSPORT_BPMTIMESTAMP = "BPMTimestamp";

    /**
     * The transport names Id, Index, Name, ReadOnly and Type repeat the text of XML_ID, XML_INDEX,
     * XML_NAME, XML_READ_ONLY and XML_TYPE. The separate identifiers only group them; the strings
     * are identical at run time.
     */
    public static final String TRANSPORT_ID = "Id";

    public static final String TRANSPORT_INDEX = "Index";

    /**
     * These values match the simple names of the java.util types HashMap, HashSet, Map, Set, List
     * and Vector. Map and HashMap are distinct strings, so equality with one does not imply the
     * other.
     */
    public static final String TRANSPORT_HASH_MAP = "HashMap";

    public static final String TRANSPORT_HASH_SET = "HashSet";

    public static final String TRANSPORT_MAP = "Map";

    public static final String TRANSPORT_NAME = "Name";

    /**
     * Null is ordinary capitalized text, not the Java null reference. TRANSPORT_NULL.equals(null)
     * returns false.
     */
    public static final String TRANSPORT_NULL = "Null";

    public static final String TRANSPORT_READ_ONLY = "ReadOnly";

    public static final String TRANSPORT_SET = "Set";
    
    public static final String TRANSPORT_LIST = "List";

    /**
     * Lower-case true equals Boolean.toString(true). Boolean.parseBoolean ignores case and would
     * also accept True, but String.equals would not.
     */
    public static final String TRANSPORT_TRUE = "true";

    public static final String TRANSPORT_TYPE = "Type";

    public static final String TRANSPORT_VECTOR = "Vector";

    public static final String XML_PROCESS_CLASS_GROUP = "ProcessClassGroup";

    public static final String XML_PROCESS_CLASS_GROUPS = "ProcessClassGroups";

    public static final String XML_INVISIBLE = "Invisible";

    public static final String XML_IS_CHECKED_OUT = "IsCheckedOut";

    public static final String XML_IS_LOCKABLE = "IsLockable";

    public static final String XML_IS_LOCKED = "IsLocked";

    public static final String XML_IS_VERSIONABLE = "IsVersionable";

    public static final String XML_IS_VERSIONED = "IsVersioned";

    public static final String XML_PROPERTIES_ALL_PRIMITIVES = "AllPrimitives";

    /**
     * Capitalized True, unlike TRANSPORT_TRUE; "True".equals("true") is false, so the two markers
     * cannot be swapped where strings are compared with equals.
     */
    public static final String XML_PROPERTIES_ALL_PRIMITIVES_TRUE = "True";

    public static final String XML_STATUSINFO_STATUSINFO = "StatusInfo";
    
    public static final String XML_SUB_PROCESS_WORK_ITEM_ID = "SubProcessWorkItemId";

    public static final String XML_EXCEPTION_STATUS = "ExceptionStatus";
    
    public static final String XML_STATUSINFO_IMAGE_MAP = "ImageMap";

    // paging
    public static final String PAGING_PAGE = "Page";

    /**
     * Duplicates XML_COUNT, just as PAGING_SORT_ORDER below duplicates XML_SORT_ORDER. The PAGING_
     * identifiers group these names without giving them different text.
     */
    public static final String PAGING_COUNT = "Count";

    public static final String PAGING_SORT_ORDER = "SortOrder";

    public static final String PAGING_SORT_PROPERTY = "SortProperty";

    public static final String XML_AUDIT_ENTRY = "AuditEntry";

    public static final String XML_AUDIT_ENTRIES = "AuditEntries";

    public static final String XML_USER_NAME = "UserName";

    public static final String XML_USER_ID = "UserId";

    public static final String XML_DOMAIN_NAME = "DomainName";

    public static final String XML_EVENT_NAME = "EventName";

    public static final String XML_EVENT_DETAIL = "EventDetail";

    public static final String XML_OBJECT_TYPE = "ObjectType";

    public static final String XML_OBJECT_ID = "ObjectId";

    public static final String XML_OBJECT_NAME = "ObjectName";

    public static final String XML_PMQL_RESULT = "PMQLResult";

    public static final String XML_PMQL_RESULTS = "PMQLResults";

    public static final String XML_SCRIPT_CODE = "ScriptCode";

    public static final String XML_FILE = "File";

    /**
     * Joins the texts of XML_LAST_USER and XML_DISPLAY_NAME with a dot, giving
     * LastUser.DisplayName. It is stored as one literal, so editing either part constant does not
     * update it.
     */
    public static final String XML_LAST_USER_DISPLAY_NAME = "LastUser.DisplayName";

    /**
     * Built the same way from User and DisplayName, and likewise does not follow changes to
     * XML_USER or XML_DISPLAY_NAME.
     */
    public static final String XML_USER_DISPLAY_NAME = "User.DisplayName";

    public static final String XML_WORK_QUEUE_RESULT = "WorkQueueResult";

    public static final String XML_WORK_QUEUE_CONTEXT = "WorkQueueContext";

    public static final String XML_WORK_QUEUE = "WorkQueue";

    public static final String XML_WORK_QUEUES = "WorkQueues";

    public static final String XML_WORK_QUEUE_ID = "WorkQueueId";

    public static final String XML_SHORT_NAME = "ShortName";

    public static final String XML_LONG_NAME = "LongName";

    /**
     * The identifier abbreviates to DEF, but the text spells out WorkQueueDefinition, and the
     * plural is WorkQueueDefinitions.
     */
    public static final String XML_WORK_QUEUE_DEF = "WorkQueueDefinition";

    public static final String XML_WORK_QUEUE_DEFS = "WorkQueueDefinitions";

    public static final String XML_CHANNEL = "Channel";

    public static final String XML_CHANNELS = "Channels";

    public static final String XML_MODE = "Mode";

    public static final String XML_CODEC_CLASS_NAME = "CodecClassName";

    public static final String XML_CODEC_PROPERTY = "CodecProperty";

    public static final String XML_CODEC_PROPERTIES = "CodecProperties";

    public static final String XML_TRANSPORT_CLASS_NAME = "TransportClassName";

    public static final String XML_TRANSPORT_PROPERTY = "TransportProperty";

    public static final String XML_TRANSPORT_PROPERTIES = "TransportProperties";

    public static final String XML_PAGE_SIZE = "PageSize";

    public static final String XML_SORT_FIELDS = "SortFields";

    public static final String XML_SORT_FIELD = "SortField";

    public static final String XML_SORT_ORDER = "SortOrder";

    public static final String XML_COLUMNS = "Columns";

    public static final String XML_COLUMN = "Column";

    /**
     * PageNumber and PageCount here are mixed case, while PAGE_NUMBER and PAGE_COUNT below are
     * upper case with underscores. Neither equals Page or Count from the paging group.
     */
    public static final String XML_PAGE_NUMBER = "PageNumber";

    public static final String XML_PAGE_COUNT = "PageCount";

    public static final String XML_PROXY_USER_ID = "ProxyUserId";

    public static final String XML_PROXY_USER_IDS = "ProxyUserIds";

    public static final String XML_AUTO_FEED_RULE_ID = "AutoFeedRuleId";

    public static final String XML_AUTO_FEED_RULE_IDS = "AutoFeedRuleIds";

    public static final String XML_RECORD_PLACEHOLDER = "RecordPlaceholder";

    public static final String XML_FILTER_FIELD = "FilterField";
    
    public static final String XML_FILTER_FIELDS = "FilterFields";

    /**
     * Same text as FIELD higher up; both fields resolve to one interned Field string.
     */
    public static final String XML_FIELD = "Field";

    public static final String XML_CRITERIA = "Criteria";
    
    public static final String XML_OPERATOR = "Operator";
    
    //For EventTrigger
    public final static String XML_EVENT_TYPE = "EventType"; //$NON-NLS-1$

    
    /**
     * The relative-offset names sit beside Offset and OffsetField; each is its own literal, and
     * RelativeOffsetField is not built from RelativeOffset.
     */
    public static final String XML_RELATIVE_OFFSET = "RelativeOffset";

    public static final String XML_RELATIVE_OFFSET_FIELD = "RelativeOffsetField";

    public static final String XML_ABSOLUTE_FIELD = "AbsoluteField";

    public static final String XML_OFFSET_UNIT = "OffsetUnit";

    public static final String XML_QUERY_RESULT = "QueryResult";

    public static final String XML_QUERY_RESULTS = "QueryResults";

    public static final String XML_ITEM = "Item";

    public static final String XML_ITEMS = "Items";

    public static final String XML_RESERVE = "Reserve";

    public static final String XML_AGENT = "Agent";

    public static final String XML_AGENTS = "Agents";

    public static final String XML_AGENT_CLASS_NAME = "AgentClassName";

    public static final String XML_AGENT_TYPE = "AgentType";

    public static final String XML_AGENT_STATE = "AgentState";

    public static final String XML_AGENT_PROPERTIES = "AgentProperties";

    public static final String XML_AUTO_START = "AutoStart";

    public static final String XML_ERROR_COUNT = "ErrorCount";

    public static final String XML_FATAL_ERROR_COUNT = "FatalErrorCount";

    public static final String XML_MAX_FATAL_ERROR_COUNT = "MaxFatalErrorCount";

    public static final String XML_WORK_ITEM_COUNT = "WorkItemCount";

    public static final String XML_TRIGGER_INTERVAL = "TriggerInterval";

    public static final String XML_TRIGGER_EXPRESSION = "TriggerExpression";

    /**
     * The MINER part of these identifiers is absent from the text. The values are TransformRule,
     * TransformRules, TransformerClassName, RuleProperties, DispatchRule and DispatchRules, and
     * XML_NEXT_TRANSFORM_RULE lacks MINER in its identifier too.
     */
    public static final String XML_MINER_TRANSFORM_RULE = "TransformRule";

    public static final String XML_MINER_TRANSFORM_RULES = "TransformRules";

    public static final String XML_MINER_TRANSFORMER_CLASS_NAME = "TransformerClassName";

    public static final String XML_MINER_RULE_PROPERTIES = "RuleProperties";

    public static final String XML_NEXT_TRANSFORM_RULE = "NextTransformRule";

    public static final String XML_MINER_DISPATCH_RULE = "DispatchRule";

    public static final String XML_MINER_DISPATCH_RULES = "DispatchRules";

    public static final String XML_PLAN = "Plan";

    public static final String XML_CONDITION = "Condition";

    public static final String XML_PROFILE_IDS = "ProfileIds";

    public static final String XML_PROFILE_ID = "ProfileId";

    public static final String XML_ALLOW_FILTER = "AllowFilter";

    public static final String XML_ALLOW_SORT = "AllowSort";

    public static final String XML_VISIBILITY = "Visibility";

    public static final String XML_FORMAT = "Format";

    public static final String XML_REPORT_DEFINITION = "ReportDefinition";

    public static final String XML_REPORT_DEFINITIONS = "ReportDefinitions";

    /**
     * From here the upper-case group writes words in capitals joined by underscores, so REPORT_URL
     * and ReportDefinition follow different spelling rules, and each must be matched as written.
     */
    public static final String XML_REPORT_URL_UPPERCASE = "REPORT_URL";

    public static final String XML_REPORT_URLS_UPPERCASE = "REPORT_URLS";

    public static final String XML_MIME_TYPE_UPPERCASE = "MIME_TYPE";

    public static final String XML_URL_UPPERCASE = "URL";

    public static final String XML_EXPIRATION_UPPERCASE = "EXPIRATION";

    public static final String XML_CHART = "Chart";

    public static final String XML_QUERY = "Query";

    public static final String XML_TRIGGER_STATE = "TriggerState";

    public static final String XML_JOB_GROUP = "JobGroup";

    public static final String XML_JOB_GROUPS = "JobGroups";

    public static final String XML_JOB = "Job";

    public static final String XML_JOBS = "Jobs";

    public static final String XML_SUPPORTED_ACTION = "SupportedAction";

    public static final String XML_SUPPORTED_ACTIONS = "SupportedActions";

    /**
     * Each _ARRAY name adds _ARRAY to a singular name also defined here: PARAMETER, SORT_ORDERING,
     * FIELD, LIST_ITEM, RECORD_VALUE and REPORT_TYPE.
     */
    public static final String XML_PARAMETER_ARRAY = "PARAMETER_ARRAY";

    public static final String XML_PARAMETER_UPPERCASE = "PARAMETER";

    public static final String XML_NAME_UPPERCASE = "NAME";

    /**
     * The value is upper case even though the identifier lacks the _UPPERCASE suffix, and no
     * mixed-case Expression constant exists in this class.
     */
    public static final String XML_EXPRESSION = "EXPRESSION";

    public static final String XML_TYPE_UPPERCASE = "TYPE";

    public static final String XML_PAGE_NUMBER_UPPERCASE = "PAGE_NUMBER";

    public static final String XML_PAGE_COUNT_UPPERCASE = "PAGE_COUNT";

    public static final String XML_SORT_ORDERING_ARRAY = "SORT_ORDERING_ARRAY";

    public static final String XML_QUERY_RESULT_UPPERCASE = "QUERY_RESULT";

    public static final String XML_COUNT_UPPERCASE = "COUNT";

    /**
     * FETCH_LIMIT_EXCEEDED is unrelated text to Limit; the shared word in the identifiers does not
     * make one a prefix of the other.
     */
    public static final String XML_FETCH_LIMIT_EXCEEDED = "FETCH_LIMIT_EXCEEDED";

    public static final String XML_FIELD_ARRAY = "FIELD_ARRAY";

    public static final String XML_FIELD_UPPERCASE = "FIELD";

    public static final String XML_LIST_ITEM_ARRAY = "LIST_ITEM_ARRAY";

    public static final String XML_RECORD_VALUE_ARRAY = "RECORD_VALUE_ARRAY";

    /**
     * Same text, DATA_TYPE, as XML_DATA_TYPE_UPPERCASE, so both are one interned string and cannot
     * both be case labels in a single switch.
     */
    public static final String XML_DATA_TYPE = "DATA_TYPE";

    public static final String XML_PROPERTY_TYPE_ID = "PROPERTY_TYPE_ID";

    public static final String XML_SHORT_NAME_UPPERCASE = "SHORT_NAME";

    public static final String XML_LONG_NAME_UPPERCASE = "LONG_NAME";

    public static final String XML_DESCRIPTION_UPPERCASE = "DESCRIPTION";

    public static final String XML_INTERNAL_ID_UPPERCASE = "INTERNAL_ID";

    public static final String XML_UNIT_UPPERCASE = "UNIT";

    public static final String XML_RELATION_TARGET_ID = "RELATION_TARGET_ID";

    public static final String XML_LIST_ITEM = "LIST_ITEM";

    public static final String XML_RECORD_ID = "RECORD_ID";

    public static final String XML_VERSION_NUMBER = "VERSION_NUMBER";

    public static final String XML_RECORD_TYPE = "RECORD_TYPE";

    /**
     * ID here differs from Id in XML_ID and TRANSPORT_ID only in case, which is enough to make
     * them different names.
     */
    public static final String XML_ID_UPPERCASE = "ID";

    public static final String XML_RECORD_STATUS = "RECORD_STATUS";

    public static final String XML_DEFAULT_RENDITION = "DEFAULT_RENDITION";

    public static final String XML_ORIGINAL_RENDITION = "ORIGINAL_RENDITION";

    public static final String XML_RECENTLY_CREATED = "RECENTLY_CREATED";

    public static final String XML_RECENTLY_MODIFIED = "RECENTLY_MODIFIED";

    /**
     * VERSIONABLE and VERSIONED differ from IsVersionable and IsVersioned in case and in the
     * missing Is prefix.
     */
    public static final String XML_VERSIONABLE = "VERSIONABLE";

    public static final String XML_VERSIONED = "VERSIONED";

    public static final String XML_RECORD_VALUE = "RECORD_VALUE";

    public static final String XML_REPORT_TYPE_ARRAY = "REPORT_TYPE_ARRAY";

    public static final String XML_REPORT_TYPE = "REPORT_TYPE";

    public static final String XML_RUNTIME_TYPE_UPPERCASE = "RUNTIME_TYPE";

    public static final String XML_REPORT_DETAIL = "REPORT_DETAIL";

    public static final String XML_LAYOUT = "LAYOUT";

    public static final String XML_QUERY_UPPERCASE = "QUERY";

    /**
     * The values from BOOLEAN to UNDEFINED are upper-case type words. DATE_TIME contains an
     * underscore, so it does not equal DATE followed by TIME without one.
     */
    public static final String XML_BOOLEAN = "BOOLEAN";

    public static final String XML_TIME = "TIME";

    public static final String XML_DATE = "DATE";

    public static final String XML_DATE_TIME = "DATE_TIME";

    public static final String XML_DECIMAL = "DECIMAL";

    public static final String XML_INTEGER = "INTEGER";

    /**
     * STRING here and String in XML_STRING differ only in case, so a case-sensitive lookup finds
     * one but not the other.
     */
    public static final String XML_STRING_UPPERCASE = "STRING";

    public static final String XML_RELATION_TO_ONE = "RELATION_TO_ONE";

    public static final String XML_RELATION_TO_MANY = "RELATION_TO_MANY";

    public static final String XML_UNDEFINED = "UNDEFINED";

    public static final String XML_SORT_ORDERING = "SORT_ORDERING";
    
    public static final String XML_ORDER = "ORDER";
    
    /**
     * ASC and DESC are the only two order words defined. equals is case-sensitive, so asc or Desc
     * would match neither.
     */
    public static final String XML_ASC = "ASC";
    
    public static final String XML_DESC = "DESC";

    /**
     * Relations and Relation are mixed case, unlike RELATION_TO_ONE and RELATION_TO_MANY above,
     * which are whole upper-case words rather than forms of this name.
     */
    public static final String XML_RELATIONS = "Relations";

    public static final String XML_RELATION = "Relation";
    
    public static final String XML_SOURCE = "Source";
    
    public static final String XML_TARGET = "Target";
    
    public static final String XML_MAPPING = "Mapping";
    
    public static final String XML_MAPPINGS = "Mappings";
    
    public static final String XML_STRONG_RELATION = "StrongRelation";

    /**
     * ExecutingUser and its WqlId form are two separate literals, the second written out with the
     * suffix already attached.
     */
    public static final String XML_EXECUTING_USER = "ExecutingUser";
    public static final String XML_EXECUTING_USER_WQL_ID = "ExecutingUserWqlId";

    // Report Service
    public static final String XML_DISPLAY_NAME_UPPERCASE = "DISPLAY_NAME";
    
    public static final String XML_PARENT_UPPERCASE = "PARENT";
    
    /**
     * Repeats XML_DATA_TYPE exactly. The _UPPERCASE identifier adds no difference in value.
     */
    public static final String XML_DATA_TYPE_UPPERCASE = "DATA_TYPE";
    
    public static final String XML_DISPLAY_TYPE_UPPERCASE = "DISPLAY_TYPE";
    
    public static final String XML_HELP_TEXT_UPPERCASE = "HELP_TEXT";
    
    public static final String XML_REQUIRED_UPPERCASE = "REQUIRED";
    
    /**
     * HIDDEN here and Hidden in XML_HIDDEN are different names under case-sensitive matching.
     */
    public static final String XML_HIDDEN_UPPERCASE = "HIDDEN";
    
    public static final String XML_PASSWORD_UPPERCASE = "PASSWORD";
    
    public static final String XML_ALLOW_MULTI_SELECTION_UPPERCASE = "ALLOW_MULTI_SELECTION";
    
    public static final String XML_VALID_VALUES_UPPERCASE = "VALID_VALUES";
    
    /**
     * VALUE and VALUES are upper-case counterparts of Value and Values; each pair differs only in
     * case.
     */
    public static final String XML_VALUE_UPPERCASE = "VALUE";
    
    public static final String XML_VALUES_UPPERCASE = "VALUES";
    
    /**
     * PARAMETERS sits beside PARAMETER and PARAMETER_ARRAY. The plural and the _ARRAY form are
     * different strings, so neither stands in for the other.
     */
    public static final String XML_PARAMETERS_UPPERCASE = "PARAMETERS";
    
    public static final String XML_ROW_UPPERCASE = "ROW";
    
    public static final String XML_CELL_UPPERCASE = "CELL";
    
    public static final String XML_CELLS_UPPERCASE = "CELLS";
    
    // MetricFlags
    public static final String XML_METRIC_FLAG         = "MetricFlag"; //$NON-NLS-1$
    
    /**
     * MetricFlags follows the plural-by-s pattern of MetricFlag. The $NON-NLS-1$ markers on this
     * block have no effect on the values.
     */
    public static final String XML_METRIC_FLAGS        = "MetricFlags"; //$NON-NLS-1$
    
    public static final String XML_BIT_MASK            = "BitMask"; //$NON-NLS-1$
    
    public static final String XML_COST_UNIT           = "CostUnit"; //$NON-NLS-1$
    
    public static final String XML_COST_LABOR_PER_HOUR = "CostLaborPerHour";    //$NON-NLS-1$
    
    /**
     * These identifiers write WORKITEM as one word, but the text keeps WorkItem with a capital I,
     * matching XML_WORK_ITEM_COUNT.
     */
    public static final String XML_WAITING_WORKITEM_COUNT = "WaitingWorkItemCount"; //$NON-NLS-1$
    
    public static final String XML_SUSPEND_WORKITEM_COUNT = "SuspendWorkItemCount"; //$NON-NLS-1$
    
    public static final String XML_EXCEPTION_WORKITEM_COUNT = "ExceptionWorkItemCount"; //$NON-NLS-1$
    
    // CalculateDateService
    
    public static final String XML_CALCULATE_DATE = "CALCULATE_DATE";
  
   
    

    /**
     * TIME_ZONE and the later date fields use the upper-case underscore form, as CALCULATE_DATE
     * above does.
     */
    public static final String XML_TIME_ZONE = "TIME_ZONE";
    
    public static final String XML_DATE_VALUES = "DATE_VALUES";
    
    public static final String XML_LOCATION = "LOCATION";
    
    public static final String XML_USE_WORKING_HOURS = "USE_WORKING_HOURS";
    
    public static final String XML_USE_HOLIDAYS = "USE_HOLIDAYS";
    
    /**
     * CALCULATE_DATE_CONFIG is its own literal, not CALCULATE_DATE plus a suffix applied at run
     * time.
     */
    public static final String XML_CALCULATE_DATE_CONFIG = "CALCULATE_DATE_CONFIG";

    // Configuration Service
    public static final String XML_CONFIGURATION_TREE = "ConfigurationTree";

    /**
     * ConfigurationGroup and ConfigurationGroups are the singular and plural pair under
     * ConfigurationTree. Each is an independent literal.
     */
    public static final String XML_CONFIGURATION_GROUP = "ConfigurationGroup";

    public static final String XML_CONFIGURATION_GROUPS = "ConfigurationGroups";

    public static final String XML_ACCESS = "Access";

    /**
     * Hidden duplicates no other field; only its upper-case relative HIDDEN exists, and the two
     * are distinct strings.
     */
    public static final String XML_HIDDEN = "Hidden";

    public static final String XML_DEFAULT = "Default";

    public static final String XML_RESTART_REQUIRED = "RestartRequired";

    /**
     * ValueDisplayName and its plural are separate from DisplayName and DisplayNames, so matching
     * on one pair does not cover the other.
     */
    public static final String XML_VALUE_DISPLAY_NAME = "ValueDisplayName";

    public static final String XML_VALUE_DISPLAY_NAMES = "ValueDisplayNames";

    public static final String XML_SUCCESS_MESSAGE = "SuccessMessage";

    public static final String XML_CONFIRM_MESSAGE = "ConfirmMessage";

    /**
     * Help is mixed case and shorter than HELP_TEXT above; the two share a word but are unrelated
     * strings.
     */
    public static final String XML_HELP = "Help";

}
