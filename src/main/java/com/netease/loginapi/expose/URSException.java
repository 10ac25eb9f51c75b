/*
 * Defines the SDK's unchecked exception, which carries a type and an error code and also acts as
 * an HTTP message holding response headers. from turns any Throwable into one, picking the type
 * and code from the throwable's class. The ofRuntime, ofIO, ofBisuness and ofBusiness factories
 * build one directly. The type constants sit in the top bits that URSCodeSpec masks, so makeCode
 * can pack a type and a code into one int, and getType and getCode split it again.
 */
package com.netease.loginapi.expose;

import android.text.TextUtils;

import com.netease.loginapi.expose.vo.URSErrorInfo;
import com.netease.loginapi.library.exception.DecryptionException;
import com.netease.loginapi.library.exception.EncryptionException;
import com.netease.loginapi.util.json.JsonException;
import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.HttpMessage;
import com.netease.urs.android.http.HttpsCertificateException;
import com.netease.urs.android.http.URLInvalidException;
import com.netease.urs.android.http.message.BasicHttpHeader;
import com.netease.urs.android.http.message.HeaderGroup;
import com.netease.urs.android.http.utils.parameter.ParameterSerializeException;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

/**
 * <p>本SDK所有的异常一般为未受检异常
 * <p>异常类型分为{@link #RUNTIME_EXCEPTION}、{@link #IO_EXCEPTION}及{@link #BUSINESS_EXCEPTION}
 */
public class URSException extends RuntimeException implements HttpMessage {
    /**
     * 1 << 30 is 0x40000000 and 1 << 29 is 0x20000000. BUSINESS_EXCEPTION sets both bits
     * (0x60000000), so the three types stay distinct while all fall inside URSCodeSpec's type
     * mask.
     */
    public static final int IO_EXCEPTION = (1 << 30);
    public static final int BUSINESS_EXCEPTION = (1 << 30) | (1 << 29);
    public static final int RUNTIME_EXCEPTION = (1 << 29);

    /**
     * 此Exception跟踪的某个标识Tag
     */
    private Object tag;

    /**
     * Starts empty for each instance; every HttpMessage method below delegates to it.
     */
    private HeaderGroup headerGroup = new HeaderGroup();

    private int code;
    private int codeType;
    /**
     * URS异常消息，为空时使用{@link #getMessage()}
     */
    private String ursMsg;

    private URSErrorInfo ursErrorInfo;

    public URSException(int codeType, int code, String msg) {
        super(msg);
        this.codeType = codeType;
        this.code = code;
    }

    public URSException(int codeType, int code, Throwable e) {
        super(e);
        this.codeType = codeType;
        this.code = code;
    }

    /**
     * Copies only the message, type and code. Tag, headers, cause, ursMsg, ursErrorInfo and the
     * exposed error response are not carried over.
     */
    public URSException(URSException b) {
        super(b.getMessage());
        this.codeType = b.getType();
        this.code = b.getCode();
    }


    public static URSException ofRuntime(int code, String msg) {
        return new URSException(RUNTIME_EXCEPTION, code, msg);
    }

    public static URSException ofIO(int code, String msg) {
        return new URSException(IO_EXCEPTION, code, msg);
    }

    public static URSException ofBisuness(int code, String msg) {
        return new URSException(BUSINESS_EXCEPTION, code, msg);
    }

    public static URSException ofBusiness(int code, String msg, List<Header> header) {
        URSException ursException = new URSException(BUSINESS_EXCEPTION, code, msg);
        ursException.setHeaders(header);
        return ursException;
    }

    /**
     * 将任意异常转换为URSException，并按异常类别映射类型及错误码
     */
    public static URSException from(Throwable throwable) {
        // An existing URSException is returned as the same instance, keeping its type, code and
        // headers.
        if (throwable instanceof URSException) {
            return (URSException) throwable;
        } else if (throwable instanceof ParameterSerializeException) {
            ParameterSerializeException e0 = (ParameterSerializeException) throwable;
            // Swaps in the cause when there is one, so the mapping below classifies the underlying
            // failure. For example, a JsonException cause becomes IO_EXCEPTION 1004.
            throwable = e0.getCause() == null ? e0 : e0.getCause();
        }
        // Default for anything unmatched, including a null throwable: RUNTIME_EXCEPTION with code
        // -1.
        int code = -1;
        int type = RUNTIME_EXCEPTION;
        // URL, encoding, JSON and crypto failures are typed IO_EXCEPTION. Socket, timeout,
        // certificate, SSL and host-lookup failures keep RUNTIME_EXCEPTION and differ only by
        // code.
        if (throwable instanceof MalformedURLException || throwable instanceof URLInvalidException) {
            type = IO_EXCEPTION;
            code = 1001;
        } else if (throwable instanceof UnsupportedEncodingException) {
            type = IO_EXCEPTION;
            code = 1002;
        } else if (throwable instanceof SocketException) {
            // ConnectException is a subtype of SocketException, so it is tested inside this
            // branch: a refused connection yields 2004, any other socket error 2005.
            if (throwable instanceof ConnectException) {
                code = 2004;
            } else {
                code = 2005;
            }
        } else if (throwable instanceof SocketTimeoutException) {
            // Needs its own branch because SocketTimeoutException does not extend SocketException.
            code = 2003;

        } else if (throwable instanceof JsonException) {
            type = IO_EXCEPTION;
            code = 1004;

        } else if (throwable instanceof HttpsCertificateException) {
            // Tested before the SSLException branch, so this type always maps to 2010, whatever
            // its own supertypes are.
            code = 2010;

        } else if (throwable instanceof SSLException) {
            // The specific SSL subtypes are checked before the generic 2011, e.g. a failed
            // handshake gives 2013.
            if (throwable instanceof SSLProtocolException) {
                code = 2012;
            } else if (throwable instanceof SSLHandshakeException) {
                code = 2013;
            } else if (throwable instanceof SSLPeerUnverifiedException) {
                code = 2014;
            } else {
                code = 2011;
            }

        } else if (throwable instanceof EncryptionException) {
            type = IO_EXCEPTION;
            code = 1006;
        } else if (throwable instanceof DecryptionException) {
            type = IO_EXCEPTION;
            code = 1007;
        } else if (throwable instanceof URSException) {
            // Covers a ParameterSerializeException whose cause was itself a URSException; that
            // cause is returned unchanged.
            return (URSException) throwable;
        } else if (throwable instanceof UnknownHostException) {
            code = 2006;
        }
        // With a non-null cause, the detail message becomes cause.toString() and the original
        // throwable is kept as getCause().
        return new URSException(type, code, throwable);
    }

