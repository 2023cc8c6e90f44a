/*
 * Adapts a response object from the network client to NetworkResponse. The constructor copies
 * every header into the inherited Header list once, so getHeaders and getHeader work on that
 * snapshot. Status code, success check, message, body text and body stream are read from the
 * wrapped object on each call.
 */
package com.bykv.vk.openvk.network;

import com.bykv.vk.openvk.component.loader.download.core.NetworkModels.Header;
import com.bytedance.sdk.component.Yhp.Kjv.enB;
import com.bytedance.sdk.component.Yhp.Kjv.hMq;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DefaultResponse extends NetworkResponse {
	
	private hMq rawResponse;
	
	public DefaultResponse(
			hMq response, HttpRequest request) {
		this.rawResponse = response;
		this.headers = new ArrayList<>();
		// A null response leaves an empty header list instead of null, so findHeader and
		// getHeaders still work.
		if (response != null) {
			enB hs = response.fWG();
			if (hs != null) {
				// hs.Kjv() gives the loop bound, and for each index Kjv(i) and Yhp(i) give the
				// name and value, kept in their original order.
				for (int i = 0; i < hs.Kjv(); i++) {
					final String name = hs.Kjv(i);
					final String value = hs.Yhp(i);
					headers.add(new Header(name, value));
				}
			}
		}
		this.request = request;
	}

	@Override
	public List<Header> getHeaders() {
		return headers;
	}

	@Override
	public int getStatusCode() {
		return rawResponse.GNk();
	}
	
	@Override
	public String getHeader(String name, String def) {
		// findHeader matches names exactly and case-sensitively, so a name that differs only in
		// case returns def.
		if (findHeader(name) != null) {
			return findHeader(name).value;
		}
		return def;
	}
	@Override
	public boolean isSuccessful() {
		// Only 200 to 299 count as success: 204 gives true, 304 and 404 give false.
		return rawResponse.GNk() >= 200 && rawResponse.GNk() < 300;
	}

	@Override
	public String getMessage() {
		// Codes that getStatusMessage does not list get its default text.
		return getStatusMessage(rawResponse.GNk());
	}

	@Override
	public String getBody() {
		// A missing response or body gives a fixed fallback string instead of throwing.
		if (rawResponse == null
				|| rawResponse.VN() == null) {
			return UnityPlayerActivity.adjustValue("");
		}
		return rawResponse.VN().toString();
	}

	@Override
	public InputStream getBodyStream() {
		return rawResponse.enB().GNk();
	}
}
