/*
 * Fills a grid with HomeFragGridAdapter and turns a tap on a cell into a WorkerActivity start
 * whose frag extra picks the screen; the CommonVar constants are the contract between this
 * fragment and WorkerActivity.
 */
package com.selnelor.smarthome.frag;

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
import com.selnelor.smarthome.adapter.HomeFragGridAdapter;
import com.selnelor.smarthome.handler.CommonVar;

/**
 * The five home cells: places, favorites, most use, scenarios and setting. Each opens its screen in
 * a new WorkerActivity.
 */
public class HomeFragment extends Fragment {

	private GridView mainGridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);
		mainGridView = (GridView) rootView.findViewById(R.id.mainGridview);
		mainGridView.setAdapter(new HomeFragGridAdapter(getActivity()));
		mainGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// A new intent per tap, so extras from one tap never carry into the next.
				Intent itenCall = new Intent(getActivity(),
						WorkerActivity.class);
				// Cell order follows the adapter's images: places, favorites, most use,
				// scenarios, setting.
				switch (position) {
				case 0:
					itenCall.putExtra("frag", CommonVar.LAYOUT_FRAG);
					// Only the places screen gets a parent, 0, so it opens at the top of the place
					// tree.
					itenCall.putExtra("parent", 0);
					break;
				case 1:
					itenCall.putExtra("frag", CommonVar.FAV_FRAG);
					break;
				case 2:
					itenCall.putExtra("frag", CommonVar.FREQ_FRAG);
					break;
				case 3:
					itenCall.putExtra("frag", CommonVar.SCEN_FRAG);
					break;
				// Position 4 and any later cell open settings, so an added cell falls through to
				// it unless given its own case.
				default:
					itenCall.putExtra("frag", CommonVar.SETTING_FRAG);
					break;
				}
				startActivity(itenCall);
			}
		});
		return rootView;
	}

}
