/*
 * Overrides getContentViewId to return the information_fragment layout id and adds no other
 * behaviour.
 */
package com.android.xyzn.fragment;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseFragment;

public class InformationFragment extends BaseFragment {
    @Override
    public int getContentViewId() {
        return R.layout.information_fragment;
    }
}
