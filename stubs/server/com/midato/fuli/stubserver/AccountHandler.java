// Stands in for the app's backend, account area (types 270-275, 778, 779, 784, 785, 788, 798):
// users by phone, created at first login; verification codes (it stands in for the SMS gateway
// too: each code goes to System.out); tokens it issued; app secrets and one-click verify tokens
// (those of the number-verification stand-in); passwords, profile, feedback, account deletion;
// the version check against data/version.json ({"version", "note", "file": path under files/}).
package com.midato.fuli.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.Message;
import com.netlibrary.proto.*;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AccountHandler {

    private static final long DAY = 24 * 3600 * 1000L;

    static class User {
        final long phone;
        final UserInfo.Builder info;
        String password = "";
        long deleteTime;

        User(long phone, UserInfo.Builder info) {
            this.phone = phone;
            this.info = info;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(10000);
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<Long, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Set<String> secrets = ConcurrentHashMap.newKeySet();
    /** Feedback received, with its device info. */
    public final List<FeedbackRequest> feedback = new CopyOnWriteArrayList<>();

    static AccountHandler register(StubServer server) {
        AccountHandler handler = new AccountHandler();
        server.on(270, r -> handler.sendCode(SendVerifyCodeRequest.parseFrom(r.payload).getPhoneNumber()));
        server.on(274, r -> handler.secret());
        // a one-click reply holds a login reply's fields under the same numbers
        server.on(271, r -> OneClickLoginResponse.parseFrom(handler.oneClick(OneClickLoginRequest.parseFrom(r.payload)).toByteArray()));
        server.on(272, r -> handler.login(LoginRequest.parseFrom(r.payload)));
        server.on(273, r -> {
            handler.tokens.remove(LogoutRequest.parseFrom(r.payload).getAuth().getTokenRaw());
            return null;
        });
        server.on(275, r -> version(new File(server.data, "version.json"), CheckVersionRequest.parseFrom(r.payload).getVersion()));
        server.on(784, r -> {
            SetPasswordRequest q = SetPasswordRequest.parseFrom(r.payload);
            User u = handler.tokens.get(q.getAuth().getTokenRaw());
            int result = u == null ? 401 : !u.password.isEmpty() ? 403 : handler.setPassword(u, q.getPassword(), q.getConfirmPassword());
            return SetPasswordResponse.newBuilder().setResponse(result(result)).build();
        });
        server.on(798, r -> {
            EditPasswordRequest q = EditPasswordRequest.parseFrom(r.payload);
            User u = handler.tokens.get(q.getAuth().getTokenRaw());
            int result = u == null ? 401 : !handler.useCode(u, q.getPhoneNumber(), q.getVerifyCode()) ? 400
                    : handler.setPassword(u, q.getPassword(), q.getConfirmPassword());
            return EditPasswordResponse.newBuilder().setResponse(result(result)).build();
        });
        server.on(785, r -> {
            EditUserInfoRequest q = EditUserInfoRequest.parseFrom(r.payload);
            User u = handler.tokens.get(q.getAuth().getTokenRaw());
            if (u != null) {
                long id = u.info.getUserId();
                u.info.mergeFrom(q.getInfo()).setUserId(id);
            }
            return EditUserInfoResponse.newBuilder().setResponse(result(u == null ? 401 : 200)).build();
        });
        server.on(788, r -> {
            boolean known = r.token.isEmpty() || handler.tokens.containsKey(r.token);
            if (known) handler.feedback.add(FeedbackRequest.parseFrom(r.payload));
            return FeedbackResponse.newBuilder().setResponse(result(known ? 200 : 401)).build();
        });
        server.on(778, r -> {
            DeleteAccountApplyRequest q = DeleteAccountApplyRequest.parseFrom(r.payload);
            User u = handler.tokens.get(q.getAuth().getTokenRaw());
            int result = u == null ? 401 : handler.useCode(u, q.getPhoneNumber(), q.getCode()) ? 200 : 400;
            if (result == 200) u.deleteTime = System.currentTimeMillis() + 7 * DAY;
            return DeleteAccountApplyResponse.newBuilder().setResponse(result(result))
                    .setDeleteTime(result == 200 ? u.deleteTime : 0).build();
        });
        server.on(779, r -> {
            User u = handler.tokens.get(CancelDeleteAccountApplyRequest.parseFrom(r.payload).getAuth().getTokenRaw());
            int result = u == null ? 401 : u.deleteTime == 0 ? 400 : 200;
            if (result == 200) u.deleteTime = 0;
            return CancelDeleteAccountApplyResponse.newBuilder().setResponse(result(result)).build();
        });
        return handler;
    }

    /** The code last sent to this phone and not yet used, as its owner reads it. */
    public String code(long phone) {
        return codes.get(phone);
    }

    /** Whom a token stands for: the id of the user it was issued to, null for any other token. */
    public String userKey(String token) {
        User u = token == null ? null : tokens.get(token);
        return u == null ? null : String.valueOf(u.info.getUserId());
    }

    static BaseResponse result(int code) {
        return BaseResponse.newBuilder().setResult(code).build();
    }

    private Message sendCode(long phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("stub server: verification code for " + phone + ": " + code);
        return SendVerifyCodeResponse.newBuilder().setResponse(result(200)).build();
    }

    private boolean useCode(User u, long phone, String code) {
        return u.phone == phone && codes.remove(phone, code);
    }

    private Message secret() {
        String secret = new BigInteger(128, random).toString(16);
        secrets.add(secret);
        return GetAppSecretResponse.newBuilder().setResponse(result(200)).setAppSecret(secret).build();
    }

    private static String hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return String.format("%064x", new BigInteger(1, mac.doFinal(text.getBytes(StandardCharsets.UTF_8))));
    }

    private LoginResponse oneClick(OneClickLoginRequest q) throws Exception {
        String id = q.getVerifyId();
        for (String secret : secrets) {
            if (id.contains(":") && hmac(secret, id).equals(q.getVerifyToken())) {
                // the device number, with the country code in front or not
                String digits = id.substring(0, id.indexOf(':')).replaceAll("\\D", "");
                return login(user(Long.parseLong(digits.substring(Math.max(0, digits.length() - 11)))));
            }
        }
        return login((User) null);
    }

    private LoginResponse login(LoginRequest q) {
        long phone = q.getPhoneNumber();
        User u = null;
        if (!q.getVerifyCode().isEmpty()) {
            if (codes.remove(phone, q.getVerifyCode())) u = user(phone);
        } else {
            u = users.get(phone);
            if (u != null && (u.password.isEmpty() || !u.password.equals(q.getPassword()))) u = null;
        }
        return login(u);
    }

    private User user(long phone) {
        return users.computeIfAbsent(phone, p -> {
            long id = ids.incrementAndGet();
            String tail = String.valueOf(p);
            return new User(p, UserInfo.newBuilder().setUserId(id).setPp("8" + id)
                    .setUsername("用户" + tail.substring(Math.max(0, tail.length() - 4))));
        });
    }

    private LoginResponse login(User u) {
        if (u == null) return LoginResponse.newBuilder().setResponse(result(400)).build();
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return LoginResponse.newBuilder().setResponse(result(200)).setToken(token)
                .setExpires(System.currentTimeMillis() + 30 * DAY).setUserInfo(u.info).setDeleteTime(u.deleteTime).build();
    }

    private int setPassword(User u, String password, String confirm) {
        if (password.length() < 6 || !password.equals(confirm)) return 400;
        u.password = password;
        u.info.setHasPassword(true);
        return 200;
    }

    static CheckVersionResponse version(File file, String sent) throws Exception {
        JSONObject latest = StubServer.json(file);
        String[] sentParts = sent.split("\\."), latestParts = latest.getString("version").split("\\.");
        int cmp = 0;
        for (int i = 0; cmp == 0 && i < Math.max(sentParts.length, latestParts.length); i++) {
            cmp = Integer.compare(i < sentParts.length ? Integer.parseInt(sentParts[i]) : 0, i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0);
        }
        CheckVersionResponse.Builder response = CheckVersionResponse.newBuilder().setResponse(result(200));
        if (cmp < 0) {
            response.setStatus(1).setVersion(latest.getString("version")).setNote(latest.getString("note")).setDownloadUrl("/" + latest.getString("file"));
        }
        return response.build();
    }
}
