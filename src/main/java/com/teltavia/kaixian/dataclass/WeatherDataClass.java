/*
 * Holds a city's weather: current, maximum and minimum temperatures as strings, a condition icon
 * URL and a session id.
 */
package com.teltavia.kaixian.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 天气信息的实体
 */
public class WeatherDataClass extends DataClass {
	// code 表示错误返回代码；message 表示错误返回消息
	public  int code; 
	public String message;  
	@Expose
	public WeatherInfo data;
	@Expose
	public String sessionId;
	
	public static class WeatherInfo implements Serializable{

		private static final long serialVersionUID = 1L;
		@Expose
		public String tmpMax;
		@Expose
		public String tmpMin;
		@Expose
		public String conditionIconUrl;
		@Expose
		public String cityName;	
		@Expose
		public String tmpNow;
	}
	
}
