package registry;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's shared services, looked up by name (the class name of the service).
 */
public class ServiceRegistry {

    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<String, Object> services = new HashMap<>();

    public Object get(String name) {
        return services.get(name);
    }

    public static Object getService(String name) {
        return INSTANCE.get(name);
    }

    public void register(String name, Object service) {
        services.put(name, service);
    }
}
