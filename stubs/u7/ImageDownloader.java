// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): u7.ImageDownloader, under the
// obfuscated name the code imports; downloads an image to a file on a worker thread and tells the listener on the
// main thread.
package u7;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import x7.DimenUtils;

public class ImageDownloader {

    public interface DownloadListener2 {
        void onStart();

        void onSuccess(File file);
    }

    public void download(String url, File file, DownloadListener2 listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        DimenUtils.getExecutor().execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                main.post(() -> listener.onSuccess(file));
            } catch (Exception e) {
                Monitor.logError("guide_image_download_error", e);
            }
        });
    }
}
