/*
 * Generic ListView adapter. Each new row is inflated from one layout and paired with a fresh
 * instance of the holder class, whose fields BaseActivity.initComponents fills. The holder is
 * stored as the row's tag and reused on recycling. Binding data to views is left entirely to the
 * caller's HandleCallBack.
 */
package com.teltavia.kaixian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltavia.kaixian.activity.BaseActivity;

import java.util.List;

/**
 * 通用列表适配器：每行由layoutRes布局生成，holderClass的实例作为行的tag，
 * 其字段按字段名（= 控件id名）由BaseActivity.initComponents填充；绑定交给HandleCallBack。
 */
public class CommonAdapter extends BaseAdapter {

	private Context mContext;
	private List<?> mList;
	private int mLayoutRes;
	private Class<?> mHolderClass;
	private HandleCallBack mHandleCallBack;

	public CommonAdapter(Context context, List<?> list, int layoutRes, Class<?> holderClass, HandleCallBack handleCallBack) {
		super();
		this.mContext = context;
		this.mList = list;
		this.mLayoutRes = layoutRes;
		this.mHolderClass = holderClass;
		this.mHandleCallBack = handleCallBack;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
			try {
				// The holder class needs an accessible no-argument constructor. Otherwise the
				// reflective failure is rethrown unchecked and the list crashes.
				holder = mHolderClass.newInstance();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			BaseActivity.initComponents(mContext, convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = convertView.getTag();
		}
		// Without a callback, rows are still inflated but never bound to data.
		if (mHandleCallBack != null) {
			mHandleCallBack.handle(position, convertView, parent, holder, mList.get(position));
		}
		return convertView;
	}

	/**
	 * 每行绑定数据的回调
	 */
	public interface HandleCallBack {
		void handle(int position, View view, ViewGroup parent, Object holder, Object data);
	}
}
