/*
 * Tests of the add-address form. save fills the name, phone and detail fields, can pick a region
 * through RegionSelectDialog, and then taps the header's right button to submit. The first test
 * reaches the form from the address list and expects the list to show the saved address with
 * region 广东省广州市天河区. Each of the other tests blanks or breaks one field and expects that field's
 * toast.
 */
package cn.evmerix.nuojiali.ui.mine.address;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.base.region.RegionSelectDialog;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.MineTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class AddAddressActivityTest extends MineTestBase {
    /** Fills the form (the region from the dialog when asked) and taps 保存. */
    static void save(AddAddressActivity activity, String name, String phone, boolean region, String detail) {
        type(activity, R.id.et_get_goods_name, name);
        type(activity, R.id.et_phone_number, phone);
        // When region is false the region is left unset, which noRegionShowsItsToast relies on.
        if (region) {
            tap(activity, R.id.rl_city_select);
            // The dialog is found by the tag "dialog". Its positive button accepts the region it
            // shows when it opens, which the first test expects to be 广东省广州市天河区.
            RegionSelectDialog dialog = (RegionSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work the click posted, so the chosen region reaches
            // the form before the detail is typed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        type(activity, R.id.et_detail_address, detail);
        tapHeadRight(activity);
    }

    private static void saveNew(String name, String phone, boolean region, String detail) {
        // Each validation test signs in as the same account and opens the form directly, without
        // the list.
        signIn("13800000009");
        save(Robolectric.buildActivity(AddAddressActivity.class).setup().get(), name, phone, region, detail);
    }

    @Test
    public void addsAnAddressWhichTheListThenShows() {
        signIn("13800000009");
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        tap(manage, R.id.btn_add_address);
        AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class, next()).setup().get();
        save(activity, "张三", "13912345678", true, "天河路1号");
        assertEquals("广东省广州市天河区", tip(activity, R.id.tv_city_content));
        awaitText(manage, "广东省广州市天河区天河路1号");
        // A successful save also closes the form.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNameShowsItsToast() {
        saveNew("", "13912345678", true, "天河路1号");
        awaitToast("收货人不能为空");
    }

    @Test
    public void noPhoneShowsItsToast() {
        saveNew("张三", "", true, "天河路1号");
        awaitToast("手机号码不能为空");
    }

    @Test
    public void aBadPhoneShowsItsToast() {
        saveNew("张三", "1391234", true, "天河路1号");
        awaitToast("请输入正确的手机号码");
    }

    @Test
    public void noRegionShowsItsToast() {
        saveNew("张三", "13912345678", false, "天河路1号");
        awaitToast("省市区不能为空");
    }

    @Test
    public void noDetailShowsItsToast() {
        saveNew("张三", "13912345678", true, "");
        awaitToast("详细地址不能为空");
    }
}
