/*
 * Tests the fund comments page end to end: it is opened from a fund's details page, lists
 * StandIn's comments, and posts comments, replies and likes back to StandIn. openComments keeps
 * the controller and the list in fields, so a test can pause and resume the page and then watch
 * the adapter's count grow. send fills in and submits the write page a tap has opened; callers
 * then wait on StandIn for the result, compare rows with StandIn's JSON and check the toasts of
 * refused posts.
 */
package com.beltatia.business.FundDetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.beltatia.business.Activity.FundInfo.FundCommentsActivity;
import com.beltatia.business.Activity.FundInfo.WriteCommentActivity;
import com.beltatia.business.HttpView.OkHttpUtil;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.SPStorage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.beltatia.business.FundDetail.FundPages.rows;
import static com.beltatia.business.FundDetail.FundPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FundCommentsTest {
    @After
    public void settle() {
        StandIn.settle();
    }

    /**
     * Set by openComments; the tests pause and resume it to refresh the list.
     */
    private ActivityController<FundCommentsActivity> controller;
    private RecyclerView list;

    @Before
    public void startStandIn() {
        StandIn.start();
        OkHttpUtil.removeHeadToken();
        new SPStorage(RuntimeEnvironment.getApplication()).isFundInfoFirstUsr();
    }

    /** The comments page as the details page's comment row opens it. */
    private FundCommentsActivity openComments(int fund) {
        // The page is reached from the details page's comment row, and the same intent then builds
        // it, so its FUNDID extra is the one the row sends.
        Activity details = FundPages.details(FundPages.only(fund), 0);
        FundPages.loaded(details).findViewById(R.id.ll_fund_comment).performClick();
        Intent intent = FundPages.started(details, FundCommentsActivity.class);
        assertEquals(fund, intent.getIntExtra(FundCommentsActivity.FUNDID, 0));
        controller = Robolectric.buildActivity(FundCommentsActivity.class, intent).setup();
        list = (RecyclerView) controller.get().findViewById(R.id.rv_comments);
        int count = comments(fund, null).size();
        // The list is ready once it holds as many rows as StandIn returns for this fund without a
        // token.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == count);
        return controller.get();
    }

    private static JsonArray comments(int fund, String token) {
        return FundPages.get("/v1/funds/" + fund + "/comments", token).getAsJsonArray("comments");
    }

    /** Types the text into the write page the tap opened and sends it. */
    private static Activity send(Activity from, String content) {
        Activity write = Screens.next(from);
        ((EditText) write.findViewById(R.id.et_fundcomment)).setText(content);
        // The counter shows the typed length: 长期看好 gives 4.
        assertEquals("" + content.length(), text(write.getWindow().getDecorView(), R.id.tv_textlimit));
        // The tap does not wait for StandIn; callers wait on finishing or a toast.
        write.findViewById(R.id.tv_send).performClick();
        return write;
    }

    @Test
    public void commentsReplyAndCommentLikesReachTheStandInAndShow() {
        String token = StandIn.signIn(StandIn.newAccount(), "abc123");
        FundCommentsActivity comments = openComments(1);
        int count = list.getAdapter().getItemCount();
        assertEquals(comments(1, null).get(0).getAsJsonObject().get("content").getAsString(),
                text(rows(list).get(0), R.id.tv_comments_content));

        comments.findViewById(R.id.tv_fund_comment).performClick();
        Activity write = send(comments, "长期看好");
        StandIn.idleUntil(write::isFinishing);
        // Pausing and resuming makes the page load again, and the new comment comes first.
        controller.pause().resume();
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == count + 1);
        View mine = rows(list).get(0);
        assertEquals("长期看好", text(mine, R.id.tv_comments_content));
        String name = text(mine, R.id.tv_comments_username);
        JsonObject posted = comments(1, token).get(0).getAsJsonObject();

        mine.findViewById(R.id.iv_comments_comment).performClick();
        // peek leaves the intent queued so send can open the reply page from it.
        Intent replyIntent = shadowOf(comments).peekNextStartedActivity();
        assertEquals(posted.get("id").getAsInt(), replyIntent.getIntExtra(FundCommentsActivity.REPLYID, 0));
        Activity reply = send(comments, "同意");
        assertEquals("回复:长期看好", ((EditText) reply.findViewById(R.id.et_fundcomment)).getHint().toString());
        StandIn.idleUntil(reply::isFinishing);
        controller.pause().resume();
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == count + 2);
        // A reply shows as 回复, the replied-to user's name, a colon and the text, and StandIn
        // stores the original comment's id as its replyid.
        assertEquals("回复" + name + ":同意", text(rows(list).get(0), R.id.tv_comments_content));
        assertEquals(posted.get("id").getAsString(), comments(1, token).get(0).getAsJsonObject().get("replyid").getAsString());

        // With the reply on top, row 1 holds the user's own comment; its like count changes at
        // once on the tap and StandIn follows, and a second tap undoes both.
        View liked = rows(list).get(1);
        liked.findViewById(R.id.ll_comments_like).performClick();
        assertEquals("1", text(liked, R.id.tv_comments_like));
        StandIn.idleUntil(() -> comments(1, token).get(1).getAsJsonObject().get("like").getAsBoolean());
        liked.findViewById(R.id.ll_comments_like).performClick();
        assertEquals("0", text(liked, R.id.tv_comments_like));
        StandIn.idleUntil(() -> !comments(1, token).get(1).getAsJsonObject().get("like").getAsBoolean());
    }

    @Test
    public void refusedCommentsShowTheReasonAndTheWritePageStays() {
        // With no sign-in in this test, the like is refused with the expired-login toast.
        FundCommentsActivity comments = openComments(1);
        rows(list).get(0).findViewById(R.id.ll_comments_like).performClick();
        StandIn.idleUntil(() -> "登录已过期,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        comments.findViewById(R.id.tv_fund_comment).performClick();
        Activity write = send(comments, "看好");
        // The post brings the same toast a second time, and the write page stays open.
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());

        StandIn.signIn(StandIn.newAccount(), "abc123");
        comments.findViewById(R.id.tv_fund_comment).performClick();
        // Two spaces count as empty: the page refuses them with its own toast and stays open.
        Activity empty = send(comments, "  ");
        StandIn.idleUntil(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(empty.isFinishing());
        assertTrue(empty instanceof WriteCommentActivity);
    }
}
