package w4

import android.content.Context
import android.os.Bundle
import com.netease.cbg.util.CommonDialog

/**
 * A notice the user must accept before a service is used: its title and text, "不同意" (close) on
 * the left and "同意" on the right.
 */
class LicenseDialog(context: Context) : CommonDialog(context) {

    interface OnButtonClickListener {
        fun onRightBtnClick(dialog: LicenseDialog?)

        fun onClose(dialog: LicenseDialog?)
    }

    private var title: CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.text = title
        leftButton.text = "不同意"
        rightButton.text = "同意"
    }

    override fun setTitle(title: CharSequence?) {
        this.title = title
        if (isShowing) {
            titleView.text = title
        }
    }

    fun setContent(content: CharSequence?) {
        setMessage(content)
    }

    fun setListener(listener: OnButtonClickListener?) {
        setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
            override fun onLeftBtnClick(dialog: CommonDialog?) {
                listener?.onClose(this@LicenseDialog)
            }

            override fun onRightBtnClick(dialog: CommonDialog?) {
                listener?.onRightBtnClick(this@LicenseDialog)
            }
        })
    }
}
