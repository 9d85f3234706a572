/*
 * Lazily builds a single process-wide XSSFilterRule whose FilterRule is parsed from
 * WEB-INF/xss-config.xml, falling back to a default FilterRule when the file path cannot be
 * resolved or parsing throws. The first call to getInstance loads the rule using that request's
 * servlet context. Later calls return the same instance and ignore their request argument, and
 * getFilterRule hands out the shared static rule.
 */
package com.weldero.mediamanager.restapi.security;

import com.eldanex.common.xsscleaner.helper.FilterRule;
import com.eldanex.common.xsscleaner.helper.XssConfigDigester;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class XSSFilterRule {
    private static volatile XSSFilterRule xssFilterRule = null;
    private static FilterRule filterRule = null;
    private static final Log log = LogFactory.getLog(XSSFilterRule.class);
    private XSSFilterRule() {

    }
    
    /**
     * The outer null check skips the lock once the instance exists; the re-check inside the lock
     * stops a thread that was waiting from loading the config a second time.
     */
    public static XSSFilterRule getInstance(HttpServletRequest servletRequest) {
        if(xssFilterRule == null){
            synchronized (XSSFilterRule.class) {
                if (xssFilterRule != null) {
                    return xssFilterRule;
                }
                String configFile = null;
                // getSession() creates a session if the request has none, and getRealPath returns
                // null when the container cannot map the path to the file system.
                configFile = servletRequest.getSession().getServletContext()
                                .getRealPath("/WEB-INF/xss-config.xml") ;
                
                if (configFile != null) {
                    log.debug("Reding XSS config "+ configFile);
                    XssConfigDigester digester = new XssConfigDigester(configFile);
                    try {
                        filterRule = digester.digest();
                    } catch (Exception e) {
                        log.error("Error parsing configuration file", e);
                        filterRule = new FilterRule();
                    }
                } else {
                    filterRule = new FilterRule();
                    log.info("XSS config file WEB-INF/xss-config.xml not found. Using default filtering");
                }
                // The volatile instance is assigned only after filterRule is set, so a thread that
                // reads a non-null instance also sees the loaded rule.
                xssFilterRule = new XSSFilterRule();
            }
        }
        return xssFilterRule;
    }
    
    public FilterRule getFilterRule() {
        return filterRule;
    }
}
