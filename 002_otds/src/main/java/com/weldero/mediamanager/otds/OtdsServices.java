/*
 * Wraps calls to an OTDS authentication server in static methods for password login, ticket
 * exchange and validation, impersonation, password policy and password change, group and user
 * lookup, and resource activation. Most calls borrow an OtdsClient from a shared ObjectPool that
 * is built lazily, and hand it back in a finally block. The pool creates its clients through
 * getOtdsClientForOtmmResource, which reads the server URL and resource ID from Preferences and
 * the resource key from the otds_resources table, caching the key in a static field. Activation
 * writes the key the server returns into that same table. main runs activation or deactivation
 * from the command line with a directly built client, and shutdownOtdsClientPool stops the pool
 * when work ends.
 */
package com.weldero.mediamanager.otds;

import com.eldanex.common.encryption.encryption.DatabaseLoginCredentials;
import com.eldanex.common.encryption.encryption.DatabaseLoginDataReader;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.pool.ObjectPool;
import com.eldanex.common.prefs.Preferences;
import com.weldero.otds.AuthenticatorHolder;
import com.weldero.otds.OtdsException;
import com.weldero.otds.OtdsTicket;
import com.weldero.otds.client.OtdsBasicClient;
import com.weldero.otds.client.OtdsClient;
import com.weldero.otds.client.OtdsGroup;
import com.weldero.otds.client.OtdsUser;
import com.weldero.otds.client.PasswordPolicy;
import com.weldero.otds.client.Reason;
import com.weldero.otds.client.StatusReturned;

import java.io.IOException;
import java.net.ConnectException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ttsg_teams.admin.db.DBMgr;
import ttsg_teams.common.common.TeamsException;

public class OtdsServices {
    
    
	/**
	 * Resource key cache shared by every client this class builds. It stays null until a lookup
	 * returns a non-null key, so while no row exists each new client repeats the database query.
	 * storeOtdsResourceKey does not update it.
	 */
	private static byte[] RES_LONGTERM_KEY = null;
	
	/**
	 * Matched against OtdsException.getErrorCode() in requestOTMMTicketFromOtds. Hex literals
	 * above 0x7FFFFFFF are negative Java ints, so a match needs the same 32-bit pattern.
	 */
	public static final int ACCOUNT_LOCKED_ERR_CODE = 0xD0000001;
	public static final int PASSWORD_EXPIRED_ERR_CODE = 0xD0000000;
	public static final int CHANGE_AFTER_RESET_ERR_CODE = 0xD0000002;
	public static final int INVALID_CREDENTIALS_ERR_CODE =  0xD000000D;
    /**
     * Null until the first getOtdsClientInstance call, which creates it while holding the class
     * lock.
     */
    private static ObjectPool<OtdsClient> otdsServicePool;

	private static final Log log = LogFactory.getLog(OtdsServices.class);

