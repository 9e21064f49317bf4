/*
 * Shows the transaction record layout only; onCreate inflates it with no data loading or view
 * binding.
 */
package com.android.xyzn.activity.my;

import android.os.Bundle;

import com.android.xyzn.R;
import com.android.xyzn.base.BaseActivity;

public class TransactionRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_record_layout);
    }
}
