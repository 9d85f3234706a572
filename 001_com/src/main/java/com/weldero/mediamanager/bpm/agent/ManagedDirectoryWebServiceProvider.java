/*
 * Builds a client proxy for ManagedDirectoryWebServices at the url given to the constructor, using
 * XFire with a JAXB 2 service model in wrapped, literal style. Each createWebServiceProxy call
 * builds a new service model and a new proxy.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.ws.ManagedDirectoryWebServices;

import java.net.MalformedURLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.xfire.client.XFireProxyFactory;
import org.codehaus.xfire.jaxb2.JaxbServiceFactory;
import org.codehaus.xfire.service.Service;

public class ManagedDirectoryWebServiceProvider
{
	private static final Log log = LogFactory.getLog( ManagedDirectoryWebServiceProvider.class );
	private String url;

	public ManagedDirectoryWebServiceProvider( String url )
	{
		this.url = url;
	}

	public ManagedDirectoryWebServices createWebServiceProxy()
	{
		try
		{
			JaxbServiceFactory jaxbFactory = new JaxbServiceFactory();
			// Style and use are set before create, because the service model is built from these
			// settings.
			jaxbFactory.setStyle("wrapped");
			jaxbFactory.setUse("literal");

			Service serviceModel = jaxbFactory.create( ManagedDirectoryWebServices.class );
			log.debug( "Creating VideoWebServiceProvider for server :" + url );
			ManagedDirectoryWebServices webService = ( ManagedDirectoryWebServices ) new XFireProxyFactory().create( serviceModel, url );
			return webService;
		} catch (MalformedURLException e)
		{
			// A malformed url surfaces as an unchecked RuntimeException, so callers need no throws
			// clause.
			throw new RuntimeException(e);
		}		
	}
}
