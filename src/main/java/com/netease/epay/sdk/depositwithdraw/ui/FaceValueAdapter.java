/*
 * Binds recharge-card face values into a text bottom-sheet item layout. BaseSDKAdapter calls
 * newHolder for each item view and bindData for each item. bindData casts to FaceValueHolder and
 * RechargeCard.FaceValue and fills the two text views.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.base.ui.BaseHolder;
import com.netease.epay.sdk.base.ui.BaseSDKAdapter;
import com.netease.epay.sdk.depositwithdraw.model.RechargeCard;
import com.netease.epay.sdk.wallet.R;

public class FaceValueAdapter extends BaseSDKAdapter {

    public FaceValueAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.epaysdk_item_bottom_sheet_text;
    }

    @Override
    public void bindData(BaseHolder baseHolder, Object data) {
        // Data must be a RechargeCard.FaceValue; any other type throws ClassCastException.
        bindFaceValue((FaceValueHolder) baseHolder,(RechargeCard.FaceValue) data);
    }

    public void bindFaceValue(FaceValueAdapter.FaceValueHolder holder , RechargeCard.FaceValue data) {
        // A faceValue of 50 is shown as "50元", with the description on the second line.
        holder.valueView.setText(data.faceValue + "元");
        holder.descView.setText(data.faceValueDesc);
    }

    @Override
    public BaseHolder newHolder(View view) {
        return createHolder(view);
    }

    public FaceValueHolder createHolder(View view){
        return new FaceValueHolder(view);
    }

    /**
     * Caches the main and secondary text views of one item.
     */
    class FaceValueHolder extends BaseHolder{

        TextView valueView;
        TextView descView;

        public FaceValueHolder(View view) {
            super(view);
            valueView = view.findViewById(R.id.tvMain);
            descView = view.findViewById(R.id.tvSecond);
        }
    }
}
