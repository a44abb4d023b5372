/*
 * Drives a two-level list in which each group is a home position and its children are the dimmers,
 * switches, IR keys and relays stored under that position's id, each with a check box marking it
 * as a favorite. Group rows show the position's own picture, or else an icon by kind, and child
 * rows show a name and an icon chosen by device type. Ticking or clearing a box goes through a
 * listener bound to that child. The listener updates the in-memory object, the row's holder and
 * the matching database table in one step. The group list and the id-keyed child map are stored as
 * references, not copied.
 */
package com.selnelor.smarthome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.business.HomePosition;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.db.DimmerDBHelper;
import com.selnelor.smarthome.db.IRKeyDBHelper;
import com.selnelor.smarthome.db.RelayDBHelper;
import com.selnelor.smarthome.db.SwitchDBHelper;
import com.selnelor.smarthome.handler.ImageManipulation;

import java.util.ArrayList;
import java.util.HashMap;

public class AddFavAdapter extends BaseExpandableListAdapter {

	/**
	 * Sets the group order for the list; each entry's id is the key used to find its children in
	 * childs.
	 */
	private ArrayList<HomePosition> parent;
	/**
	 * Maps a home position id to its children, which may be of any of the four device classes; any
	 * other class gets no text or icon. Every group's id must have a list here, because the count
	 * and lookup methods call size and get on it directly.
	 */
	private HashMap<Integer, ArrayList<Object>> childs;
	private Context context;
	private LayoutInflater layoutInflater ;

	public AddFavAdapter(Context context, ArrayList<HomePosition> parent,
			HashMap<Integer, ArrayList<Object>> childs) {

		this.context = context;
		this.parent = parent;
		this.childs = childs;
		// Built once from the context and reused for every inflated row.
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return parent.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children are found by the group's id, not its position: the group at index 2 with id 7
		// shows childs.get(7).
		return
				childs.get(parent.get(groupPosition).getId())
						.size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		return parent.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return childs.get(parent.get(groupPosition).getId()).get(
				childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		// The home position's own id serves as the group id, so it matches the key used in childs.
		return parent.get(groupPosition).getId();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (the first child of every group is 0), and hasStableIds
		// below returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.expandablelistview_parent,
					parent, false);
		}

		// this.parent is the group list; the parameter named parent inside this method is the
		// container view passed to inflate.
		HomePosition hp = this.parent.get(groupPosition);

