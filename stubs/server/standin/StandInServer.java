// Stand-in for the app's backend servers (not available here): a small HTTP server that answers the
// app's requests from in-memory state. Requests reach it through the JVM proxy settings (https through a
// CONNECT tunnel on loopback), so the app keeps its own hosts and URLs.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StandInServer {

    public static final String SERVICE_HOST = "www.service-host.example";

    /** One request: its host, path, method, headers and parameters (query, form, JSON body or form field "json"). */
    public static class Req {
        public String host, path, method, body;
        /** Whether it came through the https tunnel (a plain proxied request names its whole URL). */
        public boolean secure;
        /** The body as sent (multipart uploads). */
        public byte[] raw;
        public Map<String, String> headers = new HashMap<>();
        public JsonObject json = new JsonObject();

        public String str(String name) {
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int num(String name, int defaultValue) {
            String s = str(name);
            return s == null || s.isEmpty() ? defaultValue : (int) Double.parseDouble(s);
        }
    }

    /** What a handler answers: a status, a content type and bytes. */
    public static class Reply {
        public int status = 200;
        public String type = "application/json;charset=utf-8";
        public byte[] bytes;
        public Map<String, String> headers = new HashMap<>();

        public static Reply json(Object body) {
            Reply r = new Reply();
            r.bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Reply bytes(String type, byte[] bytes) {
            Reply r = new Reply();
            r.type = type;
            r.bytes = bytes;
            return r;
        }
    }

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** Thrown by handlers to answer {code, message}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    public static Reply ok(Object data) {
        return Reply.json(envelope(200, "成功", data));
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    public final Users users = new Users();
    public final Map<String, Object> areas = new HashMap<>();

    /** A handler for the exact host and path. */
    public void on(String host, String path, Handler handler) {
        routes.put(host + path, handler);
    }

    /** A RemoteService api key (res/xml/url.xml: /driver/<key>). */
    public void rs(String apiKey, Handler handler) {
        on(SERVICE_HOST, "/api/ni/driver/" + apiKey, handler);
    }

    /** A user-center call of XutilsService. */
    public void uc(String name, Handler handler) {
        on(SERVICE_HOST, "/api/ni/usercenter/user/" + name, handler);
    }

    /** The area the server keeps for one part of the app, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T area(Class<T> type) {
        Object a = areas.get(type.getName());
        if (a == null) {
            try {
                a = type.getConstructor(StandInServer.class).newInstance(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            areas.put(type.getName(), a);
        }
        return (T) a;
    }

    public static StandInServer start() throws Exception {
        StandInServer s = new StandInServer();
        UserCenterApi.register(s);
        HomeApi.register(s);
        TripApi.register(s);
        GoodsApi.register(s);
        StationApi.register(s);
        MyCenterApi.register(s);
        MiscApi.register(s);
        WebApi.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        String port = String.valueOf(s.http.getAddress().getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        httpsFront();
        return s;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        http.stop(0);
    }

    private void serve(HttpExchange ex) {
        Reply reply;
        try {
            Req req = read(ex);
            Handler h = routes.get(req.host + req.path);
            if (h == null) {
                reply = Reply.bytes("text/plain", ("no stand-in for " + req.host + req.path).getBytes(StandardCharsets.UTF_8));
                reply.status = 404;
            } else if (!req.secure) {
                // the app's servers answer https alone
                reply = Reply.bytes("text/plain", ("https only: " + req.host + req.path).getBytes(StandardCharsets.UTF_8));
                reply.status = 403;
            } else {
                try {
                    reply = h.handle(req);
                } catch (Fail f) {
                    reply = Reply.json(envelope(f.code, f.getMessage(), null));
                }
            }
        } catch (Exception e) {
            reply = Reply.bytes("text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            reply.status = 500;
        }
        try {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
            for (Map.Entry<String, String> e : reply.headers.entrySet()) {
                ex.getResponseHeaders().set(e.getKey(), e.getValue());
            }
            ex.sendResponseHeaders(reply.status, reply.bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply.bytes);
            out.close();
        } catch (Exception ignored) {
            ex.close();
        }
    }

    private static Req read(HttpExchange ex) throws Exception {
        Req req = new Req();
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        req.host = host == null ? "" : host.replaceAll(":\\d+$", "");
        req.path = uri.getPath();
        req.secure = uri.getHost() == null;
        req.method = ex.getRequestMethod();
        for (String name : ex.getRequestHeaders().keySet()) {
            req.headers.put(name.toLowerCase(), ex.getRequestHeaders().getFirst(name));
        }
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        req.body = buf.toString("UTF-8");
        req.raw = buf.toByteArray();
        addForm(req.json, uri.getRawQuery());
        String type = String.valueOf(req.headers.get("content-type"));
        if (type.contains("x-www-form-urlencoded")) {
            addForm(req.json, req.body);
        } else if (req.body.trim().startsWith("{")) {
            merge(req.json, JsonParser.parseString(req.body).getAsJsonObject());
        }
        JsonElement inner = req.json.get("json");
        if (inner != null && inner.isJsonPrimitive() && inner.getAsString().trim().startsWith("{")) {
            merge(req.json, JsonParser.parseString(inner.getAsString()).getAsJsonObject());
        }
        return req;
    }

    private static void addForm(JsonObject json, String form) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String name = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            json.addProperty(name, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
    }

    private static final char[] PASS = "standin".toCharArray();
    private static ServerSocket tunnel;

    /** The hosts and addresses that the app reaches over https: the stand-in's certificate names them all. */
    private static final String TLS_NAMES = "dns:" + SERVICE_HOST + ",dns:" + MyCenterApi.APP_HOST + ",dns:" + MyCenterApi.UPLOAD_HOST
            + ",dns:" + MiscApi.FORUM_HOST + ",dns:www.appserver.example,dns:www.partner-portal.example,dns:www.truck-login.example"
            + ",ip:" + WebApi.ATTENDANCE + ",ip:" + WebApi.HENGRUI;

    /**
     * HTTPS: https.proxyHost/Port lead to a CONNECT tunnel on loopback that ends TLS with a keytool-made
     * certificate naming the app's hosts (also set as the JVM's trust store) and hands the plain HTTP on to the
     * stand-in's own port.
     */
    static synchronized void httpsFront() throws Exception {
        if (tunnel == null) {
            File store = new File(Files.createTempDirectory("standin-tls").toFile(), "standin.p12");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=standin", "-ext", "SAN=" + TLS_NAMES, "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", "standin", "-keypass", "standin").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                ks.load(in, PASS);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS);
            final SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            daemon(() -> {
                while (true) {
                    final Socket client = tunnel.accept();
                    daemon(() -> connect(client, tls));
                }
            });
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    private static void connect(Socket client, SSLContext tls) throws Exception {
        try {
            // the CONNECT header byte by byte, so no byte of the TLS handshake is taken
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
                int c = in.read();
                if (c < 0) {
                    return;
                }
                head.append((char) c);
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            client.getOutputStream().flush();
            final SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
            ssl.setUseClientMode(false);
            final Socket plain = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(System.getProperty("http.proxyPort")));
            daemon(() -> pipe(plain.getInputStream(), ssl.getOutputStream(), ssl, plain));
            pipe(ssl.getInputStream(), plain.getOutputStream(), ssl, plain);
        } finally {
            client.close();
        }
    }

    private static void pipe(InputStream in, OutputStream out, Socket a, Socket b) throws Exception {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } finally {
            a.close();
            b.close();
        }
    }

    interface Job {
        void run() throws Exception;
    }

    private static void daemon(final Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (Exception ignored) {
                // the connection ended
            }
        });
        t.setDaemon(true);
        t.start();
    }
}
