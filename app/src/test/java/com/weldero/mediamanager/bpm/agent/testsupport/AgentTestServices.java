package com.weldero.mediamanager.bpm.agent.testsupport;

import com.eldanex.asset.Asset;
import com.eldanex.asset.AssetContentInfo;
import com.eldanex.asset.AssetIdentifier;
import com.eldanex.asset.services.AssetServices;
import com.eldanex.content.ContentInfo;
import com.eldanex.manageddirectory.ManagedDirectory;
import com.weldero.mediamanager.bpm.agent.MediaManagerWebServiceProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;

import standin.AgentRunner;
import standin.Store;
import standin.WebServicesServer;

/**
 * The stand-in web services the agent tests run their agents against, as a test class's
 * {@code @ClassRule}: the server is started on a free port before the class and stopped after it;
 * when a folder prefix is given, TEAMS_HOME is a new temp folder meanwhile and is restored after.
 * Also the step properties, process data and stored assets those tests share.
 */
public class AgentTestServices extends ExternalResource {
	private final String homePrefix;
	private WebServicesServer server;
	private String teamsHome;
	private File home;

	/** The server alone: TEAMS_HOME is left as it is. */
	public AgentTestServices() {
		this(null);
	}

	/** The server, with a new temp folder named after the prefix given as TEAMS_HOME. */
	public AgentTestServices(String homePrefix) {
		this.homePrefix = homePrefix;
	}

	@Override
	protected void before() throws Throwable {
		server = new WebServicesServer().start(0);
		if (homePrefix != null) {
			teamsHome = System.getProperty("TEAMS_HOME");
			home = Files.createTempDirectory(homePrefix).toFile();
			System.setProperty("TEAMS_HOME", home.getAbsolutePath());
		}
	}

	@Override
	protected void after() {
		try {
			server.stop();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			if (homePrefix != null) {
				if (teamsHome == null) {
					System.clearProperty("TEAMS_HOME");
				} else {
					System.setProperty("TEAMS_HOME", teamsHome);
				}
			}
		}
	}

	/** The server part of the address, as the agents' "Web Services Server" property takes it. */
	public String serverUrl() {
		return server.serverUrl();
	}

	/** The base of the services' addresses: http://127.0.0.1:<port>/eldanex-ws/services/ */
	public String url() {
		return server.url();
	}

	/** The temp folder that is TEAMS_HOME while the server runs (null without a folder prefix). */
	public File home() {
		return home;
	}

	/** Step properties: the web services server and the pairs given. */
	public Map<String, String> props(String... pairs) {
		Map<String, String> props = new HashMap<String, String>();
		props.put("Web Services Server", serverUrl());
		for (int i = 0; i < pairs.length; i += 2) {
			props.put(pairs[i], pairs[i + 1]);
		}
		return props;
	}

	/** Runs the agent with the web services server and user in the process data, as the plug-in puts them. */
	public AgentRunner.Result run(Class<?> agent, Map<String, String> props, Map<String, Object> data) throws Exception {
		data.put("MediaManager.eldanexWebServicesURL", serverUrl());
		data.put("MediaManager.eldanexUser", "tsuper");
		return AgentRunner.run(agent.getName(), props, data);
	}

	/** A new managed directory in the export area, made by tsuper through the web services. Its id. */
	public String newDirectory() throws Exception {
		ManagedDirectory directory = new ManagedDirectory();
		directory.setNamedLocation("EXPORT_AREA");
		return new MediaManagerWebServiceProvider(url() + "EldanexWebServices").createWebServiceProxy()
				.createManagedDirectory(directory, "tsuper").asString();
	}

	/** Process data: the name and value pairs given. */
	public static Map<String, Object> data(Object... pairs) {
		Map<String, Object> data = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			data.put((String) pairs[i], pairs[i + 1]);
		}
		return data;
	}

	/** A new asset, not stored yet: a new id, the name given, locked by the user given (or free). */
	public static Asset asset(String name, String lockedBy) {
		Asset asset = new Asset();
		asset.setAssetId(new AssetIdentifier(Store.get().newId()));
		asset.setName(name);
		asset.setLockedBy(lockedBy);
		return asset;
	}

	/**
	 * A stored asset of the name given, locked by the user given (or free); with a master file
	 * "master-&lt;id&gt;.txt" in the home folder holding the content given, or none when it is null. Its id.
	 */
	public String newAsset(String name, String lockedBy, String content) throws Exception {
		Asset asset = asset(name, lockedBy);
		if (content != null) {
			File master = new File(home, "master-" + asset.getAssetId().asString() + ".txt");
			Files.write(master.toPath(), content.getBytes("UTF-8"));
			ContentInfo info = new ContentInfo();
			info.setContentPath(master.getAbsolutePath());
			AssetContentInfo contentInfo = new AssetContentInfo();
			contentInfo.setMasterContent(info);
			asset.setAssetContentInfo(contentInfo);
		}
		AssetServices.store(asset);
		return asset.getAssetId().asString();
	}
}
