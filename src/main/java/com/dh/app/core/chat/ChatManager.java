/*
 * Connects the user to an XMPP group chat room and relays its traffic as events. connect asks the
 * game socket for chat credentials and then room details, each awaited by a one-shot subscriber.
 * connectXMPP then opens a TLS XMPP session from those stored replies on a background task, and
 * the authenticated callback completes its future, after which connectGrp joins the room under the
 * lowercased user name. Room messages and presences are re-parsed from XML and posted on a private
 * EventBus that callers join through register. Closed connections and failed pings are posted as a
 * disconnected event.
 */
package com.dh.app.core.chat;

import android.util.Log;

import com.dh.app.core.GameCore;
import com.dh.app.core.constant.GameError;
import com.dh.app.core.event.chat.onConnectedEvent;
import com.dh.app.core.event.chat.onGiftMessageEvent;
import com.dh.app.core.event.chat.onMessageDeletedEvent;
import com.dh.app.core.event.chat.onMessageEvent;
import com.dh.app.core.event.chat.onRoleChangedEvent;
import com.dh.app.core.event.chat.onRoomFullEvent;
import com.dh.app.core.exception.GameException;
import com.dh.app.core.socket.SocketManager;
import com.dh.app.core.socket.command.CMDPsChatroomAuth;
import com.dh.app.core.socket.command.CMDPsRequestChatroom;
import com.dh.app.core.socket.command.CMDSpChatroomAuth;
import com.dh.app.core.socket.command.CMDSpChatroomAuthFail;
import com.dh.app.core.socket.command.CMDSpChatroomInfo;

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
import java9.util.concurrent.CompletionStage;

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

