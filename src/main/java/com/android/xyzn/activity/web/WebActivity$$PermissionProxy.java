/*
 * Routes permission results back into WebActivity. For request code 101, a grant calls
 * requestSuccess and a denial calls requestError, and every other code is ignored. No rationale is
 * ever shown.
 */
package com.android.xyzn.activity.web;

import com.zhy.m.permission.PermissionProxy;

public class WebActivity$$PermissionProxy implements PermissionProxy<WebActivity>{

	@Override
	public void grant(WebActivity source, int requestCode) {
		switch (requestCode) {
			case 101:
				source.requestSuccess();
				break;
			default:
				break;
		}
	}

	@Override
	public void denied(WebActivity source, int requestCode) {
		switch (requestCode) {
			case 101:
				source.requestError();
				break;
			default:
				break;
		}
	}

	@Override
	public void rationale(WebActivity source, int requestCode) {

	}

	@Override
	public boolean needShowRationale(int requestCode) {
		return false;
	}
}
