// Stand-in for PRDownloader's OnDownloadListener (com.downloader), which no registry here serves;
// the code imports it from the package downloader.
package downloader;

/** Told on the main thread how a download ended. */
public interface DownloadCallback {
    void onDownloadComplete();

    void onError(DownloadError error);
}
