package com.netease.ccgroomsdk.controller.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.netease.cc.utils.DateUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.model.ChatMessage;
import com.netease.ccgroomsdk.activity.chat.model.GiftMessageModel;
import com.netease.ccgroomsdk.activity.chat.model.MessageContent;
import com.netease.ccgroomsdk.activity.chat.spans.CustomFaceText;
import com.netease.ccgroomsdk.activity.chat.spans.FaceSpanInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the texts of the room's chat list: "nick：text" lines with their [img] pictures, custom
 * faces, gift lines, entry notices and game notices; and the plain text sent for a chat line.
 */
public class ChatMessageFactory {

    private static final int COLOR_NICK = Color.parseColor("#FFC4E1FF");
    private static final int COLOR_NOBLE_NICK = Color.parseColor("#FFFFD36B");
    private static final int COLOR_GIFT = Color.parseColor("#FFFFB33F");
    private static final String IMAGE_MARK = "\uFFFC";

    private static final Pattern IMG_PATTERN = Pattern.compile("\\[img\\]([\\s\\S]*?)\\[/img\\]", Pattern.CASE_INSENSITIVE);
    private static final Pattern CSHOW_PATTERN = Pattern.compile("cshow\\(.*?,.*?\\)", Pattern.CASE_INSENSITIVE);
    private static final Pattern SPACES = Pattern.compile("\\s+");

    /** Lines that are not shown: empty ones and client show commands ("cshow(x,y)"). */
    public static boolean isFiltered(String content) {
        return StringUtil.isEmptyOrNull(content) || content.trim().isEmpty() || CSHOW_PATTERN.matcher(content).find();
    }

    /** The text sent for a chat line: one line, without surrounding blanks. */
    public static String createMessageJson(String message) {
        return message == null ? "" : message.replaceAll("\r\n|\n|\r", " ").trim();
    }

    /** A danmaku text: runs of blanks become one space. */
    public static String buildMessage(String text) {
        return text == null ? "" : SPACES.matcher(text).replaceAll(" ").trim();
    }

    public static MessageContent buildTextSpan(Context context, ChatMessage message, String content) {
        String prefix = nickPrefix(message.senderNick);
        List<String> images = new ArrayList<>();
        StringBuffer body = new StringBuffer();
        Matcher matcher = IMG_PATTERN.matcher(content == null ? "" : content);
        while (matcher.find()) {
            images.add(matcher.group(1));
            matcher.appendReplacement(body, IMAGE_MARK);
        }
        matcher.appendTail(body);

        CustomFaceText text = new CustomFaceText(prefix + body);
        colorNick(text, prefix.length(), message.nobelLevel > 0 || message.guardLevel > 0);
        int from = prefix.length();
        for (String url : images) {
            int at = text.toString().indexOf(IMAGE_MARK, from);
            if (at < 0) {
                break;
            }
            text.addFace(new FaceSpanInfo(0, at, at + 1, url));
            from = at + 1;
        }

        MessageContent result = new MessageContent();
        result.plainText = body.toString();
        result.spannableText = text;
        result.start = prefix.length();
        result.end = text.length();
        return result;
    }

    /** A custom face sent as a chat line: "nick：" followed by the face picture. */
    public static CustomFaceText buildFaceSpan(Context context, ChatMessage message, String faceUrl) {
        String prefix = nickPrefix(message.senderNick);
        CustomFaceText text = new CustomFaceText(prefix + IMAGE_MARK);
        colorNick(text, prefix.length(), message.nobelLevel > 0 || message.guardLevel > 0);
        text.addFace(new FaceSpanInfo(5, prefix.length(), prefix.length() + 1, faceUrl));
        return text;
    }

    public static CustomFaceText buildGiftSpan(Context context, ChatMessage message, GiftMessageModel gift, boolean showTimestamp) {
        String time = showTimestamp ? DateUtils.newFormat("HH:mm").format(message.timestamp) + " " : "";
        return giftLine(time, message.senderNick, gift, true);
    }

    /** compact lines (many gifts at once) leave the gift picture out. */
    public static CustomFaceText buildGiftSpan(String senderNick, GiftMessageModel gift, boolean compact) {
        return giftLine("", senderNick, gift, !compact);
    }

    public static CustomFaceText buildHistorySpan(Context context, ChatMessage message, GiftMessageModel gift, boolean showTimestamp) {
        return buildGiftSpan(context, message, gift, showTimestamp);
    }

    /** A game notice: the raw text with the player's nickname highlighted. */
    public static Spanned buildLiveGameSpan(String nickname, String raw) {
        SpannableString text = new SpannableString(raw == null ? "" : raw);
        if (StringUtil.isValidString(nickname)) {
            int at = text.toString().indexOf(nickname);
            while (at >= 0) {
                text.setSpan(new ForegroundColorSpan(COLOR_NICK), at, at + nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                at = text.toString().indexOf(nickname, at + nickname.length());
            }
        }
        return text;
    }

    /**
     * An entry notice: "nick 进入了直播间", or "nick" and the entry motive when one is set. Nobles,
     * guards and rich users (wealth level) get the highlighted nick; stealth users never do.
     */
    public static Spanned buildPrivilegeSpan(String nick, int wealth, String motive, int noble, int protect, int trial, boolean landscape, boolean stealth) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String name = nick == null ? "" : nick;
        text.append(name);
        boolean privileged = !stealth && (noble > 0 || protect > 0 || trial > 0 || wealth > 0);
        text.setSpan(new ForegroundColorSpan(privileged ? COLOR_NOBLE_NICK : COLOR_NICK), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(' ');
        text.append(StringUtil.isValidString(motive) ? motive : ResourceUtils.getString(R.string.ccgroomsdk__txt_chat_enter_room));
        return text;
    }

    private static CustomFaceText giftLine(String time, String senderNick, GiftMessageModel gift, boolean withPicture) {
        String nick = senderNick == null ? "" : senderNick;
        String giftName = gift == null || gift.giftName == null ? "" : gift.giftName;
        int num = gift == null ? 0 : gift.giftNum;
        boolean picture = withPicture && gift != null && StringUtil.isValidString(gift.giftPic);
        String line = time + nick + " " + ResourceUtils.getString(R.string.ccgroomsdk__txt_chat_gift_send) + " " + giftName
                + (picture ? IMAGE_MARK : "") + " x" + num;
        CustomFaceText text = new CustomFaceText(line);
        int nickStart = time.length();
        text.setSpan(new ForegroundColorSpan(COLOR_NICK), nickStart, nickStart + nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int giftStart = line.indexOf(giftName, nickStart + nick.length());
        if (giftStart >= 0 && giftName.length() > 0) {
            text.setSpan(new ForegroundColorSpan(COLOR_GIFT), giftStart, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (picture) {
            int at = line.indexOf(IMAGE_MARK, nickStart);
            text.addFace(new FaceSpanInfo(3, at, at + 1, gift.giftPic));
        }
        return text;
    }

    private static String nickPrefix(String nick) {
        return (nick == null ? "" : nick) + "：";
    }

    private static void colorNick(CustomFaceText text, int prefixLength, boolean privileged) {
        if (prefixLength > 0) {
            text.setSpan(new ForegroundColorSpan(privileged ? COLOR_NOBLE_NICK : COLOR_NICK), 0, prefixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
