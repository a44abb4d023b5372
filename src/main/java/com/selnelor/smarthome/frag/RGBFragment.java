/*
 * Offers buttons that drive one RGB controller, whose id comes from the "id" argument. The start,
 * stop, pause, resume and fixed buttons each start an RGBConnectTask with their own command number
 * and the id when Handler.hasConnection reports a connection, and show a toast otherwise. The
 * select button opens ColorActivity for the same id. All six buttons share one ClickListener that
 * branches on the view id.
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
import android.widget.Button;
import android.widget.Toast;

import com.selnelor.smarthome.ColorActivity;
import com.selnelor.smarthome.R;
import com.selnelor.smarthome.connection.tasks.RGBConnectTask;
import com.selnelor.smarthome.handler.Handler;

public class RGBFragment extends Fragment {

	private Button strButton, stpButton, pusButton, fixButton, clrButton,
			resButton;
	private int id;
	/**
	 * Set in onAttach and used by the listener for connection checks, tasks and toasts.
	 */
	private Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments with an "id" int; getInt gives 0 when the key is missing.
		id = getArguments().getInt("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_rgb, container,
				false);
		strButton = (Button) rootView.findViewById(R.id.startbtn);
		stpButton = (Button) rootView.findViewById(R.id.Stopbtn);
		pusButton = (Button) rootView.findViewById(R.id.pausebtn);
		fixButton = (Button) rootView.findViewById(R.id.Fixedbtn);
		clrButton = (Button) rootView.findViewById(R.id.selectbtn);
		resButton = (Button) rootView.findViewById(R.id.resumebtn);
		// The buttons are found and wired in every onCreateView, so a recreated view gets the
		// listener again.
		ClickListener listener = new ClickListener();
		strButton.setOnClickListener(listener);
		stpButton.setOnClickListener(listener);
		pusButton.setOnClickListener(listener);
		fixButton.setOnClickListener(listener);
		clrButton.setOnClickListener(listener);
		resButton.setOnClickListener(listener);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Command numbers per button are start 1, stop 2, pause 3, resume 4 and fixed 6. Each
			// click creates a new task.
			switch (v.getId()) {
			case R.id.startbtn:
				if (Handler.hasConnection(context)) {
					new RGBConnectTask(context, 1, id).execute("");
				} else {
					Toast.makeText(context, "No Connection ", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.Stopbtn:
				if (Handler.hasConnection(context)) {
					new RGBConnectTask(context, 2, id).execute("");
				} else {
					Toast.makeText(context, "No Connection " , Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.pausebtn:
				if (Handler.hasConnection(context)) {
					new RGBConnectTask(context, 3, id).execute("");
				} else {
					Toast.makeText(context, "No Connection " , Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.resumebtn:
				if (Handler.hasConnection(context)) {
					new RGBConnectTask(context, 4, id).execute("");
				} else {
					Toast.makeText(context, "No Connection " , Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.Fixedbtn:
				if (Handler.hasConnection(context)) {
					new RGBConnectTask(context, 6, id).execute("");
				} else {
					Toast.makeText(context, "No Connection " , Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.selectbtn:
				// Color selection makes no connection check here; ColorActivity receives the same
				// id under "id".
				Intent itenCall = new Intent(getActivity(),
						ColorActivity.class);
				itenCall.putExtra("id", id);
				getActivity().startActivity(itenCall);

				break;

			}
		}

	}

}
