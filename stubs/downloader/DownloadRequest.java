// Stand-in for PRDownloader's DownloadRequest and its builder (com.downloader.request), which no
// registry here serves; the code reaches it through the package downloader.
package downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One download of a URL into a file. It runs on a background thread; every listener is told on
 * the main thread. A pause keeps the part already written and a resume asks the server for the
 * rest (an HTTP Range request); a cancel deletes the part.
 */
public class DownloadRequest {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private DownloadStartListener onStartOrResumeListener;
    private DownloadPauseListener onPauseListener;
    private DownloadCancelListener onCancelListener;
    private DownloadProgressListener onProgressListener;
    private DownloadCallback callback;
    private volatile Call call;
    private volatile boolean paused;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(DownloadStartListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(DownloadPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(DownloadCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(DownloadProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download; callback is told how it ends. Returns an id for this download. */
    public int start(DownloadCallback callback) {
        this.callback = callback;
        run(false);
        // This id differs on every start, even for the same URL and file, whereas PRDownloader
        // derives it from the URL, folder and file name.
        return System.identityHashCode(this);
    }

    public void pause() {
        paused = true;
        stop();
    }

    public void resume() {
        if (paused) {
            paused = false;
            run(true);
        }
    }

    public void cancel() {
        cancelled = true;
        stop();
    }

    private void stop() {
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    private void run(boolean resuming) {
        executor.execute(() -> {
            post(() -> {
                if (onStartOrResumeListener != null) onStartOrResumeListener.onStart();
            });
            long written = resuming && file.exists() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(url);
            if (written > 0) {
                request.header("Range", "bytes=" + written + "-");
            }
            call = Downloader.client.newCall(request.build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    fail("HTTP " + response.code() + " " + response.message());
                    return;
                }
                boolean append = written > 0 && response.code() == 206;
                if (!append) written = 0;
                long length = response.body().contentLength();
                long total = length < 0 ? -1 : written + length;
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    fail("Cannot create " + dir);
                    return;
                }
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        DownloadProgress progress = new DownloadProgress(written, total);
                        post(() -> {
                            if (onProgressListener != null) onProgressListener.onProgress(progress);
                        });
                    }
                }
                post(() -> callback.onDownloadComplete());
            } catch (IOException e) {
                if (cancelled) {
                    file.delete();
                    post(() -> {
                        if (onCancelListener != null) onCancelListener.onCancel();
                    });
                } else if (paused) {
                    post(() -> {
                        if (onPauseListener != null) onPauseListener.onPause();
                    });
                } else {
                    fail(e.getMessage());
                }
            }
        });
    }

    private void fail(String message) {
        post(() -> callback.onError(new DownloadError(message)));
    }

    private static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Describes a download; build() makes the request. */
    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }
}
