package com.teltavia.kaixian.famous.dataclass;

/**
 * 名家用户；名家频道只用它作列表的元素类型
 */
public class MJUserItem {
}
