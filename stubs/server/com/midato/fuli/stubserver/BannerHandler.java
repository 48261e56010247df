// Stands in for the app's backend: GetBannerList (3090), the banners listed in the data folder's
// banners.json ({"banners": [...]} with BannerInfo's fields); their images are served under raddr.
package com.midato.fuli.stubserver;

import com.googlecode.protobuf.format.JsonFormat;
import com.netlibrary.proto.GetBannerListResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class BannerHandler {

    static void register(StubServer server) {
        server.on(3090, r -> banners(new File(server.data, "banners.json")));
    }

    static GetBannerListResponse banners(File file) throws Exception {
        GetBannerListResponse.Builder b = GetBannerListResponse.newBuilder();
        if (file.isFile()) {
            JsonFormat.merge(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), b);
        }
        return b.setResponse(AccountHandler.result(200)).build();
    }
}
