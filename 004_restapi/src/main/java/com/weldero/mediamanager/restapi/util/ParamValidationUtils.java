package com.weldero.mediamanager.restapi.util;

import com.eldanex.asset.selection.CollectionListSelectionContext;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.common.ServerConfigurationConstants;
import com.weldero.job.task.TaskPriority;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.params.CollectionListSelectionContextParam;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;

/**
 * Static helpers for request parameters. Every rejection is an OTMMRestException with BAD_REQUEST
 * and the key "restapi.error.invalid-param-value", so the client gets a 400.
 */
public class ParamValidationUtils 
{    
    /**
     * Convenience method that takes a String parameter value from the HTTP request, trims it, converts it to an Integer, and returns it.
     * If the string value is null, then a null is returned.  
     * 
     * This method will also insure that the number is within the low and high bounds (inclusive).  If either the lowBound and highBound
     * parameters are null, then there is no known lower or upper bound (respectively).
     * 
     * If the string is invalid (nonnumeric or out of bounds), an OTMMRestException is thrown, causing a 400 to be 
     * returned to the client.
     * 
     * Parameters:
     * input - the String parameter value from the HTTP request.
     * paramName - the name of the parameter.  Used for the error message, if the string is invalid.
     * lowBound - the lowest allowable value, for this parameter
     * highBound - the highest allowable value, for this parameter.  
     * 
     * Returns:
     * Integer - The String parameter value converted to an Integer.
     *           Null if the input parameter value was null.
     */
    public static Integer convertStringParamToInteger(String input, String paramName, Integer lowBound, Integer highBound)
    throws OTMMRestException
    {
        Integer output = null;        
        
        // Only null input skips parsing and the bounds checks and returns null. A blank string is
        // not null: it trims to nothing and is rejected as nonnumeric. For example, " 42 " yields
        // 42.
        if (input != null)
        {
            // Trim leading & trailing spaces from the input parameter value.
            input = input.trim();
            
            try
            {
                // Convert the string parameter to an integer
                output = Integer.parseInt(input);
            } 
            catch (NumberFormatException nfe) 
            {
                // parseInt also fails on values outside the int range. "2147483648" is reported as
                // nonnumeric, not as out of bounds.
                throw new OTMMRestException(Response.Status.BAD_REQUEST,
                                paramName + " parameter has nonnumeric value (" + input + ")",
                                "restapi.error.invalid-param-value");
            }
            
            // Make sure the value is above the lower bound.
            if (lowBound != null)
            {
                // Both bounds are inclusive, so a value equal to lowBound passes. If lowBound is
                // greater than highBound, every value fails one of the two checks.
                if (output < lowBound)
                {
                    throw new OTMMRestException(Response.Status.BAD_REQUEST,
                                    paramName + " parameter has invalid value (" + input + "), minimum value allowed is " + lowBound,
                                    "restapi.error.invalid-param-value"); 
                }
            }

            // Make sure the value is below the upper bound.
            if (highBound != null)
            {
                // The error message echoes the trimmed input, not the raw request text.
                if (output > highBound)
                {
                    throw new OTMMRestException(Response.Status.BAD_REQUEST,
                                    paramName + " parameter has invalid value (" + input + "), maximum value allowed is " + highBound,
                                    "restapi.error.invalid-param-value");                    
                }
            }


        }
        
        return output;
    }

