// Small working replacement for the app's HTTP services (productinfo.json, promo/<code>/promo.json) and MailChimp's list members call: a server on 127.0.0.1 that serves files from <"snorefree.stubs.dir", default "stubs">/data/http and records posted list members. Point the app at it with the system properties snorefree.productinfo.url (getBaseUrl()), snorefree.promo.url (getBaseUrl() + "promo/") and snorefree.mailchimp.url (getBaseUrl()).
package com.me.snorefree.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServiceStubServer {
    private final File root;
    private final HttpServer server;
    /** Posted members by list id and lower-cased email, in the order they came. */
    private final Map<String, JsonObject> members = new LinkedHashMap<>();

    /** Serves stubs/data/http on a free port. */
    public ServiceStubServer() throws IOException {
        this(new File(System.getProperty("snorefree.stubs.dir", "stubs"), "data/http"), 0);
    }

    public ServiceStubServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** E.g. "http://127.0.0.1:40123/", with the trailing slash Retrofit needs. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The members posted so far, each as the JSON that was answered for it. */
    public synchronized List<JsonObject> getMembers() {
        return new ArrayList<>(members.values());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        // "/3.0/lists/<list>/members" splits into "", "3.0", "lists", <list>, "members"
        if ("POST".equals(exchange.getRequestMethod()) && parts.length == 5 && "3.0".equals(parts[1])
                && "lists".equals(parts[2]) && "members".equals(parts[4])) {
            addMember(exchange, parts[3]);
        } else if ("GET".equals(exchange.getRequestMethod()) && new File(root, path).isFile()) {
            send(exchange, 200, Files.readAllBytes(new File(root, path).toPath()));
        } else {
            send(exchange, 404, "{\"title\":\"Resource Not Found\",\"status\":404}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void addMember(HttpExchange exchange, String listId) throws IOException {
        JsonObject member = new Gson().fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8),
                JsonObject.class);
        String email = member.get("email_address").getAsString();
        String key = listId + "/" + email.toLowerCase(Locale.ROOT);
        JsonObject answer;
        int status;
        synchronized (this) {
            if (members.containsKey(key)) {
                status = 400;
                answer = new JsonObject();
                answer.addProperty("title", "Member Exists");
                answer.addProperty("status", 400);
                answer.addProperty("detail", email + " is already a list member.");
            } else {
                status = 200;
                answer = member;
                answer.addProperty("list_id", listId);
                members.put(key, answer);
            }
        }
        send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server until the process ends: java ... ServiceStubServer [port]. */
    public static void main(String[] args) throws IOException {
        ServiceStubServer server = new ServiceStubServer(
                new File(System.getProperty("snorefree.stubs.dir", "stubs"), "data/http"),
                args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.getBaseUrl());
    }
}
