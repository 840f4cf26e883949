/*
 * Checks the evaluation rankings, the points page, and the points leaderboard with its share card.
 * myRowIsOnTheBoard polls the flattened screen text. It cuts out the lines between a title and the
 * next 排行榜 heading as the member's own row, then requires that same block, name included, to
 * appear again after the heading. record scrolls the points list to a position, waits briefly and
 * reads the title and points from the row bound there. The year test picks the current year minus
 * two, where every score is 0.
 */
package com.ralbelio.partybuild;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbelio.partybuild.fragments.MyIntegralFragment;
import com.ralbelio.partybuild.fragments.ScoreShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    private final AppDriver app = new AppDriver();

    /** My row (the lines between the title and 排行榜) is shown, the same, on the board below it. */
    private void myRowIsOnTheBoard(String title, String name) {
        app.waitFor(title + " " + name + " on the board", () -> {
            String screen = app.plainScreen();
            // from is the newline just before the title line, or -1 if there is no such line.
            int from = screen.indexOf("\n" + title + "\n");
            // Searching from from + 1 finds the first 排行榜 heading after the title, not one above
            // it.
            int board = screen.indexOf("\n排行榜\n", from + 1);
            // If either line is missing, this poll fails and the wait tries again.
            if (from < 0 || board < 0) return false;
            // For a screen that contains "\n我的排名\n1\n张建国\n…\n排行榜\n…", mine starts at the newline
            // after 我的排名 and ends with the newline before 排行榜. That makes it a block of whole
            // lines.
            String mine = screen.substring(from + title.length() + 1, board + 1);
            // Wrapping the name in newlines matches only a whole line. Searching from board finds
            // the copy that sits inside the board.
            return mine.contains("\n" + name + "\n") && screen.substring(board).contains(mine);
        });
    }

    @Test
    public void branchAndMemberRankingsShowMyRankAndFollowTheChosenYear() {
        app.loginAs("13800000001");
        app.tap("考评排名");
        // This year's figures move with the date (the seed's points lie in the last 50 days, today's login adds 1).
        myRowIsOnTheBoard("我的组织排名", "市委办公室第一党支部");
        app.tap("党员排名");
        myRowIsOnTheBoard("我的排名", "张建国");

        // The year comes from the clock, so the picked year moves with the date and is always two
        // before the current one.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2);
        app.tap("选择时间");
        app.waitForText(year);
        app.tap(year);
        app.waitForText(year + "年");
        // With every score at 0, the two members still appear ranked 1 and 2 in this order.
        app.waitForTexts("排行榜", "1", "张建国", "市委办公室第一党支部", "0", "分", "2", "王芳", "幸福社区党支部", "0", "分");
        myRowIsOnTheBoard("我的排名", "张建国");
        app.tap("支部排名");
        myRowIsOnTheBoard("我的组织排名", "市委办公室第一党支部");
    }

    /** The points record at a position of the list, scrolled into view: title and points. */
    private String record(int position) {
        RecyclerView list = (RecyclerView) app.find("can_content_view");
        // A row that is off screen has no view holder, so the list is scrolled and given time to
        // lay out before one is requested.
        list.scrollToPosition(position);
        app.idle(100);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // This gives strings such as "每日登录 +1".
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_data)).getText();
    }

    @Test
    public void myPointsShowTheLedgersTotalShareSourcesAndRecords() {
        app.loginAs("13800000001");
        app.tap("我的");
        app.tap("我的积分");
        app.waitFor("my points", () -> app.childPage() instanceof MyIntegralFragment);
        // The sources add up to the total: 2+2+2+1+5+2 = 14.
        app.waitForTexts("我的总积分", "14", "在市委办公室第一党支部中的排名：", "前50%", "每日登录：", "2", "在线答题：", "2", "党员服务：", "2",
                "党群互动：", "1", "党费缴纳：", "5", "组织活动：", "2", "积分明细");
        app.waitFor("records", () -> ((RecyclerView) app.find("can_content_view")).getAdapter() != null);
        List<String> records = new ArrayList<>();
        // Reading by position includes rows beyond the first screen.
        for (int i = 0; i < ((RecyclerView) app.find("can_content_view")).getAdapter().getItemCount(); i++) records.add(record(i));
        // The records also add up to 14: 1+1+1+2+2+2+5.
        assertEquals("[每日登录 +1, 每日登录 +1, 发布动态 +1, 组织生活签到 +2, 在线自测 +2, 志愿活动签到 +2, 按时缴纳党费 +5]", records.toString());
    }

    @Test
    public void myOrganisationsBoardHoldsMyBranchAlone() {
        // 王芳 ranks 2 on the whole board.
        app.loginAs("13800000003");
        app.tap("积分排行");
        app.waitForTexts("我的排名", "2", "王芳", "幸福社区党支部");
        app.waitFor("the whole board", () -> ((RecyclerView) app.find("rv_list")).getAdapter() != null);
        app.tap("tv_myTissue");
        // tv_name is collected from both her own row and the board rows, so 王芳, first in her
        // branch, appears twice with the numbers 1, 1, 2.
        app.waitFor("my branch's board", () -> app.texts("tv_name").equals(Arrays.asList("王芳", "王芳", "赵强")));
        assertEquals("[1, 1, 2]", app.texts("tv_xuhao").toString());
    }

    @Test
    public void theLeaderboardShowsMyRankAndSharesTheCardAsAnImage() {
        app.loginAs("13800000001");
        app.tap("积分排行");
        app.waitForTexts("我的排名", "1", "张建国", "市委办公室第一党支部", "14分", "排行榜", "1", "张建国", "市委办公室第一党支部", "14分",
                "2", "王芳", "幸福社区党支部", "6分", "3", "赵强", "幸福社区党支部", "5分");
        // iv_right_2 opens the share card, and the card starts a chooser without any further tap.
        app.tap("iv_right_2");
        app.waitFor("share card", () -> app.childPage() instanceof ScoreShareFragment);
        app.waitForTexts("张建国", "市委办公室第一党支部积分排行榜", "排名第", "1", "名");
        app.waitFor("chooser", () -> !app.started().isEmpty());
        Intent chooser = app.started().get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an image intent, and its content URI comes from the app's file
        // provider.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertTrue(AppDriver.describe(chooser), AppDriver.describe(chooser)
                .startsWith(Intent.ACTION_CHOOSER + " content://com.ralbelio.partybuild.fileprovider/"));
    }
}
