package widget

import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.databinding.DialogCustomButtonLayoutVerticalBinding
import com.netease.cbgbase.utils.DialogUtil

/** A dialog's buttons one above the other: the positive (confirm) button over the negative one. */
open class VerticalButtonProvider : DialogUtil.Builder.ButtonProvider {

    private var buttonBinding: DialogCustomButtonLayoutVerticalBinding? = null

    override fun createButtons(container: ViewGroup, builder: DialogUtil.Builder) {
        val binding = DialogCustomButtonLayoutVerticalBinding.inflate(LayoutInflater.from(container.context), container, true)
        buttonBinding = binding
        bindButton(binding.btnConfirm, builder.positiveText) { builder.performClick(DialogInterface.BUTTON_POSITIVE) }
        bindButton(binding.btnCancel, builder.negativeText) { builder.performClick(DialogInterface.BUTTON_NEGATIVE) }
    }

    private fun bindButton(button: android.widget.Button, text: CharSequence?, onClick: () -> Unit) {
        if (text == null) {
            button.visibility = View.GONE
            return
        }
        button.text = if (TextUtils.isEmpty(text)) button.text else text
        button.setOnClickListener { onClick() }
    }

    /** The buttons' layout once createButtons has run. */
    fun getButtonBinding(): DialogCustomButtonLayoutVerticalBinding? = buttonBinding
}
