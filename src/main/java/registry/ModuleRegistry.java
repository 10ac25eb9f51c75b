package registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The handlers of the mini-program module's events, by event name (see
 * com.example.unimpdemo.expand.HmProcessModule): the app puts a handler under its event.
 */
public class ModuleRegistry {
    private static final Map<String, Object> HANDLERS = new ConcurrentHashMap<>();

    public static Map<String, Object> getHandlers() {
        return HANDLERS;
    }
}
