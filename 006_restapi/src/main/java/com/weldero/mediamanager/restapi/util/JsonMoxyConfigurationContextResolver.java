/*
 * Registers as a JAX-RS provider one MOXy JSON configuration. The constructor builds it once, and
 * getContext returns that same object for every requested type.
 */
package com.weldero.mediamanager.restapi.util;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.moxy.json.MoxyJsonConfig;

/**
 * Supplies the MOXy JSON configuration: unformatted output, root element included
 * and '#' as namespace separator.
 */
@Provider
public class JsonMoxyConfigurationContextResolver implements ContextResolver<MoxyJsonConfig> {

    /**
     * Built once and never changed, so every serialization shares these settings.
     */
    private final MoxyJsonConfig config;

    public JsonMoxyConfigurationContextResolver() {
        config = new MoxyJsonConfig()
                .setFormattedOutput(false)
                .setIncludeRoot(true)
                .setNamespaceSeparator('#');
    }

    @Override
    public MoxyJsonConfig getContext(final Class<?> objectType) {
        // The objectType argument is ignored: JSON handling is configured the same way for all
        // classes.
        return config;
    }
}
