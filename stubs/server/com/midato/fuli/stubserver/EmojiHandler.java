// Stands in for the app's backend: emoji (3073-3078). Categories, each category's emoji and the
// maximum of custom emoji per user come from the data folder's emoji.json; custom emoji are kept
// per user, newest or topped first.
package com.midato.fuli.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.googlecode.protobuf.format.JsonFormat;
import com.netlibrary.proto.AddCustomEmojiRequest;
import com.netlibrary.proto.AddCustomEmojiResponse;
import com.netlibrary.proto.CustomEmojiInfo;
import com.netlibrary.proto.CustomEmojiListResponse;
import com.netlibrary.proto.DelCustomEmojiRequest;
import com.netlibrary.proto.DelCustomEmojiResponse;
import com.netlibrary.proto.EmojiCategory;
import com.netlibrary.proto.EmojiInfo;
import com.netlibrary.proto.GetEmojiCategoryResponse;
import com.netlibrary.proto.GetEmojiLibRequest;
import com.netlibrary.proto.GetEmojiLibResponse;
import com.netlibrary.proto.SetCustomEmojiToTopRequest;
import com.netlibrary.proto.SetCustomEmojiToTopResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class EmojiHandler {

    private final File file;
    private final Map<String, List<CustomEmojiInfo>> custom = new HashMap<>();
    private long lastId;

    private EmojiHandler(File file) {
        this.file = file;
    }

    static void register(StubServer server) {
        EmojiHandler handler = new EmojiHandler(new File(server.data, "emoji.json"));
        server.on(3073, r -> handler.categories());
        server.on(3074, r -> handler.lib(GetEmojiLibRequest.parseFrom(r.payload).getEmojiCategory()));
        server.onUser(3075, r -> CustomEmojiListResponse.newBuilder().setResponse(AccountHandler.result(200)).addAllEmoji(handler.custom(server.account.userKey(r.token))).build());
        server.onUser(3076, r -> handler.add(server.account.userKey(r.token), AddCustomEmojiRequest.parseFrom(r.payload)));
        server.onUser(3077, r -> {
            handler.move(server.account.userKey(r.token), DelCustomEmojiRequest.parseFrom(r.payload).getIdsList(), false);
            return DelCustomEmojiResponse.newBuilder().setResponse(AccountHandler.result(200)).build();
        });
        server.onUser(3078, r -> {
            handler.move(server.account.userKey(r.token), SetCustomEmojiToTopRequest.parseFrom(r.payload).getIdsList(), true);
            return SetCustomEmojiToTopResponse.newBuilder().setResponse(AccountHandler.result(200)).build();
        });
    }


    private JSONObject config() throws Exception {
        return StubServer.json(file);
    }

    private GetEmojiCategoryResponse categories() throws Exception {
        GetEmojiCategoryResponse.Builder b = GetEmojiCategoryResponse.newBuilder().setResponse(AccountHandler.result(200));
        for (Object o : config().getJSONArray("categories")) {
            JSONObject category = (JSONObject) o;
            category.remove("emoji");
            EmojiCategory.Builder c = EmojiCategory.newBuilder();
            JsonFormat.merge(category.toJSONString(), c);
            b.addData(c);
        }
        return b.build();
    }

    private GetEmojiLibResponse lib(long categoryId) throws Exception {
        GetEmojiLibResponse.Builder b = GetEmojiLibResponse.newBuilder().setResponse(AccountHandler.result(200));
        for (Object o : config().getJSONArray("categories")) {
            JSONObject category = (JSONObject) o;
            if (category.getLongValue("id") == categoryId) {
                for (Object e : category.getJSONArray("emoji")) {
                    EmojiInfo.Builder info = EmojiInfo.newBuilder();
                    JsonFormat.merge(((JSONObject) e).toJSONString(), info);
                    b.addData(info);
                }
            }
        }
        return b.build();
    }

    private synchronized List<CustomEmojiInfo> custom(String userKey) {
        return custom.computeIfAbsent(userKey, key -> new ArrayList<>());
    }

    private synchronized AddCustomEmojiResponse add(String userKey, AddCustomEmojiRequest request) throws Exception {
        List<CustomEmojiInfo> list = custom(userKey);
        for (CustomEmojiInfo info : list) {
            if (info.getUrl().equals(request.getUrl())) {
                return AddCustomEmojiResponse.newBuilder().setResponse(AccountHandler.result(403)).build();
            }
        }
        if (list.size() >= config().getIntValue("custom_max")) {
            return AddCustomEmojiResponse.newBuilder().setResponse(AccountHandler.result(405)).build();
        }
        list.add(0, CustomEmojiInfo.newBuilder().setId(++lastId).setUrl(request.getUrl()).setSize(request.getSize()).build());
        return AddCustomEmojiResponse.newBuilder().setResponse(AccountHandler.result(200)).setId(lastId).build();
    }

    /** Deletes the given ids, or moves them to the front when top. */
    private synchronized void move(String userKey, List<Long> ids, boolean top) {
        List<CustomEmojiInfo> list = custom(userKey);
        List<CustomEmojiInfo> moved = new ArrayList<>();
        list.removeIf(info -> ids.contains(info.getId()) && moved.add(info));
        if (top) {
            list.addAll(0, moved);
        }
    }
}
