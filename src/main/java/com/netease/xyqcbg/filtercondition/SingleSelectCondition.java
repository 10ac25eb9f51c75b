/*
 * Shows a titled dropdown of configured labels and turns the selected position into one integer
 * argument under the configured key. The constructor parses the config into this class's own
 * mConfig, with can_be_empty defaulting to true. When it is true, a placeholder entry sits at
 * position 0, so spinner positions differ from indices into labels and values by getLabelOffset.
 * An initial value from the constructor's Bundle is matched against values and preselected when
 * the view is built.
 */
package com.netease.xyqcbg.filtercondition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSelectCondition extends BaseConfigCondition{
    /**
     * labels and values are parallel arrays: the label at index i stands for values[i].
     */
    private class Config extends BaseConfig{
        private String label;
        private String[] labels ;
        private int[] values;
        private String key;
        /**
         * Defaults to true; a JSON null is also turned back into true in the constructor.
         */
        private Boolean can_be_empty = true;
    }

    private TextView mTxtTitle;
    private Spinner mSpinner;
    private ArrayAdapter<String> mAdapter;
    private String[] wrapLabels;
    private Config mConfig;
    private Bundle mInitArgs;

    public SingleSelectCondition(Context context, JSONObject minCondition, Bundle mInitArgs) {
        super(context, minCondition);
        this.mInitArgs = mInitArgs;
        mConfig = JsonUtil2.fromJson2(minCondition.toString(), Config.class);
        if (mConfig.can_be_empty == null) {
            mConfig.can_be_empty = true;
        }
    }

    @Override
    protected BaseConfig createConfig(String jsonConfig) {
        // Returns null because the config is read into the separate mConfig field in the
        // constructor instead.
        return null;
    }

    @Override
    public View onCreateView(ViewGroup filterPage) {
        if (thunder != null) {
            Class[] types = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{filterPage}, types, this, thunder, false, 2931)) {
                return (View) ThunderUtil.drop(new Object[]{filterPage}, types, this, thunder, false, 2931);
            }
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.condition_single_select, null);
        mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
        mSpinner = (Spinner)view.findViewById(R.id.spinner_select);
        initView();
        return view;
    }

    // Number of leading placeholder entries in the spinner before the configured labels
    private int getLabelOffset() {
        return mConfig.can_be_empty ? 1 : 0;
    }

    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2930)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2930);
            return;
        }
        mTxtTitle.setText(mConfig.label);
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and would
        // reject the placeholder insert at position 0.
        List test = new ArrayList (Arrays.asList(mConfig.labels));
        if(mConfig.can_be_empty) {
            test.add(0,"--未选择--");
        }
        wrapLabels = (String[]) test.toArray(new String[0]);
        mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,wrapLabels);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
        if (mInitArgs != null){
            if(mInitArgs.containsKey(mConfig.key)) {
                // The bundle holds a value, not a position; it is matched against values and
                // shifted past the placeholder. With values {10, 20, 30} and can_be_empty true, a
                // stored 20 selects position 2, and an unmatched value leaves the default
                // selection.
                Integer index = getIndexByValue(mInitArgs.getInt(mConfig.key));
                if ( index != null) {
                    mSpinner.setSelection(index + getLabelOffset());
                }
            }
        }

    }

    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2932)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2932);
        }
        JSONObject object = new JSONObject();
        // Removes the placeholder offset; with the placeholder selected this gives -1, so the
        // argument is left out and an empty object means no choice.
        int valueIndex = mSpinner.getSelectedItemPosition() - getLabelOffset();
        if (valueIndex >= 0 ) {
            try {
                object.put(mConfig.key, mConfig.values[valueIndex]);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    @Override
    public String getValueDesc() {
        return null;
    }

    @Override
    public List<String> getValueDescList() {
        return null;
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2933)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2933);
            return;
        }
        // Position 0 is the placeholder when can_be_empty is true, otherwise the first label.
        mSpinner.setSelection(0);
    }

    @Override
    public void setArgs(JSONObject arg) {

    }

    /**
     * Linear search returning the first position whose value matches, or null when none does.
     */
    private Integer getIndexByValue(int value) {
        if (thunder != null) {
            Class[] types = {int.class};
            if (ThunderUtil.canDrop(new Object[]{value}, types, this, thunder, false, 2934)) {
                return (Integer) ThunderUtil.drop(new Object[]{value}, types, this, thunder, false, 2934);
            }
        }
        for (int i =0 ; i<mConfig.values.length;i++) {
            if(value == mConfig.values[i]) {
                return i;
            }
        }
        return null;
    }

    /**
     * Static and shared by every instance; while it is null, each method runs its own body.
     */
    public static Thunder thunder;
}
