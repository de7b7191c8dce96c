/*
 * Gson shape for the all-media list response: code and msg come from DataClass, and data.dataList
 * holds one entry per item with its name, small image and link target.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 全媒体列表的实体
 */
public class AllMediaDataClass extends DataClass {
	@Expose
	public AllMediaInfo data;

	public static class AllMediaInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		public ArrayList<DataListAllMediaInfo> dataList;
	}

	public static class DataListAllMediaInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		public String name;
		@Expose
		public String minImageUrl;
		/**
		 * "1" 外部链接(linkUrl)，"2" 栏目新闻列表(columnsId)，其他跳到首页的栏目
		 */
		@Expose
		public String type;
		@Expose
		public String linkUrl;
		@Expose
		public String columnsId;
		@Expose
		public String topColumnsIndex;
	}
}
