-- Configuration of the chat's XMPP server for test and app runs: Debian's prosody itself (no stand-in),
-- started by stubs.ChatServer (StandIns) as a child process inside the run's own network namespace,
-- listening on 127.0.0.1:5222 only. It serves the host the game server's SpChatroomAuth names
-- (chat.gamehost.example) and its MUC component (conference.chat.gamehost.example, rooms table<host id>).
-- Accounts are players registered by the stand-in with their login token as password, and the
-- stand-in's operator. TLS uses the stand-ins' certificate (target/stubs, made by keytool in the build).
-- STUBS_PROSODY_DIR (set by stubs.ChatServer) holds the data, the pid file, the log and the key.

run_as_root = true
data_path = ENV_STUBS_PROSODY_DIR .. "/data"
pidfile = ENV_STUBS_PROSODY_DIR .. "/prosody.pid"
log = { info = ENV_STUBS_PROSODY_DIR .. "/prosody.log" }
certificates = ENV_STUBS_PROSODY_DIR

modules_enabled = { "roster"; "saslauth"; "tls"; "disco"; "ping"; "posix" }
modules_disabled = { "s2s" }
authentication = "internal_plain"
c2s_ports = { 5222 }
c2s_interfaces = { "127.0.0.1" }
ssl = {
    certificate = ENV_STUBS_PROSODY_DIR .. "/stubs.pem";
    key = ENV_STUBS_PROSODY_DIR .. "/stubs.key";
}

VirtualHost "chat.gamehost.example"

-- Tables' rooms: moderated, so a player joins without voice until the operator grants it.
Component "conference.chat.gamehost.example" "muc"
    muc_room_locking = false
    muc_room_default_moderated = true
    muc_room_default_history_length = 0
