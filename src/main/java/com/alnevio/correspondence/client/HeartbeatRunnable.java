/*
 * Polls the shared SocketChannel every 5 seconds and leaves its loop when the channel is closed or
 * no longer connected, or when stop has cleared the running flag; either way it then calls the
 * listener, if one is set, with onDisconnect(true). The channel must be set through
 * setSocketChannel before run, because the loop reads it without a null check.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.utils.LogUtils;

import java.nio.channels.SocketChannel;

/**
 * 每5秒检查一次连接状态的线程,连接断开或停止后通知监听者
 */
public class HeartbeatRunnable implements Runnable {

    private boolean isRuning = true;
    private SocketChannel socketChannel;
    private OnDisConnectionListener disConnectionListener;
    private static final boolean DEBUGABLE = false;

    public SocketChannel getSocketChannel() {
        return socketChannel;
    }

    public HeartbeatRunnable(OnDisConnectionListener disConnectionListener) {
        this.disConnectionListener = disConnectionListener;
    }

    @Override
    public void run() {
        while (isRuning) {
            try {
                // An interrupt, such as one from shutdownNow, cuts the sleep short and the channel
                // is checked at once.
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
            }
            boolean isConnected = socketChannel.isConnected()
                    && socketChannel.isOpen();
            if (DEBUGABLE) {
                LogUtils.out("当前channel是否连接:" + isConnected);
            }
            if (!isConnected) {
                break;
            }
        }
        LogUtils.out("心跳线程结束");
        // Reached after stop as well as after a lost connection, so an ordinary disconnect also
        // triggers onDisconnect.
        if (disConnectionListener != null) {
            disConnectionListener.onDisconnect(true);
        }
    }

    public void setSocketChannel(SocketChannel socketChannel) {
        this.socketChannel = socketChannel;
    }

    public void stop() {
        isRuning = false;
    }
}
