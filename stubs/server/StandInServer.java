/*
 * Stand-in for the app's remote hosts (the content and database hosts, the ask service and the
 * directions service), which can't be reached here. The app keeps its own host names and reaches
 * this server through the JVM's proxy setting (http.proxyHost / http.proxyPort). It serves the
 * files of a folder by path, keeps each posted question and answers it back as JSON, and answers
 * a directions request with the great-circle route between its two points and that route's length.
 *
 * Run: java -cp target/classes server.StandInServer <folder> <port>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StandInServer {

    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final int ROUTE_SEGMENTS = 8;

    private final File root;
    private final HttpServer server;
    private final List<String> questions = Collections.synchronizedList(new ArrayList<String>());

    public StandInServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(args[0]), Integer.parseInt(args[1]));
        server.start();
        System.out.println("Serving " + server.root + " on port " + server.port());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The bodies of the questions posted so far, oldest first. */
    public List<String> questions() {
        return new ArrayList<>(questions);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith("/ask.php") && "POST".equals(exchange.getRequestMethod())) {
                String question = new String(readAll(exchange.getRequestBody()), "UTF-8");
                questions.add(question);
                System.out.println("Question received: " + question);
                send(exchange, 200, "application/json", question.getBytes("UTF-8"));
            } else if (path.endsWith("/directions/json")) {
                send(exchange, 200, "application/json", directions(exchange.getRequestURI().getRawQuery()).getBytes("UTF-8"));
            } else {
                File file = new File(root, URLDecoder.decode(path, "UTF-8")).getCanonicalFile();
                if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", ("Not found: " + path).getBytes("UTF-8"));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    /** The great-circle route between origin and destination ("lat,lng" each) as directions JSON. */
    static String directions(String query) throws IOException {
        double[] from = null;
        double[] to = null;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("origin")) {
                from = point(URLDecoder.decode(kv[1], "UTF-8"));
            } else if (kv[0].equals("destination")) {
                to = point(URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        double lat1 = Math.toRadians(from[0]), lng1 = Math.toRadians(from[1]);
        double lat2 = Math.toRadians(to[0]), lng2 = Math.toRadians(to[1]);
        // haversine: the central angle between the two points
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
        double angle = 2 * Math.asin(Math.min(1, Math.sqrt(h)));
        double km = EARTH_RADIUS_KM * angle;
        StringBuilder steps = new StringBuilder();
        double[] previous = from;
        for (int i = 1; i <= ROUTE_SEGMENTS; i++) {
            double[] next = i == ROUTE_SEGMENTS ? to : along(lat1, lng1, lat2, lng2, angle, (double) i / ROUTE_SEGMENTS);
            steps.append(i > 1 ? "," : "").append("{\"start_location\":").append(location(previous))
                    .append(",\"end_location\":").append(location(next)).append('}');
            previous = next;
        }
        return String.format(Locale.US, "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"distance\":"
                + "{\"value\":%d,\"text\":\"%.1f km\"},\"steps\":[%s]}]}]}", Math.round(km * 1000), km, steps);
    }

    /** The point a fraction f of the way along the great circle (spherical interpolation). */
    private static double[] along(double lat1, double lng1, double lat2, double lng2, double angle, double f) {
        if (angle == 0) {
            return new double[]{Math.toDegrees(lat1), Math.toDegrees(lng1)};
        }
        double a = Math.sin((1 - f) * angle) / Math.sin(angle);
        double b = Math.sin(f * angle) / Math.sin(angle);
        double x = a * Math.cos(lat1) * Math.cos(lng1) + b * Math.cos(lat2) * Math.cos(lng2);
        double y = a * Math.cos(lat1) * Math.sin(lng1) + b * Math.cos(lat2) * Math.sin(lng2);
        double z = a * Math.sin(lat1) + b * Math.sin(lat2);
        return new double[]{Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y))), Math.toDegrees(Math.atan2(y, x))};
    }

    private static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    private static String location(double[] p) {
        return String.format(Locale.US, "{\"lat\":%.6f,\"lng\":%.6f}", p[0], p[1]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
