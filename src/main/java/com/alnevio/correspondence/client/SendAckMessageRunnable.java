/*
 * Sends an already encoded ByteBuffer as it is, without the encryption step of the package-based
 * send, and reports the outcome to the listener: onSuccessed with the current time in milliseconds
 * as a mission id, or onFailed with the error text.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.LogUtils;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * 只发送消息确认消息
 */

public class SendAckMessageRunnable extends SendMessageBaseRunnable {

    private ByteBuffer byteBuffer;

    public SendAckMessageRunnable(SocketChannel socketChannel, Communicator communicator, ByteBuffer byteBuffer, ZXIN.Package dataPackage, OnSendMsgResultListener onResultMsgListener) {
        super(socketChannel, communicator, dataPackage, onResultMsgListener);
        this.byteBuffer = byteBuffer;

    }

    @Override
    public void run() {

        LogUtils.out("发送" + dataPackage.command + "数据中..");
        // The package is used only for the command in the log and error text; the buffer is
        // written exactly as given.
        String errorMessage = sendToServer(byteBuffer, dataPackage);
        if (errorMessage == null) {
            long missionId = System.currentTimeMillis();// 发送成功后,返回发送任务id
            LogUtils.out("发送" + dataPackage.command + "数据成功!!!" + missionId);
            onResultMsgListener.onSuccessed(missionId);
        } else {
            LogUtils.out(errorMessage);
            onResultMsgListener.onFailed(errorMessage);
        }
    }
}
