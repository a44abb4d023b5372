/*
 * Shows the detail rows of one scenario in a list. The scenario id comes from the fragment
 * arguments under "id". The rows are loaded from the database when the fragment attaches, so the
 * list is already filled when onCreateView builds the adapter over it.
 */
package com.selnelor.smarthome.frag;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnelor.smarthome.R;
import com.selnelor.smarthome.adapter.ScenarioDetailsListAdapter;
import com.selnelor.smarthome.business.ScenarioDetails;
import com.selnelor.smarthome.db.ScenarioDetailsDBHelper;

import java.util.ArrayList;

public class ScenarioDetailsFragment extends Fragment {

	private ScenarioDetailsDBHelper scenarioDetailsDBHelper;
	private ArrayList<ScenarioDetails> scenarioDetailsArr;
	private ListView scenListView;
	private ScenarioDetailsListAdapter adapter;
	int id;

	public ScenarioDetailsFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		scenarioDetailsDBHelper = new ScenarioDetailsDBHelper(activity);
		// The caller must set an arguments bundle holding an int under "id" before the fragment is
		// attached; if no bundle was set, getArguments() returns null and this line throws.
		id = getArguments().getInt("id");
		scenarioDetailsArr = scenarioDetailsDBHelper
				.getScenarioDetailsWithScenId(id);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.scenario_frag, container, false);

		scenListView = (ListView) view.findViewById(R.id.scenListview);
		// The adapter wraps the same list loaded in onAttach, which always runs before
		// onCreateView in the fragment lifecycle.
		adapter = new ScenarioDetailsListAdapter(getActivity(),
				scenarioDetailsArr);
		scenListView.setAdapter(adapter);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

}
