/*
 * Stand-in for the media-management server's managed directory services: the working folder of
 * each job (where an export writes its output), kept in the store's table "manageddirectories"
 * by job id. Not the server's own code.
 */
package com.eldanex.manageddirectory.services;

import java.util.Map;

import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.eldanex.security.SecuritySession;
import com.weldero.job.services.JobServices;

import standin.Store;

public class ManagedDirectoryServices {
	private static final ManagedDirectoryServices INSTANCE = new ManagedDirectoryServices();

	private ManagedDirectoryServices() {
	}

	public static ManagedDirectoryServices getInstance() {
		return INSTANCE;
	}

	public static Map<String, ManagedDirectory> directories() {
		return Store.get().table("manageddirectories", ManagedDirectory.class, d -> String.valueOf(d.getJobId()));
	}

	/** The working folder of the job; null when the job has none. */
	public ManagedDirectory retrieveManagedDirectoryByJobId(long jobId, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		return directories().get(String.valueOf(jobId));
	}

	/** Stores the folder's flags; the job's details show them too. */
	public void updateManagedDirectory(ManagedDirectory directory, SecuritySession session) throws BaseTeamsException {
		JobServices.assertSession(session);
		if (directory == null || !directories().containsKey(String.valueOf(directory.getJobId()))) {
			throw new BaseTeamsException(ErrorCode.COMMON.NOT_ACCESSIBLE);
		}
		directories().put(String.valueOf(directory.getJobId()), directory);
		com.weldero.job.Job job = JobServices.jobs().get(String.valueOf(directory.getJobId()));
		if (job != null && job.getJobDetails() != null) {
			job.getJobDetails().setDownloadable(directory.isDownloadable());
			job.getJobDetails().setDownloaded(directory.isDownloaded());
		}
	}
}
