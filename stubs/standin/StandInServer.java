package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the unified SDK's login server and the push server, at the manifest's port. /verify answers a
 * non-empty token with a new token and the user's unique key, an empty one with a refusal; /report keeps a report.
 */
public class StandInServer {
	public static final int PORT = 18185;
	public static final List<String> reports = new CopyOnWriteArrayList<>();
	private static HttpServer server;

	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/verify", exchange -> {
			try {
				JSONObject request = new JSONObject(body(exchange));
				reply(exchange, (request.optString("token").isEmpty()
						? new JSONObject().put("success", false).put("msg", "empty token")
						: new JSONObject().put("success", true).put("token", UUID.randomUUID().toString()).put("uniqueKey",
								UUID.nameUUIDFromBytes(request.optString("userId").getBytes(UTF_8)).toString())).toString());
			} catch (JSONException e) {
				throw new IOException(e);
			}
		});
		server.createContext("/report", exchange -> {
			String report = body(exchange);
			System.out.println("push status report " + report);
			reports.add(report);
			reply(exchange, "{}");
		});
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}

	private static String body(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), UTF_8);
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
