package com.teltavia.kaixian.dataclass;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;

/**
 * 服务器返回数据的基类：code 为 "0" 表示成功，msg 为提示信息。
 * Only @Expose fields are read, so a subclass's own un-annotated fields (for example
 * WeatherDataClass.code) do not clash with the ones here.
 */
public class DataClass {
	@Expose
	public String code;
	@Expose
	public String msg;

	/**
	 * 把 json 字符串解析到当前对象（包括子类的字段）。Bad JSON leaves the object as it was and
	 * throws nothing, because several callers call this outside try.
	 */
	public void getDataClassFromStr(String json) {
		try {
			new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
					.registerTypeAdapter(getClass(), new InstanceCreator<DataClass>() {
						@Override
						public DataClass createInstance(Type type) {
							return DataClass.this;
						}
					}).create().fromJson(json, getClass());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
