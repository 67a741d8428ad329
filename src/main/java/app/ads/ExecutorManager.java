/*
 * Lazily creates one shared manager. Its constructor builds four thread pools and keeps only the
 * default pool, in the static executor. execute then hands priority tasks to that pool.
 */
package app.ads;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorManager {
    
    public static volatile ExecutorManager instance = null;
    
    public static volatile ThreadPoolExecutor executor;
    
    // 创建后不被保存的集合
    static {
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
    }
    
    public ExecutorManager() {
        ThreadPools.newApiExecutor();
        ThreadPools.newLogExecutor();
        // Only this pool is kept; execute depends on it being set by the first constructor call.
        executor = ThreadPools.newDefaultExecutor();
        ThreadPools.newDelayExecutor();
    }
    
    public static ExecutorManager getInstance() {
        
        // Double-checked locking on the volatile field means concurrent first calls build only one
        // manager.
        if (instance == null) {
            synchronized (ExecutorManager.class) {
                if (instance == null) {
                    instance = new ExecutorManager();
                }
            }
        }
        return instance;
    }
    
    public void execute(PriorityTask task) {
        if (task == null) {
            return;
        }
        
        // Until a manager has been constructed, executor is null and the task is silently dropped.
        if (executor != null) {
            executor.execute(task);
        }
    }
    
}
