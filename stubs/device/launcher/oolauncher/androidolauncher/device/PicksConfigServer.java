package launcher.oolauncher.androidolauncher.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Device stand-in (not project code): the app-picks config server on this machine. The code asks
 * http://picks-config.example/app_picks_config.txt and the icons that config names; the JVM's hosts file
 * (stubs/device/picks-server/hosts, given as -Djdk.net.hosts.file) points that host at 127.0.0.1, where this
 * server answers on port 80 with the files of stubs/device/picks-server (its own data), or 404.
 */
public final class PicksConfigServer implements HttpHandler {

    private static HttpServer server;

    /** Starts the server once per JVM; false when port 80 cannot be taken (the code then runs its no-network path). */
    public static synchronized boolean start() {
        if (server != null) {
            return true;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            server.createContext("/", new PicksConfigServer());
            server.start();
            return true;
        } catch (IOException e) {
            System.out.println("device: picks server not started: " + e);
            server = null;
            return false;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File root = new File(System.getProperty("picks.server.dir", "stubs/device/picks-server")).getCanonicalFile();
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean found = file.isFile() && file.getPath().startsWith(root.getPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
