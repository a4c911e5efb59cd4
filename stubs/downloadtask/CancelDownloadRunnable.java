/* Small working replacement for the downloader library, which no registry serves (see
 * downloadqueue.DownloadTaskRegistry): removes what a cancelled download wrote. */
package downloadtask;

import downloadutils.FileNames;

import java.io.File;

public final class CancelDownloadRunnable implements Runnable {
    private final DownloadTask task;

    public CancelDownloadRunnable(final DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        new File(task.dirPath, FileNames.build(task.url, task.fileName)).delete();
    }
}
