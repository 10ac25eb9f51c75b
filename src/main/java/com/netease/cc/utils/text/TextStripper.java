/*
 * Removes bracketed chat markup from message text, using case-insensitive patterns compiled once
 * in the static initializer. stripMarkup runs four passes in a fixed order: image tags, then room
 * links, then amr tags, then emote tags. Each pass matches against the result of the previous one.
 * stripEmotes runs only the emote pass.
 */
package com.netease.cc.utils.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextStripper {
    private static final Pattern emotePattern;
    private static final Pattern imgPattern;
    private static final Pattern bracketPattern;
    private static final Pattern roomLinkPattern;
    private static final Pattern amrPattern;
    private static final Pattern cshowPattern;

    public static String stripMarkup(String text) {
        Matcher imgm = imgPattern.matcher(text);
        String tmp = text;
        while (imgm.find()) {
            String imgstr = imgm.group();
            // String.replace removes every copy of the matched tag at once, so identical tags
            // later in the text are already gone when find reaches them.
            tmp = tmp.replace(imgstr, "");
        }

        Matcher roomLinkMatcher = roomLinkPattern.matcher(tmp);
        while (roomLinkMatcher.find()) {
            // Each room link keeps only the part of its body before the first '/', so
            // "[roomlink]123/456[/roomlink]" becomes "123"; an empty body splits to a single empty
            // token and leaves nothing.
            String[] token = roomLinkMatcher.group(1).split("/");
            tmp = tmp.replace(roomLinkMatcher.group(), token[0]);
        }

        Matcher amrm = amrPattern.matcher(tmp);
        while (amrm.find()) {
            String amrstr = amrm.group();
            tmp = tmp.replace(amrstr, "");
        }

        Matcher emotem = emotePattern.matcher(tmp);

        while (emotem.find()) {
            String emostr = emotem.group();
            tmp = tmp.replace(emostr, "");
        }

        return tmp;
    }

    public static String stripEmotes(String text) {
        Matcher emotem = emotePattern.matcher(text);
        String tmp = text;
        while (emotem.find()) {
            String emostr = emotem.group();
            tmp = tmp.replace(emostr, "");
        }
        return tmp;
    }

    static {
        // The lazy [\s\S]*? stops each match at the nearest closing tag and allows line breaks
        // inside the tag body.
        emotePattern = Pattern.compile("\\[emts\\]([\\s\\S]*?)\\[\\/emts\\]", Pattern.CASE_INSENSITIVE);
        imgPattern = Pattern.compile("\\[img\\]([\\s\\S]*?)\\[/img\\]", Pattern.CASE_INSENSITIVE);
        bracketPattern = Pattern.compile("\\[([\\s\\S]*?)\\]|#[0-9]{3}", Pattern.CASE_INSENSITIVE);
        roomLinkPattern = Pattern.compile("\\[roomlink\\]([\\s\\S]*?)\\[/roomlink\\]", Pattern.CASE_INSENSITIVE);
        // An amr tag is matched only when digits follow "[amr]" directly, so "[amr][/amr]" is left
        // in the text.
        amrPattern = Pattern.compile("\\[amr\\]([0-9]+)[\\s\\S]*?([\\s\\S]*?)\\[/amr\\]", Pattern.CASE_INSENSITIVE);
        cshowPattern = Pattern.compile("cshow\\(.*?,.*?\\)", Pattern.CASE_INSENSITIVE);
    }
}
