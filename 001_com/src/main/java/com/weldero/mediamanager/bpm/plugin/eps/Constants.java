package com.weldero.mediamanager.bpm.plugin.eps;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 ************************************************************************************
 * Constants that are used in the Eps Bpm Plugin 
 */
public final class Constants {

	/** Prefix for JNDI to ejb in the same app */
	public static final String JNDI_EJBLOCAL_PREFIX = "ejblocal:";
	//--- Application server names for JNDI resolution
	/** Not Clustered forcing setup */
	public static final String JNDI_NOTCLUSTERED_CACHE = "PSNotClusteredTreeCache";
	
	/** Not Clustered JNDI resource */
	public static final String NOT_CLUSTERED_JNDI_RES = "PSNotClusteredJNDI";
	
	/** Locking TreeCache */
	public static final String JNDI_LOCKING = "PSLockingTreeCache";

	/** Locking JNDI resource */
	public static final String LOCKING_JNDI_RES = "PSLockingJNDI";

	
	//--- DataObject section:
	public static final String DEFAULT_DATA_OBJECT = "_default";
	
	/**
	 * Like DEFAULT_DATA_OBJECT, every name in this group begins with PRIVATE_DATAOBJECT_PREFIX, so
	 * a test on that prefix also matches all of them. A new reserved name should keep the leading
	 * underscore.
	 */
	public static final String DEFAULT_ROLE_OBJECT = "_role";
	
	public static final String DEFAULT_DISPOSITION_REF_OBJECT = "_dispositionRef";
	
	public static final String DEFAULT_DISPOSITION_OBJECT = "_disposition";

	public static final String DEFAULT_FORM_TYPE = "_form";

	public static final String DEFAULT_FORM_KIND = "_formdefinition";
	
	/** Used for identifying the private DataObjects. */
	public static final String PRIVATE_DATAOBJECT_PREFIX = "_";
		
	public static final String DEFAULT_LOCALIZATION = "*";
	
	
	/** The namespace separator, used to specify the data object container type, is "." (escaped for regex split) */
	public static final String NAMESPACE_SEPARATOR_SPLIT = "\\x2e";
	/**
	 * This is the plain separator for building names. Splitting needs NAMESPACE_SEPARATOR_SPLIT,
	 * because String.split takes a regex and "." matches any character. For example,
	 * "a.b".split(".") returns an empty array, while "a.b".split("\\x2e") returns ["a", "b"].
	 */
	public static final String NAMESPACE_SEPARATOR = ".";
	public static final String ARRAY_LAST_VALUE_INDEX = "last";
	
	//--- RunTime section: Constants for the RDBMS...don't modify manually.
	
	/** Work Items Status  **/
	/** Work Items status after create.*/
	public final static int WI_STATUS_NEW = 0;
	/** Work Item status after send to toe queue.*/
	public final static int WI_STATUS_ACTIVE = 1;
	/** Work Item status after accept of steps (Only with accept situations).*/
	public final static int WI_STATUS_ACTIVE_ACCEPT = 2;
	/** Work Item status after accept of steps, with the accept happend in an autoaccept time.*/
	public final static int WI_STATUS_ACTIVE_AUTOACCEPT = 3;
	/** Work Item status after send (step closes).*/
	public final static int WI_STATUS_SEND = 4;
	/** Work Item status after send to a Wait Step.*/
	public final static int WI_STATUS_WAIT = 5;
	/** Work Item status after up to the process end.*/
	public final static int WI_STATUS_END = 6;
	/** Work Item status after send on.*/
	public final static int WI_STATUS_SEND_ON = 7;
	/** Work Item status after suspend.*/
	public final static int WI_STATUS_SUSPEND = 8;
	/** Work Item status when not accepted.*/
	public final static int WI_STATUS_NOT_ACCEPTED = 9;
	/** Work Item without destiantion set, now this work items shall be resent.*/
	public final static int WI_STATUS_RESEND = 10;
	/** Work Items up to an agent step.*/
	public final static int WI_STATUS_AGENT = 11;
	/** Work Items up to waiting for delete.*/
	public final static int WI_STATUS_REMOVE = 12;
	/** Work Items up to does not used.*/
	public final static int WI_STATUS_POSTPONE = 15;
	/** Work Item status when draft mode.*/
	public final static int WI_STATUS_DRAFT = 16;
	/** Work Item status when its on the top of a subprocess step.*/
	public final static int WI_STATUS_SUBPROCESS_ACTIVE = 17;
	/** Work Item status for view rerout steps.*/
	public final static int WI_STATUS_REROUTE = 18;
	/** Work Item status for an aborted process.*/
	public final static int WI_STATUS_ABORT = 19;
	/** Work Item status to move the work items close to the ProcessTermination step. */
	public final static int WI_STATUS_EVENT_NOTHING = 100;
	
