/*
 * Runs against local servers that StandIns.start launches once for the class and that are stopped
 * after the tests. The first test connects a GameSocket to the control host, expects an ScAck,
 * sends CsRequestServer and expects a ServerCommand naming port 7100. The second fetches the main
 * config over HTTPS, collects the server and API addresses it lists, and requires each host to
 * resolve to loopback, while a public name must not resolve at all.
 */
package com.dh.app.core.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dh.app.core.config.MainConfig;
import com.dh.app.core.socket.command.CsRequestServer;
import com.dh.app.core.socket.command.ScAck;
import com.dh.app.core.socket.command.ServerCommand;
import com.dh.app.core.socket.command.SocketCommand;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.StandIns;

/**
 * The stand-in servers (stubs/server/java) answer the app's own socket framing, and the run's setting
 * (hosts file, trust store) takes the app's fixed config URL and every address in the configs to
 * this machine only.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInsFramingTest {
    /**
     * Shared by both tests: it is created in startStandIns and stopped in stopStandIns.
     */
    private static StandIns standIns;

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = StandIns.start(2, 100, 200);
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        standIns.stop();
    }

    /**
     * A blocking queue lets a test wait up to five seconds for each posted command instead of
     * reading a list immediately.
     */
    public static class Received {
        final BlockingQueue<SocketCommand> commands = new LinkedBlockingQueue<>();

        @Subscribe
        public void on(SocketCommand command) {
            commands.add(command);
        }
    }

    @Test
    public void controlServerAcksAndNamesTheLobbyPort() throws Exception {
        GameSocket socket = new GameSocket(new URI("ws://ctl.gamehost.example:7000"));
        // above SDK 23 the app goes to wss on port + 1000
        assertEquals("wss", socket.getUri().getScheme());
        // 7000 + 1000 = 8000.
        assertEquals(8000, socket.getUri().getPort());
        Received received = new Received();
        socket.getEventBus().register(received);
        // The receiver subscribes before connect, so the ScAck that follows the connection is not
        // missed.
        socket.connect();
        try {
            // poll returns null after five seconds, and null fails the instanceof check.
            assertTrue(received.commands.poll(5, TimeUnit.SECONDS) instanceof ScAck);

            CsRequestServer request = new CsRequestServer();
            // The request is checked only through its reply's type and port.
            request.clientKey = 841465453;
            request.requestId = 0;
            socket.send(request);
            SocketCommand reply = received.commands.poll(5, TimeUnit.SECONDS);
            // The reply's text serves as the assertion message, so an unexpected command shows
            // what actually arrived.
            assertTrue(String.valueOf(reply), reply instanceof ServerCommand);
            assertEquals(7100, ((ServerCommand) reply).port);
        } finally {
            // Disconnecting in finally keeps a failed assertion from leaving the connection open.
            socket.disconnect();
        }
    }

    @Test
    public void fixedConfigUrlAndEveryConfiguredAddressStayOnThisMachine() throws Exception {
        String body;
        // try-with-resources closes the response even when the status check fails.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url("https://cfg.gamehost.example/apps/native/config/v1.0.1/prod.json").build()).execute()) {
            assertEquals(200, response.code());
            body = response.body().string();
        }
        // Gson leaves absent JSON fields null, so a missing section makes its getter chain below
        // throw.
        MainConfig config = new Gson().fromJson(body, MainConfig.class);

        List<String> urls = new ArrayList<>();
        urls.addAll(config.getControlServer());
        urls.addAll(config.getLobbyServer());
        urls.add(config.getGameRuleUrl());
        // The gift image path is a format string with %s, and filling it with 1 makes it a
        // parseable URI.
        urls.add(config.getGiftImagePath().replace("%s", "1"));
        urls.add(config.getDownloadUrl());
        urls.add(config.getSlotGame().getGameDomain());
        urls.add(config.getSlotGame().getImageDomain());
        urls.add(config.getSlotGame().getBetLogUrl());
        urls.add(config.getApi().getMli());
        urls.add(config.getApi().getChangePassword());
        urls.add(config.getApi().getIp());
        urls.add(config.getApi().getNotice());
        urls.add(config.getApi().getStatistic());
        urls.add(config.getConfig().getVersion());
        urls.add(config.getConfig().getLive());
        urls.add(config.getConfig().getSlot());
        urls.add(config.getConfig().getSetting());
        // A relative entry or one without a host fails before the host is resolved.
        for (String url : urls) {
            URI uri = new URI(url);
            assertTrue(url, uri.isAbsolute());
            assertNotNull(url, uri.getHost());
            assertTrue(url, InetAddress.getByName(uri.getHost()).isLoopbackAddress());
        }
        try {
            // The empty catch is the passing path.
            InetAddress.getByName("www.google.com");
            fail("names outside the hosts file must not resolve");
        } catch (UnknownHostException expected) {
        }
    }
}
