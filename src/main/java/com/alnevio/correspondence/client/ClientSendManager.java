/*
 * Builds client-to-server request packets for chat, group, game-data and friend-list operations
 * and queues them to be written to a socket channel. Every request method follows the same path:
 * createPackage makes an outer ZXIN.Package whose head is a serialised Header, and an
 * operation-specific struct is serialised with DataUtils.objectToByteArray. For group, game-data
 * and relation-list calls that struct first goes into a second pack with its own head, and the
 * resulting bytes become pack.body before the work is queued. All writes run on one single-thread
 * executor, so tasks run one at a time in the order they were queued. The id recorded by login
 * stamps every later package, and setSocketChannel must be called before sending, because each
 * task takes the channel held at the moment it is queued.
 */
package com.alnevio.correspondence.client;

import Ice.Communicator;
import Ice.OutputStream;
import Ice.Util;

import ZXIN.CMD;
import ZXIN.CSBlackListAdd;
import ZXIN.CSBlackListDel;
import ZXIN.CSFriendAdd;
import ZXIN.CSFriendAddReq;
import ZXIN.CSFriendDel;
import ZXIN.CSFriendRefused;
import ZXIN.CSGetFrdRankList;
import ZXIN.CSGetGameRankList;
import ZXIN.CSGroupChgImg;
import ZXIN.CSGroupCreate;
import ZXIN.CSGroupExit;
import ZXIN.CSGroupInvite;
import ZXIN.CSGroupJoin;
import ZXIN.CSGroupKick;
import ZXIN.CSGroupQuery;
import ZXIN.CSGroupQuerySingle;
import ZXIN.CSGroupRename;
import ZXIN.CSLogin;
import ZXIN.CSRelationListQuery;
import ZXIN.CSSelPlatFormRCMDFrd;
import ZXIN.CSSelRCMDFrd;
import ZXIN.CSSendMsg;
import ZXIN.CSUpdateGameData;
import ZXIN.GameDataCmd;
import ZXIN.GameDataOpHead;
import ZXIN.GameDataPack;
import ZXIN.GroupCmd;
import ZXIN.GroupHead;
import ZXIN.GroupPack;
import ZXIN.GroupType;
import ZXIN.Header;
import ZXIN.IdInfo;
import ZXIN.MSGTYPE;
import ZXIN.MsgInfo;
import ZXIN.RelationListCmd;
import ZXIN.RelationListOpHead;
import ZXIN.RelationListOpPack;
import ZXIN.TerminalInfo;
import ZXIN.UserGameDetailData;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.interfaces.SendInterface;
import com.alnevio.correspondence.utils.DataUtils;
import com.alnevio.correspondence.utils.LogUtils;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Request methods return as soon as a task is queued. Their own listener calls cover only failures
 * while building or queuing; the queued runnable receives the same listener for whatever happens
 * afterwards.
 */
public class ClientSendManager implements SendInterface {
    /**
     * Ice communicator used by every serialisation call and handed to each runnable; it is set
     * once by the constructor.
     */
    private Communicator communicator;
    /**
     * One worker thread runs the submitted tasks one after another in submission order, so two
     * writes never run at the same time. After shutdownNow, further execute calls are rejected
     * with RejectedExecutionException.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Null until setSocketChannel is called. It is read when a task is created, not when the task
     * runs.
     */
    private SocketChannel socketChannel;
    /**
     * Account id from the last login call, 0 before any login. It is copied into pack.uuid,
     * Header.userId and the sender IdInfo of messages.
     */
    private long loginName;
    private String loginPwd;

    /**
     * Queues an already built package together with the socketChannel value current at this
     * moment. A rejection after stop propagates up to the calling method, whose catch reports it
     * through listener.onFailed.
     */
    protected void send(ZXIN.Package pack, OnSendMsgResultListener listener) {
        executorService.execute(new SendMessageRunnable(socketChannel, communicator, pack, listener));
    }

