/*
 * Tests the 我的 profile screen against the test server: uploading a new avatar, renaming, and two
 * paths where the user's token has expired. open reaches the screen as a user does, from the mine
 * tab's avatar, and keeps MainActivity in main so a test can check that the tab updates. Results
 * from the image picker and the rename screen are fed back with receiveResult, because Robolectric
 * does not deliver them itself.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.yuyh.library.imgsel.ImgSelActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.evmerix.data.http.api.UserApi;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.ChangeUserInfoEvent;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class MineActivityTest extends MineTestBase {
    private static final String PHONE = "13800000005";

    /**
     * Set only by open; the rename test reads the new nickname from it.
     */
    private MainActivity main;

    /** The 我的 screen, opened by tapping the avatar on the mine tab. */
    private MineActivity open() {
        signIn(PHONE);
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("EXTRAS_STRING", 4)).setup().get();
        runUserInfoLoads();
        awaitText(main, PHONE);
        tap(main, R.id.icon);
        return Robolectric.buildActivity(MineActivity.class, next()).setup().get();
    }

    @Test
    public void changesTheAvatarThroughTheUpload() throws Exception {
        // A real 40×40 PNG in the cache directory gives the upload a readable image file.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MineActivity mine = open();
        tap(mine, R.id.rl_my_head);
        Intent pick = next();
        assertEquals(ImgSelActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getPath());
        // The picker answers with paths under the result key; handing this back is what starts the
        // upload.
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        await(new Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.showedToast("修改成功");
            }
        });
        // The sticky ChangeUserInfoEvent carries the uploaded file's key, and the same key must be
        // both the user's avatar on the server and a stored file.
        String key = EventBus.getDefault().getStickyEvent(ChangeUserInfoEvent.class).getUrl();
        assertEquals(key, UserApi.getInstance().getUserByPhone(PHONE).execute().body().getData().avatar);
        assertNotNull(server().ossFile(key));
    }

    @Test
    public void changesTheNickname() throws Exception {
        MineActivity mine = open();
        tap(mine, R.id.item_nickName);
        Intent edit = next();
        assertEquals(PHONE, edit.getStringExtra("username"));
        ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class, edit).setup().get();
        type(change, R.id.et_name, "小明");
        tapHeadRight(change);
        // Passes back the rename screen's own result code and intent, so the profile screen
        // handles exactly what ChangeNameActivity returned.
        shadowOf(mine).receiveResult(edit, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // The mine tab, still open, shows the new name too, so the change reached screens already
        // showing the user.
        awaitText(main, "小明");
        assertEquals("小明", UserApi.getInstance().getUserByPhone(PHONE).execute().body().getData().nickName);
    }

    @Test
    public void theTradePasswordWaitsForTheUsersState() {
        signIn(PHONE);
        // Expired tokens keep the user's state from loading, so tapping 交易密码 can only show the
        // waiting toast.
        server().expireTokens();
        tap(Robolectric.buildActivity(MineActivity.class).setup().get(), R.id.payPassWord);
        awaitToast("等待网络请求获取用户状态");
    }

    @Test
    public void aNicknameTheServerRefusesIsNotKept() {
        signIn(PHONE);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Lets the screen's first loads finish with a valid token before expiring it, so only the
        // rename call meets the expired token.
        awaitCalls();
        server().expireTokens();
        tap(mine, R.id.item_nickName);
        Intent edit = next();
        shadowOf(mine).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("username", "小明"));
        awaitToast("登录已过期，请重新登录");
        // The row keeps its old text, PHONE, since the refused name is not kept.
        assertEquals(PHONE, ((OptionViewImpl) mine.findViewById(R.id.item_nickName)).getRightText());
    }
}
