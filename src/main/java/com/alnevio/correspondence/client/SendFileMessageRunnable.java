/*
 * Streams a file to the server in 3072-byte chunks, each wrapped as StreamData with its sequence
 * number, chunk count, total length and a stream type chosen from the file extension. For each
 * chunk the StreamData is serialized into the CSSendMsg, the CSSendMsg into the package body, and
 * the package is then encrypted and written through the base class's sendToServer. The first
 * failed chunk stops the send and reports onFailed; once every chunk is written, onSuccessed gets
 * a time-based mission id.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;

import ZXIN.CSSendMsg;
import ZXIN.STMTYPE;
import ZXIN.StreamData;
import ZXIN.StreamInfo;

import com.alnevio.correspondence.constant.Constants;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.DataUtils;
import com.alnevio.correspondence.utils.FileUtils;
import com.alnevio.correspondence.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

/**
 * 这个线程主要是用于发送文件用的,文件按3k分片发送
 */

public class SendFileMessageRunnable extends SendMessageBaseRunnable {

    private CSSendMsg csSendMsg;

    private String filePath;

    public SendFileMessageRunnable(SocketChannel socketChannel, Communicator communicator,
            String filePath, ZXIN.Package dataPackage,
            CSSendMsg csSendMsg, OnSendMsgResultListener onResultMsgListener) {
        super(socketChannel, communicator, dataPackage, onResultMsgListener);
        this.filePath = filePath;
        this.csSendMsg = csSendMsg;
    }

    /**
     * 创建流数据对象
     */
    private StreamData createStreamData(byte[] data, STMTYPE streamType,
            long fileTotalLength, int packSeq, int fileTotalPackage) {

        // The sequence and chunk count are narrowed to short and the length to int, so the values
        // stay unchanged only up to 32767 and Integer.MAX_VALUE.
        StreamData streamData = new StreamData();
        streamData.data = data;

        // 创建流描述对象
        StreamInfo streamInfo = new StreamInfo();
        streamInfo.type = streamType;
        // 分片顺序
        streamInfo.packSeq = (short) packSeq;
        // 文件总长度
        streamInfo.length = (int) fileTotalLength;
        // 分片总个数---这里的个数是针对某个文件需要分片的个数
        streamInfo.packNum = (short) fileTotalPackage;

        streamData.info = streamInfo;
        return streamData;
    }

    private STMTYPE parseFileType(String filePath) {
        // The extension is lowercased and its underscores removed before matching, so an extension
        // of JPG is compared as jpg.
        String suffix = FileUtils.getFileExtension(filePath).toLowerCase().replace("_", "");
        // binarySearch needs a sorted array, so the shared suffix arrays are sorted in place
        // before each lookup; images are checked before audio, and anything else is sent as
        // STREAMZIPH.
        Arrays.sort(Constants.SUFFIXS_IMAGE);
        STMTYPE type = null;
        if (Arrays.binarySearch(Constants.SUFFIXS_IMAGE, suffix) >= 0) {
            type = STMTYPE.STREAMPIC;
        } else {
            Arrays.sort(Constants.SUFFIXS_AUDIO);
            if (Arrays.binarySearch(Constants.SUFFIXS_AUDIO, suffix) >= 0) {
                type = STMTYPE.STREAMPTT;
            } else {
                type = STMTYPE.STREAMZIPH;
            }
        }
        return type;
    }

    @Override
    public void run() {
        LogUtils.out("发送文件[" + filePath + "]中...");
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            byte[] buffer = null;
            STMTYPE streamType = parseFileType(filePath);
            long fileTotalLength = file.length();

            // The chunk count rounds up: a 7000-byte file gives 7000 / 3072 = 2 with remainder
            // 856, so 3 chunks of 3072, 3072 and 856 bytes.
            long fileTotalPackage = fileTotalLength / 3072;
            if (fileTotalLength % 3072 != 0) {
                fileTotalPackage += 1;
            }

            int bufferLength = 0;
            // 缓存大小为3k
            buffer = new byte[1024 * 3];
            boolean isException = false;
            // Chunk numbers start at 1, so the last chunk's sequence equals the chunk count.
            int sendIndex = 1;
            // 备份包头
            byte[] backupHead = dataPackage.head;
            // An empty file yields no chunks, so nothing is sent and onSuccessed is still called.
            while ((bufferLength = fis.read(buffer)) != -1) {

                // read may fill only part of the buffer, so only the bytes read are copied into a
                // right-sized array for this chunk.
                byte[] validDateBuffer = new byte[bufferLength];
                System.arraycopy(buffer, 0, validDateBuffer, 0, bufferLength);
                StreamData streamData = createStreamData(validDateBuffer,
                        streamType, fileTotalLength, sendIndex,
                        (int) fileTotalPackage);
                csSendMsg.data = DataUtils.objectToByteArray(communicator,
                        streamData);

                // 将子包对象转为字节数组
                dataPackage.body = DataUtils.objectToByteArray(communicator,
                        csSendMsg);
                LogUtils.out("发送文件要分片的总数:" + fileTotalPackage + "\t当前第"
                        + sendIndex + "片\t" + validDateBuffer.length);
                // sendToServer replaces the package head and body with encrypted copies; restoring
                // the head lets the next chunk encrypt the plain head again, while the body is
                // rebuilt on every pass anyway.
                String errorMessage = sendToServer(dataPackage);
                // 还原包头
                dataPackage.head = backupHead;
                if (errorMessage != null) {
                    isException = true;
                    errorMessage = "发送文件[" + filePath + "]失败\t" + errorMessage;
                    LogUtils.out(errorMessage);
                    onResultMsgListener.onFailed(errorMessage);
                    break;
                }
                sendIndex++;
            }
            if (!isException) {
                long missionId = System.currentTimeMillis();// 发送成功后,返回发送任务id
                LogUtils.out("发送文件[" + filePath + "]成功!!!" + "等待服务器返回结果..."
                        + missionId);
                onResultMsgListener.onSuccessed(missionId);
            }

        } catch (Exception e) {
            // Errors from opening or reading the file or from serializing end the send here and
            // reach the listener as onFailed.
            String errorMessage = "发送文件[" + filePath + "]失败\t" + e.getMessage();
            LogUtils.out(errorMessage);
            onResultMsgListener.onFailed(errorMessage);
        } finally {
            // The stream is closed in every case, and errors from close are ignored.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
