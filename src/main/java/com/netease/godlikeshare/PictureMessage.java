/*
 * Holds pictures for sharing, given as up to nine byte arrays or up to nine file paths, plus
 * optional text. isValid adds picture checks to the MediaMessage limits, and toBundle writes the
 * count and one indexed key per picture after the inherited fields. getImageCount reports the
 * count with the same precedence toBundle uses: byte data first, paths otherwise.
 */
package com.netease.godlikeshare;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

/**
 * The message of shared pictures
 */
public class PictureMessage extends MediaMessage {

    private static String TAG = "GLPictureMessage";

    /** Text shared with the pictures */
    private String text;
    /** Original picture buffer */
    private List<byte[]> imagesData;
    /** Path for the original picture */
    private List<String> imagePaths;

    public void setImagesData(List<byte[]> imagesData) {
        this.imagesData = imagesData;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean isValid() {
        try {

            if (!super.isValid()) {
                return false;
            }

            // Check the picture
            boolean isDataLegal = false;

            // Data with 1 to 9 entries is accepted; more than 9 fails at once.
            if (imagesData != null && imagesData.size() > 0) {

                if (imagesData.size() <= 9) {
                    isDataLegal = true;
                } else {
                    GLLog.logError(TAG, "The number of images exceeded the limit(imagesData)");
                    return false;
                }

            }

            boolean isPathLegal = false;

            if (imagePaths != null && imagePaths.size() > 0) {

                // Too many paths only logs and leaves isPathLegal false, so the check still passes
                // when valid byte data is present. For example, 3 byte arrays with 12 paths pass,
                // while 12 paths alone fail as empty.
                if (imagePaths.size() <= 9) {
                    isPathLegal = true;
                } else {
                    GLLog.logError(TAG, "The number of images exceeded the limit(imagesPath)");
                }

            }

            if (!isDataLegal && !isPathLegal) {
                GLLog.logError(TAG, "Image is empty");
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void toBundle(Bundle bundle) {

        try {
            super.toBundle(bundle);

            // When both lists are set only the byte data is written; three arrays give size 3 and
            // keys ending in _0, _1 and _2.
            if (imagesData != null && imagesData.size() > 0) {

                int size = imagesData.size();

                bundle.putInt("_glmessage_post_images_size", size);

                for (int i = 0; i < size; ++i) {
                    bundle.putByteArray("_glmessage_post_images_" + String.valueOf(i), imagesData.get(i));
                }

            } else if (imagePaths != null && imagePaths.size() > 0) {

                int size = imagePaths.size();

                bundle.putInt("_glmessage_post_images_size", size);

                for (int i = 0; i < size; ++i) {
                    bundle.putString("_glmessage_post_images_path_" + String.valueOf(i), imagePaths.get(i));
                }

            }

            if (!TextUtils.isEmpty(text)) {
                bundle.putString("_glmessage_post_images_text", text);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Writing
            // large pictures can run out of memory, and the bundle may then hold only some of
            // them.
            e.printStackTrace();
        }
    }

    public int getImageCount() {
        try {

            if (imagesData != null && imagesData.size() > 0) {
                return imagesData.size();
            } else if (imagePaths != null && imagePaths.size() > 0) {
                return imagePaths.size();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Type 2 is written under the message type key by BaseMessage2.toBundle.
     */
    @Override
    public int getMessageType() {
        return 2;
    }
}
