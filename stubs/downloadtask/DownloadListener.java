/* Small working replacement for the downloader library, which no registry serves (see
 * downloadqueue.DownloadTaskRegistry): the listener of a download's end. */
package downloadtask;

public interface DownloadListener {
    void onError(DownloadError error);

    void onDownloadComplete();
}
