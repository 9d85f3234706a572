/*
 * Stand-in for the media-management server's metadata service: reads the metadata model that an
 * administrator set up, kept in tables of the stand-in store and seeded from standin/seed/:
 * "metadatafields", "metadatacategories" (field groups, naming their fields by id),
 * "metadatamodels" (naming their field groups by id), "lookupdomains" (with their values) and
 * "cascadinggroups" (with the values of each level). Values are added to lookup domains here.
 * Lookups of an unknown id answer null, except those of lookup domains, which throw an
 * INVALID_LOOKUP_DOMAIN_ID error. Callers get copies, never the stored objects. Not the server's
 * own code.
 */
package com.eldanex.metadata.services;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.CascadingDomainValueRetrievalCriteria;
import com.eldanex.metadata.CascadingElement;
import com.eldanex.metadata.CascadingGroup;
import com.eldanex.metadata.CascadingTableElementId;
import com.eldanex.metadata.DomainValue;
import com.eldanex.metadata.MetadataCategory;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataModel;
import com.eldanex.metadata.admin.LookupDomain;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import standin.Store;

public class MetadataServices {
	private static final MetadataServices INSTANCE = new MetadataServices();

	/** The value type of retrieveCascadingElementValidDomainValueByCriteria that leaves out expired values. */
	static final String VALIDATED_VALUES = "VALIDATED_VALUES";

	private MetadataServices() {
	}

	public static MetadataServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, MetadataField> fields() {
		return Store.get().table("metadatafields", MetadataField.class, f -> f.getId().asString());
	}

	public static Map<String, MetadataCategory> categories() {
		return Store.get().table("metadatacategories", MetadataCategory.class, c -> c.getId().asString());
	}

	public static Map<String, MetadataModel> models() {
		return Store.get().table("metadatamodels", MetadataModel.class, m -> m.getId().asString());
	}

	public static Map<String, LookupDomain> domains() {
		return Store.get().table("lookupdomains", LookupDomain.class, d -> d.getDomainId().asString());
	}

	public static Map<String, CascadingGroup> cascadingGroups() {
		return Store.get().table("cascadinggroups", CascadingGroup.class, g -> g.getId().asString());
	}

	// ---- fields, field groups, models

	/** The fields of those ids that exist, in the order asked; null when none exists. */
	public MetadataField[] retrieveFieldsByIds(TeamsIdentifier[] ids, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<MetadataField> found = new ArrayList<MetadataField>();
		if (ids != null) {
			for (TeamsIdentifier id : ids) {
				MetadataField field = id == null ? null : fields().get(id.asString());
				if (field != null) {
					found.add(field);
				}
			}
		}
		return found.isEmpty() ? null : found.toArray(new MetadataField[0]);
	}

	public MetadataField[] retrieveAllFields(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return sorted(fields().values(), f -> f.getId().asString()).toArray(new MetadataField[0]);
	}

	/** The field group of that id with its fields, or null when there is none. */
	public MetadataCategory retrieveCategoryById(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		MetadataCategory category = id == null ? null : categories().get(id.asString());
		return category == null ? null : resolved(category);
	}

	public MetadataCategory[] retrieveAllCategories(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<MetadataCategory> list = new ArrayList<MetadataCategory>();
		for (MetadataCategory category : sorted(categories().values(), c -> c.getId().asString())) {
			list.add(resolved(category));
		}
		return list.toArray(new MetadataCategory[0]);
	}

	/** The model of that id with its field groups and their fields, or null when there is none. */
	public MetadataModel retrieveModelById(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		MetadataModel model = id == null ? null : models().get(id.asString());
		return model == null ? null : resolved(model);
	}

	public MetadataModel[] retrieveAllModels(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return resolvedModels(null).toArray(new MetadataModel[0]);
	}

	/** The models for that object type (ASSET, FOLDER …, any case) and the models without a type. */
	public List<MetadataModel> retrieveModelsByObjectType(String objectType, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return resolvedModels(objectType);
	}

	// ---- lookup domains

	/** The domain of that id with all its values, expired ones too. */
	public LookupDomain retrieveDomainById(TeamsIdentifier domainId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return copy(domain(domainId));
	}

	/** All domains by id, with all their values. */
	public Map<TeamsIdentifier, LookupDomain> retrieveAllDomains(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		Map<TeamsIdentifier, LookupDomain> map = new LinkedHashMap<TeamsIdentifier, LookupDomain>();
		for (LookupDomain domain : sorted(domains().values(), d -> d.getDomainId().asString())) {
			map.put(domain.getDomainId(), copy(domain));
		}
		return map;
	}

	/** The values of the domain that have not expired. */
	public List<DomainValue> retrieveAllValidDomainValuesForDomain(TeamsIdentifier domainId, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return validValues(domain(domainId).getDomainValues());
	}

