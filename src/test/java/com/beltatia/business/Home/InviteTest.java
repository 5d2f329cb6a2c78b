/*
 * Robolectric tests of the invite screen and the invited-friends screen. Each test builds its data
 * through StandIn. inviterOf signs in a new account and registers friends under that account's
 * invite code. The screens then show the resulting count and rows. The share helper clicks a
 * button, picks a target in the ShareDialog grid and reads back the last request WXAPIFactory
 * recorded. Some order is required: the inviter must be signed in before a screen opens, because
 * the screens load their data for the signed-in user as they start.
 */
package com.beltatia.business.Home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beltatia.business.Activity.Activity_Invite;
import com.beltatia.business.Activity.Activity_InviteAllFriends;
import com.beltatia.business.App;
import com.beltatia.business.R;
import com.beltatia.business.Screens;
import com.beltatia.business.StandIn;
import com.beltatia.business.Tools.SPStorage;
import com.beltatia.business.View.ShareDialog;
import com.beltatia.business.xListView.XListView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.beltatia.business.Home.Views.all;
import static com.beltatia.business.Home.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invites: the invited count, the rules, sharing to WeChat, and the invited friends page by page. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    /**
     * Paired with setUp, so each test runs between StandIn.start() and StandIn.settle().
     */
    @After
    public void settle() {
        StandIn.settle();
    }

    @Before
    public void setUp() {
        StandIn.start();
    }

    /** A fresh user who invited the given number of friends, signed in; returns its invite code. */
    private static String inviterOf(int friends) {
        // The invite code is read from SPStorage only after signIn, so it is the code that sign-in
        // stored for this account.
        String phone = StandIn.newAccount();
        StandIn.signIn(phone, "abc123");
        String code = new SPStorage(RuntimeEnvironment.getApplication()).getCODE();
        for (int i = 0; i < friends; i++) {
            // The friend number is "136" plus a value from 10000000 to 99999998, which always has
            // eight digits. For example, a random 0.5 gives 10000000 + 44999999 = 54999999, so the
            // number is "13654999999".
            String friend = "136" + (10000000 + (int) (Math.random() * 89999999));
            // A registration code is requested first, so StandIn.inboxCode(friend) in the next
            // call has a code to return.
            StandIn.call("POST", "/v1/codes", "account=" + friend + "&action=reg&type=1", null);
            // Passing the inviter's code as invitecode is what counts this friend toward the
            // inviter.
            StandIn.call("POST", "/v1/users", "way=tel&tel=" + friend + "&password=abc123&verify="
                    + StandIn.inboxCode(friend) + "&type=1&invitecode=" + code, null);
        }
        return code;
    }

    private static Activity openInvite() {
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), Activity_Invite.class));
    }

    /** Taps a share target in the share dialog the button opened; returns the request WeChat got. */
    private static SendMessageToWX.Req share(View button, int target) {
        button.performClick();
        // The latest dialog is taken to be the one the click just opened; the assert below fails
        // if it is not a showing ShareDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        GridView grid = ((ShareDialog) dialog).getGridView();
        // Clicks the grid item at the target position. In sharesTheInviteLink, position 0 gives
        // the chat scene and position 1 the timeline scene.
        grid.performItemClick(grid.getAdapter().getView(target, null, grid), target, target);
        assertFalse(dialog.isShowing());
        // The result is whatever request WXAPIFactory recorded last, so it is only meaningful
        // right after the click above.
        return (SendMessageToWX.Req) WXAPIFactory.getLastReq();
    }

    private static String url(SendMessageToWX.Req req) {
        // Assumes the shared message carries a WXWebpageObject and returns its URL.
        return ((WXWebpageObject) req.message.mediaObject).webpageUrl;
    }

    /** Shares to a chat once the share base has come, and checks the link and the page it opens. */
    private static void sharesTheInviteLink(View button, String code) {
        // The expected link is the base address returned by StandIn.start(), then
        // "/page/invite?cod=", then the code.
        String link = StandIn.start() + "/page/invite?cod=" + code;
        // The whole share is repeated until the shared URL equals the link, because the share base
        // arrives asynchronously. Each attempt opens and closes the dialog once more.
        StandIn.idleUntil(() -> url(share(button, 0)).equals(link));
        // Once the loop ends, the last recorded request is the one whose URL matched.
        SendMessageToWX.Req chat = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals(App.ShardTitile, chat.message.title);
        // Strips the base address so StandIn.call gets only the path, then checks that the shared
        // page mentions the code.
        assertTrue(StandIn.call("GET", link.substring(StandIn.start().length()), "", null).contains(code));
        // A second share to target 1 must go to the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share(button, 1).scene);
    }

    private static ListAdapter friends(XListView list) {
        // null until the first page has arrived
        return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void inviteShowsTheCountTheRulesAndSharesTheLink() {
        String code = inviterOf(2);
        Activity invite = openInvite();
        // Waits until the invited count shows the two friends registered above.
        StandIn.idleUntil(() -> "2".equals(text(invite, R.id.tv_haspeople)));

        // bottom_view opens the rules dialog, and its tv_cancel closes it again.
        invite.findViewById(R.id.bottom_view).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.tv_cancel).performClick();
        assertFalse(rules.isShowing());

        sharesTheInviteLink(invite.findViewById(R.id.ll_yaoqing), code);
    }

    @Test
    public void invitedFriendsLoadPageByPageRefreshAndShare() {
        // Eleven friends make one full page of 10 plus one row on page 2.
        String code = inviterOf(11);
        // The invite summary is fetched directly so the coupon total on the friends page can be
        // compared with its allcoupons value.
        String summary = StandIn.call("POST", "/exchange/index.php/home/Iinvite/getinvitemsg", "cod=" + code, null);
        Activity invite = openInvite();
        StandIn.idleUntil(() -> "11".equals(text(invite, R.id.tv_haspeople)));
        // card_view opens the friends page; Screens.next returns the activity that was started.
        invite.findViewById(R.id.card_view).performClick();
        Activity page = Screens.next(invite);
        assertEquals(Activity_InviteAllFriends.class, page.getClass());
        assertEquals("11", text(page, R.id.tv_allpeople));
        assertTrue(summary.contains("\"allcoupons\":\"" + text(page, R.id.tv_allred) + "\""));

        XListView list = (XListView) page.findViewById(R.id.ll_addfriendslist);
        // The first page holds 10 rows.
        StandIn.idleUntil(() -> friends(list) != null && friends(list).getCount() == 10);
        assertEquals("已注册", ((TextView) friends(list).getView(0, null, list).findViewById(R.id.tv_status)).getText().toString());
        View more = list.findViewById(R.id.xlistview_footer_content);
        // With a full first page the footer offers more rows; once page 2 brings the eleventh row,
        // the footer is hidden.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        StandIn.idleUntil(() -> friends(list).getCount() == 11);
        assertEquals(View.GONE, more.getVisibility());

        // pull down: page 1 again, 2 s later
        all(list, R.id.tv_name);
        // A drag from y 100 to 500 sends one down event, 20 moves in 20-pixel steps (120 to 500)
        // and one up event.
        Views.drag(list, 100, 500);
        assertTrue(list.ismPullRefreshing());
        // Advances the main looper by the 2 s delay before the refresh reloads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.idleUntil(() -> !list.ismPullRefreshing());
        // A refresh replaces the list with page 1, so the count drops from 11 back to 10.
        assertEquals(10, friends(list).getCount());

        // the rules link at the end of the footer text, and sharing from the footer
        TextView rules = (TextView) page.findViewById(R.id.tv_content);
        Spanned text = (Spanned) rules.getText();
        // The first ClickableSpan in tv_content is taken as the rules link.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("点此查看详细规则", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // Calling the span directly must open the rules dialog, just as bottom_view does on the
        // invite screen.
        link.onClick(rules);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // tv_sure on the friends page shares the same link as the invite screen's button.
        sharesTheInviteLink(page.findViewById(R.id.tv_sure), code);
    }

    /** The invited friends page of an inviter of the given number, once its first ten rows show. */
    private static XListView firstPageOf(int friends) {
        // inviterOf leaves that inviter signed in, so the page opened next lists its friends.
        inviterOf(friends);
        Activity page = Screens.open(new Intent(RuntimeEnvironment.getApplication(), Activity_InviteAllFriends.class));
        XListView list = (XListView) page.findViewById(R.id.ll_addfriendslist);
        StandIn.idleUntil(() -> friends(list) != null && friends(list).getCount() == 10);
        return list;
    }

    @Test
    public void aPageThatFailedIsAskedForAgainByTheNextLoadMore() {
        XListView list = firstPageOf(11);
        // Only the next page-2 request fails; the second load-more below goes through.
        StandIn.failNext("/exchange/index.php/home/Iinvite/getinvitelist", "page=2");
        View more = list.findViewById(R.id.xlistview_footer_content);
        more.performClick();
        // The footer hint returning to its default text shows that the failed load has finished.
        StandIn.idleUntil(() -> "查看更多".equals(((TextView) list.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString()));
        more.performClick();
        // Reaching 11 rows shows that page 2 was requested again rather than skipped.
        StandIn.idleUntil(() -> friends(list).getCount() == 11);
    }

    @Test
    public void exactlyTenFriendsLoadNoEmptyRowAfterTheLastPage() {
        // Ten friends fill exactly one page. Load-more then fetches an empty page 2, which must
        // hide the footer without adding a row.
        XListView list = firstPageOf(10);
        View more = list.findViewById(R.id.xlistview_footer_content);
        more.performClick();
        StandIn.idleUntil(() -> more.getVisibility() == View.GONE);
        assertEquals(10, friends(list).getCount());
    }

    @Test
    public void signedOutUserSeesThePlaceholderAndMayNotShare() {
        // Clearing SPStorage removes the stored sign-in, so both screens start signed out.
        new SPStorage(RuntimeEnvironment.getApplication()).removeAll();
        Activity invite = openInvite();
        // The count reads "0" at once, without waiting for a load.
        assertEquals("0", text(invite, R.id.tv_haspeople));
        invite.findViewById(R.id.ll_yaoqing).performClick();
        assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
        // The refusal toast appears and no share dialog is opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        invite.findViewById(R.id.card_view).performClick();
        Activity page = Screens.next(invite);
        // The invite screen passes no "bean" extra when signed out.
        assertNull(page.getIntent().getSerializableExtra("bean"));
        XListView list = (XListView) page.findViewById(R.id.ll_addfriendslist);
        // The signed-out list holds a single row, and that row's tv_linshow is hidden.
        assertEquals(1, friends(list).getCount());
        assertEquals(View.GONE, friends(list).getView(0, null, list).findViewById(R.id.tv_linshow).getVisibility());
        // Sharing from the friends page is refused with the same toast.
        page.findViewById(R.id.tv_sure).performClick();
        assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
    }
}
