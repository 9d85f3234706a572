/*
 * Wraps the root node of a security policy permissions tree as the
 * security_policy_permissions_tree XML element. JAXB field access writes the node, and whatever it
 * contains, under root_node.
 */
package com.weldero.mediamanager.restapi.securitypolicies.representations;

import com.eldanex.security.SecurityPolicyPermissionsTreeNode;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * The Representation class for the SecurityPolicyPermissionsTreeNode class.
 */

@XmlRootElement(name = "security_policy_permissions_tree")
@XmlAccessorType(XmlAccessType.FIELD)
public class SecurityPolicyPermissionsTreeRepresentation
	extends BaseRepresentation
{
	@XmlElement(name="root_node")
	SecurityPolicyPermissionsTreeNode rootNode = null;
	
	/**
	 * JAXB needs this no-argument constructor to build the object when reading XML; rootNode stays
	 * null until it is set.
	 */
	public SecurityPolicyPermissionsTreeRepresentation() {
		
	}
	
	/**
	 * The node is assigned as given, not copied, so later changes to it show up in the output.
	 */
	public SecurityPolicyPermissionsTreeRepresentation(SecurityPolicyPermissionsTreeNode rootNode) {
		this.rootNode = rootNode;
	}
	
	public SecurityPolicyPermissionsTreeNode getRootNode() {
		return rootNode;
	}

	public void setRootNode(SecurityPolicyPermissionsTreeNode rootNode) {
		this.rootNode = rootNode;
	}

}
