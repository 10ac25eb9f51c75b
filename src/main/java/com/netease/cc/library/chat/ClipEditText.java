package com.netease.cc.library.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The chat input: pasting inserts the clipboard as plain text, and pressing back while the soft
 * keyboard is up tells the OnHideSoftInputListener.
 */
public class ClipEditText extends AppCompatEditText {

    public interface OnHideSoftInputListener {
        void onHideSoftInput();
    }

    private OnHideSoftInputListener hideSoftInputListener;

    public ClipEditText(Context context) {
        super(context);
    }

    public ClipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHideSoftInputListener(OnHideSoftInputListener listener) {
        this.hideSoftInputListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && hideSoftInputListener != null) {
            hideSoftInputListener.onHideSoftInput();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
            if (clip != null && clip.getItemCount() > 0 && getText() != null) {
                CharSequence pasted = clip.getItemAt(0).coerceToText(getContext()).toString();
                int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
                int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
                getText().replace(start, end, pasted);
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
