/*
 * Runs as a pre-matching JAX-RS request filter that rewrites requests through an XssCleaner built
 * from the XSSFilterRule for the current servlet request. The filter method cleans the path first,
 * then the query string, then the headers, and finally a JSON body, and every step goes through
 * cleanXSS. cleanXSS splits the text at each '<' that has no later matching '>'. Those characters
 * are kept as they are, while the pieces around them are cleaned separately. Because the filter
 * runs before resource matching, selection of the resource method sees the cleaned path and query.
 */
package com.weldero.mediamanager.restapi.security;

import com.eldanex.common.xsscleaner.XssCleaner;
import com.weldero.mediamanager.restapi.common.RestApiConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Provider;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This filter clean the HTTP requests entities that can be used in
 * performing XSS attacks. Headers are not cleaned for renditions,
 * contents and lookup domains URIs.
 *
 **/

@PreMatching
@Provider
public class CrossSiteScriptingFilter implements ContainerRequestFilter {

    /**
     * Injected by the JAX-RS runtime. It is used for the filter rule lookup and for the raw
     * request URI that decides whether headers are skipped.
     */
    @Context
    private HttpServletRequest servletRequest;

    private static final Log log = LogFactory.getLog(CrossSiteScriptingFilter.class);

    /**
     * Cleans the request path, query parameters, headers and JSON entity.
     */
    @Override
	public void filter(ContainerRequestContext requestContext) throws IOException {
       // A new cleaner is built for each request because the rule is looked up for this particular
       // servletRequest. The order of the steps matters: cleanQueryParameters starts from the URI
       // that cleanPath has already stored, so both rewrites survive in the final request URI.
       XssCleaner cleaner = new XssCleaner(XSSFilterRule.getInstance(servletRequest).getFilterRule());
       
       //1. clean request path
       cleanPath(requestContext, cleaner);
       
       //2. clean query parameters
       cleanQueryParameters(requestContext,cleaner);
       
       //3. clean header parameters
       cleanHttpHeaders(requestContext.getHeaders(),cleaner);
       
       //4. clean request entities
        if (isJson(requestContext) && !requestContext.getUriInfo().getPath().startsWith("vinternal/auth")) {
            // Bodies under vinternal/auth pass through unchanged. Other JSON bodies are read
            // completely as UTF-8, cleaned as a single string, and replaced by a new stream. If
            // reading or cleaning fails, the error is only logged and the request continues.
            InputStream inputStream = null;
            try {
                String json = IOUtils.toString(requestContext.getEntityStream(), "UTF-8");
                inputStream = IOUtils.toInputStream(cleanXSS(json, cleaner), "UTF-8");
                requestContext.setEntityStream(inputStream);
            } catch (Exception ex) {
                log.error("Exception occurred while performing XSS filtering ", ex);
            } finally {
                if (inputStream != null)
                    inputStream.close();
        }
       }
    }

