// Stand-in for VasDolly's reader (com.leon.channel:helper, JCenter only): reads the V1 channel from the APK's zip comment.
package com.leon.channel.helper;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * The channel VasDolly's V1 scheme writes at the end of the APK's zip comment: channel bytes, a
 * two-byte little-endian length, then the magic "ltlovezh". null when the APK carries none.
 */
public class ChannelReaderUtil {
    private static final byte[] MAGIC = "ltlovezh".getBytes(StandardCharsets.UTF_8);

    public static String getChannel(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null || !new File(apk).isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            int tailLength = MAGIC.length + 2;
            if (length < tailLength) {
                return null;
            }
            byte[] magic = new byte[MAGIC.length];
            file.seek(length - MAGIC.length);
            file.readFully(magic);
            for (int i = 0; i < MAGIC.length; i++) {
                if (magic[i] != MAGIC[i]) {
                    return null;
                }
            }
            file.seek(length - tailLength);
            int channelLength = (file.read() & 0xff) | ((file.read() & 0xff) << 8);
            if (channelLength <= 0 || channelLength > length - tailLength) {
                return null;
            }
            byte[] channel = new byte[channelLength];
            file.seek(length - tailLength - channelLength);
            file.readFully(channel);
            return new String(channel, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
