/*
 * ORMLite row of tb_search that holds one search history text. id is generated on insert, and
 * BaseDaoEnabled lets a row update or delete itself.
 */
package com.teltavia.kaixian.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 搜索历史记录
 */
@DatabaseTable(tableName = "tb_search")
public class SearchSpDataClass extends BaseDaoEnabled<SearchSpDataClass, Integer> {

	@DatabaseField(generatedId = true)
	public int id;

	/**
	 * columnName fixes the column name as record, whatever the field is called.
	 */
	@DatabaseField(columnName = "record")
	public String record;

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}
}