    /**
     * Convenience method that takes a String parameter value from the HTTP request, trims it, converts it to a Long, and returns it.
     * If the string value is null, then a null is returned.
     * 
     * This method will also insure that the number is within the low and high bounds (inclusive).  If either the lowBound and highBound
     * parameters are null, then there is no known lower or upper bound (respectively).
     * 
     * If the string is invalid (nonnumeric or out of bounds), an OTMMRestException is thrown, causing a 400 to be 
     * returned to the client.
     * 
     * Parameters:
     * input - the String parameter value from the HTTP request.
     * paramName - the name of the parameter.  Used for the error message, if the string is invalid.
     * lowBound - the lowest allowable value, for this parameter
     * highBound - the highest allowable value, for this parameter.  
     * 
     * Returns:
     * Long - The String parameter value converted to Long
     *           Null if the input parameter value was null.
     */
    public static Long convertStringParamToLong(String input, String paramName, Long lowBound, Long highBound)
    throws OTMMRestException
    {
        Long output = null;        
        
        if (input != null)
        {
            // Trim leading & trailing spaces from the input parameter value.
            input = input.trim();
            
            // The same rules apply as for the Integer version, but over the long range.
            try
            {
                // Convert the string parameter to a long
                output = Long.parseLong(input);
            } 
            catch (NumberFormatException nfe) 
            {
                // A value past the long range, such as "9223372036854775808", is reported as
                // nonnumeric.
                throw new OTMMRestException(Response.Status.BAD_REQUEST,
                                paramName + " parameter has nonnumeric value (" + input + ")",
                                "restapi.error.invalid-param-value");
            }
            
            // Make sure the value is above the lower bound.
            if (lowBound != null)
            {
                if (output < lowBound)
                {
                    throw new OTMMRestException(Response.Status.BAD_REQUEST,
                                    paramName + " parameter has invalid value (" + input + "), minimum value allowed is " + lowBound,
                                    "restapi.error.invalid-param-value"); 
                }
            }

            // Make sure the value is below the upper bound.
            if (highBound != null)
            {
                if (output > highBound)
                {
                    throw new OTMMRestException(Response.Status.BAD_REQUEST,
                                    paramName + " parameter has invalid value (" + input + "), maximum value allowed is " + highBound,
                                    "restapi.error.invalid-param-value");                    
                }
            }


        }
        
        return output;
    }

    /**
     * Convenience method that takes a String parameter value from the HTTP request, trims it, and checks if it is one of the 
     * specified values (case insensitive).  If the input parameter is null and null is one of the valid values, then null is returned.
     * If the input parameter does not match one of the vadlid values, then an exception is thrown.
     * 
     * Some REST APIs have String paramters that have a limited number of acceptable values.  This routine will insure that 
     * the caller of the REST API specified at least one of the acceptable values.  Note that capitalization does NOT matter.
     * 
     * Parameters:
     * @param paramName - the name of the parameter.  Used for the error message, if the string is invalid.
     * @param input - the String parameter value from the HTTP request.
     * @param validValues - the acceptable values for this parameter.  Case does not matter.  NULL values are allowed.
     * 
     * Returns:
     * The matching entry of validValues, as written there.
     */
    public static String validatedCaseInsensitiveStringParameter(String paramName, String input, String[] validValues)
    {
        // Trimming applies only to non-null input. A value of only spaces stays non-null, so it is
        // never treated as a missing value.
        String returnString = null;
        if (input != null)
        {
            returnString = input.trim();
        }
        
        // Entries are checked in array order and the first match wins. A null input can match only
        // a null entry, because equalsIgnoreCase returns false for a null argument.
        for (String value : validValues)
        {    
            if (value == null)
            {
                // If validValues has no null entry, a null input falls through to the exception
                // below.
                if (input == null)
                {
                    return null;
                }
            }
            else
            {
                if (value.equalsIgnoreCase(returnString))
                {
                    // The entry's own spelling is returned, not the caller's. For example, input "
                    // asc " with entry "ASC" returns "ASC".
                    returnString = value;
                    return returnString;
                }
            }
        }
        
        StringBuilder sb = new StringBuilder();
        // With an empty validValues array, lastValue is -1. The loop adds nothing, the message
        // lists [], and every input is rejected. Null entries are printed as "null".
        int lastValue = validValues.length - 1;
        for (int i = 0; i < validValues.length; i++)
        {
            sb.append(validValues[i]);
            if (i < lastValue)
            {
                sb.append(", ");
            }
        }
        
        // The message shows the untrimmed input, which is null when null was not among the valid
        // values.
        throw new OTMMRestException(Response.Status.BAD_REQUEST,
                        paramName + " parameter has invalid value (" + input + "), acceptable values are [" + sb.toString() + "]",
                        "restapi.error.invalid-param-value");
    }
    