	/**
	 * Builds a new client on every call and never draws from the pool. The pool uses it as its
	 * factory, and retrieveUsersForOtdsGroup calls it directly.
	 */
	public static OtdsClient getOtdsClientForOtmmResource () throws  IOException, OtdsException, BaseTeamsException
	{
		
		log.debug("Creating OtdsClient for Media Management resource using longterm key...");
		// new StringBuilder(String) throws NullPointerException when neither URL preference is
		// set, so that case fails before any key lookup.
		StringBuilder sb = new StringBuilder(getOtdsURL());
		OtdsClient otdsClient = null;
			// The key is read from the database only while the cache is empty. A lookup failure is
			// logged and rethrown, so no client is built after it.
			if(RES_LONGTERM_KEY == null) {
				try {
					RES_LONGTERM_KEY = getResourceKey(getOtmmResourceId());
				} catch (BaseTeamsException btc) {
					// The field is already null in this branch. Rethrowing means the caller, such
					// as the pool's createObject, gets no client.
					RES_LONGTERM_KEY = null;
					log.error("getResourceKey> Error  while retrieving RES_LONGTERM_KEY using "+ getOtmmResourceId(), btc);
					throw btc;
				}

				if(log.isDebugEnabled())
					log.debug(">>>>getOtdsClientInstance " + getOtmmResourceId() + " " + getOtdsURL());
			}
		// the resource long-term key is retrieved from the database
			otdsClient = new OtdsClient(sb.toString(), getOtmmResourceId(), RES_LONGTERM_KEY);
		
		return otdsClient;
	}
	
    
	/**
	 * Authenticates with a password for the Media Management resource, rejects a login whose
	 * status asks for a password change after reset, then validates the ticket and returns the
	 * validated ticket's encoded form. Every failure reaches the caller as a BaseTeamsException.
	 */
	public static String requestOTMMTicketFromOtds(String domainLoginName, String password) throws IOException, OtdsException, BaseTeamsException
	{
		log.trace(">>authenticatingUserInOtds");
		OtdsClient otdsClient = null;
		String otmmTicket=null;
			String otdsValidatedTicket = null;
		try {
			otdsClient = getOtdsClientInstance();
		    StatusReturned statusReturn = new StatusReturned();		
		    log.info("Authenticating the user '" + domainLoginName + "' for Media Management resource");
		    // The server can report the change-after-reset condition in statusReturn instead of
		    // throwing, which is why the reason is checked below.
		    otmmTicket = otdsClient.authenticateWithPassword(domainLoginName, password, getOtmmResourceId(),statusReturn);
		    log.trace("Media Management resource specific ticket acquired from OTDS");
			Reason reason=statusReturn.getReason();
			if(reason!=null && reason.compareTo(Reason.CHANGE_AFTER_RESET)==0){
				throw new BaseTeamsException("message.error.otds.change.after.reset.enabled","User has to change password on first login is enabled in authentication server.");
			}
			log.debug("Validating the otmm resource ticket in OTDS");
			otdsValidatedTicket = otdsClient.validateTicket(otmmTicket).getEncoded();
			log.trace("Media Management SSO Token validated by OTDS");
		} catch (BaseTeamsException bte) {
			throw bte;
		} catch (Exception exception)
		{
			if (exception instanceof OtdsException) 
			{
				Throwable primaryCause = exception.getCause();
				OtdsException otdsEx = (OtdsException) exception;
				int errCode = otdsEx.getErrorCode();
				// Connection failure is checked before any error code, up to two cause levels
				// deep. For example, an OtdsException caused by an IOException that was caused by
				// a ConnectException maps to OTDS_CONNECTION_FAILED, whatever its error code.
				if (primaryCause != null  && (primaryCause instanceof ConnectException || (primaryCause.getCause() != null && primaryCause.getCause() instanceof ConnectException ))) {
					throw new BaseTeamsException(ErrorCode.SECURITY.OTDS_CONNECTION_FAILED,"Authentication server refused Connection. Unable to communicate with Authentication server. Check Authentication server configuration.", exception);
				} else if (errCode == ACCOUNT_LOCKED_ERR_CODE) {
					throw new BaseTeamsException(ErrorCode.SECURITY.ACCOUNT_LOCKED,"User account is locked for the user:"+domainLoginName, exception);
				} else if (errCode == PASSWORD_EXPIRED_ERR_CODE) {
					throw new BaseTeamsException(ErrorCode.SECURITY.USER_PASSWORD_EXPIRED,"Password expired for the user:"+domainLoginName, exception);
				} else if (errCode == CHANGE_AFTER_RESET_ERR_CODE) {
					throw new BaseTeamsException(ErrorCode.SECURITY.PASSWORD_NEEDS_TO_CHANGE_AFTER_RESET, "User has to change password on first login is enabled in authentication server. Change password for the user:"+domainLoginName, exception);
				} else if(errCode == INVALID_CREDENTIALS_ERR_CODE) {
                	throw new BaseTeamsException(ErrorCode.SECURITY.INVALID_USER, "User details supplied are not valid", exception); 
                } else {
					throw new BaseTeamsException(ErrorCode.SECURITY.UNKNOWN_LOGIN_ERROR, "Unknown error occured while communicating with authentication server. Check authentication server configuration.", exception);
				}
			} else 
				throw new BaseTeamsException(ErrorCode.SECURITY.UNKNOWN_LOGIN_ERROR, "Unknown error occured while communicating with authentication server. Check authentication server configuration.", exception);
		} finally {
			// Runs on success and on failure. otdsClient is still null when borrowing failed, and
			// returnOtdsClienttoPool ignores null.
			returnOtdsClienttoPool(otdsClient);
		}
		
		log.trace("<<authenticatingUserInOtds");
		return otdsValidatedTicket;
	}
	/**
	 * Exchanges an existing OTDS ticket for a ticket issued for the target resource.
	 * @param oldTicket
	 * @param targetResource
	 * @throws BaseTeamsException 
	 * @throws OtdsException 
	 * @throws IOException 
	 */