	/** The used Process Instance Status**/
	/**Step status to create a new process instane.*/
	public final static int PI_STATUS_NEW = 0;
	/**Step status to if instances up to useraction.*/
	public final static int PI_STATUS_ACTIVE = 1;
	/**Step status to if the process has been ended.*/
	public final static int PI_STATUS_END = 2;
	/**Step status to if the process has been suspended.*/
	public final static int PI_STATUS_SUSPEND = 3;
	/**Step status to if the process has been terminated by an admin.*/
	public final static int PI_STATUS_TRANSITION = 4;
	/**Step status to if the process has been aborted by an admin.*/
	public final static int PI_STATUS_ABORT = 5;
	
	/** The used Process Class Status**/
	/**Step status to create a new process class.**/
	public final static int PC_STATUS_NEW = 0;
	/**Step status to if the process class is visible in ecx.**/
	public final static int PC_STATUS_ACTIVE = 1;
	/**Step status to if the process class does not in ecx**/
	public final static int PC_STATUS_INACTIVE = 2;
	/**Step status to if the process class is only visible in BAM (Reporting_**/
	public final static int PC_STATUS_ACTIVE_AS_REPORT =  3;
	/**Step status to if the process class must not visible in ecx or BAM (again setup).**/
	public final static int PC_STATUS_INVISIBLE = 4; 

	/**Process Classes**/
	/**Get new.*/
	public final static int PC_GET_NEW = 0;
	/**Get active.*/
	public final static int PC_GET_ACTIVE = 1;
	/**Get Inactive.*/
	public final static int PC_GET_INACTIVE = 2;
	/**Get active as report.*/
	public final static int PC_GET_ACTIVE_AS_REPORT = 3;
	/**Get All.*/
	public final static int PC_GET_ALL = 4;
	/**Get Invisible.*/
	public final static int PC_GET_INVISIBLE = 5;
	
	/**The used Work Items User Types**/
	/**Work Item to be done in the normal mode.*/
	public final static int WI_USER_TYPE_NORMAL = 0;
	/**Work Item from a process owner.*/
	public final static int WI_USER_TYPE_PROCESS_OWNER = 1;
	/**Work Item a deputy.*/
	public final static int WI_USER_TYPE_DEPUTY = 2;
	/**Work Item from an escalation.*/
	public final static int WI_USER_TYPE_ESCALATION = 3;
		
	//REPORT Definition
	/**Report Definition status after create.*/
	public final static int RD_STATUS_NEW = 0;
	/**Report Definition status after send to ap queue.*/
	public final static int RD_STATUS_ACTIVE = 1;
	/**Report Definition status after removed the report definition.*/
	public final static int RD_STATUS_INACTIVE = 2;
	/**Report Definition's default version.*/
	public final static String DEFAULT_REPORT_VERSION = "1.0.0.0";
	
