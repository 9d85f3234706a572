/*
 * Builds REST representations of lookup domains, and adds values to them, by calling the
 * MetadataServices singleton with the caller's security session. A read either fetches one domain
 * or fetches every domain and fills each one with its valid values. A single-domain read can
 * instead return only the values that match a search string. Service failures come out as
 * OTMMRestException; on the single-domain path an invalid session maps to 401 and an unknown
 * domain id to 404. No state is kept between calls, so the resources create a fresh instance for
 * each request.
 */
package com.weldero.mediamanager.restapi.lookupdomains.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.common.exception.InvalidSecuritySessionException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.DomainValue;
import com.eldanex.metadata.admin.LookupDomain;
import com.eldanex.metadata.services.MetadataServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.lookupdomains.representations.LookupDomainRepresentation;
import com.weldero.mediamanager.restapi.lookupdomains.representations.LookupDomainsCollectionRepresentation;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LookupDomainsManager {

    private static final Log log = LogFactory.getLog(LookupDomainsManager.class);

    /**
     * Returns the LookupDomainRepresentation object for the given id and filter string
     *
     * @param domainId
     * @param searchString
     * @param isPrefixSearch
     * @param securitySession
     * @return LookupDomainRepresentation
     */
    public LookupDomainRepresentation getLookupDomain(TeamsIdentifier domainId, String searchString,
                                                      boolean isPrefixSearch, SecuritySession securitySession) {
        LookupDomainRepresentation lookupDomainRepresentation;
        LookupDomain lookupDomain = null;
        List<DomainValue> domainValueList = null;
        try {
            // The id is checked through its string form before MetadataServices is touched, so no
            // service call is made for an id that fails the check.
            ParamValidationUtils.assertParameterNotNull("Lookup Domain Id", domainId.asString());
            MetadataServices metadataServices = MetadataServices.getInstance();
            // isNotBlank sends null, empty and whitespace-only strings alike to the full retrieval
            // in the else branch; for example "  " returns the whole domain, while "ab" takes the
            // search path.
            if (StringUtils.isNotBlank(searchString)) {
                // A search builds a bare LookupDomain that holds only the id, so the response
                // carries just the id and the matching values, not the domain's other stored
                // attributes.
                lookupDomain = new LookupDomain();
                lookupDomain.setDomainId(domainId);
                log.debug("Retrieving domain values matching the search criteria '" + searchString + "' for the field:" + domainId.asString());
                domainValueList = metadataServices.retrieveDomainValuesBySearchString(searchString, domainId, isPrefixSearch, securitySession);
            } else {
                // Without a search, two service calls are made: one loads the stored domain and
                // the other supplies all of its valid values, which replace whatever values the
                // loaded domain held.
                lookupDomain = metadataServices.retrieveDomainById(domainId, securitySession);
                domainValueList = metadataServices.retrieveAllValidDomainValuesForDomain(domainId, securitySession);
            }
            // Both branches meet here; LookupDomain takes an array, so the list is copied into
            // one, and an empty result gives an empty array rather than an error.
            lookupDomain.setDomainValues(domainValueList.toArray(new DomainValue[0]));
            lookupDomainRepresentation = new LookupDomainRepresentation(lookupDomain);
        } catch (InvalidSecuritySessionException se) {
            log.error(se);
            throw new OTMMRestException(Response.Status.UNAUTHORIZED, se);
        } catch (BaseTeamsException bte) {
            OTMMRestException otmmRestException;
            // Only this one metadata error code becomes 404; every other BaseTeamsException is
            // wrapped without an explicit status, leaving the status to OTMMRestException's own
            // constructor.
            if (bte.getErrorCode() == ErrorCode.METADATA.INVALID_LOOKUP_DOMAIN_ID) {
                otmmRestException = new OTMMRestException(Response.Status.NOT_FOUND, bte);
            } else {
                otmmRestException = new OTMMRestException(bte);
            }
            throw otmmRestException;
        }
        return lookupDomainRepresentation;
    }

    /**
     * Returns the LookupDomainCollectionRepresentation object with the list of all lookup domains
     *
     * @param securitySession
     * @return LookupDomainCollectionRepresentation
     */
    public LookupDomainsCollectionRepresentation getAllLookupDomains(SecuritySession securitySession) {
        LookupDomainsCollectionRepresentation lookupDomainCollectionRepresentation = new LookupDomainsCollectionRepresentation();
        MetadataServices metadataServices = MetadataServices.getInstance();
        List<DomainValue> domainValueList = null;
        try {
            // One call fetches every domain, and the loop then makes one more call per domain, so
            // three domains cost four service calls.
            Map<TeamsIdentifier, LookupDomain> lookupDomainMap = metadataServices.retrieveAllDomains(securitySession);
            Collection<LookupDomain> lookupDomains = lookupDomainMap.values();            
            for (LookupDomain lookupDomain : lookupDomains) {
                domainValueList = metadataServices.retrieveAllValidDomainValuesForDomain(lookupDomain.getDomainId(), securitySession);
                // Each domain object in the map's value view is filled in place, so the array
                // built below holds these same updated objects.
                lookupDomain.setDomainValues(domainValueList.toArray(new DomainValue[0]));
            }
            lookupDomainCollectionRepresentation.setLookupDomains(lookupDomains.toArray(new LookupDomain[0]));
        } catch (BaseTeamsException ex) {
            throw new OTMMRestException(ex);
        }
        return lookupDomainCollectionRepresentation;
    }
    
    /**
     * Adds a domain value to the specified domain
     * @param domainId
     * @param domainValue
     * @param securitySession
     */
    public void addDomainValueToDomain(TeamsIdentifier domainId, DomainValue domainValue, SecuritySession securitySession) {
        MetadataServices metadataServices = MetadataServices.getInstance();
        try {
            // The service accepts an array of values, so the single value is wrapped in a
            // one-element array.
            DomainValue[] domainValues = new DomainValue[1];
            domainValues[0] = domainValue;
            metadataServices.addDomainValueToDomain(domainValues, domainId, securitySession);
        } catch (BaseTeamsException ex) {
            throw new OTMMRestException(ex);
        }
    }

}
