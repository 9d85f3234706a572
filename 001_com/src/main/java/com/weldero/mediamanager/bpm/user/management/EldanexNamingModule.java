package com.weldero.mediamanager.bpm.user.management;

import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.common.prefs.PreferenceException;
import com.eldanex.common.prefs.TPrefJApi;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.UserCriteria;
import com.eldanex.security.UserGroup;
import com.eldanex.user.TeamsUser;

import ixos.base.log4j.Log;
import ixos.sec.xnaming.ImmutableObjectException;
import ixos.sec.xnaming.spi.NamingModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class is the delegete to retrive information from Eldanex server.
 * <p/>
 * <p/>
 * All configuration to the class is done via a Map of configuraion information
 * The following settings are needed to configure the plugin for operation against
 * a working Eldanex server:
 * <dl>
 *   <dt>Eldanex_Login_Name</dt> <dd>Login name to a valid Eldanex user</dd>
 *   <dt>Eldanex_Password</dt> <dd>Password for the above user to be used to login to the Eldanex server</dd>
 *   <dt>TEAMS_HOME</dt> <dd>FILE PATH to the home of the Eldanex client configuraion</dd>
 *   <dt>Eldanex_PROVIDER_HOST</dt> <dd>Service provided used to locate the Eldanex server</dd>
 * </dl>
 * <p/>
 * The following additional configuration information can be used to 'fine tune' some of the underlying processes.
 * <dl>
 *   <dt>Eldanex_INITIAL_CONTEXT_FACTORY</dt> <dd>Value for java.naming.factory.initial used to identify the source class to form an intial connection to a server</dd>
 *   <dt>Eldanex_FACTORY_URL_PACKAGES</dt> <dd>Value for the factory URL packages used for the locating URL resource entries</dd>
 *   <dt>Eldanex_USE_REMOTE_HOMES</dt> <dd>Setting to determine if remote homes should be used</dd>
 *   <dt>Eldanex_CACHE_EJB_HOMES</dt> <dd>Settings to determine if EJB HOMES are cached once they are located</dd>
 *   <dt>Eldanex_USE_INTERNAL_CONTEXT_FACTORY_BUILDER</dt> <dd>Setting to determine if the internal context factory builder should be used</dd>
 * </dl>
 * <b>Delegate</b> business operations to the Eldanex user services and manage the user/group
 * cache.
 *
 * Business logic which relates to providing a {@link NamingModule} should be
 * implemented here and where possible delegated to the the managed services. 
 *
 */
