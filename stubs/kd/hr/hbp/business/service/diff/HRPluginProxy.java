// Stand-in for the host's extension proxy: calls each implementation of the type registered with ServiceLoader.
package kd.hr.hbp.business.service.diff;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Function;

public class HRPluginProxy<T> {
    private final Class<T> type;

    HRPluginProxy(Class<T> type) {
        this.type = type;
    }

    public <R> List<R> callReplace(Function<T, R> call) {
        List<R> results = new ArrayList<>();
        ServiceLoader.load(type).forEach(plugin -> results.add(call.apply(plugin)));
        return results;
    }
}
