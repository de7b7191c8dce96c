/*
 * Feeds a list view with one text row per entry in the data object's list, showing that entry's
 * value. The row whose position equals the selected index is drawn as selected, and every other
 * row is cleared. Tapping a row passes its position to the registered click listener. setDatas
 * swaps the data and redraws, while setSelectedIndex only stores the index.
 */
package com.teltavia.kaixian.famous.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavia.kaixian.R;
import com.teltavia.kaixian.famous.dataclass.MyFamousListData;

public class ItemFirstListviewAdapter extends BaseAdapter{

	private LayoutInflater layoutInflater;
	private Context context;
	private MyFamousListData myFamousListData = new MyFamousListData();
	public int selectPosition = 0;
	private int selectedIndex = 0;

	public ItemFirstListviewAdapter(Context context,MyFamousListData objects) {
		this.context = context;
		this.myFamousListData = objects;
		layoutInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Only stores the index; rows show the new highlight the next time getView runs, for example
	 * after notifyDataSetChanged or setDatas.
	 */
	public void setSelectedIndex(int index){
		selectedIndex = index;
	}
	
	public int getSelectedIndex(){
		return selectedIndex;
	}

	public interface onItemClickListenr{
		void onclick(int position);
	}
	private onItemClickListenr onItemClickListenr;

	public void setOnItemClickListenr(ItemFirstListviewAdapter.onItemClickListenr onItemClickListenr) {
		this.onItemClickListenr = onItemClickListenr;
	}

	@Override
	public int getCount() {
		// Returns 0 when the list is null or empty, so the list view asks for no rows.
		return myFamousListData.getData()!=null && myFamousListData.getData().size() > 0 ? myFamousListData.getData().size() : 0;
	}

	@Override
	public MyFamousListData.DataBean getItem(int position) {
		// The position is passed straight to the list, so it must be in the range 0 to size-1.
		return myFamousListData!=null && myFamousListData.getData().size() > 0 ? myFamousListData.getData().get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * notifyDataSetChanged makes the list view query getCount again and rebind its visible rows.
	 */
	public void setDatas(MyFamousListData objects){
		myFamousListData = objects;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the TextView once per row view; recycled views get the cached
		// holder back from their tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.famous_item_listview_first, null);
			
			holder.firstTextView = (TextView) convertView.findViewById(R.id.left_item);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches are needed because a recycled view may still carry the selected state of
		// the row it showed before.
		if(selectedIndex==position){
			holder.firstTextView.setSelected(true);
		}else {
			holder.firstTextView.setSelected(false);
		}
		
		// The concatenation turns any value type into text, for example a number 5 becomes "5".
		initializeViews(""+getItem(position).getValue(), holder);
		// The listener is reset on every bind so the captured position matches the row this view
		// now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				onItemClickListenr.onclick(position);
			}
		});
		return convertView;
	}

	private void initializeViews(String text, ViewHolder holder) {
		holder.firstTextView.setText(text);
	}
	
	public class ViewHolder {
		TextView firstTextView;
	}


}
