/*
 * Stand-in for Dropbox's API: a small HTTP server on 127.0.0.1 answering files/list_folder and
 * files/download over a folder of sample files (stubs/dropbox), its entries written by the SDK's
 * own metadata classes. ShadowDbxRequestUtil points the SDK here.
 */
package org.cocos2dx.cpp.stubs;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

public class DropboxService {

	/** Starts the service on a free port of 127.0.0.1 over the given folder and returns that port. */
	public static int start(final File root) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/2/files/list_folder", exchange -> {
			String path = path(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			File[] files = path == null ? null : new File(root, path).listFiles();
			if (files == null) {
				notFound(exchange);
				return;
			}
			Arrays.sort(files);
			StringBuilder json = new StringBuilder("{\"entries\":[");
			for (File file : files) {
				json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(metadata(file, path));
			}
			// Every entry comes in one page with has_more false, where Dropbox may split a listing
			// across cursor calls.
			MapsService.send(exchange, 200, json.append("],\"cursor\":\"end\",\"has_more\":false}").toString());
		});
		server.createContext("/2/files/download", exchange -> {
			String path = path(exchange, exchange.getRequestHeaders().getFirst("Dropbox-API-Arg"));
			File file = path == null ? null : new File(root, path);
			if (file == null || !file.isFile()) {
				notFound(exchange);
				return;
			}
			String parent = path.substring(0, path.lastIndexOf('/'));
			exchange.getResponseHeaders().set("Dropbox-API-Result",
					metadata(file, parent).toString());
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			byte[] bytes = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	/* The Dropbox path asked for, or null without a valid access token. */
	private static String path(HttpExchange exchange, String arg) {
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		try {
			// Any Bearer token is accepted, where Dropbox checks it and answers 401.
			return auth != null && auth.startsWith("Bearer ") ? new JSONObject(arg).getString("path").toLowerCase() : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static Metadata metadata(File file, String parent) {
		String path = parent + "/" + file.getName().toLowerCase();
		if (file.isDirectory()) {
			// path_display is lowercased here, where Dropbox keeps the name's case.
			return FolderMetadata.newBuilder(file.getName(), "id:" + path).withPathLower(path).withPathDisplay(path).build();
		}
		Date modified = new Date(file.lastModified() / 1000 * 1000);
		// The rev comes from the file's length alone.
		return FileMetadata.newBuilder(file.getName(), "id:" + path, modified, modified,
				String.format("%09x", file.length()), file.length()).withPathLower(path).withPathDisplay(path).build();
	}

	private static void notFound(HttpExchange exchange) {
		MapsService.send(exchange, 409, "{\"error_summary\":\"path/not_found/\",\"error\":{\".tag\":\"path\",\"path\":{\".tag\":\"not_found\"}}}");
	}
}