	/**Join Type (from a starttransferstep) if all member send their tasks.*/
	public static final int CONNECTION_TYPE_ALL_MEMBER_ACCEPT = 1;
	/**Join type (from a starttransferstep) if one member accepted their task.*/
	public static final int CONNECTION_TYPE_MEMBER_ACCEPT_AUTO_ACCEPT = 2;
	/**All paths must be Ended before the process continue.*/
	public static final int CONNECTION_TYPE_END = 4;
	/**Only some User in the Splitted branches must be refreshed to this process.*/
	public static final int CONNECTION_TYPE_ASSIGNEE_REFRESH = 8;
	/**If one Path, Joins cancel by an action without an active Token.*/
	public static final int CONNECTION_TYPE_CANCEL_JOIN_BYPASS = 16;
	/**If one Path, Joins only if the end of a parallel path is reached. In the other points within this paths, the Join
	 * behaves like an ALL MEMBER.*/
	public static final int CONNECTION_TYPE_JOIN_BYPASS = 32;
	/**Escape from other Paths and continues with outgoing path when work on this path is forced by a USER. */
	public static final int CONNECTION_TYPE_JOIN_ESCAPE = 64;
	/**Connection to Copy an instance on this path. */
	public static final int CONNECTION_TYPE_COPY_INSTANCE = 128;
		
	/**Work Item Client status after create.*/
	public final static int WI_CLIENT_STATUS_NEW = 0;
	/**Work Item Client status after read the task.*/
	public final static int WI_CLIENT_STATUS_READ = 1;
	/**Work Item Client status after refresh an email task.*/
	public final static int WI_CLIENT_STATUS_UNREAD = 2;
	/**Work Item Client status after send an email task.*/
	public final static int WI_CLIENT_STATUS_SEND = 3;
	
	/**Change Step Types for WI*/
	/**No change of a step.*/
	public final static int STEP_CHANGE_TYPE_NO = 0;
	/**
	 * Each WI_ACTION_* value equals the STEP_CHANGE_TYPE_* value directly above it, from 0 through
	 * 16. Code may use either name for the same stored number, so a change to one value must be
	 * made to its twin as well.
	 */
	public final static int WI_ACTION_NO = 0;

	/**Change: Send a work item*/
	public final static int STEP_CHANGE_TYPE_SEND = 1;
	public final static int WI_ACTION_SEND = 1;
	
	/**Change: Postpone a work item*/
	public final static int STEP_CHANGE_TYPE_POSTPONE = 2;
	public final static int WI_ACTION_POSTPONE = 2;

	/**Change: Delegate the work item to a new User.*/
	public final static int STEP_CHANGE_TYPE_DELEGATE = 3;
	public final static int WI_ACTION_DELEGATE = 3;

	/**Change: Sends the step to another review step.*/
	public final static int STEP_CHANGE_TYPE_SEND_FOR_REVIEW = 4;
	public final static int WI_ACTION_SEND_FOR_REVIEW = 4;

	/**Change: From Task to switch in a subprocess.*/
	public final static int STEP_CHANGE_TYPE_SUB_PROCESS = 5;
	public final static int WI_ACTION_SUB_PROCESS = 5;
	
	/**Change: From Task to return from a subprocess.*/
	public final static int STEP_CHANGE_TYPE_SUB_PROCESS_RETURN = 6;
	public final static int WI_ACTION_SUB_PROCESS_RETURN = 6;

	/**Change: The step is escalated to another User.*/
	public final static int STEP_CHANGE_TYPE_ESCALATION = 7;
	/**
	 * Escalation shares the number 7 in both series; keep the pair equal as above.
	 */
	public final static int WI_ACTION_ESCALATION = 7;
	
	/**Change: The work item is sended on (leaving the own path).*/
	public final static int STEP_CHANGE_TYPE_BYPASS = 8;
	public final static int WI_ACTION_BYPASS = 8;
	
	/**Change: The work item is rejected back to a special step.*/
	public final static int STEP_CHANGE_TYPE_REJECT = 9;
	public final static int WI_ACTION_REJECT = 9;

