/*
 * Sends one package through the base class's encrypting sendToServer and reports the result to the
 * listener: onSuccessed with the current time in milliseconds as the mission id, or onFailed with
 * the error message.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;

import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.LogUtils;

import java.nio.channels.SocketChannel;

public class SendMessageRunnable extends SendMessageBaseRunnable {

    public SendMessageRunnable(SocketChannel socketChannel, Communicator communicator, ZXIN.Package dataPackage,
            OnSendMsgResultListener onResultMsgListener) {
        super(socketChannel, communicator, dataPackage, onResultMsgListener);
    }

    @Override
    public void run() {

        LogUtils.out("发送" + dataPackage.command + "数据中..");
        // After this call the package holds the encrypted head and body, not the plain ones.
        String errorMessage = sendToServer(dataPackage);
        if (errorMessage == null) {
            long missionId = System.currentTimeMillis();// 发送成功后,返回发送任务id
            LogUtils.out("发送" + dataPackage.command + "数据成功!!!等待服务器返回结果..." + missionId);
            onResultMsgListener.onSuccessed(missionId);
        } else {
            LogUtils.out(errorMessage);
            onResultMsgListener.onFailed(errorMessage);
        }
    }
}
