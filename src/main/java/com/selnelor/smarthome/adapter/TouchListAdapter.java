/*
 * Binds a mixed list of Dimmer, Switch, Relay and IRKey objects to four row layouts. A second
 * list, parallel by index, keeps each position's state (dimmer level, relay on/off, chosen IR key)
 * apart from the recycled row views. getView picks the layout through getItemViewType and reuses
 * the holder stored in a recycled view's tag. It then copies the position's state into that holder
 * and wires listeners that write user changes back into both holders. Both lists are the caller's
 * own objects: the delete icon on each row removes the same index from each and calls
 * notifyDataSetChanged, so they must stay the same length.
 */
package com.selnelor.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.db.IRKeyDBHelper;

import java.util.ArrayList;

public class TouchListAdapter extends BaseAdapter {
	
	/**
	 * The caller's list itself, since the constructor assigns the reference: deletions here change
	 * it, and the constructor trims its capacity.
	 */
	private ArrayList<Object> arr;
	/**
	 * Per-position state, one holder per item of arr at the same index; each entry is cast to the
	 * holder class of its item's type, so the classes must match or getView throws.
	 */
	private ArrayList<Object> viewHolderArrayList;
	/**
	 * Each of these four refers to the holder of the row of its type bound most recently; getView
	 * reassigns it on every bind.
	 */
	private ViewHolderDimmer viewHolderDimmer;
	private ViewHolderSwitch viewHolderSwitch;
	private ViewHolderRely viewHolderRely;
	private ViewHolderIR viewHolderIR;
	/**
	 * Type values 0 to 3, within the count of four returned by getViewTypeCount, as ListView
	 * recycling requires; rows are only recycled into views of the same type.
	 */
	private final int ITEM_TYPE_DIMMER = 0;
	private final int ITEM_TYPE_SWITCH = 1;
	private final int ITEM_TYPE_RELAY = 2;
	private final int ITEM_TYPE_IR = 3;
	private Context context;
	private LayoutInflater infalInflater;

	/**
	 * Serves both as the tag of an IR row and as the per-position state entry; keyId of -1 means
	 * no key is chosen, and getView then shows an empty selection text.
	 */
	public static class ViewHolderIR {
		public TextView titleTextView;
		public ImageView itemImageView;
		public int id;
		public int devType;
		public TextView selectText;
		public int keyId = -1;
	}

	/**
	 * Row holder for relays and per-position on/off state; value starts false.
	 */
	public static class ViewHolderRely {
		public int id;
		public TextView titleTextView;
		public ImageView switchImageView;
		public boolean value = false;
	}

	/**
	 * Holds only views and the item id; switch rows keep no per-position state.
	 */
	public static class ViewHolderSwitch {
		public int id;
		public TextView titleTextView;
		public ImageView switchImageView;
	}

	/**
	 * Dimmer row holder and per-position level; value follows the seek bar, whose maximum getView
	 * sets to 100, so it ranges 0 to 100.
	 */
	public static class ViewHolderDimmer {
		public TextView titleTextView;
		public TextView seekText;
		public ImageView dimImageView;
		public SeekBar dimSeekBar;
		public int value = 0;
		public int id;
	}

	/**
	 * The two lists must be index-aligned and of equal length, because getView reads viewHolders
	 * at every position it shows.
	 */
	public TouchListAdapter(Context c, ArrayList<Object> data,
			ArrayList<Object> viewHolders) {
		arr = data;
		context = c;
		arr.trimToSize();
		viewHolderArrayList = viewHolders;
		infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arr.size(); // returns total of items in the list
	}

	@Override
	public Object getItem(int position) {
		return arr.get(position); // returns list item at the specified position
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so after a deletion each item behind it gets a new id.
		return position;
		// returns item id at the specified position
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Any other class gets -1.
		Object tmpData = arr.get(position);
		
		// The checks run in this order, so an object that is an instance of more than one of these
		// classes takes the first match.
		if (tmpData instanceof Dimmer)
			return ITEM_TYPE_DIMMER;
		else if(tmpData instanceof IRKey)
			return ITEM_TYPE_IR;
		else if(tmpData instanceof Relay)
			return ITEM_TYPE_RELAY;
		else if(tmpData instanceof Switch)
			return ITEM_TYPE_SWITCH;
		return -1;
	}

