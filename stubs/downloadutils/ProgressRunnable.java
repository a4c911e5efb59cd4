/* Small working replacement for the downloader library, which no registry serves (see
 * downloadqueue.DownloadTaskRegistry): reports, on the main thread, how many percent of
 * a registered download's file (named relative to its folder) have arrived. */
package downloadutils;

import downloadqueue.DownloadTaskRegistry;
import downloadtask.DownloadTask;

import java.io.File;

public final class ProgressRunnable implements Runnable {
    private final int id;
    private final String path;

    public ProgressRunnable(final int id, final String path) {
        this.id = id;
        this.path = path;
    }

    @Override
    public void run() {
        final DownloadTask task = DownloadTaskRegistry.getInstance().tasks.get(id);
        if (task == null || task.totalBytes <= 0) return;
        task.onProgress.accept((int) (new File(task.dirPath, path).length() * 100 / task.totalBytes));
    }
}
