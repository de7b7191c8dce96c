/*
 * Holds a topic's detail, namely name, types, content and imageUrls, the last a single string,
 * plus a session id.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

public class TopicInfoDetailDataClass extends DataClass {
    @Expose
	public TopicInfoDetailDataInfo data;
    @Expose
	public String sessionId;
    
    public static class TopicInfoDetailDataInfo{
    	@Expose
		public String imageUrls;
    	@Expose
		public String name;
    	@Expose
		public String types;
    	@Expose
		public String content;
    }
}
