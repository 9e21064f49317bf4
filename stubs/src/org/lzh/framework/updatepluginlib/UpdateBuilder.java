// Stand-in for the UpdatePlugin library: a small working replacement written from the app's callers.
package org.lzh.framework.updatepluginlib;

public class UpdateBuilder {
    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    // Runs the configured UpdateWorker on its own thread.
    public void check() {
        new Thread(UpdateConfig.getConfig().getCheckWorker()).start();
    }
}
