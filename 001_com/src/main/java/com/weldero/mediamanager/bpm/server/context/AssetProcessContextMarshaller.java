package com.weldero.mediamanager.bpm.server.context;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.context.AssetListProcessContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Asset process context marshaller.
 *
 */
public class AssetProcessContextMarshaller<Context extends AssetListProcessContext> extends
        BaseProcessContextMarshaller<Context> {

    /**
     * Key under which marshall stores the asset ids as a list of strings, and under which
     * serialize reads them back.
     */
    public static String ASSET_IDS = "MediaManager.assetIds";

    /**
     * Convert a <code>AssetListProcessContext</code> to a collection of key-value pairs.
     * 
     * @param context AssetListProcessContext instance to convert
     */
    @SuppressWarnings("unchecked")
    public HashMap marshall(Context context) {
        // Base attributes come first. The asset id key is put afterwards, so it replaces any entry
        // of the same name copied from the process data.
        HashMap attributes = super.marshall(context);
        List<AssetIdentifier> assetIdentifiers = context.getAssetIds();
        List<String> assetIdStrings = marshalAssetIdList(assetIdentifiers);
        attributes.put(ASSET_IDS, assetIdStrings);
        return attributes;
    }

    /**
     * Marshals a list of AssetIdentifier objects
     * 
     * @param assetIdentifiers asset identifiers to convert
     * @return list of asset id strings, or null if no identifiers were passed
     */
    public static List<String> marshalAssetIdList(Collection<AssetIdentifier> assetIdentifiers) {
        // Null input gives null rather than an empty list, so a context without ids round-trips as
        // null. An empty collection gives an empty Vector, and the order follows the collection's
        // iteration order.
        List<String> assetIdStrings = null;
        if (assetIdentifiers != null) {
            assetIdStrings = new Vector<String>();
            for (AssetIdentifier assetIdentifier : assetIdentifiers) {
                assetIdStrings.add(assetIdentifier.asString());
            }
        }
        return assetIdStrings;
    }

    /**
     * Fill class members based upon the passed key-value pairs.
     * 
     * @param context AssetListProcessContext instance to fill
     */
    @SuppressWarnings("unchecked")
    protected void serialize(Context context) {
        super.serialize(context);
        Object attributeValue = getAttribute(ASSET_IDS);
        List<AssetIdentifier> assetIdentifiers = serializeAssetIdList(attributeValue);
        context.setAssetIds(assetIdentifiers);
    }

    /**
     * Serializes an object into a list of AssetIdentifier objects
     * 
     * @param attributeValue object to be serialized
     * @return List of AssetIdentifier objects
     */
    public static List<AssetIdentifier> serializeAssetIdList(Object attributeValue) {
        // A single String becomes one id, and a Collection becomes one id per element. Null stays
        // null, and any other type yields an empty list.
        List<AssetIdentifier> assetIdentifiers = null;
        if (attributeValue != null) {
            assetIdentifiers = new ArrayList<AssetIdentifier>();
            if (attributeValue instanceof String) {
                assetIdentifiers.add(new AssetIdentifier(attributeValue.toString()));
            }
            else if (attributeValue instanceof Collection) {
                // The generic cast is unchecked, so a non-String element fails with
                // ClassCastException inside the loop.
                Collection<String> assetIdStrings = (Collection<String>) attributeValue;
                for (String id : assetIdStrings) {
                    assetIdentifiers.add(new AssetIdentifier(id));
                }
            }
        }
        return assetIdentifiers;
    }
}
