package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's REST backend, which can't be had: one HTTPS server on 127.0.0.1:443 for
 * every host name the app calls, routed by path alone (see {@link Routes}). Its data is the seed
 * file beside it; each answer is computed from that data and the JSON body the app POSTs. The
 * picture and download hosts' files are served by path too ({@link FileRoutes}). The same routes
 * answer plain HTTP on port 80, where the video storage's upload SDK sends its form uploads
 * (multipart/form-data, read as an object of texts with the file as bytes).
 *
 * Settings (system properties): javax.net.ssl.keyStore / javax.net.ssl.keyStorePassword, else
 * javax.net.ssl.trustStore / javax.net.ssl.trustStorePassword (the build makes one JKS for both
 * sides); server.seed, else stubs/server/seed.json under the working directory.
 * In a Robolectric JVM it needs Conscrypt off (conscryptMode=OFF): with Conscrypt as first security
 * provider the JDK's server-side TLS fails its handshakes.
 */
public class StubServer {

    static final ObjectMapper MAPPER = new ObjectMapper();

    /** Key of the running server in the system properties, shared by every class loader of a JVM. */
    private static final String RUNNING = "stub.server.instance";

    /** The Content-Length header of a request's head, which the relay reads to pass on its body. */
    private static final Pattern CONTENT_LENGTH = Pattern.compile("(?i)\r\ncontent-length: *(\\d+)");

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        String seedPath = System.getProperty("server.seed", "stubs/server/seed.json");
        Routes routes = new Routes((ObjectNode) MAPPER.readTree(new File(seedPath)));

        // The loopback address that the hosts file maps the app's host names to (127.0.0.1 unless set).
        String ip = System.getProperty("server.ip", "127.0.0.1");
        InetAddress address = InetAddress.getByName(ip);
        HttpServer inner = HttpServer.create(new InetSocketAddress(address, 0), 0);
        HttpHandler handler = exchange -> {
            try {
                answer(exchange, routes);
            } catch (Routes.Refused e) {
                send(exchange, e.code, MAPPER.writeValueAsBytes(MAPPER.createObjectNode().put("error", e.getMessage())));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, null);
            } finally {
                exchange.close();
            }
        };
        inner.createContext("/", handler);
        inner.start();
        ServerSocket secure = sslContext().getServerSocketFactory().createServerSocket(443, 50, address);
        ServerSocket plain = new ServerSocket(80, 50, address);
        relay(secure, inner.getAddress());
        relay(plain, inner.getAddress());
        System.getProperties().put(RUNNING, new Closeable[]{secure, plain, () -> inner.stop(0)});
        System.out.println("stub server: https://" + ip + ":443 and http://" + ip + ":80 (every app host), seed " + seedPath);
    }

    /** Stops the server started by main in this JVM (tests of the app with its backend down). */
    static void stop() {
        Object servers = System.getProperties().remove(RUNNING);
        if (servers instanceof Closeable[]) {
            for (Closeable server : (Closeable[]) servers) {
                try {
                    server.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Relays each connection of front to the JDK server at inner, which answers 400 to a request
     * path that starts with "//" (a base URL ending in "/" joined to a path starting with "/"):
     * the app sends such paths and its backend takes them. Each request's path gets one leading
     * slash; the body (its Content-Length bytes) and the answers pass unchanged.
     */
    private static void relay(ServerSocket front, InetSocketAddress inner) {
        daemon(() -> {
            while (true) {
                Socket client = front.accept();
                daemon(() -> {
                    try (Socket app = client; Socket server = new Socket(inner.getAddress(), inner.getPort())) {
                        daemon(() -> {
                            try (Socket closing = app) {
                                copy(server.getInputStream(), closing.getOutputStream(), Long.MAX_VALUE);
                            }
                        });
                        InputStream in = new BufferedInputStream(app.getInputStream());
                        OutputStream out = server.getOutputStream();
                        for (String head; (head = head(in)) != null; ) {
                            out.write(head.replaceFirst("^(\\S+ )/+", "$1/").getBytes(StandardCharsets.ISO_8859_1));
                            Matcher length = CONTENT_LENGTH.matcher(head);
                            copy(in, out, length.find() ? Long.parseLong(length.group(1)) : 0);
                        }
                    }
                });
            }
        });
    }

    /** A request's line and headers up to the empty line, or null at the end of the stream. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b, last = 0; (b = in.read()) >= 0; ) {
            head.write(b);
            last = last << 8 | b;
            if (last == ('\r' << 24 | '\n' << 16 | '\r' << 8 | '\n')) {
                return head.toString("ISO-8859-1");
            }
        }
        return null;
    }

    private static void copy(InputStream in, OutputStream out, long count) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; count > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, count))) > 0; count -= n) {
            out.write(buffer, 0, n);
            out.flush();
        }
    }

    private interface Work {
        void run() throws IOException;
    }

    /** Runs work on a daemon thread; it ends at its stream's or socket's first I/O error. */
    private static void daemon(Work work) {
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (IOException ended) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        String path = System.getProperty("javax.net.ssl.keyStore", System.getProperty("javax.net.ssl.trustStore"));
        String pass = System.getProperty("javax.net.ssl.keyStorePassword",
                System.getProperty("javax.net.ssl.trustStorePassword", ""));
        if (path == null) {
            throw new IllegalStateException("no key store: set javax.net.ssl.keyStore or javax.net.ssl.trustStore");
        }
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, pass.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void answer(HttpExchange exchange, Routes routes) throws IOException {
        // Read from the request line as sent: a path after "//" (a base URL ending in "/" joined to
        // a path starting with "/") would be read by URI as a host name.
        String path = exchange.getRequestURI().toString().replaceFirst("[?#].*", "").replaceFirst("^/+", "");
        byte[] file = routes.files.file(path);
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        Routes.Route route = routes.get(path);
        if (route == null) {
            send(exchange, 404, null);
            return;
        }
        JsonNode body;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            body = type != null && type.startsWith("application/x-www-form-urlencoded") ? form(in)
                    : type != null && type.startsWith("multipart/form-data") ? multipart(in, type) : MAPPER.readTree(in);
        } catch (IOException e) {
            body = null;
        }
        // The app always POSTs a JSON object (an empty request is "{}"); the AMap search SDK posts
        // form fields, read as an object of texts; the upload SDK a multipart form.
        JsonNode result = body != null && body.isObject()
                ? route.answer((ObjectNode) body) : Routes.fail("请求参数错误");
        send(exchange, 200, MAPPER.writeValueAsBytes(result));
    }

    private static ObjectNode form(InputStream in) throws IOException {
        ObjectNode fields = MAPPER.createObjectNode();
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        for (String field : text.split("&")) {
            String[] pair = field.split("=", 2);
            if (!pair[0].isEmpty()) {
                fields.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
            }
        }
        return fields;
    }

    /** The parts of a multipart form: a field as text, a file (a part with a filename) as bytes. */
    private static ObjectNode multipart(InputStream in, String type) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // ISO-8859-1 keeps one char a byte, so a file part's bytes come back unchanged.
        String body = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1");
        ObjectNode fields = MAPPER.createObjectNode();
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String head = part.substring(0, end);
            String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                fields.put(name, value);
            } else {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int code, byte[] json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
