/*
 * Public entry point of the chat SDK: a lazily created singleton that hands almost every call
 * straight to the shared InGameChatCore, which holds the state and talks to the network. Request
 * methods take a result handler that the core stores under a fresh RpcId until the reply with that
 * id arrives; the add*Handler methods instead install long-lived listeners for pushes, reconnects
 * and server errors. From the core's checks, setup must run first (it parses the token and marks
 * the SDK ready), then connect, then login and the channel, message and mail calls. update runs
 * one network poll per call, disconnect permits a later connect, and exit clears the session so
 * setup is needed again.
 */
package com.netease.ntunisdk.ingamechat;

import android.content.Context;
import android.net.Uri;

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
import com.netease.ntunisdk.ingamechat.models.UserEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @detail 游戏内聊天client.
 */
public class InGameChatClient {
    /**
     * Public and not final, so any assignment changes what getSdkVersion reports.
     */
    public static String VERSION = "1.0.3";
    /**
     * Taken once in the constructor; because the core is itself a singleton, any code calling
     * InGameChatCore.getInstance directly shares this same state.
     */
    private InGameChatCore mCore;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile InGameChatClient instance = null;

    private InGameChatClient() {
        mCore = InGameChatCore.getInstance();
    }
    
    /**
     * The outer check skips locking once the instance exists; the inner check under the lock stops
     * two threads that both saw null from each building one. The first call also builds the core,
     * whose static block loads the native library.
     */
    public static InGameChatClient getInstance() {
        if(instance == null) {  
            synchronized (InGameChatClient.class) {
                if(instance == null) {  
                    instance = new InGameChatClient();  
                }
            }
        }  
        return instance;
    }

    /**
     * 打开调试日志
     * @param enable
     */
    public void enableDebugLog(boolean enable) {
        // Sets a static flag on L, so it affects logging for the whole SDK, not just this client.
        L.setDebug(enable);
    }

    /**
     * @param secureParam 网络安全操作参数
     */
    public void setSecureParams(String secureParam) {
        // Before setup the core only stores the value and applies it once the token is parsed;
        // after setup it is passed to NetCore only when the token's rc4 flag is true, otherwise it
        // is dropped.
        mCore.setSecureParams(secureParam);
    }
    
    public void update() {
        // Each call runs exactly one netPoll on the core's NetManager.
        mCore.update();
    }
    
    /**
     * @param context application-level
     * @param token token
     * @param handler
     * */
    public void setup(Context context, String token, SetUpHandler handler) {
        // The core keeps context.getApplicationContext(), not the passed context; the handler gets
        // 10002 when the token cannot be parsed and 0 on success, so it must not be null.
        mCore.init(context, token, handler);
    }
    
    /**
     * @param handler 连接状态回调
     * */
    public void connect(ConnectHandler handler) {
        // Ignored with only a log line unless setup succeeded; with no network the handler's
        // onDisconnected is called at once and the handler is not kept.
        mCore.connect(handler);
    }
    
    /**
     * @param handler 当前用户状态监听器
     * */
    public void addUserHandler(UserHandler handler) {
        // Despite the add prefix each of these setters replaces the previous listener; the core
        // holds one of each kind.
        mCore.setUserHandler(handler);
    }
    
    /**
     * @param handler 当前用户断开后重连监听器
     * */
    public void addReconnectHandler(ReConnectHandler handler) {
        mCore.setReconnectHandler(handler);
    }
    
    /**
     * Receives push responses, those whose rpc id is 0, that the core's PushBiz can handle.
     */
    public void addChannelHandler(ChannelHandler handler) {
        mCore.setChannelHandler(handler);
    }
    
    /**
     * Receives push responses handled by PushMailBiz when PushBiz does not claim the command.
     */
    public void addMailHandler(MailHandler handler) {
        mCore.setMailHandler(handler);
    }
    
    /**
     * Called with 10007 when a response cannot be parsed, and with the server's code and message
     * when a response has cmd 0 and a nonzero error code; with no listener set these are dropped.
     */
    public void addServerErrorHandler(ServerErrorHandler handler) {
        mCore.setServerErrorHandler(handler);
    }
    
    /**
     * @param user 设置自身登录后的信息
     * */
    public void setUserEntity(UserEntity user) {
        // Only stores the user locally; login and updateUser overwrite the same field.
        mCore.setUserEntity(user);
    }
    
    /**
     * @return 自身登录后的信息
     * */
    public UserEntity getUserEntity() {
        return mCore.getUserEntity();
    }
    
    /**
     * @param user 用户的信息
     * */
    public void login(UserEntity user, LoginHandler handler) {
        // The user is stored before the request is sent, so it stays set even if login fails.
        mCore.login(user, handler);
    }
    
    /**
     * @param user 用户的信息
     * */
    public void updateUser(UserEntity user, UpdateUserHandler handler) {
        // A null user returns at once and the handler is never called.
        mCore.updateUser(user, handler);
    }

    /**
     * @param uid 用户ID
     * @param handler 回调
     * */
    public void getUser(String uid, GetUserHandler handler) {
        // An empty or null uid returns without calling the handler.
        mCore.getUser(uid, handler);
    }

    /**
     * @param uids 用户ID列表
     * @param handler 查询回调
     * */
    public void getUserList(List<String> uids, GetUserListHandler handler) {
        // A null or empty list returns without calling the handler.
        mCore.getUserList(uids, handler);
    }

    /**
     * @param users 频道成员列表
     * @param isEphemeral 是否是临时频道
     * @param tag 频道标签
     * @param extraInfo 额外信息
     * */
    public void createChannel(List<String> users, boolean isEphemeral, String tag, Map<String, String> extraInfo, ChannelCreateHandler handler) {
        mCore.createChannel(users, isEphemeral, tag, extraInfo, handler);
    }

