// Stand-in for the host's data service: an in-memory store by entity name, shared by all helpers, rows kept by id.
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {
    private static final Map<String, Map<Long, DynamicObject>> STORE = new ConcurrentHashMap<>();
    private final Map<Long, DynamicObject> rows;

    public HRBaseServiceHelper(String entityName) {
        rows = STORE.computeIfAbsent(entityName, name -> new ConcurrentHashMap<>());
    }

    /**
     * Ignores selectProperties and returns the stored object itself rather than a freshly loaded
     * one, so later changes reach the store.
     */
    public DynamicObject queryOne(String selectProperties, Object id) {
        return rows.get(id);
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return rows.values().stream().filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .toArray(DynamicObject[]::new);
    }

    public boolean isExists(QFilter filter) {
        return rows.values().stream().anyMatch(filter::test);
    }

    public void save(DynamicObject[] dataEntities) {
        for (DynamicObject dataEntity : dataEntities) {
            rows.put(dataEntity.getLong("id"), dataEntity);
        }
    }
}
