/*
 * Response holding a session id and data with maxUrls and minUrls, each a single string.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UploadImgBatchDataClass extends DataClass{
	
	@Expose
	public DataInfo data;
	@Expose
	public String sessionId;
	
	public static class DataInfo implements Serializable{

		@Expose
		public String maxUrls;
		@Expose
		public String minUrls;
		
	}
	
}
