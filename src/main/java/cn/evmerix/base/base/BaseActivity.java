package cn.evmerix.base.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity base class that creates one ProgressDialog on first use and reuses it for every later
 * show call, updating only the message. It dismisses the dialog in onDestroy, before the
 * superclass runs, so the dialog is not left showing on a destroyed activity.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
        // A second show call while the dialog is visible only updates the message.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
