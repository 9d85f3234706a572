/*
 * Rebuilds an existing security session from the request's user_id, security_digest and session_id
 * parameters by passing them to AuthenticationServices. It returns null when any parameter is
 * blank or the lookup fails, so it never throws for bad input.
 */
package com.weldero.mediamanager.restapi.common.sso;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.UserIdentifier;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleSessionParamResolver implements ISessionResolver {

    private static final Log log = LogFactory.getLog((SimpleSessionParamResolver.class));

    /**
     * This accesses the three required parameters to create a securitySession
     */
    public SecuritySession resolveSecuritySession(HttpServletRequest httpServletRequest) {
                
        SecuritySession securitySession = null;
        
        String userId = httpServletRequest.getParameter("user_id");
        String messageDigest = httpServletRequest.getParameter("security_digest");
        String sessionId = httpServletRequest.getParameter("session_id");
        
        // All three parameters must be non-blank; null, empty or whitespace-only values skip the
        // lookup and leave the result null.
        if (StringUtils.isNotBlank(userId) && StringUtils.isNotBlank(messageDigest) && StringUtils.isNotBlank(sessionId)) {
            
            try {
                // Long.parseLong throws NumberFormatException for a non-numeric session id such as
                // "abc", which is caught below.
                securitySession = AuthenticationServices.getInstance().retrieveSecuritySession(Long.parseLong(sessionId), new UserIdentifier(userId), messageDigest);
                
            } catch (BaseTeamsException e) {
                log.error("Error creating OTMM session from the provided details");
            } catch (NumberFormatException e) {
                // Both failures are logged without the exception details, and the method falls
                // through to return null.
                log.error("Error creating OTMM session from the provided details");
            }
        }
          
        return securitySession;
    }
}