	/**
	 * The values of the domain that have not expired and whose displayed value (or value) starts
	 * with the search string, or only contains it when {@code isPrefixSearch} is false; case is
	 * ignored.
	 */
	public List<DomainValue> retrieveDomainValuesBySearchString(String searchString, TeamsIdentifier domainId,
			boolean isPrefixSearch, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		String search = searchString == null ? "" : searchString.trim().toLowerCase(Locale.ROOT);
		List<DomainValue> matching = new ArrayList<DomainValue>();
		for (DomainValue value : validValues(domain(domainId).getDomainValues())) {
			if (matches(value.getDisplayValue(), search, isPrefixSearch)
					|| matches(value.getFieldValue() == null ? null : value.getFieldValue().toString(), search, isPrefixSearch)) {
				matching.add(value);
			}
		}
		return matching;
	}

	/** Adds the values to the domain; a value without an id is given a new one. */
	public void addDomainValueToDomain(DomainValue[] domainValues, TeamsIdentifier domainId, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		LookupDomain domain = domain(domainId);
		synchronized (domain) {
			List<DomainValue> values = new ArrayList<DomainValue>();
			if (domain.getDomainValues() != null) {
				values.addAll(Arrays.asList(domain.getDomainValues()));
			}
			for (DomainValue value : domainValues) {
				if (value.getId() == null || value.getId().trim().isEmpty()) {
					value.setId(Store.get().newId());
				}
				values.add(value);
			}
			domain.setDomainValues(values.toArray(new DomainValue[0]));
		}
	}

	// ---- cascading groups

	/**
	 * The cascading group of that id, or null when there is none; its levels carry their values when
	 * {@code loadDomainValues} is set, only those that have not expired when {@code loadValidValuesOnly} is
	 * set too.
	 */
	public CascadingGroup retrieveCascadingGroupById(TeamsIdentifier id, boolean loadDomainValues, boolean loadValidValuesOnly,
			SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CascadingGroup stored = id == null ? null : cascadingGroups().get(id.asString());
		if (stored == null) {
			return null;
		}
		CascadingGroup group = new CascadingGroup();
		group.setId(stored.getId());
		group.setName(stored.getName());
		group.setDescription(stored.getDescription());
		List<CascadingElement> elements = new ArrayList<CascadingElement>();
		for (CascadingElement storedElement : stored.getElementMap().values()) {
			CascadingElement element = new CascadingElement();
			element.setId(storedElement.getId());
			element.setSeq(storedElement.getSeq());
			element.setName(storedElement.getName());
			if (loadDomainValues) {
				List<DomainValue> values = loadValidValuesOnly ? validValues(storedElement.getDomainValues())
						: listOf(storedElement.getDomainValues());
				element.setDomainValues(values.toArray(new DomainValue[0]));
			}
			elements.add(element);
		}
		group.setElements(elements.toArray(new CascadingElement[0]));
		return group;
	}

	/**
	 * The values of one level of a cascading group under the values chosen for the levels above
	 * it (parentValues: level id -> value): empty when the chosen values do not form a path of the
	 * group. Of those, the one with the criteria's value id if it has one, else those whose
	 * displayed value starts with its search string (case ignored); with VALIDATED_VALUES, only
	 * values that have not expired.
	 */
	public List<DomainValue> retrieveCascadingElementValidDomainValueByCriteria(TeamsIdentifier cascadingGroupId,
			CascadingTableElementId tableElementId, Map<CascadingTableElementId, Object> parentValues,
			CascadingDomainValueRetrievalCriteria criteria, String valueType, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		List<DomainValue> result = new ArrayList<DomainValue>();
		CascadingGroup group = cascadingGroupId == null ? null : cascadingGroups().get(cascadingGroupId.asString());
		if (group == null || tableElementId == null) {
			return result;
		}
		boolean validOnly = VALIDATED_VALUES.equals(valueType);
		Map<CascadingTableElementId, CascadingElement> elements = group.getElementMap();
		CascadingElement target = elements.get(tableElementId);
		if (target == null) {
			return result;
		}
		// Walk the levels above the target in order: each chosen value must exist on its level
		// and belong under the value chosen one level up.
		Object above = null;
		for (CascadingElement element : elements.values()) {
			if (element.getSeq() >= target.getSeq()) {
				break;
			}
			Object chosen = parentValues == null ? null : parentValues.get(element.getId());
			DomainValue value = findValue(element, chosen, validOnly);
			if (value == null || (element.getSeq() > 1 && !sameValue(value.getParentValue(), above))) {
				return result;
			}
			above = value.getFieldValue();
		}
		String valueId = criteria == null ? null : criteria.getDomainValueId();
		String search = criteria == null || criteria.getSearchString() == null ? ""
				: criteria.getSearchString().trim().toLowerCase(Locale.ROOT);
		List<DomainValue> candidates = validOnly ? validValues(target.getDomainValues()) : listOf(target.getDomainValues());
		for (DomainValue value : candidates) {
			if (target.getSeq() > 1 && !sameValue(value.getParentValue(), above)) {
				continue;
			}
			if (valueId != null ? valueId.equals(value.getId()) : matches(value.getDisplayValue(), search, true)) {
				result.add(value);
			}
		}
		return result;
	}

