// Stand-in for the RongCloud IM SDK (io.rong.imlib), which can't be had here: talks to the backend stand-in's relay.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import cn.norsatro.subeplayreal.Config;
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.TextMessage;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Relay at Config.BASE_URL: POST im/connect {token} -> {status, userId, connectionId}; im/send {token, targetId,
 * objectName, content} -> {status, messageId}; im/fetch {token, connectionId} -> {status, messages:[{messageId,
 * senderUserId, targetId, sentTime, content}]}. While connected, im/fetch is polled every 500 ms; a fetch the relay
 * refuses with message KICKED_OFFLINE_BY_OTHER_CLIENT (another device connected with the same token) or
 * TOKEN_INCORRECT ends the connection with that status. Callbacks run on the main thread.
 */
public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();
    private static final List<IRongCoreListener.ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    // bumped by every connect and logout; pollers and answers of an older session are dropped
    private static final AtomicInteger session = new AtomicInteger();
    private static volatile String token;
    private static volatile String userId;

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    public static void addConnectionStatusListener(IRongCoreListener.ConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    public static void removeConnectionStatusListener(IRongCoreListener.ConnectionStatusListener listener) {
        statusListeners.remove(listener);
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.add(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.remove(listener);
    }

    public static void connect(String userToken, IRongCoreCallback.ConnectCallback callback) {
        int s = session.incrementAndGet();
        token = null;
        status(ConnectionStatus.CONNECTING);
        new Thread(() -> {
            JsonObject answer = post("im/connect", tokenBody(userToken));
            MAIN.post(() -> {
                if (s != session.get()) return;
                if (answer == null) {
                    // The real SDK reconnects by itself after a network failure; here the caller
                    // must connect again.
                    status(ConnectionStatus.NETWORK_UNAVAILABLE);
                    callback.onError(IRongCoreEnum.ConnectionErrorCode.NETWORK_UNAVAILABLE);
                } else if (ok(answer)) {
                    token = userToken;
                    userId = answer.get("userId").getAsString();
                    status(ConnectionStatus.CONNECTED);
                    callback.onSuccess(userId);
                    poll(s, userToken, answer.get("connectionId").getAsInt());
                } else {
                    status(ConnectionStatus.TOKEN_INCORRECT);
                    callback.onError(IRongCoreEnum.ConnectionErrorCode.TOKEN_INCORRECT);
                }
            });
        }).start();
    }

    /**
     * pushContent and pushData are ignored here; the real SDK uses them for the push notice an
     * offline recipient gets.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCoreCallback.ISendMessageCallback callback) {
        String t = token;
        message.setSenderUserId(userId);
        callback.onAttached(message);
        new Thread(() -> {
            boolean sent = false;
            if (t != null) {
                JsonObject body = tokenBody(t);
                body.addProperty("targetId", message.getTargetId());
                // Always the text object name, whatever the content class, while the real SDK
                // takes it from the content type's tag.
                body.addProperty("objectName", "RC:TxtMsg");
                body.add("content", GSON.toJsonTree(message.getContent()));
                sent = ok(post("im/send", body));
            }
            boolean done = sent;
            MAIN.post(() -> {
                if (done) callback.onSuccess(message);
                else callback.onError(message, t == null ? IRongCoreEnum.CoreErrorCode.NOT_CONNECTED : IRongCoreEnum.CoreErrorCode.SEND_FAILED);
            });
        }).start();
    }

    /**
     * Nothing reaches the relay here, while the real logout also closes the server connection and
     * stops push.
     */
    public void logout() {
        session.incrementAndGet();
        token = null;
        userId = null;
        status(ConnectionStatus.SIGN_OUT);
    }

    private static void poll(int s, String userToken, int connectionId) {
        Thread poller = new Thread(() -> {
            boolean first = true;
            JsonObject body = tokenBody(userToken);
            body.addProperty("connectionId", connectionId);
            while (s == session.get()) {
                JsonObject answer = post("im/fetch", body);
                String refused = answer != null && !ok(answer) && answer.has("message") ? answer.get("message").getAsString() : "";
                if (refused.equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.name()) || refused.equals(ConnectionStatus.TOKEN_INCORRECT.name())) {
                    // the relay no longer takes this connection: the session ends as the real service reports it
                    if (session.compareAndSet(s, s + 1)) {
                        token = null;
                        status(ConnectionStatus.valueOf(refused));
                    }
                    return;
                }
                if (ok(answer)) {
                    // messages of the first fetch were waiting while this user was offline
                    ReceivedProfile profile = new ReceivedProfile(first);
                    first = false;
                    for (JsonElement e : answer.getAsJsonArray("messages")) {
                        JsonObject m = e.getAsJsonObject();
                        Message message = Message.obtain(m.get("targetId").getAsString(), Conversation.ConversationType.PRIVATE,
                                GSON.fromJson(m.get("content"), TextMessage.class));
                        message.setSenderUserId(m.get("senderUserId").getAsString());
                        MAIN.post(() -> {
                            if (s != session.get()) return;
                            for (OnReceiveMessageWrapperListener l : receiveListeners) l.onReceivedMessage(message, profile);
                        });
                    }
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        poller.setDaemon(true);
        poller.start();
    }

    private static void status(ConnectionStatus status) {
        MAIN.post(() -> {
            for (IRongCoreListener.ConnectionStatusListener l : statusListeners) l.onChanged(status);
        });
    }

    private static JsonObject tokenBody(String t) {
        JsonObject body = new JsonObject();
        body.addProperty("token", t);
        return body;
    }

    private static boolean ok(JsonObject answer) {
        return answer != null && answer.has("status") && "success".equals(answer.get("status").getAsString());
    }

    /** The relay's JSON answer, or null when it can't be reached or doesn't answer JSON. */
    private static JsonObject post(String path, JsonObject body) {
        Request request = new Request.Builder().url(Config.BASE_URL + path).post(RequestBody.create(body.toString(), JSON)).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }
}
