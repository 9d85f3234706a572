/*
 * Accepts log lines from clients over POST and writes them to the server log at the level the
 * client names. The client IP and user agent are placed in the MDC under CLIENT_IP while the entry
 * is written and removed afterwards. Line breaks in the module, the entry and the user agent are
 * escaped so each stays on one line. Details keep their line breaks, but every extra line is
 * indented with a tab so it reads as part of the same entry.
 */
package com.weldero.mediamanager.restapi.logentries;

import com.eldanex.common.net.HostnameUtils;
import com.weldero.mediamanager.restapi.common.BaseResource;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.logging.MDC;

/**
 * Matches both "v5" and "v6".
 */
@Path("{version: v(5|6)}/logentries")
public class LogEntriesResource extends BaseResource {

    private static final Log log = LogFactory.getLog(LogEntriesResource.class);

    @POST
    @Hidden
    @Operation(
            summary = "Writes the log entries to the logging",
            description = "Writes the log entries passed as part of the client request to the server log.",
            responses = {
                    @ApiResponse(responseCode = "200",
                            description = "The request has been completed successfully"
                    ),
                    @ApiResponse(
                            responseCode = "401",
                            description = "Unauthorized access to the resource"
                    ),
                    @ApiResponse(
                            responseCode = "500",
                            description = "An internal server error occurred, refer to the response for more information"
                    )
            }
    )
    public Response createLogEntry(
    		@Parameter(description = "Log entry to be logged", required = true)
    		@FormParam("logentry") String logEntry,
    		@Parameter(description = "Log Level for categorizing the log entry", required = true)
            @FormParam("loglevel") String logLevel, 
            @FormParam("module") String module, 
            @FormParam("details") String details, @Context HttpServletRequest httpServletRequest) {

        // Only logentry and loglevel are required; module and details are optional and blank
        // values are normalised below.
        ParamValidationUtils.assertParameterNotNull("logentry", logEntry);
        ParamValidationUtils.assertParameterNotNull("loglevel", logLevel);

        // Log the client IP
        String clientIpAddress = HostnameUtils.getIpAddress(httpServletRequest.getHeader("X-Forwarded-For"),
                httpServletRequest.getRemoteAddr());

        // The MDC value is a preformatted fragment for the log pattern. The user agent is escaped
        // so that a header cannot start a new log line.
        MDC.put("CLIENT_IP", " | clientIp = " + clientIpAddress + " | userAgent = "
                + escapeLineBreaks(httpServletRequest.getHeader("user-agent")));

        // Blank values become "" so the message prints nothing rather than "null", and replaceAll
        // below never runs on null.
        if (StringUtils.isBlank(module)) {
            module = "";
        }
        if (StringUtils.isBlank(details)) {
            details = "";
        }

        module = escapeLineBreaks(module);
        logEntry = escapeLineBreaks(logEntry);
        // Line breaks in details become newline plus tab; for example "a\r\nb" becomes "a", then a
        // new line starting with a tab and "b".
        details = details.replaceAll("\r\n|\r|\n", "\n\t");

        // Matching is exact and case-sensitive, so levels such as "WARN" or "info" match no case:
        // nothing is logged, yet 200 is still returned.
        switch (logLevel) {
            case "INFO":
                // Each case writes the same message: "module : entry", followed by the details on
                // an indented next line.
                log.info(module + " : " + logEntry + "\n\t" + details);
                break;
            case "DEBUG":
                log.debug(module + " : " + logEntry + "\n\t" + details);
                break;
            case "ERROR":
                log.error(module + " : " + logEntry + "\n\t" + details);
                break;
        }

        // Removing the key stops later log lines on this thread from carrying this client's IP and
        // user agent.
        MDC.remove("CLIENT_IP");
        return Response.ok().type(checkMediaType()).build();
    }

    /**
     * Null is returned as null. "\r" is replaced before "\n", so "a\r\nb" becomes a, a backslash,
     * r, a backslash, n, then b, all on one line.
     */
    private static String escapeLineBreaks(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\r", "\\r").replace("\n", "\\n");
    }

}
