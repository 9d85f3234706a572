/*
 * Static helpers that check and translate job and task query parameters for the REST layer. The
 * validateParams overloads reject non-positive paging values and unknown status values.
 * getSortFields and getSortTaskFields turn a list of optionally prefixed names into an ordered map
 * from field to SortOrder, each using its own private name lookup. getJobClass maps a job class
 * name to its enum. The only thing shared between calls is the logger, so the methods can be
 * called in any order.
 */
package com.weldero.mediamanager.restapi.common;

import com.weldero.common.SortOrder;
import com.weldero.job.JobClass;
import com.weldero.job.SortField;
import com.weldero.job.task.SortTaskField;
import com.weldero.job.task.TaskStatus;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class with constants and utilities for jobs related operations.
 */
public class JobsUtil {

    private static Log log = LogFactory.getLog(JobsUtil.class);

    /**
     * Replacement text used to strip the asc_ or desc_ prefix.
     */
    private static final String EMPTY_STRING = "";

    /**
     * Accepted as a status alongside the four TaskStatus names in validateParams; it is public so
     * callers can compare against it.
     */
    public static final String CONST_STATUS_ALL = "ALL";

    private static final String CONST_PARAM_STATUS = "status";

    /**
     * Both page_number and count_per_page must be at least 1; otherwise BAD_REQUEST is thrown
     * before the status is checked. The status must be one of the four TaskStatus names or ALL,
     * ignoring case. The validator's return value is discarded, so only its own check matters.
     */
    public static void validateParams(int pageNumber, int instancesPerPage, String status)
            throws OTMMRestException {

        if (pageNumber <= 0 || instancesPerPage <= 0) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "Invalid parameter value for 'page_number' or "
                    + "'count_per_page'", MessageKeyCatalog.MESSAGE_ERROR_INVALID_SDK_PARAM);
        }

        String[] validValues = new String[]{ TaskStatus.INPROGRESS.name(), TaskStatus.COMPLETED.name(),
                TaskStatus.MEMBERS_COMPLETED.name(), TaskStatus.ABANDONED.name(), CONST_STATUS_ALL};

        ParamValidationUtils.validatedCaseInsensitiveStringParameter(CONST_PARAM_STATUS, status, validValues);
    }

    /**
     * Applies the same checks to each list element. The list itself must not be null, and an empty
     * list passes with only the paging check.
     */
    public static void validateParams(int pageNumber, int instancesPerPage, List<String> statuses)
            throws OTMMRestException {

        if (pageNumber <= 0 || instancesPerPage <= 0) {
            throw new OTMMRestException(Response.Status.BAD_REQUEST, "Invalid parameter value for 'page_number' or "
                    + "'count_per_page'", MessageKeyCatalog.MESSAGE_ERROR_INVALID_SDK_PARAM);
        }

        String[] validValues = new String[]{ TaskStatus.INPROGRESS.name(), TaskStatus.COMPLETED.name(),
                TaskStatus.MEMBERS_COMPLETED.name(), TaskStatus.ABANDONED.name(), CONST_STATUS_ALL};
        
        for (String status : statuses) {
            ParamValidationUtils.validatedCaseInsensitiveStringParameter(CONST_PARAM_STATUS, status, validValues);
        }
       
    }

    /**
     * Get sort order for list of sort field names
     *
     * @param sortFieldList
     * @return Map of sort fields and their sort orders
     */
    public static Map<SortField, SortOrder> getSortFields(List<String> sortFieldList) {
        // Null or empty input returns null, not an empty map; if every name is invalid, an empty
        // map is returned. A leading asc_ or desc_ sets the order and is stripped, and no prefix
        // means ascending. Example: [desc_end_time, job_name, asc_size] gives
        // {END_TIME=DESCENDING, JOB_NAME=ASCENDING} and logs a warning for size. The LinkedHashMap
        // keeps the request's order, and a repeated field keeps its first position but takes the
        // later order.
        Map<SortField, SortOrder> sortFields = null;
        if (null != sortFieldList && !sortFieldList.isEmpty()) {
            sortFields = new LinkedHashMap<>();
            for (String sortField : sortFieldList) {
                SortOrder sortOrder = SortOrder.ASCENDING;
                if (sortField.startsWith("asc_")) {
                    // replaceFirst takes a regex, but the prefix has no special characters and
                    // startsWith guarantees it is at the start, so exactly the prefix is removed.
                    sortField = sortField.replaceFirst("asc_", EMPTY_STRING);
                } else if (sortField.startsWith("desc_")) {
                    sortOrder = SortOrder.DESCENDING;
                    sortField = sortField.replaceFirst("desc_", EMPTY_STRING);
                }
                SortField field = getSortField(sortField);
                if (field != null) {
                    sortFields.put(field, sortOrder);
                } else {
                    log.warn("Invalid sort by field '" + sortField + "' is passed.");
                }
            }
        }
        return sortFields;
    }

    /**
     * Get sort order for list of sort field names
     *
     * @param sortFieldList
     * @return Map of sort fields and their sort orders
     */
    public static Map<SortTaskField, SortOrder> getSortTaskFields(List<String> sortFieldList) {
        // Same parsing as getSortFields, but names are resolved against task fields. So priority
        // and due_date are accepted here, while end_time is rejected with a warning.
        Map<SortTaskField, SortOrder> sortTaskFields = null;
        if (null != sortFieldList && !sortFieldList.isEmpty()) {
            sortTaskFields = new LinkedHashMap<>();
            for (String sortField : sortFieldList) {
                SortOrder sortOrder = SortOrder.ASCENDING;
                if (sortField.startsWith("asc_")) {
                    sortField = sortField.replaceFirst("asc_", EMPTY_STRING);
                } else if (sortField.startsWith("desc_")) {
                    sortOrder = SortOrder.DESCENDING;
                    sortField = sortField.replaceFirst("desc_", EMPTY_STRING);
                }
                SortTaskField field = getSortTaskField(sortField);
                if (field != null) {
                    sortTaskFields.put(field, sortOrder);
                } else {
                    log.warn("Invalid sort by field '" + sortField + "' is passed.");
                }
            }
        }
        return sortTaskFields;
    }

    /**
     * Names are matched exactly and case-sensitively. Unknown names return null.
     */
    private static SortField getSortField(String sortByField) {
        SortField field = null;
        // status maps to SortField.STATUS here but to SortTaskField.STATUS in the task lookup.
        switch (sortByField) {
            case "job_name":
                field = SortField.JOB_NAME;
                break;
            case "end_time":
                field = SortField.END_TIME;
                break;
            case "start_time":
                field = SortField.START_TIME;
                break;
            case "status":
                field = SortField.STATUS;
                break;
            case "job_type":
                field = SortField.JOB_TYPE;
                break;
            default:
                field = null;
        }
        return field;
    }

    /**
     * Names are matched exactly and case-sensitively. Unknown names return null.
     */
    private static SortTaskField getSortTaskField(String sortByField) {
        SortTaskField field = null;
        switch (sortByField) {
            case "task_name":
                field = SortTaskField.TASK_NAME;
                break;
            case "status":
                field = SortTaskField.STATUS;
                break;
            case "priority":
                field = SortTaskField.PRIORITY;
                break;
            case "due_date":
                field = SortTaskField.DUE_DATE;
                break;
            case "job_type":
                field = SortTaskField.JOB_TYPE;
                break;
            case "job_name":
                field = SortTaskField.JOB_NAME;
                break;
            case "start_time":
                field = SortTaskField.START_TIME;
                break;
            default:
                field = null;
        }
        return field;
    }

    /**
     * Get job class from string.
     *
     * @param jobClassStr
     * @return JobClass
     */
    public static JobClass getJobClass(String jobClassStr) {
        // Upper-cases the name first, so matching ignores case; "Export" gives JobClass.EXPORT.
        // Null or any other name returns null rather than throwing.
        JobClass jobClass = null;
        if (jobClassStr != null) {
            switch (jobClassStr.toUpperCase()) {
                case "IMPORT":
                    jobClass = JobClass.IMPORT;
                    break;
                case "EXPORT":
                    jobClass = JobClass.EXPORT;
                    break;
                case "CUSTOM":
                    jobClass = JobClass.CUSTOM;
                    break;
            }
        }
        return jobClass;
    }
}
