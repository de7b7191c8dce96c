/*
 * Holds shop configuration: a default id and name, plus isLogin and allowAdd, which are strings,
 * so checks on them compare text rather than booleans.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 商户配置信息
 */
public class ShopConfigDataClass extends DataClass {

	@Expose
	public ShopConfigData data;

	public static class ShopConfigData implements Serializable {
		public @Expose String defaultId;
		public @Expose String defaultName;
		public @Expose String isLogin;
		public @Expose String allowAdd;
	}

}
