// Stand-in for the NetEase file picker upload SDK (com.netease.filepicker): the upload client; the upload server can't be had.
package com.netease.filepicker;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Uploads a stream for a project with an upload token. This stand-in keeps the file in the app's
 * files (filepicker/&lt;project&gt;/&lt;md5&gt;) and answers its file url, as the server answers the
 * stored file's url; no token or no data is refused as the server refuses it.
 */
public class FilePickerClient {

    private final String project;

    public FilePickerClient(String project) {
        this.project = TextUtils.isEmpty(project) ? "default" : project;
    }

    public void upload(Context context, String token, InputStream inputStream, int length, SuccessUploadCallback callback) {
        if (TextUtils.isEmpty(token)) {
            callback.onFailure(401, "invalid token");
            return;
        }
        if (inputStream == null || length <= 0) {
            callback.onFailure(400, "empty file");
            return;
        }
        File dir = new File(context.getFilesDir(), "filepicker/" + project);
        File tmp = new File(dir, System.nanoTime() + ".tmp");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't create " + dir);
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = inputStream; OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    md5.update(buffer, 0, read);
                    out.write(buffer, 0, read);
                }
            }
            StringBuilder name = new StringBuilder();
            for (byte b : md5.digest()) {
                name.append(String.format("%02x", b));
            }
            File stored = new File(dir, name.toString());
            if (stored.exists() || !tmp.renameTo(stored)) {
                tmp.delete();
            }
            callback.onSuccess(200, Uri.fromFile(stored).toString());
        } catch (Exception e) {
            tmp.delete();
            callback.onFailure(500, String.valueOf(e.getMessage()));
        }
    }
}