	/**Change: The process is aborted out of a work queue.*/
	public final static int STEP_CHANGE_TYPE_ABORT = 10;
	public final static int WI_ACTION_ABORT = 10;
	
	/**Change: The step is used to send back from a review step.*/
	public final static int STEP_CHANGE_TYPE_RETURN_SEND_FOR_REVIEW = 11;
	public final static int WI_ACTION_RETURN_SEND_FOR_REVIEW = 11;
	
	/**Change: After an abort handling (BPM Process Admin) a new WI Entry gets this status.*/
	public final static int STEP_CHANGE_TYPE_ERROR = 12;
	public final static int WI_ACTION_ERROR = 12;
			
	/**Change: After a resend handling (BPM Process Admin) a new WI Entry gets this status.*/
	public final static int STEP_CHANGE_TYPE_RESEND = 13;
	public final static int WI_ACTION_RESEND = 13;

	/** The Step has been changed by a Rule or a Timer function. */
	public final static int STEP_CHANGE_TYPE_CREATE = 14;
	public final static int WI_ACTION_CREATE = 14;
	
	/**The comes from a reroute step */
	public final static int STEP_CHANGE_TYPE_REROUTE = 15;
	public final static int WI_ACTION_REROUTE = 15;
	
	/**Change: The step is delegated and automaticly postponed.*/
	public final static int STEP_CHANGE_TYPE_DELEGATE_POSTPONE = 16;
	/**
	 * This is the last paired value. Number 17 exists only as STEP_CHANGE_TYPE_VICTIM and has no
	 * WI_ACTION twin.
	 */
	public final static int WI_ACTION_DELEGATE_POSTPONE = 16;
	
	/**Change: The step is a victim on a victim request. The victim is different 
	 * to the RefreshBranch or parallelpath victim. */
	public final static int STEP_CHANGE_TYPE_VICTIM = 17;
	
	/**Prioritiy */
	/**Undefined prioritiy*/
	public final static int PRIORITY_UNDEFINED = -10;
	/**Low prioritiy*/
	public final static int PRIORITY_LOW = -1;
	/**
	 * Valid priorities run from -1 to 1 inclusive. PRIORITY_UNDEFINED (-10) lies outside this
	 * range, so it is never confused with a real level.
	 */
	public final static int PRIORITY_RANGE_MIN = -1;
	/**Normal prioritiy*/
	public final static int PRIORITY_NORMAL =  0;
	/**High prioritiy*/
	public final static int PRIORITY_HIGH =  1;
	/**
	 * The upper bound equals PRIORITY_HIGH. Adding a higher level means raising this bound too, or
	 * the new value falls outside the range.
	 */
	public final static int PRIORITY_RANGE_MAX = 1;
	/**
	 * The default is the middle of the range, 0, and it follows PRIORITY_NORMAL if that value
	 * changes.
	 */
	public final static int DEFAULT_PRIORITY = PRIORITY_NORMAL;
	
	/**LocalizationStrings for internationalization.*/
	/**Used for "transition-expected"*/
	public final static String LOCALIZATION_FALSE = "com.weldero.ecm.process.i18n.false";
	/**Used for "transition-expected"*/
	public final static String LOCALIZATION_TRUE = "com.weldero.ecm.process.i18n.true"; 

	/**BPM-Step Types*/
	/**Is used without split and join steps.*/
	public static final String STEP_TYPE_NORMAL = "com.weldero.ecm.bpm.engine.step.NormalStep";
	/**Start step.*/
	public static final String STEP_TYPE_START = "com.weldero.ecm.bpm.engine.step.StartStep";
	/**End Step - without any audit steps.*/
	public static final String STEP_TYPE_END = "com.weldero.ecm.bpm.engine.step.EndStep";
	/**Evaluation step. */
	public static final String STEP_TYPE_EVALUATION = "com.weldero.ecm.bpm.engine.step.EvaluationStep";
	/**Join step without any audit.*/
	public static final String STEP_TYPE_JOIN = "com.weldero.ecm.bpm.engine.step.JoinStep";
	/**Split step.*/
	public static final String STEP_TYPE_SPLIT = "com.weldero.ecm.bpm.engine.step.SplitStep";
	/**Agent step.*/
	public static final String STEP_TYPE_AGENT = "com.weldero.ecm.bpm.engine.step.AgentStep";
	/**Subprocess step.*/
	public static final String STEP_TYPE_SUB_PROCESS = "com.weldero.ecm.bpm.engine.step.SubProcessStep";
	
