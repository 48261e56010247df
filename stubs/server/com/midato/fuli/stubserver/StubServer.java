// Stands in for the app's backend: the protobuf socket protocol (frames as in netlibrary.proto)
// and the HTTP side (address configuration, files under raddr, web pages under waddr).
package com.midato.fuli.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.Message;
import com.netlibrary.proto.FeedbackResponse;
import com.netlibrary.proto.Frame;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** Answers one request; null sends no reply. */
    public interface Handler {
        Message handle(Request request) throws Exception;
    }

    /** One received frame. Token-checked areas find the user by its token or by the request's auth field. */
    public static class Request {
        public final byte[] payload;
        public final String token;
        /** The server's address as the client reached it. */
        public final String host;

        Request(Frame frame, Socket socket) {
            host = socket.getLocalAddress().getHostAddress();
            payload = frame.getPayload().toByteArray();
            token = frame.getToken();
        }
    }

    public final File data;
    public final HttpServer http;
    private final ServerSocket socket;
    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
    public final AccountHandler account;

    public StubServer(int port, File data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(port), 0);
        socket = new ServerSocket(0);
        http.createContext("/config", this::config);
        http.createContext("/files/", ex -> serve(ex, "files"));
        http.createContext("/web/", ex -> serve(ex, "web"));
        // one line per area
        AlmanacHandler.register(this);
        BannerHandler.register(this);
        EmojiHandler.register(this);
        UploadHandler.register(this);
        SecretShareHandler.register(this);
        account = AccountHandler.register(this);
    }

    public void on(int type, Handler handler) {
        handlers.put(type, handler);
    }

    /**
     * A request only a user with a token this server issued may make; any other token is answered
     * with result 401 (every reply holds its BaseResponse as field 1, so this one reads as any).
     */
    void onUser(int type, Handler handler) {
        on(type, r -> account.userKey(r.token) == null
                ? FeedbackResponse.newBuilder().setResponse(AccountHandler.result(401)).build() : handler.handle(r));
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public StubServer start() {
        http.start();
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> serve(client), "stub-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stub-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() throws IOException {
        socket.close();
        http.stop(0);
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                Frame frame = Frame.parseFrom(bytes);
                Handler handler = handlers.get(frame.getType());
                if (handler == null) {
                    System.err.println("stub server: no handler for type " + frame.getType());
                    continue;
                }
                Message reply;
                try {
                    reply = handler.handle(new Request(frame, s));
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                if (reply == null) continue;
                byte[] answer = Frame.newBuilder().setType(frame.getType()).setSequence(frame.getSequence())
                        .setPayload(reply.toByteString()).build().toByteArray();
                out.writeInt(answer.length);
                out.write(answer);
                out.flush();
            }
        } catch (IOException e) {
            // connection closed
        }
    }

    /** The addresses the app reads at init, built from the name the app reached us by. */
    private void config(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + host;
        JSONObject json = new JSONObject();
        json.put("host", host.replaceAll(":\\d+$", "") + ":" + socket.getLocalPort());
        json.put("raddr", base + "/files");
        json.put("saddr", base);
        json.put("waddr", base + "/web");
        send(ex, 200, "application/json; charset=utf-8", json.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange ex, String folder) throws IOException {
        String path = ex.getRequestURI().getPath().substring(folder.length() + 2);
        File file = new File(new File(data, folder), path);
        if (path.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes());
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON file of the data folder. */
    static JSONObject json(File file) throws IOException {
        return JSONObject.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
