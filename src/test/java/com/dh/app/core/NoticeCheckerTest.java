/*
 * Tests NoticeChecker against a local HTTP server. Each test serves notice XML at /notice, sets a
 * lobby id, waits for a StringListHolder to be posted on the default EventBus, then checks the
 * notices picked for each language. The second test makes the first poll fail and checks that a
 * later poll still fills the list.
 */
package com.dh.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dh.app.core.event.StringListHolder;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoticeCheckerTest {
    /**
     * Released by the first StringListHolder posted on the default bus, whatever it holds; later
     * posts do nothing.
     */
    private final CountDownLatch posted = new CountDownLatch(1);

    @Subscribe
    public void onNotices(StringListHolder holder) {
        posted.countDown();
    }

    /** The notice XML of a lobby: plain entries for every language, JSON entries by language code. */
    @Test
    public void noticesForLanguage() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Notices><Notice>Welcome</Notice>"
                + "<Notice>{\"en\":\"Closed Sunday\",\"zh_CN\":\"周日关闭\"}</Notice><Notice>{\"zh_TW\":\"週日\"}</Notice></Notices>";
        // Port 0 lets the system pick a free port, which getAddress reports back for the checker's
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/notice", exchange -> {
            // Only the query lobby=L1 gets the XML; any other lobby gets an empty body.
            byte[] body = exchange.getRequestURI().getQuery().equals("lobby=L1") ? xml.getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Registered before the checker is created, so its post cannot be missed.
        EventBus.getDefault().register(this);
        try {
            NoticeChecker checker = new NoticeChecker("http://127.0.0.1:" + server.getAddress().getPort() + "/notice");
            checker.setLobbyId("L1");
            assertTrue(posted.await(10, TimeUnit.SECONDS));

            // Plain entries go to every language, and a JSON entry only to a language it has a key
            // for, so the entry with only zh_TW appears in neither list.
            assertEquals(Arrays.asList("Welcome", "Closed Sunday"), checker.getNoticesFor("en"));
            assertEquals(Arrays.asList("Welcome", "周日关闭"), checker.getNoticesFor("zh_CN"));
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop(0);
        }
    }

    /** A failed poll (no body) leaves the next poll working. */
    @Test
    public void aFailedPollDoesNotStopTheNextOne() throws Exception {
        byte[] xml = "<Notices><Notice>Welcome</Notice></Notices>".getBytes(StandardCharsets.UTF_8);
        AtomicInteger polls = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/notice", exchange -> {
            boolean first = polls.incrementAndGet() == 1;
            // A length of -1 sends the 500 with no body; every later request gets 200 and the XML.
            exchange.sendResponseHeaders(first ? 500 : 200, first ? -1 : xml.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(first ? new byte[0] : xml);
            }
        });
        server.start();
        EventBus.getDefault().register(this);
        try {
            NoticeChecker checker = new NoticeChecker("http://127.0.0.1:" + server.getAddress().getPort() + "/notice");
            // the timer's first run passes before a lobby is set; each setLobbyId then polls once
            Thread.sleep(500);
            checker.setLobbyId("L1");
            // Waits until the first, failing request has reached the server, then gives the
            // checker time to finish handling it before the second poll.
            while (polls.get() == 0) {
                Thread.sleep(50);
            }
            Thread.sleep(500);
            checker.setLobbyId("L1");
            assertTrue(posted.await(10, TimeUnit.SECONDS));
            assertEquals(Arrays.asList("Welcome"), checker.getNoticesFor("en"));
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop(0);
        }
    }
}