     public static String requestTicketForResource(String oldTicket, String targetResource) throws OtdsException, IOException, BaseTeamsException
     {
         // Unlike the password login above, this has no error mapping, so an OtdsException from
         // the exchange reaches the caller as is.
         log.trace(">>requestTicketForResource");
         String otdsResourceTicket = null;
         log.debug("Requesting ticket for the resource '" + targetResource + "' from existing OTDS ticket");
         StringBuilder sb = new StringBuilder(getOtdsURL());
         OtdsClient otdsClient = null;
		try
		{
			otdsClient = getOtdsClientInstance();
			otdsResourceTicket = otdsClient.requestTicketForResource(oldTicket, targetResource);
		}
		finally
		{
			returnOtdsClienttoPool(otdsClient);	
		}
         log.trace("<<requestTicketForResource");
         return otdsResourceTicket;
     }
     

     public static String requestTicketForResource(String userName,String password, String targetResource) throws OtdsException, IOException, BaseTeamsException
     {
     	// Authenticates straight against targetResource and returns the raw ticket, without the
     	// validation step or the error-code mapping of requestOTMMTicketFromOtds.
     	log.trace(">>requestTicketForResource(userName, password, targetResource)");
     	String otdsResourceTicket = null;
         log.debug("Requesting ticket for the resource '" + targetResource + "' for user '"+ userName + "'.");
         StringBuilder sb = new StringBuilder(getOtdsURL());
		OtdsClient otdsClient = null;
		try
		{
			otdsClient = getOtdsClientInstance();
			otdsResourceTicket = otdsClient.authenticateWithPassword(userName, password, targetResource);
		}
		finally
		{
			returnOtdsClienttoPool(otdsClient);	
		}
             log.trace("<<requestTicketForResource(userName, password, targetResource");
         return otdsResourceTicket;
     }
     
     public static String requestTicketForUser(String userName,String password) throws OtdsException, IOException
     {
     	// Uses a per-call OtdsBasicClient built only from the configured URL, with no resource ID,
     	// key or pool involved.
     	log.trace(">>requestTicketForUser(userName, password)");
     	String otdsResourceTicket = null;
         StringBuilder sb = new StringBuilder(getOtdsURL());
     	OtdsBasicClient otdsClient = new OtdsBasicClient(sb.toString());
     	otdsResourceTicket = otdsClient.authenticateCredentials(userName, password);
         log.trace("<<requestTicketForUser(userName, password)");
         return otdsResourceTicket;
     }
     
     public static String requestTicketForExternalUser(String otdsUrl,String userName,String password) throws OtdsException, IOException
     {
     	// Same flow as requestTicketForUser(userName, password), except that the server URL comes
     	// from the caller instead of Preferences.
     	log.trace(">>requestTicketForExternalUser(otdsUrl, userName, password)");
     	String otdsResourceTicket = null;
         StringBuilder sb = new StringBuilder(otdsUrl);
     	OtdsBasicClient otdsClient = new OtdsBasicClient(sb.toString());
     	otdsResourceTicket = otdsClient.authenticateCredentials(userName,password);
         log.trace("<<requestTicketForExternalUser(otdsUrl,userName, password)");
         return otdsResourceTicket;
     }
     
