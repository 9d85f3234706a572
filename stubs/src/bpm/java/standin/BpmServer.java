/*
 * Stand-in for the BPM server (the process server that the media server's BPM plug-in and the BPM
 * engine's agents call). One in-memory server per JVM (BpmServer.get()): process classes and their
 * groups come from the seed file standin/bpm-process-classes.json, the users whose access tokens it
 * accepts from standin/bpm-users.properties; process instances, their work items (steps) and data
 * objects are kept in memory and change as the calls ask. Process classes here are linear: starting
 * one creates the work item of its first step, and routing a work item creates the work item of the
 * next step, or completes the instance after the last one. start(port) exports the remote process
 * service with JDK RMI on loopback: an RMI registry on the port, holding under the name
 * "IProcessService-remote" a serializable proxy that forwards every call to this server. Not the
 * BPM server's own code.
 *
 * Status codes used here. Process instance: 1 active, 2 completed, 3 to 5 error. Work item: 1 in
 * progress (the initiator's start step, or an accepted user step), 2 waiting for a group member to
 * accept it, 3 a user step assigned to one user (accepted when answered), 11 unprocessed (an
 * automatic step waiting for the engine's agent), 4 completed (routed).
 */
package standin;

import com.weldero.ecm.bpm.exception.ObjectNotFoundException;
import com.weldero.ecm.bpm.service.IProcessService;
import com.weldero.ecm.bpm.service.IProcessServiceRemote;
import com.weldero.ecm.bpm.service.ISoapContent;
import com.weldero.ecm.bpm.service.TcpObject;
import com.weldero.ecm.bpm.service.TcpObjectType;
import com.weldero.ecm.bpm.statusinfo.IStatusInfo;
import com.weldero.mediamanager.bpm.plugin.eps.BPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.BPMObject;
import com.weldero.mediamanager.bpm.plugin.eps.BpmException;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMObject;

