/*
 * Turns the role feature permissions of a session into REST representations listing feature ids as
 * strings. Both methods fetch the same permission list from RoleServices and wrap any
 * BaseTeamsException in an OTMMRestException. One keeps only enabled features and lets the caller
 * choose between two representation shapes. The other returns every feature id regardless of
 * enablement.
 */
package com.weldero.mediamanager.restapi.featurepermission.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.role.RoleFeatureEnablement;
import com.eldanex.role.services.RoleServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.featurepermission.representations.EnabledFeaturesRepresentation;
import com.weldero.mediamanager.restapi.featurepermission.representations.FeaturesRepresentation;

import java.util.ArrayList;
import java.util.List;

public class FeaturePermissionsManager {
    public BaseRepresentation getEnabledFeaturePermisionForSession( boolean compatibilityMode, SecuritySession session )
        throws OTMMRestException {
        try {
            List<RoleFeatureEnablement> features = RoleServices.getInstance().retrieveFeaturePermissions( session );

            List<String> enabledFeaturesList = new ArrayList<String>();
            // Ids keep the order of the service's list, and disabled features are dropped, so a
            // session with none enabled yields an empty array.
            for ( RoleFeatureEnablement featurePermission : features ) {
                if ( featurePermission.isEnabled() ) {
                    enabledFeaturesList.add( featurePermission.getFeatureId().asString() );
                }
            }

            // A true compatibilityMode gives EnabledFeaturesRepresentation and false gives
            // FeaturesRepresentation; both receive the same id array.
            return compatibilityMode ? new EnabledFeaturesRepresentation( enabledFeaturesList
                .toArray( new String[] {} ) ) : new FeaturesRepresentation( enabledFeaturesList.toArray( new String[] {} ) );

        } catch ( BaseTeamsException e ) {
            throw new OTMMRestException( e );
        }
    }

    public FeaturesRepresentation getAllFeaturePermisions( SecuritySession session ) {
        try {
            List<RoleFeatureEnablement> features = RoleServices.getInstance().retrieveFeaturePermissions( session );

            List<String> featuresList = new ArrayList<String>();
            // Enablement is not checked here, so disabled features appear alongside enabled ones.
            for ( RoleFeatureEnablement featurePermission : features ) {
                featuresList.add( featurePermission.getFeatureId().asString() );
            }

            return new FeaturesRepresentation( featuresList.toArray( new String[] {} ) );

        } catch ( BaseTeamsException e ) {
            throw new OTMMRestException( e );
        }

    }
}
