// Stand-in for org.jetbrains.anko.recyclerview.v7 (Anko 0.10 recyclerview-v7, not served by any
// registry): the recyclerView builder of the layout DSL.
package org.jetbrains.anko.recyclerview.v7

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewManager
import org.jetbrains.anko.internals.AnkoInternals

open class _RecyclerView(ctx: Context) : RecyclerView(ctx)

inline fun ViewManager.recyclerView(init: _RecyclerView.() -> Unit): RecyclerView {
    val view = _RecyclerView(AnkoInternals.getContext(this))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}
