package com.weldero.mediamanager.restapi.exceptions;

/**
 * 
 * An exception that indicates a problem creating or caching a
 * <code>{@link javax.ws.rs.ext.ContextResolver ContextResolver}<{@link javax.xml.bind.JAXBContext JAXBContext}></code>.
 *
 */
public class MOXyContextResolverException
	extends RuntimeException
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * This exception is unchecked, so it can leave ContextResolver methods, which declare no
	 * checked exceptions.
	 */
	public MOXyContextResolverException()
	{
	}

	public MOXyContextResolverException( String message, Throwable cause )
	{
		super( message, cause );
	}

	public MOXyContextResolverException( String message )
	{
		super( message );
	}

	public MOXyContextResolverException( Throwable cause )
	{
		super( cause );
	}

}
