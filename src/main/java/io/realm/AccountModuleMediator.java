/*
 * Routes Realm's per-model-class operations for 18 model classes to class-specific static methods
 * and constructors. Each method that takes a class compares it with equals against the same fixed
 * list, in the same order, and throws ModelMediator.getMissingProxyClassException for any class
 * outside it. Adding a model class therefore means extending every branch chain, MODEL_CLASSES and
 * the schema map. The only shared state is the unmodifiable MODEL_CLASSES set, built once when the
 * class loads. newInstance is the one method with a required call order: it fills an object
 * context before constructing the object and releases it in a finally block.
 */
package io.realm;

import com.netease.cc.database.model.AnchorInvite;
import com.netease.cc.database.model.AnchorSubscribeSetting;
import com.netease.cc.database.model.CCMsg;
import com.netease.cc.database.model.CustomerServiceMsg;
import com.netease.cc.database.model.FriendBlack;
import com.netease.cc.database.model.FriendGroupList;
import com.netease.cc.database.model.FriendList;
import com.netease.cc.database.model.FriendMsg;
import com.netease.cc.database.model.GroupList;
import com.netease.cc.database.model.GroupManage;
import com.netease.cc.database.model.GroupMsg;
import com.netease.cc.database.model.GroupSetting;
import com.netease.cc.database.model.InBlacklist;
import com.netease.cc.database.model.MsgList;
import com.netease.cc.database.model.MsgNotification;
import com.netease.cc.database.model.PublicAccount;
import com.netease.cc.database.model.StrangerBlack;
import com.netease.cc.database.model.StrangerList;
import com.netease.loginapi.ColumnIndexInfo;
import com.netease.loginapi.ModelMediator;
import com.netease.loginapi.ModelProxy;
import com.netease.loginapi.StoredModel;
import com.netease.loginapi.TableRow;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Matching uses exact class equality with no walk up the hierarchy, so a plain subclass of a
 * listed model that is not itself listed reaches the throwing else branch.
 */
@RealmModule
class AccountModuleMediator extends ModelMediator {

