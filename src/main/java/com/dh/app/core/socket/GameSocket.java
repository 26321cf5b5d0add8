/*
 * Wraps one WebSocket connection that carries binary game commands. send frames a SocketCommand in
 * a little-endian header. onBinaryMessage gathers bytes until a frame is complete, turns each
 * command into an object through CommandFactory and posts it on this socket's EventBus. The open
 * and close events are posted on the same bus as BlankSlot and DisconnectState. Subscribers go on
 * getEventBus before connect, because both disconnect paths swap in a fresh bus.
 */
package com.dh.app.core.socket;

import android.os.Build;

import com.dh.app.core.event.BlankSlot;
import com.dh.app.core.event.DisconnectState;
import com.dh.app.core.executor.Logger;
import com.dh.app.core.socket.command.CommandFactory;
import com.dh.app.core.socket.command.CommandId;
import com.dh.app.core.socket.command.SocketCommand;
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

public class GameSocket extends WebSocketAdapter {
    private WebSocket webSocket;
    /**
     * Holds bytes that do not yet make up a whole frame; it is replaced with an empty buffer after
     * every parse attempt.
     */
    private ByteArrayOutputStream receiveBuffer = new ByteArrayOutputStream();
    /**
     * Receives every decoded command and connection event; once it is replaced on disconnect,
     * earlier subscribers get nothing more.
     */
    org.greenrobot.eventbus.EventBus eventBus;

    GameSocket(URI uri) {
        this.eventBus = org.greenrobot.eventbus.EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .build();

        // API 23 以上改用 wss，埠號加 1000
        if (Build.VERSION.SDK_INT > 23) {
            try {
                URI wssUri = new URI("wss", uri.getUserInfo(), uri.getHost(), uri.getPort() + 1000, uri.getPath(), uri.getQuery(), uri.getFragment());
                uri = wssUri;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        WebSocketFactory factory = new WebSocketFactory();
        factory.setConnectionTimeout(5000);
        factory.setVerifyHostname(true);

        try {
            // The socket is only created here and is opened by connect; if creation throws, the
            // error is printed and webSocket stays null.
            webSocket = factory.createSocket(uri);
            webSocket.addListener(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void send(SocketCommand socketCommand) {
        try {
            // Send errors are printed and dropped, so the caller gets no signal that the command
            // was lost.
            webSocket.sendBinary(this.serialize(socketCommand));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For a 10-byte body the frame is 21 bytes: marker, length 16 (2-byte ID + 4-byte size + 10),
     * ID, size 10, then the body.
     */
    private byte[] serialize(SocketCommand socketCommand) throws IOException {
        byte[] commandArray = socketCommand.toStream();

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        LittleEndianDataOutputStream writer = new LittleEndianDataOutputStream(os);

        // 封包格式：0xAA、長度(6 + 內容長度)、指令 ID、內容長度、內容
        writer.writeByte(170);
        writer.writeInt(6 + commandArray.length);
        writer.writeShort(socketCommand.getId());
        writer.writeInt(commandArray.length);
        writer.write(commandArray);

        byte[] sendArray = os.toByteArray();

        log("Send " + socketCommand.getName() + "(" + socketCommand.getId() + ", " + commandArray.length + ") " + socketCommand.toString());

        return sendArray;
    }

    @Override
    public void onConnected(WebSocket webSocket, Map<String, List<String>> headers) {
        log("onConnected");
        this.eventBus.post(new BlankSlot());
    }

    @Override
    public void onBinaryMessage(WebSocket webSocket, byte[] binary) throws IOException {
        // Appends the new fragment and parses from the start of everything buffered so far.
        receiveBuffer.write(binary);
        LittleEndianDataInputStream reader = new LittleEndianDataInputStream(new ByteArrayInputStream(receiveBuffer.toByteArray()));

        // 資料尚未收齊時保留緩衝，等待下一段
        if (reader.readUnsignedByte() == 170) {
            // With a length of 16, 21 buffered bytes are enough, but 12 give 16 > 7; the method
            // then returns before the try, so the finally block is skipped and the buffer is kept
            // for the next message.
            int expectCommandBodySize = reader.readInt();
            if (expectCommandBodySize > receiveBuffer.size() - 5) {
                return;
            }
        }

        try {
            // Each command is a 2-byte ID, a 4-byte body size and the body, so one frame can hold
            // several commands back to back.
            while (reader.available() > 0) {
                int commandId = reader.readUnsignedShort();
                int commandSize = reader.readInt();

                // A negative size or one past the buffered bytes aborts the whole parse; the
                // finally block then discards the buffer.
                if (commandSize < 0 || commandSize > reader.available()) {
                    throw new IOException("Invalid command size " + commandSize);
                }

                // Unknown IDs, and IDs with no command class, still have their bodies skipped so
                // the next header lines up.
                CommandId commandIdEnum = CommandId.fromValue(commandId);

                if (commandIdEnum != null) {
                    SocketCommand object = CommandFactory.createCommand(commandIdEnum);

                    if (object != null) {
                        byte[] commandBody = new byte[commandSize];
                        reader.read(commandBody, 0, commandBody.length);

                        com.dh.app.core.socket.DataReader commandReader = new com.dh.app.core.socket.DataReader(new ByteArrayInputStream(commandBody));

                        // A read failure inside the body is only logged, and the command is still
                        // posted with whatever fields were filled before it.
                        try {
                            object.fromStream(commandReader);
                        } catch (IOException e) {
                            log("Command " + commandIdEnum + " end of file");
                        }

                        commandReader.close();
                        log("Recv " + object.getName() + "(" + object.getId() + ", " + commandSize + ") " + object.toString());

                        this.eventBus.post(object);
                    } else {
                        reader.skipBytes(commandSize);
                        log("Command " + commandIdEnum + " not yet implement");
                    }
                } else {
                    reader.skipBytes(commandSize);
                    log("Command Id " + commandId + " not found");
                }
            }
        } catch (IOException e) {
            log(e.toString());
        } catch (IllegalAccessException e) {
            log(e.toString());
        } catch (InstantiationException e) {
            log(e.toString());
        } finally {
            // Runs after every parse attempt, so unparsed bytes are dropped and the next message
            // starts a new frame.
            try {
                reader.close();
                receiveBuffer.close();
                receiveBuffer = new ByteArrayOutputStream();
            } catch (IOException e) {
                log(e.toString());
            }
        }
    }

    @Override
    public void onDisconnected(WebSocket webSocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        // DisconnectState reaches the current subscribers before the bus is swapped out.
        this.eventBus.post(new DisconnectState());
        log("onDisconnected");
        this.eventBus = new org.greenrobot.eventbus.EventBus();
    }

    org.greenrobot.eventbus.EventBus getEventBus() {
        return this.eventBus;
    }

    void setEventBus(org.greenrobot.eventbus.EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public URI getUri() {
        return webSocket.getURI();
    }

    boolean isConnected() {
        return this.webSocket.isOpen();
    }

    void connect() throws WebSocketException {
        webSocket.connect();
    }

    public void disconnect() {
        Logger.info("GameCore", "Disconnect");
        webSocket.disconnect();
        this.eventBus = new org.greenrobot.eventbus.EventBus();
    }

    private void log(String text) {
        Logger.debug("GameCore", "[" + webSocket.getURI().toString() + "]" + text);
    }
}
