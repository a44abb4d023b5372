/*
 * Shows, in a grid, everything placed under one home position: relays, child positions, dimmers,
 * IR devices, switches and RGB switches. onAttach reads the "parent" argument and loads each kind
 * from its database helper into allarr. onCreateView then builds the adapter, starts one status
 * refresh task and wires the grid clicks. A tap reads the ViewHolder tag and either opens another
 * screen or sends a relay or switch command, and for most kinds it also raises the item's use
 * count through its helper.
 */
package com.selnelor.smarthome.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.selnelor.smarthome.DimmerActivity;
import com.selnelor.smarthome.R;
import com.selnelor.smarthome.WorkerActivity;
import com.selnelor.smarthome.adapter.LayoutGridAdapter;
import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.business.HomePosition;
import com.selnelor.smarthome.business.IRDevice;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.connection.tasks.DimmerConnectTask;
import com.selnelor.smarthome.connection.tasks.RelayConnectTask;
import com.selnelor.smarthome.connection.tasks.SwichConnectTask;
import com.selnelor.smarthome.db.DimmerDBHelper;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.db.IRDevDBHelper;
import com.selnelor.smarthome.db.RelayDBHelper;
import com.selnelor.smarthome.db.SwitchDBHelper;
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

public class LayoutFragment extends Fragment {

