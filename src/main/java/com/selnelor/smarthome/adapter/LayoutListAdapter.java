/*
 * Fills list rows from a mixed list of home positions, dimmers, IR devices, relays and switches,
 * choosing text and icon by the runtime class of each element. The constructor trims the list and
 * opens a home-position database helper. getView later uses that helper to turn each device's
 * home-position id into a description for the subtitle. Row views are recycled through a
 * ViewHolder stored as the view's tag, and the holder also records the shown record's item type
 * constant and id, so they travel with the row.
 */
package com.selnelor.smarthome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.business.HomePosition;
import com.selnelor.smarthome.business.IRDevice;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.ImageManipulation;

import java.util.ArrayList;

public class LayoutListAdapter extends BaseAdapter {

	/**
	 * Holder kept as the row's tag. Besides the three child views, it records which CommonVar item
	 * type and which record id the row currently displays, and getView rewrites both on every call
	 * for the five recognised classes.
	 */
	public static class ViewHolder {
		public ImageView imageView;
		public TextView titleTextView;
		public TextView subtitleTextView;
		public int itemType;
		public int id;

	}

	/**
	 * Mixed elements. getView recognises HomePosition, Dimmer, IRDevice, Relay and Switch; any
	 * other class leaves the row's text and the holder's type and id as they were.
	 */
	private ArrayList<Object> arr;

	private Context context;

	private HomePositionDBHelper hpDbHelper;

