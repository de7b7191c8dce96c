/*
 * Holds one topic entry with title, name, synopsis, creator, several image URLs, share and detail
 * links, comment and view types, reply count, and creation time both raw and as text. Every field
 * is a String marked @Expose.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TopicInfoIndexDataClass extends DataClass {

	@Expose
	public TopicDataInfo data;

	public static class TopicDataInfo implements Serializable {
		public @Expose String createTimeStr;
		public @Expose String sourceType;
		public @Expose String shareUrl;
		public @Expose String title;
		public @Expose String recommendImageUrl;
		public @Expose String detailViewType;
		public @Expose String commentType;
		public @Expose String replyCount;
		public @Expose String synopsis;
		public @Expose String topImageUrl;
		public @Expose String id;
		public @Expose String createTime;
		public @Expose String listImageUrl;
		public @Expose String name;
		public @Expose String url;
		public @Expose String creator;

	}

}
