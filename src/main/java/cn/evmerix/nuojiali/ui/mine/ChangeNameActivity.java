/*
 * Lets the user edit a nickname and return it as an activity result. start passes the current name
 * under "username", and the same key carries the trimmed edit back when the user saves.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.nuojiali.R;

/**
 * 修改昵称：“保存”把输入的昵称放在 extra "username" 里返回
 */
public class ChangeNameActivity extends BaseHeadActivity {
    private EditText mEtName;

    /**
     * The caller receives the new name in onActivityResult for this requestCode. The back button
     * finishes without setResult, so in that case the caller sees RESULT_CANCELED and gets no
     * data.
     */
    public static void start(Activity activity, int requestCode, String name) {
        Intent starter = new Intent(activity, ChangeNameActivity.class);
        starter.putExtra("username", name);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        mEtName = (EditText) findViewById(R.id.et_name);
        String name = getIntent().getStringExtra("username");
        // Moves the cursor to the end of the prefilled name, so typing appends to it instead of
        // inserting at the start.
        if (name != null) {
            mEtName.setText(name);
            mEtName.setSelection(name.length());
        }

        getBaseHeadView().showTitle("修改昵称");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getBaseHeadView().showHeadRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                // The trimmed text may be empty; it is still returned with RESULT_OK.
                data.putExtra("username", mEtName.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
