/*
 * Builds a two-level picker of devices grouped by home position. onAttach keeps only the positions
 * that own at least one dimmer, relay, switch or IR device. onCreateView then fills, for each kept
 * position, a child list of its relays, dimmers, switches and the keys of its IR devices, keyed by
 * position id. onActivityCreated hands both collections to AddFavAdapter, and the lifecycle order
 * onAttach, onCreateView, onActivityCreated is what makes irKeyDBHelper, parent and the list view
 * exist by the time each is used.
 */
package com.selnelor.smarthome.frag;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.adapter.AddFavAdapter;
import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.business.HomePosition;
import com.selnelor.smarthome.business.IRDevice;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.db.DimmerDBHelper;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.db.IRDevDBHelper;
import com.selnelor.smarthome.db.IRKeyDBHelper;
import com.selnelor.smarthome.db.RelayDBHelper;
import com.selnelor.smarthome.db.SwitchDBHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class AddFavFragment extends Fragment{
	private ExpandableListView expandableListView;
	private IRKeyDBHelper irKeyDBHelper;
	/**
	 * Positions shown as groups, in the order getAllHomePosition returned them, minus those with
	 * no devices.
	 */
	private ArrayList<HomePosition> parent;
	/**
	 * Child rows per position id. Entries mix Relay, Dimmer, Switch and IRKey objects, so the
	 * adapter must tell them apart by type. Being a field, it keeps entries across view
	 * recreations, and a later put for the same id replaces the old list.
	 */
	private HashMap<Integer, ArrayList<Object>> childs = new HashMap<Integer, ArrayList<Object>>();
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		parent = new ArrayList<HomePosition>();
		ArrayList<HomePosition> arrhomePositions = new HomePositionDBHelper(
				activity).getAllHomePosition();
		DimmerDBHelper dimerdbHelper = new DimmerDBHelper(activity);
		RelayDBHelper relayDBHelper = new RelayDBHelper(activity);
		SwitchDBHelper switchDBHelper = new SwitchDBHelper(activity);
		IRDevDBHelper irDevDBHelper = new IRDevDBHelper(activity);
		for (int i = 0; i < arrhomePositions.size(); i++) {
			int id = arrhomePositions.get(i).getId();
			// The else-if chain stops at the first device kind found, so a position with, say,
			// both dimmers and relays is added once, not twice.
			if (dimerdbHelper.isDimmersWithHP(id)) {
				parent.add(arrhomePositions.get(i));
			} else if (relayDBHelper.isRelayWithHP(id)) {
				parent.add(arrhomePositions.get(i));
			} else if (switchDBHelper.isSwitchWithHP(id)) {
				parent.add(arrhomePositions.get(i));
			}
				else if (irDevDBHelper.isIRDeviceWithHP(id)) {
					parent.add(arrhomePositions.get(i));
				}
		}
		
		// Kept as a field because onCreateView reuses it for every IR device of every position.
		irKeyDBHelper = new IRKeyDBHelper(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_favoriate, container, false);
		expandableListView = (ExpandableListView)view. findViewById(R.id.expandableListView);
		expandableListView.setGroupIndicator(null);
		for (HomePosition homePosition : parent) {
			//fill array
			ArrayList<Object> arr = new ArrayList<Object>();
			ArrayList<Dimmer> arrdim = new DimmerDBHelper(getActivity())
					.getDimmersWithHP(homePosition.getId());
			ArrayList<Relay> arrRel = new RelayDBHelper(getActivity())
					.getRelayWithHP(homePosition.getId());
			ArrayList<Switch> arrsw = new SwitchDBHelper(getActivity())
					.getSwitchWithHP(homePosition.getId());
			ArrayList<IRDevice> arrIr=new IRDevDBHelper(getActivity())
			.getIRDeviceWithHP(homePosition.getId());
			// Rows within a group appear in this order: relays, dimmers, switches, then IR keys
			// device by device.
			arr.addAll(arrRel);
			arr.addAll(arrdim);
			arr.addAll(arrsw);
			for (int i = 0; i < arrIr.size(); i++) {
				IRDevice irDevice = arrIr.get(i);
				ArrayList<IRKey> arrkeynew = irKeyDBHelper
						.getIRKeyWithIrDevGroupBYItem(irDevice.getDevId());
				arr.addAll(arrkeynew);
			}
			childs.put(homePosition.getId(), arr);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AddFavAdapter adapter = new AddFavAdapter(getActivity(), parent, childs);
		expandableListView.setAdapter(adapter);
	}
}
