/*
 * Fills a grid with cells for a mixed list of HomePosition, Dimmer, Switch, IRDevice and Relay
 * objects. getView inflates or reuses a cell, then, by the item's class, sets the title and a
 * picture chosen from the item's type code, value or on/off state. It also fills the cell's
 * ViewHolder tag with a CommonVar category constant, the item id and a sub-type, so code holding
 * the cell can tell which item it shows. Positions serve as both item and item id.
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
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.ImageManipulation;

import java.util.ArrayList;

public class LayoutGridAdapter  extends BaseAdapter {
	/**
	 * The caller's list itself, not a copy; later changes to it show through getCount and getView.
	 */
	private ArrayList<Object> arr;
		private Context context;	
		
		
		
		public LayoutGridAdapter(Context c , ArrayList<Object> data) {
			arr= data;
			context=c; 
			// Shrinks the capacity of the caller's list in place; its contents and size are
			// unchanged.
			arr.trimToSize();			
			
				
		}

		@Override
		public int getCount() {
			return arr.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position boxed as an Integer, not the list element.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {	
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();	
				LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated against the parent without attaching it, so the XML root's layout
				// parameters are applied for the grid.
				convertView = infalInflater.inflate(R.layout.home_frag_grid_item, parent, false); 
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}	
			// Looked up on every call, for new and reused cells alike, so the holder's view fields
			// always point into this cell.
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.labeltext); 
			// Clears a stored picture that a recycled cell showed for another item.
			holder.imageView.setImageBitmap(null);
			Object item = arr.get(position);
			
			
			
			
			if (item instanceof HomePosition) {
				HomePosition hp = (HomePosition) item;
				holder.itemType = CommonVar.HOME_POSITION_ITEM;
							holder.id = hp.getId();
				 
				 
				 holder.titleTextView.setText(hp.getDesc());
				 
				 // A stored image string takes priority: ImageManipulation decodes it to bytes,
				 // which become a bitmap shown over the background. A null or empty string falls
				 // back to a drawable by item type, where codes 1 to 6 each have a picture and any
				 // other code sets none.
				 if (hp.getImage() != null && !hp.getImage().equals("")) {									
						Bitmap bMap = null;

							byte[] imageBytes = ImageManipulation.decodeImage(hp.getImage());
							bMap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

										
					holder.imageView.setImageBitmap(bMap);						
				} else{
				switch (hp.getItemType()) {
				
					case 1: holder.imageView.setBackgroundResource(R.drawable.compass);break;
					case 2: holder.imageView.setBackgroundResource(R.drawable.buildings); break;					
					case 3: holder.imageView.setBackgroundResource(R.drawable.floors);break;
					case 4: holder.imageView.setBackgroundResource(R.drawable.rooms);break;
					case 5: holder.imageView.setBackgroundResource(R.drawable.garden);break;
					case 6: holder.imageView.setBackgroundResource(R.drawable.swimming);break;
				}
				}
			}
			else if (item instanceof Dimmer) {						
			
					Dimmer dim = (Dimmer) item;
					holder.itemType = CommonVar.DIMMER_ITEM;
					
					holder.imageView.setBackgroundResource(R.drawable.dimmer);
					holder.titleTextView.setText(dim.getDimmerName());
					holder.id = dim.getId();
					// The value is bucketed in steps of ten: 90 and up shows dim10, 45 falls in 40
					// to 49 and shows dim5, 9 shows dim1, and 0 or anything negative shows dim0.
					int progress=dim.getValue();
					if (progress >= 90) {						
						holder.imageView.setBackgroundResource(R.drawable.dim10);										
					}
					else if (progress >= 80) {						
						holder.imageView.setBackgroundResource(R.drawable.dim9); 										
					}
					else if (progress >= 70) {						
						holder.imageView.setBackgroundResource(R.drawable.dim8); 										
					}
					else if (progress >= 60) {						
						holder.imageView.setBackgroundResource(R.drawable.dim7);										
					}
					else if (progress >= 50) {						
						holder.imageView.setBackgroundResource(R.drawable.dim6);										
					
					}
					else if (progress >= 40) {						
						holder.imageView.setBackgroundResource(R.drawable.dim5);										
					
					}
					else if (progress >= 30) {						
						holder.imageView.setBackgroundResource(R.drawable.dim4);										
				
					}
					else if (progress >= 20) {						
						holder.imageView.setBackgroundResource(R.drawable.dim3);										
			
					}
					
					else if (progress >= 10) {						
						holder.imageView.setBackgroundResource(R.drawable.dim2);										
			
					}
					else if (progress > 0) {						
						holder.imageView.setBackgroundResource(R.drawable.dim1);										
	
					}
					else
					holder.imageView.setBackgroundResource(R.drawable.dim0); 
										
			} 			
			else if (item instanceof Switch) {
				holder.itemType = CommonVar.SWITCH_ITEM;
				Switch bttn = (Switch) item;
				holder.id = bttn.getId();
				holder.titleTextView.setText(bttn.getSwitchName());
				// RGB switch types 9, 18, 19, 20, 23 and 24 replace the name with "RGB " followed
				// by the att1 value, e.g. an att1 of 3 gives "RGB 3".
				if(bttn.getType()==9||bttn.getType()==18||bttn.getType()==19||bttn.getType()==20||bttn.getType()==23||bttn.getType()==24)
				{
					holder.titleTextView.setText("RGB "+bttn.getAtt1());
				}
				// The raw switch type code; the cases below cover 0 to 24, and a code outside that
				// range leaves the background as it was.
				holder.innerItemType = bttn.getType();
			
			switch (bttn.getType()) {

			case 0:
				holder.imageView.setBackgroundResource(R.drawable.no_action_toggle);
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
			case 6: holder.imageView.setBackgroundResource(R.drawable.door_bell_key);
				break;
			case 7:holder.imageView.setBackgroundResource(R.drawable.sleeping_mode);
				break;
			case 8:holder.imageView.setBackgroundResource(R.drawable.send_to_main_controller);
				break;
				
			case 9:holder.imageView.setBackgroundResource(R.drawable.rgbtime);
				break;
			case 10: holder.imageView.setBackgroundResource(R.drawable.alarm_sensor);
				break;
			case 11: holder.imageView.setBackgroundResource(R.drawable.play_ir);
				break;
			case 12: holder.imageView.setBackgroundResource(R.drawable.preset_mode);
				break;
			case 13: holder.imageView.setBackgroundResource(R.drawable.dimm_up);
				break;
			case 14: holder.imageView.setBackgroundResource(R.drawable.dimm_down);
				break;
			case 15: holder.imageView.setBackgroundResource(R.drawable.alarm_ack);
				break;
			
			case 16: holder.imageView.setBackgroundResource(R.drawable.alarm_activate);
				break;
			case 17: holder.imageView.setBackgroundResource(R.drawable.dimm_level);
				break;
		
			case 18: holder.imageView.setBackgroundResource(R.drawable.rgb_fixed); break;
			case 19: holder.imageView.setBackgroundResource(R.drawable.rgb_time_sequence); break;
			case 20: holder.imageView.setBackgroundResource(R.drawable.rgb_color_sequence); break;
			case 21: holder.imageView.setBackgroundResource(R.drawable.curtain); break;
			case 22: holder.imageView.setBackgroundResource(R.drawable.no_action); break;
			case 23: holder.imageView.setBackgroundResource(R.drawable.rgb_pause); break;
			case 24: holder.imageView.setBackgroundResource(R.drawable.rgb_resume); break;
			
		
		}
				
			} 	
			else if (item instanceof IRDevice) {
				holder.itemType = CommonVar.IRDEV_ITEM;
				IRDevice device = (IRDevice) item;
				// Every IR device shows the same title; its id comes from getDevId rather than
				// getId.
				holder.titleTextView.setText(" IR Devices ");
				holder.id = device.getDevId();
				holder.imageView.setBackgroundResource(R.drawable.irdev);
				 
				
			}else	if ((item instanceof Relay)){

				holder.itemType = CommonVar.RELAY_ITEM;
	    		Relay rel = (Relay) item;
	    		 // The relay state is stored in the holder either way, and it chooses the on or
	    		 // off picture for types 0 to 2.
	    		 boolean state=rel.isState();
	    		
	    		 if(state)
					holder.state= state;
					else 
					holder.state= state;

				holder.titleTextView.setText(rel.getRelayName());
				
				// innerItemType groups relays: 0 for types 0 to 2, 1 for type 3, 2 for type 4, and
				// 3 for type 5 and any other code.
				switch (rel.getDevType()) {
				
				case 0:
				
					if(state)
						holder.imageView.setBackgroundResource(R.drawable.lumbon);
					else
						holder.imageView.setBackgroundResource(R.drawable.lumboff); 
					holder.innerItemType = 0;
					break;

				case 1:
					if(state)
						holder.imageView.setBackgroundResource(R.drawable.lumbon);
					else
						holder.imageView.setBackgroundResource(R.drawable.lumboff);
					holder.innerItemType = 0;
					break;

				case 2:
					if(state)
						holder.imageView.setBackgroundResource(R.drawable.spoton);
					else
						holder.imageView.setBackgroundResource(R.drawable.spot);
					holder.innerItemType = 0;
					break;
				case 3:
					holder.imageView.setBackgroundResource(R.drawable.door_bell_off);holder.innerItemType = 1;
					break;
				case 4: 
					holder.imageView.setBackgroundResource(R.drawable.door_lock); holder.innerItemType = 2;
					break;
				case 5: 					 
					holder.imageView.setBackgroundResource(R.drawable.rels);holder.innerItemType = 3;
					break;					
				default: 
				holder.imageView.setBackgroundResource(R.drawable.rels);	holder.innerItemType = 3;
					break;
				}
		    	holder.id = rel.getId();
	    	}						 
			return convertView;
		}
		
	    /**
	     * Read back from the cell's tag. Only the branch for the item's class writes fields, so on
	     * a reused cell, state and innerItemType may still hold values from an earlier item, for
	     * example after a Relay cell is reused for a HomePosition.
	     */
	    public static class ViewHolder {
	        public int id;
	        /**
	         * One of the CommonVar item constants, written by whichever of the five class branches
	         * matches.
	         */
	        public int itemType;
	        public boolean state;
	        public int innerItemType;
	        public ImageView imageView;
	        public TextView titleTextView;
	    }
	}
