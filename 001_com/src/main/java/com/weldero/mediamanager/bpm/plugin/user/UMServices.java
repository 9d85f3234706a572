package com.weldero.mediamanager.bpm.plugin.user;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.common.encryption.encryption.BPMLoginCredentials;
import com.eldanex.common.encryption.encryption.BPMLoginDataReader;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.Preferences;
import com.weldero.ecm.transactionalcontentprocessing.user.User;
import com.weldero.ecm.transactionalcontentprocessing.user.UserService;
import com.weldero.mediamanager.otds.OtdsServices;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.mx.util.MBeanServerLocator;

public class UMServices {

	private static final Log log = LogFactory.getLog(UMServices.class);

	private static String bpmWSURL;

	private static final String USER_WSDL = "/eps/services/User?wsdl";

	private static final String USER_SERVICE_NS = "urn:user.TransactionalContentProcessing.ecm.weldero.com";

	private static final String USER_SERVICE_NAME = "UserService";

	static {
		// Runs once at class load, so a changed BPM_WEBSERVICES_URL preference takes effect only
		// after the class is loaded again.
		readTResourceFile();
	}

	private static void readTResourceFile() {
		bpmWSURL = getValue("BPM", "SERVER", "BPM_WEBSERVICES_URL");
	}

	/**
	 * Loads the preference value for the given component, key and name.
	 * 
	 * @param component
	 *            preference component.
	 * @param key
	 *            preference key.
	 * @param name
	 *            preference name.
	 * 
	 * @return preference value.
	 */
	private static String getValue(String component, String key, String name) {
		String value = Preferences.getPreference(component, key, name);
		if (log.isDebugEnabled()) {
			log.debug("Loaded :" + component + "/" + key + "/" + name + " = " + value);
		}
		return value;
	}

	/**
	 * Generates access token for the specified user. In OTMM, all the WS calls should encompass the access token. This
	 * access token can be generated either using the BPM login credentials (internal users) or a UMS resource ticket.
	 * 
	 * @param domainLoginName
	 *            user login name.
	 * @param resourceSpecificTicket
	 *            media management ticket. If this ticket is null then a ticket is requested for the user by
	 *            impersonation.
	 * @return access token.
	 * @throws BpmAuthenticationException
	 */
	public static AccessTokenWrapper getAccessToken(String domainLoginName, String resourceSpecificTicket)
			throws BpmAuthenticationException {
		log.debug("Generating access token for the user:" + domainLoginName);
		String accessToken = null;
		String umsResourceTicket = null;
		String loginName = null;
		String password = null;
		String internalUMSDomainName = null;

		/**
		 * Get the Login name,password and UMSDomain from the BPM login data for validating internal user
		 */
		try {
			BPMLoginCredentials bpmCredentials = BPMLoginDataReader.getBPMLoginData();
			loginName = bpmCredentials.getLoginName();
			password = bpmCredentials.getPassword();
			internalUMSDomainName = bpmCredentials.getDomain();

		} catch (Exception ex) {
			// Without the BPM login data neither the internal nor the external path can be chosen,
			// so the request stops here.
			throw new BpmAuthenticationException("Error reading the BPM Login Data", ex.getMessage(), ex);
		}
		// Check for Internal users
		if (domainLoginName.endsWith("@" + internalUMSDomainName)) {
			accessToken = getInternalUserAccessToken(loginName, password, internalUMSDomainName);
		} else {
			String umsResId = Preferences.getPreference("OTDS", "GENERAL", "UMS_RESOURCE_ID");
			if (resourceSpecificTicket != null) {
				/**
				 * If the UMS Resource access ticket is available, then request for the UMS Resource Ticket using the OTMM
				 * ticket and then validate the UMS resource Ticket.
				 */
				log.debug("Requesting for UMS access token from Media Management ticket");
				// At most five attempts, with no pause between them. Exceptions from attempts 0 to
				// 3 are swallowed and only the fifth failure is rethrown. A non-null ticket ends
				// the loop early.
				int i = 0;
				try {
					while (i < 5 && umsResourceTicket == null) {
						try {
							if (i > 0) {
								log.info("Retry get UMS Resource ticket attempt:" + i);
							}
							umsResourceTicket = OtdsServices.requestTicketForResource(resourceSpecificTicket, umsResId);
						} catch (Exception ex) {
							if (i == 4) {
								throw ex;
							}
						}
						i++;
					}
					accessToken = validateUMSTicket(umsResourceTicket);
				} catch (Exception e) {
					// A failure in the ticket request and a failure in validation are reported
					// with the same code.
					throw new BpmAuthenticationException("UNABLE.TO.CREATE.ACCESS.TOKEN",
							"Unable to create access token please check UMS configuration.", e);
				}
			}

			else {
				/**
				 * No Media Management ticket is available, so a UMS ticket is requested for the user by impersonation.
				 */
				log.debug("Media Management resource specific ticket is null. The user " + domainLoginName
						+ " is requested for impersonation");
				try {
					umsResourceTicket = OtdsServices.requestTicketForUser(domainLoginName, umsResId, null, null, null);
					accessToken = validateUMSTicket(umsResourceTicket);
				} catch (Exception e) {
					throw new BpmAuthenticationException("UNABLE.TO.CREATE.ACCESS.TOKEN",
							"Unable to create access token please check UMS configuration.", e);
				}

			}
		}

		if (log.isDebugEnabled()) {
			log.debug("UMS access token created for " + domainLoginName);
		}
		AccessTokenWrapper aToken = new AccessTokenWrapper(accessToken);
		// Stored as passed in. It is null on the impersonation path and may be non-null on the
		// internal path.
		aToken.setOtmmResourceTicket(resourceSpecificTicket);
		return aToken;
	}

