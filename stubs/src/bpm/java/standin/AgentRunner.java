/*
 * Stand-in for the BPM engine's part in running an agent, and no more: it puts a work item of an
 * automatic step on the BPM server stand-in (an instance of the seeded process class "Lock
 * Assets", routed past its start step, so the work item stands at the automatic step "Lock
 * assets"), writes the given process data into the work item's data objects, creates the agent
 * by class name, calls executeWorkItem, then routeWorkItem, as the engine does, and answers the
 * routed result: whether the work item was routed, whether the instance ended, the instance's
 * status and title of the step, and the process data after the run. Not the BPM engine's code.
 *
 * From the command line: AgentRunner AGENT [name=value ...] [--step-count=N]. AGENT is a class
 * name (a simple name means one of com.weldero.mediamanager.bpm.agent); a name with a dot
 * ("Loop.items=[a,b]") is a process data variable "dataObject.variable", any other name
 * ("Source Variable={Loop.items}") a step property. A process data value "[a,b]" is a list, a
 * whole number a Long (what an integer field of the BPM server holds), an empty value a field
 * with no value, anything else text. --step-count tells how many times the instance has reached
 * the step (1 by default).
 */
package standin;

import com.weldero.ecm.bpm.agent.AbstractAgent;
import com.weldero.ecm.bpm.types.ProcessInstanceEntity;
import com.weldero.ecm.bpm.types.WorkItemEntity;
import com.weldero.mediamanager.bpm.plugin.eps.IBPMContainer;

