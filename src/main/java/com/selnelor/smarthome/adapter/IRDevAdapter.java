/*
 * Shows a list of IR keys as cells of the home_frag_grid_item layout. Each cell is titled with the
 * ir_types string for the key's device type and given an icon for that type. The holder kept in
 * the row tag also records the device type as itemType.
 */
package com.selnelor.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.business.IRKey;

import java.util.ArrayList;

public class IRDevAdapter extends BaseAdapter {
	private Context 	context;
	private ArrayList<IRKey> arr;
	

	public IRDevAdapter(Context ctx,  ArrayList<IRKey> data) {
		this.arr = data;
		this.context = ctx;
		// The caller's list is kept, not copied; trimToSize only changes its capacity.
		this.arr.trimToSize();

	}
	
	public int getCount() {
		return arr.size();
	}
	
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	
	public static class ViewHolder {
		public ImageView imageView;
		public int itemType;
		public TextView titleTextView;
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();

			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = infalInflater.inflate(R.layout.home_frag_grid_item, null);

			v.setTag(holder);
			

		} else {
			holder = (ViewHolder) v.getTag();
		}
		
		// Looked up on every call, so the holder points at this view's own widgets even when it
		// came from the tag.
		holder.imageView = (ImageView) v.findViewById(R.id.imageView1);
		holder.titleTextView = (TextView) v.findViewById(R.id.labeltext);
		
		IRKey item = arr.get(position);
		
		// Overwritten a few lines below by the device type, which is the value the holder ends up
		// with.
		holder.itemType = 2;
		

		String [] irtypes = context.getResources().getStringArray(R.array.ir_types);
		// The device type must be a valid index into ir_types, or the lookup throws.
		holder.titleTextView.setText(irtypes[item.getDevType()]);
		
		holder.itemType =  item.getDevType();
		
		// Types 0 to 8 each map to an icon; any other value leaves the previous background.
		switch (item.getDevType()) {

			case 0: {
				holder.imageView.setBackgroundResource(R.drawable.not_used);
				break;
			}
			
			case 1: {
				holder.imageView.setBackgroundResource(R.drawable.air_condition);
				break;
			}
			
			case 2: {
				holder.imageView.setBackgroundResource(R.drawable.tvs);
				break;
			}
			
			case 3: {
				holder.imageView.setBackgroundResource(R.drawable.dvd);
				break;
			}
			
			case 4: {
				holder.imageView.setBackgroundResource(R.drawable.recivers);
				break;
			}
			
			case 5: {
				holder.imageView.setBackgroundResource(R.drawable.curtains);
				break;
			}
			
			case 6: {
				holder.imageView.setBackgroundResource(R.drawable.theaters);
				break;
			}
			
			case 7: {
				holder.imageView.setBackgroundResource(R.drawable.purifiers);
				break;
			}
			
			case 8: {
				holder.imageView.setBackgroundResource(R.drawable.generic_device);
				break;
			}
		}
		
		return v;
	}

	
}
