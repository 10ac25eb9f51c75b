/*
 * Binds headline cards in a RecyclerView and handles their clicks and like toggling. Each item's
 * card_type selects one of seven registered card delegates. convertItem lets the delegate bind
 * first, then fills the shared parts of every card: column name, time, view count or collect time,
 * like count and selection toggle. Item clicks go through openItem to openHeadline, which launches
 * WebActivity for the article. Like taps check login, call the server, and only on success update
 * both the Headline model and the row's views through updateLikeState. The mode fields are read
 * only during binding, so the setters affect only rows bound afterwards.
 */
package com.netease.cbg.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.activities.ColumnActivity;
import com.netease.cbg.activities.WebActivity;
import com.netease.cbg.common.AppContext;
import com.netease.cbg.common.CardType7Delegate;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.StatTracker;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.headline.library.delegate.CardType1Delegate;
import com.netease.cbg.headline.library.delegate.CardType2Delegate;
import com.netease.cbg.headline.library.delegate.CardType3Delegate;
import com.netease.cbg.headline.library.delegate.CardType4Delegate;
import com.netease.cbg.headline.library.delegate.CardType5Delegate;
import com.netease.cbg.headline.library.delegate.CardType6Delegate;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.helper.HeadlineIntentHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbgbase.adapter.RvMultiTypeAdapter;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.user.OnLoginSuccessListener;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.JsonResponseCallback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HeadlineAdapter extends RvMultiTypeAdapter<Headline> {
    /**
     * Static, so one hook object is shared by every adapter instance; when non-null, each method
     * that checks it first offers its arguments to ThunderUtil.canDrop and, if accepted, returns
     * ThunderUtil's result instead of running its own body.
     */
    public static Thunder sharedThunder;
    /**
     * When true, adapter positions are one ahead of the data list, and openItem subtracts one
     * before indexing.
     */
    private boolean hasHeader;

    private boolean showColumn = true;
    /**
     * Fallback column info passed to the opened article only when the clicked headline carries no
     * kind_info of its own.
     */
    private Headline.KindInfo defaultKindInfo;

    /**
     * In collect mode the card shows the collected time instead of the view count, and hides the
     * like view and the column icon/like row.
     */
    private boolean collectMode = false;
    /**
     * editMode shows the selection toggle on each card; selectedIds holds the aid values whose
     * toggle is drawn as selected.
     */
    private boolean editMode = false;
    private Set<String> selectedIds = new HashSet<>();
    private final Context context;


    /**
     * Field initializers run after super() and before this body, so itemClickCallback is already
     * assigned when it is registered here.
     */
    public HeadlineAdapter(Context context, List<Headline> data) {
        super(context, data);
        this.context = context;
        // Delegate keys 1 to 7 are the view types that getItemViewType returns from card_type, so
        // each key must match the card_type values the data uses.
        addItemViewDelegate(1, new CardType1Delegate());
        addItemViewDelegate(3, new CardType3Delegate());
        addItemViewDelegate(2, new CardType2Delegate());
        addItemViewDelegate(4, new CardType4Delegate());
        addItemViewDelegate(5, new CardType5Delegate());
        addItemViewDelegate(6, new CardType6Delegate());
        addItemViewDelegate(7, new CardType7Delegate());
        setOnItemClickListener(itemClickCallback);

    }

    @Override
    public int getItemViewType(int position) {
        // Hook check: if the shared Thunder accepts this call, its returned value is used as the
        // view type and the lookup below is skipped.
        if (sharedThunder != null) {
            Class[] parameterTypes = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, parameterTypes, this, sharedThunder, false, 1469)) {
                return (Integer) ThunderUtil.drop(new Object[]{new Integer(position)}, parameterTypes, this, sharedThunder, false, 1469);
            }
        }

        // The item's card_type becomes the view type, which picks the delegate registered under
        // the same key in the constructor.
        return mDatas.get(position).card_type;
    }

    /** The headlines shown (the adapter's data list itself). */
    public List<Headline> getItems() {
        // The live backing list is returned, not a copy, so callers that change it must notify the
        // adapter themselves.
        return mDatas;
    }

    public void setShowColumn(boolean showColumn) {
        this.showColumn = showColumn;
    }

    public void setKindInfo(Headline.KindInfo kindInfo) {
        defaultKindInfo = kindInfo;
    }


    @Override
    public void convertItem(RvViewHolder holder, Headline headline) {
        if (sharedThunder != null) {
            Class[] clsArr = {RvViewHolder.class, Headline.class};
            if (ThunderUtil.canDrop(new Object[]{holder, headline}, clsArr, this, sharedThunder, false, 1470)) {
                ThunderUtil.dropVoid(new Object[]{holder, headline}, clsArr, this, sharedThunder, false, 1470);
                return;
            }
        }
        // The delegate binds its card-specific views first; the steps below then set the views
        // that all card types share.
        super.convertItem(holder, headline);
        // Any exception during the shared binding, such as a layout lacking one of these ids, is
        // printed, and the remaining steps for that row are skipped rather than crashing the list.
        try {
            if (!showColumn) {
                holder.setVisible(R.id.layout_headline_subject, false);
                holder.setVisible(R.id.layout_column_icon_and_like, false);
            } else {
                if (headline.kind_info != null) {
                    holder.setVisible(R.id.layout_headline_subject, true);
                    holder.setText2(R.id.tv_headline_column_name, headline.kind_info.kind_name);
                    // A new listener is set on every bind and captures this headline, so a
                    // recycled holder always opens the column of the item it currently shows.
                    holder.setOnClickListener2(R.id.layout_headline_subject, new View.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(View v) {
                            if (thunder != null) {
                                Class[] clsArr = {View.class};
                                if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 1460)) {
                                    ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 1460);
                                    return;
                                }
                            }
                            // The column screen is chosen by kind_flag alone, and a COLUMN_CLICK
                            // event is tracked after launching it.
                            context.startActivity(new Intent(context, ColumnActivity.class)
                                    .putExtra("kind_flag", headline.kind_info.kind_flag));
                            StatTracker.getInstance().track(TrackEvent.COLUMN_CLICK);
                        }
                    });

                } else {
                    holder.setVisible(R.id.layout_headline_subject, false);
                }
                // The column row stays visible only outside collect mode, even when the subject
                // part above was hidden for lack of kind_info.
                holder.setVisible(R.id.layout_column_icon_and_like, !collectMode);
            }

            holder.setText2(R.id.tv_headline_time, headline.publish_time_to_card_desc);
            // Outside collect mode the text is the grouped view count, for example scan_count
            // 12345 gives "12,345浏览".
            holder.setText2(R.id.tv_headline_scan_or_collect, collectMode ? "收藏时间：" + headline.collected_time :
                    formatNumber(headline.scan_count) + "浏览");

            View likeView = holder.findView(R.id.layout_like_view);
            likeView.setVisibility(collectMode ? View.GONE : View.VISIBLE);
            // The holder goes in the untagged slot and the headline under the
            // R.id.layout_like_view key; likeClickListener reads both back, so one shared listener
            // serves every row.
            likeView.setTag(holder);
            likeView.setTag(R.id.layout_like_view, headline);
            likeView.setOnClickListener(likeClickListener);

            TextView likeCountTv = (TextView) holder.findView(R.id.tv_headline_like);
            // A like_num of zero or less yields an empty string, so the count text is blank rather
            // than "0".
            String likeCountStr = formatCount(headline.like_num);
            likeCountTv.setText(likeCountStr);
            // Liked rows draw the count in the primary color and select the icon, matching what
            // updateLikeState sets after a toggle.
            if (headline.liked) {
                likeCountTv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                likeCountTv.setTextColor(context.getResources().getColor(R.color.headline_textGrayColor_3));
            }
            holder.findView(R.id.iv_headline_like).setSelected(headline.liked);


            View selectView = holder.findView(R.id.toggle_selected);
            selectView.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // Selection is looked up by aid, so the toggle state survives recycling as long as
            // selectedIds is kept current.
            selectView.setSelected(selectedIds.contains(headline.aid));

            // The comment layout is hidden on every card regardless of mode.
            holder.setVisible(R.id.layout_comment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Counts under 10000 are shown in full with grouping; larger counts are divided by 10000,
     * shown with at most one decimal and suffixed with "W".
     */
    private String formatCount(int count) {
        if (sharedThunder != null) {
            Class[] clsArr = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(count)}, clsArr, this, sharedThunder, false, 1472)) {
                return (String) ThunderUtil.drop(new Object[]{new Integer(count)}, clsArr, this, sharedThunder, false, 1472);
            }
        }

        // "###.#" keeps at most one fraction digit and drops a trailing zero: 12345 becomes
        // 1.2345, formatted "1.2", giving "1.2W", while 10000 gives "1W".
        DecimalFormat fnum = new DecimalFormat("###.#");

        if (count <= 0) {
            return "";
        } else if (count < 10000) {
            // For example 9999 goes to formatNumber and comes back as "9,999".
            return formatNumber(count);
        } else {
            // Float division keeps the fraction; integer division would turn 15000 into 1 instead
            // of 1.5.
            String dd = fnum.format(count / 10000f);
            return String.format("%sW", dd);
        }
    }

    private String formatNumber(long number) {
        if (sharedThunder != null) {
            Class[] clsArr = {Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Long(number)}, clsArr, this, sharedThunder, false, 1473)) {
                return (String) ThunderUtil.drop(new Object[]{new Long(number)}, clsArr, this, sharedThunder, false, 1473);
            }
        }
        // The pattern groups digits in threes and always prints at least one digit: 1234567 gives
        // "1,234,567" and 0 gives "0".
        DecimalFormat decimalFormat = new DecimalFormat(",###,##0");
        return decimalFormat.format(number);
    }


    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    /**
     * Reads the Headline from the clicked view's default tag and opens it; a view without such a
     * tag yields null, which openHeadline ignores.
     */
    private View.OnClickListener headlineClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] clsArr = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 1461)) {
                    ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 1461);
                    return;
                }
            }
            Headline headline = (Headline) v.getTag();
            openHeadline(headline);
        }
    };

    /**
     * Registered in the constructor; each item click is routed to openItem with the adapter
     * position.
     */
    private RvMultiTypeAdapter.OnItemClickListener itemClickCallback = new RvMultiTypeAdapter.OnItemClickListener() {
        public static Thunder thunder;

        @Override
        public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
            if (thunder != null) {
                Class[] clsArr = {View.class, RecyclerView.ViewHolder.class, Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{v, holder, new Integer(position)}, clsArr, this, thunder, false, 1462)) {
                    ThunderUtil.dropVoid(new Object[]{v, holder, new Integer(position)}, clsArr, this, thunder, false, 1462);
                    return;
                }
            }
            openItem(position);
        }
    };

    /**
     * 页面跳转
     */
    public void openItem(int position) {
        // Hook check: if accepted, the hook handles the click and nothing is opened or tracked
        // here.
        if (sharedThunder != null) {
            Class[] clsArr = {Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, clsArr, this, sharedThunder, false, 1474)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(position)}, clsArr, this, sharedThunder, false, 1474);
                return;
            }
        }
        // the header row is not part of the data list
        if (hasHeader) {
            position -= 1;
        }
        // Positions outside the data list, such as the header row itself (0 becomes -1), are
        // ignored.
        if (position < 0 || position > getItems().size() - 1) {
            return;
        }
        Headline headline = getItems().get(position);
        openHeadline(headline);
        // The click event is tracked after opening, with the article's aid added to a copy of the
        // shared event so the shared event is not changed.
        StatTracker.getInstance().track(TrackEvent.HEADLINE_CLICK.copy().addParam("aid", headline.aid));

    }

    private void openHeadline(Headline headline) {
        if (sharedThunder != null) {
            Class[] clsArr = {Headline.class};
            if (ThunderUtil.canDrop(new Object[]{headline}, clsArr, this, sharedThunder, false, 1475)) {
                ThunderUtil.dropVoid(new Object[]{headline}, clsArr, this, sharedThunder, false, 1475);
                return;
            }
        }
        // A null headline, for example from a view with no tag, opens nothing.
        if (headline == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        // The comment count is appended to the article URL as a comment_count query parameter.
        String contentUrl = StringUtils.appendQuery(headline.content_url, "comment_count" + "=" + headline.comment_count);
        intent.putExtra("key_param_url", contentUrl);
        intent.putExtra("c_type", "headline");
        // The share bundle is built from card_meta, and kind_info is added to it, preferring the
        // headline's own column over defaultKindInfo.
        Bundle createShareContent = Headline.createShareContent(headline.card_meta);
        if (headline.kind_info != null) {
            createShareContent.putParcelable("kind_info", headline.kind_info);
        } else if (defaultKindInfo != null) {
            createShareContent.putParcelable("kind_info", defaultKindInfo);
        }
        intent.putExtras(createShareContent);
        // The headline itself is attached to the intent in addition to the URL and share extras.
        HeadlineIntentHelper.attachHeadline(intent, headline);
        context.startActivity(intent);
    }

    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] clsArr = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, clsArr, this, thunder, false, 1464)) {
                    ThunderUtil.dropVoid(new Object[]{v}, clsArr, this, thunder, false, 1464);
                    return;
                }
            }
            // Both tags were set in convertItem; if either is missing, the tap is ignored.
            final Headline headline = (Headline) v.getTag(R.id.layout_like_view);
            final RvViewHolder holder = (RvViewHolder) v.getTag();
            if (headline == null || holder == null) {
                return;
            }
            // When logged out, the same toggle runs from the login success callback, using the
            // holder and headline captured at tap time.
            if (AppContext.getInstance().isLoggedIn()) {  //已经登陆

                toggleLike(holder, headline);
            } else {
                LoginManager.loginWithListener(context, new OnLoginSuccessListener() {
                    public static Thunder thunder;

                    @Override
                    public void onLoginSuccess() {

                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1463)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1463);
                            return;
                        }
                        //登陆成功后回调
                        toggleLike(holder, headline);
                    }
                });
            }
        }
    };


    /**
     * 点赞个取消点赞
     */
    public void toggleLike(RvViewHolder holder, Headline headline) {
        if (sharedThunder != null) {
            Class[] clsArr = {RvViewHolder.class, Headline.class};
            if (ThunderUtil.canDrop(new Object[]{holder, headline}, clsArr, this, sharedThunder, false, 1476)) {
                ThunderUtil.dropVoid(new Object[]{holder, headline}, clsArr, this, sharedThunder, false, 1476);
                return;
            }
        }
        // The direction is chosen from the model's current liked flag, which changes only after
        // the server confirms, so a failed request leaves it as it was.
        if (headline.liked) {
            unlikeArticle(headline, holder);
        } else {
            likeArticle(headline, holder);
        }
    }


    /**
     * 取消喜欢
     */
    private void unlikeArticle(final Headline headline, final RvViewHolder holder) {
        if (sharedThunder != null) {
            Class[] clsArr = {Headline.class, RvViewHolder.class};
            if (ThunderUtil.canDrop(new Object[]{headline, holder}, clsArr, this, sharedThunder, false, 1477)) {
                ThunderUtil.dropVoid(new Object[]{headline, holder}, clsArr, this, sharedThunder, false, 1477);
                return;
            }
        }

        // The request sends the article's aid as id along with the current app type.
        Map<String, String> params = new HashMap<>();
        params.put("id", headline.aid);//点赞的文章aid
        params.put("app_type", AppType.getInstance().getAppType());//当前app类型
        // The context is cast to Activity for the callback, so this adapter must be created with
        // an Activity context for likes to work.
        ProductFactory.getCurrent().getHttpClient().request("article/unlike_article", params, new JsonResponseCallback((Activity) context, "") {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject object) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{object}, clsArr, this, thunder, false, 1465)) {
                        ThunderUtil.dropVoid(new Object[]{object}, clsArr, this, thunder, false, 1465);
                        return;
                    }
                }
                // Only a successful response changes the model and the row; on failure nothing
                // local is updated.
                updateLikeState(headline, holder, false);
            }

            @Override
            public void onError(ErrorInfo2 response) {
                if (thunder != null) {
                    Class[] clsArr = {ErrorInfo2.class};
                    if (ThunderUtil.canDrop(new Object[]{response}, clsArr, this, thunder, false, 1466)) {
                        ThunderUtil.dropVoid(new Object[]{response}, clsArr, this, thunder, false, 1466);
                        return;
                    }
                }
                // Errors are left to the base callback's default handling.
                super.onError(response);
            }
        });
    }

    /**
     * 点赞
     */
    private void likeArticle(final Headline headline, final RvViewHolder holder) {
        if (sharedThunder != null) {
            Class[] clsArr = {Headline.class, RvViewHolder.class};
            if (ThunderUtil.canDrop(new Object[]{headline, holder}, clsArr, this, sharedThunder, false, 1478)) {
                ThunderUtil.dropVoid(new Object[]{headline, holder}, clsArr, this, sharedThunder, false, 1478);
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("id", headline.aid);//点赞的文章aid
        params.put("app_type", AppType.getInstance().getAppType());//当前app类型
        // Mirrors unlikeArticle against the like endpoint and passes true to updateLikeState on
        // success.
        ProductFactory.getCurrent().getHttpClient().request("article/like_article", params, new JsonResponseCallback((Activity) context, "") {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject object) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{object}, clsArr, this, thunder, false, 1467)) {
                        ThunderUtil.dropVoid(new Object[]{object}, clsArr, this, thunder, false, 1467);
                        return;
                    }
                }
                updateLikeState(headline, holder, true);
            }

            @Override
            public void onError(ErrorInfo2 response) {
                if (thunder != null) {
                    Class[] clsArr = {ErrorInfo2.class};
                    if (ThunderUtil.canDrop(new Object[]{response}, clsArr, this, thunder, false, 1468)) {
                        ThunderUtil.dropVoid(new Object[]{response}, clsArr, this, thunder, false, 1468);
                        return;
                    }
                }
                // Errors go to the base handling, and the like count and icon stay unchanged.
                super.onError(response);
            }
        });
    }

    /**
     * 更新点赞/取消赞的状态
     */
    private void updateLikeState(Headline headline, RvViewHolder holder, boolean liked) {
        if (sharedThunder != null) {
            Class[] clsArr = {Headline.class, RvViewHolder.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{headline, holder, new Boolean(liked)}, clsArr, this, sharedThunder, false, 1479)) {
                ThunderUtil.dropVoid(new Object[]{headline, holder, new Boolean(liked)}, clsArr, this, sharedThunder, false, 1479);
                return;
            }
        }
        // The count moves by exactly one in the given direction; for example 9999 liked becomes
        // 10000 and is shown as "1W".
        headline.like_num = liked ? headline.like_num + 1 : headline.like_num - 1;
        headline.liked = liked;
        // The row is updated in place instead of through a notify call, so the text, icon and
        // color set here must match what convertItem draws for the same state.
        TextView tvLikeCount = (TextView) holder.findView(R.id.tv_headline_like);
        tvLikeCount.setText(formatCount(headline.like_num));
        holder.findView(R.id.iv_headline_like).setSelected(liked);
        if (liked) {
            tvLikeCount.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvLikeCount.setTextColor(context.getResources().getColor(R.color.headline_textGrayColor_3));
        }
    }
}
