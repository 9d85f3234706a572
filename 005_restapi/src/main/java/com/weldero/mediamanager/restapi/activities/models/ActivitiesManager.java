/*
 * Adapts activity operations for the REST layer. Most methods log entry and exit at trace level,
 * call the ActivityServices singleton with the caller's SecuritySession, and rethrow any
 * BaseTeamsException as an OTMMRestException. The two listing methods first turn a PageRequest
 * into a page number and page size and map a comma-separated sort string to typed sort values.
 * After the service call they rebuild the collection summary against the original request.
 * Definition text is rewritten by ActivityUtils.parseActivityDefinition before create or update,
 * one method packages a form as a downloadable JSON response, and the three option methods read
 * enum constants without calling the service.
 */
package com.weldero.mediamanager.restapi.activities.models;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.security.SecuritySession;
import com.weldero.activity.ActivityAction;
import com.weldero.activity.ActivityDefinition;
import com.weldero.activity.ActivityDefinitionCollection;
import com.weldero.activity.ActivityDefinitionCriteria;
import com.weldero.activity.ActivityDefinitionSortField;
import com.weldero.activity.ActivityDefinitionSortValue;
import com.weldero.activity.ActivityForm;
import com.weldero.activity.ActivityFormCollection;
import com.weldero.activity.ActivityFormCriteria;
import com.weldero.activity.ActivityFormSortField;
import com.weldero.activity.ActivityFormSortValue;
import com.weldero.activity.ActivityFormType;
import com.weldero.activity.ActivityPlacement;
import com.weldero.activity.ActivityPlacementList;
import com.weldero.activity.services.ActivityServices;
import com.weldero.mediamanager.restapi.activities.ActivityUtils;
import com.weldero.mediamanager.restapi.activities.representations.ActivityActionCollectionRepresentation;
import com.weldero.mediamanager.restapi.activities.representations.ActivityDefinitionCollectionRepresentation;
import com.weldero.mediamanager.restapi.activities.representations.ActivityFormCollectionRepresentation;
import com.weldero.mediamanager.restapi.activities.representations.ActivityFormRepresentation;
import com.weldero.mediamanager.restapi.activities.representations.ActivityValidationMessageRepresentation;
import com.weldero.mediamanager.restapi.common.ConfigOption;
import com.weldero.mediamanager.restapi.common.ConfigurationOptionsCollectionRepresentation;
import com.weldero.mediamanager.restapi.common.PageRequest;
import com.weldero.mediamanager.restapi.common.PaginationUtils;
import com.weldero.mediamanager.restapi.common.ResponseBuilderUtils;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.weldero.validation.ValidationMessage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has no instance fields, only the static logger, so each result depends only on the arguments,
 * the session and what ActivityServices returns. The manager keeps nothing between calls.
 */
public class ActivitiesManager {

    private static final Log log = LogFactory.getLog(ActivitiesManager.class);

    /**
     * Lists the activity actions visible to the session, wrapped in a representation. The
     * representation is created before the try, so the same instance is filled and returned.
     */
    public ActivityActionCollectionRepresentation getActivityAction(SecuritySession securitySession) throws OTMMRestException
    {
        log.trace(">>getActivityAction()");

        ActivityActionCollectionRepresentation activityActionRepresentation = new ActivityActionCollectionRepresentation();
        try
        {
            // A fixed false is passed as the service's load-all-steps flag, so every call through
            // this method asks for the same variant and callers cannot request the other one.
            Boolean loadAllSteps = false;
            List<ActivityAction> activityActions = ActivityServices.getInstance().retrieveActivityActions(securitySession, loadAllSteps);
            activityActionRepresentation.setActivityActions(activityActions);
        }
        catch (BaseTeamsException e)
        {
            // Service failures leave the method only as an OTMMRestException that wraps the
            // original exception. In that case the exit trace below is not written.
            throw new OTMMRestException(e);
        }

        log.trace("<<getActivityAction()");
        return activityActionRepresentation;
    }

