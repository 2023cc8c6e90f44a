/*
 * Base type for HTTP responses: subclasses supply status, body and header access, and fill the
 * shared request and headers fields. findHeader looks up entries in that headers list, and
 * getStatusMessage turns a numeric status code into message text. DefaultResponse sets both fields
 * in its constructor, so they are ready before any lookup.
 */
package com.bykv.vk.openvk.network;

import com.bykv.vk.openvk.component.loader.download.core.NetworkModels.Header;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.util.List;

public abstract class NetworkResponse {
	
	public abstract boolean isSuccessful();
	public abstract int getStatusCode();
	public abstract String getMessage();
	public abstract List<Header> getHeaders();
	public abstract String getHeader(String name, String def);
	public abstract String getBody();
	public abstract InputStream getBodyStream();
	
	/**
	 * Package-private so a subclass in this package can set it; it stays null until one does.
	 */
	HttpRequest request;
	public HttpRequest getRequest() {
		return request;
	}

	/**
	 * Subclasses fill this list; findHeader treats null and empty the same.
	 */
	List<Header> headers;
	
	/**
	 * Scans the list in order and returns the first header whose name equals name exactly and
	 * case-sensitively. With duplicate names only the first is seen, and a null name, a null list
	 * or no match all give null.
	 */
	protected Header findHeader(String name) {
		if (name == null) {
			return null;
		}
		if (headers != null && headers.size() > 0) {
			for (Header header : headers) {
				if (name.equals(header.name)) {
					return header;
				}
			}
		}
		return null;
	}
	
	protected String getStatusMessage(int code) {
		// Codes missing from the switch keep this default, because msg is only reassigned inside a
		// matching case.
		String msg = UnityPlayerActivity.adjustValue("");
		switch(code) {
		// Successful codes 200 to 206 each get their own text.
		case 200:
			msg = UnityPlayerActivity.adjustValue("");
			break;
			
		case 201:
			msg = UnityPlayerActivity.adjustValue("");
			break;
			
		case 202:
			msg = UnityPlayerActivity.adjustValue("");
			break;
			
		case 203:
			msg = UnityPlayerActivity.adjustValue("");
			break;
			
		case 204:
			msg = UnityPlayerActivity.adjustValue("");
			break;
			
		case 205:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 206:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		// Redirection codes 300 to 305 are listed; 306 and later fall back to the default.
		case 300:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 301:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 302:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 303:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 304:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 305:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		// Client error codes 400 to 415 are listed, so 418 or 429 gives the default text.
		case 400:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 401:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 402:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 403:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 404:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 405:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 406:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 407:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 408:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 409:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 410:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 411:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 412:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 413:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 414:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 415:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		// Server error codes 500 to 505 are listed; for example 503 gets its own text and 511 gets
		// the default.
		case 500:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 501:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 502:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 503:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 504:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		case 505:
			msg = UnityPlayerActivity.adjustValue("");
			break;
		}
		// Returns one string for every int input, including negative or unknown codes, and never
		// null unless adjustValue returns null.
		return msg;
	}
}
