/*
 * Turns a list of Dimmer, Switch, IRKey and Relay objects into cover-flow tiles. createImages
 * walks the list once and, for each item, picks a drawable from the item's class and numeric type
 * code, copies it, draws a label on it through writeOnDrawable, and keeps the result in an
 * ImageView in mImages at the same index. getView works apart from that array: it inflates or
 * reuses a grid-item layout, caches its child views in a ViewHolder tag and sets a background
 * drawable by a similar class-and-type mapping. getScale halves a tile's size for each step of
 * offset.
 */
package com.selnelor.smarthome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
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
import com.selnelor.smarthome.coverflow.CoverFlow;

import java.util.ArrayList;

public class ItemCoverFlowAdapter extends BaseAdapter {
	/**
	 * The caller's list itself, not a copy; getCount and getView read its current size and
	 * contents on each call.
	 */
	private ArrayList<Object> arr;	
	private Context mContext;
	private LayoutInflater infalInflater;    	
	/**
	 * Sized once from the list size at construction, so createImages, which fills one slot per
	 * current item, needs the list to hold no more items than it did then.
	 */
	private ImageView[] mImages;
	int mGalleryItemBackground;
		
	public ItemCoverFlowAdapter(Context c ,ArrayList<Object> arr) {
		this.mContext = c;	
		this.arr=arr;
		this.infalInflater = LayoutInflater.from(c);
		mImages = new ImageView[arr.size()];		
	}
	
	
	
