/*
 * Manages one non-blocking socket connection to a server. connect checks the address, then on a
 * pool thread opens a Selector and SocketChannel, hands them to the send manager, receive manager
 * and heartbeat, and starts the receive manager and heartbeat on the same two-thread pool. The Ice
 * communicator created with the client is shared by the send and receive managers for
 * serialization. When the heartbeat loop ends, it calls onDisconnect, which reports through the
 * callback manager and tears things down through disConnect. disConnect closes the channel and
 * selector, stops the heartbeat and managers, destroys the communicator and shuts the pool down;
 * connect recreates the pool if it was shut down.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;
import Ice.Util;

import com.alnevio.correspondence.interfaces.ClientInterface;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.utils.LogUtils;
import com.alnevio.correspondence.utils.StringUtils;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Client implements ClientInterface, OnDisConnectionListener {

    private Selector selector;
    /**
     * Two threads: once connected, one runs the receive manager and the other runs the heartbeat
     * loop, so tasks submitted while both run wait in the pool's queue.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(THREAD_COUNT);
    private static final int THREAD_COUNT = 2;
    private SocketChannel socketChannel;
    /**
     * Host and port are kept from the last connect call so reconnect can reuse them; until then
     * they are null and 0.
     */
    private String host;
    private int port;

    /**
     * 将数据对象转为ByteBuffer
     */
    private Communicator communicator = Util.initialize();
    /**
     * The callback manager is shared with the receive manager so replies reach it, and
     * onDisconnect also reports disconnects to it.
     */
    private MessageCallBackManager messageCallBackManager = new MessageCallBackManager();
    /**
     * Both managers are given the same communicator, which disConnect destroys and sets to null.
     */
    private ClientSendManager clientSendManager = new ClientSendManager(communicator);
    private ClientReceiveManager clientReceiveManager = new ClientReceiveManager(communicator, messageCallBackManager);
    /**
     * The heartbeat reports back to this client through onDisconnect when its loop ends.
     */
    private HeartbeatRunnable heartbeatRunnable = new HeartbeatRunnable(this);

    public ClientReceiveManager getClientReceiveManager() {
        return clientReceiveManager;
    }

    public ClientSendManager getClientSendManager() {
        return clientSendManager;
    }

    public MessageCallBackManager getMessageCallBackManager() {
        return messageCallBackManager;
    }

    @Override
    public boolean isConnection() {
        // The channel must be both open and connected; a closed channel, or one that is open but
        // not yet connected, counts as not connected.
        if (socketChannel != null && socketChannel.isOpen() && socketChannel.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void connect(final String host, final int port, final OnConnectionListener listener) {
        // 记录地址,供reconnect使用
        this.host = host;
        this.port = port;
        // disConnect shuts the pool down with shutdownNow, so a connect after a disconnect needs a
        // fresh pool before it can run this task.
        if (executorService.isShutdown()) {
            executorService = Executors.newFixedThreadPool(THREAD_COUNT);
        }
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                // The port must lie in 1..65534, so for example port 0 or 65535, or a null or
                // empty host, is reported through onConnectFailed without opening anything.
                if (StringUtils.isEmpty(host) || port <= 0 || port >= 65535) {
                    String message = "服务器地址host:" + host + "或者端口port:" + port
                            + "不正确";
                    if (listener != null) {
                        listener.onConnectFailed(message);
                    }
                    LogUtils.out(message);
                    return;
                }
                try {
                    LogUtils.out("开始连接服务器...." + "host:" + host + "|port:"
                            + port);
                    // A new selector and channel are made only when none exists or the last one
                    // was closed, and the same objects go to the send manager, receive manager and
                    // heartbeat so all of them work on one channel.
                    if (socketChannel == null || !socketChannel.isOpen()) {
                        selector = Selector.open();
                        socketChannel = SocketChannel.open();
                        clientSendManager.setSocketChannel(socketChannel);
                        clientReceiveManager.setSocketChannel(socketChannel);
                        clientReceiveManager.setSelector(selector);
                        clientReceiveManager.setClientSendManager(clientSendManager);
                        heartbeatRunnable.setSocketChannel(socketChannel);
                    }
                    // An already connected channel skips straight to the success callback, so
                    // calling connect twice does not start a second receive or heartbeat loop.
                    if (!socketChannel.isConnected()) {
                        // connect runs while the channel is still blocking, so it returns only
                        // once the connection is made; the switch to non-blocking follows because
                        // a channel must be non-blocking to register with a selector.
                        socketChannel.connect(new InetSocketAddress(host, port));
                        socketChannel.configureBlocking(false);
                        // 接受服务器的返回数据
                        socketChannel.register(selector, SelectionKey.OP_READ);
                        // Checked again because the pool may have been shut down since this task
                        // started.
                        if (executorService.isShutdown() || executorService.isTerminated()) {
                            executorService = Executors.newFixedThreadPool(THREAD_COUNT);
                        }
                        executorService.submit(clientReceiveManager);
                        // 开启心跳线程
                        executorService.submit(heartbeatRunnable);
                    }
                    LogUtils.out("连接服务器成功!!");

                    if (listener != null) {
                        listener.onConnectSuccessed();
                    }

                } catch (Throwable e) {
                    // Any failure, such as an unresolvable host or a refused connection, first
                    // tears down all state through disConnect and then reports the exception
                    // message to the listener.
                    e.printStackTrace();
                    disConnect();
                    LogUtils.out("连接服务器["
                            + host + "]失败![" + e.getMessage() + "]");
                    if (listener != null) {
                        listener.onConnectFailed(e.getMessage());
                    }
                }
            }
        });

    }

    @Override
    public void disConnect() {
        // All steps share one try block, so an exception in one step skips the steps after it and
        // is only logged.
        try {
            LogUtils.out("关闭连接中...");
            if (socketChannel != null) {
                if (socketChannel.isOpen()) {
                    socketChannel.close();
                }
                // Nulling the channel makes the next connect create a fresh channel and selector.
                socketChannel = null;
            }
            if (selector != null) {
                if (selector.isOpen()) {
                    selector.close();
                }
                selector = null;
            }
            // stop only clears the heartbeat's flag; its thread notices after its current sleep
            // and then calls onDisconnect.
            if (heartbeatRunnable != null) {
                heartbeatRunnable.stop();
            }
            if (clientSendManager != null) {
                clientSendManager.stop();
            }
            if (messageCallBackManager != null) {
                messageCallBackManager.stop();
            }
            if (clientReceiveManager != null) {
                clientReceiveManager.stop();
            }
            // The communicator is shut down before it is destroyed; afterwards this field is null
            // while the send and receive managers still hold the old reference.
            if (communicator != null) {
                if (!communicator.isShutdown()) {
                    communicator.shutdown();
                }
                communicator.destroy();
                communicator = null;
            }

            // shutdownNow interrupts the receive and heartbeat threads still running in the pool.
            if (executorService != null && !executorService.isShutdown()) {
                executorService.shutdownNow();
            }
            LogUtils.out("关闭连接成功");
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.out("关闭连接出错" + e.getMessage());
        }
    }

    /**
     * Reads the receive manager's isServerErr flag directly; onDisconnect passes it on to the
     * callback manager.
     */
    public boolean isServerErr() {
        return clientReceiveManager.isServerErr;
    }

    @Override
    public void reconnect(OnConnectionListener listener) {
        // Uses the host and port stored by the last connect; before any connect the host is null,
        // so the listener gets onConnectFailed.
        connect(host, port, listener);
    }

    @Override
    public void onDisconnect(boolean isRemoteCall) {
        // Callbacks are told first, with the server-error flag, before the connection is torn
        // down.
        messageCallBackManager.onDisConnectionCallBack(isServerErr());
        if (isConnection()) {// 说明线程里面还没有disconnect,只是通过远程调用下来的,因此要关闭连接
            disConnect();
        }
    }

    @Override
    public boolean send(ByteBuffer byteBuffer) {
        return false;
    }

}
