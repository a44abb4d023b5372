/*
 * Lists the user's favourite relays, dimmers, IR keys and switches and lets each row act on its
 * device. onResume reloads the favourites from the database, rebuilds the adapter and starts one
 * background task to fetch live states: for relays if any exist, otherwise for dimmers. Row clicks
 * dispatch on the item type stored in the row's FavListAdapter.ViewHolder; relays are toggled
 * directly, plain switches get a SwichConnectTask, and dimmers, IR devices, home positions and
 * RGB-type switches open another screen. The options menu opens the add-favourite screen.
 */
package com.selnelor.smarthome.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selnelor.smarthome.DimmerActivity;
import com.selnelor.smarthome.R;
import com.selnelor.smarthome.WorkerActivity;
import com.selnelor.smarthome.adapter.FavListAdapter;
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

public class FavoriateFragment extends Fragment {
	private FavListAdapter adapter;
	
	private ListView itemListView;
	private ArrayList<Dimmer> arrdim = null;
	private ArrayList<Switch> arrsw = null;
	private ArrayList<Relay> arrRel = null;
	private ArrayList<IRKey> arrIr = null;
	/**
	 * Combined adapter data, cleared and refilled on each onResume so that returning from another
	 * screen shows current favourites.
	 */
	private ArrayList<Object> allarr = new ArrayList<Object>();

@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing first keeps rows from piling up each time the fragment resumes.
		allarr.clear();
		// reload all favourites

		arrdim = new DimmerDBHelper(getActivity()).getFavDimmers();
		arrIr=new IRKeyDBHelper(getActivity()).getFavIRKey();
		arrRel = new RelayDBHelper(getActivity()).getFavRelay();
		arrsw = new SwitchDBHelper(getActivity()).getFavSwitch();
		// Row positions follow this order: relays, dimmers, IR keys, switches, so relays occupy
		// the first positions of the list.
		allarr.addAll(arrRel);
		allarr.addAll(arrdim);
		allarr.addAll(arrIr);
		allarr.addAll(arrsw);

		adapter = new FavListAdapter(getActivity(), allarr);
		itemListView.setAdapter(adapter);
		// Only one state task runs. When there are relay favourites the relay task receives the
		// dimmer list as well, and DimmerConnectTask is used only when there are no relays. With
		// neither, no network call is made.
		if (arrRel.size() > 0) {
			//if there is relay fav
			String [] params = new String[arrRel.size()];
			for (int i = 0; i < arrRel.size(); i++) {
				params [i]=Handler.getId(arrRel.get(i).getId());
			}
			if (Handler.hasConnection(getActivity())) {
				new RelayConnectTask(getActivity(),true,true,arrRel,arrdim,adapter).execute(params);
			} else {
				Toast.makeText(getActivity(), "No Connection ",
						Toast.LENGTH_SHORT).show();
			}

		} else if (arrdim.size() > 0) {
			if(arrdim.size()>0){
				//request the state of the favourite dimmers
				String [] params = new String[arrdim.size()];
				for (int i = 0; i < arrdim.size(); i++) {
					params [i]=Handler.getId(arrdim.get(i).getId());
				}
				if (Handler.hasConnection(getActivity())) {
					new DimmerConnectTask(getActivity(), arrdim, adapter).execute(params);
				} else {
					Toast.makeText(getActivity(), "No Connection ",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_fav, container, false);
		itemListView = (ListView) view.findViewById(R.id.favlistView);
		
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked row's tag holds the holder set up by FavListAdapter; its itemType
				// picks the branch below, and its id is the device's database id.
				FavListAdapter.ViewHolder holder = (FavListAdapter.ViewHolder) view.getTag();
				Intent intent = new Intent(getActivity(),WorkerActivity.class);
				switch (holder.itemType) {
				case CommonVar.HOME_POSITION_ITEM:
					// Home position rows open the layout screen with the position id as parent.
					intent.putExtra("frag", CommonVar.LAYOUT_FRAG);
					intent.putExtra("parent", holder.id);
					startActivity(intent);
					break;
				case CommonVar.RELAY_ITEM:
					// Toggle: a relay whose holder state is true is sent "000", one whose state is
					// false "001". The converted id, the new value and the row position go to the
					// task in that order.
					String newValue = "000";
					if (holder.state)
						newValue = "000";
					else
						newValue = "001";
					
					if (Handler.hasConnection(getActivity())) {
						new RelayConnectTask(getActivity(), false,false, arrRel, arrdim, adapter)
								.execute(Handler.getId(holder.id),newValue,""+position+"");
					} else {
						Toast.makeText(getActivity(), "No Connection ",
								Toast.LENGTH_SHORT).show();
					}

					break;
				case CommonVar.IRDEV_ITEM:
					intent.putExtra("frag", CommonVar.IRKEY_FRAG);
					intent.putExtra("id", holder.id);
					intent.putExtra("devType", holder.innerItemType);
					startActivity(intent);
					break;
				case CommonVar.DIMMER_ITEM:
					// Dimmers get their own activity, which receives the id before conversion.
					intent = new Intent(getActivity(), DimmerActivity.class);
					intent.putExtra("id", holder.id);
					startActivity(intent);
					break;
				case CommonVar.SWITCH_ITEM:
					//switch
					if(holder.innerItemType!=9 && holder.innerItemType!=18 &&
							holder.innerItemType!=19 && holder.innerItemType!=20 &&
							holder.innerItemType!=23 && holder.innerItemType!=24){
						if (Handler.hasConnection(getActivity())) {
							new SwichConnectTask(getActivity()).execute(Handler.getId(holder.id));
						} else {
							Toast.makeText(getActivity(), "No Connection ",
									Toast.LENGTH_SHORT).show();
						}
					}
					else{
						//go to rgb activity
						Switch sw = new SwitchDBHelper(getActivity()).getSwitchWithId(holder.id).get(0);
						intent.putExtra("frag", CommonVar.RGB_FRAG);
						intent.putExtra("rgbId", sw.getAtt1());
						startActivity(intent);
					}
					break;
				}
			}
		});

		return view;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.add_fav, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The add action opens WorkerActivity on the ADD_FAV screen; every other item falls
		// through to the default handling.
		case R.id.action_add_fav:
			Intent intent = new Intent(getActivity(), WorkerActivity.class);
			intent.putExtra("frag", CommonVar.ADD_FAV);
			startActivity(intent);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	

	

	
}
