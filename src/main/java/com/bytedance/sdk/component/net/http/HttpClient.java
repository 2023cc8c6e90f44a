package com.bytedance.sdk.component.net.http;

import java.util.concurrent.TimeUnit;

/** The HTTP client (com.bytedance.sdk.component.http.client) under the name the media cache uses. */
public class HttpClient {
    final com.bytedance.sdk.component.http.client.HttpClient client;

    HttpClient(com.bytedance.sdk.component.http.client.HttpClient client) {
        this.client = client;
    }

    public Builder newBuilder() {
        return new Builder(client.newBuilder());
    }

    public NetResponse newCall(Request request) {
        return new NetResponse(client.newCall(request.request));
    }

    public static class Builder {
        private final com.bytedance.sdk.component.http.client.HttpClient.Builder builder;

        public Builder(String name) {
            this(new com.bytedance.sdk.component.http.client.HttpClient.Builder(name));
        }

        Builder(com.bytedance.sdk.component.http.client.HttpClient.Builder builder) {
            this.builder = builder;
        }

        public Builder connectTimeout(long time, TimeUnit unit) {
            builder.connectTimeout(time, unit);
            return this;
        }

        public Builder readTimeout(long time, TimeUnit unit) {
            builder.readTimeout(time, unit);
            return this;
        }

        public Builder writeTimeout(long time, TimeUnit unit) {
            builder.writeTimeout(time, unit);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(builder.build());
        }
    }
}
