// Stands in for the app's backend: secret share (3120, 3121). Per user and day a count of
// generated links against the total of the data folder's share.json, which also gives each link's
// title, description and icon (a path under files); each link is served over HTTP at /share/<id>
// as a plain page with the title, the text and the image.
package com.midato.fuli.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.netlibrary.proto.GenerateSecretShareLinkRequest;
import com.netlibrary.proto.GenerateSecretShareLinkResponse;
import com.netlibrary.proto.QuerySecretShareConfigResponse;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SecretShareHandler {

    private final StubServer server;
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, String> pages = new ConcurrentHashMap<>();

    private SecretShareHandler(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        SecretShareHandler handler = new SecretShareHandler(server);
        server.onUser(3120, r -> {
            JSONObject config = handler.config();
            return QuerySecretShareConfigResponse.newBuilder().setResponse(AccountHandler.result(200))
                    .setCount(handler.count(server.account.userKey(r.token), 0)).setTotal(config.getIntValue("total")).build();
        });
        server.onUser(3121, r -> handler.generate(r, GenerateSecretShareLinkRequest.parseFrom(r.payload)));
        server.http.createContext("/share/", handler::page);
    }

    private JSONObject config() throws IOException {
        return StubServer.json(new File(server.data, "share.json"));
    }

    private synchronized int count(String userKey, int add) {
        return counts.merge(userKey + "/" + LocalDate.now(), add, Integer::sum);
    }

    private synchronized GenerateSecretShareLinkResponse generate(StubServer.Request r, GenerateSecretShareLinkRequest request) throws IOException {
        JSONObject config = config();
        if (count(server.account.userKey(r.token), 0) >= config.getIntValue("total")) {
            return GenerateSecretShareLinkResponse.newBuilder().setResponse(AccountHandler.result(405)).build();
        }
        count(server.account.userKey(r.token), 1);
        String base = "http://" + r.host + ":" + server.getPort();
        String title = config.getString("title");
        String id = String.valueOf(pages.size() + 1);
        pages.put(id, "<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1><p>" + escape(request.getText()) + "</p>"
                + (request.getImage().isEmpty() ? "" : "<img src=\"/files" + escape(request.getImage()) + "\">")
                + "</body></html>");
        return GenerateSecretShareLinkResponse.newBuilder().setResponse(AccountHandler.result(200))
                .setLink(base + "/share/" + id).setTitle(title).setDesc(config.getString("desc"))
                .setIcon(base + "/files" + config.getString("icon")).build();
    }

    private void page(HttpExchange ex) throws IOException {
        String page = pages.get(ex.getRequestURI().getPath().substring("/share/".length()));
        if (page == null) {
            StubServer.send(ex, 404, "text/plain", "not found".getBytes());
        } else {
            StubServer.send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
