/*
 * Fragment counterpart of BaseActivity's helpers: the context captured in onAttach backs
 * showToast, and a single LoadingDialog is added to the host activity's fragment manager.
 */
package com.teltavia.kaixian.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.teltavia.kaixian.view.LoadingDialog;

/**
 * Fragment 基类：上下文、进度框、提示
 */
public class BaseFragement extends Fragment {

    protected Context mContext;

    private LoadingDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void showProgressDialog() {
        // A fragment without a host activity shows nothing.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // One dialog per fragment at a time, until dismissProgressDialog clears it.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog();
            activity.getSupportFragmentManager().beginTransaction().add(progressDialog, "loading").commitAllowingStateLoss();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    public void showToast(String msg) {
        // Before onAttach mContext is null and the toast is skipped.
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
