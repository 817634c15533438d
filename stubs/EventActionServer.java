/*
 * Stand-in for the device's web server, which is not here: it serves the applet's launch file and
 * jar, and takes the wizard's posts to cfgeventaction, printing each one. It commands nothing.
 *
 * Run from the project root: java stubs/EventActionServer.java PORT USER:PASSWORD
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class EventActionServer
{
	public static void main(String[] args) throws IOException
	{
		int port = Integer.parseInt(args[0]);
		String authorization = "Basic " + Base64.getEncoder().encodeToString(args[1].getBytes("ISO-8859-1"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> serveFile(exchange));
		server.createContext("/cfgeventaction", exchange -> {
			if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization")))
			{
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"device\"");
				reply(exchange, 401, new byte[0]);
				return;
			}
			takePost(new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1"));
			reply(exchange, 200, "OK".getBytes("ISO-8859-1"));
		});
		server.start();
		System.out.println("Serving http://localhost:" + port + "/configure.jnlp");
	}

	/**
	 * Splits "Action=A&Event=3;7;&Data=D" and prints "A 3;7;: D".
	 */
	static void takePost(String body)
	{
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&"))
		{
			int equals = pair.indexOf('=');
			form.put(pair.substring(0, equals), pair.substring(equals + 1));
		}
		String action = form.get("Action");
		String events = form.get("Event");
		System.out.println(action + " " + events + ": " + form.get("Data"));
	}

	/**
	 * Serves a file by its name: the launch file from stubs/, the jar from target/.
	 */
	static void serveFile(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		File file = new File(name.endsWith(".jar") ? "target" : "stubs", name);
		if (name.isEmpty() || !file.isFile())
		{
			reply(exchange, 404, new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type",
			name.endsWith(".jnlp") ? "application/x-java-jnlp-file" : "application/java-archive");
		reply(exchange, 200, Files.readAllBytes(file.toPath()));
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException
	{
		// A HEAD request, which javaws sends to check its cache, gets the headers alone.
		if (exchange.getRequestMethod().equals("HEAD"))
			body = new byte[0];
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}
}
