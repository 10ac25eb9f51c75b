/*
 * Hosts one fragment in a container layout. On first creation it inflates activity_rookie and adds
 * a new RookieFragment into R.id.container. Before any of that, the static thunder hook may take
 * over onCreate entirely.
 */
package com.netease.xyqcbg.test;

import android.os.Bundle;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.R;
import com.netease.cbgbase.common.BaseActivity;

public class RookieActivity extends BaseActivity {
    public static Thunder thunder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When thunder is set and ThunderUtil.canDrop accepts this call, ThunderUtil.dropVoid runs
        // in its place and the method returns before super.onCreate and the layout.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 3784)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 3784);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rookie);
        // A fragment is added only on first creation; a recreated activity with restored state
        // keeps the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, RookieFragment.newInstance()).commit();
        }
    }

}
