/*
 * JUnit rule that starts a StandInServer before each test, gives ControllerManager the Robolectric
 * application as its context and sets the server's URL as NetConfigManager's hosts. It closes the
 * server afterwards. Tests must read server only after before() has run.
 */
package com.mbridge.msdk.out;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** A rule that points the SDK at a stand-in server, as the start does with its setting. */
public final class FormatsTestSupport extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer();
        ControllerManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        NetConfigManager.getInstance().setHosts(server.url());
    }

    @Override
    protected void after() {
        server.close();
    }
}
