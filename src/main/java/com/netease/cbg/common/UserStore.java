package com.netease.cbg.common;

import android.app.Activity;

import com.netease.cbgbase.setting.item.BooleanSetting;
import com.netease.xyqcbg.model.LoginRole;

import java.util.List;

/** What the product keeps for the signed-in user: the roles logged in lately, whether the settings page was opened. */
public class UserStore {
    private final ProductFactory productFactory;
    /** The settings page was opened (the me page's settings red dot goes then). */
    public final BooleanSetting settingVisited;

    public UserStore(ProductFactory productFactory) {
        this.productFactory = productFactory;
        this.settingVisited = new BooleanSetting("key_setting_visited", productFactory.getGameData());
    }

    /** The roles the user logged in with lately on this product. */
    public List<LoginRole> getRoles(Activity activity) {
        return productFactory.getGameData().getRecentLoginRoles(activity);
    }
}
