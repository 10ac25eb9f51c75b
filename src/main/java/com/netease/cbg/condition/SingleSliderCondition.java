/*
 * Builds a filter condition backed by a SeekBar whose positions map onto values from min to max in
 * fixed steps, and sends the chosen value under one config key. The view is inflated once and
 * cached; the seek listener turns each position into mValue, moves the floating progress text and
 * notifies. mValue of -1 means nothing chosen, so getArgs sends an empty object and getValueDesc
 * returns null; setArgs and resetArgs move the bar and set that state.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import com.netease.cbgbase.util.JsonUtil2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSliderCondition extends BaseConfigCondition<SingleSliderCondition.Config> {

    private SeekBar mSeekBar;
    private TextView mTvProgress;

    private View mView;

    /**
     * Step size taken from config; values of 0 or below become 1, so the divisions below never
     * divide by zero.
     */
    private int mStep;

    /**
     * -1 means no value chosen; any other value is the last one set by the listener or by setArgs.
     */
    private int mValue = -1;

    @SuppressWarnings("WeakerAccess")
    public static class Config extends BaseConfig {
        /**
         * 步长
         */
        public int step;
        /**
         * 最大值
         */
        public int max;
        /**
         * 最小值
         */
        public int min;

        /**
         * When true, the description puts the label directly before the value.
         */
        public boolean show_label_on_desc;

        public String key;
    }

    public SingleSliderCondition(ConditionFactory factory, Context context, JSONObject config) {
        super(factory, context, config);
    }

    @Override
    protected Config createConfig(String conf) {
        return JsonUtil2.fromJson2(conf, Config.class);
    }


    @Override
    protected View onCreateView(ViewGroup parent) {
        // initView returns early once mView exists, so repeated calls return the same view.
        initView();
        return mView;
    }


    @Override
    public List<String> getArgKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(mConfig.key);
        return keys;
    }

    private void initView() {
        if (mView != null) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        mView = inflater.inflate(R.layout.con_condition_single_slider, null);
        final TextView tvTitle = mView.findViewById(R.id.tv_title);
        mTvProgress = mView.findViewById(R.id.tv_progress);
        final TextView tvMin = mView.findViewById(R.id.tv_min);
        final TextView tvMax = mView.findViewById(R.id.tv_max);
        mSeekBar = mView.findViewById(R.id.seek_bar_progress);

        tvTitle.setVisibility(TextUtils.isEmpty(mConfig.label) ? View.GONE : View.VISIBLE);
        tvTitle.setText(mConfig.label);
        tvMin.setText(String.valueOf(mConfig.min));
        tvMax.setText(String.valueOf(mConfig.max));
        mStep = (mConfig.step > 0) ? mConfig.step : 1;
        // Number of SeekBar positions; integer division drops the remainder. Example: min 0, max
        // 100, step 15 gives 6 positions, and the top one maps to 90.
        int max = (mConfig.max - mConfig.min) / mStep;
        mSeekBar.setMax(max);
        mTvProgress.setText(String.valueOf(mConfig.min));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps a position to a value on the step grid, clamped to [min, max]. Example: min
                // 10, step 5, position 3 gives 25.
                mValue = mConfig.min + (progress * mStep);
                if (mValue > mConfig.max) {
                    mValue = mConfig.max;
                } else if (mValue < mConfig.min) {
                    mValue = mConfig.min;
                }
                mTvProgress.setText(String.valueOf(mValue));
                updateProgressTextPosition(progress);
                notifyValueChanged();
            }

            private void updateProgressTextPosition(final int progress) {
                // The width is 0 before layout, so positioning waits for one global layout pass
                // and then removes its own listener.
                if (mSeekBar.getWidth() <= 0) {
                    mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            calculatePos(progress);
                        }
                    });
                } else {
                    calculatePos(progress);
                }
            }

            private void calculatePos(int progress) {
                // Moves the text in proportion to the position across the track width inside the
                // padding. Example: width 600, 30px padding on each side, max 6, position 3 gives
                // 540 * 3 / 6 = 270.
                int position = (mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight()) * progress / mSeekBar.getMax();
                mTvProgress.setTranslationX(position);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public JSONObject getArgs() {
        JSONObject jsonObject = new JSONObject();
        if (mValue != -1) {
            try {
                jsonObject.put(mConfig.key, String.valueOf(mValue));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    public void resetArgs() {
        mSeekBar.setProgress(0);
        // Set after setProgress, because a progress change runs the listener, which would
        // otherwise leave mValue at min.
        mValue = -1;
    }

    @Override
    public void setArgs(JSONObject json) {
        if (JsonUtil2.isEmpty(json)) {
            return;
        }

        // A missing key leaves the current state unchanged.
        if (!json.has(mConfig.key)) return;
        int value = json.optInt(mConfig.key);
        int progress = 0;
        // Negative values leave mValue as it was and move the bar to 0. Otherwise the position is
        // rounded down to the step grid; when setProgress changes the position, the listener
        // rewrites mValue to the grid value. Example: min 10, step 5, value 27 gives position 3
        // and then 25.
        if (value >= 0) {
            progress = (value - mConfig.min) / mStep;
            mValue = value;
        }
        mSeekBar.setProgress(progress);
        notifyValueChanged();
    }

    @Override
    public String getValueDesc() {
        if (mValue != -1) {
            return mConfig.show_label_on_desc ? String.format("%s%s", mConfig.label, String.valueOf(mValue))
                    : String.valueOf(mValue);
        }
        return null;
    }
}
