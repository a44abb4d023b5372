/*
 * Hosts one content fragment picked by the "frag" intent extra, next to a left drawer that lists
 * the stored HomePosition rows under a synthetic Home entry. onCreate sets up the action bar and
 * fills the drawer. It then switches on the extra to build the fragment, pass its ints as Bundle
 * arguments, set the title and replace content_layout. Drawer taps never swap fragments in place:
 * each starts a new WorkerActivity carrying the target screen in its extras. The up button toggles
 * the drawer instead of navigating back.
 */
package com.selnelor.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnelor.smarthome.adapter.MainListAdapter;
import com.selnelor.smarthome.business.HomePosition;
import com.selnelor.smarthome.db.HomePositionDBHelper;
import com.selnelor.smarthome.frag.AddFavFragment;
import com.selnelor.smarthome.frag.DimmerFragment;
import com.selnelor.smarthome.frag.FavoriateFragment;
import com.selnelor.smarthome.frag.FrequentFragment;
import com.selnelor.smarthome.frag.HomeFragment;
import com.selnelor.smarthome.frag.IRDevFragment;
import com.selnelor.smarthome.frag.IRKeyFragment;
import com.selnelor.smarthome.frag.LayoutFragment;
import com.selnelor.smarthome.frag.RGBFragment;
import com.selnelor.smarthome.frag.ScenarioDetailsFragment;
import com.selnelor.smarthome.frag.ScenarioFragment;
import com.selnelor.smarthome.frag.SettingFragment;
import com.selnelor.smarthome.handler.CommonVar;

import java.util.ArrayList;

public class WorkerActivity extends ActionBarActivity {

	private ActionBar actionBar;

	/**
	 * Each case of the switch uses this to replace the single content_layout container.
	 */
	private FragmentManager fragmentManager;
	private DrawerLayout dLayout;
	/**
	 * Drawer list, filled through MainListAdapter.
	 */
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setIcon(R.drawable.action_icon);
		// With the support library's toolbar action bar only the up button takes taps, so the
		// icon is shown there.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.action_icon);

		setContentView(R.layout.activity_worker);

		listView = (ListView) findViewById(R.id.listview);

		dLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		
		

		HomePositionDBHelper homePositionDBHelper = new HomePositionDBHelper(
				this);

		ArrayList<HomePosition> arr = homePositionDBHelper
				.getAllHomePosition();

		// The synthetic entry goes first with id -1, which the click listener uses to tell Home
		// apart from real places.
		arr.add(0, new HomePosition(-1, 0, 0, "Home", "", false, 0));
		listView.setAdapter(new MainListAdapter(this, arr));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's tag is expected to be the adapter's ViewHolder, whose id identifies
				// the tapped entry.
				MainListAdapter.ViewHolder viewHolder = (MainListAdapter.ViewHolder) view.getTag();

