/*
 * The media-management server stand-in's SOAP web services, served with XFire (JAXB 2 binding,
 * wrapped/literal, as the BPM agents' client proxies expect) on a loopback port:
 * http://127.0.0.1:<port>/eldanex-ws/services/EldanexWebServices, ManagedDirectoryWebServices,
 * VideoProcessingServices (the transcoding device's) and VideoWebServices. They work on the same
 * store as the REST API. Start with start(port) (0: a free port), read url() for the base of the
 * services, end with stop(); or run "java standin.WebServicesServer [port]". Not the server's own
 * code.
 */
package standin;

import com.eldanex.webservices.video.VideoWebServices;
import com.eldanex.webservices.video.VideoWebServicesImpl;
import com.eldanex.ws.EldanexWebServices;
import com.eldanex.ws.EldanexWebServicesImpl;
import com.eldanex.ws.ManagedDirectoryWebServices;
import com.eldanex.ws.ManagedDirectoryWebServicesImpl;
import com.eldanex.ws.video.transcode.VideoProcessingServices;
import com.eldanex.ws.video.transcode.VideoProcessingServicesImpl;

import java.net.InetSocketAddress;

import org.codehaus.xfire.DefaultXFire;
import org.codehaus.xfire.XFire;
import org.codehaus.xfire.jaxb2.JaxbServiceFactory;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class WebServicesServer {
	public static final String CONTEXT_PATH = "/eldanex-ws";
	public static final String SERVICES_PATH = "/services";

	private final XFire xfire = new DefaultXFire();
	private Server server;

	public WebServicesServer() {
		register(EldanexWebServices.class, new EldanexWebServicesImpl());
		register(ManagedDirectoryWebServices.class, new ManagedDirectoryWebServicesImpl());
		register(VideoProcessingServices.class, new VideoProcessingServicesImpl());
		register(VideoWebServices.class, new VideoWebServicesImpl());
	}

	/** Serves the implementation under the interface's simple name, bound as the clients bind it. */
	private void register(Class<?> serviceInterface, Object implementation) {
		JaxbServiceFactory factory = new JaxbServiceFactory(xfire.getTransportManager());
		factory.setStyle("wrapped");
		factory.setUse("literal");
		Service service = factory.create(serviceInterface);
		service.setInvoker(new BeanInvoker(implementation));
		xfire.getServiceRegistry().register(service);
	}

	/** Starts serving on 127.0.0.1 at the port (0: a free one). */
	public synchronized WebServicesServer start(int port) throws Exception {
		final XFire services = xfire;
		server = new Server(new InetSocketAddress("127.0.0.1", port));
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath(CONTEXT_PATH);
		context.addServlet(new ServletHolder(new XFireServlet() {
			private static final long serialVersionUID = 1L;

			@Override
			public XFire createXFire() {
				return services;
			}
		}), SERVICES_PATH + "/*");
		server.setHandler(context);
		server.start();
		return this;
	}

	public synchronized int port() {
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/** The server part of the address, as the agents' "Web Services Server" property takes it. */
	public String serverUrl() {
		return "http://127.0.0.1:" + port();
	}

	/** The base of the services' addresses: http://127.0.0.1:<port>/eldanex-ws/services/ */
	public String url() {
		return serverUrl() + CONTEXT_PATH + SERVICES_PATH + "/";
	}

	public synchronized void stop() throws Exception {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	public static void main(String[] args) throws Exception {
		WebServicesServer server = new WebServicesServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Web services at " + server.url());
		server.server.join();
	}
}
