package com.weldero.mediamanager.restapi.common.sso;

import com.eldanex.common.prefs.Preferences;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a the "No Sso" String Resolver returns the value existing in the HTTP header as a username.
 */
public class SimpleUserNameResolver implements ISSOResolver {

    private static final Log log = LogFactory.getLog((SimpleUserNameResolver.class));

    public String resolveToUserName(HttpServletRequest httpServletRequest) {
        String userHeaderName = Preferences.getPreference("RESTAPI", "CONFIG", "USER_HEADER_NAME");
        if (userHeaderName != null) {
            String userName = httpServletRequest.getHeader(userHeaderName);
            if(userName != null) {
                return userName;
            }
        }
        return null;
    }
}
