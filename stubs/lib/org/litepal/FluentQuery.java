// Stand-in for LitePal's query (not served): order/where chain, find(Class[, eager]) runs it.
package org.litepal;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    String orderBy;
    String where;
    String[] whereArgs;

    public FluentQuery order(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /** conditions[0] is the where clause, the rest its ? arguments. */
    public FluentQuery where(String... conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        whereArgs = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return this;
    }

    public <T> List<T> find(Class<T> type) {
        return find(type, false);
    }

    public <T> List<T> find(Class<T> type, boolean isEager) {
        return LitePal.query(type, this, isEager);
    }
}
