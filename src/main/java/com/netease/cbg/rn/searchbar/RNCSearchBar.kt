/*
 * A search field built as a horizontal LinearLayout: a magnifier icon, an EditText that takes the
 * spare width, and a clear button. The EditText's listeners turn typing, the search key and focus
 * changes into events, each sent with the current text and this bar's React tag. SearchTextWatcher
 * shares a holder with setupInput that stores the text from before each edit, and uses it to drop
 * change events that would repeat the same text. Background colour and corner radii go through
 * ReactViewBackgroundManager.
 */
package com.netease.cbg.rn.searchbar

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.Event
import com.facebook.react.views.view.ReactViewBackgroundManager
import kotlin.jvm.internal.Ref

class RNCSearchBar(context: Context) : LinearLayout(context) {

  companion object {
    fun getViewId(view: View): Int {
      return view.id
    }
  }

  /**
   * Read only when the text changes, so setting it does not show or hide the clear button until
   * the next edit.
   */
  private var cancelButtonVisible = true
  private val clearButton: ImageView
  private val input: EditText
  /**
   * When true, a change event is skipped if the text after an edit equals the text before it.
   */
  private var suppressDuplicateText: Boolean = true

  private val backgroundManager = ReactViewBackgroundManager(this)

  init {
    val magnifyView = ImageView(context)
    magnifyView.setImageResource(R.drawable.ic_search_black)
    clearButton = ImageView(context)
    clearButton.setImageResource(R.drawable.ic_edit_x)
    // INVISIBLE rather than GONE keeps the button's space, so the input's width does not jump
    // while typing.
    clearButton.visibility = View.INVISIBLE
    clearButton.setOnClickListener { clearText() }

    addView(magnifyView, LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT,
    ).apply {
      setMargins(dp(7f), 0, dp(5f), 0)
    })

    input = EditText(context)

    // Width 0 with weight 1 gives the input all the width left after both icons.
    addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f))
    addView(clearButton, LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT,
    ).apply {
      setMargins(0, 0, dp(12f), 0)
    })
    gravity = Gravity.CENTER_VERTICAL

    setupInput()
  }

  private fun dispatchEvent(event: Event<*>) {
    UIManagerHelper.getEventDispatcherForReactTag(context as ReactContext, getViewId(this))!!.dispatchEvent(event)
  }

  private fun setupInput() {
    input.imeOptions = EditorInfo.IME_ACTION_SEARCH
    input.inputType = InputType.TYPE_CLASS_TEXT
    input.isSingleLine = true
    input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
    input.setTextColor(Color.BLACK)
    input.setHintTextColor(Color.parseColor("#888888"))
    input.setBackgroundColor(Color.TRANSPARENT)
    input.setPadding(0, 0, 0, 0)
    // A mutable holder shared with the watcher, which writes to it before each change and compares
    // against it afterwards; it is null until the first edit.
    val previousText = Ref.ObjectRef<String>()
    input.addTextChangedListener(SearchTextWatcher(previousText, this))
    input.setOnEditorActionListener { v, actionId, event ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        dispatchEvent(SearchButtonPressEvent(getViewId(this), Arguments.createMap().apply {
          putString("text", input.text.toString())
        }))
        // Returning true consumes the search action, so the IME does not handle it any further.
        true
      } else {
        false
      }
    }
    input.setOnFocusChangeListener { view, hasFocus ->
      if (hasFocus) {
        dispatchEvent(SearchBarFocusEvent(getViewId(this), Arguments.createMap().apply {
          putString("text", input.text.toString())
        }))
      } else {
        dispatchEvent(SearchBarBlurEvent(getViewId(this), Arguments.createMap().apply {
          putString("text", input.text.toString())
        }))
      }
    }
  }

  private fun dp(i: Float): Int {
    // Adding 0.5 rounds to the nearest pixel: 7dp at density 2.75 is 19.25 + 0.5 = 19.75, which
    // becomes 19.
    return (i * context.resources.displayMetrics.density + 0.5f).toInt()
  }

  class SearchTextWatcher(
    private val previousText: Ref.ObjectRef<String>,
    private val bar: RNCSearchBar,
  ) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      // Snapshot taken before the edit; typing "b" after "a" compares "a" with "ab" and sends an
      // event.
      previousText.element = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
      val text = s.toString()
      if (text.isNotEmpty() && bar.cancelButtonVisible) {
        bar.clearButton.visibility = View.VISIBLE
      } else {
        bar.clearButton.visibility = View.INVISIBLE
      }
      if (bar.suppressDuplicateText && previousText.element == text) {
        return
      }
      // The event carries the bar's tag, not the EditText's, because JS listens on the bar.
      bar.dispatchEvent(SearchTextChangeEvent(getViewId(bar), Arguments.createMap().apply {
        putString("text", text)
      }))
    }
  }

  fun setCornerRadius(radius: Float, corner: Int) {
    backgroundManager.setBorderRadius(radius, corner)
  }

  fun setBorderRadius(radius: Float) {
    backgroundManager.setBorderRadius(radius)
  }

  /**
   * Goes through the background manager rather than the View background, so the colour is drawn
   * with the border radii set here.
   */
  override fun setBackgroundColor(color: Int) {
    backgroundManager.setBackgroundColor(color)
  }

  fun setTextColor(it: String?) {
    // Null or empty values are ignored; any other string goes to Color.parseColor, which throws on
    // formats it does not recognise.
    if (it.isNullOrEmpty()) return
    input.setTextColor(Color.parseColor(it))
  }

  fun setText(text: CharSequence?) {
    // Null counts as empty text; skipping equal text keeps a controlled JS prop from resetting the
    // cursor or echoing a change event.
    if (input.text.toString() == (text?.toString() ?: "")) return
    input.setText(text)
  }

  fun setPlaceholder(placeholder: CharSequence?) {
    input.hint = placeholder
  }

  fun setCancelButtonVisible(visible: Boolean) {
    cancelButtonVisible = visible
  }

  private fun clearText() {
    // Clearing runs the watcher, which hides the clear button and sends a change event with empty
    // text.
    input.text = null
  }

  fun focus() {
    input.requestFocus()
  }

  fun unfocus() {
    input.clearFocus()
  }

  fun blur() {
    unfocus()
  }

}
