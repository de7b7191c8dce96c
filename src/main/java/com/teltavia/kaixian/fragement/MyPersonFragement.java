package com.teltavia.kaixian.fragement;

import com.teltavia.kaixian.activity.BaseFragement;

/**
 * 我（底部菜单里只作字段类型，现在不创建）
 */
public class MyPersonFragement extends BaseFragement {
}
