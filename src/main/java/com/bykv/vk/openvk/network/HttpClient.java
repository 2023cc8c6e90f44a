/*
 * One-method abstraction for running an HttpRequest, failing with IOException.
 */
package com.bykv.vk.openvk.network;

import java.io.IOException;

/**
 * Runs an HTTP request and gives its response.
 */
public interface HttpClient {
    NetworkResponse execute(HttpRequest request) throws IOException;
}
