// Stand-in for the forecast web service the app asks (R.string.forecast_service_url): answers
// GET /previsions?localiteID=..&latitude=..&longitude=..&mareeOffset=.. with the seven days from
// today, keyed "yyyy-MM-dd", each day being the template of a JSON file (day.json beside this file),
// read again on every request. Start: java stubs/forecast/ForecastServer.java [port] [day file]
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;

public class ForecastServer {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
		Path dayFile = args.length > 1 ? Paths.get(args[1])
				: Paths.get(ForecastServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolveSibling("day.json");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/previsions", exchange -> {
			String day = Files.readString(dayFile);
			StringBuilder week = new StringBuilder("{");
			for (int i = 0; i < 7; i++) {
				week.append(i > 0 ? ",\n\"" : "\"").append(LocalDate.now().plusDays(i)).append("\": ").append(day);
			}
			byte[] answer = week.append("}").toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		System.out.println("Forecast stand-in on http://127.0.0.1:" + port + "/previsions, days from " + dayFile);
	}
}
