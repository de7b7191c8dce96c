/*
 * A serializable holder for one topic. Only replyCount has a setter, so the other fields are
 * filled only by reflection, for example Gson in JsonUtil.getListObject.
 */
package com.teltavia.kaixian.conversation.vo;

import java.io.Serializable;

/** 话题（头部轮播、我的话题）数据 */
public class SubjectTopListVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String createTimeStr;
	/**
	 * Kept as text. It is the one field callers can change after the object is built.
	 */
	private String replyCount;
	private String listImageUrl;
	private String topImageUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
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

	public String getTopImageUrl() {
		return topImageUrl;
	}
}
