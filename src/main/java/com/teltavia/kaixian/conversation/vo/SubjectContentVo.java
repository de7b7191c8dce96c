package com.teltavia.kaixian.conversation.vo;

import java.io.Serializable;

/** 话题列表数据 */
public class SubjectContentVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String creator;
	private String createTime;
	private String createTimeStr;
	private String replyCount;
	private String listImageUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCreator() {
		return creator;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public String getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public String getListImageUrl() {
		return listImageUrl;
	}
}
