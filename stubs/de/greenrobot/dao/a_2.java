// Stands in for the app's fork of greenDAO's AbstractDao under its ProGuard name, on the served
// de.greenrobot:greendao 1.3.7: the library's AbstractDao with the fork's additions (where-condition update/delete).
package de.greenrobot.dao;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.WhereCondition;

import java.util.Arrays;
import java.util.List;

public abstract class a_2<T, K> extends AbstractDao<T, K> {

    public a_2(DaoConfig config) {
        super(config);
    }

    public a_2(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Updates the rows matching all conditions with the entity's non-null fields. */
    public abstract int updateWithWhere(T entity, List<WhereCondition> whereConditions);

    /** Deletes the rows matching all conditions. */
    public abstract int deleteWithWhere(List<WhereCondition> whereConditions);

    public int deleteWithWhere(WhereCondition... whereConditions) {
        return deleteWithWhere(Arrays.asList(whereConditions));
    }
}
