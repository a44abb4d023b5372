/*
 * Shows each IR key as a button labeled with the key's name. Pressing it starts an
 * IRKeyConnectTask with the constructor's device id and that key's id, each passed through
 * Handler.getId, when Handler.hasConnection passes. Otherwise it shows a short toast.
 */
package com.selnelor.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.connection.tasks.IRKeyConnectTask;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class IRKeyAdapter extends BaseAdapter {
	private Context 	context;
	private ArrayList<IRKey> arr;
	private int devid;

	public IRKeyAdapter(Context ctx,  ArrayList<IRKey> data, int devid) {
		this.arr = data;
		this.context = ctx;
		this.arr.trimToSize();
		
		this.devid = devid;
	}
	
	public int getCount() {
		return arr.size();
	}
	
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	
	public static class ViewHolder {
		public Button keyButton;
		public int id;
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();

			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = infalInflater.inflate(R.layout.ir_key_item, null);

			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.keyButton = (Button) v.findViewById(R.id.ir_key_item);
		
		// The key id is stored in the holder on each bind, so the listener below reads the id of
		// the key the row currently shows.
		holder.id =arr.get(position).getKeyId();
		
		holder.keyButton.setText(arr.get(position).getKeyName());
		
		final ViewHolder keyHolder = holder;	
		// A new listener replaces the old one on each bind; it captures keyHolder and reads
		// keyHolder.id only when clicked.
		holder.keyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				if (Handler.hasConnection(context)) {
					new IRKeyConnectTask(context).execute(Handler.getId(devid), Handler.getId(keyHolder.id));
				}else{
					Toast.makeText(context, "No Connection ", Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		return v;
	}

	
}
