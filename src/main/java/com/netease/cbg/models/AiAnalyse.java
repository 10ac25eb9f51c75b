package com.netease.cbg.models;

import android.text.TextUtils;

/** The AI analysis of an equip ("ai_analyse" of the equip data): a title and the analysis text. */
public class AiAnalyse {
    public String title;
    public String content;

    /** Shown only when there is an analysis text. */
    public boolean isValid() {
        return !TextUtils.isEmpty(content);
    }
}
