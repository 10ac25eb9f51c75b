package se;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Encodes a parameter map as a form body ("k1=v1&k2=v2", UTF-8 url-encoded), in the map's
 * iteration order; null values are written as empty. The URS SDK log puts its extra parameters
 * into the "pamt" field this way.
 */
public final class ParamEncoder {

    public static final ParamEncoder INSTANCE = new ParamEncoder();

    private ParamEncoder() {
    }

    public String encode(Map<String, ?> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(value == null ? "" : URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return sb.toString();
    }
}
