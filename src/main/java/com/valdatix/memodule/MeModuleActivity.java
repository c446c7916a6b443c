package com.valdatix.memodule;

import android.content.Intent;
import android.os.Bundle;

import com.valdatix.ndia2018.BaseFragment;
import com.valdatix.ndia2018.MainFragmentsContainerActivity;

/**
 * Base of the Me-module screens. While one exists it is MainFragmentsContainerActivity's
 * MeModuleFragment, so the results of the activities it starts through the container with the
 * request codes 1111, 2222, 3333, 4444 and 5555 come back to its onActivityResult.
 */
public class MeModuleActivity extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainFragmentsContainerActivity.MeModuleFragment = this;
	}

	@Override
	public void onDestroy() {
		if (MainFragmentsContainerActivity.MeModuleFragment == this) {
			MainFragmentsContainerActivity.MeModuleFragment = null;
		}
		super.onDestroy();
	}

	/** Starts an activity whose result the container hands back to this screen (codes 1111-5555). */
	protected void startMeActivityForResult(Intent intent, int requestCode) {
		MainFragmentsContainerActivity.MeModuleFragment = this;
		mainFragmentActivity.startActivityForResult(intent, requestCode);
	}
}
