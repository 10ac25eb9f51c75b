/*
 * Shows a modal dialog for editing a recent filter's title, using the inflated binding as its view
 * and builder-supplied confirm and cancel buttons. Setup runs in onCreate. The confirm button
 * starts disabled, and a text watcher enables it and shows the clear icon only while the input is
 * non-empty. The soft keyboard is requested shortly after the field takes focus. On confirm, the
 * entered text goes to WordsChecker: a Success result passes it to confirmAction, and an Error
 * shows a toast. Each method first reads the companion thunder; when it is set and
 * ThunderUtil.canDrop returns true, ThunderUtil.dropVoid is called in place of the method's own
 * body.
 */
package com.netease.cbg.module.recentfilter

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import com.netease.cbg.R
import com.netease.cbg.business.exposure.launchInLifecycle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.DialogTitleEditBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.dialog.BaseDialog
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.xyqcbg.common.KeyboardUtil
import com.netease.cbg.network.RequestResult
import com.netease.cbgbase.util.ResourceUtil
import com.netease.cbgbase.common.SimpleTextWatcher
import com.netease.cbgbase.util.ToastUtil
import com.netease.cbg.tracker.action.TrackEvent as TraceEvents

/**
 * 编辑筛选标题的弹窗
 */
class RecentFilterTitleEditDialog(
    context: Context,
    private val hint: String,
    private val confirmAction: (String) -> Unit
) : BaseDialog(context, BaseDialog.Builder(context), R.style.base_16dp_WhiteRoundDialogTheme) {
    /**
     * Inflated eagerly at construction without a parent, so the init block can hand its root to
     * the builder before onCreate runs. Every later method reaches the input field and the clear
     * icon through it.
     */
    private val binding: DialogTitleEditBinding = DialogTitleEditBinding.inflate(LayoutInflater.from(context))

    /**
     * Both outside taps and the builder's cancelable flag are turned off, so the dialog closes
     * only through its two buttons, and each of those hides the keyboard before dismissing.
     */
    init {
        builder.setView(binding.root)
        contentView = builder.create()
        // Bound method references serve as click handlers, so a press goes through onConfirm or
        // onCancel with the dialog interface and button index.
        builder.setPositiveButton("确定", ::onConfirm)
        builder.setNegativeButton("取消", ::onCancel)
        builder.setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * setupViews runs only after super.onCreate, so the base dialog's own creation comes first;
     * when the dropVoid branch is taken, neither of them runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The companion field is copied to a local so that the null check and the calls below see
        // the same value; the same pattern opens most methods here.
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>>(Bundle::class.java),
                this,
                thunder,
                false,
                21520
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>>(Bundle::class.java),
                this,
                thunder,
                false,
                21520
            )
        } else {
            ThunderUtil.canTrace(21520)
            super.onCreate(savedInstanceState)
            setupViews()
        }
    }

    /**
     * Validates the current input through WordsChecker and only then reports it to the caller. The
     * method returns at once, and the outcome is handled inside the launched block.
     */
    private fun checkWords() {
        val thunder = thunder
        if (thunder != null && com.netease.cbg.kylin.ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                thunder,
                false,
                21521
            )
        ) {
            com.netease.cbg.kylin.ThunderUtil.dropVoid(
                arrayOf<Any?>(),
                null,
                this,
                thunder,
                false,
                21521
            )
        } else {
            ThunderUtil.canTrace(21521)
            // Reading the input, the check and the handling of its result all run inside
            // context.launchInLifecycle rather than directly in this call.
            context.launchInLifecycle {
                // The text is read when the block runs, not at the moment checkWords was called.
                val text = binding.etInput.text.toString()
                val result = WordsChecker.check(ProductFactory.getCurrent(), context, text, "1")
                when (result) {
                    is RequestResult.Success -> {
                        // confirmAction receives exactly the text that was checked, untrimmed: an
                        // input of " a " is passed with its spaces.
                        confirmAction(text)
                    }

                    is RequestResult.Error -> {
                        // The server's "msg" field is shown when present. If the error or its json
                        // is null, or the field is missing or empty, the generic prompt is shown.
                        result.error?.json?.optString("msg")?.takeIf { it.isNotEmpty() }?.let {
                            ToastUtil.show(context, it)
                        } ?: run {
                            ToastUtil.show(context, "请检查输入是否合法")
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets both a disabled state and a fixed text color, so the button looks different as well as
     * ignoring taps; enableButton reverses both.
     */
    private fun disableButton(button: Button) {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(button),
                arrayOf<Class<*>>(Button::class.java),
                this,
                thunder,
                false,
                21523
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any?>(button), arrayOf<Class<*>>(Button::class.java), this, thunder, false, 21523)
        } else {
            ThunderUtil.canTrace(21523)
            button.isEnabled = false
            button.setTextColor(Color.parseColor("#80FF3A36"))
        }
    }

    private fun enableButton(button: Button) {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(button),
                arrayOf<Class<*>>(Button::class.java),
                this,
                thunder,
                false,
                21524
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any?>(button), arrayOf<Class<*>>(Button::class.java), this, thunder, false, 21524)
        } else {
            ThunderUtil.canTrace(21524)
            button.isEnabled = true
            // The enabled color comes from a resource, unlike the literal color used in
            // disableButton.
            button.setTextColor(ResourceUtil.getColor(R.color.btn_custom_red_dialog))
        }
    }

    /**
     * Passes this inside the argument array, with a true flag and a null receiver, unlike the
     * instance-bound calls in checkWords and setupViews; onCancel, showSoftKeyboard and clearInput
     * follow the same form.
     */
    private fun onConfirm(di: DialogInterface, i: Int) {
        val thunder = thunder
        if (thunder != null && com.netease.cbg.kylin.ThunderUtil.canDrop(
                arrayOf<Any?>(this, di, i),
                arrayOf<Class<*>>(RecentFilterTitleEditDialog::class.java, DialogInterface::class.java, Int::class.java),
                null,
                thunder,
                true,
                21525
            )
        ) {
            com.netease.cbg.kylin.ThunderUtil.dropVoid(
                arrayOf<Any?>(this, di, i),
                arrayOf<Class<*>>(RecentFilterTitleEditDialog::class.java, DialogInterface::class.java, Int::class.java),
                null,
                thunder,
                true,
                21525
            )
        } else {
            ThunderUtil.canTrace(21525)
            // checkWords only starts the check. The lines after it run straight away, so the
            // keyboard hides, the event is logged and the dialog dismisses before the Success or
            // Error branch runs.
            checkWords()
            KeyboardUtil.hideKeyboardFromWindow(binding.etInput)
            // The logged value is the raw input at the moment of the press, whether or not the
            // check later succeeds.
            Analytics.getInstance().trace(TraceEvents.RECENT_FILTER_TITLE_CONFIRM.clone().setValue(binding.etInput.text.toString()))
            dismiss()
        }
    }

    /**
     * Hides the keyboard and closes the dialog without calling confirmAction.
     */
    private fun onCancel(di: DialogInterface, i: Int) {
        val thunder = thunder
        if (thunder != null && com.netease.cbg.kylin.ThunderUtil.canDrop(
                arrayOf<Any?>(this, di, i),
                arrayOf<Class<*>>(RecentFilterTitleEditDialog::class.java, DialogInterface::class.java, Int::class.java),
                null,
                thunder,
                true,
                21526
            )
        ) {
            com.netease.cbg.kylin.ThunderUtil.dropVoid(
                arrayOf<Any?>(this, di, i),
                arrayOf<Class<*>>(RecentFilterTitleEditDialog::class.java, DialogInterface::class.java, Int::class.java),
                null,
                thunder,
                true,
                21526
            )
        } else {
            ThunderUtil.canTrace(21526)
            KeyboardUtil.hideKeyboardFromWindow(binding.etInput)
            dismiss()
        }
    }

    /**
     * Called once, from onCreate; wires the hint, the button state, the watcher, focus and the
     * clear icon.
     */
    private fun setupViews() {
        val thunder = thunder
        if (thunder != null && com.netease.cbg.kylin.ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                thunder,
                false,
                21522
            )
        ) {
            com.netease.cbg.kylin.ThunderUtil.dropVoid(
                arrayOf<Any?>(),
                null,
                this,
                thunder,
                false,
                21522
            )
        } else {
            ThunderUtil.canTrace(21522)
            // Starts disabled because the field is empty when the dialog opens, and the watcher
            // below fires only on later edits.
            disableButton(btnConfirm)
            binding.etInput.hint = hint
            binding.etInput.addTextChangedListener(object : SimpleTextWatcher() {
                private var thunder: com.netease.cbg.kylin.model.Thunder? = null
                override fun afterTextChanged(s: Editable) {
                    val thunder = thunder
                    if (thunder != null && ThunderUtil.canDrop(
                            arrayOf<Any?>(s),
                            arrayOf<Class<*>>(Editable::class.java),
                            this,
                            thunder,
                            false,
                            21532
                        )
                    ) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(s), arrayOf<Class<*>>(Editable::class.java), this, thunder, false, 21532)
                    } else {
                        ThunderUtil.canTrace(21532)
                        // Any character counts as non-empty, spaces included: typing a single
                        // space enables confirm and shows the clear icon.
                        if (s.isNotEmpty()) {
                            binding.ivClear.visibility = View.VISIBLE
                            enableButton(btnConfirm)
                        } else {
                            binding.ivClear.visibility = View.GONE
                            disableButton(btnConfirm)
                        }
                    }
                }
            })
            // Focus is requested first, and the keyboard is shown 100 ms later, so showSoftInput
            // is called after the dialog has had time to appear.
            binding.etInput.requestFocus()
            binding.etInput.postDelayed({ showSoftKeyboard() }, 100L)
            binding.ivClear.setOnClickListener { clearInput(it) }
        }
    }

    private fun showSoftKeyboard() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(this),
                arrayOf<Class<*>>(RecentFilterTitleEditDialog::class.java),
                null,
                thunder,
                true,
                21527
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(this),
                arrayOf<Class<*>>(RecentFilterTitleEditDialog::class.java),
                null,
                thunder,
                true,
                21527
            )
        } else {
            ThunderUtil.canTrace(21527)
            // The delayed call may arrive after the dialog was dismissed; this check stops it from
            // opening the keyboard then.
            if (isShowing) {
                (binding.etInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).also {
                    it.showSoftInput(binding.etInput, 0)
                }
            }
        }
    }

    /**
     * Clears the field by setting empty text, which fires the watcher, so the clear icon hides and
     * confirm is disabled again.
     */
    private fun clearInput(view: View) {
        if (thunder != null && com.netease.cbg.kylin.ThunderUtil.canDrop(
                arrayOf<Any?>(this, view),
                arrayOf<Class<*>>(RecentFilterTitleEditDialog::class.java, View::class.java),
                null,
                thunder,
                true,
                21528
            )
        ) {
            com.netease.cbg.kylin.ThunderUtil.dropVoid(
                arrayOf<Any?>(this, view),
                arrayOf<Class<*>>(RecentFilterTitleEditDialog::class.java, View::class.java),
                null,
                thunder,
                true,
                21528
            )
        } else {
            ThunderUtil.canTrace(21528)
            binding.etInput.setText("")
        }
    }

    /**
     * Shared by all instances; while it is null, each method of the dialog runs its own body.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
