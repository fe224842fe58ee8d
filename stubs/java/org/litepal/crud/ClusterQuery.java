// Stand-in for LitePal's ClusterQuery: a query with the where-clause given to DataSupport.where(...).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * Only find here; LitePal's ClusterQuery also offers select, order, limit and offset.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePalStore.query(modelClass, LitePalStore.clause(conditions), LitePalStore.arguments(conditions));
    }
}
