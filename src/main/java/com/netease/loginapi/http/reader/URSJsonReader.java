package com.netease.loginapi.http.reader;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.comms.HttpCommsBuilder;
import com.netease.loginapi.library.UrsStringResponse;
import com.netease.loginapi.util.json.SJson;
import com.netease.urs.android.http.HttpResponse;

/**
 * The default reader: the body as text, or parsed from JSON into the result class.
 */
public class URSJsonReader implements ResponseReader {

    @Override
    public Object read(HttpCommsBuilder<?, ?> builder, HttpResponse response) throws URSException {
        try {
            String text = response.getResponseAsString("utf-8");
            Class<?> resultClass = builder.getResultClass();
            if (resultClass == null || resultClass == String.class) {
                return text;
            }
            Object result = SJson.fromJson(text, resultClass);
            if (result instanceof UrsStringResponse) {
                ((UrsStringResponse) result).setStringResponse(text);
            }
            return result;
        } catch (Exception e) {
            throw URSException.from(e);
        }
    }

    @Override
    public Object findBizError(HttpResponse response) throws URSException {
        // JSON answers carry their business code in the result itself.
        return null;
    }
}
