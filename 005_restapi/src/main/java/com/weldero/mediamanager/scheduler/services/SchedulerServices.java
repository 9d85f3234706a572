/*
 * Holds every schedule in memory by name, with the creator's session beside it, and runs the
 * delivery schedules on one background daemon thread. Create and update store a schedule through
 * keep, which sets its first run time and starts the thread on first use; the thread then calls
 * runDueSchedules about once a second, and that method moves each due schedule's next run time
 * forward before starting its export. Create, update and the run loop all lock the singleton, so a
 * pass never sees a schedule half replaced; retrieval reads the concurrent map without the lock.
 */
package com.weldero.mediamanager.scheduler.services;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.export.StartExportProcessResponse;
import com.eldanex.export.services.ExportServices;
import com.eldanex.security.SecuritySession;
import com.weldero.mediamanager.scheduler.DeliverySchedulerJob;
import com.weldero.mediamanager.scheduler.JobRecurrence;
import com.weldero.mediamanager.scheduler.SchedulerJob;

/**
 * Keeps the schedules by name and runs them: a scheduler thread checks every second for enabled
 * schedules whose next run time has come, runs each (a delivery schedule starts an export of its
 * selection as the user who created it) and sets its next run time one recurrence period later.
 */
public class SchedulerServices {

	private static final Log log = LogFactory.getLog(SchedulerServices.class);

	/**
	 * Created eagerly; the scheduler thread is started only once the first schedule is kept.
	 */
	private static final SchedulerServices INSTANCE = new SchedulerServices();

	/** The key of a delivery schedule's job data that holds the login name of its creator. */
	public static final String SCHEDULE_CREATED_BY = "schedule_created_by";

	/**
	 * Keyed by schedule name; names stay unique, because create refuses a name that exists and
	 * update replaces the entry under the same name.
	 */
	private final Map<String, SchedulerJob> schedules = new ConcurrentHashMap<String, SchedulerJob>();

	/** The session of each schedule's creator, under which its runs start their jobs. */
	private final Map<String, SecuritySession> owners = new ConcurrentHashMap<String, SecuritySession>();

	/**
	 * Null until the first schedule is kept.
	 */
	private ScheduledExecutorService scheduler;

	private SchedulerServices() {
	}

	public static SchedulerServices getInstance() {
		return INSTANCE;
	}

	/**
	 * The delivery schedules, in no particular order.
	 */
	public List<DeliverySchedulerJob> retrieveDeliverySchedules(SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		List<DeliverySchedulerJob> jobs = new ArrayList<DeliverySchedulerJob>();
		// Iteration over the concurrent map is weakly consistent, so a schedule created during the
		// loop may or may not show up; the list is new but holds the stored schedule objects
		// themselves.
		for (SchedulerJob job : schedules.values()) {
			if (job instanceof DeliverySchedulerJob) {
				jobs.add((DeliverySchedulerJob) job);
			}
		}
		return jobs;
	}

	/**
	 * Keeps a new schedule, created by the session's user; a schedule of the same name must not
	 * exist yet.
	 */
	public synchronized SchedulerJob createSchedule(SchedulerJob job, SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		assertNamed(job);
		// Checked while holding the lock, so two concurrent creates of one name cannot both pass.
		if (schedules.containsKey(job.getName())) {
			throw new BaseTeamsException("restapi.error.already-existed-scheduler_name",
					"A schedule named " + job.getName() + " exists already");
		}
		// The creator's login name goes into the job data so that an update can carry it over from
		// the old entry.
		if (job instanceof DeliverySchedulerJob) {
			((DeliverySchedulerJob) job).getJobData().put(SCHEDULE_CREATED_BY, session.getLoginName());
		}
		// With nothing replaced, keep uses the start date when one is given, even one in the past,
		// which makes the first run come at the next check; otherwise it uses one period from now.
		keep(job, session, null);
		log.debug("Created schedule " + job.getName());
		return job;
	}

	/**
	 * Replaces the schedule of the same name; its creator and its runs so far are kept.
	 */
	public synchronized SchedulerJob updateSchedule(SchedulerJob job, SecuritySession session) throws BaseTeamsException {
		assertSession(session);
		assertNamed(job);
		SchedulerJob existing = schedules.get(job.getName());
		if (existing == null) {
			throw new BaseTeamsException("restapi.error.invalid-schedule-request",
					"No schedule named " + job.getName() + " exists");
		}
		// Only the creator may update: the stored owner's login name must equal the caller's. keep
		// writes the owner and the schedule together, so an existing schedule always has an owner
		// entry.
		if (!Objects.equals(owners.get(job.getName()).getLoginName(), session.getLoginName())) {
			throw new BaseTeamsException("restapi.error.invalid-schedule-request",
					"The schedule named " + job.getName() + " belongs to another user");
		}
		if (existing instanceof DeliverySchedulerJob && job instanceof DeliverySchedulerJob) {
			DeliverySchedulerJob old = (DeliverySchedulerJob) existing;
			DeliverySchedulerJob updated = (DeliverySchedulerJob) job;
			// Keys the new job data lacks are copied from the old entry; keys the client sent win,
			// except the creator key, which the next line always takes from the old entry.
			old.getJobData().forEach(updated.getJobData()::putIfAbsent);
			updated.getJobData().put(SCHEDULE_CREATED_BY, old.getJobData().get(SCHEDULE_CREATED_BY));
			// Run history and last run time always come from the old entry, never from the
			// request.
			updated.setRunJobIds(old.getRunJobIds());
			updated.setLastRunTime(old.getLastRunTime());
		}
		// The creator's stored session is passed on, not the caller's, so later runs still start
		// under the creator's session.
		keep(job, owners.get(job.getName()), existing);
		log.debug("Updated schedule " + job.getName());
		return job;
	}

