/*
 * Save response whose data is a plain string, with a session id.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 问政保存数据
 */
public class WzSaveDataClass extends DataClass {

	@Expose
	public String data;
	@Expose
	public String sessionId;
}