import ixos.sec.sso.modules.SignedUserAccessToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jboss.remoting.CannotConnectException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class BpmServer implements IProcessService, IProcessServiceRemote {

	/** The name the remote process service is bound under in the server's registry. */
	public static final String REMOTE_NAME = "IProcessService-remote";

	public static final int INSTANCE_ACTIVE = 1;
	public static final int INSTANCE_COMPLETED = 2;
	public static final int INSTANCE_ERROR = 3;
	public static final int ITEM_IN_PROGRESS = 1;
	public static final int ITEM_TO_ACCEPT = 2;
	public static final int ITEM_AUTO_ACCEPT = 3;
	public static final int ITEM_COMPLETED = 4;
	public static final int ITEM_UNPROCESSED = 11;

	private static final String DISPOSITION_FIELD = "DISPOSITION1";
	private static final String DISPOSITION_OBJECT = "_dispositionRef";

	private static final BpmServer INSTANCE = new BpmServer();

	/** The one BPM server of this JVM. */
	public static BpmServer get() {
		return INSTANCE;
	}

	// ---------------------------------------------------------------- state

	static final class ProcessClass {
		String id;
		String name;
		String description;
		String groupId;
		int status;
		List<String> dataObjects = new ArrayList<String>();
		List<Step> steps = new ArrayList<Step>();
	}

	static final class Step {
		String title;
		/** "start" (the first step), "user" or "automatic". */
		String type;
		/** "initiator" or "group:<name>" for user steps. */
		String assignee;
		String form;
		/** For user steps, the hours a work item has before it is due; 0 for no due time. */
		int dueHours;
		List<String> dispositions = new ArrayList<String>();
	}

	static final class Instance {
		String id;
		String classId;
		String initiator;
		String parentId;
		int status = INSTANCE_ACTIVE;
		Date created = new Date();
		Date ended;
		final Map<String, IBPMContainer> objects = new LinkedHashMap<String, IBPMContainer>();
		final List<String> workItems = new ArrayList<String>();
	}

	static final class WorkItem {
		String id;
		String instanceId;
		int stepIndex;
		String title;
		String assignee;
		String originalAssignee;
		String lastUser;
		int status;
		int disposition = -1;
		Date created = new Date();
		Date received = new Date();
		Date sent;
		Date due;
		final Map<String, IBPMContainer> objects = new LinkedHashMap<String, IBPMContainer>();
	}

	private final Map<String, String> groups = new LinkedHashMap<String, String>();
	private final Map<String, List<String>> dataObjectFields = new LinkedHashMap<String, List<String>>();
	private final Map<String, ProcessClass> classes = new LinkedHashMap<String, ProcessClass>();
	private final Map<String, Instance> instances = new LinkedHashMap<String, Instance>();
	private final Map<String, WorkItem> workItems = new LinkedHashMap<String, WorkItem>();
	private final Map<String, Integer> users = new LinkedHashMap<String, Integer>();
	private final Set<String> revokedTokens = new HashSet<String>();
	/** Work queue definitions by queue id and user: Columns, SortFields, FilterFields, PageSize. */
	private final Map<String, TcpObject> queueDefinitions = new HashMap<String, TcpObject>();
	private final Map<String, String> queueNames = new LinkedHashMap<String, String>();
	/** Process instance and work item ids are numbers, as the media server's job and task ids are. */
	private long lastId = 700000;

	private Registry registry;
	private Invoker exported;
	private int port = -1;

	private BpmServer() {
		loadSeed();
		queueNames.put("WQ-1", "Inbox");
		queueNames.put("WQ-2", "Draft");
		queueNames.put("WQ-3", "Sent");
	}

	private void loadSeed() {
		ObjectMapper mapper = new ObjectMapper();
		try (InputStream in = resource("standin/bpm-process-classes.json")) {
			if (in != null) {
				JsonNode root = mapper.readTree(in);
				for (JsonNode group : root.path("groups")) {
					groups.put(group.path("id").asText(), group.path("name").asText());
				}
				root.path("dataObjects").fields().forEachRemaining(e -> {
					List<String> fields = new ArrayList<String>();
					e.getValue().forEach(f -> fields.add(f.asText()));
					dataObjectFields.put(e.getKey(), fields);
				});
				for (JsonNode node : root.path("processClasses")) {
					ProcessClass processClass = readProcessClass(node);
					classes.put(processClass.id, processClass);
				}
			}
			Properties accepted = new Properties();
			try (InputStream usersIn = resource("standin/bpm-users.properties")) {
				if (usersIn != null) {
					accepted.load(usersIn);
				}
			}
			for (String user : accepted.stringPropertyNames()) {
				users.put(user, Integer.valueOf(accepted.getProperty(user).trim()));
			}
		} catch (IOException e) {
			throw new IllegalStateException("Unable to read the BPM server's seed data", e);
		}
	}

	private static InputStream resource(String name) {
		return BpmServer.class.getClassLoader().getResourceAsStream(name);
	}

	private ProcessClass readProcessClass(JsonNode node) {
		ProcessClass processClass = new ProcessClass();
		processClass.id = node.path("id").asText(null);
		processClass.name = node.path("name").asText();
		processClass.description = node.path("description").asText("");
		processClass.status = node.path("status").asInt(1);
		String group = node.path("group").asText(null);
		for (Map.Entry<String, String> entry : groups.entrySet()) {
			if (entry.getValue().equals(group) || entry.getKey().equals(group)) {
				processClass.groupId = entry.getKey();
			}
		}
		node.path("dataObjects").forEach(d -> processClass.dataObjects.add(d.asText()));
		int i = 0;
		for (JsonNode s : node.path("steps")) {
			Step step = new Step();
			step.title = s.path("title").asText();
			step.type = s.path("type").asText(i == 0 ? "start" : "automatic");
			step.assignee = s.path("assignee").asText("initiator");
			step.form = s.path("form").asText(null);
			step.dueHours = s.path("dueHours").asInt(0);
			s.path("dispositions").forEach(d -> step.dispositions.add(d.asText()));
			processClass.steps.add(step);
			i++;
		}
		return processClass;
	}

	private synchronized String newId(String prefix) {
		return prefix + (++lastId);
	}

	// ---------------------------------------------------------------- access tokens

	/** The user of a token the server accepts; a BpmException for any other token. */
	private String user(String accessToken) throws BpmException {
		if (accessToken == null) {
			throw refused("No access token.");
		}
		Map<String, String> parts = new HashMap<String, String>();
		for (String part : accessToken.split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				parts.put(part.substring(0, eq), part.substring(eq + 1));
			}
		}
		String user = parts.get("user");
		if (user == null || !users.containsKey(user)) {
			throw refused("The BPM server does not know the user [" + user + "].");
		}
		synchronized (this) {
			if (revokedTokens.contains(accessToken)) {
				throw refused("The access token is no longer valid.");
			}
		}
		String expires = parts.get("expires");
		if (expires != null) {
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				format.setTimeZone(TimeZone.getTimeZone("GMT"));
				if (format.parse(expires).before(new Date())) {
					throw refused("The access token has expired.");
				}
			} catch (ParseException e) {
				throw refused("The access token's expiry is not readable.");
			}
		}
		return user;
	}

	private static BpmException refused(String message) {
		return new BpmException("message.error.bpm.invalid-access-token", message, (Map) null);
	}

	private static BpmException error(String messageId, String message) {
		return new BpmException(messageId, message, (Map) null);
	}

	/** A token this server accepts for the user, as the sign-on server signs it (for engines and tests). */
	public String accessToken(String userId) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			return SignedUserAccessToken.createSignedUserURL("127.0.0.1", "", "", "", userId, "", format
					.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)), "2", "");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Refuses from now on every token of the user that this server has seen so far (a lost session). */
	public synchronized void revokeTokens(String userId) {
		revokedTokens.addAll(seenTokens.getOrDefault(userId, Collections.<String> emptySet()));
	}

	private final Map<String, Set<String>> seenTokens = new HashMap<String, Set<String>>();

	private String caller(String accessToken) throws BpmException {
		String user = user(accessToken);
		synchronized (this) {
			seenTokens.computeIfAbsent(user, u -> new HashSet<String>()).add(accessToken);
		}
		return user;
	}

	@Override
	public void validate(String accessToken) throws BpmException {
		caller(accessToken);
	}

	@Override
	public String getSystemName() {
		return "BPM server stand-in";
	}

	// ---------------------------------------------------------------- process classes

	@Override
	public synchronized List<IBPMContainer> getProcessClasses(String accessToken, int status, String wxml, String sorting)
			throws BpmException {
		caller(accessToken);
		List<ProcessClass> selected = new ArrayList<ProcessClass>();
		for (ProcessClass processClass : classes.values()) {
			if (processClass.status == status) {
				selected.add(processClass);
			}
		}
		boolean descending = sorting != null && sorting.toLowerCase().contains("sortorder='desc'");
		Comparator<ProcessClass> byName = Comparator.comparing(c -> c.name);
		selected.sort(descending ? byName.reversed() : byName);
		List<IBPMContainer> result = new ArrayList<IBPMContainer>();
		for (ProcessClass processClass : selected) {
			BPMContainer container = new BPMContainer("ProcessClass", "ProcessClasses", true);
			container.add(string("Id", processClass.id));
			container.add(string("Name", processClass.name));
			container.add(string("Description", processClass.description));
			container.add(integer("Status", processClass.status));
			container.add(string("ProcessClassGroup", processClass.groupId));
			result.add(container);
		}
		return result;
	}

	@Override
	public synchronized Set<IBPMContainer> getProcessClassGroups(String accessToken) throws BpmException {
		caller(accessToken);
		Set<IBPMContainer> result = new HashSet<IBPMContainer>();
		for (Map.Entry<String, String> group : groups.entrySet()) {
			BPMContainer container = new BPMContainer("ProcessClassGroup", "ProcessClassGroups", true);
			container.add(string("Id", group.getKey()));
			container.add(string("Name", group.getValue()));
			result.add(container);
		}
		return result;
	}

	@Override
	public String uploadProcessClass(String accessToken, InputStream processDefinition) throws BpmException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			processDefinition.transferTo(out);
			return uploadProcessClass(accessToken, out.toByteArray());
		} catch (IOException e) {
			throw new BpmException(e);
		}
	}

	/** The definition is one process class in the seed file's JSON form; its id is given here. */
	@Override
	public synchronized String uploadProcessClass(String accessToken, byte[] processDefinition) throws BpmException {
		caller(accessToken);
		try {
			ProcessClass processClass = readProcessClass(new ObjectMapper().readTree(processDefinition));
			processClass.id = newId("PC-");
			classes.put(processClass.id, processClass);
			return processClass.id;
		} catch (IOException e) {
			throw error("message.error.bpm.invalid-process-class", "The process definition is not readable: " + e.getMessage());
		}
	}

	// ---------------------------------------------------------------- instances and work items

	@Override
	public String createProcessInstance(String accessToken, String processClassId) throws BpmException {
		String user = caller(accessToken);
		synchronized (this) {
			ProcessClass processClass = classes.get(processClassId);
			if (processClass == null || processClass.status != 1) {
				throw new ObjectNotFoundException("message.error.bpm.process-class-not-found", "No active process class ["
						+ processClassId + "].");
			}
			return start(processClass, user, null);
		}
	}

	@Override
	public String createProcessInstanceByName(String accessToken, String processName) throws BpmException {
		String user = caller(accessToken);
		synchronized (this) {
			for (ProcessClass processClass : classes.values()) {
				if (processClass.name.equals(processName) && processClass.status == 1) {
					return start(processClass, user, null);
				}
			}
			throw new ObjectNotFoundException("message.error.bpm.process-class-not-found", "No active process class named ["
					+ processName + "].");
		}
	}

	/**
	 * Starts an instance of a seeded (or uploaded) process class, given by id or name, for the
	 * initiator, and answers the id of its first work item. This is the engine's way in.
	 */
	public synchronized String startProcess(String processClass, String initiator) {
		for (ProcessClass candidate : classes.values()) {
			if (candidate.id.equals(processClass) || candidate.name.equals(processClass)) {
				return start(candidate, initiator, null);
			}
		}
		throw new IllegalArgumentException("No process class [" + processClass + "].");
	}

	private String start(ProcessClass processClass, String initiator, String parentId) {
		Instance instance = new Instance();
		instance.id = newId("");
		instance.classId = processClass.id;
		instance.initiator = initiator;
		instance.parentId = parentId;
		for (String name : processClass.dataObjects) {
			instance.objects.put(name, newDataObject(name, dataObjectFields.getOrDefault(name,
					Collections.<String> emptyList()), null));
		}
		instances.put(instance.id, instance);
		return createWorkItem(instance, processClass, 0).id;
	}

	private WorkItem createWorkItem(Instance instance, ProcessClass processClass, int stepIndex) {
		Step step = processClass.steps.get(stepIndex);
		WorkItem item = new WorkItem();
		item.id = newId("");
		item.instanceId = instance.id;
		item.stepIndex = stepIndex;
		item.title = step.title;
		if ("automatic".equals(step.type)) {
			item.status = ITEM_UNPROCESSED;
			item.assignee = null;
		} else if ("start".equals(step.type)) {
			item.status = ITEM_IN_PROGRESS;
			item.assignee = instance.initiator;
		} else if (step.assignee != null && step.assignee.startsWith("group:")) {
			item.status = ITEM_TO_ACCEPT;
			item.assignee = step.assignee;
		} else {
			item.status = ITEM_AUTO_ACCEPT;
			item.assignee = instance.initiator;
		}
		item.originalAssignee = item.assignee;
		if ("user".equals(step.type) && step.dueHours > 0) {
			item.due = new Date(item.created.getTime() + TimeUnit.HOURS.toMillis(step.dueHours));
		}
		if (!step.dispositions.isEmpty()) {
			Map<String, List<Object>> values = new HashMap<String, List<Object>>();
			values.put(DISPOSITION_FIELD, new ArrayList<Object>(step.dispositions));
			item.objects.put(DISPOSITION_OBJECT, newDataObject(DISPOSITION_OBJECT, List.of(DISPOSITION_FIELD), values));
		}
		workItems.put(item.id, item);
		instance.workItems.add(item.id);
		return item;
	}

	private WorkItem workItem(String workItemId) throws ObjectNotFoundException {
		WorkItem item = workItemId == null ? null : workItems.get(workItemId);
		if (item == null) {
			throw new ObjectNotFoundException("message.error.bpm.work-item-not-found", "No work item [" + workItemId + "].");
		}
		return item;
	}

	private Instance instance(String instanceId) throws ObjectNotFoundException {
		Instance instance = instanceId == null ? null : instances.get(instanceId);
		if (instance == null) {
			throw new ObjectNotFoundException("message.error.bpm.instance-not-found", "No process instance ["
					+ instanceId + "].");
		}
		return instance;
	}

	/** Completes the work item and moves its instance on to the next step, or completes it. */
	@Override
	public void routeWorkItem(String accessToken, String workItemId, boolean terminator) throws BpmException {
		String user = caller(accessToken);
		synchronized (this) {
			WorkItem item = workItem(workItemId);
			if (item.status == ITEM_COMPLETED) {
				throw error("message.error.bpm.work-item-routed", "The work item [" + workItemId + "] is already routed.");
			}
			item.status = ITEM_COMPLETED;
			item.sent = new Date();
			item.lastUser = user;
			if (item.assignee == null || item.assignee.startsWith("group:")) {
				item.assignee = user;
			}
			Instance instance = instances.get(item.instanceId);
			ProcessClass processClass = classes.get(instance.classId);
			if (instance.status != INSTANCE_ACTIVE) {
				return;
			}
			if (item.stepIndex + 1 < processClass.steps.size()) {
				createWorkItem(instance, processClass, item.stepIndex + 1);
			} else {
				instance.status = INSTANCE_COMPLETED;
				instance.ended = new Date();
			}
		}
	}

	@Override
	public void acceptWorkItem(String accessToken, String workItemId) throws BpmException {
		String user = caller(accessToken);
		synchronized (this) {
			WorkItem item = workItem(workItemId);
			if (item.status == ITEM_COMPLETED) {
				throw error("message.error.bpm.work-item-routed", "The work item [" + workItemId + "] is already routed.");
			}
			item.status = ITEM_IN_PROGRESS;
			item.assignee = user;
		}
	}

	@Override
	public void setDisposition(String accessToken, String workItemId, int disposition) throws BpmException {
		caller(accessToken);
		synchronized (this) {
			workItem(workItemId).disposition = disposition;
		}
	}

	@Override
	public void setProcessInstanceStatus(String accessToken, String processInstanceId, int status) throws BpmException {
		caller(accessToken);
		synchronized (this) {
			Instance instance = instance(processInstanceId);
			instance.status = status;
			instance.ended = status == INSTANCE_ACTIVE ? null : new Date();
		}
	}

	@Override
	public String getTitle(String accessToken, String workItemId) throws BpmException {
		caller(accessToken);
		synchronized (this) {
			return workItem(workItemId).title;
		}
	}

	@Override
	public void setTitle(String accessToken, String workItemId, String title) throws BpmException {
		caller(accessToken);
		synchronized (this) {
			workItem(workItemId).title = title;
		}
	}

	// ---------------------------------------------------------------- data objects

	@Override
	public Set<IBPMContainer> getObjects(String accessToken, String workItemId) throws BpmException {
		caller(accessToken);
		synchronized (this) {
			WorkItem item = workItem(workItemId);
			Set<IBPMContainer> result = new HashSet<IBPMContainer>();
			for (IBPMContainer object : instances.get(item.instanceId).objects.values()) {
				result.add(Store.copy(object));
			}
			for (IBPMContainer object : item.objects.values()) {
				result.add(Store.copy(object));
			}
			return result;
		}
	}

	@Override
	public IBPMContainer getObject(String accessToken, String workItemId, String objectName, boolean lock)
			throws BpmException {
		caller(accessToken);
		synchronized (this) {
			IBPMContainer object = findObject(workItem(workItemId), objectName);
			if (object == null) {
				throw new ObjectNotFoundException("message.error.bpm.object-not-found", "No data object [" + objectName
						+ "] on the work item [" + workItemId + "].");
			}
			return Store.copy(object);
		}
	}

	@Override
	public IBPMContainer getInstanceObject(String accessToken, String processInstanceId, String objectName, boolean lock)
			throws BpmException {
		caller(accessToken);
		synchronized (this) {
			IBPMContainer object = instance(processInstanceId).objects.get(objectName);
			if (object == null) {
				throw new ObjectNotFoundException("message.error.bpm.object-not-found", "No data object [" + objectName
						+ "] on the process instance [" + processInstanceId + "].");
			}
			return Store.copy(object);
		}
	}

	/** Stores the object as the step's own data object when it has one of that name, else as the instance's. */
	@Override
	public void setObject(String accessToken, String workItemId, String objectName, String objectClass,
			IBPMContainer object, String lockId, String options) throws BpmException {
		caller(accessToken);
		putDataObject(workItemId, objectName, object);
	}

	private IBPMContainer findObject(WorkItem item, String objectName) {
		IBPMContainer object = item.objects.get(objectName);
		return object != null ? object : instances.get(item.instanceId).objects.get(objectName);
	}

	/** The work item's data object of that name (a copy), or null (for engines and tests). */
	public synchronized IBPMContainer dataObject(String workItemId, String objectName) {
		WorkItem item = workItems.get(workItemId);
		IBPMContainer object = item == null ? null : findObject(item, objectName);
		return object == null ? null : Store.copy(object);
	}

	/**
	 * Stores a data object for the work item as setObject does (for engines and tests); an integer
	 * field value is kept as a Long, as the BPM server keeps it.
	 */
	@SuppressWarnings("unchecked")
	public synchronized void putDataObject(String workItemId, String objectName, IBPMContainer object)
			throws ObjectNotFoundException {
		WorkItem item = workItem(workItemId);
		IBPMContainer stored = Store.copy(object);
		for (IBPMContainer field : fields(stored)) {
			Object values = field.get("Values") == null ? null : field.get("Values").getValue();
			if (values instanceof Vector) {
				((Vector<Object>) values).replaceAll(v -> v instanceof Integer ? Long.valueOf((Integer) v) : v);
			}
		}
		if (item.objects.containsKey(objectName)) {
			item.objects.put(objectName, stored);
		} else {
			instances.get(item.instanceId).objects.put(objectName, stored);
		}
	}

	/**
	 * A data object in the server's form: ObjectName, and Fields, a set of fields each with a Name
	 * and a Vector of Values (one null value when the field has none yet).
	 */
	public static IBPMContainer newDataObject(String objectName, List<String> fieldNames, Map<String, List<Object>> values) {
		BPMContainer container = new BPMContainer("DataObject", "DataObjects", false);
		container.add(string("ObjectName", objectName));
		HashSet<IBPMContainer> fields = new HashSet<IBPMContainer>();
		for (String fieldName : fieldNames) {
			BPMContainer field = new BPMContainer("Field", "Fields", false);
			field.add(string("Name", fieldName));
			Vector<Object> fieldValues = new Vector<Object>();
			if (values != null && values.get(fieldName) != null) {
				fieldValues.addAll(values.get(fieldName));
			} else {
				fieldValues.add(null);
			}
			field.add(new BPMObject("Value", "Values", "Vector", false, fieldValues));
			fields.add(field);
		}
		container.add(new BPMObject("Field", "Fields", "Set", false, fields));
		return container;
	}

	/** The first value of the data object's field, or null. */
	public static Object fieldValue(IBPMContainer dataObject, String fieldName) {
		for (IBPMContainer field : fields(dataObject)) {
			if (fieldName.equals(field.get("Name").getValue())) {
				Vector<?> values = (Vector<?>) field.get("Values").getValue();
				return values == null || values.isEmpty() ? null : values.get(0);
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static Set<IBPMContainer> fields(IBPMContainer dataObject) {
		IBPMObject fields = dataObject == null ? null : dataObject.get("Fields");
		return fields == null || fields.getValue() == null ? Collections.<IBPMContainer> emptySet()
				: (Set<IBPMContainer>) fields.getValue();
	}

	// ---------------------------------------------------------------- reading instances and items

	@Override
	public IBPMContainer getWorkItem(String accessToken, String workItemId, String properties) throws BpmException {
		caller(accessToken);
		synchronized (this) {
			WorkItem item = workItem(workItemId);
			Instance instance = instances.get(item.instanceId);
			ProcessClass processClass = classes.get(instance.classId);
			Step step = processClass.steps.get(item.stepIndex);
			BPMContainer container = new BPMContainer("WorkItem", "WorkItems", true);
			container.add(string("Id", item.id));
			container.add(integer("Status", item.status));
			container.add(string("ProcessInstanceId", item.instanceId));
			container.add(string("DispositionReference", item.objects.containsKey(DISPOSITION_OBJECT) ? DISPOSITION_FIELD
					: null));
			container.add(integer("Disposition", item.disposition));
			container.add(string("Title", item.title));
			container.add(timestamp("DueTime", item.due));
			container.add(timestamp("ReceivedTime", item.received));
			container.add(timestamp("CreationTime", item.created));
			BPMContainer user = new BPMContainer("User", "Users", true);
			String userName = item.assignee == null || item.assignee.startsWith("group:") ? null : item.assignee;
			user.add(new BPMObject("Id", null, "Integer", true, userName == null ? null : users.get(userName)));
			user.add(string("Name", userName));
			user.add(string("DisplayName", userName));
			user.add(string("Email", userName == null ? null : userName + "@localhost"));
			container.add(new BPMObject("User", null, "BPMContainer", true, user));
			HashSet<IBPMContainer> references = new HashSet<IBPMContainer>();
			if (step.form != null) {
				BPMContainer reference = new BPMContainer("ClassAttachmentReference", "ClassAttachmentReferences", true);
				reference.add(string("Name", formName(item.stepIndex)));
				reference.add(new BPMObject("Defined", null, "Boolean", true, Boolean.TRUE));
				reference.add(string("Usage", "Form"));
				references.add(reference);
			}
			container.add(new BPMObject("ClassAttachmentReference", "ClassAttachmentReferences", "Set", true,
					references.isEmpty() ? null : references));
			BPMContainer classRef = new BPMContainer("ProcessClass", "ProcessClasses", true);
			HashSet<IBPMContainer> attachments = new HashSet<IBPMContainer>();
			for (int i = 0; i < processClass.steps.size(); i++) {
				if (processClass.steps.get(i).form != null) {
					BPMContainer attachment = new BPMContainer("ClassAttachment", "ClassAttachments", true);
					attachment.add(string("Name", formName(i)));
					attachment.add(string("Content", processClass.steps.get(i).form));
					attachments.add(attachment);
				}
			}
			classRef.add(new BPMObject("ClassAttachment", "ClassAttachments", "Set", true, attachments.isEmpty() ? null
					: attachments));
			container.add(new BPMObject("ProcessClass", null, "BPMContainer", true, classRef));
			return container;
		}
	}

	private static String formName(int stepIndex) {
		return "Form" + (stepIndex + 1);
	}

	@Override
	public IBPMContainer getProcessInstance(String accessToken, String id, String properties) throws BpmException {
		caller(accessToken);
		synchronized (this) {
			Instance instance = instance(id);
			BPMContainer container = new BPMContainer("ProcessInstance", "ProcessInstances", true);
			container.add(string("Id", instance.id));
			container.add(integer("Status", instance.status));
			container.add(string("ParentInstanceId", instance.parentId));
			container.add(string("ProcessClassId", instance.classId));
			container.add(string("ProcessClassName", classes.get(instance.classId).name));
			container.add(string("InitiatorId", instance.initiator));
			container.add(timestamp("CreationTime", instance.created));
			container.add(timestamp("EndTime", instance.ended));
			return container;
		}
	}

	/** The instance's graph: an HTML page listing its steps and their state. */
	@Override
	public ISoapContent getStatusInfoStr(String accessToken, String processInstanceId) throws BpmException {
		caller(accessToken);
		synchronized (this) {
			return new Content(graph(instance(processInstanceId)).getBytes(StandardCharsets.UTF_8));
		}
	}

	@Override
	public IStatusInfo getStatusInfo(String accessToken, String processInstanceId) throws BpmException {
		caller(accessToken);
		synchronized (this) {
			Instance instance = instance(processInstanceId);
			return new StatusInfo(instance.id, instance.status, graph(instance));
		}
	}

	private String graph(Instance instance) {
		ProcessClass processClass = classes.get(instance.classId);
		StringBuilder html = new StringBuilder("<html><body><h1>").append(processClass.name).append(" (")
				.append(instance.id).append(")</h1><ol>");
		for (int i = 0; i < processClass.steps.size(); i++) {
			String state = "pending";
			for (String id : instance.workItems) {
				WorkItem item = workItems.get(id);
				if (item.stepIndex == i) {
					state = item.status == ITEM_COMPLETED ? "done" : "current";
				}
			}
			html.append("<li class='").append(state).append("'>").append(processClass.steps.get(i).title).append("</li>");
		}
		return html.append("</ol></body></html>").toString();
	}

	/** The server's binary answer. */
	static final class Content implements ISoapContent, Serializable {
		private static final long serialVersionUID = 1L;
		private final byte[] content;

		Content(byte[] content) {
			this.content = content;
		}

		@Override
		public byte[] getContent() {
			return content;
		}
	}

	/** A process instance's status information. */
	public static final class StatusInfo implements IStatusInfo, Serializable {
		private static final long serialVersionUID = 1L;
		private final String processInstanceId;
		private final int status;
		private final String graph;

		StatusInfo(String processInstanceId, int status, String graph) {
			this.processInstanceId = processInstanceId;
			this.status = status;
			this.graph = graph;
		}

		public String getProcessInstanceId() {
			return processInstanceId;
		}

		public int getStatus() {
			return status;
		}

		public String getGraph() {
			return graph;
		}
	}

	// ---------------------------------------------------------------- for engines and tests

	public synchronized String processInstanceId(String workItemId) {
		WorkItem item = workItems.get(workItemId);
		return item == null ? null : item.instanceId;
	}

	public synchronized int workItemStatus(String workItemId) {
		return workItems.get(workItemId).status;
	}

	public synchronized int processInstanceStatus(String processInstanceId) {
		return instances.get(processInstanceId).status;
	}

	/** The ids of the instance's work items that are not routed yet, oldest first. */
	public synchronized List<String> openWorkItems(String processInstanceId) {
		List<String> open = new ArrayList<String>();
		for (String id : instances.get(processInstanceId).workItems) {
			if (workItems.get(id).status != ITEM_COMPLETED) {
				open.add(id);
			}
		}
		return open;
	}

	public synchronized int disposition(String workItemId) {
		return workItems.get(workItemId).disposition;
	}

	// ---------------------------------------------------------------- PMQL

	@Override
	public IBPMContainer executePMQL(String accessToken, String projectId, String pmql) throws BpmException {
		caller(accessToken);
		Element select;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(pmql.getBytes(StandardCharsets.UTF_8)));
			select = child(document.getDocumentElement(), "Select");
		} catch (Exception e) {
			throw error("message.error.bpm.invalid-pmql", "The PMQL statement is not readable: " + e.getMessage());
		}
		if (select == null) {
			throw error("message.error.bpm.invalid-pmql", "The PMQL statement has no Select.");
		}
		List<String> properties = new ArrayList<String>();
		for (Element property : children(child(select, "Properties"))) {
			properties.add(property.getTagName());
		}
		List<String[]> from = new ArrayList<String[]>();
		for (Element source : children(child(select, "From"))) {
			String alias = source.getAttribute("Alias");
			from.add(new String[] { source.getTagName(), alias.isEmpty() ? source.getTagName() : alias });
		}
		Element where = child(select, "Where");
		List<Element> conditions = where == null ? Collections.<Element> emptyList() : children(where);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		synchronized (this) {
			join(from, 0, new HashMap<String, Object>(), conditions, rows);
		}
		List<Element> order = children(child(select, "Order"));
		if (!order.isEmpty()) {
			rows.sort((a, b) -> {
				for (Element key : order) {
					int c = compare(a.get(key.getTagName()), b.get(key.getTagName()));
					if (c != 0) {
						return "DESC".equalsIgnoreCase(key.getAttribute("Type")) ? -c : c;
					}
				}
				return 0;
			});
		}
		long allHits = rows.size();
		int count = intAttribute(select, "Count");
		if (count > 0) {
			int first = Math.max(intAttribute(select, "Page"), 1) * count - count;
			rows = rows.subList(Math.min(first, rows.size()), Math.min(first + count, rows.size()));
		}
		ArrayList<IBPMContainer> hits = new ArrayList<IBPMContainer>();
		for (Map<String, Object> row : rows) {
			BPMContainer hit = new BPMContainer("Hit", "Hits", true);
			for (String property : properties) {
				hit.add(value(property, row.get(property)));
			}
			hits.add(hit);
		}
		BPMContainer result = new BPMContainer("PMQLResult", "PMQLResults", true);
		result.add(new BPMObject("AllHits", null, "Long", true, Long.valueOf(allHits)));
		result.add(new BPMObject("Hit", "Hits", "List", true, hits));
		return result;
	}

	private static int intAttribute(Element element, String name) {
		String value = element.getAttribute(name);
		return value.isEmpty() ? 0 : Integer.parseInt(value.trim());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return ((Comparable) a).compareTo(b);
	}

	/** Joins the From sources row by row, dropping a partial row as soon as a condition fails. */
	private void join(List<String[]> from, int index, Map<String, Object> row, List<Element> conditions,
			List<Map<String, Object>> rows) {
		for (Element condition : conditions) {
			if (test(condition, row) == Boolean.FALSE) {
				return;
			}
		}
		if (index == from.size()) {
			rows.add(new HashMap<String, Object>(row));
			return;
		}
		String[] source = from.get(index);
		for (Map<String, Object> record : records(source[0], source[1])) {
			Map<String, Object> next = new HashMap<String, Object>(row);
			next.putAll(record);
			join(from, index + 1, next, conditions, rows);
		}
	}

	/** TRUE or FALSE, or null while a column it names is not in the row yet. */
	private static Boolean test(Element condition, Map<String, Object> row) {
		String tag = condition.getTagName();
		if (tag.equals("And") || tag.equals("Or")) {
			boolean and = tag.equals("And");
			boolean unknown = false;
			for (Element part : children(condition)) {
				Boolean result = test(part, row);
				if (result == null) {
					unknown = true;
				} else if (result.booleanValue() != and) {
					return !and;
				}
			}
			return unknown ? null : and;
		}
		if (!row.containsKey(tag) && !known(tag, row)) {
			return null;
		}
		Element reference = children(condition).isEmpty() ? null : children(condition).get(0);
		String expected;
		if (reference != null) {
			if (!row.containsKey(reference.getTagName()) && !known(reference.getTagName(), row)) {
				return null;
			}
			expected = text(row.get(reference.getTagName()));
		} else {
			expected = condition.getTextContent().trim();
		}
		boolean equal = expected != null && expected.equals(text(row.get(tag)));
		String operator = condition.getAttribute("Condition");
		return operator.equals("!=") || operator.equals("<>") ? !equal : equal;
	}

	/** A column of a source already in the row but with no value there (a null column). */
	private static boolean known(String column, Map<String, Object> row) {
		int dot = column.indexOf('.');
		return dot > 0 && row.containsKey(column.substring(0, dot) + ".");
	}

	private static String text(Object value) {
		return value == null ? null : value.toString();
	}

	/** The records of a From source, keyed "Alias.Column"; each also holds "Alias." to mark the source as joined. */
	private List<Map<String, Object>> records(String source, String alias) {
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		switch (source) {
		case "ProcessInstance":
			for (Instance instance : instances.values()) {
				Map<String, Object> r = record(alias);
				r.put(alias + ".Id", instance.id);
				r.put(alias + ".ProcessClassId", instance.classId);
				r.put(alias + ".ProcessClassName", classes.get(instance.classId).name);
				r.put(alias + ".Status", instance.status);
				r.put(alias + ".CreationTime", format(instance.created));
				r.put(alias + ".EndTime", format(instance.ended));
				r.put(alias + ".InitiatorId", userId(instance.initiator));
				r.put(alias + ".ParentInstanceId", instance.parentId);
				records.add(r);
			}
			break;
		case "User":
			for (Map.Entry<String, Integer> user : users.entrySet()) {
				Map<String, Object> r = record(alias);
				r.put(alias + ".Id", user.getValue());
				r.put(alias + ".Name", user.getKey());
				records.add(r);
			}
			break;
		case "ProcessClass":
			for (ProcessClass processClass : classes.values()) {
				Map<String, Object> r = record(alias);
				r.put(alias + ".Id", processClass.id);
				r.put(alias + ".Name", processClass.name);
				r.put(alias + ".Description", processClass.description);
				r.put(alias + ".Status", processClass.status);
				r.put(alias + ".ProcessClassGroup", processClass.groupId);
				records.add(r);
			}
			break;
		case "ProcessClassGroup":
			for (Map.Entry<String, String> group : groups.entrySet()) {
				Map<String, Object> r = record(alias);
				r.put(alias + ".Id", group.getKey());
				r.put(alias + ".Name", group.getValue());
				records.add(r);
			}
			break;
		case "WorkItem":
			for (WorkItem item : workItems.values()) {
				Map<String, Object> r = record(alias);
				r.put(alias + ".Id", item.id);
				r.put(alias + ".ProcessInstance", item.instanceId);
				r.put(alias + ".Status", item.status);
				r.put(alias + ".LocalTitle", item.title);
				r.put(alias + ".DueTime", format(item.due));
				r.put(alias + ".ReceivedTime", format(item.received));
				r.put(alias + ".SentTime", format(item.sent));
				r.put(alias + ".CreationTime", format(item.created));
				r.put(alias + ".StepLate", item.due != null && item.due.before(new Date()) && item.sent == null);
				r.put(alias + ".UserId", item.assignee);
				r.put(alias + ".LastUserId", item.lastUser);
				r.put(alias + ".OriginalUserId", item.originalAssignee);
				records.add(r);
			}
			break;
		case "InstanceObject":
			for (Instance instance : instances.values()) {
				for (String name : instance.objects.keySet()) {
					Map<String, Object> r = record(alias);
					r.put(alias + ".ProcessInstance", instance.id);
					r.put(alias + ".Name", name);
					r.put(alias + ".ObjectId", instance.id + ":" + name);
					records.add(r);
				}
			}
			break;
		case "Fields":
			// The field records of the data objects named like the alias.
			for (Instance instance : instances.values()) {
				IBPMContainer object = instance.objects.get(alias);
				if (object != null) {
					Map<String, Object> r = record(alias);
					r.put(alias + ".ObjectId", instance.id + ":" + alias);
					for (IBPMContainer field : fields(object)) {
						String name = (String) field.get("Name").getValue();
						r.put(alias + "." + name, fieldValue(object, name));
					}
					records.add(r);
				}
			}
			break;
		default:
			break;
		}
		return records;
	}

	private static Map<String, Object> record(String alias) {
		Map<String, Object> record = new HashMap<String, Object>();
		record.put(alias + ".", Boolean.TRUE);
		return record;
	}

	private Integer userId(String user) {
		return user == null ? null : users.get(user);
	}

	private static final Set<String> TIMES = Set.of("CreationTime", "EndTime", "DueTime", "ReceivedTime", "SentTime");

	private static IBPMObject value(String property, Object value) {
		String column = property.substring(property.indexOf('.') + 1);
		if (TIMES.contains(column)) {
			return new BPMObject(property, null, "BPMTimestamp", true, value);
		}
		if (value instanceof Integer) {
			return new BPMObject(property, null, "Integer", true, value);
		}
		if (value instanceof Boolean) {
			return new BPMObject(property, null, "Boolean", true, value);
		}
		return new BPMObject(property, null, "String", true, value == null ? null : value.toString());
	}

	private static String format(Date date) {
		if (date == null) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(date);
	}

	private static IBPMObject string(String name, String value) {
		return new BPMObject(name, null, "String", true, value);
	}

	private static IBPMObject integer(String name, int value) {
		return new BPMObject(name, null, "Integer", true, Integer.valueOf(value));
	}

	private static IBPMObject timestamp(String name, Date value) {
		return new BPMObject(name, null, "BPMTimestamp", true, format(value));
	}

	private static Element child(Element parent, String name) {
		for (Element child : children(parent)) {
			if (child.getTagName().equals(name)) {
				return child;
			}
		}
		return null;
	}

	private static List<Element> children(Element parent) {
		List<Element> children = new ArrayList<Element>();
		if (parent != null) {
			for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element) {
					children.add((Element) node);
				}
			}
		}
		return children;
	}

	// ---------------------------------------------------------------- work queues

	private String contextUser(TcpObject accessContext) throws BpmException {
		IBPMObject token = accessContext == null ? null : accessContext.get("ACCESS_TOKEN");
		return caller(token == null ? null : token.getValueString());
	}

	@Override
	public TcpObject getWorkQueues(TcpObject accessContext) throws BpmException {
		contextUser(accessContext);
		TcpObject result = new TcpObject("WorkQueues", TcpObjectType.OBJECT);
		for (Map.Entry<String, String> queue : queueNames.entrySet()) {
			TcpObject workQueue = new TcpObject("WorkQueue", TcpObjectType.OBJECT);
			workQueue.add(stringValue("Id", queue.getKey()));
			workQueue.add(stringValue("ShortName", queue.getValue()));
			workQueue.add(stringValue("LongName", queue.getValue()));
			result.add(workQueue);
		}
		return result;
	}

	private TcpObject queueDefinition(String user, String workQueueId) throws BpmException {
		if (!queueNames.containsKey(workQueueId)) {
			throw new ObjectNotFoundException("message.error.bpm.work-queue-not-found", "No work queue [" + workQueueId + "].");
		}
		return queueDefinitions.computeIfAbsent(workQueueId + "/" + user, k -> defaultDefinition());
	}

	private static TcpObject defaultDefinition() {
		TcpObject definition = new TcpObject("WorkQueueDefinition", TcpObjectType.OBJECT);
		TcpObject columns = new TcpObject("Columns", TcpObjectType.OBJECT);
		columns.add(column("_workItem", "Id"));
		columns.add(column("_workItem", "LocalTitle"));
		definition.add(columns);
		definition.add(new TcpObject("SortFields", TcpObjectType.OBJECT));
		definition.add(new TcpObject("FilterFields", TcpObjectType.OBJECT));
		TcpObject pageSize = new TcpObject("PageSize", TcpObjectType.INTEGER);
		pageSize.setIntValue(20);
		definition.add(pageSize);
		return definition;
	}

	private static TcpObject column(String placeholder, String name) {
		TcpObject column = new TcpObject("Column", TcpObjectType.OBJECT);
		column.add(stringValue("Name", name));
		column.add(stringValue("RecordPlaceholder", placeholder));
		return column;
	}

	@Override
	public TcpObject getWorkQueue(TcpObject accessContext, String workQueueId) throws BpmException {
		String user = contextUser(accessContext);
		synchronized (this) {
			return Store.copy(queueDefinition(user, workQueueId));
		}
	}

	@Override
	public void resetWorkQueue(TcpObject accessContext, String workQueueId) throws BpmException {
		String user = contextUser(accessContext);
		synchronized (this) {
			queueDefinition(user, workQueueId);
			queueDefinitions.put(workQueueId + "/" + user, defaultDefinition());
		}
	}

	@Override
	public void setWorkQueue(TcpObject accessContext, String workQueueId, TcpObject columns, TcpObject sortFields,
			int pageSize, TcpObject filterFields) throws BpmException {
		String user = contextUser(accessContext);
		synchronized (this) {
			queueDefinition(user, workQueueId);
			TcpObject definition = new TcpObject("WorkQueueDefinition", TcpObjectType.OBJECT);
			definition.add(columns != null ? Store.copy(columns) : new TcpObject("Columns", TcpObjectType.OBJECT));
			definition.add(sortFields != null ? Store.copy(sortFields) : new TcpObject("SortFields", TcpObjectType.OBJECT));
			definition.add(filterFields != null ? Store.copy(filterFields) : new TcpObject("FilterFields", TcpObjectType.OBJECT));
			TcpObject size = new TcpObject("PageSize", TcpObjectType.INTEGER);
			size.setIntValue(pageSize);
			definition.add(size);
			queueDefinitions.put(workQueueId + "/" + user, definition);
		}
	}

	/**
	 * The user's items of the queue, one page (1-based) of the queue's page size: Count (all of
	 * them) and Hits, each Hit holding Items, Name ("_workItem.Id" and so on, the queue's columns)
	 * and Value pairs. Inbox holds the user's open user steps, Sent the steps the user routed.
	 */
	@Override
	public TcpObject getWorkQueueItems(TcpObject accessContext, String workQueueId, int page) throws BpmException {
		String user = contextUser(accessContext);
		synchronized (this) {
			TcpObject definition = queueDefinition(user, workQueueId);
			String queue = queueNames.get(workQueueId);
			List<WorkItem> selected = new ArrayList<WorkItem>();
			for (WorkItem item : workItems.values()) {
				boolean inbox = item.status != ITEM_COMPLETED && item.status != ITEM_UNPROCESSED
						&& (user.equals(item.assignee) || (item.assignee != null && item.assignee.startsWith("group:")));
				boolean sent = item.status == ITEM_COMPLETED && user.equals(item.lastUser);
				if (("Inbox".equals(queue) && inbox) || ("Sent".equals(queue) && sent)) {
					selected.add(item);
				}
			}
			Collections.reverse(selected);
			int pageSize = ((TcpObject) definition.get("PageSize")).getIntValue();
			int first = pageSize > 0 ? (Math.max(page, 1) - 1) * pageSize : 0;
			int last = pageSize > 0 ? Math.min(first + pageSize, selected.size()) : selected.size();
			TcpObject result = new TcpObject("WorkQueueItems", TcpObjectType.OBJECT);
			TcpObject count = new TcpObject("Count", TcpObjectType.INTEGER);
			count.setIntValue(selected.size());
			result.add(count);
			TcpObject hits = new TcpObject("Hits", TcpObjectType.OBJECT);
			for (WorkItem item : selected.subList(Math.min(first, selected.size()), last)) {
				TcpObject hit = new TcpObject("Hit", TcpObjectType.OBJECT);
				TcpObject items = new TcpObject("Items", TcpObjectType.OBJECT);
				for (TcpObject column : ((TcpObject) definition.get("Columns")).getObjectValues()) {
					String name = column.get("RecordPlaceholder").getValueString() + "." + column.get("Name").getValueString();
					TcpObject entry = new TcpObject("Item", TcpObjectType.OBJECT);
					entry.add(stringValue("Name", name));
					entry.add(stringValue("Value", columnValue(item, name)));
					items.add(entry);
				}
				hit.add(items);
				hits.add(hit);
			}
			result.add(hits);
			return result;
		}
	}

	private String columnValue(WorkItem item, String name) {
		Instance instance = instances.get(item.instanceId);
		String current = item.assignee == null || item.assignee.startsWith("group:") ? null : item.assignee;
		switch (name) {
		case "_instance.Id":
			return instance.id;
		case "_workItem.Id":
			return item.id;
		case "_workItem.LocalTitle":
			return item.title;
		case "_workItem.DueTime":
			return format(item.due);
		case "_workItem.ReceivedTime":
			return format(item.received);
		case "_workItem.SentTime":
			return format(item.sent);
		case "_workItem.StepLate":
			return String.valueOf(item.due != null && item.due.before(new Date()) && item.sent == null);
		case "_workItem.Status":
			return String.valueOf(item.status);
		case "_lastUser.Name":
		case "_lastUser.DisplayName":
			return item.lastUser;
		case "_lastUser.Email":
			return item.lastUser == null ? null : item.lastUser + "@localhost";
		case "_lastUser.Id":
			return text(userId(item.lastUser));
		case "_currentUser.Name":
		case "_currentUser.DisplayName":
			return current;
		case "_currentUser.Email":
			return current == null ? null : current + "@localhost";
		case "_currentUser.Id":
			return text(userId(current));
		case "_initiator.Id":
			return text(userId(instance.initiator));
		case "_initiator.DisplayName":
			return instance.initiator;
		default:
			return null;
		}
	}

	private static TcpObject stringValue(String name, String value) {
		TcpObject object = new TcpObject(name, TcpObjectType.STRING);
		object.setStringValue(value);
		return object;
	}

	// ---------------------------------------------------------------- remote access

	/** The remote side of the exported service: runs the named call on this server. */
	public interface Invoker extends Remote {
		Object invoke(String method, Class<?>[] parameterTypes, Object[] arguments) throws RemoteException, Exception;
	}

	private static final class LocalInvoker implements Invoker {
		@Override
		public Object invoke(String method, Class<?>[] parameterTypes, Object[] arguments) throws Exception {
			Method target = IProcessServiceRemote.class.getMethod(method, parameterTypes);
			try {
				return target.invoke(INSTANCE, arguments);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof Exception) {
					throw (Exception) cause;
				}
				throw (Error) cause;
			}
		}
	}

	/** The client side: a serializable proxy handler that sends each call to the server's invoker. */
	private static final class RemoteCall implements InvocationHandler, Remote, Serializable {
		private static final long serialVersionUID = 1L;
		private final Invoker invoker;

		RemoteCall(Invoker invoker) {
			this.invoker = invoker;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getDeclaringClass() == Object.class) {
				switch (method.getName()) {
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				default:
					return "IProcessService-remote proxy";
				}
			}
			try {
				return invoker.invoke(method.getName(), method.getParameterTypes(), args);
			} catch (RemoteException e) {
				throw new CannotConnectException("Unable to reach the BPM server.", e);
			}
		}
	}

	/** Loopback-only server sockets. */
	private static final class LoopbackSockets implements RMIServerSocketFactory, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public ServerSocket createServerSocket(int port) throws IOException {
			return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof LoopbackSockets;
		}

		@Override
		public int hashCode() {
			return LoopbackSockets.class.hashCode();
		}
	}

	/** Starts listening on the loopback port (the setting BPM.SERVER.BPM_SERVER_PORT); again on the same port does nothing. */
	public synchronized void start(int port) {
		if (registry != null) {
			if (port == this.port) {
				return;
			}
			stop();
		}
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		}
		try {
			LoopbackSockets sockets = new LoopbackSockets();
			registry = LocateRegistry.createRegistry(port, null, sockets);
			LocalInvoker invoker = new LocalInvoker();
			Invoker stub = (Invoker) UnicastRemoteObject.exportObject(invoker, 0, null, sockets);
			exported = invoker;
			registry.rebind(REMOTE_NAME, (Remote) Proxy.newProxyInstance(BpmServer.class.getClassLoader(),
					new Class<?>[] { IProcessServiceRemote.class, Remote.class }, new RemoteCall(stub)));
			this.port = port;
		} catch (RemoteException e) {
			stop();
			throw new IllegalStateException("Unable to start the BPM server on port " + port, e);
		}
	}

	/** Stops listening; the in-memory state stays. */
	public synchronized void stop() {
		try {
			if (exported != null) {
				UnicastRemoteObject.unexportObject(exported, true);
			}
			if (registry != null) {
				UnicastRemoteObject.unexportObject(registry, true);
			}
		} catch (RemoteException e) {
			// already stopped
		}
		exported = null;
		registry = null;
		port = -1;
	}

	/** Runs the server on its own: java standin.BpmServer [port]; the port defaults to the setting BPM.SERVER.BPM_SERVER_PORT. */
	public static void main(String[] args) {
		String port = args.length > 0 ? args[0] : com.eldanex.common.prefs.Preferences.getPreference("BPM", "SERVER", "BPM_SERVER_PORT");
		get().start(Integer.parseInt(port));
		System.out.println("BPM server stand-in listening on 127.0.0.1:" + port);
	}

	/** The port it listens on, or -1. */
	public synchronized int port() {
		return port;
	}
}
