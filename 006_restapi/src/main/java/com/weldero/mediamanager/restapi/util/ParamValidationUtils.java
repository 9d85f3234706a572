package com.weldero.mediamanager.restapi.util;

import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;

/**
 * utilities for validating and converting request parameter fields
 */
public class ParamValidationUtils
{
	/**
	 * convert the input string into an integer if it is a valid numeric, within the min and max range,
	 * throw OTMMRestException otherwise
	 * @throws OTMMRestException
	 */
	public static Integer convertStringParamToInteger(String input, String paramName, Integer lowBound, Integer highBound) throws OTMMRestException
	{
		// Null input means the parameter was absent. It is not an error, and null is returned
		// without any bounds check.
		Integer output = null;
		if (input != null)
		{
			// Trimming lets " 5 " parse. An empty or blank value still fails to parse and is
			// reported as nonnumeric.
			input = input.trim();
			try
			{
				// Values outside int range, e.g. "3000000000", also throw NumberFormatException,
				// so they get the nonnumeric message rather than the maximum message.
				output = Integer.parseInt(input);
			}
			catch (NumberFormatException nfe)
			{
				throw new OTMMRestException(Response.Status.BAD_REQUEST, 
						paramName + " parameter has nonnumeric value (" + input + ")",
						"restapi.error.invalid-param-value");
			}

			// A null bound leaves that side unchecked. Bounds are inclusive: with 1 and 3, the
			// value 3 passes and 4 fails.
			if (lowBound != null && output < lowBound)
			{
				throw new OTMMRestException(Response.Status.BAD_REQUEST, 
						paramName + " parameter has invalid value (" + input + "), minimum value allowed is " + lowBound,
						"restapi.error.invalid-param-value");
			}

			if (highBound != null && output > highBound)
			{
				throw new OTMMRestException(Response.Status.BAD_REQUEST,
						paramName + " parameter has invalid value (" + input + "), maximum value allowed is " + highBound,
						"restapi.error.invalid-param-value");
			}
		}
		return output;
	}
	
	
	/**
	 * convert the input string into a long if it is a valid numeric, within the min and max range,
	 * throw OTMMRestException otherwise
	 * @throws OTMMRestException
	 */
	public static Long convertStringParamToLong(String input, String paramName, Long lowBound, Long highBound) throws OTMMRestException
	{
		// Same rules as the Integer version. Values beyond long range are reported as nonnumeric.
		Long output = null;
		if (input != null)
		{
			input = input.trim();
			try
			{
				output = Long.parseLong(input);
			}
			catch (NumberFormatException nfe)
			{
				throw new OTMMRestException(Response.Status.BAD_REQUEST,
						paramName + " parameter has nonnumeric value (" + input + ")",
						"restapi.error.invalid-param-value");
			}
			
			if (lowBound != null && output < lowBound)
			{
				throw new OTMMRestException(Response.Status.BAD_REQUEST,
						paramName + " parameter has invalid value (" + input + "), minimum value allowed is " + lowBound,
						"restapi.error.invalid-param-value");
			}
			
			if (highBound != null && output > highBound)
			{
				throw new OTMMRestException(Response.Status.BAD_REQUEST,
						paramName + " parameter has invalid value (" + input + "), maximum value allowed is " + highBound,
						"restapi.error.invalid-param-value");
			}
		}
		return output;
	}


	/**
	 * return the matching entry of validValues (not case sensitive), or null if input is null and validValues
	 * contains null; throw exception otherwise
	 * @param paramName used for error message
	 * @param input the request input string value
	 * @param validValues the string values that can be considered valid
	 * @throws OTMMRestException
	 */
	public static String validatedCaseInsensitiveStringParameter(String paramName, String input, String[] validValues)
	{
		String returnString = null;
		
		if (input != null)
		{
			returnString = input.trim();
		}

		// check the valid values for a case insensitive match
		for (String value : validValues)
		{
			// A null entry matches only an absent input. A blank input trims to "" and does not
			// match it.
			if (value == null)
			{
				if (input == null)
				{
					return null;
				}
			}
			else if (value.equalsIgnoreCase(returnString))
			{
				// Return the entry as spelled in validValues, so "ALL" sent for a declared "all"
				// comes back as "all".
				returnString = value;
				return returnString;
			}
		}
		
		// didn't find a valid match
		StringBuilder sb = new StringBuilder();
		// Lists the acceptable values for the error message, and null entries print as "null". An
		// empty validValues always ends here with "[]".
		int lastValue = validValues.length - 1;
		for (int i = 0; i < validValues.length; i++)
		{
			sb.append(validValues[i]);
			if (i < lastValue)
			{
				sb.append(", ");
			}
		}
		throw new OTMMRestException(Response.Status.BAD_REQUEST,
				paramName + " parameter has invalid value (" + input + "), acceptable values are [" + sb.toString() + "]",
				"restapi.error.invalid-param-value");
	}

	/**
	 * convert the input string parameter into a boolean const.
	 * return the default value if the parameter wasn't specified
	 * throw exception if the parameter value can't be converted to a boolean
	 *
	 * @param defaultValue - if null is passed in, throw an error if the parameter isn't explicitly specified
	 * @throws OTMMRestException
	 */
	public static boolean convertBooleanStringParameter(String paramName, String input, Boolean defaultValue)
	{
		// An absent parameter takes the default, and a null default makes the parameter required.
		if (input == null)
		{
			if (defaultValue == null)
			{
				throw new OTMMRestException(Response.Status.BAD_REQUEST,
						paramName + " parameter was not specified, but is required.",
						"restapi.error.invalid-param-value");
			}
			return defaultValue.booleanValue();
		}

		// After trimming, only "true" or "false" in any case are accepted. "1", "yes" and "" are
		// rejected.
		input = input.trim();
		if ("true".equalsIgnoreCase(input))
		{
			return true;
		}

		if ("false".equalsIgnoreCase(input))
		{
			return false;
		}

		throw new OTMMRestException(Response.Status.BAD_REQUEST,
				paramName + " parameter has invalid value (" + input + "), acceptable values are [true, false]",
				"restapi.error.invalid-param-value");
	}

	public static void assertParameterNotNull(String parameterName, Object obj)
			throws OTMMRestException {
		assertParameter(parameterName, obj != null, "Parameter " + parameterName + " cannot be null.");
	}

	public static void assertStringParameterNotNull(String parameterName, String obj)
			throws OTMMRestException {
		// isNotBlank rejects "" and whitespace-only strings as well as null.
		assertParameter(parameterName, StringUtils.isNotBlank(obj), "Parameter " + parameterName + " cannot be blank.");
	}

	public static void assertParameter(String parameterName, boolean condition, String debugMessage)
			throws OTMMRestException {
		// A false condition means invalid input, and debugMessage becomes the error text.
		if(condition == false) {
			throw new OTMMRestException(Response.Status.BAD_REQUEST,
					debugMessage,
					"restapi.error.invalid-param-value");
		}
	}

	/**
	 * Splits on commas, trims each token and drops empty ones, e.g. " a, ,b," gives [a, b]. Null
	 * or empty input gives an empty list, never null.
	 */
	public static List<String> splitCommaSeperatedParameter(String parameter)
	{
		List<String> trimmedList = new ArrayList<>();

		if (parameter != null && parameter.length() > 0)
		{
			String[] tokens = parameter.split(",");
			for (String token : tokens)
			{
				token = token.trim();
				if (token.length() > 0)
				{
					trimmedList.add(token);
				}
			}
		}

		return trimmedList;
	}
}
