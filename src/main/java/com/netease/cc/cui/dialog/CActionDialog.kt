/*
 * Builds a dialog with up to three action buttons (negative, positive and neutral) on top of
 * CCustomDialogBase. Each button is driven by a ButtonAction that holds its text, color, style and
 * click listener. Every setter changes the matching action and then re-renders it through
 * setUpActionView, which shows or hides the TextView and wires its click. The buttons are bound in
 * onViewCreated, so every setter, darkMode and setUpWithBuilder need that to have run first.
 * Builder.insideBuild creates the dialog and copies the builder's actions and theme into it.
 */
package com.netease.cc.cui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.netease.cc.cui.R

open class CActionDialog(
    context: Context
) : CCustomDialogBase(context) {

    class Builder(context: Context) : CDialogBuilder<CActionDialog, Builder>(context) {
        /**
         * The returned dialog already reflects the builder's actions and theme, because
         * setUpWithBuilder runs before it is handed out.
         */
        override fun insideBuild(): CActionDialog {
            val dialog = CActionDialog(context)
            dialog.setUpWithBuilder(this)
            return dialog
        }
    }

    interface OnActionClickListener {
        /**
         * 点击监听器的回调
         * @param dialog 当前actionDialog
         * @param buttonAction 当前Action
         * @return boolean 为true时，不取消弹窗；为false时，取消弹窗
         */
        fun onClick(dialog: CActionDialog, buttonAction: ButtonAction): Boolean
    }

    /**
     * This callback returns no result. setActionDismissListener wraps it so that the dialog is
     * always dismissed after it runs.
     */
    interface OnActionDismissClickListener {
        fun onClick(dialog: CActionDialog, it: ButtonAction)
    }

    /**
     * A null text keeps the button hidden. A null color or style leaves whatever the TextView
     * already has. Actions are held by reference, so an action that is shared and edited later
     * changes what the next render shows.
     */
    class ButtonAction @JvmOverloads constructor(
        var text: CharSequence? = null,
        var color: Int? = null,
        var onClickListener: OnActionClickListener? = null,
        var style: Int? = null,
    )

    // region Actions

    protected var negativeAction: ButtonAction = ButtonAction()
    /**
     * The text, color and style setters edit these fields in place. The setXButtonAction methods
     * and setUpWithBuilder replace them as whole objects.
     */
    protected var positiveAction: ButtonAction = ButtonAction()
    protected var neutralAction: ButtonAction = ButtonAction()

    // endregion

    // region actionButton

    protected lateinit var negativeButton: TextView
    /**
     * These are bound in onViewCreated. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var positiveButton: TextView
    protected lateinit var neutralButton: TextView

    // endregion


    override fun getContentViewLayoutId(): Int {
        return R.layout.c_dialog_action
    }

    override fun getCustomViewContainerId(): Int {
        return R.id.customViewContainer
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Each lookup uses !!, so a layout missing one of these ids fails here with a
        // NullPointerException.
        negativeButton = findViewById<TextView>(R.id.actionNegative)!!
        positiveButton = findViewById<TextView>(R.id.actionPositive)!!
        neutralButton = findViewById<TextView>(R.id.actionNeutral)!!

    }

    // region ButtonAction

    fun setNeutralText(text: CharSequence?): CActionDialog{
        // Passing null hides the neutral button. Any other text makes it visible with the stored
        // color and style.
        neutralAction.text = text
        setUpActionView(neutralAction, neutralButton)
        return this
    }

    fun setNegativeText(text: CharSequence?): CActionDialog{
        negativeAction.text = text
        setUpActionView(negativeAction, negativeButton)
        return this
    }

    fun setPositiveText(text: CharSequence?): CActionDialog{
        positiveAction.text = text
        setUpActionView(positiveAction, positiveButton)
        return this
    }

    fun setNegativeTextRes(@StringRes textId: Int): CActionDialog{
        // getText keeps any styling in the string resource, unlike getString.
        setNegativeText(context.getText(textId))
        return this
    }

    fun setPositiveTextRes(@StringRes textId: Int): CActionDialog{
        setPositiveText(context.getText(textId))
        return this
    }

    fun setNeutralTextRes(@StringRes textId: Int): CActionDialog{
        setNeutralText(context.getText(textId))
        return this
    }

    fun setNegativeTextColor(@ColorInt color: Int): CActionDialog{
        // setUpActionView applies the color after the style, so this color overrides a text color
        // from the style, including a style that darkMode sets later.
        negativeAction.color = color
        setUpActionView(negativeAction, negativeButton)
        return this
    }

    fun setPositiveTextColor(@ColorInt color: Int): CActionDialog{
        positiveAction.color = color
        setUpActionView(positiveAction, positiveButton)
        return this
    }

    fun setNeutralTextColor(@ColorInt color: Int): CActionDialog{
        neutralAction.color = color
        setUpActionView(neutralAction, neutralButton)
        return this
    }

    /**
     * The style setters are private, and darkMode is their only caller.
     */
    private fun setNegativeStyle(style: Int): CActionDialog {
        negativeAction.style = style
        setUpActionView(negativeAction, negativeButton)
        return this
    }

    private fun setPositiveStyle(style: Int): CActionDialog {
        positiveAction.style = style
        setUpActionView(positiveAction, positiveButton)
        return this;
    }

    private fun setNeutralStyle(style: Int): CActionDialog {
        neutralAction.style = style
        setUpActionView(neutralAction, neutralButton)
        return this;
    }

    /**
     * Theme 1 selects the dark look, and every other value, including 0, selects the light look.
     * Styles go through the action setters, so a button whose action has null text stays hidden.
     * Backgrounds are set on all three buttons regardless.
     */
    fun darkMode(theme: Int) : CActionDialog {
        val buttons = arrayOf(positiveButton, neutralButton, negativeButton).asList()
        if (theme == 1) {
            setPositiveStyle(R.style.CButton_DialogAction_DarkModel)
            setNegativeStyle(R.style.CButton_DialogAction_DarkModel)
            setNeutralStyle(R.style.CButton_DialogAction_DarkModel)
            buttons.forEach {
                it.setBackgroundResource(R.drawable.c_bg_dialog_action_darkmodel)
            }
            // The divider, the dialog background and the container's divider drawable are switched
            // as well. Each is found by id with !!, so the action layout must already be in place.
            findViewById<View>(R.id.actionDivider)!!
                    .setBackgroundResource(R.color.c_divider_alpha)
            findViewById<ViewGroup>(R.id.customDialogLayout)!!
                    .setBackgroundResource(R.color.c_dark)
            findViewById<LinearLayout>(R.id.actionContainer)!!.apply {
                dividerDrawable = context.resources.getDrawable(R.drawable.c_bg_dialog_divider_darkmodel)
            }
        } else {
            setPositiveStyle(R.style.CButton_DialogAction)
            setNegativeStyle(R.style.CButton_DialogAction)
            setNeutralStyle(R.style.CButton_DialogAction)
            buttons.forEach {
                it.setBackgroundResource(R.drawable.c_bg_dialog_action)
            }
            findViewById<View>(R.id.actionDivider)!!
                    .setBackgroundResource(R.color.c_divider)
            findViewById<ViewGroup>(R.id.customDialogLayout)!!
                    .setBackgroundResource(R.color.c_white)
            findViewById<LinearLayout>(R.id.actionContainer)!!.apply {
                dividerDrawable = context.resources.getDrawable(R.drawable.c_bg_dialog_divider)
            }
        }
        return this
    }

    /**
     * Example: text "OK", a set color and a null style. The button is shown, its text is set, the
     * style step is skipped and the color is applied. Each call replaces the previous click
     * listener, so the latest action decides dismissal.
     */
    private fun setUpActionView(action: ButtonAction, view: TextView) {
        if (action.text == null) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = action.text
            action.style?.let {view.setTextAppearance(context, it)}
            action.color?.let { view.setTextColor(it) }
            view.setOnClickListener {
                // Without a listener the dialog is dismissed; otherwise only when it returns false
                if (!(action.onClickListener?.onClick(this, action) ?: false)) {
                    dismiss()
                }
            }
        }
    }

    /**
     * The passed action is stored and shown, so later setPositiveText or color calls edit this
     * action.
     */
    fun setPositiveButtonAction(action: ButtonAction): CActionDialog{
        positiveAction = action
        setUpActionView(action, positiveButton)
        return this
    }

    fun setNegativeButtonAction(action: ButtonAction): CActionDialog{
        negativeAction = action
        setUpActionView(action, negativeButton)
        return this
    }

    fun setNeutralButtonAction(action: ButtonAction): CActionDialog {
        neutralAction = action
        setUpActionView(action, neutralButton)
        return this
    }


    // endregion

    open fun setUpWithBuilder(builder: CDialogBuilder<*, *>) {
        setUpWithBaseBuilder(builder)

        // Each button is rendered from the builder's action, and then those same objects become
        // the dialog's fields. Later dialog setters therefore edit the builder's actions too.
        setUpActionView(builder.neutralAction, neutralButton)
        setUpActionView(builder.positiveAction, positiveButton)
        setUpActionView(builder.negativeAction, negativeButton)
        negativeAction = builder.negativeAction
        positiveAction = builder.positiveAction
        neutralAction = builder.neutralAction
        // This call must follow the field assignments because it writes styles into the current
        // action fields. Run earlier, it would style the default actions that are then replaced.
        darkMode(builder.theme)
    }

}
