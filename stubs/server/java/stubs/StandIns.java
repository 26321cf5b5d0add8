// Starts the stand-ins for every server the app talks to, on this machine only: stubs.ConfigServer
// (HTTPS on 127.0.0.1:443: configs and the account API) and stubs.GameServer (WebSocket control
// server 7000/8000 and lobby server 7100/8100), sharing stubs.Accounts, and the chat's XMPP server,
// Debian's prosody itself, as a child process on 127.0.0.1:5222 (stubs.ChatServer). Tests start them
// in-process (StandIns.start()); main() runs them until the process is stopped.
//
// System properties (defaults in brackets):
//   stubs.data              data files [stubs/data]
//   stubs.keystore          PKCS12 key store with the stand-ins' certificate [target/stubs/keystore.p12]
//   stubs.keystore.password its password [stubspass]
//   stubs.bet.seconds       betting time of a round [15]
//   stubs.card.ms           time between cards, and the wheel's spin [800]
//   stubs.result.ms         pause between a result and the next round [3000]
//   stubs.prosody.config    prosody's configuration [stubs/prosody/prosody.cfg.lua]
//   stubs.prosody.dir       its data, log and key, emptied at each start [target/stubs/prosody]
// The key store and the trust store the app's JVM needs (target/stubs/truststore.p12) are made by
// the build (pom.xml, execution stub-certificate, keytool).
package stubs;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

public class StandIns {
    public final Accounts accounts;
    public final ConfigServer config;
    public final GameServer game;
    public final ChatServer chat;

    private StandIns(Accounts accounts, ConfigServer config, GameServer game, ChatServer chat) {
        this.accounts = accounts;
        this.config = config;
        this.game = game;
        this.chat = chat;
    }

    public static StandIns start() throws Exception {
        return start(Integer.getInteger("stubs.bet.seconds", 15), Long.getLong("stubs.card.ms", 800),
                Long.getLong("stubs.result.ms", 3000));
    }

    /** With the given round timing (tests want short rounds). */
    public static StandIns start(int betSeconds, long cardMillis, long resultMillis) throws Exception {
        Path data = Paths.get(System.getProperty("stubs.data", "stubs/data"));
        Path keystore = Paths.get(System.getProperty("stubs.keystore", "target/stubs/keystore.p12"));
        char[] password = System.getProperty("stubs.keystore.password", "stubspass").toCharArray();
        SSLContext ssl = sslContext(keystore, password);
        Accounts accounts = new Accounts(data);
        ConfigServer config = new ConfigServer(data, accounts, ssl);
        GameServer game = new GameServer(data, accounts, ssl, betSeconds, cardMillis, resultMillis);
        game.chat = ChatServer.start(keystore, password);
        config.start();
        try {
            game.start();
        } catch (RuntimeException e) {
            config.stop();
            game.chat.stop();
            throw e;
        }
        return new StandIns(accounts, config, game, game.chat);
    }

    public void stop() throws InterruptedException {
        config.stop();
        game.stop();
        chat.stop();
    }

    private static SSLContext sslContext(Path keystore, char[] password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        // Conscrypt's TLS (Robolectric's dependency): once Robolectric puts Conscrypt first among the
        // JVM's providers, the JDK's own TLS engine fails to start (its EC groups go through Conscrypt)
        SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-ins running: https://*.gamehost.example (127.0.0.1:" + ConfigServer.PORT + "), control ws "
                + GameServer.CONTROL_PORT + "/wss " + (GameServer.CONTROL_PORT + GameServer.TLS_OFFSET) + ", lobby ws "
                + GameServer.LOBBY_PORT + "/wss " + (GameServer.LOBBY_PORT + GameServer.TLS_OFFSET) + ", chat xmpp " + ChatServer.PORT);
        Thread.currentThread().join();
    }
}
