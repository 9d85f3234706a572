/*
 * Stand-in for the media-management server's creative review services: reviews (table
 * "creativereviews") with their reviewers and assets, kept in the one in-memory store; the assets
 * are those of the store's table "assets". Review types, priorities and reviewer roles come from the
 * seed files reviewtypes.json, reviewpriorities.json and reviewerroles.json; the statuses are the
 * server's fixed ones (1 not started, 2 in progress, 3 closed, 4 deleted). The user who creates a
 * review is its administrator; only administrators change a review, its assets and reviewers; only
 * reviewers see it. The outside review viewer is not rebuilt: a session hands back a launch object.
 * Not the server's own code.
 */
package com.eldanex.creativereview.services;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.selection.SelectionContext;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.common.CollectionSummary;
import com.eldanex.common.exception.BaseTeamsException;
import com.eldanex.common.exception.ErrorCode;
import com.eldanex.creativereview.CloseReviewResult;
import com.eldanex.creativereview.CreativeReview;
import com.eldanex.creativereview.CreativeReviewConstants.ADMIN_FILTER;
import com.eldanex.creativereview.CreativeReviewConstants.MessageType;
import com.eldanex.creativereview.CreativeReviewConstants.REVIEWER_RETRIEVAL;
import com.eldanex.creativereview.CreativeReviewConstants.TASK_STATUS_FILTER;
import com.eldanex.creativereview.CreativeReviewLaunchObject;
import com.eldanex.creativereview.CreativeReviewSortCriteria;
import com.eldanex.creativereview.ReviewList;
import com.eldanex.creativereview.ReviewPriority;
import com.eldanex.creativereview.ReviewRequestCriteria;
import com.eldanex.creativereview.ReviewStatus;
import com.eldanex.creativereview.ReviewType;
import com.eldanex.creativereview.Reviewer;
import com.eldanex.creativereview.ReviewerRole;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.entity.TeamsNumberIdentifier;
import com.eldanex.security.SecuritySession;
import com.eldanex.security.session.services.AuthenticationServices;
import com.eldanex.user.TeamsUser;
import com.eldanex.user.UserIdentifier;
import com.eldanex.user.quicklist.UserQuickListUser;
import com.eldanex.user.quicklist.services.UserQuickListsServices;
import com.eldanex.user.services.UserServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.Selections;
import standin.Store;

public class CreativeReviewServices {
	private static final CreativeReviewServices INSTANCE = new CreativeReviewServices();

	public static final int STATUS_NOT_STARTED = 1;
	public static final int STATUS_IN_PROGRESS = 2;
	public static final int STATUS_CLOSED = 3;
	public static final int STATUS_DELETED = 4;

	public static final String TASK_NOT_STARTED = "NOT_STARTED";
	public static final String TASK_IN_PROGRESS = "IN_PROGRESS";
	public static final String TASK_COMPLETED = "COMPLETED";
	public static final String TASK_DECLINED = "DECLINED";

	private static final List<ReviewStatus> STATUSES = Arrays.asList(new ReviewStatus(STATUS_NOT_STARTED, "Not started"),
			new ReviewStatus(STATUS_IN_PROGRESS, "In progress"), new ReviewStatus(STATUS_CLOSED, "Closed"),
			new ReviewStatus(STATUS_DELETED, "Deleted"));

	public static CreativeReviewServices getInstance() {
		return INSTANCE;
	}

	private static Map<String, CreativeReview> reviews() {
		return Store.get().table("creativereviews", CreativeReview.class, r -> r.getId().asString());
	}

	private static Map<String, ReviewType> types() {
		return Store.get().table("reviewtypes", ReviewType.class, t -> String.valueOf(t.getId()));
	}

	private static Map<String, ReviewPriority> priorities() {
		return Store.get().table("reviewpriorities", ReviewPriority.class, p -> String.valueOf(p.getId()));
	}

	private static Map<String, ReviewerRole> roles() {
		return Store.get().table("reviewerroles", ReviewerRole.class, r -> r.getId().asString());
	}

	// ---- rules shared by the calls

	private static BaseTeamsException failure(ErrorCode code, String messageId, String message) {
		BaseTeamsException e = new BaseTeamsException(messageId, message);
		e.setErrorCode(code);
		return e;
	}

