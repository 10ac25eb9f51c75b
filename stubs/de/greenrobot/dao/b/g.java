// Stands in for greenDAO's WhereCondition under its ProGuard name, on the served de.greenrobot:greendao 1.3.7.
package de.greenrobot.dao.b;

import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class g implements WhereCondition {
    private final WhereCondition condition;

    public g(WhereCondition condition) {
        this.condition = condition;
    }

    @Override
    public void appendTo(StringBuilder builder, String tableAlias) {
        condition.appendTo(builder, tableAlias);
    }

    @Override
    public void appendValuesTo(List<Object> values) {
        condition.appendValuesTo(values);
    }
}
