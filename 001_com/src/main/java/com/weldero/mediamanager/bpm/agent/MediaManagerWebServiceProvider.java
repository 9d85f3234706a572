/*
 * Each createWebServiceProxy call builds a fresh JAXB service model in wrapped, literal style and
 * a new proxy bound to the url stored at construction; the url is not checked until
 * XFireProxyFactory.create runs.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.ws.EldanexWebServices;

import java.net.MalformedURLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.jaxb2.JaxbServiceFactory;
import org.codehaus.xfire.service.Service;

/**
 * Builds an XFire client proxy for EldanexWebServices at the given url.
 */
public class MediaManagerWebServiceProvider
{
	private static final Log log = LogFactory.getLog( MediaManagerWebServiceProvider.class );
	private String url;

	public MediaManagerWebServiceProvider( String url )
	{
		this.url = url;
	}

	public EldanexWebServices createWebServiceProxy()
	{
		try
		{
			JaxbServiceFactory jaxbFactory = new JaxbServiceFactory();
			// Set before create so the service model gets the same wrapped, literal binding as
			// ManagedDirectoryWebServiceProvider uses.
			jaxbFactory.setStyle("wrapped");
			jaxbFactory.setUse("literal");

			Service serviceModel = jaxbFactory.create( EldanexWebServices.class );
			
			log.debug( "Createing EldanexWebServiceProvider for server :" + url );
			EldanexWebServices webService = ( EldanexWebServices ) new XFireProxyFactory().create( serviceModel, url );
			return webService;
		} catch (MalformedURLException e)
		{
			// The MalformedURLException is rethrown unchecked, so a bad url fails at proxy
			// creation rather than at construction.
			throw new RuntimeException(e);
		}		
	}
}
