package com.netease.epay.brick.picpick.loader;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.netease.epay.brick.picpick.ImageItem;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The picker's thumbnail loader: cancelling a load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoader2Test {
    @Test
    public void cancelAfterTheDecoderStartedKeepsItsTaskOutOfThePool() throws Exception {
        final CountDownLatch decoded = new CountDownLatch(1);
        ImageLoader2 loader = new ImageLoader2();
        loader.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                decoded.countDown();
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
        });
        ImageItem item = new ImageItem("/no/such/picture.jpg", null);
        item.setSize(100);

        loader.display(new ImageView(RuntimeEnvironment.getApplication()), item);
        assertTrue(decoded.await(10, TimeUnit.SECONDS));
        loader.cancel(item);

        assertTrue(loader.taskPool.isEmpty());
    }
}
