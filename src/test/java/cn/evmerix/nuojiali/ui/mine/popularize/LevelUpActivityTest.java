/*
 * Tests the level-up screen opened from the dashboard. When conditions are unmet, its button opens
 * no dialog. When they are met, the confirm dialog raises the role and the screen moves on to the
 * following level.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

public class LevelUpActivityTest extends DistTest {
    @Test
    public void conditionsNotMetLeaveTheButtonIdle() {
        member(false);
        LevelUpActivity a = fromDashboard(R.id.levelUp, LevelUpActivity.class);
        awaitText(a, "未满足晋升条件");
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.tvLevelUp).performClick();
        // The same latest dialog means the tap opened none.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmRaisesTheRole() {
        String code = signIn(ME).inviteCode;
        for (String phone : new String[]{FRIEND, "13800000003", "13800000004"}) {
            join(phone, code);
        }
        // This is the same role member gives. With three team members and the paid order, the
        // screen offers promotion.
        server().setRole(ME, 2);
        server().paidOrder(FRIEND, 1000);
        LevelUpActivity a = fromDashboard(R.id.levelUp, LevelUpActivity.class);
        // Waits for the screen's requests so the button acts on loaded conditions.
        awaitCalls();
        a.findViewById(R.id.tvLevelUp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView info = dialog.findViewById(R.id.tvInfo);
        assertEquals("恭喜您达到晋升条件！点击确认按钮，您的等级将晋升为一星代理", info.getText().toString());
        // the new role's name is coloured, and not white on the dialog's white
        ForegroundColorSpan role = ((Spanned) info.getText()).getSpans(0, info.length(), ForegroundColorSpan.class)[0];
        assertNotEquals(Color.WHITE, role.getForegroundColor());
        dialog.findViewById(R.id.confirm).performClick();
        awaitToast("等级晋升成功");
        // After the raise, the screen names the following level while tvStar holds the new one.
        awaitText(a, "二星代理");
        assertEquals("一星代理", text(a, R.id.tvStar));
    }
}
