/*
 * Drives the 活动广场 feed built from the seed's three posts, whose texts are held in LIU, WANG and
 * ZHANG, through loading more, the 我的发布 filter, reporting, likes, comments, a new post, topic
 * chips and the message centre. openSquare logs a member in, opens the square and waits for
 * ZHANG's text before a test reads the feed. feedSize counts the adapter's items in
 * can_content_view. firstPost takes the text after the first mention_text_view entry in the screen
 * dump, so it follows on-screen order. The new-post test logs out with a LoginOut action on
 * EventBus and logs in as the mentioned member to see the notice.
 */
package com.ralbelio.partybuild;

import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import com.ralbelio.base.action.Action;
import com.ralbelio.partybuild.fragments.MainActivityFragment;
import com.ralbelio.partybuild.fragments.interaction.BBSDetailFragment;
import com.ralbelio.partybuild.fragments.interaction.InteractionFragment;
import com.ralbelio.partybuild.fragments.interaction.InteractionMessageFragment;
import com.ralbelio.partybuild.fragments.interaction.MessageCenterFragment;
import com.ralbelio.partybuild.fragments.interaction.QueryUserAndTagFragment;
import com.ralbelio.partybuild.fragments.interaction.TopicMessageFragment;
import com.ralbelio.partybuild.fragments.map.AddressMapFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 活动广场 with the seed's three posts: 刘洋's (newest), 王芳's #志愿服务# and 张建国's #学习二十大#. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /**
     * These are the post texts as the feed shows them; WANG's and ZHANG's carry their topic tags
     * inline.
     */
    private static final String LIU = "周末参加了文明交通劝导志愿服务。";
    private static final String WANG = "幸福社区义诊活动报名开始啦，欢迎居民参加。#志愿服务#";
    private static final String ZHANG = "今天支部组织集中学习，大家收获满满！#学习二十大#";

    private final AppDriver app = new AppDriver();

    private void openSquare(String user) {
        app.loginAs(user);
        app.tap("活动广场");
        app.waitFor("square", () -> app.childPage() instanceof InteractionFragment);
        app.waitForText(ZHANG);
    }

    /**
     * This counts adapter items, so rows that are not drawn still count.
     */
    private int feedSize() {
        return ((RecyclerView) app.find("can_content_view")).getAdapter().getItemCount();
    }

    /** The text of the first post shown, in screen order. */
    private String firstPost() {
        String screen = app.screen();
        // The dump puts each view on its own line as "[id] text", and at is the first character
        // after the first marker; the text runs to the end of that line.
        int at = screen.indexOf("[mention_text_view] ") + "[mention_text_view] ".length();
        return screen.substring(at, screen.indexOf('\n', at));
    }

    @Test
    public void theFeedLoadsMoreWithoutRepeatsFiltersMyPostsAndTakesOneReport() {
        openSquare("13800000001");
        assertEquals(3, feedSize());
        assertEquals(LIU, firstPost());
        SmartRefreshLayout refresh = (SmartRefreshLayout) app.find("refresh");
        // There are only three seed posts, so a load that fetched page 1 again would raise the
        // count.
        app.pull("can_content_view", false);
        app.waitFor("loaded more", () -> !refresh.isLoading());
        assertEquals("the next page, not page 1 again", 3, feedSize());

        // tv_left_title offers 我的发布 and 活动广场 as filters for the feed.
        app.tap("tv_left_title");
        app.tap("我的发布");
        // 13800000001's only post is ZHANG's, so LIU's must disappear.
        app.waitFor("my posts", () -> feedSize() == 1 && app.find(LIU) == null);
        assertEquals(ZHANG, firstPost());

        app.tap("tv_left_title");
        app.tap("活动广场");
        app.waitFor("all posts", () -> feedSize() == 3);
        // The same post's menu is opened twice; the second report is refused.
        app.tapn(1, "iv_arrow");
        app.tap("举报");
        app.waitFor("reported", () -> "举报成功".equals(app.lastToast()));
        app.tapn(1, "iv_arrow");
        app.tap("举报");
        app.waitFor("once only", () -> "您已举报过".equals(app.lastToast()));
    }

    @Test
    public void aPostTakesALikeAndAComment() {
        openSquare("13800000001");
        app.tap(LIU);
        app.waitFor("post", () -> app.childPage() instanceof BBSDetailFragment && app.text("tv_time").length() > 0);
        // tv_agree toggles: the first tap likes the post and the second takes the like back.
        app.tap("tv_agree");
        app.waitFor("liked", () -> "点赞成功!".equals(app.lastToast()));
        app.tap("tv_agree");
        app.waitFor("like taken back", () -> "取消点赞成功!".equals(app.lastToast()));

        app.tap("tv_discuss");
        // Sending with an empty comment box is refused.
        app.tap("tv_send");
        assertEquals("请填写评论", app.lastToast());
        app.type("et_comment", "向你学习");
        app.tap("tv_send");
        // The first comment is numbered 1楼, and the comment count tv_num reads 1.
        app.waitForText("1楼");
        assertEquals("向你学习", app.text("tv_content"));
        assertEquals("1", app.text("tv_num"));

        // A reply begun on the comment and left is not what the next comment on the post answers.
        app.tap("向你学习");
        app.tap("回复");
        app.back();
        // tv_discuss starts a new comment on the post, which must appear as 2楼 among the post's
        // comments.
        app.tap("tv_discuss");
        app.type("et_comment", "再接再厉");
        app.tap("tv_send");
        app.waitForText("2楼");
        assertTrue(app.screen(), app.texts("tv_content").contains("再接再厉"));
    }

    /** Opens a picker from its icon, searches with the keyboard's action and picks a row. */
    private void pick(String icon, String key, String row) {
        app.tap(icon);
        app.waitFor("picker", () -> app.childPage() instanceof QueryUserAndTagFragment);
        app.waitForText(row);
        app.type("et_search", key);
        // The row is tapped after the search, so it must still be listed for the searched key.
        app.enter("et_search");
        app.tap(row);
        app.waitFor("back to the new post", () -> app.childPage() instanceof InteractionMessageFragment);
    }

    @Test
    public void aNewPostWithMentionTopicPhotoAndPlaceLeadsTheFeed() throws Exception {
        openSquare("13800000001");
        app.tap("iv_right_2");
        app.waitFor("new post", () -> app.childPage() instanceof InteractionMessageFragment);
        // Sending a post with no text is refused.
        app.tap("发送");
        app.waitFor("empty refused", () -> "请输入内容".equals(app.lastToast()));

        app.type("et_content", "今天的活动很成功");
        pick("iv_user", "刘", "刘洋");
        pick("iv_tag", "志愿", "志愿服务");
        app.tap("iv_gallery");
        app.tap("imageView");
        // The picked photo is a seed banner file from the server stubs.
        app.photo("stubs/server/files/download/seed/banner1.png");
        app.tap("iv_location");
        // The map page fills its place name asynchronously, so the wait needs it non-empty before
        // it is read.
        app.waitFor("map", () -> app.childPage() instanceof AddressMapFragment && app.text("tv_location_name").length() > 0);
        String place = app.text("tv_location_name");
        app.tap("完成");
        app.waitFor("place", () -> app.childPage() instanceof InteractionMessageFragment && place.equals(app.text("tv_location")));
        app.tap("发送");

        // The feed shows the mention, the topic and the text in that order with no spaces between
        // them.
        String post = "@刘洋#志愿服务#今天的活动很成功";
        // The feed now holds four posts, and the new one is listed first.
        app.waitFor("feed", () -> app.childPage() instanceof InteractionFragment && feedSize() == 4);
        assertEquals(post, firstPost());
        app.tap(post);
        app.waitFor("post", () -> app.childPage() instanceof BBSDetailFragment && app.text("tv_time").length() > 0);
        assertEquals(place, app.text("tv_location"));
        // all_show_grid holds the single attached photo.
        assertEquals(1, ((AdapterView<?>) app.find("all_show_grid")).getCount());

        Action out = new Action();
        out.setmActionType("LoginOut");
        EventBus.getDefault().post(out);
        app.waitFor("login page", () -> app.find("btn_login") != null);
        // This logs in as 刘洋, the member mentioned in the new post.
        app.login("13800000006", "123456");
        app.waitForMainPage(MainActivityFragment.class);
        app.waitForText("党建新闻");
        app.tap("活动广场");
        app.waitFor("square", () -> app.childPage() instanceof InteractionFragment);
        // iv_right_1 opens the message centre, which lists 张建国's mention together with the post
        // text.
        app.tap("iv_right_1");
        app.waitForText("张建国@了你");
        assertTrue(app.texts("tv_content").toString(), app.texts("tv_content").contains(post));
    }

    @Test
    public void aTopicChipShowsOnlyThatTopicsPosts() {
        openSquare("13800000001");
        app.tap("#学习二十大#");
        app.waitFor("topic", () -> app.childPage() instanceof TopicMessageFragment);
        app.waitFor("its posts", () -> app.screen().contains(LIU) && app.screen().contains(ZHANG));
        // The topic page lists LIU's and ZHANG's posts but not WANG's, which carries a different
        // topic.
        assertFalse(app.screen().contains(WANG));
    }

    @Test
    public void theMessageCentreShowsRepliesAndLikesToMe() {
        openSquare("13800000001");
        app.tap("iv_right_1");
        app.waitFor("messages", () -> app.childPage() instanceof MessageCenterFragment);
        app.waitForText("刘洋回复了你");
        String screen = app.screen();
        // Replies and likes addressed to 13800000001 are listed, while 大家继续保持。 is a message to 刘洋
        // and must not appear.
        assertTrue(screen, screen.contains("学习氛围很好！") && screen.contains("刘洋点赞了你"));
        assertFalse("a message to 刘洋", screen.contains("大家继续保持。"));
    }
}