import ixos.sec.sso.AccessInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public final class AgentRunner {

	/** The seeded process class whose second step is an automatic (agent) step. */
	public static final String PROCESS_CLASS = "Lock Assets";

	/** The user the engine runs the agent for (known to the BPM server stand-in). */
	public static final String USER = "tsuper";

	private AgentRunner() {
	}

	/** What the engine sees after executeWorkItem and routeWorkItem. */
	public static final class Result {
		private final String workItemId;
		private final String processInstanceId;
		private final boolean routed;
		private final int instanceStatus;
		private final String title;
		private final Map<String, Object> processData;
		private final Exception error;

		Result(String workItemId, String processInstanceId, boolean routed, int instanceStatus, String title,
				Map<String, Object> processData, Exception error) {
			this.workItemId = workItemId;
			this.processInstanceId = processInstanceId;
			this.routed = routed;
			this.instanceStatus = instanceStatus;
			this.title = title;
			this.processData = processData;
			this.error = error;
		}

		public String getWorkItemId() {
			return workItemId;
		}

		public String getProcessInstanceId() {
			return processInstanceId;
		}

		/** The work item was routed on to the next step. */
		public boolean isRouted() {
			return routed;
		}

		/** The process instance is no longer active (ended by the agent, or completed). */
		public boolean isEnded() {
			return instanceStatus != BpmServer.INSTANCE_ACTIVE;
		}

		public int getInstanceStatus() {
			return instanceStatus;
		}

		/** The work item's title after the run ("... FAILED" when the agent ended the instance). */
		public String getTitle() {
			return title;
		}

		/** "dataObject.variable" to value (a single value, or a Vector of several), sorted by name. */
		public Map<String, Object> getProcessData() {
			return processData;
		}

		/** What executeWorkItem or routeWorkItem threw, or null. */
		public Exception getError() {
			return error;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("work item ").append(workItemId).append(" of ").append(processInstanceId).append(" (")
					.append(title).append(")\n");
			sb.append(routed ? "routed" : "not routed").append(", ").append(isEnded() ? "ended" : "running")
					.append(", instance status ").append(instanceStatus).append('\n');
			if (error != null) {
				sb.append("error: ").append(error).append('\n');
			}
			sb.append("process data (fields with a value):\n");
			for (Map.Entry<String, Object> entry : processData.entrySet()) {
				if (entry.getValue() != null) {
					sb.append("  ").append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
				}
			}
			return sb.toString();
		}
	}

	/** Runs the agent once on a new work item whose step the instance has reached for the first time. */
	public static Result run(String agentClassName, Map<String, String> stepProperties, Map<String, Object> processData)
			throws Exception {
		return run(agentClassName, stepProperties, processData, 1);
	}

	/**
	 * Runs the agent once on a new work item. processData holds "dataObject.variable" to value (a
	 * Collection for several values, null for a field with no value); stepCount is how many times
	 * the instance has reached the work item's step.
	 */
	public static Result run(String agentClassName, Map<String, String> stepProperties, Map<String, Object> processData,
			int stepCount) throws Exception {
		BpmServer server = BpmServer.get();
		AccessInfo accessInfo = new AccessInfo(USER, "", System.currentTimeMillis() + 3600 * 1000L);
		String token = accessInfo.getToken().getTokenString();

		String startItem = server.startProcess(PROCESS_CLASS, USER);
		String instanceId = server.processInstanceId(startItem);
		server.routeWorkItem(token, startItem, false);
		String workItemId = server.openWorkItems(instanceId).get(0);
		String step = server.getTitle(token, workItemId);
		putProcessData(server, workItemId, processData);

		ProcessInstanceEntity instance = new ProcessInstanceEntity(instanceId);
		instance.setStepCount(step, stepCount);
		WorkItemEntity workItem = new WorkItemEntity(workItemId, instance, step, stepProperties);

		AbstractAgent agent = (AbstractAgent) Class.forName(agentClassName).getDeclaredConstructor().newInstance();
		Exception error = null;
		try {
			agent.executeWorkItem(accessInfo, null, null, workItem);
			agent.routeWorkItem(accessInfo, null, workItemId);
		} catch (Exception e) {
			error = e;
		}
		return new Result(workItemId, instanceId, server.workItemStatus(workItemId) == BpmServer.ITEM_COMPLETED,
				server.processInstanceStatus(instanceId), server.getTitle(token, workItemId),
				readProcessData(server.getObjects(token, workItemId)), error);
	}

	/** Writes the variables into the work item's data objects, adding the fields they lack. */
	private static void putProcessData(BpmServer server, String workItemId, Map<String, Object> processData)
			throws Exception {
		Map<String, Map<String, Object>> byObject = new LinkedHashMap<String, Map<String, Object>>();
		for (Map.Entry<String, Object> entry : processData.entrySet()) {
			String name = entry.getKey();
			int dot = name.indexOf('.');
			byObject.computeIfAbsent(name.substring(0, dot), k -> new LinkedHashMap<String, Object>())
					.put(name.substring(dot + 1), entry.getValue());
		}
		for (Map.Entry<String, Map<String, Object>> object : byObject.entrySet()) {
			Set<String> fieldNames = new LinkedHashSet<String>();
			Map<String, List<Object>> values = new LinkedHashMap<String, List<Object>>();
			IBPMContainer existing = server.dataObject(workItemId, object.getKey());
			for (IBPMContainer field : BpmServer.fields(existing)) {
				String fieldName = field.get("Name").getValueString();
				fieldNames.add(fieldName);
				values.put(fieldName, new ArrayList<Object>((Vector<?>) field.get("Values").getValue()));
			}
			for (Map.Entry<String, Object> variable : object.getValue().entrySet()) {
				fieldNames.add(variable.getKey());
				Object value = variable.getValue();
				values.put(variable.getKey(), value instanceof Collection ? new ArrayList<Object>((Collection<?>) value)
						: Collections.singletonList(value));
			}
			server.putDataObject(workItemId, object.getKey(),
					BpmServer.newDataObject(object.getKey(), new ArrayList<String>(fieldNames), values));
		}
	}

	/** The data objects' fields as "dataObject.variable", a single value unwrapped as the plug-in reads them. */
	private static Map<String, Object> readProcessData(Set<IBPMContainer> dataObjects) {
		Map<String, Object> processData = new TreeMap<String, Object>();
		for (IBPMContainer dataObject : dataObjects) {
			String objectName = dataObject.get("ObjectName").getValueString();
			for (IBPMContainer field : BpmServer.fields(dataObject)) {
				Vector<?> values = (Vector<?>) field.get("Values").getValue();
				processData.put(objectName + "." + field.get("Name").getValueString(),
						values.size() == 1 ? values.get(0) : values);
			}
		}
		return processData;
	}

	/** A process data value written on the command line. */
	static Object parseValue(String text) {
		if (text.isEmpty()) {
			return null;
		}
		if (text.startsWith("[") && text.endsWith("]")) {
			Vector<Object> values = new Vector<Object>();
			String inner = text.substring(1, text.length() - 1);
			if (!inner.isEmpty()) {
				for (String element : inner.split(",", -1)) {
					values.add(parseValue(element.trim()));
				}
			}
			return values;
		}
		if (text.matches("-?\\d{1,18}")) {
			return Long.valueOf(text);
		}
		return text;
	}

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("usage: AgentRunner AGENT [name=value ...] [--step-count=N]");
			System.exit(2);
		}
		String agentClassName = args[0].contains(".") ? args[0] : "com.weldero.mediamanager.bpm.agent." + args[0];
		Map<String, String> stepProperties = new LinkedHashMap<String, String>();
		Map<String, Object> processData = new LinkedHashMap<String, Object>();
		int stepCount = 1;
		for (int i = 1; i < args.length; i++) {
			String arg = args[i];
			if (arg.startsWith("--step-count=")) {
				stepCount = Integer.parseInt(arg.substring("--step-count=".length()));
				continue;
			}
			int eq = arg.indexOf('=');
			if (eq <= 0) {
				throw new IllegalArgumentException("Not name=value: " + arg);
			}
			String name = arg.substring(0, eq);
			String value = arg.substring(eq + 1);
			if (name.contains(".")) {
				processData.put(name, parseValue(value));
			} else {
				stepProperties.put(name, value);
			}
		}
		Result result = run(agentClassName, stepProperties, processData, stepCount);
		System.out.print(result);
		if (result.getError() != null) {
			System.exit(1);
		}
	}
}
