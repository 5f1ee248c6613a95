// Stand-in for the host's object utilities.
package kd.hr.hbp.common.util;

public class HRObjectUtils {
    public static boolean isEmpty(Object object) {
        return object == null;
    }
}
