package com.teltavia.kaixian.conversation.customview;

/** 下拉菜单选项点击回调 */
public interface DropMenuClickInterface {
	/**
	 * @param position 被点击选项的位置
	 * @param controlId 被点击的DropMenu的id
	 */
	void dropMenuItemClick(int position, int controlId);
}