		TextView textView = (TextView) convertView
				.findViewById(R.id.itemtextView);
		textView.setText(hp.getDesc());

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView1);

		// A null or empty image string falls back to an icon chosen by item type; types outside 1
		// to 6 set no icon. A recycled group's picture and icon are cleared first.
		imageView.setImageBitmap(null);
		imageView.setBackgroundResource(0);
		if (hp.getImage() == null || hp.getImage().equals("")) {

			// default icon by home position kind
			switch (hp.getItemType()) {

			case 1:
				imageView.setBackgroundResource(R.drawable.compass);
				break;

			case 2:
				imageView.setBackgroundResource(R.drawable.buildings);
				break;

			case 3:
				imageView.setBackgroundResource(R.drawable.floors);
				break;

			case 4:
				imageView.setBackgroundResource(R.drawable.rooms);
				break;

			case 5:
				imageView.setBackgroundResource(R.drawable.garden);
				break;

			case 6:
				imageView.setBackgroundResource(R.drawable.swimming);
				break;

			}
		} else {

			// The helper turns the stored string into raw bytes, and BitmapFactory then builds a
			// bitmap from them; it returns null for bytes it cannot decode, which leaves the view
			// blank.
			byte[] tmp = ImageManipulation.decodeImage(hp.getImage());

			Bitmap originalImage = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
			imageView.setImageBitmap(originalImage);

		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// The holder rides in the row's tag and carries the last favorite state shown in that row
		// across recycling.
		ViewHolder viewHolder;

		if (convertView == null) {

			convertView = layoutInflater.inflate(
					R.layout.expandablelistview_child, parent, false);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		HomePosition hp = this.parent.get(groupPosition);

		TextView textView = (TextView) convertView
				.findViewById(R.id.itemtextView);

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView1);

		CheckBox checkBox = (CheckBox) convertView
				.findViewById(R.id.checkBoxitem);

		// Restores the box from the holder before this row's listener replaces the previous one;
		// the real value is set again below once the item's type is known.
		checkBox.setChecked(viewHolder.ischecked);

		// Uses the same lookup as getChild: the group's id selects the list and childPosition
		// selects the entry.
		Object item = childs.get(hp.getId()).get(childPosition);

		// A fresh listener on each bind ties the box to this row's current item in place of the
		// item the recycled view showed before.
		CheckUpdateListener cl = new CheckUpdateListener(item, viewHolder);
		checkBox.setOnCheckedChangeListener(cl);

		if (item instanceof Dimmer) {

			Dimmer dim = (Dimmer) item;
			textView.setText(dim.getDimmerName());
			imageView.setBackgroundResource(R.drawable.dimmer);

			// The new listener is already attached, so if this changes the box it fires with the
			// item's own flag and writes that same value back to the object and its table.
			checkBox.setChecked(dim.isFavoriat());
			viewHolder.ischecked = (dim.isFavoriat());

		} else if (item instanceof Switch) {

			Switch sw = (Switch) item;

			textView.setText(sw.getSwitchName());

            checkBox.setChecked(sw.isFavoriat());
			viewHolder.ischecked = (sw.isFavoriat());

			// Types 0 to 24 each pick an icon; any other type leaves the background as it was.
			switch (sw.getType()) {

			case 0: {

				imageView.setBackgroundResource(R.drawable.no_action_toggle);

			}
                break;

			case 1: {

				imageView.setBackgroundResource(R.drawable.toggle);

			}
                break;

			case 2: {

				imageView.setBackgroundResource(R.drawable.sequece);

			}
                break;

			case 3: {

				imageView.setBackgroundResource(R.drawable.timed);

			}
                break;

			case 4: {

				imageView.setBackgroundResource(R.drawable.home_offon);

			}
                break;

			case 5: {

				imageView.setBackgroundResource(R.drawable.opendoor);

			}
                break;

			case 6: {

				imageView.setBackgroundResource(R.drawable.door_bell_key);

			}
                break;

			case 7: {

				imageView.setBackgroundResource(R.drawable.sleeping_mode);

			}
                break;

			case 8: {

				imageView.setBackgroundResource(R.drawable.send_to_main_controller);

			}
                break;

			case 9: {

				imageView.setBackgroundResource(R.drawable.rgbtime);

			}
                break;

			case 10: {

				imageView.setBackgroundResource(R.drawable.alarm_sensor);

			}
                break;

			case 11: {

				imageView.setBackgroundResource(R.drawable.play_ir);

			}
                break;

			case 12: {

				imageView.setBackgroundResource(R.drawable.preset_mode);

			}
                break;

			case 13: {

				imageView.setBackgroundResource(R.drawable.dimm_up);

			}
                break;

			case 14: {

				imageView.setBackgroundResource(R.drawable.dimm_down);

			}
                break;

			case 15: {

				imageView.setBackgroundResource(R.drawable.alarm_ack);

			}
                break;

			case 16: {

				imageView.setBackgroundResource(R.drawable.alarm_activate);

			}
                break;

			case 17: {

				imageView.setBackgroundResource(R.drawable.dimm_level);

			}
                break;

			case 18: {

				imageView.setBackgroundResource(R.drawable.rgb_fixed);

			}
                break;

			case 19: {

				imageView.setBackgroundResource(R.drawable.rgb_time_sequence);

			}
                break;

			case 20: {

				imageView.setBackgroundResource(R.drawable.rgb_color_sequence);

			}
                break;

			case 21: {

				imageView.setBackgroundResource(R.drawable.curtain);

			}
                break;

			case 22: {

				imageView.setBackgroundResource(R.drawable.no_action);

			}
                break;

			case 23: {

				imageView.setBackgroundResource(R.drawable.rgb_pause);

			}
                break;

			case 24: {

				imageView.setBackgroundResource(R.drawable.rgb_resume);

			}
                break;

			}

		} else if (item instanceof IRKey) {

			IRKey key = (IRKey) item;

			String[] irtypes = context.getResources().getStringArray(
					R.array.ir_types);

			// The device type indexes the ir_types string array, so it must lie within its bounds;
			// the same number then picks the icon, with 0 to 8 covered.
			textView.setText(irtypes[key.getDevType()]);

            checkBox.setChecked(key.isFavoriat());
			viewHolder.ischecked = (key.isFavoriat());

			switch (key.getDevType()) {

			case 0: {

				imageView.setBackgroundResource(R.drawable.not_used);

			}
                break;

			case 1: {

				imageView.setBackgroundResource(R.drawable.air_condition);

			}
                break;

			case 2: {

				imageView.setBackgroundResource(R.drawable.tvs);

			}
                break;

			case 3: {

				imageView.setBackgroundResource(R.drawable.dvd);

			}
                break;

			case 4: {

				imageView.setBackgroundResource(R.drawable.recivers);

			}
                break;

			case 5: {

				imageView.setBackgroundResource(R.drawable.curtains);

			}
                break;

			case 6: {

				imageView.setBackgroundResource(R.drawable.theaters);

			}
                break;

			case 7: {

				imageView.setBackgroundResource(R.drawable.purifiers);

			}
                break;

			case 8: {

				imageView.setBackgroundResource(R.drawable.generic_device);

			}
                break;

			}

		} else if (item instanceof Relay) {

			Relay rel = (Relay) item;

			textView.setText(rel.getRelayName());

			checkBox.setChecked(rel.isFavoriat());
			viewHolder.ischecked = (rel.isFavoriat());

			// Relay types 0 to 4 have their own icons, and every other type uses the generic relay
			// icon.
			switch (rel.getDevType()) {

			case 0: {

				imageView.setBackgroundResource(R.drawable.lumbon);

			}
                break;

			case 1: {

				imageView.setBackgroundResource(R.drawable.lumboff);

			}
                break;

			case 2: {

				imageView.setBackgroundResource(R.drawable.spoton);

			}
                break;

			case 3: {

				imageView.setBackgroundResource(R.drawable.door_bell_off);

			}
                break;

			case 4: {

				imageView.setBackgroundResource(R.drawable.door_lock);

			}
                break;

			default: {
				imageView.setBackgroundResource(R.drawable.rels);
			}
                break;

			}

		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// to handle holder variable and favoriate status
	public static class ViewHolder {

		/**
		 * Holds the last favorite value drawn or toggled in this row; getChildView and the
		 * listener both write it.
		 */
		public boolean ischecked;
	}

	// to handle changes made directly to checkbox that item
	private final class CheckUpdateListener implements CompoundButton.OnCheckedChangeListener {

		/**
		 * The child object this listener updates; it is fixed when the row is bound, so a recycled
		 * row needs a new listener.
		 */
		private final Object item;

		/**
		 * The same holder object sits in the row's tag, so a toggle is remembered for the next
		 * bind of that view.
		 */
		ViewHolder holder;

		private CheckUpdateListener(Object parent, ViewHolder holder) {

			item = parent;
			this.holder = holder;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			// The holder is updated first, then the object, then the database, each with the same
			// value.
			holder.ischecked = isChecked;

			if (item instanceof Dimmer) {

				Dimmer dim = (Dimmer) item;
				dim.setFavoriat(isChecked);
				// A new helper is created for each toggle; dimmers, switches and relays are saved
				// by id.
				new DimmerDBHelper(context).updateFavoriate(dim.getId(),
						isChecked);

			} else if (item instanceof Switch) {

				Switch sw = (Switch) item;
				sw.setFavoriat(isChecked);
				new SwitchDBHelper(context).updateFavoriate(sw.getId(),
						isChecked);

			} else if (item instanceof IRKey) {

				IRKey key = (IRKey) item;
				key.setFavoriat(isChecked);
				// IR keys are passed to their helper whole rather than by id.
				new IRKeyDBHelper(context).updateFavoriate(key, isChecked);

			} else if (item instanceof Relay) {

				Relay rel = (Relay) item;
				rel.setFavoriat(isChecked);
				new RelayDBHelper(context).updateFavoriate(rel.getId(),
						isChecked);

			}

		}
	}

}