    /**
     * Queues an acknowledgement task that gets the read buffer along with the package. There is no
     * try here, so a rejection after stop is thrown to the caller rather than reported to the
     * listener.
     */
    public void sendAckMessage(ByteBuffer readBuffer, ZXIN.Package pack, OnSendMsgResultListener listener) {
        executorService.execute(new SendAckMessageRunnable(socketChannel, communicator, readBuffer, pack, listener));
    }

    /**
     * Only the communicator is set here; the channel and login id stay unset until
     * setSocketChannel and login are called.
     */
    public ClientSendManager(Communicator communicator) {
        super();
        this.communicator = communicator;
    }


    /**
     * One-to-one text message: MSGTYPE.MSGSTRING, the receiver IdInfo holds otherId and the
     * session id is 0, which is what sets it apart from sendGroupMsg. The text is encoded with
     * msg.getBytes(), which uses the platform default charset. A null msg throws inside the try
     * and is reported through the listener, not to the caller.
     */
    @Override
    public void sendMsg(long localMsgId, long otherId, String msg, int msgType, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("消息ID:[" + localMsgId + "]\t发信息给:[" + otherId + "]\t消息内容:" + msg);
            ZXIN.Package pack = createPackage(CMD.CMDCSSendMsg);
            CSSendMsg csSendMsg = new CSSendMsg();
            MsgInfo msgInfo = new MsgInfo(
                    MSGTYPE.MSGSTRING, // 消息类型
                    localMsgId, // 消息id
                    System.currentTimeMillis() / 1000, // 时间戳
                    new IdInfo(loginName, ChatManager.idType, ""),
                    new IdInfo(otherId, ChatManager.idType, ""), 0, // 目的回话id
                    msgType,// 消息保存的策略
                    0);// 是否是离线消息
            csSendMsg.info = msgInfo;// 消息抬头
            csSendMsg.data = msg.getBytes(); // 消息内容
            // Only the CSSendMsg goes into the body. Routing and type travel inside its info, with
            // no second pack layer as in the group and relation calls.
            pack.body = DataUtils.objectToByteArray(communicator, csSendMsg);
            send(pack, listener);
        } catch (Exception e) {
            // Any failure while building or queuing ends here. The listener is optional, so it is
            // called only when non-null, and the message is logged either way.
            String msg2 = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg2);
            LogUtils.out(msg2);
        }
    }

    /**
     * File variant of sendMsg: the addressing is the same, but the type is MSGTYPE.MSGSTREAM, and
     * neither csSendMsg.data nor pack.body is set in this method.
     */
    @Override
    public void sendFileMsg(long localMsgId, long otherId, String filePath, int msgType, OnSendMsgResultListener listener) {
        try {

            LogUtils.out("消息ID:[" + localMsgId + "]\t发文件给:[" + otherId + "]\t文件路径:" + filePath);
            ZXIN.Package pack = createPackage(CMD.CMDCSSendMsg);
            CSSendMsg csSendMsg = new CSSendMsg();
            MsgInfo msgInfo = new MsgInfo(
                    MSGTYPE.MSGSTREAM, // 消息类型
                    localMsgId, // 消息id
                    System.currentTimeMillis() / 1000, // 时间戳
                    new IdInfo(loginName, ChatManager.idType, ""),
                    new IdInfo(otherId, ChatManager.idType, ""), 0, // 目的回话id
                    msgType,// 消息保存的策略
                    0);// 是否是离线消息
            csSendMsg.info = msgInfo;// 消息抬头
            // Bypasses send(). The path, the unencoded package and the CSSendMsg go straight to
            // SendFileMessageRunnable on the same executor. Nothing here opens filePath, so a bad
            // path raises no error in this method, and the task runs only after everything queued
            // before it.
            executorService.execute(new SendFileMessageRunnable(socketChannel, communicator, filePath, pack, csSendMsg, listener));
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);

        }
    }

    /**
     * Group text message. Sender and receiver IdInfo both carry loginName, and groupId goes in the
     * session-id slot. For example, user 7 sending to group 42 gives sender 7, receiver 7 and
     * session 42. Everything else matches sendMsg.
     */
    @Override
    public void sendGroupMsg(long localMsgId, long groupId, String msg, int msgType, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("消息ID:[" + localMsgId + "]\t发信息给组:[" + groupId + "]\t消息内容:" + msg);
            ZXIN.Package pack = createPackage(CMD.CMDCSSendMsg);
            CSSendMsg csSendMsg = new CSSendMsg();
            MsgInfo msgInfo = new MsgInfo(
                    MSGTYPE.MSGSTRING, // 消息类型
                    localMsgId, // 消息id
                    System.currentTimeMillis() / 1000, // 时间戳
                    new IdInfo(loginName, ChatManager.idType, ""),
                    new IdInfo(loginName, ChatManager.idType, ""),
                    groupId,// 目的回话id
                    msgType,// 消息保存的策略
                    0);// 是否是离线消息

            csSendMsg.info = msgInfo;// 消息抬头
            csSendMsg.data = msg.getBytes(); // 消息内容
            pack.body = DataUtils.objectToByteArray(communicator, csSendMsg);
            send(pack, listener);
        } catch (Exception e) {
            String msg2 = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg2);
            LogUtils.out(msg2);
        }
    }


    /**
     * Group file message: addressing as in sendGroupMsg, and payload handling deferred to
     * SendFileMessageRunnable as in sendFileMsg.
     */
    @Override
    public void sendGroupFileMsg(long localMsgId, long groupId, String filePath, int msgType, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("消息ID:[" + localMsgId + "]\t发文件给组:[" + groupId + "]\t文件路径:" + filePath);
            ZXIN.Package pack = createPackage(CMD.CMDCSSendMsg);
            CSSendMsg csSendMsg = new CSSendMsg();
            MsgInfo msgInfo = new MsgInfo(
                    MSGTYPE.MSGSTREAM, // 消息类型
                    localMsgId, // 消息id
                    System.currentTimeMillis() / 1000, // 时间戳
                    new IdInfo(loginName, ChatManager.idType, ""),
                    new IdInfo(loginName, ChatManager.idType, ""),
                    groupId,// 目的回话id
                    msgType,// 消息保存的策略
                    0);// 是否是离线消息
            csSendMsg.info = msgInfo;// 消息抬头
            executorService.execute(new SendFileMessageRunnable(socketChannel, communicator, filePath, pack, csSendMsg, listener));
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Queries one group with GROUPCSQUERYSINGLE. jrid appears both in the GroupHead and in
     * CSGroupQuerySingle, and info is passed through unchanged.
     */
    @Override
    public void sendGetGroupInfo(long jrid, String info, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送获取房间信息 要获取的房间[" + jrid + "]\t" + info);
            ZXIN.Package pack = createPackage(CMD.CMDCSGroupOp);
            GroupPack groupPack = createGroupPack(GroupCmd.GROUPCSQUERYSINGLE, jrid);
            CSGroupQuerySingle csGroupQuerySingle = new CSGroupQuerySingle(jrid, info);
            // This two-layer encoding is shared by all group calls: the command struct becomes
            // groupPack.data, then the whole GroupPack becomes pack.body. Swapping the two steps
            // would serialise the GroupPack before its data is set.
            groupPack.data = DataUtils.objectToByteArray(communicator, csGroupQuerySingle);
            pack.body = DataUtils.objectToByteArray(communicator, groupPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Queries the group list. No single group is targeted, so the head carries jrid 0.
     */
    @Override
    public void sendGetGroupInfos(String info, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送获取房间列表信息\t" + info);
            ZXIN.Package pack = createPackage(CMD.CMDCSGroupOp);
            GroupPack groupPack = createGroupPack(GroupCmd.GROUPCSQUERY, 0);
            CSGroupQuery csGroupQuery = new CSGroupQuery(info);
            groupPack.data = DataUtils.objectToByteArray(communicator, csGroupQuery);
            pack.body = DataUtils.objectToByteArray(communicator, groupPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * parseLong is the creator id and replace is the group name. Both go to CSGroupCreate with a
     * null second field and GroupType.COMMONGROUP. The head uses jrid 0 because the group has no
     * id yet.
     */
    @Override
    public void createGroup(long parseLong,
                            String replace, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送创建组的消息 发起者:[" + parseLong + "] 房间名:[" + replace + "]");
            ZXIN.Package pack = createPackage(CMD.CMDCSGroupOp);
            GroupPack groupPack = createGroupPack(GroupCmd.GROUPCSCREATE, 0);
            CSGroupCreate csGroupCreate = new CSGroupCreate(replace, null, parseLong, GroupType.COMMONGROUP);
            groupPack.data = DataUtils.objectToByteArray(communicator, csGroupCreate);
            pack.body = DataUtils.objectToByteArray(communicator, groupPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送登录消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Invites the ids in jiids to group jrid with GROUPCSINVITE. For a null array Arrays.toString
     * logs "null", and the array is handed to CSGroupInvite as it is.
     */
    @Override
    public void groupInvite(long jrid, long[] jiids,
                            OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送邀请信息:[" + jrid + "] 要邀请的人员:[" + Arrays.toString(jiids) + "]");
            ZXIN.Package pack = createPackage(CMD.CMDCSGroupOp);
            GroupPack groupPack = createGroupPack(GroupCmd.GROUPCSINVITE, jrid);
            CSGroupInvite csGroupInvite = new CSGroupInvite(jrid, jiids);
            groupPack.data = DataUtils.objectToByteArray(communicator, csGroupInvite);
            pack.body = DataUtils.objectToByteArray(communicator, groupPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Removes the ids in jiids from group jrid with GROUPCSKICK, using the same layout as
     * groupInvite.
     */
    @Override
    public void groupKickUser(long jrid, long[] jiids, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送消息：组[" + jrid + "]剔除成员[" + Arrays.toString(jiids) + "]");
            ZXIN.Package pack = createPackage(CMD.CMDCSGroupOp);
            GroupPack groupPack = createGroupPack(GroupCmd.GROUPCSKICK, jrid);
            CSGroupKick csGroupKick = new CSGroupKick(jrid, jiids);
            groupPack.data = DataUtils.objectToByteArray(communicator, csGroupKick);
            pack.body = DataUtils.objectToByteArray(communicator, groupPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送组踢人消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Renames group jrid with GROUPCSRENAME; the new name travels only in CSGroupRename.
     */
    @Override
    public void groupRename(long jrid, String name, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送消息：组[" + jrid + "]重新命名为：[" + name + "]");
            ZXIN.Package pack = createPackage(CMD.CMDCSGroupOp);
            GroupPack groupPack = createGroupPack(GroupCmd.GROUPCSRENAME, jrid);
            CSGroupRename csGroupRename = new CSGroupRename(jrid, name);
            groupPack.data = DataUtils.objectToByteArray(communicator, csGroupRename);
            pack.body = DataUtils.objectToByteArray(communicator, groupPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送组重命名消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Sends new image bytes for group jrid. Unlike the other group calls, bs is first written as a
     * byte sequence inside an Ice encapsulation on a separate stream. The finished encapsulated
     * bytes, not bs itself, go into CSGroupChgImg.
     */
    @Override
    public void groupUpdateHead(long jrid, byte[] bs,
                                OnSendMsgResultListener listener) {
        // Declared outside the try so finally can reach it. It stays null if createPackage or
        // createGroupPack throws first, hence the null check below.
        OutputStream out = null;
        try {
            LogUtils.out("发送组[" + jrid + "]头像信息");
            ZXIN.Package pack = createPackage(CMD.CMDCSGroupOp);
            GroupPack groupPack = createGroupPack(GroupCmd.GROUPCSCHGIMG, jrid);
            out = Util.createOutputStream(communicator);
            // 必须先写入包装
            out.startEncapsulation();
            // 写入数据
            out.writeByteSeq(bs);
            // The encapsulation must be closed before finished() is read, so that the returned
            // bytes hold the complete block.
            out.endEncapsulation();
            CSGroupChgImg csGroupChgImg = new CSGroupChgImg(jrid, out.finished());
            groupPack.data = DataUtils.objectToByteArray(communicator, csGroupChgImg);
            pack.body = DataUtils.objectToByteArray(communicator, groupPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送组头像信息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        } finally {
            // Releases the stream whether the task was queued or an exception was caught.
            if (null != out)
                out.destroy();
        }
    }

    /**
     * Asks to join group jrid with GROUPCSJOIN. The id is given twice, once in the head and once
     * in CSGroupJoin.
     */
    @Override
    public void joinGroup(final long jrid, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送加入房间信息 要加入的房间[" + jrid + "]");
            ZXIN.Package pack = createPackage(CMD.CMDCSGroupOp);
            GroupPack groupPack = createGroupPack(GroupCmd.GROUPCSJOIN, jrid);
            CSGroupJoin csGroupJoin = new CSGroupJoin(jrid);

            groupPack.data = DataUtils.objectToByteArray(communicator, csGroupJoin);
            pack.body = DataUtils.objectToByteArray(communicator, groupPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Leaves group jrid with GROUPCSEXIT, laid out the same way as joinGroup.
     */
    @Override
    public void exitGroup(long jrid, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送退出房间的信息:[" + jrid + "]");
            ZXIN.Package pack = createPackage(CMD.CMDCSGroupOp);
            GroupPack groupPack = createGroupPack(GroupCmd.GROUPCSEXIT, jrid);
            CSGroupExit csGroupExit = new CSGroupExit(jrid);
            groupPack.data = DataUtils.objectToByteArray(communicator, csGroupExit);
            pack.body = DataUtils.objectToByteArray(communicator, groupPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * 登录
     *
     * @param terminalId     终端id
     * @param networkOpr     网络运营商
     * @param modelName      手机型号
     * @param uuid           用户名
     * @param password       密码
     * @param oldSessionId   历史sessionID
     * @param sessionContext 会话上下文
     * @param capablity      版本能力
     */
    @Override
    public void login(String terminalId, String networkOpr, String modelName, long uuid, String password, String oldSessionId,
                      String sessionContext, byte[] capablity, OnSendMsgResultListener listener) {
        try {
            // The id is saved before createPackage runs, so this login package and every later one
            // carry it. It stays recorded even if building or queuing then fails.
            this.loginName = uuid;
            this.loginPwd = password;
            LogUtils.out("当前要登陆的用户名:" + uuid);
            ZXIN.Package pack = createPackage(CMD.CMDCSLogin);
            // Only the terminal id, carrier, model, session fields and capability bytes come from
            // the caller. The platform string, the 480 by 1024 screen size, the version string,
            // and ip and port 0 are fixed here, and the login version is null.
            CSLogin csLogin = new CSLogin(new TerminalInfo(
                    terminalId,// 终端id要求是字符串
                    networkOpr, // 网络运营商
                    modelName,  // 手机型号包括硬件和系统信息
                    "android",
                    (short) 480,  // 屏幕长度
                    (short) 1024,  // 屏幕高度
                    "123"),  // 版本
                    0,  // ip
                    0,   // 端口
                    sessionContext,  // 会话上下文
                    oldSessionId,  // 历史sessionID
                    capablity,   // 版本能力
                    null);  // 登录版本
            pack.body = DataUtils.objectToByteArray(communicator, csLogin);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送登录消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Game-data calls add a GameDataPack layer whose head gets the game id, here read from
     * userGameDeailData. A null argument therefore fails at the log line and is reported through
     * the catch.
     */
    @Override
    public void updateUserGameData(UserGameDetailData userGameDeailData, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送更新用户[" + userGameDeailData.userId + "]游戏数据的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSGameDataOp);
            GameDataPack gameDataPack = createGameDataPack(GameDataCmd.GDCSUPDATEGAMEDATA, userGameDeailData.gameId);
            CSUpdateGameData csUpGameData = new CSUpdateGameData(userGameDeailData);
            gameDataPack.data = DataUtils.objectToByteArray(communicator, csUpGameData);
            pack.body = DataUtils.objectToByteArray(communicator, gameDataPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Sends GDCSRCMDRELATEDFRD with a CSSelPlatFormRCMDFrd for jiid. gameId goes only into the
     * GameDataOpHead.
     */
    @Override
    public void getAllFriendList(long jiid, String gameId, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送获取用户[" + jiid + "]全平台玩家的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSGameDataOp);
            GameDataPack gameDataPack = createGameDataPack(GameDataCmd.GDCSRCMDRELATEDFRD, gameId);
            CSSelPlatFormRCMDFrd csPlatformRcmdFrd = new CSSelPlatFormRCMDFrd(jiid);
            gameDataPack.data = DataUtils.objectToByteArray(communicator, csPlatformRcmdFrd);
            pack.body = DataUtils.objectToByteArray(communicator, gameDataPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }

    }

    /**
     * Same shape as getAllFriendList, but with GDCSRCMDFRD and a CSSelRCMDFrd.
     */
    @Override
    public void getOneGameFriendList(long jiid, String gameId, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送获取用户[" + jiid + "]同游戏玩家的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSGameDataOp);
            GameDataPack gameDataPack = createGameDataPack(GameDataCmd.GDCSRCMDFRD, gameId);
            CSSelRCMDFrd csSelRCMDFrd = new CSSelRCMDFrd(jiid);
            gameDataPack.data = DataUtils.objectToByteArray(communicator, csSelRCMDFrd);
            pack.body = DataUtils.objectToByteArray(communicator, gameDataPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }

    }

    /**
     * Relation-list calls add a RelationListOpPack whose head carries pageNum. This query sends a
     * CSRelationListQuery for jiid with a null second field.
     */
    @Override
    public void selectUserAllFriends(long jiid, int pageNum, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送查询用户[" + jiid + "]的所有好友信息的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSFriendListOp);
            RelationListOpPack relationListOpPack = createRelationListOpPack(RelationListCmd.CMDCSQueryRelationList, pageNum);
            CSRelationListQuery csRelationListQuery = new CSRelationListQuery(jiid, null);
            relationListOpPack.data = DataUtils.objectToByteArray(communicator, csRelationListQuery);
            pack.body = DataUtils.objectToByteArray(communicator, relationListOpPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * gameId selects the game in the head, while jiid and keyName travel in CSGetFrdRankList.
     */
    @Override
    public void getFriendRankList(long jiid, String gameId, String keyName, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送获取用户[" + jiid + "]好友排名的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSGameDataOp);
            GameDataPack gameDataPack = createGameDataPack(GameDataCmd.GDCSGETFRDRANKLIST, gameId);
            CSGetFrdRankList csGetFrdRankList = new CSGetFrdRankList(jiid, keyName);
            gameDataPack.data = DataUtils.objectToByteArray(communicator, csGetFrdRankList);
            pack.body = DataUtils.objectToByteArray(communicator, gameDataPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Same as getFriendRankList, but with GDCSGETGAMERANKLIST and CSGetGameRankList.
     */
    @Override
    public void getGameRankList(long jiid, String gameId, String keyName, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送获取用户[" + jiid + "]全服排名的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSGameDataOp);
            GameDataPack gameDataPack = createGameDataPack(GameDataCmd.GDCSGETGAMERANKLIST, gameId);
            CSGetGameRankList csGetGameRankList = new CSGetGameRankList(jiid, keyName);
            gameDataPack.data = DataUtils.objectToByteArray(communicator, csGetGameRankList);
            pack.body = DataUtils.objectToByteArray(communicator, gameDataPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Sends CMDCSInviteFriend with a CSFriendAddReq carrying both ids and gameId. pageNum only
     * fills the relation head.
     */
    @Override
    public void inviteFriend(long myjiid, long friendjiid, String gameId, int pageNum, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送[" + myjiid + "] 请求添加[" + friendjiid + "]为游戏[" + gameId + "]好友的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSFriendListOp);
            RelationListOpPack relationListOpPack = createRelationListOpPack(RelationListCmd.CMDCSInviteFriend, pageNum);
            CSFriendAddReq csFriendAddReq = new CSFriendAddReq(myjiid, friendjiid, gameId, null);
            relationListOpPack.data = DataUtils.objectToByteArray(communicator, csFriendAddReq);
            pack.body = DataUtils.objectToByteArray(communicator, relationListOpPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }

    }

    /**
     * CMDCSDoAddFriend with a CSFriendAdd for the two ids; unlike inviteFriend, no game id is
     * sent.
     */
    @Override
    public void addFriend(long myjiid, long friendjiid, int pageNum, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送[" + myjiid + "]添加[" + friendjiid + "]为好友的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSFriendListOp);
            RelationListOpPack relationListOpPack = createRelationListOpPack(RelationListCmd.CMDCSDoAddFriend, pageNum);
            CSFriendAdd csFriendAdd = new CSFriendAdd(myjiid, friendjiid, null);
            relationListOpPack.data = DataUtils.objectToByteArray(communicator, csFriendAdd);
            pack.body = DataUtils.objectToByteArray(communicator, relationListOpPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }

    }

    /**
     * CMDCSDelFriend with a CSFriendDel for the pair myjiid and friendjiid.
     */
    @Override
    public void deleteFriend(long myjiid, long friendjiid, int pageNum, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送[" + myjiid + "]删除好友[" + friendjiid + "]的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSFriendListOp);
            RelationListOpPack relationListOpPack = createRelationListOpPack(RelationListCmd.CMDCSDelFriend, pageNum);
            CSFriendDel csFriendDel = new CSFriendDel(myjiid, friendjiid, null);
            relationListOpPack.data = DataUtils.objectToByteArray(communicator, csFriendDel);
            pack.body = DataUtils.objectToByteArray(communicator, relationListOpPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }

    }

    /**
     * CMDCSRefuseFriend. The last field of CSFriendRefused is an empty byte array here, while the
     * other relation structs get null.
     */
    @Override
    public void reFuseFriend(long myjiid, long friendjiid, int pageNum, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送用户[" + myjiid + "]拒绝添加[" + friendjiid + "]为好友的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSFriendListOp);
            RelationListOpPack relationListOpPack = createRelationListOpPack(RelationListCmd.CMDCSRefuseFriend, pageNum);
            CSFriendRefused csFriendRefused = new CSFriendRefused(myjiid, friendjiid, new byte[0]);
            relationListOpPack.data = DataUtils.objectToByteArray(communicator, csFriendRefused);
            pack.body = DataUtils.objectToByteArray(communicator, relationListOpPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }

    }

    /**
     * CMDCSAdd2BlackList with a CSBlackListAdd for the two ids and a null last field.
     */
    @Override
    public void addFriendToBlackList(long myjiid, long friendjiid, int pageNum, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送[" + myjiid + "]添加好友[" + friendjiid + "]到黑名单的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSFriendListOp);
            RelationListOpPack relationListOpPack = createRelationListOpPack(RelationListCmd.CMDCSAdd2BlackList, pageNum);
            CSBlackListAdd csBlackListAdd = new CSBlackListAdd(myjiid, friendjiid, null);
            relationListOpPack.data = DataUtils.objectToByteArray(communicator, csBlackListAdd);
            pack.body = DataUtils.objectToByteArray(communicator, relationListOpPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }

    }

    /**
     * CMDCSDelFromBlackList with a CSBlackListDel, mirroring addFriendToBlackList.
     */
    @Override
    public void deleteFriendFromBlackList(long myjiid, long friendjiid, int pageNum, OnSendMsgResultListener listener) {
        try {
            LogUtils.out("发送[" + myjiid + "]从黑名单中删除好友[" + friendjiid + "]的消息！");
            ZXIN.Package pack = createPackage(CMD.CMDCSFriendListOp);
            RelationListOpPack relationListOpPack = createRelationListOpPack(RelationListCmd.CMDCSDelFromBlackList, pageNum);
            CSBlackListDel csBlackListDel = new CSBlackListDel(myjiid, friendjiid, null);
            relationListOpPack.data = DataUtils.objectToByteArray(communicator, csBlackListDel);
            pack.body = DataUtils.objectToByteArray(communicator, relationListOpPack);
            send(pack, listener);
        } catch (Exception e) {
            String msg = "发送消息失败!" + e.getMessage();
            if (null != listener)
                listener.onFailed(msg);
            LogUtils.out(msg);
        }
    }

    /**
     * Builds the outer package shared by every request. uuid and Header.userId both come from
     * loginName, so calls made before login carry 0. seqNo 1 and encodeType 2 are the same for
     * every package. Only the head is serialised here; the body is left to the caller.
     * Serialisation errors are thrown on to the caller's catch.
     */
    private ZXIN.Package createPackage(CMD command) throws Exception {
        ZXIN.Package pack = new ZXIN.Package();
        pack.uuid = loginName; // 用户名
        pack.command = command;// 命令
        pack.seqNo = 1;// 序列号
        pack.encodeType = 2;// 加密方式
        // 开始设置抬头
        Header head = new Header();
        head.appId = 0; // appid
        // Seconds, not milliseconds: 12345678 ms becomes 12345. Message timestamps in MsgInfo use
        // the same division.
        head.currTime = System.currentTimeMillis() / 1000; // 当前时间
        // The third IdInfo field is "0" here, while the sender and receiver IdInfo in messages use
        // "".
        head.userId = new IdInfo(loginName, ChatManager.idType, "0");
        pack.head = DataUtils.objectToByteArray(communicator, head);
        return pack;
    }

    /**
     * Makes the GroupPack wrapper. Only the command and jrid vary; the encoding 2, both version
     * ids 1, is_sub 0 and the empty string are the same for every group request. data is left for
     * the caller to fill.
     */
    private GroupPack createGroupPack(GroupCmd cmd, long jrid) {
        GroupPack groupPack = new GroupPack();
        groupPack.head = new GroupHead(cmd, // 指令cmd
                (short) 2, // 编码格式
                jrid,// 房间id
                1,// 扩大域版本id
                1,// 组版本id
                0,// is_sub 0 否 1 是
                "");
        return groupPack;
    }

    /**
     * GameDataPack wrapper: the command and gameId vary, while the short 2, the 0 and the empty
     * string are fixed. data is left for the caller.
     */
    private GameDataPack createGameDataPack(GameDataCmd cmd, String gameId) {
        GameDataPack pack1 = new GameDataPack();
        pack1.head = new GameDataOpHead(cmd, gameId, (short) 2, 0, "");
        return pack1;
    }

    /**
     * RelationListOpPack wrapper. pageNum is the only caller value besides the command, and data
     * is left for the caller.
     */
    private RelationListOpPack createRelationListOpPack(RelationListCmd cmd, int pageNum) {
        RelationListOpPack pack1 = new RelationListOpPack();
        pack1.head = new RelationListOpHead(cmd, (short) 2, 0, "", pageNum, 0);
        return pack1;
    }

    /**
     * Returns the channel that tasks queued from now on will receive.
     */
    public SocketChannel getSocketChannel() {
        return socketChannel;
    }

    /**
     * Affects only tasks queued after this call; tasks already queued keep the channel they were
     * built with.
     */
    public void setSocketChannel(SocketChannel channel) {
        this.socketChannel = channel;
    }

    /**
     * Returns at once if the executor was already shut down, so repeated calls do nothing.
     * shutdownNow tries to interrupt the running task and returns those never started. Afterwards
     * the request methods report each new submission as failed through their catch.
     */
    public void stop() {
        if (executorService.isShutdown() || executorService.isTerminated())
            return;
        List<Runnable> shutdownNow = executorService.shutdownNow();
        // 通知尚未执行的发送任务失败
        for (Runnable runnable : shutdownNow) {
            // Only queued tasks of type SendMessageBaseRunnable expose a listener, and each one
            // with a listener gets the same fixed failure text. Other Runnables are dropped
            // without notice.
            if (runnable instanceof SendMessageBaseRunnable) {
                SendMessageBaseRunnable smbr = (SendMessageBaseRunnable) runnable;
                if (null != smbr.onResultMsgListener)
                    smbr.onResultMsgListener.onFailed("手动关闭消息");
            }

        }
    }


}
