package com.weldero.mediamanager.restapi.adapters;

import com.eldanex.security.AccessControlDescriptor;
import com.eldanex.security.SecurityPermission;
import com.eldanex.security.SecurityPermissions;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class is a mapping of the {@link AccessControlDescriptor AccessControlDescriptor} class of the WS API.
 * It is intended to be used at REST API level, ensuring a proper mapping between internal and external entities.
 * It is used by the {@link AccessControlDescriptorAdapter AccessControlDescriptorAdapter} class.
 */
@XmlRootElement(name = "access_control_descriptor")
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlAccessControlDescriptor {

    /**
     * With capacity NUMBER_OF_PERMS and load factor 1, the map holds every known permission
     * without resizing. Field access makes JAXB read this map directly as "permissions_map".
     */
    @XmlElement(name = "permissions_map")
    private Map<String, Boolean> _permissionsMap = new HashMap<String, Boolean>(SecurityPermissions.NUMBER_OF_PERMS, 1);

    /**
     * Default constructor, creates an XmlAccessControlDescriptor object with all permissions set to false.
     */
    public XmlAccessControlDescriptor() {
        // Every known permission name is prefilled with false.
        this(false);
    }

    /**
     * Overloaded constructor, creates/instantiates an XmlAccessControlDescriptor object based on an
     * AccessControlDescriptor object.
     * @param originalACD, an AccessControlDescriptor WS API object
     */
    public XmlAccessControlDescriptor(AccessControlDescriptor originalACD) {
        // Known permissions start at false, so any permission the source lacks, or holds with a
        // null name or value, stays false. Source names outside the known list are added as extra
        // entries.
        this(false);

        if ((originalACD != null) && (originalACD.getPermissionsMap() != null)) {
            HashMap<String, SecurityPermission> securityPermissionsMap = originalACD.getPermissionsMap();
            for (Map.Entry<String, SecurityPermission> entry : securityPermissionsMap.entrySet()) {
                String key = entry.getKey();
                SecurityPermission securityPermission = entry.getValue();
                // Null names and null permissions are skipped rather than stored or dereferenced.
                if ((key != null) && (securityPermission != null)) {
                    this.setPermission(key, securityPermission.getGranted());
                }
            }
        }
    }

    /**
     * Special overloaded constructor, creates/instantiates an XmlAccessControlDescriptor of which permissions
     * are all equal to the boolean passed as parameter.
     * @param setAllPermissionTo the value given to every known permission
     */
    public XmlAccessControlDescriptor(boolean setAllPermissionTo) {
        // Keys come only from SecurityPermissions.getPermissionNames(), and all of them get the
        // same value.
        String[] permNames = SecurityPermissions.getPermissionNames();
        for (int i = 0; i < permNames.length; i++) {
            _permissionsMap.put(permNames[i], setAllPermissionTo);
        }
    }

    /**
     * Conversion of XmlAccessControlDescriptor into AccessControlDescriptor.
     * @param  xmlACD the XmlAccessControlDescriptor to convert, may be null
     * @return the AccessControlDescriptor of the WS API data model
     */
    public static AccessControlDescriptor createAccessControlDescriptor(XmlAccessControlDescriptor xmlACD) {

        // Null input, or a null map, yields a descriptor with no permission set explicitly. This
        // method never returns null.
        AccessControlDescriptor acd = new AccessControlDescriptor();

        if ((xmlACD != null) && (xmlACD.getPermissionsMap() != null)) {
            for (Map.Entry<String, Boolean> entry : xmlACD.getPermissionsMap().entrySet()) {
                String key = entry.getKey();
                Boolean granted = entry.getValue();
                // Null values must be skipped because setPermission takes a boolean, and unboxing
                // a null Boolean throws a NullPointerException.
                if ((key != null) && (granted != null)) {
                    acd.setPermission(key, granted);
                }
            }
        }
        return acd;
    }

    /**
     * Sets a boolean value for a given permission, identified by its name.
     */
    public void setPermission(String permName, boolean value) {
        // This overwrites any existing entry, and names outside the known list are accepted.
        _permissionsMap.put(permName, value);
    }

    /*
     * Accesors for getting and setting the whole permissions map of the current object.
     */
    public Map<String, Boolean> getPermissionsMap() {
        // This returns the live map, not a copy, so changes by callers alter this descriptor.
        return this._permissionsMap;
    }
    public void setPermissionsMap(HashMap<String, Boolean> permMap) {
        // This replaces the map wholesale, so the prefilled false entries are dropped. A null map
        // is tolerated by createAccessControlDescriptor.
        _permissionsMap = permMap;
    }

}
