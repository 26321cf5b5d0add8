/*
 * Checks GameSocket's binary framing in both directions. The private serialize method, reached by
 * reflection, wraps a command body in a header. onBinaryMessage reassembles a frame split across
 * messages and posts the decoded command on the socket's EventBus. The second test checks field
 * encoding through toStream and fromStream: little-endian integers, zero-terminated strings,
 * unsigned bytes and a 200-entry list.
 */
package com.dh.app.core.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dh.app.core.socket.command.Bet;
import com.dh.app.core.socket.command.BetRule;
import com.dh.app.core.socket.command.ConfirmedBet;
import com.dh.app.core.socket.command.PsLogin;
import com.dh.app.core.socket.command.SocketCommand;
import com.dh.app.core.socket.command.SpBetResult;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSocketFramingTest {

    /**
     * An EventBus subscriber that collects the SocketCommands the socket posts, in arrival order.
     */
    public static class Received {
        public final List<SocketCommand> commands = new ArrayList<>();

        @Subscribe
        public void on(SocketCommand command) {
            commands.add(command);
        }
    }

    private static byte[] frame(GameSocket socket, SocketCommand command) throws Exception {
        // serialize is private and is reached by reflection, so renaming it breaks this test at
        // run time rather than at compile time.
        Method serialize = GameSocket.class.getDeclaredMethod("serialize", SocketCommand.class);
        serialize.setAccessible(true);
        return (byte[]) serialize.invoke(socket, command);
    }

    private static SpBetResult betResult() {
        SpBetResult result = new SpBetResult();
        // A gameId with eight distinct bytes exposes any byte-order error, and reason 255 only
        // reads back as 255 if it is treated as unsigned.
        result.gameId = 0x0102030405060708L;
        result.reason = 255;
        result.bets = new ArrayList<>();
        for (int type : new int[]{1, 200}) {
            ConfirmedBet confirmed = new ConfirmedBet();
            confirmed.bet = new Bet();
            confirmed.bet.betType = type;
            // Types 1 and 200 give amounts 5000 and 1000000 and ids 78 and 277.
            confirmed.bet.betAmount = 5000L * type;
            confirmed.betId = 77 + type;
            result.bets.add(confirmed);
        }
        return result;
    }

    @Test
    public void framedCommandIsDecodedBackThroughCommandFactory() throws Exception {
        GameSocket socket = new GameSocket(new URI("ws://127.0.0.1:9000/"));
        Received received = new Received();
        socket.getEventBus().register(received);

        SpBetResult sent = betResult();
        byte[] bytes = frame(socket, sent);
        byte[] body = sent.toStream();
        assertEquals(0xAA, bytes[0] & 0xFF);
        // little-endian length (6 + body), command id, body length
        assertEquals(6 + body.length, (bytes[1] & 0xFF) | (bytes[2] & 0xFF) << 8 | (bytes[3] & 0xFF) << 16 | (bytes[4] & 0xFF) << 24);
        assertEquals(50003, (bytes[5] & 0xFF) | (bytes[6] & 0xFF) << 8);
        // Only one byte is read for the body length, so this check holds only while the body stays
        // under 256 bytes.
        assertEquals(body.length, bytes[7] & 0xFF);
        assertEquals(11 + body.length, bytes.length);

        // a frame split over two messages waits for its second part
        socket.onBinaryMessage(null, Arrays.copyOfRange(bytes, 0, 9));
        // Nine bytes cover the header but not the whole body, so nothing may be posted yet.
        assertTrue(received.commands.isEmpty());
        socket.onBinaryMessage(null, Arrays.copyOfRange(bytes, 9, bytes.length));

        // The second part completes the frame, and exactly one command is decoded.
        assertEquals(1, received.commands.size());
        SpBetResult got = (SpBetResult) received.commands.get(0);
        assertEquals(sent.gameId, got.gameId);
        assertEquals(255, got.reason);
        assertEquals(200, got.bets.get(1).bet.betType);
        // 1000000 is beyond the 16-bit range, so the amount must travel in more than two bytes to
        // come back intact.
        assertEquals(1_000_000L, got.bets.get(1).bet.betAmount);
        assertEquals(277, got.bets.get(1).betId);
        // The toString comparison also covers the first bet, which is not checked field by field.
        assertEquals(sent.toString(), got.toString());
    }

    @Test
    public void fieldsAreLittleEndianZeroTerminatedAndUnsigned() throws Exception {
        PsLogin login = new PsLogin();
        login.token = "ab";
        login.betSource = 1288;
        // The string ab is followed by a 0 terminator, then 1288 = 0x0508 as four little-endian
        // bytes.
        assertArrayEquals(new byte[]{'a', 'b', 0, 0x08, 0x05, 0, 0}, login.toStream());

        BetRule rule = new BetRule();
        // 255 would read back as -1 if this byte were decoded as signed.
        rule.selected = 255;
        rule.ruleId = 1;
        rule.minBet = 10;
        rule.limitRed = 1000;
        rule.tokens = new ArrayList<>();
        // The tokens are numbered 0 to 199, so the list's size and last value show that the whole
        // list survives the round trip.
        for (int i = 0; i < 200; i++) {
            rule.tokens.add(i);
        }
        BetRule back = new BetRule();
        back.fromStream(new DataReader(new ByteArrayInputStream(rule.toStream())));
        assertEquals(255, back.selected);
        assertEquals(200, back.tokens.size());
        assertEquals(Integer.valueOf(199), back.tokens.get(199));
    }
}