    /**
     * Read-only set of the supported model classes; getModelClasses hands out this same instance,
     * and any attempt to add or remove entries through the unmodifiable wrapper throws
     * UnsupportedOperationException.
     */
    private static final Set<Class<? extends StoredModel>> MODEL_CLASSES;
    static {
        // With the default load factor, an initial capacity of 18 gives a table of 32 buckets and
        // a resize threshold of 24, so the 18 additions below never trigger a rehash.
        Set<Class<? extends StoredModel>> modelClasses = new HashSet<Class<? extends StoredModel>>(18);
        modelClasses.add(CustomerServiceMsg.class);
        modelClasses.add(GroupManage.class);
        modelClasses.add(AnchorInvite.class);
        modelClasses.add(StrangerBlack.class);
        modelClasses.add(StrangerList.class);
        modelClasses.add(GroupMsg.class);
        modelClasses.add(AnchorSubscribeSetting.class);
        modelClasses.add(FriendGroupList.class);
        modelClasses.add(FriendList.class);
        modelClasses.add(GroupList.class);
        modelClasses.add(GroupSetting.class);
        modelClasses.add(FriendMsg.class);
        modelClasses.add(PublicAccount.class);
        modelClasses.add(InBlacklist.class);
        modelClasses.add(MsgList.class);
        modelClasses.add(MsgNotification.class);
        modelClasses.add(FriendBlack.class);
        modelClasses.add(CCMsg.class);
        // The wrapper is created after all additions and only the wrapper is stored, so the
        // mutable local set cannot be reached outside this initializer.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Resolves the model class of realmObject and passes it to the matching class-specific static
     * method, together with realm, the object returned by realm.H().b for that class, the update
     * flag, cache and flags. clazz.cast then turns the result back into E and throws
     * ClassCastException if the callee returned a non-null object of another class.
     */
    @Override
    public <E extends StoredModel> E copyOrUpdate(i realm, E realmObject, boolean update, Map<StoredModel, ModelProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because the object is either
        // a generated proxy or the original model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((realmObject instanceof ModelProxy) ? realmObject.getClass().getSuperclass() : realmObject.getClass());

        // Resolving the class first is what lets proxies match: an instance of a ModelProxy
        // subclass of GroupMsg resolves to GroupMsg through getSuperclass and takes the GroupMsg
        // branch, while an unmanaged GroupMsg matches directly.
        if (clazz.equals(CustomerServiceMsg.class)) {
            // Each branch casts the looked-up object to the nested a type of one helper class and
            // casts realmObject to the model type. Both casts hold only if the lookup and the
            // branch name the same model class, so keep them in step when editing.
            return clazz.cast(y.s(realm, (y.a) realm.H().b(CustomerServiceMsg.class), (CustomerServiceMsg) realmObject, update, cache, flags));
        } else if (clazz.equals(GroupManage.class)) {
            return clazz.cast(k0.i(realm, (k0.a) realm.H().b(GroupManage.class), (GroupManage) realmObject, update, cache, flags));
        } else if (clazz.equals(AnchorInvite.class)) {
            return clazz.cast(s.o(realm, (s.a) realm.H().b(AnchorInvite.class), (AnchorInvite) realmObject, update, cache, flags));
        } else if (clazz.equals(StrangerBlack.class)) {
            return clazz.cast(z.h(realm, (z.a) realm.H().b(StrangerBlack.class), (StrangerBlack) realmObject, update, cache, flags));
        } else if (clazz.equals(StrangerList.class)) {
            return clazz.cast(b0.t(realm, (b0.a) realm.H().b(StrangerList.class), (StrangerList) realmObject, update, cache, flags));
        } else if (clazz.equals(GroupMsg.class)) {
            return clazz.cast(m0.w(realm, (m0.a) realm.H().b(GroupMsg.class), (GroupMsg) realmObject, update, cache, flags));
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return clazz.cast(u.i(realm, (u.a) realm.H().b(AnchorSubscribeSetting.class), (AnchorSubscribeSetting) realmObject, update, cache, flags));
        } else if (clazz.equals(FriendGroupList.class)) {
            return clazz.cast(c0.i(realm, (c0.a) realm.H().b(FriendGroupList.class), (FriendGroupList) realmObject, update, cache, flags));
        } else if (clazz.equals(FriendList.class)) {
            return clazz.cast(e0.z(realm, (e0.a) realm.H().b(FriendList.class), (FriendList) realmObject, update, cache, flags));
        } else if (clazz.equals(GroupList.class)) {
            return clazz.cast(i0.o0(realm, (i0.a) realm.H().b(GroupList.class), (GroupList) realmObject, update, cache, flags));
        } else if (clazz.equals(GroupSetting.class)) {
            return clazz.cast(o0.k(realm, (o0.a) realm.H().b(GroupSetting.class), (GroupSetting) realmObject, update, cache, flags));
        } else if (clazz.equals(FriendMsg.class)) {
            return clazz.cast(g0.y(realm, (g0.a) realm.H().b(FriendMsg.class), (FriendMsg) realmObject, update, cache, flags));
        } else if (clazz.equals(PublicAccount.class)) {
            return clazz.cast(x.l(realm, (x.a) realm.H().b(PublicAccount.class), (PublicAccount) realmObject, update, cache, flags));
        } else if (clazz.equals(InBlacklist.class)) {
            return clazz.cast(q0.i(realm, (q0.a) realm.H().b(InBlacklist.class), (InBlacklist) realmObject, update, cache, flags));
        } else if (clazz.equals(MsgList.class)) {
            return clazz.cast(t.s(realm, (t.a) realm.H().b(MsgList.class), (MsgList) realmObject, update, cache, flags));
        } else if (clazz.equals(MsgNotification.class)) {
            return clazz.cast(v.p0(realm, (v.a) realm.H().b(MsgNotification.class), (MsgNotification) realmObject, update, cache, flags));
        } else if (clazz.equals(FriendBlack.class)) {
            return clazz.cast(a0.u(realm, (a0.a) realm.H().b(FriendBlack.class), (FriendBlack) realmObject, update, cache, flags));
        } else if (clazz.equals(CCMsg.class)) {
            return clazz.cast(w.u(realm, (w.a) realm.H().b(CCMsg.class), (CCMsg) realmObject, update, cache, flags));
        } else {
            // Reached for any class outside the 18, including a non-proxy subclass of a model.
            // Unlike createColumnInfo, this method calls no checkClass first, so an unlisted class
            // is reported only here.
            throw ModelMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the column information for one model class by handing schemaInfo to that class's
     * static factory; nothing else is read.
     */
    @Override
    public ColumnIndexInfo createColumnInfo(Class<? extends StoredModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before the equals chain; a class that passes it but is not one of the 18
        // still reaches the throwing else branch.
        ModelMediator.checkClass(clazz);

        // The pairing of model class to helper (CustomerServiceMsg with y, GroupManage with k0,
        // and so on) is the same in every method of this class, so a change to one pairing must be
        // repeated in all of them.
        if (clazz.equals(CustomerServiceMsg.class)) {
            return y.p(schemaInfo);
        } else if (clazz.equals(GroupManage.class)) {
            return k0.f(schemaInfo);
        } else if (clazz.equals(AnchorInvite.class)) {
            return s.l(schemaInfo);
        } else if (clazz.equals(StrangerBlack.class)) {
            return z.e(schemaInfo);
        } else if (clazz.equals(StrangerList.class)) {
            return b0.q(schemaInfo);
        } else if (clazz.equals(GroupMsg.class)) {
            return m0.t(schemaInfo);
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return u.f(schemaInfo);
        } else if (clazz.equals(FriendGroupList.class)) {
            return c0.f(schemaInfo);
        } else if (clazz.equals(FriendList.class)) {
            return e0.w(schemaInfo);
        } else if (clazz.equals(GroupList.class)) {
            return i0.l0(schemaInfo);
        } else if (clazz.equals(GroupSetting.class)) {
            return o0.h(schemaInfo);
        } else if (clazz.equals(FriendMsg.class)) {
            return g0.v(schemaInfo);
        } else if (clazz.equals(PublicAccount.class)) {
            return x.i(schemaInfo);
        } else if (clazz.equals(InBlacklist.class)) {
            return q0.f(schemaInfo);
        } else if (clazz.equals(MsgList.class)) {
            return t.p(schemaInfo);
        } else if (clazz.equals(MsgNotification.class)) {
            return v.m0(schemaInfo);
        } else if (clazz.equals(FriendBlack.class)) {
            return a0.r(schemaInfo);
        } else if (clazz.equals(CCMsg.class)) {
            return w.r(schemaInfo);
        } else {
            throw ModelMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new map on every call instead of caching one, so a caller that changes the returned
     * map does not affect later calls; it holds one entry for each class in MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends StoredModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The capacity of 18 matches the number of puts below, which by the same arithmetic as the
        // static set stay under the resize threshold.
        Map<Class<? extends StoredModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends StoredModel>, OsObjectSchemaInfo>(18);
        map.put(CustomerServiceMsg.class, y.k0());
        map.put(GroupManage.class, k0.k0());
        map.put(AnchorInvite.class, s.k0());
        map.put(StrangerBlack.class, z.k0());
        map.put(StrangerList.class, b0.k0());
        map.put(GroupMsg.class, m0.k0());
        map.put(AnchorSubscribeSetting.class, u.k0());
        map.put(FriendGroupList.class, c0.k0());
        map.put(FriendList.class, e0.k0());
        // The factory name differs for GroupList (q0) and MsgNotification (j0), while the other
        // entries call k0, so copy each entry from its own line rather than from a neighbour.
        map.put(GroupList.class, i0.q0());
        map.put(GroupSetting.class, o0.k0());
        map.put(FriendMsg.class, g0.k0());
        map.put(PublicAccount.class, x.k0());
        map.put(InBlacklist.class, q0.k0());
        map.put(MsgList.class, t.k0());
        map.put(MsgNotification.class, v.j0());
        map.put(FriendBlack.class, a0.k0());
        map.put(CCMsg.class, w.k0());
        return map;
    }

    /**
     * Returns the shared set from the static initializer without copying it, so every call returns
     * the identical instance.
     */
    @Override
    public Set<Class<? extends StoredModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Maps each of the 18 classes to a string literal equal to its simple Java name, so
     * GroupMsg.class gives "GroupMsg". The names come from these literals, not from reflection, so
     * renaming a model class changes the result only if its literal is edited too.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends StoredModel> clazz) {
        ModelMediator.checkClass(clazz);

        if (clazz.equals(CustomerServiceMsg.class)) {
            return "CustomerServiceMsg";
        } else if (clazz.equals(GroupManage.class)) {
            return "GroupManage";
        } else if (clazz.equals(AnchorInvite.class)) {
            return "AnchorInvite";
        } else if (clazz.equals(StrangerBlack.class)) {
            return "StrangerBlack";
        } else if (clazz.equals(StrangerList.class)) {
            return "StrangerList";
        } else if (clazz.equals(GroupMsg.class)) {
            return "GroupMsg";
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return "AnchorSubscribeSetting";
        } else if (clazz.equals(FriendGroupList.class)) {
            return "FriendGroupList";
        } else if (clazz.equals(FriendList.class)) {
            return "FriendList";
        } else if (clazz.equals(GroupList.class)) {
            return "GroupList";
        } else if (clazz.equals(GroupSetting.class)) {
            return "GroupSetting";
        } else if (clazz.equals(FriendMsg.class)) {
            return "FriendMsg";
        } else if (clazz.equals(PublicAccount.class)) {
            return "PublicAccount";
        } else if (clazz.equals(InBlacklist.class)) {
            return "InBlacklist";
        } else if (clazz.equals(MsgList.class)) {
            return "MsgList";
        } else if (clazz.equals(MsgNotification.class)) {
            return "MsgNotification";
        } else if (clazz.equals(FriendBlack.class)) {
            return "FriendBlack";
        } else if (clazz.equals(CCMsg.class)) {
            return "CCMsg";
        } else {
            throw ModelMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Resolves proxies to their superclass the same way copyOrUpdate does, then forwards realm,
     * the object cast to its model type, and cache to the class-specific static method. Unlike
     * copyOrUpdate, it passes no update flag, import flags or looked-up object, and returns
     * nothing.
     */
    @Override
    public void insert(i realm, StoredModel object, Map<StoredModel, Long> cache) {
        // This cast is correct because the object is either
        // a generated proxy or the original model class
        @SuppressWarnings("unchecked") Class<StoredModel> clazz = (Class<StoredModel>) ((object instanceof ModelProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(CustomerServiceMsg.class)) {
            y.r(realm, (CustomerServiceMsg) object, cache);
        } else if (clazz.equals(GroupManage.class)) {
            k0.h(realm, (GroupManage) object, cache);
        } else if (clazz.equals(AnchorInvite.class)) {
            s.n(realm, (AnchorInvite) object, cache);
        } else if (clazz.equals(StrangerBlack.class)) {
            z.g(realm, (StrangerBlack) object, cache);
        } else if (clazz.equals(StrangerList.class)) {
            b0.s(realm, (StrangerList) object, cache);
        } else if (clazz.equals(GroupMsg.class)) {
            m0.v(realm, (GroupMsg) object, cache);
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            u.h(realm, (AnchorSubscribeSetting) object, cache);
        } else if (clazz.equals(FriendGroupList.class)) {
            c0.h(realm, (FriendGroupList) object, cache);
        } else if (clazz.equals(FriendList.class)) {
            e0.y(realm, (FriendList) object, cache);
        } else if (clazz.equals(GroupList.class)) {
            i0.n0(realm, (GroupList) object, cache);
        } else if (clazz.equals(GroupSetting.class)) {
            o0.j(realm, (GroupSetting) object, cache);
        } else if (clazz.equals(FriendMsg.class)) {
            g0.x(realm, (FriendMsg) object, cache);
        } else if (clazz.equals(PublicAccount.class)) {
            x.k(realm, (PublicAccount) object, cache);
        } else if (clazz.equals(InBlacklist.class)) {
            q0.h(realm, (InBlacklist) object, cache);
        } else if (clazz.equals(MsgList.class)) {
            t.r(realm, (MsgList) object, cache);
        } else if (clazz.equals(MsgNotification.class)) {
            v.o0(realm, (MsgNotification) object, cache);
        } else if (clazz.equals(FriendBlack.class)) {
            a0.t(realm, (FriendBlack) object, cache);
        } else if (clazz.equals(CCMsg.class)) {
            w.t(realm, (CCMsg) object, cache);
        } else {
            // As in copyOrUpdate, no checkClass call comes before the chain, so an unlisted class
            // is reported only by this throw.
            throw ModelMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns false for each of the 18 classes, so none of them is treated as embedded; a class
     * outside the list throws rather than defaulting to false.
     */
    @Override
    public <E extends StoredModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(CustomerServiceMsg.class)) {
            return false;
        } else if (clazz.equals(GroupManage.class)) {
            return false;
        } else if (clazz.equals(AnchorInvite.class)) {
            return false;
        } else if (clazz.equals(StrangerBlack.class)) {
            return false;
        } else if (clazz.equals(StrangerList.class)) {
            return false;
        } else if (clazz.equals(GroupMsg.class)) {
            return false;
        } else if (clazz.equals(AnchorSubscribeSetting.class)) {
            return false;
        } else if (clazz.equals(FriendGroupList.class)) {
            return false;
        } else if (clazz.equals(FriendList.class)) {
            return false;
        } else if (clazz.equals(GroupList.class)) {
            return false;
        } else if (clazz.equals(GroupSetting.class)) {
            return false;
        } else if (clazz.equals(FriendMsg.class)) {
            return false;
        } else if (clazz.equals(PublicAccount.class)) {
            return false;
        } else if (clazz.equals(InBlacklist.class)) {
            return false;
        } else if (clazz.equals(MsgList.class)) {
            return false;
        } else if (clazz.equals(MsgNotification.class)) {
            return false;
        } else if (clazz.equals(FriendBlack.class)) {
            return false;
        } else if (clazz.equals(CCMsg.class)) {
            return false;
        } else {
            throw ModelMediator.getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a new class-specific object for clazz. The constructors take no arguments, so
     * baseRealm, row, columnInfo, acceptDefaultValue and excludeFields are handed to objectContext
     * before any constructor runs, and the context is released afterwards.
     */
    @Override
    public <E extends StoredModel> E newInstance(Class<E> clazz, Object baseRealm, TableRow row, ColumnIndexInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is obtained before the try, so if a.j_2.get() itself fails there is nothing
        // for the finally block to release.
        a.e objectContext = a.j_2.get();
        try {
            // baseRealm is cast to a inside the try, so a ClassCastException here still leads to
            // objectContext.a() in the finally block.
            objectContext.g((a) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check comes after the context is filled, so if checkClass throws, the
            // finally block still calls objectContext.a().
            ModelMediator.checkClass(clazz);

            // Each branch calls a no-argument constructor followed by clazz.cast; construction
            // sits inside the try so that it happens between g(...) above and a() below.
            if (clazz.equals(CustomerServiceMsg.class)) {
                return clazz.cast(new y());
            } else if (clazz.equals(GroupManage.class)) {
                return clazz.cast(new k0());
            } else if (clazz.equals(AnchorInvite.class)) {
                return clazz.cast(new s());
            } else if (clazz.equals(StrangerBlack.class)) {
                return clazz.cast(new z());
            } else if (clazz.equals(StrangerList.class)) {
                return clazz.cast(new b0());
            } else if (clazz.equals(GroupMsg.class)) {
                return clazz.cast(new m0());
            } else if (clazz.equals(AnchorSubscribeSetting.class)) {
                return clazz.cast(new u());
            } else if (clazz.equals(FriendGroupList.class)) {
                return clazz.cast(new c0());
            } else if (clazz.equals(FriendList.class)) {
                return clazz.cast(new e0());
            } else if (clazz.equals(GroupList.class)) {
                return clazz.cast(new i0());
            } else if (clazz.equals(GroupSetting.class)) {
                return clazz.cast(new o0());
            } else if (clazz.equals(FriendMsg.class)) {
                return clazz.cast(new g0());
            } else if (clazz.equals(PublicAccount.class)) {
                return clazz.cast(new x());
            } else if (clazz.equals(InBlacklist.class)) {
                return clazz.cast(new q0());
            } else if (clazz.equals(MsgList.class)) {
                return clazz.cast(new t());
            } else if (clazz.equals(MsgNotification.class)) {
                return clazz.cast(new v());
            } else if (clazz.equals(FriendBlack.class)) {
                return clazz.cast(new a0());
            } else if (clazz.equals(CCMsg.class)) {
                return clazz.cast(new w());
            } else {
                // The missing-proxy exception is thrown inside the try, so this path also passes
                // through the finally block.
                throw ModelMediator.getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on a normal return and on every exception raised after the context was
            // obtained, so each g(...) call is paired with exactly one a() call.
            objectContext.a();
        }
    }

    /**
     * Always returns true; the value is fixed in code and depends on no state or argument.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
