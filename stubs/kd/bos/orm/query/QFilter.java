// Stand-in for the host's query filter: "=", "!=" and "in", joined by and(), tested on in-memory rows.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> andFilters = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        andFilters.add(filter);
        return this;
    }

    /**
     * Any operator other than "in" and "=" is tested here as not-equal, where the host's filter
     * applies ">", "like" and the others as named.
     */
    public boolean test(DynamicObject row) {
        String actual = comparable(row.get(property));
        boolean match = "in".equals(cp) ? ((Collection<?>) value).stream().anyMatch(item -> comparable(item).equals(actual))
                : comparable(value).equals(actual) == "=".equals(cp);
        return match && andFilters.stream().allMatch(filter -> filter.test(row));
    }

    private static String comparable(Object value) {
        if (value instanceof DynamicObject) {
            return String.valueOf(((DynamicObject) value).getLong("id"));
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