     public static OtdsTicket requestValidatedOTMMTicket(String otmmTicket) throws IOException, OtdsException, BaseTeamsException
     {
         // Returns null, rather than throwing, when the server returns no ticket or an invalid
         // one, so callers must test for null. Exceptions from borrowing or validating still
         // propagate.
         log.trace(">>validatingTicketInOtds");
         OtdsClient otdsClient = null;
         OtdsTicket otdsValidatedTicket = null;
         try 
     	{
             otdsClient = getOtdsClientInstance();
             if(log.isDebugEnabled())
             	log.debug("Validating Media Management resource specific otds ticket");
             OtdsTicket validatedTicket = otdsClient.validateTicket(otmmTicket);
             if ((validatedTicket!= null) && validatedTicket.isValid())
             {
             	otdsValidatedTicket = validatedTicket;
                 if(log.isDebugEnabled())
                 	log.debug("OTMM ticket validated by OTDS");
             }
             log.trace("<<validatingTicketInOtds");
     	} 
         finally 
         {   
     		returnOtdsClienttoPool(otdsClient);	
     	}
     	
         return otdsValidatedTicket;
     }

    public static String requestTicketForUser(String domainLoginName, String targetResourceId, String ticket, AuthenticatorHolder authHolder, Map<String, String> datamap) throws IOException, OtdsException, BaseTeamsException
    {
        // Passes the acting ticket, authenticator and data map through to the client unchanged and
        // returns the ticket issued for targetResourceId.
        log.trace(">>requestTicketForUser");
        log.debug("Requesting ticket for user:"+domainLoginName + " to the resource:"+ targetResourceId);
        String userTicket = null;
        OtdsClient otdsClient = null;
		try
		{
			otdsClient = getOtdsClientInstance();
			userTicket = otdsClient.requestTicketForUser(domainLoginName, targetResourceId, ticket, authHolder, datamap);
		}
        finally
    	{
    		returnOtdsClienttoPool(otdsClient);	
    	}
        log.trace("<<requestTicketForUser");
        return userTicket;

    }
    
    public static String impersonateOtmmUserInOtds(String domainLoginName, String ticket, AuthenticatorHolder authHolder, Map<String, String> datamap) throws IOException, OtdsException, BaseTeamsException
    {
        // Uses two separate pool borrows. requestTicketForUser returns its client before this
        // method borrows another for validation, so only one pooled client is held at a time.
        log.trace(">>impersonateOtmmUserInOtds");
        log.debug("Requesting impersonation for user:"+domainLoginName + " to Media Management resource");

        String userTicket = null;

    	userTicket = requestTicketForUser(domainLoginName, getOtmmResourceId(), ticket, authHolder, datamap);
    	String validTicket = null;
    	
		OtdsClient otdsClient = null;
		try
		{
			otdsClient = getOtdsClientInstance();
			// Returns the encoded form of the validated ticket, not the raw ticket from
			// requestTicketForUser.
			validTicket = otdsClient.validateTicket(userTicket).getEncoded();
		}
		finally
    	{
    		returnOtdsClienttoPool(otdsClient);	
    	}
        log.trace("<<impersonateOtmmUserInOtds");

        return validTicket;
    }

    
    public static PasswordPolicy getOtdsPasswordPolicy(String userPartitionName) throws IOException, OtdsException, BaseTeamsException
    {
    	// A plain pass-through for one user partition. The policy object comes back exactly as the
    	// client returns it.
    	log.trace(">>retrievePasswordPolicy");
    	log.info("retrieving PasswordPolicy for the user partition:"+userPartitionName);
    	OtdsClient otdsClient = null;
    	PasswordPolicy passwordPolicy = null;
    	
		try
		{
			otdsClient = getOtdsClientInstance();
			passwordPolicy = otdsClient.getOtdsPasswordPolicy(userPartitionName);	
		}
        finally
    	{
    		returnOtdsClienttoPool(otdsClient);	
    	}
        log.trace("<<retrievinPassworPolicy");
        return passwordPolicy;
    
    }
    
