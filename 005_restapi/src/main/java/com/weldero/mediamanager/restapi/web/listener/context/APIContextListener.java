/*
 * Ties the REST API web application's lifecycle to server startup and shutdown. Startup records
 * the deployed context path in a shared static constant before starting the server initializer.
 * Teardown closes every WebSocket connection before shutting that initializer down.
 */
package com.weldero.mediamanager.restapi.web.listener.context;

import com.eldanex.initializer.ServerInitializer;
import com.weldero.mediamanager.restapi.common.RestApiConstants;
import com.weldero.mediamanager.sockets.WebSocketsCommunicationManager;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class APIContextListener implements ServletContextListener {
    private static Log log = LogFactory.getLog(APIContextListener.class);

    public APIContextListener() {
        super();
    }

    public void contextInitialized(ServletContextEvent servletContextEvent) {
        String contextPath = servletContextEvent.getServletContext().getContextPath();
        // The servlet API reports the root context as an empty string, so a root deployment keeps
        // the constant's existing value, while a path such as "/media" replaces it.
        if (contextPath != null && contextPath.startsWith("/")) {
            RestApiConstants.RESTAPI_CONTEXT_NAME = contextPath;
        }

        /* Run the server initializer start()
         * to start the server initialization.
         */
        ServerInitializer.start();
    }

    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        WebSocketsCommunicationManager.getInstance().closeAllConnections();
        /* Run the server initializer shutdown()
         * on context destruction.
         */
        ServerInitializer.shutdown();
        log.info("Context has been Destroyed");
    }
}