	/**Timer functions**/
	public static final String ACTION_SEND_EMAIL = "com.weldero.ecm.bpm.timerestriction.SendEMail";
	/**
	 * These values have the form of fully qualified class names but are plain strings. A rename or
	 * package move is not flagged by the compiler and must be mirrored here by hand.
	 */
	public static final String ACTION_SEND_MSG = "com.weldero.ecm.bpm.timerestriction.SendMessage";
	public static final String ACTION_SENDON_PROCESS = "com.weldero.ecm.bpm.timerestriction.SendOnProcess";
	public static final String ACTION_RESEND_PROCESS = "com.weldero.ecm.bpm.timerestriction.ResendProcess";
	public static final String ACTION_SET_STEP_LATE = "com.weldero.ecm.bpm.timerestriction.SetStepLate";
	public static final String ACTION_RESOLVE_MEMBER_ACCEPT = "com.weldero.ecm.bpm.timerestriction.ResolveMemberAccept";
	
	/** PUBLIC OBJECT_TYPE_INTERFACE DISPOSITION; Set Disposition with SetDisposition. */
	public static final String ACTION_SET_DISPOSITION = "com.weldero.ecm.bpm.timerestriction.SetDisposition";
	/** PUBLIC OBJECT_TYPE_INTERFACE DISPOSITION; starts asynchron processes with StartProcess. */
	public static final String ACTION_START_PROCESS = "com.weldero.ecm.bpm.timerestriction.StartProcess";

	//--- EVENT TYPES (Application Log) ---	
	/** PUBLIC OBJECT_TYPE_INTERFACE EVENT; Event Type Error */
	public static final String AUDIT_EVENT_LEVEL_ERROR = "Error";

	/** PUBLIC OBJECT_TYPE_INTERFACE EVENT; Event Type Warning */
	public static final String AUDIT_EVENT_LEVEL_WARNING = "Warning";

	/** PUBLIC OBJECT_TYPE_INTERFACE EVENT; Event Type Info */
	public static final String AUDIT_EVENT_LEVEL_INFORMATION = "Info";

	/** PUBLIC OBJECT_TYPE_INTERFACE EVENT; Event - Error */
	public static final int AUDIT_ERROR_TYPE = 1;
	/** PUBLIC OBJECT_TYPE_INTERFACE EVENT; Event - Warning */
	public static final int AUDIT_WARNING_TYPE = 2;
	/** PUBLIC OBJECT_TYPE_INTERFACE EVENT; Event - Information */
	public static final int AUDIT_INFORMATION_TYPE = 3;
	