	// ---- helpers

	private static LookupDomain domain(TeamsIdentifier domainId) throws BaseTeamsException {
		LookupDomain domain = domainId == null || domainId.asString() == null ? null : domains().get(domainId.asString());
		if (domain == null) {
			BaseTeamsException e = new BaseTeamsException("message.error.metadata.invalid-lookup-domain-id",
					"No lookup domain with the id " + (domainId == null ? null : domainId.asString()));
			e.setErrorCode(ErrorCode.METADATA.INVALID_LOOKUP_DOMAIN_ID);
			throw e;
		}
		return domain;
	}

	private static LookupDomain copy(LookupDomain stored) {
		LookupDomain domain = new LookupDomain();
		domain.setDomainId(stored.getDomainId());
		domain.setName(stored.getName());
		domain.setDescription(stored.getDescription());
		domain.setDataType(stored.getDataType());
		domain.setDomainValues(stored.getDomainValues() == null ? null : stored.getDomainValues().clone());
		return domain;
	}

	private static DomainValue findValue(CascadingElement element, Object fieldValue, boolean validOnly) {
		List<DomainValue> values = validOnly ? validValues(element.getDomainValues()) : listOf(element.getDomainValues());
		for (DomainValue value : values) {
			if (sameValue(value.getFieldValue(), fieldValue)) {
				return value;
			}
		}
		return null;
	}

	private static boolean sameValue(Object a, Object b) {
		return a != null && b != null && a.toString().equals(b.toString());
	}

	private static boolean matches(String text, String lowerCaseSearch, boolean prefix) {
		if (text == null) {
			return false;
		}
		String lower = text.toLowerCase(Locale.ROOT);
		return prefix ? lower.startsWith(lowerCaseSearch) : lower.contains(lowerCaseSearch);
	}

	private static List<DomainValue> listOf(DomainValue[] values) {
		return values == null ? new ArrayList<DomainValue>() : new ArrayList<DomainValue>(Arrays.asList(values));
	}

	private static List<DomainValue> validValues(DomainValue[] values) {
		Date now = new Date();
		List<DomainValue> valid = new ArrayList<DomainValue>();
		for (DomainValue value : listOf(values)) {
			if (value.getExpirationDate() == null || value.getExpirationDate().after(now)) {
				valid.add(value);
			}
		}
		return valid;
	}

	/** A copy of the field group whose fields (stored by id) are the fields of the field table. */
	private static MetadataCategory resolved(MetadataCategory stored) {
		MetadataCategory category = new MetadataCategory();
		category.setId(stored.getId());
		category.setName(stored.getName());
		category.setDescription(stored.getDescription());
		List<MetadataField> list = new ArrayList<MetadataField>();
		if (stored.getMetadataFields() != null) {
			for (MetadataField ref : stored.getMetadataFields()) {
				MetadataField field = fields().get(ref.getId().asString());
				list.add(field != null ? field : ref);
			}
		}
		category.setMetadataFields(list.toArray(new MetadataField[0]));
		return category;
	}

	/** A copy of the model whose field groups (stored by id) are resolved from the field group table. */
	private static MetadataModel resolved(MetadataModel stored) {
		MetadataModel model = new MetadataModel();
		model.setId(stored.getId());
		model.setName(stored.getName());
		model.setDescription(stored.getDescription());
		model.setObjectType(stored.getObjectType());
		List<MetadataCategory> list = new ArrayList<MetadataCategory>();
		if (stored.getMetadataCategories() != null) {
			for (MetadataCategory ref : stored.getMetadataCategories()) {
				MetadataCategory category = categories().get(ref.getId().asString());
				list.add(resolved(category != null ? category : ref));
			}
		}
		model.setMetadataCategories(list.toArray(new MetadataCategory[0]));
		return model;
	}

	private static List<MetadataModel> resolvedModels(String objectType) {
		List<MetadataModel> list = new ArrayList<MetadataModel>();
		for (MetadataModel model : sorted(models().values(), m -> m.getId().asString())) {
			if (objectType == null || model.getObjectType() == null || model.getObjectType().equalsIgnoreCase(objectType)) {
				list.add(resolved(model));
			}
		}
		return list;
	}

	private static <T> List<T> sorted(Collection<T> values, Function<T, String> key) {
		List<T> list = new ArrayList<T>(values);
		list.sort(Comparator.comparing(key, Comparator.nullsLast(Comparator.naturalOrder())));
		return list;
	}}
