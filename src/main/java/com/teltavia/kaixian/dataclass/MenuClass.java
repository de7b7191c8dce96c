package com.teltavia.kaixian.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 底部菜单实体类：第 i 行对应第 i 个菜单
 */
@DatabaseTable(tableName = "tb_menu")
public class MenuClass {

	/**
	 * The id holds the menu code (520, 525, ...). Declared BIGINT rather than INTEGER so SQLite
	 * does not make it the rowid: rows then come back in the order they were written, not by id.
	 */
	@DatabaseField(id = true, columnDefinition = "BIGINT")
	public int id;

	@DatabaseField
	public String parentId;

	@DatabaseField
	public String imageUrl;

	@DatabaseField
	public String name;

	public String getName() {
		return name;
	}
}
