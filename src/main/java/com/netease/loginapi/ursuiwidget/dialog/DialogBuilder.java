/*
 * Builds and shows app dialogs from a reusable frame layout, and keeps a static registry of
 * DecorDialog instances that static helpers search and dismiss. A builder inflates the frame and
 * creates its DecorDialog in the constructor. The chained setters then either store values that
 * create() reads later (title, message, icon, buttons, content, list options) or act on the dialog
 * at once (cancelable, size, animation, dim). show() checks the builder's Mode against the
 * registry and then calls create(). create() assembles the view tree in a fixed order and sets it
 * as the dialog's content. Dialogs enter the registry only through put(), and are taken out by
 * remove(), the instance dismiss() and the exclusive static dismiss.
 */
package com.netease.loginapi.ursuiwidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.loginapi.R;
import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.util.Commons;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装Dialog
 */
@SuppressLint("InflateParams")
public class DialogBuilder implements Reserved {

    /**
     * Read only by show(). OnlyMe first dismisses every registered dialog. RefusedIfShowing does
     * nothing if any registered dialog is showing. Cover, like any other value, shows the new
     * dialog on top of whatever is already open.
     */
    public enum Mode {
        OnlyMe, RefusedIfShowing, Cover
    }

    public interface OnClickListener extends Reserved {
        /**
         * Called when the button is clicked
         *
         * @param button the button view
         * @param builder the DecorDialog builder
         * @return if you not return true, the DecorDialog will be dismiss
         */
        boolean onClick(View button, DialogBuilder builder);
    }

    public interface OnDialogCloseListener extends Reserved {
        /**
         * Called when the dialog is closed
         *
         * @param builder the dialog builder
         */
        void onClose(DialogBuilder builder);
    }

    /**
     * Dialog中的选项
     *
     */
    private class SelectionAdapter extends BaseAdapter implements Reserved {

        /**
         * Holds the array passed to the constructor; a null array gives an empty list.
         */
        private String[] mOptions; // 选项内容

        public SelectionAdapter(String[] options) {
            this.mOptions = options;
        }

        @Override
        public int getCount() {
            return mOptions == null ? 0 : mOptions.length;
        }

