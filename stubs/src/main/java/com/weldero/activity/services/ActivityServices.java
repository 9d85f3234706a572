/*
 * Stand-in for the media-management server's activity services: activity definitions (drawn
 * workflows), activity forms and their placements, kept in the store's tables
 * "activitydefinitions", "activityforms" and "activityplacements"; the actions a definition can use
 * come from the table "activityactions" (seed standin/seed/activityactions.json). Publishing a
 * definition makes its name a job type (table "jobdefinitions") whose steps are the definition's
 * cells that carry action data. Not the server's own code.
 */
package com.weldero.activity.services;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.weldero.activity.ActivityAction;
import com.weldero.activity.ActivityDefinition;
import com.weldero.activity.ActivityDefinitionCollection;
import com.weldero.activity.ActivityDefinitionCriteria;
import com.weldero.activity.ActivityDefinitionSortValue;
import com.weldero.activity.ActivityForm;
import com.weldero.activity.ActivityFormCollection;
import com.weldero.activity.ActivityFormCriteria;
import com.weldero.activity.ActivityFormSortValue;
import com.weldero.activity.ActivityPlacement;
import com.weldero.activity.ActivityPlacementList;
import com.weldero.common.SortOrder;
import com.weldero.job.JobClass;
import com.weldero.job.JobDefinition;
import com.weldero.job.Step;
import com.weldero.job.services.JobServices;
import com.weldero.validation.ValidationMessage;

import standin.Store;

public class ActivityServices {
	private static final ActivityServices INSTANCE = new ActivityServices();

	public static final String DRAFT = "DRAFT";
	public static final String PUBLISHED = "PUBLISHED";

	private ActivityServices() {
	}

	public static ActivityServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, ActivityDefinition> definitions() {
		return Store.get().table("activitydefinitions", ActivityDefinition.class, d -> d.getActivityDefinitionId().asString());
	}

	public static Map<String, ActivityForm> forms() {
		return Store.get().table("activityforms", ActivityForm.class, f -> f.getId().asString());
	}

	public static Map<String, ActivityPlacement> placements() {
		return Store.get().table("activityplacements", ActivityPlacement.class, p -> p.getActivityDefinitionId().asString());
	}

	public static Map<String, ActivityAction> actions() {
		return Store.get().table("activityactions", ActivityAction.class, ActivityAction::getName);
	}

	/** The actions a definition can use, by name; without loadAllSteps only those that are not hidden system steps. */
	public List<ActivityAction> retrieveActivityActions(SecuritySession session, Boolean loadAllSteps) throws BaseTeamsException {
		JobServices.assertSession(session);
		List<ActivityAction> list = new ArrayList<ActivityAction>();
		for (ActivityAction action : actions().values()) {
			if (Boolean.TRUE.equals(loadAllSteps) || !"SYSTEM".equals(action.getStepType())) {
				list.add(action);
			}
		}
		list.sort(Comparator.comparing(ActivityAction::getName));
		return list;
	}

	public ActivityDefinitionCollection retrieveActivityDefinitions(ActivityDefinitionCriteria criteria, SecuritySession session)
			throws BaseTeamsException {
		JobServices.assertSession(session);
		List<ActivityDefinition> all = new ArrayList<ActivityDefinition>(definitions().values());
		all.sort(definitionComparator(criteria.getActivityDefinitionSortValues()));
		ActivityDefinitionCollection collection = new ActivityDefinitionCollection();
		collection.setActivityDefinitions(page(all, criteria.getPageNumber(), criteria.getPageSize()));
		collection.setCollectionSummary(summary(all.size(), collection.getActivityDefinitions().size()));
		return collection;
	}

