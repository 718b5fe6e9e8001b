/*
 * Hosts three sound pages in a ViewPager, with a SmartTabLayout strip that switches between them.
 * The pages are created once per view creation in onCreateView and handed to MyPagerAdapter. The
 * options menu is enabled, but this fragment adds no items and handles none.
 */
package pt.dalsara.soundmachine.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

import pt.dalsara.soundmachine.R;
import pt.dalsara.soundmachine.utils.fragments.MyPagerAdapter;

/**
 * Fragment which manage the TabLayout with viewpager.
 *
 */
public class Fragment_Main extends Fragment {
	
	private View view;
    private Context context;

	private MyPagerAdapter myAdapter;
	private List<String> data;

	public Fragment_Main(){}
    
    /**
     * Returns a new instance of this fragment.
     */
    public static Fragment_Main newInstance() {
    	Fragment_Main fragment = new Fragment_Main();
        
        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		view = inflater.inflate(R.layout.fragment_build_old, container, false);
        context = view.getContext();

		// The child fragment manager is used because the pages are nested inside this fragment.
		// The order of the addFragment calls sets the tab order, and each title comes from a
		// string resource.
		myAdapter = new MyPagerAdapter(getChildFragmentManager())

				.addFragment(getString(R.string.generic_sounds), Fragment_Sounds_1.newInstance())
				.addFragment(getString(R.string.cartoon_sounds), Fragment_Sounds_2.newInstance())
				.addFragment(getString(R.string.custom_sounds), Fragment_Sounds_3.newInstance())
				
				.build();

		// Set the adapter onto the view pager
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		viewPager.setAdapter(myAdapter);

		SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
		// Attached after the adapter is set, so the tabs are built from the adapter's three pages.
		viewPagerTab.setViewPager(viewPager);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		return super.onOptionsItemSelected(item);
	}


}
