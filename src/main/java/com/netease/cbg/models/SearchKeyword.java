package com.netease.cbg.models;

import androidx.annotation.NonNull;

/**
 * A word the search box can offer: its kind (e.g. a plain or an AI keyword) and the text searched for.
 */
public interface SearchKeyword {
    String getKeywordType();

    @NonNull
    String getSearchWord();
}
