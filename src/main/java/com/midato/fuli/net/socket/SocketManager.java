/*
 * Keeps one TCP socket to the server and wraps each request in a protobuf Frame carrying its type,
 * sequence, payload and the stored token, written as a 4-byte length followed by the frame bytes.
 * sendPackage assigns the sequence and queues the write on a single daemon thread, so frames go
 * out in call order and callers never block on the network. open, guarded by the instance lock,
 * waits until setHost supplies a host and starts one reader thread per new socket. That thread
 * reads reply frames, hands each to dispatch by type and removes the matching entry from sent. A
 * write or read error drops the socket, and the next queued write reconnects.
 */
package com.midato.fuli.net.socket;

import android.text.TextUtils;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.midato.fuli.bean.queue.SendPayLoadBean;
import com.midato.fuli.manager.AppSecretManager;
import com.midato.fuli.manager.BannerManager;
import com.midato.fuli.manager.CalendarManager;
import com.midato.fuli.manager.ChangePwdManager;
import com.midato.fuli.manager.DeleteAccountApplyManager;
import com.midato.fuli.manager.EditUserInfo;
import com.midato.fuli.manager.EmojiManager;
import com.midato.fuli.manager.FeedbackManager;
import com.midato.fuli.manager.LoginManager;
import com.midato.fuli.manager.SecretMessageSharedManager;
import com.midato.fuli.util.LogUtil;
import com.midato.fuli.util.SharedPreferenceUtil;
import com.netlibrary.proto.Frame;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one connection to the server (frames as described in netlibrary.proto). Requests are written
 * in order on one thread, which waits for the host and connects when the socket is down; replies
 * are read on their own thread and handed by type to their manager.
 */
public class SocketManager {

    private static SocketManager instance;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /**
     * Starts at 0, so the first request gets sequence 1; incrementAndGet keeps numbers unique
     * across calling threads.
     */
    private final AtomicInteger sequence = new AtomicInteger();
    /**
     * Requests awaiting a reply, keyed by sequence; an entry leaves only when a frame with that
     * sequence is read. Concurrent because callers, the writer and the reader thread all reach it.
     */
    private final Map<Integer, SendPayLoadBean> sent = new ConcurrentHashMap<>();
    /**
     * A single thread keeps each frame's length prefix and bytes together on the stream and
     * preserves call order; as a daemon it does not keep the process alive.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "socket-writer");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Empty until setHost is called; open blocks while it is empty.
     */
    private String host = "";
    private Socket socket;
    private DataOutputStream out;

    private SocketManager() {
    }

    public int sendPackage(AbstractMessageLite request, int type) {
        // The payload is serialized now on the caller's thread; the token is added later, at write
        // time.
        SendPayLoadBean bean = new SendPayLoadBean(type, sequence.incrementAndGet(), request.toByteArray());
        // Stored before the write is queued, so a fast reply always finds its entry.
        sent.put(bean.getSequence(), bean);
        writer.execute(() -> write(bean));
        return bean.getSequence();
    }

    public SendPayLoadBean getSendPayLoad(int sequence) {
        return sent.get(sequence);
    }

    /**
     * host:port of the socket server; a new host drops the connection to the old one.
     */
    public synchronized void setHost(String host) {
        // A null host throws NullPointerException here. Only the old socket is closed; the new
        // connection opens on the next write or connect.
        if (!host.equals(this.host)) {
            disConnect();
        }
        this.host = host;
        // Wakes the writer thread if it is blocked in open waiting for a host.
        notifyAll();
    }

    public void connect() {
        // Runs open on the writer thread, so it queues behind pending writes and never blocks the
        // caller; failures are only logged.
        writer.execute(() -> {
            try {
                open();
            } catch (IOException | InterruptedException e) {
                LogUtil.e("socket connect: " + e);
            }
        });
    }

