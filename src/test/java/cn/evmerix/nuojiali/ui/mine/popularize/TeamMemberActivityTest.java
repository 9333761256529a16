/*
 * Opens the team list while ME has no team, then registers FRIEND with ME's invite code and
 * reloads the list by firstLoad, expecting FRIEND's phone and a registration time.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import org.junit.Test;

import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertTrue;

public class TeamMemberActivityTest extends DistTest {
    @Test
    public void showsNoRecordsThenTheMemberWhoJoined() {
        String code = signIn(ME).inviteCode;
        TeamMemberActivity a = fromDashboard(R.id.ll_group, TeamMemberActivity.class);
        awaitText(a, "暂无记录");
        join(FRIEND, code);
        a.firstLoad();
        awaitText(a, FRIEND);
        assertTrue(texts(a.getWindow().getDecorView()).contains("注册时间:"));
    }
}
