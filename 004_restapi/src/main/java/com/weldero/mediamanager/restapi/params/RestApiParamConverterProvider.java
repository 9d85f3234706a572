/*
 * JAX-RS provider that supplies converters for request parameters of BaseParameter subclasses,
 * String, Integer and Boolean. Each converter first passes the raw value through an XSS cleaner
 * configured from a file under WEB-INF. The container injects the ServletContext through
 * loadXSSCleanerFilePath, which resolves that file's real path into a static field, and
 * getConverter hands the path to each new converter; the injection must therefore happen before
 * converters are requested, or the path is null. Every converter returns null for null or empty
 * input, and the BaseParameter converter also rejects XML and unmarshals JSON into the requested
 * class.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.common.xsscleaner.ObjectXSSCleaner;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamUnmarshaller;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.servlet.ServletContext;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;
import javax.ws.rs.ext.Provider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Provider
public class RestApiParamConverterProvider implements ParamConverterProvider
{
    private static final Log log = LogFactory.getLog(RestApiParamConverterProvider.class);
    /**
     * Shared by every provider instance; written when the context is injected and read each time
     * getConverter builds a converter.
     */
    static String filePath;

    @Context
    public void loadXSSCleanerFilePath(ServletContext context)
    {
        // Retrieving the full path of xss-config.xml and convert it to a string

        ServletContext servletContext = context;
        // getRealPath maps the web-app-relative path to a filesystem path; servlet containers
        // return null when the application is not deployed on disk, and that value is then passed
        // to every converter.
        filePath = servletContext.getRealPath("/WEB-INF/xss-config.xml");
    }

    @Override
    public <T> ParamConverter<T> getConverter(Class<T> type,
                                              Type genericType,
                                              Annotation[] annotations)
    {
        // Branches are checked in order, and the first class the type is assignable to wins. A
        // primitive int parameter matches none of them, because int.class is not assignable to
        // Integer, so it gets null here.
        if (BaseParameter.class.isAssignableFrom(type))
        {
            return (ParamConverter<T>) new RestApiParamConverter((Class<BaseParameter>) type, filePath);
        }
        else if (String.class.isAssignableFrom(type))
        {
            return (ParamConverter<T>) new RestApiStringParamConverter(filePath);
        }
        else if (Integer.class.isAssignableFrom(type))
        {
            return (ParamConverter<T>) new RestApiIntegerParamConverter(filePath);
        }
        else if (Boolean.class.isAssignableFrom(type))
        {
            return (ParamConverter<T>) new RestApiBooleanParamConverter(filePath);
        }

        // Returning null tells the JAX-RS runtime that this provider has no converter for the
        // type, leaving it to other providers or built-in handling.
        return null;
    }

    private static class RestApiParamConverter implements ParamConverter<BaseParameter>
    {
        Class<? extends BaseParameter> paramClass = null;
        /**
         * Static, so each constructor call overwrites the path seen by every instance of this
         * converter class; the three converters below work the same way.
         */
        static String filePath;

        public RestApiParamConverter(Class<? extends BaseParameter> paramClass, String localFilePath)
        {
            this.paramClass = paramClass;
            filePath = localFilePath;
        }

        @Override
        public BaseParameter fromString(String value)
        {
            // Null and empty input both yield null, so an absent parameter and an empty one look
            // the same to the resource method.
            if (value != null && !"".equals(value))
            {
                final MediaType mediaType;
                // XML input is rejected; only JSON parameter values are accepted
                if (value.trim().startsWith("<"))
                {
                    mediaType = MediaType.APPLICATION_XML_TYPE;
                    String debugMsg = "XML input is not allowed for the parameter value - Input was " + value;
                    // Thrown before any cleaning or unmarshalling. The check trims leading
                    // whitespace first, so a value like " <a/>" is rejected as well.
                    throw new OTMMRestException(Response.Status.BAD_REQUEST, debugMsg,
                        "restapi.error.invalid-param-value");
                }
                else
                {
                    mediaType = MediaType.APPLICATION_JSON_TYPE;
                }

                log.debug("Unmarshalling parameter of class " + paramClass.getName());

                //ObjectXSSCleaner code to check if there are vulnerabilities in the string
                ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner(filePath);
                // The cleaned string, not the raw one, is what gets unmarshalled, so any change
                // the cleaner makes applies before the JSON is parsed.
                value = objectXSSCleaner.cleanString(value);
                
                //If it's a complex type we trace to look the string after it has been potentially sanitized
                log.trace("Complex Form parameter after being cleaned for xss vulnerabilities : "+value);

                // Unmarshals into the exact class that getConverter received as its type argument,
                // as JSON.
                return ParamUnmarshaller.unmarshall(value, mediaType, paramClass);
            }
            return null;
        }

        @Override
        public String toString(BaseParameter value)
        {
            // Expects a non-null value, since it calls toString on it.
            return value.toString();
        }
    }

    private static class RestApiStringParamConverter implements ParamConverter<String>
    {
        static String filePath;
        public RestApiStringParamConverter(String localfilePath)
        {
            filePath = localfilePath;
        }

        @Override
        public String fromString(String value)
        {
            if (value != null && !"".equals(value))
            {
             // ObjectXSSCleaner code to check if the string has potential security flaws
                ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner(filePath);
                // Resource methods receive the cleaned form of every non-empty String parameter,
                // never the raw text.
                value = objectXSSCleaner.cleanString(value);
                
                log.trace("String Form parameter after being cleaned for xss vulnerabilities : "+value);

                return value;
            }
            return null;
        }

        @Override
        public String toString(String value)
        {
            return value;
        }
    }

    private static class RestApiIntegerParamConverter implements ParamConverter<Integer>
    {
        static String filePath;
        public RestApiIntegerParamConverter(String localfilePath)
        {
            filePath = localfilePath;
        }

        @Override
        public Integer fromString(String value)
        {
            if (value != null && !"".equals(value))
            {
                // ObjectXSSCleaner code to check if the string has potential security flaws
                ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner(filePath);
                value = objectXSSCleaner.cleanString(value);
                
                log.trace("Integer Form parameter after being cleaned for xss vulnerabilities : "+value);

                // Parsing follows cleaning: "12" yields 12, while a non-numeric value such as
                // "12a" makes Integer.valueOf throw NumberFormatException.
                return Integer.valueOf(value);
            }
            return null;
        }

        @Override
        public String toString(Integer value)
        {
            // Unboxes the value, so it expects a non-null Integer.
            return String.valueOf(value.intValue());
        }
    }

    private static class RestApiBooleanParamConverter implements ParamConverter<Boolean>
    {
        static String filePath;

        public RestApiBooleanParamConverter(String localfilePath)
        {
            filePath = localfilePath;
        }

        @Override
        public Boolean fromString(String value)
        {
            if (value != null && !"".equals(value))
            {
             // ObjectXSSCleaner code to check if the string has potential security flaws
                ObjectXSSCleaner objectXSSCleaner = new ObjectXSSCleaner(filePath);
                value = objectXSSCleaner.cleanString(value);
                
                log.trace("Boolean Form parameter after being cleaned for xss vulnerabilities : "+value);
                // Boolean.valueOf returns true only for "true" in any letter case, so "yes" or "1"
                // become false instead of raising an error.
                return Boolean.valueOf(value);
            }
            return null;
        }

        @Override
        public String toString(Boolean value)
        {
            return Boolean.toString(value.booleanValue());
        }
    }

}
