/*
 * Extends the action dialog with a title view and a message view. Builder adds title and message
 * values that are publicly readable but settable only through its own methods. insideBuild creates
 * the dialog, then setUpWithBuilder applies the inherited actions and theme before the title and
 * message. The title and message views are bound in onViewCreated, after the parent has bound the
 * buttons.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.netease.cc.cui.R

open class CAlertDialog(
    context: Context
) : CActionDialog(context) {

    class Builder(context: Context) : CDialogBuilder<CAlertDialog, Builder>(context) {
        // region message
        var message: CharSequence? = null
            private set

        /**
         * The title and message setters return the builder for chaining. messageRes and titleRes
         * resolve through getText, so resource styling is kept.
         */
        fun message(message: CharSequence?): CAlertDialog.Builder {
            this.message = message
            return this
        }

        fun messageRes(@StringRes messageRes: Int): CAlertDialog.Builder {
            return message(context.getText(messageRes))
        }
        // endregion

        // region title
        var title: CharSequence? = null
            private set

        fun title(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        fun titleRes(@StringRes titleRes: Int): Builder {
            return title(context.getText(titleRes))
        }
        // endregion

        override fun insideBuild(): CAlertDialog {
            val dialog = CAlertDialog(context)
            dialog.setUpWithBuilder(this)
            return dialog
        }
    }

    // region View

    protected lateinit var messageView: TextView
    // endregion

    // region Title

    protected lateinit var titleView: TextView

    /**
     * A null title hides the title view instead of showing empty text, and setMessage follows the
     * same rule.
     */
    override fun setTitle(title: CharSequence?) {
        if (title == null) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = title
        }
    }
    // endregion

    // region Message
    fun setMessage(message: CharSequence?) {
        if (message == null) {
            messageView.visibility = View.GONE
        } else {
            messageView.visibility = View.VISIBLE
            messageView.text = message
        }
    }
    // endregion

    override fun onViewCreated() {
        super.onViewCreated()

        // The alert layout is set as the custom content before the title and message are looked
        // up. A missing id throws at the !!.
        setCustomViewByLayoutId(R.layout.c_dialog_alert)

        titleView = findViewById<TextView>(R.id.title)!!
        messageView = findViewById<TextView>(R.id.message)!!
    }



    override fun setUpWithBuilder(builder: CDialogBuilder<*, *>) {
        super.setUpWithBuilder(builder)

        // Only an alert Builder carries a title and a message. Any other CDialogBuilder leaves
        // both views as the layout defines them. A null title or message hides its view.
        if (builder is Builder){
            setTitle(builder.title)
            setMessage(builder.message)
        }
    }




}
