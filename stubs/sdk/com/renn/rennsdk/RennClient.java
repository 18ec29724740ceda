// Stand-in for the Renren SDK's RennClient: only its login listener type.
package com.renn.rennsdk;

public class RennClient {
	public interface LoginListener {
		void onLoginSuccess();

		void onLoginCanceled();
	}
}
