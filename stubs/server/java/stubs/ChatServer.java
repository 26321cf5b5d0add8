// Not a stand-in for the chat server itself: the chat runs on Debian's prosody (a real XMPP server,
// configured by stubs/prosody/prosody.cfg.lua). This starts it as a child process of the run (so it
// lives in the run's own network namespace, on 127.0.0.1:5222) with the stand-ins' certificate, and
// stands in for the operator's side of the chat that the game server drives: players are registered
// with their login token as password when the game server hands out the chat token (prosodyctl), and
// an operator ("operator__1024") owns each table's room (table<host id>, moderated), gives a player
// voice once the player has bet at that table, announces gifts to the dealer (<tips/>), and lets tests
// post, remove messages and change roles as a chat admin would.
package stubs;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.DefaultParticipantStatusListener;
import org.jivesoftware.smackx.muc.MUCRole;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.Occupant;
import org.jivesoftware.smackx.muc.packet.MUCAdmin;
import org.jivesoftware.smackx.muc.packet.MUCItem;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.conscrypt.Conscrypt;

public class ChatServer {
    public static final String DOMAIN = GameServer.CHAT_DOMAIN;
    public static final int PORT = 5222;
    public static final String OPERATOR = "operator__1024";

    /** One message seen in a room: its id, the sender's nickname and the body (null without one). */
    public static class Seen {
        public final String id;
        public final String from;
        public final String body;

        Seen(String id, String from, String body) {
            this.id = id;
            this.from = from;
            this.body = body;
        }
    }

    private final Path config;
    private final Path dir;
    private final Process process;
    private final SSLContext ssl;
    private XMPPTCPConnection operator;
    private final Map<Integer, MultiUserChat> rooms = new ConcurrentHashMap<>();
    private final Set<String> bettors = ConcurrentHashMap.newKeySet();
    /** Messages the operator saw in each room, in order. */
    public final Map<Integer, List<Seen>> seen = new ConcurrentHashMap<>();

    private ChatServer(Path config, Path dir, Process process, SSLContext ssl) {
        this.config = config;
        this.dir = dir;
        this.process = process;
        this.ssl = ssl;
    }

