/*
 * Tests of the address list. twoAddresses signs in, adds two addresses with the first as the
 * default, opens the list from the 我的 screen's address item and waits for the second name. row
 * finds a view inside a laid-out RecyclerView child by index. The tests make the other address the
 * default, try to unset the current default, delete an address after a confirm dialog, and check
 * that a row tap on a list built from a bare intent returns the address as the result.
 */
package cn.evmerix.nuojiali.ui.mine.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.evmerix.data.data.bean.address.AddressBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.MineActivity;
import cn.evmerix.nuojiali.ui.mine.MineTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class AddressManageActivityTest extends MineTestBase {
    /**
     * getChildAt counts laid-out child views, not adapter positions, so index matches the data
     * only while the list is unscrolled.
     */
    static View row(Activity activity, int index, int id) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(index).findViewById(id);
    }

    /** 张三 (the default) and 李四, listed from the 我的 screen. */
    static AddressManageActivity twoAddresses() {
        signIn("13800000008");
        addAddress("张三", true);
        addAddress("李四", false);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        tap(mine, R.id.item_address);
        AddressManageActivity activity = Robolectric.buildActivity(AddressManageActivity.class, next()).setup().get();
        // Waiting for the second name means both rows are bound before callers use row().
        awaitText(activity, "李四");
        return activity;
    }

    @Test
    public void setsAnotherAddressAsTheDefault() {
        final AddressManageActivity activity = twoAddresses();
        // The default is listed first, so row 1 is the other address.
        row(activity, 1, R.id.tv_normal_address).performClick();
        awaitToast("修改默认地址成功");
        await(new Condition() {
            @Override
            public boolean holds() {
                // Once the change applies, the new default moves to the top row and that row's
                // default mark is selected.
                return "李四".equals(tip(activity, R.id.tv_username)) && row(activity, 0, R.id.tv_normal_address).isSelected();
            }
        });
    }

    @Test
    public void theDefaultCannotBeUnset() {
        // Row 0 is the current default, and a tap on its mark must not clear it.
        row(twoAddresses(), 0, R.id.tv_normal_address).performClick();
        awaitToast("至少有一个默认地址");
    }

    @Test
    public void deletesAnAddressAfterTheConfirmDialog() {
        final AddressManageActivity activity = twoAddresses();
        row(activity, 1, R.id.tv_delete).performClick();
        // The latest dialog is the confirmation that the delete tap opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("你确定要删除该地址吗？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("删除地址成功");
        await(new Condition() {
            @Override
            public boolean holds() {
                return !texts(activity.getWindow().getDecorView()).contains("李四");
            }
        });
    }

    @Test
    public void inResultModeATapReturnsTheAddress() {
        twoAddresses();
        // This list is built from a bare intent, unlike the one twoAddresses opens from 我的. In
        // this mode a row tap sets a result instead of opening another screen.
        AddressManageActivity activity = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        awaitText(activity, "李四");
        row(activity, 0, R.id.rl_normal_address).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the tapped AddressBean under the extra key "AddressBean". Row 0 holds
        // the default address.
        assertEquals("张三", ((AddressBean) shadowOf(activity).getResultIntent().getSerializableExtra("AddressBean")).getUserName());
    }
}
