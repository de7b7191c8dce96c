/*
 * Models a shop detail response as data holding a list of entries, each with ids, titles, an
 * address, links, a cover image, view and comment types, a distance and counts.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商户详情内容
 */
public class ShopInfoDataclass extends DataClass {

	@Expose
	public ShopInfoData data;

	public static class ShopInfoData implements Serializable {
		private static final long serialVersionUID = 1L;
		public @Expose ArrayList<ShopInfoDataInfo> dataList;
	}

	public static class ShopInfoDataInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public @Expose String topType;
		/**
		 * replyCount, like distance and collectCount below, is a string, so numeric sorting or
		 * arithmetic needs parsing first.
		 */
		public @Expose String replyCount;
		public @Expose String label;

		public @Expose String sourceType;
		public @Expose String shareUrl;
		public @Expose String coverImg;

		public @Expose String id;
		public @Expose String name;
		public @Expose String title;

		public @Expose String detailViewType;

		public @Expose String address;
		public @Expose String url;
		public @Expose String commentType;
		public @Expose String distance;

		public @Expose String synopsis;
		public @Expose String collectCount;

	}
}