	/** PUBLIC OBJECT_TYPE_INTERFACE PROCESS; AWD Business Process entities. Get All */
	public final static int WI_GET_ALL = 0;
	/** PUBLIC OBJECT_TYPE_INTERFACE PROCESS; AWD Business Process entities. Get Active */
	public final static int WI_GET_ACTIVE = 1;
	/** PUBLIC OBJECT_TYPE_INTERFACE PROCESS; AWD Business Process entities. Get Started */
	public final static int WI_GET_STARTED = 2;
	/** PUBLIC OBJECT_TYPE_INTERFACE PROCESS; AWD Business Process entities. Get Sent */
	public final static int WI_GET_SENT = 3;
	/** PUBLIC OBJECT_TYPE_INTERFACE PROCESS; AWD Business Process entities. Get Draft */
	public final static int WI_GET_DRAFT = 4;
	/** PUBLIC OBJECT_TYPE_INTERFACE PROCESS; AWD Business Process entities. Get Postponed */
	public final static int WI_GET_POSTPONED = 5;
	/** PUBLIC OBJECT_TYPE_INTERFACE PROCESS; AWD Business Process entities. Get Agent */
	public final static int WI_GET_AGENT = 6;
	
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. Work Item */
	public final static int AUDIT_GET_WORK_ITEM = 1;
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. Process Instance */
	public final static int AUDIT_GET_PROCESS_INSTANCE = 2;
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. Process Class */
	public final static int AUDIT_GET_PROCESS_CLASS = 3;
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. Process Class Group */
	public final static int AUDIT_GET_PROCESS_CLASS_GROUP = 4;
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. System */
	public final static int AUDIT_GET_SYSTEM = 5;
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. Work Item of a Process Instance*/
	public final static int AUDIT_GET_PROCESS_INSTANCE_WORK_ITEMS = 6;
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. Work Queue*/
	public final static int AUDIT_GET_WORK_QUEUE = 7;
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. Agent*/
	public final static int AUDIT_GET_AGENT = 8;
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. Channel*/
	public final static int AUDIT_GET_CHANNEL = 9;
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. Business Rule Set (Terminal step, or remote step from reroute steps)*/
	public final static int AUDIT_GET_BUSINESS_RULE_SET = 10;
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. Report*/
	public final static int AUDIT_GET_REPORT = 11;
	/** PUBLIC OBJECT_TYPE_INTERFACE ALARMS_EVENTS; AWD Alarm entity. Configuration*/
	public final static int AUDIT_GET_CONFIGURATION = 12;

	//--- converter
	public final static String DATETIME_FORMAT = "yyyyMMddHHmmss";
	/**
	 * The patterns in this group are fixed-width and zero-padded. For example, a time of 9:05:03
	 * formats as "090503", always six digits.
	 */
	public final static String TIME_FORMAT = "HHmmss";
	/**
	 * This gives eight digits, year first, so sorting the strings also sorts the dates in time
	 * order.
	 */
	public final static String DATE_FORMAT = "yyyyMMdd";
	/**
	 * This is DATETIME_FORMAT followed by the zone offset from "Z", for example "+0100". The
	 * result is always five characters longer than DATETIME_FORMAT output.
	 */
	public final static String DATETIME_FORMAT_RFC822 = "yyyyMMddHHmmssZ";
	
	/*Offline functions***/
	public final static int OUT_OF_OFFICE_NORMAL = 0;
	public final static int OUT_OF_OFFICE_RECEIVE = 1;
	
	/**
	 * This uses the same 0 and 1 split as the OUT_OF_OFFICE_* pair, but the constants are
	 * separate, so either pair can change without the other.
	 */
	public final static int RULE_NORMAL = 0;
	public final static int RULE_RECEIVE = 1;
	
	/**Work Item without exception*/
	public final static int WI_EXCEPTION_NO = 0;
	/**Work Item with exception*/
	public final static int WI_EXCEPTION_YES = 1;
	
	//--- Object Type used in to work with OBJECT_TYPE_ARRAY
	
	/**Used OBJECT_TYPE_ARRAY and printed single Values. */
	public final static int OBJECT_TYPE_STANDARD = 0;	
	/**Used OBJECT_TYPE_ARRAY. printed as constant container*/
	public final static int OBJECT_TYPE_CONSTANT = 1;
	/**Used OBJECT_TYPE_ARRAY and printed single Values, maked the entry to a private one*/
	public final static int OBJECT_TYPE_PRIVATE = 2;
	
