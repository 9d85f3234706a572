/*
 * Extends the base marshalling with the context's asset identifiers. They are stored under one key
 * as a list of their string forms and rebuilt into identifiers when a context is read back. The
 * two static helpers do the conversion in each direction and can also be used on their own.
 */
package com.weldero.mediamanager.bpm.common.context;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.bpm.context.AssetListProcessContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class AssetProcessContextMarshaller<Context extends AssetListProcessContext> extends BaseProcessContextMarshaller<Context> {
	public static String ASSET_IDS = "MediaManager"+".assetIds";
	
	@Override
	public HashMap marshall(Context context) {
		HashMap attributes = super.marshall(context);
		
		List<AssetIdentifier> assetIdentifiers = context.getAssetIds();		
		List<String> assetIdStrings = marshalAssetIdList(assetIdentifiers);
		
		// A null identifier list is stored as a null value, because the helper returns null for
		// null input.
		attributes.put(ASSET_IDS, assetIdStrings);
		
		return attributes;
	}
	
	public static List<String> marshalAssetIdList(Collection<AssetIdentifier> assetIdentifiers) {
		List<String> assetIdStrings = null;
		if (assetIdentifiers != null) {
			assetIdStrings = new Vector<String>();
			for (AssetIdentifier assetIdentifier : assetIdentifiers) {
				assetIdStrings.add(assetIdentifier.asString());
			}
		}
		return assetIdStrings;
	}

	
	@Override
	protected void serialize(Context context) {
		super.serialize(context);
		
		// The value comes from the map stored by the base serialize(HashMap) call that runs this
		// hook.
		Object attributeValue = getAttribute(ASSET_IDS);
			
		List<AssetIdentifier> assetIdentifiers = serializeAssetIdList(attributeValue);
		
		context.setAssetIds(assetIdentifiers);
	}
	
	/**
	 * Accepts either one id string or a collection of strings; for example, "a1" gives a
	 * one-element list. Null gives null, and any other type gives an empty list. Collection
	 * elements must be strings, or the loop fails with a ClassCastException.
	 */
	public static List<AssetIdentifier> serializeAssetIdList(Object attributeValue) {
		List<AssetIdentifier> assetIdentifiers = null;
		
		if (attributeValue != null) {
			assetIdentifiers = new ArrayList<AssetIdentifier>();
			if (attributeValue instanceof String) {
				assetIdentifiers.add(new AssetIdentifier(attributeValue.toString()));
			} else if (attributeValue instanceof Collection) {
				Collection<String> assetIdStrings = (Collection<String>) attributeValue;
				for (String id : assetIdStrings) {
					assetIdentifiers.add(new AssetIdentifier(id));
				}
			}
		}
		return assetIdentifiers;
	}

}
