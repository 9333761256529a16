package cn.evmerix.nuojiali.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.address.postBean.EditAddressBean;
import cn.evmerix.data.data.provider.addr.AddressRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.service.UserInfoLoadIntentService;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the account screens: type, tap, read a tip, wait for a toast, follow a started screen. */
public abstract class MineTestBase extends StubServerTest {
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps, then lets the main looper run (ButterKnife takes no click until it has). */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The head's right button ("注册", "保存"). */
    public static void tapHeadRight(Activity activity) {
        tap(activity, R.id.HeadRightImageButton);
    }

    public static String tip(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the user-info loads started so far, as the system runs a started IntentService. */
    public static void runUserInfoLoads() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(UserInfoLoadIntentService.class.getName())) {
                Robolectric.buildIntentService(UserInfoLoadIntentService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Saves an address (广东省广州市天河区) of the signed-in user. */
    public static void addAddress(String name, boolean isDefault) {
        EditAddressBean bean = new EditAddressBean();
        bean.setUserId(AccountRepository.getUser().id);
        bean.setUserName(name);
        bean.setMobile("13900000000");
        bean.setProvinceId(1);
        bean.setCityId(2);
        bean.setDistrictId(3);
        bean.setLocation("天河路1号");
        bean.setDefaultAddr(isDefault);
        Reply<CommonBean> saved = new Reply<>();
        new AddressRepository().createAddressList(bean, saved);
        saved.await();
    }
}
