/*
 * Stand-in for the app's remote hosts (the content and database hosts, the ask service and the
 * directions service), which can't be reached here. The app keeps its own host names and reaches
 * this server through the JVM's proxy settings: http.proxyHost / http.proxyPort for plain HTTP,
 * and https.proxyHost / https.proxyPort for HTTPS, whose CONNECT tunnels end at this server's TLS
 * side, under a certificate for the content hosts that it makes when it starts. It serves the
 * files of a folder by path, keeps each posted question and answers it back as JSON, and answers
 * a directions request with the great-circle route between its two points and that route's length.
 *
 * Run: java -cp target/classes server.StandInServer <folder> <port>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StandInServer {

    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final int ROUTE_SEGMENTS = 8;
    private static final String TLS_HOSTS = "dns:www.dbhost.example,dns:www.contentserver.example";
    private static final String KEY_STORE_PASSWORD = "stand-in";

    private final File root;
    private final HttpServer server;
    private final HttpsServer secure;
    private final ServerSocket tunnels;
    private final File keyStore;
    private final SSLContext ssl;
    private final List<String> questions = Collections.synchronizedList(new ArrayList<String>());

    public StandInServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        keyStore = File.createTempFile("stand-in", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        ssl = sslContext(keyStore);
        secure = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(ssl));
        secure.createContext("/", this::handle);
        tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new File(args[0]), Integer.parseInt(args[1]));
        server.start();
        System.out.println("Serving " + server.root + " on port " + server.port() + ", HTTPS tunnels on port "
                + server.tunnelPort() + ", certificate in " + server.keyStore + " (password " + KEY_STORE_PASSWORD + ")");
    }

    public void start() {
        server.start();
        secure.start();
        Thread accepting = new Thread(this::acceptTunnels, "stand-in tunnels");
        accepting.setDaemon(true);
        accepting.start();
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        close(tunnels);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The port for https.proxyPort: it takes CONNECT requests and tunnels them to the TLS side. */
    public int tunnelPort() {
        return tunnels.getLocalPort();
    }

    /** Holds the key and the certificate of the TLS side, and trusts that certificate. */
    public SSLContext sslContext() {
        return ssl;
    }

    /** Makes a key and a certificate for the content hosts with the JDK's keytool. */
    private static SSLContext sslContext(File keyStore) throws IOException {
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", KEY_STORE_PASSWORD,
                "-alias", "stand-in", "-keyalg", "EC", "-dname", "CN=stand-in", "-validity", "2", "-ext", "SAN=" + TLS_HOSTS)
                .redirectErrorStream(true).start();
        String output = new String(readAll(keytool.getInputStream()), "UTF-8");
        try {
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                keys.load(in, KEY_STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEY_STORE_PASSWORD.toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return context;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void acceptTunnels() {
        try {
            while (true) {
                Socket client = tunnels.accept();
                Thread tunnel = new Thread(() -> tunnel(client), "stand-in tunnel");
                tunnel.setDaemon(true);
                tunnel.start();
            }
        } catch (IOException e) {
            // stop() closed the socket
        }
    }

    /** Answers a CONNECT for any host with a tunnel to the TLS side, and carries its bytes both ways. */
    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String end = "\r\n\r\n";
            for (int matched = 0, b; matched < end.length(); ) {
                if ((b = in.read()) == -1) {
                    return;
                }
                matched = b == end.charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
            }
            Socket target = new Socket(InetAddress.getLoopbackAddress(), secure.getAddress().getPort());
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
            Thread up = new Thread(() -> pump(in, target, client), "stand-in tunnel up");
            up.setDaemon(true);
            up.start();
            pump(target.getInputStream(), client, target);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies from one side to the other socket until either closes, then closes both. */
    private static void pump(InputStream from, Socket to, Socket other) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int read; (read = from.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        } finally {
            close(to);
            close(other);
        }
    }

    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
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
