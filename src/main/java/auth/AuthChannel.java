package auth;

/**
 * The third-party sign-in channels of the URS SDK's auth module; code is the channel code the
 * server knows (the same codes as the oauth AuthConfig.AuthChannel).
 */
public enum AuthChannel {
    WEIXIN(13),
    QQ(1),
    SINAWEIBO(3),
    ALIPAY(0);

    public final int code;

    AuthChannel(int code) {
        this.code = code;
    }
}
