/*
 * Generic RecyclerView adapter base, typed by item and view holder, declaring no members.
 */
package com.netease.cbg.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
