/*
 * Supplies the configured WIDGET_USER_NAME preference as the username only when it is non-blank
 * and the request's X-OTMM-Widget header equals "true", ignoring case; otherwise it returns null.
 */
package com.weldero.mediamanager.restapi.common.sso;

import com.eldanex.common.prefs.Preferences;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Returns the configured widget username when the request carries the widget header set to "true".
 */
public class WidgetUserNameResolver implements ISSOResolver {

    private static final Log log = LogFactory.getLog((WidgetUserNameResolver.class));

    public String resolveToUserName(HttpServletRequest httpServletRequest) {
        String widgetUserName = Preferences.getPreference("RESTAPI", "CONFIG", "WIDGET_USER_NAME");
        log.debug("WIDGET_USER_NAME entry is " + widgetUserName);
        if (widgetUserName != null && widgetUserName.trim().length() > 0) {
            String widgetHeaderValue = httpServletRequest.getHeader("X-OTMM-Widget");
            log.debug("X-OTMM-Widget is " + widgetHeaderValue);
            // "TRUE" matches, but other values such as "yes" or "1" yield null.
            if (widgetHeaderValue != null && "true".equalsIgnoreCase(widgetHeaderValue)) {
                return widgetUserName;
            }
        }
        return null;
    }
}
