// Stand-in for the shop's server and the warranty API: runs in-process for the tests and the start
// launcher, on 127.0.0.1 port 80 and, for the warranty API, HTTPS on port 443 with the key that the
// build makes (target/stubs-tls.p12, trusted by the test JVM), reached through the hostnames in
// stubs/hosts.
package stubs;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {

    /** Requests seen, e.g. "POST /shop/goods/ajaxGetAssessmentPrice", "GET /shop/code/1.png". */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());

    /** Assessments recorded by the submit; assessment n is ASSESSMENTS.get(n - 1). */
    public static final List<Assessment> ASSESSMENTS = Collections.synchronizedList(new ArrayList<Assessment>());

    public static final class Assessment {
        public final String code;
        /** The decoded ids JSON text. */
        public final String items;
        /** The oldPhoneMEID field, null when it was not sent. */
        public final String meid;

        Assessment(String code, String items, String meid) {
            this.code = code;
            this.items = items;
            this.meid = meid;
        }
    }

    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static ExecutorService executor;

    private StubServers() {
    }

    /** Starts the servers unless running; a fresh start clears the requests and assessments. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        REQUESTS.clear();
        ASSESSMENTS.clear();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
            tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/shop/", new ShopServer()).getFilters().add(RECORD);
        tlsServer.createContext("/huawei/", new WarrantyServer()).getFilters().add(RECORD);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        tlsServer.setExecutor(executor);
        server.start();
        tlsServer.start();
    }

    /** Stops the servers (they become unreachable). */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        tlsServer.stop(0);
        executor.shutdownNow();
        server = null;
        tlsServer = null;
        executor = null;
    }

    /** The TLS context of the key store that javax.net.ssl.trustStore names, which holds its key. */
    private static SSLContext tlsContext() throws IOException {
        String path = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (FileInputStream in = new FileInputStream(path)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static final Filter RECORD = new Filter() {
        @Override
        public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
            REQUESTS.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            chain.doFilter(exchange);
        }

        @Override
        public String description() {
            return "records requests";
        }
    };

    static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    static String readBody(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    /** Rows of a class-path CSV file under stubs/, without its header line. */
    static List<String[]> readCsv(String name) throws IOException {
        String text = new String(readAll(StubServers.class.getResourceAsStream(name)), StandardCharsets.UTF_8);
        String[] lines = text.split("\n");
        List<String[]> rows = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            if (!lines[i].trim().isEmpty()) {
                rows.add(lines[i].trim().split(","));
            }
        }
        return rows;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
