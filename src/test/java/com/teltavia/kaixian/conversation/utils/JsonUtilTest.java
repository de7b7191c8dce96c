/*
 * Exercises JsonUtil's two readers. getListObject turns each object in a JSON array into a new
 * instance of the given class, filled by key. getDictionaryListObject appends the ids and names
 * from an array onto lists the caller already holds.
 */
package com.teltavia.kaixian.conversation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltavia.kaixian.conversation.vo.SubjectContentVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

	@Test
	public void listItemsAreFilledByKeyAndOddEntriesSkipped() throws Exception {
		// The array holds an object with an extra key, a bare string, and an object with only an
		// id. Two results are expected, so the string entry is skipped and the unknown key is
		// ignored.
		JSONObject data = new JSONObject("{\"dataList\":[{\"id\":7,\"replyCount\":3,\"name\":\"甲\",\"unknown\":1},"
				+ "\"text\",{\"id\":\"8\"}]}");
		List<SubjectContentVo> list = JsonUtil.getListObject(SubjectContentVo.class, data, "dataList");
		assertEquals(2, list.size());
		// numbers read into the String fields the list code parses and prints
		assertEquals("7", list.get(0).getId());
		assertEquals("3", list.get(0).getReplyCount());
		assertEquals("甲", list.get(0).getName());
		assertEquals("8", list.get(1).getId());
		// A key absent from the JSON leaves its field null.
		assertNull(list.get(1).getReplyCount());
		// no array under the key (or no key): an empty list, never null
		assertTrue(JsonUtil.getListObject(SubjectContentVo.class, new JSONObject("{\"dataList\":{}}"), "dataList").isEmpty());
		assertTrue(JsonUtil.getListObject(SubjectContentVo.class, new JSONObject("{}"), "dataList").isEmpty());
	}

	@Test
	public void dictionaryIsAppendedAfterWhatTheListsHold() throws Exception {
		// names starts with one entry so the check can show that new names go after it; ids starts
		// empty.
		List<Long> ids = new ArrayList<Long>();
		List<String> names = new ArrayList<String>(Arrays.asList("全部"));
		JsonUtil.getDictionaryListObject(ids, names,
				new JSONObject("{\"dataList\":[{\"id\":3,\"name\":\"民生\"},{\"id\":\"5\",\"name\":\"教育\"}]}"), "dataList");
		// An id given as the number 3 and one given as the string "5" both end up as Long.
		assertEquals(Arrays.asList(3L, 5L), ids);
		assertEquals(Arrays.asList("全部", "民生", "教育"), names);
		// With no such key, nothing is appended and the two ids stay.
		JsonUtil.getDictionaryListObject(ids, names, new JSONObject("{}"), "dataList");
		assertEquals(2, ids.size());
	}
}
