package com.netease.android.extension.servicekeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netease.android.extension.servicekeeper.controller.ServiceKeeperController;
import com.netease.android.extension.servicekeeper.service.ipc.parceltype.StringParcel;
import com.netease.android.extension.servicekeeper.service.ipc.server.IPCServerBinder;
import com.netease.android.extension.servicekeeper.service.ipc.tx.ClientBinderWrapper;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCClient;
import com.netease.android.extension.servicekeeper.service.ipc.tx.IPCPack;
import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;
import com.netease.android.extension.servicekeeper.service.observable.ObservableService;
import com.netease.android.extension.servicekeeper.service.observable.ObservableServiceUniqueId;
import com.netease.android.extension.servicekeeper.service.observable.subscriber.ServiceSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Services registered in a controller reach their subscribers; the IPC server passes a message to every attached client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceKeeperTest {

    @Test
    public void observableServiceReachesSubscriberThroughController() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ServiceKeeperController controller = new ServiceKeeperController(context);
        controller.initialize();
        ObservableServiceUniqueId<String> id = new ObservableServiceUniqueId<>("greeting");
        ObservableService<String, ServiceSubscriber<String>> service = new ObservableService<>(id);
        controller.register(service);
        final List<String> received = new ArrayList<>();

        assertTrue(controller.subscribe(id, (ServiceSubscriber<String>) received::add));
        service.send("hello");

        assertEquals("[hello]", received.toString());
    }

    @Test
    public void ipcServerSendsMessageToEveryAttachedClient() throws Exception {
        IPCServerBinder server = new IPCServerBinder();
        final List<String> received = new ArrayList<>();
        final int[] attached = new int[1];
        for (final String process : new String[]{"main", "push"}) {
            IPCClient.Stub client = new IPCClient.Stub() {
                @Override
                public void onReceive(String serviceUniqueId, IPCPack pack) {
                    received.add(process + ":" + serviceUniqueId + ":" + ((StringParcel) pack.getContent()).getData());
                }
            };
            SKCSerial serial = new SKCSerial("app", process, 1);
            server.attach(serial, new ClientBinderWrapper(serial, client), new com.netease.android.extension.servicekeeper.service.ipc.tx.IPCFunc.Stub() {
                @Override
                public void onCall() {
                    attached[0]++;
                }
            });
        }

        server.send("IPC_OBSERVABLE_SERVICE_UNIQUE_ID", "dns_result", new IPCPack<>(new StringParcel("1.2.3.4")));

        assertEquals(2, attached[0]);
        assertEquals("[main:dns_result:1.2.3.4, push:dns_result:1.2.3.4]", received.toString());
    }
}
