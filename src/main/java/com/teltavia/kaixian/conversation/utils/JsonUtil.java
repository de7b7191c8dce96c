/*
 * Static helpers that read arrays out of a topic API JSONObject. getListObject maps each object
 * element to a class through one shared Gson, and getDictionaryListObject splits id/name pairs
 * into two parallel lists. Both skip elements that are not objects, so a result can hold fewer
 * entries than the array.
 */
package com.teltavia.kaixian.conversation.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 话题接口数据解析 */
public class JsonUtil {
	private static Gson gson = new Gson();

	/**
	 * 把jsonObject中key对应的数组解析成clazz对象列表，对象的字段按键名取值；
	 * 没有该数组时返回空列表，数组中不是对象的项跳过
	 */
	public static <T> List<T> getListObject(Class<T> clazz,
			JSONObject jsonObject, String key) {
		List<T> list = new ArrayList<T>();
		JSONArray jsonArray = jsonObject.optJSONArray(key);
		if (jsonArray == null) {
			return list;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject item = jsonArray.optJSONObject(i);
			if (item != null) {
				list.add(gson.fromJson(item.toString(), clazz));
			}
		}
		return list;
	}

	/**
	 * 把jsonObject中key对应的字典数组（id, name）依次追加到ids和names中
	 */
	public static void getDictionaryListObject(List<Long> ids,
			List<String> names, JSONObject jsonObject, String key) {
		JSONArray jsonArray = jsonObject.optJSONArray(key);
		if (jsonArray == null) {
			return;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject item = jsonArray.optJSONObject(i);
			if (item != null) {
				// optLong gives 0 and optString gives an empty string when a key is missing. So
				// each accepted element adds to both lists, and they keep the same length.
				ids.add(item.optLong("id"));
				names.add(item.optString("name"));
			}
		}
	}
}