	/**
	 * Validates the UMS Ticket with the UMS System and returns the access token.
	 * 
	 * @param umsTicket
	 *            UMS resource ticket.
	 * @return access token.
	 */
	public static String validateUMSTicket(String umsTicket) throws BaseTeamsException {
		String accessToken = null;
		if (log.isDebugEnabled()) {
			log.debug("Validating the UMS resource ticket");
		}
		try {
			/*
			 * validate() method validates the UMS ticket and returns the generated Access Token.
			 */
			accessToken = getUserServicePort().validate(umsTicket);
		} catch (Exception ex) {
			throw new BpmAuthenticationException("UNABLE.TO.CREATE.ACCESS.TOKEN", "Unable to validate ums resource ticket.",
					ex);
		}
		return accessToken;
	}

	/**
	 * Request a access token from the UMS system using the username and password. This method is specifically used for
	 * user(Internal to UMS System only) authentication.
	 * 
	 * @param userName
	 *            user login name.
	 * @param password
	 *            user password.
	 * @param domainName
	 *            UMS domain name.
	 * @return access token.
	 * @throws BpmAuthenticationException
	 */
	private static String getInternalUserAccessToken(String userName, String password, String domainName)
			throws BpmAuthenticationException {
		String accessToken = null;
		try {
			// The credentials come from the BPM login data, not from the end user whose token was
			// requested.
			accessToken = getUserServicePort().authenticate(userName, password, domainName);
		} catch (Exception e) {
			throw new BpmAuthenticationException("UNABLE.TO.CREATE.ACCESS.TOKEN",
					"Unable to create access token for internal user.", e);
		}

		return accessToken;
	}

	/**
	 * Gets the port for the User Service. While constructing the User port, the address of the webservice port is overridden
	 * with the BPM web services URL read from the preferences.
	 * 
	 * @return port for the "UserService"
	 */
	private static User getUserServicePort() throws BpmAuthenticationException {
		// Prepare the User Service port
		StringBuilder userServiceWsdlLoc = new StringBuilder(bpmWSURL).append(USER_WSDL);
		// No WSDL location is given here. The endpoint address is set at the end of this method.
		User userServicePort = new UserService(null, new QName(USER_SERVICE_NS, USER_SERVICE_NAME)).getUserPort();
		try {
			MBeanServer mBeanServer = MBeanServerLocator.locateJBoss();
			// Reading the server version needs a JBoss MBean server, and any JMX failure below
			// stops port creation.
			Object versionDetails = mBeanServer.getAttribute(new ObjectName("jboss.system:type=Server"),"VersionNumber");
			// A version that is not a String leaves the chunk size unset.
			if(versionDetails instanceof String){
				// On JBoss 5.1.0.GA the chunk size is set as a number, otherwise as a string
				if(((String)versionDetails).startsWith("5.1.0.GA")){
				    ((BindingProvider) userServicePort).getRequestContext().put("http://org.jboss.ws/http#chunksize", -1);
				}else{
				    ((BindingProvider) userServicePort).getRequestContext().put("http://org.jboss.ws/http#chunksize", "-1");
				}
			}
		} catch (MBeanException e) {
			// Every JMX lookup failure maps to the same code and message.
			throw new BpmAuthenticationException("UNABLE.TO.CREATE.ACCESS.TOKEN", "Unable to validate ums resource ticket.",e);
		} catch (AttributeNotFoundException e) {
			throw new BpmAuthenticationException("UNABLE.TO.CREATE.ACCESS.TOKEN", "Unable to validate ums resource ticket.",e);
		} catch (InstanceNotFoundException e) {
			throw new BpmAuthenticationException("UNABLE.TO.CREATE.ACCESS.TOKEN", "Unable to validate ums resource ticket.",e);
		} catch (ReflectionException e) {
			throw new BpmAuthenticationException("UNABLE.TO.CREATE.ACCESS.TOKEN", "Unable to validate ums resource ticket.",e);
		} catch (MalformedObjectNameException e) {
			throw new BpmAuthenticationException("UNABLE.TO.CREATE.ACCESS.TOKEN", "Unable to validate ums resource ticket.",e);
		}
		((BindingProvider) userServicePort).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
				userServiceWsdlLoc.toString());
		// The endpoint is bpmWSURL followed by USER_WSDL, so it replaces the address the generated
		// service would otherwise use.
		return userServicePort;
	}
}