    /**
     * Convenience method that takes a String parameter value from the HTTP request, trims it, and converts it to a boolean.
     * If the input parameter is null, then:
     *   a) the defaultValue is returned, if it is not NULL.
     *   b) an exception is thrown, if it is NULL
     * If the input parameter does not match one of the vadlid values ("true" or "false", case insensitive), then an exception is thrown.
     * 
     * Parameters:
     * paramName - the name of the parameter.  Used for the error message, if the string is invalid.
     * input - the String parameter value from the HTTP request.
     * defaultValue - value to use if the input param is null.  CAN BE NULL.
     * 
     * Returns:
     * true or false
     */
    public static boolean convertBooleanStringParameter(String paramName, String input, Boolean defaultValue)
    {
        // Null is handled before trimming. A non-null defaultValue is unboxed into the primitive
        // return value.
        if (input == null)
        {
            if (defaultValue == null)
            {
                throw new OTMMRestException(Response.Status.BAD_REQUEST,
                            paramName + " parameter was not specified, but is required.",
                            "restapi.error.invalid-param-value");
            }
            else
            {
                return defaultValue;
            }
        }
        
        // Trim leading & trailing spaces from the input parameter value.
        input = input.trim();
        
        // Returns true if the inputParamValue matches "true".  Case is ignored.
        if ("true".equalsIgnoreCase(input))
        {
            return true;
        }
        else if ("false".equalsIgnoreCase(input))
        {
            return false;
        }
        else
        {
            // Only the words true and false pass, in any case. Values such as "1", "yes" or a
            // blank string are rejected.
            throw new OTMMRestException(Response.Status.BAD_REQUEST,
                            paramName + " parameter has invalid value (" + input + "), acceptable values are [true, false]",
                            "restapi.error.invalid-param-value");
        }
    }    
    
    /**
     * Convenience param validation method for rest params.
     * Calls through to assertParameter.
     * Will throw a {@link OTMMRestException} if the obj paramater is null.
     *
     * @param parameterName name of the parameter
     * @param obj the parameter object to test
     *
     * @throws OTMMRestException if the parameter is found invalid
     */
    public static void assertParameterNotNull(final String parameterName, final Object obj) 
    			throws OTMMRestException {
    	Boolean isValid = obj != null;
    	// The Boolean is unboxed when passed. It is never null here because it comes from a
    	// comparison.
    	assertParameter(parameterName, isValid, "Parameter " + parameterName + " cannot be null.");
    }
    
	/**
     * Convenience param validation method for string rest params.
     * Calls through to assertParameter.
     * Will throw a {@link OTMMRestException} unless the obj parameter contains a non-whitespace string. 
     * Null and all-whitespace strings are invalid.
     *
     * @param parameterName name of the parameter
     * @param obj the parameter object to test
     *
     * @throws OTMMRestException if the parameter is found invalid
     */
    public static void assertStringParameterNotNull(final String parameterName, final String obj) 
					throws OTMMRestException {
    	// isNotBlank is false for null, for an empty string and for a whitespace-only string, so
    	// all three fail.
    	Boolean isValid = StringUtils.isNotBlank(obj); //StringUtils checks for null or empty and all-whitespace
    	assertParameter(parameterName, isValid, "Parameter " + parameterName + " cannot be blank.");
    }
    
    /**
     * Parameter validator method for rest params.
     * Will throw a {@link OTMMRestException} unless the isValid paramater is true.
     *
     * @param parameterName name of the parameter
     * @param isValid indicates valid state of the parameter
     * @param debugMessage message contained in thrown exception
     *
     * @throws OTMMRestException if the parameter is found invalid
     */
    public static void assertParameter(final String parameterName, boolean isValid, 
    									final String debugMessage) 
    									throws OTMMRestException {
    	// The thrown message is debugMessage exactly as given. Callers put the parameter name into
    	// it themselves.
    	if (!isValid) {
    		throw new OTMMRestException(Response.Status.BAD_REQUEST, 
    				debugMessage, "restapi.error.invalid-param-value");
    	}
    }
    
