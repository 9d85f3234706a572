/*
 * Stand-in for the media-management server's transformer services: the transformers an
 * administrator set up, with the arguments they declare (store table "transformers", seed
 * standin/seed/transformers.json), and their instances (table "transformerinstances"). Lookups by
 * property filter on export/import use, schedulability, kind and content types. Not the server's
 * own code.
 */
package com.eldanex.transformer.services;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.transformer.TransformerInfo;
import com.eldanex.transformer.TransformerInstance;
import com.eldanex.transformer.TransformerProperties;
import com.weldero.job.services.JobServices;

import standin.Store;

public class TransformerServices {
	private static final TransformerServices INSTANCE = new TransformerServices();

	private TransformerServices() {
	}

	public static TransformerServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, TransformerInfo> transformers() {
		return Store.get().table("transformers", TransformerInfo.class, t -> t.getId().asString());
	}

	public static Map<String, TransformerInstance> transformerInstances() {
		return Store.get().table("transformerinstances", TransformerInstance.class, t -> t.getId().asString());
	}

	/** The transformer of that id; NOT_ACCESSIBLE when there is none. */
	public TransformerInfo retrieveTransformerInfoById(TeamsIdentifier transformerId, SecuritySession session)
			throws BaseTeamsException {
		JobServices.assertSession(session);
		TransformerInfo info = transformerId != null ? transformers().get(transformerId.asString()) : null;
		if (info == null) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
		return info;
	}

	/** The transformers that pass the properties' filters, by name. */
	public Collection<TransformerInfo> retrieveTransformerInfoByProperty(TransformerProperties properties,
			SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		List<TransformerInfo> found = new ArrayList<TransformerInfo>();
		for (TransformerInfo info : transformers().values()) {
			if (matches(info, properties)) {
				found.add(info);
			}
		}
		found.sort(Comparator.comparing(TransformerInfo::getName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
		return found;
	}

	/** The instances of the transformers that pass the properties' filters, by name. */
	public Collection<TransformerInstance> retrieveTransformerInstancesByProperty(TransformerProperties properties,
			SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		List<TransformerInstance> found = new ArrayList<TransformerInstance>();
		for (TransformerInstance instance : transformerInstances().values()) {
			TransformerInfo info = instance.getTransformerId() != null ? transformers().get(instance.getTransformerId().asString()) : null;
			if (info != null && matches(info, properties)) {
				found.add(instance);
			}
		}
		found.sort(Comparator.comparing(TransformerInstance::getName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
		return found;
	}

	private static boolean matches(TransformerInfo info, TransformerProperties properties) {
		if (properties == null) {
			return true;
		}
		if (properties.isExportTransformerOnly() && !info.isExportTransformer()) {
			return false;
		}
		if (properties.isImportTransformerOnly() && !info.isImportTransformer()) {
			return false;
		}
		if (properties.isSchedulable() && !info.isSchedulable()) {
			return false;
		}
		if (properties.getTransformerType() != null && properties.getTransformerType() != info.getTransformerType()) {
			return false;
		}
		if (properties.getContentTypes() != null && properties.getContentTypes().length > 0) {
			if (info.getContentTypes() == null) {
				return false;
			}
			return Arrays.stream(properties.getContentTypes()).anyMatch(info.getContentTypes()::contains);
		}
		return true;
	}
}
