package com.netease.cbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.helper.SearchWordHistoryHelper;
import com.netease.xyqcbg.activities.EquipListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keyword search of the game's equips: a search box and the recent words (SearchWordHistoryHelper).
 * A search saves the word and opens the equip list for it ("key_search_word"); opened with
 * "key_is_return_word" the word is handed back to the opener instead. "key_is_init_search_box"
 * fills the box.
 */
public class SearchActivity extends CbgBaseActivity {
    public static final String KEY_SEARCH_WORD = "key_search_word";
    public static final String KEY_IS_RETURN_WORD = "key_is_return_word";
    public static final String KEY_IS_INIT_SEARCH_BOX = "key_is_init_search_box";
    public static final String KEY_SEARCH_DIRECTLY = "key_search_directly";

    private EditText mKeywordView;
    private SearchWordHistoryHelper mHistoryHelper;
    private final List<String> mHistoryWords = new ArrayList<>();
    private ArrayAdapter<String> mHistoryAdapter;

    public static void start(Context context, String keyword) {
        start(context, keyword, false);
    }

    /** With searchDirectly the keyword is searched at once instead of only filling the box. */
    public static void start(Context context, String keyword, boolean searchDirectly) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_IS_INIT_SEARCH_BOX, keyword);
        intent.putExtra(KEY_SEARCH_DIRECTLY, searchDirectly);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbg_search);
        setupToolbar();
        setTitle(getString(R.string.search));
        mHistoryHelper = new SearchWordHistoryHelper(getNonNullProductFactory());
        mKeywordView = findViewById(R.id.et_search_keyword);
        String initWord = getIntent().getStringExtra(KEY_IS_INIT_SEARCH_BOX);
        if (!TextUtils.isEmpty(initWord)) {
            mKeywordView.setText(initWord);
            mKeywordView.setSelection(initWord.length());
        }
        mKeywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mKeywordView.getText().toString());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mKeywordView.getText().toString());
            }
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHistoryHelper.clearHistory();
                loadHistory();
            }
        });
        ListView historyView = findViewById(R.id.lv_search_history);
        mHistoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mHistoryWords);
        historyView.setAdapter(mHistoryAdapter);
        historyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(mHistoryWords.get(position));
            }
        });
        loadHistory();
        if (getIntent().getBooleanExtra(KEY_SEARCH_DIRECTLY, false) && !TextUtils.isEmpty(initWord)) {
            search(initWord);
        }
    }

    private void loadHistory() {
        mHistoryWords.clear();
        mHistoryWords.addAll(mHistoryHelper.getHistoryWords());
        mHistoryAdapter.notifyDataSetChanged();
    }

    private void search(String word) {
        String keyword = word == null ? "" : word.trim();
        if (keyword.isEmpty()) {
            return;
        }
        mHistoryHelper.saveHistoryWord(Collections.singletonList(keyword), 0, null);
        if (getIntent().getBooleanExtra(KEY_IS_RETURN_WORD, false)) {
            Intent data = new Intent();
            data.putExtra(KEY_SEARCH_WORD, keyword);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        Intent intent = new Intent(this, EquipListActivity.class);
        intent.putExtra(KEY_SEARCH_WORD, keyword);
        intent.putExtra("product", getNonNullProductFactory().getIdentifier());
        startActivity(intent);
        loadHistory();
    }
}
