/*
 * Wraps a multi-line EditText in a FrameLayout for editing description text from React Native,
 * with highlighted fragments drawn by RoundBackgroundColorSpan. Prop setters change the hint, the
 * hint color, the initial text, the text size and a length limit. setPressHighlightText inserts a
 * fragment through DiyDescTextUtil.applyText. Every text change, whether typed or set by these
 * methods, reaches afterTextChanged. That callback sends a TextChangeEvent with the plain text and
 * character count through the UIManager event dispatcher found for the view's id. Most methods
 * first let ThunderUtil run dropVoid or drop in place of their body when the matching thunder is
 * set and canDrop accepts.
 */
package com.netease.cbg.react.fabric.customdesctext

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.style.MetricAffectingSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.Event
import com.netease.cbg.helper.DiyDescTextUtil
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.cbg.helper.RoundBackgroundColorSpan

class CBGCustomDescTextView(context: Context) : FrameLayout(context) {

    companion object {
        @JvmField
        var thunder: Thunder? = null
        /**
         * One stateless helper shared by all instances; it only returns a view's id.
         */
        private val viewIdHelper = ViewIdHelper()
    }

    private val editText: EditText = EditText(context)
    /**
     * A value of 0 or less, including the default -1, turns off the length warning in
     * setPressHighlightText, the only place here that reads it.
     */
    private var maxLength: Int = -1

