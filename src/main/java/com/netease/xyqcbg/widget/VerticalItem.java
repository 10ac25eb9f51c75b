/*
 * A settings-style list entry built on a skin-aware RelativeLayout: it inflates a child layout
 * holding an icon, title, subtitle, item number, tip badge and red dot, then fills them from
 * styled attributes and setters. Icons come either from a resource, tinted with textColor2 when
 * skin changes are supported, or from a URL with an optional dark-mode variant. Counts are turned
 * into short badge text whose length decides where the badge sits. onMeasure can force the width
 * to a fraction of the parent's offer, and applySkin re-resolves the title color and the icon tint
 * or icon URL. Most methods first consult a static Thunder hook.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.userdata.UserDataLoader;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.xyqcbg.utils.ViewAnimationUtil;

import org.json.JSONObject;

import skin.support.widget.SkinCompatRelativeLayout;

public class VerticalItem extends SkinCompatRelativeLayout {

    /**
     * Static hook shared by every instance; when non-null, each guarded method asks
     * ThunderUtil.canDrop whether to hand its arguments and this view to ThunderUtil, and if so
     * returns without running its own body.
     */
    public static Thunder thunder;
    public static final String CLASS_NAME = "com.netease.xyqcbg.widget.VerticalItem";
    private TextView mTextView;
    private TextView mTvSubTitle;
    private ImageView mImageView;
    private TextView tvItemNum;
    private TextView tvTips;
    private ImageView ivRedPoint;
    /**
     * Width multiplier used by onMeasure; zero or negative, which is the attribute default, leaves
     * measuring entirely to the superclass.
     */
    private float mRatio;
    /**
     * When true, resource icons are tinted with textColor2 and re-tinted on skin change; when
     * false they are shown untinted and applySkin reloads iconUrl instead.
     */
    private boolean supportChangeSkin = true;
    //文本颜色
    private int textTitleColorRes;
    /**
     * Title size in pixels read from the attributes; setTitle measures its one-pixel reduction
     * from this value, not from the TextView's current size.
     */
    private int textSize;
    /**
     * Stored only by setIconUrl(IconUrl), so applySkin can reload the light or dark variant;
     * setIconUrl(String) leaves it untouched.
     */
    private IconUrl iconUrl;

    public VerticalItem(Context context) {
        super(context);
        init(null, 0);
    }

    public VerticalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public VerticalItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Shared by all three constructors. The child views are looked up before the attributes are
     * read because the attribute handling writes straight into them.
     */
    private void init(AttributeSet attrs, int defStyle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AttributeSet.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{attrs, new Integer(defStyle)}, argTypes, this, thunder, false, 5992)) {
                ThunderUtil.dropVoid(new Object[]{attrs, new Integer(defStyle)}, argTypes, this, thunder, false, 5992);
                return;
            }
        }
        // In the layout editor preview a ResourceUtil instance is given this view's context before
        // the resource lookups below run.
        if (isInEditMode()) {
            ResourceUtil resourceUtil = new ResourceUtil();
            resourceUtil.setContext(getContext());
        }
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_vertical_item, this);
        mImageView = (ImageView) findViewById(R.id.iv_item_icon);
        mTextView = (TextView) findViewById(R.id.tv_item_title);
        mTvSubTitle = (TextView) findViewById(R.id.tv_item_sub_title);
        tvItemNum = (TextView) findViewById(R.id.tv_item_number);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        ivRedPoint = (ImageView) findViewById(R.id.iv_red_point);
        Resources.Theme defaultTheme = getContext().getTheme();
        // The integer indices read below are positions within R.styleable.VerticalItem, so
        // reordering that styleable changes which attribute each index reads.
        TypedArray arr = defaultTheme.obtainStyledAttributes(
                attrs, R.styleable.VerticalItem, defStyle, 0);
        // The finally block recycles the TypedArray even when a lookup throws.
        try {
            int iconId = arr.getResourceId(0, 0);
            supportChangeSkin = arr.getBoolean(3, true);
            String title = arr.getString(4);
            String subTitle = arr.getString(2);
            mRatio = arr.getFloat(1, 0.0f);
            textSize = arr.getDimensionPixelSize(6, ResourceUtil.getDimen(R.dimen.text_size_L));
            // Without an icon attribute the image and number views keep the visibility they have
            // in the inflated layout; with one, the icon is shown and the number view hidden.
            if (iconId != 0) {
                // 设置图标
                if (supportChangeSkin) {
                    Drawable drawable = ViewHelper.getTintedDrawable(iconId, CbgSkinUtil.instance.getColor(
                            getContext(), R.color.textColor2));
                    mImageView.setImageDrawable(drawable);
                } else {
                    mImageView.setImageDrawable(ContextCompat.getDrawable(
                            getContext(), iconId));
                }
                mImageView.setVisibility(VISIBLE);
                tvItemNum.setVisibility(GONE);
            }
            mTextView.setText(title);
            mTvSubTitle.setText(subTitle);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // A missing color attribute reads as 0 and falls back to R.color.textColor; the
            // resource id, not the resolved color, is kept so applySkin can resolve it again under
            // a new skin.
            textTitleColorRes = arr.getResourceId(5, 0);
            if (textTitleColorRes == 0) {
                textTitleColorRes = R.color.textColor;
            }
            mTextView.setTextColor(CbgSkinUtil.instance.getColor(getContext(), textTitleColorRes));
        } finally {
            arr.recycle();
        }
    }

    /**
     * Only stores the multiplier; it is used at the next onMeasure, and this method does not
     * request a layout.
     */
    public void setRatio(float ratio) {
        this.mRatio = ratio;
    }

    /** The title's width in ems (e.g. the paid query entries' titles, 5 ems wide). */
    public void setTitleTvEms(int ems) {
        mTextView.setEms(ems);
    }

    /**
     * Sets the text, then once the TextView has laid out, checks whether its last line is
     * ellipsized; if so it sets the size to textSize - 1 px and the text again. Example: with
     * textSize 42 px and a truncated title, the title is redrawn at 41 px, a single step only.
     */
    public void setTitle(final String title) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{title}, argTypes, this, thunder, false, 5993)) {
                ThunderUtil.dropVoid(new Object[]{title}, argTypes, this, thunder, false, 5993);
                return;
            }
        }
        mTextView.setText(title);
        // post defers the check until after the pending layout pass, when getLayout() is normally
        // available; if it is still null the check is skipped.
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                // The deferred body carries its own hook guard, separate from the one on setTitle
                // itself.
                if (thunder != null) {
                    Class[] argTypes = new Class[]{String.class};
                    if (ThunderUtil.canDrop(new Object[]{title}, argTypes, VerticalItem.this, thunder, false, 6012)) {
                        ThunderUtil.dropVoid(new Object[]{title}, argTypes, VerticalItem.this, thunder, false, 6012);
                        return;
                    }
                }
                // getLineCount() - 1 selects the last line; a non-zero ellipsis count there means
                // the text was cut off.
                if (mTextView.getLayout() != null) {
                    if (mTextView.getLayout().getEllipsisCount(
                            mTextView.getLineCount() - 1) != 0) {
                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 1);
                        mTextView.setText(title);
                    }
                }
            }
        });
    }

    /**
     * When the hook takes the call, its return value is cast and returned as the title; otherwise
     * the displayed text is converted to a String.
     */
    public String getTitle() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5994)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5994);
        }
        return mTextView.getText().toString();
    }

    public void setSubTitle(String subTitle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{subTitle}, argTypes, this, thunder, false, 5995)) {
                ThunderUtil.dropVoid(new Object[]{subTitle}, argTypes, this, thunder, false, 5995);
                return;
            }
        }
        mTvSubTitle.setText(subTitle);
    }

    public void setSubTitleVisibility(int visibility) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(visibility)}, argTypes, this, thunder, false, 5996)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(visibility)}, argTypes, this, thunder, false, 5996);
                return;
            }
        }
        mTvSubTitle.setVisibility(visibility);
    }

    /**
     * Uses the same tint rule as init, so changing supportChangeSkin beforehand decides whether
     * this icon is tinted; showing the icon always hides the number view.
     */
    public void setIcon(int iconId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(iconId)}, argTypes, this, thunder, false, 5997)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(iconId)}, argTypes, this, thunder, false, 5997);
                return;
            }
        }
        if (supportChangeSkin) {
            mImageView.setImageDrawable(
                    ViewHelper.getTintedDrawable(iconId, CbgSkinUtil.instance.getColor(getContext(),
                            R.color.textColor2)));
        } else {
            mImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), iconId));
        }
        mImageView.setVisibility(VISIBLE);
        tvItemNum.setVisibility(GONE);
    }

    /**
     * Loads the URL directly without storing it in iconUrl, so a later applySkin does not reload
     * this image.
     */
    public void setIconUrl(String url) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{url}, argTypes, this, thunder, false, 5998)) {
                ThunderUtil.dropVoid(new Object[]{url}, argTypes, this, thunder, false, 5998);
                return;
            }
        }
        ImageLoader2.getInstance().loadImage(mImageView, url);
        mImageView.setVisibility(VISIBLE);
        tvItemNum.setVisibility(GONE);
    }

    /**
     * Stores the pair first so applySkin can choose the variant again after a mode change, then
     * loads it now.
     */
    public void setIconUrl(IconUrl iconUrl) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{IconUrl.class};
            if (ThunderUtil.canDrop(new Object[]{iconUrl}, argTypes, this, thunder, false, 5999)) {
                ThunderUtil.dropVoid(new Object[]{iconUrl}, argTypes, this, thunder, false, 5999);
                return;
            }
        }
        this.iconUrl = iconUrl;
        loadIconUrl();
    }

    /**
     * Does nothing for a null iconUrl. The dark URL is used only when the app is in dark mode and
     * that URL is non-empty; otherwise the regular icon loads. Unlike the other icon setters it
     * does not touch any visibility.
     */
    private void loadIconUrl() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6000)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6000);
            return;
        }
        if (iconUrl != null) {
            if (CbgSkinUtil.instance.isAppDarkMode() && !TextUtils.isEmpty(iconUrl.icon_dark_mode)) {
                ImageLoader2.getInstance().loadImage(mImageView, iconUrl.icon_dark_mode);
            } else {
                ImageLoader2.getInstance().loadImage(mImageView, iconUrl.icon);
            }
        }
    }

    /**
     * A null or empty tip clears and hides the badge. A non-empty tip is shown and placed by
     * length: "99+" or "待上架" go to the parent's end, while "7" or "…" sit after R.id.location.
     * Each branch adds one rule and removes the other, so switching lengths never leaves both
     * rules set.
     */
    public void setTip(String tip) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{tip}, argTypes, this, thunder, false, 6001)) {
                ThunderUtil.dropVoid(new Object[]{tip}, argTypes, this, thunder, false, 6001);
                return;
            }
        }
        if (TextUtils.isEmpty(tip)) {
            tvTips.setText("");
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setText(tip);
            tvTips.setVisibility(View.VISIBLE);
            // Longer tips are aligned to the parent's end instead of next to R.id.location
            if (tip.length() >= 3) {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) tvTips.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.removeRule(RelativeLayout.END_OF);
                // Setting the params again makes the changed rules take effect in the next layout.
                tvTips.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) tvTips.getLayoutParams();
                params.addRule(RelativeLayout.END_OF, R.id.location);
                params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                tvTips.setLayoutParams(params);
            }
        }
    }

    /**
     * Returns at once when openAnim is false, which also means a pulse already running on the
     * badge is not stopped here; otherwise the pulse is started on the tip view with the given
     * loader.
     */
    public void setTipAlphaAnim(UserDataLoader userDataLoader, boolean openAnim) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{UserDataLoader.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{userDataLoader, new Boolean(openAnim)}, argTypes, this, thunder, false, 6002)) {
                ThunderUtil.dropVoid(new Object[]{userDataLoader, new Boolean(openAnim)}, argTypes, this, thunder, false, 6002);
                return;
            }
        }
        if (!openAnim) {
            return;
        }
        ViewAnimationUtil.startPulseAnimation(tvTips, userDataLoader);
    }

    /**
     * Zero or negative hides the tip, 1 to 99 shows the digits, and anything above 99 shows "99+".
     * Example: 42 gives "42" placed after R.id.location, while 150 gives "99+", whose three
     * characters move the badge to the parent's end.
     */
    public void setSubscribesNumber(int number) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(number)}, argTypes, this, thunder, false, 6003)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(number)}, argTypes, this, thunder, false, 6003);
                return;
            }
        }
        if (number <= 0) {
            setTip("");
        } else {
            setTip(number > 99 ? "99+" : String.valueOf(number));
        }
    }

    /**
     * Same thresholds as setSubscribesNumber, but counts over 99 show the one-character "…", so
     * the badge stays after R.id.location. Example: 120 gives "…", 3 gives "3", 0 hides it.
     */
    public void setTipsNumber(int number) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(number)}, argTypes, this, thunder, false, 6004)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(number)}, argTypes, this, thunder, false, 6004);
                return;
            }
        }
        if (number <= 0) {
            setTip("");
        } else {
            setTip(number > 99 ? "…" : String.valueOf(number));
        }
    }

    /**
     * The loader is dereferenced directly, so it must be non-null. A positive collect count shows
     * the fixed label 待上架, three characters and thus end-aligned, and starts its pulse; zero or
     * less hides the tip.
     */
    public void setTipsOnSale(UserDataLoader userDataLoader) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{UserDataLoader.class};
            if (ThunderUtil.canDrop(new Object[]{userDataLoader}, argTypes, this, thunder, false, 6005)) {
                ThunderUtil.dropVoid(new Object[]{userDataLoader}, argTypes, this, thunder, false, 6005);
                return;
            }
        }
        if (userDataLoader.getCollectNum() <= 0) {
            setTip("");
        } else {
            setTip("待上架");
            setTipAlphaAnim(userDataLoader, true);
        }
    }

    /**
     * Affects only later setIcon and applySkin calls; an icon already shown keeps its current tint
     * or lack of it until then.
     */
    public void setSupportChangeSkin(boolean supportChangeSkin) {
        this.supportChangeSkin = supportChangeSkin;
    }

    /**
     * Writes "0" for zero or negatives and "99+" above 99, e.g. 7 gives "7" and 250 gives "99+".
     * Visibility is not changed, so after setIcon or an icon attribute the number stays hidden.
     */
    public void setItemNumber(int data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(data)}, argTypes, this, thunder, false, 6006)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(data)}, argTypes, this, thunder, false, 6006);
                return;
            }
        }
        if (data <= 0) {
            tvItemNum.setText("0");
        } else {
            tvItemNum.setText(data > 99 ? "99+" : String.valueOf(data));
        }
    }

    /**
     * Makes the red dot visible; hideRedPoint is its counterpart.
     */
    public void showRedPoint() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6007)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6007);
            return;
        }
        ivRedPoint.setVisibility(View.VISIBLE);
    }

    public void hideRedPoint() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6008)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6008);
            return;
        }
        // INVISIBLE rather than GONE, so the dot keeps its space and hiding it does not shift
        // neighbouring views.
        ivRedPoint.setVisibility(View.INVISIBLE);
    }

    /**
     * Resolves the color with ContextCompat rather than the skin helper and does not update
     * textTitleColorRes, so the next applySkin puts back the attribute color.
     */
    public void setTextColor(int colorResId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(colorResId)}, argTypes, this, thunder, false, 6009)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(colorResId)}, argTypes, this, thunder, false, 6009);
                return;
            }
        }
        mTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /**
     * With a positive mRatio and an AT_MOST or UNSPECIFIED width spec, the width becomes EXACTLY
     * the spec size times mRatio, truncated to int. Example: size 1080 at AT_MOST with mRatio 0.25
     * measures at exactly 270. An EXACTLY spec or non-positive ratio passes through unchanged;
     * height is never altered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, argTypes, this, thunder, false, 6010)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, argTypes, this, thunder, false, 6010);
                return;
            }
        }
        if (mRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec((int) (widthSize * mRatio), MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            } else {
                // Pass parent values
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * After the superclass skin update the title color is re-resolved from textTitleColorRes.
     * Skinnable icons get a SRC_ATOP filter in the new textColor2 on whatever drawable is shown,
     * including URL-loaded ones; otherwise an icon set through IconUrl is reloaded so its light or
     * dark variant matches.
     */
    @Override
    public void applySkin() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6011)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6011);
            return;
        }
        super.applySkin();
        mTextView.setTextColor(CbgSkinUtil.instance.getColor(getContext(), textTitleColorRes));
        if (supportChangeSkin) {
            Drawable drawable = mImageView.getDrawable();
            if (drawable != null) {
                drawable.setColorFilter(CbgSkinUtil.instance.getColor(getContext(), R.color.textColor2),
                        PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            if (iconUrl != null) {
                loadIconUrl();
            }
        }
    }

    /**
     * Holds the regular icon URL and an optional dark-mode URL for loadIconUrl to choose between.
     */
    public static class IconUrl {
        public static Thunder thunder;
        public String icon;
        public String icon_dark_mode;

        public IconUrl(String icon, String icon_dark_mode) {
            this.icon = icon;
            this.icon_dark_mode = icon_dark_mode;
        }

        /**
         * Takes the advertise's icon as the regular URL and the icon_dark_mode key of its extra
         * config JSON as the dark one. extraConfig is dereferenced directly. A null JSON leaves
         * the dark URL empty, and optString gives an empty string for an absent key, so
         * loadIconUrl then uses the regular icon.
         */
        public static IconUrl getFromAdvertise(Advertise advertise) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Advertise.class};
                if (ThunderUtil.canDrop(new Object[]{advertise}, argTypes, null, thunder, true, 5991)) {
                    return (IconUrl) ThunderUtil.drop(new Object[]{advertise}, argTypes, null, thunder, true, 5991);
                }
            }
            JSONObject jsonObject = advertise.extraConfig.getJson();
            String icon_dark_mode = "";
            if (jsonObject != null) {
                icon_dark_mode = jsonObject.optString("icon_dark_mode");
            }
            return new IconUrl(advertise.icon, icon_dark_mode);
        }
    }

    /**
     * Adds no members to LinearLayout.LayoutParams; being a non-static inner class, it can only be
     * created through an enclosing VerticalItem instance.
     */
    public class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(int w, int h, float initWeight) {
            super(w, h, initWeight);
        }

    }

}
