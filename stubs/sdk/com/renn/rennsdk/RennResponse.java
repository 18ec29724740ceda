// Stand-in for the Renren SDK's RennResponse: wraps the JSON reply of a request.
package com.renn.rennsdk;

import org.json.JSONObject;

public class RennResponse {
	private final JSONObject response;

	public RennResponse(JSONObject response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "RennResponse [response=" + response + "]";
	}
}
