package com.netease.loginapi.expose;

import com.netease.loginapi.util.Commons;

/**
 * 仅在非URS Server授权登录情况下返回此值作为用户授权Token
 * <ul>
 * <li>对于微信：{@link #oauthTokenObject}表示{@link WXAuthTokenVO}其中包含微信返回的各种信息
 * <li>对于QQ：{@link #oauthTokenObject}表示{@link QQToken}，其中包含QQ返回的各种信息
 * <li>对于新浪微博：{@link #oauthTokenObject}表示{@link WeiboToken}，其中包含新浪微博返回的各种信息
 * <li>其它的Token暂时不公开，仅提供一个String类型的这些Token用户串{@link #token},主要用于Token失效时的Token再次校验，当然你需要同样提供用户名
 * </ul>
 * 对于以上OauthToken字段为Null表示无用，即作为占位符处理。
 */
public class OauthToken implements Verifiable{
    /**
     * 授权Token 用户名
     */
    private String username;

    /**
     * 授权Token 字符串内容，用于Token过期验证，其它无用
     */
    private String token;

    /**
     * Transient, so Java serialization keeps only username and token. After deserialization the
     * platform object reads back as null.
     */
    private transient Object oauthTokenObject;


    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    /**
     * 通过参数类型来确定真正的授权Token，请使用者自行实现。
     *
     * @param <T> T可以是{@link WXAuthTokenVO}或{@link QQToken}或{@link WeiboToken}
     * @return {@link #oauthTokenObject}的类型强转
     */
    @SuppressWarnings("unchecked")
    public <T> T getOauthTokenObject() {
        // Unchecked cast: a wrong T is not caught here. It fails with ClassCastException where the
        // caller assigns the result. If the field is null, null is returned for any T.
        return (T) oauthTokenObject;
    }

    /**
     * 设置扩展的授权对象
     *
     * @param oauthTokenObject 扩展的授权对象
     * @hide URS内部使用
     */
    public void setOauthTokenObject(Object oauthTokenObject) {
        this.oauthTokenObject = oauthTokenObject;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[\n");
        // Null fields print as "null".
        sb.append(username).append(" ").append(token);
        sb.append("\n").append(oauthTokenObject);
        sb.append("\n").append("]");
        return sb.toString();
    }

    @Override
    public boolean vertify() {
        // Validity depends on username and token only. oauthTokenObject is never checked.
        return Commons.notEmpty(username, token);
    }
}
