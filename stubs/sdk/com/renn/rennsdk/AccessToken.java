// Stand-in for the Renren SDK's AccessToken: only the token text.
package com.renn.rennsdk;

public class AccessToken {
	public String accessToken;
}
