/*
 * Builds the law-regulation screen's tab bar: when the fragment is created, it adds four tabs to
 * the hosting activity's support action bar. Each tab pairs a string label with a
 * FragmentTabListener bound to one fragment class: latest, recommend, rank and law library.
 */
package com.norderix.elinklaw.fragment.lawregulation.first;

import android.os.Bundle;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.fragment.FragmentTabListener;

public class FragmentLawRegulationShowFirst extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tabs appear in call order, so reordering these four statements reorders the tabs. Each
		// call adds a new tab, and nothing in this class removes the tabs.
		mainBaseActivity
				.getSupportActionBar()
				.addTab(
						mainBaseActivity
								.getSupportActionBar()
								.newTab()
								.setText(
										getString(R.string.lawregulation_tab_latest))
								.setTabListener(
										new FragmentTabListener<FragmentLawRegulationLatest>(
												mainBaseActivity,
												FragmentLawRegulationLatest.class)));
		mainBaseActivity
				.getSupportActionBar()
				.addTab(
						mainBaseActivity
								.getSupportActionBar()
								.newTab()
								.setText(
										getString(R.string.lawregulation_tab_recommend))
								.setTabListener(
										new FragmentTabListener<FragmentLawRegulationRecommend>(
												mainBaseActivity,
												FragmentLawRegulationRecommend.class)));
		mainBaseActivity
				.getSupportActionBar()
				.addTab(
						mainBaseActivity
								.getSupportActionBar()
								.newTab()
								.setText(
										getString(R.string.lawregulation_tab_rank))
								.setTabListener(
										new FragmentTabListener<FragmentLawRegulationRank>(
												mainBaseActivity,
												FragmentLawRegulationRank.class)));
		mainBaseActivity
				.getSupportActionBar()
				.addTab(
						mainBaseActivity
								.getSupportActionBar()
								.newTab()
								.setText(
										getString(R.string.lawregulation_tab_lawbase))
								.setTabListener(
										new FragmentTabListener<FragmentLawRegulationLibrary>(
												mainBaseActivity,
												FragmentLawRegulationLibrary.class)));

	}
}
