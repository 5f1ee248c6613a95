// Stand-in for the host's thread pools: pools of daemon threads, and a wait for the tasks handed to them.
package kd.bos.threads;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPools {
    static final Queue<Future<?>> TASKS = new ConcurrentLinkedQueue<>();

    public static ThreadPool newFixedThreadPool(String name, int size) {
        return new ThreadPool(Executors.newFixedThreadPool(size, task -> {
            Thread thread = new Thread(task, name);
            thread.setDaemon(true);
            return thread;
        }));
    }

    public static void awaitTasks() throws InterruptedException, ExecutionException {
        for (Future<?> task = TASKS.poll(); task != null; task = TASKS.poll()) {
            task.get();
        }
    }
}
