package com.teltavia.kaixian.activity.secondpage;

import com.teltavia.kaixian.activity.BaseFragement;

/**
 * 直缴（底部菜单里只作字段类型，现在不创建）
 */
public class ZhiJiaoFragment extends BaseFragement {
}
