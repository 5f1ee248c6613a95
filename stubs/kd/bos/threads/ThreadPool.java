// Stand-in for the host's thread pool: runs each task on a real pool under the given RequestContext.
package kd.bos.threads;

import java.util.concurrent.ExecutorService;

import kd.bos.context.RequestContext;

public class ThreadPool {
    private final ExecutorService executor;

    ThreadPool(ExecutorService executor) {
        this.executor = executor;
    }

    public void execute(Runnable task, RequestContext context) {
        ThreadPools.TASKS.add(executor.submit(() -> {
            RequestContext.set(context);
            task.run();
        }));
    }
}
