/*
 * Allows a request only when three things hold: the configured alternate transfer scheme is QDS,
 * the request carries the X-Application-Request header with value QDS, and it arrives from an
 * address of the configured QDS server host. Everything else is refused with 403. Settings are
 * read through SystemServices with the caller's security session. The class is not marked as a
 * provider, so it runs only where QDSHostnameFeature registers it, and QDSHostnameResponseFilter
 * reuses its host check.
 */
package com.weldero.mediamanager.restapi.filters;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.services.SystemServices;
import com.weldero.mediamanager.restapi.common.CommonUtils;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QDSHostnameRequestFilter implements ContainerRequestFilter {
	public static final Log log = LogFactory.getLog(QDSHostnameRequestFilter.class);
	@Context
	private ResourceInfo resourceInfo;
	@Context
	private HttpServletRequest httpServletRequest;
	@Context
	private HttpServletResponse httpServletResponse;

	@Override
	public void filter(ContainerRequestContext containerRquestContext)
			throws IOException {
		log.trace(">>filter");
		try {
			// The session is needed because the scheme settings are read on behalf of the caller.
			SecuritySession securitySession = CommonUtils.getOTMMSession(httpServletRequest);
			// Get AltSchmeName system settings
			String schemeName = SystemServices
					.getInstance()
					.retrieveSystemSettingsByPrefDataId(
							new PrefDataId(
									"TRANSFER_SCHEME",
									"ALT_SCHEME",
									"SCHEME_NAME"), securitySession)
					.getValue();
			// The comparison ignores case, so a setting of qds also enables the checks; a blank or
			// different value denies the request outright.
			if (!StringUtils.isBlank(schemeName) && schemeName.equalsIgnoreCase("QDS")) {
				boolean callFromQDSServer = false;
				if (StringUtils.isNotBlank(schemeName)
						&& schemeName.equalsIgnoreCase("QDS")) {
					// Read custom header added by QDS node application server
					String customHeader = httpServletRequest
							.getHeader("X-Application-Request");
					// Unlike the scheme name, the header value must match QDS exactly, so a value
					// of qds leaves callFromQDSServer false.
					if (StringUtils.isNotBlank(customHeader)
							&& customHeader.equals("QDS")) {
						callFromQDSServer = isFromQDSServerHost(httpServletRequest, securitySession);
					}
				} 
				if (!callFromQDSServer) {
					//deny the request, not from the QDS server
					throw new OTMMRestException(Response.Status.FORBIDDEN, "Request has been made from unknown client application ",
							"jaxrs.error.forbidden");
				}
			} else {
				//deny the request, QDS is not the configured alternate scheme
				throw new OTMMRestException(Response.Status.FORBIDDEN, "Request has been made from unknown client application ",
						"jaxrs.error.forbidden");
			}
		} catch (BaseTeamsException baseTeamsException) {
			// A failure reading settings is rethrown wrapped in OTMMRestException rather than
			// reported as the 403 above.
			throw new OTMMRestException(baseTeamsException);
		}
		log.trace("<<filter");
	}

	/**
	 * Whether the request comes from an address of the host named in the QDS server URL setting;
	 * the header alone is sent by any client. A blank, malformed or unresolvable URL gives false.
	 */
	static boolean isFromQDSServerHost(HttpServletRequest request, SecuritySession securitySession)
			throws BaseTeamsException {
		String qdsServerUrl = SystemServices.getInstance().retrieveSystemSettingsByPrefDataId(
				new PrefDataId("TRANSFER_SCHEME", "ALT_SCHEME", "QDS_SERVER_URL"), securitySession).getValue();
		try {
			// The URL's host is resolved to all of its addresses, and the remote address is turned
			// into an InetAddress for comparison; a host with several addresses matches on any of
			// them. UnknownHostException and MalformedURLException are both IOExceptions and land
			// in the catch.
			return Arrays.asList(InetAddress.getAllByName(new URL(qdsServerUrl).getHost()))
					.contains(InetAddress.getByName(request.getRemoteAddr()));
		} catch (IOException e) {
			log.warn("Unable to resolve the QDS server URL " + qdsServerUrl, e);
			return false;
		}
	}
}
