/*
 * String constants naming the report component, its configuration key and enabled-flag name, and
 * the report_params request parameter.
 */
package com.weldero.mediamanager.restapi.common;

public final class ReportEngineConstants {

    // Components and parameters
    public static final String REPORT_COMPONENT = "REPORT";
    public static final String REPORT_COMPONENT_KEY = "CONFIG";
    public static final String REPORT_COMPONENT_NAME = "REPORT_ENABLED";
    // The parameters name.
    public static final String REPORT_PARAMS = "report_params";

}
