package com.bytedance.sdk.component.net.http;

/** A request of the HTTP client (com.bytedance.sdk.component.http.client) under the media cache's name. */
public class Request {
    final com.bytedance.sdk.component.http.client.Request request;

    Request(com.bytedance.sdk.component.http.client.Request request) {
        this.request = request;
    }

    public static class Builder {
        private final com.bytedance.sdk.component.http.client.Request.Builder builder =
                new com.bytedance.sdk.component.http.client.Request.Builder();

        public Builder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder get() {
            builder.get();
            return this;
        }

        public Builder tag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public Builder type(int type) {
            builder.type(type);
            return this;
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}
