package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.core.service.plugin.DefaultPlugin;
import app.core.service.plugin.Plugin;

public final class PluginLoader {
    // Fixed list of implementations, used in place of a service loader lookup.
    public static Iterator loadPlugins() {
        try {
            Plugin[] plugins = new Plugin[] {new DefaultPlugin()};
            // The list is fixed-size, so the iterator's remove throws
            // UnsupportedOperationException.
            return Arrays.asList(plugins).iterator();
        } catch (Throwable t) {
            // Any constructor failure surfaces as ServiceConfigurationError, the same error type a
            // ServiceLoader lookup throws.
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
    }
}