    init {
        // Text starts at the top and start edge, the default EditText background is removed, and
        // Enter adds new lines. 8dp, converted to pixels, is added between lines with a multiplier
        // of 1.
        editText.gravity = Gravity.START or Gravity.TOP
        editText.background = null
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        editText.setLineSpacing(PixelUtil.toPixelFromDIP(8f), 1f)

        // Only afterTextChanged acts; the other two callbacks are empty.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Inside the watcher, this is the TextWatcher, so the watcher is what ThunderUtil
                // receives as the receiver.
                val thunder = com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder
                val id = 9831
                if (thunder != null
                    && ThunderUtil.canDrop(
                        arrayOf<Any?>(s),
                        arrayOf(Editable::class.java),
                        this,
                        thunder,
                        false,
                        id
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(s), arrayOf(Editable::class.java), this,
                        com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder, false, id
                    )
                    return
                }
                ThunderUtil.canTrace(id)
                // The event is tagged with the host view's id, the same id dispatchToReact uses to
                // find a dispatcher. this@CBGCustomDescTextView is needed because this means the
                // watcher here.
                dispatchToReact(
                    TextChangeEvent(
                        viewIdHelper.getViewId(this@CBGCustomDescTextView),
                        Arguments.createMap().apply {
                            // The editable goes through DiyDescTextUtil.toPlainText, so JS
                            // receives a String rather than the spanned text.
                            putString("text", DiyDescTextUtil.toPlainText(editText.text))

                            // Counted on s, the editable that changed, not on the converted text.
                            // The length is in UTF-16 units, so one emoji adds 2.
                            val charCount = s.toString().length
                            putInt("charCount", charCount)
                        }
                    )
                )
            }

        })
        // The EditText fills the whole frame, so the size React gives this view is its edit area.
        addView(editText, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    private fun dispatchToReact(event: Event<*>) {
        val thunder = com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder
        val id = 9828
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOf<Any>(event),
                arrayOf(Event::class.java),
                this,
                thunder,
                false,
                id
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(event), arrayOf(Event::class.java), this,
                com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder, false, id
            )
            return
        }
        ThunderUtil.canTrace(id)
        val tag = viewIdHelper.getViewId(this)
        // The dispatcher is looked up on every event. The !! throws NullPointerException when
        // UIManagerHelper returns none, and the cast throws when the context is not a
        // ReactContext.
        val eventDispatcher = UIManagerHelper.getEventDispatcherForReactTag(context as ReactContext, tag)!!
        eventDispatcher.dispatchEvent(event)
    }

    /**
     * A null value clears the hint.
     */
    fun setPlaceholder(value: String?) {
        val thunder = com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder
        val id = 9822
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOf<Any?>(value),
                arrayOf(String::class.java),
                this,
                thunder,
                false,
                id
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(value), arrayOf(String::class.java), this,
                com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder, false, id
            )
            return
        }
        ThunderUtil.canTrace(id)
        editText.hint = value
    }

    fun setPlaceholderTextColor(value: String?) {
        val thunder = com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder
        val id = 9823
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOf<Any?>(value),
                arrayOf(String::class.java),
                this,
                thunder,
                false,
                id
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(value), arrayOf(String::class.java), this,
                com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder, false, id
            )
            return
        }
        ThunderUtil.canTrace(id)
        // The value must be in a format Color.parseColor accepts, such as "#RRGGBB"; an unknown
        // format throws IllegalArgumentException.
        editText.setHintTextColor(Color.parseColor(value))
    }

    fun setDefaultValue(value: String?) {
        val thunder = com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder
        val id = 9824
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOf<Any?>(value),
                arrayOf(String::class.java),
                this,
                thunder,
                false,
                id
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(value), arrayOf(String::class.java), this,
                com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder, false, id
            )
            return
        }
        ThunderUtil.canTrace(id)
        // Null keeps the current text.
        if (value == null) return
        // buildDesc is given HighlightSpanFactory as its source of highlight spans.
        val replacedText = DiyDescTextUtil.buildDesc(value, spanFactory = HighlightSpanFactory)
        // Replaces the whole content; the text watcher fires, so JS also receives a
        // TextChangeEvent for the default value.
        editText.setText(replacedText)
    }

    fun setTextFont(value: Int) {
        val thunder = com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder
        val id = 9825
        if (thunder != null
            && ThunderUtil.canDrop(arrayOf<Any>(value), arrayOf(Int::class.javaPrimitiveType), this, thunder, false, id)
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(value), arrayOf(Int::class.javaPrimitiveType), this,
                com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder, false, id
            )
            return
        }
        ThunderUtil.canTrace(id)
        // The value is a size in dp. For example, 14 gives 14dp text, which scales with screen
        // density but not with the user's font scale.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value.toFloat())
    }

    fun setPressHighlightText(value: String?) {
        val thunder = com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder
        val id = 9826
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOf<Any?>(value),
                arrayOf(String::class.java),
                this,
                thunder,
                false,
                id
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(value), arrayOf(String::class.java), this,
                com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder, false, id
            )
            return
        }
        ThunderUtil.canTrace(id)
        value ?: return
        // Example: with maxLength 100, 95 characters present and a 10-character fragment, 105 >
        // 100, so the toast appears. applyText still runs afterwards, so the warning does not
        // block the insertion.
        if (maxLength > 0 && editText.text.toString().length + value.length > maxLength) {
            ToastUtil2.show(context, "最多输入${maxLength}字~")
        }
        DiyDescTextUtil.applyText(editText, value)
    }

    fun clearEditFocus() {
        val thunder = com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder
        val id = 9827
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOfNulls(0),
                null, this,
                thunder, false, id
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOfNulls(0),
                null, this, com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.Companion.thunder, false,
                id
            )
            return
        }
        ThunderUtil.canTrace(id)
        editText.clearFocus()
    }

    fun onDetachHook() {
    }

    /**
     * Unlike the other setters, this one has no ThunderUtil check and only stores the limit.
     */
    fun setMaxLength(value: Int) {
        maxLength = value
    }

    /**
     * Returns the Android view id, which the event and the dispatcher lookup use as the React tag.
     * A call can still be handed to ThunderUtil.drop, whose result is cast to Int.
     */
    class ViewIdHelper {
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

        fun getViewId(view: View): Int {
            val thunder = com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.ViewIdHelper.Companion.thunder
            val id = 9830
            if (thunder != null
                && ThunderUtil.canDrop(arrayOf<Any>(view), arrayOf(View::class.java), this, thunder, false, id)
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any>(view), arrayOf(
                        View::class.java
                    ), this,
                    com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.ViewIdHelper.Companion.thunder,
                    false,
                    id
                ) as Int
            }
            ThunderUtil.canTrace(id)
            return view.id
        }
    }

    /**
     * Serves as the () -> MetricAffectingSpan function that buildDesc takes. Each invoke returns a
     * new span with two fixed colors, because one span object can mark only one range of a
     * Spannable, and setting it again moves it.
     */
    object HighlightSpanFactory : () -> MetricAffectingSpan {
        @JvmField
        var thunder: Thunder? = null
        override fun invoke(): MetricAffectingSpan {
            val thunder = com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.HighlightSpanFactory.thunder
            val id = 9829
            if (thunder != null &&
                ThunderUtil.canDrop(arrayOfNulls(0), null, this, thunder, false, id)
            ) {
                return ThunderUtil.drop(
                    arrayOfNulls(0), null, this,
                    com.netease.cbg.react.fabric.customdesctext.CBGCustomDescTextView.HighlightSpanFactory.thunder,
                    false,
                    id
                ) as MetricAffectingSpan
            }
            ThunderUtil.canTrace(id)
            return RoundBackgroundColorSpan(Color.parseColor("#EA9D57"), Color.parseColor("#CB7C34"))
        }

    }
}
