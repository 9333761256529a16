/*
 * Bottom sheet for registration that asks for a phone number and a name. onCreateView inflates the
 * layout, binds its views through ButterKnife and wires the controls. The cancel icon dismisses
 * the sheet, and the enter button validates the phone and passes both values to the listener set
 * by the host. onDestroyView releases the bindings. The listener has to be set before the enter
 * button is tapped, otherwise the tap does nothing.
 */
package cn.evmerix.nuojiali.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.nuojiali.R;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;

/**
 * 注册界面
 */
public class RegistrationBottomView extends BottomSheetDialogFragment {


    /**
     * Held from onCreateView until onDestroyView so the bound views can be cleared when the view
     * goes away.
     */
    Unbinder unbinder;
    @BindView(R.id.cancel)
    ImageView mCancel;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.btn_enter)
    TextView mBtnEnter;

    /**
     * Receives the phone and name; while it is null, the enter button ignores taps and no
     * validation or toast happens.
     */
    public OnEnterClickListener mOnEnterClickListener;

    public void setOnEnterClickListener(OnEnterClickListener onEnterClickListener) {
        mOnEnterClickListener = onEnterClickListener;
    }

    /**
     * The arguments bundle is empty; it gives the fragment a non-null getArguments.
     */
    public static RegistrationBottomView newInstance() {
        Bundle args = new Bundle();
        RegistrationBottomView fragment = new RegistrationBottomView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes the host activity's window, not the dialog's: the keyboard starts hidden and the
        // window resizes when it opens. This needs the fragment to be attached, since it goes
        // through getActivity.
        getActivity().getWindow().setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_HIDDEN | SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_dialog, container, false);
        // The views have to be bound before initListener, which would otherwise set listeners on
        // null fields.
        unbinder = ButterKnife.bind(this, view);

        initListener();
        return view;
    }

    private void initListener() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBtnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnEnterClickListener != null) {
                    // Both inputs are trimmed, but only the phone is checked, so an empty name is
                    // passed on.
                    String phone = mEditPhone.getText().toString().trim();
                    String name = mEditName.getText().toString().trim();
                    // An invalid number shows a toast and keeps the sheet open, with no callback.
                    if (!RegexUtils.checkMobile(phone)) {
                        ToastHelper.ShowToast("请输入正确的手机号码", getActivity());
                        return;
                    }
                    mOnEnterClickListener.onEnterClickListener(phone, name);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each call needs a matching earlier bind, since the binding throws when it is unbound a
        // second time.
        unbinder.unbind();
    }

    public interface OnEnterClickListener {
        void onEnterClickListener(String phone, String name);
    }

}
