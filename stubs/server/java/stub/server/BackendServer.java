// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's calls.
package stub.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    private final HttpServer http;
    private final Backend backend;

    private BackendServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(Integer.getInteger("xyzn.port", 8080));
        System.out.println("Backend stand-in listening at " + server.baseUrl());
        Thread.currentThread().join();
    }

    public static BackendServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        System.setProperty("sun.net.httpserver.nodelay", "true");
        try {
            String name = System.getProperty("xyzn.data", "stubs/server/data.json");
            JsonObject data;
            try (Reader r = new InputStreamReader(Files.newInputStream(new File(name).toPath()), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(r).getAsJsonObject();
            }
            Backend backend = new Backend(data, Files.createTempDirectory("xyzn-uploads").toFile());
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            final BackendServer server = new BackendServer(http, backend);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    server.serve(ex);
                }
            });
            http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public String lastSmsCode(String phone) {
        synchronized (backend) {
            return backend.smsCodes.get(phone);
        }
    }

    // The push alias the phone's last login sent.
    public String alias(String phone) {
        synchronized (backend) {
            return backend.users.get(phone).alias;
        }
    }

    // Whether the phone's study-time session is open.
    public boolean studying(String phone) {
        synchronized (backend) {
            return backend.users.get(phone).open > 0;
        }
    }

    // The staff's review of the post with that title: status "1" passed, "2" refused.
    public void reviewPost(String title, String status) {
        synchronized (backend) {
            for (Backend.Item post : backend.posts) {
                if (post.title.equals(title)) {
                    post.status = status;
                }
            }
        }
    }

    // The staff's reply to the phone's messages not yet answered.
    public void reply(String phone, String content) {
        synchronized (backend) {
            for (Backend.Item msg : backend.messages) {
                if (msg.user.phone.equals(phone) && msg.status.equals("0")) {
                    msg.status = "1";
                    msg.reply = content;
                }
            }
        }
    }

    public String captcha(String imgToken) {
        synchronized (backend) {
            return backend.captchas.get(imgToken);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] file = null;
            if (ct != null && ct.startsWith("multipart/form-data")) {
                file = parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), p);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            System.out.println("[backend] " + ex.getRequestMethod() + " /" + path);
            Object out;
            synchronized (backend) {
                out = backend.route(path, p, file);
            }
            if (out == null) {
                send(ex, 404, "application/json; charset=utf-8", "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof Backend.Out) {
                send(ex, 200, ((Backend.Out) out).type, ((Backend.Out) out).body);
            } else if (out instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", "{\"code\":500,\"message\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) {
                continue;
            }
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // Puts the text parts into p and returns the content of the part named "file".
    private static byte[] parseMultipart(byte[] body, String boundary, Map<String, String> p) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int nameAt = head.indexOf("name=\"");
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (head.contains("filename=")) {
                if (name.equals("file")) {
                    file = content;
                }
            } else {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return file;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
