// Stand-in for the task server, which can't be had here: a small HTTPS server for
// POST /api/task/update. It takes only "Authorization: Bearer <token>" with the token it was
// started with, records each task's new status under its task_id and prints each update.
// Run: java stubs/taskserver/taskserver/TaskServer.java <port> <PKCS12 keystore> <password> <token>
package taskserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TaskServer {

    private final HttpsServer server;
    private final String token;
    private final Map<String, String> statuses = new ConcurrentHashMap<>();

    public TaskServer(InetSocketAddress address, String keystore, String password, String token) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        this.token = token;
        server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/task/update", this::update);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The status last recorded for the task, or null. */
    public String status(String taskId) {
        return statuses.get(taskId);
    }

    private void update(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String taskId = field(body, "task_id");
        String status = field(body, "status");
        int code;
        String reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
            reply = "{\"error\":\"method not allowed\"}";
        } else if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            code = 401;
            reply = "{\"error\":\"unauthorized\"}";
        } else if (taskId == null || status == null) {
            code = 400;
            reply = "{\"error\":\"task_id and status are required\"}";
        } else {
            statuses.put(taskId, status);
            System.out.println("task " + taskId + " -> " + status);
            code = 200;
            reply = "{\"task_id\":\"" + taskId + "\",\"status\":\"" + status + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A string field of a flat JSON object, still JSON-escaped, or null. */
    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static void main(String[] args) throws Exception {
        TaskServer server = new TaskServer(new InetSocketAddress(Integer.parseInt(args[0])), args[1], args[2], args[3]);
        server.start();
        System.out.println("task server stand-in on port " + args[0]);
    }
}
