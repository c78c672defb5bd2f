package launcher.oolauncher.androidolauncher.device;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lib.ch.ChargingVersionService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Device stand-in (not project code): the launcher's server on this machine. It serves the files
 * under the class-path folder "server/" (the update configuration, the information-centre
 * configuration, the theme list with its previews and archives, the wallpaper list with its
 * pictures) on 127.0.0.1 at a free port, and points the launcher's server setting
 * (ChargingVersionService.PREF_SERVICE_HOST) at it. In the lists (.txt files), "${host}" stands
 * for this server's host and port, so that the addresses they give lead back here. Each request
 * prints as "device: server: GET path status".
 */
public final class LauncherServer implements HttpHandler {
    private final HttpServer server;

    private LauncherServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server and sets the launcher's server host to it. */
    public static LauncherServer start(Context context) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LauncherServer handler = new LauncherServer(server);
        server.createContext("/", handler);
        server.start();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(ChargingVersionService.PREF_SERVICE_HOST, "127.0.0.1:" + server.getAddress().getPort()).commit();
        return handler;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = LauncherServer.class.getClassLoader().getResourceAsStream("server" + exchange.getRequestURI().getPath());
        // each request, as the server's log gives it
        System.out.println("device: server: GET " + exchange.getRequestURI().getPath() + (in == null ? " 404" : " 200"));
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            data.write(buffer, 0, n);
        }
        in.close();
        byte[] body = data.toByteArray();
        if (exchange.getRequestURI().getPath().endsWith(".txt")) {
            body = new String(body, StandardCharsets.UTF_8).replace("${host}", "127.0.0.1:" + server.getAddress().getPort())
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
