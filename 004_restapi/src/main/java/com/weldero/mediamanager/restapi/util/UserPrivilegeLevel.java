package com.weldero.mediamanager.restapi.util;

/**
 * Privilege level for the current thread. A thread created after a value is set inherits the
 * parent's value at creation time.
 */
public class UserPrivilegeLevel 
{
    public enum PRIVILEGE_LEVEL
    {
        ADMIN,
        NON_ADMIN;
    }
    
    // Holds the privilege level in an inheritable thread-local variable, so that it can be easily retrieved 
    // by code running on the caller's thread.  Defaults to NON_ADMIN.
    private static InheritableThreadLocal<PRIVILEGE_LEVEL> userPrivilegeLevel = new InheritableThreadLocal<PRIVILEGE_LEVEL>() 
    {
        @Override
        protected PRIVILEGE_LEVEL initialValue() 
        {
            // This is used only when the thread has neither set nor inherited a value.
            return PRIVILEGE_LEVEL.NON_ADMIN;
        }
    };
    
    public static void setUserPrivilegeLevel(Boolean isSysAdmin)
    {
        // Unboxing a null isSysAdmin throws NullPointerException.
        if (isSysAdmin)
        {
            userPrivilegeLevel.set(PRIVILEGE_LEVEL.ADMIN);
        }
        else
        {
            userPrivilegeLevel.set(PRIVILEGE_LEVEL.NON_ADMIN);
        }
    }
    
    public static void setUserPrivilegeLevel(PRIVILEGE_LEVEL privilegeLevel)
    {
        // A null level is stored as given. get then returns null rather than NON_ADMIN.
        userPrivilegeLevel.set(privilegeLevel);
    }
    
    public static PRIVILEGE_LEVEL getUserPrivilegeLevel()
    {
        return userPrivilegeLevel.get();
    }
}
