/*
 * Describes the data for adding a shop. data wraps a region name and a list of entries, and each
 * entry has an id, a name and two lists of code/value pairs, one for regions and one for types.
 * Every nested type is Serializable.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城施行商户相关的操作以及数据
 */
public class ShopAddDataClass extends DataClass {

	@Expose
	public DataInfo data;

	@Expose
	public String sessionId;

	public static class DataInfo implements Serializable {
		public  @Expose	ArrayList<DataListData> dataList;
		public @Expose String regionName;
	
	}

	public static class DataListData implements Serializable {
		public  @Expose String id;
		public  @Expose String name;
		public @Expose ArrayList<RegionListData> regionList;
		public @Expose ArrayList<TypeListData> typeList;
	}
	public static class RegionListData implements Serializable{
		public @Expose String code;
		public @Expose String value;
	}
	public static class TypeListData implements Serializable{
		public @Expose String code;
		public @Expose String value;
	}
	
}
