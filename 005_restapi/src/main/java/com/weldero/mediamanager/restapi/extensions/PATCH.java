/*
 * Annotation that binds resource methods to HTTP PATCH requests, kept at runtime so JAX-RS can
 * find it.
 */
package com.weldero.mediamanager.restapi.extensions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.HttpMethod;

@HttpMethod("PATCH")
@Target(value = { ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface PATCH
{
}