public class EldanexNamingModule
    implements NamingModule 
{

     //
     // Static variables
     //
    //---------------------------------------------------------
     
    /**
     *  Logger
     */
    private static final transient Log.Context log = new Log.Context() ;

     /**
     * Cache to serve the most recently retrieved user/group nodes/members.
     */
    private NamingModuleUserGroupCache _activeCache = null ;
    
     /**
     * Cache to serve the most recently retrieved user/group nodes/members which
     * will become active after refreshCachedData has been called.
     */
    private NamingModuleUserGroupCache _initializingCache = null ;

      //
      //  Plugin configuration
      //
     //-------------------------------------------------------------------
      // These static 'KEYS' are the value names of the JNDI/CONFIG
      // Teams preferences which are set from the options
	/**
     * Preference value name for the PROVIDER_HOST
     */
    private static final String PROVIDER_HOST = "PROVIDER_HOST";

    /**
     * Preference value name for the INITIAL_CONTEXT_FACTORY
     */
    private static final String INITIAL_CONTEXT_FACTORY = "INITIAL_CONTEXT_FACTORY";

    /**
     * Preference value name for the FACTORY_URL_PACKAGES
     */
    private static final String FACTORY_URL_PACKAGES = "FACTORY_URL_PACKAGES";

      /**
     * Preference value name for USE_REMOTE_HOMES
     */
    private static final String USE_REMOTE_HOMES = "USE_REMOTE_HOMES";

    /**
     * Preference value name for CACHE_EJB_HOMES
     */
    private static final String CACHE_EJB_HOMES = "CACHE_EJB_HOMES";

    /**
     * Preference value name for USE_INTERNAL_CONTEXT_FACTORY_BUILDER
     */
    private static final String USE_INTERNAL_CONTEXT_FACTORY_BUILDER = "USE_INTERNAL_CONTEXT_FACTORY_BUILDER";

    /**
      * Option key and system property name for TEAMS_HOME
     */
    private static final String TEAMS_HOME = "TEAMS_HOME";

    //
    //-------------------------------------------------------------------
    // These static 'KEYS' are the keys of the options map
    // given to the NamingModule
    //-------------------------------------------------------------------
      
    /**
     * Option key for the provider host
     */
    public static final String 
        KEY_ELDANEX_PROVIDER_HOST = "Eldanex_PROVIDER_HOST";
    
    /**
     * Option key for the initial context factory
     */
    public static final String 
        KEY_ELDANEX_INITIAL_CONTEXT_FACTORY = "Eldanex_INITIAL_CONTEXT_FACTORY";
    
    /**
     * Option key for the factory URL packages
     */
    public static final String 
        KEY_ELDANEX_FACTORY_URL_PACKAGES = "Eldanex_FACTORY_URL_PACKAGES";
    
    /**
     * Option key for using remote homes
     */
    public static final String 
        KEY_ELDANEX_USE_REMOTE_HOMES = "Eldanex_USE_REMOTE_HOMES";
    
    /**
     * Option key for caching EJB homes
     */
    public static final String 
        KEY_ELDANEX_CACHE_EJB_HOMES = "Eldanex_CACHE_EJB_HOMES";
    
    /**
     * Option key for using the internal context factory builder
     */
    public static final String 
        KEY_ELDANEX_USE_INTERNAL_CONTEXT_FACTORY_BUILDER = "Eldanex_USE_INTERNAL_CONTEXT_FACTORY_BUILDER";

    /**
     * Option key for the Teams home
     */
    public static final String 
        KEY_ELDANEX_TEAMS_HOME = "Eldanex_TEAMS_HOME";

    /**
     * Login name for the Eldanex connection
     */
    public static final String KEY_ELDANEX_LOGIN_NAME = "Eldanex_Login_Name";
    
     /**
     * Password for the Eldanex connection
     */
    public static final String KEY_ELDANEX_PASSWORD = "Eldanex_Password";


    private String _domain = null;	             // domian for the external system
    private String _loginName = null;            // User login used to access Eldanex
    private String _password = null;             // Password for the User login used to access Eldanex
    private String _eldanexProviderHost = null;  // Host name as located within JNDI;
    private String _initialContextFactory = null; // JNDI initial context factory
    private String _factoryUrlPackages = null ;  // JNDI factory urls packages names
    private String _userRemoteHomes = null ;     // Do we use remote homes
    private String _cacheEjbHOmes = null ;       // Do we cache EJB homes
    private String _useInternalContextFactory = null;  // Is internal context factory to be used?
	
	/**
     * Reference to the user services delegate.
     */
    private EldanexUserServices _eldanexUserServices = null ;
    
	/**
     * Initialize the plugin with given domain name and additional options. The
     * additional options used by this class are :
     * 
     * Eldanex_PROVIDER_HOST
     *   <p>Indicates the JNDI service host provider name to be used for location
     *   name servers and/or similar. 
     *   
     * Eldanex_INITIAL_CONTEXT_FACTORY - Optional
     *   <p>Indicates the intial context factory to be used.
     *  
     * Eldanex_FACTORY_URL_PACKAGES - Optional
     *   <p>Indicates the factory url packages to be used.
     *   
     * Eldanex_USE_REMOTE_HOMES - Optional
     *   <p>Indicates if remote homes will be used.
     *   
     * Eldanex_CACHE_EJB_HOMES - Optional
     *   <p>Indicates if EJB homes will be cached.
     *   
     * Eldanex_USE_INTERNAL_CONTEXT_FACTORY_BUILDER - Optional
     *   <p>Indicates if the internal context factory builder will be used.
     *          
     * @param options
     *            map of values to be used internally
     */
    public void initialize( String domain, Map options ) throws NamingException {

        // Configuration fields must be set before prepareCacheRefresh, because the first
        // getEldanexUserServices call copies them into the Teams preferences and never does so
        // again.
        _domain     = domain;
        _loginName  = (String) options.get( KEY_ELDANEX_LOGIN_NAME ) ;
        _password   = (String) options.get( KEY_ELDANEX_PASSWORD ) ;

        // Read the settings from the options, falling back to defaults
        String teamsHome = getOption(options, TEAMS_HOME, "C:/Eldanex");
        // The options key read here is TEAMS_HOME itself, not KEY_ELDANEX_TEAMS_HOME, and the
        // value is published JVM-wide before any Eldanex service is created. If the key is
        // missing, null or empty, "C:/Eldanex" is used.
        System.setProperty(TEAMS_HOME, teamsHome);
		// The provider host has no default. If it is absent it stays null, safeSetOfTResourceValue
		// skips it, and the PROVIDER_HOST preference keeps whatever value it already had.
		_eldanexProviderHost = (String) options.get( KEY_ELDANEX_PROVIDER_HOST );
        _initialContextFactory = getOption(options, KEY_ELDANEX_INITIAL_CONTEXT_FACTORY,
                "org.jnp.interfaces.NamingContextFactory");
        _factoryUrlPackages = getOption(options, KEY_ELDANEX_FACTORY_URL_PACKAGES, "org.jboss.naming:org.jnp.interfaces");
        _userRemoteHomes = getOption(options, KEY_ELDANEX_USE_REMOTE_HOMES, "Y");
        _cacheEjbHOmes = getOption(options, KEY_ELDANEX_CACHE_EJB_HOMES, "N");
        _useInternalContextFactory = getOption(options,
                KEY_ELDANEX_USE_INTERNAL_CONTEXT_FACTORY_BUILDER, "N");

        // Order matters. prepareCacheRefresh builds the new cache and refreshCachedData makes it
        // active. Until both have run, _activeCache is null and every lookup fails with a
        // NullPointerException.
        prepareCacheRefresh();
        refreshCachedData();        
    }

    /**
     * Method to authenticate an identity. Attributes should contain username and
     * password.
     * 
     * @param credentals
     * @return
     * @throws NamingException
     */
    public Attributes authenticateUser(Attributes credentals) throws NamingException {
        
        final String MTD = "Authenticate user";
        
		// The entry message is built only when enter logging is enabled.
		if( log.enterOn() )
        {
			log.enter( MTD, " --- Attributes" );
        }

        // Credentials are read from the attribute ids "_name" and "_password". A missing attribute
        // ends in a NamingException; an attribute present with a null value is passed on to login
        // as null.
        Attribute aName = credentals.get("_name");
        String name = null;
        if (aName != null) {
            // Get credentials which have been entered by user
            name = (String) aName.get();
            Attribute aPwd = credentals.get("_password");
            String passwd = null;

            if (aPwd != null) {
                passwd = (String) aPwd.get();
                // Authenticate by logging in to Eldanex with the user's credentials
                SecuritySession sessionObj = getEldanexUserServices().login(name, passwd);
                // This branch is only reached when login returns null instead of throwing.
                // DeafultEldanexUserServices.login throws a NamingException itself on failure.
                if (sessionObj != null) {
                    // On success the incoming credentials are returned unchanged; no user
                    // attributes are looked up.
                    Attributes ret = credentals;

                    if (log.leaveOn()) {
                        log.leave(MTD, ret);
                    }

                    // the session is only needed for the check
                    getEldanexUserServices().logOut(sessionObj);
                    return ret;
                } else {
                    // Error or bad credentials
                    throw new NamingException("(name: " + name + ", domain: " + getDomain()
                            + ")" + "Error Message");
                }
            } else {
                log.leave(MTD, "No password attribute");
                throw new NamingException("No attribute _password found!");
            }
        } else {
            log.leave(MTD, "No name attribute");
            throw new NamingException("No attribute _name found!");
        }
    }

     /**
     * Method used to update a users password.  Not supported; does nothing.
     *
     * @param name name of user to change
     * @param pwdSummary
     * @param attr
     *
     * @throws NamingException
     * @throws ImmutableObjectException
     */
    public void changePassword( String name, String pwdSummary, String attr )
      throws NamingException, ImmutableObjectException {
    }

    /**
     * Return all groups
     * 
     * @return Collection of Attributes
     * @throws NamingException
     */
    public Collection<Attributes> getAllGroups() throws NamingException {
        log.debug("getAllGroups", "Return All the groups from Eldanex");

        // Served only from the active cache; Eldanex is not queried.
        return _activeCache.getAllGroupAttributes();
    }

    
    /**
     * Return all users
     * 
     * @return Collection of Attributes
     * @throws NamingException
     */
    public Collection<Attributes> getAllUsers() throws NamingException {
        log.debug("getAllUsers", "Return All the cached users from Eldanex");

        return _activeCache.getAllUsersAttributes();
    }

    /**
     * Get the name of this external domain.
     * 
     * @return domain name
     */
    public String getDomain() {
        log.debug("getDomain", "Return name of external domain");
        return _domain;
    }

     /**
     * Retrieve Attributes related to a user from loginName  
     * 
     * @param loginName
     * @return
     * @throws NamingException
     */
    public Attributes getUserAttributes(String loginName) throws NamingException {
        // A user missing from the cache is fetched from Eldanex and added to the active cache
        // before its attributes are read.
        String userId = getUserId(loginName);
        Attributes attributes = _activeCache.getUserAttributes(userId);
        
        log.debug("Returning atrributess", ToStringBuilder.reflectionToString(attributes));
        return attributes;
    }
    
    /**
     * Attributes related to a groupID
     * 
     * @param groupName
     * @return
     * @throws NamingException
     */
    public Attributes getGroupAttributes(String groupName) throws NamingException {
        log.debug("getGroupAttributes", "Return the group Attributes if the group exists " + groupName);
        // Groups are never fetched on demand. A group absent from the active cache fails here even
        // if it exists in Eldanex.
        checkGroup(groupName);
        return _activeCache.getGroupAttributes(groupName);
    }

    
     /**
     * Obsolete method
     *
     * @param name
     * @param type
     * @return List of Attributes
     * @throws NamingException
     */
    public Collection<Attributes> getGroupsForUser(String name, String type) throws NamingException {
        throw new UnsupportedOperationException("obsolete");
    }

    /**
     * Returns users for a given group, including members of nested groups.
     * 
     * @param groupId
     * @return user attributes
     * @throws NamingException
     */
    public Collection<Attributes> getUsersForGroup(String groupId) throws NamingException {
        log.debug("getUsersForGroup", "Retrun the" + groupId + "Group Users ");
        checkGroup(groupId);

        // These are sets, so a user reachable through several nested groups appears only once.
        // Example: A holds B and u1, B holds A, u1 and u2; getUsersForGroup("A") yields {u1, u2}.
        Collection<String> membersList = new HashSet<String>();

        Collection<String> processedGroups = new HashSet<String>();

        Collection<String> toProcess = new HashSet<String>();
        Collection<String> rootMembers = _activeCache.getMembersOf(groupId);
        if (rootMembers != null) {
            toProcess.addAll(rootMembers);
        }
        // The root is marked as processed up front, so a cycle leading back to it stops instead of
        // expanding it again.
        processedGroups.add(groupId);

        while (!toProcess.isEmpty()) {
            String name = toProcess.iterator().next();
            toProcess.remove(name);
            if (processedGroups.contains(name)) {
                // don't process groups twice
                continue;
            }
            // Any member not cached as a group is treated as a user, so a name cached as neither
            // still ends up in the result.
            if (_activeCache.isGroupCached(name)) {
                // it's a group, queue its members
                Collection<String> nestedMembers = _activeCache.getMembersOf(name);
                if (nestedMembers != null) {
                    toProcess.addAll(nestedMembers);
                }
                processedGroups.add(name);
            } else {
                membersList.add(name);
            }
        }
        return getAttrsFromNames(membersList);
    }

    /**
     * Make the cached data live
     * 
     * @throws NamingException
     */
    public void refreshCachedData() throws NamingException {
        log.debug("refreshCachedData", "Called refreshedCachedData");
        if (_initializingCache != null) {
            // The new cache is installed by a single reference assignment, so readers see either
            // the old cache or the new one, never a mix. Users cached on demand into the old cache
            // are not carried over; getUserId fetches them again when asked. _initializingCache is
            // not cleared, so a repeated call installs the same cache object again.
            _activeCache = _initializingCache;
        } else {
            log.warn("refreshCachedData",
                    "Attempting to refresh cache data to Null.  Ignoring.");
        }
    }

    /**
     * Retrieve from Eldanex
     * 
     * @throws NamingException
     */
    public void prepareCacheRefresh() throws NamingException {
        log.debug("prepareCacheRefresh", "Called prepareCacheRefresh");
        SecuritySession session =null;
        EldanexUserServices eldanexUserServices = getEldanexUserServices();
        // The new cache is filled separately, so lookups keep using the current active cache while
        // Eldanex is read.
        _initializingCache = new NamingModuleUserGroupCache(eldanexUserServices);
        // The cache is loaded with the configured service account, not with any end user's
        // credentials.
        session = getEldanexUserServices().login(_loginName, _password);
        try {
            _initializingCache.init(_domain, session);
        } finally {
            if (session != null) {
                getEldanexUserServices().logOut(session);
            }
        }
    }

    /**
     * Return list of users in Eldanex
     * 
     * @param groupId
     * @return collection of user attributes
     * @throws NamingException
     */
    @SuppressWarnings("unchecked")
    public Collection<Attributes> getDirectMembers(String groupId) throws NamingException {
        log.debug("getDirectMembers", "get Direct Members of group: " + groupId);
        checkGroup(groupId);
        Collection<String> membersList = _activeCache.getMembersOf(groupId);
        if (membersList == null) {
            // A group with no recorded members yields an empty result rather than a null one.
            membersList = new ArrayList<String>(0);
        }
        return getAttrsFromNames(membersList);
    }

    /**
     * Returns groups that a user or group belongs to.
     * 
     * @param principalName
     * @param principalType
     * @return
     * @throws NamingException
     */
    @SuppressWarnings("unchecked")
    public Collection<Attributes> getDirectMemberships( String principalName,
            String principalType ) throws NamingException {
        log.debug("getDirectMemberships", "Called getDirectMemberships for principal " + principalName
                + " and type " + principalType);
        String principalId = principalName;
        // Only "ixGroup" and "ixUser" are accepted. A group is looked up by its name as given,
        // while a user's login name is first converted to its user id. That conversion may fetch
        // the user from Eldanex.
        if (principalType.equals("ixGroup")) {
            checkGroup(principalName);
        } else if (principalType.equals("ixUser")) {
            principalId = getUserId(principalName);
        } else {
            throw new NamingException("invalid principaltype " + principalType);
        }

        Collection<String> memberships = _activeCache.getMembers(principalId);
        if (memberships == null) {
            memberships = new ArrayList<String>(0);
        }
        return getAttrsFromNames(memberships);
    }

     /**
     * Indicates whether the external caching mechanism is needed.
     * 
     * @return <false> external caching is not needed
     */
    public boolean requiresExternalCaching() {
        // This module keeps its own user/group cache, so no external caching is requested.
        return false;
    }

     /**
     * Return the value from the options given the KEY or the defaultValue
     * @param options
     *          The configuration options
     * @param varName
     *          The key to find the value
     * @param defaultValue
     *          The default value if field does not exist or is null or empty
     */
    private String getOption(Map options, String varName, String defaultValue) {
        String value = defaultValue;
        // A key present with a null or empty value falls back to the default exactly like a
        // missing key. Every resolved value is logged at info level.
        if (options.containsKey(varName)) {
            String newValue = (String) options.get(varName);
            log.info("Options", "Value for option " + varName + " is " + newValue);
            if (newValue != null && newValue.length() > 0){ 
                value = newValue;
            }
            else {
                log.info("Options", "Value for option " + varName + " is null or empty using default " + value);
            }
            log.info("Options", "Found option " + varName + " set to " + value);
        } else {
            log.info("Options", "Could not find option " + varName + " using default " + value);
        }
        return value;
    }

     /**
     * Implementation method to check if userId exists in the cache.
     * 
     * @param userId
     * @throws NamingException
     */
    private void checkUser(String userId) throws NamingException {
        if (!_activeCache.isUserCached(userId)) {
            throw new NamingException("User " + userId + " does not exist");
        }
    }

    /**
     * Get the userId of a user.
     * 
     * @param loginName the loginName of the user.
     * @return userId as a String
     * @throws NamingException
     */
    private String getUserId(String loginName) throws NamingException {

        SecuritySession sessionObj = null;

        // If the userName for this request is not already in the cache
        // search Eldanex to see if the user exists.
        if (!_activeCache.isUserNameCached(loginName)) {
            log.debug("getUserId", "User not cached, checking Eldanex for new user: " + loginName);
            sessionObj = getEldanexUserServices().login(_loginName, _password);
            retrieveAndCacheUserFromEldanex(loginName, sessionObj);
        }

        // look up the user ID for the user name in the cache
        String userId = _activeCache.getUserIdForUserName(loginName);
        // A null or empty id means the name is unknown. This also covers the case where the
        // Eldanex search found no user.
        if (userId == null || userId.equals("")) { // unknown user
            if (sessionObj != null) {
                getEldanexUserServices().logOut(sessionObj);
            }
            throw new NamingException("Invalid Eldanex user login.");
        } else {
            if (sessionObj != null) {
                getEldanexUserServices().logOut(sessionObj);
            }
            return userId;
        }

    }

    /**
     * Check if group in the cache.
     * 
     * @param groupId
     * @throws NamingException
     */
    private void checkGroup(String groupId) throws NamingException {
        if (!_activeCache.isGroupCached(groupId)) {
            throw new NamingException("Group " + groupId + " does not exist.");
        }
    }

    /**
     * Retrieve from Eldanex and update the user/group cache
     * 
     * @param loginName
     * @throws NamingException
     */
    private void retrieveAndCacheUserFromEldanex(String loginName,
            SecuritySession session) throws NamingException {

        UserCriteria userAttributes = new UserCriteria();
        userAttributes.setLoginName(loginName);

        TeamsUser[] users =
                getEldanexUserServices().retrieveUsers(userAttributes, session);

        // Zero matches add nothing to the cache, so the caller then reports an invalid login. More
        // than one match is rejected rather than picking one.
        if (users != null && users.length > 0) {
            if (users.length == 1) {
                // add the user to cache
                log.debug("retrieveAndCacheUserFromEldanex", "Found user, add to cache [" + loginName + "]");
                // The user is cached before its groups, and both go into the active cache rather
                // than the initializing one.
                _activeCache.cacheUser(_domain, users[0]);

                // get user groups
                UserGroup[] userGroups =
                    getEldanexUserServices().retrieveUsersUserGroups(loginName, session);
                _activeCache.cacheGroups(_domain, userGroups);

            } else {
                throw new NamingException(
                        "More than one user found with the userName :" + loginName);
            }
        }
    }

    /**
     * return Attributes for each member in the list
     * 
     * @param names
     *            list of names for users or groups
     * @return list of Attributes
     */
    private Collection<Attributes> getAttrsFromNames(Collection<String> names) {
        Collection<Attributes> membersList = new ArrayList<Attributes>(names.size());
        for (String name : names) {
            // A name is checked as a user first and only otherwise looked up as a group. Results
            // follow the iteration order of the given collection.
            if (_activeCache.isUserCached(name)) {
                membersList.add(_activeCache.getUserAttributes(name));
            } else {
                // assume it's a group
                membersList.add(_activeCache.getGroupAttributes(name));
            }
        }
        return membersList;
    }

    /**
     * This will return the EldanexUserServices implementation
     * @return EldanexUserServices interface
     */
    private EldanexUserServices getEldanexUserServices() {

        // Everything in this block runs only on the first call. Options changed afterwards are not
        // written to the preferences. A service set earlier through setEldanexUserServices skips
        // the preference writes entirely.
        if (_eldanexUserServices == null) {

            // This intial section writes the configuration properties for the
            // plugin to the Teams preferences.
            String component = "JNDI" ;
            String key = "CONFIG" ;

            safeSetOfTResourceValue( component, key, PROVIDER_HOST, _eldanexProviderHost );

            // The next settings only need to be changed if you need to use 
            // non default values for connecting to Eldanex
            String valueName = INITIAL_CONTEXT_FACTORY ;
            safeSetOfTResourceValue( component, key, valueName, _initialContextFactory );
            // also set the standard Java naming property for the initial context factory
            System.setProperty("java.naming.factory.initial", _initialContextFactory);
            valueName = FACTORY_URL_PACKAGES ;
            safeSetOfTResourceValue( component, key, valueName, _factoryUrlPackages );
            valueName = USE_REMOTE_HOMES ;
            safeSetOfTResourceValue( component, key, valueName, _userRemoteHomes );
            valueName = CACHE_EJB_HOMES ;
            safeSetOfTResourceValue( component, key, valueName, _cacheEjbHOmes );
            valueName = USE_INTERNAL_CONTEXT_FACTORY_BUILDER ;
            safeSetOfTResourceValue( component, key, valueName, _useInternalContextFactory );

            // finally uses the default DeafultEldanexUserServices
            _eldanexUserServices = new DeafultEldanexUserServices();
        }
        return _eldanexUserServices;
    }

    private void safeSetOfTResourceValue(String component, String key,
            String valueName, String optionsValue) {

        String providerInfo = "ProviderInfo";
        // Null or empty values are skipped, leaving the existing preference untouched.
        if (optionsValue != null && optionsValue.length() > 0) {
            log.info(providerInfo, "Setting [" + component + "/" + key + "/" + valueName
                    + "] to " + optionsValue);
	        try {
            // Values are written as non-cacheable, public STRING preferences under component
            // "JNDI", key "CONFIG".
            setTResourceValue(component, key, valueName, false,
                    PrefData.PrefDataType.STRING, true, optionsValue);

            } catch (PreferenceException e) {
                // A failed write is only logged. Initialization continues and the Eldanex
                // connection uses whatever that preference already held.
                log.error(providerInfo, "Unable to set TResource value [" + 
                        component + "/" + key + "/" + valueName + 
                        "] host from properties. Reseting to original value. [" +
                        optionsValue + "]", e);
            }
        }
    }

    //
    // Helper services provided with this plugin.
    //
    //------------------------------------------------------------------
    
    /**
     * Allows an alternative EldanexUserServices implementation to be used -
     * mainly used as an aid to test the plugin
     * 
     * @param eldanexUserServices
     *            the EldanexUserServices to use
     */
    void setEldanexUserServices(EldanexUserServices eldanexUserServices) {
        // Injecting a service before first use bypasses the lazy creation in
        // getEldanexUserServices, including its preference writes.
        this._eldanexUserServices = eldanexUserServices;
    }

  /**
     * Sets (and over writes if neccessary) the value of a TPreference entry
     * in the preference cache.
     * 
     * @param component
     *            for example application.Theme or Extractor.FIES
     * @param key
     *            Key value within the component
     * @param valueName
     *            value name used to 'FIND' the entry
     * @param isCacheable
     *            set true if the cache can be used to locate value
     * @param prefDataType
     *            data type of entry {@link PrefData.PrefDataType}
     * @param isPublic
     *            set true if this value is a public system configuration.
     * @param newValue
     *            the new value to save.
     * 
     * @throws PreferenceException
     * 			  if the preference cannot be set
     */
    public static void setTResourceValue( String component, String key, String valueName,
        Boolean isCacheable, PrefData.PrefDataType prefDataType, boolean isPublic, String newValue )
        throws PreferenceException
    {

        // Component, key and value name together form the id that selects the preference entry to
        // overwrite.
        PrefDataId prefDataId = new PrefDataId(component, key, valueName);
        setTResourceValue(isCacheable, prefDataType, prefDataId, isPublic, newValue);
    }

    /**
     * Sets (and over writes if neccessary) the value of a TPreference entry
     * in the preference cache using a PrefDataId.
     *
     * @param isCacheable
     *            set true if the cache can be used to locate value
     * @param prefDataType
     *            data type of entry {@link PrefData.PrefDataType}
     * @param prefDataId an eldanex TPreference id
     * @param isPublic
     *            set true if this value is a public system configuration.
     * @param newValue
     *            the new value to save.
     *
     * @throws PreferenceException
     * 			  if the preference cannot be set
     */
    public static void setTResourceValue( Boolean isCacheable, PrefData.PrefDataType prefDataType, 
        PrefDataId prefDataId, boolean isPublic, String newValue)
      throws PreferenceException {

        PrefData prefData = new PrefData(prefDataId);
        prefData.setCacheable(isCacheable);
        prefData.setDataType(prefDataType);
        prefData.setPrefDataId(prefDataId);
        prefData.setPublicSystemConfiguration(isPublic);
        prefData.setValue(newValue);

        // A new TPrefJApi is created for every write; the value is handed over through addToCache.
        TPrefJApi tPrefJApi = new TPrefJApi();
        tPrefJApi.addToCache(prefData);
    }

}
