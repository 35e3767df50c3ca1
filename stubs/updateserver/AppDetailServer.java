// Stand-in for the publisher's app-detail endpoint (web/app_detail.php), which cannot be reached
// from here: a small HTTP server on 127.0.0.1 that answers every request with a JSON object of the
// four fields the dashboard's update check reads. DashboardActivity asks it when the system
// property update.server is set to its address (http://127.0.0.1:<port>).
package updateserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class AppDetailServer {

    public static final String[] FIELDS = {"App_version", "Cancel_date", "Notice_button", "Notice_Msg"};

    /**
     * Serves the four answers, in the order of FIELDS, on the given port (0: any free port).
     */
    public static HttpServer start(int port, String... answers) throws IOException {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < FIELDS.length; i++) {
            json.append(i == 0 ? "" : ",").append(quote(FIELDS[i])).append(':').append(quote(answers[i]));
        }
        byte[] body = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The address to put in the update.server property. */
    public static String address(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
    }

    /** Arguments: port, then the four answers in the order of FIELDS. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, 5));
        System.out.println("App-detail stand-in at " + address(server));
    }
}
