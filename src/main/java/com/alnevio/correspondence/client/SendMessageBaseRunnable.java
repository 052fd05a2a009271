/*
 * Base for the send tasks: it holds the channel, the Ice communicator used for serialization, the
 * package and the result listener given at construction. The package-based sendToServer encrypts
 * head and body in place and serializes the package into a buffer, then passes it to the
 * buffer-based sendToServer, which writes it with retries. Both return null on success or an error
 * message, which subclasses pass to onSuccessed or onFailed.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;

import com.alnevio.correspondence.constant.Constants;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.CryptJni;
import com.alnevio.correspondence.utils.DataUtils;
import com.alnevio.correspondence.utils.LogUtils;

import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SocketChannel;

public abstract class SendMessageBaseRunnable implements Runnable {

    protected SocketChannel socketChannel;

    /**
     * 将数据对象转为ByteBuffer
     */
    protected Communicator communicator;

    protected ZXIN.Package dataPackage;

    protected OnSendMsgResultListener onResultMsgListener;

    public SendMessageBaseRunnable(SocketChannel socketChannel, Communicator communicator,
            ZXIN.Package dataPackage, OnSendMsgResultListener onResultMsgListener) {
        this.socketChannel = socketChannel;
        this.communicator = communicator;
        this.onResultMsgListener = onResultMsgListener;
        this.dataPackage = dataPackage;
    }

    protected String sendToServer(ZXIN.Package xinPackage) {
        String errorMessage = null;
        ByteBuffer byteBuffer;
        try {
            // The package is changed in place: encodeType becomes 2 and head and body are replaced
            // by their encrypted forms, so a caller that sends the same package again must restore
            // the plain fields first.
            xinPackage.encodeType = 2;
            xinPackage.head = CryptJni.encryptV2(Constants.SIGN_KEY, xinPackage.head,
                    xinPackage.head.length);
            xinPackage.body = CryptJni.encryptV2(Constants.SIGN_KEY, xinPackage.body,
                    xinPackage.body.length);
            byteBuffer = DataUtils.createData(communicator, xinPackage);
        } catch (Exception e) {
            // A failure here returns before anything is written to the channel.
            errorMessage = "加密步骤错误" + e.getMessage();
            LogUtils.out(errorMessage);
            return errorMessage;
        }
        errorMessage = sendToServer(byteBuffer, xinPackage);
        return errorMessage;
    }

    /**
     * 发送包到服务器,普通IO异常时最多尝试5次,连接异常时关闭连接
     */
    protected String sendToServer(ByteBuffer byteBuffer, ZXIN.Package xinPackage) {
        String errorMessage = null;
        if (byteBuffer != null) {
            // The size is read once for logging; the limit covers the whole serialized package.
            int packageSize = byteBuffer.limit();
            // Up to 5 attempts, with i running from 0 to 4.
            for (int i = 0; i <= 5 - 1; i++) {
                try {
                    LogUtils.out("当前要发包的大小:" + packageSize);
                    // On the non-blocking channel set up by the client, one write may send only
                    // part of the buffer, so this loops until nothing remains; a retry continues
                    // from the position the failed attempt left.
                    while (byteBuffer.hasRemaining()) {
                        socketChannel.write(byteBuffer);
                    }
                    errorMessage = null;
                    break;
                } catch (ClosedChannelException e) {// 客户端发数据时,如果出现该异常,则说明channel已经关闭
                    // Writing to a closed channel cannot succeed on a retry, so the channel is
                    // closed and the loop ends with the error.
                    e.printStackTrace();
                    errorMessage = "发送" + xinPackage.command + "数据失败" + e.getMessage();
                    try {
                        if (socketChannel != null && socketChannel.isOpen()) {
                            socketChannel.close();
                        }
                    } catch (Exception ex) {

                    }
                    break;
                } catch (SocketException e) {// 该异常一般由远程主机强迫关闭了一个现有的连接引起。
                    // Handled the same way as a closed channel; closing it here lets the heartbeat
                    // see the channel as down on its next check.
                    e.printStackTrace();
                    errorMessage = "发送" + xinPackage.command + "数据失败" + e.getMessage();
                    try {
                        if (socketChannel != null && socketChannel.isOpen()) {
                            socketChannel.close();
                        }
                    } catch (Exception ex) {

                    }
                    break;
                }
                // 出现其他IO异常则重发,最后一次仍失败则返回错误信息
                catch (IOException e) {
                    // Earlier failures leave errorMessage null and retry; only the fifth failure
                    // records the error, so a retry that succeeds returns null.
                    if (i == 5 - 1) {
                        e.printStackTrace();
                        errorMessage = "发送" + xinPackage.command + "数据失败"
                                + e.getMessage();
                    }
                }
            }
            // clear resets position and limit after the attempts, whatever their outcome.
            byteBuffer.clear();
        } else {
            // A null buffer counts as a failure without touching the channel.
            errorMessage = "发送" + xinPackage.command + "数据失败";
        }
        return errorMessage;
    }
}
