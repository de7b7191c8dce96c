/*
 * Maps user profile fields (names, image URLs, a string id) and a nested status holding id, idstr
 * and mid; the snake_case names match the JSON keys because Gson uses field names by default.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SinaGetInfoDataClass extends DataClass {

	@Expose
	public String cover_image_phone;
	@Expose
	public String profile_image_url;
	@Expose
	public String screen_name;
	@Expose
	public String idstr;
	@Expose
	public String name;
	@Expose
	public StatusInfo status;
	
	public static class StatusInfo implements Serializable{
		private static final long serialVersionUID = 1L;
		@Expose
		public String id;
		@Expose
		public String idstr;
		@Expose
		public String mid;
	}
	
}
