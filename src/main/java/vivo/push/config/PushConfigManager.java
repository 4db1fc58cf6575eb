/*
 * Lazily creates one shared manager. The first getPushConfig call with a non-null Context builds a
 * PushConfig and caches it, and every later call returns that cached object.
 */
package vivo.push.config;

import android.content.Context;

import com.vivo.push.util.c_2;

public final class PushConfigManager {
    private static volatile PushConfigManager instance = null;
    private PushConfig pushConfig;
    private Context context;

    public static synchronized PushConfigManager getInstance() {
        if (instance == null) {
            instance = new PushConfigManager();
        }
        return instance;
    }

    private PushConfigManager() {
    }

    /**
     * Once a config is cached, the Context argument is ignored; until then, a null Context returns
     * null and caches nothing, so a later call can still build the config.
     */
    public final synchronized PushConfig getPushConfig(Context context) {
        if (this.pushConfig != null) {
            return this.pushConfig;
        }
        if (context == null) {
            return null;
        }
        if (this.pushConfig == null) {
            this.context = c_2.c(context.getApplicationContext());
            this.pushConfig = new com.vivo.push.g.c_2(this.context);
        }
        return this.pushConfig;
    }
}
