// Stand-in for the host's object utilities.
package kd.bos.dataentity.utils;

public class ObjectUtils {
    public static boolean isEmpty(Object object) {
        return object == null;
    }
}