	public LayoutListAdapter(Context context, ArrayList<Object> arr) {
		this.arr = arr;
		this.context = context;
		// Only spare capacity is released. The adapter keeps the caller's list object itself, so
		// later changes to it reach getCount and getView.
		this.arr.trimToSize();
		this.hpDbHelper = new HomePositionDBHelper(this.context);
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the element stored at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;

		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			view = inflater.inflate(R.layout.layout_frag_list_row, parent,
					false);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// Child views are looked up again on every call, so the holder's references are refreshed
		// even for a recycled row.
		viewHolder.imageView = (ImageView) view.findViewById(R.id.list_image);
		viewHolder.titleTextView=(TextView) view.findViewById(R.id.title);
		viewHolder.subtitleTextView=(TextView) view.findViewById(R.id.subtitle);
		// Clears a bitmap left by a recycled row. Without this, the stored picture would
		// cover the icon set below.
		viewHolder.imageView.setImageBitmap(null);
		
		final Object item = arr.get(position);
		if (item instanceof HomePosition) {
			HomePosition hp = (HomePosition) item;
			viewHolder.itemType = CommonVar.HOME_POSITION_ITEM;
			viewHolder.id = hp.getId();

			viewHolder.titleTextView.setText(hp.getDesc());
			// The string array is indexed by item type minus one: type 1 reads index 0 and type 6
			// reads index 5. A type of 0, or one past the array's length, throws
			// ArrayIndexOutOfBoundsException.
			viewHolder.subtitleTextView.setText(context.getResources().getStringArray(
					R.array.layout_types)[hp.getItemType()-1]);
				
			// if an image exists use it, otherwise use the item type icon
			if (hp.getImage() != null && !hp.getImage().equals("")) {
				// The stored image is a string that ImageManipulation turns into bytes, which are
				// then decoded into a Bitmap. BitmapFactory returns null for bytes it cannot
				// decode, which leaves the view without a bitmap after the clear above.
				byte[] imageBytes = ImageManipulation.decodeImage(hp.getImage());
				Bitmap originalImage = BitmapFactory.decodeByteArray(
						imageBytes, 0,
						imageBytes.length);

				viewHolder.imageView.setImageBitmap(originalImage);
			} else {
				// Types 1 to 6 each get a fixed icon; any other type sets no background here.
				switch (hp.getItemType()) {
				case 1:
					viewHolder.imageView
							.setBackgroundResource(R.drawable.compass);
					break;
				case 2:
					viewHolder.imageView
							.setBackgroundResource(R.drawable.buildings);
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
					viewHolder.imageView
							.setBackgroundResource(R.drawable.swimming);
					break;

				}

			}

		} else if (item instanceof Dimmer) {
			Dimmer dim = (Dimmer) item;

			viewHolder.itemType = CommonVar.DIMMER_ITEM;

			viewHolder.imageView.setBackgroundResource(R.drawable.dimmer);
			viewHolder.titleTextView.setText(dim.getDimmerName());
			// The device's home-position id is looked up in the database on every bind, and the
			// first match supplies the subtitle. The lookup must return at least one row, or
			// get(0) throws; the IR device, relay and switch branches below depend on this in the
			// same way.
			viewHolder.subtitleTextView.setText(hpDbHelper.getHomePositionWithId(dim.getHomePosition())
					.get(0).getDesc());
			viewHolder.id = dim.getId();
		}

		/**
		 * getting IRDevice
		 */
		else if (item instanceof IRDevice) {
			viewHolder.itemType = CommonVar.IRDEV_ITEM;

			IRDevice ir = (IRDevice) item;
			viewHolder.imageView.setBackgroundResource(R.drawable.irdev);
			// Appending an empty string turns the numeric id into text. Passing the number alone
			// would select the setText(int) overload, which treats it as a string resource id.
			viewHolder.titleTextView.setText(ir.getDevId()+"");
			viewHolder.subtitleTextView.setText(hpDbHelper.getHomePositionWithId(ir.getHomePosition())
					.get(0).getDesc());
			// IR devices use their device id both as the title and as the holder's id, where the
			// other classes use getId.
			viewHolder.id = ir.getDevId();
		} else if (item instanceof Relay) {
			viewHolder.itemType = CommonVar.RELAY_ITEM;

			Relay rel = (Relay) item;
			viewHolder.imageView.setBackgroundResource(R.drawable.rels);
			viewHolder.titleTextView.setText(rel.getRelayName());
			viewHolder.subtitleTextView.setText(hpDbHelper.getHomePositionWithId(rel.getHomePosition())
					.get(0).getDesc());
			viewHolder.id = rel.getId();
		} else if (item instanceof Switch) {

			viewHolder.itemType = CommonVar.SWITCH_ITEM;

			Switch sw = (Switch) item;

			viewHolder.titleTextView.setText(sw.getSwitchName());
			viewHolder.subtitleTextView.setText(hpDbHelper.getHomePositionWithId(sw.getHomePosition())
					.get(0).getDesc());
			viewHolder.id = sw.getId();
			// Switch types 0 to 24 each map to their own icon; values outside that range set none.
			switch (sw.getType()) {
			case 0:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.no_action_toggle);
				break;
			case 1:
				viewHolder.imageView.setBackgroundResource(R.drawable.toggle);
				break;
			case 2:
				viewHolder.imageView.setBackgroundResource(R.drawable.sequece);
				break;

			case 3:
				viewHolder.imageView.setBackgroundResource(R.drawable.timed);
				break;
			case 4:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.home_offon);
				break;
			case 5:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.opendoor);
				break;
			case 6:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.door_bell_key);
				break;
			case 7:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.sleeping_mode);
				break;
			case 8:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.send_to_main_controller);
				break;
			case 9:
				viewHolder.imageView.setBackgroundResource(R.drawable.rgbtime);
				break;
			case 10:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.alarm_sensor);
				break;
			case 11:
				viewHolder.imageView.setBackgroundResource(R.drawable.play_ir);
				break;
			case 12:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.preset_mode);
				break;
			case 13:
				viewHolder.imageView.setBackgroundResource(R.drawable.dimm_up);
				break;
			case 14:
				viewHolder.imageView.setBackgroundResource(R.drawable.dimm_down);
				break;
			case 15:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.alarm_ack);
				break;
			case 16:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.alarm_activate);
				break;
			case 17:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.dimm_level);
				break;
			case 18:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.rgb_fixed);
				break;
			case 19:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.rgb_time_sequence);
				break;
			case 20:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.rgb_color_sequence);
				break;

			case 21:
				viewHolder.imageView.setBackgroundResource(R.drawable.curtain);
				break;
			case 22:
				viewHolder.imageView.setBackgroundResource(R.drawable.no_action);
				break;

			case 23:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.rgb_pause);
				break;

			case 24:
				viewHolder.imageView
						.setBackgroundResource(R.drawable.rgb_resume);
				break;

			}

		}

		return view;
	}

}
