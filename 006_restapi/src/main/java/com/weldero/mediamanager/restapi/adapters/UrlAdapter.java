package com.weldero.mediamanager.restapi.adapters;

import com.weldero.mediamanager.restapi.common.RestApiConstants;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * This adapter rewrites content URLs into REST API URLs when marshaling the
 * service's output data, in order to provide a consistent URL to the consumer.
 */
public class UrlAdapter extends XmlAdapter<String, String> {

    /**
     * Conversion of a URL
     * It is invoked when marshaling the service's output data.
     * @param  originalUrl the original URL of the WS API data model.
     * @return the URL to provide as output to the service's consumer
     * @throws Exception when the adaptation fails.
     */
    @Override
    public String marshal(String originalUrl) throws Exception {

        if (originalUrl == null) {
            return null;
        }
        String[] components;

        // Content URL carrying a rendition's object id
        components = originalUrl.split("content/GetContent\\.do\\?object_id=");
        // The split gives exactly two parts only when the marker occurs once and text follows it.
        // Everything before the marker, host included, is dropped:
        // ".../content/GetContent.do?object_id=abc" becomes RESTAPI_CONTEXT_NAME +
        // "/v2/renditions/abc".
        if (components.length == 2) {
            return RestApiConstants.RESTAPI_CONTEXT_NAME + "/v2/renditions/" + components[1];
        }

        // Multi-asset content URL carrying a job's process id
        components = originalUrl.split("content/GetMultiAssetContent\\.do\\?ProcessId=");
        // The same rule applies here: "...GetMultiAssetContent.do?ProcessId=42" becomes
        // RESTAPI_CONTEXT_NAME + "/v2/jobs/42/exports/contents".
        if (components.length == 2) {
            return RestApiConstants.RESTAPI_CONTEXT_NAME + "/v2/jobs/" + components[1] + "/exports/contents";
        }

        // Any other URL, original value is returned
        return originalUrl;
    }

    /**
     * Returns the URL unchanged.
     * It is invoked when unmarshalling the service's input data.
     * @param  url, a String representation of a URL
     * @return String representation of a URL
     * @throws Exception when the adaptation fails
     */
    @Override
    public String unmarshal(String url) throws Exception {

        // Only output is rewritten. Input URLs are not mapped back to content URLs.
        return url;
    }
}
