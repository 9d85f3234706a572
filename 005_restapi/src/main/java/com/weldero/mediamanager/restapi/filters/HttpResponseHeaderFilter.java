/*
 * A servlet filter that adds fixed response headers, read from
 * /WEB-INF/responseheaders.properties. init loads the file once into a set of entries. doFilter
 * then sets each entry whose name and value are both non-blank on every response before passing
 * the request down the chain. If loading fails, the error is logged and the filter only passes
 * requests through.
 */
package com.weldero.mediamanager.restapi.filters;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpResponseHeaderFilter implements Filter
{
	private static final Log log = LogFactory.getLog( HttpResponseHeaderFilter.class );
	private FilterConfig filterConfig = null;
	/**
	 * This is the entry view of the loaded Properties. It stays null when init fails, which
	 * doFilter checks for.
	 */
	private Set<Map.Entry<Object, Object>> additionalResponseHeaderSet;

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
		throws IOException, ServletException
	{
		try
		{
			HttpServletResponse httpServletResponse = (HttpServletResponse)response;

			if( additionalResponseHeaderSet != null )
			{
				String headerName	= null;
				String headerValue	= null;

				for( final Map.Entry responseEntry : additionalResponseHeaderSet )
				{
					headerName	= (String)responseEntry.getKey();
					headerValue	= (String)responseEntry.getValue();

					// setHeader replaces any existing header of the same name.
					if( StringUtils.isNotBlank( headerValue ) && StringUtils.isNotBlank( headerName ) )
						httpServletResponse.setHeader( headerName, headerValue );
				}
			}

			// Headers are set before the chain runs, while the response is not yet committed, so
			// downstream code can still change them.
			chain.doFilter( request, response );
		}
		catch ( Throwable t )
		{
				log.error( t );
				// Any failure, including an IOException from the chain, is logged and wrapped in a
				// ServletException.
				throw new ServletException(  t );
		}
	}

	public FilterConfig getFilterConfig()
	{
		return filterConfig;
	}

	public void setFilterConfig( FilterConfig filterConfig )
	{
		this.filterConfig = filterConfig;
	}

	public void destroy()
	{

	}

	public void init( FilterConfig filterConfig )
		throws ServletException
	{
		this.filterConfig = filterConfig;
		try
		{
			// getResource returns null when the file is absent; openStream then throws, and the
			// catch below logs it.
			URL propertiesURL = filterConfig.getServletContext().getResource( "/WEB-INF/responseheaders.properties" );

			Properties properties = new Properties();
			InputStream propertiesStream = propertiesURL.openStream();
			try
			{
				properties.load( propertiesStream );
			}
			finally
			{
				// Closing in finally releases the stream even when load throws.
				propertiesStream.close();
			}
			log.debug( "Loaded WEB-INF/responseheaders.properties" );
			this.additionalResponseHeaderSet = properties.entrySet();
		}
		catch (Exception exp)
		{
			// The error is not rethrown, so the filter still initialises, just without extra
			// headers.
			log.error( "Unable to load additional response headers", exp );
		}
	}
}
