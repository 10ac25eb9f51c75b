package com.netease.cbg.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.netease.cbg.R

/**
 * A poster to share: a layout of its own (the subclass names it) built into the share container;
 * the picture taken is its "layout_view" card.
 */
abstract class PosterShareContentView : ShareContentView {

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun getLayout(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
    }

    override fun getSharedView(sharedContainer: View): View {
        return sharedContainer.findViewById<View>(R.id.layout_view) ?: sharedContainer
    }

    override fun getIdentifier(): String {
        return "poster"
    }
}
