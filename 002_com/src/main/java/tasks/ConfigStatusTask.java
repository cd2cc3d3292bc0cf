/*
 * run passes the held status to ConfigProvider.getInstance().update on the executing thread, and
 * does the same for every kind value.
 */
package tasks;

import config.ConfigProvider;
import status.ConfigStatus;

/**
 * Background work on a config status; kind 11 hands the status to the shared config provider.
 */
public final class ConfigStatusTask implements Runnable {
    public final ConfigStatus status;
    public final int kind;

    public ConfigStatusTask(ConfigStatus status, int kind) {
        this.status = status;
        this.kind = kind;
    }

    @Override
    public void run() {
        ConfigProvider.getInstance().update(status);
    }
}