	private static boolean same(TeamsIdentifier a, TeamsIdentifier b) {
		return a != null && b != null && a.asString() != null && a.asString().equals(b.asString());
	}

	private static ReviewStatus status(int id) {
		ReviewStatus s = STATUSES.get(id - 1);
		return new ReviewStatus(s.getId(), s.getName());
	}

	private static int statusOf(CreativeReview review) {
		return review.getStatus() == null ? STATUS_NOT_STARTED : review.getStatus().getId().intValue();
	}

	private static Reviewer reviewer(CreativeReview review, TeamsIdentifier userId) {
		for (Reviewer r : review.getReviewers()) {
			if (same(r.getUserId(), userId)) {
				return r;
			}
		}
		return null;
	}

	/** The stored review (deleted ones included), or null. */
	private static CreativeReview stored(TeamsIdentifier reviewId) {
		return reviewId == null || reviewId.asString() == null ? null : reviews().get(reviewId.asString());
	}

	/** The review, which the session's user must see (as a reviewer) and which is not deleted. */
	private static CreativeReview visible(TeamsIdentifier reviewId, SecuritySession session) throws BaseTeamsException {
		CreativeReview review = stored(reviewId);
		if (review == null || statusOf(review) == STATUS_DELETED
				|| reviewer(review, session.getUserId()) == null && !session.isSystemAdministrator()) {
			throw failure(ErrorCode.COMMON.NOT_ACCESSIBLE, "restapi.error.review.id-not-found", "Review not found with the id " + reviewId);
		}
		return review;
	}

	/** The review, which the session's user must administer. */
	private static CreativeReview administered(TeamsIdentifier reviewId, SecuritySession session) throws BaseTeamsException {
		CreativeReview review = visible(reviewId, session);
		Reviewer me = reviewer(review, session.getUserId());
		if (me == null || !Boolean.TRUE.equals(me.getIsAdministrator())) {
			throw failure(ErrorCode.SECURITY.SECURITY_PERMISSION_DENIED_FOR_POLICY, "restapi.error.review.not-a-reviewer",
					"Only an administrator of review " + reviewId + " can perform this action");
		}
		return review;
	}

