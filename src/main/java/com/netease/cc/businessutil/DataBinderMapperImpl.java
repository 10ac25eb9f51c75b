/*
 * Serves as a data-binding mapper for a module with no layouts of its own. It lists two other
 * mappers as dependencies, names only BR id 0, resolves every layout name to 0, and returns null
 * from both binder lookups. Both tag checks read tagRequiredIds, which holds no entries, so
 * SparseIntArray.get yields 0 and no tag is demanded for any layout id.
 */
package com.netease.cc.businessutil;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(2);
        // The library's base adapters mapper is listed first, then the dagger module's mapper.
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.netease.cc.dagger.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0 is registered, as "_all"; SparseArray.get returns null for any other id.
        return BrIdNames.namesById.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String key) {
        // Null and unknown keys both give 0, and with the empty map every key does.
        if (key == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIdsByName.get(key);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId) {
        // This guard keeps view[0] from being read when the array is null or empty.
        if (view == null || view.length == 0) {
            return null;
        }
        if (tagRequiredIds.get(layoutId) > 0) {
            if (view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static class BrIdNames {
        static final SparseArray<String> namesById = new SparseArray<String>(1);

        static {
            namesById.put(0, "_all");
        }
    }

    private static class LayoutIdMap {
        static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(0);
    }
}