				Intent intent = new Intent(WorkerActivity.this,
						WorkerActivity.class);
				if (viewHolder.id == -1) {
					intent.putExtra("frag", CommonVar.HOME_FRAG);
					// Clearing the task makes the new Home screen the only activity, so Back then
					// leaves the app; place taps instead stack on top, and Back returns here.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |

					Intent.FLAG_ACTIVITY_CLEAR_TASK);

				}

				else {

					intent.putExtra("frag", CommonVar.LAYOUT_FRAG);
					// The place id becomes the parent that the layout case below reads.
					intent.putExtra("parent", viewHolder.id);
				}
				// The drawer is closed before the new screen starts so this activity is not left
				// with it open underneath.
				if (dLayout.isDrawerOpen(Gravity.LEFT))
					dLayout.closeDrawers();
				startActivity(intent);

			}
		});

		fragmentManager = getSupportFragmentManager();

		FragmentTransaction fragmentTransaction;

		// A launch without the extra opens scenario details with id 0.
		int selectedFrag = getIntent().getIntExtra("frag", CommonVar.SCEN_DETAILS_FRAG);

		// Every case except settings uses the slide animations; the dimmer, IR device, IR key and
		// RGB cases leave the title unset.
		switch (selectedFrag) {
		case CommonVar.SETTING_FRAG:// setting

			actionBar.setTitle("Connection Setting ");

			SettingFragment settingFragment = new SettingFragment();
			fragmentTransaction = fragmentManager.beginTransaction();

			fragmentTransaction.replace(R.id.content_layout, settingFragment);
			fragmentTransaction.commit();

			break;

		case CommonVar.HOME_FRAG:// Homes

			actionBar.setTitle(" SMART HOME ");

			HomeFragment homeFragment = new HomeFragment();

			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.animator.slide_in_up,
					R.animator.slide_out_down);
			fragmentTransaction.replace(R.id.content_layout, homeFragment);
			fragmentTransaction.commit();

			break;
		case CommonVar.LAYOUT_FRAG:// select layout or devices
		{
			int parentId = getIntent().getIntExtra("parent", 0);
			// 0 is both the default and the top level. Any other id titles the bar with its place
			// description, taken from the first matching row.
			if (parentId == 0)
				actionBar.setTitle(" Select Your Place  ");
			else {
				HomePositionDBHelper hp = new HomePositionDBHelper(
						this.getApplicationContext());
				ArrayList<HomePosition> a = hp.getHomePositionWithId(parentId);
				actionBar.setTitle(a.get(0).getDesc());
			}
			LayoutFragment layoutFragment = new LayoutFragment();

			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.animator.slide_in_up,
					R.animator.slide_out_down);

			Bundle args = new Bundle();
			args.putInt("parent", parentId);
			layoutFragment.setArguments(args);
			fragmentTransaction.replace(R.id.content_layout, layoutFragment);
			fragmentTransaction.commit();

		}
			break;

		case CommonVar.DIMMER_FRAG:// dimmer
		{

			// The dimmer, IR device and IR key screens take the device id from the id extra,
			// defaulting to 0.
			int id = getIntent().getIntExtra("id", 0);

			DimmerFragment df = new DimmerFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.animator.slide_in_up,
					R.animator.slide_out_down);

			Bundle args = new Bundle();
			args.putInt("id", id);
			df.setArguments(args);

			fragmentTransaction.replace(R.id.content_layout, df);
			fragmentTransaction.commit();

		}
			break;
		case CommonVar.IRDEV_FRAG:// ir dev
		{

			int id = getIntent().getIntExtra("id", 0);

			IRDevFragment irDevFragment = new IRDevFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.animator.slide_in_up,
					R.animator.slide_out_down);

			Bundle args = new Bundle();
			args.putInt("id", id);
			irDevFragment.setArguments(args);

			fragmentTransaction.replace(R.id.content_layout, irDevFragment);
			fragmentTransaction.commit();

		}
			break;
		case CommonVar.IRKEY_FRAG:// ir KEY
		{

			int id = getIntent().getIntExtra("id", 0);
			int devType = getIntent().getIntExtra("devType", 0);

			IRKeyFragment irKeyFragment = new IRKeyFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.animator.slide_in_up,
					R.animator.slide_out_down);

			Bundle args = new Bundle();
			args.putInt("id", id);
			args.putInt("devType", devType);

			irKeyFragment.setArguments(args);

			fragmentTransaction.replace(R.id.content_layout, irKeyFragment);
			fragmentTransaction.commit();

		}
			break;
		case CommonVar.SCEN_FRAG:// sceranios

			actionBar.setTitle("Scenarios  ");

			ScenarioFragment scenarioFragment = new ScenarioFragment();

			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.animator.slide_in_up,
					R.animator.slide_out_down);
			fragmentTransaction
					.replace(R.id.content_layout, scenarioFragment);
			fragmentTransaction.commit();

			break;
		case CommonVar.SCEN_DETAILS_FRAG:// sceranio details

			actionBar.setTitle(" Scenario Details  ");

			// id and args are declared in the switch block's scope without braces, so the RGB case
			// below assigns to these same variables; putting this case in braces would leave that
			// case without declarations.
			int id = getIntent().getIntExtra("id", 0);
			ScenarioDetailsFragment scenarioDetailsFragment = new ScenarioDetailsFragment();

			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.animator.slide_in_up,
					R.animator.slide_out_down);

			Bundle args = new Bundle();
			args.putInt("id", id);
			scenarioDetailsFragment.setArguments(args);

			fragmentTransaction.replace(R.id.content_layout,
					scenarioDetailsFragment);
			fragmentTransaction.commit();

			break;

		case CommonVar.ADD_FAV:// add fav

			actionBar.setTitle("Add Favorites  ");

			AddFavFragment addFavFragment = new AddFavFragment();

			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.animator.slide_in_up,
					R.animator.slide_out_down);
			fragmentTransaction.replace(R.id.content_layout, addFavFragment);
			fragmentTransaction.commit();

			break;
		case CommonVar.FAV_FRAG:// fav

			actionBar.setTitle(" Favorites  ");

			FavoriateFragment favoriateFragment = new FavoriateFragment();

			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.animator.slide_in_up,
					R.animator.slide_out_down);
			fragmentTransaction
					.replace(R.id.content_layout, favoriateFragment);
			fragmentTransaction.commit();
			break;

		case CommonVar.FREQ_FRAG:// most use

			actionBar.setTitle(" Most Use  ");

			FrequentFragment frequentFragment = new FrequentFragment();

			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.animator.slide_in_up,
					R.animator.slide_out_down);
			fragmentTransaction.replace(R.id.content_layout, frequentFragment);
			fragmentTransaction.commit();
			break;

		case CommonVar.RGB_FRAG:// rgb
		{

			// Read from the rgbId extra but passed to the fragment under id.
			id = getIntent().getIntExtra("rgbId", 0);

			RGBFragment rGBFragment = new RGBFragment();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.animator.slide_in_up,
					R.animator.slide_out_down);

			args = new Bundle();
			args.putInt("id", id);
			rGBFragment.setArguments(args);

			fragmentTransaction.replace(R.id.content_layout, rGBFragment);
			fragmentTransaction.commit();

		}
			break;

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {

		// The up button, shown with the app icon, opens the drawer when it is closed and closes it
		// when open; returning true marks the tap as handled.
		case android.R.id.home:
			if (dLayout.isDrawerOpen(Gravity.LEFT))
				dLayout.closeDrawers();
			else
				dLayout.openDrawer(Gravity.LEFT);
			ret = true;
			break;

		default:
			// Other items fall to the default handling, whose result is returned.
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

}