	// Draws the text onto a mutable copy of the given drawable.
	public  Bitmap writeOnDrawable(int drawableId, String text){

	    // A bitmap decoded from a resource is immutable and Canvas needs a mutable one, so the
	    // image is copied as a mutable ARGB_8888 bitmap before drawing; the decoded bitmap itself
	    // is left untouched.
	    Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), drawableId).copy(Bitmap.Config.ARGB_8888, true);
	    
	    int width=bm.getWidth();

	    Canvas canvas = new Canvas(bm);
	    TextPaint namePaint = new TextPaint();
	    namePaint.setColor(mContext.getResources().getColor(android.R.color.black));
	    // Text size is in bitmap pixels and is not scaled by screen density.
	    namePaint.setTextSize(5.0f);
	   	
	    // Wraps the text to 4 px less than the bitmap width, e.g. a 100-px-wide drawable gives a
	    // 96-px line; longer names break onto further lines with normal alignment and no extra
	    // line spacing.
	    StaticLayout nameStaticLayout= new StaticLayout(text, namePaint, width -4, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
	    
	    // Draws at the canvas origin, so the label runs down from the top-left corner of the
	    // picture.
	    nameStaticLayout.draw(canvas);
	    
	    
	    
	    canvas.save();

	    return bm;
	}
		
	/**
	 * Builds one ImageView per list item in order and stores it at the item's index in mImages;
	 * always returns true. An item whose class or type code matches no case gets a null bitmap,
	 * which leaves its ImageView empty.
	 */
	public boolean createImages() {
		
		for (int i = 0; i < arr.size(); i++) {			
			ImageView imageView = new ImageView(mContext);
			
			Bitmap map = null;
						
			Object item = arr.get(i);
			
			if (item instanceof Dimmer) {
					map =writeOnDrawable(R.drawable.dimmer, ((Dimmer)item).getDimmerName());
				
			
			}
			
			else	if (item instanceof Switch) {
					Switch b = (Switch) item;
					
					
					
					// Type codes 0 to 24 each choose one drawable, labelled with the switch name;
					// any other code has no case and leaves map null.
					switch (b.getType()) 
					{

						case 0:
						{
							
		
							
							map =writeOnDrawable(R.drawable.no_action_toggle,b.getSwitchName());
							break;
						}
						case 1:
						{
							map =writeOnDrawable(R.drawable.toggle,b.getSwitchName());
							break;
						}
						case 2:
						{
							map =writeOnDrawable(R.drawable.sequece,b.getSwitchName());
							
							break;
						}
						case 3:
							
						{
							map =writeOnDrawable(R.drawable.timed,b.getSwitchName());
							break;
						}	
						case 4:
						{
							map =writeOnDrawable(R.drawable.home_offon,b.getSwitchName());
							break;
						}	
						
						case 5:
						{
							map =writeOnDrawable(R.drawable.opendoor,b.getSwitchName());
							break;
						}	
						case 6:
						{
							map =writeOnDrawable(R.drawable.door_bell_key,b.getSwitchName());
							break;
						}	
						case 7:
						{
							map =writeOnDrawable(R.drawable.sleeping_mode,b.getSwitchName());
							break;
						}	
						case 8:
						{
							map =writeOnDrawable(R.drawable.send_to_main_controller,b.getSwitchName());
							break;
						}	
							
						case 9:
						{		
							map =writeOnDrawable(R.drawable.rgbtime,b.getSwitchName());
							break;
						}	
						case 10:
					    {
							map =writeOnDrawable(R.drawable.alarm_sensor,b.getSwitchName());
						break;
						}	
						case 11:
				         {
							map =writeOnDrawable(R.drawable.play_ir,b.getSwitchName());
				        break;
					    }	
						case 12:
				         {
							map =writeOnDrawable(R.drawable.preset_mode,b.getSwitchName());
						    break;
				        }	
						case 13:
				         {
							map =writeOnDrawable(R.drawable.dimm_up,b.getSwitchName());
					    	break;
			           }	
						case 14:
				        {
							map =writeOnDrawable(R.drawable.dimm_down,b.getSwitchName());
						    break;
				        }	
						case 15:
				         {
							map =writeOnDrawable(R.drawable.alarm_ack,b.getSwitchName());
							break;
				        }	
						
						case 16:
				         {
							map =writeOnDrawable(R.drawable.alarm_activate,b.getSwitchName());
				         break;
				         }	
						case 17:
				         {
							map =writeOnDrawable(R.drawable.dimm_level,b.getSwitchName());
							break;
				         }	
						
					
						case 18:
				          {
							map =writeOnDrawable(R.drawable.rgb_fixed,b.getSwitchName());
					    	break;
				          }	
						case 19:
				          {
							map =writeOnDrawable(R.drawable.rgb_time_sequence,b.getSwitchName());
						    break;
				          }	
						case 20:
						{
							map =writeOnDrawable(R.drawable.rgb_color_sequence,b.getSwitchName());
							break;
				        }	
						case 21:
				        {
							map =writeOnDrawable(R.drawable.curtain,b.getSwitchName());
							break;
				        }	
						case 22:
						{
							map =writeOnDrawable(R.drawable.no_action,b.getSwitchName());
							break;
						}							
						case 23:
						{
						map =writeOnDrawable(R.drawable.rgb_pause,b.getSwitchName());
				break;
					
						}				
				      case 24:
				{
					map =writeOnDrawable(R.drawable.rgb_resume,b.getSwitchName());
				   break;
				}
						
					}
			 }else if(item instanceof IRKey){
				 
				 IRKey device = (IRKey) item;
				 // Preset fallback: an IR type code outside 0 to 8 keeps this picture with the
				 // label "IR". IR key labels are fixed texts per type, not a name taken from the
				 // item.
				 map =writeOnDrawable(R.drawable.not_used,"IR"); 
					switch (device.getDevType()) {
					case 0: map =writeOnDrawable(R.drawable.not_used,"Not Used"); break;					
					case 1: map =writeOnDrawable(R.drawable.air_condition,"Air Condition"); break;
					case 2: map =writeOnDrawable(R.drawable.tvs,"TV"); break;
					case 3: map =writeOnDrawable(R.drawable.dvd,"DVD"); break;
					case 4: map =writeOnDrawable(R.drawable.recivers,"recivers"); break;
					case 5: map =writeOnDrawable(R.drawable.curtains,"curtains"); break;
					case 6: map =writeOnDrawable(R.drawable.theaters,"theaters"); break;
					case 7: map =writeOnDrawable(R.drawable.purifiers,"purifiers"); break;
					
					case 8: map =writeOnDrawable(R.drawable.generic_device," generic ");break;
					
					}
				  
			 }else	if ((item instanceof Relay)){
				 Relay rel = (Relay) item;
				 			 
				 // Codes 0 to 5 choose a picture by relay kind; every other code falls back to the
				 // same picture as 5, so a relay always gets a bitmap labelled with its name.
				 switch (rel.getDevType()) {
					
					case 0: map =writeOnDrawable(R.drawable.light_on,rel.getRelayName()); break;

					case 1: map =writeOnDrawable(R.drawable.light_off,rel.getRelayName()); break;

					case 2: map =writeOnDrawable(R.drawable.spot,rel.getRelayName()); break;
					case 3: map =writeOnDrawable(R.drawable.door_bell_off,rel.getRelayName()); break;
					case 4: map =writeOnDrawable(R.drawable.door_lock,rel.getRelayName());  break;
					case 5: map =writeOnDrawable(R.drawable.rels,rel.getRelayName()); break;					
					default: map =writeOnDrawable(R.drawable.rels,rel.getRelayName()); break;
					}
					
			}	
				imageView.setImageBitmap(map);
				// Fixed 150 by 80 size for the cover-flow child; with MATRIX scaling the bitmap is
				// drawn through the view's image matrix rather than being fitted to that box.
				imageView.setLayoutParams(new CoverFlow.LayoutParams(150, 80));
				imageView.setScaleType(ImageView.ScaleType.MATRIX);
				mImages[i] = imageView;
		}
		return true;
	}
	
	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new view is inflated only when none is offered for reuse; its holder is stored as the
		// tag so later calls skip the findViewById lookups.
		ViewHolder mHolder = null;
		if (convertView == null) {	
			mHolder= new ViewHolder();
			// Inflated with no parent, so layout parameters from the XML root are not applied.
			convertView = infalInflater.inflate(R.layout.home_frag_grid_item, null);
			mHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			mHolder.titleTextView = (TextView) convertView.findViewById(R.id.labeltext); 
			convertView.setTag(mHolder);
		}else{  
			mHolder = (ViewHolder) convertView.getTag();
		}
		Object item = arr.get(position);	
		 String title = "sadsa";

		 // Every cell gets this same title text; item names are not used in this method.
		 mHolder.titleTextView.setText(title);
		 
		 // Switch items set no background in this method, so a reused view keeps the background
		 // its previous item left.
		 if (item instanceof Dimmer){	
				mHolder.imageView.setBackgroundResource(R.drawable.dimmer); 
			 
		 }else	if (item instanceof Switch){
		    		
		 }else if(item instanceof IRKey){
			 IRKey device = (IRKey) item;
			 // Set first so IR type codes outside 0 to 8 still show this picture.
			 mHolder.imageView.setBackgroundResource(R.drawable.not_used); 
				switch (device.getDevType()) {
				case 0: mHolder.imageView.setBackgroundResource(R.drawable.not_used); break;					
				case 1: mHolder.imageView.setBackgroundResource(R.drawable.air_condition); break;
				case 2: mHolder.imageView.setBackgroundResource(R.drawable.tvs); break;
				case 3: mHolder.imageView.setBackgroundResource(R.drawable.dvd); break;
				case 4: mHolder.imageView.setBackgroundResource(R.drawable.recivers); break;
				case 5: mHolder.imageView.setBackgroundResource(R.drawable.curtains); break;
				case 6: mHolder.imageView.setBackgroundResource(R.drawable.theaters); break;
				case 7: mHolder.imageView.setBackgroundResource(R.drawable.purifiers); break;
				case 8: mHolder.imageView.setBackgroundResource(R.drawable.generic_device);break;
				
				}
			  
		 }else	if ((item instanceof Relay)){
			 Relay rel = (Relay) item;
			 			 
			 // Same relay mapping as in createImages: any code other than 0 to 5 shows the code-5
			 // picture.
			 switch (rel.getDevType()) {
				
				case 0: mHolder.imageView.setBackgroundResource(R.drawable.light_on); break;

				case 1: mHolder.imageView.setBackgroundResource(R.drawable.light_off); break;

				case 2: mHolder.imageView.setBackgroundResource(R.drawable.spot); break;
				case 3: mHolder.imageView.setBackgroundResource(R.drawable.door_bell_off); break;
				case 4: mHolder.imageView.setBackgroundResource(R.drawable.door_lock);  break;
				case 5: mHolder.imageView.setBackgroundResource(R.drawable.rels); break;					
				default: mHolder.imageView.setBackgroundResource(R.drawable.rels); break;
				}
		}			 			 
		
		 


		return convertView;
	}
	/**
	 * Scale halves with each step of distance: offset 0 gives 1, offset 1 or -1 gives 0.5, offset
	 * 3 gives 0.125. The focused flag does not change the result.
	 */
	public float getScale(boolean focused, int offset) {
		return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));

}
	
	/**
	 * Holds the two child views found once per inflated cell, kept as that cell's tag.
	 */
	public static class ViewHolder {
	    public ImageView imageView;
	    public TextView titleTextView;
	}
	
}
