/* Small working replacement for the downloader library, which no registry serves (see
 * downloadqueue.DownloadTaskRegistry): the pools downloads run on. */
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorPools {
    public final ExecutorService ioExecutor = Executors.newFixedThreadPool(3);
    public final Executor mainExecutor = new Handler(Looper.getMainLooper())::post;
}
