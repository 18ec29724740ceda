package com.zaldavan.promotiontool.tools;

/**
 * 类描述：关注或取消关注后的回调接口（评论详情）
 */
public interface FocusCallback {
    /** 已关注的回调 */
    void onFocusCallback(String type,String isStar);

    /** 未关注的回调 */
    void onUnFocusCallback(String des);

    /** 取消拉黑 */
    void onCancelPullBlack(String isFollow);

    /** id为home，返回主页  */
    void onHomePageCallback(String id);
}
