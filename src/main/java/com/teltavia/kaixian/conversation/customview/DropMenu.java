/*
 * A TextView that works as a single-choice drop-down list. Tapping it opens a PopupWindow just
 * below it, as wide as the view, listing the strings from setDataSouece with the current index
 * checked. Choosing an item closes the popup, shows that item as the view's text and reports its
 * position and this view's id through DropMenuClickInterface. The popup does not store the choice;
 * the listener must call setIndex for the check to appear next time.
 */
package com.teltavia.kaixian.conversation.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** 下拉菜单：标题文字，点击后在下方弹出选项列表 */
public class DropMenu extends TextView implements View.OnClickListener {
	private DropMenuClickInterface dropMenuClickInterface;
	private List<String> dataSource = new ArrayList<String>();
	private int index = -1;// 当前选中的选项

	public DropMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view listens to its own clicks. Calling setOnClickListener later would replace the
		// popup behaviour.
		setOnClickListener(this);
	}

	public void setDropMenuClickInterface(
			DropMenuClickInterface dropMenuClickInterface) {
		this.dropMenuClickInterface = dropMenuClickInterface;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTitleText(String text) {
		setText(text);
	}

	public void setDataSouece(List<String> dataSource) {
		// The list is kept by reference and read again on every click, so it may be filled after
		// this call.
		this.dataSource = dataSource;
	}

	@Override
	public void onClick(View v) {
		// With no entries, tapping does nothing.
		if (dataSource == null || dataSource.isEmpty()) {
			return;
		}
		ListView listView = new ListView(getContext());
		listView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_single_choice, dataSource));
		// Only a non-negative index is checked; -1 leaves every item unchecked.
		if (index >= 0) {
			listView.setItemChecked(index, true);
		}
		// The focusable flag, a background and outside touch together let a touch outside the
		// popup or the back key dismiss it.
		final PopupWindow popupWindow = new PopupWindow(listView, getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The popup closes before the callback runs, so the listener sees the menu already
				// dismissed.
				popupWindow.dismiss();
				setText(dataSource.get(position));
				if (dropMenuClickInterface != null) {
					// Passing getId() lets one listener serve several DropMenus and tell them
					// apart.
					dropMenuClickInterface.dropMenuItemClick(position, getId());
				}
			}
		});
		popupWindow.showAsDropDown(this);
	}
}
