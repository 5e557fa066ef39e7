// Stand-in for the app's API server, which can't be had here: a single-file program on the JDK's
// HTTP server. POST /specialistDetails with a non-empty form field "token" answers the JSON object
// of speciality code to name read from the file given at start; without a token it answers 401.
// Run: java stubs/server/ApiServer.java stubs/server/specialities.json [port, default 8080]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ApiServer {
    public static void main(String[] args) throws IOException {
        byte[] specialities = Files.readAllBytes(Path.of(args[0]));
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/specialistDetails", exchange -> answer(exchange, specialities));
        server.start();
        System.out.println("API stand-in on http://localhost:" + port + "/");
    }

    private static void answer(HttpExchange exchange, byte[] specialities) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = "";
        for (String field : form.split("&")) {
            if (field.startsWith("token=")) {
                token = URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8);
            }
        }
        if (token.isEmpty()) {
            exchange.sendResponseHeaders(401, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, specialities.length);
            exchange.getResponseBody().write(specialities);
        }
        exchange.close();
    }
}
