/*
 * Wraps one token validation result under token_validation_resource, serialized from the field as
 * token_validation in both XML and the OpenAPI schema. It is a plain holder: the constructor and
 * setter store the reference unchanged, and the no-argument constructor required by JAXB leaves it
 * null.
 */
package com.weldero.mediamanager.restapi.hightail.representations;

import com.eldanex.hightail.TokenValidation;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "token_validation_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TokenValidationRepresentation extends BaseRepresentation {

    @XmlElement(name = "token_validation")
    @Schema(name = "token_validation")
    TokenValidation tokenValidation = null;

    public TokenValidationRepresentation() {
    }

    public TokenValidationRepresentation(TokenValidation tokenValidation) {
        this.tokenValidation = tokenValidation;
    }

    public TokenValidation getTokenValidation() {
        return tokenValidation;
    }

    public void setTokenValidation(TokenValidation tokenValidation) {
        this.tokenValidation = tokenValidation;
    }
}
