/*
 * One dropdown entry held as a plain pair of public string fields.
 */
package com.teltavia.kaixian.famous.dataclass;

/**
 * 下拉菜单的一项：key 回传给监听，value 显示
 */
public class DropDownDataClass {
    public String key;
    public String value;
}
