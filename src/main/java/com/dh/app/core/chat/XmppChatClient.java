/*
 * Connects to an XMPP chat server with Smack, joins one multi-user chat room, and turns incoming
 * room messages and presences into events on a private EventBus. connectAndJoin drives setup: it
 * asks the game socket for chatroom credentials (PsChatroomAuth) and room details
 * (PsRequestChatroom), stores them in authInfo and roomInfo, then connectXmpp logs in over TLS and
 * joinRoom enters the room; when already logged in, it only fetches room details and joins.
 * connectFuture is shared between connectXmpp and the authenticated callback, which completes it
 * and starts pinging. Objects registered through subscribeEvents receive BooleanHolder(false) when
 * the connection closes or a ping fails.
 */
package com.dh.app.core.chat;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.executor.Logger;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.holder.message.BooleanHolder;
import com.dh.app.core.holder.message.GiftMessageHolder;
import com.dh.app.core.holder.message.GroupMessageHolder;
import com.dh.app.core.holder.message.MessageMarker;
import com.dh.app.core.holder.message.MessagePayload;
import com.dh.app.core.holder.message.MessageValue;
import com.dh.app.core.socket.GameConnection;
import com.dh.app.core.socket.command.PsChatroomAuth;
import com.dh.app.core.socket.command.PsRequestChatroom;
import com.dh.app.core.socket.command.SpChatroomAuth;
import com.dh.app.core.socket.command.SpChatroomAuthFail;
import com.dh.app.core.socket.command.SpChatroomInfo;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import java9.util.concurrent.CompletableFuture;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PresenceListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatException;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds one connection and one room at a time; the fields below are overwritten on each
 * connectAndJoin and read by the Smack callbacks.
 */
public class XmppChatClient implements ConnectionListener, MessageListener, PresenceListener {
    private final String TAG = this.getClass().getSimpleName();
    private EventBus eventBus;
    private XMPPTCPConnection connection;
    /**
     * authenticated() completes whatever future this field holds at that moment; connectXmpp sets
     * it to a fresh future before starting the login.
     */
    private CompletableFuture<Void> connectFuture;
    private MultiUserChat chatRoom;

    private String nickname;
    private String userJid;
    private String groupJid;
    private String domain;
    private String password;
    private String hostName;
    private int port;

    /**
     * Filled from the game socket replies before connectXmpp runs; connectXmpp reads user JID,
     * token, host and port from authInfo and the room JID from roomInfo.
     */
    private SpChatroomAuth authInfo;
    private SpChatroomInfo roomInfo;

    public XmppChatClient() {
        // A private bus rather than the default one, so only objects passed to subscribeEvents
        // receive chat events; posting with no subscriber neither logs nor emits a
        // NoSubscriberEvent.
        eventBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();
    }

    /**
     * Only logs; callers wait for authenticated instead, so nothing continues before login.
     */
    @Override
    public void connected(XMPPConnection connection) {
        Logger.i(TAG, "Connected Successfully");
    }

