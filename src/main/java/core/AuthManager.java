package core;

import java.util.EnumMap;
import java.util.Map;

import auth.AuthChannel;

/**
 * Holds the auth module's handler of each third-party channel.
 */
public class AuthManager {

    private final Map<AuthChannel, Object> handlers = new EnumMap<>(AuthChannel.class);

    public void putAuthHandler(AuthChannel channel, Object handler) {
        handlers.put(channel, handler);
    }

    /** The channel's handler, or null when the channel is not set up. */
    public Object getAuthHandler(AuthChannel channel) {
        return handlers.get(channel);
    }
}
