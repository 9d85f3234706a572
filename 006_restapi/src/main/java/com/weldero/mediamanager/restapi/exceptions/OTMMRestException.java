package com.weldero.mediamanager.restapi.exceptions;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.entity.TeamsIdentifier;
import com.weldero.mediamanager.restapi.common.HttpStatusCodeMapper;
import com.weldero.mediamanager.restapi.common.RestApiConstants;
import com.weldero.mediamanager.restapi.util.ResourceUtils;

import java.util.Collection;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Web application exception carrying an HTTP status, an error code and a
 * message id, optionally wrapping a <code>BaseTeamsException</code>.
 */
public class OTMMRestException extends WebApplicationException {
    private static final long serialVersionUID = 1L;
    private final static Log log = LogFactory.getLog(OTMMRestException.class);

    /**
     * These are the defaults kept by the string-message constructors: HTTP 500 and the general
     * error code.
     */
    private Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
    private BaseTeamsException bte = null;
    private String debugMessage = null;
    private String messageId =  null; 
    private ErrorCode errorCode =  ErrorCode.COMMON.GEN;

    /*
     * The error code and HTTP status are taken from the given
     * BaseTeamsException.
     */
    public OTMMRestException(BaseTeamsException inBTE) {
        // inBTE must not be null, because its error code is read right away.
        super(inBTE);
        bte = inBTE;
        errorCode = inBTE.getErrorCode();
        status = HttpStatusCodeMapper.getInstance().getHttpStatus(errorCode);
    }

    public OTMMRestException(Response.Status inStatus, BaseTeamsException inBTE) {
        this(inBTE);
        // The explicit status replaces the one mapped from the error code.
        status = inStatus;
        errorCode = inBTE.getErrorCode();
    }

    /**
     * With no BaseTeamsException, the status and errorCode keep their defaults unless set later.
     */
    public OTMMRestException(String debugMessage, String messageId) {
        super(debugMessage);
        this.debugMessage = debugMessage;
        this.messageId = messageId;
    }

    public OTMMRestException(Response.Status inStatus, String inDebugMessage, String inMessageId) {
        this(inDebugMessage, inMessageId);
        status = inStatus;
    }

    /**
     * If constructed with a BaseTeamsException, the messageId is retrieved from
     * there, otherwise this.messageId is returned.
     * 
     * @return the messageId
     */
    public String getMessageId() {
        if (bte != null) {
            return bte.getMessageId();
        } else {
            return messageId;
        }
    }

    /*
     * Returns the debug message of the BTE if present, otherwise this
     * exception's own debug message.
     */
    public String getDebugMessage() {
        if (bte != null) {
            return bte.getDebugMessage();
        } else {
            return debugMessage;
        }
    }

    /*
     * Returns the collection of failed ids if bte is present.
     * @return
     */
    public Collection<TeamsIdentifier> getFailedIds(){
        // Without a bte this returns null, not an empty collection.
        if (bte != null){
            return bte.getFailedUnitIdCol();
        } else {
            return null;
        }
    }

    /**
     * @return the status
     */
    public Response.Status getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(Response.Status status) {
        this.status = status;
    }

    /**
     * This uses the JVM default locale, not any locale taken from the request.
     */
    public String getLocalizedMessage() {
        return this.getLocalizedMessage(Locale.getDefault());
    }

    /**
     * Looks the message up in the resource bundle directory for the given
     * locale, then in the classpath bundle in English, and falls back to the
     * debug message or a generic text.
     */
    public String getLocalizedMessage(Locale locale) {
        String message = null;

        if (bte != null) {
            // The bte's own localization wins, and the messageId and debugMessage fields are not
            // consulted.
            return bte.getLocalizedMessage(locale);
        } else {
            // The fallback id is written into the field, so later getMessageId calls also return
            // it.
            if (this.messageId == null) {
                messageId = "restapi.error.unknown.error";
            }
            if (locale == null) {
                locale = Locale.getDefault();
            }
            message = this.getResourceStringFromFile(locale);
            if (message == null) {
                // The second lookup always uses English, whatever locale was requested.
                message = this.getResourceStringFromClasspath(Locale.ENGLISH);
            }
            if (message == null) {
                // Just in case our message is still null
                if (this.debugMessage != null) {
                    message = this.debugMessage;
                } else {
                    message = "An unknown error occurred.";
                }
            }
        }
        return message;
    }

    private String getResourceStringFromFile(Locale locale) {
        String message = null;
        // Lookup failures are logged and swallowed, so a miss returns null and the caller moves on
        // to the next source.
        try {
            message = ResourceUtils.getResourceString(RestApiConstants.RESOURCE_BUNDLE_DIR, "MessageResources",
                    locale, this.messageId);
        } catch (MissingResourceException mre) {
            log.debug("No message resource found for message id " + messageId
                    + " for Locale " + locale.getDisplayName());
        } catch (Throwable t) {
            log.error("An unknown error occurred getting a message for id + "
                    + this.messageId + ':' + t, t);
        }
        return message;
    }

    private String getResourceStringFromClasspath(Locale locale) {
        String message = null;
        // This has the same failure handling as getResourceStringFromFile, but the bundle here is
        // a classpath base name rather than a directory.
        try {
            message = ResourceUtils.getResourceString("com.weldero.mediamanager.restapi.common.resources.MessageResources",
                    locale, this.messageId);
        } catch (MissingResourceException mre) {
            log.debug("No message resource found for message id " + messageId
                    + " for Locale " + locale.getDisplayName());
        } catch (Throwable t) {
            log.error("An unknown error occurred getting a message for id + "
                    + this.messageId + ':' + t, t);
        }
        return message;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
