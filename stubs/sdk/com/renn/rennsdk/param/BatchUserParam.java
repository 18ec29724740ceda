// Stand-in for the Renren SDK's BatchUserParam: the user ids of a batch user request.
package com.renn.rennsdk.param;

public class BatchUserParam {
	private Long[] userIds;

	public void setUserIds(Long[] userIds) {
		this.userIds = userIds;
	}
}
