/*
 * Shows the IR keys of one IR device, grouped by item, in a grid, and opens the key screen for a
 * tapped group. The device id comes from the "id" argument. The helper built in onAttach is used
 * in onCreate, which runs after it, to load the list. A tap raises the use count of the first
 * matching key before starting WorkerActivity.
 */
package com.selnelor.smarthome.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.WorkerActivity;
import com.selnelor.smarthome.adapter.IRDevAdapter;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.db.IRKeyDBHelper;
import com.selnelor.smarthome.handler.CommonVar;

import java.util.ArrayList;

public class IRDevFragment extends Fragment{
	
	private GridView mainGridView;
	private int id;
	private ArrayList<IRKey> arr;
	private IRKeyDBHelper irKeyDBHelper;
	private Context context;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
		irKeyDBHelper=new IRKeyDBHelper(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must hold an "id" int; getInt returns 0 when the key is absent.
		id = getArguments().getInt("id");
		arr = irKeyDBHelper.getIRKeyWithIrDevGroupBYItem(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		mainGridView = (GridView) rootView.findViewById(R.id.mainGridview);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mainGridView.setAdapter(new IRDevAdapter(getActivity(), arr));
		mainGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent itenCall = new Intent(getActivity(),
						WorkerActivity.class);
				IRDevAdapter.ViewHolder vh = (IRDevAdapter.ViewHolder) v
						.getTag();
				itenCall.putExtra("frag", CommonVar.IRKEY_FRAG);
				// IRDevFragment.this is needed because the click's own id parameter hides the
				// field.
				itenCall.putExtra("id", IRDevFragment.this.id);
				itenCall.putExtra("devType", vh.itemType);
				// get(0) expects at least one stored key for this device and type, and only that
				// first key's count is raised.
				IRKey ir=irKeyDBHelper.getIRKeyWithIrDevAndType(IRDevFragment.this.id, vh.itemType).get(0);
				new IRKeyDBHelper(context).updatefrequent(ir);
				startActivity(itenCall);
			}
		});
		
	}

}
