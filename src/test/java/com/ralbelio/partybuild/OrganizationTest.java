/*
 * Checks the organisation pages: the member's own branch with its members, other organisations and
 * their subordinates, the structure tree's detail page and the address book. lastStarted describes
 * the last intent the app started, or returns null if there was none. The tap tests compare it
 * with an android.intent.action.DIAL tel: string.
 */
package com.ralbelio.partybuild;

import android.content.Intent;

import com.ralbelio.partybuild.fragments.organization.ChildrenOrganizationFragment;
import com.ralbelio.partybuild.fragments.organization.DepartmentDetailFragment;
import com.ralbelio.partybuild.fragments.organization.MyOrganizationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

    private final AppDriver app = new AppDriver();

    private String lastStarted() {
        List<Intent> started = app.started();
        // This returns null when nothing was started, so a tap that fails to dial fails the
        // assertion instead of throwing on an empty list.
        return started.isEmpty() ? null : AppDriver.describe(started.get(started.size() - 1));
    }

    @Test
    public void myBranchShowsItsMembersAndATapDialsOne() {
        app.loginAs("13800000001");
        app.tap("党组织");
        // Each member row shows a name, a role and a phone number.
        app.waitForTexts("组织名称：", "市委办公室第一党支部", "组织类别：", "党支部", "成立时间：", "2002-06-18", "组织地址：", "示范市人民大道1号3楼",
                "组织成员", "刘洋", "组织委员", "13800000006", "张建国", "书记", "13800000001", "李明", "党员", "13800000002");
        app.tap("张建国");
        // DIAL only opens the dialer with the member's number filled in; it does not place a call.
        assertEquals("android.intent.action.DIAL tel:13800000001", lastStarted());
    }

    @Test
    public void otherOrganisationsOpenAChildsMembersAndItsSubordinates() {
        // Member 13800000005's branch page shows 陈刚, and the 其他组织 tab lists 幸福社区党支部.
        app.loginAs("13800000005");
        app.tap("党组织");
        app.waitForText("陈刚");
        app.tap("其他组织");
        app.waitForTexts("下属组织", "幸福社区党支部", "下级组织");
        app.tap("幸福社区党支部");
        app.waitFor("组织信息", () -> app.childPage() instanceof MyOrganizationFragment);
        app.waitForTexts("组织信息", "组织名称：", "幸福社区党支部", "组织类别：", "党支部");
        app.waitForTexts("组织成员", "王芳", "网格员", "13800000003", "赵强", "书记", "13800000004");
        // This returns from the child branch so 下级组织 can be tapped, which lists the subordinates,
        // including the branch's party group.
        app.back();
        app.tap("下级组织");
        app.waitFor("下属组织", () -> app.childPage() instanceof ChildrenOrganizationFragment);
        app.waitForTexts("下属组织", "幸福社区党支部", "幸福社区党支部第一党小组");
    }

    @Test
    public void aTreeNodeOpensTheServersDetails() {
        app.loginAs("13800000001");
        app.tap("组织架构");
        app.waitForText("中共示范市委员会");
        app.tap("中共示范市委员会");
        app.waitFor("组织信息", () -> app.childPage() instanceof DepartmentDetailFragment);
        app.waitForTexts("组织编码：", "100000001", "组织名称：", "中共示范市委员会", "书　　记：", "吴国华", "联 系 人：", "郑丽",
                "联系电话：", "010-61000001");
        // The unit code and address are checked in a second wait, after the organisation fields.
        app.waitForTexts("单位代码：", "U100000001", "单位地址：", "示范市人民大道1号");
    }

    @Test
    public void theAddressBookListsTheBranchAndATapDials() {
        app.loginAs("13800000001");
        app.tap("通讯录");
        app.waitForTexts("当前组织：", "市委办公室第一党支部", "刘洋", "13800000006", "张建国", "13800000001", "李明", "13800000002");
        app.tap("李明");
        // The address book dials the same way as the branch page.
        assertEquals("android.intent.action.DIAL tel:13800000002", lastStarted());
    }
}
