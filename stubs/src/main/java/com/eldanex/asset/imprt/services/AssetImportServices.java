/*
 * Stand-in for the media-management server's asset import service: the import templates that an
 * administrator set up (table "importtemplates" of the stand-in store, seeded from
 * standin/seed/importtemplates.json) and the start of file transfers through a transfer scheme,
 * an outside file-transfer service that is not reached from here, so such a transfer is refused.
 * Not the server's own code.
 */
package com.eldanex.asset.imprt.services;

import com.eldanex.asset.imprt.ImportTemplate;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.Store;

public class AssetImportServices {
	private static final AssetImportServices INSTANCE = new AssetImportServices();

	protected AssetImportServices() {
	}

	public static AssetImportServices getInstance() {
		return INSTANCE;
	}

	/** The store's import templates by id. */
	public static Map<String, ImportTemplate> importTemplates() {
		return Store.get().table("importtemplates", ImportTemplate.class, t -> t.getId().asString());
	}

	/** The import templates, by name. */
	public List<ImportTemplate> retrieveImportTemplates(ImportTemplateDataLoadRequest request, SecuritySession session)
			throws BaseTeamsException {
		AssetServices.checkSession(session);
		List<ImportTemplate> templates = new ArrayList<ImportTemplate>(importTemplates().values());
		templates.sort(Comparator.comparing(ImportTemplate::getName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
		return templates;
	}

	/** The import template of that id, or null when there is none. */
	public ImportTemplate retrieveImportTemplateById(TeamsIdentifier id, ImportTemplateDataLoadRequest request,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		return id == null || id.asString() == null ? null : importTemplates().get(id.asString().trim());
	}

	/** Transfer schemes are outside services that the stand-in does not reach: always refused. */
	public void initiateFileTransfer(TeamsNumberIdentifier jobId, String transferScheme, String fileIds,
			SecuritySession session) throws BaseTeamsException {
		AssetServices.checkSession(session);
		throw new BaseTeamsException("message.error.transfer.scheme-unavailable",
				"The transfer scheme " + transferScheme + " is not available");
	}
}
