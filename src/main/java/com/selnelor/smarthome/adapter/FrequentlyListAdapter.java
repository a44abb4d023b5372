/*
 * Turns a list of mixed devices into rows of the freq_item layout, each showing an icon, a title
 * and the name of the home position the device belongs to. getView tests the row's object against
 * Dimmer, Switch, IRKey and Relay in that order. It picks the icon from the device's value, type
 * or on/off state, and records the type and id in a ViewHolder kept as the row's tag. The home
 * position is then looked up by id through a database helper made once in the constructor. An IR
 * key first needs its owning IR device, read through a second helper, to learn that id.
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
import com.selnelor.smarthome.business.Device;
import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.business.HomePosition;
import com.selnelor.smarthome.business.IRDevice;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.db.IRDevDBHelper;
import com.selnelor.smarthome.handler.CommonVar;

import java.util.ArrayList;

public class FrequentlyListAdapter extends BaseAdapter {
	private Context		 context;
	private ArrayList<Device>
						arr;
	
	/**
	 * Made once in the constructor and reused for every row's home position lookup in getView.
	 */
	private HomePositionDBHelper hpDbHelper ;

	public FrequentlyListAdapter(Context ctx, ArrayList<Device> data) {
		this.arr = data;
		this.context = ctx;
		
		// The adapter keeps the caller's list itself, not a copy, so getCount follows its size;
		// trimToSize only changes the list's capacity.
		arr.trimToSize();
		
		hpDbHelper = new HomePositionDBHelper(context);

	}

	public int getCount() {

		return arr.size();
	}

	/**
	 * Returns the position rather than the device; getView reads the device from arr directly.
	 */
	public Object getItem(int position) {

		return position;
	}

	public long getItemId(int position) {

		return position;

	}

	/**
	 * Kept as each row view's tag. Besides the views, it carries the row's item type, inner type,
	 * id and relay state. A reused row keeps any field its current branch does not assign, such as
	 * innerItemType for a dimmer or state for anything but a relay.
	 */
	public static class ViewHolder {
		public ImageView
				imageView;
		public int		itemType;
		public int		innerItemType;
		public int		id;
		public boolean state;
		
		public TextView titleTextView;
		public TextView homeTextView;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		// Inflation happens only for a fresh row; a recycled view brings its holder back through
		// the tag.
		if (v == null) {
			holder = new ViewHolder();

			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = infalInflater.inflate(R.layout.freq_item, parent, false);

			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();

		}

		// The child views are looked up again on every call, so the holder points at this view's
		// own widgets even when the holder came from the tag.
		holder.imageView = (ImageView) v.findViewById(R.id.imageView1);

		
		holder.titleTextView = (TextView) v.findViewById(R.id.labeltext);
		
		holder.homeTextView = (TextView) v.findViewById(R.id.hometextview);
		
		
		Object obj = arr.get(position);

		// -1 means no home position lookup; it stays -1 only when the object matches none of the
		// four types, or when the device itself reports -1.
		int homeid = -1;
		if((obj instanceof Dimmer ) ){
			
			Dimmer dim = (Dimmer) obj;
			holder.itemType = CommonVar.DIMMER_ITEM;
			// This icon is always replaced by one of the level icons chosen below.
			holder.imageView.setBackgroundResource(R.drawable.dimmer);
			holder.titleTextView.setText(dim.getDimmerName());
			holder.id = dim.getId();
			homeid = dim.getHomePosition();
			// The icon is picked in steps of ten. For example, 45 fails >= 50 but passes >= 40 and
			// shows dim5; 100 shows dim10; 5 shows dim1; 0 or a negative value shows dim0.
			int tmpValue =  dim.getValue();
			
			

			
			if ( tmpValue >= 90) {
				holder.imageView.setBackgroundResource(R.drawable.dim10);

			} else if ( tmpValue >= 80) {
				holder.imageView.setBackgroundResource(R.drawable.dim9);

			} else if (tmpValue >= 70) {
				holder.imageView.setBackgroundResource(R.drawable.dim8);

			} else if (tmpValue >= 60) {
				holder.imageView.setBackgroundResource(R.drawable.dim7);

			} else if (tmpValue >= 50) {
				holder.imageView.setBackgroundResource(R.drawable.dim6);

			} else if ( tmpValue >= 40) {
				holder.imageView.setBackgroundResource(R.drawable.dim5);

			} else if ( tmpValue >= 30) {
				holder.imageView.setBackgroundResource(R.drawable.dim4);

			} else if ( tmpValue >= 20) {
				holder.imageView.setBackgroundResource(R.drawable.dim3);

			} else if ( tmpValue >= 10) {
				holder.imageView.setBackgroundResource(R.drawable.dim2);

			} else if ( tmpValue > 0) {
				holder.imageView.setBackgroundResource(R.drawable.dim1);

			} else {
				holder.imageView.setBackgroundResource(R.drawable.dim0);

			}

			
		} else if (obj instanceof Switch) {
			
				holder.itemType = CommonVar.SWITCH_ITEM;
				
				Switch sw = (Switch) obj;
				homeid = sw.getHomePosition();
				holder.id = sw.getId();

				
				// The switch type indexes the switch_types string array, so it must lie within
				// that array's bounds or the lookup throws ArrayIndexOutOfBoundsException.
				String [] swtypes = context.getResources().getStringArray(R.array.switch_types);
				
				holder.titleTextView.setText(swtypes[sw.getType()]);
				holder.innerItemType =  sw.getType();
				// Types 0 to 24 each have an icon. Any other type leaves the background as it was,
				// which on a recycled row is the previous row's icon.
				switch (sw.getType()) {
				case 1: {
					holder.imageView.setBackgroundResource(R.drawable.toggle);
					break;
				}
				
				case 0: {
					holder.imageView.setBackgroundResource(R.drawable.no_action_toggle);
					break;
				}
				
				case 2: {
					holder.imageView.setBackgroundResource(R.drawable.sequece);
					break;
				}
				
				case 3: {
					holder.imageView.setBackgroundResource(R.drawable.timed);
					break;
				}
				
				case 4: {
					holder.imageView.setBackgroundResource(R.drawable.home_offon);
					break;
				}
				
				case 5: {
					holder.imageView.setBackgroundResource(R.drawable.opendoor);
					break;
				}
				
				case 6: {
					holder.imageView.setBackgroundResource(R.drawable.door_bell_key);
					break;
				}
				
				case 7: {
					holder.imageView.setBackgroundResource(R.drawable.sleeping_mode);
					break;
				}
				
				case 8: {
					holder.imageView.setBackgroundResource(R.drawable.send_to_main_controller);
					break;
				}
				
				case 9: {
					holder.imageView.setBackgroundResource(R.drawable.rgbtime);
					break;
				}
				
				case 10: {
					holder.imageView.setBackgroundResource(R.drawable.alarm_sensor);
					break;
				}
				
				case 11: {
					holder.imageView.setBackgroundResource(R.drawable.play_ir);
					break;
				}
				
				case 12: {
					holder.imageView.setBackgroundResource(R.drawable.preset_mode);
					break;
				}
				
				
				case 13: {
					holder.imageView.setBackgroundResource(R.drawable.dimm_up);
					break;
				}
					
					
				case 14: {
					holder.imageView.setBackgroundResource(R.drawable.dimm_down);
					break;
				}
						
						
				case 15: {
					holder.imageView.setBackgroundResource(R.drawable.alarm_ack);
					break;
				}
							
							
				case 16: {
					holder.imageView.setBackgroundResource(R.drawable.alarm_activate);
					break;
				}
								
								
				case 17: {
					holder.imageView.setBackgroundResource(R.drawable.dimm_level);
					break;
				}
									
				case 18: {
					holder.imageView.setBackgroundResource(R.drawable.rgb_fixed);
					break;
				}
									
				case 19: {
					holder.imageView.setBackgroundResource(R.drawable.rgb_time_sequence);
					break;
				}
									
				case 20: {
					holder.imageView.setBackgroundResource(R.drawable.rgb_color_sequence);
					break;
				}
								
									
				case 21: {
					holder.imageView.setBackgroundResource(R.drawable.curtain);
					break;
				}
									
				case 22: {
					holder.imageView.setBackgroundResource(R.drawable.no_action);
					break;
				}
									
				case 23: {
					holder.imageView.setBackgroundResource(R.drawable.rgb_pause);
					break;
				}
									
				case 24: {
					holder.imageView.setBackgroundResource(R.drawable.rgb_resume);
					break;
				}
					
				}
				
				
		} else if (obj instanceof IRKey ) {
			
			IRKey key = (IRKey) obj;
			// For an IR key, the holder's id is the owning device's id, not the key's own id.
			holder.id = key.getDevId();
			holder.itemType = CommonVar.IRDEV_ITEM;
			
			// A new helper is made for each IR row. The first IRDevice returned for the key's
			// device id supplies the home position.
			IRDevDBHelper irDbHelper = new IRDevDBHelper(context);
			ArrayList<IRDevice> irDevs = irDbHelper.getIRDeviceWithId(key.getDevId());
			
			
			IRDevice deveice = irDevs.get(0);
			
			homeid = deveice.getHomePosition();
			
			holder.innerItemType =  key.getDevType();
			
			
			// The key's device type indexes ir_types for the title and also selects one of the
			// icons for types 0 to 8 below.
			String [] irtypes = context.getResources().getStringArray(R.array.ir_types);
			
			holder.titleTextView.setText(irtypes[key.getDevType()]);
			
			switch (key.getDevType()) {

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
			
		}  else if( obj instanceof Relay ){
			holder.itemType = CommonVar.RELAY_ITEM;
			Relay rel = (Relay) obj;
			
			homeid = rel.getHomePosition();
			
			boolean state = rel.isState();
			
			if (state) {
				holder.state = state;
			} else {
				holder.state = state;
			}

			holder.titleTextView.setText(rel.getRelayName());

			// Types 0 to 2 are lamps with separate on and off icons and inner type 0. Types 3 and
			// 4 get fixed icons and inner types 1 and 2. Type 5 and every other value share the
			// rels icon and inner type 3.
			switch (rel.getDevType()) {

			case 0: {

				if (state == true) {
					holder.imageView.setBackgroundResource(R.drawable.lumbon);
					

				} else {
					holder.imageView.setBackgroundResource(R.drawable.lumboff);
					

				}
				holder.innerItemType = 0;
				break;
			}

			case 1: {

				if (state == true) {
					holder.imageView.setBackgroundResource(R.drawable.light_on);
					

				} else {
					holder.imageView.setBackgroundResource(R.drawable.light_off);
					

				}
				holder.innerItemType = 0;
				break;
			}

			case 2: {

				if (state == true) {
					holder.imageView.setBackgroundResource(R.drawable.spoton);
					

				} else {
					holder.imageView.setBackgroundResource(R.drawable.spot);
					

				}
				holder.innerItemType = 0;
				break;

			}

			case 3: {
				holder.imageView.setBackgroundResource(R.drawable.door_bell_off);
				holder.innerItemType = 1;
				break;

			}

			case 4: {
				holder.imageView.setBackgroundResource(R.drawable.door_lock);
				holder.innerItemType = 2;
			
				break;

			}

			case 5: {
				holder.imageView.setBackgroundResource(R.drawable.rels);
				holder.innerItemType = 3;
				
				break;

			}

			default: {
				holder.imageView.setBackgroundResource(R.drawable.rels);
				holder.innerItemType = 3;
				break;
			}

			}
			
			
			holder.id = rel.getId();
		}
		
		
		// When no position matches the id, the home text is left empty.
		holder.homeTextView.setText("");
		if(homeid != -1){
		
		// Only the first matching position's description is shown.
		ArrayList<HomePosition> homerr =  hpDbHelper.getHomePositionWithId(homeid);
		if(homerr.size() > 0)
			holder.homeTextView.setText(homerr.get(0).getDesc());
		}
		
		return v;
	}
}