	/**
	 * Picks one of eleven images in steps of ten: 95 and above use dim10, 45 uses dim5, 5 uses
	 * dim1, and 0 or any negative value uses dim0.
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

	/**
	 * Types 0 and 1 share the bulb images and 2 uses the spot ones, each on or off by value; 3
	 * switches door bell images; 4 shows the lock, and 5 or any other type the generic relay
	 * image, whatever the value.
	 */
	public void changeRelayBackground(int devType, boolean value, ImageView imageView) {
		switch (devType) {
		case 0:
			if (value)
				imageView.setBackgroundResource(R.drawable.lumbon);
			else
				imageView.setBackgroundResource(R.drawable.lumboff);
			break;
		case 1:
			if (value)
				imageView.setBackgroundResource(R.drawable.lumbon);
			else
				imageView.setBackgroundResource(R.drawable.lumboff);
			break;
		case 2:
			if (value)
				imageView.setBackgroundResource(R.drawable.spoton);
			else
				imageView.setBackgroundResource(R.drawable.spot);
			break;
		case 3:
			if (value)
				imageView.setBackgroundResource(R.drawable.door_bell_on);
			else
				imageView.setBackgroundResource(R.drawable.door_bell_off);
			break;
		case 4:
			imageView.setBackgroundResource(R.drawable.door_lock);
			break;
		case 5:
			imageView.setBackgroundResource(R.drawable.rels);
			break;
		default:
			imageView.setBackgroundResource(R.drawable.rels);
			break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type selects the layout and the holder class; position also indexes both lists, so
		// it must be below the size of each.
		int type = getItemViewType(position);
		Object tmpData = arr.get(position);

		// This position's state holder, tied to the position rather than the row view; the
		// listeners below close over it.
		final Object holder = viewHolderArrayList.get(position);
		if (type == ITEM_TYPE_DIMMER) {
			// A new row is inflated only when no recycled view of this type is given; otherwise
			// its holder comes back from the view's tag.
			if (convertView == null) {
				convertView = infalInflater.inflate(
						R.layout.expandablelistview_dimmer, parent, false);

				viewHolderDimmer = new ViewHolderDimmer();
				viewHolderDimmer.dimImageView = (ImageView) convertView
						.findViewById(R.id.dimmerImageView);
				viewHolderDimmer.dimSeekBar = (SeekBar) convertView
						.findViewById(R.id.seekBar1);
				viewHolderDimmer.dimSeekBar.setTag(position);
				viewHolderDimmer.seekText = (TextView) convertView
						.findViewById(R.id.TextView01);
				viewHolderDimmer.titleTextView = (TextView) convertView
						.findViewById(R.id.deviceNameText);
				viewHolderDimmer.dimSeekBar.setMax(100);
				// A freshly inflated row also resets this position's stored level to 0, so the
				// bind below shows 0 for it.
				viewHolderDimmer.value = 0;
				((ViewHolderDimmer) holder).value = 0;
				convertView.setTag(viewHolderDimmer);
			} else
				viewHolderDimmer = (ViewHolderDimmer) convertView.getTag();
			
			Dimmer dim = ((Dimmer) tmpData);
			viewHolderDimmer.titleTextView.setText(dim.getDimmerName());
			// The item id goes into the row holder only, not into the position holder.
			viewHolderDimmer.id = dim.getId();
				
			
			// The row shows this position's level. The listener left by the row's last bind is
			// removed first, so setProgress does not write this level into that position.
			viewHolderDimmer.value = ((ViewHolderDimmer) holder).value;
			viewHolderDimmer.dimSeekBar.setOnSeekBarChangeListener(null);
			viewHolderDimmer.dimSeekBar.setProgress(viewHolderDimmer.value);
			viewHolderDimmer.seekText.setText(viewHolderDimmer.value + " %");
			changeLightBackground(viewHolderDimmer.dimImageView,
					viewHolderDimmer.value);
			viewHolderDimmer.dimSeekBar.setTag(position);
			// A new listener is set on each bind, so it captures this position's holder and this
			// row's holder.
			final ViewHolderDimmer rowHolder = viewHolderDimmer;
			// Moving the bar updates the percent text and light image of the bar's own row. It
			// then stores the level in both the row holder and the position holder, and a later
			// bind of this position reads it from the position holder.
			viewHolderDimmer.dimSeekBar
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// When the bar has no parent, the change is neither shown nor stored.
							View tempView = (View) seekBar.getParent();
							if (tempView != null) {
								TextView tvProgress = (TextView) tempView
										.findViewById(R.id.TextView01);
								tvProgress
										.setText(new StringBuilder()
												.append(progress).append("%")
												.toString());
								ImageView image = (ImageView) tempView
										.findViewById(R.id.dimmerImageView);
								changeLightBackground(image, progress);
								rowHolder.value = progress;
								((ViewHolderDimmer) holder).value = progress;
							}
						}
					});
		} else if (type == ITEM_TYPE_SWITCH) {
			if (convertView == null) {
				convertView = infalInflater.inflate(
						R.layout.expandablelistview_switch, parent, false);

				viewHolderSwitch = new ViewHolderSwitch();
				viewHolderSwitch.titleTextView = (TextView) convertView
						.findViewById(R.id.deviceNameText);
				viewHolderSwitch.switchImageView = (ImageView) convertView
						.findViewById(R.id.switchimageView);

				convertView.setTag(viewHolderSwitch);
			} else
				viewHolderSwitch = (ViewHolderSwitch) convertView.getTag();
			
			Switch sw = (Switch) tmpData;
			viewHolderSwitch.id = sw.getId();
			viewHolderSwitch.titleTextView.setText(sw.getSwitchName());

			// Types 0 to 24 each map to one icon; any other type sets nothing, so a recycled row
			// keeps the icon it last showed.
			switch (sw.getType()) {
				case 0:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.no_action_toggle);
					break;
				case 1:
					viewHolderSwitch.switchImageView.setBackgroundResource(R.drawable.toggle);
					break;
				case 2:
					viewHolderSwitch.switchImageView.setBackgroundResource(R.drawable.sequece);
					break;
				case 3:
					viewHolderSwitch.switchImageView.setBackgroundResource(R.drawable.timed);
					break;
				case 4:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.home_offon);
					break;
				case 5:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.opendoor);
					break;
				case 6:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.door_bell_key);
					break;
				case 7:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.sleeping_mode);
					break;
				case 8:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.send_to_main_controller);
					break;
				case 9:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.rgbtime);
					break;
				case 10:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.alarm_sensor);
					break;
				case 11:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.play_ir);
					break;
				case 12:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.preset_mode);
					break;
				case 13:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.dimm_up);
					break;
				case 14:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.dimm_down);
					break;
				case 15:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.alarm_ack);
					break;
				case 16:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.alarm_activate);
					break;
				case 17:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.dimm_level);
					break;
				case 18:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.rgb_fixed);
					break;
				case 19:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.rgb_time_sequence);
					break;
				case 20:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.rgb_color_sequence);
					break;
				case 21:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.curtain);
					break;
				case 22:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.no_action);
					break;
				case 23:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.rgb_pause);
					break;
				case 24:
					viewHolderSwitch.switchImageView
							.setBackgroundResource(R.drawable.rgb_resume);
					break;
			}

		} else if (type == ITEM_TYPE_RELAY) {
			if (convertView == null) {
				convertView = infalInflater.inflate(R.layout.expandablelistview_relay,
						parent, false);

				viewHolderRely = new ViewHolderRely();
				viewHolderRely.switchImageView = (ImageView) convertView
						.findViewById(R.id.switchonoff);
				viewHolderRely.titleTextView = (TextView) convertView
						.findViewById(R.id.deviceNameText);
				// As with dimmers, inflating a new row resets this position's stored state to off.
				viewHolderRely.value = false;
				((ViewHolderRely) holder).value = false;

				convertView.setTag(viewHolderRely);
			} else
				viewHolderRely = (ViewHolderRely) convertView.getTag();

			// The light image is not kept in the holder, so it is looked up on every bind.
			final ImageView imagelight = (ImageView) convertView.findViewById(R.id.lightImage);
			final Relay rel = ((Relay) tmpData);
			viewHolderRely.titleTextView.setText(rel.getRelayName());
			viewHolderRely.id = rel.getId();
			
			// On/off state is read from this position's holder, so a reused view does not carry
			// the state of the row it last showed. The switch image's tag follows it.
			viewHolderRely.value = ((ViewHolderRely) holder).value;
			
			// The switch image's tag mirrors the state as "on" or "off"; the click listener reads
			// it to decide which way to toggle.
			if (viewHolderRely.value) {
				viewHolderRely.switchImageView.setTag("on");
				viewHolderRely.switchImageView
						.setBackgroundResource(R.drawable.switchon);
				changeRelayBackground(rel.getDevType(), viewHolderRely.value, imagelight);
			} else {
				viewHolderRely.switchImageView.setTag("off");
				viewHolderRely.switchImageView
						.setBackgroundResource(R.drawable.switchoff);
				changeRelayBackground(rel.getDevType(), viewHolderRely.value, imagelight);
			}

			// A new listener is set on each bind and captures this position's relay and state
			// holder. A click flips the state by the tag and writes it to the position holder so
			// later binds show it. It then refreshes both images, found through the clicked view's
			// parent.
			viewHolderRely.switchImageView
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							View temp = (View) (v.getParent());
							ImageView image = (ImageView) temp
									.findViewById(R.id.switchonoff);
							ImageView imagelight = (ImageView) temp
									.findViewById(R.id.lightImage);

							// The tag is set by every bind before the listener is attached, so it
							// is present on the first click.
							if (v.getTag().equals("on")) {
								v.setTag("off");
								viewHolderRely.value = false;
								((ViewHolderRely) holder).value = false;
								image.setBackgroundResource(R.drawable.switchoff);
								changeRelayBackground(rel.getDevType(), viewHolderRely.value, imagelight);
							} else {
								v.setTag("on");
								viewHolderRely.value = true;
								((ViewHolderRely) holder).value = true;
								image.setBackgroundResource(R.drawable.switchon);
								changeRelayBackground(rel.getDevType(), viewHolderRely.value, imagelight);
							}
						}
					});

		} else if (type == ITEM_TYPE_IR) { // IR type

			if (convertView == null) {
				convertView = infalInflater.inflate(R.layout.expandablelistview_ir,
						parent, false);

				viewHolderIR = new ViewHolderIR();

				viewHolderIR.itemImageView = (ImageView) convertView
						.findViewById(R.id.ImageView01);
				viewHolderIR.selectText = (TextView) convertView
						.findViewById(R.id.settingTextView);
				viewHolderIR.titleTextView = (TextView) convertView
						.findViewById(R.id.deviceNameText);
				
				convertView.setTag(viewHolderIR);
			} else
				viewHolderIR = (ViewHolderIR) convertView.getTag();

			IRKey device = (IRKey) tmpData;
			// The device type indexes this array directly, so it must lie within the array's
			// length.
			String[] irtypes = context.getResources().getStringArray(R.array.ir_types);
			
			// Device id and type are copied into the position holder as well as the row holder.
			viewHolderIR.id = device.getDevId();
			((ViewHolderIR) holder).id = device.getDevId();
			viewHolderIR.devType = device.getDevType();
			((ViewHolderIR) holder).devType = device.getDevType();
			viewHolderIR.titleTextView.setText(irtypes[device.getDevType()]);
			
			// keyId is set outside this adapter. When a key is chosen, its name is fetched from
			// the database by device id and key id and the first match is shown, so the query must
			// return at least one row.
			if (((ViewHolderIR) holder).keyId != -1) {
				IRKeyDBHelper irKeyDB = new IRKeyDBHelper(context);
				ArrayList<IRKey> irKeyList = irKeyDB
						.getIRKeyWithIrDevAndIRKey(device.getDevId(),
								((ViewHolderIR) holder).keyId);
				IRKey tmpKey = irKeyList.get(0);
				viewHolderIR.selectText.setText(tmpKey.getKeyName());
			} else
				viewHolderIR.selectText.setText("");

			// Types 0 to 8 have icons; any other type leaves the recycled image as it was.
			switch (device.getDevType()) {
			case 0:
				viewHolderIR.itemImageView.setBackgroundResource(R.drawable.not_used);
				break;
			case 1:
				viewHolderIR.itemImageView.setBackgroundResource(R.drawable.air_condition);
				break;
			case 2:
				viewHolderIR.itemImageView.setBackgroundResource(R.drawable.tvs);
				break;
			case 3:
				viewHolderIR.itemImageView.setBackgroundResource(R.drawable.dvd);
				break;
			case 4:
				viewHolderIR.itemImageView.setBackgroundResource(R.drawable.recivers);
				break;
			case 5:
				viewHolderIR.itemImageView.setBackgroundResource(R.drawable.curtains);
				break;
			case 6:
				viewHolderIR.itemImageView.setBackgroundResource(R.drawable.theaters);
				break;
			case 7:
				viewHolderIR.itemImageView.setBackgroundResource(R.drawable.purifiers);
				break;
			case 8:
				viewHolderIR.itemImageView.setBackgroundResource(R.drawable.generic_device);
				break;
			}

		}

		/* the delete button is common for every type */

		ImageView deleteImageView = (ImageView) convertView
				.findViewById(R.id.delete_icon);
		// The tag holds the position at bind time; notifyDataSetChanged after a delete rebinds the
		// visible rows, so their tags move to the new positions.
		deleteImageView.setTag(position);

		deleteImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View t) {
				// parseInt yields a primitive int, so ArrayList.remove(int) removes by index
				// rather than by value; both lists lose the same index and stay aligned.
				arr.remove(Integer.parseInt(t.getTag().toString()));
				viewHolderArrayList.remove(Integer.parseInt(t.getTag()
						.toString()));
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
}
