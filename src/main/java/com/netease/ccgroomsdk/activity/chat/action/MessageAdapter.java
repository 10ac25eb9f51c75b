/*
 * Shows live-room chat messages in a list, holding at most 300 entries and building each row from
 * the message's type. getView sends each type to one builder; every builder fills the same row
 * layout and its single message TextView, and all but the face builder set a minimum height and
 * the colors from applyBubbleStyle. Spans bound to the rows send clicks back through this adapter,
 * its Handler and its shared lastClickTime. addMessage appends and refreshes the list, while
 * release drops the activity and empties the list.
 */
package com.netease.ccgroomsdk.activity.chat.action;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Selection;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.HtmlUtil;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewHolder;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.cc.utils.action.ImageUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.spans.SpanHolder;
import com.netease.ccgroomsdk.activity.chat.spans.FaceSpanInfo;
import com.netease.ccgroomsdk.activity.chat.spans.CustomFaceText;
import com.netease.ccgroomsdk.activity.chat.spans.AlignedImageSpan;
import com.netease.ccgroomsdk.activity.chat.spans.SpanTouchHandler;
import com.netease.ccgroomsdk.activity.chat.model.ChatMessage;
import com.netease.ccgroomsdk.activity.chat.model.CustomFaceModel;
import com.netease.ccgroomsdk.activity.chat.model.MessageContent;
import com.netease.ccgroomsdk.activity.chat.model.MessageStyle;
import com.netease.ccgroomsdk.controller.notice.NoticeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间聊天消息adapter
 */
public class MessageAdapter extends BaseAdapter {
    /**
     * Ordered oldest first; addMessage drops index 0 once 300 entries are held.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private final int defaultViewType = 1;
    private FragmentActivity activity;
    /**
     * Shared by every face row's click span, so a click on one face row within 600 ms of a click
     * on any other face row is also ignored.
     */
    private long lastClickTime;
    /**
     * Created on the thread that builds the adapter and handed to each SpanTouchHandler set up in
     * createTextView.
     */
    private Handler handler;

