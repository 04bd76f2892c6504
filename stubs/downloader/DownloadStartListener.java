// Stand-in for PRDownloader's listener of this event (com.downloader), which no registry here
// serves; the code imports it from the package downloader.
package downloader;

/** Told on the main thread when the download starts or resumes. */
public interface DownloadStartListener {
    void onStart();
}
