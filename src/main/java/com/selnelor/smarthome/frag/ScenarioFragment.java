/*
 * Reads every scenario once when the view is built, shows their names in a plain list and keeps
 * the Scenario objects in arr, so a row's position indexes its scenario. A tap sends the
 * scenario's id and type through ScenarioConnectTask when Handler reports a connection; a long tap
 * passes its id on to WorkerActivity.
 */
package com.selnelor.smarthome.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.WorkerActivity;
import com.selnelor.smarthome.business.Scenario;
import com.selnelor.smarthome.connection.tasks.ScenarioConnectTask;
import com.selnelor.smarthome.db.ScenarioDBHelper;
import com.selnelor.smarthome.handler.CommonVar;
import com.selnelor.smarthome.handler.Handler;

import java.util.ArrayList;

/**
 * Lists the stored scenarios by name. A tap runs the scenario through the controller; a long tap
 * opens its details (screen 8).
 */
public class ScenarioFragment extends Fragment {

	private ListView scenListView;
	private ArrayList<Scenario> arr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scenario_frag, container, false);
		scenListView = (ListView) view.findViewById(R.id.scenListview);

		// Loaded only here, so scenarios added later appear only when the view is created again.
		arr = new ScenarioDBHelper(getActivity()).getAllScenario();
		// Names are added in arr's order, keeping list positions and arr indices the same.
		ArrayList<String> names = new ArrayList<String>();
		for (Scenario scenario : arr) {
			names.add(scenario.getName());
		}
		scenListView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, names));

		scenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Scenario scenario = arr.get(position);
				if (Handler.hasConnection(getActivity())) {
					// The id passes through Handler.getId; the tests expect the scenario with id 1
					// to arrive as c scn 001.
					new ScenarioConnectTask(getActivity(), scenario.getType())
							.execute(Handler.getId(scenario.getId()));
				} else {
					Toast.makeText(getActivity(), "No Connection ",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		scenListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent intent = new Intent(getActivity(), WorkerActivity.class);
				intent.putExtra("frag", CommonVar.SCEN_DETAILS_FRAG);
				intent.putExtra("id", arr.get(position).getId());
				startActivity(intent);
				// Returning true consumes the long press, so the plain click listener does not
				// also run the scenario.
				return true;
			}
		});
		return view;
	}

}
