// Stand-in for the public update API of the plug-in site (not the real one): a small HTTP server on
// localhost that answers GET /?resource=ID with the latest version of that resource as plain
// text, from versions given on its command line:
//   java -cp stubs/target/classes stub.UpdateApi PORT ID=VERSION...
package stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class UpdateApi {
	/** Starts serving on the port (0 for any free one) of localhost. */
	public static HttpServer start(int port, Map<String, String> versions) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String version = query != null && query.startsWith("resource=") ? versions.get(query.substring("resource=".length())) : null;
			byte[] body = (version != null ? version : "Invalid resource").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(version != null ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		Map<String, String> versions = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			versions.put(args[i].split("=")[0], args[i].split("=")[1]);
		}
		start(Integer.parseInt(args[0]), versions);
		System.out.println("Update API on http://localhost:" + args[0] + "/?resource=ID");
	}
}