	//--- Inflight change possible targets
	public final static String INFLIGHT_CHANGE_INFO = "Info";
	/**
	 * These strings repeat AUDIT_EVENT_LEVEL_ERROR ("Error") and, for INFO,
	 * AUDIT_EVENT_LEVEL_INFORMATION ("Info"). Comparing by value cannot tell an in-flight result
	 * from an audit level.
	 */
	public final static String INFLIGHT_CHANGE_ERROR = "Error";
	public final static String INFLIGHT_CHANGE_SUCCESS= "Success";
	public final static String INFLIGHT_CHANGE_TRANSITION= "Transition";
	
	//--- Inflight change error codes
	public final static String INFLIGHT_CHANGE_ERROR_NO_CLASS = "No successor class found";
	/**
	 * This is a String.format template with exactly one %s for the data object name. For example,
	 * String.format(INFLIGHT_CHANGE_ERROR_DATA_OBJECT, "order") gives "Incompatible data object
	 * 'order'".
	 */
	public final static String INFLIGHT_CHANGE_ERROR_DATA_OBJECT = "Incompatible data object '%s'";
	/**
	 * Unlike the LOCALIZATION_* keys, these error texts are fixed English sentences, not message
	 * keys.
	 */
	public final static String INFLIGHT_CHANGE_ERROR_NO_PERMISSION = "Permission to instance denied";
	
	/**Process Trigger Events and intervall types. */
	public static final int TRIGGER_EVENT_TYP_END = 0;		// Event can occur at process end
	/**
	 * Only two trigger events are defined, 0 and 1. Any other value is outside this set.
	 */
	public static final int TRIGGER_EVENT_TYP_ABORT = 1;		//Event can occur at Process Abort
	
	/**Intervall types. */
	public static final int OFFSET_UNIT_MINUTES = 0;		// Minutes
	/**
	 * The unit codes are ordinals, not sizes: HOURS is 1, yet an hour is 60 minutes. Converting an
	 * offset means mapping each code to 1, 60, 1440 or 10080 minutes.
	 */
	public static final int OFFSET_UNIT_HOURS = 1;		//Hours
	public static final int OFFSET_UNIT_DAYS = 2;		//Days
	public static final int OFFSET_UNIT_WEEKS = 3;		//Weeks
	
	//--- enumerable Status as Text Constants
	/** RuntimeType Values */
	public static final String RUNTIME_TYPE_BPM = "BPM";
	/**
	 * Runtime types are compared as text, and the values are case-sensitive.
	 */
	public static final String RUNTIME_TYPE_BAM = "BAM";
	/**
	 * The report server uses the short form "RS", not a spelled-out name.
	 */
	public static final String RUNTIME_TYPE_REPORT_SERVER = "RS";
	
	/** .epr definitions suffix*/
	public static final String REPORT_DEFINITION_SUFFIX = ".epr";
	
	/** Report parameter types */
	public static final String REPORT_PARAMETER_TYPE_PARAMETER = "Parameter";
	public static final String REPORT_PARAMETER_TYPE_PARAMETER_GROUP = "ParameterGroup";

	/** Static constant use when runInstance() is called by the ActionPool Plugin to indicate that no 
	Plugins should be fired. */
	public static final Map HINT_NO_PLUGIN = new HashMap();
	
	static {
		// This map is filled once at class load. It holds exactly one entry, the key "noPlugins"
		// mapped to Boolean.TRUE.
		HINT_NO_PLUGIN.put("noPlugins",Boolean.TRUE);
	}

	/**
	 * Suffix appended to the string form of the process instance GUID when locking the instance
	 */
	public static final String LOCK_PROCESS_INSTANCE_SUFFIX = "-A";

    /**
     * Returns the default JVM character set.
     */
	public static Charset getCharset() {
		// The result depends on the JVM's default charset setting, so it can differ between
		// machines. JAXP.documentToStream writes UTF-8 explicitly and does not use this value.
		return Charset.defaultCharset();
	}

	 /**
	  * Construct an instance of this class. 
	  */
	 private Constants() {
		 // The constructor is private so this holder of static values is never instantiated.
		 super();
	 }
}
