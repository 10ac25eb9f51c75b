package com.netease.cbg.module.collect

import android.content.Context
import android.view.MenuItem

/**
 * The favourites page's "编辑/完成" toolbar item: it switches the list's edit mode (rows get a
 * selection mark, the delete bar shows) and tells the page through onEditModeChanged.
 */
class CollectMenuHelper(
    private val fragment: FavorFragmentNew,
    private val context: Context,
    private val onEditModeChanged: (Boolean) -> Unit
) {
    private var editing = false
    private var menuItem: MenuItem? = null

    fun init() {
        val toolbar = fragment.getToolbarValue()
        val item = toolbar.menu.add("编辑")
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setOnMenuItemClickListener {
            setEditing(!editing)
            true
        }
        menuItem = item
    }

    fun isEditing(): Boolean = editing

    fun setEditing(editing: Boolean) {
        if (this.editing == editing) return
        this.editing = editing
        menuItem?.title = if (editing) "完成" else "编辑"
        onEditModeChanged(editing)
    }
}