    public static void changeUserPassword(String otdsLoginName, String newPassword, String oldPassword) throws OtdsException, IOException, BaseTeamsException
    {
    	// Note the argument order: the new password comes before the old one, and both go to
    	// resetPassword in that order.
    	log.trace(">>changeUserPassword");
		log.debug("Changing password for the user :" + otdsLoginName);
		
		OtdsClient client = null;
		try
		{
			client = getOtdsClientInstance();
			client.resetPassword(otdsLoginName, newPassword, oldPassword);
		}
		finally
		{
			returnOtdsClienttoPool(client);	
		}
		log.trace("<<changeUserPassword");
    }

    public static Collection<OtdsGroup> retrieveUserGroupsFromOtdsWithFilter(String filter, int filterCount) throws OtdsException, IOException, BaseTeamsException
    {
    	// filter and filterCount are passed to getAllGroups unchanged. The collection is returned
    	// as received, and may be null.
    	log.trace(">>retrieveUserGroupsFromOtdsWithFilter");
    	log.debug("Retrieving user groups from OTDS with filter :" + filter);
    	OtdsClient client = null;
    	Collection<OtdsGroup> otdsGroups = null;;
    	try
    	{
    		client = getOtdsClientInstance();
    		otdsGroups = client.getAllGroups(filter, filterCount);
    	}
		finally
		{
			returnOtdsClienttoPool(client);
		}
		
		log.trace("<<retrieveUserGroupsFromOtdsWithFilter");
		return otdsGroups;
    }

    public static void activateResource(String otdsHost, String resourceId, boolean getOtdsClientFromPool) throws IOException, OtdsException, BaseTeamsException
    {
		// Reports progress on standard output, since it is meant for the command-line run from
		// main.
		System.out.println("***************************************");
		System.out.println("OTDS location is set to: "+otdsHost);
		System.out.println("Resource to activate: "+resourceId);
		System.out.println("Activating the resource in OTDS.......");
		byte[] key = null;
		OtdsClient otdsClient = null;
		try
		{
			// With the pool flag false, the client is built with a null key because an inactive
			// resource has no stored key yet. otdsHost and resourceId are used only on this path,
			// since pooled clients take both from Preferences.
			if(getOtdsClientFromPool)
			{
				otdsClient = getOtdsClientInstance();
			}
			else
			{
				otdsClient = new OtdsClient(otdsHost, resourceId, null);
			}
			if (otdsClient.isActivated()) 
			{
				System.out.println("The given resource is already activated in OTDS.....");
				// Thrown inside the try block, so the finally block still returns a pooled client
				// before the exception leaves.
				throw new BaseTeamsException("message.error.otds.resource.activation.failed","Activation of OTDS resource failed as it is already activated");
			}
			key = otdsClient.activateResource();
			System.out.println("Resource activated in OTDS.......");
			// The key returned by activation is persisted at once. If this store fails, the server
			// already counts the resource as active, so a second run hits the already-activated
			// check.
			storeOtdsResourceKey(resourceId,key);
			System.out.println("Resource key is successfully stored....");
			System.out.println("***************************************");
		}
		finally
		{
			// Only pooled clients go back to the pool. A directly built client is simply dropped.
			if(getOtdsClientFromPool)
				returnOtdsClienttoPool(otdsClient);
		}

    }
    
    public static void deactivateResource(String otdsHost, String resourceId, boolean getOTDSClientFromPool) throws IOException, OtdsException, BaseTeamsException
    {
		System.out.println("***************************************");
		System.out.println("OTDS location is set to: "+otdsHost);
		System.out.println("Resource to deactivate: "+resourceId);
		System.out.println("Deactivating the resource in OTDS.......");
		OtdsClient otdsClient = null;
		// The borrow happens before the try block, so if it fails there is nothing to return. The
		// non-pool path reads the stored key so the client can act as the resource.
		if(getOTDSClientFromPool)
		{
			otdsClient = getOtdsClientInstance();
		}
		else
		{
			otdsClient = new OtdsClient(otdsHost, resourceId, getResourceKey(resourceId));
		}
		try
		{
			// A resource that is not active only produces a console message; no exception is
			// thrown.
			if (otdsClient.isActivated()) 
			{
				otdsClient.deactivateResource();
				System.out.println("Resource deactivated in OTDS.......");
			}
			else
				System.out.println("The given resource is not active in OTDS.....");
			
		}
		finally
		{
			if(getOTDSClientFromPool)
				returnOtdsClienttoPool(otdsClient);
		}
    }

