package com.netease.loginapi.http.reader;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.comms.HttpCommsBuilder;
import com.netease.loginapi.library.URSTextResponse;
import com.netease.loginapi.util.Commons;
import com.netease.urs.android.http.HttpResponse;

/**
 * Reads the old text answers "code" or "code\nmessage" into a URSTextResponse.
 */
public class URSTextReader implements ResponseReader {

    @Override
    public Object read(HttpCommsBuilder<?, ?> builder, HttpResponse response) throws URSException {
        try {
            String text = response.getResponseAsString("utf-8").trim();
            int split = text.indexOf('\n');
            String code = split < 0 ? text : text.substring(0, split);
            String message = split < 0 ? "" : text.substring(split + 1).trim();
            URSTextResponse result = (URSTextResponse) builder.getResultClass().getDeclaredConstructor().newInstance();
            result.setText(Commons.asInt(code, -1), message);
            return result;
        } catch (Exception e) {
            throw URSException.from(e);
        }
    }

    @Override
    public Object findBizError(HttpResponse response) throws URSException {
        return null;
    }
}
