package com.zaldavan.promotiontool.tools;

/**
 * 类描述：收藏或取消收藏后的回调接口（详情）
 */
public interface ShareCallback {
    /** 已收藏的回调 */
    void onCollectCallback();
    /** 取消收藏的回调 */
    void onCancelCollect();
}