    /** Starts prosody with a fresh data folder (target/stubs/prosody) and waits for its port. */
    public static ChatServer start(Path keystore, char[] password) throws Exception {
        Path config = Paths.get(System.getProperty("stubs.prosody.config", "stubs/prosody/prosody.cfg.lua")).toAbsolutePath();
        Path dir = Paths.get(System.getProperty("stubs.prosody.dir", "target/stubs/prosody")).toAbsolutePath();
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.createDirectories(dir.resolve("data"));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, password);
        }
        String alias = keys.aliases().nextElement();
        pem(dir.resolve("stubs.pem"), "CERTIFICATE", keys.getCertificate(alias).getEncoded());
        pem(dir.resolve("stubs.key"), "PRIVATE KEY", keys.getKey(alias, password).getEncoded());

        try (Socket taken = new Socket("127.0.0.1", PORT)) {
            throw new IllegalStateException("port " + PORT + " is in use (a system prosody? service prosody stop)");
        } catch (IOException free) {
            // nothing listens there yet
        }
        ProcessBuilder builder = new ProcessBuilder("prosody", "--config", config.toString(), "-F");
        builder.environment().put("STUBS_PROSODY_DIR", dir.toString());
        builder.redirectErrorStream(true).redirectOutput(dir.resolve("console.log").toFile());
        Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            throw new IllegalStateException("prosody is not installed (apt-get install prosody)", e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", PORT)) {
                break;
            } catch (IOException e) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    process.destroy();
                    throw new IllegalStateException("prosody did not start: " + log(dir));
                }
                Thread.sleep(100);
            }
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry(alias, keys.getCertificate(alias));
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(trust);
        // Conscrypt, as the stand-ins' servers (StandIns.sslContext)
        SSLContext ssl = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        ssl.init(null, factory.getTrustManagers(), null);
        return new ChatServer(config, dir, process, ssl);
    }

    private static void pem(Path file, String type, byte[] der) throws IOException {
        try (Writer out = Files.newBufferedWriter(file, StandardCharsets.US_ASCII)) {
            out.write("-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(der)
                    + "\n-----END " + type + "-----\n");
        }
    }

    private static String log(Path dir) {
        try {
            return new String(Files.readAllBytes(dir.resolve("console.log")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return e.toString();
        }
    }

    public void stop() {
        if (operator != null) {
            operator.disconnect();
        }
        process.destroy();
        try {
            process.waitFor(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Creates the account, or sets its password (prosodyctl register does both). */
    public void register(String user, String password) throws IOException, InterruptedException {
        ProcessBuilder builder = new ProcessBuilder("prosodyctl", "--config", config.toString(), "register", user, DOMAIN, password);
        builder.environment().put("STUBS_PROSODY_DIR", dir.toString());
        builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(dir.resolve("prosodyctl.log").toFile()));
        Process register = builder.start();
        if (!register.waitFor(20, TimeUnit.SECONDS) || register.exitValue() != 0) {
            throw new IOException("prosodyctl register " + user + " failed: " + dir.resolve("prosodyctl.log"));
        }
    }

    /** A client connection of this user (registered with a new password), over STARTTLS as the app's. */
    public XMPPTCPConnection connect(String user) throws Exception {
        String password = UUID.randomUUID().toString();
        register(user, password);
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(user, password)
                .setXmppDomain(JidCreate.domainBareFrom(DOMAIN))
                .setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(PORT)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                .setCustomSSLContext(ssl)
                .build());
        connection.connect().login();
        return connection;
    }

    public static EntityBareJid roomJid(int hostId) throws Exception {
        return JidCreate.entityBareFrom("table" + hostId + "@conference." + DOMAIN);
    }

    /** The table's room, created by the operator, who stays in it as its owner. */
    public synchronized MultiUserChat room(int hostId) throws Exception {
        MultiUserChat room = rooms.get(hostId);
        if (room != null) {
            return room;
        }
        if (operator == null) {
            operator = connect(OPERATOR);
        }
        room = MultiUserChatManager.getInstanceFor(operator).getMultiUserChat(roomJid(hostId));
        List<Seen> log = Collections.synchronizedList(new ArrayList<>());
        seen.put(hostId, log);
        room.addMessageListener(message ->
                log.add(new Seen(message.getStanzaId(), message.getFrom().getResourceOrEmpty().toString(), message.getBody())));
        final MultiUserChat joined = room;
        room.addParticipantStatusListener(new DefaultParticipantStatusListener() {
            @Override
            public void joined(EntityFullJid participant) {
                String nick = participant.getResourceOrEmpty().toString();
                if (bettors.contains(hostId + "/" + nick)) {
                    voice(joined, nick);
                }
            }
        });
        MultiUserChat.MucCreateConfigFormHandle created = room.createOrJoin(Resourcepart.from(OPERATOR));
        if (created != null) {
            created.makeInstant();
        }
        rooms.put(hostId, room);
        return room;
    }

    /** The player bet at the table: voice in its room, now if present, else when joining. */
    public void placedBet(int hostId, String nick) throws Exception {
        if (bettors.add(hostId + "/" + nick) && rooms.containsKey(hostId)) {
            voice(rooms.get(hostId), nick);
        }
    }

    /** A visitor in the room becomes a participant. */
    private void voice(MultiUserChat room, String nick) {
        try {
            Occupant occupant = room.getOccupant(JidCreate.entityFullFrom(room.getRoom(), Resourcepart.from(nick)));
            if (occupant != null && occupant.getRole() == MUCRole.visitor) {
                role(room, nick, MUCRole.participant, null);
            }
        } catch (Exception e) {
            System.err.println("stubs: cannot give " + nick + " voice: " + e);
        }
    }

    /** Sets an occupant's role as a moderator does, with the reason text the presence then carries. */
    public void role(int hostId, String nick, MUCRole role, String reason) throws Exception {
        role(room(hostId), nick, role, reason);
    }

    private void role(MultiUserChat room, String nick, MUCRole role, String reason) throws Exception {
        MUCAdmin admin = new MUCAdmin();
        admin.setTo(room.getRoom());
        admin.setType(IQ.Type.set);
        admin.addItem(new MUCItem(role, Resourcepart.from(nick), reason));
        operator.createStanzaCollectorAndSend(admin).nextResultOrThrow();
    }

    /** A message from the operator with one child element (e.g. remove, tips) and no body. */
    public void post(int hostId, String element, Map<String, String> attributes) throws Exception {
        MultiUserChat room = room(hostId);
        Message message = room.createMessage();
        message.addExtension(StandardExtensionElement.builder(element, "jabber:client").addAttributes(attributes).build());
        room.sendMessage(message);
    }

    /** The operator takes a message out of the room. */
    public void remove(int hostId, String messageId) throws Exception {
        post(hostId, "remove", Collections.singletonMap("id", messageId));
    }
}
