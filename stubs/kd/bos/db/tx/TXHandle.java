// Stand-in for the host's transaction handle: does nothing, there are no transactions in memory.
package kd.bos.db.tx;

public class TXHandle implements AutoCloseable {
    @Override
    public void close() {
    }
}