    /**
     * Upserts the key by first selecting the ID, then running an update or an insert on the same
     * connection. Everything is committed at the end, and any failure rolls back and rethrows as a
     * BaseTeamsException.
     */
    private static void storeOtdsResourceKey(String resourceId, byte[] key) throws BaseTeamsException
    {
    	System.out.println(">>>Storing Otds Resource Key");
    	Connection conn = null;
		Connection sequenceConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		DBMgr dbMgr = null;
		boolean isUpdate = false;
		
		try 
		{
		    DatabaseLoginCredentials dbLoginCredentials = new DatabaseLoginDataReader().getDatabaseLoginData();
		    dbMgr = new DBMgr(dbLoginCredentials.getUser(), dbLoginCredentials.getPassword());
		    
			// Open a database connection, initialize a statement and execute a query
			DBMgr.registerDriver();
			conn = dbMgr.openDatabase();
			sequenceConn = dbMgr.openDatabase();
			// The isolation level is changed only when DBMgr supplies one; otherwise the
			// connection keeps its default.
			if (DBMgr.DB_TRANSACTION_ISOLATION_LEVEL != null)
			{
				conn.setTransactionIsolation(DBMgr.DB_TRANSACTION_ISOLATION_LEVEL);
				if (log.isDebugEnabled())
				{
					log.debug("Transaction isolation set to " + conn.getTransactionIsolation());
				}
			}

			conn.setAutoCommit(false);
			sequenceConn.setAutoCommit(false);	
			sequenceConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

			ps = conn.prepareStatement("select ID from otds_resources where ID = ?");
			ps.setString(1, resourceId);
			rs = ps.executeQuery();
			
			// The loop stops after the first row, because one matching row is enough to choose an
			// update over an insert.
			while(rs.next())
			{
				log.warn("Resource "+resourceId+" already exists..so updating the resource information");
				isUpdate = true;
				break;
			}
			// The first statement is closed here because ps is reassigned next, and the finally
			// block closes only the last statement assigned.
			ps.close();
			
			if(isUpdate)
			{
				ps = conn.prepareStatement("update otds_resources set RESOURCE_KEY = ? where ID = ?");
				ps.setBytes(1, key);
				ps.setString(2, resourceId);
				ps.executeUpdate();
			}
			else
			{
				ps = conn.prepareStatement("insert into otds_resources(ID,RESOURCE_KEY) values (?, ?)");
				ps.setString(1, resourceId);
				ps.setBytes(2, key);
				ps.executeUpdate();
			}
			ps.close();
			conn.commit();
			System.out.println("<<<Storing Otds Resource Key");
		} catch (Exception ex)
		{
			try
			{
				// If the rollback itself throws, the catch below still wraps the original
				// exception, so callers see the first failure and not the rollback error.
				if(conn != null)
					conn.rollback();
				throw new BaseTeamsException( "message.error.default", ex.getMessage(), ex);
			} catch (SQLException e)
			{
				throw new BaseTeamsException( "message.error.default", ex.getMessage(), ex);
			}
		} finally
		{
			// Each close has its own try block, so one failed close does not skip closing the
			// remaining resources.
			if(rs != null)
			{
				try
				{
					rs.close();
				} catch (SQLException se)
				{
					log.warn("Unable to close result set: " + se, se);
				}
			}
			if(ps != null)
			{
				try
				{
					ps.close();
				} catch (SQLException se)
				{
					log.warn("Unable to close statement: " + se, se);
				}
			}
			try
			{
				if(conn != null)
					dbMgr.closeDatabase(conn);   			    			
			} catch (TeamsException texp)
			{
				log.warn("Unable to close db connection: " + texp.getDebugMessage());
			}
			try
			{
				if(sequenceConn != null)
					dbMgr.closeDatabase(sequenceConn);			
			} catch (TeamsException texp)
			{
				log.warn("Unable to close db connection: " + texp.getDebugMessage());
			}
		}
    
    }

    
    /**
     * Returns null when no row matches, meaning the resource was never activated.
     * getOtdsClientForOtmmResource then leaves its cache empty, and the new client gets a null
     * key.
     */
    private static byte[] getResourceKey(String resourceId) throws BaseTeamsException
    {
    	Connection conn = null;
		Connection sequenceConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		DBMgr dbMgr = null;
    	byte[] key = null;
		
		try 
		{
		    DatabaseLoginCredentials dbLoginCredentials = new DatabaseLoginDataReader().getDatabaseLoginData();
		    dbMgr = new DBMgr(dbLoginCredentials.getUser(), dbLoginCredentials.getPassword());
		    
			// Open a database connection, initialize a statement and execute a query
			DBMgr.registerDriver();
			conn = dbMgr.openDatabase();
			sequenceConn = dbMgr.openDatabase();
			conn.setAutoCommit(false);
			sequenceConn.setAutoCommit(false);	
			sequenceConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

			ps = conn.prepareStatement("select RESOURCE_KEY from otds_resources where ID = ?");
			ps.setString(1, resourceId);
			rs = ps.executeQuery();
			
			// ID is used as the lookup key, so at most the first matching row is read.
			if(rs.next())
			{
				key = rs.getBytes("RESOURCE_KEY");
			}
			
			ps.close();
			// Returning from inside the try block still runs the finally block, which closes the
			// result set, statement and connections.
			return key;
		} catch (Exception ex)
		{
			try
			{
				if(conn != null)
					conn.rollback();
				throw new BaseTeamsException( "message.error.default", ex.getMessage(), ex);
			} catch (SQLException e)
			{
				throw new BaseTeamsException( "message.error.default", ex.getMessage(), ex);
			}
		} finally
		{
			if(rs != null)
			{
				try
				{
					rs.close();
				} catch (SQLException se)
				{
					log.warn("Unable to close result set: " + se, se);
				}
			}
			if(ps != null)
			{
				try
				{
					ps.close();
				} catch (SQLException se)
				{
					log.warn("Unable to close statement: " + se, se);
				}
			}
			try
			{
				if(conn != null)
					dbMgr.closeDatabase(conn);   			    			
			} catch (TeamsException texp)
			{
				log.warn("Unable to close db connection: " + texp.getDebugMessage());
			}
			try
			{
				if(sequenceConn != null)
					dbMgr.closeDatabase(sequenceConn);			
			} catch (TeamsException texp)
			{
				log.warn("Unable to close db connection: " + texp.getDebugMessage());
			}
		}
    }

    
    /*
     * Activates (or, with a third argument DEACTIVATE, deactivates) the resource in OTDS.
     * Arguments: OTDS URL, resource ID [, DEACTIVATE]
     */
    
