package com.netease.ccgroomsdk.activity.auditorium;

import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.utils.action.ImageLoaderUtils;
import com.netease.cc.widget.CircleImageView;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.controller.auditorium.UserListItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The room's row of viewer avatars, heaviest viewers (role, guard, noble, wealth) first.
 */
public class AuditoriumAdapter extends RecyclerView.Adapter<AuditoriumAdapter.AvatarHolder> {

    private static final Comparator<UserListItemModel> BY_WEIGHT = new Comparator<UserListItemModel>() {
        @Override
        public int compare(UserListItemModel a, UserListItemModel b) {
            return Long.compare(b.getWeight(), a.getWeight());
        }
    };

    private final List<UserListItemModel> items = new ArrayList<>();

    public List<UserListItemModel> getItems() {
        return items;
    }

    /** Replaces the whole list. */
    public void updateData(List<UserListItemModel> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        Collections.sort(items, BY_WEIGHT);
        notifyDataSetChanged();
    }

    /** Adds the viewers not yet listed, each at its place by weight. */
    public void insertItems(List<UserListItemModel> list) {
        if (list == null) {
            return;
        }
        for (UserListItemModel model : list) {
            if (model == null || items.contains(model)) {
                continue;
            }
            int index = 0;
            while (index < items.size() && BY_WEIGHT.compare(items.get(index), model) <= 0) {
                index++;
            }
            items.add(index, model);
            notifyItemInserted(index);
        }
    }

    public void removeByEids(List<String> eids) {
        if (eids == null || eids.isEmpty()) {
            return;
        }
        boolean changed = false;
        for (Iterator<UserListItemModel> it = items.iterator(); it.hasNext(); ) {
            if (eids.contains(it.next().eid)) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public void release() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, parent.getResources().getDisplayMetrics());
        CircleImageView avatar = new CircleImageView(parent.getContext());
        avatar.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new AvatarHolder(avatar);
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        UserListItemModel model = items.get(position);
        holder.avatar.setImageResource(R.drawable.face_0);
        ImageLoaderUtils.displayImageByTypeDefault(holder.avatar.getContext(), holder.avatar, model.purl, model.ptype);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class AvatarHolder extends RecyclerView.ViewHolder {
        final CircleImageView avatar;

        AvatarHolder(CircleImageView avatar) {
            super(avatar);
            this.avatar = avatar;
        }
    }
}
