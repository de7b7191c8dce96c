/*
 * A serializable topic list item that adds creator and the raw createTime to the inherited topic
 * fields.
 */
package com.teltavia.kaixian.conversation.vo;

/** 话题列表数据：话题之外还有发起人和创建时间 */
public class SubjectContentVo extends SubjectTopListVo {
	private static final long serialVersionUID = 1L;
	private String creator;
	private String createTime;

	public String getCreator() {
		return creator;
	}

	public String getCreateTime() {
		return createTime;
	}
}
