/*
 * Shows and edits push-message settings: on creation it fetches the current settings from the
 * server, builds a push on/off toggle into a container, and fills a quiet-hours toggle with its
 * from/to times. It then posts the whole setting back whenever any of these changes. The from/to
 * text views hold the state that saveSetting reads: times are shown as "H:MM" and sent as
 * hour*100+minute integers. A loaded flag stops the quiet-hours toggle from saving while server
 * values are being applied.
 */
package com.netease.xyqcbg.activities;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.netease.cbgbase.common.BaseActivity;
import com.netease.analytics.tracker.ClickTracker;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送设置
 */
public class SubscribeMessageSettingActivity extends BaseActivity {

    /**
     * Cleared and refilled with the push toggle item on each applySettings call.
     */
    private ViewGroup container;

    /**
     * pushToggle stays null until the first load finishes, and saveSetting then leaves is_disable
     * out of the request.
     */
    private ToggleButton pushToggle, disableTimeToggle;
    private TextView disableTimeFromText, disableTimeToText;

    private View disableTimeLayout;
    private View disableTimeRangeLayout;

    /**
     * Turned on only at the end of applySettings and never turned off; the quiet-hours listener
     * does nothing until then.
     */
    private boolean settingsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_message_setting);
        container = (ViewGroup) findViewById(R.id.layout_container);
        setupToolbar();
        disableTimeToggle = (ToggleButton) findViewById(R.id.toggle_disable_time);
        disableTimeRangeLayout = findViewById(R.id.layout_diable_time_range);
        disableTimeFromText = (TextView) findViewById(R.id.txt_disable_time_from);
        disableTimeToText = (TextView) findViewById(R.id.txt_disable_time_to);
        disableTimeLayout = findViewById(R.id.layout_disable_time);
        setTitle(R.string.subscribe_message_push_setting);
        // Listeners are bound before the asynchronous load, so the settingsLoaded gate is what
        // keeps applySettings' setChecked calls from posting a save.
        bindListeners();
        loadSetting();
    }

    private void bindListeners() {
        disableTimeFromText.setOnClickListener(timeClickListener);
        disableTimeToText.setOnClickListener(timeClickListener);

        disableTimeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!settingsLoaded) {
                    // 避免加载数据时，引发保存修改
                    return;
                }

                if (isChecked) {
                    disableTimeRangeLayout.setVisibility(View.VISIBLE);
                } else {
                    disableTimeRangeLayout.setVisibility(View.GONE);
                }
                // Unchecking posts a request without any disabled_time fields, because saveSetting
                // adds them only while this toggle is checked.
                saveSetting();
            }
        });
    }

    private void loadSetting() {
        HttpRequester.request(getContext(), "message.py?act=get_urs_push_msg_setting", new JsonResponseCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                try {
                    applySettings(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据格式错误");
                }
            }
        });
    }

    private void applySettings(JSONObject data) throws JSONException {
        JSONArray disableTimeRange = data.optJSONArray("disabled_time_range");

        // Clearing first keeps repeated loads from stacking several push items.
        container.removeAllViews();
        pushToggle = null;
        View item = getLayoutInflater().inflate(R.layout.message_setting_item, container, false);
        ((TextView)item.findViewById(R.id.txt_label)).setText(R.string.message_push_setting);
        ToggleButton toggle = (ToggleButton) item.findViewById(R.id.toggle_button);
        toggle.setTag("is_disable");
        // The server's is_disable=true means pushes are off, so the toggle is inverted: checked
        // means pushes are on.
        toggle.setChecked(!data.optBoolean("is_disable"));
        // The listener is attached after setChecked, so applying the server value does not trigger
        // a save.
        toggle.setOnCheckedChangeListener(pushCheckedListener);
        pushToggle = toggle;
        container.addView(item);

        // A missing range means no quiet hours. Otherwise index 0 is the start and index 1 is the
        // end, each as hour*100+minute, so 2230 becomes "22:30". getInt throws JSONException on a
        // short array, and loadSetting shows a format-error toast for it.
        if (disableTimeRange == null) {
            disableTimeToggle.setChecked(false);
            disableTimeRangeLayout.setVisibility(View.GONE);
        } else {
            // This setChecked fires the quiet-hours listener, but it returns early because
            // settingsLoaded is still false, so visibility is set explicitly here.
            disableTimeToggle.setChecked(true);
            disableTimeFromText.setText(minutesToTime(disableTimeRange.getInt(0)));
            disableTimeToText.setText(minutesToTime(disableTimeRange.getInt(1)));
            disableTimeRangeLayout.setVisibility(View.VISIBLE);
        }
        disableTimeLayout.setVisibility(View.VISIBLE);

        settingsLoaded = true;
    }

    private CompoundButton.OnCheckedChangeListener pushCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            saveSetting();
        }
    };

    /**
     * Each save sends the complete current state, not just the control that changed.
     */
    private void saveSetting() {
        Bundle args = new Bundle();
        if (pushToggle != null) {
            // 1表示不接收
            args.putInt("is_disable", pushToggle.isChecked() ? 0 : 1);
        }
        if (disableTimeToggle.isChecked()) {
            args.putInt("disabled_time_from", timeToMinutes(disableTimeFromText.getText().toString()));
            args.putInt("disabled_time_to", timeToMinutes(disableTimeToText.getText().toString()));
        }
        HttpRequester.request(getContext(), "message.py?act=set_urs_push_msg_setting", args, new JsonResponseCallback(false) {
            @Override
            protected void onSuccess(JSONObject data) {

            }
        });
    }

    private View.OnClickListener timeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClickTracker.getInstance().trackClick(v);
            final TextView textView = (TextView) v;
            // The dialog opens at the time currently shown; text that is not exactly "H:MM" falls
            // back to 0:00.
            int[] timeParts = parseTimeParts(textView.getText().toString());
            TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Written in the same form minutesToTime produces, so parseTimeParts can read
                    // it back: hour 7, minute 5 becomes "7:05". The change is saved at once.
                    textView.setText(String.format("%s:%02d", hourOfDay, minute));
                    saveSetting();
                }
            }, timeParts[0], timeParts[1], true);
            dialog.show();
        }
    };


    private int timeToMinutes(String time) {
        int[] parts = parseTimeParts(time);
        // Not a count of minutes: "7:05" becomes 7*100+5 = 705.
        return parts[0] * 100 + parts[1];
    }

    private String minutesToTime(int minutes) {
        // Inverse of timeToMinutes: 705 gives "7:05" and 2230 gives "22:30".
        return String.format("%s:%02d", minutes / 100, minutes % 100);
    }

    /**
     * Null input, or a string that does not split into exactly two parts on ':', gives {0, 0}.
     * Non-numeric parts throw NumberFormatException, which is not caught here.
     */
    private int[] parseTimeParts(String time) {
        int[] timeParts;
        if (time == null) {
            timeParts = new int[]{0, 0};
        } else {
            String[] parts = time.split(":");
            if (parts.length != 2) {
                timeParts = new int[]{0, 0};
            } else {
                timeParts = new int[]{
                        Integer.parseInt(parts[0].trim()),
                        Integer.parseInt(parts[1].trim())
                };
            }
        }
        return timeParts;
    }

}