    public void createChannel(List<String> users, ChannelCreateHandler handler) {
        // Creates a private channel through the core, which reads the token's aid, so setup must
        // have succeeded.
        mCore.createChannel(users, handler);
    }

    public void createChannel(String userId, ChannelCreateHandler handler) {
        // Wraps the single id in a one-element list and takes the same private-channel path as the
        // list overload.
        List<String> users = new ArrayList<String>(1);
        users.add(userId);
        mCore.createChannel(users, handler);
    }

    /**
     * @param cid 频道ID
     * */
    public void enterChannel(String cid, List<String> lastReceivedMessage, EnterChannelHandler handler) {
        mCore.enterChannel(cid, lastReceivedMessage, handler);
    }
    
    /**
     * @param cid 频道ID
     * @throws NullPointerException 如果没有调用setup,则抛出空指针异常
     * */
    public void getChannelInfo(String cid, ChannelInfoHandler handler) {
        mCore.getChannelInfo(cid, handler);
    }
    
    /**
     * 获取频道列表
     * @param start 开始获取的频道索引
     * @param limit 频道数目限制
     * */
    public void getChannel(int start, int limit, ChannelListHandler handler) {
        // start and limit are forwarded unchecked together with the token's aid.
        mCore.getChannel(start, limit, handler);
    }

    public void updateChannelName(String cid, String tag, UpdateChannelNameHandler handler) {
        // Handled in the core by ChannelBiz.renameChannel.
        mCore.updateChannelName(cid, tag, handler);
    }
    
    /**
     * @param cid 频道标识
     * @throws NullPointerException 如果没有调用setup,则抛出空指针异常
     * */
    public void getMember(String cid, GetMemberHandler handler) {
        // Sends the same channel-info request as getChannelInfo with a since value of 0; only the
        // registered handler type differs.
        mCore.getMember(cid, handler);
    }
    
    public void leaveChannel(String cid, ChannelLeaveHandler handler) {
        mCore.leaveChannel(cid, handler);
    }

    /**
     * @param tag 频道标签
     * */
    public void updateChannelInfo(String cid, Map<String, String> extraInfo, String tag, UpdateChannelInfoHandler handler) {
        // Unlike updateChannel, this also sends a tag and goes through
        // ChannelBiz.updateChannelInfo rather than ensureChannel.
        mCore.updateChannelInfo(cid, extraInfo, tag, handler);
    }

    public void updateChannel(String cid, Map<String, String> extraInfo, UpdateChannelInfoHandler handler) {
        mCore.updateChannel(cid, extraInfo, handler);
    }

    /**
     * @param cid 频道标识
     * @param uids 用户ID列表
     * */
    public void kickMember(String cid, List<String> uids, KickMemberHandler handler) {
        mCore.kickMember(cid, uids, handler);
    }
    
    /**
     * @param cid 频道标识
     * @param content 消息内容
     * @param type 消息类型
     * @param extraInfo 拓展信息
     * */
    public void sendMessage(String cid, String content, int type, String uid, String extraInfo, boolean isSync, String msgId, MessageHandler handler) {
        // Empty content returns with no callback; content over 4000 chars makes the handler report
        // failure with code 40041 and nothing is sent.
        mCore.sendMessage(cid, content, type, uid, extraInfo, isSync, msgId, handler);
    }
    
    public void fetchUnReadChannel(long since, FetchUnReadChannelHandler handler) {
        mCore.fetchUnReadChannel(since, handler);
    }
    
    public void getChannelMessageList(String cid, long since, MessageListQueryHandler handler) {
        // Issues the channel-info request with since as the starting offset instead of 0.
        mCore.getChannelMessageList(cid, since, handler);
    }

    public void markReceived(String cid, long offset, ReceivedMessageHandler handler) {
        mCore.markReceived(cid, offset, handler);
    }

    public void markRead(String cid, long offset, ReadMessageHandler handler) {
        mCore.markRead(cid, offset, handler);
    }

    /**
     * @param cid 频道
     * @param filename 文件名
     * */
    public void getFilepickerToken(String cid, String filename, GetFPTokenHandler handler) {
        mCore.getFilepickerToken(cid, filename, handler);
    }
    
    public void upload(String version, String cid, Uri uri, UploadHandler handler) {
        // The handler is passed straight to MessageBiz rather than registered by rpc id, together
        // with the stored application context.
        mCore.upload(version, cid, uri, handler);
    }

    public void upload(String cid, String filename, String filePath, UploadHandler handler) {
        mCore.upload(cid, filename, filePath, handler);
    }

    /**
     * 自定义协议通道接口
     * @param cmd 协议号
     * @param data 数据body，json
     * @param handler 回调
     */
    public void extendSendData(int cmd, String data, ExtendSendDataHandler handler) {
        // The reply reaches the handler unconverted: its cmd, raw payload, error code and message.
        mCore.extendSendData(cmd, data, handler);
    }

    /**
     * 获取邮件列表
     * @param appkey 游戏appkey
     * @param lastReceivedOffset 在读邮件最大ID
     * @param handler 接口回调
     */
    public void getMailList(int appkey, long lastReceivedOffset, GetMailListHandler handler) {
        mCore.getMailList(appkey, lastReceivedOffset, handler);
    }
    
    public void disconnect() {
        // Status drops back to 1 only if setup had been done, so connect can be called again
        // without a new setup.
        mCore.disconnect();
    }
    
    /**
     * 会释放相关内存
     * */
    public void exit() {
        // Clears the stored user, token and pending secure params and sets status to 0, so connect
        // is refused until setup runs again.
        mCore.exit();
    }

    /**
     * @return 当前sdk版本号
     * */
    public String getSdkVersion() {
        return VERSION;
    }
}
