package com.netease.cbg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.loader.DataLoader;
import com.netease.cbg.models.Equip;
import com.netease.cbg.viewholder.BaseEquipViewHolder;
import com.netease.cbg.viewholder.EquipViewHolder;
import com.netease.cbgbase.widget.widget.PaginatedListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The equips of the multi-game home page's list (fragments.MainHomeFragmentV3/V4), one equip item
 * each; the list's loader hands it the loaded equips.
 */
public class MainHomeAdapterV3 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DataLoader.PageAdapter<Equip> {

    protected final Context mContext;
    private final List<Equip> equips = new ArrayList<>();
    private PaginatedListView.OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;

    public MainHomeAdapterV3(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(PaginatedListView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void setDatas(List<Equip> datas) {
        equips.clear();
        if (datas != null) {
            equips.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public Equip getItem(int position) {
        return equips.get(position);
    }

    /** Draws the items again (their prices, tags and times follow the user's data). */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** The page is gone: drops its click listener and items. */
    public void release() {
        onItemClickListener = null;
        equips.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return equips.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseEquipViewHolder equipHolder = EquipViewHolder.create(parent);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(equipHolder.mView) {
        };
        holder.itemView.setTag(equipHolder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BaseEquipViewHolder equipHolder = (BaseEquipViewHolder) holder.itemView.getTag();
        equipHolder.bind(equips.get(position), true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(recyclerView, v, position, position);
                }
            }
        });
    }
}
