/*
 * Wraps one WebSocket and converts between command objects and a little-endian binary packet
 * format. pack() frames an outgoing command as a head byte, a 4-byte length of the rest, a 2-byte
 * command id, a 4-byte body length and the body. onBinaryMessage buffers incoming frames until the
 * first packet's announced length has arrived. It then reads id, length and body records, has
 * CommandFactory build each command, and posts it on the client's EventBus. disconnect() and a
 * server close each swap in a fresh bus, which drops every subscriber.
 */
package com.dh.app.core.socket;

import com.dh.app.core.event.DisconnectEvent;
import com.dh.app.core.event.OpenEvent;
import com.dh.app.core.socket.command.CommandFactory;
import com.dh.app.core.socket.command.CommandId;
import com.dh.app.core.socket.command.ICommand;
import com.dh.app.core.utils.LogUtils;
import com.google.common.io.LittleEndianDataInputStream;
import com.google.common.io.LittleEndianDataOutputStream;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WSClient extends WebSocketAdapter {
    /**
     * First byte of each packet that pack() writes and that onBinaryMessage checks for.
     */
    private static final int PACKET_HEAD = 0xAA;

    private WebSocket mWebSocket;
    /**
     * Swapped by setEventBus and replaced on disconnect, so callers should fetch it through
     * getEventBus rather than keep it.
     */
    EventBus mEventBus;
    /**
     * Holds bytes from consecutive frames until a parse attempt runs; it is emptied after each
     * attempt.
     */
    private ByteArrayOutputStream mBuffer = new ByteArrayOutputStream();

    static final int CONNECTION_TIMEOUT = 5000;

    WSClient(URI uri) {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            try {
                uri = new URI("wss", uri.getUserInfo(), uri.getHost(), uri.getPort() + 1000, uri.getPath(), uri.getQuery(), uri.getFragment());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        mEventBus = EventBus.builder().build();
        WebSocketFactory factory = new WebSocketFactory();
        factory.setConnectionTimeout(CONNECTION_TIMEOUT);
        try {
            mWebSocket = factory.createSocket(uri);
            mWebSocket.addListener(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void sendCommand(ICommand cmd) {
        try {
            mWebSocket.sendBinary(pack(cmd));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] pack(ICommand command) throws IOException {
        byte[] body = command.toStream();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        LittleEndianDataOutputStream stream = new LittleEndianDataOutputStream(byteArrayOutputStream);

        stream.writeByte(PACKET_HEAD);
        // The length covers the id (2 bytes), the body length field (4) and the body; a 10-byte
        // body gives 16, and a 21-byte packet.
        stream.writeInt(body.length + 6);
        stream.writeShort(command.getId());
        stream.writeInt(body.length);
        stream.write(body);
        byte[] packet = byteArrayOutputStream.toByteArray();

        printLog("Send " + command.getName() + "(" + command.getId() + ", " + body.length + ") " + command.toString());
        return packet;
    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, java.util.List<String>> headers) throws Exception {
        printLog("onConnected");
        mEventBus.post(new OpenEvent());
    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException cause) throws Exception {
        printLog("onConnectError");
    }

    @Override
    public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
        mBuffer.write(binary);

        LittleEndianDataInputStream reader = new LittleEndianDataInputStream(new ByteArrayInputStream(mBuffer.toByteArray()));
        boolean needWait = false;

        // Wait for more data while the announced packet length exceeds what is buffered
        if (PACKET_HEAD == reader.readUnsignedByte()) {
            // The announced length is compared with the bytes after the 5-byte head and length,
            // e.g. 16 announced with 12 buffered means wait. Only the first packet in the buffer
            // is checked.
            if (reader.readInt() > mBuffer.size() - 5) {
                needWait = true;
            }
        }

        // Returning here keeps mBuffer intact, so the next frame is appended to it.
        if (needWait) return;

        try {
            while (reader.available() > 0) {
                int commandId = reader.readUnsignedShort();
                int bodyLength = reader.readInt();
                CommandId call = CommandId.fromInt(commandId);
                if (call == null) {
                    // Skipping the body of an unknown id keeps the following record aligned.
                    reader.skipBytes(bodyLength);
                    printLog("Command Id " + commandId + " not found");
                } else {
                    ICommand command = CommandFactory.CreateCommand(call);
                    if (command == null) {
                        reader.skipBytes(bodyLength);
                        printLog("Command " + call + " not yet implement");
                    } else {
                        byte[] body = new byte[bodyLength];
                        reader.read(body, 0, body.length);
                        DhDataInputStream in = new DhDataInputStream(new ByteArrayInputStream(body));
                        try {
                            // A short body is logged, and the command is still posted with
                            // whatever fields were read.
                            command.fromStream(in);
                        } catch (IOException e) {
                            printLog("Command " + call + " end of file");
                        }
                        in.close();
                        printLog("Recv " + command.getName() + "(" + command.getId() + ", " + bodyLength + ") " + command.toString());
                        // Posted on the WebSocket's reading thread, so POSTING subscribers run
                        // there.
                        mEventBus.post(command);
                    }
                }
            }
        } catch (IOException e) { // reader.readInt() might throw EOFException
            printLog(e.toString());
        } catch (IllegalAccessException e) {
            printLog(e.toString());
        } catch (InstantiationException e) {
            printLog(e.toString());
        } finally {
            try {
                reader.close();
                mBuffer.close();
                // The buffer is reset after every parse attempt, so bytes of a truncated trailing
                // record are dropped.
                mBuffer = new ByteArrayOutputStream();
            } catch (IOException e) {
                printLog(e.toString());
            }
        }
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
        // Posted to the current bus before it is replaced, so subscribers present at a server
        // close receive the event.
        mEventBus.post(new DisconnectEvent());
        printLog("onDisconnected");
        // Replacing the bus drops all subscribers, including a bus that SocketManager attached.
        mEventBus = new EventBus();
    }

    EventBus getEventBus() {
        return mEventBus;
    }

    void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }

    public URI getUri() {
        return mWebSocket.getURI();
    }

    boolean isConnected() {
        return mWebSocket.isOpen();
    }

    void connect() throws WebSocketException {
        mWebSocket.connect();
    }

    public void disconnect() {
        LogUtils.d("GameCore", "Disconnect");
        mWebSocket.disconnect();
        // Because the bus is swapped here, the DisconnectEvent that onDisconnected posts after a
        // local disconnect goes to a bus with no subscribers.
        mEventBus = new EventBus();
    }

    private void printLog(String content) {
        // Each log line is prefixed with the socket URI, so lines from parallel racing sockets can
        // be told apart.
        LogUtils.i("GameCore", "[" + mWebSocket.getURI().toString() + "]" + content);
    }

}
