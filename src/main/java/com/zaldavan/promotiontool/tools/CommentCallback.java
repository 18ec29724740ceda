package com.zaldavan.promotiontool.tools;

import com.zaldavan.promotiontool.bean.CommentItem;

/**
 * 评论列表中回复的回调，由评论页/个人主页实现
 */
public interface CommentCallback {
	/** 回复评论 */
	void onInsertCommentCallback(CommentItem item, String content);

	/** 回复文章 */
	void onArticleCommentCallback(CommentItem item, String content);
}
