package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.RichContentUtil;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.model.Headline;
import com.netease.xyqcbg.viewholders.SimpleHeadlineHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The column of an article row in the equip list (RichContentUtil's headline row): tapping its column
 * opens ColumnActivity, which asks article/kind_detail for the column and shows its name and articles, a row for
 * each card type.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnActivityTest {

    @Test
    public void articleRowColumnOpensTheColumnWithItsArticles() throws Exception {
        final List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String request = exchange.getRequestURI().toString()
                    + "&" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            asked.add(request);
            byte[] body = (request.contains("article/kind_detail") ? "{\"status_code\":\"OK\",\"result\":{\"kind_info\":"
                    + "{\"kind_name\":\"梦幻百科\",\"kind_image\":\"\"},\"article_list\":[{\"aid\":\"a1\",\"card_type\":1,"
                    + "\"card_meta\":{\"title\":\"藏宝阁新手指南\",\"card_type\":1}}]}}" : "{\"status_code\":\"OK\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        GameContext xyq = ProductFactory.forProduct("xyq");
        String root = xyq.getBaseConfig().cgiRootUrlAndroid;
        xyq.getBaseConfig().cgiRootUrlAndroid = "http://localhost:" + server.getAddress().getPort();
        try {
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            Equip article = new Equip();
            article.list_item_type = "article";
            article.headline = JsonUtils.fromJson("{\"aid\":\"a1\",\"card_meta\":{\"title\":\"藏宝阁新手指南\"},"
                    + "\"kind_info\":{\"kind_flag\":\"k7\",\"kind_name\":\"梦幻百科\"}}", Headline.class);
            View row = RichContentUtil.INSTANCE.getView(list, new FrameLayout(list), article, false);
            ((SimpleHeadlineHolder) RichContentUtil.INSTANCE.getViewHolder(row)).setRichContent(article);
            row.findViewById(R.id.layout_headline_subject).performClick();
            Intent started = shadowOf(list).getNextStartedActivity();
            assertEquals(ColumnActivity.class.getName(), started.getComponent().getClassName());

            ColumnActivity column = Robolectric.buildActivity(ColumnActivity.class, started).setup().get();
            TextView title = column.findViewById(R.id.tv_toolbar_title);
            for (int i = 0; i < 250 && !"梦幻百科".contentEquals(title.getText()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(asked.toString(), !asked.isEmpty() && asked.get(0).contains("article/kind_detail")
                    && asked.get(0).contains("kind_flag=k7"));
            assertEquals("梦幻百科", title.getText().toString());
            List<String> texts = new ArrayList<>();
            collectTexts(column.getWindow().getDecorView(), texts);
            assertTrue(texts.toString(), texts.contains("藏宝阁新手指南"));
        } finally {
            xyq.getBaseConfig().cgiRootUrlAndroid = root;
            server.stop(0);
        }
    }

    /** Each headline card type the column asks for (up to 7) binds its row to the end: the views under the card show its views count. */
    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void everyCardTypeRowBinds() throws Exception {
        StringBuilder articles = new StringBuilder();
        for (int type = 1; type <= 7; type++) {
            articles.append(type == 1 ? "" : ",").append("{\"aid\":\"a").append(type).append("\",\"card_type\":").append(type)
                    .append(",\"scan_count\":").append(type).append(",\"card_meta\":{\"title\":\"t").append(type)
                    .append("\",\"image\":[\"\",\"\",\"\"],\"video_info\":{\"duration\":\"01:00\",\"cover\":\"\"}},")
                    .append("\"carousel_article_list\":[{\"title\":\"c").append(type).append("\"}]}");
        }
        try (CgiServer server = new CgiServer().answer("kind_detail", "{\"status_code\":\"OK\",\"result\":{\"kind_info\":"
                + "{\"kind_name\":\"梦幻百科\",\"kind_image\":\"\"},\"article_list\":[" + articles + "]}}")) {
            ColumnActivity column = Robolectric.buildActivity(ColumnActivity.class,
                    new Intent().putExtra("kind_flag", "k7")).setup().get();
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < 250 && !texts.contains("7浏览"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                texts.clear();
                collectTexts(column.getWindow().getDecorView(), texts);
            }
            for (int type = 1; type <= 7; type++) {
                assertTrue(texts.toString(), texts.contains(type + "浏览"));
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
