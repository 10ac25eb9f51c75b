// Stands in for the SocialMatrix SDK's obfuscated client registry (ee.c_2; vendor SDK, not served):
// the net clients that SocialMatrixNetWrapper hands server errors, pushes and reconnect states to.
// j() is the registry, i() its clients; SocialMatrixClient.setNetListener registers its listener.
package ee;

import com.netease.unisdk.socialmatrix.SocialMatrixNet.state.ISocialMatrixNetClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private final List<ISocialMatrixNetClient> clients = new CopyOnWriteArrayList<>();

    public static c_2 j() {
        return INSTANCE;
    }

    public List<ISocialMatrixNetClient> i() {
        return clients;
    }

    /** Registers a client once. */
    public void a(ISocialMatrixNetClient client) {
        if (client != null && !clients.contains(client)) {
            clients.add(client);
        }
    }

    public void b(ISocialMatrixNetClient client) {
        clients.remove(client);
    }
}
