/*
 * Rewrites two known legacy content URL forms into REST API paths when it serializes. Any other
 * URL, including null, is returned unchanged, and unmarshal does no rewriting.
 */
package com.weldero.mediamanager.restapi.adapters;

import com.weldero.mediamanager.restapi.common.RestApiConstants;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Accepts a URL and returns a normalized URL
 */
public class UrlAdapter extends XmlAdapter<String, String> {

    @Override
    public String marshal(String originalUrl) throws Exception {
        if (originalUrl == null) {
            return null;
        }

        // For example, "a/content/GetContent.do?object_id=X1" splits into "a/" and "X1", which
        // gives "otmmapi/v4/renditions/X1" with the default context name.
        String[] parts = originalUrl.split("content/GetContent\\.do\\?object_id=");

        // A URL that ends at the marker gives a single part, because split drops trailing empty
        // strings, so it is not rewritten.
        if (parts.length == 2) {
            return RestApiConstants.RESTAPI_CONTEXT_NAME + "/v4/renditions/" + parts[1];
        }

        // The second form is tried only when the first form did not match.
        parts = originalUrl.split("content/GetMultiAssetContent\\.do\\?JobId=");

        if (parts.length == 2) {
            return RestApiConstants.RESTAPI_CONTEXT_NAME + "/v4/jobs/" + parts[1] + "/exports/contents";
        }

        // no matches, return original EldanexURL
        return originalUrl;

    }

    @Override
    public String unmarshal(String url) throws Exception {
        return url;
    }
}
