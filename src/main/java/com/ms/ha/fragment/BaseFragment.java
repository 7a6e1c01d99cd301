/*
 * Base fragment that keeps its host as a MainActivity, cast in onCreate, and gives subclasses an
 * onBackPressed hook returning false by default.
 */
package com.ms.ha.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ms.ha.activity.MainActivity;

public class BaseFragment extends Fragment {

   public MainActivity mActivity;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mActivity = (MainActivity)getActivity();
	}

    public boolean onBackPressed() {
        return false;
    }
}
