// Stands in for greenDAO's QueryBuilder under its ProGuard name, on the served de.greenrobot:greendao 1.3.7.
package de.greenrobot.dao.b;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class f<T> extends QueryBuilder<T> {

    public f(AbstractDao<T, ?> dao) {
        super(dao);
    }

    @Override
    public f<T> where(WhereCondition cond, WhereCondition... condMore) {
        super.where(cond, condMore);
        return this;
    }

    /** where: all conditions must hold. */
    public f<T> a(g cond, g... condMore) {
        return where(cond, condMore);
    }

    /** whereOr: one of the conditions must hold. */
    public f<T> a(g cond1, g cond2, g... condMore) {
        whereOr(cond1, cond2, condMore);
        return this;
    }

    /** and: a condition joining the given ones with AND. */
    public g c(g cond1, g cond2, g... condMore) {
        return new g(and(cond1, cond2, condMore));
    }

    /** orderAsc. */
    public f<T> a(de.greenrobot.dao.f... properties) {
        orderAsc(properties);
        return this;
    }

    /** build. */
    public e<T> a() {
        return new e<T>(build());
    }

    /** list. */
    public List<T> b() {
        return list();
    }
}
