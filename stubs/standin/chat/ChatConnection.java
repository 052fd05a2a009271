/*
 * Part of the chat server stand-in (see ChatServer), which stands in for the game's chat server.
 */
package standin.chat;

import ZXIN.CMD;
import ZXIN.Header;
import ZXIN.IDTYPE;
import ZXIN.IdInfo;

import com.alnevio.correspondence.constant.Constants;
import com.alnevio.correspondence.utils.CryptJni;
import com.alnevio.correspondence.utils.DataUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One client connection of the chat server stand-in (see ChatServer): a reader thread that reads
 * the client's frames (int -1, int 4 + payload length, the Ice-encoded ZXIN.Package) and hands each
 * payload to the server, and a writer thread that writes the server's frames in the order they
 * were queued.
 */
class ChatConnection {

	/** A frame larger than this is taken for a broken stream. */
	private static final int MAX_PAYLOAD = 8 * 1024 * 1024;
	private static final byte[] CLOSE = new byte[0];

	private final ChatServer server;
	private final Socket socket;
	private final BlockingQueue<byte[]> outgoing = new LinkedBlockingQueue<byte[]>();
	private volatile boolean closed;

	/** The logged in user (0 until login) and the key his packages are encoded with. */
	long uuid;
	byte[] key;

	ChatConnection(ChatServer server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	void start() {
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				read();
			}
		}, "standin-chat-read-" + socket.getPort());
		Thread writer = new Thread(new Runnable() {
			@Override
			public void run() {
				write();
			}
		}, "standin-chat-write-" + socket.getPort());
		reader.setDaemon(true);
		writer.setDaemon(true);
		reader.start();
		writer.start();
	}

	private void read() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			while (!closed) {
				int flag = in.readInt();
				int length = in.readInt() - 4;
				if (flag != Constants.SERVER_OPS || length <= 0 || length > MAX_PAYLOAD) {
					ChatServer.log("bad frame head " + flag + "/" + length + " from " + socket.getRemoteSocketAddress());
					break;
				}
				byte[] payload = new byte[length];
				in.readFully(payload);
				server.receive(this, payload);
			}
		} catch (EOFException e) {
			// the client closed the connection
		} catch (IOException e) {
			if (!closed) {
				ChatServer.log("read " + uuid + ": " + e);
			}
		} finally {
			close();
			server.disconnected(this);
		}
	}

	private void write() {
		try {
			OutputStream out = socket.getOutputStream();
			while (true) {
				byte[] frame = outgoing.take();
				if (frame == CLOSE) {
					break;
				}
				out.write(frame);
				out.flush();
			}
		} catch (Exception e) {
			if (!closed) {
				ChatServer.log("write " + uuid + ": " + e);
			}
		} finally {
			closeSocket();
		}
	}

	/**
	 * Queues one package to this client: the header carries the result code and text, head and
	 * body are encoded with the user's key (encodeType 2), or with the constant key (encodeType 1)
	 * before a key is known.
	 */
	void send(CMD command, int retCode, String retStr, byte[] body) {
		try {
			byte[] signKey = key != null ? key : Constants.CONST_SIGN_KEY;
			Header header = new Header(Constants.VERSION, System.currentTimeMillis() / 1000,
					new IdInfo(uuid, IDTYPE.IDNA, "0"), 0, retCode, retStr);
			byte[] head = DataUtils.objectToByteArray(server.communicator, header);
			ZXIN.Package pack = new ZXIN.Package(uuid, 1, command, (byte) (key != null ? 2 : 1),
					CryptJni.encryptV2(signKey, head, head.length),
					CryptJni.encryptV2(signKey, body, body.length));
			ByteBuffer frame = DataUtils.createData(server.communicator, pack);
			byte[] bytes = new byte[frame.limit()];
			frame.get(bytes);
			if (!closed) {
				outgoing.add(bytes);
			}
		} catch (Exception e) {
			ChatServer.log("send " + command + " to " + uuid + " failed: " + e);
		}
	}

	/** Stops reading; the frames queued so far are written before the socket closes. */
	void close() {
		if (!closed) {
			closed = true;
			outgoing.add(CLOSE);
		}
	}

	/** Closes the socket at once, dropping what is still queued. */
	void closeSocket() {
		closed = true;
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