	private GridView itemGridView;
	private LayoutGridAdapter adapter;
	private ArrayList<Dimmer> arrdim = null;
	private ArrayList<Switch> arrsw = null;
	private ArrayList<Switch> arrRGBsw = null;
	private ArrayList<Relay> arrRel = null;
	private ArrayList<IRDevice> arrIr = null;
	private ArrayList<HomePosition> arrHome = null;
	/**
	 * Holds mixed business objects with relays first, so a relay's grid position equals its index
	 * in arrRel, which the relay click relies on.
	 */
	private ArrayList<Object> allarr = new ArrayList<Object>();
	/**
	 * Id of the home position whose contents are shown; it stays 0 when the fragment has no
	 * arguments.
	 */
	private int parent = 0;
	private DimmerDBHelper dimmerDBHelper;
	private SwitchDBHelper switchDBHelper;
	private RelayDBHelper relayDBHelper;
	private IRDevDBHelper irDevDBHelper;
	private HomePositionDBHelper homePositionDBHelper;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (getArguments() != null)
			parent = getArguments().getInt("parent");
		dimmerDBHelper = new DimmerDBHelper(activity);
		switchDBHelper = new SwitchDBHelper(activity);
		relayDBHelper = new RelayDBHelper(activity);
		irDevDBHelper = new IRDevDBHelper(activity);
		homePositionDBHelper = new HomePositionDBHelper(activity);
		// The data loads in onAttach, before onCreateView, so allarr is already filled when the
		// adapter is built.
		arrHome = homePositionDBHelper.getHomePositionWithParentId(parent);
		arrdim = dimmerDBHelper.getDimmersWithHP(parent);
		arrIr = irDevDBHelper.getIRDeviceWithHP(parent);
		arrRel = relayDBHelper.getRelayWithHP(parent);
		arrsw = switchDBHelper.getSwitchWithHP(parent);
		arrRGBsw = switchDBHelper.getRGBSwitchesWithHP(parent);
		// The order of these calls fixes the grid order. Moving relays off the front would make
		// the position passed in the relay click point at the wrong relay.
		allarr.addAll(arrRel);
		allarr.addAll(arrHome);
		allarr.addAll(arrdim);
		allarr.addAll(arrIr);
		allarr.addAll(arrsw);
		allarr.addAll(arrRGBsw);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);

		itemGridView = (GridView) rootView.findViewById(R.id.mainGridview);
		adapter = new LayoutGridAdapter(getActivity(), allarr);
		itemGridView.setAdapter(adapter);
		// Only one refresh task starts: the relay task when any relays exist, otherwise the dimmer
		// task. The relay task also gets arrdim and the adapter.
		if (arrRel.size() > 0) {
			String[] ids = new String[arrRel.size()];
			for (int i = 0; i < arrRel.size(); i++) {
				ids[i] = Handler.getId(arrRel.get(i).getId());
			}
			if (Handler.hasConnection(getActivity())) {
				new RelayConnectTask(getActivity(), true, true, arrRel, arrdim,
						adapter).execute(ids);
			} else {
				Toast.makeText(getActivity(), "No Connection " , Toast.LENGTH_SHORT)
						.show();
			}

		} else if (arrdim.size() > 0) {
			if (arrdim.size() > 0) {
				String[] ids = new String[arrdim.size()];
				for (int i = 0; i < arrdim.size(); i++) {
					ids[i] = Handler.getId(arrdim.get(i).getId());
				}
				if (Handler.hasConnection(getActivity())) {
					new DimmerConnectTask(getActivity(), arrdim, adapter)
							.execute(ids);
				} else {
					Toast.makeText(getActivity(),
							"No Connection " , Toast.LENGTH_SHORT).show();
				}

			}
		}
		itemGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// The row's tag is the adapter's ViewHolder. Its itemType picks the branch, and
				// its id is the item's database id.
				LayoutGridAdapter.ViewHolder vh = (LayoutGridAdapter.ViewHolder) v
						.getTag();
				Intent itenCall = new Intent(getActivity(),
						WorkerActivity.class);
				switch (vh.itemType) {
				case CommonVar.HOME_POSITION_ITEM:
					itenCall.putExtra("frag", CommonVar.LAYOUT_FRAG);
					itenCall.putExtra("parent", vh.id);
					startActivity(itenCall);
					// The count is raised after the activity is started, and get(0) expects the
					// position to still exist.
					homePositionDBHelper.updatefrequent(homePositionDBHelper
							.getHomePositionWithId(vh.id).get(0));
					break;
				case CommonVar.RELAY_ITEM:
					// Sends the opposite of the shown state: "000" when on, "001" when off. The
					// row position serves as the arrRel index because relays come first in allarr.
					String value = vh.state ? "000" : "001";
					if (Handler.hasConnection(getActivity())) {
						new RelayConnectTask(getActivity(), false, false, arrRel,
								arrdim, adapter).execute(Handler.getId(vh.id),
								value, position + "");
					} else {
						Toast.makeText(getActivity(), "No Connection ",
								Toast.LENGTH_SHORT).show();
					}
					// The use count is raised whether or not the command could be sent.
					relayDBHelper.updatefrequent(relayDBHelper
							.getRelayWithId(vh.id).get(0));
					break;
				case CommonVar.IRDEV_ITEM:
					itenCall.putExtra("frag", CommonVar.IRDEV_FRAG);
					itenCall.putExtra("id", vh.id);
					startActivity(itenCall);
					break;
				case CommonVar.DIMMER_ITEM:
					itenCall = new Intent(getActivity(), DimmerActivity.class);
					itenCall.putExtra("id", vh.id);
					dimmerDBHelper.updatefrequent(dimmerDBHelper
							.getDimmersWithId(vh.id).get(0));
					startActivity(itenCall);
					break;
				case CommonVar.SWITCH_ITEM:
					// These inner types open the RGB screen with the switch's att1 as rgbId; other
					// switch types are sent to SwichConnectTask.
					if (vh.innerItemType == 9 || vh.innerItemType == 18 || vh.innerItemType == 19 || vh.innerItemType == 20 ||
						vh.innerItemType == 23 || vh.innerItemType == 24 ) {
						Switch sw = switchDBHelper.getSwitchWithId(vh.id).get(0);
						itenCall.putExtra("frag", CommonVar.RGB_FRAG);
						itenCall.putExtra("rgbId", sw.getAtt1());
						startActivity(itenCall);
					} else {
						if (Handler.hasConnection(getActivity())) {
							new SwichConnectTask(getActivity()).execute(Handler
									.getId(vh.id));
						} else {
							Toast.makeText(getActivity(),
									"No Connection ", Toast.LENGTH_SHORT)
									.show();
						}
					}
					// Runs after both switch branches, so RGB switches and plain switches alike
					// count a use.
					switchDBHelper.updatefrequent(switchDBHelper.getSwitchWithId(vh.id).get(0));
					break;
				}
			}
		});
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	

	

}
