package com.netease.ps.unisharer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sharing a page by "copy link" (as the share dialogs offer it): the url goes to the clipboard, the share reports success. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CopyUrlShareTest {

    @Test
    public void copyLinkTargetPutsTheUrlOnTheClipboard() {
        Context context = RuntimeEnvironment.getApplication();
        ShareTargetCollector collector = new ShareTargetCollector(context);
        collector.addProvider(new CopyUrlShareTarget(context));
        ShareData data = new ShareData("");
        data.title = "装备";
        data.url = "https://cbg.example/equip/1";
        final List<Integer> results = new ArrayList<>();
        ShareManager.ShareListener listener = new ShareManager.ShareListener() {
            @Override
            public void onShareResult(ShareTargetProvider provider, int resultCode) {
                results.add(resultCode);
            }
        };
        ShareManager.getInstance().addListener(listener);
        try {
            ShareTarget copy = null;
            for (ShareTarget target : collector.collectTargets(data)) {
                if ("com.netease.ps.unisharer:copy_url".equals(target.getKey())) {
                    copy = target;
                }
            }
            assertNotNull(copy);
            copy.execute();
        } finally {
            ShareManager.getInstance().removeListener(listener);
        }

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://cbg.example/equip/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(1, results.size());
        assertEquals(0, (int) results.get(0));
    }
}
