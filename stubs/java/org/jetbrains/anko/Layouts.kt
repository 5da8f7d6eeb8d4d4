// Stand-in for the layout DSL of org.jetbrains.anko (Anko 0.10 sdk15, not served by any registry):
// the builders and lparams the app's Kotlin layouts use. Each builder makes the view, runs its
// init block, then adds it to the enclosing ViewManager.
package org.jetbrains.anko

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        val lp = LinearLayout.LayoutParams(width, height)
        lp.init()
        layoutParams = lp
        return this
    }
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        init: RelativeLayout.LayoutParams.() -> Unit = {}
    ): T {
        val lp = RelativeLayout.LayoutParams(width, height)
        lp.init()
        layoutParams = lp
        return this
    }
}

open class _RadioGroup(ctx: Context) : RadioGroup(ctx) {
    fun <T : View> T.lparams(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        init: RadioGroup.LayoutParams.() -> Unit = {}
    ): T {
        val lp = RadioGroup.LayoutParams(width, height)
        lp.init()
        layoutParams = lp
        return this
    }
}

@PublishedApi
internal inline fun <T : View> ViewManager.addNew(factory: (Context) -> T, init: T.() -> Unit): T {
    val view = factory(AnkoInternals.getContext(this))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout =
    addNew({ _LinearLayout(it) }, init)

inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout =
    addNew({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, init)

/** A vertical layout that is not added anywhere (for headers and footers). */
inline fun Context.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout {
    val view = _LinearLayout(this)
    view.orientation = LinearLayout.VERTICAL
    view.init()
    return view
}

inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit): RelativeLayout =
    addNew({ _RelativeLayout(it) }, init)

inline fun ViewManager.radioGroup(init: _RadioGroup.() -> Unit): RadioGroup =
    addNew({ _RadioGroup(it) }, init)

inline fun ViewManager.radioButton(init: RadioButton.() -> Unit): RadioButton =
    addNew({ RadioButton(it) }, init)

inline fun ViewManager.textView(text: CharSequence? = null, init: TextView.() -> Unit = {}): TextView =
    addNew({ TextView(it).apply { if (text != null) setText(text) } }, init)

inline fun ViewManager.view(init: View.() -> Unit = {}): View =
    addNew({ View(it) }, init)

/** Inflates the layout with this as its parent's layout params, then adds it. */
inline fun <T : View> ViewManager.include(layoutId: Int, init: T.() -> Unit = {}): T {
    @Suppress("UNCHECKED_CAST")
    return addNew({ LayoutInflater.from(it).inflate(layoutId, this as? ViewGroup, false) as T }, init)
}

/** Throws when no view has the id. */
inline fun <reified T : View> View.find(id: Int): T = findViewById<View>(id) as T
