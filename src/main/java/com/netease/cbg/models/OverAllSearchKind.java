/*
 * Holds one search kind (name, id, query action, optional order reference) and its list of
 * Condition objects, built either from JSON through parse and parseList or from a Parcel. Both
 * build paths index each condition by identifier in conditionMap, then link related conditions,
 * then point every condition back at this kind, so lookups and relations work before any caller
 * reads the list. getConditions, getQueryParams, checkValid and reset then walk that list, and the
 * last three act only on supported conditions. Most methods first offer the call to the static
 * thunder hook, and when ThunderUtil.canDrop accepts it, the result of ThunderUtil.drop replaces
 * the method body.
 */
package com.netease.cbg.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverAllSearchKind implements Parcelable {
    public static Thunder thunder;
    public String name;
    public String kindId;
    public String orderRefer;
    private List<Condition> conditions;
    /**
     * Index of conditions by identifier. It is not written to the Parcel, so each build path
     * rebuilds it from the list, and it stays empty for an instance made with the no-arg
     * constructor.
     */
    private Map<String, Condition> conditionMap = new HashMap<>();
    public String act;
    /**
     * When true, getConditions leaves out conditions whose isSupport is false.
     */
    private boolean hideNotSupport;

    public OverAllSearchKind() {
    }

    protected OverAllSearchKind(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them: name, kindId,
        // conditions, act, a one-byte flag, then orderRefer. Changing either side alone shifts
        // every later field.
        this.name = in.readString();
        this.kindId = in.readString();
        this.conditions = in.readArrayList(Condition.class.getClassLoader());
        this.act = in.readString();
        this.hideNotSupport = in.readByte() > 0;
        this.orderRefer = in.readString();
        // When rebuilding from a Parcel, conditions with no identifier (and no keyword to fall
        // back to) are left out of the identifier map.
        if (conditions != null) {
            for (Condition condition : conditions) {
                if (TextUtils.isEmpty(condition.getIdentifier())) {
                    continue;
                }
                conditionMap.put(condition.getIdentifier(), condition);
            }
        }
        // Linking related conditions looks partners up in conditionMap, so the map must already be
        // filled by the loop above.
        loadRelateConditions();
        setConditionOverAllSearchKind();
    }

    public static final Creator<OverAllSearchKind> CREATOR = new Creator<OverAllSearchKind>() {
        public static Thunder thunder;

        @Override
        public OverAllSearchKind createFromParcel(Parcel source) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Parcel.class};
                // If the hook accepts the call, the instance it returns is used and the Parcel
                // constructor is skipped.
                if (ThunderUtil.canDrop(new Object[]{source}, argTypes, this, thunder, false, 3174)) {
                    return (OverAllSearchKind) ThunderUtil.drop(new Object[]{source}, argTypes, this, thunder, false, 3174);
                }
            }
            return new OverAllSearchKind(source);
        }

        @Override
        public OverAllSearchKind[] newArray(int size) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{size}, argTypes, this, thunder, false, 3175)) {
                    return (OverAllSearchKind[]) ThunderUtil.drop(new Object[]{size}, argTypes, this, thunder, false, 3175);
                }
            }
            return new OverAllSearchKind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, flags}, argTypes, this, thunder, false, 3176)) {
                ThunderUtil.dropVoid(new Object[]{dest, flags}, argTypes, this, thunder, false, 3176);
                return;
            }
        }
        dest.writeString(this.name);
        dest.writeString(this.kindId);
        // Only the list is written; conditionMap and the relate links are derived data that the
        // Parcel constructor rebuilds.
        dest.writeList(this.conditions);
        dest.writeString(this.act);
        // The boolean is stored as one byte, 1 for true and 0 for false; the constructor reads any
        // value above zero as true.
        dest.writeByte((byte) (this.hideNotSupport ? 1 : 0));
        dest.writeString(this.orderRefer);

    }

    public static List<OverAllSearchKind> parseList(String data) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{data}, argTypes, null, thunder, true, 3177)) {
                return (List<OverAllSearchKind>) ThunderUtil.drop(new Object[]{data}, argTypes, null, thunder, true, 3177);
            }
        }
        // data must be a JSON array of objects. Malformed text, a non-object element or a missing
        // required field throws JSONException, so no partial list is returned.
        JSONArray array = new JSONArray(data);
        List<OverAllSearchKind> result = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            result.add(parse(array.getJSONObject(i)));
        }
        return result;
    }

    public static OverAllSearchKind parse(JSONObject object) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{object}, argTypes, null, thunder, true, 3178)) {
                return (OverAllSearchKind) ThunderUtil.drop(new Object[]{object}, argTypes, null, thunder, true, 3178);
            }
        }
        OverAllSearchKind kind = new OverAllSearchKind();
        // name and kindid are required because getString throws JSONException when they are
        // absent. act and order_refer fall back to optString's empty string, and hide_not_support
        // falls back to false.
        kind.name = object.getString("name");
        kind.kindId = object.getString("kindid");
        kind.act = object.optString("act");
        kind.orderRefer = object.optString("order_refer");
        kind.hideNotSupport = object.optBoolean("hide_not_support", false);
        // conditions arrive as a JSON string that Condition.parseList decodes. Any failure here is
        // only printed and leaves conditions null, so the branch below puts an empty list in its
        // place.
        try {
            kind.conditions = Condition.parseList(object.getString("conditions"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (kind.conditions == null) {
            kind.conditions = new ArrayList<>();
        } else {
            for (Condition condition : kind.conditions) {
                // Every parsed condition is indexed, including ones with an empty identifier; when
                // identifiers repeat, the last condition wins the map entry.
                kind.conditionMap.put(condition.getIdentifier(), condition);
            }
        }
        kind.loadRelateConditions();
        kind.setConditionOverAllSearchKind();
        return kind;
    }

    public void setConditionOverAllSearchKind() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3179)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 3179);
                return;
            }
        }
            for (Condition condition : conditions) {
                // Gives each condition a back reference to its owning kind.
                condition.setOverAllSearchKind(this);
            }
    }

    public static List<Condition> filterNotSupport(List<Condition> conditions) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{conditions}, argTypes, null, thunder, true, 3180)) {
                return (List<Condition>) ThunderUtil.drop(new Object[]{conditions}, argTypes, null, thunder, true, 3180);
            }
        }
        // The result is a new list holding only supported conditions in their original order; null
        // input yields an empty list rather than null.
        List<Condition> ct = new ArrayList<>();
        if (conditions == null) {
            return ct;
        }
        for (Condition condition : conditions) {
            if (condition.isSupport()) {
                ct.add(condition);
            }
        }
        return ct;
    }

    public List<Condition> getConditions() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3181)) {
                return (List<Condition>) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 3181);
            }
        }
        // Never returns null. With hideNotSupport it returns a filtered copy; otherwise it returns
        // the internal list itself, so a caller that changes it changes this kind.
        if (conditions == null) {
            return new ArrayList<>();
        } else if (hideNotSupport) {
            return filterNotSupport(conditions);
        } else {
            return conditions;
        }
    }

    public List<Condition> getVisibleConditions() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3182)) {
                return (List<Condition>) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 3182);
            }
        }
        List<Condition> ct = new ArrayList<>();
        for (Condition condition : getConditions()) {
            // A visible condition must pass getConditions and also not be hidden, so with
            // hideNotSupport both filters apply.
            if (!condition.isHide()) {
                ct.add(condition);
            }
        }
        return ct;
    }

    public Map<String, String> getQueryParams() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3183)) {
                return (Map<String, String>) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 3183);
            }
        }
        Map<String, String> result = new HashMap<>();
        // act is always put, even when empty, while order_refer is added only when non-empty. Each
        // supported condition's parser then writes into the same map, so a later parser can
        // overwrite a key set earlier.
        result.put("act", act);
        if (!TextUtils.isEmpty(orderRefer)) {
            result.put("order_refer", orderRefer);
        }
        for (Condition condition : conditions) {
            if (condition.isSupport()) {
                condition.getParser().setQueryParam(result);
            }
        }
        return result;
    }

    public boolean checkValid() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3184)) {
                return (Boolean) ThunderUtil.drop(new Object[0], argTypes, this, thunder, false, 3184);
            }
        }
        for (Condition condition : conditions) {
            // Returns false at the first supported condition whose parser rejects its value.
            // Unsupported conditions are never checked, and an empty list counts as valid.
            if (condition.isSupport() &&
                    !condition.getParser().checkValid()) {
                return false;
            }
        }
        return true;
    }

    public void reset() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3185)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 3185);
                return;
            }
        }
        for (Condition condition : conditions) {
            // Only supported conditions are reset; unsupported ones keep their current state.
            if (condition.isSupport()) {
                condition.reset();
            }
        }
    }

    public Condition getConditionByIdentifier(String identifier) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{identifier}, argTypes, this, thunder, false, 3186)) {
                return (Condition) ThunderUtil.drop(new Object[]{identifier}, argTypes, this, thunder, false, 3186);
            }
        }
        // Returns null for an unknown identifier, including any condition the Parcel constructor
        // left out of the map.
        return conditionMap.get(identifier);
    }

    private void loadRelateConditions() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[0], argTypes, this, thunder, false, 3187)) {
                ThunderUtil.dropVoid(new Object[0], argTypes, this, thunder, false, 3187);
                return;
            }
        }
        for (Condition condition : conditions) {
            if (condition.isRelate()) {
                // The partner is looked up by the relate identifier; when no condition carries
                // that identifier, the link is simply left unset.
                Condition relateCondition = getConditionByIdentifier(condition.getRelateIdentifier());
                if (relateCondition != null) {
                    condition.setRelateCondition(relateCondition);
                }
            }
        }
    }
}
