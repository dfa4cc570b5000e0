/*
 * Stand-in for the maps service (SoapServer.php): a small SOAP 1.1 server on 127.0.0.1 that answers
 * authenticateUser, getAllMaps, getMapData and getPlanDetails from stubs/maps-service.json. The
 * app keeps its own URL; the http.proxyHost/http.proxyPort settings point it here.
 */
package org.cocos2dx.cpp.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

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

	/** Starts the service on a free port of 127.0.0.1 and returns that port. */
	public static int start(File dataFile) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String data = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
		server.createContext("/", new MapsService(new JSONObject(data)));
		server.start();
		return server.getAddress().getPort();
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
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
