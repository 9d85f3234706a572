/*
 * Wraps one TokenValidation result as an XML document rooted at token_validation_resource, with
 * the value under token_validation and the same name given to the OpenAPI schema. Field access
 * means JAXB binds the package-private field directly, not through the accessors.
 */
package com.weldero.mediamanager.restapi.shutterstock.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.shutterstock.TokenValidation;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="token_validation_resource")
@XmlAccessorType(XmlAccessType.FIELD)

public class TokenValidationRepresentation  extends BaseRepresentation {
    /**
     * While this is null the element is left out, so the root element is written empty.
     */
    @XmlElement(name="token_validation")
    @Schema(name="token_validation")
    TokenValidation tokenValidation = null;

    public TokenValidationRepresentation(){}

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
