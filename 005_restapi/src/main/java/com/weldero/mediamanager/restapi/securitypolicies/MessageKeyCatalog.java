/*
 * Holds a shared string constant used as a message key for security-policy errors.
 */
package com.weldero.mediamanager.restapi.securitypolicies;

public class MessageKeyCatalog {
    public static final String MESSAGE_ERROR_SECURITY_POLICY_ID_NOT_FOUND = "restapi.error.security-policy.id-not-found";
}