    /**
     * Always throws, whatever the argument, because from never returns null.
     */
    public static void throwError(Throwable throwable) throws URSException {
        throw from(throwable);
    }

    public static String codeSpecToString(int type, int code) {
        return "CodeSpec: " + typeDescription(type) + " " + code;
    }

    /**
     * 暴露给调用者的错误响应对象
     */
    private Object exposedErrorResponse;


    public Object getExposedErrorResponse() {
        return this.exposedErrorResponse;
    }

    public void setExposedErrorResponse(Object e) {
        this.exposedErrorResponse = e;
    }

    public Object getTag() {
        return tag;
    }

    public URSException setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取错误类型
     *
     * @return 错误类型
     */
    public int getType() {
        return codeType;
    }

    @Override
    public String getMessage() {
        // Never returns null, so callers building strings need no null check. A from(null) result
        // yields "".
        return super.getMessage() == null ? "" : super.getMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return super.getLocalizedMessage() == null ? "" : super.getLocalizedMessage();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // E.g. an SSLHandshakeException wrapped by from prints "[CodeSpec: RUNTIME_EXCEPTION
        // 2013]" followed by that exception's toString text.
        sb.append(codeSpecToString(getType(), getCode()));
        sb.append("]");
        sb.append(getMessage());
        if (tag != null) {
            sb.append(" Tag:" + tag);
        }
        return sb.toString();
    }


    @Override
    public List<Header> getAllHeaders() {
        return headerGroup.getAllHeaders();
    }

    @Override
    public List<Header> getHeaders(String s) {
        return headerGroup.getHeaders(s);
    }

    @Override
    public void addHeader(Header header) {
        headerGroup.addHeader(header);
    }

    @Override
    public void addHeader(String s, String s1) {
        headerGroup.addHeader(new BasicHttpHeader(s, s1));
    }

    @Override
    public void removeHeader(Header header) {
        headerGroup.removeHeader(header);
    }

    @Override
    public void setHeaders(List<Header> list) {
        headerGroup.setHeaders(list);
    }

    @Override
    public Header getFirstHeader(String s) {
        return headerGroup.getFirstHeader(s);
    }

    @Override
    public Header getLastHeader(String s) {
        return headerGroup.getLastHeader(s);
    }

    public URSErrorInfo getUrsErrorInfo() {
        return ursErrorInfo;
    }

    public void setUrsErrorInfo(URSErrorInfo ursErrorInfo) {
        this.ursErrorInfo = ursErrorInfo;
    }

    public String getUrsMsg() {
        // TextUtils.isEmpty treats both null and "" as empty, so an unset or blank ursMsg falls
        // back to getMessage.
        if (TextUtils.isEmpty(this.ursMsg)) {
            return getMessage();
        }
        return ursMsg;
    }

    public void setUrsMsg(String ursMsg) {
        this.ursMsg = ursMsg;
    }

    public static String typeDescription(int type) {
        if (type == RUNTIME_EXCEPTION) {
            return "RUNTIME_EXCEPTION";
        } else
            if (type == IO_EXCEPTION) {
            return "IO_EXCEPTION";
        } else
            if (type == BUSINESS_EXCEPTION) {
            return "BUSINESS_EXCEPTION";
        }
        // Any other value, including a packed code spec, yields an empty description.
        return "";
    }

    /**
     * 高3位为类型，低29位为错误码
     */
    public static class URSCodeSpec {

        private final static int TYPE_SHIFT = 29;
        /**
         * Clearing the low 29 bits gives 0xE0000000, so the top three bits hold the type.
         */
        private final static int TYPE_MASK = ~((1 << TYPE_SHIFT) - 1);

        public static int getCode(int cs) {
            // E.g. makeCode(IO_EXCEPTION, 1001) is 0x400003E9. getCode returns 1001 from it, while
            // getType returns 0x40000000.
            return cs & (~TYPE_MASK);
        }

        public static int getType(int cs) {
            return cs & TYPE_MASK;
        }

        public static int makeCode(int type, int code) {
            // Both halves are masked, so a negative code such as -1 is cut to its low 29 bits,
            // 0x1FFFFFFF (536870911), and getCode will not give -1 back.
            return (type & TYPE_MASK) | (code & (~TYPE_MASK));
        }
    }
}
