/*
 * Wraps an inflated input layout as a compound view. Every constructor inflates the layout and
 * copies styled attributes onto the inner FBEditText and the right-hand action TextView. Text
 * reads and writes go to that FBEditText, and clicks on the action view are passed to whichever
 * listener is set when the click happens. Child lookups go through a lazily built id-to-view
 * cache, which clearViewCache empties.
 */
package com.vallenix.jiayuan.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.vallenix.jiayuan.R

class FBInputView : ConstraintLayout {

    var listener: OnRightActionClickListener? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.view_input, this)
        // Attributes that are not set in XML fall back to a max length of 100 and an input type of
        // 1, while missing hint texts come back as null.
        val attribute =
                context.obtainStyledAttributes(attrs, R.styleable.FBInputView)
        (getView(R.id.actionRight) as TextView).hint = attribute.getText(R.styleable.FBInputView_actionHint)
        (getView(R.id.inputView) as FBEditText).setHint(attribute.getText(R.styleable.FBInputView_android_hint))
        (getView(R.id.inputView) as FBEditText).setMaxLength(attribute.getInt(R.styleable.FBInputView_android_maxLength, 100))
        (getView(R.id.inputView) as FBEditText).setInputType(attribute.getInt(R.styleable.FBInputView_android_inputType, 1))
        // The TypedArray is recycled right after the last read, because it must not be used once
        // it has been returned.
        attribute.recycle()
        (getView(R.id.actionRight) as TextView).setOnClickListener {
            // The listener is read at click time, so one set after init still gets clicks; if no
            // listener is set, the click is ignored.
            listener?.onRightActionClick(it)
        }
    }

    fun setOnRightActionListener(listener: OnRightActionClickListener) {
        this.listener = listener
    }

    fun getText(): String {
        return (getView(R.id.inputView) as FBEditText).text.toString()
    }

    fun setText(text: String) {
        (getView(R.id.inputView) as FBEditText).setText(text)
    }

    fun setText(resId: Int) {
        (getView(R.id.inputView) as FBEditText).setText(resId)
    }

    fun getInputView(): EditText {
        return (getView(R.id.inputView) as FBEditText).editText
    }

    /**
     * just a helper method to replace findViewByID
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun getView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A lookup that found nothing is stored as null, which looks the same as a miss, so that
        // id is searched again on every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Clears the cached view lookups.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}
