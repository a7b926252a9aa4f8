// Stand-in for the data-collection server, which can't be had here. It answers HEAD with 200 and
// prints each record that a POST brings, one a line. Start: java stubs/collector/DataCollector.java PORT
package collector;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class DataCollector {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), System.out::println);
        System.out.println("collector listening on 127.0.0.1:" + args[0]);
    }

    public static HttpServer start(int port, Consumer<String> onRecord) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (!line.isEmpty()) {
                        onRecord.accept(line);
                    }
                }
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
