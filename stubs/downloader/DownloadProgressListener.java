// Stand-in for PRDownloader's listener of this event (com.downloader), which no registry here
// serves; the code names it downloader.*, download.* and bd.* (those point here).
package downloader;

/** Told on the main thread when bytes arrive. */
public interface DownloadProgressListener {
    void onProgress(DownloadProgress progress);
}
