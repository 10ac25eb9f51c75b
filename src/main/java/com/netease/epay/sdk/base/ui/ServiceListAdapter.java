/*
 * Adapter that shows one inflated row per SignAgreementInfo, displaying its title.
 */
package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.model.SignAgreementInfo;

import java.util.ArrayList;

public class ServiceListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SignAgreementInfo> mServiceList;

    public ServiceListAdapter(Context context, ArrayList<SignAgreementInfo> serviceList) {
        this.mContext = context;
        this.mServiceList = serviceList;
    }

    /**
     * Only the reference is replaced; notifyDataSetChanged is not called here.
     */
    public void setDatas(ArrayList<SignAgreementInfo> serviceList) {
        this.mServiceList = serviceList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mServiceList != null ? mServiceList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mServiceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is never reused.
        View serviceView = LayoutInflater.from(mContext).inflate(R.layout.epaysdk_item_service, null);
        TextView tv = serviceView.findViewById(R.id.tv_service_item);
        tv.setText(mServiceList.get(position).title);
        return serviceView;
    }
}
