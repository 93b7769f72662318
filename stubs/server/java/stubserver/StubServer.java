/*
 * Backend stand-in for the rider app: one HTTP server on 127.0.0.1 at the port of the manifest's
 * BASE_URL_YGHN. It answers the service's POST endpoints (Api), takes the OSS SDK's path-style PUTs
 * under /rider-oss/ and serves them back by GET, answers the older version's endpoints under /hangjia/
 * (OldApi), and serves the H5 pages under /lifeplus_active/.
 * Alone: its main method; in-process: start(), reset(), stop() and the accessors tests read.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** Where the running server's control lives: a JDK type in the system properties, so that every class loader (each
     *  Robolectric sandbox loads its own copy of this class) reaches the one server of the JVM. */
    private static final String KEY = "stubserver.control";
    private final BiFunction<String, String, Object> control;

    private StubServer(BiFunction<String, String, Object> control) {
        this.control = control;
    }

    /** Starts the JVM's server the first time and returns a handle on it. */
    @SuppressWarnings("unchecked")
    public static StubServer start() {
        synchronized (System.getProperties()) {
            Object c = System.getProperties().get(KEY);
            if (c == null) {
                try {
                    c = (BiFunction<String, String, Object>) new Server()::control;
                } catch (IOException e) {
                    throw new IllegalStateException("backend stand-in failed to start", e);
                }
                System.getProperties().put(KEY, c);
            }
            return new StubServer((BiFunction<String, String, Object>) c);
        }
    }

    public static void stop() {
        synchronized (System.getProperties()) {
            if (System.getProperties().containsKey(KEY)) start().control.apply("stop", null);
            System.getProperties().remove(KEY);
        }
    }

    /** Drops every change since the start: the state is the seed's again. */
    public static void reset() {
        start().control.apply("reset", null);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("[stub-server] listening on " + start().baseUrl() + " (riders 13800000001..6, password 123456)");
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return (String) control.apply("base", null);
    }

    /** The code the last getCaptcha sent to the phone and not yet used, or null. */
    public String lastCode(String phone) {
        return (String) control.apply("code", phone);
    }

    /** The rider's orders, in progress and finished: order id to stage (waiting, taken, arrived, picked, delivered). */
    @SuppressWarnings("unchecked")
    public Map<String, String> ordersOf(int riderId) {
        return (Map<String, String>) control.apply("orders", String.valueOf(riderId));
    }

    /** The rider's last reported position: latitude, longitude. */
    public double[] positionOf(int riderId) {
        return (double[]) control.apply("position", String.valueOf(riderId));
    }

    /** Publishes a release: the latest version, and the oldest one still allowed ("4.6.0,4.0.0"). */
    public void publish(String latest, String minimum) {
        control.apply("publish", latest + "," + minimum);
    }

    /** The objects uploaded to the OSS bucket, by object key. */
    @SuppressWarnings("unchecked")
    public Map<String, byte[]> uploads() {
        return (Map<String, byte[]>) control.apply("uploads", null);
    }

    private static final class Server {
        private final String base;
        private final HttpServer http;
        private final ExecutorService pool = Executors.newFixedThreadPool(4);
        private volatile Api api;

        Server() throws IOException {
            String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("android:name=\"BASE_URL_YGHN\"\\s+android:value=\"([^\"]+)\"").matcher(manifest);
            if (!m.find()) throw new IOException("no BASE_URL_YGHN meta-data in the manifest");
            base = m.group(1);
            api = new Api(new Store(base, Paths.get("stubs/server/seed.json")));
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(base).getPort()), 50);
            http.createContext("/", this::serve);
            http.setExecutor(pool);
            http.start();
        }

        /** What a handle asks of the server; answers only in JDK types. */
        Object control(String what, String arg) {
            Api a = api;
            synchronized (a) {
                switch (what) {
                    case "base": return base;
                    case "code": return a.st.codes.get(arg);
                    case "orders":
                        Map<String, String> out = new LinkedHashMap<>();
                        a.st.orders.values().stream().filter(o -> String.valueOf(o.riderId).equals(arg)).forEach(o -> out.put(o.id, Store.STAGES[o.stage]));
                        return out;
                    case "position":
                        Store.Rider r = a.st.riders.get(Integer.valueOf(arg));
                        return new double[]{r.lat, r.lng};
                    case "publish":
                        a.st.seed.version.addProperty("latest", arg.split(",")[0]);
                        a.st.seed.version.addProperty("minimum", arg.split(",")[1]);
                        return null;
                    case "uploads": return Collections.unmodifiableMap(new LinkedHashMap<>(a.st.uploads));
                    case "stop":
                        http.stop(0);
                        pool.shutdownNow();
                        return null;
                    case "reset":
                        try {
                            api = new Api(new Store(base, Paths.get("stubs/server/seed.json")));
                        } catch (IOException e) {
                            throw new IllegalStateException(e);
                        }
                        return null;
                    default: throw new IllegalArgumentException(what);
                }
            }
        }

        // ---- HTTP

        private void serve(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath().substring(1), method = ex.getRequestMethod();
                byte[] body = read(ex.getRequestBody());
                Api a = api;
                if (path.startsWith("rider-oss/")) {
                    oss(ex, a, path.substring("rider-oss/".length()), method, body);
                } else if (path.equals("fhgl-middleware/clientFile/clientUploadUrlResp")) {
                    String bucket = base + "rider-oss/";
                    send(ex, 200, "application/json;charset=utf-8", Store.j("info", 100, "msg", "操作成功", "obj", Store.j("accessKeyId", "STS.stub",
                            "accessKeySecret", "stub-secret", "securityToken", UUID.randomUUID().toString(), "bucketName", "rider-oss",
                            "aliyunEndPoint", base.substring(0, base.length() - 1), "aliyunDomain", bucket)).toString());
                } else if (path.startsWith("fhgl-") && method.equals("POST")) {
                    send(ex, 200, "application/json;charset=utf-8", a.handle(path, new String(body, StandardCharsets.UTF_8)).toString());
                } else if (path.startsWith("hangjia/") && method.equals("POST")) {
                    JsonObject answer;
                    synchronized (a) {
                        answer = a.old.handle(path.substring("hangjia/".length()), ex.getRequestHeaders().getFirst("Content-Type"), body);
                    }
                    send(ex, 200, "application/json;charset=utf-8", answer.toString());
                } else if (path.matches("seed/\\w+\\.(png|aac)") && method.equals("GET")) {
                    byte[] file = Files.readAllBytes(Paths.get("stubs/server", path));
                    ex.getResponseHeaders().add("Content-Type", path.endsWith(".png") ? "image/png" : "audio/aac");
                    ex.sendResponseHeaders(200, file.length);
                    ex.getResponseBody().write(file);
                } else if (path.startsWith("lifeplus_active") && method.equals("GET")) {
                    send(ex, 200, "text/html;charset=utf-8", page(a));
                } else {
                    send(ex, 404, "text/plain;charset=utf-8", "not found: " + path);
                }
            } finally {
                ex.close();
            }
        }

        /**
         * Unlike OSS, which checks the signature in each request's Authorization header and
         * rejects a bad or missing one, this stub never looks at that header and serves or stores
         * any object key it is given.
         */
        private void oss(HttpExchange ex, Api a, String key, String method, byte[] body) throws IOException {
            byte[] data;
            String type;
            synchronized (a) {
                if (method.equals("PUT")) {
                    a.st.uploads.put(key, body);
                    a.st.uploadTypes.put(key, ex.getRequestHeaders().getFirst("Content-Type"));
                }
                data = a.st.uploads.get(key);
                type = a.st.uploadTypes.get(key);
            }
            if (method.equals("PUT")) {
                ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
                ex.sendResponseHeaders(200, -1);
            } else if (data == null || !method.equals("GET") && !method.equals("HEAD")) {
                send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code><Key>" + key + "</Key></Error>");
            } else {
                ex.getResponseHeaders().add("Content-Type", type == null ? "application/octet-stream" : type);
                ex.sendResponseHeaders(200, method.equals("HEAD") ? -1 : data.length);
                if (method.equals("GET")) ex.getResponseBody().write(data);
            }
        }

        /** The H5 page: its client-side route (#/ruleList, #/about_us) picks the section shown. */
        private static String page(Api a) {
            StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width\"><title>生活Plus骑手</title></head><body>");
            a.st.seed.pages.entrySet().forEach(e -> sb.append("<section id=\"").append(e.getKey()).append("\">")
                    .append(e.getValue().getAsString()).append("</section>"));
            return sb.append("<script>var s=document.getElementsByTagName('section'),f=false;for(var i=0;i<s.length;i++){"
                    + "var on=location.hash.indexOf(s[i].id)>=0;s[i].style.display=on?'':'none';f=f||on;}if(!f)s[0].style.display='';"
                    + "</script></body></html>").toString();
        }

        private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }

        private static String md5(byte[] data) {
            try {
                return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