	/** Keeps a new draft definition; a second definition of the same name is its next version. */
	public ActivityDefinition createActivityDefinition(ActivityDefinition definition, SecuritySession session)
			throws BaseTeamsException {
		JobServices.assertSession(session);
		if (definition.getName() == null || definition.getName().trim().isEmpty()) {
			throw new BaseTeamsException("restapi.error.invalid-param-value", "An activity definition needs a name");
		}
		long version = 0;
		for (ActivityDefinition other : definitions().values()) {
			if (definition.getName().equals(other.getName()) && other.getVersion() != null) {
				version = Math.max(version, other.getVersion());
			}
		}
		ActivityDefinition stored = Store.copy(definition);
		stored.setActivityDefinitionId(new TeamsIdentifier(Store.get().newId()));
		stored.setVersion(version + 1);
		stored.setStatus(DRAFT);
		stored.setLocked(false);
		stored.setLockedBy(null);
		Date now = new Date();
		stored.setCreateTime(now);
		stored.setLastUpdated(now);
		definitions().put(stored.getActivityDefinitionId().asString(), stored);
		return Store.copy(stored);
	}

	/** Updates a definition that no other user has locked. */
	public void updateActivityDefinition(ActivityDefinition definition, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		ActivityDefinition stored = existingDefinition(definition.getActivityDefinitionId());
		assertNotLockedByOther(stored, session);
		if (definition.getName() != null) {
			stored.setName(definition.getName());
		}
		stored.setDescription(definition.getDescription());
		stored.setDefinition(definition.getDefinition());
		stored.setFormId(definition.getFormId());
		stored.setLastUpdated(new Date());
	}

	public void deleteActivityDefinition(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		ActivityDefinition stored = existingDefinition(id);
		assertNotLockedByOther(stored, session);
		definitions().remove(stored.getActivityDefinitionId().asString());
		placements().remove(stored.getActivityDefinitionId().asString());
	}

	/** Publishes a valid definition: its name becomes a job type with the steps of its cells. */
	public void publishActivityDefinition(TeamsIdentifier id, boolean updateSettings, SecuritySession session)
			throws BaseTeamsException {
		JobServices.assertSession(session);
		ActivityDefinition stored = existingDefinition(id);
		assertNotLockedByOther(stored, session);
		List<ValidationMessage> problems = validate(stored);
		if (!problems.isEmpty()) {
			throw new BaseTeamsException("restapi.error.invalid-activity-definition", problems.get(0).getMessage());
		}
		JobDefinition jobDefinition = new JobDefinition();
		jobDefinition.setJobType(stored.getName());
		jobDefinition.setName(stored.getName());
		jobDefinition.setDescription(stored.getDescription());
		jobDefinition.setJobClass(JobClass.CUSTOM);
		jobDefinition.setVersion(stored.getVersion() != null ? stored.getVersion().intValue() : 1);
		jobDefinition.setSteps(steps(stored.getDefinition()));
		JobServices.definitions().put(jobDefinition.getJobType(), jobDefinition);
		stored.setStatus(PUBLISHED);
		stored.setLastUpdated(new Date());
	}

	public void lockActivityDefinition(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		ActivityDefinition stored = existingDefinition(id);
		assertNotLockedByOther(stored, session);
		stored.setLocked(true);
		stored.setLockedBy(session.getLoginName());
	}

	public void unlockActivityDefinition(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		ActivityDefinition stored = existingDefinition(id);
		assertNotLockedByOther(stored, session);
		stored.setLocked(false);
		stored.setLockedBy(null);
	}

	/** The problems of a definition: no definition text, text that is not JSON, no cells, a cell action without a name. */
	public List<ValidationMessage> validateActivityDefinition(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		return validate(existingDefinition(id));
	}

	public ActivityDefinition retrieveActivityDefinition(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		return Store.copy(existingDefinition(id));
	}

	/** The definition of that name and version, the newest version when none is given; null when there is none. */
	public ActivityDefinition retrieveActivityDefinitionByName(String name, Long version, SecuritySession session)
			throws BaseTeamsException {
		JobServices.assertSession(session);
		ActivityDefinition found = null;
		for (ActivityDefinition definition : definitions().values()) {
			if (name == null || !name.equals(definition.getName())) {
				continue;
			}
			if (version != null ? version.equals(definition.getVersion())
					: found == null || (definition.getVersion() != null && (found.getVersion() == null || definition.getVersion() > found.getVersion()))) {
				found = definition;
			}
		}
		return found != null ? Store.copy(found) : null;
	}

