/*
 * Adapts either a TextView or another DialogButton to the DialogButton interface by forwarding
 * each call to the wrapped object. For any other object type, the setters do nothing.
 */
package com.netease.loginapi.ursuiwidget.dialog;

import android.view.View;
import android.widget.TextView;

import com.netease.loginapi.expose.Reserved;

/**
 * 包装类
 */
public class DialogButtonWrapper implements DialogButton, Reserved {

	/** 包装对象,支持TextView和DialogButton,不支持其他视图 */
	private Object obj;

	public DialogButtonWrapper(Object obj) {
		this.obj = obj;
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		if (this.obj instanceof TextView) {
			((TextView) this.obj).setOnClickListener(l);
		} else if (this.obj instanceof DialogButton) {
			((DialogButton) this.obj).setOnClickListener(l);
		}
	}

	@Override
	public void setText(CharSequence cs) {
		if (this.obj instanceof TextView) {
			((TextView) this.obj).setText(cs);
		} else if (this.obj instanceof DialogButton) {
			((DialogButton) this.obj).setText(cs);
		}
	}

	@Override
	public void setText(int resId) {
		if (this.obj instanceof TextView) {
			((TextView) this.obj).setText(resId);
		} else if (this.obj instanceof DialogButton) {
			((DialogButton) this.obj).setText(resId);
		}
	}

	/**
	 * Any wrapped View, including a TextView, is returned directly.
	 */
	@Override
	public View view() {
		// A wrapped DialogButton that is not a View supplies its own view; other objects are cast.
		if (!(obj instanceof View) && obj instanceof DialogButton) {
			return ((DialogButton) obj).view();
		}
		// An object that is neither a View nor a DialogButton makes this cast throw a
		// ClassCastException.
		return (View) obj;
	}
}
