/*
 * Drives the app's money screens end to end under Robolectric: recharge dialogs and the wallet
 * page, VIP purchase, gifts sent in chat, points and today's earnings, withdrawals, exchange, and
 * the store with the bag. Each test starts from a freshly signed-in user, edits that user's map or
 * the server's tables, opens screens through the launch helpers and clicks their views. It then
 * checks the UI (texts, dialogs, toasts) as well as the server's own records through wallet() and
 * myOrders(). Replies arrive asynchronously, so steps are separated by settle() or waitFor(...)
 * before anything is read.
 */
package com.chat.fjxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chat.fjxy.TIMUtil;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.activity.BindAlipayActivity;
import com.chat.fjxy.ui.activity.BindCardActivity;
import com.chat.fjxy.ui.activity.BrowserActivity;
import com.chat.fjxy.ui.activity.ChatTimActivity;
import com.chat.fjxy.ui.activity.DiamondDetailsActivity;
import com.chat.fjxy.ui.activity.ExchangeActivity;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.MyBagActivity;
import com.chat.fjxy.ui.activity.PocketBookActivity;
import com.chat.fjxy.ui.activity.StoreActivity;
import com.chat.fjxy.ui.activity.TaskCenterActivity;
import com.chat.fjxy.ui.activity.VipCenterActivity;
import com.chat.fjxy.ui.activity.WithDrawInfoActivity;
import com.chat.fjxy.ui.activity.WithdrawActivity;
import com.chat.fjxy.ui.dialog.CancelRechargeDialog;
import com.chat.fjxy.ui.dialog.RechargeDialog;
import com.chat.fjxy.ui.dialog.VipPrivilegeDialog;
import com.chat.fjxy.ui.fragment.StoreCarFragment;
import com.hjq.http.EasyConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs on the Robolectric runner. server, signIn, launch, show, next, post, waitFor and
 * latestDialog are not declared here, so they are inherited through AppRun.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends AppRun {

    /**
     * The signed-in user's record. Tests put money, score or vip fields into it before opening a
     * screen, and the screen then shows those values, so the server answers from this same map.
     */
    private Map<String, Object> mMe;

    @Before
    public void setUp() {
        // Builds an 11-digit phone number with a four-digit suffix from 1000 to 9999 for a
        // non-negative id. For example, nextId() 12 gives 1000 + 12 = 1012 and "13900001012". This
        // keeps sign-ins of different tests on different numbers.
        mMe = signIn("1390000" + (1000 + server.nextId() % 9000), "小金");
    }


    // recharge

    @Test
    public void rechargeFromMineCreatesAnUnpaidOrder() {
        // A new user starts with zero diamonds. Tapping the wallet row on the Mine page opens a
        // RechargeDialog rather than a page.
        HomeActivity home = home();
        View mine = mine(home);
        settle();
        assertEquals("0钻石", text(mine.findViewById(R.id.mine_diamonds_tv)));
        mine.findViewById(R.id.ll_mine_wallet).performClick();
        waitFor(() -> latestDialog() instanceof RechargeDialog && latestDialog().isShowing());
        Dialog dialog = latestDialog();
        RecyclerView amounts = dialog.findViewById(R.id.recharge_rv);
        RecyclerView payTypes = dialog.findViewById(R.id.pay_type_rv);
        // RecyclerViews create their rows only after a layout pass, so getChildAt would return
        // null without these calls.
        layout(amounts);
        layout(payTypes);
        assertEquals(server.table("recharge_packages").size(), amounts.getAdapter().getItemCount());
        assertEquals(server.table("pay_types").size(), payTypes.getAdapter().getItemCount());

        // Picks the second package (index 1) and the first pay type. The order's amount is
        // therefore compared with the money of package index 1.
        amounts.getChildAt(1).performClick();
        payTypes.getChildAt(0).performClick();
        click(dialog, R.id.tv_recharge_commit);
        // The payment itself cannot complete under the test, so it ends in the failure toast. The
        // order stays unpaid and the balance stays "0".
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = myOrders().get(0);
        assertEquals("recharge", order.get("act"));
        assertEquals("alipay_app", order.get("type"));
        assertEquals(server.table("recharge_packages").get(1).get("money"), order.get("amount"));
        assertEquals("unpaid", order.get("state"));
        assertEquals("0", wallet().get("money"));
    }

    @Test
    public void rechargeNeedsAnAmount() {
        // rechargeFromCall() provides the dialog with nothing selected. Committing is refused at
        // once, without a request, so no waitFor is needed and no order exists.
        RechargeDialog dialog = rechargeFromCall();
        click(dialog, R.id.tv_recharge_commit);
        assertEquals("请选择充值金额", toastText());
        assertTrue(dialog.isShowing());
        assertTrue(myOrders().isEmpty());
    }

    @Test
    public void closingRechargeAsksAndOffersTasks() {
        // The close icon does not dismiss the dialog directly. It shows a CancelRechargeDialog
        // whose continue button keeps the recharge open, while its task button closes both dialogs
        // and starts TaskCenterActivity.
        RechargeDialog dialog = rechargeFromCall();
        click(dialog, R.id.recharge_close_iv);
        Dialog ask = latestDialog();
        assertTrue(ask instanceof CancelRechargeDialog);
        click(ask, R.id.tv_cancel_recharge_continue);
        assertFalse(ask.isShowing());
        assertTrue(dialog.isShowing());

        click(dialog, R.id.recharge_close_iv);
        Dialog again = latestDialog();
        click(again, R.id.tv_cancel_recharge_task);
        assertFalse(again.isShowing());
        assertFalse(dialog.isShowing());
        // Robolectric records started activities instead of running them, so the started intent is
        // read back from the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskCenterActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void rechargeFromCallOpensOnceWithTheWalletOpenTwice() {
        // Together with the page rechargeFromCall() opens, two wallet pages are alive when the
        // event is posted. Only one RechargeDialog may be showing afterwards.
        open(PocketBookActivity.class, new Intent());
        rechargeFromCall();
        settle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RechargeDialog && d.isShowing()).count());
    }

    @Test
    public void walletPagePaysWithAlipayWhichFindsNoApp() {
        // Stored as 360.0, yet the page label and wallet() both give "360", so whole amounts are
        // shown without a fraction.
        mMe.put("money", 360.0);
        PocketBookActivity pocket = open(PocketBookActivity.class, new Intent());
        TextView balance = pocket.findViewById(R.id.wallet_info_money);
        RecyclerView amounts = pocket.findViewById(R.id.wallet_list_rv);
        RecyclerView payTypes = pocket.findViewById(R.id.wallet_pay_list_rv);
        // All three views fill only after replies arrive, so the test waits for the balance, the
        // full package list and at least one pay type before clicking.
        waitFor(() -> "360".equals(balance.getText().toString())
                && amounts.getAdapter().getItemCount() == server.table("recharge_packages").size()
                && payTypes.getAdapter().getItemCount() > 0);
        layout(amounts);
        amounts.getChildAt(0).performClick();
        // No pay type is clicked on this page, yet the resulting order carries type alipay_app.
        pocket.findViewById(R.id.wallet_recharge_st).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alipay_app", myOrders().get(0).get("type"));
        assertEquals("unpaid", myOrders().get(0).get("state"));
        assertEquals("360", wallet().get("money"));
    }

    // VIP

    @Test
    public void buyingVipCreatesAnUnpaidVipOrder() {
        HomeActivity home = home();
        mine(home).findViewById(R.id.mine_vip_center_iv).performClick();
        VipCenterActivity vip = next(home, VipCenterActivity.class);
        RecyclerView plans = vip.findViewById(R.id.vip_center_type_rv);
        TextView state = vip.findViewById(R.id.vip_info_end_time);
        settle();
        // A user without VIP sees four plans and the not-yet-opened state text.
        assertEquals(4, plans.getAdapter().getItemCount());
        assertEquals("暂未开通VIP", state.getText().toString());

        vip.findViewById(R.id.vip_center_open_vip).performClick();
        settle();
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof VipPrivilegeDialog);
        RadioGroup payTypes = dialog.findViewById(R.id.rg_vip_privilege_pay);
        assertEquals(2, payTypes.getChildCount());
        // RadioGroup.check takes a view id, so this selects the radio button whose id is 2, not
        // the one at index 2.
        payTypes.check(2);
        click(dialog, R.id.tv_vip_privilege_buy);
        // The dialog ends in the toast about the payment app not being installed. The order is
        // still created first, with level "3" and amount "138".
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = myOrders().get(0);
        assertEquals("vip", order.get("act"));
        assertEquals("3", order.get("vip_level"));
        assertEquals("138", order.get("amount"));
        assertEquals("unpaid", order.get("state"));
        // The dialog closes, and because the order is unpaid the locally stored VIP level stays 0.
        assertFalse(dialog.isShowing());
        assertEquals(0, SpConfigUtils.getIsVIP());
    }

    @Test
    public void vipCentreShowsAPaidVip() {
        mMe.put("vip_level", 3);
        // The end time is in seconds: now plus 30 × 86400 = 2,592,000 seconds, so 30 days ahead
        // and not yet expired.
        mMe.put("vip_end_time", System.currentTimeMillis() / 1000 + 30 * 86400);
        VipCenterActivity vip = open(VipCenterActivity.class, new Intent());
        TextView state = vip.findViewById(R.id.vip_info_end_time);
        waitFor(() -> "已开通VIP".equals(state.getText().toString()));
        // Loading the VIP centre also stores the level locally, so getIsVIP() returns 3.
        assertEquals(3, SpConfigUtils.getIsVIP());
    }

    // gifts

    @Test
    public void giftInChatCostsDiamondsAndShowsInTheChat() {
        Map<String, Object> her = other("13700000001", "晚星");
        mMe.put("money", 100.0);
        ChatTimActivity chat = openChat(her);
        chat.findViewById(R.id.tim_chat_gift).performClick();
        settle();
        Dialog gifts = latestDialog();
        RecyclerView grid = gifts.findViewById(R.id.rl_gift_list);
        // The grid lists four gifts. Sending without choosing one delivers the gift named 玫瑰 at 10
        // diamonds, so 100 becomes 90 and her score goes from unset to 10.
        assertEquals(4, grid.getAdapter().getItemCount());
        click(gifts, R.id.tv_room_gift_send);
        // the dialog asks for the balance while the gift is under way, so its label may still show the old one
        waitFor(() -> number(her.get("score")) == 10);
        assertEquals("90", wallet().get("money"));
        MessageRecyclerView messages = chat.findViewById(R.id.tim_chat_message_list);
        // The gift also arrives as one chat message whose extra names the gift.
        waitFor(() -> messages.getMessages().size() == 1);
        assertTrue(messages.getMessages().get(0).getExtra().contains("玫瑰"));
    }

    @Test
    public void giftWithoutEnoughDiamondsOffersRecharge() {
        Map<String, Object> her = other("13700000002", "初夏");
        // The new user has no diamonds, so sending ends in the low-balance toast and a
        // RechargeDialog.
        click(openGifts(her), R.id.tv_room_gift_send);
        waitFor(() -> latestDialog() instanceof RechargeDialog);
        assertEquals("钻石余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // No gifts_given row carries my id. Her score is still unset, which number() reads as 0.
        assertTrue(server.table("gifts_given").stream().noneMatch(g -> mMe.get("id").equals(g.get("user_id"))));
        assertEquals(0.0, number(her.get("score")), 0);
    }

    @Test
    public void backpackGiftIsTakenFromTheBackpackNotTheDiamonds() {
        Map<String, Object> her = other("13700000004", "白桃");
        // Map.of is immutable, so the row is copied into a HashMap that the server can update.
        // Keeping the reference as owned lets the test watch gift_num change.
        Map<String, Object> owned = new java.util.HashMap<>(Map.of("user_id", mMe.get("id"),
                "gift_id", Integer.parseInt(gift("玫瑰")), "gift_num", 3));
        server.table("packsack").add(owned);
        Dialog gifts = openGifts(her);
        click(gifts, R.id.tv_gift_packsack);
        settle();
        // The backpack tab lists only the one owned gift.
        assertEquals(1, ((RecyclerView) gifts.findViewById(R.id.rl_gift_list)).getAdapter().getItemCount());
        click(gifts, R.id.tv_room_gift_send);
        // Sending from the backpack lowers the owned count from 3 to 2. Her score still rises by
        // 10, and the diamond balance stays "0".
        waitFor(() -> (int) owned.get("gift_num") == 2);
        assertEquals(10.0, number(her.get("score")), 0);
        assertEquals("0", wallet().get("money"));
    }

    @Test
    public void backpackShowsHowManyOfEachGiftAreOwned() {
        Map<String, Object> her = other("13700000005", "青柠");
        server.table("packsack").add(new java.util.HashMap<>(Map.of("user_id", mMe.get("id"),
                "gift_id", Integer.parseInt(gift("玫瑰")), "gift_num", 3)));
        Dialog gifts = openGifts(her);
        click(gifts, R.id.tv_gift_packsack);
        settle();
        RecyclerView grid = layout(gifts.findViewById(R.id.rl_gift_list));
        // The backpack label joins the name, two spaces and "X" with the owned count.
        assertEquals("玫瑰  X3", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_room_gift_name)).getText().toString());
    }

    @Test
    public void shopGiftAfterPickingAllInTheBackpackSendsOne() {
        Map<String, Object> her = other("13700000006", "海盐");
        mMe.put("money", 100.0);
        Dialog gifts = openGifts(her);
        click(gifts, R.id.tv_gift_packsack);
        settle();
        // Opens the quantity popup and picks its first entry while the backpack tab is active.
        // After switching to the shop tab, sending still costs exactly one gift: 100 diamonds
        // become 90.
        click(gifts, R.id.tv_room_gift_num);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 0, 0);
        click(gifts, R.id.tv_gift_shop);
        settle();
        click(gifts, R.id.tv_room_gift_send);
        waitFor(() -> number(her.get("score")) == 10);
        assertEquals("90", wallet().get("money"));
    }

    // earnings

    @Test
    public void pointsAndTodaysEarningsShow() throws Exception {
        Map<String, Object> fan = other("13700000003", "远山");
        fan.put("money", 1000.0);
        // The fan, given 1000 diamonds, sends me two 爱心 gifts through the API directly instead of
        // through the UI.
        post(fan, "gift/give", "gift_id", gift("爱心"), "gift_num", "2", "receive_userid", id(mMe), "gift_kind", "0");
        PocketBookActivity pocket = scorePage();
        TextView points = pocket.findViewById(R.id.wall_withdraw_ok);
        TextView today = pocket.findViewById(R.id.wall_draw_day_tv);
        // After that gift both the points total and today's earnings read 132.
        waitFor(() -> "132".equals(points.getText().toString()) && "132".equals(today.getText().toString()));
    }

    @Test
    public void bindAlipayThenWithdrawLowersThePoints() {
        mMe.put("score", 500.0);
        // The controller is kept so the activity can later be paused and resumed like a return
        // from another screen.
        ActivityController<WithdrawActivity> controller = controller(WithdrawActivity.class);
        WithdrawActivity withdraw = controller.get();
        settle();
        withdraw.findViewById(R.id.tv_withdraw_bind_alipy).performClick();
        settle();
        Dialog choose = latestDialog();
        RecyclerView accounts = choose.findViewById(R.id.account_rv);
        layout(accounts);
        // The first account row is still unbound and labelled "去绑定". Its change link opens
        // BindAlipayActivity.
        assertEquals("去绑定", text(accounts.getChildAt(0), R.id.account_bind_tv));
        accounts.getChildAt(0).findViewById(R.id.account_change_tv).performClick();
        BindAlipayActivity bind = next(withdraw, BindAlipayActivity.class);
        type(bind, R.id.et_bind_alipay_name, "李金");
        type(bind, R.id.et_bind_alipay_account, "jin@example.com");
        type(bind, R.id.et_bind_alipay_phone, "13900001111");
        bind.findViewById(R.id.tv_bind_alipay_commit).performClick();
        // Committing the form asks for confirmation first. The bind screen finishes only after the
        // confirm button is pressed and the server accepts the account.
        click(latestDialog(), R.id.tv_message_confirm);
        waitFor(bind::isFinishing);

        // back on the withdrawal screen, its open account list is refreshed
        controller.pause().resume();
        // Resuming starts a new account-list request on the still-open chooser. settle() lets it
        // finish, and layout() rebuilds the rows.
        settle();
        layout(accounts);
        // The bound row now shows the account in parentheses.
        assertEquals("(jin@example.com)", text(accounts.getChildAt(0), R.id.account_bind_tv));
        accounts.getChildAt(0).performClick();
        click(choose, R.id.account_select_st);
        type(withdraw, R.id.et_withdraw_money, "200");
        withdraw.findViewById(R.id.tv_withdraw_commit).performClick();
        waitFor(withdraw::isFinishing);
        // Withdrawing 200 of 500 points leaves 500 − 200 = 300 and moves 200 into frozen_score.
        // The server adds a withdrawals row with out_type alipay.
        assertEquals("300", wallet().get("score"));
        assertEquals("200", wallet().get("frozen_score"));
        Map<String, Object> record = server.table("withdrawals").get(server.table("withdrawals").size() - 1);
        assertEquals("alipay", record.get("out_type"));
        assertEquals("200", record.get("out_score"));
        RecyclerView records = open(WithDrawInfoActivity.class, new Intent()).findViewById(R.id.with_draw_info_rv);
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        // The new record appears in the withdrawal history as pending.
        assertEquals("待处理", text(layout(records).getChildAt(0), R.id.with_draw_info_status_tv));
    }

    @Test
    public void withdrawalOutsideTheLimitsIsRefused() throws Exception {
        mMe.put("score", 500.0);
        // An account exists on the server, but none is chosen on the screen yet. The first commit
        // is therefore refused at once with the bind-account toast.
        post(mMe, "user/withdrawal_account", "type", "alipay", "name", "李金", "acctount", "jin@example.com",
                "mobile", "13900001111");
        WithdrawActivity withdraw = open(WithdrawActivity.class, new Intent());
        settle();
        withdraw.findViewById(R.id.tv_withdraw_commit).performClick();
        assertEquals("请先绑定提现账户", ShadowToast.getTextOfLatestToast());

        withdraw.findViewById(R.id.tv_withdraw_bind_alipy).performClick();
        settle();
        Dialog choose = latestDialog();
        RecyclerView accounts = choose.findViewById(R.id.account_rv);
        layout(accounts);
        accounts.getChildAt(0).performClick();
        click(choose, R.id.account_select_st);
        // 50 is below the 100-point minimum, and 600 is above the 500 available. Both are refused,
        // the screen stays open and the score is untouched.
        type(withdraw, R.id.et_withdraw_money, "50");
        withdraw.findViewById(R.id.tv_withdraw_commit).performClick();
        waitFor(() -> "每次提现不少于100积分".equals(ShadowToast.getTextOfLatestToast()));
        type(withdraw, R.id.et_withdraw_money, "600");
        withdraw.findViewById(R.id.tv_withdraw_commit).performClick();
        waitFor(() -> "提现积分超过可提现积分".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        assertEquals("500", wallet().get("score"));
    }

    @Test
    public void walletAgreementOpensTheArticleTheServerKeeps() {
        // Adds an article whose id and type are both 11. The expected URL is built from its id.
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("id", 11);
        article.put("type", "11");
        server.table("articles").add(article);
        WithdrawActivity withdraw = open(WithdrawActivity.class, new Intent());
        TextView agreement = withdraw.findViewById(R.id.tv_withdraw_agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        waitFor(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        // The browser is opened with the server base URL plus "article/view/" and the article id.
        assertEquals(server.getBaseUrl() + "article/view/11",
                next(withdraw, BrowserActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void bankCardNeedsEveryFieldThenIsBound() {
        WithdrawActivity withdraw = open(WithdrawActivity.class, new Intent());
        settle();
        withdraw.findViewById(R.id.tv_withdraw_bind_alipy).performClick();
        settle();
        RecyclerView accounts = latestDialog().findViewById(R.id.account_rv);
        layout(accounts);
        // The second account row is the bank card, and its change link opens BindCardActivity.
        accounts.getChildAt(1).findViewById(R.id.account_change_tv).performClick();
        BindCardActivity bind = next(withdraw, BindCardActivity.class);
        type(bind, R.id.bind_card_no_et, "6222020200112233");
        type(bind, R.id.bind_card_name_et, "工商银行");
        // With only the card number and bank filled, the commit is refused at once with the name
        // prompt. It succeeds after the name, ID number and phone are added and confirmed.
        bind.findViewById(R.id.bind_card_commit_st).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.bind_card_true_name_et, "李金");
        type(bind, R.id.bind_card_id_et, "110101199001011234");
        type(bind, R.id.bind_card_mobile_et, "13900001111");
        bind.findViewById(R.id.bind_card_commit_st).performClick();
        click(latestDialog(), R.id.tv_message_confirm);
        waitFor(bind::isFinishing);
        // Picks my first withdrawal account. The number sits under the key acctount as the server
        // stores it.
        Map<String, Object> card = server.table("withdrawal_accounts").stream()
                .filter(a -> mMe.get("id").equals(a.get("user_id"))).findFirst().get();
        assertEquals("bank", card.get("type"));
        assertEquals("工商银行", card.get("bank_name"));
        assertEquals("6222020200112233", card.get("acctount"));
    }

    @Test
    public void exchangePointsToDiamondsAndSeeTheDetails() {
        mMe.put("score", 300.0);
        PocketBookActivity pocket = scorePage();
        waitFor(() -> "300".equals(text(pocket.findViewById(R.id.wall_withdraw_ok))));
        pocket.findViewById(R.id.tv_wallet_exchange).performClick();
        ExchangeActivity exchange = next(pocket, ExchangeActivity.class);
        // 400 exceeds the 300 points, so the exchange is refused. 120 succeeds, leaving 300 − 120
        // = 180 points and adding 120 diamonds.
        type(exchange, R.id.exchange_num_et, "400");
        exchange.findViewById(R.id.exchange_commit_btn).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        type(exchange, R.id.exchange_num_et, "120");
        exchange.findViewById(R.id.exchange_commit_btn).performClick();
        waitFor(exchange::isFinishing);
        assertEquals("180", wallet().get("score"));
        assertEquals("120", wallet().get("money"));

        // The same details screen serves both ledgers, chosen by the DIAMONDS_TYPE extra. The
        // diamond ledger shows +120 for the exchange, and the score ledger shows −120.
        DiamondDetailsActivity diamonds = open(DiamondDetailsActivity.class,
                new Intent().putExtra(DiamondDetailsActivity.DIAMONDS_TYPE, "diamond"));
        RecyclerView list = diamonds.findViewById(R.id.diamond_detail_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertEquals("+120", text(list.getChildAt(0), R.id.diamond_detail_money_tv));
        assertEquals("积分兑换钻石", text(list.getChildAt(0), R.id.diamond_detail_type_tv));

        DiamondDetailsActivity points = open(DiamondDetailsActivity.class,
                new Intent().putExtra(DiamondDetailsActivity.DIAMONDS_TYPE, "score"));
        RecyclerView pointList = points.findViewById(R.id.diamond_detail_rv);
        waitFor(() -> pointList.getAdapter().getItemCount() == 1);
        layout(pointList);
        assertEquals("-120", text(pointList.getChildAt(0), R.id.diamond_detail_money_tv));
    }

    // store and bag

    @Test
    public void buyACarInTheStoreAndUseItFromTheBag() {
        mMe.put("money", 1000.0);
        HomeActivity home = home();
        mine(home).findViewById(R.id.tv_me_store).performClick();
        StoreActivity store = next(home, StoreActivity.class);
        RecyclerView cars = storeList(store);
        // The car tab lists two cars, and the first costs 200: buying it drops 1000 diamonds to
        // 800.
        waitFor(() -> cars.getAdapter().getItemCount() == 2);
        layout(cars);
        assertEquals("炫彩跑车", text(cars.getChildAt(0), R.id.store_prop_name_tv));
        cars.getChildAt(0).findViewById(R.id.store_prop_btn).performClick();
        waitFor(() -> "800".equals(wallet().get("money")));

        // The title bar's right view opens the bag.
        store.getTitleBar().getRightView().performClick();
        MyBagActivity bag = next(store, MyBagActivity.class);
        RecyclerView owned = bag.findViewById(R.id.list_common_rv);
        waitFor(() -> owned.getAdapter().getItemCount() == 1);
        layout(owned);
        assertEquals("使用", text(owned.getChildAt(0), R.id.store_prop_btn));
        owned.getChildAt(0).findViewById(R.id.store_prop_btn).performClick();
        // The button text changes only after the reply rebinds the row, so each check runs a fresh
        // layout before reading it.
        waitFor(() -> {
            layout(owned);
            return "使用中".equals(text(owned.getChildAt(0), R.id.store_prop_btn));
        });
        // Using the car stores its image locally. The image equals the prop_image of the car_prop
        // the server now keeps in my record.
        assertEquals(SpConfigUtils.getCarProp(), ((Map<?, ?>) mMe.get("car_prop")).get("prop_image"));
    }

    @Test
    public void storeRefusesWithTooFewDiamonds() {
        // A new user has zero diamonds, so buying ends in the low-balance toast and adds no
        // purchased row for me.
        StoreActivity store = open(StoreActivity.class, new Intent());
        RecyclerView cars = storeList(store);
        waitFor(() -> cars.getAdapter().getItemCount() == 2);
        layout(cars);
        cars.getChildAt(0).findViewById(R.id.store_prop_btn).performClick();
        waitFor(() -> "钻石余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.table("purchased").stream().noneMatch(p -> mMe.get("id").equals(p.get("user_id"))));
    }

    // helpers

    private HomeActivity home() {
        return launch(HomeActivity.class, new Intent());
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        return launch(type, intent);
    }

    private <A extends Activity> ActivityController<A> controller(Class<A> type) {
        // Unlike open(), this returns the controller so the caller can drive later lifecycle
        // steps.
        return show(type, new Intent());
    }

    /** The Mine tab of Home, chosen in the bottom navigation. */
    private View mine(HomeActivity home) {
        // The fourth entry of the bottom navigation is the Mine tab. The navigation needs layout
        // before its rows can be clicked.
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        layout(navigation);
        navigation.getChildAt(3).performClick();
        settle();
        // Returns the root view, so callers can find any view of the Mine page from it.
        return home.findViewById(R.id.ll_mine_wallet).getRootView();
    }

    /** The recharge the app offers when a call stops for want of diamonds, over the wallet page. */
    private RechargeDialog rechargeFromCall() {
        // The wallet page listens for this event. Posting it shows a RechargeDialog over the page
        // the same way an ending call does.
        open(PocketBookActivity.class, new Intent());
        settle();
        LiveEventBus.get("tim_call_status_recharge_msg").post("");
        waitFor(() -> latestDialog() instanceof RechargeDialog && latestDialog().isShowing());
        return (RechargeDialog) latestDialog();
    }

    /** The wallet with its points tab, as a verified user gets it. */
    private PocketBookActivity scorePage() {
        // The extras mark the user as verified. Page 1 of the pager is the points tab, and idle()
        // runs the queued switch before returning.
        PocketBookActivity pocket = open(PocketBookActivity.class,
                new Intent().putExtra("is_verify_video", 1).putExtra("verifystatus", 1));
        ((ViewPager) pocket.findViewById(R.id.mainViewPager)).setCurrentItem(1);
        idle();
        return pocket;
    }

    private RecyclerView storeList(StoreActivity store) {
        // The car list lives in a fragment, so the activity's fragments are scanned for
        // StoreCarFragment.
        for (Fragment fragment : ((FragmentActivity) store).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoreCarFragment) {
                return fragment.getView().findViewById(R.id.list_common_rv);
            }
        }
        // Fails the test if no car fragment was added.
        throw new AssertionError("no car list");
    }

    /** Logs this device into IM as the signed-in user (as Home does) and opens the chat with the user. */
    private ChatTimActivity openChat(Map<String, Object> other) {
        // Logs into IM with the account and signature stored locally at sign-in. idle() lets the
        // login callbacks run before the chat starts.
        TUILogin.login(RuntimeEnvironment.getApplication(), 0, SpConfigUtils.getHxAccount(), SpConfigUtils.getUserSign(), null);
        idle();
        TIMUtil.startDefChatActivity(RuntimeEnvironment.getApplication(), (String) other.get("easemob_username"),
                (String) other.get("nickname"), "");
        // startDefChatActivity only records an intent under Robolectric. The chat is launched
        // explicitly from that recorded intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatTimActivity chat = open(ChatTimActivity.class, intent);
        settle();
        return chat;
    }

    /** Opens the chat with the user and, from its gift button, the gift dialog. */
    private Dialog openGifts(Map<String, Object> other) {
        openChat(other).findViewById(R.id.tim_chat_gift).performClick();
        settle();
        return latestDialog();
    }

    /** Another user on the stand-in, with the IM profile their own app would store. */
    private static Map<String, Object> other(String mobile, String nickname) {
        // Creates the user on the server and registers an IM profile, so the chat can show the
        // nickname.
        Map<String, Object> user = server.newUser(mobile);
        user.put("nickname", nickname);
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickname);
        IMServer.get().setProfile((String) user.get("easemob_username"), info);
        return user;
    }

    /** Waits until no request of the app is under way and its answers are handled. */
    private static void settle() {
        // Idling the main looper can handle a reply that starts another request. The loop
        // therefore repeats until no call is running after an idle.
        do {
            waitFor(() -> EasyConfig.getInstance().getClient().dispatcher().runningCallsCount() == 0);
            idle();
        } while (EasyConfig.getInstance().getClient().dispatcher().runningCallsCount() > 0);
    }

    /** My wallet as the stand-in answers it. */
    private Map<String, Object> wallet() {
        // Returns the wallet as the server computes it for mMe. Amounts come back as strings such
        // as "90".
        return standin.backend.MoneyRoutes.wallet(server, mMe);
    }

    /**
     * Keeps the orders of the signed-in user in table order. An empty list means none were made.
     */
    private List<Map<String, Object>> myOrders() {
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> order : server.table("orders")) {
            if (mMe.get("id").equals(order.get("user_id"))) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static String gift(String name) {
        // Looks up a gift id by name and returns it as a string for form fields. It throws if no
        // gift has that name.
        return String.valueOf(server.table("gifts").stream().filter(g -> name.equals(g.get("name"))).findFirst().get().get("id"));
    }

    private static String id(Map<String, Object> user) {
        // Users' ids are turned into strings for posted form fields.
        return String.valueOf(user.get("id"));
    }

    private static double number(Object value) {
        // An unset field reads as 0, so a score that was never written compares as zero.
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    /** The text of the latest toast, also of one shown with its own view (utilcode's ToastUtils). */
    private static String toastText() {
        // Toasts shown through a custom view have no plain text, so the text is read from the view
        // itself or its android.R.id.message child.
        idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return text(toast.getView() instanceof TextView ? toast.getView() : toast.getView().findViewById(android.R.id.message));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View view) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) view).getText().toString();
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static void idle() {
        // Runs every task already queued on the main looper, but does not wait for network calls;
        // settle() covers those.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