    public static void main(String[] args) throws IOException, BaseTeamsException
    {

    	// Activation is the default. Any third argument other than DEACTIVATE, compared
    	// case-insensitively, still activates.
    	Boolean activateMode = true;
    	
    	// With fewer than two arguments it prints the usage text and returns without touching the
    	// server.
    	if(args.length < 2)
    	{
    		System.out.println("Please pass OTDS URL and Resource ID as arguments");
    		return;
    	}
    	else if(args.length > 2)
    	{
    		if(args[2].equalsIgnoreCase("DEACTIVATE"))
    			activateMode = false;
    	}
    	
		try
		{
			if(activateMode)
			{
				// Passing false makes both paths build their own client from the given URL and
				// resource ID, bypassing Preferences and the pool.
				activateResource(args[0], args[1], false);
			}
			else
			{
				deactivateResource(args[0], args[1], false);
			}
		} catch (ArrayIndexOutOfBoundsException e)
		{
			System.out.println("Specify the required input parameters to activate the resource in OTDS and restart the resource activation process..");
			System.out.println(e);
			System.exit(1);
		} catch (OtdsException e)
		{
			// Only OtdsException exits with status 1 here. BaseTeamsException and IOException
			// leave main as thrown exceptions.
			e.printStackTrace();
			System.exit(1);
		}
		finally
		{
    	// main always passes false, so neither path creates the pool, and this check skips
    	// shutdown while the pool is still null.
    	if(otdsServicePool != null)
    		otdsServicePool.shutdown();
		}

    } 
     
