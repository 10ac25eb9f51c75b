// Stand-in for the Yixin share SDK: the image body of a message.
package im.yixin.sdk.api;

import android.graphics.Bitmap;

public class YXImageMessageData implements YXMessage.YXMessageData {
    public Bitmap image;

    public YXImageMessageData(Bitmap image) {
        this.image = image;
    }
}