	private static ReviewerRole role(ReviewerRole given) throws BaseTeamsException {
		ReviewerRole role = given == null || given.getId() == null || given.getId().asString() == null ? null
				: roles().get(given.getId().asString());
		if (role == null) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "Unknown reviewer role");
		}
		return role;
	}

	private static ReviewerRole defaultRole() {
		return roles().values().stream().min(Comparator.comparingLong(r -> r.getId().asLong())).orElse(null);
	}

	/** A copy of the review with all reviewers, only the caller, or none. */
	private static CreativeReview view(CreativeReview r, REVIEWER_RETRIEVAL reviewers, UserIdentifier caller) {
		CreativeReview copy = new CreativeReview();
		copy.setId(r.getId());
		copy.setName(r.getName());
		copy.setDescription(r.getDescription());
		copy.setCreateDate(r.getCreateDate());
		copy.setDueDate(r.getDueDate());
		copy.setStartDate(r.getStartDate());
		copy.setClosedDate(r.getClosedDate());
		copy.setClosingComments(r.getClosingComments());
		copy.setStatus(r.getStatus());
		copy.setType(r.getType());
		copy.setPriority(r.getPriority());
		copy.setFolderId(r.getFolderId());
		copy.setStartedUserId(r.getStartedUserId());
		copy.setStartedUserName(r.getStartedUserName());
		copy.setThumbnailAssetId(r.getThumbnailAssetId());
		copy.setAssetIds(new ArrayList<AssetIdentifier>(r.getAssetIds()));
		if (reviewers == REVIEWER_RETRIEVAL.ALL) {
			copy.setReviewers(new ArrayList<Reviewer>(r.getReviewers()));
		} else if (reviewers == REVIEWER_RETRIEVAL.CURRENT) {
			Reviewer me = reviewer(r, caller);
			copy.setReviewers(me == null ? new ArrayList<Reviewer>() : new ArrayList<Reviewer>(Arrays.asList(me)));
		}
		return copy;
	}

	// ---- reviews

	public TeamsIdentifier createReview(CreativeReview review, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		if (review.getName() == null || review.getName().trim().isEmpty()) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A review needs a name");
		}
		CreativeReview r = new CreativeReview();
		r.setId(new TeamsIdentifier(Store.get().newId()));
		r.setCreateDate(new Date());
		r.setStatus(status(STATUS_NOT_STARTED));
		r.setStartedUserId(new UserIdentifier(session.getUserId().asString()));
		r.setStartedUserName(session.getLoginName());
		r.setAssetIds(new ArrayList<AssetIdentifier>());
		r.setReviewers(new ArrayList<Reviewer>());
		edit(r, review);
		Reviewer me = new Reviewer();
		me.setUserId(r.getStartedUserId());
		me.setFullName(session.getLoginName());
		me.setRoleType(defaultRole());
		me.setDueDate(r.getDueDate());
		me.setIsAdministrator(Boolean.TRUE);
		me.setTaskStatus(TASK_NOT_STARTED);
		r.getReviewers().add(me);
		reviews().put(r.getId().asString(), r);
		return r.getId();
	}

	/** Sets the editable properties given in the request; type and priority must be known ones. */
	private static void edit(CreativeReview r, CreativeReview given) throws BaseTeamsException {
		ReviewType type = r.getType();
		if (given.getType() != null) {
			type = given.getType().getId() == null ? null : types().get(String.valueOf(given.getType().getId()));
			if (type == null) {
				throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "Unknown review type");
			}
		}
		ReviewPriority priority = r.getPriority();
		if (given.getPriority() != null) {
			priority = given.getPriority().getId() == null ? null : priorities().get(String.valueOf(given.getPriority().getId()));
			if (priority == null) {
				throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "Unknown review priority");
			}
		}
		if (given.getName() != null) {
			if (given.getName().trim().isEmpty()) {
				throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A review needs a name");
			}
			r.setName(given.getName());
		}
		if (given.getDescription() != null) {
			r.setDescription(given.getDescription());
		}
		if (given.getDueDate() != null) {
			r.setDueDate(given.getDueDate());
		}
		if (given.getFolderId() != null) {
			r.setFolderId(given.getFolderId());
		}
		r.setType(type);
		r.setPriority(priority);
	}

	public CreativeReview retrieveReviewById(TeamsIdentifier reviewId, REVIEWER_RETRIEVAL reviewers, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = stored(reviewId);
		return r == null ? null : view(r, reviewers, session.getUserId());
	}

	public Reviewer getReviewerForReview(TeamsIdentifier reviewId, UserIdentifier userId, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = stored(reviewId);
		return r == null || statusOf(r) == STATUS_DELETED ? null : reviewer(r, userId);
	}

	public void updateReview(CreativeReview review, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = administered(review.getId(), session);
		if (statusOf(r) == STATUS_CLOSED) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A closed review cannot be changed");
		}
		edit(r, review);
	}

	public void startReview(TeamsIdentifier reviewId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = administered(reviewId, session);
		if (statusOf(r) != STATUS_NOT_STARTED) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "Only a review that has not started can be started");
		}
		if (r.getAssetIds().isEmpty()) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A review without assets cannot be started");
		}
		r.setStatus(status(STATUS_IN_PROGRESS));
		r.setStartDate(new Date());
	}

	public CloseReviewResult closeReview(TeamsIdentifier reviewId, String closingComments, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = administered(reviewId, session);
		CloseReviewResult result = new CloseReviewResult();
		result.setReviewId(reviewId);
		if (statusOf(r) == STATUS_CLOSED) {
			result.setClosed(false);
			result.setMessage("The review is already closed");
			return result;
		}
		r.setStatus(status(STATUS_CLOSED));
		r.setClosedDate(new Date());
		r.setClosingComments(closingComments);
		result.setClosed(true);
		result.setClosingComments(closingComments);
		return result;
	}

	public void deleteReview(TeamsIdentifier reviewId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = administered(reviewId, session);
		r.setStatus(status(STATUS_DELETED));
	}

	public void setReviewThumbnail(TeamsIdentifier reviewId, TeamsIdentifier assetId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = administered(reviewId, session);
		if (r.getAssetIds().stream().noneMatch(a -> same(a, assetId))) {
			throw failure(ErrorCode.ASSET.RETRIEVAL_FAILED, "restapi.error.invalid-param-value",
					"Asset " + assetId + " is not in review " + reviewId);
		}
		r.setThumbnailAssetId(assetId);
	}

	public ReviewList retrieveReviewsByCriteria(ReviewRequestCriteria c, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		UserIdentifier user = c.getReviewUserId() != null ? c.getReviewUserId() : session.getUserId();
		List<CreativeReview> matching = new ArrayList<CreativeReview>();
		for (CreativeReview r : reviews().values()) {
			Reviewer me = reviewer(r, user);
			int status = statusOf(r);
			if (me == null || status == STATUS_DELETED) {
				continue;
			}
			boolean admin = Boolean.TRUE.equals(me.getIsAdministrator());
			if (c.getAdminFilter() == ADMIN_FILTER.ADMIN_ONLY && !admin || c.getAdminFilter() == ADMIN_FILTER.NON_ADMIN_ONLY && admin) {
				continue;
			}
			if (!c.isRetrieveCompletedReviews() && status == STATUS_CLOSED) {
				continue;
			}
			if (!c.isRetrieveCompletedTasks() && (TASK_COMPLETED.equals(me.getTaskStatus()) || TASK_DECLINED.equals(me.getTaskStatus()))) {
				continue;
			}
			if (c.getStatus() != null && c.getStatus().getId() != null && c.getStatus().getId().intValue() != status) {
				continue;
			}
			if (c.getType() != null && (r.getType() == null || !r.getType().getId().equals(c.getType().getId()))) {
				continue;
			}
			if (c.getPriority() != null && (r.getPriority() == null || !r.getPriority().getId().equals(c.getPriority().getId()))) {
				continue;
			}
			if (c.getReviewerRole() != null && (me.getRoleType() == null || !same(me.getRoleType().getId(), c.getReviewerRole().getId()))) {
				continue;
			}
			if (c.getReviewStartUserId() != null && !same(c.getReviewStartUserId(), r.getStartedUserId())) {
				continue;
			}
			if (!matchesTaskStatus(c.getReviewTaskStatus(), me.getTaskStatus())) {
				continue;
			}
			if (c.getKeyword() != null && !contains(c.getKeyword(), r.getName(), r.getDescription())) {
				continue;
			}
			matching.add(r);
		}
		CreativeReviewSortCriteria sort = c.getReviewSortCriteria() != null ? c.getReviewSortCriteria() : c.getTaskSortCriteria();
		Comparator<CreativeReview> order = Comparator.comparing(r -> r.getName() == null ? "" : r.getName().toLowerCase());
		if (sort != null && sort.getSortParameter() != null) {
			switch (sort.getSortParameter()) {
			case DUE_DATE:
				order = Comparator.comparing(CreativeReview::getDueDate, Comparator.nullsFirst(Comparator.naturalOrder()));
				break;
			case STATUS:
				order = Comparator.comparingInt(CreativeReviewServices::statusOf);
				break;
			case PRIORITY:
				order = Comparator.comparingInt(r -> r.getPriority() == null ? 0 : r.getPriority().getId());
				break;
			case TYPE:
				order = Comparator.comparingInt(r -> r.getType() == null ? 0 : r.getType().getId());
				break;
			case DESCRIPTION:
				order = Comparator.comparing(r -> r.getDescription() == null ? "" : r.getDescription().toLowerCase());
				break;
			case STARTED_USER_NAME:
				order = Comparator.comparing(r -> r.getStartedUserName() == null ? "" : r.getStartedUserName());
				break;
			default:
				break;
			}
			if (!sort.getSortOrder()) {
				order = order.reversed();
			}
		}
		matching.sort(order);
		int from = Math.max(0, Math.min(c.getStartIndex(), matching.size()));
		int to = c.getCount() < 0 ? matching.size() : (int) Math.min(matching.size(), (long) from + c.getCount());
		List<CreativeReview> page = new ArrayList<CreativeReview>();
		for (CreativeReview r : matching.subList(from, Math.max(from, to))) {
			page.add(view(r, c.getReviewerFilter(), user));
		}
		CollectionSummary summary = new CollectionSummary();
		summary.setTotalNumberOfItems(matching.size());
		summary.setActualCountOfItems(page.size());
		ReviewList list = new ReviewList();
		list.setReviews(page);
		list.setReviewCollectionSummary(summary);
		return list;
	}

	private static boolean matchesTaskStatus(TASK_STATUS_FILTER filter, String task) {
		if (filter == null || filter == TASK_STATUS_FILTER.NONE) {
			return true;
		}
		switch (filter) {
		case NOT_STARTED_IN_PROGRESS:
			return TASK_NOT_STARTED.equals(task) || TASK_IN_PROGRESS.equals(task);
		default:
			return filter.name().equals(task);
		}
	}

	private static boolean contains(String keyword, String... texts) {
		String k = keyword.toLowerCase();
		for (String t : texts) {
			if (t != null && t.toLowerCase().contains(k)) {
				return true;
			}
		}
		return false;
	}

	public Map<TeamsIdentifier, String> getReviewHistory(TeamsIdentifier assetId, CreativeReviewSortCriteria sort, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		ReviewRequestCriteria c = new ReviewRequestCriteria();
		c.setReviewUserId(session.getUserId());
		c.setRetrieveCompletedReviews(true);
		c.setRetrieveCompletedTasks(true);
		c.setReviewSortCriteria(sort);
		c.setCount(-1);
		Map<TeamsIdentifier, String> history = new LinkedHashMap<TeamsIdentifier, String>();
		for (CreativeReview r : retrieveReviewsByCriteria(c, session).getReviews()) {
			if (r.getAssetIds().stream().anyMatch(a -> same(a, assetId))) {
				history.put(r.getId(), r.getName());
			}
		}
		return history;
	}

	// ---- assets

	public List<AssetIdentifier> addAssetsToReview(TeamsIdentifier reviewId, SelectionContext selection, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = administered(reviewId, session);
		if (statusOf(r) == STATUS_CLOSED) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "Assets cannot be added to a closed review");
		}
		List<AssetIdentifier> added = new ArrayList<AssetIdentifier>();
		for (AssetIdentifier id : Selections.assetIds(selection)) {
			Asset asset = AssetServices.storedAsset(id);
			if (asset != null && !asset.isDeleted() && !r.getAssetIds().contains(id)) {
				r.getAssetIds().add(id);
				added.add(id);
			}
		}
		return added;
	}

	public void removeAssetsFromReview(TeamsIdentifier reviewId, List<AssetIdentifier> assetIds, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = administered(reviewId, session);
		r.getAssetIds().removeAll(assetIds);
		if (r.getThumbnailAssetId() != null && assetIds.stream().anyMatch(a -> same(a, r.getThumbnailAssetId()))) {
			r.setThumbnailAssetId(null);
		}
	}

	/** The ids of the review's assets, sorted by the given asset field (name, mimeType, dateImported, creatorId). */
	public List<AssetIdentifier> getReviewAssets(TeamsIdentifier reviewId, String sortField, boolean ascending, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = visible(reviewId, session);
		List<Asset> assets = new ArrayList<Asset>();
		for (AssetIdentifier id : r.getAssetIds()) {
			Asset a = AssetServices.storedAsset(id);
			if (a != null && !a.isDeleted()) {
				assets.add(a);
			}
		}
		Comparator<Asset> order = Comparator.comparing(a -> a.getName() == null ? "" : a.getName().toLowerCase());
		if ("mimeType".equals(sortField)) {
			order = Comparator.comparing(a -> a.getContentType() == null ? "" : a.getContentType());
		} else if ("creatorId".equals(sortField)) {
			order = Comparator.comparing(a -> a.getCreatedBy() == null ? "" : a.getCreatedBy());
		}
		assets.sort(ascending ? order : order.reversed());
		return assets.stream().map(Asset::getAssetId).collect(Collectors.toList());
	}

	/** No proxy session: assets are read under the caller's own session. */
	public SecuritySession getProxySecuritySession(TeamsIdentifier reviewId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return null;
	}

	// ---- reviewers

	public List<Reviewer> getReviewers(TeamsIdentifier reviewId, String sortField, boolean ascending, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = visible(reviewId, session);
		List<Reviewer> list = new ArrayList<Reviewer>(r.getReviewers());
		Comparator<Reviewer> order = Comparator.comparing(x -> x.getFullName() == null ? "" : x.getFullName().toLowerCase());
		if ("dueDate".equals(sortField)) {
			order = Comparator.comparing(Reviewer::getDueDate, Comparator.nullsFirst(Comparator.naturalOrder()));
		} else if ("statusId".equals(sortField)) {
			order = Comparator.comparing(x -> x.getTaskStatus() == null ? "" : x.getTaskStatus());
		} else if ("roleName".equals(sortField)) {
			order = Comparator.comparing(x -> x.getRoleType() == null || x.getRoleType().getName() == null ? "" : x.getRoleType().getName());
		}
		if (sortField != null) {
			list.sort(ascending ? order : order.reversed());
		}
		return list;
	}

	public void addUsersToReview(TeamsIdentifier reviewId, List<Reviewer> reviewers, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = administered(reviewId, session);
		List<Reviewer> toAdd = new ArrayList<Reviewer>();
		for (Reviewer given : reviewers) {
			if (given == null || given.getUserId() == null || given.getUserId().isEmpty()) {
				throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A reviewer needs a user id");
			}
			if (reviewer(r, given.getUserId()) != null) {
				continue;
			}
			Reviewer x = new Reviewer();
			x.setUserId(new UserIdentifier(given.getUserId().asString()));
			TeamsUser user = UserServices.users().get(given.getUserId().asString());
			x.setFullName(given.getFullName() != null ? given.getFullName() : user != null ? user.getName() : null);
			x.setRoleType(given.getRoleType() != null ? role(given.getRoleType()) : defaultRole());
			x.setDueDate(given.getDueDate() != null ? given.getDueDate() : r.getDueDate());
			x.setIsAdministrator(Boolean.TRUE.equals(given.getIsAdministrator()));
			x.setTaskStatus(TASK_NOT_STARTED);
			toAdd.add(x);
		}
		r.getReviewers().addAll(toAdd);
	}

	public void addQuickListUsersToReview(TeamsIdentifier reviewId, TeamsIdentifier quickListId, Date dueDate, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		administered(reviewId, session);
		List<Reviewer> reviewers = new ArrayList<Reviewer>();
		for (UserQuickListUser member : UserQuickListsServices.getInstance().getQuickListUsers(quickListId, session)) {
			// the member's data names its reviewer role, by id or name; without one it takes the default role
			List<String> named = member.getData1() == null ? new ArrayList<String>()
					: Arrays.stream(member.getData1().split(",")).map(String::trim).collect(Collectors.toList());
			Reviewer x = new Reviewer();
			x.setUserId(member.getUserId());
			x.setRoleType(roles().values().stream().filter(r -> named.contains(r.getId().asString()) || named.contains(r.getName()))
					.findFirst().orElse(null));
			x.setDueDate(dueDate);
			reviewers.add(x);
		}
		addUsersToReview(reviewId, reviewers, session);
	}

	public void removeUserFromReview(TeamsIdentifier reviewId, UserIdentifier userId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = administered(reviewId, session);
		Reviewer x = reviewer(r, userId);
		if (x == null) {
			throw failure(ErrorCode.COMMON.NOT_ACCESSIBLE, "restapi.error.review.not-a-reviewer", "User " + userId + " is not a reviewer of review " + reviewId);
		}
		if (same(userId, r.getStartedUserId())) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "The user who started the review stays its reviewer");
		}
		r.getReviewers().remove(x);
	}

	public void updateReviewer(TeamsIdentifier reviewId, UserIdentifier userId, TeamsNumberIdentifier roleId, Date dueDate,
			Boolean isAdministrator, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = administered(reviewId, session);
		Reviewer x = reviewer(r, userId);
		if (x == null) {
			throw failure(ErrorCode.COMMON.NOT_ACCESSIBLE, "restapi.error.review.not-a-reviewer", "User " + userId + " is not a reviewer of review " + reviewId);
		}
		ReviewerRole given = new ReviewerRole();
		given.setId(roleId);
		x.setRoleType(role(given));
		if (dueDate != null) {
			x.setDueDate(dueDate);
		}
		if (isAdministrator != null) {
			if (!isAdministrator && same(userId, r.getStartedUserId())) {
				throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "The user who started the review stays its administrator");
			}
			x.setIsAdministrator(isAdministrator);
		}
	}

	// ---- review tasks (each reviewer's own task on the review)

	private static Reviewer ownTask(TeamsIdentifier reviewId, UserIdentifier userId, SecuritySession session) throws BaseTeamsException {
		CreativeReview r = visible(reviewId, session);
		Reviewer x = reviewer(r, userId);
		if (x == null) {
			throw failure(ErrorCode.COMMON.NOT_ACCESSIBLE, "restapi.error.review.not-a-reviewer", "User " + userId + " is not a reviewer of review " + reviewId);
		}
		if (statusOf(r) != STATUS_IN_PROGRESS) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "The review is not in progress");
		}
		return x;
	}

	public void declineReviewTask(TeamsIdentifier reviewId, UserIdentifier userId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		Reviewer x = ownTask(reviewId, userId, session);
		if (TASK_COMPLETED.equals(x.getTaskStatus())) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A completed review task cannot be declined");
		}
		x.setTaskStatus(TASK_DECLINED);
	}

	public void completeReviewTask(TeamsIdentifier reviewId, UserIdentifier userId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		Reviewer x = ownTask(reviewId, userId, session);
		if (TASK_DECLINED.equals(x.getTaskStatus())) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A declined review task cannot be completed");
		}
		x.setTaskStatus(TASK_COMPLETED);
	}

	/** Reopens a reviewer's finished task; a reviewer reopens its own, an administrator anyone's. */
	public void reopenReviewTask(TeamsIdentifier reviewId, UserIdentifier reviewerId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		UserIdentifier whose = reviewerId == null || reviewerId.isEmpty() ? session.getUserId() : reviewerId;
		if (!same(whose, session.getUserId())) {
			administered(reviewId, session);
		}
		Reviewer x = ownTask(reviewId, whose, session);
		if (!TASK_COMPLETED.equals(x.getTaskStatus()) && !TASK_DECLINED.equals(x.getTaskStatus())) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "Only a completed or declined review task can be reopened");
		}
		x.setTaskStatus(TASK_IN_PROGRESS);
	}

	/** Mail is not sent by the stand-in; the addressee must be a reviewer and the sender an administrator. */
	public void sendMessage(UserIdentifier userId, TeamsIdentifier reviewId, MessageType type, String message, SecuritySession session)
			throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = administered(reviewId, session);
		if (reviewer(r, userId) == null) {
			throw failure(ErrorCode.COMMON.NOT_ACCESSIBLE, "restapi.error.review.not-a-reviewer", "User " + userId + " is not a reviewer of review " + reviewId);
		}
	}

	// ---- sessions of the outside viewer

	public CreativeReviewLaunchObject reviewAssets(TeamsIdentifier reviewId, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		CreativeReview r = visible(reviewId, session);
		Reviewer me = reviewer(r, session.getUserId());
		if (me != null && TASK_NOT_STARTED.equals(me.getTaskStatus()) && statusOf(r) == STATUS_IN_PROGRESS) {
			me.setTaskStatus(TASK_IN_PROGRESS);
		}
		return CreativeReviewLaunchObject.newSession(r.getAssetIds().stream().map(AssetIdentifier::asString).collect(Collectors.toList()));
	}

	public CreativeReviewLaunchObject createVersionComparison(List<AssetIdentifier> assetIds, SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		if (assetIds.size() < 2) {
			throw failure(ErrorCode.COMMON.GEN, "restapi.error.invalid-param-value", "A version comparison needs two assets");
		}
		for (AssetIdentifier id : assetIds) {
			AssetServices.requireAsset(id);
		}
		return CreativeReviewLaunchObject.newSession(assetIds.stream().map(AssetIdentifier::asString).collect(Collectors.toList()));
	}

	// ---- option lists

	public List<ReviewPriority> getAllReviewPriorities(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return priorities().values().stream().sorted(Comparator.comparing(ReviewPriority::getId)).collect(Collectors.toList());
	}

	public List<ReviewStatus> getAllReviewStatuses(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return new ArrayList<ReviewStatus>(STATUSES);
	}

	public List<ReviewType> getAllReviewTypes(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return types().values().stream().sorted(Comparator.comparing(ReviewType::getId)).collect(Collectors.toList());
	}

	public List<ReviewerRole> getAllReviewerRoles(SecuritySession session) throws BaseTeamsException {
		AuthenticationServices.getInstance().checkSession(session);
		return roles().values().stream().sorted(Comparator.comparingLong(r -> r.getId().asLong())).collect(Collectors.toList());
	}
}
