/*
 * Holds the SDK's state in a singleton and turns each request into a network call. A request
 * method first registers its result handler in mResultHandlers under a new RpcId, then asks one of
 * the business objects (channel, message, user or mail), all built over the same NetManager, to
 * send it. handleBizResponse routes replies: rpc id 0 goes to the push objects and the channel or
 * mail listener, a positive id finds the stored handler, dispatches and then removes it, and
 * extend-channel handlers get the raw payload. mSdkStatus gates connect: init sets it to 1 after
 * parsing the token and exit resets it to 0. Many requests read mTokenInfo.aid and so rely on a
 * successful init.
 */
package com.netease.ntunisdk.ingamechat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.ntunisdk.ingamechat.biz.BaseBiz;
import com.netease.ntunisdk.ingamechat.biz.ChannelBiz;
import com.netease.ntunisdk.ingamechat.biz.MailBiz;
import com.netease.ntunisdk.ingamechat.biz.MessageBiz;
import com.netease.ntunisdk.ingamechat.biz.PushBiz;
import com.netease.ntunisdk.ingamechat.biz.PushMailBiz;
import com.netease.ntunisdk.ingamechat.biz.UserBiz;
import com.netease.ntunisdk.ingamechat.handlers.ChannelCreateHandler;
import com.netease.ntunisdk.ingamechat.handlers.ChannelHandler;
import com.netease.ntunisdk.ingamechat.handlers.ChannelInfoHandler;
import com.netease.ntunisdk.ingamechat.handlers.ChannelLeaveHandler;
import com.netease.ntunisdk.ingamechat.handlers.ChannelListHandler;
import com.netease.ntunisdk.ingamechat.handlers.ConnectHandler;
import com.netease.ntunisdk.ingamechat.handlers.EnterChannelHandler;
import com.netease.ntunisdk.ingamechat.handlers.ExtendSendDataHandler;
import com.netease.ntunisdk.ingamechat.handlers.FetchUnReadChannelHandler;
import com.netease.ntunisdk.ingamechat.handlers.GetFPTokenHandler;
import com.netease.ntunisdk.ingamechat.handlers.GetMailListHandler;
import com.netease.ntunisdk.ingamechat.handlers.GetMemberHandler;
import com.netease.ntunisdk.ingamechat.handlers.GetUserHandler;
import com.netease.ntunisdk.ingamechat.handlers.GetUserListHandler;
import com.netease.ntunisdk.ingamechat.handlers.KickMemberHandler;
import com.netease.ntunisdk.ingamechat.handlers.LoginHandler;
import com.netease.ntunisdk.ingamechat.handlers.MailHandler;
import com.netease.ntunisdk.ingamechat.handlers.MessageHandler;
import com.netease.ntunisdk.ingamechat.handlers.MessageListQueryHandler;
import com.netease.ntunisdk.ingamechat.handlers.ReConnectHandler;
import com.netease.ntunisdk.ingamechat.handlers.ReadMessageHandler;
import com.netease.ntunisdk.ingamechat.handlers.ReceivedMessageHandler;
import com.netease.ntunisdk.ingamechat.handlers.ServerErrorHandler;
import com.netease.ntunisdk.ingamechat.handlers.SetUpHandler;
import com.netease.ntunisdk.ingamechat.handlers.UpdateChannelInfoHandler;
import com.netease.ntunisdk.ingamechat.handlers.UpdateChannelNameHandler;
import com.netease.ntunisdk.ingamechat.handlers.UpdateUserHandler;
import com.netease.ntunisdk.ingamechat.handlers.UploadHandler;
import com.netease.ntunisdk.ingamechat.handlers.UserHandler;
import com.netease.ntunisdk.ingamechat.log.L;
import com.netease.ntunisdk.ingamechat.models.TokenInfo;
import com.netease.ntunisdk.ingamechat.models.UserEntity;
import com.netease.ntunisdk.ingamechat.net.NetManager;
import com.netease.ntunisdk.ingamechat.net.RpcId;
import com.netease.ntunisdk.ingamechat.net.lobby.Response;
import com.netease.ntunisdk.ingamechat.tools.NetUtil;
import com.netease.ntunisdk.ngnetcore.NetCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class InGameChatCore {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed core.
     */
    private static volatile InGameChatCore instance = null;
    private Context mContext;
    private UserEntity mUserEntity;
    /**
     * 0 before init and after exit, 1 after a successful init or a disconnect that follows it;
     * connect runs only when it is 1.
     */
    private int mSdkStatus;
    /**
     * Parsed from the setup token; null before init, after a failed parse and after exit. Supplies
     * aid for requests and the rc4 flag for secure params.
     */
    private TokenInfo mTokenInfo;
    /**
     * Holds secure params passed before init; init applies and clears them.
     */
    private String mTmpSecureParams;
    private NetManager mNetManager;
    private ConnectHandler mConnectHandler;
    private UserHandler mUserHandler;
    private ServerErrorHandler mServerErrorHandler;
    private ReConnectHandler mReconnectHandler;
    private ChannelHandler mChannelHandler;
    private MailHandler mMailHandler;
    /**
     * Maps int rpc ids to pending result handlers; an entry leaves when its reply is handled or
     * when extendSendData cannot parse its data.
     */
    private SparseArray mResultHandlers = new SparseArray();

    /**
     * Searched in insertion order for replies with a positive rpc id; the first whose canHandle
     * accepts the command wins. The push objects are kept out because they serve rpc id 0.
     */
    private List<BaseBiz> mRequestBizList = new ArrayList<BaseBiz>();
    private ChannelBiz mChannelBiz;
    private MessageBiz mMessageBiz;
    private UserBiz mUserBiz;
    private PushBiz mPushBiz;
    private MailBiz mMailBiz;
    private PushMailBiz mPushMailBiz;

    static {
        // Runs once when the class is initialized, so the native library is loaded before any
        // NetCore call.
        System.loadLibrary("unisdksocialnetcore");
    }
    
    private InGameChatCore() {
        // Created before initBiz because each business object is constructed with it.
        mNetManager = new NetManager();
        initBiz();
    }
    
    public static InGameChatCore getInstance() {
        if(instance == null) {  
            synchronized (InGameChatCore.class) {
                if(instance == null) {  
                    // Returns right after construction; the result is the same as the final
                    // return.
                    instance = new InGameChatCore();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * 初始化业务
     */
    private void initBiz() {
        mChannelBiz = new ChannelBiz(mNetManager);
        mRequestBizList.add(mChannelBiz);

        mMessageBiz = new MessageBiz(mNetManager);
        mRequestBizList.add(mMessageBiz);

        mUserBiz = new UserBiz(mNetManager);
        mRequestBizList.add(mUserBiz);

        mMailBiz = new MailBiz(mNetManager);
        mRequestBizList.add(mMailBiz);

        // Not added to mRequestBizList; handleBizResponse uses these two only for replies with rpc
        // id 0.
        mPushBiz = new PushBiz(mNetManager);
        mPushMailBiz = new PushMailBiz(mNetManager);
    }

    public NetManager getNetManager() {
        return mNetManager;
    }

    public void setUserEntity(UserEntity entity) {
        mUserEntity = entity;
    }
    
    public UserEntity getUserEntity() {
        return mUserEntity;
    }
    
    public void setSdkStatus(int status) {
        mSdkStatus = status;
    }
    
    public void update() {
        if(mNetManager != null) {
            mNetManager.netPoll();
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }
    
    public void setSecureParams(String params) {
        // Before init the value is only stored; after init it reaches NetCore only when rc4 is
        // true and is otherwise ignored.
        if(mTokenInfo == null) {
            mTmpSecureParams = params;
        } else if(mTokenInfo.rc4 == true) {
            // The length passed is the Java char count of params.
            NetCore.netCoreSetSecure(1, params, params.length());
        }
    }
    
    public void setUserHandler(UserHandler handler) {
        mUserHandler = handler;
    }

    public void setServerErrorHandler(ServerErrorHandler handler) {
        mServerErrorHandler = handler;
    }
    
    public void setReconnectHandler(ReConnectHandler handler) {
        mReconnectHandler = handler;
    }

    public void setChannelHandler(ChannelHandler handler) {
        mChannelHandler = handler;
    }

    public void setMailHandler(MailHandler handler) {
        mMailHandler = handler;
    }
    
    public ConnectHandler getConnectHandler() {
        return mConnectHandler;
    }
    
    public ReConnectHandler getReconnectHandler() {
        return mReconnectHandler;
    }
    
    /**
     * @param context application-level
     */
    public void init(Context context, String token, SetUpHandler handler) {
        // Keeps the application context rather than the one passed in, since this singleton
        // outlives callers.
        mContext = context.getApplicationContext();

        // On a failed parse the handler gets 10002, mTokenInfo becomes null and status is left as
        // it was, so connect stays refused if init never succeeded.
        if((mTokenInfo = TokenInfo.parseToken(token)) == null) {
            handler.onResult(10002);
        } else {
            mNetManager.init(mContext, mTokenInfo);
            
            // Runs after mTokenInfo is set, so setSecureParams takes the rc4 branch instead of
            // storing the value again.
            if(!TextUtils.isEmpty(mTmpSecureParams)) {
                setSecureParams(mTmpSecureParams);
                mTmpSecureParams = null;
            }

            // Set before the success callback so the handler may call connect from inside
            // onResult.
            mSdkStatus = 1;
            handler.onResult(0);
        }
    }
    
    public void connect(ConnectHandler handler) {
        // Before init or after exit this only logs; the handler is never called.
        if(mSdkStatus != 1) {
            L.e("not init");
            return;
        }
        
        if(NetUtil.isNetworkAvailable(mContext) == true) {
            // Stored only when a connection is attempted; getConnectHandler exposes it to other
            // code.
            mConnectHandler = handler;
            mNetManager.connect();
        } else {
            handler.onDisconnected();
        }
    }

    public void login(UserEntity user, LoginHandler handler) {
        mUserEntity = user;

        // 添加handler
        RpcId rpcId = addHandler(handler);
        // 请求
        mUserBiz.login(rpcId);
    }

    public void updateUser(UserEntity user, UpdateUserHandler handler) {
        if (user == null) {
            return;
        }
        mUserEntity = user;

        // 添加handler
        RpcId rpcId = addHandler(handler);
        // 请求
        mUserBiz.updateUser(user, rpcId);
    }

    public void getUser(String uid, GetUserHandler handler) {
        // Returns without registering or calling the handler.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        // 添加handler
        RpcId rpcId = addHandler(handler);
        // 请求
        mUserBiz.getUser(uid, rpcId);
    }

    public void getUserList(List<String> uids, GetUserListHandler handler) {
        if (uids == null || uids.size() == 0) {
            return;
        }

        // 添加handler
        RpcId rpcId = addHandler(handler);
        // 请求
        mUserBiz.getUserList(uids, rpcId);
    }

    public void getChannelInfo(String cid, ChannelInfoHandler handler) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }

        // 添加handler
        RpcId rpcId = addHandler(handler);

        // 请求
        mChannelBiz.getChannelInfo(mTokenInfo.aid, cid, 0, rpcId);
    }

    public void getChannel(int start, int limit, ChannelListHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        // Arguments pass unchanged; reading aid relies on a successful init.
        mChannelBiz.getChannelList(start, limit, mTokenInfo.aid, rpcId);
    }

    public void updateChannelInfo(String cid, Map<String, String> extraInfo, String tag, UpdateChannelInfoHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        mChannelBiz.updateChannelInfo(cid, extraInfo, tag, rpcId);
    }

    public void updateChannel(String cid, Map<String, String> extraInfo, UpdateChannelInfoHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        // Uses ensureChannel, with no tag, unlike updateChannelInfo.
        mChannelBiz.ensureChannel(cid, extraInfo, rpcId);
    }

    public void kickMember(String cid, List<String> uids, KickMemberHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        mChannelBiz.kickMember(cid, uids, rpcId);
    }

    public void createChannel(List<String> users, boolean isEphemeral, String tag, Map<String, String> extraInfo, ChannelCreateHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        // 创建channel
        mChannelBiz.createChannel(users, isEphemeral, tag, extraInfo, rpcId);
    }

    public void createChannel(List<String> users, ChannelCreateHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        // 私有会话
        mChannelBiz.createPrivateChannel(mTokenInfo.aid, users, rpcId);
    }

    public void enterChannel(String cid, List<String> lastReceivedMessages, EnterChannelHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);
        // 进入频道
        mChannelBiz.enterChannel(cid, lastReceivedMessages, rpcId);
    }

    public void updateChannelName(String cid, String tag, UpdateChannelNameHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);
        // 更新频道名
        mChannelBiz.renameChannel(cid, tag, rpcId);
    }

    public void getMember(String cid, GetMemberHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        // Same request as getChannelInfo with since 0; which handler is stored decides how the
        // reply is delivered.
        mChannelBiz.getChannelInfo(mTokenInfo.aid, cid, 0, rpcId);
    }

    public void leaveChannel(String cid, ChannelLeaveHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        mChannelBiz.leaveChannel(cid, mTokenInfo.aid, rpcId);
    }

    public void sendMessage(String cid, String content, int type, String uid, String extraInfo, boolean isSync, String msgId, MessageHandler handler) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Checked before registering, so no handler entry is created: 4001 UTF-16 chars fails with
        // 40041, 4000 is sent.
        if (content.length() > 4000) {
            handler.onResult(false, "", 40041, "Message body too long");
            return;
        }
        // 添加handler
        RpcId rpcId = addHandler(handler);
        
        // 发送信息
        mMessageBiz.sendMessage(cid, content, type, uid, extraInfo, isSync, msgId, rpcId);
    }

    public void fetchUnReadChannel(long since, FetchUnReadChannelHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        mChannelBiz.fetchUnreadChannel(since, rpcId);
    }

    public void getChannelMessageList(String cid, long since, MessageListQueryHandler handler) {

        // 添加handler
        RpcId rpcId = addHandler(handler);

        // Passes since where getChannelInfo passes 0.
        mChannelBiz.getChannelInfo(mTokenInfo.aid, cid, since, rpcId);
    }

    public void markReceived(String cid, long offset, ReceivedMessageHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        mMessageBiz.recvMessage(mTokenInfo.aid, cid, offset, rpcId);
    }

    public void markRead(String cid, long offset, ReadMessageHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        mMessageBiz.readMessage(mTokenInfo.aid, cid, offset, rpcId);
    }

    public void getFilepickerToken(String cid, String filename, GetFPTokenHandler handler) {

        // 添加handler
        RpcId rpcId = addHandler(handler);

        mMessageBiz.getFilePickerToken(mTokenInfo.aid, cid, filename, rpcId);
    }
    
    public void upload(String version, String cid, Uri uri, UploadHandler handler) {
        // No RpcId is created; the upload handler is called by MessageBiz directly.
        mMessageBiz.upload(mContext, version, cid, uri, handler);
    }

    public void upload(String version, String cid, String filePath, UploadHandler handler) {
        mMessageBiz.upload(mContext, version, cid, filePath, handler);
    }

    public void extendSendData(int cmd, String data, ExtendSendDataHandler handler) {
        // 添加handler
        RpcId rpcId = addHandler(handler);

        // Bad JSON is only logged, and the handler added above is taken out of mResultHandlers.
        try {
            // Sends the caller's raw command number; the reply with this rpc id is returned
            // unconverted in handleBizResponse.
            mNetManager.request(cmd, new JSONObject(data), rpcId);
        } catch (Exception e) {
            L.e("EXTEND", "[extendSendData] :: " + e.getMessage());
            mResultHandlers.remove(rpcId.getRpcId());
        }
    }

    public void getMailList(int appkey, long lastReceivedOffset, GetMailListHandler handler) {

        // 添加handler
        RpcId rpcId = addHandler(handler);

        mMailBiz.getMailList(appkey, lastReceivedOffset, rpcId);
    }

    public void disconnect() {
        // Status is updated after the network manager is disconnected.
        mNetManager.disconnect();
        // Once set up, status goes back to 1, set up but not connected, so connect is allowed again.
        if (mSdkStatus != 0) {
            setSdkStatus(1);
        }
    }

    public void exit() {
        // 清理网络连接
        mNetManager.exit();
        // 重置
        mUserEntity = null;
        // With the token cleared, methods reading mTokenInfo.aid need a new init before use.
        mTokenInfo = null;
        mTmpSecureParams = null;
        // Back to 0 so connect logs and returns until init succeeds again.
        setSdkStatus(0);
    }

    /**
     * 添加监听
     */
    private RpcId addHandler(Object handler) {
        // put replaces any handler already stored under the same id.
        RpcId rpcId = new RpcId();
        mResultHandlers.put(rpcId.getRpcId(), handler);

        return rpcId;
    }

    public void handleBizResponse(Response response) {
        // A null response means parsing failed; it is reported as 10007 and no handler is looked
        // up.
        if (response == null) {
            if (mServerErrorHandler != null)
                mServerErrorHandler.onServerError(10007, "parseerror");

            return;
        }

        L.d("biz", response.toString());

        int cmd = response.body.cmd;
        // A cmd 0 error goes only to the server error listener; any handler waiting for this rpc
        // id stays registered.
        if (cmd == 0 && response.header.errorcode != 0) {
            if (mServerErrorHandler != null)
                mServerErrorHandler.onServerError(response.getErrorcode(), response.getErrormsg());

            return;
        }

        // 解析rpcId
        int rpcId = 0;
        // A missing or non-numeric rpcid is treated as 0 and handled as a push.
        String strRpcId = response.header.rpcid;
        if (!TextUtils.isEmpty(strRpcId)) {
            try {
                rpcId = Integer.parseInt(strRpcId);
            } catch (Exception e) {
                rpcId = 0;
            }
        }

        // A push that neither PushBiz nor PushMailBiz can handle is dropped.
        if (rpcId == 0) {
            // 通知消息，由相关监听回调
            if (mPushBiz.canHandle(cmd)) {
                mPushBiz.handleResponse(cmd, response, mChannelHandler);
            } else if (mPushMailBiz.canHandle(cmd)) {
                mPushMailBiz.handleResponse(cmd, response, mMailHandler);
            }
        } else if (rpcId > 0) {
            // 由发送者的监听者来回调
            Object handler = mResultHandlers.get(rpcId);
            // An unknown or already answered id is ignored.
            if (handler == null) {
                return;
            }

            if (handler instanceof ExtendSendDataHandler) {

                // 扩展协议通道不进行协议转换，原样返回给调用者
                ExtendSendDataHandler extendHandler = (ExtendSendDataHandler) handler;
                // The extend channel skips the biz objects and command conversion.
                extendHandler.onResult(response.body.cmd, response.body.payload, response.getErrorcode(), response.getErrormsg());

            } else {

                // 协议转换
                cmd--;
                // If no biz accepts the command, the handler is never called but is still removed
                // below.
                for (BaseBiz biz : mRequestBizList) {
                    if (biz.canHandle(cmd)) {
                        biz.handleResponse(cmd, response, handler);
                        break;
                    }
                }
            }

            // Removed after dispatch, so a repeated reply with the same id finds nothing and is
            // ignored; negative ids never reach this branch.
            mResultHandlers.remove(rpcId);
        }
    }
}
