/*
 * Stand-in for the sign-on server's directory plug-in contract: a naming module answers the users
 * and groups of one domain, as attribute sets, and authenticates users. Not the library's own code.
 */
package ixos.sec.xnaming.spi;

import ixos.sec.xnaming.ImmutableObjectException;

import java.util.Collection;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

public interface NamingModule {

	void initialize(String domain, Map options) throws NamingException;

	String getDomain();

	Attributes authenticateUser(Attributes credentials) throws NamingException;

	void changePassword(String name, String pwdSummary, String attr) throws NamingException, ImmutableObjectException;

	Collection<Attributes> getAllUsers() throws NamingException;

	Collection<Attributes> getAllGroups() throws NamingException;

	Attributes getUserAttributes(String loginName) throws NamingException;

	Attributes getGroupAttributes(String groupName) throws NamingException;

	Collection<Attributes> getGroupsForUser(String name, String type) throws NamingException;

	Collection<Attributes> getUsersForGroup(String groupId) throws NamingException;

	Collection<Attributes> getDirectMembers(String groupId) throws NamingException;

	Collection<Attributes> getDirectMemberships(String principalName, String principalType) throws NamingException;

	void prepareCacheRefresh() throws NamingException;

	void refreshCachedData() throws NamingException;

	boolean requiresExternalCaching();
}
