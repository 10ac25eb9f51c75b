/*
 * Shows the result of an auto-renewal setup as a vertical layout: it inflates its own child rows,
 * fills three of them from an AutoRenewalInfo, and sends a tap on the pay-sequence row to the
 * controller router. The renewal id stored by showInfo is the only state shared with the click
 * listener, so taps do nothing until showInfo has supplied a non-empty id.
 */
package com.netease.epay.sdk.base_pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.model.AutoRenewalInfo;
import com.netease.epay.sdk.base.view.CommonItemLayout;
import com.netease.epay.sdk.base_pay.R;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

public class AutoRenewalResultView extends LinearLayout {

    public AutoRenewalResultView(Context context) {
        this(context, null);
    }

    public AutoRenewalResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRenewalResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains down to this one, so init runs exactly once however the
     * view is built.
     */
    public AutoRenewalResultView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private CommonItemLayout itemServiceName, itemPlatformAccount, itemServiceDesc, itemPaySequence;
    /**
     * Null until showInfo runs; read only when the pay-sequence row is tapped.
     */
    private String autoRenewalId;

    private void init() {
        // Inflating with this as root attaches the rows as children, which the findViewById
        // lookups below depend on.
        inflate(getContext(), R.layout.epaysdk_view_auto_renewal_result, this);

        itemServiceName = findViewById(R.id.item_service_name);
        itemPlatformAccount = findViewById(R.id.item_platform_account);
        itemServiceDesc = findViewById(R.id.item_service_desc);
        itemPaySequence = findViewById(R.id.item_pay_sequence);

        itemPaySequence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against taps before showInfo, or when the info carried an empty id.
                if (TextUtils.isEmpty(autoRenewalId)) {
                    return;
                }
                ControllerRouter.route("setAutoRenewalPaySequence", getContext(), ControllerJsonBuilder.getSetAutoRenewalPaySequenceJson(autoRenewalId), new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult controllerResult) {

                    }
                });
            }
        });
    }

    /**
     * info must be non-null, since its fields are read directly. Calling again replaces the stored
     * id. The pay-sequence row receives no value here.
     */
    public void showInfo(AutoRenewalInfo info) {
        autoRenewalId = info.autoRenewalId;
        itemServiceName.setValue(info.serviceContent);
        itemPlatformAccount.setValue(info.platformAccountId);
        itemServiceDesc.setValue(info.serviceDesc);
    }

}
