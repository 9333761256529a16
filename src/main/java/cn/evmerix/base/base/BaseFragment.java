package cn.evmerix.base.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Fragment base class with one ProgressDialog, created on first use with the host activity as its
 * context and reused afterwards. It is dismissed in onDestroyView, so it does not outlive the
 * fragment's views.
 */
public class BaseFragment extends Fragment {
    private ProgressDialog mProgressDialog;

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            // getActivity() is the dialog's context, so the first show call must happen while the
            // fragment is attached.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(message);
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
    public void onDestroyView() {
        dismissProgressDialog();
        super.onDestroyView();
    }
}
