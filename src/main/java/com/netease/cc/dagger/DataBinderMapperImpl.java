package com.netease.cc.dagger;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding mapper of the CC dagger module, which the business-util mapper lists among its
 * dependencies. The module binds no layouts of its own: no layout or BR id is known here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String key) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
