/*
 * Response carrying a session id and a boolean result, both marked @Expose.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 分享log
 */
public class ShareLogDataClass extends DataClass{
	
	@Expose
	public String sessionId;
	@Expose
	public boolean data;
	
}
