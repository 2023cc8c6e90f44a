/*
 * Client settings plus the bookkeeping its calls share. Each client holds a name, connect, read
 * and write timeouts in milliseconds, and its own CallRegistry. One worker pool, made lazily by
 * workers(), serves the queued calls of every client. newBuilder copies the settings into a
 * Builder so a variant can be built, and the new client gets a fresh registry.
 */
package com.bytedance.sdk.component.http.client;

import com.bytedance.sdk.component.thread.factory.ExecutorFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** The HTTP client: makes calls ({@link Call}) for requests and runs queued calls on its worker pool. */
public class HttpClient {
    /**
     * Shared by all clients and created on first use under the class lock, so concurrent first
     * calls get the same pool.
     */
    private static ExecutorService workers;

    final String name;
    final int connectTimeout;
    final int readTimeout;
    final int writeTimeout;
    private final CallRegistry registry = new CallRegistry();

    public HttpClient() {
        // A default client has a null name and 10-second timeouts.
        this(new Builder(null));
    }

    HttpClient(Builder builder) {
        name = builder.name;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
    }

    public Call newCall(Request request) {
        return new Call(this, request);
    }

    public CallRegistry callRegistry() {
        return registry;
    }

    public Builder newBuilder() {
        Builder builder = new Builder(name);
        builder.connectTimeout = connectTimeout;
        builder.readTimeout = readTimeout;
        builder.writeTimeout = writeTimeout;
        return builder;
    }

    static synchronized ExecutorService workers() {
        if (workers == null) {
            workers = ExecutorFactory.newExecutor();
        }
        return workers;
    }

    public static class Builder {
        final String name;
        int connectTimeout = 10_000;
        int readTimeout = 10_000;
        int writeTimeout = 10_000;

        public Builder(String name) {
            this.name = name;
        }

        /**
         * The time is converted to milliseconds and cast to int, so it must stay within int range:
         * 30 seconds becomes 30000.
         */
        public Builder connectTimeout(long time, TimeUnit unit) {
            connectTimeout = (int) unit.toMillis(time);
            return this;
        }

        public Builder readTimeout(long time, TimeUnit unit) {
            readTimeout = (int) unit.toMillis(time);
            return this;
        }

        public Builder writeTimeout(long time, TimeUnit unit) {
            writeTimeout = (int) unit.toMillis(time);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