    /**
     * Validates the given date range with the predefined list of valid 
     * date ranges.
     * 
     * @param parameterName parameter name
     * @param dateRange dateRange to be validated
     */
    public static void validateDynamicDateRangeParam(final String parameterName, final String dateRange) {
    	ServerConfigurationConstants.DynamicDateRange[] supportedDateRanges = ServerConfigurationConstants.DynamicDateRange.values();
    	boolean isValid = false;

    	for (ServerConfigurationConstants.DynamicDateRange range : supportedDateRanges) {
    		// The match is on the exact, case-sensitive enum constant name, unlike
    		// validatedCaseInsensitiveStringParameter. A null dateRange never matches, so it is
    		// rejected.
    		if (range.name().equals(dateRange)) {
    			isValid = true;
    			break;
    		}
    	}
    	assertParameter(parameterName, isValid, "Parameter " + parameterName + " is invalid.");
    }
    
    /**
     * Validates the given due date range with the predefined list of valid 
     * due date ranges.
     * 
     * @param parameterName parameter name
     * @param dateRange dateRange to validate
     */
    public static void validateDueDateRangeParam(final String parameterName, final String dateRange) {
    	ServerConfigurationConstants.DueDateRange[] supportedDateRanges = ServerConfigurationConstants.DueDateRange.values();
    	boolean isValid = false;
    	
    	for (ServerConfigurationConstants.DueDateRange range : supportedDateRanges) {
    		// This is the same case-sensitive match against the DueDateRange constant names. Null
    		// is rejected.
    		if (range.name().equals(dateRange)) {
    			isValid = true;
    			break;
    		}
    	}
    	assertParameter(parameterName, isValid, "Parameter " + parameterName + " is invalid.");
    }
    
    /**
     * Validate the given priority with supported priorities.
     * @param priority priority to be validated with supported priorities
     */
    public static void validatePriorityParam(final String parameterName, final String priority) {
    	TaskPriority[] supportedPriorities = TaskPriority.values();
    	boolean isValid = false;
    	for (TaskPriority sPriority : supportedPriorities) {
    		// This is the same case-sensitive match against TaskPriority constant names. Null is
    		// rejected.
    		if (sPriority.name().equals(priority)) {
    			isValid = true;
    			break;
    		}
    	}
    	assertParameter(parameterName, isValid, "Parameter " + parameterName + " is invalid.");
    }
    
    /**
     * Splits on commas, trims each piece and drops empty pieces. For example, "a, ,b,," gives [a,
     * b]. Null or empty input gives an empty list, never null.
     */
    public static List<String> splitCommaSeperatedParameter(String parameter) {
    	List<String> trimmedList = new ArrayList<String>();
    	if (null != parameter && parameter.length() > 0) {
    		// This creates a list of strings where each string is a comma separated value
        	String[] tokens = parameter.split(",");
        	for (String token : tokens) {
        		token = token.trim();
        		if (token.length() > 0) {
        			trimmedList.add(token);
        		}
        	}
    	}
    	
    	return trimmedList;
    }
    
    /**
     * Fails with the same "cannot be null" message for two cases: a null selectionContextParam,
     * and one whose getSelectionContext() returns null.
     */
    public static void validateSelectionContextParam(final String parameterName, final SelectionContextParam selectionContextParam) {
        SelectionContext sc = null;
        if (null != selectionContextParam) {
            sc = selectionContextParam.getSelectionContext();
        }
        assertParameterNotNull(parameterName, sc);
    }

    /**
     * As validateSelectionContextParam, for a collection list selection context: fails for a null
     * param and for one whose getSelectionContext() returns null.
     */
    public static void validateCollectionListSelectionContextParam(final String parameterName, final CollectionListSelectionContextParam collectionListSelectionContextParam) {
        CollectionListSelectionContext sc = null;
        if (null != collectionListSelectionContextParam) {
            sc = collectionListSelectionContextParam.getSelectionContext();
        }
        assertParameterNotNull(parameterName, sc);
    }
}
