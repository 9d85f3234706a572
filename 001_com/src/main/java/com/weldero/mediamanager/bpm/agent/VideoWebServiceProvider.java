/*
 * Builds XFire SOAP client proxies for the VideoProcessingServices interface, aimed at a server
 * URL fixed at construction. The constructor only stores the URL. createWebServiceProxy builds a
 * fresh JAXB service model and proxy on every call, and caches neither.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.ws.video.transcode.VideoProcessingServices;

import java.net.MalformedURLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.jaxb2.JaxbServiceFactory;
import org.codehaus.xfire.service.Service;

public class VideoWebServiceProvider {




    private String url;

    private static final Log log =
            LogFactory.getLog(VideoWebServiceProvider.class);




    public VideoWebServiceProvider(String url) {
       this.url = url;


    }

    public VideoProcessingServices createWebServiceProxy()
    {
        try {
            JaxbServiceFactory factory = new JaxbServiceFactory();
            // Wrapped style with literal use is the document/literal wrapped binding, where an
            // operation's parameters travel inside one element named after the operation.
            factory.setStyle("wrapped");
            factory.setUse("literal");
            Service serviceModel = factory.create(VideoProcessingServices.class);
            // Build the client proxy for the service
            log.debug("Creating VideoWebServiceProvider for server :" + url);
            VideoProcessingServices service = (VideoProcessingServices)
                    new XFireProxyFactory().create(serviceModel, url);
            return service;
        } catch (MalformedURLException e) {
            // A malformed URL reaches callers as an unchecked RuntimeException, so they are not
            // forced to catch it.
            throw new RuntimeException(e);
        }

    }


}