    public static Collection<OtdsUser> retrieveUsersForOtdsGroup(String otdsGroupId) throws OtdsException, IOException, BaseTeamsException
    {
    	// Uses a fresh client from getOtdsClientForOtmmResource instead of the pool, so each call
    	// builds a client that is never returned.
    	log.debug(">>retrieveUsersForOtdsGroup > Retrieving users from OTDS group :"+otdsGroupId);
    	OtdsClient client = getOtdsClientForOtmmResource();
    	Collection<OtdsUser> otdsUsers = client.getUsersInGroup(otdsGroupId);
    	log.trace("<<retrieveUsersForOtdsGroup");
    	return otdsUsers;
    }

    /**
     * The internal URL is preferred. OTDS_BASE_URL is used only when it is blank, which
     * StringUtils.isBlank takes to mean null, empty or whitespace only.
     */
    private static String getOtdsURL() {
        String otds_url = Preferences.getPreference("OTDS", 
                "GENERAL", "INTERNAL_OTDS_BASE_URL");
        if (StringUtils.isBlank(otds_url)) {
            otds_url = Preferences.getPreference("OTDS", 
                    "GENERAL", "OTDS_BASE_URL");
        }
        return otds_url;
    }
    private static String getOtmmResourceId() {
        return Preferences.getPreference("OTDS", 
                "GENERAL", "OTMM_RESOURCE_ID");
	}

    /**
     * The last argument, for example 20 here, is the value passed to getIntPreference for use when
     * no preference is configured. The three pool settings are read only once, when the pool is
     * first built.
     */
    private static int getMaxPoolSize() {
        return Preferences.getIntPreference("OTDS", 
                "GENERAL", "MAXIMUM_POOL_SIZE", 20);
	}
    private static int getMinPoolSize() {
        return Preferences.getIntPreference("OTDS", 
                "GENERAL", "MINIMUM_POOL_SIZE", 5);
    }
    
    private static int getPoolCleanUpTime() {
        return Preferences.getIntPreference("OTDS", 
                "GENERAL", "OTDS_PROXY_CLEANUP_TIME", 60);
    }

    /**
     * The null check and construction run under the class lock so concurrent first calls build one
     * pool. The borrow itself runs outside the lock.
     */
    public static OtdsClient getOtdsClientInstance() throws BaseTeamsException{
    	log.debug(">> getOtdsClientInstnace");
		OtdsClient servicesObj = null;
    	try {
			synchronized (OtdsServices.class) {
				if(otdsServicePool==null){
					otdsServicePool = new ObjectPool <OtdsClient>(
							getMinPoolSize(), getMaxPoolSize(), getPoolCleanUpTime()) {

						// Each pooled client comes from getOtdsClientForOtmmResource, so they all
						// share the cached resource key.
						@Override
						protected OtdsClient createObject() throws Exception {
							return getOtdsClientForOtmmResource();
						}
					};
				}
			}
			servicesObj = otdsServicePool.borrowObject();
    	} catch (Exception e) {
    		log.error("Exception while accessing otdsservices ",e);
			throw new BaseTeamsException(ErrorCode.SECURITY.OTDS_CONNECTION_POOL_INITIALIZATION_FAILED,"Connection pool error ");
    	}
    	log.debug("<< getOtdsClientInstnace");
        return servicesObj;
    }
    
	public static void returnOtdsClienttoPool(OtdsClient client){
		// Null is ignored so finally blocks can call this even when the borrow failed.
		if(client!=null)
			otdsServicePool.returnObject(client);
	}
	
	public static void shutdownOtdsClientPool() {
      // Safe to call before any client has been borrowed, because a null pool is skipped. The
      // field is not reset afterwards.
      if(otdsServicePool!=null)
		otdsServicePool.shutdown();
	}

}
