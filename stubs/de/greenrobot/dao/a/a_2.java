// Stands in for greenDAO's DaoConfig under its ProGuard name, on the served de.greenrobot:greendao 1.3.7.
package de.greenrobot.dao.a;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScope;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public final class a_2 {
    private final DaoConfig config;

    public a_2(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this(new DaoConfig(db, daoClass));
    }

    private a_2(DaoConfig config) {
        this.config = config;
    }

    /** clone: a copy sharing the table statements but not the identity scope. */
    public a_2 a() {
        return new a_2(config.clone());
    }

    /** initIdentityScope. */
    public void a(IdentityScopeType type) {
        config.initIdentityScope(type);
    }

    /** getIdentityScope; null when the scope type is None. */
    public Scope b() {
        IdentityScope<?, ?> scope = config.getIdentityScope();
        return scope == null ? null : new Scope(scope);
    }

    /** The library's config the DAO is built on. */
    public DaoConfig d() {
        return config;
    }

    public static final class Scope {
        private final IdentityScope<?, ?> scope;

        Scope(IdentityScope<?, ?> scope) {
            this.scope = scope;
        }

        /** clear. */
        public void a() {
            scope.clear();
        }
    }
}
