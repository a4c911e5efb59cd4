/* Small working replacement for the downloader library, which no registry serves (see
 * downloadqueue.DownloadTaskRegistry): one download: it fetches url over HTTP into
 * dirPath, reports progress and its end on the main thread, and stops once cancelled. */
package downloadtask;

import downloadqueue.DownloadTaskRegistry;
import downloadutils.FileNames;
import downloadutils.ProgressRunnable;
import executors.AppExecutors;
import executors.ExecutorPools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;
import java.util.function.IntConsumer;

public final class DownloadTask implements Runnable {
    public static final int RUNNING = 1;
    public static final int COMPLETED = 3;
    public static final int CANCELLED = 5;
    public static final int FAILED = 6;

    public final int id;
    public final String url;
    public final String dirPath;
    public final String fileName;
    public final IntConsumer onProgress;
    private final DownloadListener listener;
    public volatile int status = RUNNING;
    public volatile long totalBytes = -1;
    public Future<?> future;

    public DownloadTask(final int id, final String url, final String dirPath, final String fileName,
                        final IntConsumer onProgress, final DownloadListener listener) {
        this.id = id;
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.onProgress = onProgress;
        this.listener = listener;
    }

    @Override
    public void run() {
        final ExecutorPools pools = AppExecutors.getInstance().executorSupplier;
        final String name = FileNames.build(url, fileName);
        final File file = new File(dirPath, name);
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                final int code = connection.getResponseCode();
                if (code >= 400) throw new IOException("HTTP " + code + " for " + url);
                totalBytes = connection.getContentLengthLong();
                new File(dirPath).mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    final byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (status == CANCELLED) return;
                        out.write(buffer, 0, read);
                        pools.mainExecutor.execute(new ProgressRunnable(id, name));
                    }
                }
            } finally {
                connection.disconnect();
            }
            finish(COMPLETED, listener::onDownloadComplete);
        } catch (IOException e) {
            file.delete();
            finish(FAILED, () -> listener.onError(new DownloadError(e.toString())));
        } finally {
            if (status == CANCELLED) file.delete();
        }
    }

    private void finish(final int end, final Runnable report) {
        AppExecutors.getInstance().executorSupplier.mainExecutor.execute(() -> {
            if (status == CANCELLED) return;
            status = end;
            DownloadTaskRegistry.getInstance().tasks.remove(id);
            report.run();
        });
    }
}
