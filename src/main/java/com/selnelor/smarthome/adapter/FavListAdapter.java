/*
 * Shows favorites as a flat list with one row per dimmer, switch, IR key or relay, each with an
 * icon, a title, the name of its home position and a delete button. The dimmer icon reflects its
 * level, and three relay types show an on or off icon from their state. The home name is looked up
 * in the database on each bind. Each bind also fills a holder in the row's tag with the item's
 * kind, sub-type, id and state. Pressing delete clears the item's favorite flag in memory and in
 * its table, removes it from the list the caller passed in, and redraws.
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
import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.business.HomePosition;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.db.DimmerDBHelper;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.db.IRDevDBHelper;
import com.selnelor.smarthome.db.IRKeyDBHelper;
import com.selnelor.smarthome.db.RelayDBHelper;
import com.selnelor.smarthome.db.SwitchDBHelper;
import com.selnelor.smarthome.handler.CommonVar;

import java.util.ArrayList;

public class FavListAdapter extends BaseAdapter {

	/**
	 * This is the caller's own list, not a copy; deletes remove from it directly.
	 */
	private ArrayList<Object> arr;

	private Context context;

	/**
	 * One home position helper is kept for the adapter's life, while the item helpers are created
	 * on each use.
	 */
	private HomePositionDBHelper hpDbHelper;

	public FavListAdapter(Context c, ArrayList<Object> data) {

		this.arr = data;
		this.context = c;

		// Only shrinks the list's spare capacity; its contents and order stay the same.
		arr.trimToSize();

		hpDbHelper = new HomePositionDBHelper(context);
	}

	@Override
	public int getCount() {

		return arr.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself boxed as an Integer, not the stored object.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;

		if (view == null) {

			holder = new ViewHolder();

			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = infalInflater.inflate(R.layout.fav_item, parent, false);
			// The holder is stored once per inflated view; its view fields are refilled on every
			// bind below.
			view.setTag(holder);

		} else {

			holder = (ViewHolder) view.getTag();
		}

		holder.imageView = (ImageView) view.findViewById(R.id.imageView1);

		holder.deleteimageView = (ImageView) view.findViewById(R.id.imageView2);

		holder.titleTextView = (TextView) view.findViewById(R.id.labeltext);

		holder.homeTextView = (TextView) view.findViewById(R.id.hometextview);

		Object item = arr.get(position);

		// Each bind makes a new listener with the current item and index, in place of the one from
		// the row's previous use.
		DeleteFavListener delLis = new DeleteFavListener(item, position);
		holder.deleteimageView.setOnClickListener(delLis);

		// Stays -1 only if the item is none of the four kinds or its own home position is -1; in
		// either case no lookup is made.
		int homeid = -1;

		if (item instanceof Dimmer) {

			Dimmer dim = (Dimmer) item;

			holder.itemType = CommonVar.DIMMER_ITEM;

			// The level icon just below replaces this, so the plain dimmer drawable never stays.
			holder.imageView.setBackgroundResource(R.drawable.dimmer);

			holder.titleTextView.setText(dim.getDimmerName());

			holder.id = dim.getId();

			homeid = dim.getHomePosition();

			// Maps the level to an icon in steps of ten: 85 falls to the 80 branch and shows dim9,
			// 5 shows dim1, 0 or below shows dim0, and 90 and over all show dim10.
			int progress = dim.getValue();

			if (progress >= 90) {

				holder.imageView.setBackgroundResource(R.drawable.dim10);

			} else if (progress >= 80) {

				holder.imageView.setBackgroundResource(R.drawable.dim9);

			} else if (progress >= 70) {

				holder.imageView.setBackgroundResource(R.drawable.dim8);

			} else if (progress >= 60) {

				holder.imageView.setBackgroundResource(R.drawable.dim7);

			} else if (progress >= 50) {

				holder.imageView.setBackgroundResource(R.drawable.dim6);

			} else if (progress >= 40) {

				holder.imageView.setBackgroundResource(R.drawable.dim5);

			} else if (progress >= 30) {

				holder.imageView.setBackgroundResource(R.drawable.dim4);

			} else if (progress >= 20) {

				holder.imageView.setBackgroundResource(R.drawable.dim3);

			} else if (progress >= 10) {

				holder.imageView.setBackgroundResource(R.drawable.dim2);

			} else if (progress > 0) {

				holder.imageView.setBackgroundResource(R.drawable.dim1);

			} else {

				holder.imageView.setBackgroundResource(R.drawable.dim0);
			}

		} else if (item instanceof Switch) {

			holder.itemType = CommonVar.SWITCH_ITEM;

			Switch sw = (Switch) item;

			homeid = sw.getHomePosition();
			holder.id = sw.getId();

			String[] swtypes = context.getResources().getStringArray(
					R.array.switch_types);

			// The title comes from the switch_types array indexed by type, not from the switch's
			// name, so the type must be a valid index.
			holder.titleTextView.setText(swtypes[sw.getType()]);

			holder.innerItemType = sw.getType();

			// Types 0 to 24 each pick an icon; any other type keeps whatever background the view
			// had.
			switch (sw.getType()) {

			case 0: {

				holder.imageView.setBackgroundResource(R.drawable.no_action_toggle);

			}
                break;

			case 1: {

				holder.imageView.setBackgroundResource(R.drawable.toggle);

			}
                break;

			case 2: {

				holder.imageView.setBackgroundResource(R.drawable.sequece);

			}
                break;

			case 3: {

				holder.imageView.setBackgroundResource(R.drawable.timed);

			}
                break;

			case 4: {

				holder.imageView.setBackgroundResource(R.drawable.home_offon);

			}
                break;

			case 5: {

				holder.imageView.setBackgroundResource(R.drawable.opendoor);

			}
                break;

			case 6: {

				holder.imageView.setBackgroundResource(R.drawable.door_bell_key);

			}
                break;

			case 7: {

				holder.imageView.setBackgroundResource(R.drawable.sleeping_mode);

			}
                break;

			case 8: {

				holder.imageView.setBackgroundResource(R.drawable.send_to_main_controller);

			}
                break;

			case 9: {

				holder.imageView.setBackgroundResource(R.drawable.rgbtime);

			}
                break;

			case 10: {

				holder.imageView.setBackgroundResource(R.drawable.alarm_sensor);

			}
                break;

			case 11: {

				holder.imageView.setBackgroundResource(R.drawable.play_ir);

			}
                break;

			case 12: {

				holder.imageView.setBackgroundResource(R.drawable.preset_mode);

			}
                break;

			case 13: {

				holder.imageView.setBackgroundResource(R.drawable.dimm_up);

			}
                break;

			case 14: {

				holder.imageView.setBackgroundResource(R.drawable.dimm_down);

			}
                break;

			case 15: {

				holder.imageView.setBackgroundResource(R.drawable.alarm_ack);

			}
                break;

			case 16: {

				holder.imageView.setBackgroundResource(R.drawable.alarm_activate);

			}
                break;

			case 17: {

				holder.imageView.setBackgroundResource(R.drawable.dimm_level);

			}
                break;

			case 18: {

				holder.imageView.setBackgroundResource(R.drawable.rgb_fixed);

			}
                break;

			case 19: {

				holder.imageView.setBackgroundResource(R.drawable.rgb_time_sequence);

			}
                break;

			case 20: {

				holder.imageView.setBackgroundResource(R.drawable.rgb_color_sequence);

			}
                break;

			case 21: {

				holder.imageView.setBackgroundResource(R.drawable.curtain);

			}
                break;

			case 22: {

				holder.imageView.setBackgroundResource(R.drawable.no_action);

			}
                break;

			case 23: {

				holder.imageView.setBackgroundResource(R.drawable.rgb_pause);

			}
                break;

			case 24: {

				holder.imageView.setBackgroundResource(R.drawable.rgb_resume);

			}
                break;

			}

		} else if (item instanceof IRKey) {

			IRKey key = (IRKey) item;

			// For IR keys the holder id is the owning device's id, not the key's.
			holder.id = key.getDevId();

			holder.itemType = CommonVar.IRDEV_ITEM;

			// Looks up the device by id and takes the home position of the first result, so the
			// query must return at least one device.
			homeid = new IRDevDBHelper(context).getIRDeviceWithId(key.getDevId()).get(0).getHomePosition();

			holder.innerItemType = key.getDevType();

			String[] irtypes = context.getResources().getStringArray(R.array.ir_types);

			holder.titleTextView.setText(irtypes[key.getDevType()]);

			switch (key.getDevType()) {

			case 0: {

				holder.imageView.setBackgroundResource(R.drawable.not_used);

			}
                break;

			case 1: {

				holder.imageView.setBackgroundResource(R.drawable.air_condition);

			}
                break;

			case 2: {

				holder.imageView.setBackgroundResource(R.drawable.tvs);

			}
                break;

			case 3: {

				holder.imageView.setBackgroundResource(R.drawable.dvd);

			}
                break;

			case 4: {

				holder.imageView.setBackgroundResource(R.drawable.recivers);

			}
                break;

			case 5: {

				holder.imageView.setBackgroundResource(R.drawable.curtains);

			}
                break;

			case 6: {

				holder.imageView.setBackgroundResource(R.drawable.theaters);

			}
                break;

			case 7: {

				holder.imageView.setBackgroundResource(R.drawable.purifiers);

			}
                break;

			case 8: {

				holder.imageView.setBackgroundResource(R.drawable.generic_device);

			}
                break;

			}

		} else if (item instanceof Relay) {

			holder.itemType = CommonVar.RELAY_ITEM;

			Relay rel = (Relay) item;

			homeid = rel.getHomePosition();

			// The state goes into the holder and, for relay types 0 to 2, picks the on or off
			// icon.
			boolean state = rel.isState();

			if (state == true) {

				holder.state = true;

			} else {

				holder.state = false;

			}

			holder.titleTextView.setText(rel.getRelayName());

			// The sub-type follows the relay type: 0 to 2 map to 0 with an on or off icon, 3 maps
			// to 1, 4 maps to 2, and any other maps to 3. For example, type 1 with state false
			// shows light_off and sets 0.
			switch (rel.getDevType()) {

			case 0: {

				if (state == true)
					holder.imageView.setBackgroundResource(R.drawable.lumbon);
				else
					holder.imageView.setBackgroundResource(R.drawable.lumboff);

				holder.innerItemType = 0;
			}
                break;

			case 1: {

				if (state == true)
					holder.imageView.setBackgroundResource(R.drawable.light_on);
				else
					holder.imageView.setBackgroundResource(R.drawable.light_off);

				holder.innerItemType = 0;
			}
                break;

			case 2: {

				if (state == true)
					holder.imageView.setBackgroundResource(R.drawable.spoton);
				else
					holder.imageView.setBackgroundResource(R.drawable.spot);

				holder.innerItemType = 0;
			}
                break;

			case 3:
				holder.imageView.setBackgroundResource(R.drawable.door_bell_off);
				holder.innerItemType = 1;
				break;

			case 4: {

				holder.imageView.setBackgroundResource(R.drawable.door_lock);
				holder.innerItemType = 2;
			}
                break;

			default:

				holder.imageView.setBackgroundResource(R.drawable.rels);
				holder.innerItemType = 3;
				break;

			}

			// For relays the id is set after the icon switch, while the other kinds set it
			// earlier.
			holder.id = rel.getId();

		}

		// The label is cleared first, so an unknown home id leaves it empty on a recycled row.
		holder.homeTextView.setText("");
		if (homeid != -1) {

			ArrayList<HomePosition> homerr = hpDbHelper
					.getHomePositionWithId(homeid);

			// An id with no matching row leaves the label empty.
			if (homerr.size() > 0) {

				holder.homeTextView.setText(homerr.get(0).getDesc());

			}
		}

		return view;

	}

	public static class ViewHolder {

		public ImageView imageView;

		public ImageView deleteimageView;

		public TextView homeTextView;

		public TextView titleTextView;

		/**
		 * Holds the item's kind as one of the CommonVar item constants; this adapter writes it but
		 * never reads it.
		 */
		public int itemType;

		/**
		 * Holds the sub-type within the kind: the switch type, the IR device type, or a relay
		 * group from 0 to 3.
		 */
		public int innerItemType;

		public int id;

		public boolean state;

	}

	private final class DeleteFavListener implements View.OnClickListener {

		Object item;

		/**
		 * The index in arr when the row was bound; the remove below uses it as an index, and the
		 * redraw rebinds every row with new indexes.
		 */
		int position;

		public DeleteFavListener(Object item, int position) {

			this.item = item;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			if (item instanceof Dimmer) {

				Dimmer dim = (Dimmer) item;
				dim.setFavoriat(false);
				// Clears the flag on the object first and then in the kind's table; IR keys pass
				// the whole key.
				new DimmerDBHelper(context).updateFavoriate(dim.getId(), false);

			} else if (item instanceof Switch) {

				Switch sw = (Switch) item;
				sw.setFavoriat(false);
				new SwitchDBHelper(context).updateFavoriate(sw.getId(), false);

			} else if (item instanceof IRKey) {

				IRKey key = (IRKey) item;
				key.setFavoriat(false);
				new IRKeyDBHelper(context).updateFavoriate(key, false);

			} else if (item instanceof Relay) {

				Relay rel = (Relay) item;
				rel.setFavoriat(false);
				new RelayDBHelper(context).updateFavoriate(rel.getId(), false);

			}

			// Removes by index from the shared list; notifyDataSetChanged then makes the list
			// redraw with the smaller count.
			arr.remove(position);
			notifyDataSetChanged();
		}

	};

}
