/*
 * Static helpers for filling, styling and setting up Android views: highlight chips and attribute
 * rows in FlowLayouts, fee rows, empty-state and loading views, image loading through ImageLoader2
 * with an optional equip border, and window and status-bar flags. No instance is needed and no
 * view state is kept between calls; the only shared state is the static thunder fields, which,
 * when set, let ThunderUtil take over a call before its body runs. Several helpers feed others:
 * fillHighlights and fillHighlightsFromRows end in fillHighlightsStyled, both basic-attr fillers
 * parse JSON and end in fillAttrRows, the icon getters end in getTintedDrawable, and the
 * message-dialog builders end in a new LoadingDialog. Per-game switches come from GameContext base
 * config (enableBasicAttrs, equipIconBorder), and most colours are resolved through CbgSkinUtil.
 */
package com.netease.cbg.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.channel.Channel;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.Utils;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.BasicAttrs;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.EquipOtherInfo;
import com.netease.cbg.models.OrderFeeInfo;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.utilbox.extension.DimenExt;
import com.netease.cbg.widget.LoadingDialog;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.util.SystemUtils;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.cbgbase.widget.rv.FlowRecyclerView;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.widget.MessageMenuView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ViewHelper {
    /**
     * When non-null, every method except the two back-icon getters and setSystemUiVisible first
     * offers its arguments, their parameter types, a null receiver, true and its own integer
     * literal to ThunderUtil.canDrop; if that accepts, ThunderUtil.drop or dropVoid handles the
     * call, its result (if any) is returned, and the body below is skipped.
     */
    public static Thunder thunder;
    public static void fillHighlights(FlowLayout flowLayout, String[] hls) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{FlowLayout.class, String[].class};
            if (ThunderUtil.canDrop(new Object[]{flowLayout, hls}, clsArray, null, thunder, true, 3406)) {
                ThunderUtil.dropVoid(new Object[]{flowLayout, hls}, clsArray, null, thunder, true, 3406);
                return;
            }
        }

        // A background and colour of 0 mean "no override", so new chips keep the look defined by
        // layout_equip_highlight_item.
        fillHighlightsStyled(flowLayout, hls, 0, 0);
    }

    public static void fillHighlightsStyled(FlowLayout flowLayout, String[] hls, @DrawableRes int res, @ColorRes int color) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{FlowLayout.class, String[].class, Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{flowLayout, hls, new Integer(res), new Integer(color)}, clsArray, null, thunder, true, 3407)) {
                ThunderUtil.dropVoid(new Object[]{flowLayout, hls, new Integer(res), new Integer(color)}, clsArray, null, thunder, true, 3407);
                return;
            }
        }

        // Null and empty arrays are treated alike: the layout is hidden but its children are kept,
        // so a later call can reuse them.
        int newCount = hls == null ? 0 : hls.length;
        if (newCount == 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        int oldCount = flowLayout.getChildCount();
        // Children are recycled instead of rebuilt, and looping to the larger count covers both
        // directions. With 5 old children and 3 strings, indices 0-2 are reused and 3-4 set GONE;
        // with 2 old children and 4 strings, 0-1 are reused and 2-3 are inflated and appended.
        int size = Math.max(oldCount, newCount);
        for (int i = 0; i < size; i++) {
            if (i >= newCount) {
                flowLayout.getChildAt(i).setVisibility(View.GONE);
            } else {
                TextView tv;
                if (i < oldCount) {
                    // Every existing child is cast to TextView, so the FlowLayout must hold only
                    // chips created by these helpers. A reused chip is made VISIBLE again because
                    // an earlier, shorter list may have hidden it.
                    tv = (TextView) flowLayout.getChildAt(i);
                    tv.setVisibility(View.VISIBLE);
                } else {
                    // attachToRoot is false so the FlowLayout supplies the layout params, and the
                    // chip is added explicitly below.
                    tv = (TextView) LayoutInflater.from(flowLayout.getContext())
                            .inflate(R.layout.layout_equip_highlight_item, flowLayout, false);
                    // The custom background and text colour are applied only to newly inflated
                    // chips; reused chips keep the style of whichever call created them, so mixing
                    // styles on one FlowLayout shows the creator's style per child.
                    if (res != 0) {
                        tv.setBackgroundResource(res);
                    }
                    if (color != 0) {
                        tv.setTextColor(ContextCompat.getColor(flowLayout.getContext(), color));
                    }
                    flowLayout.addView(tv);
                }
                tv.setText(hls[i]);
            }
        }
    }

    public static void fillHighlightsFromRows(FlowLayout flowLayout, String[][] hlRows) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{FlowLayout.class, String[][].class};
            if (ThunderUtil.canDrop(new Object[]{flowLayout, hlRows}, clsArray, null, thunder, true, 3408)) {
                ThunderUtil.dropVoid(new Object[]{flowLayout, hlRows}, clsArray, null, thunder, true, 3408);
                return;
            }
        }

        if (hlRows != null && hlRows.length > 0) {
            // All children are removed first, so unlike a direct fillHighlights call nothing is
            // reused and every chip is inflated fresh with the default style.
            flowLayout.removeAllViews();
            flowLayout.setVisibility(View.VISIBLE);

            List<String> hlList = new ArrayList<>();
            // Only the first string of each row is kept, and null or empty rows are skipped. For
            // {{"a","x"}, null, {}, {"b"}} the list becomes ["a","b"]; if every row is skipped,
            // the empty array makes fillHighlights hide the layout again.
            for (int i = 0; i < hlRows.length; i++) {
                if (hlRows[i] != null && hlRows[i].length > 0) {
                    hlList.add(hlRows[i][0]);
                }
            }
            ViewHelper.fillHighlights(flowLayout, hlList.toArray(new String[hlList.size()]));
        } else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    public static void fillHighlightsPooled(FlowLayout flowLayout, String[] hls) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{FlowLayout.class, String[].class};
            if (ThunderUtil.canDrop(new Object[]{flowLayout, hls}, clsArray, null, thunder, true, 3409)) {
                ThunderUtil.dropVoid(new Object[]{flowLayout, hls}, clsArray, null, thunder, true, 3409);
                return;
            }
        }

        // Same reuse loop as fillHighlightsStyled, but when more chips are needed it first asks
        // ViewCacheUtil for a prepared view and inflates only when that returns null; no custom
        // background or colour is applied.
        int newCount = hls == null ? 0 : hls.length;
        if (newCount == 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        int oldCount = flowLayout.getChildCount();
        int size = Math.max(oldCount, newCount);
        for (int i = 0; i < size; i++) {
            if (i >= newCount) {
                flowLayout.getChildAt(i).setVisibility(View.GONE);
            } else {
                TextView tv;
                if (i < oldCount) {
                    tv = (TextView) flowLayout.getChildAt(i);
                    tv.setVisibility(View.VISIBLE);
                } else {
                    // The cached view is cast to TextView and added as it is, so whatever the
                    // cache returns must be a TextView that has no parent yet, or addView throws.
                    tv = (TextView) ViewCacheUtil.getInstance().getCachedView();
                    if (tv == null) {
                        tv = (TextView) LayoutInflater.from(flowLayout.getContext())
                                .inflate(R.layout.layout_equip_highlight_item, flowLayout, false);
                    }
                    flowLayout.addView(tv);
                }
                tv.setText(hls[i]);
            }
        }
    }

    public static void tintImage(ImageView iv, int color) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{ImageView.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{iv, new Integer(color)}, clsArray, null, thunder, true, 3410)) {
                ThunderUtil.dropVoid(new Object[]{iv, new Integer(color)}, clsArray, null, thunder, true, 3410);
                return;
            }
        }

        // The ImageView must already hold a drawable, or this throws. Unlike tintImageInPlace, no
        // mutate() is called, so the filter goes onto the drawable as loaded, including any state
        // it shares with other users of the same resource.
        Drawable drawable = iv.getDrawable();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static Drawable getTintedDrawable(int iconResId, @ColorInt int color) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(iconResId), new Integer(color)}, clsArray, null, thunder, true, 3411)) {
                return (android.graphics.drawable.Drawable) ThunderUtil.drop(new Object[]{new Integer(iconResId), new Integer(color)}, clsArray, null, thunder, true, 3411);
            }
        }

        // The drawable comes from the application context's Resources without a theme, and
        // mutate() keeps the colour filter on this instance only. SRC_ATOP keeps the icon's alpha
        // mask and paints the colour over every visible pixel: a black arrow on a transparent
        // background becomes an arrow of the given colour on the same transparent background.
        Drawable drawable = CbgApp.getContext().getResources().getDrawable(iconResId).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    public static Drawable getIconDrawable(Context context, int iconResId) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Context.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{context, new Integer(iconResId)}, clsArray, null, thunder, true, 3412)) {
                return (Drawable) ThunderUtil.drop(new Object[]{context, new Integer(iconResId)}, clsArray, null, thunder, true, 3412);
            }
        }

        // The skinned icon_color is resolved with the caller's context, and a freshly tinted copy
        // comes back from getTintedDrawable on each call.
        return getTintedDrawable(iconResId, CbgSkinUtil.instance.getColor(context, R.color.icon_color));
    }

    public static void setIconTinted(ImageView imageView, Context context, int iconResId) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{ImageView.class, Context.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{imageView, context, new Integer(iconResId)}, clsArray, null, thunder, true, 3413)) {
                ThunderUtil.dropVoid(new Object[]{imageView, context, new Integer(iconResId)}, clsArray, null, thunder, true, 3413);
                return;
            }
        }

        // Same colour lookup as getIconDrawable; the tinted copy replaces whatever drawable the
        // view held.
        imageView.setImageDrawable(getTintedDrawable(iconResId, CbgSkinUtil.instance.getColor(context, R.color.icon_color)));
    }

    public static void tintImageInPlace(ImageView iv, @ColorInt int color) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{ImageView.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{iv, new Integer(color)}, clsArray, null, thunder, true, 3414)) {
                ThunderUtil.dropVoid(new Object[]{iv, new Integer(color)}, clsArray, null, thunder, true, 3414);
                return;
            }
        }

        // Mutating first keeps the filter off the state shared with other views showing the same
        // resource; the tinted drawable is then set back on the view. The view must already hold a
        // drawable.
        Drawable drawable = iv.getDrawable().mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        iv.setImageDrawable(drawable);
    }

    public static int getBackIconRes() {
        if (thunder != null) {
            Class[] clsArray = null;
            if (ThunderUtil.canDrop(new Object[]{}, clsArray, null, thunder, true, 3415)) {
                return (Integer) ThunderUtil.drop(new Object[]{}, clsArray, null, thunder, true, 3415);
            }
        }

        // Without a thunder takeover this returns the black back icon; the white one is reached
        // only through getBackIconWhiteRes.
        return ViewHelper.getBackIconBlackRes();
    }

    // 如果点击位置在EditText 的区域外面
    public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class, MotionEvent.class};
            if (ThunderUtil.canDrop(new Object[]{view, event}, clsArray, null, thunder, true, 3416)) {
                return (Boolean) ThunderUtil.drop(new Object[]{view, event}, clsArray, null, thunder, true, 3416);
            }
        }

        try {
            // Any view that is not an EditText reports false, that is "not outside", so callers
            // only act on EditText targets.
            if (view instanceof EditText) {
                int[] leftTop = {0, 0};
                view.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + view.getHeight();
                int right = left + view.getWidth();
                // The bounds are the view's window position plus its size, and the test is strict,
                // so a touch on the edge counts as outside. Example: an EditText at (100, 200)
                // sized 300x80 treats x in (100, 400) and y in (200, 280) as inside; a touch at x
                // 100 returns true.
                return !(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom);
            }
        } catch (Exception e) {
            // Exceptions are only printed, and the method falls through to false.
            e.printStackTrace();
        }
        return false;
    }

    public static void fillBasicAttrs(FlowLayout flBasicInfo, Equip equip) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{FlowLayout.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{flBasicInfo, equip}, clsArray, null, thunder, true, 3417)) {
                ThunderUtil.dropVoid(new Object[]{flBasicInfo, equip}, clsArray, null, thunder, true, 3417);
                return;
            }
        }

        GameContext gameContext = GameContext.obtain(equip.product);
        // With basic attrs disabled for the product, the method returns before touching the
        // layout, so earlier rows and visibility stay as they were. A null equip throws here,
        // outside the try.
        if (!gameContext.getBaseConfig().enableBasicAttrs) {
            return;
        }
        // Old rows are cleared before parsing, so a parse failure leaves the layout empty and
        // hidden rather than showing stale rows.
        flBasicInfo.removeAllViews();
        JSONArray basicAttrs;
        try {
            // basic_attrs is stringified and re-parsed into a fresh JSONArray; a null other_info
            // or basic_attrs raises inside this try and is handled the same way as malformed JSON.
            basicAttrs = new JSONArray(equip.other_info.basic_attrs.toString());
        } catch (Exception e) {
            e.printStackTrace();
            flBasicInfo.setVisibility(View.GONE);
            return;
        }

        // Turning the JSON into BasicAttrs entries is left to DisplayFormatUtil; fillAttrRows then
        // decides visibility from the resulting list.
        fillAttrRows(flBasicInfo, DisplayFormatUtil.parseBasicAttrs(basicAttrs));
    }

    public static boolean hasBasicAttrs(Equip equip) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArray, null, thunder, true, 3418)) {
                return (Boolean) ThunderUtil.drop(new Object[]{equip}, clsArray, null, thunder, true, 3418);
            }
        }

        GameContext gameContext = GameContext.obtain(equip.product);
        if (!gameContext.getBaseConfig().enableBasicAttrs) {
            return false;
        }
        // Mirrors the checks in fillBasicAttrs without touching any view: disabled config, missing
        // data, unparsable JSON and an empty array such as "[]" all give false.
        if (equip.other_info == null || equip.other_info.basic_attrs == null) {
            return false;
        }
        int length;
        try {
            length = new JSONArray(equip.other_info.basic_attrs.toString()).length();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return length > 0;
    }

    public static boolean anyVisible(View... views) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View[].class};
            if (ThunderUtil.canDrop(new Object[]{views}, clsArray, null, thunder, true, 3419)) {
                return (Boolean) ThunderUtil.drop(new Object[]{views}, clsArray, null, thunder, true, 3419);
            }
        }

        // Returns on the first VISIBLE view; INVISIBLE and GONE count alike as not visible. No
        // arguments give false, and a null element throws when it is reached.
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public static void fillBasicAttrsFromJson(FlowLayout flBasicInfo, String basic_attrs, String product) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{FlowLayout.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{flBasicInfo, basic_attrs, product}, clsArray, null,
                    thunder, true, 3420)) {
                ThunderUtil.dropVoid(new Object[]{flBasicInfo, basic_attrs, product}, clsArray,
                        null, thunder, true, 3420);
                return;
            }
        }

        // String-input twin of fillBasicAttrs for callers holding raw JSON and a product name
        // instead of an Equip; the config check, clearing and hiding on parse failure behave the
        // same.
        GameContext gameContext = GameContext.obtain(product);
        if (!gameContext.getBaseConfig().enableBasicAttrs) {
            return;
        }
        flBasicInfo.removeAllViews();
        JSONArray attrs;
        try {
            attrs = new JSONArray(basic_attrs);
        } catch (Exception e) {
            e.printStackTrace();
            flBasicInfo.setVisibility(View.GONE);
            return;
        }

        fillAttrRows(flBasicInfo, DisplayFormatUtil.parseBasicAttrs(attrs));
    }

    private static void fillAttrRows(FlowLayout flBasicInfo, List<BasicAttrs> attrList) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{FlowLayout.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{flBasicInfo, attrList}, clsArray, null, thunder, true, 3421)) {
                ThunderUtil.dropVoid(new Object[]{flBasicInfo, attrList}, clsArray, null, thunder, true, 3421);
                return;
            }
        }

        // One inflated row is appended per BasicAttrs entry and old rows are never removed here,
        // so both callers clear the FlowLayout before calling.
        if (attrList == null || attrList.size() == 0) {
            flBasicInfo.setVisibility(View.GONE);
            return;
        } else {
            flBasicInfo.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < attrList.size(); i++) {
            View view = LayoutInflater.from(flBasicInfo.getContext())
                    .inflate(R.layout.list_item_equip_attr_info, flBasicInfo, false);
            flBasicInfo.addView(view);
            TextView tvLabel = view.findViewById(R.id.tv_label);
            TextView tvInfo = view.findViewById(R.id.tv_info);
            BasicAttrs attr = attrList.get(i);
            // The label gets a ": " suffix only when a value follows it. Example: label "Level"
            // with value "80" shows "Level: " and "80"; with an empty value it shows just "Level";
            // an empty label leaves the label slot blank.
            if (TextUtils.isEmpty(attr.label)) {
                tvLabel.setText("");
            } else {
                tvLabel.setText(String.format("%s%s", attr.label, TextUtils.isEmpty(attr.value) ? "" : ": "));
            }
            tvInfo.setText(attr.value);
            // Marked attributes use the skinned colorPrimary and the rest the skinned textColor;
            // the colour is set on every row.
            tvInfo.setTextColor(CbgSkinUtil.instance.getColor(flBasicInfo.getContext(),
                    attr.marked ? R.color.colorPrimary : R.color.textColor));
        }
    }

    public static void loadImage(ImageView imageView, String url) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{ImageView.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{imageView, url}, clsArray, null, thunder, true, 3422)) {
                ThunderUtil.dropVoid(new Object[]{imageView, url}, clsArray, null, thunder, true, 3422);
                return;
            }
        }

        // Any URL not starting with "http" (so both http and https pass through) is taken as a
        // static-file name and replaced by the toURI() string of the file StaticFileManager
        // returns. A null url throws at startsWith.
        if (!url.startsWith("http")) {
            url = StaticFileManager.getInstance().getStaticFile(url).toURI().toString();
            ImageLoader2.getInstance().loadImage(imageView, url);
        } else {
            ImageLoader2.getInstance().loadImage(imageView, url);
        }
    }

    public static String resolveUrl(String url) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{url}, clsArray, null, thunder, true, 3423)) {
                return (String) ThunderUtil.drop(new Object[]{url}, clsArray, null, thunder, true, 3423);
            }
        }

        if (!url.startsWith("http")) {
            url = StaticFileManager.getInstance().getStaticFile(url).toURI().toString();
        }
        return url;
    }

    public static void loadImageDefault(ImageView imageView, String url) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{ImageView.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{imageView, url}, clsArray, null, thunder, true, 3424)) {
                ThunderUtil.dropVoid(new Object[]{imageView, url}, clsArray, null, thunder, true, 3424);
                return;
            }
        }

        // A null product is passed, so whether anything loads depends on what GameContext.forGame
        // returns for null.
        loadEquipImage(imageView, url, null);
    }

    public static void loadEquipImage(ImageView imageView, String url, String product) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{ImageView.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{imageView, url, product}, clsArray, null, thunder, true, 3425)) {
                ThunderUtil.dropVoid(new Object[]{imageView, url, product}, clsArray, null, thunder, true, 3425);
                return;
            }
        }

        GameContext gameContext = GameContext.forGame(product);
        // When no GameContext is found nothing is loaded, and the view keeps its previous image,
        // padding and background.
        if (gameContext == null) {
            return;
        }

        // With the equip border on, the 1px padding exposes the border drawable set as background,
        // and on API 23+ the same drawable is also drawn as foreground over the image; the image
        // itself is center-cropped with 4dp rounded corners.
        if (gameContext.getBaseConfig().equipIconBorder.isEnabled()) {
            imageView.setPadding(1, 1, 1, 1);
            imageView.setBackgroundResource(R.drawable.icon_equip_border);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageView.setForeground(imageView.getResources().getDrawable(R.drawable.icon_equip_border));
            }
            ImageLoader2.getInstance().loadRequest(new ImageLoader2.ImageRequest(imageView, url)
                    .setCenterCrop(true)
                    .setCornerRadius(DimenExt.dpToPx(4)));
        } else {
            // Without a border the padding, background and foreground are cleared, which undoes a
            // border left on a recycled view.
            imageView.setPadding(0, 0, 0, 0);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageView.setForeground(null);
            }
            // Plain load with no center crop or corner radius requested.
            ImageLoader2.getInstance().loadImage(imageView, url);
        }
    }

    /**
     * 加载带边框的图片，边框宽度1px
     */
    public static void loadBorderedImage(ImageView imageView, String url) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{ImageView.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{imageView, url}, clsArray, null, thunder, true, 3426)) {
                ThunderUtil.dropVoid(new Object[]{imageView, url}, clsArray, null, thunder, true, 3426);
                return;
            }
        }

        // Uses a 1px stroke in the color_gray_1 resource colour, resolved with the image view's
        // own context.
        loadBorderedImageWithColor(imageView, url, 1, ContextCompat.getColor(imageView.getContext(), R.color.color_gray_1));
    }

    /**
     * 加载带边框的图片，支持自定义颜色和宽度
     * @param imageView 图片视图
     * @param url 图片URL
     * @param borderWidth 边框宽度（px）
     * @param borderColor 边框颜色（ColorInt）
     */
    public static void loadBorderedImageWithColor(ImageView imageView, String url, int borderWidth, int borderColor) {
        // borderWidth and borderColor reach only the foreground stroke, which exists on API 23+;
        // the background border drawable and the 1px padding are fixed. So with borderWidth 3 the
        // stroke is 3px while the padding stays 1px, and on older versions the custom width and
        // colour have no effect.
        if (thunder != null) {
            Class[] clsArray = new Class[]{ImageView.class, String.class, Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{imageView, url, new Integer(borderWidth), new Integer(borderColor)}, clsArray, null, thunder, true, 3427)) {
                ThunderUtil.dropVoid(new Object[]{imageView, url, new Integer(borderWidth), new Integer(borderColor)}, clsArray, null, thunder, true, 3427);
                return;
            }
        }

        // 使用drawable实现边框
        imageView.setPadding(1, 1, 1, 1);
        imageView.setBackgroundResource(R.drawable.icon_equip_border);

        // 同时设置前景边框（Android 6.0+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 创建一个自定义的前景drawable
            GradientDrawable foreground = new GradientDrawable();
            foreground.setCornerRadius(DimenExt.dpToPx(4));
            // The transparent fill means the foreground adds only the stroke, and its 4dp radius
            // matches the corner radius requested for the image below, so the stroke follows the
            // rounded corners.
            foreground.setColor(Color.TRANSPARENT);
            foreground.setStroke(borderWidth, borderColor);
            imageView.setForeground(foreground);
        }

        // 使用ImageLoader2加载图片
        ImageLoader2.getInstance().loadRequest(new ImageLoader2.ImageRequest(imageView, url)
                .setCenterCrop(true)
                .setCornerRadius(DimenExt.dpToPx(4)));
    }

    public static void loadBackgroundImage(View rootView, String url) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{rootView, url}, clsArray, null, thunder, true, 3428)) {
                ThunderUtil.dropVoid(new Object[]{rootView, url}, clsArray, null, thunder, true, 3428);
                return;
            }
        }

        // Null or empty URLs are ignored, which leaves the current background in place rather than
        // clearing it.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.getInstance().loadBackground(rootView, url);
        }
    }

    public static void loadIconBackground(View bottomLayout, EquipOtherInfo equipOtherInfo) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class, EquipOtherInfo.class};
            if (ThunderUtil.canDrop(new Object[]{bottomLayout, equipOtherInfo}, clsArray, null, thunder, true, 3429)) {
                ThunderUtil.dropVoid(new Object[]{bottomLayout, equipOtherInfo}, clsArray, null, thunder, true, 3429);
                return;
            }
        }

        // A null info object, like an empty URL, leaves the background unchanged.
        if (equipOtherInfo != null) {
            loadBackgroundImage(bottomLayout, equipOtherInfo.icon_background_image);
        }
    }
    public static void setServerBackground(TextView serverView, String product) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{TextView.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{serverView, product}, clsArray, null, thunder, true, 3431)) {
                ThunderUtil.dropVoid(new Object[]{serverView, product}, clsArray, null, thunder, true, 3431);
                return;
            }
        }

        // The semi-transparent black (alpha 0x6F in ARGB) is set only when the game has no equip
        // icon border; otherwise, including a null GameContext, the background is not touched, so
        // a reused view keeps the colour from an earlier call.
        GameContext gameContext = GameContext.forGame(product);
        if (gameContext == null) {
            return;
        }
        if (!gameContext.getBaseConfig().equipIconBorder.isEnabled()) {
            serverView.setBackgroundColor(Color.parseColor("#6F000000"));
        }
    }

    public static void setViewsAlpha(float alpha, View... views) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Float.TYPE, View[].class};
            if (ThunderUtil.canDrop(new Object[]{new Float(alpha), views}, clsArray, null, thunder, true, 3432)) {
                ThunderUtil.dropVoid(new Object[]{new Float(alpha), views}, clsArray, null, thunder, true, 3432);
                return;
            }
        }

        // A null array is ignored, but a null element inside it throws.
        if (views != null) {
            for (View view : views) {
                view.setAlpha(alpha);
            }
        }
    }
    public static void expandTouchArea(final View view, final int touchSize) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{view, new Integer(touchSize)}, clsArray, null, thunder, true, 3462)) {
                ThunderUtil.dropVoid(new Object[]{view, new Integer(touchSize)}, clsArray, null, thunder, true, 3462);
                return;
            }
        }

        // The view must already have a parent, or the cast or post fails. The work is posted so
        // the hit rect is read after the pending layout pass instead of from an unlaid-out view
        // with empty bounds.
        final View parent = (View) view.getParent();
        parent.post(() -> ViewHelper.applyTouchDelegate(view, touchSize, parent));
    }

    private static void applyTouchDelegate(View view, int touchSize, View parent) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class, Integer.TYPE, View.class};
            if (ThunderUtil.canDrop(new Object[]{view, new Integer(touchSize), parent}, clsArray, null, thunder, true, 3467)) {
                ThunderUtil.dropVoid(new Object[]{view, new Integer(touchSize), parent}, clsArray, null, thunder, true, 3467);
                return;
            }
        }

        // The hit rect grows by touchSize pixels on every side: (100, 100, 150, 150) with
        // touchSize 20 becomes (80, 80, 170, 170). A parent holds a single TouchDelegate, so
        // expanding a second child of the same parent replaces the first child's delegate.
        final Rect bounds = new Rect();
        view.getHitRect(bounds);
        bounds.top -= touchSize;
        bounds.bottom += touchSize;
        bounds.left -= touchSize;
        bounds.right += touchSize;

        parent.setTouchDelegate(new TouchDelegate(bounds, view));
    }

    public static void destroyWebView(WebView webView) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{WebView.class};
            if (ThunderUtil.canDrop(new Object[]{webView}, clsArray, null, thunder, true, 3434)) {
                ThunderUtil.dropVoid(new Object[]{webView}, clsArray, null, thunder, true, 3434);
                return;
            }
        }

        // The order is deliberate: the page is paused, the view is detached from its parent and
        // emptied, and destroy() runs last, once it is out of the hierarchy. Any exception goes to
        // ExceptionReporter instead of propagating, so a failure midway leaves the later steps
        // undone.
        try {
            webView.onPause();
            if (webView.getParent() != null) {
                ((ViewGroup)webView.getParent()).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, clsArray, null, thunder, true, 3435)) {
                ThunderUtil.dropVoid(new Object[]{activity}, clsArray, null, thunder, true, 3435);
                return;
            }
        }

        // Lets content draw under a transparent status bar on API 21+. The translucent flag is
        // cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added because the window applies
        // setStatusBarColor only under that combination, and setSystemUiVisibility replaces the
        // flags outright, dropping earlier ones such as a light-status-bar bit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = activity.getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = win.getDecorView();
            int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(systemUiVisibility);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void clearBackground(View rootView) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArray, null, thunder, true, 3437)) {
                ThunderUtil.dropVoid(new Object[]{rootView}, clsArray, null, thunder, true, 3437);
                return;
            }
        }

        // Goes through setBackgroundColorSafe, so before Marshmallow the view gets
        // colorPrimaryDark instead of transparency.
        setBackgroundColorSafe(rootView, Color.TRANSPARENT);
    }

    public static void setDefaultBackground(View rootView) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArray, null, thunder, true, 3438)) {
                ThunderUtil.dropVoid(new Object[]{rootView}, clsArray, null, thunder, true, 3438);
                return;
            }
        }

        // The skinned contentAreaColor is likewise replaced by colorPrimaryDark before
        // Marshmallow.
        setBackgroundColorSafe(rootView, CbgSkinUtil.instance.getColor(rootView.getContext(), R.color.contentAreaColor));
    }

    public static void setBackgroundColorSafe(View rootView, int color) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{rootView, new Integer(color)}, clsArray, null, thunder, true, 3439)) {
                ThunderUtil.dropVoid(new Object[]{rootView, new Integer(color)}, clsArray, null, thunder, true, 3439);
                return;
            }
        }

        // Only Marshmallow and later get the colour passed in; older versions ignore it and use
        // the colorPrimaryDark resource.
        if (SystemUtils.isMarshmallowOrLater()) {
            rootView.setBackgroundColor(color);
        } else {
            int defaultColor = rootView.getResources().getColor(R.color.colorPrimaryDark);
            rootView.setBackgroundColor(defaultColor);
        }
    }

    public static void fillFeeDetails(LinearLayout llDetails, JSONArray arrFeeList) throws JSONException {
        if (thunder != null) {
            Class[] clsArray = new Class[]{LinearLayout.class, JSONArray.class};
            if (ThunderUtil.canDrop(new Object[]{llDetails, arrFeeList}, clsArray, null, thunder, true, 3440)) {
                ThunderUtil.dropVoid(new Object[]{llDetails, arrFeeList}, clsArray, null, thunder, true, 3440);
                return;
            }
        }

        // The raw fee JSON becomes OrderFeeInfo items via OrderFeeInfo.paramsBuyerFeeList before
        // rendering.
        List<OrderFeeInfo> feeList = OrderFeeInfo.paramsBuyerFeeList(arrFeeList);
        fillFeeRows(llDetails, feeList);
    }

    public static void fillFeeRows(LinearLayout llDetails, List<OrderFeeInfo> feeList) throws JSONException {
        if (thunder != null) {
            Class[] clsArray = new Class[]{LinearLayout.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{llDetails, feeList}, clsArray, null, thunder, true, 3441)) {
                ThunderUtil.dropVoid(new Object[]{llDetails, feeList}, clsArray, null, thunder, true, 3441);
                return;
            }
        }

        // The container is rebuilt from scratch on each call; with a null or empty list it stays
        // empty and is hidden.
        llDetails.removeAllViews();
        if (feeList != null && feeList.size() > 0) {
            // This inflate attaches to the container, so one divider_line_content line is appended
            // once above all fee rows.
            LayoutInflater.from(llDetails.getContext())
                    .inflate(R.layout.divider_line_content, llDetails);

            for (OrderFeeInfo orderFeeInfo : feeList) {
                View divider = LayoutInflater.from(llDetails.getContext())
                        .inflate(R.layout.layout_poundage_detail, llDetails, false);
                llDetails.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView tvLabel = divider.findViewById(R.id.tv_poundage_label);
                tvLabel.setText(orderFeeInfo.name);

                int priceFen = orderFeeInfo.priceFen;
                String priceStr;
                // A positive priceFen shows as the price unit plus PriceFormatter's text. Zero and
                // negative values take the other branch and get a leading minus on the absolute
                // value, so -500 shows as "-" + unit + PriceFormatter.format(500), and 0 also
                // shows with the minus.
                if (priceFen > 0) {
                    priceStr = llDetails.getContext().getString(R.string.price_unit)
                            + PriceFormatter.format(priceFen);
                } else {
                    priceStr = "-" + llDetails.getContext().getString(R.string.price_unit)
                            + PriceFormatter.format(Math.abs(priceFen));
                }
                TextView tvValue = divider.findViewById(R.id.tv_poundage_detail);
                tvValue.setText(priceStr);

                // Only the row keyed appointed_buyer_poundage gets the question-mark icon;
                // clicking it opens the default game's poundageHelpUrl through WebViewUtil.openUrl
                // with a help-centre title.
                if ("appointed_buyer_poundage".equals(orderFeeInfo.key)) {
                    divider.findViewById(R.id.iv_question).setVisibility(View.VISIBLE);
                    divider.findViewById(R.id.iv_question).setOnClickListener(new View.OnClickListener() {
                        // This listener class has its own thunder hook, consulted with the
                        // listener itself as receiver and false before the click is handled.
                        public static Thunder thunder;
                        @Override
                        public void onClick(View v) {
                            if (thunder != null) {
                                Class[] clsArray = new Class[]{View.class};
                                if (ThunderUtil.canDrop(new Object[]{v}, clsArray, this, thunder, false, 3403)) {
                                    ThunderUtil.dropVoid(new Object[]{v}, clsArray, this, thunder, false, 3403);
                                    return;
                                }
                            }

                            WebViewUtil.INSTANCE.openUrl(v.getContext(),
                                    GameContext.getDefault().getBaseConfig().poundageHelpUrl.getValue(), "帮助中心");
                        }
                    });
                }
            }
            llDetails.setVisibility(View.VISIBLE);
        } else {
            llDetails.setVisibility(View.GONE);
        }
    }

    public static void clearWebCache(final Context context) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, clsArray, null, thunder, true, 3442)) {
                ThunderUtil.dropVoid(new Object[]{context}, clsArray, null, thunder, true, 3442);
                return;
            }
        }

        // The WebView is created on the main thread through the main handler, since WebViews may
        // only be built there. The cache is per application, so clearing it through a throwaway
        // instance clears it for every WebView in the app, and true also removes disk files.
        HandlerUtil.getMainHandler().post(new Runnable() {
            // Same per-class hook pattern as the click listener above, with the runnable as
            // receiver.
            public static Thunder thunder;
            public void run() {
                if (thunder != null) {
                    Class[] clsArray = null;
                    if (ThunderUtil.canDrop(new Object[]{}, clsArray, this, thunder, false, 3404)) {
                        ThunderUtil.dropVoid(new Object[]{}, clsArray, this, thunder, false, 3404);
                        return;
                    }
                }

                try {
                    // 借助临时 WebView 清理 WebView 缓存
                    new WebView(context).clearCache(true);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    public static void showSessionExpiredDialog(final Activity activity) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, clsArray, null, thunder, true, 3443)) {
                ThunderUtil.dropVoid(new Object[]{activity}, clsArray, null, thunder, true, 3443);
                return;
            }
        }

        // Shows a one-button notice that the login has expired; pressing the button switches the
        // home screen to the tab_me tab through HomeActivity.
        DialogUtils.showDialog2(activity, "登录已失效，请重新登录",
                "我知道了", "", new DialogInterface.OnClickListener() {
                    // Per-class hook of the dialog listener, checked before the tab switch.
                    public static Thunder thunder;
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] clsArray = new Class[]{DialogInterface.class, Integer.TYPE};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, clsArray, this, thunder, false, 3405)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, clsArray, this, thunder, false, 3405);
                                return;
                            }
                        }

                        HomeActivity.Companion.openTab(activity, "tab_me", null);
                    }
                });
    }

    public static View createTabView(TabLayout tabLayout, String tabName) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{TabLayout.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{tabLayout, tabName}, clsArray, null, thunder, true, 3444)) {
                return (View) ThunderUtil.drop(new Object[]{tabLayout, tabName}, clsArray, null, thunder, true, 3444);
            }
        }

        // Inflated with the TabLayout as parent for layout params but not attached; the caller
        // places the returned view in a tab.
        View tabItem = LayoutInflater.from(tabLayout.getContext())
                .inflate(R.layout.layout_tab_item, tabLayout, false);
        TextView textView = tabItem.findViewById(R.id.tv_tab_item_name);
        textView.setText(tabName);
        return tabItem;
    }

    public static View createEmptyView(Context context, String text, int drawableIcon) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Context.class, String.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{context, text, new Integer(drawableIcon)}, clsArray, null, thunder, true, 3445)) {
                return (View) ThunderUtil.drop(new Object[]{context, text, new Integer(drawableIcon)}, clsArray, null, thunder, true, 3445);
            }
        }

        // Inflated with a null parent, so the root's own layout_* attributes are dropped and the
        // caller's container decides the size. A drawableIcon of 0 clears any top drawable the
        // layout defined.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_result, null);
        TextView textView = view.findViewById(R.id.textView1);
        textView.setText(text);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableIcon, 0, 0);
        return view;
    }

    public static LoadingDialog createMessageDialog(Context context) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, clsArray, null, thunder, true, 3446)) {
                return (LoadingDialog) ThunderUtil.drop(new Object[]{context}, clsArray, null, thunder, true, 3446);
            }
        }

        // Neither this nor createMessageDialogWithText shows the dialog; both only construct a
        // LoadingDialog, with null text here.
        return createMessageDialogWithText(context, null);
    }

    public static LoadingDialog createMessageDialogWithText(Context context, String text) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, text}, clsArray, null, thunder, true, 3447)) {
                return (LoadingDialog) ThunderUtil.drop(new Object[]{context, text}, clsArray, null, thunder, true, 3447);
            }
        }

        return new LoadingDialog(context, text);
    }

    public static Dialog createLoadingDialog(Context context, int delay) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Context.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{context, new Integer(delay)}, clsArray, null, thunder, true, 3448)) {
                return (android.app.Dialog) ThunderUtil.drop(new Object[]{context, new Integer(delay)}, clsArray, null, thunder, true, 3448);
            }
        }

        // Any positive delay returns a plain LoadingDialog and the delay value is not used
        // further; only 0 or less builds the custom dialog below. The returned dialog is not
        // shown.
        if (delay > 0) {
            return createMessageDialog(context);
        }

        View parent = LayoutInflater.from(context).inflate(R.layout.xyq_custom_loading_view, null);
        View loadingView = parent.findViewById(R.id.ll_loading_view);
        final Dialog customerMessageDialog = new Dialog(context, R.style.progressDialog2);
        Window window = customerMessageDialog.getWindow();
        // A fresh LayoutParams replaces the dialog window's attributes wholesale, so only gravity,
        // alpha, the y offset and the flag differ from the defaults; FLAG_NOT_FOCUSABLE keeps key
        // input going to the window underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.TOP;
        lp.alpha = 1;
        if (context instanceof Activity) {
            // For an Activity context the dialog is pushed down by ScreenUtils.getTopOffset and
            // the loading view fills the rest: screen height 2400, status bar 80 and top offset
            // 200 give a view 2120 tall starting 200 from the top. Other contexts keep the
            // layout's own size at the top.
            lp.y = ScreenUtils.getTopOffset((Activity) context);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,
                    ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context)
                            - ScreenUtils.getTopOffset((Activity) context));
            loadingView.setLayoutParams(layoutParams);
        }
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(lp);
        customerMessageDialog.setContentView(parent);

        // icon_loading_pig must be an AnimationDrawable or the cast throws; the frame animation
        // starts at once, before the dialog is shown.
        ImageView iv_loading_pig_view = parent.findViewById(R.id.iv_loading_pig);
        iv_loading_pig_view.setImageResource(R.drawable.icon_loading_pig);
        AnimationDrawable pigFrameAnimation = (AnimationDrawable) iv_loading_pig_view.getDrawable();
        pigFrameAnimation.start();
        return customerMessageDialog;
    }

    /**
     * 订单渠道
     */
    public static void setChannelIcon(ImageView imageView, int isXyqApp, String channel) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{ImageView.class, Integer.TYPE, String.class};
            if (ThunderUtil.canDrop(new Object[]{imageView, new Integer(isXyqApp), channel}, clsArray, null, thunder, true, 3449)) {
                ThunderUtil.dropVoid(new Object[]{imageView, new Integer(isXyqApp), channel}, clsArray, null, thunder, true, 3449);
                return;
            }
        }

        // Channel names are checked first and win over isXyqApp, so a matching channel shows its
        // channel icon whatever the number is. Otherwise 2, 1 and 3 select the Android, iOS and PC
        // icons, and any other value hides the view. Example: channel null with isXyqApp 1 shows
        // ic_ios.
        if (TextUtils.equals(channel, Channel.XIAOMI.getChannelName())) {
            imageView.setImageResource(R.drawable.icon_xiaomi);
            imageView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(channel, Channel.OPPO.getChannelName())) {
            imageView.setImageResource(R.drawable.icon_oppo);
            imageView.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(channel, Channel.HUAWEI.getChannelName())) {
            imageView.setImageResource(R.drawable.icon_huawei);
            imageView.setVisibility(View.VISIBLE);
        } else if (isXyqApp == 2) {
            imageView.setImageResource(R.drawable.ic_android);
            imageView.setVisibility(View.VISIBLE);
        } else if (isXyqApp == 1) {
            imageView.setImageResource(R.drawable.ic_ios);
            imageView.setVisibility(View.VISIBLE);
        } else if (isXyqApp == 3) {
            imageView.setImageResource(R.drawable.ic_pc);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public static void setEmptyView(FlowListView mList, String text, int drawableIcon) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{FlowListView.class, String.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{mList, text, new Integer(drawableIcon)}, clsArray, null, thunder, true, 3450)) {
                ThunderUtil.dropVoid(new Object[]{mList, text, new Integer(drawableIcon)}, clsArray, null, thunder, true, 3450);
                return;
            }
        }

        View view = LayoutInflater.from(mList.getContext()).inflate(R.layout.empty_result, null);
        TextView textView = view.findViewById(R.id.textView1);
        textView.setText(text);
        // Unlike createEmptyView, a non-positive icon leaves the layout's own top drawable in
        // place. The 40dp top margin is added only when empty_result gives the text view
        // FrameLayout params, and the whole inflated view becomes the list's empty view.
        if (drawableIcon > 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableIcon, 0, 0);
        }
        if (textView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
            params.topMargin = DimenUtils.dpToPx(mList.getContext(), 40.0F);
            textView.setLayoutParams(params);
        }
        mList.setEmptyView(view);
    }

    /**
     * 设置无数据视图
     */
    public static void setRecyclerEmptyView(FlowRecyclerView mList, String text, int iconRes, boolean hasMarginTop) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{FlowRecyclerView.class, String.class, Integer.TYPE, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{mList, text, new Integer(iconRes), new Boolean(hasMarginTop)}, clsArray, null, thunder, true, 3451)) {
                ThunderUtil.dropVoid(new Object[]{mList, text, new Integer(iconRes), new Boolean(hasMarginTop)}, clsArray, null, thunder, true, 3451);
                return;
            }
        }

        View view = LayoutInflater.from(mList.getContext()).inflate(R.layout.empty_result, null);
        TextView textView = view.findViewById(R.id.textView1);
        textView.setText(text);
        if (iconRes > 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        }
        // The 40dp top margin is added only when hasMarginTop is true and the text view carries
        // FrameLayout params.
        if (hasMarginTop && textView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
            params.topMargin = DimenUtils.dpToPx(mList.getContext(), 40.0F);
            textView.setLayoutParams(params);
        }
        // The text view starts GONE and goes through Utils.removeFromParent before
        // FlowRecyclerView receives it, so only the TextView is handed over, not the inflated
        // wrapper; this method never makes it visible.
        textView.setVisibility(View.GONE);
        mList.setEmptyTextView((TextView) Utils.removeFromParent(textView));
    }

    public static void setRecyclerEmptyViewDefault(FlowRecyclerView recyclerView, String text, int iconRes) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{FlowRecyclerView.class, String.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{recyclerView, text, new Integer(iconRes)}, clsArray, null, thunder, true, 3452)) {
                ThunderUtil.dropVoid(new Object[]{recyclerView, text, new Integer(iconRes)}, clsArray, null, thunder, true, 3452);
                return;
            }
        }

        // Convenience form that always asks for the 40dp top margin.
        setRecyclerEmptyView(recyclerView, text, iconRes, true);
    }

    /**
     * 下划线
     */
    public static void underline(TextView textView) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{TextView.class};
            if (ThunderUtil.canDrop(new Object[]{textView}, clsArray, null, thunder, true, 3453)) {
                ThunderUtil.dropVoid(new Object[]{textView}, clsArray, null, thunder, true, 3453);
                return;
            }
        }

        // setFlags replaces the whole flag set, so any other paint flags on this TextView, such as
        // strike-through, are cleared, and anti-aliasing stays on only because it is included
        // here.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 设置状态栏字体(黑色系字体)
     *
     * @param activity 设置的activity
     */
    public static void setStatusBarDarkIcons(Activity activity) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, clsArray, null, thunder, true, 3454)) {
                ThunderUtil.dropVoid(new Object[]{activity}, clsArray, null, thunder, true, 3454);
                return;
            }
        }

        // Nothing happens before Marshmallow or for a missing or finishing activity. The
        // reflective window-flag path is tried first, and when it succeeds the standard
        // light-status-bar flag is not set; otherwise setStatusBarDarkIconsFlag repeats the checks
        // and sets it.
        if (SystemUtils.isPreMarshmallow()) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        if (setMeizuDarkStatusBarIcon(window, true)) {
            return;
        }
        setStatusBarDarkIconsFlag(activity, true);
    }

    @SuppressLint("InlinedApi")
    public static void setStatusBarDarkIconsFlag(Activity activity, boolean dark) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Activity.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{activity, new Boolean(dark)}, clsArray, null, thunder, true, 3455)) {
                ThunderUtil.dropVoid(new Object[]{activity, new Boolean(dark)}, clsArray, null, thunder, true, 3455);
                return;
            }
        }

        // Same guards and reflective attempt as setStatusBarDarkIcons, but dark picks the
        // direction, so callers can also switch back to light icons.
        if (SystemUtils.isPreMarshmallow()) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        if (setMeizuDarkStatusBarIcon(window, dark)) {
            return;
        }
        // Only the light-status-bar bit changes and the other system UI flags already on the decor
        // view are kept: dark true ORs the bit in for dark icons, false clears it.
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }

    private static boolean setMeizuDarkStatusBarIcon(Window window, boolean dark) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Window.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{window, new Boolean(dark)}, clsArray, null, thunder, true, 3456)) {
                return (Boolean) ThunderUtil.drop(new Object[]{window, new Boolean(dark)}, clsArray, null, thunder, true, 3456);
            }
        }

        // Two fields of WindowManager.LayoutParams are looked up by reflection: a static int
        // holding the dark-icon bit and an instance int of flags. The bit is set or cleared in the
        // window's current attributes, which are then re-applied. A missing or inaccessible field
        // throws, is swallowed, and false tells the caller to use the standard flag; a null window
        // also gives false.
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 禁用RecyclerView的动画
     */
    public static void disableItemAnimations(RecyclerView mRecycler) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{RecyclerView.class};
            if (ThunderUtil.canDrop(new Object[]{mRecycler}, clsArray, null, thunder, true, 3457)) {
                ThunderUtil.dropVoid(new Object[]{mRecycler}, clsArray, null, thunder, true, 3457);
                return;
            }
        }

        // A null animator means there is nothing to disable.
        if (mRecycler.getItemAnimator() == null) {
            return;
        }
        // Durations are zeroed instead of removing the animator. The final cast requires a
        // SimpleItemAnimator, such as the default animator; any other type throws
        // ClassCastException after the durations are already zero.
        mRecycler.getItemAnimator().setAddDuration(0);
        mRecycler.getItemAnimator().setChangeDuration(0);
        mRecycler.getItemAnimator().setMoveDuration(0);
        mRecycler.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public static int getBackIconWhiteRes() {
        return R.drawable.ic_back_white;
    }

    public static int getBackIconBlackRes() {
        return R.drawable.ic_back_black;
    }

    public static ColorStateList buildTextColorStateList(int normalColor, int selectedColor) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(normalColor), new Integer(selectedColor)}, clsArray, null, thunder, true, 3458)) {
                return (android.content.res.ColorStateList) ThunderUtil.drop(new Object[]{new Integer(normalColor), new Integer(selectedColor)}, clsArray, null, thunder, true, 3458);
            }
        }

        // ColorStateList uses the first state set that matches, so the order decides: selected
        // beats pressed beats enabled, and the empty set catches the rest. An enabled, selected
        // view gets selectedColor; a disabled, unpressed, unselected view falls through to the
        // empty set and gets normalColor.
        int[] colors = new int[]{selectedColor, selectedColor, normalColor, normalColor};
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
                new int[]{}};
        return new ColorStateList(states, colors);
    }

    /**
     * 获取指定view类childView在parent中的位置
     */
    public static Rect getRelativeRect(View parent, View childView) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{parent, childView}, clsArray, null, thunder, true, 3459)) {
                return (android.graphics.Rect) ThunderUtil.drop(new Object[]{parent, childView}, clsArray, null, thunder, true, 3459);
            }
        }

        if (childView == null || parent == null) {
            // Null arguments throw rather than return null; null is kept for a child whose
            // ancestor chain never reaches parent.
            throw new IllegalArgumentException("parent and child can not be null .");
        }

        Context context = childView.getContext();
        // When the child's context is an Activity the walk also stops at its decor view; otherwise
        // activityRoot stays null and the walk ends only at parent or at a missing ancestor.
        View activityRoot = null;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activityRoot = activity.getWindow().getDecorView();
        }
        Rect result = new Rect();
        Rect temp = new Rect();

        // For the same view the result is its hit rect in its own parent's coordinates, not (0, 0,
        // width, height).
        if (childView == parent) {
            childView.getHitRect(result);
            return result;
        }

        //查找相对于父view的位置
        View view = childView;
        // Offsets are summed from the child up to parent. Example: a child at left 10 inside a
        // container at left 20 inside parent gives left 30; if that container's parent is a
        // ScrollView scrolled by 50, the top is reduced by 50. Views whose class is named
        // NoSaveStateFrameLayout add no offset.
        while (view != activityRoot && view != parent) {
            view.getHitRect(temp);
            if (!view.getClass().getSimpleName().equals("NoSaveStateFrameLayout")) {
                result.left += temp.left;
                result.top += temp.top;
            }
            view = (View) view.getParent();

            // A null ancestor means the chain ended without meeting parent or the decor view, so
            // null is returned instead of a rect.
            if (view == null) {
                LogHelper.log("the view is not showing in the window!");
                return null;
            } else {
                //get the scroll coordinates of the scroll view
                if (view.getParent() instanceof ScrollView) {
                    int scrollY = ((ScrollView) view.getParent()).getScrollY();
                    LogHelper.log("scrollY:" + scrollY);

                    result.top -= scrollY;
                }

                if (view.getParent() instanceof HorizontalScrollView) {
                    int scrollX = ((HorizontalScrollView) view.getParent()).getScrollX();
                    LogHelper.log("scrollX:" + scrollX);

                    result.left -= scrollX;
                }

                //viewpager中的滚动区域
                if (view.getParent() != null && view.getParent() instanceof ViewPager) {
                    view = (View) view.getParent();
                }
            }
        }

        //得到view的高宽
        result.right = result.left + childView.getMeasuredWidth();
        result.bottom = result.top + childView.getMeasuredHeight();
        return result;
    }

    public static int getScreenHeight(Context context) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, clsArray, null, thunder, true, 3460)) {
                return (Integer) ThunderUtil.drop(new Object[]{context}, clsArray, null, thunder, true, 3460);
            }
        }

        int index = 0;
        Point[] points = new Point[2];
        // Portrait uses slot 1 and landscape slot 0; the points array is local, so every call
        // queries the display afresh.
        if (context.getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT) {
            index = 1;
        }
        if (points[index] == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return ScreenUtils.getScreenHeight(context);
            }
            // getRealSize reports the full display size, including areas taken by system bars;
            // ScreenUtils.getScreenHeight is used only when no WindowManager is available.
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            points[index] = point;
        }
        return points[index].y;
    }

    public static void setDeviceAccountText(TextView textView) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{TextView.class};
            if (ThunderUtil.canDrop(new Object[]{textView}, clsArray, null, thunder, true, 3461)) {
                ThunderUtil.dropVoid(new Object[]{textView}, clsArray, null, thunder, true, 3461);
                return;
            }
        }

        // Three cases are checked in order: a channel build for the first channel constant shows a
        // fixed two-line label with the account name; a channel build for either of the other two
        // shows the raw account above the current account name; every other build shows just the
        // current account name.
        if (AppType.getInstance().isChannel() &&
                TextUtils.equals(AppType.getInstance().getChannel(), Channel.HUAWEI.getChannelName())) {
            textView.setText(String.format("当前授权登录的华为帐号\n%s",
                    AccountManager.getInstance().getAccountName()));
        } else if ((TextUtils.equals(AppType.getInstance().getChannel(),Channel.OPPO.getChannelName())
                || TextUtils.equals(AppType.getInstance().getChannel(),Channel.XIAOMI.getChannelName()))
                && AppType.getInstance().isChannel()) {
            textView.setText(String.format("%s\n%s",
                    AccountManager.getInstance().getRawAccount(),
                    AccountManager.getCurrentAccountName()));
        } else {
            textView.setText(AccountManager.getCurrentAccountName());
        }
    }

    /**
     * 更新红点
     */
    public static void updateRedPoint(GameContext gameContext, MessageMenuView menuView) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{GameContext.class, MessageMenuView.class};
            if (ThunderUtil.canDrop(new Object[]{gameContext, menuView}, clsArray, null, thunder, true, 3463)) {
                ThunderUtil.dropVoid(new Object[]{gameContext, menuView}, clsArray, null, thunder, true, 3463);
                return;
            }
        }

        // The red point shows when either source reports unread items, a positive unread count
        // from the page strategy or hasUnread from the event helper, and is hidden only when both
        // are clear.
        if (gameContext.getPageStrategy().getUnreadCount() > 0 || gameContext.getEventHelper().hasUnread()) {
            menuView.showRedPoint();
        } else {
            menuView.hideRedPoint();
        }
    }

    public static void setLightStatusBarWindow(Window window) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{Window.class};
            if (ThunderUtil.canDrop(new Object[]{window}, clsArray, null, thunder, true, 3465)) {
                ThunderUtil.dropVoid(new Object[]{window}, clsArray, null, thunder, true, 3465);
                return;
            }
        }

        // Same window setup as setTransparentStatusBar plus SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for
        // dark icons, again replacing rather than merging the existing system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setViewSize(View view, int width, int height) {
        if (thunder != null) {
            Class[] clsArray = new Class[]{View.class, Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{view, new Integer(width), new Integer(height)}, clsArray, null, thunder, true, 3466)) {
                ThunderUtil.dropVoid(new Object[]{view, new Integer(width), new Integer(height)}, clsArray, null, thunder, true, 3466);
                return;
            }
        }

        // Sizes are raw pixels or the MATCH_PARENT and WRAP_CONTENT constants. Existing params are
        // edited in place, so their subclass type and margins survive; a view without params gets
        // plain ViewGroup.LayoutParams.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }

    /**
     * Shows or hides the status and navigation bars of the activity the context is (full-screen
     * video hides them; the bars come back with a swipe). A context that is no activity has no
     * window to change.
     */
    public static void setSystemUiVisible(Context context, boolean visible) {
        if (!(context instanceof Activity)) {
            return;
        }
        View decorView = ((Activity) context).getWindow().getDecorView();
        // With visible true only LAYOUT_STABLE is left, which clears every other flag, including a
        // light-status-bar bit set elsewhere; hiding adds fullscreen, hidden navigation and sticky
        // immersive mode on top of it.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!visible) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
