/*
 * Feeds a grid of five fixed entries, pairing each drawable in images with the string at the same
 * index in the labels resource array and recycling cells through a small holder.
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

public class HomeFragGridAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	public HomeFragGridAdapter(Context ctx) {

		layoutInflater = LayoutInflater.from(ctx);
		
		// labels must hold at least as many strings as images, since getCount uses images.length
		// and getView indexes both arrays by the same position.
		labels = ctx.getResources().getStringArray(R.array.labels);
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		ViewHolderItem viewHolder;

		if (view == null) {
			view = layoutInflater.inflate(R.layout.home_frag_grid_item, viewGroup, false);
			viewHolder = new ViewHolderItem();

			viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView1);

			viewHolder.textView = (TextView) view.findViewById(R.id.labeltext);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) view.getTag();
		}

		viewHolder.imageView.setImageResource(images[position]);
		viewHolder.textView.setText(labels[position]);

		return view;
	}

	/**
	 * Five icons; their order fixes which label each one is shown with.
	 */
	private int		images[] = { R.drawable.home_master, R.drawable.fav, R.drawable.most_use, R.drawable.scen, R.drawable.contactus };

	private String[] labels ;

	public static class ViewHolderItem {
		ImageView	imageView;
		TextView	textView;
	}
}
