/*
 * Builds one row of the item layout for each entry of a list of plain Objects, showing a title and
 * an icon chosen by the entry's runtime type. Dimmers show their name and a single dimmer icon,
 * and switches show their name and an icon chosen by switch type. IR keys show the ir_types title
 * for their device type and an icon for that type, and relays show their name and an icon by
 * device type. An entry of any other type gets no new text or icon, so a recycled row keeps what
 * it showed before.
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
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.Switch;

import java.util.ArrayList;

public class HorizontalItemAdapter extends BaseAdapter {
	private Context						mContext;

	private LayoutInflater				infalInflater;

	private ArrayList<Object>			arr;

	int									mGalleryItemBackground;

	public HorizontalItemAdapter(Context ctx, ArrayList<Object> arr) {

		mContext = ctx;

		// Fetched once here and reused for every inflation in getView.
		infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The caller's list is kept itself, so getCount and getView follow its current contents.
		this.arr = arr;
	}

	@Override
	public int getCount() {

		return arr.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns 0 for every position, as getItemId does, so neither maps a row back to its
		// entry.
		return 0;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View v = convertView;

		// Child views are looked up only when a row is first inflated; a recycled row reuses the
		// ones found then through its tag.
		if (convertView == null) {
			holder = new ViewHolder();

			v = infalInflater.inflate(R.layout.item, parent, false);
			holder.imageView = (ImageView) v.findViewById(R.id.imageView);

			holder.titleTextView = (TextView) v.findViewById(R.id.textView);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		Object obj = arr.get(position);

		if (obj instanceof Dimmer) {
			holder.titleTextView.setText(((Dimmer) obj).getDimmerName());
			holder.imageView.setBackgroundResource(R.drawable.dimmer);

		} else if (obj instanceof Switch) {

			Switch sw = (Switch) obj;

			// The title here is the switch's own name, not a label from switch_types.
			holder.titleTextView.setText(sw.getSwitchName());

			// Types 0 to 24 each get an icon; any other value leaves the row's previous
			// background.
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

		} else if (obj instanceof IRKey) {

			IRKey key = (IRKey) obj;
			
			String [] irtypes = mContext.getResources().getStringArray(R.array.ir_types);
			
			// The device type indexes ir_types, so it must lie within that array's range.
			holder.titleTextView.setText(irtypes[key.getDevType()]);
			
			// Set first so that a device type outside 0 to 8, which matches no case, still shows
			// not_used instead of a recycled row's icon.
			holder.imageView.setBackgroundResource(R.drawable.not_used);
			
			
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

		} else if (obj instanceof Relay) {
			Relay rel = (Relay) obj;
			holder.titleTextView.setText(rel.getRelayName());

			// The icon depends only on device type, never on relay state: 0 shows lumbon, 1 shows
			// lumboff, 2 shows spoton, 3 and 4 show fixed door icons, and 5 or any other value
			// shows rels.
			switch (rel.getDevType()) {

			case 0: {

				holder.imageView.setBackgroundResource(R.drawable.lumbon);

				break;
			}

			case 1: {
				holder.imageView.setBackgroundResource(R.drawable.lumboff);

				break;
			}

			case 2: {

				holder.imageView.setBackgroundResource(R.drawable.spoton);

				break;

			}

			case 3: {
				holder.imageView.setBackgroundResource(R.drawable.door_bell_off);
				break;

			}

			case 4: {
				holder.imageView.setBackgroundResource(R.drawable.door_lock);

				break;

			}

			case 5: {
				holder.imageView.setBackgroundResource(R.drawable.rels);
				break;

			}

			default: {
				holder.imageView.setBackgroundResource(R.drawable.rels);
				break;
			}

			}
		}

		return v;
	}

	/**
	 * Holds the two child views found at inflation and is stored as the row's tag.
	 */
	public static class ViewHolder {
		public ImageView	imageView;

		public TextView		titleTextView;
	}

}
