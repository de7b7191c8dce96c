/*
 * Response of the column list request. Its data array holds ColumnsInfo items, which are also the
 * rows of the local tb_columns table.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 栏目列表请求返回的实体（columns.html）
 */
public class GetColumnRequestDataClass extends DataClass {
	@Expose
	public ArrayList<ColumnsInfo> data;

	/**
	 * 栏目实体，同时是本地栏目表。Top-level columns have parentCode "0"; child columns carry
	 * their parent's code.
	 */
	@DatabaseTable(tableName = "tb_columns")
	public static class ColumnsInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		@Expose
		@DatabaseField(id = true)
		public String id;
		@Expose
		@DatabaseField
		public String code;
		@Expose
		@DatabaseField
		public String parentCode;
		@Expose
		@DatabaseField
		public String name;
		@Expose
		@DatabaseField
		public String imageUrl;
		@Expose
		@DatabaseField
		public String templetCode;
		@Expose
		@DatabaseField
		public String columnsUrl;
		/**
		 * "2" 为普通链接栏目
		 */
		@Expose
		@DatabaseField
		public String columnsType;
		/**
		 * isSelected and viewCountType are ints, so a value missing from the JSON reads as 0.
		 */
		@Expose
		@DatabaseField
		public int isSelected;
		@Expose
		@DatabaseField
		public int viewCountType;

		public String getColumnsUrl() {
			return columnsUrl;
		}
	}
}
