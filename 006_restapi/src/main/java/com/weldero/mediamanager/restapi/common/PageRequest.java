package com.weldero.mediamanager.restapi.common;

import com.eldanex.common.prefs.Preferences;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PageRequest {

	private static final Log log = LogFactory.getLog(PageRequest.class);

	// paging params
	public static final String PARAM_AFTER = "after";
	public static final String PARAM_BEFORE = "before";
	public static final String PARAM_LIMIT = "limit";

	// input params as passed in the request; null when not given
	private Integer afterParam = null;            // 0 based starting index
	private Integer beforeParam = null;           // 1 based index before which items are returned
	private Integer limitParam = null;

	// output params - offset is 0 based, limit counts for items starting at offset
	private int offset;
	private int limit;
	private boolean reverseOutput = false;

	/**
	 * Turns the after, before and limit strings into a 0-based offset, an item count and a
	 * direction. Giving both after and before fails with BAD_REQUEST.
	 */
	public PageRequest(String afterString, String beforeString, String limitString) throws OTMMRestException {
		log.debug("Input params: after(" + afterString + "), before(" + beforeString + "), limit(" + limitString + ")");

		// The page ceiling comes from the RESTAPI/CONFIG MAX_LIMIT preference, or 5000 when unset.
		// It is also the limit when none is given.
		int maxLimit = Preferences.getIntPreference("RESTAPI", "CONFIG", RestApiConstants.MAX_LIMIT_ENTRY, RestApiConstants.DEFAULT_MAX_LIMIT);
		// convert the param string values to integer
		afterParam = ParamValidationUtils.convertStringParamToInteger(afterString, PageRequest.PARAM_AFTER, 0, Integer.MAX_VALUE);
		// before is 1-based and at least 2, so at least index 0 lies before it.
		beforeParam = ParamValidationUtils.convertStringParamToInteger(beforeString, PageRequest.PARAM_BEFORE, 2, Integer.MAX_VALUE);
		// A limit of 0 is accepted and asks for no items.
		limitParam = ParamValidationUtils.convertStringParamToInteger(limitString, PageRequest.PARAM_LIMIT, 0, maxLimit);

		if (afterParam != null && beforeParam != null) {
			throw new OTMMRestException(Response.Status.BAD_REQUEST, "providing both 'before' and 'after' parameters is not allowed", "restapi.error.conflicting-params");
		} else if (limitParam == null) {
			// default limit param
			limitParam = new Integer(maxLimit);
		}

		// set offset and limit
		if (beforeParam != null) {
			if (limitParam == null) {
				// no limit - return beforeParam - 1 items starting from the index 0
				offset = 0;
				limit = beforeParam - 1;
			} else {
				// beforeParam and limit param specified
				// - return limitParam items backwards with offset (beforeParam - 1) - limitParam
				//   offset trimmed to 0 and limit trimmed to (beforeParam - 1) if offset is < 0
				offset = beforeParam - limitParam - 1;
				if (offset < 0) {
					offset = 0;
				}
				// Counts back from before. Before 10 with limit 3 gives offset 6 and limit 3
				// (indices 6 to 8). Before 3 with limit 5 gives offset 0 and limit 2.
				limit = beforeParam - offset - 1;
			}
			// Paging backwards returns the items in reverse order.
			reverseOutput = true;
		} else {
			// offset
			if (afterParam != null) {
				offset = afterParam.intValue();
			} else {
				// no afterParam; start from the first item
				offset = 0;
			}

			// limit
			if (limitParam == null) {
				// no limit; take everything from the offset on
				limit = Integer.MAX_VALUE - offset;
			} else {
				// limitParam specified; keep offset + limit within the integer range
				limit = Math.min(limitParam, (Integer.MAX_VALUE - offset));
			}
		}

		log.debug("Output values: offset(" + offset + "), limit(" + limit + "), reverseOutput(" + reverseOutput + ")");
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public boolean getReverseOutput() {
		return reverseOutput;
	}

	public void setReverseOutput(boolean reverseOutput) {
		this.reverseOutput = reverseOutput;
	}

	public Integer getAfterParam() {
		return afterParam;
	}

	public Integer getBeforeParam() {
		return beforeParam;
	}
}
