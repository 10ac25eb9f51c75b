/*
 * Full-screen dialog that shows the viewer's redeem code, up to three gifts, and a collapsible
 * tips panel. newInstance copies the controller's current model into the arguments bundle. The
 * dialog therefore shows the reply cached at creation and still has it after being recreated.
 * onViewCreated finds the views, reads that bundle, then binds text, images and click handlers.
 * The buttons copy the code, open the configured channel or toggle the tips, and dismissal is
 * forwarded to an optional listener.
 */
package com.netease.ccgroomsdk.controller.anchorgift;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.CCLauncher;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewClickListener;
import com.netease.cc.utils.dialog.FullScreenDialogFragment;
import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.msgarea.IntHolder;
import com.netease.ccgroomsdk.activity.msgarea.action.ToastUtils;
import com.netease.ccgroomsdk.config.SDKConfig;

import org.greenrobot.eventbus.EventBus;

public class AnchorGiftDialogFragment extends FullScreenDialogFragment {

    /**
     * Collapsible bottom panel; its visibility decides which arrow the switch button shows.
     */
    private View tipsLayout;
    private RedeemCodeModel redeemCodeModel;
    private TextView redeemCodeText;
    private TextView switchButton;
    /**
     * Three fixed slots each for icons, names and tags, matching the three sets of view ids looked
     * up in onViewCreated; bindContent never fills more than these.
     */
    private ImageView[] giftIcons = new ImageView[3];
    private TextView[] giftNames = new TextView[3];
    private TextView[] giftTags = new TextView[3];
    private OnDismissListener dismissListener;

    public static AnchorGiftDialogFragment newInstance() {
        AnchorGiftDialogFragment args = new AnchorGiftDialogFragment();
        Bundle bundle = new Bundle();
        // Stored as a Serializable, so a null model yields a null argument, and the dialog then
        // keeps the layout's default texts while its buttons still work.
        bundle.putSerializable("redeem_code_model", (AnchorGiftController.getInstance().getRedeemCodeModel()));
        args.setArguments(bundle);
        return args;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ccgroomsdk__fragment_anchor_gift_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        redeemCodeText = view.findViewById(R.id.tv_redeem_code);
        giftIcons[0] = view.findViewById(R.id.iv_gift_icon_1);
        giftIcons[1] = view.findViewById(R.id.iv_gift_icon_2);
        giftIcons[2] = view.findViewById(R.id.iv_gift_icon_3);
        giftNames[0] = view.findViewById(R.id.tv_gift_name_1);
        giftNames[1] = view.findViewById(R.id.tv_gift_name_2);
        giftNames[2] = view.findViewById(R.id.tv_gift_name_3);
        giftTags[0] = view.findViewById(R.id.tv_gift_tag_1);
        giftTags[1] = view.findViewById(R.id.tv_gift_tag_2);
        giftTags[2] = view.findViewById(R.id.tv_gift_tag_3);
        switchButton = view.findViewById(R.id.btn_tips_switch);
        tipsLayout = view.findViewById(R.id.layout_bottom_tips);

        // Views must be found and arguments read before binding, because bindContent writes into
        // those fields.
        readArguments();
        bindContent(view);

        ToastUtils.showToast("");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first so the fragment finishes its own dismissal before the outside listener
        // reacts.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private void readArguments() {
        Bundle mArgs = getArguments();
        if (mArgs != null) {
            redeemCodeModel = (RedeemCodeModel) mArgs.getSerializable("redeem_code_model");
        }
    }

    private void bindContent(View view) {
        if (redeemCodeModel != null) {
            redeemCodeText.setText(redeemCodeModel.redeemCode);
            int index = 0;
            // Gifts fill the slots in list order. With five configs only the first three show;
            // with one config, slots two and three keep the layout's initial content.
            for (RedeemCodeModel.AnchorGiftConfig config : redeemCodeModel.anchorGiftConfigList) {
                if (index >= 3) {
                    break;
                }
                giftNames[index].setText(config.name);
                // The tag view is shown only for a valid label and hidden otherwise, so a slot
                // never keeps a stale tag.
                if (StringUtil.isValidString(config.label)) {
                    giftTags[index].setVisibility(View.VISIBLE);
                    giftTags[index].setText(config.label);
                } else {
                    giftTags[index].setVisibility(View.GONE);
                }
                ImageLoaderUtils.displayImage2(config.url, giftIcons[index]);
                index++;
            }
        }

        // Run once during binding so the arrow matches the tips panel's initial visibility from
        // the layout.
        updateSwitchIcon();

        view.findViewById(R.id.view_close).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                AnchorGiftDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        view.findViewById(R.id.tv_copy_redeem_code).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Copies the text now shown in the code view rather than the model, so with no
                // model it copies the layout's default text. The success toast appears only when
                // the clipboard service is available.
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    ClipData clipData = ClipData.newPlainText("", redeemCodeText.getText());
                    cm.setPrimaryClip(clipData);
                    ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__copy_redeem_code_success, Toast.LENGTH_SHORT);
                }
            }
        });

        view.findViewById(R.id.btn_go_to_cc).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The event goes out before the channel opens; the top and sub channel ids come
                // from the SDK config.
                EventBus.getDefault().post(new IntHolder(1));
                CCLauncher.openChannel(getContext(),
                        SDKConfig.getInstance().getTopCid(),
                        SDKConfig.getInstance().getSubCid(),
                        "");
            }
        });

        switchButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Flips the tips panel between visible and gone, then refreshes the arrow so the
                // two stay in step.
                if (tipsLayout.getVisibility() == View.VISIBLE) {
                    tipsLayout.setVisibility(View.GONE);
                } else {
                    tipsLayout.setVisibility(View.VISIBLE);
                }
                updateSwitchIcon();
            }
        });
    }

    private void updateSwitchIcon() {
        // The arrow goes in the right-hand drawable slot, pointing up while the tips show and down
        // while they are hidden.
        if (tipsLayout.getVisibility() == View.VISIBLE) {
            switchButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ResourceUtils.getDrawable(R.drawable.ccgroomsdk_icon_blue_arrow_top),
                    null);
        } else {
            switchButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ResourceUtils.getDrawable(R.drawable.ccgroomsdk_icon_blue_arrow_bottom),
                    null);
        }
    }
}
