/*
 * Small working replacement for the downloader library, which no registry serves. It really
 * fetches each file over HTTP into the given folder on its IO pool, reports percent progress and
 * the end (DownloadListener) on the main thread, and keeps the running downloads in tasks until
 * they end or the caller cancels them.
 */
package downloadqueue;

import downloadtask.DownloadListener;
import downloadtask.DownloadTask;
import executors.AppExecutors;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntConsumer;

public final class DownloadTaskRegistry {
    private static final DownloadTaskRegistry INSTANCE = new DownloadTaskRegistry();

    public final ConcurrentHashMap<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();

    private DownloadTaskRegistry() {
    }

    public static DownloadTaskRegistry getInstance() {
        return INSTANCE;
    }

    /** Starts downloading url into dirPath/fileName and returns the download's id. */
    public int start(final String url, final String dirPath, final String fileName,
                     final IntConsumer onProgress, final DownloadListener listener) {
        final int id = (url + '\n' + dirPath + '\n' + fileName).hashCode();
        final DownloadTask task = new DownloadTask(id, url, dirPath, fileName, onProgress, listener);
        tasks.put(id, task);
        task.future = AppExecutors.getInstance().executorSupplier.ioExecutor.submit(task);
        return id;
    }
}
