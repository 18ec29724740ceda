/*
 * Reports the outcome of a third-party sign-in: success with an id, a platform tag and profile
 * text, or an error, or a cancel.
 */
package com.zaldavan.promotiontool.platforms;

public interface PlatFormCallback {

	void onAuthorizedComplete(String openId,String comeType,String obj);

	void onAuthorizedError();

	void onAuthorizedCancel();
}
