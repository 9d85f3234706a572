/*
 * Reads BPM/SSO settings from Preferences into static fields and uses them to create signed user
 * access tokens. A static initializer loads the settings once, points the Crypto library at its
 * property file and storage password through system properties, and starts it. getAcessToken
 * reloads the settings on every call, computes an expiry timestamp in the configured zone and asks
 * SignedUserAccessToken for the signed URL. It returns that URL together with the expiry Date.
 */
package com.weldero.mediamanager.bpm.user.management;

import com.eldanex.bpm.BpmAuthenticationException;
import com.eldanex.common.config.ConfigurationUtil;
import com.eldanex.common.prefs.Preferences;
import com.eldanex.common.prefs.TPrefJApi;
import com.weldero.mediamanager.bpm.plugin.user.AccessTokenWrapper;

import ixos.sec.crypto.Crypto;
import ixos.sec.sso.modules.SignedUserAccessToken;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** 
 * 
 * Creates signed user access tokens from the BPM/SSO settings.
 */
public class UMServices {
	
	 private static final Log log = LogFactory.getLog(UMServices.class);

	 private static TPrefJApi prefApi;

	 private static String umsHostname;
		
	 private static String umsPort;
	 
	 private static String clientele;
	 
	 private static String domain;
	 
	 private static String certUser;
	
	 /**
	  * The lifetime of a token in seconds. It falls back to 100000 when the setting does not
	  * parse.
	  */
	 private static int tokenExpiry;

	 private static String cryptoFilename;
		
	 private static String cryptoPassword;
	 
	 private static String certificateAlias;
	 
	 private static String umsTimeZone;
	 
	 static {
		 readTResourceFile();
		 // System.setProperty rejects null, so a missing CRYPTO_FILENAME or CRYPTO_PASSWORD makes
		 // class initialization fail. Every later use of the class then fails too.
		 System.setProperty("crypto.PropertyFile", cryptoFilename);
		 System.setProperty("crypto.StoragePwd", cryptoPassword);
			// Crypto failures here are only logged, so the class still loads. Signing problems
			// then surface later, inside getAcessToken.
			try {
				Crypto.initiate();
			} catch (NoSuchAlgorithmException e1) {
				log.error("Cannot initiate Crypto for UMServices" + e1,e1);
			} catch (NoSuchProviderException e1) {
				log.error("Cannot initiate Crypto for UMServices" +e1,e1);
			} catch (IllegalAccessException e1) {
				log.error("Cannot initiate Crypto for UMServices" +e1,e1);
			} catch (IOException e1) {
				log.error("Cannot initiate Crypto for UMServices" +e1,e1);
			}
	 }
	 
	 private static void readTResourceFile() {
		 
		 umsHostname = getValue("BPM", "SSO", "UMS_HOSTNAME");
		 if (umsHostname == null) {
			 // If no UMS host is set, the BPM server host is used instead.
			 umsHostname = getValue("BPM", "SERVER", "BPM_SERVER");
		 }
		 umsTimeZone = Preferences.getPreference("BPM", "SSO", "UMS_TIME_ZONE", "GMT");
		 umsPort = getValue("BPM", "SSO", "UMS_PORT");
		 clientele = getValue("BPM", "SSO", "CLIENTELE");
		 domain = getValue("BPM", "SSO", "DOMAIN");
		 certUser = getValue("BPM", "SSO", "CERTIFICATE_USER");
		 String expiryString = getValue("BPM", "SSO", "TOKEN_EXPIRY");
		 try {
			// A missing value also lands in the catch block, because Integer.valueOf(null) throws
			// NumberFormatException.
			tokenExpiry = Integer.valueOf(expiryString);
		} catch (NumberFormatException e) {
			tokenExpiry = 100000;
			log.error("Unable to parse BPM/SSO TOKEN_EXPIRY value or ["+expiryString +"] to int. Setting to " +tokenExpiry);
		}
		 cryptoFilename = getValue("BPM", "SSO", "CRYPTO_FILENAME");
		 // Config variables in the crypto file path are expanded before the path is put into the
		 // system property.
		 cryptoFilename = ConfigurationUtil.expandConfigVariables(cryptoFilename);
		 cryptoPassword = getValue("BPM", "SSO", "CRYPTO_PASSWORD");
		 certificateAlias = getValue("BPM", "SSO", "CERTIFICATE_ALIAS");	 
	 }
	 
     private static String getValue(String component, String key, String name) {
    	 String value = Preferences.getPreference(component, key, name);
    	 if (log.isDebugEnabled()) {
    		 // password values are masked in the log
    		 log.debug("Loaded :" + component + "/" + key + "/" + name + " = "
    				 + (name.contains("PASSWORD") ? "****" : value));
    	 }
    	 return value;
     }
	 
        
	 public static AccessTokenWrapper getAcessToken(String userId) throws BpmAuthenticationException {
		 // Reloading here lets preference changes apply to new tokens. The crypto system
		 // properties, however, are set only once, in the static block.
		 readTResourceFile();
		 String accessToken = null;
		 AccessTokenWrapper aToken;
		 // TOKEN_EXPIRY is in seconds. For example, 100000 gives 100,000,000 ms, about 27.8 hours
		 // ahead. The product is computed as a long.
		 Date expiryDate = new Date(System.currentTimeMillis() + (tokenExpiry * 1000L));
		 SimpleDateFormat bpmTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		 // The zone comes from UMS_TIME_ZONE and is GMT by default. The result is a 14-digit
		 // timestamp running from year to second.
		 bpmTimeFormat.setTimeZone(TimeZone.getTimeZone(umsTimeZone));
			String expiration = bpmTimeFormat.format(expiryDate);
		 try {			 
			 accessToken = SignedUserAccessToken.createSignedUserURL(
					 umsHostname, umsPort, clientele, domain, userId, certUser,
					expiration, "2",
					certificateAlias);
		} catch (Exception e) {
			log.error("Error creating signer user access token " + e);
			// Any failure from the signer is turned into a BpmAuthenticationException with a fixed
			// key. The original error is kept as the cause.
			throw new BpmAuthenticationException("UNABLE.TO.CREATE.ACCESS.TOKEN", "Unable to create access token please check UMS configuration." , e);
		}
		 
		// The wrapper holds the raw Date, not the formatted string, so callers compare against the
		// same instant that was signed.
		aToken = new AccessTokenWrapper(accessToken, expiryDate);		
		return aToken;
	}	
}
