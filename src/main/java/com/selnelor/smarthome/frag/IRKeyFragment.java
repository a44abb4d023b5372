/*
 * Shows, in a grid, the IR keys stored for one device id and device type. Both values are read
 * from the fragment arguments in onCreate, using the helper built in onAttach, and the device id
 * is also handed to the adapter.
 */
package com.selnelor.smarthome.frag;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.adapter.IRKeyAdapter;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.db.IRKeyDBHelper;

import java.util.ArrayList;

public class IRKeyFragment extends Fragment{
	private GridView mainGridView;
	private int devid;
	private int devtype;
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
		devid = getArguments().getInt("id");
		devtype = getArguments().getInt("devType");
		// The keys are loaded only here in onCreate, so keys stored later appear only in a newly
		// created fragment.
		arr = irKeyDBHelper.getIRKeyWithIrDevAndType(devid, devtype);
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
		// The grid exists by now because onCreateView runs before onActivityCreated.
		mainGridView.setAdapter(new IRKeyAdapter(getActivity(), arr,devid));		
	}
}
