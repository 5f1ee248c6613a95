// Stand-in for the host's logger: fills {} placeholders and prints.
package kd.bos.logging;

public class Log {
    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String format, Object... args) {
        print("INFO", format, args);
    }

    public void error(String format, Object... args) {
        print("ERROR", format, args);
    }

    /**
     * Writes to standard output rather than to a log.
     */
    private void print(String level, String format, Object[] args) {
        StringBuilder line = new StringBuilder(level).append(' ').append(name).append(' ');
        int from = 0;
        for (Object arg : args) {
            int at = format.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            line.append(format, from, at).append(arg);
            from = at + 2;
        }
        System.out.println(line.append(format.substring(from)));
    }
}