    /**
     * Retrieve Activity Definitions
     * 
     * @param sortBy
     * @param pageRequest
     * @param securitySession
     * @return
     * @throws OTMMRestException
     */
    public ActivityDefinitionCollectionRepresentation getActivities(String sortBy, PageRequest pageRequest, SecuritySession securitySession) throws OTMMRestException
    {
        log.trace(">>getActivities()");

        ActivityDefinitionCollectionRepresentation activityDefinitionCollectionRepresentation = new ActivityDefinitionCollectionRepresentation();
        try
        {
            ActivityDefinitionCriteria activityDefinitionCriteria = new ActivityDefinitionCriteria();
            // The returned array is read positionally: index 0 is the page number and index 1 the
            // page size. Swapping the two reads would send the page size to the service as the
            // page number.
            Integer[] paginationParams = PaginationUtils.covertIndexBasedRequestToPageRequests(pageRequest);
            int countPerPage = paginationParams[1];
            int pageNumber = paginationParams[0];
            log.debug("Retrieving activity definitions for page number:" + pageNumber + " with a page size of " + countPerPage);
            activityDefinitionCriteria.setPageNumber(pageNumber);
            activityDefinitionCriteria.setPageSize(countPerPage);
            // The raw sort string is split and then mapped by ActivityUtils to typed sort values.
            // These are placed on the criteria before the service call, so the ordering is applied
            // by the service and not re-sorted here.
            List<String> sortByFields = ParamValidationUtils.splitCommaSeperatedParameter(sortBy);
            List<ActivityDefinitionSortValue> activityDefinitionSortValues = ActivityUtils.getActivityDefinitionSortFields(sortByFields);
            activityDefinitionCriteria.setActivityDefinitionSortValues(activityDefinitionSortValues);
            ActivityDefinitionCollection activityDefinitionCollection = ActivityServices.getInstance().retrieveActivityDefinitions(activityDefinitionCriteria, securitySession);
            activityDefinitionCollectionRepresentation.setActivityDefinitions(activityDefinitionCollection.getActivityDefinitions());
            // The summary is built from both the caller's original pageRequest and the service's
            // page-based summary, so the REST response reports paging in terms of what the caller
            // asked for.
            activityDefinitionCollectionRepresentation.setCollectionSummary(PaginationUtils.getRestApiCollectionSummary(pageRequest,
                    activityDefinitionCollection.getCollectionSummary()));
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<getActivities()");
        return activityDefinitionCollectionRepresentation;
    }

    /**
     * Create Activity Definition.
     * 
     * @param activityDefinition
     * @param securitySession
     * @return ActivityDefinition
     */
    public ActivityDefinition createActivityDefinition(ActivityDefinition activityDefinition, SecuritySession securitySession)
    {
        log.trace(">>createActivityDefinition()");

        // The submitted definition text is replaced, on the caller's own object, by the
        // ActivityUtils-parsed text before the service sees it. The caller's instance is therefore
        // already changed even if the create call then fails.
        try
        {
            /**
             * Parse the definition before it is set.
             */
            String definition = ActivityUtils.parseActivityDefinition(activityDefinition.getDefinition());

            /**
             * reset the definition with parsed definition
             */
            activityDefinition.setDefinition(definition);
            // The reference is reassigned to the object the service returns, so callers receive
            // that object rather than the one they passed in.
            activityDefinition = ActivityServices.getInstance().createActivityDefinition(activityDefinition, securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<createActivityDefinition()");
        return activityDefinition;
    }

    /**
     * Update Activity Definition
     * 
     * @param activityDefinition
     * @param securitySession
     */
    public void updateActivityDefinition(ActivityDefinition activityDefinition, SecuritySession securitySession)
    {
        log.trace(">>updateActivityDefinition()");

        // As in createActivityDefinition, the definition text is parsed and written back into the
        // passed object before the update is sent. Nothing is returned, so callers that need the
        // stored state must retrieve it again.
        try
        {
            /**
             * Parse the definition before it is set.
             */
            String definition = ActivityUtils.parseActivityDefinition(activityDefinition.getDefinition());

            /**
             * reset the definition with parsed definition
             */
            activityDefinition.setDefinition(definition);
            ActivityServices.getInstance().updateActivityDefinition(activityDefinition, securitySession);

        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<updateActivityDefinition()");
    }

    /**
     * Delete Activity Definition
     * 
     * @param id
     * @param securitySession
     */
    public void deleteActivityDefinition(TeamsIdentifier id, SecuritySession securitySession)
    {
        log.trace(">>deleteActivityDefinition()");

        try
        {
            // The identifier is forwarded unchanged. No existence or permission check is made in
            // this layer, and any service failure surfaces as an OTMMRestException.
            ActivityServices.getInstance().deleteActivityDefinition(id, securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<deleteActivityDefinition()");

    }

    /**
     * Publish(ReLoad) Activity Definition
     * 
     * @param id
     * @param updateSettings
     * @param securitySession
     */
    public void publishActivityDefinition(TeamsIdentifier id, boolean updateSettings, SecuritySession securitySession)
    {
        log.trace(">>publishActivityDefinition()");
        try
        {
            // updateSettings is forwarded exactly as given. This method adds no behaviour of its
            // own beyond translating the exception.
            ActivityServices.getInstance().publishActivityDefinition(id, updateSettings, securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<publishActivityDefinition()");
    }

    /**
     * Lock Activity Definition
     * 
     * @param id
     * @param securitySession
     */
    public void lockActivityDefinition(TeamsIdentifier id, SecuritySession securitySession)
    {
        log.trace(">>lockActivityDefinition()");
        try
        {
            // This layer does not record which definitions it has locked. Pairing a lock with a
            // later unlockActivityDefinition call is left to the callers.
            ActivityServices.getInstance().lockActivityDefinition(id, securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<lockActivityDefinition()");
    }

    /**
     * Unlock Activity Definition
     * 
     * @param id
     * @param securitySession
     */
    public void unlockActivityDefinition(TeamsIdentifier id, SecuritySession securitySession)
    {
        log.trace(">>unlockActivityDefinition()");
        try
        {
            // Mirrors lockActivityDefinition with the same identifier type and exception
            // translation. No check is made here that the definition was locked first.
            ActivityServices.getInstance().unlockActivityDefinition(id, securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<unlockActivityDefinition()");
    }

    /**
     * Validate Activity definition
     * 
     * @param id
     * @param securitySession
     * @return
     */
    public ActivityValidationMessageRepresentation validateActivityDefinition(TeamsIdentifier id, SecuritySession securitySession)
    {
        log.trace(">>validateActivityDefinition()");
        ActivityValidationMessageRepresentation activityValidationMessageRepresentation = new ActivityValidationMessageRepresentation();
        try
        {
            // The service's findings come back as a list of messages that is placed on the
            // representation. Only a BaseTeamsException from the service makes this method throw.
            List<ValidationMessage> validationMessageList = ActivityServices.getInstance().validateActivityDefinition(id, securitySession);
            activityValidationMessageRepresentation.setValidationMessages(validationMessageList);

        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<validateActivityDefinition()");
        return activityValidationMessageRepresentation;
    }

    /**
     * Retrieve Activity Definition
     * 
     * @param id
     * @param securitySession
     *
     * @return ActivityDefinition
     */
    public ActivityDefinition retrieveActivityDefinition(TeamsIdentifier id, SecuritySession securitySession)
    {
        log.trace(">>retrieveActivityDefinition()");

        ActivityDefinition activityDefinition = null;
        try
        {
            // If the service returns null, null is returned to the caller. Unlike
            // getActivityFormContent, no not-found status is raised here.
            activityDefinition = ActivityServices.getInstance().retrieveActivityDefinition(id, securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<retrieveActivityDefinition()");
        return activityDefinition;
    }

    /**
     * Retrieve Activity Definition by name
     * 
     * @param name
     * @param version
     * @param securitySession
     * @return ActivityDefinition
     */
    public ActivityDefinition retrieveActivityDefinitionbyName(String name, Long version, SecuritySession securitySession)
    {
        log.trace(">>retrieveActivityDefinitionbyName()");
        ActivityDefinition activityDefinition = null;
        try
        {
            // version is a boxed Long and is forwarded as is, null included. Resolving which
            // version a null stands for is left to the service.
            activityDefinition = ActivityServices.getInstance().retrieveActivityDefinitionByName(name, version, securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }
        log.trace("<<retrieveActivityDefinitionbyName()");
        return activityDefinition;
    }

    /**
     * Create Activity Form.
     *
     * @param taskForm
     * @param securitySession
     * @return ActivityForm
     */
    public ActivityForm createActivityForm(ActivityForm taskForm, SecuritySession securitySession)
    {
        log.trace(">>createActivityForm()");
        try
        {
            // The argument reference is replaced by the service's result, so callers should use
            // the returned form rather than the object they passed.
            taskForm = ActivityServices.getInstance().createActivityForm(taskForm, securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<createActivityForm()");
        return taskForm;
    }

    /**
     * Retrieve Activity Forms
     *
     * @param sortBy
     * @param formTypeStr
     * @param pageRequest
     * @param securitySession
     * @throws OTMMRestException
     */
    public ActivityFormCollectionRepresentation retrieveActivityForms(String sortBy, String formTypeStr, PageRequest pageRequest, SecuritySession securitySession)
    {
        log.trace(">>retrieveActivityForms()");

        ActivityFormCollectionRepresentation activityFormCollectionRepresentation = new ActivityFormCollectionRepresentation();
        // Declared outside the try but read only inside it, after the service call succeeds.
        ActivityFormCollection activityFormCollection = null;
        try
        {
            ActivityFormCriteria activityFormCriteria = new ActivityFormCriteria();
            // Uses the same positional paging conversion as getActivities: index 0 is the page
            // number and index 1 the page size.
            Integer[] paginationParams = PaginationUtils.covertIndexBasedRequestToPageRequests(pageRequest);
            int countPerPage = paginationParams[1];
            int pageNumber = paginationParams[0];
            log.debug("Retrieving activity forms for page number:" + pageNumber + " with a page size of " + countPerPage);
            activityFormCriteria.setPageNumber(pageNumber);
            activityFormCriteria.setPageSize(countPerPage);

            // formTypeStr is converted to an ActivityFormType by ActivityUtils and set on the
            // criteria as a filter. The string itself is not checked in this method.
            ActivityFormType formType = ActivityUtils.getFormType(formTypeStr);
            activityFormCriteria.setFormType(formType);

            List<String> sortByFields = ParamValidationUtils.splitCommaSeperatedParameter(sortBy);
            // Form sort values come from ActivityUtils.getSortFields, the form counterpart of the
            // definition sort mapping used in getActivities.
            List<ActivityFormSortValue> activityFormSortValues = ActivityUtils.getSortFields(sortByFields);
            activityFormCriteria.setActivityFormSortValues(activityFormSortValues);

            activityFormCollection = ActivityServices.getInstance().retrieveActivityForms(activityFormCriteria, securitySession);

            activityFormCollectionRepresentation.setActivityForms(activityFormCollection.getActivityForms());
            activityFormCollectionRepresentation.setCollectionSummary(PaginationUtils.getRestApiCollectionSummary(pageRequest,
                    activityFormCollection.getCollectionSummary()));
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<retrieveActivityForms()");
        return activityFormCollectionRepresentation;
    }

    /**
     * Retrieve Activity Form
     *
     * @param id
     * @param securitySession
     * @return ActivityForm
     */
    public ActivityForm retrieveActivityForm(String id, SecuritySession securitySession)
    {
        log.trace(">>retrieveActivityForm()");
        ActivityForm taskForm = null;
        try
        {
            // The raw id string is wrapped in a TeamsIdentifier here. A null result from the
            // service is returned unchanged rather than mapped to a not-found error.
            taskForm = ActivityServices.getInstance().retrieveActivityForm(new TeamsIdentifier(id), securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<retrieveActivityForm()");
        return taskForm;
    }

    /**
     * Delete Activity Form
     *
     * @param id
     * @param securitySession
     */
    public void deleteActivityForm(String id, SecuritySession securitySession)
    {
        log.trace(">>deleteActivityForm()");
        try
        {
            // Takes a string id, unlike deleteActivityDefinition, which takes a TeamsIdentifier.
            // The string is converted before the service call.
            ActivityServices.getInstance().deleteActivityForm(new TeamsIdentifier(id), securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<deleteActivityForm()");
    }

    /**
     * Update Activity Form
     *
     * @param activityForm
     * @param securitySession
     */
    public void updateActivityForm(ActivityForm activityForm, SecuritySession securitySession)
    {
        log.trace(">>updateActivityForm()");
        try
        {
            // Unlike updateActivityDefinition, the form is passed to the service without any
            // parsing step.
            ActivityServices.getInstance().updateActivityForm(activityForm, securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<updateActivityForm()");
    }

    /**
    * Save Activity Placement
    * 
    * @param activityPlacement
    * @param securitySession
    */
    public void saveActivityPlacement(ActivityPlacement activityPlacement, SecuritySession securitySession)
    {
        log.trace(">>saveActivityPlacement()");

        try
        {
            // The placement is forwarded unchanged. The same call is used whether or not a
            // placement already exists, so insert-or-replace handling lies with the service.
            ActivityServices.getInstance().saveActivityPlacement(activityPlacement, securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }
        log.trace("<<saveActivityPlacement()");
    }

    /**
     * Delete Activity Placement
     *
     * @param activityId
     * @param securitySession
     */
    public void deleteActivityPlacement(TeamsIdentifier activityId, SecuritySession securitySession)
    {
        log.trace(">>deleteActivityPlacement()");

        try
        {
            // Placements are removed by the activity's identifier, which is passed through without
            // conversion.
            ActivityServices.getInstance().deleteActivityPlacement(activityId, securitySession);
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }
        log.trace("<<deleteActivityPlacement()");
    }

    /**
     * Retrieve Activity Placements
     *
     * @param securitySession
     */
    public List<ActivityPlacement> retrieveActivityPlacements(SecuritySession securitySession)
    {
        log.trace(">>retrieveActivityPlacements()");

        List<ActivityPlacement> activityPlacements = null;
        try
        {
            ActivityPlacementList activityPlacementList = ActivityServices.getInstance().retrieveActivityPlacements(securitySession);
            // A null list object from the service yields null rather than an empty list, so
            // callers must handle a null return.
            if(activityPlacementList!=null){
                activityPlacements = activityPlacementList.getActivityPlacements();
            }
        }
        catch (BaseTeamsException e)
        {
            throw new OTMMRestException(e);
        }

        log.trace("<<retrieveActivityPlacements()");
        return activityPlacements;
    }

    /***
     * Returns the Activity Form JSON representation
     * 
     * @param id
     * @param userAgent
     * @param isCachingEnabled
     * @param otmmSession
     */
    public Response getActivityFormContent(String id, String userAgent, String isCachingEnabled, SecuritySession otmmSession)
    {
        log.trace(">>getFormContent()");
        InputStream inputStream = null;
        Response response = null;
        String contentName = id;
        try
        {
            // The id is checked before a TeamsIdentifier is built from it and before any service
            // call is made.
            ParamValidationUtils.assertStringParameterNotNull("Activity Form Id", id);
            ActivityForm activityForm = ActivityServices.getInstance().retrieveActivityForm(new TeamsIdentifier(id), otmmSession);
            // A missing form is turned into a NOT_ACCESSIBLE BaseTeamsException, which the first
            // catch below maps to 404 Not Found.
            if (activityForm == null)
            {
                throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
            }
            // Both timestamps are cleared on the retrieved object before marshalling, so the
            // exported JSON carries neither the creation time nor the last-update time.
            activityForm.setCreateTime(null);
            activityForm.setLastUpdated(null);
            ActivityFormRepresentation activityFormRepresentation = new ActivityFormRepresentation();
            activityFormRepresentation.setActivityForm(activityForm);
            String activityFormStr = ActivityUtils.marshall(activityFormRepresentation, ActivityFormRepresentation.class);

            // The marshalled JSON string is encoded as UTF-8 and served from memory, so the whole
            // form is held as one byte array for the response body.
            inputStream = new ByteArrayInputStream(activityFormStr.getBytes(StandardCharsets.UTF_8));
            // The download file name becomes the form's name plus ".json". For a form named
            // Review, the file is Review.json.
            contentName = activityForm.getName() + ".json";
            // Caching is enabled only for a case-insensitive "true": "TRUE" turns it on, while
            // "yes", "1", blank or null leave it off. The isNotBlank test runs first, so
            // equalsIgnoreCase is never called on a null value.
            boolean cacheFlag = (StringUtils.isNotBlank(isCachingEnabled) && isCachingEnabled.equalsIgnoreCase("true")) ? true : false;
            // The response is built with an attachment disposition, the file name and the caller's
            // user agent, all handed to ResponseBuilderUtils with the JSON media type.
            response = ResponseBuilderUtils.createResponseWithHeaders(inputStream, MediaType.APPLICATION_JSON, contentName, "attachment", cacheFlag, userAgent);
        }
        catch (BaseTeamsException e)
        {
            // Only NOT_ACCESSIBLE is mapped to 404. Every other BaseTeamsException is reported as
            // 500 by the line that follows.
            if (e.getErrorCode() == ErrorCode.COMMON.NOT_ACCESSIBLE)
            {
                OTMMRestException otmmRestException = new OTMMRestException(e);
                otmmRestException.setStatus(Status.NOT_FOUND);
                throw otmmRestException;
            }
            throw new OTMMRestException(Status.INTERNAL_SERVER_ERROR, e);
        }
        catch (Exception e)
        {
            // Any other exception becomes a 500 whose message names the requested id and carries
            // the original exception's message. This catch must come after the BaseTeamsException
            // catch, since Java rejects a subclass catch that follows a superclass one.
            throw new OTMMRestException(Status.INTERNAL_SERVER_ERROR, "Unable to get form content:" + id, e.getMessage());
        }

        log.trace("<<getFormContent()");
        return response;
    }

    /**
     * Returns the sort options for Forms.
     * 
     * @param otmmSession
     * @return
     */
    public ConfigurationOptionsCollectionRepresentation getActivityFormSortOptions(SecuritySession otmmSession)
    {
        log.trace(">>getActivityFormSortOptions()");

        List<ConfigOption> sortOptionList = new ArrayList<ConfigOption>();
        // For an enum class, getEnumConstants returns the constants in declaration order, so the
        // sort options appear in that order. Each option is built from a constant's message id and
        // prompt.
        ActivityFormSortField[] sortFields = ActivityFormSortField.class.getEnumConstants();

        for (ActivityFormSortField formSortField : sortFields)
        {
            sortOptionList.add(new ConfigOption(formSortField.getMessageId(), formSortField.getPrompt()));
        }

        log.trace("<<getActivityFormSortOptions()");
        // The options list is built fresh on every call, and the session argument plays no part in
        // what is returned.
        return new ConfigurationOptionsCollectionRepresentation(sortOptionList, false);
    }

    /**
     * Returns the sort options for Activity Definitions.
     * 
     * @param otmmSession
     * @return
     */
    public ConfigurationOptionsCollectionRepresentation getActivityDefinitionSortOptions(SecuritySession otmmSession)
    {
        log.trace(">>getActivityDefinitionSortOptions()");

        List<ConfigOption> sortOptionList = new ArrayList<ConfigOption>();
        // Builds definition sort options the same way as the form sort options, one ConfigOption
        // per ActivityDefinitionSortField constant in declaration order.
        ActivityDefinitionSortField[] sortFields = ActivityDefinitionSortField.class.getEnumConstants();

        for (ActivityDefinitionSortField formSortField : sortFields)
        {
            sortOptionList.add(new ConfigOption(formSortField.getMessageId(), formSortField.getPrompt()));
        }

        log.trace("<<getActivityDefinitionSortOptions()");
        return new ConfigurationOptionsCollectionRepresentation(sortOptionList, false);
    }

    /**
     * Returns the forms type.
     * 
     * @param otmmSession
     * @return
     */
    public ConfigurationOptionsCollectionRepresentation getActivityFormTypeOptions(SecuritySession otmmSession)
    {
        log.trace(">>getActivityFormTypeOptions()");

        List<ConfigOption> typeOptionsList = new ArrayList<ConfigOption>();
        // Lists every ActivityFormType constant as an option, in declaration order, using the same
        // message id and prompt pairing as the sort option methods.
        ActivityFormType[] formTypes = ActivityFormType.class.getEnumConstants();

        for (ActivityFormType formType : formTypes)
        {
            typeOptionsList.add(new ConfigOption(formType.getMessageId(), formType.getPrompt()));
        }

        log.trace("<<getActivityFormTypeOptions()");
        // Like the two sort option methods, this passes false as the second constructor argument
        // and does not depend on the session.
        return new ConfigurationOptionsCollectionRepresentation(typeOptionsList, false);
    }
}
