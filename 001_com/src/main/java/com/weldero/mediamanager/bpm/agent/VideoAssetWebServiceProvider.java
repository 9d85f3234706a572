/*
 * Creates a VideoWebServicesClient pointed at the url given to the constructor; each
 * createWebServiceProxy call returns a new client.
 */
package com.weldero.mediamanager.bpm.agent;

import com.eldanex.webservices.client.VideoWebServicesClient;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VideoAssetWebServiceProvider
{
	private static final Log log = LogFactory.getLog( VideoAssetWebServiceProvider.class );
	private String url;

	public VideoAssetWebServiceProvider( String url )
	{
		this.url = url;
	}
	
	/**
	 * Unlike the XFire-based providers, no service model is built; the client is configured only
	 * through setWebservicesBaseURL.
	 */
	public VideoWebServicesClient createWebServiceProxy() throws RemoteException
	{
		log.debug( "Createing EldanexWebServiceProvider for server :" + url );
		VideoWebServicesClient webService = new VideoWebServicesClient();
		webService.setWebservicesBaseURL( url );
		return webService;		
	}	
}
