package com.netease.epay.sdk.base.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.epay.sdk.base.util.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** An agreement the user signs with a business: its title and the page that shows it. */
public class SignAgreementInfo implements java.io.Serializable {
    public String title;
    public String url;

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("url", url);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** "prefix《A》《B》" where each title opens its page. */
    public static CharSequence toLinkableText(final Context context, String prefix, List<SignAgreementInfo> agreements) {
        SpannableStringBuilder sb = new SpannableStringBuilder(prefix == null ? "" : prefix);
        if (agreements == null) {
            return sb;
        }
        for (final SignAgreementInfo info : agreements) {
            if (info == null || TextUtils.isEmpty(info.title)) {
                continue;
            }
            int start = sb.length();
            sb.append(info.title.startsWith("《") ? info.title : "《" + info.title + "》");
            if (!TextUtils.isEmpty(info.url)) {
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        AppUtils.openOuterApp(context, info.url, false);
                    }
                }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
