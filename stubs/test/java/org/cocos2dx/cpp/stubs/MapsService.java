/*
 * Stand-in for the maps service (SoapServer.php): a small SOAP 1.1 server on 127.0.0.1 that answers
 * authenticateUser, getAllMaps, getMapData and getPlanDetails from stubs/maps-service.json, over
 * TLS with a certificate for the app's host made for each run. The app keeps its own https URL; the
 * https.proxyHost/https.proxyPort settings point it at a proxy here that tunnels each CONNECT to it.
 */
package org.cocos2dx.cpp.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2dx.cpp.constant.ServiceConstants;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MapsService implements HttpHandler {

	private final JSONObject data;

	private MapsService(JSONObject data) {
		this.data = data;
	}

	/**
	 * Starts the service over TLS on a free port of 127.0.0.1, makes this JVM trust its new
	 * certificate, and starts the proxy in front of it; returns the proxy's port.
	 */
	public static int start(File dataFile) throws Exception {
		File keys = new File("target/maps-service.p12");
		keys.delete();
		String host = URI.create(ServiceConstants.MNDVCTR_BASE_URL).getHost();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
				"-alias", "maps-service", "-dname", "CN=" + host, "-ext", "san=dns:" + host, "-keystore",
				keys.getPath(), "-storepass", "stand-in").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
		KeyStore store = KeyStore.getInstance(keys, "stand-in".toCharArray());
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(store, "stand-in".toCharArray());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(store);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		String data = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
		server.createContext("/", new MapsService(new JSONObject(data)));
		server.start();
		ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			while (true) {
				Socket app = proxy.accept();
				// Skips the CONNECT request up to its blank line, then joins the app to the service.
				InputStream in = app.getInputStream();
				// Unlike a real proxy, this never reads the host and port named in CONNECT, so
				// every tunnel goes to this service.
				for (int c, ends = 0; ends < 4 && (c = in.read()) >= 0;) {
					ends = c == '\r' || c == '\n' ? ends + 1 : 0;
				}
				app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				Socket service = new Socket("127.0.0.1", server.getAddress().getPort());
				daemon(() -> pipe(in, service));
				daemon(() -> pipe(service.getInputStream(), app));
			}
		});
		return proxy.getLocalPort();
	}

	private interface Work {
		void run() throws IOException;
	}

	private static void daemon(Work work) {
		Thread thread = new Thread(() -> {
			try {
				work.run();
			} catch (IOException e) {
				// The connection is over.
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/* Copies until the end of the stream, then closes the other side. */
	private static void pipe(InputStream from, Socket to) throws IOException {
		try (Socket out = to) {
			from.transferTo(out.getOutputStream());
		}
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// The envelope's first child is taken as Body and its first child as the operation, so
			// unlike SOAP 1.1, no Header element and no whitespace between these elements are
			// accepted.
			Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement().getFirstChild();
			Element operation = (Element) body.getFirstChild();
			String name = operation.getLocalName();
			Map<String, String> params = new HashMap<String, String>();
			for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling()) {
				params.put(n.getNodeName(), n.getTextContent());
			}
			System.out.println("maps service received " + name + " " + params.toString().replaceAll("password=[^,}]*", "password=***"));
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\""
					+ "http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body><ns1:" + name + "Response xmlns:ns1=\""
					+ operation.getNamespaceURI() + "\"><return>"
					+ SoapSerializationEnvelope.escape(answer(name, params)) + "</return></ns1:" + name
					+ "Response></SOAP-ENV:Body></SOAP-ENV:Envelope>";
			send(exchange, 200, xml);
		} catch (Exception e) {
			// A failure answers with a bare fault element, not a SOAP 1.1 Fault inside an Envelope
			// Body.
			send(exchange, 500, "<?xml version=\"1.0\"?><fault>" + e + "</fault>");
		}
	}

	private String answer(String operation, Map<String, String> params) throws Exception {
		JSONArray answer = new JSONArray();
		if (operation.equals("authenticateUser")) {
			JSONObject user = find("users", "email", params.get("loginEmail"));
			if (user != null && user.optString("password").equals(params.get("password"))) {
				if (!user.optBoolean("activated")) {
					return "-1";
				}
				answer.put(new JSONObject().put("user_id", user.get("user_id"))
						.put("userFullName", user.get("userFullName")).put("plan_id", user.get("plan_id")));
			}
		} else if (operation.equals("getAllMaps") || operation.equals("getMapData")) {
			JSONArray maps = data.getJSONArray("maps");
			String user = operation.equals("getAllMaps") ? params.get("user_id") : params.get("userID");
			for (int i = 0; i < maps.length(); i++) {
				JSONObject map = new JSONObject(maps.getJSONObject(i).toString());
				boolean visible = map.remove("owner").equals(user)
						|| ("," + map.optString("sharedWith") + ",").contains("," + user + ",");
				if (visible && (operation.equals("getAllMaps") || map.optString("map_id").equals(params.get("map_id")))) {
					answer.put(map);
				}
			}
		} else if (operation.equals("getPlanDetails")) {
			JSONObject user = find("users", "user_id", params.get("userId"));
			if (user != null) {
				answer.put(new JSONObject().put("plan_id", user.get("plan_id")));
			}
		} else {
			throw new IllegalArgumentException("Unknown operation " + operation);
		}
		return answer.toString();
	}

	private JSONObject find(String table, String key, String value) throws Exception {
		JSONArray rows = data.getJSONArray(table);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optString(key).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	static void send(HttpExchange exchange, int status, String text) {
		try (OutputStream out = exchange.getResponseBody()) {
			byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			out.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
