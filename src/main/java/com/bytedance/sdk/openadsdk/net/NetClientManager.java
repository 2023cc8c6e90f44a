/*
 * One eagerly built singleton owns a single HttpClient wrapped in Client. Every request made
 * through newRequest or newPostRequest is a new object, but all of them run on that same
 * HttpClient.
 */
package com.bytedance.sdk.openadsdk.net;

import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.net.request.HttpRequest;
import com.bytedance.sdk.component.net.request.GetRequest;

/** The ad SDK's one HTTP client. */
public class NetClientManager {
    private static final NetClientManager INSTANCE = new NetClientManager();
    private final Client client = new Client(new HttpClient());

    public static NetClientManager getInstance() {
        return INSTANCE;
    }

    public Client getClient() {
        return client;
    }

    /** Makes the SDK's requests on the shared client. */
    public static class Client {
        private final HttpClient http;

        /**
         * Package-private, so code outside this package cannot make another Client.
         */
        Client(HttpClient http) {
            this.http = http;
        }

        public GetRequest newRequest() {
            return new GetRequest(http);
        }

        public HttpRequest newPostRequest() {
            return new HttpRequest(http);
        }
    }
}