public class ChatManager implements ConnectionListener, MessageListener, PresenceListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * A separate bus instance rather than the default one, so chat events reach only subscribers
     * added through register.
     */
    private EventBus mEventBus = EventBus.builder().build();

    //config
    private String userJID;
    /**
     * Set in connectXMPP by splitting the auth reply's UserJid at '@'; password, hostName and
     * hostPort also come from that reply, and grpJID comes from the room info.
     */
    private String domainName;
    private String password;
    private String hostName;
    private int hostPort;
    private String grpJID;
    /**
     * Lowercased user name, refreshed on each connect; used as the room nickname and passed to
     * both XML parsers.
     */
    private String nickName;

    // server response
    private CMDSpChatroomAuth mAuth;
    private CMDSpChatroomInfo mRoomInfo;

    //connect xmpp
    private CompletableFuture<Void> mConnectXmppFuture;
    /**
     * Null until connectXMPP builds it and again after disconnectXMPP; connect treats null,
     * disconnected or unauthenticated as the signal to redo the full handshake.
     */
    private XMPPTCPConnection mXmppStream;
    private MultiUserChat mXmppRoom;

    // override methods
    @Override
    public void connected(XMPPConnection connection) {
        Log.d(TAG, "Connected Successfully");
    }

    @Override
    public void authenticated(XMPPConnection connection, boolean resumed) {
        Log.d(TAG, "Authenticated Successfully");
        pingServer();

        // Only success completes the connect future here, while connectXMPP's catch blocks fail
        // it; a later completion on an already finished future has no effect.
        mConnectXmppFuture.complete(null);
    }

    @Override
    public void connectionClosed() {
        // Normal and error closes are reported identically, as a disconnected event on the chat
        // bus.
        mEventBus.post(new onConnectedEvent(false));
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        mEventBus.post(new onConnectedEvent(false));
    }

    //register
    public void register(Object subscriber) {
        if (!mEventBus.isRegistered(subscriber)) {
            mEventBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        mEventBus.unregister(subscriber);
    }

    /**
     * Called from authenticated: sets a 30-second keep-alive interval, sends one ping at once,
     * then registers a listener that reports later ping failures as a disconnect.
     */
    private void pingServer() {
        PingManager pingManager = PingManager.getInstanceFor(mXmppStream);
        pingManager.setPingInterval(30);

        try {
            // The boolean result and any failure of this first ping are ignored beyond printing;
            // only the listener below reacts to failures.
            pingManager.pingMyServer();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        pingManager.registerPingFailedListener(new PingFailedListener() {
            @Override
            public void pingFailed() {
                mEventBus.post(new onConnectedEvent(false));
                Log.e(TAG, "pingFailed");
            }

        });
    }

    // xmpp
    private CompletableFuture<Void> connectXMPP(String userJIDWithJabber, int port) {
        // connect has already stored its composed future in this field; this fresh future replaces
        // it so authenticated can complete it, and the composed future follows it. Both parameters
        // are ignored.
        mConnectXmppFuture = new CompletableFuture<>();

        // Runs on an async executor because connect and login block; the future is settled by
        // authenticated or by the catch blocks, not by the task ending.
        CompletableFuture.runAsync(() -> {
            try {

                // Expects UserJid as local@domain, e.g. "u1@d1" gives userJID "u1" and domainName
                // "d1".
                String[] userJIDSplit = mAuth.UserJid.split("@");
                userJID = userJIDSplit[0];
                domainName = userJIDSplit[1];
                password = mAuth.ChatRoomAccessToken;
                hostName = mAuth.ChatRoomDomain;
                hostPort = mAuth.XMPPPort;
                grpJID = mRoomInfo.ChatRoomJid;

                Log.d(TAG, "xmpp connect userJID = " + userJID + " hostName = " + hostName + " grdJID = " + grpJID + " domain = " + domainName);

                KeyStore tks = KeyStore.getInstance("BKS");
                MySSLSocketFactory mysf = new MySSLSocketFactory(tks, "");

                DomainBareJid domainBareJid = JidCreate.domainBareFrom(domainName);
                InetAddress addr = InetAddress.getByName(hostName);
                HostnameVerifier v = HttpsURLConnection.getDefaultHostnameVerifier();

                // TLS is required with TLSv1 to TLSv1.2, compression is off, and the connect
                // timeout is 30000 ms; the socket targets the resolved ChatRoomDomain, while the
                // XMPP domain comes from the JID.
                XMPPTCPConnectionConfiguration.Builder config = XMPPTCPConnectionConfiguration.builder()
                        .setUsernameAndPassword(userJID, password)
                        .setPort(hostPort)
                        .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                        .setConnectTimeout(30000)
                        .setCustomSSLContext(mysf.getSSLContext())
                        .setXmppDomain(domainBareJid)
                        .setCompressionEnabled(false)
                        .setEnabledSSLProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"})
                        .setHostnameVerifier(v)
                        .setHostAddress(addr);

                XMPPTCPConnectionConfiguration build = config.build();

                mXmppStream = new XMPPTCPConnection(build);
                mXmppStream.addConnectionListener(this);

                try {
                    Log.d(TAG, "Calling connect() ");
                    mXmppStream.connect();
                    mXmppStream.login();
                    Log.d(TAG, " login() Called ");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt fails the future without disconnecting, unlike the outer catch,
                    // which also tears down the stream.
                    mConnectXmppFuture.completeExceptionally(e);
                }

            } catch (SmackException | IOException | XMPPException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException | UnrecoverableKeyException e) {
                e.printStackTrace();
                // Drops the half-built connection so that the next connect sees a null stream and
                // repeats the whole handshake.
                disconnectXMPP();
                mConnectXmppFuture.completeExceptionally(e);
            }

        });
        return mConnectXmppFuture;
    }

    /**
     * Joins grpJID synchronously on the calling thread and returns an already settled future,
     * which fails with ConnectException when the stream is down or with any caught exception.
     */
    private CompletableFuture<Void> connectGrp() {
        Log.d(TAG, "xmpp joinRoom1");

        CompletableFuture<Void> future = new CompletableFuture<>();

        try {
            if (mXmppStream.isConnected() && mXmppStream.isAuthenticated()) {
                MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(mXmppStream);

                Log.d(TAG, "xmpp joinRoom");

                mXmppRoom = manager.getMultiUserChat(JidCreate.entityBareFrom(grpJID));

                // userJID loses the dealer marker and any '@domain' suffix, e.g. "u1__1" becomes
                // "u1"; the join itself uses nickName.
                if (userJID.contains(ChatConstants.dealerCode)) {
                    userJID = userJID.replace(ChatConstants.dealerCode, "");
                }

                if (userJID.contains(domainName)) {
                    userJID = userJID.replace("@" + domainName, "");
                    Log.d(TAG, "set nickname userJID = " + userJID + " grpID = " + grpJID + " domainName = " + domainName);
                }

                mXmppRoom.join(Resourcepart.fromOrNull(nickName));
                mXmppRoom.addMessageListener(this);
                // In Smack, the presence interceptor sees presences sent to the room and the
                // participant listener sees those received from it; both arrive at
                // processPresence.
                mXmppRoom.addPresenceInterceptor(this);
                mXmppRoom.addParticipantListener(this);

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

        return future;
    }

    /**
     * Does nothing unless the stream exists and is authenticated and connected; send errors,
     * including an unset room, are only printed, so callers get no failure signal.
     */
    public void sendGrpMsg(String msg) {
        if (mXmppStream != null && mXmppStream.isAuthenticated() && mXmppStream.isConnected()) {
            try {
                mXmppRoom.sendMessage(msg);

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
     * Leaves the room only if joined and keeps the XMPP connection open; errors, including a room
     * that was never set, are printed and swallowed.
     */
    public void leaveGrp() {
        try {
            if (mXmppRoom.isJoined()) {
                mXmppRoom.leave();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnectXMPP() {
        // Accepts a null stream; clearing the field afterwards makes the next connect redo the
        // full handshake.
        if (mXmppStream != null) {
            mXmppStream.disconnect();
        }

        mXmppStream = null;
    }

    //call back xmpp
    @Override
    public void processMessage(Message message) {
        // The stanza is serialized back to XML and re-parsed; at most one event is posted, checked
        // in the order removal, chat message, gift, and parse errors are only printed.
        String msgXML = message.toXML("").toString();

        // Messages flagged as history post no event at all, not even removals.
        if (!isHistory(msgXML)) {
            Log.d(TAG, "xmpp msg xml = " + msgXML);

            try {
                ChatMessageXml xmlObj = new ChatMessageXml(msgXML, nickName, grpJID, domainName);

                Log.d(TAG, "xmpp xmlObj = " + xmlObj.toString());

                if (xmlObj.isRemove()) {
                    mEventBus.post(new onMessageDeletedEvent<>(xmlObj.getId()));
                    Log.d(TAG, "xmpp remove id = " + xmlObj.getId());

                } else if (xmlObj.mMsg) {
                    mEventBus.post(new onMessageEvent<>(xmlObj.groupMessage));

                } else if (xmlObj.mGift) {
                    mEventBus.post(new onGiftMessageEvent<>(xmlObj.giftMsg));
                }

            } catch (XmlPullParserException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // delayed-delivery messages are room history
    private boolean isHistory(String msgXML) {
        // A plain substring test on the serialized XML, so it matches only this exact namespace
        // with single-quoted attributes.
        return msgXML.contains("<delay xmlns='urn:xmpp:delay' stamp='");
    }

    @Override
    public void processPresence(Presence presence)   //This is called for online/offline notifications
    {
        Log.d(TAG, "xmpp presence = " + presence.toXML("").toString());
        String chatPresenceXML = presence.toXML("").toString();

        try {
            ChatPresenceXml xmlObj = new ChatPresenceXml(chatPresenceXML, nickName, grpJID, domainName);

            Log.d(TAG, "xmpp presence = " + xmlObj);

            // A role change wins over room-full when both hold; any other presence posts nothing.
            if (xmlObj.isRoleChanged()) {
                mEventBus.post(new onRoleChangedEvent<>(xmlObj));

            } else if(xmlObj.isRoomFull()) {
                mEventBus.post(new onRoomFullEvent());
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // interface
    public CompletableFuture<Void> connect(int hostId) {
        nickName = GameCore.getInstance().getUser().getName().toLowerCase();

        // A missing, dropped or unauthenticated stream runs the full chain of socket auth, room
        // info, XMPP login and room join; otherwise only the join is redone.
        if (mXmppStream == null || !mXmppStream.isConnected() || !mXmppStream.isAuthenticated()) {
            CompletableFuture<CMDSpChatroomInfo> mRequestServerInfoFuture = requestChatServerInfo(hostId);
            mConnectXmppFuture = mRequestServerInfoFuture.thenCompose(a -> connectXMPP("", 0));
            CompletableFuture<Void> mConnectGrpFuture = mConnectXmppFuture.thenCompose(b -> connectGrp());

            // allOf fails if any stage fails; the 30-second overall limit is separate from the
            // 10-second per-reply limits and fails only the returned future, leaving the
            // background connect running.
            return CompletableFuture.allOf(mRequestServerInfoFuture, mConnectXmppFuture, mConnectGrpFuture).orTimeout(30, TimeUnit.SECONDS);
        }

        // hostId is not used on this path; the room joined is the grpJID from the last full
        // handshake.
        return connectGrp().orTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Room info is requested only after auth succeeds, so an auth failure or timeout skips it;
     * each reply is stored in its field before the next stage runs.
     */
    private CompletableFuture<CMDSpChatroomInfo> requestChatServerInfo(int hostId) {
        return chatRoomAuth() //
                .thenApply(auth -> {
                    this.mAuth = auth;
                    return auth;
                }) //
                .thenCompose(auth -> requestChatRoomInfo(hostId) //
                        .thenApply(roomInfo -> {
                            this.mRoomInfo = roomInfo;
                            return roomInfo;
                        }) //
                );
    }

    /**
     * Registers a one-shot subscriber on the game socket before sending, so a quick reply is not
     * lost; whichever of success or failure arrives first unregisters it and settles the future.
     */
    private CompletableFuture<CMDSpChatroomAuth> chatRoomAuth() {
        CompletableFuture<CMDSpChatroomAuth> future = new CompletableFuture<>();
        SocketManager socket = GameCore.getInstance().getSocket();

        Object subscriber = new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpChatRoomAuth(CMDSpChatroomAuth cmd) {
                socket.unregister(this);
                future.complete(cmd);
            }

            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpChatRoomAuthFail(CMDSpChatroomAuthFail cmd) {
                socket.unregister(this);
                future.completeExceptionally(new GameException(GameError.FromValue(cmd.ErrorCode)));
            }
        };
        socket.register(subscriber);
        // Only a timeout leaves the subscriber registered, since both handlers unregister
        // themselves; this removes it in that case, because orTimeout fails this same future with
        // TimeoutException.
        future.whenComplete((r, e) -> {
            if (e instanceof TimeoutException) {
                socket.unregister(subscriber);
            }
        });

        socket.send(new CMDPsChatroomAuth());

        return future.orTimeout(10, TimeUnit.SECONDS);
    }

    /**
     * Same one-shot pattern as chatRoomAuth, but no failure reply is handled, so a refusal shows
     * up only as a 10-second timeout.
     */
    private CompletableFuture<CMDSpChatroomInfo> requestChatRoomInfo(int hostId) {
        CompletableFuture<CMDSpChatroomInfo> future = new CompletableFuture<>();
        SocketManager socket = GameCore.getInstance().getSocket();

        Object subscriber = new Object() {
            @Subscribe(threadMode = ThreadMode.POSTING)
            public void onSpChatRoomAuth(CMDSpChatroomInfo cmd) {
                socket.unregister(this);
                future.complete(cmd);
            }
        };
        socket.register(subscriber);
        future.whenComplete((r, e) -> {
            if (e instanceof TimeoutException) {
                socket.unregister(subscriber);
            }
        });

        CMDPsRequestChatroom cmd = new CMDPsRequestChatroom();
        cmd.HostID = hostId;
        socket.send(cmd);

        return future.orTimeout(10, TimeUnit.SECONDS);
    }
}