	private void keep(SchedulerJob job, SecuritySession owner, SchedulerJob replaced) {
		if (job instanceof DeliverySchedulerJob) {
			DeliverySchedulerJob delivery = (DeliverySchedulerJob) job;
			JobRecurrence recurrence = job.getJobRecurrence();
			Date first;
			// A start date counts when the schedule is new, or on update only while it still lies
			// in the future; a past start date on update would otherwise make the schedule run at
			// once.
			if (recurrence != null && recurrence.getStartDate() != null
					&& (replaced == null || recurrence.getStartDate().getTime() > System.currentTimeMillis())) {
				first = recurrence.getStartDate();
			} else if (replaced instanceof DeliverySchedulerJob && ((DeliverySchedulerJob) replaced).getNextRunTime() != null) {
				first = ((DeliverySchedulerJob) replaced).getNextRunTime();
			} else {
				// Fallback, e.g. a new schedule with no recurrence: the period defaults to daily
				// with interval 1, so the first run comes 86,400,000 ms after now.
				first = new Date(System.currentTimeMillis() + periodOf(job));
			}
			delivery.setNextRunTime(first);
		}
		// Both maps are written under the same name; non-delivery schedules get no next run time,
		// and the run loop skips them.
		owners.put(job.getName(), owner);
		schedules.put(job.getName(), job);
		// Called on every keep; after the first time it only sees that the executor already
		// exists.
		startScheduler();
	}

	private synchronized void startScheduler() {
		if (scheduler == null) {
			// One thread, so runs never overlap; as a daemon it does not keep the JVM from
			// exiting.
			scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
				Thread thread = new Thread(r, "export-scheduler");
				thread.setDaemon(true);
				return thread;
			});
			// With a fixed delay, each check starts one second after the previous one finishes, so
			// a slow export pushes later checks back instead of piling them up.
			scheduler.scheduleWithFixedDelay(this::runDueSchedules, 1, 1, TimeUnit.SECONDS);
		}
	}

	/**
	 * Runs every enabled delivery schedule whose next run time has come.
	 */
	synchronized void runDueSchedules() {
		// One timestamp for the whole pass, so every schedule is judged against the same moment;
		// create and update wait until the pass and its exports are done.
		long now = System.currentTimeMillis();
		for (SchedulerJob job : schedules.values()) {
			if (job.isDisabled() || !(job instanceof DeliverySchedulerJob)) {
				continue;
			}
			DeliverySchedulerJob delivery = (DeliverySchedulerJob) job;
			// A null next run time never runs; a time equal to now counts as due.
			if (delivery.getNextRunTime() == null || delivery.getNextRunTime().getTime() > now) {
				continue;
			}
			long period = periodOf(job);
			// The next run is one period after the planned time, not after now, so runs keep their
			// rhythm; if that is still not in the future, it becomes now plus one period. E.g.
			// daily, planned 10:00, checked 10:00:01 gives 10:00 the next day; checked three days
			// late gives now plus one day.
			long next = delivery.getNextRunTime().getTime() + period;
			// Set before the export starts, so a failed export does not make the schedule run
			// again at the next check.
			delivery.setNextRunTime(new Date(next > now ? next : now + period));
			run(delivery);
		}
	}

	private void run(DeliverySchedulerJob delivery) {
		try {
			SecuritySession owner = owners.get(delivery.getName());
			// The export starts under the creator's stored session, as that user.
			StartExportProcessResponse response = ExportServices.getInstance().startExportProcessReturnCounts(
					delivery.getSelectionContext(), delivery.getContentTypeTransformerMaps(), null,
					delivery.getExportRequest(), owner);
			// Only reached when the start call returns normally; a failed start leaves last run
			// time and run ids as they were.
			delivery.setLastRunTime(new Date());
			// Builds a new list from the stored ids, or an empty one when none are stored, and
			// appends the new job id at the end, keeping the oldest first.
			List<Long> runs = delivery.getRunJobIds() != null ? new ArrayList<Long>(delivery.getRunJobIds()) : new ArrayList<Long>();
			// A null response still records the run time but adds no job id.
			if (response != null) {
				runs.add(response.getJobId());
			}
			delivery.setRunJobIds(runs);
			log.debug("Ran schedule " + delivery.getName());
		} catch (BaseTeamsException | RuntimeException e) {
			log.error("Running schedule " + delivery.getName() + " failed", e);
		}
	}

	/**
	 * Same default as keep: no recurrence counts as daily with interval 1, and getPeriodMillis
	 * itself treats a null frequency as daily and an interval below 1 as 1.
	 */
	private static long periodOf(SchedulerJob job) {
		return job.getJobRecurrence() != null ? job.getJobRecurrence().getPeriodMillis()
				: new JobRecurrence().getPeriodMillis();
	}

	private static void assertNamed(SchedulerJob job) throws BaseTeamsException {
		// A null job, a null name and an empty name are refused; a name of only spaces passes.
		if (job == null || job.getName() == null || job.getName().isEmpty()) {
			throw new BaseTeamsException("restapi.error.invalid-schedule-request", "A schedule needs a name");
		}
	}

	private static void assertSession(SecuritySession session) throws BaseTeamsException {
		if (session == null) {
			throw new BaseTeamsException("restapi.error.invalid-session", "No session");
		}
	}
}