    public synchronized void disConnect() {
        // Closing the socket makes the reader thread's blocking readInt throw, which ends that
        // thread.
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            // With socket null, the next open creates a fresh socket and output stream.
            socket = null;
        }
    }

    private synchronized DataOutputStream open() throws IOException, InterruptedException {
        // wait releases the lock while blocked so setHost can enter and notify; the loop re-checks
        // after every wakeup.
        while (TextUtils.isEmpty(host)) {
            wait();
        }
        if (socket == null) {
            // Splits at the last colon, e.g. "h:9000" gives host "h" and port 9000; a host with no
            // colon makes substring(0, -1) throw StringIndexOutOfBoundsException.
            int colon = host.lastIndexOf(':');
            // The constructor connects while the lock is held, so setHost and disConnect wait
            // until the connect succeeds or fails.
            Socket s = new Socket(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1)));
            socket = s;
            out = new DataOutputStream(s.getOutputStream());
            // Each reader is bound to its own socket object s, which read compares against the
            // current socket on exit.
            new Thread(() -> read(s), "socket-reader").start();
        }
        return out;
    }

    private void write(SendPayLoadBean bean) {
        // Read at write time, so requests queued before login carry whatever token exists when
        // they go out; null becomes "" because protobuf setters reject null.
        String token = SharedPreferenceUtil.getToken();
        byte[] frame = Frame.newBuilder().setType(bean.getType()).setSequence(bean.getSequence())
                .setPayload(ByteString.copyFrom(bean.getPayLoadByte())).setToken(token == null ? "" : token)
                .build().toByteArray();
        try {
            DataOutputStream stream = open();
            // writeInt sends the length as 4 big-endian bytes, matching readInt on the reader
            // side; a 300-byte frame is prefixed 00 00 01 2C.
            stream.writeInt(frame.length);
            stream.write(frame);
            stream.flush();
        } catch (IOException | InterruptedException e) {
            LogUtil.e("socket send " + bean.getType() + ": " + e);
            // The failed request is not resent and its entry stays in sent; dropping the socket
            // makes the next write reconnect.
            disConnect();
        }
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                // The 4-byte prefix sizes the buffer; readFully blocks until all bytes arrive or
                // throws EOFException when the server closes.
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                Frame frame = Frame.parseFrom(bytes);
                // Handlers run on this reader thread, so parsing and EventBus posting happen off
                // the UI thread; subscribers that touch views use ThreadMode.MAIN.
                dispatch(frame.getType(), frame.getPayload().toByteArray(), frame.getSequence());
                // Removed after dispatch, so a handler can still look up its request with
                // getSendPayLoad.
                sent.remove(frame.getSequence());
            }
        } catch (Exception e) {
            synchronized (this) {
                // Only the current socket is dropped; if setHost already replaced it, this old
                // reader exits without closing the new connection.
                if (socket == s) {
                    disConnect();
                }
            }
        }
    }

    private void dispatch(int type, byte[] packet, int sequece) {
        // Cases match the type numbers the managers pass to sendPackage; LoginManager sends 272
        // and the reply is routed back here as 272. The 7xx handlers take no sequence.
        switch (type) {
            case 3108: CalendarManager.getInstance().responseLunarCalendarInfo(packet, sequece); break;
            case 3090: BannerManager.getInstance().responseBnnerList(packet, sequece); break;
            case 270: LoginManager.getInstance().sendVerifyCodeResponse(packet, sequece); break;
            case 271: AppSecretManager.getInstance().get_OneClickLoginResponse(packet, sequece); break;
            case 272: LoginManager.getInstance().loginResponse(packet, sequece); break;
            case 274: AppSecretManager.getInstance().get_AppSecretResponse(packet, sequece); break;
            case 275: LoginManager.getInstance().checkVersionResponse(packet, sequece); break;
            case 778: DeleteAccountApplyManager.getInstance().DeleteAccountApplyResponse(packet); break;
            case 779: DeleteAccountApplyManager.getInstance().CancelDeleteAccountApplyResponse(packet); break;
            case 784: ChangePwdManager.getInstance().first_response(packet); break;
            case 785: EditUserInfo.getInstance().respone(packet); break;
            case 788: FeedbackManager.getInstance().response_feedback(packet); break;
            case 798: ChangePwdManager.getInstance().ed_response(packet); break;
            case 3073: EmojiManager.getInstance().responseGetEmojiCategory(packet, sequece); break;
            case 3074: EmojiManager.getInstance().responseGetEmojiLib(packet, sequece); break;
            case 3075: EmojiManager.getInstance().responseCustomEmojiList(packet, sequece); break;
            case 3076: EmojiManager.getInstance().responseAddCustomEmoji(packet, sequece); break;
            case 3077: EmojiManager.getInstance().responseDelCustomEmoji(packet, sequece); break;
            case 3078: EmojiManager.getInstance().responseSetCustomEmojiToTop(packet, sequece); break;
            case 3120: SecretMessageSharedManager.getInstance().responseQuerySecretShareConfig(packet, sequece); break;
            case 3121: SecretMessageSharedManager.getInstance().responseGenerateSecretShareLink(packet, sequece); break;
            default:
                // Unknown types are logged and dropped; read still removes the matching entry from
                // sent.
                LogUtil.e("socket: no handler for reply type " + type);
        }
    }
}
