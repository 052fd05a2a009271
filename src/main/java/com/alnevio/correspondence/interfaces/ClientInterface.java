/*
 * Connection to the server: connect and reconnect report their outcome through the given listener,
 * and send reports its outcome as a boolean.
 */
package com.alnevio.correspondence.interfaces;

import java.nio.ByteBuffer;

/**
 * 与服务器的连接
 */
public interface ClientInterface {

	public boolean isConnection();

	public void connect(String host, int port, OnConnectionListener listener);

	public void disConnect();

	public void reconnect(OnConnectionListener listener);

	public boolean send(ByteBuffer byteBuffer);
}
