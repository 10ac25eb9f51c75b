// Stands in for greenDAO's Query under a ProGuard name, on the served de.greenrobot:greendao 1.3.7.
package de.greenrobot.dao.b;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.Query;

import java.util.List;

public class e<T> {
    private final Query<T> query;

    e(Query<T> query) {
        this.query = query;
    }

    /** list: loads all matching entities. */
    public List<T> b() {
        return query.list();
    }

    /** listLazy: entities are loaded when first read. */
    public LazyList<T> c() {
        return query.listLazy();
    }
}