    public MessageAdapter(FragmentActivity activity) {
        // what 1 expects an EffectDialog in obj and dismisses it; what 100 expects a SpanHolder.
        // Returning false lets the Handler's own handleMessage run as well.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        EffectDialog dialog = (EffectDialog) msg.obj;
                        dialog.dismiss();
                        break;
                    case 100:
                        SpanHolder h = (SpanHolder) msg.obj;
                        // The SpanHolder's span must hold an Object[] or this cast throws; the
                        // loop then looks only at AlignedImageSpan entries.
                        Object[] spans = (Object[]) h.span;
                        final TextView widget = h.textView;
                        MessageStyle style = h.message;
                        for (Object span : spans) {
                            if (span instanceof AlignedImageSpan) {
                                int off = Selection.getSelectionStart(widget.getText());
                                if (off == style.color) {
                                    int color = style.color;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        // ListView sorts recycled rows by type, so getItemViewType must return a value from 0 to
        // 8.
        return 9;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; BaseAdapter leaves hasStableIds false, so ListView does not
        // depend on these ids.
        return 0;
    }

    public ChatMessage getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = getMessage(position);
        // The stored message type is used both as the recycling type and as the switch key in
        // getView.
        return message.type;
    }

    /**
     * 根据不同消息类型生成不同的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Types 0 and 6 share the plain-text builder, and 1 and 5 share the spanned builder.
        switch (getItemViewType(position)) {
            case 0: // 普通消息
            case 6:
                view = createTextView(position, convertView, parent);
                break;
            case 1:
                view = createSpannedView(position, convertView, parent);
                break;
            case 2:
                view = createClickableView(position, convertView, parent);
                break;
            case 3:
                view = createStyledView(position, convertView, parent);
                break;
            case 4:
                view = createRichView(position, convertView, parent);
                break;
            case 5:
                view = createSpannedView(position, convertView, parent);
                break;
            case 7: //表情消息
                view = createFaceView(position, convertView, parent);
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * 普通消息
     */
    private View createTextView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder
                .get(activity, convertView, parent, R.layout.ccgroomsdk__list_item_room_message);
        final ChatMessage message = messages.get(position);
        TextView tvMessage = (TextView) holder.findView(R.id.ccgroomsdk__tv_message);
        final MessageContent content = message.content;
        // Rows with no spannable content return at once, before the minimum height and colors are
        // applied.
        if (content == null || content.spannableText == null) {
            return holder.getItemView();
        }
        tvMessage.setMinHeight(ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_chat_item_min_height));

        applyBubbleStyle(tvMessage, parent);

        // This cast runs before the instanceof test below, so spannableText must already be a
        // CustomFaceText here.
        CustomFaceText spannedText = (CustomFaceText) message.content.spannableText;
        // A non-empty style fontFamily makes content.start..content.end clickable; the click opens
        // a zoomable image dialog with that string, placed at the TextView's on-screen position
        // and size.
        if (content.spannableText instanceof CustomFaceText && content.style != null && StringUtil.isValidString(message.content.style.fontFamily)) {
            spannedText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    int []location = new int[2];
                    tvMessage.getLocationOnScreen(location);
                    ImageUtils.showZoomableImageDialog(activity, message.content.style.fontFamily, location[0],
                            location[1],tvMessage.getWidth(),tvMessage.getHeight());

                }
            }, content.start, content.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannedText.bind(tvMessage, null);
        } else {
            spannedText.bind(tvMessage, null);
            tvMessage.setText(content.spannableText);
            // The touch handler gets the adapter's handler and the message style and looks for
            // ImageSpan instances.
            tvMessage.setMovementMethod(new SpanTouchHandler(handler, ImageSpan.class, content.style));

            //不屏蔽掉tvMessage本身的点击会消费掉listview的item点击事件
            tvMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.performClick();
                }
            });
        }
        return holder.getItemView();
    }

    private View createSpannedView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(activity, convertView, parent, R.layout.ccgroomsdk__list_item_room_message);

        TextView tvMessage = (TextView) holder.findView(R.id.ccgroomsdk__tv_message);
        ChatMessage message = messages.get(position);
        // setText accepts a null Spanned and shows an empty row.
        Spanned spannedText = message.spannedFrom;
        tvMessage.setMinHeight(ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_chat_item_min_height));
        tvMessage.setText(spannedText);
        applyBubbleStyle(tvMessage, parent);
        return holder.getItemView();
    }

    /**
     * 支持点击的消息
     */
    private View createClickableView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(activity, convertView, parent, R.layout.ccgroomsdk__list_item_room_message);
        ChatMessage message = messages.get(position);
        TextView tvMessage = (TextView) holder.findView(R.id.ccgroomsdk__tv_message);
        // spannedContent must be a CustomFaceText; unlike the plain-text path, bind receives this
        // adapter.
        CustomFaceText spannedText = (CustomFaceText) message.spannedContent;
        tvMessage.setMinHeight(ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_chat_item_min_height));
        spannedText.bind(tvMessage, this);
        applyBubbleStyle(tvMessage, parent);
        return holder.getItemView();
    }

    /**
     * 处理富文本消息
     */
    private View createRichView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder
                .get(activity, convertView, parent, R.layout.ccgroomsdk__list_item_room_message);
        ChatMessage message = messages.get(position);
        if (message != null) {
            TextView tvTip = (TextView) holder.findView(R.id.ccgroomsdk__tv_message);
            if (tvTip != null) {
                // A null tip leaves the TextView's text as it was, but the height and colors are
                // still applied.
                if (message.spannedTip != null) {
                    tvTip.setText(message.spannedTip);
                }
                tvTip.setMinHeight(ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_chat_item_min_height));
                applyBubbleStyle(tvTip, parent);
            }
        }
        return holder.getItemView();
    }

    /**
     * 表情消息
     */
    private View createFaceView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(activity, convertView, parent, R.layout.ccgroomsdk__list_item_room_message);
        final ChatMessage message = messages.get(position);
        if (message == null) {
            return holder.getItemView();
        }

        TextView tvMessage = (TextView) holder.findView(R.id.ccgroomsdk__tv_message);
        // spannedExtra must be a non-null CustomFaceText, because its faces list is read at once.
        final CustomFaceText spannedText = (CustomFaceText) message.spannedExtra;
        final CustomFaceModel customFaceModel = message.customFace;

        int facesSize = spannedText.faces.size();
        if (facesSize > 0) {
            // Only the last face gets the click span: with three faces, index 2 is clickable and
            // indexes 0 and 1 are not.
            FaceSpanInfo faceSpanInfo = spannedText.faces.get(facesSize - 1);
            spannedText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 忽略600毫秒内的重复点击
                    long clickTime = SystemClock.uptimeMillis();
                    // lastClickTime is updated even when the click is dropped. Clicks at 10000 and
                    // 10400 ms give 400, which is 600 or less, so the second is ignored; a third
                    // at 11100 gives 700 and is handled.
                    long duration = Math.abs(clickTime - lastClickTime);
                    lastClickTime = clickTime;
                    if (duration <= 600) {
                        return;
                    }

                    // The click reaches onFaceClick only when the face's loadState is 1.
                    if (spannedText.loadState == 1) {
                        onFaceClick(customFaceModel);
                    }
                }
            }, faceSpanInfo.start, faceSpanInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannedText.bind(tvMessage, this);
        return holder.getItemView();
    }

    public void addMessage(ChatMessage message) {
        // Removing the head before appending keeps the size at 300 and drops the oldest message.
        // As with any adapter change, notifyDataSetChanged belongs on the UI thread.
        if (messages.size() == 300) {
            messages.remove(0);
        }
        messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * Nulls the activity first, then empties the list so the attached view shows no rows.
     */
    public void release() {
        activity = null;
        clearMessages();
    }

    private void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * 带样式的文本消息
     */
    private View createStyledView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(activity, convertView, parent, R.layout.ccgroomsdk__list_item_room_message);
        TextView tvMessage = (TextView) holder.findView(R.id.ccgroomsdk__tv_message);

        ChatMessage message = messages.get(position);
        tvMessage.setMinHeight(ResourceUtils.getDimensionPixelSize(R.dimen.ccgroomsdk__room_chat_item_min_height));
        // Bubble colors are applied before the template color, so a valid template textColor
        // overrides them.
        applyBubbleStyle(tvMessage, parent);
        if (message != null && message.extraInfo != null) {
            NoticeMessage noticeMessage = message.extraInfo;
            // extraInfo's template is dereferenced here and must not be null.
            if (StringUtil.isValidString(noticeMessage.template.textColor)) {
                // Color.parseColor throws on strings it cannot read; the exception is caught, so
                // the row keeps the bubble text color.
                try {
                    tvMessage.setTextColor(Color.parseColor(noticeMessage.template.textColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (StringUtil.isValidString(noticeMessage.content)) {
                // The HTML content replaces the text; when content is empty, the TextView's
                // existing text stays.
                tvMessage.setText(HtmlUtil.fromHtml(noticeMessage.content));
            }
        }
        return holder.getItemView();
    }


    private void applyBubbleStyle(TextView tvMessage, ViewGroup parent) {

        // Inside the list whose id is ccgroomsdk__lv_chat, rows get dark grey text on a
        // transparent background; under any other parent they get white text on the chat bubble
        // drawable.
        if (parent.getId() == R.id.ccgroomsdk__lv_chat) {
            tvMessage.setTextColor(Color.parseColor("#333333"));
            tvMessage.setBackgroundResource(android.R.color.transparent);
        } else {
            tvMessage.setTextColor(Color.WHITE);
            tvMessage.setBackgroundResource(R.drawable.ccgroomsdk__bg_room_chat_bubble);
        }
    }

    /**
     * 点击表情消息
     */
    private void onFaceClick(CustomFaceModel faceModel) {
    }
}
