// Stand-in for the app's backend (https://www.<name>.example/...): a local HTTPS server on 127.0.0.1:443
// that answers from stubs/stubserver/data.json; it routes by the file name at the end of the path.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves HTTPS requests locally from a JSON data file and records what it receives. start loads a
 * PKCS12 key and binds port 443 on loopback. Each request goes through handle, which parses the
 * query string and a form or multipart body into ordered pairs, then routes on the last path
 * segment to Api.handle and then to Pages.handle. A JSONObject reply is sent as application/json
 * and any other reply as HTML; null from both gives 404, and any throwable gives 500. reset
 * reloads the data, re-indexes users by userId and clears the recorded lists.
 */
public final class StubServer {

    /** One request as received: path, decoded parameters in order, and the uploaded file if any. */
    public static final class Request {
        public final String method, path, host;
        public final List<String[]> pairs = new ArrayList<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public String plain = "", fileName, fileType;
        public byte[] file;

        Request(String method, String path, String host) {
            this.method = method;
            this.path = path;
            this.host = host;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (fileName == null ? "" : " file=" + fileName);
        }
    }

    private static final List<Request> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    static final List<Request> CONTACTS = Collections.synchronizedList(new ArrayList<>());
    static final List<Request> CRASHES = Collections.synchronizedList(new ArrayList<>());
    private static final Map<Integer, JSONObject> USERS = Collections.synchronizedMap(new LinkedHashMap<>());
    static JSONObject data;
    private static StubServer running;
    private final HttpsServer server;

    private StubServer(HttpsServer server) {
        this.server = server;
    }

    public static synchronized StubServer start() {
        // The server is reused only while the process-wide property still holds this class's own
        // server, since another copy of the class may have replaced it.
        if (running != null && System.getProperties().get("stubserver.running") == running.server) return running;
        try {
            reset();
            String store = System.getProperty("javax.net.ssl.trustStore", "target/stub-server.p12");
            char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf;
            SSLContext ssl;
            try { // the JDK's own TLS, whatever providers the test runtime installed first
                kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                ssl = SSLContext.getInstance("TLS", "SunJSSE");
            } catch (Exception e) {
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                ssl = SSLContext.getInstance("TLS");
            }
            kmf.init(ks, pw);
            ssl.init(kmf.getKeyManagers(), null, null);
            // A copy of this class in another Robolectric sandbox may hold the port: take it over.
            Object other = System.getProperties().get("stubserver.running");
            if (other != null) ((com.sun.net.httpserver.HttpServer) other).stop(0);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            System.getProperties().put("stubserver.running", s);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StubServer::handle);
            s.start();
            return running = new StubServer(s);
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start on 127.0.0.1:443: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (running != null) running.server.stop(0);
        running = null;
    }

    /** Reloads the data file (stubserver.data, default stubs/stubserver/data.json) and forgets what was received. */
    public static synchronized void reset() {
        try {
            String file = System.getProperty("stubserver.data", "stubs/stubserver/data.json");
            data = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
            JSONArray users = data.getJSONArray("users");
            USERS.clear();
            for (int i = 0; i < users.length(); i++) USERS.put(users.getJSONObject(i).getInt("userId"), users.getJSONObject(i));
        } catch (Exception e) {
            throw new IllegalStateException("stub server data: " + e, e);
        }
        REQUESTS.clear();
        CONTACTS.clear();
        CRASHES.clear();
    }

    public static List<Request> requests() { return copy(REQUESTS); }

    public static List<Request> contactMessages() { return copy(CONTACTS); }

    public static List<Request> crashLogs() { return copy(CRASHES); }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on https://127.0.0.1:443");
        Thread.currentThread().join();
    }

    private static List<Request> copy(List<Request> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    // ---- data ----

    static List<JSONObject> users() {
        synchronized (USERS) {
            return new ArrayList<>(USERS.values());
        }
    }

    static JSONObject user(String id) {
        try {
            return USERS.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user whose field equals value (case-insensitive); none for an empty value. */
    static JSONObject userBy(String field, String value) {
        for (JSONObject u : users())
            if (!value.isEmpty() && u.optString(field).equalsIgnoreCase(value.trim())) return u;
        return null;
    }

    static String named(String table, Object id) {
        JSONObject t = data.optJSONObject(table);
        return t == null ? String.valueOf(id) : t.optString(String.valueOf(id), String.valueOf(id));
    }

    static void keep(List<Request> list, Request r, String file, String text) {
        list.add(r);
        try {
            new File("target/stub-server").mkdirs();
            try (Writer w = new FileWriter("target/stub-server/" + file, StandardCharsets.UTF_8, true)) {
                w.write(new java.util.Date() + " " + text + "\n");
            }
        } catch (Exception ignored) {
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Request r = new Request(ex.getRequestMethod(), path, host);
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) form(r, raw);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) multipart(r, body, type);
            else if (body.length > 0) form(r, new String(body, StandardCharsets.UTF_8));
            // putIfAbsent keeps the first value of a repeated name in params, while pairs keeps
            // every value in arrival order, with query-string pairs ahead of body pairs.
            for (String[] p : r.pairs) r.params.putIfAbsent(p[0], p[1]);
            REQUESTS.add(r);
            String name = path.substring(path.lastIndexOf('/') + 1);
            Object reply = Api.handle(name, r);
            if (reply == null) reply = Pages.handle(name, r);
            if (reply == null) send(ex, 404, "text/html", Pages.page("Not found", "<p>No page " + Pages.esc(path) + "</p>"));
            else if (reply instanceof JSONObject) send(ex, 200, "application/json", reply.toString());
            else send(ex, 200, "text/html", reply.toString());
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", "stub server error: " + t);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws Exception {
        byte[] b = (text + "\n").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    /** name=value&... pairs; a "query" pair carries the app's encoded string (Base64 of UTF-8 name=value&...). */
    private static void form(Request r, String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : kv.substring(i + 1);
            if (k.equals("query")) {
                // URL decoding turns '+' into a space, so spaces go back to '+' before Base64
                // decoding; a value that is not Base64 is kept as it stands.
                r.plain = unbase64(dec(v).trim().replace(' ', '+'));
                pairs(r, r.plain);
            } else {
                r.pairs.add(new String[]{k, dec(v)});
            }
        }
    }

    private static void pairs(Request r, String plain) {
        for (String kv : plain.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            r.pairs.add(new String[]{dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1))});
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) { // a raw value with a stray '%'
            return s;
        }
    }

    private static String unbase64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) { // not Base64: take it as the plain string
            return s;
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\""),
            FILE = Pattern.compile(";\\s*filename=\"([^\"]*)\""), TYPE = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]*)");

    private static void multipart(Request r, byte[] body, String type) {
        // Parts are cut on the boundary over an ISO-8859-1 string, so each byte stays one char.
        // Names and text values are then re-read as UTF-8, file content returns to its raw bytes,
        // and only the last file part is kept.
        String boundary = "--" + type.replaceFirst("(?s).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so file bytes survive
        for (String part : all.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (part.startsWith("--") || h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher n = NAME.matcher(head), f = FILE.matcher(head), t = TYPE.matcher(head);
            if (!n.find()) continue;
            if (f.find()) {
                r.fileName = utf8(f.group(1));
                r.fileType = t.find() ? t.group(1).trim() : "";
                r.file = content.getBytes(StandardCharsets.ISO_8859_1);
                r.pairs.add(new String[]{utf8(n.group(1)), r.fileName});
            } else {
                r.pairs.add(new String[]{utf8(n.group(1)), utf8(content)});
            }
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
