package com.netease.cbg.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.EquipDescItemActivity;
import com.netease.cbgbase.web.CustomWebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An equip's description pages, swiped one after another: the opener hands the pages ("data_list",
 * each a map with "title", "file", "desc", "create_time"), the page it was on ("currentIdx") and
 * the game ("product"). Each page is the product's static page product/www/file set up with its
 * description, as EquipDescItemActivity shows one item; the page shown gives the title.
 */
public class EquipDescScrollView extends CbgBaseActivity {

    private final List<Map<?, ?>> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_list_page);
        setupToolbar();
        Serializable extra = getIntent().getSerializableExtra("data_list");
        if (extra instanceof List) {
            for (Object page : (List<?>) extra) {
                if (page instanceof Map) {
                    pages.add((Map<?, ?>) page);
                }
            }
        }
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Map<?, ?> data = pages.get(position);
                CustomWebView webView = EquipDescItemActivity.createPage(EquipDescScrollView.this, (String) data.get("file"),
                        null, EquipDescItemActivity.setupScript(EquipDescScrollView.this, data));
                container.addView(webView);
                return webView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                ((CustomWebView) object).destroy();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        ((ViewGroup) findViewById(R.id.layout_fragment_container)).addView(pager,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int current = getIntent().getIntExtra("currentIdx", 0);
        if (current >= 0 && current < pages.size()) {
            pager.setCurrentItem(current, false);
        }
        showTitle(pager.getCurrentItem());
    }

    private void showTitle(int position) {
        Object title = position < pages.size() ? pages.get(position).get("title") : null;
        setTitle(title == null || TextUtils.isEmpty(title.toString()) ? "物品描述" : title.toString());
    }
}
