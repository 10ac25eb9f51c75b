package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbgbase.base.BaseDialog;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.xyqcbg.common.MarketTopicManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The marketing topic popup MarketTopicManager shows when the server asks for it (do_popup): the
 * topic's popup picture. A tap on the picture opens the topic's web page (the reinforcement guide
 * for a "reinforcement" topic, else the item topic page) and closes the popup; the close button
 * only closes it. The topic pages are the current game's (GameContext.getDefault()), the game the
 * caller passes.
 */
public class MarketTopicDialog extends BaseDialog {
    private final Activity activity;
    private final ImageView popupImage;
    private String topicData;
    private boolean reinforcement;

    public MarketTopicDialog(Activity activity, GameContext gameContext) {
        super(activity, R.style.PureViewDialogTheme);
        this.activity = activity;
        setContentView(R.layout.xyq_dialog_market_topic);
        popupImage = findViewById(R.id.iv_topic_popup);
        popupImage.setOnClickListener(v -> openTopic());
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    /** The topic as get_role_market_topic answered it (title, topic_data, ...), as JSON text. */
    public void setTopicData(String topicData) {
        this.topicData = topicData;
    }

    public void setReinforcement(boolean reinforcement) {
        this.reinforcement = reinforcement;
    }

    public void setPopupImage(String url) {
        ImageLoader2.getInstance().loadRounded(popupImage, url);
    }

    private void openTopic() {
        String title = null;
        try {
            title = new JSONObject(topicData).optString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Type 2 is the item topic page; any other type opens the reinforcement guide.
        MarketTopicManager.openWebPageWithType(activity, title, topicData, "popup", null,
                reinforcement ? 4 : 2);
        dismiss();
    }
}
