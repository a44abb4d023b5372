/*
 * Renders the entries of a scenario, each of which names a device by item type and id together
 * with a stored value. For each row, getView reads the device through the matching database
 * helper, looks up its home position for the subtitle, and picks an icon from the device's own
 * type. For relays and dimmers the stored value also affects the icon, and IR rows show the stored
 * key's name in an extra value column. The six helpers and the inflater are created once in the
 * constructor and reused for every row, which is recycled through a ViewHolder tag.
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
import com.selnelor.smarthome.business.IRDevice;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.ScenarioDetails;
import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.db.DimmerDBHelper;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.db.IRDevDBHelper;
import com.selnelor.smarthome.db.IRKeyDBHelper;
import com.selnelor.smarthome.db.RelayDBHelper;
import com.selnelor.smarthome.db.SwitchDBHelper;
import com.selnelor.smarthome.handler.CommonVar;

import java.util.ArrayList;

public class ScenarioDetailsListAdapter extends BaseAdapter {

	/**
	 * Holder kept as the row's tag. It holds only view references, and getView looks them up again
	 * on every call.
	 */
	public static class ViewHolder {
		public ImageView imageView;
		public TextView titleTextView;
		public TextView subTitleTextView;
		public TextView valueTextview;
	}

	private Context context;
	private ArrayList<ScenarioDetails> arr;
	private RelayDBHelper relayDBHelper;
	private HomePositionDBHelper homePositionDBHelper;
	private SwitchDBHelper switchDBHelper;
	private DimmerDBHelper dimmerDBHelper;
	private IRKeyDBHelper iRKeyDBHelper;
	private IRDevDBHelper irDevDBHelper;
	private LayoutInflater infalInflater;

	public ScenarioDetailsListAdapter(Context context,
			ArrayList<ScenarioDetails> arr) {
		this.arr = arr;
		this.context = context;
		// Only spare capacity is released. The adapter keeps the caller's list object itself, so
		// later changes to it reach getCount and getView.
		this.arr.trimToSize();
		this.relayDBHelper = new RelayDBHelper(this.context);
		this.homePositionDBHelper = new HomePositionDBHelper(this.context);
		this.switchDBHelper = new SwitchDBHelper(this.context);
		this.dimmerDBHelper = new DimmerDBHelper(this.context);
		this.iRKeyDBHelper = new IRKeyDBHelper(this.context);
		this.irDevDBHelper = new IRDevDBHelper(this.context);
		infalInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the ScenarioDetails element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {

			holder = new ViewHolder();
			// Inflating with no parent means the root's layout parameters from the XML are not
			// applied. The row uses the same layout_frag_list_row as LayoutListAdapter and
			// additionally fills its valueTextview.
			view = infalInflater.inflate(R.layout.layout_frag_list_row, null);

			view.setTag(holder);
		}

		else {
			holder = (ViewHolder) view.getTag();
		}
		holder.imageView = (ImageView) view.findViewById(R.id.list_image);
		holder.titleTextView = (TextView) view.findViewById(R.id.title);
		holder.subTitleTextView = (TextView) view.findViewById(R.id.subtitle);
		holder.valueTextview = (TextView) view.findViewById(R.id.valueTextview);
		final ScenarioDetails scenarioDetails = arr.get(position);
		Relay rel = null;
		Dimmer dim = null;
		IRDevice ir = null;
		Switch sw = null;

		// The case labels require the CommonVar item types to be compile-time constants. An item
		// type matching none of the four cases leaves the row's text and icon unchanged.
		switch (scenarioDetails.getItemType()) {

		/*************** Relay ******************/
		case CommonVar.RELAY_ITEM:

			// Every device lookup here takes the first element of the result, so each referenced
			// device and its home position must exist in the database, or get(0) throws.
			rel = relayDBHelper.getRelayWithId(scenarioDetails.getItemId())
					.get(0);
			holder.titleTextView.setText(rel.getRelayName());
			holder.subTitleTextView.setText(homePositionDBHelper
					.getHomePositionWithId(rel.getHomePosition()).get(0)
					.getDesc());
			// For relays, the stored value acts as an off/on flag. The values 0 and 1 pick
			// different icons for device types 0, 2 and 3, while types 1, 4 and 5 show one icon
			// whatever the value.
			int value = scenarioDetails.getItemValue();
			holder.valueTextview.setVisibility(View.GONE);
			// Type 5 and every unlisted type use the generic relay icon. For types 0, 2 and 3, a
			// value other than 0 or 1 sets no icon.
			switch (rel.getDevType()) {

			case 0:

				if (value == 0) {
					holder.imageView.setBackgroundResource(R.drawable.lumboff);
				} else if (value == 1) {
					holder.imageView.setBackgroundResource(R.drawable.lumbon);
				}

				break;

			case 1:

				holder.imageView.setBackgroundResource(R.drawable.light_off);
				break;

			case 2:

				if (value == 0) {
					holder.imageView.setBackgroundResource(R.drawable.spot);
				} else if (value == 1) {
					holder.imageView.setBackgroundResource(R.drawable.spoton);
				}
				break;

			case 3:

				if (value == 0) {
					holder.imageView
							.setBackgroundResource(R.drawable.door_bell_off);
				} else if (value == 1) {
					holder.imageView
							.setBackgroundResource(R.drawable.door_bell_on);
				}
				break;

			case 4:

				holder.imageView.setBackgroundResource(R.drawable.door_lock);

				break;

			case 5:

				holder.imageView.setBackgroundResource(R.drawable.rels);

				break;

			default:
				holder.imageView.setBackgroundResource(R.drawable.rels);

				break;
			}

			break;

		/*************** IRDevice ******************/
		case CommonVar.IRDEV_ITEM:

			// For IR devices the stored value is a key, not a level. It is matched together with
			// the device id to find the key record whose name fills the value column.
			ir = irDevDBHelper.getIRDeviceWithId(scenarioDetails.getItemId())
					.get(0);
			holder.subTitleTextView.setText(homePositionDBHelper
					.getHomePositionWithId(ir.getHomePosition()).get(0)
					.getDesc());
			String[] irtypes = context.getResources().getStringArray(
					R.array.ir_types);
			ArrayList<IRKey> arrKey = iRKeyDBHelper
					.getIRKeyWithIrDevAndIRKey(ir.getDevId(),
							scenarioDetails.getItemValue());
			if (arrKey.size() > 0) {
				// A recycled relay, dimmer or switch row hid the value column.
				holder.valueTextview.setVisibility(View.VISIBLE);
				holder.valueTextview.setText(arrKey.get(0).getKeyName());
				int type = arrKey.get(0).getDevType();
				// The key's device type indexes the ir_types string array for the title and
				// selects one of nine icons for types 0 to 8. When no key matches, the title,
				// value and icon are not set here.
				holder.titleTextView.setText(irtypes[type]);
				switch (type) {

				case 0:
					holder.imageView.setBackgroundResource(R.drawable.not_used);
					break;
				case 1:
					holder.imageView
							.setBackgroundResource(R.drawable.air_condition);

					break;
				case 2:
					holder.imageView.setBackgroundResource(R.drawable.tvs);

					break;
				case 3:
					holder.imageView.setBackgroundResource(R.drawable.dvd);

					break;
				case 4:
					holder.imageView
							.setBackgroundResource(R.drawable.recivers);
					break;
				case 5:
					holder.imageView
							.setBackgroundResource(R.drawable.curtains);
					break;
				case 6:
					holder.imageView.setBackgroundResource(R.drawable.theaters);
					break;
				case 7:
					holder.imageView
							.setBackgroundResource(R.drawable.purifiers);
					break;
				case 8:
					holder.imageView
							.setBackgroundResource(R.drawable.generic_device);
					break;
				}
			}

			break;

		/*************** Dimmer ******************/
		case CommonVar.DIMMER_ITEM:
			holder.valueTextview.setVisibility(View.GONE);
			dim = dimmerDBHelper
					.getDimmersWithId(scenarioDetails.getItemId()).get(0);
			holder.titleTextView.setText(dim.getDimmerName());

			holder.subTitleTextView.setText(homePositionDBHelper
					.getHomePositionWithId(dim.getHomePosition()).get(0)
					.getDesc());
			// The dimmer's stored value chooses one of eleven brightness icons through
			// changeLightBackground, so no separate value text is shown.
			changeLightBackground(holder.imageView,
					scenarioDetails.getItemValue());

			break;

		/*************** Switch ******************/
		case CommonVar.SWITCH_ITEM:
			sw = switchDBHelper
					.getSwitchWithId(scenarioDetails.getItemId()).get(0);
			holder.titleTextView.setText(sw.getSwitchName());
			holder.subTitleTextView.setText(homePositionDBHelper
					.getHomePositionWithId(sw.getHomePosition()).get(0)
					.getDesc());
			holder.valueTextview.setVisibility(View.GONE);
			// Same switch-type icon mapping as in LayoutListAdapter: types 0 to 24 each have an
			// icon, and other values set none.
			switch (sw.getType()) {
			case 0:
				holder.imageView
						.setBackgroundResource(R.drawable.no_action_toggle);
				break;
			case 1:
				holder.imageView.setBackgroundResource(R.drawable.toggle);
				break;
			case 2:
				holder.imageView.setBackgroundResource(R.drawable.sequece);
				break;

			case 3:
				holder.imageView.setBackgroundResource(R.drawable.timed);
				break;
			case 4:
				holder.imageView.setBackgroundResource(R.drawable.home_offon);
				break;
			case 5:
				holder.imageView.setBackgroundResource(R.drawable.opendoor);
				break;
			case 6:
				holder.imageView
						.setBackgroundResource(R.drawable.door_bell_key);
				break;
			case 7:
				holder.imageView
						.setBackgroundResource(R.drawable.sleeping_mode);
				break;
			case 8:
				holder.imageView
						.setBackgroundResource(R.drawable.send_to_main_controller);
				break;
			case 9:
				holder.imageView.setBackgroundResource(R.drawable.rgbtime);
				break;
			case 10:
				holder.imageView.setBackgroundResource(R.drawable.alarm_sensor);
				break;
			case 11:
				holder.imageView.setBackgroundResource(R.drawable.play_ir);
				break;
			case 12:
				holder.imageView.setBackgroundResource(R.drawable.preset_mode);
				break;
			case 13:
				holder.imageView.setBackgroundResource(R.drawable.dimm_up);
				break;
			case 14:
				holder.imageView.setBackgroundResource(R.drawable.dimm_down);
				break;
			case 15:
				holder.imageView.setBackgroundResource(R.drawable.alarm_ack);
				break;
			case 16:
				holder.imageView
						.setBackgroundResource(R.drawable.alarm_activate);
				break;
			case 17:
				holder.imageView.setBackgroundResource(R.drawable.dimm_level);
				break;
			case 18:
				holder.imageView.setBackgroundResource(R.drawable.rgb_fixed);
				break;
			case 19:
				holder.imageView
						.setBackgroundResource(R.drawable.rgb_time_sequence);
				break;
			case 20:
				holder.imageView
						.setBackgroundResource(R.drawable.rgb_color_sequence);
				break;

			case 21:
				holder.imageView.setBackgroundResource(R.drawable.curtain);
				break;
			case 22:
				holder.imageView.setBackgroundResource(R.drawable.no_action);
				break;
			case 23:
				holder.imageView.setBackgroundResource(R.drawable.rgb_pause);
				break;
			case 24:
				holder.imageView.setBackgroundResource(R.drawable.rgb_resume);
				break;

			}

			break;

		}

		return view;
	}

	/**
	 * Maps a brightness value to an icon in steps of ten by testing thresholds from the top down.
	 * For example, 95 or anything above 90 gives dim10, 55 gives dim6, 9 gives dim1, and 0 or any
	 * negative value gives dim0. Only the first matching branch runs, so each value gets exactly
	 * one icon.
	 */
	public void changeLightBackground(ImageView imageView, int value) {

		if (value >= 90) {
			imageView.setBackgroundResource(R.drawable.dim10);

		} else if (value >= 80) {
			imageView.setBackgroundResource(R.drawable.dim9);

		} else if (value >= 70) {
			imageView.setBackgroundResource(R.drawable.dim8);

		} else if (value >= 60) {
			imageView.setBackgroundResource(R.drawable.dim7);

		} else if (value >= 50) {
			imageView.setBackgroundResource(R.drawable.dim6);

		} else if (value >= 40) {
			imageView.setBackgroundResource(R.drawable.dim5);

		} else if (value >= 30) {
			imageView.setBackgroundResource(R.drawable.dim4);

		} else if (value >= 20) {
			imageView.setBackgroundResource(R.drawable.dim3);

		} else if (value >= 10) {
			imageView.setBackgroundResource(R.drawable.dim2);
		} else if (value > 0) {
			imageView.setBackgroundResource(R.drawable.dim1);
		} else {
			imageView.setBackgroundResource(R.drawable.dim0);
		}

	}

}
