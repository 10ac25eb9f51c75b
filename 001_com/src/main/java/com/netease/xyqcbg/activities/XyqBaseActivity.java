package com.netease.xyqcbg.activities;

import com.netease.cbg.activities.CbgBaseActivity;

/**
 * Adds nothing to CbgBaseActivity.
 */
@Deprecated
public abstract class XyqBaseActivity extends CbgBaseActivity {
}
