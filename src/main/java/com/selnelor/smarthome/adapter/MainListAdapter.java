/*
 * Binds a list of HomePosition records to rows that show the description and an icon chosen from
 * the item type. Rows are inflated with the inflater obtained in the constructor and reused
 * through a ViewHolder kept as the view's tag.
 */
package com.selnelor.smarthome.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.business.HomePosition;

import java.util.ArrayList;

public class MainListAdapter extends BaseAdapter {
	
	
	/**
	 * Each instance inflates with its own activity's inflater.
	 */
	private LayoutInflater inflater = null;
	private ArrayList<HomePosition> arrayList;
	private Activity activity;

	public static class ViewHolder {
		public TextView textView;
		public ImageView imageView;
		public int id;
	}

	public MainListAdapter(Activity mainActivities,
			ArrayList<HomePosition> arrayList) {
		this.activity = mainActivities;
		this.arrayList = arrayList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId, which returns the position, this returns the HomePosition element
		// itself.
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder viewHolder;
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// references held in the holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			vi = inflater.inflate(R.layout.main_list_item, parent, false);

			viewHolder.textView = (TextView) vi.findViewById(R.id.cat_item_name);
			viewHolder.imageView = (ImageView) vi.findViewById(R.id.catImage);
			vi.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) vi.getTag();
		}

		// The record id is stored on the holder, so the row view carries which home position it
		// shows.
		viewHolder.id = arrayList.get(position).getId();
		viewHolder.textView.setText(arrayList.get(position).getDesc());

		// Types 1 to 6 pick a specific icon, and every other value, including 0, falls back to the
		// home icon, so every row gets a background.
		switch (arrayList.get(position).getItemType()) {
		case 1:
			viewHolder.imageView.setBackgroundResource(R.drawable.compass);
			break;
		case 2:
			viewHolder.imageView.setBackgroundResource(R.drawable.buildings);
			break;
		case 3:
			viewHolder.imageView.setBackgroundResource(R.drawable.floors);
			break;
		case 4:
			viewHolder.imageView.setBackgroundResource(R.drawable.rooms);
			break;
		case 5:
			viewHolder.imageView.setBackgroundResource(R.drawable.garden);
			break;
		case 6:
			viewHolder.imageView.setBackgroundResource(R.drawable.swimming);
			break;
		default:
			viewHolder.imageView.setBackgroundResource(R.drawable.home);
		}

		return vi;
	}
}