	public ActivityForm createActivityForm(ActivityForm form, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		if (form == null || form.getName() == null || form.getName().trim().isEmpty()) {
			throw new BaseTeamsException("restapi.error.invalid-param-value", "An activity form needs a name");
		}
		ActivityForm stored = Store.copy(form);
		stored.setId(new TeamsIdentifier(Store.get().newId()));
		Date now = new Date();
		stored.setCreateTime(now);
		stored.setLastUpdated(now);
		forms().put(stored.getId().asString(), stored);
		return Store.copy(stored);
	}

	public ActivityFormCollection retrieveActivityForms(ActivityFormCriteria criteria, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		List<ActivityForm> all = new ArrayList<ActivityForm>();
		for (ActivityForm form : forms().values()) {
			if (criteria.getFormType() == null || criteria.getFormType() == form.getFormType()) {
				all.add(form);
			}
		}
		all.sort(formComparator(criteria.getActivityFormSortValues()));
		ActivityFormCollection collection = new ActivityFormCollection();
		collection.setActivityForms(page(all, criteria.getPageNumber(), criteria.getPageSize()));
		collection.setCollectionSummary(summary(all.size(), collection.getActivityForms().size()));
		return collection;
	}

	/** A copy of the form; null when there is none. */
	public ActivityForm retrieveActivityForm(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		ActivityForm form = id != null ? forms().get(id.asString()) : null;
		return form != null ? Store.copy(form) : null;
	}

	public void deleteActivityForm(TeamsIdentifier id, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		if (id == null || forms().remove(id.asString()) == null) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
	}

	public void updateActivityForm(ActivityForm form, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		ActivityForm stored = form.getId() != null ? forms().get(form.getId().asString()) : null;
		if (stored == null) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
		if (form.getName() != null) {
			stored.setName(form.getName());
		}
		stored.setDescription(form.getDescription());
		if (form.getFormType() != null) {
			stored.setFormType(form.getFormType());
		}
		stored.setContent(form.getContent());
		stored.setLastUpdated(new Date());
	}

	/** Keeps the placement of an existing definition, replacing its earlier one. */
	public void saveActivityPlacement(ActivityPlacement placement, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		existingDefinition(placement.getActivityDefinitionId());
		placements().put(placement.getActivityDefinitionId().asString(), placement);
	}

	public void deleteActivityPlacement(TeamsIdentifier activityId, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		if (activityId == null || placements().remove(activityId.asString()) == null) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
	}

	public ActivityPlacementList retrieveActivityPlacements(SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		List<ActivityPlacement> list = new ArrayList<ActivityPlacement>(placements().values());
		list.sort(Comparator.comparing(p -> p.getActivityDefinitionId().asString()));
		ActivityPlacementList placementList = new ActivityPlacementList();
		placementList.setActivityPlacements(list);
		return placementList;
	}

	private static ActivityDefinition existingDefinition(TeamsIdentifier id) throws BaseTeamsException {
		ActivityDefinition definition = id != null ? definitions().get(id.asString()) : null;
		if (definition == null) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
		return definition;
	}

	private static void assertNotLockedByOther(ActivityDefinition definition, SecuritySession session) throws BaseTeamsException {
		if (definition.isLocked() && definition.getLockedBy() != null && !definition.getLockedBy().equals(session.getLoginName())) {
			BaseTeamsException e = new BaseTeamsException("restapi.error.activity-definition-locked",
					"The activity definition is locked by " + definition.getLockedBy());
			e.setErrorCode(ErrorCode.ASSET.LOCKED_BY_ANOTHER_USER);
			throw e;
		}
	}

