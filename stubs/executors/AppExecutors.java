/* Small working replacement for the downloader library, which no registry serves (see
 * downloadqueue.DownloadTaskRegistry): the one set of executor pools. */
package executors;

public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    public final ExecutorPools executorSupplier = new ExecutorPools();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }
}