    /**
     * Fires after login() succeeds; completing connectFuture here is what lets joinRoom start in
     * connectAndJoin's chain.
     */
    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Logger.i(TAG, "Authenticated Successfully");
        startPing();
        connectFuture.complete(null);
    }

    @Override
    public void connectionClosed() {
        // A normal close and an error close post the same BooleanHolder(false), so subscribers
        // cannot tell them apart from the event.
        eventBus.post(new BooleanHolder(false));
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        eventBus.post(new BooleanHolder(false));
    }

    public void subscribeEvents(Object obj) {
        // The isRegistered check makes repeated subscribe calls no-ops; EventBus.register throws
        // for an object that is already registered.
        if (!eventBus.isRegistered(obj)) {
            eventBus.register(obj);
        }
    }

    public void unsubscribeEvents(Object obj) {
        eventBus.unregister(obj);
    }

    /**
     * Sets Smack's server ping interval to 30 seconds, sends one ping immediately, and posts
     * BooleanHolder(false) to subscribers whenever a ping fails. It is called from authenticated,
     * so it runs after each login.
     */
    private void startPing() {
        PingManager pingManager = PingManager.getInstanceFor(connection);
        pingManager.setPingInterval(30);
        try {
            pingManager.pingMyServer();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        pingManager.registerPingFailedListener(new PingFailedListener() {
            @Override
            public void pingFailed() {
                eventBus.post(new BooleanHolder(false));
                Logger.w(TAG, "pingFailed");
            }
        });
    }

    /**
     * Builds a TLS-required Smack configuration from the stored credentials, then connects and
     * logs in on a worker thread. The returned future completes through authenticated() on
     * success, or exceptionally in the catches here on failure.
     */
    private CompletableFuture<Void> connectXmpp(String userJID, int roomID) {
        connectFuture = new CompletableFuture<>();
        CompletableFuture.runAsync(() -> {
            try {
                // authInfo.userJid is split at "@"; for example, "abc@host" gives userJid "abc"
                // and domain "host".
                String[] userInfo = authInfo.userJid.split("@");
                userJid = userInfo[0];
                domain = userInfo[1];

                password = authInfo.chatRoomAccessToken;
                hostName = authInfo.chatRoomDomain;
                port = authInfo.xmppPort;
                groupJid = roomInfo.chatRoomJid;

                Logger.i(TAG, "xmpp connect userJID = " + userJid + " hostName = " + hostName + " grdJID = " + groupJid + " domain = " + domain);

                // null: the platform's trust store (a new BKS store, never loaded, trusted no certificate)
                KeyStore mKeyStore = null;
                TlsSocketFactory tlsSocketFactory = new TlsSocketFactory(mKeyStore, "");

                // The XMPP service domain comes from the JID's domain part, while the socket goes
                // to hostName; the two can differ, which is why both are set in the configuration.
                DomainBareJid xmppDomain = JidCreate.domainBareFrom(domain);

                // Resolved on the worker thread, so the DNS lookup blocks no caller; an
                // UnknownHostException is an IOException and lands in the outer catch.
                final InetAddress hostAddress = InetAddress.getByName(hostName);

                HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

                // SecurityMode.required makes the connection fail rather than continue without
                // TLS; the connect timeout is 30 000 ms.
                XMPPTCPConnectionConfiguration conConfig = XMPPTCPConnectionConfiguration.builder()
                        .setUsernameAndPassword(userJid, password)
                        .setPort(port)
                        .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                        .setConnectTimeout(30 * 1000)
                        .setCustomSSLContext(tlsSocketFactory.getSslContext())
                        .setXmppDomain(xmppDomain)
                        .setCompressionEnabled(false)
                        .setEnabledSSLProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"})
                        .setHostnameVerifier(hostnameVerifier)
                        .setHostAddress(hostAddress)
                        .build();
                connection = new XMPPTCPConnection(conConfig);
                // Registered before connect() so the connected and authenticated callbacks are not
                // missed.
                connection.addConnectionListener(this);

                try {
                    Logger.i(TAG, "Calling connect() ");
                    connection.connect();
                    // Uses the username and password from the configuration; success triggers
                    // authenticated(), which completes connectFuture.
                    connection.login();
                    Logger.i(TAG, " login() Called ");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    connectFuture.completeExceptionally(e);
                }
            } catch (SmackException | IOException | XMPPException |
                    NoSuchAlgorithmException | KeyStoreException |
                    KeyManagementException | UnrecoverableKeyException e) {
                e.printStackTrace();
                // A failed connect or login can leave a partly open connection, so it is
                // disconnected before the future fails.
                if (connection != null) {
                    connection.disconnect();
                }
                connectFuture.completeExceptionally(e);
            }
        });
        return connectFuture;
    }

    /**
     * Joins the room at groupJid, using nickname as this client's resource, and attaches this
     * object as message listener, presence interceptor and participant listener. Fails with
     * ConnectException unless the connection is both connected and authenticated; each caught
     * exception completes the future exceptionally instead of escaping the task.
     */
    private CompletableFuture<Void> joinRoom() {
        Logger.i(TAG, "xmpp joinRoom1");
        CompletableFuture<Void> future = new CompletableFuture<Void>();
        CompletableFuture.runAsync(() -> {
            try {
                if (connection.isConnected() && connection.isAuthenticated()) {
                    MultiUserChatManager multiUserChatManager = MultiUserChatManager.getInstanceFor(connection);
                    Logger.i(TAG, "xmpp joinRoom");
                    chatRoom = multiUserChatManager.getMultiUserChat(JidCreate.entityBareFrom(groupJid));

                    // userJid loses any "__1" marker and "@domain"; for example, "abc__1@host"
                    // with domain "host" becomes "abc". Within this method the trimmed value feeds
                    // the log line, while the room is joined under nickname.
                    if (userJid.contains("__1")) {
                        userJid = userJid.replace("__1", "");
                    }
                    if (userJid.contains(domain)) {
                        userJid = userJid.replace("@" + domain, "");
                        Logger.i(TAG, "set nickname userJID = " + userJid + " grpID = " + groupJid + " domainName = " + domain);
                    }
                    // The lower-cased nickname from connectAndJoin becomes this client's room
                    // resource; XmppStanzaParser compares senders against the same nickname to
                    // flag the client's own messages.
                    chatRoom.join(Resourcepart.fromOrNull((CharSequence) nickname));
                    chatRoom.addMessageListener(this);
                    // The presence interceptor sees this client's outgoing presences and the
                    // participant listener sees other occupants' presences; both go to
                    // processPresence.
                    chatRoom.addPresenceInterceptor(this);
                    chatRoom.addParticipantListener(this);
                    future.complete(null);
                } else {
                    future.completeExceptionally(new ConnectException());
                }
            } catch (XmppStringprepException e) {
                e.printStackTrace();
                future.completeExceptionally(e);
            } catch (InterruptedException e) {
                e.printStackTrace();
                future.completeExceptionally(e);
            } catch (XMPPException.XMPPErrorException e) {
                e.printStackTrace();
                future.completeExceptionally(e);
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
                future.completeExceptionally(e);
            } catch (SmackException.NoResponseException e) {
                e.printStackTrace();
                future.completeExceptionally(e);
            } catch (MultiUserChatException.NotAMucServiceException e) {
                e.printStackTrace();
                future.completeExceptionally(e);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                future.completeExceptionally(e);
            } catch (NullPointerException e) {
                e.printStackTrace();
                future.completeExceptionally(e);
            }
        });

        return future;
    }

    /**
     * Does nothing unless connected and authenticated; send exceptions are printed and not
     * rethrown, so the method returns normally either way.
     */
    public void sendMessage(String messages) {
        if (connection != null && connection.isAuthenticated() && connection.isConnected()) {
            try {
                chatRoom.sendMessage(messages);
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions from leave(), and a NullPointerException when no room was ever joined, are caught
     * and printed.
     */
    public void leaveRoom() {
        try {
            if (chatRoom.isJoined()) {
                chatRoom.leave();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
        // Clearing the field makes the next connectAndJoin build a new connection instead of
        // reusing this one.
        connection = null;
    }

    @Override
    public void processMessage(Message message) {
        String msg = message.toXML("").toString();
        // Rooms replay recent history with a delay element; skipping stanzas that carry one keeps
        // old messages from being posted as new.
        if (isDelayedMessage(msg)) {
            return;
        }
        Logger.i(TAG, "xmpp msg xml = " + msg);
        try {
            XmppStanzaParser xmlObj = new XmppStanzaParser(msg, nickname, groupJid, domain);
            Logger.i(TAG, "xmpp xmlObj = " + xmlObj.toString());

            if (xmlObj.isRemoved()) {
                eventBus.post(new MessagePayload(xmlObj.getId()));
                Logger.i(TAG, "xmpp remove id = " + xmlObj.getId());
            } else {
                // hasMessage is checked first, so a stanza carrying both a body and tips posts
                // only the chat message.
                if (xmlObj.hasMessage) {
                    eventBus.post(new GroupMessageHolder(xmlObj.message));
                } else if (xmlObj.hasTips) {
                    eventBus.post(new GiftMessageHolder(xmlObj.tips));
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processPresence(Presence presence) {
        Logger.i(TAG, "xmpp presence = " + presence.toXML("").toString());
        String ptsence = presence.toXML("").toString();
        try {
            XmppPresenceParser presenceParser = new XmppPresenceParser(ptsence, nickname, groupJid, domain);
            Logger.i(TAG, "xmpp presence = " + presenceParser);
            if (presenceParser.isItemMatched()) {
                eventBus.post(new MessageValue(presenceParser));
            } else if (presenceParser.isBusy()) {
                eventBus.post(new MessageMarker());
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private boolean isDelayedMessage(String msg) {
        return msg.contains("<delay xmlns='urn:xmpp:delay' stamp='");
    }

    /**
     * With a logged-in connection, only the room details for hostId are fetched before joining;
     * otherwise the chain is auth, then room info, then XMPP login, then join. Both paths fail
     * with TimeoutException after 30 seconds. nickname is set first, in lower case, so joinRoom
     * and message parsing use the same form.
     */
    public CompletableFuture<Void> connectAndJoin(int hostId) {
        nickname = GameCore.getInstance().getLobbySession().getAccountName().toLowerCase();
        if (connection != null && connection.isConnected() && connection.isAuthenticated()) {
            return fetchRoomInfo(hostId).thenCompose((info) -> {
                roomInfo = info;
                groupJid = info.chatRoomJid;
                return joinRoom();
            }).orTimeout(30L, TimeUnit.SECONDS);
        }
        CompletableFuture<SpChatroomInfo> fetchInfoFuture = fetchChatRoomAuth(hostId);
        // connectXmpp runs only after both socket replies have arrived, because it reads authInfo
        // and roomInfo.
        connectFuture = fetchInfoFuture.thenCompose((info) -> connectXmpp("", 0));
        CompletableFuture<Void> joinFuture = connectFuture.thenCompose((ignored) -> joinRoom());
        // allOf succeeds only when all three stages do and fails if any stage fails; its Void
        // result carries no room data, and the timeout completes only this combined future without
        // cancelling the stages.
        return CompletableFuture.allOf(fetchInfoFuture, connectFuture, joinFuture)
                .orTimeout(30L, TimeUnit.SECONDS);
    }


    /**
     * Chains the two socket requests in order: room info is requested only after auth succeeds,
     * and each reply is cached in authInfo or roomInfo as it arrives. A failed auth skips the room
     * request.
     */
    private CompletableFuture<SpChatroomInfo> fetchChatRoomAuth(int hostId) {
        CompletableFuture<SpChatroomInfo> result =
                fetchRoomAuth()
                        .thenApply((auth) -> {
                            authInfo = auth;
                            return auth;
                        })
                        .thenCompose((authResult) ->
                                fetchRoomInfo(hostId).thenApply((info) -> {
                                    roomInfo = info;
                                    return info;
                                }));
        return result;
    }

    /**
     * Registers a one-shot subscriber on the game socket before sending PsChatroomAuth, so a fast
     * reply is not missed. Whichever handler fires first unregisters it and settles the future,
     * with SpChatroomAuthFail's errorCode mapped to a GameError.
     */
    private CompletableFuture<SpChatroomAuth> fetchRoomAuth() {
        CompletableFuture<SpChatroomAuth> result = new CompletableFuture<>();
        GameConnection gameConnection = GameCore.getInstance().getSocketClient();
        Object subscriber = new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpChatRoomAuth(SpChatroomAuth roomAuth) {
                gameConnection.unregister(this);
                result.complete(roomAuth);
            }

            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpChatRoomAuthFail(SpChatroomAuthFail fail) {
                gameConnection.unregister(this);
                result.completeExceptionally(new GameException(GameError.FromValue(fail.errorCode)));
            }
        };
        gameConnection.register(subscriber);
        gameConnection.send(new PsChatroomAuth());
        // orTimeout completes result itself with TimeoutException after 10 seconds; the subscriber
        // is then unregistered so a late reply no longer reaches it.
        result.orTimeout(10L, TimeUnit.SECONDS).whenComplete((auth, error) -> {
            if (error instanceof TimeoutException) {
                gameConnection.unregister(subscriber);
            }
        });
        return result;
    }

    /**
     * Same one-shot pattern for PsRequestChatroom, waiting for SpChatroomInfo. It has no failure
     * handler, so when no reply arrives the future ends only by the 10-second timeout.
     */
    private CompletableFuture<SpChatroomInfo> fetchRoomInfo(int hostId) {
        CompletableFuture<SpChatroomInfo> result = new CompletableFuture<>();
        GameConnection gameConnection = GameCore.getInstance().getSocketClient();
        Object subscriber = new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpChatRoomAuth(SpChatroomInfo roomInfo) {
                gameConnection.unregister(this);
                result.complete(roomInfo);
            }
        };
        gameConnection.register(subscriber);
        PsRequestChatroom requestChatroom = new PsRequestChatroom();
        requestChatroom.hostId = hostId;
        gameConnection.send(requestChatroom);
        result.orTimeout(10L, TimeUnit.SECONDS).whenComplete((info, error) -> {
            if (error instanceof TimeoutException) {
                gameConnection.unregister(subscriber);
            }
        });
        return result;
    }
}
