/*
 * Binds a layout whose root FrameLayout holds four ViewStubs: stub_desc_list_image_item,
 * stub_desc_list_item, stub_desc_tab and stub_normal_equip_detail. inflate calls inflateWithParent
 * with no parent, which inflates R.layout.layout_equip_desc and passes the root to bind. bind
 * looks up each stub in turn and throws, naming the first one it cannot find. The container field
 * is the root view itself, so rootLayout and container refer to the same FrameLayout. Each static
 * method can be answered by the static thunderDispatch hook through ThunderUtil.canDrop and
 * ThunderUtil.drop before its own body runs.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutEquipDescBinding implements ViewBinding {
    /**
     * Static hook read on entry to bind, inflate and inflateWithParent; when it is null, none of
     * them call ThunderUtil.canDrop, but each still calls canTrace.
     */
    public static Thunder thunderDispatch;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Set from the root view rather than from a lookup, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final FrameLayout container;
    /**
     * Each stub field points at the ViewStub itself; once a stub is inflated it is removed from
     * the hierarchy and its layout takes its place, so later work on that area should use the view
     * that inflate returns.
     */
    @NonNull
    public final ViewStub stubDescListImageItem;
    @NonNull
    public final ViewStub stubDescListItem;
    @NonNull
    public final ViewStub stubDescTab;
    @NonNull
    public final ViewStub stubNormalEquipDetail;

    private LayoutEquipDescBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout container, @NonNull ViewStub stubDescListImageItem, @NonNull ViewStub stubDescListItem, @NonNull ViewStub stubDescTab, @NonNull ViewStub stubNormalEquipDetail) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.stubDescListImageItem = stubDescListImageItem;
        this.stubDescListItem = stubDescListItem;
        this.stubDescTab = stubDescTab;
        this.stubNormalEquipDetail = stubNormalEquipDetail;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutEquipDescBinding bind(@NonNull View rootView) {
        // region thunder
        Thunder thunder = thunderDispatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18358)) {
                return (LayoutEquipDescBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunderDispatch, true, 18358);
            }
        }
        ThunderUtil.canTrace(18358);
        // endregion
        int id;
        // Stubs are searched in a fixed order, and each miss stores its ID and breaks out to the
        // throw. With stub_desc_tab and stub_normal_equip_detail both absent, the error names
        // stub_desc_tab only, and the last lookup is never made.
        missingId:
        {
            // No lookup is needed for container because it is the root. This cast throws
            // ClassCastException if the root is not a FrameLayout, before any stub is searched.
            FrameLayout container = (FrameLayout) rootView;
            ViewStub stubDescListImageItem = ViewBindings.findChildViewById(rootView, R.id.stub_desc_list_image_item);
            if (stubDescListImageItem != null) {
                ViewStub stubDescListItem = ViewBindings.findChildViewById(rootView, R.id.stub_desc_list_item);
                if (stubDescListItem != null) {
                    ViewStub stubDescTab = ViewBindings.findChildViewById(rootView, R.id.stub_desc_tab);
                    if (stubDescTab != null) {
                        ViewStub stubNormalEquipDetail = ViewBindings.findChildViewById(rootView, R.id.stub_normal_equip_detail);
                        if (stubNormalEquipDetail != null) {
                            return new LayoutEquipDescBinding((FrameLayout) rootView, container, stubDescListImageItem, stubDescListItem, stubDescTab, stubNormalEquipDetail);
                        }
                        id = R.id.stub_normal_equip_detail;
                        break missingId;
                    }
                    id = R.id.stub_desc_tab;
                    break missingId;
                }
                id = R.id.stub_desc_list_item;
                break missingId;
            }
            id = R.id.stub_desc_list_image_item;
        }
        // The missing ID becomes its full resource name through getResourceName before it is
        // placed in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutEquipDescBinding inflate(@NonNull LayoutInflater inflater) {
        // region thunder
        Thunder thunder = thunderDispatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, parameterTypes, null, thunder, true, 18356)) {
                return (LayoutEquipDescBinding) ThunderUtil.drop(new Object[]{inflater}, parameterTypes, null, thunderDispatch, true, 18356);
            }
        }
        ThunderUtil.canTrace(18356);
        // endregion
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static LayoutEquipDescBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // region thunder
        Thunder thunder = thunderDispatch;
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 18357)) {
                return (LayoutEquipDescBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunderDispatch, true, 18357);
            }
        }
        ThunderUtil.canTrace(18357);
        // endregion
        View root = inflater.inflate(R.layout.layout_equip_desc, parent, false);
        // inflate passes null and false, so this branch is skipped on that path. A caller passing
        // true must give a non-null parent, or addView throws NullPointerException. Inflating with
        // false keeps root as the layout's own FrameLayout for bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
