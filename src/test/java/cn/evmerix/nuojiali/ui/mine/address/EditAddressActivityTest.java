/*
 * Tests of the edit-address screen, opened from the edit button of a row in the list that
 * twoAddresses builds. They rename an address and expect the list to show the new name, and check
 * that the default cannot be unset here either. They also check that a confirmed deletion leaves
 * the screen open until the server has answered.
 */
package cn.evmerix.nuojiali.ui.mine.address;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.MineTestBase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class EditAddressActivityTest extends MineTestBase {
    /**
     * The screen is built from the intent that the row's edit tap started, so it receives that
     * row's address.
     */
    private static EditAddressActivity edit(AddressManageActivity manage, int row) {
        AddressManageActivityTest.row(manage, row, R.id.tv_edit).performClick();
        return Robolectric.buildActivity(EditAddressActivity.class, next()).setup().get();
    }

    @Test
    public void theChangeIsInTheList() {
        AddressManageActivity manage = AddressManageActivityTest.twoAddresses();
        EditAddressActivity activity = edit(manage, 1);
        type(activity, R.id.et_get_goods_name, "王五");
        tapHeadRight(activity);
        // Saving an edit shows the same toast as changing the default.
        awaitToast("修改默认地址成功");
        assertTrue(activity.isFinishing());
        awaitText(manage, "王五");
    }

    @Test
    public void theDefaultCannotBeUnset() {
        tap(edit(AddressManageActivityTest.twoAddresses(), 0), R.id.tv_normal_address);
        awaitToast("至少有一个默认地址");
    }

    @Test
    public void aConfirmedDeletionKeepsTheScreenUntilItIsDone() {
        final AddressManageActivity manage = AddressManageActivityTest.twoAddresses();
        EditAddressActivity activity = edit(manage, 1);
        // The server holds back requests matching "DELETE " until release is called, so the test
        // can check the screen while the deletion is still pending.
        server().hold("DELETE ");
        tap(activity, R.id.tv_delete_address);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's click handler and anything it posted before the screen's state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // closing now would destroy the screen and cancel the deletion with it
        assertFalse(activity.isFinishing());
        server().release();
        awaitToast("删除地址成功");
        assertTrue(activity.isFinishing());
        await(new Condition() {
            @Override
            public boolean holds() {
                return !texts(manage.getWindow().getDecorView()).contains("李四");
            }
        });
    }
}
