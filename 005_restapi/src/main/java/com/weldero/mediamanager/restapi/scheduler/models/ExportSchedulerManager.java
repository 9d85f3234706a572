/*
 * Creates or updates a recurring delivery schedule that exports the assets picked by a saved
 * search or a folder. createExportScheduler fills in a default job type and job name on the export
 * request. It then loads the existing delivery schedules once and looks for one made by the same
 * login for the same search or folder with the same delivery template. Without force mode such a
 * match is an error; with force mode its name is reused and the schedule is updated instead of
 * created. The private builder turns the caller's base job into a DeliverySchedulerJob carrying
 * the selection, the transformer maps and the export request.
 */
package com.weldero.mediamanager.restapi.scheduler.models;

import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.selection.FolderSelectionContext;
import com.eldanex.asset.selection.SearchSelectionContext;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.asset.services.AssetDataLoadRequest;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.prefs.PrefData;
import com.eldanex.common.prefs.PrefDataId;
import com.eldanex.container.Container;
import com.eldanex.container.services.ContainerServices;
import com.eldanex.export.ContentTypeTransformerMap;
import com.eldanex.export.ExportRequest;
import com.eldanex.search.Search;
import com.eldanex.search.services.AssetSearchServices;
import com.eldanex.security.SecuritySession;
import com.eldanex.system.services.SystemServices;
import com.weldero.mediamanager.restapi.exceptions.OTMMRestException;
import com.weldero.mediamanager.restapi.jobs.models.JobsManager;
import com.weldero.mediamanager.restapi.scheduler.representations.SchedulerHandle;
import com.weldero.mediamanager.restapi.util.ParamValidationUtils;
import com.weldero.mediamanager.scheduler.DeliverySchedulerJob;
import com.weldero.mediamanager.scheduler.SchedulerJob;
import com.weldero.mediamanager.scheduler.services.SchedulerServices;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExportSchedulerManager {

    private static final Log log = LogFactory.getLog(ExportSchedulerManager.class);

    public static final String PARAM_LOAD_FORCE_MODE = "force_mode";


    /**
     * Returns a handle holding the name of the schedule that was created or updated. It changes
     * the passed exportRequest (job type, job name) and schedulerJob (name) in place. A context
     * that is neither a search nor a folder skips both lookups and duplicate checks, so a
     * generated name would start with "_".
     */
    public SchedulerHandle createExportScheduler(SelectionContext context, List<ContentTypeTransformerMap> contentToTransformerMaps, ExportRequest exportRequest, SchedulerJob schedulerJob, SecuritySession session, boolean isDeployModifiedAssetsOnly, String forceModeString) {
        log.trace(">>createExportScheduler()");
        SchedulerHandle response = null;
        String existingJobName = null;
        // A missing value gives false, so duplicate combinations are rejected unless the caller
        // opts in.
        boolean forceMode = ParamValidationUtils.convertBooleanStringParameter(PARAM_LOAD_FORCE_MODE, forceModeString, false);
        try {
            // An empty job type falls back to the JOB/CONFIG/DEFAULT_EXPORT system setting, and to
            // "Export" when that setting or its value is missing.
            if (StringUtils.isEmpty(exportRequest.getJobType())) {
                PrefData prefData = SystemServices.getInstance().retrieveSystemSettingsByPrefDataId(new PrefDataId("JOB", "CONFIG", "DEFAULT_EXPORT"), session);
                String exportJobType = null;
                if (prefData != null)
                    exportJobType = prefData.getValue();
                if (exportJobType == null)
                    exportJobType = "Export";
                exportRequest.setJobType(exportJobType);
            }
            // This runs before a schedule name is generated below, so an unnamed schedule gets an
            // export job named after its job type, for example "Export".
            if (StringUtils.isNotEmpty(schedulerJob.getName()))
                exportRequest.setJobName(schedulerJob.getName());
            else
                exportRequest.setJobName(exportRequest.getJobType());
            // This list is used by both the combination check and the final name-clash check; when
            // it is null, both checks are skipped.
            List<DeliverySchedulerJob> jobs = SchedulerServices.getInstance().retrieveDeliverySchedules(session);
            StringBuilder jobname = new StringBuilder();

            if (context instanceof SearchSelectionContext) {
                SearchSelectionContext searchContext = (SearchSelectionContext) context;
                Search search = AssetSearchServices.getInstance().retrieveSavedSearch(searchContext.getSavedSearchId(), session);
                if (search == null) {
                    log.error("The search id is either null or invalid");
                    // A missing saved search is reported as a server error, not a bad request.
                    throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, "The search id is either null or invalid", "restapi.error.invalid-search-id");
                }
                if (jobs != null) {
                    for (DeliverySchedulerJob job : jobs) {
                        SelectionContext selectionContext = job.getSelectionContext();
                        ExportRequest existingExportRequest = job.getExportRequest();
                        String userName = (String) job.getJobData().get("schedule_created_by");
                        if (selectionContext instanceof SearchSelectionContext) {
                            SearchSelectionContext sContext = (SearchSelectionContext) selectionContext;
                            // A match needs the same saved search id, the same creator login (read
                            // from job data under "schedule_created_by") and the same delivery
                            // template id. Only the first match counts.
                            if (search.getId().getId().equals(sContext.getSavedSearchId().getId()) && session.getLoginName().equals(userName) && existingExportRequest.getDeliveryTemplate().getId().equalsId(exportRequest.getDeliveryTemplate().getId())) {
                                if (!forceMode) {
                                    log.error("Scheduler already existed with the specified combination :"+job.getName());
                                    throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, "Scheduler already existed with the specified combination : "+job.getName(), "restapi.error.invalid-export-schedule-combination");
                                }
                                // In force mode the matching schedule's name is kept so the later
                                // step updates that schedule rather than adding one.
                                existingJobName = job.getName();
                                break;
                            }
                        }
                    }
                }
                jobname.append(search.getName());
            }
            if (context instanceof FolderSelectionContext) {
                FolderSelectionContext folderContext = (FolderSelectionContext) context;
                // The folder id is wrapped in an AssetIdentifier and loaded with a default
                // AssetDataLoadRequest only to check that it exists and to get its name.
                Container container = ContainerServices.getInstance().getContainer(new AssetIdentifier(folderContext.getFolderId().getId()), new AssetDataLoadRequest(), session);
                if (container == null) {
                    log.error("The folder id is either null or invalid");
                    throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, "The folder id is either null or invalid", "restapi.error.invalid-folder-id");
                }
                if (jobs != null) {
                    for (DeliverySchedulerJob job : jobs) {
                        SelectionContext selectionContext = job.getSelectionContext();
                        ExportRequest existingExportRequest = job.getExportRequest();
                        String userName = (String) job.getJobData().get("schedule_created_by");
                        if (selectionContext instanceof FolderSelectionContext) {
                            FolderSelectionContext fContext = (FolderSelectionContext) selectionContext;
                            // Same three-part match as for searches, but keyed on the folder id.
                            if (folderContext.getFolderId().getId().equals(fContext.getFolderId().getId()) && session.getLoginName().equals(userName) && existingExportRequest.getDeliveryTemplate().getId().equalsId(exportRequest.getDeliveryTemplate().getId())) {
                                if (!forceMode) {
                                    log.error("Scheduler already existed with the specified combination :"+job.getName());
                                    throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, "Scheduler already existed with the specified combination : "+job.getName(), "restapi.error.invalid-export-schedule-combination");
                                }
                                existingJobName = job.getName();
                                break;
                            }
                        }
                    }
                }
                jobname.append(container.getName());
            }
            // The generated name has the form <search or folder name>_<login>_<yyMMddHHmmss>. For
            // example, folder "Photos" and login "admin" give "Photos_admin_" followed by twelve
            // digits of the current time.
            jobname.append("_");
            jobname.append(session.getLoginName());
            jobname.append("_");
            jobname.append(new SimpleDateFormat("yyMMddHHmmss").format(new Date()));
            // The generated name is used only when the caller gave none.
            if (schedulerJob.getName() == null || schedulerJob.getName().isEmpty())
                schedulerJob.setName(jobname.toString());
            if (contentToTransformerMaps != null) {
                for (ContentTypeTransformerMap contentTypeTransformerMap : contentToTransformerMaps) {
                    // Each transformer map gets its arguments filled in by JobsManager before the
                    // maps are attached to the job.
                    new JobsManager().populateTransformerArguments(contentTypeTransformerMap, session);
                }
            }
            // The builder copies the name chosen above into a new DeliverySchedulerJob, which
            // replaces the caller's base job from here on.
            schedulerJob = buildDeliverySchedulerJobFromBaseJob(context, contentToTransformerMaps, exportRequest, schedulerJob, session, isDeployModifiedAssetsOnly);
            // For a force-mode match, the user-given or generated name is discarded so that
            // updateSchedule targets the existing schedule.
            if (existingJobName != null) {
                schedulerJob.setName(existingJobName);
                schedulerJob = SchedulerServices.getInstance().updateSchedule(schedulerJob, session);
                log.debug("Updated export scheduled delivery, scheduler name : " + schedulerJob.getName());
            } else {
                // A new schedule whose name equals the name of any existing delivery schedule is
                // rejected, whoever created that schedule.
                if (jobs != null)
                    for (DeliverySchedulerJob job : jobs) {
                        if (schedulerJob.getName().equals(job.getName())) {
                            log.error("Scheduler already existed with given name : "+schedulerJob.getName());
                            throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, "Scheduler already existed with given name", "restapi.error.already-existed-scheduler_name");
                        }
                    }
                schedulerJob = SchedulerServices.getInstance().createSchedule(schedulerJob, session);
                log.debug("Created export scheduled delivery, scheduler name : " + schedulerJob.getName());
            }
            response = new SchedulerHandle();
            response.setScheduleName(schedulerJob.getName());
        } catch (BaseTeamsException e) {
            log.error("Error creating export schedule:", e);
            throw new OTMMRestException(Response.Status.INTERNAL_SERVER_ERROR, e);
        }
        log.trace("<<createExportScheduler()");
        return response;
    }


    /**
     * Copies only the disabled flag, recurrence and name from the base job and always sets the
     * type to DELIVERY. It returns null when the base job is null.
     */
    private DeliverySchedulerJob buildDeliverySchedulerJobFromBaseJob(SelectionContext context, List<ContentTypeTransformerMap> contentToTransformerMaps, ExportRequest exportRequest, SchedulerJob job, SecuritySession session, boolean isDeliveryModifiedAssetsOnly) {
        DeliverySchedulerJob schedulerJob = null;
        if (job != null) {
            schedulerJob = new DeliverySchedulerJob();
            schedulerJob.setDisabled(job.isDisabled());
            schedulerJob.setJobRecurrence(job.getJobRecurrence());
            schedulerJob.setName(job.getName());
            schedulerJob.setType(SchedulerJob.SchedulerJobType.DELIVERY);
            schedulerJob.setDeliveryModifiedAssetsOnly(isDeliveryModifiedAssetsOnly);
            schedulerJob.setContentTypeTransformerMaps(contentToTransformerMaps);
            schedulerJob.setSelectionContext(context);
            schedulerJob.setExportRequest(exportRequest);
        }
        return schedulerJob;
    }
}