	private static List<ValidationMessage> validate(ActivityDefinition definition) {
		List<ValidationMessage> problems = new ArrayList<ValidationMessage>();
		if (definition.getDefinition() == null || definition.getDefinition().trim().isEmpty()) {
			problems.add(message("The activity definition is empty"));
			return problems;
		}
		JsonNode cells;
		try {
			cells = new ObjectMapper().readTree(definition.getDefinition()).path("cells");
		} catch (java.io.IOException e) {
			problems.add(message("The activity definition is not valid JSON"));
			return problems;
		}
		if (!cells.isArray() || cells.size() == 0) {
			problems.add(message("The activity definition has no cells"));
			return problems;
		}
		for (JsonNode cell : cells) {
			JsonNode action = cell.path("attrs").path("action_data");
			if (action.isObject() && action.path("name").asText("").trim().isEmpty()) {
				problems.add(message("A step of the activity definition has no name"));
			}
		}
		return problems;
	}

	private static List<Step> steps(String definition) {
		List<Step> steps = new ArrayList<Step>();
		try {
			for (JsonNode cell : new ObjectMapper().readTree(definition).path("cells")) {
				JsonNode action = cell.path("attrs").path("action_data");
				if (action.isObject()) {
					Step step = new Step();
					step.setStepName(action.path("name").asText());
					step.setStepType(action.hasNonNull("step_type") ? action.get("step_type").asText() : null);
					steps.add(step);
				}
			}
		} catch (java.io.IOException e) {
			// validated before: not reached
		}
		return steps;
	}

	private static ValidationMessage message(String text) {
		ValidationMessage message = new ValidationMessage();
		message.setSeverity("ERROR");
		message.setMessage(text);
		return message;
	}

	private static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
		int size = pageSize > 0 ? pageSize : all.size();
		int from = Math.max(0, (Math.max(1, pageNumber) - 1) * size);
		return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size)));
	}

	private static CollectionSummary summary(int total, int actual) {
		CollectionSummary summary = new CollectionSummary();
		summary.setTotalNumberOfItems(total);
		summary.setActualCountOfItems(actual);
		return summary;
	}

	private static Comparator<ActivityDefinition> definitionComparator(List<ActivityDefinitionSortValue> sort) {
		Comparator<ActivityDefinition> result = null;
		if (sort != null) {
			for (ActivityDefinitionSortValue value : sort) {
				Comparator<ActivityDefinition> one;
				switch (value.getActivityDefinitionSortField()) {
				case NAME:
					one = Comparator.comparing(ActivityDefinition::getName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));
					break;
				case CREATE_TIME:
					one = Comparator.comparing(ActivityDefinition::getCreateTime, Comparator.nullsLast(Comparator.naturalOrder()));
					break;
				case STATUS:
					one = Comparator.comparing(ActivityDefinition::getStatus, Comparator.nullsLast(Comparator.naturalOrder()));
					break;
				default:
					one = Comparator.comparing(ActivityDefinition::getLastUpdated, Comparator.nullsLast(Comparator.naturalOrder()));
				}
				if (value.getSortOrder() == SortOrder.DESCENDING) {
					one = one.reversed();
				}
				result = result == null ? one : result.thenComparing(one);
			}
		}
		Comparator<ActivityDefinition> byId = Comparator.comparing(d -> Long.parseLong(d.getActivityDefinitionId().asString()));
		return result == null ? byId : result.thenComparing(byId);
	}

	private static Comparator<ActivityForm> formComparator(List<ActivityFormSortValue> sort) {
		Comparator<ActivityForm> result = null;
		if (sort != null) {
			for (ActivityFormSortValue value : sort) {
				Comparator<ActivityForm> one;
				switch (value.getActivityFormSortField()) {
				case NAME:
					one = Comparator.comparing(ActivityForm::getName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));
					break;
				case CREATE_TIME:
					one = Comparator.comparing(ActivityForm::getCreateTime, Comparator.nullsLast(Comparator.naturalOrder()));
					break;
				default:
					one = Comparator.comparing(ActivityForm::getLastUpdated, Comparator.nullsLast(Comparator.naturalOrder()));
				}
				if (value.getSortOrder() == SortOrder.DESCENDING) {
					one = one.reversed();
				}
				result = result == null ? one : result.thenComparing(one);
			}
		}
		Comparator<ActivityForm> byId = Comparator.comparing(f -> f.getId().asString());
		return result == null ? byId : result.thenComparing(byId);
	}
}
