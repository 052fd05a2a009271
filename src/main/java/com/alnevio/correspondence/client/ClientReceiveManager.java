/*
 * Reads length-prefixed frames from a socket channel on its own thread, decrypts and decodes them
 * with the Ice communicator, and routes each command to callbacks on the MessageCallBackManager.
 * run reads a 4-byte -1 marker and then a 4-byte length that counts itself, reads the body and
 * hands it to parseData. parseData picks a key from encodeType, decrypts header and body, and
 * switches on the command: server pushes go through parseMsgDate to the text, group, friend,
 * notice and chunked-file handlers, and reply packs go to parseGroupDate, parseFriendData and
 * parseGameData. The socket channel, and the send manager used for ack forwarding, come in through
 * setters before run starts. The isRuning flag, cleared by stop, by read errors or by some server
 * commands, ends the loop, and the channel is closed on exit.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;

import ZXIN.CMD;
import ZXIN.FGroupInfo;
import ZXIN.FriendInfo;
import ZXIN.GameDataOpHead;
import ZXIN.GameDataPack;
import ZXIN.GroupHead;
import ZXIN.GroupInfo;
import ZXIN.GroupMsg;
import ZXIN.GroupPack;
import ZXIN.Header;
import ZXIN.MSGTYPE;
import ZXIN.MsgInfo;
import ZXIN.RelationInfoMsg;
import ZXIN.RelationListOpHead;
import ZXIN.RelationListOpPack;
import ZXIN.SCGetGameRankList;
import ZXIN.SCGetRCMDFrd;
import ZXIN.SCGetRankList;
import ZXIN.SCGroupCreate;
import ZXIN.SCGroupQuery;
import ZXIN.SCGroupQuerySingle;
import ZXIN.SCLogin;
import ZXIN.SCPushMsg;
import ZXIN.SCRelationListQuery;
import ZXIN.SCSendMsg;
import ZXIN.STMTYPE;
import ZXIN.StreamData;
import ZXIN.StreamInfo;
import ZXIN.UserGameDetailData;

import com.alnevio.correspondence.constant.Constants;
import com.alnevio.correspondence.interfaces.OnFileMessageListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.CryptJni;
import com.alnevio.correspondence.utils.DataUtils;
import com.alnevio.correspondence.utils.FileUtils;
import com.alnevio.correspondence.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.List;

public class ClientReceiveManager implements Runnable {

    private MessageCallBackManager messageCallBackManager;


    /**
     * Checked at the top of every pass of the run loop. It is cleared by stop, by IO or
     * closed-channel errors, and by the key-error, system-error and re-login commands.
     */
    private boolean isRuning = true;
    private Selector selector;
    private SocketChannel socketChannel;
    /**
     * Reused 4-byte buffer that first holds the -1 marker and then the length field of each frame.
     * It is cleared after each use so the next read starts at position 0.
     */
    private ByteBuffer byteBuffer = ByteBuffer.allocate(4);
    /**
     * Passed to every DataUtils call so that frames and nested structures can be decoded from
     * bytes.
     */
    private Ice.Communicator communicator;
    // 消息发送管理
    private ClientSendManager clientSendManager;
    /**
     * 当服务器导致的连接断开的话, 此值为true.
     */
    protected boolean isServerErr = false;

    /**
     * Only the decoder and the callback target are set here; the socket channel and the send
     * manager must be supplied through their setters before run or ack forwarding can work.
     */
    public ClientReceiveManager(Communicator communicator, MessageCallBackManager messageCallBackManager) {
        this.communicator = communicator;
        this.messageCallBackManager = messageCallBackManager;
    }


    /**
     * 解析服务器消息的方法
     */
    private void parseData(ByteBuffer buffer) throws Exception {
        // A null package skips all handling, so an undecodable frame is only logged.
        ZXIN.Package aPackage = DataUtils.parseData(communicator, buffer);
        LogUtils.out("接收到的服务器的消息:" + aPackage);
        if (aPackage != null) {
            byte encodeType = aPackage.encodeType;
            byte[] header = aPackage.head;
            byte[] signKey = null;
            // encodeType 2 selects SIGN_KEY and 1 selects CONST_SIGN_KEY. Any other value leaves
            // signKey null, and head and body are then used exactly as received, with no
            // decryption.
            if (encodeType == 2) {
                signKey = Constants.SIGN_KEY;
            } else if (encodeType == 1) {
                signKey = Constants.CONST_SIGN_KEY;
            }
            if (signKey != null && header != null) {
                // 解密
                header = CryptJni.decryptV2(signKey, header, header.length);
            }
            // 外层数据
            Header head = new Header();
            // With no header bytes the Header stays default-constructed, so retCode and retStr
            // keep whatever defaults that constructor gives.
            if (header != null) {
                DataUtils.byteArrayToObject(communicator, header, head);
            }
            // 真实内部数据
            byte[] body = aPackage.body;
            // The body is decrypted with the same key chosen for the header, so both parts must
            // share one encodeType.
            if (signKey != null && body != null) {
                // 解密
                body = CryptJni.decryptV2(signKey, body, body.length);
            }
            int retCode = head.retCode;
            String retStr = head.retStr;
            CMD cmd = aPackage.command;
            if (cmd != null) {
                switch (cmd) {
                    case CMDSCLogin://登陆返回数据
                        SCLogin scLogin = null;
                        // The login body is decoded only on retCode 0. On failure the callback
                        // receives a null SCLogin together with the server's retStr.
                        if (retCode == 0) {
                            scLogin = new SCLogin();
                            DataUtils.byteArrayToObject(communicator, body, scLogin);
                        }
                        messageCallBackManager.onLoginCallBack(scLogin, retStr);
                        break;
                    case CMDSCSendMsg://消息发送返回数据
                        // The body is decoded before retCode is checked so that the msgId is known
                        // on both paths. The callback gets a null error on success and retStr
                        // otherwise. currTime is scaled by 1000, so a currTime of 5 is passed as
                        // 5000.
                        SCSendMsg scSendMsg = new SCSendMsg();
                        DataUtils.byteArrayToObject(communicator, body, scSendMsg);
                        if (retCode == 0) {
                            messageCallBackManager.onSendMessageCallBack(scSendMsg.msgId, null, 1000L * head.currTime);
                        } else {
                            messageCallBackManager.onSendMessageCallBack(scSendMsg.msgId, retStr, 1000L * head.currTime);
                        }
                        break;
                    case CMDSCPushMsg://消息推送
                        SCPushMsg scPushMsg = new SCPushMsg();
                        DataUtils.byteArrayToObject(communicator, body, scPushMsg);
                        parseMsgDate(scPushMsg);
                        break;
                    case CMDSCGroupOp://群消息
                        GroupPack groupPack = new GroupPack();
                        DataUtils.byteArrayToObject(communicator, body, groupPack);
                        parseGroupDate(groupPack);
                        break;
                    case CMDSCFriendListOp://好友相关业务返回数据
                        RelationListOpPack relationListOpPack = new RelationListOpPack();
                        DataUtils.byteArrayToObject(communicator, body, relationListOpPack);
                        parseFriendData(relationListOpPack);
                        break;
                    case CMDSCGameDataOp://游戏相关业务返回数据
                        GameDataPack gameDataPack = new GameDataPack();
                        DataUtils.byteArrayToObject(communicator, body, gameDataPack);
                        parseGameData(gameDataPack);
                        break;
                    // The ack is sent back as a complete frame in the same layout run reads: the
                    // -1 marker, then a length that includes its own 4 bytes, then the payload.
                    // For a 20-byte payload the new buffer is 28 bytes long and the length field
                    // holds 24. buffer.array() is the whole backing array, which run allocated to
                    // exactly the payload size.
                    case CMDCSAckMsg://接收到服务器发送过来的消息ack包,需要转发给服务器
                        LogUtils.out("接收到CMDCSAckMsg包转发给服务器...");
                        int dataLenth = buffer.limit();
                        // 包头: 占位符(-1) + 长度
                        ByteBuffer buffer2 = ByteBuffer.allocate(dataLenth
                                + 8);
                        buffer2.putInt(-1);
                        buffer2.putInt(dataLenth + 4);
                        buffer2.put(buffer.array());
                        // flip sets the limit to the bytes written and rewinds to 0, so the send
                        // manager reads the frame from its start.
                        buffer2.flip();

                        // clientSendManager must already have been set through
                        // setClientSendManager. Both result callbacks are empty, so the outcome of
                        // the ack send is not acted on here.
                        clientSendManager.sendAckMessage(buffer2, aPackage, new OnSendMsgResultListener() {

                            @Override
                            public void onSuccessed(long time) {
                            }

                            @Override
                            public void onFailed(String error) {
                            }
                        });
                        break;
                    // A key error stops the loop without setting isServerErr.
                    case CMDSCKeyError://通信密钥不正确，断开连接
                        isRuning = false;
                        break;
                    // A system error and a login from elsewhere share this path: both stop the
                    // loop and set isServerErr.
                    case CMDSCSysError://系统异常,重新登录
                    case CMDSCReLogin: //账号在其他地方登录,断开
                        isRuning = false;
                        isServerErr = true;
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * 解析接收到的好友信息的处理
     */
    @SuppressWarnings("incomplete-switch")
    private void parseFriendMsg(long msgId, long time, RelationInfoMsg info) {
        LogUtils.out("接收到好友关系链的相关消息:" + info);
        // Only the invite, accepted and refused types reach a callback; every other relation type
        // is ignored.
        switch (info.type) {
            case FriendMsgInvite:
                messageCallBackManager.onAddFriendInviteMessageCallBack(msgId, time, info);
                break;
            case FriendMsgAccepted:
                messageCallBackManager.onAddFriendMessageAcceptedCallBack(msgId, time, info);
                break;
            case FriendMsgRefused:
                messageCallBackManager.onAddFriendMessageRefusedCallBack(msgId, time, info);
                break;
        }
    }

    /**
     * 解析服务器接收到的群相关的消息
     */
    @SuppressWarnings("incomplete-switch")
    private void parseGroupDate(GroupPack groupPack) throws Exception {
        GroupHead head = groupPack.head;
        LogUtils.out("接收到的服务器的组相关消息:" + head);
        int retCode = head.retCode;
        String retString = head.retString;

        boolean isFinish;
        // A reply can come in several pieces; isFinish is true only for the last one. For example
        // seqNo 3 with seqCnt 3 gives true, and seqNo 2 gives false. Only the group-list query
        // callback receives this flag.
        if (head.seqNo == head.seqCnt) {
            isFinish = true;
        } else {
            isFinish = false;
        }

        byte[] data = groupPack.data;

        switch (head.grpCmd) {
            case GROUPSCCREATE:// 组创建
                // The create reply is decoded before retCode is checked, so the failure callback
                // still receives the grpId carried in the body.
                SCGroupCreate scGroupCreate = new SCGroupCreate();
                DataUtils.byteArrayToObject(communicator, data, scGroupCreate);
                long grpId = scGroupCreate.grpId;
                if (retCode == 0) {
                    LogUtils.out("创建一个组 组id[" + grpId + "]");
                    messageCallBackManager.onCreateGroupCallBack(grpId, null);
                } else {
                    LogUtils.out("创建一个组失败  组id[" + grpId + "]");
                    messageCallBackManager.onCreateGroupCallBack(grpId, retString);
                }
                break;
            case GROUPSCINVITE:// 组邀请成员
                if (retCode == 0) {
                    LogUtils.out("发送组邀请成功");
                    messageCallBackManager.onGroupInviteCallBack(null);
                } else {
                    LogUtils.out("发送组邀请失败");
                    messageCallBackManager.onGroupInviteCallBack(retString);
                }
                break;
            case GROUPSCEXIT:// 组退出
                if (retCode == 0) {
                    LogUtils.out("退出组成功");
                    messageCallBackManager.onExitGroupCallBack(null);
                } else {
                    LogUtils.out("退出组失败");
                    messageCallBackManager.onExitGroupCallBack(retString);
                }
                break;
            case GROUPSCQUERY:// 组列表查询
                // On success the group list and its md5 string are passed on. On failure both are
                // null and only retString and isFinish are set.
                SCGroupQuery scGroupQuery = new SCGroupQuery();
                DataUtils.byteArrayToObject(communicator, data, scGroupQuery);
                if (retCode == 0) {
                    GroupInfo[] grpInfoList = scGroupQuery.grpInfoList;
                    LogUtils.out("获取组列表成功" + Arrays.toString(grpInfoList));
                    messageCallBackManager.onGetGroupInfosCallBack(grpInfoList, scGroupQuery.md5Str, null, isFinish);
                } else {
                    LogUtils.out("获取组列表失败");
                    messageCallBackManager.onGetGroupInfosCallBack(null,
                            null, retString, isFinish);
                }

                break;
            case GROUPSCQUERYSINGLE:// 组详情查询
                // Both branches pass the decoded grpInfo, its md5 string and its grpId; they
                // differ only in whether retString is passed as the error.
                SCGroupQuerySingle scGroupQuerySingle = new SCGroupQuerySingle();
                DataUtils.byteArrayToObject(communicator, data,
                        scGroupQuerySingle);
                String md5Str = scGroupQuerySingle.md5Str;
                GroupInfo grpInfo = scGroupQuerySingle.grpInfo;
                if (retCode == 0) {
                    messageCallBackManager.onGetGroupInfoCallBack(grpInfo,
                            md5Str, grpInfo.grpId, null);
                } else {
                    messageCallBackManager.onGetGroupInfoCallBack(grpInfo,
                            md5Str, grpInfo.grpId, retString);
                }
                break;
            case GROUPSCRENAME:// 组更名
                if (retCode == 0) {
                    LogUtils.out("更名成功！");
                    messageCallBackManager.onGroupReNameCallBack(null);
                } else {
                    LogUtils.out("更名失败	" + retString);
                    messageCallBackManager.onGroupReNameCallBack(retString);
                }
                break;
            case GROUPSCJOIN:
                if (retCode == 0) {
                    LogUtils.out("加入组成功");
                    messageCallBackManager.onJoinGroupCallBack(null);
                } else {
                    LogUtils.out("加入组失败	" + retString);
                    messageCallBackManager.onJoinGroupCallBack(retString);
                }

                break;
            case GROUPSCKICK:
                if (retCode == 0) {
                    LogUtils.out("踢人成功！");
                    messageCallBackManager.onGroupKickUserCallBack(null);
                } else {
                    LogUtils.out("踢人失败	" + retString);
                    messageCallBackManager.onGroupKickUserCallBack(retString);
                }
                break;
            case GROUPSCCHGIMG://头像
                if (retCode == 0) {
                    LogUtils.out("组头像更改成功！");
                    messageCallBackManager.onGroupUpdateHeadCallBack(null);
                } else {
                    LogUtils.out("组头像更改失败	" + retString);
                    messageCallBackManager.onGroupUpdateHeadCallBack(retString);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通过服务器发送过来的消息处理组的相关消息的
     */
    @SuppressWarnings("incomplete-switch")
    private void parseGroupMsg(long msgId, long time, GroupMsg groupMsg) {
        LogUtils.out("接收到组相关消息:" + groupMsg);

        // Group notices from a push message come here. Update, rename and image-change notices all
        // map to the same update callback, and only the group id is forwarded.
        switch (groupMsg.type) {
            case GROUPUPDATE:
                // 组信息发生变化
                messageCallBackManager.onGroupUpdateMessageCallBack(groupMsg.grpId);
                break;
            case GROUPREMOVE:
                // 成员被移出组
                messageCallBackManager.onGroupMoveMessageCallBack(groupMsg.grpId);

                break;
            case GROUPMSGINVITE:
                // 群成员邀请成为群成员
                messageCallBackManager.onUserAddGroupMessageCallBack(msgId, time, groupMsg.toIds, groupMsg);
                break;

            case GROUPMSGEXIT:
                // 群成员退出群
                messageCallBackManager.onUserExitGroupMessageCallBack(msgId, time, groupMsg);
                break;
            case GROUPMSGJOIN:
                // 用户加入群，成为了组成员.
                long[] ids = {groupMsg.fromId};
                messageCallBackManager.onUserAddGroupMessageCallBack(msgId, time, ids, groupMsg);
                break;
            case GROUPMSGRENAME:
            case GROUPMSGCHGIMG:
                // 群信息变化
                messageCallBackManager.onGroupUpdateMessageCallBack(groupMsg.grpId);

                break;
        }

    }

    /**
     * 解析服务器推送过来的消息体
     */
    @SuppressWarnings({"incomplete-switch"})
    private void parseMsgDate(SCPushMsg scPushMsg) throws Exception {
        MsgInfo info = scPushMsg.info;
        MSGTYPE type = info.type;
        long groupId = info.groupId;
        long uuid = info.fromId.uuid;
        long uuid2 = info.toId.uuid;
        // A local message id is derived by adding the server msgId, recipient uuid, sender uuid
        // and group id, then taking the absolute value. For example 10 + 2 + 3 + 0 gives 15, and
        // -20 + 2 + 3 + 0 gives -15, which becomes 15. Callbacks and cached file names use this
        // id.
        long msgId = Math.abs(info.msgId + uuid2 + uuid + groupId);
        // sendTime arrives in seconds and is scaled to milliseconds; for example 7 becomes 7000.
        long sendTime = info.sendTime * 1000L;
        LogUtils.out("接收到的服务器的推送消息:" + scPushMsg);


        byte[] data = scPushMsg.data;
        switch (type) {
            case MSGSTRING://纯文本消息
                // A text message's payload is decoded as UTF-8 and passed on as a String.
                String strdata = new String(data, "UTF-8");
                messageCallBackManager.onMessageCallBack(msgId, groupId, uuid, strdata, sendTime);
                break;
            case MSGSTREAM:
                //文件流消息
                parseMsgStreamDate(uuid2, msgId, groupId, uuid, sendTime, data);
                break;
            case MSGGRPNTF://组相关消息
                GroupMsg groupMsg = new GroupMsg();
                DataUtils.byteArrayToObject(communicator, data, groupMsg);
                parseGroupMsg(msgId, sendTime, groupMsg);
                break;
            case MSGSYSNTF://系统公告
                // System notices and user-activity notices forward only the send time; their
                // payload bytes are not read.
                messageCallBackManager.onSystemCallBack(sendTime);
                break;
            case MSGDNMCNTF://用户动态
                messageCallBackManager.onNewDynamicStateCallBack(sendTime);
                break;
            case MSGNETFRIENDNTF://好友关系链相关消息
                RelationInfoMsg relationInfoMsg = new RelationInfoMsg();
                DataUtils.byteArrayToObject(communicator, data, relationInfoMsg);
                parseFriendMsg(msgId, sendTime, relationInfoMsg);
                break;
        }
    }

    /**
     * 解析服务器推送过来的文件消息体
     */
    private void parseMsgStreamDate(long uuid2, long msgId, long groupId, long uuid, long sendTime, byte[] data) throws Exception {
        // 文件流消息
        StreamData stream = new StreamData();
        DataUtils.byteArrayToObject(communicator, data, stream);
        StreamInfo info = stream.info;
        LogUtils.out("接收到的服务器的文件消息:" + info);
        STMTYPE type = info.type;
        short packSeq = info.packSeq;
        List<OnFileMessageListener> onFileMessageListeners = messageCallBackManager.onFileMessageListeners;
        // Chunk sequence 0 only announces the file: listeners get its type and time, and nothing
        // is written to disk. Data chunks are numbered from 1 to packNum.
        if (packSeq == 0) {
            for (OnFileMessageListener listener : onFileMessageListeners) {
                listener.processMessage(msgId, groupId, uuid, type, sendTime);
            }
        } else {
            byte[] packData = stream.data;
            short packSum = info.packNum;
            // Builds a cache name from the stream type, chunk count, hex msgId, hex groupId and
            // hex sender uuid, with the type repeated as the extension. For example, msgId 255,
            // group 0, sender 3 and 8 chunks give TYPE_8_ff_0_3.TYPE, where TYPE is the enum's
            // name.
            StringBuilder builder = new StringBuilder();
            builder.append(type);
            builder.append("_" + packSum);
            builder.append("_" + Long.toHexString(msgId));
            builder.append("_" + Long.toHexString(groupId));
            builder.append("_" + Long.toHexString(uuid));
            builder.append("." + type);
            String url = info.fileUrl;
            String fileName;
            // Names of 127 characters or more are cut to their last 127 characters, which keeps
            // the ids and extension at the end. A 140-character name loses its first 13
            // characters.
            if (builder.length() >= 127) {
                fileName = builder.substring(builder.length() - 127, builder.length());

            } else {
                fileName = builder.toString();
            }
            // All chunks and the merged file live under the cache path in a folder named after the
            // recipient uuid.
            String filePath = Constants.CACHE_FILE_PATH + "/" + uuid2 + "/" + fileName;
            // Each chunk is stored in its own temp file named with the suffix _<packSeq>.temp.
            // Because of this, chunks can arrive in any order and none of them overwrites another.
            File file = new File(filePath + "_" + packSeq + ".temp");
            RandomAccessFile randomAccessFile = null;
            try {
                FileUtils.makeFile(file.getAbsolutePath());
                // In "rwd" mode, writes to the file content are made synchronously to the storage
                // device. The write starts at offset 0 of the chunk's temp file.
                randomAccessFile = new RandomAccessFile(file, "rwd");
                randomAccessFile.write(packData);
                randomAccessFile.close();

                for (OnFileMessageListener listener : onFileMessageListeners) {
                    // Progress is reported on every chunk as packSeq out of packSum as a whole
                    // percent, truncated: chunk 3 of 8 gives 37. The value follows chunk number,
                    // not how many chunks have arrived.
                    listener.processMessageProgress(msgId, groupId, uuid, (int) ((packSeq / (float) packSum) * 100));
                }

                // After each chunk, the code checks for every temp file from 1 to packSum.
                // Whichever chunk completes the set triggers the merge, whatever order the chunks
                // arrived in.
                boolean isDone = true;
                for (int i = 1; i <= packSum; i++) {
                    File file1 = new File(filePath + "_" + i + ".temp");
                    if (!file1.exists()) {
                        isDone = false;
                        break;
                    }
                }
                if (isDone) {
                    // 所有分包都已收到, 合并成完整文件.
                    randomAccessFile = new RandomAccessFile(filePath, "rwd");
                    for (int i = 1; i <= packSum; i++) {
                        File file1 = new File(filePath + "_" + i + ".temp");
                        FileInputStream fileInputStream = null;
                        try {
                            fileInputStream = new FileInputStream(file1);
                            // Each chunk is read in a single call into an array sized to its file
                            // length. Read errors are swallowed, and the temp file is deleted in
                            // the finally block whatever happens.
                            byte data1[] = new byte[(int) file1.length()];
                            fileInputStream.read(data1);
                            randomAccessFile.write(data1);
                        } catch (Exception e) {
                        } finally {
                            if (fileInputStream != null) {
                                fileInputStream.close();
                            }
                            file1.delete();
                        }
                    }
                    // Finish listeners receive the merged file's local path together with the
                    // server fileUrl from the stream info.
                    for (OnFileMessageListener listener : onFileMessageListeners) {
                        listener.processMessageFinished(msgId, groupId, uuid, filePath, url);
                    }
                }
            } finally {
                // Closes the merge file, or the chunk file if an error happened before its own
                // close.
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            }
        }
    }


    /**
     * Returns the selector stored through setSelector; nothing in this class reads or sets it
     * otherwise.
     */
    public Selector getSelector() {
        return selector;
    }

    public SocketChannel getSocketChannel() {
        return socketChannel;
    }

    /**
     * 解析接收到的好友相关信息并做出对应的处理
     */
    @SuppressWarnings("incomplete-switch")
    public void parseFriendData(
            RelationListOpPack relationListOpPack) throws Exception {
        RelationListOpHead head = relationListOpPack.head;
        LogUtils.out("接收到的服务器的好友相关消息:" + head);
        int retCode = head.retCode;
        String retStr = head.retStr;
        byte[] data = relationListOpPack.data;
        // Every relation command reports a null error on retCode 0 and the server's retStr
        // otherwise. Commands not listed here are ignored.
        switch (head.command) {
            case CMDSCInviteFriend:// 邀请好友
                if (retCode == 0) {
                    LogUtils.out("邀请好友成功！");
                    messageCallBackManager.onInviteFriendCallBack(null);
                } else {
                    LogUtils.out("邀请好友失败	" + retStr);
                    messageCallBackManager.onInviteFriendCallBack(retStr);
                }
                break;
            case CMDSCDoAddFriend:// 添加好友
                if (retCode == 0) {
                    LogUtils.out("添加好友成功！");
                    messageCallBackManager.onAddFriendCallBack(null);
                } else {
                    LogUtils.out("添加好友失败	" + retStr);
                    messageCallBackManager.onAddFriendCallBack(retStr);
                }
                break;
            case CMDSCDelFriend:// 删除好友
                if (retCode == 0) {
                    LogUtils.out("删除好友成功！");
                    messageCallBackManager.onDeleteFriendCallBack(null);
                } else {
                    LogUtils.out("删除好友失败	" + retStr);
                    messageCallBackManager.onDeleteFriendCallBack(retStr);
                }
                break;
            case CMDSCAdd2BlackList:// 添加好友到黑名单
                if (retCode == 0) {
                    LogUtils.out("添加好友到黑名单成功！");
                    messageCallBackManager.onAddFriendToBlackListCallBack(null);
                } else {
                    LogUtils.out("添加好友到黑名单失败	" + retStr);
                    messageCallBackManager.onAddFriendToBlackListCallBack(retStr);
                }
                break;
            case CMDSCDelFromBlackList:// 从黑名单中删除好友
                if (retCode == 0) {
                    LogUtils.out("从黑名单中删除好友成功！");
                    messageCallBackManager.onDeleteFriendFromBlackListCallBack(null);
                } else {
                    LogUtils.out("从黑名单中删除好友失败	" + retStr);
                    messageCallBackManager.onDeleteFriendFromBlackListCallBack(retStr);
                }
                break;
            case CMDSCQueryRelationList:// 查询好友列表信息
                if (retCode == 0) {
                    LogUtils.out("查询好友列表信息成功！");
                    // The relation list is decoded only on success. It carries the black list, the
                    // friends and the friend groups, and all three are passed in one callback. On
                    // failure all three are null.
                    SCRelationListQuery info = new SCRelationListQuery();
                    DataUtils.byteArrayToObject(communicator, data, info);

                    long[] blackList = info.blackList;
                    FriendInfo[] FriendSeq = info.FriendSeq;
                    FGroupInfo[] GroupSeq = info.GroupSeq;
                    messageCallBackManager.onSelectUserAllFriendsCallBack(blackList, FriendSeq, GroupSeq, null);
                } else {
                    LogUtils.out("查询好友列表信息失败	" + retStr);
                    messageCallBackManager.onSelectUserAllFriendsCallBack(
                            null, null, null, retStr);
                }
                break;
            case CMDSCRefuseFriend://拒绝添加好友返回
                if (retCode == 0) {
                    LogUtils.out("决绝添加好友成功！");
                    messageCallBackManager.onRefuseFriendCallBack(null);
                } else {
                    LogUtils.out("拒绝添加好友失败	" + retStr);
                    messageCallBackManager.onRefuseFriendCallBack(retStr);
                }
                break;
        }
    }

    /**
     * 接受服务器的发送过来的游戏相关信息并做出相应的处理的
     */
    @SuppressWarnings("incomplete-switch")
    public void parseGameData(GameDataPack gameDataPack) throws Exception {
        GameDataOpHead head = gameDataPack.head;
        LogUtils.out("接收到的服务器的游戏数据相关消息:" + head);
        int retCode = head.retCode;
        String retString = head.retString;
        byte[] data = gameDataPack.data;
        String gameId = head.gameId;

        // Game replies follow the same rule: a null error on retCode 0, retString otherwise. Game
        // commands not listed here are ignored.
        switch (head.gameCmd) {
            case GDSCUPDATEGAMEDATA:
                if (retCode == 0) {
                    LogUtils.out("更新用户游戏信息成功！");
                    messageCallBackManager.onUpdateUserGameDataBlackListCallBack(null);
                } else {
                    LogUtils.out("更新用户游戏信息失败！");
                    messageCallBackManager.onUpdateUserGameDataBlackListCallBack(retString);
                }
                break;
            case GDSCGETFRDRANKLIST:// 获取好友排行
                // The rank list is decoded before retCode is checked. On failure the callback gets
                // a null list and a self rank of 0.
                SCGetRankList sclist = new SCGetRankList();
                DataUtils.byteArrayToObject(communicator, data, sclist);
                if (retCode == 0) {
                    LogUtils.out("获取好友排行成功！");
                    UserGameDetailData[] userDataSeq = sclist.userDataSeq;
                    long selfRank = sclist.selfRank;
                    messageCallBackManager.onGetFriendRankListCallBack(userDataSeq, selfRank, null);
                } else {
                    LogUtils.out("获取好友排行失败！");
                    messageCallBackManager.onGetFriendRankListCallBack(
                            null, 0L, retString);
                }
                break;
            case GDSCGETGAMERANKLIST:// 获取全服排行
                SCGetGameRankList sCGetGameRankList = new SCGetGameRankList();
                DataUtils.byteArrayToObject(communicator, data, sCGetGameRankList);
                if (retCode == 0) {
                    LogUtils.out("获取全服排行成功！");
                    UserGameDetailData[] userDataSeq = sCGetGameRankList.userDataSeq;
                    long selfRank = sCGetGameRankList.selfRank;
                    messageCallBackManager.onGetGameFriendRankListCallBack(userDataSeq, selfRank, null);
                } else {
                    LogUtils.out("获取全服排行失败！");
                    messageCallBackManager.onGetGameFriendRankListCallBack(null, 0L, retString);
                }
                break;
            case GDSCRCMDFRD:// 获取推荐玩家列表
                boolean isAllGame = false;
                // An empty gameId means the recommendation covers the whole platform, not a single
                // game. This choice picks which of the two callbacks is called. On failure the
                // chosen callback gets null for both arguments.
                if (gameId.equals("")) {
                    isAllGame = true;
                }
                if (retCode == 0) {
                    SCGetRCMDFrd scGetRCMDFrd = new SCGetRCMDFrd();
                    DataUtils.byteArrayToObject(communicator, data, scGetRCMDFrd);
                    // 获取玩家列表
                    UserGameDetailData[] userDataSeq = scGetRCMDFrd.userDataSeq;
                    if (isAllGame) {
                        LogUtils.out("获取全平台玩家成功！" + scGetRCMDFrd);
                        messageCallBackManager.onGetFriendAllCallBack(userDataSeq, null);
                    } else {
                        LogUtils.out("获取同游戏玩家成功！" + scGetRCMDFrd);
                        messageCallBackManager.onGetFriendOneGameCallBack(userDataSeq, null);
                    }
                } else {
                    if (isAllGame) {
                        LogUtils.out("获取全平台玩家失败！");
                        messageCallBackManager.onGetFriendAllCallBack(null, null);
                    } else {
                        LogUtils.out("获取同游戏玩家失败！");
                        messageCallBackManager.onGetFriendOneGameCallBack(null, null);
                    }
                }
                break;
        }
    }

    /**
     * 循环接收服务器消息, 结束时关闭连接
     */
    @Override
    public void run() {
        // The outer try makes sure the channel is closed on every way out of the loop, including
        // end of stream and errors.
        try {
            while (isRuning) {
                // Each pass begins by reading up to 4 marker bytes. -1 means the peer closed the
                // stream and ends the loop. A read of 0 bytes sleeps 5 ms and then polls again.
                int len = socketChannel.read(byteBuffer);
                if (len == -1) {
                    break;
                }
                try {
                    if (len == 0) {
                        Thread.sleep(5);
                    } else {
                        // Completes the marker if only part of it arrived. End of stream in the
                        // middle of the marker is raised as an IOException, which stops the loop.
                        if (!fillBuffer(byteBuffer)) {
                            throw new IOException("连接已断开");
                        }
                        byteBuffer.position(0);
                        int flag = byteBuffer.getInt();
                        byteBuffer.clear();
                        // 包头占位符为 -1
                        if (flag == -1) {
                            if (fillBuffer(byteBuffer)) {
                                byteBuffer.position(0);
                                // 长度字段包含自身的 4 个字节
                                int dataLength = byteBuffer.getInt()
                                        - 4;
                                byteBuffer.clear();
                                // A length of 4 or less gives no body; it is only logged, and no
                                // bytes are skipped.
                                if (dataLength > 0) {
                                    ByteBuffer buffer = ByteBuffer
                                            .allocate(dataLength);
                                    // Keeps reading until the body buffer is full. End of stream
                                    // in the middle of a body is raised as an IOException, which
                                    // stops the loop.
                                    while (buffer.hasRemaining()) {
                                        if (socketChannel.read(buffer) == -1) {
                                            throw new IOException("连接已断开");
                                        }
                                    }
                                    buffer.position(0);
                                    // Exceptions thrown while parsing, other than IO ones, fall to
                                    // the generic catch. That catch only logs them, so one bad
                                    // frame does not end the thread.
                                    parseData(buffer);
                                    buffer.clear();
                                } else {
                                    LogUtils.out("buffer长度不正确\t"
                                            + dataLength);
                                }
                            } else {
                                LogUtils.out("读取buffer长度出错");
                            }
                        } else {
                            LogUtils.out("读取占位符失败:" + flag);
                        }

                    }

                } catch (ClosedChannelException e) {
                    e.printStackTrace();
                    LogUtils.out("接收消息过程中出错" + e.getMessage());
                    isRuning = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.out("接收消息过程中出错" + e.getMessage());
                    isRuning = false;
                } catch (Exception e) {
                    LogUtils.out("在接收消息的线程中发生错误:" + e.getMessage()
                            + "接收消息会继续运行....");
                }
                // Resets the shared 4-byte buffer so the next pass starts reading a new marker.
                byteBuffer.clear();
            }
        } catch (Exception e) {
            LogUtils.out("接收消息失败" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (socketChannel != null && socketChannel.isOpen()) {
                    socketChannel.close();
                }
            } catch (Exception e) {
            }
        }
        LogUtils.out("接收消息的线程停止...");
    }

    /**
     * Blocks until buf has no space left. It returns false as soon as a read reports end of
     * stream, and the caller treats that as a lost connection.
     */
    private boolean fillBuffer(ByteBuffer buf) throws IOException {
        while (buf.hasRemaining()) {
            if (socketChannel.read(buf) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Must be called before the first ack frame arrives, because ack forwarding uses this manager.
     */
    public void setClientSendManager(ClientSendManager clientSendManager) {
        this.clientSendManager = clientSendManager;
    }

    public void setSelector(Selector selector) {
        this.selector = selector;
    }


    /**
     * Must be set before run is started, because every read in the loop uses this channel.
     */
    public void setSocketChannel(SocketChannel socketChannel) {
        this.socketChannel = socketChannel;
    }

    /**
     * Only clears the flag, so the loop exits at its next check. A read that is already waiting is
     * not interrupted by this call.
     */
    public void stop() {
        this.isRuning = false;
    }

}
