/*
 * Shows a one-button dialog with an optional title, message, top image, second image and agreement
 * line. Builder collects the settings, and build() stores the builder itself in the arguments
 * Bundle under "data". onCreateView reads it back, fills and hides views, and sets top margins for
 * each mix of title and images. onStart then sizes the window in dp. The confirm click goes
 * through a static callback that any Builder.setCallback replaces, and exit clears it once used.
 */
package com.netease.epay.sdk.base_kl.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.simpleimpl.TipDialogBuilder;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.base_kl.R;

import java.io.Serializable;

public class TitleMessageFragment extends SdkFragment implements View.OnClickListener {

    private Button btnConfirm;
    private Builder builder;
    /**
     * Static, so one callback is shared by every instance; the last setCallback call wins.
     */
    private static ITitleMsgCallback mCallback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.klpbase_frag_title_msg, null);
        // getArguments() is non-null only when the fragment came from build(). A builder restored
        // from a serialized Bundle has no contractClickListener, so the agreement line below stays
        // hidden.
        builder = (Builder) getArguments().getSerializable("data");
        TextView tvTitle = root.findViewById(R.id.tv_titlemsg_title);
        TextView tvMsg = root.findViewById(R.id.tv_titlemsg_msg);
        btnConfirm = root.findViewById(R.id.btn_titlemsg_confirm_c);
        btnConfirm.setOnClickListener(this);
        // With no title, the title view is removed and the message moves up by its own margin.
        if (TextUtils.isEmpty(builder.title)) {
            tvTitle.setVisibility(View.GONE);
            //如果标题不存在，则需要调整boundary距离标题距离
            setMarginTop(tvMsg, getContext().getResources().getDimensionPixelSize(R.dimen.klpbase_msg_margintop_without_title));
        } else {
            tvTitle.setText(builder.title);
        }
        // When btnContent is empty, the button keeps the text from the layout.
        if (!TextUtils.isEmpty(builder.btnContent)) {
            btnConfirm.setText(builder.btnContent);
        }
        if (TextUtils.isEmpty(builder.msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            if (builder.linkfyAll) {
                // Makes web and email links in the message clickable.
                tvMsg.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            }
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setHighlightColor(Color.TRANSPARENT);
            // If a phone number is found, the whole message is shown as a span in which only that
            // number is link-colored. Tapping it opens the dialer with a "tel:" URI.
            final String phone = LogicUtil.catchPhoneNum(builder.msg);
            if (phone != null) {
                tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                tvMsg.setText(UiUtil.generateContent(builder.msg, phone, getResources().getColor(R.color.epaysdk_text_link), new UiUtil.OnSpannableStringClickListener() {
                    @Override
                    public void onSpannableStringClick() {
                        // A failed dialer launch is caught and logged, so the dialog stays open
                        // instead of crashing.
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            AppUtils.startUnSafeIntentActivity(getActivity(), intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
            } else {
                tvMsg.setText(builder.msg);
            }
            //设置内容居中
            if (builder.isCenter) {
                tvMsg.setGravity(Gravity.CENTER);
            } else {
                tvMsg.setGravity(Gravity.LEFT);
            }
        }
        NetLoadImageView ivImage1 = root.findViewById(R.id.iv_image1);
        ImageView ivImage2 = root.findViewById(R.id.iv_image2);
        TextView tvContract = root.findViewById(R.id.tv_contract);
        // image1 counts as set only when it is greater than 0; it defaults to -1, and 0 also
        // counts as unset. A URL is loaded only together with a resource id, which is shown until
        // the URL loads, so setImage1(String) alone shows nothing.
        if (builder.image1 > 0) {
            if (!TextUtils.isEmpty(builder.image1Url)) {
                ivImage1.defaultRes(builder.image1).setImageUrl(builder.image1Url);
            } else {
                ivImage1.setImageResource(builder.image1);
            }
            ivImage1.setVisibility(View.VISIBLE);
            // With image1 shown, the title and button get image-specific top margins and the
            // button gets its own background.
            setMarginTop(tvTitle, getContext().getResources().getDimensionPixelSize(R.dimen.klpbase_title_margintop_with_image1));
            setMarginTop(btnConfirm, getContext().getResources().getDimensionPixelSize(R.dimen.klpbase_btn_margintop_with_image1));
            btnConfirm.setBackgroundResource(R.drawable.klpbase_roundbtn_confirm_2);
        } else {
            ivImage1.setVisibility(View.GONE);
            // Example: with a title, no image1 and no image2, the title gets
            // dialog_title_margin_top, the button gets btn_margintop_with_title, and the message
            // gets msg_margintop_without_image2 below.
            setMarginTop(tvTitle, getContext().getResources().getDimensionPixelSize(R.dimen.klpbase_dialog_title_margin_top));
            //如果标题不存在，则btn无需空出空白区域来承载标题,上边距小一些
            if (TextUtils.isEmpty(builder.title)) {
                setMarginTop(btnConfirm, getContext().getResources().getDimensionPixelSize(R.dimen.klpbase_btn_margintop_without_title));
            } else {
                setMarginTop(btnConfirm, getContext().getResources().getDimensionPixelSize(R.dimen.klpbase_btn_margintop_with_title));
            }
        }
        // The message margin is set here only when a title exists. Without a title, the message
        // keeps the margin it was given when the title was hidden.
        if (builder.image2 > 0) {
            ivImage2.setImageResource(builder.image2);
            ivImage2.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(builder.title)) {
                setMarginTop(tvMsg, getContext().getResources().getDimensionPixelSize(R.dimen.klpbase_msg_margintop_with_image2));
            }
        } else {
            ivImage2.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(builder.title)) {
                if (builder.image1 > 0) {
                    setMarginTop(tvMsg, getContext().getResources().getDimensionPixelSize(R.dimen.klpbase_msg_margintop_without_image2_with_image1));
                } else {
                    setMarginTop(tvMsg, getContext().getResources().getDimensionPixelSize(R.dimen.klpbase_msg_margintop_without_image2));
                }
            }
        }
        // The agreement line needs both a listener and agreement text; if either is missing, it is
        // hidden.
        if (builder.contractClickListener != null && !TextUtils.isEmpty(builder.agreement)) {
            tvContract.setVisibility(View.VISIBLE);
            // The agreement text is put into the klpbase_accept_contract string, and only the
            // agreement part of it is link-colored and clickable.
            tvContract.setText(UiUtil.generateContent(getString(R.string.klpbase_accept_contract, builder.agreement), builder.agreement, getResources().getColor(R.color.epaysdk_text_link), new UiUtil.OnSpannableStringClickListener() {
                @Override
                public void onSpannableStringClick() {
                    if (builder != null && builder.contractClickListener != null) {
                        // The listener receives a null View, not the clicked text view.
                        builder.contractClickListener.onClick(null);
                    }
                }
            }));
            tvContract.setMovementMethod(LinkMovementMethod.getInstance());
            tvContract.setHighlightColor(Color.TRANSPARENT);
        } else {
            tvContract.setVisibility(View.GONE);
        }
        // Caps the message height whatever its length.
        tvMsg.setMaxHeight(getContext().getResources().getDimensionPixelSize(R.dimen.klpbase_max_height));
        return root;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; no other view uses this listener.
        if (v == btnConfirm) {
            exit();
        }
    }

    private void exit() {
        // Dismisses before running the callback, and clears the callback before it runs, so it
        // cannot run twice and a dialog it opens keeps its own callback.
        dismissAllowingStateLoss();
        ITitleMsgCallback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.doneClick();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // windowWith is in dp (300 by default) and is converted to pixels; the height wraps
            // the content.
            getDialog().getWindow().setLayout(UiUtil.dp2px(getContext(), builder.windowWith), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Only views inside a LinearLayout are changed; for any other parent the call does nothing.
     */
    private void setMarginTop(View view, int pixel) {
        if (view != null && view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = pixel;
            view.requestLayout();
        }
    }

    public interface ITitleMsgCallback {
        void doneClick();
    }

    /**
     * Serializable so that build() can put the builder itself in the arguments Bundle. Every field
     * except the transient listener is a String, int or boolean.
     */
    public static class Builder implements TipDialogBuilder, Serializable {
        private String title;
        private String msg;
        private int windowWith = 300;
        private boolean linkfyAll;
        private String btnContent;
        /**
         * -1 means no image; both image checks test for a value greater than 0.
         */
        private int image1 = -1;
        private int image2 = -1;
        private boolean isCenter;
        private String image1Url;
        /**
         * The listener is transient in a Serializable builder; it is dropped when the arguments
         * Bundle is serialized.
         */
        private transient View.OnClickListener contractClickListener;
        private String agreement;

        public Builder() {

        }


        @Override
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Sets the same field as setImage2.
         */
        @Override
        public Builder topImage(int image2) {
            this.image2 = image2;
            return this;
        }

        public Builder setLinkfyAll(boolean linkfyAll) {
            this.linkfyAll = linkfyAll;
            return this;
        }

        public Builder setBtnContent(String btnContent) {
            this.btnContent = btnContent;
            return this;
        }

        /**
         * Writes the static field, not the builder, so the callback is not stored in the Bundle
         * and goes to whichever instance exits next.
         */
        public Builder setCallback(ITitleMsgCallback callback) {
            TitleMessageFragment.mCallback = callback;
            return this;
        }

        public Builder setMsgCenter(boolean isCenter) {
            this.isCenter = isCenter;
            return this;
        }

        public Builder setWindowWidth(int windowWith) {
            this.windowWith = windowWith;
            return this;
        }

        public Builder setImage2(int image2) {
            this.image2 = image2;
            return this;
        }

        public Builder setImage1(int image1) {
            this.image1 = image1;
            return this;
        }

        /**
         * Sets only the URL; it has an effect only when setImage1(int) also gives a resource id
         * greater than 0.
         */
        public Builder setImage1(String image1Url) {
            this.image1Url = image1Url;
            return this;
        }

        /**
         * 设置协议点击事件
         */
        public Builder setContractClickListener(View.OnClickListener contractClickListener) {
            this.contractClickListener = contractClickListener;
            return this;
        }

        /**
         * 设置协议文字
         */
        public Builder setAgreement(String agreement) {
            this.agreement = agreement;
            return this;
        }

        @Override
        public TitleMessageFragment build() {
            TitleMessageFragment fragment = new TitleMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", this);
            fragment.setArguments(bundle);
            return fragment;
        }

        public void show(FragmentActivity context) {
            // Every dialog uses the simple class name as its tag.
            build().show(context.getSupportFragmentManager(), TitleMessageFragment.class.getSimpleName());
        }
    }
}
