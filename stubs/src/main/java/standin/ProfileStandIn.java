package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the public player-profile lookup, on a free port of this machine: a valid player
 * name gets the UUID that the stand-in server gives that player, any other name 404. Points the
 * plug-in's UUIDFetcher at itself through the cjlm.profileApi setting.
 */
class ProfileStandIn {

    private static final String PATH = "/users/profiles/minecraft/";

    private final HttpServer http;

    ProfileStandIn() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext(PATH, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PATH.length());
            byte[] body = {};
            if (name.matches("\\w{3,16}")) {
                body = ("{\"id\":\"" + StandInServer.uuidOf(name).toString().replace("-", "") + "\",\"name\":\"" + name + "\"}")
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        System.setProperty("cjlm.profileApi", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    void stop() {
        http.stop(0);
    }
}
