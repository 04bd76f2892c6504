// Stand-in for PRDownloader's OnDownloadListener (com.downloader), which no registry here serves;
// the code names it downloader.*, download.* and bd.d_2 (those point here).
package downloader;

/** Told on the main thread how a download ended. */
public interface DownloadCallback {
    void onDownloadComplete();

    void onError(DownloadError error);
}
