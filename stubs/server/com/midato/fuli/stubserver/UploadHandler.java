// Stands in for the app's upload server (saddr): a POST to /upload/<path> with a token the server
// issued stores the body under the data folder's files/upload/<path>, served under raddr, and
// answers {"location": "/upload/<path>"}.
package com.midato.fuli.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

class UploadHandler {

    static void register(StubServer server) {
        server.http.createContext("/upload/", ex -> upload(ex, new File(server.data, "files"), server.account));
    }

    private static void upload(HttpExchange ex, File files, AccountHandler account) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"POST".equals(ex.getRequestMethod()) || path.contains("..")) {
            StubServer.send(ex, 400, "text/plain", "bad request".getBytes());
            return;
        }
        if (account.userKey(ex.getRequestHeaders().getFirst("token")) == null) {
            StubServer.send(ex, 401, "text/plain", "unknown token".getBytes());
            return;
        }
        File file = new File(files, path);
        file.getParentFile().mkdirs();
        try (InputStream in = ex.getRequestBody()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        JSONObject json = new JSONObject();
        json.put("location", path);
        StubServer.send(ex, 200, "application/json; charset=utf-8", json.toJSONString().getBytes(StandardCharsets.UTF_8));
    }
}
