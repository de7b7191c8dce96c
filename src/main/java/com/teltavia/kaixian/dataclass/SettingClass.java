/*
 * ORMLite entity for the single app-settings row in tb_setting, read and written through plain
 * accessors; DBInitDatas seeds row 1 with push on, night style and no-picture off, font size 2 and
 * view version 1.0.0.
 */
package com.teltavia.kaixian.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 系统设置实体类
 */
@DatabaseTable(tableName = "tb_setting")
public class SettingClass{


	/**
	 * id = true makes this a caller-assigned primary key, not a generated one, so the settings row
	 * is stored and looked up under the fixed id 1.
	 */
	@DatabaseField(id = true)
	public int id;

	@DatabaseField
	public int isPush;
	
	@DatabaseField
	public int isNightStyle;
	

	@DatabaseField
	public int isNoPic;

	@DatabaseField
	public int fontsize;

	@DatabaseField
	public int vesionNo;

	@DatabaseField
	public String viewVersion;
	
	/**
	 * initSetting never sets this, so a freshly seeded row keeps the int default 0.
	 */
	@DatabaseField
	public int columnUpdate;
	

	public int  getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public int getIsPush() {
		return isPush;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public int getIsNightStyle() {
		return isNightStyle;
	}

	public void setIsNightStyle(int isNightStyle) {
		this.isNightStyle = isNightStyle;
	}

	public int getIsNoPic() {
		return isNoPic;
	}

	public void setIsNoPic(int isNoPic) {
		this.isNoPic = isNoPic;
	}


	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	public int getVesionNo() {
		return vesionNo;
	}

	public void setVesionNo(int vesionNo) {
		this.vesionNo = vesionNo;
	}

	public String getViewVersion() {
		return viewVersion;
	}

	public void setViewVersion(String viewVersion) {
		this.viewVersion = viewVersion;
	}
	public int getColumnUpdate() {
		return columnUpdate;
	}
	public void setColumnUpdate(int columnUpdate) {
		this.columnUpdate = columnUpdate;
	}

}
