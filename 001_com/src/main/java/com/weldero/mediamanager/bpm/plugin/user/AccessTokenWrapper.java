package com.weldero.mediamanager.bpm.plugin.user;

import com.weldero.ecm.transactionalcontentprocessing.TcpObject;
import com.weldero.ecm.transactionalcontentprocessing.TcpObjectType;
import com.weldero.mediamanager.bpm.plugin.helper.TcpObjectHelper;

import java.util.Date;

/**
 * Pairs a UMS access token with the Media Management ticket used to obtain it. The ticket stays
 * null when none was supplied.
 */
public class AccessTokenWrapper {
	
	private String accessToken;
	
	private String otmmResourceTicket;

	private Date expiration;
	
	public AccessTokenWrapper(String accessToken){
		this.accessToken = accessToken;
	}

	public AccessTokenWrapper(String accessToken, Date expiration){
		this.accessToken = accessToken;
		this.expiration = expiration;
	}

	/**
	 * @return true once the expiration given with the token has passed; a token without one
	 * does not expire
	 */
	public boolean hasExpired() {
		return expiration != null && expiration.before(new Date());
	}
	

	/**
	 * @return the accessToken
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * @param accessToken the accessToken to set
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * @return the otmmResourceTicket
	 */
	public String getOtmmResourceTicket() {
		return otmmResourceTicket;
	}

	/**
	 * @param otmmResourceTicket the otmmResourceTicket to set
	 */
	public void setOtmmResourceTicket(String otmmResourceTicket) {
		this.otmmResourceTicket = otmmResourceTicket;
	}
	
	/**
	 * Generates a TCP Object that acts as an access context.
	 * @return the ACCESS_CONTEXT object with PROJECT_ID and GROUP_ID entries
	 */
	public TcpObject getAccessContext(){
		// Built fresh on every call and independent of the wrapped token. PROJECT_ID and GROUP_ID
		// always get the same fixed values.
		TcpObject accessCtxt = new TcpObject();
		accessCtxt.setType(TcpObjectType.OBJECT);
		accessCtxt.setName("ACCESS_CONTEXT");		
		TcpObjectHelper.getInstance().addTcpObject(accessCtxt, "PROJECT_ID", TcpObjectType.STRING.toString(), "psattributes");
		//add the GROUP Id
		TcpObjectHelper.getInstance().addTcpObject(accessCtxt, "GROUP_ID", TcpObjectType.STRING.toString(), "");
		return  accessCtxt;
	}

}