        @Override
        public Object getItem(int paramInt) {
            return mOptions[paramInt];
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The root view of dialog_option_row is cast straight to TextView below, so that
                // layout's root must be a TextView.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_option_row, parent, false);
            }
            ((TextView) convertView).setText(getItem(position) + "");
            // A recycled row is reused as it is and only its text is replaced; a null option
            // appears as the text "null" because of the string concatenation.
            return convertView;
        }
    }

    /**
     * Called by create() after the title, message, content, extra view and buttons are in place,
     * but before the minimum height and the dialog content view are set, so the callback can still
     * change the view tree.
     */
    public interface OnDialogEvent extends Reserved {
        void onCreate(DialogBuilder builder);
    }

    public static abstract class OnOptionSelectListener implements AdapterView.OnItemClickListener, Reserved {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With exclusive set to false, this closes only the most recently registered dialog
            // that is showing. onSelected therefore runs after that dialog is gone, and its return
            // value is ignored.
            DialogBuilder.dismiss(false); // 只dismiss一个Dialog.
            onSelected(parent, view, position);
        }

        /**
         * 回调方法, 调用前对应的Dialog已被dismiss
         *
         * @param parent 组件
         * @param view 视图
         * @param position 位置
         */
        public abstract boolean onSelected(AdapterView<?> parent, View view, int position);
    }

    private static boolean mClearSelectionMode = false;

    /** 是否能取消Parent Dialog */
    public static boolean parentCanDismiss = true;

    /**
     * Static and shared by every builder, so the registry outlives any one dialog. It is ordered
     * by registration, and the last entry is treated as the topmost.
     */
    private static List<DecorDialog> sDialogList = new ArrayList<DecorDialog>(); // 所有的Dialog对象

    /**
     * Copied into mMode when each builder is constructed, so changing it affects only builders
     * created afterwards.
     */
    private static Mode DEFAULT_MODE = Mode.Cover; // 默认显示模式

    public static DialogButton buildButton(Context context, String label, int layoutId) {
        // Inflated with no parent, so the root layout parameters are dropped; addButtonInLayout
        // supplies its own.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        DialogButton dialogButton = new DialogButtonWrapper(view);
        dialogButton.setText(label);
        return dialogButton;
    }

    public static void dismiss(boolean exclusive) {
        try {
            // Pops entries from the end and drops them from the registry even when they are not
            // showing. When exclusive is false, the loop stops after the first dialog that is
            // showing is dismissed. When exclusive is true, the whole list is emptied and every
            // showing dialog is dismissed. Any exception stops the loop silently.
            while (sDialogList.size() > 0) {
                DecorDialog dialog = sDialogList.remove(sDialogList.size() - 1);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    if (!exclusive) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // ignore it
        }
    }

    public static void dismiss(String... names) {
        if (names == null) {
            return;
        }
        // Matches are collected first and dismissed afterwards, so the registry is not being
        // iterated while dismiss runs. This method does not remove the matched dialogs from the
        // registry, and entries without a name never match.
        ArrayList<DecorDialog> dialogs = new ArrayList<DecorDialog>();
        for (DecorDialog d : sDialogList) {
            if (d.getName() != null && Commons.inArray(d.getName(), names)) {
                dialogs.add(d);
            }
        }
        for (Dialog dialog : dialogs) {
            dialog.dismiss();
        }
    }

    public static Dialog getDialog(String name) {
        // A null or empty name returns null instead of matching an unnamed dialog. Otherwise the
        // first registered dialog with an equal name wins.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (null != getDialogList()) {
            for (DecorDialog d : getDialogList()) {
                if (name.equals(d.getName())) {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live static list, not a copy, so callers that change it change the registry.
     */
    public static List<DecorDialog> getDialogList() {
        return sDialogList;
    }

    public static boolean isShowing() {
        // Counts only dialogs that are currently showing; registered but hidden dialogs make this
        // return false.
        for (DecorDialog dialog : sDialogList) {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        }
        return false;

    }

    /**
     * Null is ignored, and adding the same dialog twice stores it twice.
     */
    public static void put(DecorDialog dialog) {
        if (dialog != null) {
            sDialogList.add(dialog);
        }
    }

    public static void remove(DecorDialog dialog) {
        sDialogList.remove(dialog);
    }

    public static void setDefaultDialogShowMode(Mode mode) {
        DEFAULT_MODE = mode;
    }

    private DecorDialog mDialog = null; // 对话框
    private View mFrameLayout = null; // 对话框本体

    private Context mContext;
    private LinearLayout mDefaultLayout = null; // 默认布局
    private FrameLayout mCustomLayout = null; // 自定义布局
    private LinearLayout mButtonLayout = null; // 按钮布局

    /**
     * Captured from DEFAULT_MODE at construction time; setMode overrides it for this builder only.
     */
    private Mode mMode = DEFAULT_MODE;
    private String mTitle = null;
    private String mMessage = null;
    private Drawable mMessageIcon = null;
    /**
     * A value of -1 means unset, so create() leaves the frame's minimum height alone.
     * setDialogContentView sets it to 0.
     */
    private int mMiniHeight = -1;
    private Integer mMessageTextColor = null;

    private int[] mCloseViewIds; // 关闭会话框的按钮

    private View mContent = null; // 通过外界传入而来的自定义视图

    private View mMoreView = null; // 自定义视图(无外套)

    private ArrayList<DialogButton> mButtons = null; // Button列表

    private ListView mOptionsList = null;

    private OnDialogEvent mOnDialogEvent;

    /**
     * Cleared by setItems when it gets no options, which makes show() return without creating
     * anything.
     */
    private boolean mShow = true;

    private OnDialogCloseListener mOnDilaogCloseListener;

    private boolean mShowCloseButton; // 是否显示关闭按钮

    public DialogBuilder(Context context) {
        this(context, null);
    }

    public DialogBuilder(Context context, String name) {
        // Resets a static flag shared by all builders each time a builder is made.
        mClearSelectionMode = false;
        mContext = context;
        init(name);
    }

    public DialogBuilder addButton(String label, int layoutId, final OnClickListener l, Object tag) {
        DialogButton button = buildButton(mContext, label, layoutId);
        button.view().setTag(tag);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a click always dismisses. With a listener, the dialog stays
                // open only if onClick returns true; false dismisses it.
                if (l == null) {
                    mDialog.dismiss();
                } else {
                    boolean handled = l.onClick(v, DialogBuilder.this);
                    if (!handled) {
                        mDialog.dismiss();
                    }
                }
            }
        });
        mButtons.add(button);
        return this;
    }

    /**
     * The button is added as given, with no click handling attached, so the caller wires its
     * listener.
     */
    public DialogBuilder addButton(DialogButton button) {
        mButtons.add(button);
        return this;
    }

    public DialogBuilder addButton(int title, int layoutId, OnClickListener l) {
        return addButton(mContext.getString(title), layoutId, l, null);
    }

    private void addButtonInLayout() {
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dialog_button_margin);
        // Buttons are laid out left to right in the order they were added, and every button except
        // the last gets the right margin. For example, three buttons produce two gaps of
        // dialog_button_margin pixels and no margin after the third.
        for (int i = 0; i < mButtons.size(); i++) {
            DialogButton button = mButtons.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != mButtons.size() - 1) {
                params.rightMargin = margin;
            }
            // Detaching first lets create() run again without the button already having a parent.
            detachFromParent(button.view());
            mButtonLayout.addView(button.view(), params);
        }
    }

    private static void detachFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public DialogBuilder addNegativeButton(String label, OnClickListener l) {
        return addNegativeButton(label, l, null);
    }

    public DialogBuilder addNegativeButton(String label, OnClickListener l, Object tag) {
        addButton(label, R.layout.dialog_secondary_button, l, tag);
        return this;
    }

    public DialogBuilder addPositiveButton(String label, OnClickListener l) {
        return addPositiveButton(label, l, null);
    }

    public DialogBuilder addPositiveButton(String label, OnClickListener l, Object tag) {
        addButton(label, R.layout.dialog_primary_button, l, tag);
        return this;
    }

    /**
     * Keeps only the latest view, and create() adds it after any content view inside the custom
     * layout.
     */
    public DialogBuilder addView(View view) {
        this.mMoreView = view;
        return this;
    }

    /**
     * The ids are looked up only inside the content view set by setDialogContentView, and only
     * when create() runs.
     */
    public DialogBuilder asCloseView(int... viewIds) {
        mCloseViewIds = viewIds;
        return this;
    }

    /**
     * Builds the view tree from the collected settings and returns the dialog. The whole tree is
     * built on each call; buttons and the extra view are detached from any previous parent
     * before being added again.
     */
    public DecorDialog create() {
        // Set only by a title or a message; the default layout becomes visible only when one of
        // them is present.
        boolean hasContent = false;
        // Set the dialog title
        if (!TextUtils.isEmpty(mTitle)) {
            hasContent = true;
            TextView titleView = (TextView) mDefaultLayout.findViewById(R.id.dialog_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        }

        // 设置close按钮
        if (mShowCloseButton) {
            // The close button stays hidden unless showCloseButton() was called.
            View close = mDefaultLayout.findViewById(R.id.dialog_close);
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
            close.setVisibility(View.VISIBLE);
        }

        // Set the dialog message
        TextView messageView = null;
        if (mMessage != null) {
            hasContent = true;
            messageView = (TextView) mDefaultLayout.findViewById(R.id.dialog_message);
            // The color is applied only when setMessageTextColor was called, otherwise the
            // layout's own color stays.
            if (mMessageTextColor != null) {
                messageView.setTextColor(mMessageTextColor);
            }
            messageView.setText(mMessage);
            // Lets a long message scroll inside its text view.
            messageView.setMovementMethod(new ScrollingMovementMethod());

            View layout = mDefaultLayout.findViewById(R.id.message_container);
            layout.setVisibility(View.VISIBLE);
        }

        // Set the dialog message icon
        if (messageView != null && mMessageIcon != null) {
            View icon = mDefaultLayout.findViewById(R.id.message_icon);
            icon.setVisibility(View.VISIBLE);
            icon.setBackgroundDrawable(mMessageIcon);

            messageView.setGravity(Gravity.LEFT);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageView.getLayoutParams();
            // The icon sits to the left, so the message is left-aligned and pushed 10 pixels from
            // it.
            params.leftMargin = 10;
        }

        // Prepare content
        if (mOptionsList != null) {
            // The option list becomes the content view through setDialogContentView, so it
            // replaces any content set earlier and resets the minimum height to 0.
            mCustomLayout.removeAllViews();
            setDialogContentView(mOptionsList);
        }

        if (hasContent) {
            mDefaultLayout.setVisibility(View.VISIBLE);
        }

        // Set content view
        if (mContent != null) {
            if (mCloseViewIds != null) {
                for (int id : mCloseViewIds) {
                    // An id of 0 is skipped, and ids that do not exist in the content view are
                    // ignored.
                    if (id == 0) {
                        continue;
                    }
                    View view = mContent.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                    }
                }
            }

            // Replaces whatever the custom layout held, and fills it in both directions.
            mCustomLayout.removeAllViews();
            mCustomLayout.addView(mContent, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // The extra view is added after the content view, and it is detached first so repeated
        // create() calls do not fail on an existing parent.
        if (mMoreView != null) {
            detachFromParent(mMoreView);
            mCustomLayout.addView(mMoreView);
        }

        // With no buttons the whole button row is hidden, so it takes no space.
        if (mButtons.size() != 0) {
            addButtonInLayout();
        } else {
            mButtonLayout.setVisibility(View.GONE);
        }

        if (mOnDialogEvent != null) {
            mOnDialogEvent.onCreate(this);
        }

        // Skipped while the value is still the default -1. The number is passed straight to
        // setMinimumHeight.
        if (mMiniHeight >= 0) {
            mFrameLayout.setMinimumHeight(mMiniHeight);
        }

        mDialog.setContentView(mFrameLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mDialog;
    }

    /**
     * Sets the minimum height to 0; the layout id is not used.
     */
    private DialogBuilder setDialogView(int layoutResId) {
        setDialogMinHeight(0);
        return this;
    }

    private DialogBuilder setDialogView(View view) {
        return this;
    }

    /**
     * 设置内容视图
     *
     * @param v
     * @return
     */
    public DialogBuilder setDialogContentView(View v) {
        // Stores the view only; create() attaches it, so later changes to the builder still apply.
        // It also zeroes the minimum height.
        mContent = v;
        setDialogMinHeight(0);
        return this;
    }

    public DialogBuilder setDialogContentView(int resId) {
        // Inflated with no parent, so the root layout parameters are lost; create() uses
        // match_parent in both directions instead.
        setDialogContentView(LayoutInflater.from(mContext).inflate(resId, null));
        return this;
    }

    /**
     * 设置对话框是否可取消
     *
     * @param cancel
     * @return
     */
    public DialogBuilder setCancelable(boolean cancel) {
        // Unlike the title and message setters, this and the size, animation and dim setters act
        // on the dialog immediately rather than at create().
        mDialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置动画样式
     *
     * @param animStyleId
     * @return
     */
    public DialogBuilder setDialogAnimation(int animStyleId) {
        mDialog.setAnimStyleId(animStyleId);
        return this;
    }

    /**
     * 设置高度
     *
     * @param height
     * @return
     */
    public DialogBuilder setDialogHeight(int height) {
        mDialog.setHeight(height);
        return this;
    }

    public DialogBuilder setDialogMinHeight(int heightInDp) {
        mMiniHeight = heightInDp;
        return this;
    }

    /**
     * 设置宽度
     *
     * @param width
     * @return
     */
    public DialogBuilder setDialogWidth(int width) {
        // Adds 20 to the value given; for example, setDialogWidth(300) passes 320 to the dialog.
        mDialog.setWidth(width + 20);
        return this;
    }

    /**
     * 关闭对话框背景遮罩
     *
     * @return
     */
    public DialogBuilder disableDim() {
        mDialog.disableDim();
        return this;
    }

    /**
     * 从对话框的视图中寻找组件
     *
     * @param id
     * @return
     */
    public <T extends View> T findViewById(int id) {
        // Searches only the content view, so a content view must be set first or the call throws a
        // NullPointerException. The result is cast unchecked to the caller's type.
        return (T) mContent.findViewById(id);
    }

    /**
     * 获得对话框的内容视图
     *
     * @return
     */
    public View getContentView() {
        return mContent;
    }

    /**
     * 获得Dialog
     *
     * @return
     */
    public DecorDialog getDialog() {
        return mDialog;
    }

    public ViewGroup getCustomViewLayout() {
        return mCustomLayout;
    }

    /**
     * Reaches through the dialog's window, so it depends on the dialog having a window.
     */
    public View getDialogDecorView() {
        return this.mDialog.getWindow().getDecorView();
    }

    public View getDialogRootView() {
        return mFrameLayout;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getTitle() {
        return mTitle;
    }

    public void hideButton() {
        mButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Every view reference used by create() comes from the frame inflated here, and the frame's
     * minimum width is taken from the dialog's width at this point.
     */
    private void init(String name) {
        this.mDialog = new DecorDialog(mContext);
        this.mDialog.setName(name);
        this.mFrameLayout = LayoutInflater.from(mContext).inflate(R.layout.pocketx_dialog_frame, null);
        this.mFrameLayout.setMinimumWidth(this.mDialog.getWidth());
        this.mDefaultLayout = (LinearLayout) this.mFrameLayout.findViewById(R.id.dialog_default_layout);
        this.mCustomLayout = (FrameLayout) this.mFrameLayout.findViewById(R.id.dialog_custom_layout);
        this.mButtonLayout = (LinearLayout) this.mFrameLayout.findViewById(R.id.dialog_buttons_layout);
        this.mButtons = new ArrayList<DialogButton>(2);
    }

    /**
     * 设置选项列表, 选项为空时对话框不会显示
     *
     * @param items String[]
     * @param listener
     * @return
     */
    public DialogBuilder setItems(String[] items, OnOptionSelectListener listener) {
        // Null or empty options leave the list unset and mark the builder as not to be shown, so
        // show() becomes a no-op.
        if (items == null || items.length == 0) {
            mShow = false;
            return this;
        }

        // The frame is passed as parent only to resolve layout parameters; the list is not
        // attached here, and its parameters are replaced right after.
        this.mOptionsList = (ListView) LayoutInflater.from(mContext).inflate(R.layout.dialog_option_list,
                (ViewGroup) mFrameLayout, false);
        this.mOptionsList.setAdapter(new SelectionAdapter(items));
        // Passing an OnOptionSelectListener makes a tap dismiss the topmost registered dialog
        // before onSelected runs.
        this.mOptionsList.setOnItemClickListener(listener);
        this.mOptionsList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        return this;
    }

    /**
     * 取消对话框
     */
    public void dismiss() {
        // Removes this builder's dialog from the registry and closes it.
        remove(mDialog);
        // Removing from the registry first keeps the static helpers from finding this dialog after
        // it closes.
        mDialog.dismiss();
    }

    /**
     * 设置名字
     *
     * @param name
     * @return
     */
    public DialogBuilder setName(String name) {
        this.mDialog.setName(name);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.mMessage = message;
        return this;
    }

    public DialogBuilder setMessage(int resId) {
        this.mMessage = mContext.getString(resId);
        return this;
    }

    public DialogBuilder setMessageIcon(int resId) {
        this.mMessageIcon = mContext.getResources().getDrawable(resId);
        return this;
    }

    public DialogBuilder setMessageIcon(Bitmap icon) {
        // A null bitmap keeps any icon already set.
        if (icon != null) {
            this.mMessageIcon = new BitmapDrawable(mContext.getResources(), icon);
        }
        return this;
    }

    public DialogBuilder setMessageTextColor(int color) {
        this.mMessageTextColor = color;
        return this;
    }

    public DialogBuilder setMode(Mode mode) {
        this.mMode = mode;
        return this;
    }

    /**
     * 设置对话框关闭时的回调
     *
     * @return
     */
    public DialogBuilder setOnDialogCloseListener(final OnDialogCloseListener l) {
        // Installs the callback through setOnDismissListener. A null listener is accepted and then
        // adds nothing to the dismiss.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (l != null) {
                    l.onClose(DialogBuilder.this);
                }
            }
        });
        return this;
    }

    public DialogBuilder setOnDialogEventListener(OnDialogEvent l) {
        this.mOnDialogEvent = l;
        return this;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener l) {
        this.mDialog.setOnDismissListener(l);
        return this;
    }

    public void show() {
        if (!mShow) {
            return;
        }

        // Example: in OnlyMe mode, with two registered dialogs showing, dismiss(true) empties the
        // registry and closes both before this dialog is created.
        switch (mMode) {
        case OnlyMe:
            if (isShowing()) {
                dismiss(true);
            }
            break;
        case RefusedIfShowing:
            if (isShowing()) {
                return;
            }
            break;
        default:
            break;
        }
        // create() runs on every show, so calling show() twice rebuilds the view tree.
        DecorDialog dialog = create();
        dialog.show();
    }

    public DialogBuilder setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public DialogBuilder setTitle(int resId) {
        this.mTitle = mContext.getString(resId);
        return this;
    }

    /**
     * 按比例设置Dialog的宽度
     *
     * @param fraction 比例
     * @return DialogBuilder
     */
    public DialogBuilder setWidthScale(float fraction) {
        mDialog.setWidthScale(fraction);
        return this;
    }

    public void showButton() {
        mButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示关闭按钮
     */
    public DialogBuilder showCloseButton() {
        mShowCloseButton = true;
        return this;
    }

    /**
     * 设置透明的背景
     *
     * @return
     */
    public DialogBuilder transparentBackground() {
        // Sets fully transparent ARGB (alpha 0) on the frame only; the dialog window's own
        // background is not changed.
        mFrameLayout.setBackgroundColor(0x00000000);
        return this;
    }
}
