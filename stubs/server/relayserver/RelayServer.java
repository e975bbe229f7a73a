// Stand-in (stubs/) for the school-relay ASMX web services that the app's Service/APIClient calls
// and that can't be had here. A small HTTP server on a free loopback port that the app reaches
// as its HTTP proxy (http.proxyHost / http.proxyPort, the https pair too), so APIClient's
// addresses stay as given: each request line carries the absolute URI and is answered by its
// last path segment (the APIInterface method name) from the in-memory Store seeded from SEED.
// Uploaded files and the seeded documents are served back at BASE + "files/<name>".
// A CONNECT (https, e.g. the app store version check) is refused by the JDK server, so it fails.
// Store.java states the rules of the grid rows at its top.
package relayserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RelayServer {
    /** The seed data, read relative to the working directory (the project root). */
    public static final String SEED = "stubs/server/seed.json";
    /** The address prefix the app uses; file URLs in the answers start with BASE + "files/". */
    public static final String BASE = "http://www.school-relay.example/app/";

    /** Every mail "sent" (also printed to System.out), oldest first: what a user would read. */
    public final List<String> mails = Collections.synchronizedList(new ArrayList<>());
    /** Every OTP text "sent" (also printed to System.out), oldest first: the only way an OTP reaches the user. */
    public final List<String> texts = Collections.synchronizedList(new ArrayList<>());
    public final int port;
    final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private RelayServer() throws IOException {
        store = Store.load(SEED, this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        port = http.getAddress().getPort();
    }

    /** Starts a server seeded from SEED and points the JVM's http and https proxies at it. */
    public static RelayServer start() {
        try {
            RelayServer s = new RelayServer();
            for (String p : new String[]{"http", "https"}) {
                System.setProperty(p + ".proxyHost", "127.0.0.1");
                System.setProperty(p + ".proxyPort", String.valueOf(s.port));
            }
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server and clears the proxy settings that still point at it. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        for (String p : new String[]{"http", "https"}) {
            if (String.valueOf(port).equals(System.getProperty(p + ".proxyPort"))) {
                System.clearProperty(p + ".proxyHost");
                System.clearProperty(p + ".proxyPort");
            }
        }
    }

    void mail(String to, String text) {
        String m = "MAIL to " + to + ": " + text;
        mails.add(m);
        System.out.println(m);
    }

    void text(String to, String text) {
        String m = "SMS to " + to + ": " + text;
        texts.add(m);
        System.out.println(m);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] body = readAll(ex.getRequestBody());
            if (path.contains("/files/")) {
                byte[] file;
                synchronized (store) {
                    file = store.files.get(name);
                }
                if (file == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(name), file);
                return;
            }
            Store.Req req = new Store.Req();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase().startsWith("multipart/")) multipart(body, boundary(type), req);
            else form(new String(body, StandardCharsets.UTF_8), req);
            Object answer;
            synchronized (store) {
                answer = store.call(name, req);
            }
            String json = "application/json; charset=utf-8";
            if (answer == null) send(ex, 404, json, gson.toJson(Store.m("status", "false", "message",
                    "Unknown method " + name)).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, json, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "pdf": return "application/pdf";
            case "mp4": return "video/mp4";
            default: return "application/octet-stream";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** application/x-www-form-urlencoded (UTF-8). */
    static void form(String text, Store.Req req) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            req.fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        return m.find() ? m.group(1) : "";
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** multipart/form-data: plain parts become fields, parts with a filename become uploads. */
    static void multipart(byte[] b, String boundary, Store.Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start);
            int head = indexOf(b, blank, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) req.uploads.add(new Store.Upload(name, f.group(1), data));
            else req.fields.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