    /**
     * Rebuilds the whole query string from the decoded parameters. Each value is cleaned and
     * URL-encoded as UTF-8, and the key is repeated for every value, so two values a and b of tags
     * become tags=a&tags=b.
     */
    private void cleanQueryParameters(ContainerRequestContext request,XssCleaner c) {
        log.trace(">>cleanQueryParameters");
        UriBuilder builder = request.getUriInfo().getRequestUriBuilder();

        MultivaluedMap<String, String> queries = request.getUriInfo().getQueryParameters();
        StringBuffer strBufferQueryString = new StringBuffer();
        for (Map.Entry<String, List<String>> query : queries.entrySet()) {
            String key = query.getKey();
            String cleanedKey = cleanXSS(key,c);
            // A parameter is kept only if cleaning leaves its name non-empty and equal to the
            // original ignoring case; otherwise the parameter and all its values are dropped.
            if(cleanedKey.length()>0 && key.equalsIgnoreCase(cleanedKey)) {
                List<String> values = query.getValue();
                List<String> xssValues = new ArrayList<String>();
                for (String  value : values) {
                    xssValues.add( cleanXSS(value,c));
                }
                Integer size = xssValues.size();
                try {
                    // A parameter whose value list is empty contributes nothing to the rebuilt
                    // query.
                    if(size == 1) {
                        log.debug("Single value for query parameter : "+key);
                        // URLEncoder turns a space into '+' and a literal '+' into %2B, so the
                        // replacement below affects only characters that were spaces: "a b+c"
                        // becomes "a+b%2Bc" and then "a b%2Bc".
                        String value = URLEncoder.encode(xssValues.get(0),"UTF-8");
                        // The + symbol needs to be replaced with a space
                        value = value.replaceAll("\\+", " ");
                        if(strBufferQueryString.length()>0){
                            strBufferQueryString.append("&");
                        }
                        strBufferQueryString.append(key).append("=").append(value);
                    } else if (size > 1) {
                        log.debug("Multiple values for query parameter : "+key);
                        for (String value:xssValues) {
                            value = URLEncoder.encode(value,"UTF-8");
                            // The + symbol needs to be replaced with a space
                            value = value.replaceAll("\\+", " ");
                            if(strBufferQueryString.length()>0){
                                strBufferQueryString.append("&");
                            }
                            strBufferQueryString.append(key).append("=").append(value);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                  // Because the try block wraps both branches, an encoding failure skips the
                  // remaining values of this parameter while the other parameters are still
                  // processed.
                  log.error("Exception while encoding query parameter : "+e);
                }
            }
        }
        log.debug("Query String after being cleaned for xss vulnerabilities : "+strBufferQueryString.toString());
        // Replaces the entire query of the current request URI, so any parameter that was not
        // re-added above is gone for the rest of request processing.
        builder.replaceQuery(strBufferQueryString.toString());
        URI uri = builder.build();
        request.setRequestUri(uri);
        log.trace("<<cleanQueryParameters");
    }

    /**
     * getPath returns the path relative to the application base. RESTAPI_CONTEXT_NAME is therefore
     * put back in front before replacePath swaps out the full path. Paths starting with api-docs
     * are left untouched.
     */
    private void cleanPath(ContainerRequestContext request,XssCleaner c) {
        log.trace(">>cleanPath");
        UriBuilder builder = request.getUriInfo().getRequestUriBuilder();
        UriInfo uriInfo = request.getUriInfo();
        String path = uriInfo.getPath();
        if(!path.startsWith("api-docs")) {
            log.debug("Path String before being cleaned for xss vulnerabilities : " + path);
            String uriPath = RestApiConstants.RESTAPI_CONTEXT_NAME + "/" + (cleanXSS(path, c));
            builder.replacePath(uriPath);
            URI uri = builder.build();
            request.setRequestUri(uri);
            log.debug("Path String after being cleaned for xss vulnerabilities : " + request.getUriInfo().getPath());
        }
        log.trace("<<cleanPath");
    }

    private void cleanHttpHeaders(MultivaluedMap<String, String> headers,XssCleaner cleaner) {
        // The skip test checks for substrings anywhere in the raw servlet URI, so a URI such as
        // /v6/assets/123/renditions leaves every header unchanged.
        log.trace(">>cleanHttpHeaders");
        // Headers of renditions, contents and lookup domains requests are left as they are.
        if (servletRequest.getRequestURI().contains("/renditions") || servletRequest.getRequestURI().contains("/contents") || servletRequest.getRequestURI().contains("/lookupdomains")) {
            return;
        }
        // The header map is modified in place: each key keeps its name, and its value list is
        // replaced by cleaned copies of the values.
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            String key = header.getKey();
            List<String> values = header.getValue();
            List<String> cleanValues = new ArrayList<String>();
            for (String value : values) {
                cleanValues.add( cleanXSS(value,cleaner));
            }
            headers.put(key, cleanValues);
        }
        log.trace("<<cleanHttpHeaders");
    }

    /**
     * Returns true if the request media type is JSON.
     * @param request
     * @return boolean
     */
    boolean isJson(ContainerRequestContext request){
        // Uses a substring test on the full media type string, so "application/json;
        // charset=UTF-8" counts as JSON, while a request with no Content-Type does not.
        if(request.getMediaType() != null && request.getMediaType().toString().contains(MediaType.APPLICATION_JSON)){
            return true;
        }

        return false;
    }

    /**
     * For the input "a < b", getNonEndTagIndexes returns [2]. The pieces "a " and " b" are cleaned
     * separately and the '<' between them is reinserted as is, so an unmatched '<' is never passed
     * to the cleaner.
     */
    private String cleanXSS(String value,XssCleaner cleaner){

        StringBuilder result = new StringBuilder();

        // find the non-end tag
        Stack<Integer> indexes = getNonEndTagIndexes(value);

        // NotEndTag is not founded.
        if( indexes == null || indexes.isEmpty()) {
            result.append(cleaner.clean(value));
        }

        // NotEndTag founded
        else {
            int pointer = 0;
            // A Stack iterates from bottom to top. Indexes were pushed from left to right, so the
            // iteration runs in ascending order and pointer only moves forward through the string.
            for (Integer index : indexes) {
                result.append(cleaner.clean(value.substring(pointer, index)));
                result.append("<");
                pointer = index + 1;
            }

            // process last substring
            result.append(cleaner.clean(value.substring(pointer, value.length())));

            log.trace("XSSClean input : "+value);
            log.trace("XSSClean output : "+result.toString());
        }


        // The comparison ignores case, so a change that only alters letter case is not logged.
        if(!value.equalsIgnoreCase(result.toString())) {
            log.trace("XSSCleaner applied on input : "+value);
        }

        return result.toString();
    }

    /**
     * Returns the non ending tag using stack data structure.
     * @param json
     * @return
     */
    private Stack<Integer> getNonEndTagIndexes(String json) {

        // Null or empty input leaves the stack empty because StringUtils.isEmpty covers both
        // cases. For "<a<b>", 0 and 2 are pushed and the '>' pops 2, so [0] remains.
        Stack<Integer> indexes = new Stack<Integer>();
        if (!StringUtils.isEmpty(json)) {

            // find the non-end tag and insert into stack.
            for (int index = 0; index < json.length(); index++) {

                // push opening tag
                if (json.charAt(index) == '<') {
                    indexes.push(index);
                }

                // pop the closing of opening tag if stack is not empty.
                if(json.charAt(index) == '>' && !indexes.isEmpty()) {
                    // Each '>' pops the most recent unmatched '<'. A '>' that arrives while the
                    // stack is empty is ignored, so "x>y" yields an empty stack.
                    indexes.pop();
                }
            }
        }

        return indexes;
    }

}
