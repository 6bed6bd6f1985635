// Stand-in for the TL-WR741ND's web interface, a device that isn't on this machine: an HTTP
// server on 127.0.0.1 that answers 401 with a Basic challenge unless the request carries
// admin/admin, records each authorised request's path and query parameters in order, and answers
// 200 with a short page. Like the device, once an authorised ChangeLoginPwdRpm.htm carries newname
// and newpassword, it accepts those credentials only. It computes nothing more.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RouterWebInterface implements HttpHandler {
	private volatile String authorization = basic("admin", "admin");

	public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
	public final List<Map<String, String>> parameters = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final HttpServer server;

	public RouterWebInterface(int port) throws IOException {
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext("/", this);
		this.server.start();
	}

	private static String basic(String name, String password) {
		return "Basic " + Base64.getEncoder().encodeToString((name + ":" + password).getBytes(StandardCharsets.UTF_8));
	}

	public final void stop() {
		this.server.stop(0);
	}

	@Override
	public final void handle(HttpExchange exchange) throws IOException {
		if (!this.authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"TP-LINK\"");
			exchange.sendResponseHeaders(401, -1);
		} else {
			Map<String, String> query = new LinkedHashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			if (raw != null) {
				for (String pair : raw.split("&")) {
					int eq = pair.indexOf('=');
					query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			this.paths.add(exchange.getRequestURI().getPath());
			this.parameters.add(query);
			if (exchange.getRequestURI().getPath().equals("/userRpm/ChangeLoginPwdRpm.htm")
					&& query.containsKey("newname") && query.containsKey("newpassword"))
				this.authorization = basic(query.get("newname"), query.get("newpassword"));
			byte[] page = "<html><body>OK</body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
		}
		exchange.close();
	}
}
