/*
 * Shows the most used devices in a list and acts on a tapped row. Each resume reloads relays,
 * dimmers, IR keys and switches from their database helpers, merges them, sorts them by use count
 * and keeps at most CommonVar.MOST_FREQ entries for the adapter. It then starts one background
 * task to refresh relay states, or dimmer states when there are no relays. A row tap reads the
 * ViewHolder tag's item type and either opens another screen or sends a relay or switch command
 * when Handler.hasConnection reports a connection, showing a toast otherwise.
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
import android.widget.ListView;
import android.widget.Toast;

import com.selnelor.smarthome.DimmerActivity;
import com.selnelor.smarthome.R;
import com.selnelor.smarthome.WorkerActivity;
import com.selnelor.smarthome.adapter.FrequentlyListAdapter;
import com.selnelor.smarthome.business.Device;
import com.selnelor.smarthome.business.Dimmer;
import com.selnelor.smarthome.business.IRKey;
import com.selnelor.smarthome.business.Relay;
import com.selnelor.smarthome.business.Switch;
import com.selnelor.smarthome.connection.tasks.DimmerConnectTask;
import com.selnelor.smarthome.connection.tasks.RelayConnectTask;
import com.selnelor.smarthome.connection.tasks.SwichConnectTask;
import com.selnelor.smarthome.db.DimmerDBHelper;
import com.selnelor.smarthome.db.IRKeyDBHelper;
import com.selnelor.smarthome.db.RelayDBHelper;
import com.selnelor.smarthome.db.SwitchDBHelper;
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FrequentFragment extends Fragment {

	private ListView itemListView;
	private FrequentlyListAdapter adapter;
	private ArrayList<Dimmer> arrdim = null;
	private ArrayList<Switch> arrsw = null;
	private ArrayList<Relay> arrRel = null;
	private ArrayList<IRKey> arrIr = null;
	/**
	 * Merged list, rebuilt in every onResume. Tap handling indexes it by row position, so it must
	 * stay in the order the adapter shows.
	 */
	private ArrayList<Device> allarr = new ArrayList<Device> ();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared first because onResume runs on every return to the fragment; without it each
		// resume would append another copy of every device.
		allarr.clear();
		arrdim = new DimmerDBHelper(getActivity()).getMostDimmers();
		arrIr = new IRKeyDBHelper(getActivity()).getMostIRKey();
		arrRel = new RelayDBHelper(getActivity()).getMostRelay();
		arrsw = new SwitchDBHelper(getActivity()).getMostSwitch();
		// The order is relays, dimmers, IR keys, then switches, and devices with equal counts keep
		// this order after sorting.
		allarr.addAll(arrRel);
		allarr.addAll(arrdim);
		allarr.addAll(arrIr);
		allarr.addAll(arrsw);

		// most frequently used first
		Collections.sort(allarr,new Comparator<Device>()
				{
           @Override
           public int compare(Device first, Device second) {
                   // Returns 1 when first has the lower count, so the order is descending. For
                   // example, counts 3, 7 and 5 come out as 7, 5, 3, and equal counts keep their
                   // insertion order.
                   return (first.getFrequent()==second.getFrequent())? 0:(first.getFrequent()<second.getFrequent()?1 : -1);
           }

    });
		// With a MOST_FREQ of 10 and 14 devices, only the first 10 after sorting are shown. The
		// subList is copied into a new ArrayList, so the adapter does not hold a view backed by
		// allarr, which is cleared on the next resume.
		if(allarr.size()>CommonVar.MOST_FREQ)
		{
			adapter = new FrequentlyListAdapter(getActivity(),
					new ArrayList<Device>(allarr.subList(0, CommonVar.MOST_FREQ)));
		}
		else
		{
			 adapter = new FrequentlyListAdapter(getActivity(),
					allarr);
		}			
		 // itemListView is set in onCreateView, which runs before onResume.
		 itemListView.setAdapter(adapter);
		// Only one refresh task starts: the relay task when any relays exist, otherwise the dimmer
		// task. The relay task also receives arrdim and the adapter, and each id is converted with
		// Handler.getId before it is passed.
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

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_fav, container,
				false);
		
		itemListView = (ListView) rootView.findViewById(R.id.favlistView);
		
		itemListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The row's ViewHolder tag carries the item type, id, state and inner type used
				// below, so only the relay branch reads allarr.
				FrequentlyListAdapter.ViewHolder vh=(FrequentlyListAdapter.ViewHolder)v.getTag();
				Intent itenCall = new Intent(getActivity(), WorkerActivity.class );
				switch (vh.itemType) {
				case CommonVar.HOME_POSITION_ITEM:
					itenCall.putExtra("frag", CommonVar.LAYOUT_FRAG);
					itenCall.putExtra("parent", vh.id);
					startActivity(itenCall);
					break;
				case CommonVar.RELAY_ITEM:
					
					// This sends the opposite of the row's current state: "000" when on, "001"
					// when off. The task indexes arrRel, so the relay's place in that list is
					// passed as text after the id and value.
					String value = vh.state ? "000" : "001";
					if (Handler.hasConnection(getActivity())) {
						// allarr.get(position) matches the tapped row because the adapter holds
						// allarr, or its leading entries, in the same order. indexOf returns -1
						// when the device is not in arrRel.
						new RelayConnectTask(getActivity(), false, false, arrRel, arrdim,
								adapter).execute(Handler.getId(vh.id),value,arrRel.indexOf(allarr.get(position))+"");
						
					} else {
						Toast.makeText(getActivity(), "No Connection " , Toast.LENGTH_SHORT)
								.show();
					}
					
					break;
				case CommonVar.IRDEV_ITEM:
					itenCall.putExtra("frag", CommonVar.IRKEY_FRAG);
					itenCall.putExtra("id", vh.id);
					itenCall.putExtra("devType", vh.innerItemType);
					startActivity(itenCall);
					break;
				case CommonVar.DIMMER_ITEM:
					itenCall = new Intent(getActivity(), DimmerActivity.class);
					itenCall.putExtra("id", vh.id);
					startActivity(itenCall);
					break;
				case CommonVar.SWITCH_ITEM:
					// These inner types open the RGB screen, keyed by the switch's att1 value read
					// back from the database, and get(0) expects a stored switch with this id. Any
					// other switch type is sent to SwichConnectTask instead.
					if(vh.innerItemType==9||vh.innerItemType==18||vh.innerItemType==19||vh.innerItemType==20||
							vh.innerItemType==23||vh.innerItemType==24){
						Switch sw=new SwitchDBHelper(getActivity()).getSwitchWithId(vh.id).get(0);
						itenCall.putExtra("frag", CommonVar.RGB_FRAG);
						itenCall.putExtra("rgbId", sw.getAtt1());
						startActivity(itenCall);
					}else{
						if (Handler.hasConnection(getActivity())) {
							new SwichConnectTask(getActivity()).execute(Handler.getId(vh.id));
						} else {
							Toast.makeText(getActivity(), "No Connection " , Toast.LENGTH_SHORT)
									.show();
						}
					}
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
