// Stands in for greenDAO's AbstractDao under its ProGuard name, on the served de.greenrobot:greendao 1.3.7, with the
// app's fork additions (where-condition update/delete).
package de.greenrobot.dao;

import de.greenrobot.dao.b.f;
import de.greenrobot.dao.b.g;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Arrays;
import java.util.List;

public abstract class a_2<T, K> extends AbstractDao<T, K> {

    public a_2(DaoConfig config) {
        super(config);
    }

    public a_2(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public f<T> queryBuilder() {
        return new f<T>(this);
    }

    /** Updates the rows matching all conditions with the entity's non-null fields. */
    public abstract int updateWithWhere(T entity, List<g> whereConditions);

    /** Deletes the rows matching all conditions. */
    public abstract int deleteWithWhere(List<g> whereConditions);

    public int deleteWithWhere(g... whereConditions) {
        return deleteWithWhere(Arrays.asList(whereConditions));
    }
}
