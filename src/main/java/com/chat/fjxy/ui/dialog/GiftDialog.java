/*
 * Builds a bottom gift-sending dialog for a voice room. Four tabs (store, backpack, VIP, CP) each
 * set giftModelType. clickGiftType then restyles the tab labels and picks the count choices, and
 * each tab loads its gift list over HTTP into a paged grid. The Builder keeps two kinds of
 * selection state: checkGiftIndex marks the chosen gift, and each recipient bean carries its own
 * giftCheck flag. On send, the code fills one shared GiftDialogListenerBean with gift kind, count,
 * recipients and gift details, passes it to OnListener.onConfirm, and then refreshes the wallet
 * balance.
 */
package com.chat.fjxy.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chat.fjxy.R;
import com.chat.fjxy.action.ToastAction;
import com.chat.fjxy.aop.SingleClick;
import com.chat.fjxy.app.AppAdapter;
import com.chat.fjxy.app.BaseAdapter;
import com.chat.fjxy.app.BaseDialog;
import com.chat.fjxy.http.api.GiftListApi;
import com.chat.fjxy.http.api.UserPacksackApi;
import com.chat.fjxy.http.api.WalletInfoApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.manager.PagerGridLayoutManager;
import com.chat.fjxy.manager.PagerGridSnapHelper;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.bean.GiftDialogListenerBean;
import com.chat.fjxy.ui.bean.VoiceRoomGiftUserBean;
import com.chat.fjxy.ui.popup.ListPopup;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc   : 礼物界面
 */
public class GiftDialog {

    /**
     * Callbacks to the host screen. Both are invoked from Builder.onClick.
     */
    public interface OnListener {

        /**
         * Called only after the send checks pass and only when a listener is set. The same bean
         * instance is passed on every send, so a field not rewritten on this send keeps its
         * earlier value.
         */
        void onConfirm(BaseDialog dialog, GiftDialogListenerBean data);

        /**
         * Called right after the dialog is dismissed, from either the recharge view or the balance
         * view.
         */
        void onReCharge();
    }

    /**
     * Configures and drives the dialog. It is the item click listener for both the gift grid and
     * the recipient list, and onItemClick tells them apart by the RecyclerView it receives.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener,
            ToastAction {

        private final TextView mGiftShop;
        private final TextView mGiftPacksack;
        private final TextView mGiftVip;
        private final TextView mGiftCp;
        private TextView mGiftRecharge;
        private final TextView mGiftSend;
        private final TextView mGiftNum;
        private final TextView mUserPrice;
        private OnListener mListener;

        /**
         * Adapter position of the highlighted gift. Every list load resets it to 0. An empty
         * backpack response sets it to -1.
         */
        private int checkGiftIndex = 0;
        /**
         * Besides tab styling, this value decides the count choices, gift_kind, whether the price
         * is forced to "0", and whether the backpack reloads after a send.
         */
        private int giftModelType = 0;//0表示商店、1表示背包、2表示贵族 3是cp

        /**
         * Created once in the constructor and never replaced, so every onConfirm receives this
         * same object.
         */
        private GiftDialogListenerBean mGiftDialogListenerBean;

        private final RecyclerView mUserRecyclerView;
        private final AnchorsAdapter mAnchorsAdapter;

        private final RecyclerView mGiftRecyclerView;
        private final GiftAdapter mGiftAdapter;

        /**
         * Options shown by the count popup. clickGiftType replaces it with a fixed-size
         * Arrays.asList list for the current tab. It stays empty until clickGiftType first runs.
         */
        private List<String> mNumData = new ArrayList<>();

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_gift);

            mGiftShop = findViewById(R.id.tv_gift_shop);
            mGiftPacksack = findViewById(R.id.tv_gift_packsack);
            mGiftVip = findViewById(R.id.tv_gift_vip);
            mGiftCp = findViewById(R.id.tv_gift_cp);
            mGiftRecharge = findViewById(R.id.gift_recharge);
            mGiftSend = findViewById(R.id.tv_room_gift_send);
            mGiftNum = findViewById(R.id.tv_room_gift_num);
            mUserPrice = findViewById(R.id.tv_room_user_price);
            // The send count defaults to one gift.
            mGiftNum.setText("1");

            mGiftDialogListenerBean = new GiftDialogListenerBean();

            // All of these views route to onClick below. The balance view behaves the same as the
            // recharge button.
            setOnClickListener(R.id.gift_recharge,
                    R.id.tv_room_user_price,
                    R.id.tv_gift_shop,
                    R.id.tv_gift_packsack,
                    R.id.tv_gift_vip,
                    R.id.tv_gift_cp,
                    R.id.tv_room_gift_num,
                    R.id.tv_room_gift_send);

            mUserRecyclerView = findViewById(R.id.rl_anchors_list);
            mAnchorsAdapter = new AnchorsAdapter(context);
            mAnchorsAdapter.setOnItemClickListener(this);
            // Recipients scroll in a single horizontal row.
            mUserRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mUserRecyclerView.setAdapter(mAnchorsAdapter);


            mGiftRecyclerView = findViewById(R.id.rl_gift_list);
            // The gift grid uses the custom pager grid manager with arguments 2 and 4 in
            // horizontal orientation. The snap helper is attached to the same RecyclerView.
            mGiftRecyclerView.setLayoutManager(new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL));
            new PagerGridSnapHelper().attachToRecyclerView(mGiftRecyclerView);
            mGiftAdapter = new GiftAdapter(context);
            mGiftAdapter.setOnItemClickListener(this);
            mGiftRecyclerView.setAdapter(mGiftAdapter);
        }

        /**
         * Copies the references into a new list, clears every check flag, then checks the first
         * gift and resets checkGiftIndex to 0, so exactly one gift starts highlighted. The list
         * must hold at least one item, because get(0) throws IndexOutOfBoundsException on an empty
         * list.
         */
        public Builder setGiftList(List<GiftListApi.Bean> data) {
            mGiftAdapter.clearData();
            List<GiftListApi.Bean> newGiftData = new ArrayList<>();
            newGiftData.addAll(data);
            for (GiftListApi.Bean giftBean : newGiftData) {
                giftBean.setCheck(false);
            }
            checkGiftIndex = 0;
            newGiftData.get(0).setCheck(true);
            mGiftAdapter.setData(newGiftData);
            return this;
        }

        /**
         * 加载礼物
         */
        public Builder setRoomGiftList(ArrayList<GiftListApi.Bean> data) {
            // Does the same as setGiftList for an ArrayList argument: clears all flags, checks
            // item 0 and resets the index.
            mGiftAdapter.clearData();
            List<GiftListApi.Bean> newGiftData = new ArrayList<>();
            newGiftData.addAll(data);
            for (GiftListApi.Bean giftBean : newGiftData) {
                giftBean.setCheck(false);
            }
            checkGiftIndex = 0;
            newGiftData.get(0).setCheck(true);
            mGiftAdapter.setData(newGiftData);
            return this;
        }

        /**
         * Switches the tab styling to store without fetching anything. The visibility set here
         * later decides whether a send needs checked recipients: a null or empty list hides the
         * row, so gifts go out without receive_userid being set. The balance text comes from the
         * value cached in SpConfigUtils.
         */
        public Builder setUserList(List<VoiceRoomGiftUserBean> userList) {
            giftModelType = 0;
            clickGiftType();
            if (userList == null || userList.size() == 0) {
                mUserRecyclerView.setVisibility(View.GONE);
            } else {
                mUserRecyclerView.setVisibility(View.VISIBLE);
                mAnchorsAdapter.setData(userList);
            }
            mUserPrice.setText(SpConfigUtils.getUserDiamond());
            return this;
        }

        //设置cp
        public Builder setGiftCP() {
            // Only restyles to the CP tab and sets its count choices. The CP list is fetched only
            // when the CP tab is tapped.
            giftModelType = 3;
            clickGiftType();
            return this;
        }


        public Builder setListener(OnListener listener) {
            this.mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // mListener is called without a null check on both recharge paths, so setListener
                // is a precondition for these taps.
                case R.id.gift_recharge: {
                    dismiss();
                    mListener.onReCharge();
                    break;
                }
                case R.id.tv_room_user_price: {
                    dismiss();
                    mListener.onReCharge();
                    break;
                }
                // Each tab click sets the type first, because clickGiftType and the later send
                // logic read it. Store requests vip_only "0" and the VIP tab requests "4".
                case R.id.tv_gift_shop: {
                    giftModelType = 0;
                    clickGiftType();
                    getGiftList("0");
                    break;
                }
                case R.id.tv_gift_packsack: {
                    giftModelType = 1;
                    clickGiftType();
                    getMyPacksack();
                    break;
                }
                case R.id.tv_gift_vip:
                    giftModelType = 2;
                    clickGiftType();
                    getGiftList("4");
                    break;
                case R.id.tv_gift_cp:
                    giftModelType = 3;
                    clickGiftType();
                    getGiftCPList();
                    break;
                // Shows the current tab's mNumData. "自定义" hands off to initInputTextMsgDialog. Any
                // other entry, "全部" included, becomes the count text as it stands.
                case R.id.tv_room_gift_num:
                    new ListPopup.Builder(getContext())
                            .setList(mNumData)
                            .setGravity(Gravity.CENTER)
                            .setListener((ListPopup.OnListener<String>) (window, position, s) -> {
                                if (s.equals("自定义")) {
                                    initInputTextMsgDialog();
                                } else if (s.equals("全部")) {
                                    mGiftNum.setText("全部");
                                } else {
                                    mGiftNum.setText(s);
                                }
                            })
                            .setXOffset(200)
                            .showAtLocation(mGiftNum);
                    break;
                case R.id.tv_room_gift_send:
                    // An empty grid makes send a no-op. This also covers an empty backpack, which
                    // clears the adapter.
                    if (mGiftAdapter.getItemCount() == 0) {
                        return;
                    }
                    // gift_kind is "1" for backpack gifts and "0" for every other tab.
                    if (giftModelType == 1) {
                        mGiftDialogListenerBean.setGift_kind("1");
                    } else {
                        mGiftDialogListenerBean.setGift_kind("0");
                    }
                    // "全部" is only offered on the backpack tab and resolves to the selected gift's
                    // owned quantity. For example, a backpack gift with gift_num 5 sends "5". Any
                    // other count text is sent as typed.
                    if (mGiftNum.getText().toString().equals("全部")) {
                        mGiftDialogListenerBean.setGift_num(mGiftAdapter.getItem(checkGiftIndex).getGift_num() + "");
                    } else {
                        mGiftDialogListenerBean.setGift_num(mGiftNum.getText().toString());
                    }
                    // The index is -1 only after an empty backpack load, and that load also clears
                    // the adapter, so the item-count check above has already returned in that
                    // case.
                    if (checkGiftIndex == -1) {
                        toast("请选择礼物");
                        return;
                    }
                    //是否显示多人发送
                    if (mUserRecyclerView.getVisibility() == View.VISIBLE) {
                        if (mAnchorsAdapter.getItemCount() == 0) {
                            dismiss();
                            toast("暂无可以赠送的人");
                            return;
                        }
                        // Builds a comma-joined id string with a trailing comma. For example,
                        // checked ids 12 and 34 give "12,34,". Entries whose id is "0" are skipped
                        // even when checked, so checking only such an entry leaves the string
                        // empty and shows the prompt.
                        String receive_userid = "";
                        ArrayList<Integer> index = new ArrayList<>();
                        for (int i = 0; i < mAnchorsAdapter.getData().size(); i++) {
                            if (mAnchorsAdapter.getData().get(i).isGiftCheck() && !"0".equals(mAnchorsAdapter.getData().get(i).getId())) {
                                receive_userid += mAnchorsAdapter.getData().get(i).getId() + ",";
                                // getIndex values are collected in the same order as the ids in
                                // receive_userid.
                                index.add(mAnchorsAdapter.getData().get(i).getIndex());
                            }
                        }
                        if (receive_userid.isEmpty()) {
                            toast("请选择要赠送的人");
                            return;
                        }
                        mGiftDialogListenerBean.setReceive_userid(receive_userid);
                        mGiftDialogListenerBean.setWheat_index(index);
                    }

                    // Gift details are copied from the highlighted grid item. Backpack gifts are
                    // reported with price "0", and other tabs use the item's price. The wallet
                    // refresh runs only after onConfirm has been called.
                    if (mListener != null) {
                        mGiftDialogListenerBean.setGift_image(mGiftAdapter.getItem(checkGiftIndex).getImage());
                        mGiftDialogListenerBean.setGift_thumbimage(mGiftAdapter.getItem(checkGiftIndex).getThumbimage());
                        mGiftDialogListenerBean.setGift_name(mGiftAdapter.getItem(checkGiftIndex).getName());
                        if (giftModelType == 1) {
                            mGiftDialogListenerBean.setGift_price("0");
                        } else {
                            mGiftDialogListenerBean.setGift_price(mGiftAdapter.getItem(checkGiftIndex).getPrice());
                        }
                        mGiftDialogListenerBean.setGift_id(mGiftAdapter.getItem(checkGiftIndex).getId() + "");
                        mListener.onConfirm(getDialog(), mGiftDialogListenerBean);
                        getWalletInfo();
                    }
                    // After two seconds the backpack is reloaded so that used quantities update.
                    // giftModelType is read when the delay ends, so switching tabs in the meantime
                    // skips the reload. This step runs even when no listener is set.
                    postDelayed(() -> {
                        if (giftModelType == 1) {
                            getMyPacksack();
                        }
                    }, 2000);
                    break;
            }
        }

        /**
         * Leaving the backpack resets the count from "全部" to "1", because only the backpack tab
         * offers "全部". Each case swaps the count options and marks exactly one tab as selected. A
         * type outside 0 to 3 changes nothing except that reset.
         */
        public void clickGiftType() {
            if (giftModelType != 1 && mGiftNum.getText().toString().equals("全部")) {
                mGiftNum.setText("1");
            }
            switch (giftModelType) {
                case 0:
                    mNumData = Arrays.asList("1314", "520", "188", "66", "33", "10", "5", "1");
                    setSelectstyle(mGiftShop, R.mipmap.ic_gift_all_select);
                    setUnSelectstyle(mGiftPacksack, R.mipmap.ic_gift_backpack);
                    setUnSelectstyle(mGiftVip, R.mipmap.ic_gift_vip);
                    setUnSelectstyle(mGiftCp, R.mipmap.ic_gift_cp);
                    break;
                case 1:
                    mNumData = Arrays.asList("全部", "1314", "520", "188", "66", "33", "10", "5", "1");
                    setUnSelectstyle(mGiftShop, R.mipmap.ic_gift_all);
                    setSelectstyle(mGiftPacksack, R.mipmap.ic_gift_backpack_select);
                    setUnSelectstyle(mGiftVip, R.mipmap.ic_gift_vip);
                    setUnSelectstyle(mGiftCp, R.mipmap.ic_gift_cp);
                    break;
                case 2:
                    mNumData = Arrays.asList("1314", "520", "188", "66", "33", "10", "5", "1");
                    setUnSelectstyle(mGiftShop, R.mipmap.ic_gift_all);
                    setUnSelectstyle(mGiftPacksack, R.mipmap.ic_gift_backpack);
                    setSelectstyle(mGiftVip, R.mipmap.ic_gift_vip_select);
                    setUnSelectstyle(mGiftCp, R.mipmap.ic_gift_cp);
                    break;
                case 3:
                    mNumData = Arrays.asList("1314", "520", "188", "66", "33", "10", "5", "1");
                    setUnSelectstyle(mGiftShop, R.mipmap.ic_gift_all);
                    setUnSelectstyle(mGiftPacksack, R.mipmap.ic_gift_backpack);
                    setUnSelectstyle(mGiftVip, R.mipmap.ic_gift_vip);
                    setSelectstyle(mGiftCp, R.mipmap.ic_gift_cp_select);

                    break;
            }
        }

        /**
         * Selected look: white text, with the given drawable placed in the left compound position
         * at its intrinsic size.
         */
        public void setSelectstyle(TextView textView, @DrawableRes int drawableRight) {
            textView.setTextColor(getColor(R.color.white));
            Drawable drawable = getContext().getResources().getDrawable(drawableRight);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        /**
         * Unselected look: grey color_666666 text, with the drawable in the same left position.
         */
        public void setUnSelectstyle(TextView textView, @DrawableRes int drawableRight) {
            textView.setTextColor(getColor(R.color.color_666666));
            Drawable drawable = getContext().getResources().getDrawable(drawableRight);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        /**
         * Handles taps from both lists. Any RecyclerView other than the gift grid is treated as
         * the recipient list.
         */
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            if (recyclerView == mGiftRecyclerView) {
                // Tapping the gift that is already highlighted changes nothing.
                if (checkGiftIndex == position) {
                    return;
                } else {
                    // Checks the new item before unchecking the old one, and reads the old
                    // position from checkGiftIndex before that field is overwritten. A full
                    // notifyDataSetChanged then redraws both cells.
                    GiftListApi.Bean giftBean = mGiftAdapter.getItem(position);
                    giftBean.setCheck(true);
                    mGiftAdapter.setItem(position, giftBean);

                    giftBean = mGiftAdapter.getItem(checkGiftIndex);
                    giftBean.setCheck(false);
                    mGiftAdapter.setItem(checkGiftIndex, giftBean);
                    mGiftAdapter.notifyDataSetChanged();
                    checkGiftIndex = position;
                }
            } else {
                // Position 0 works as a toggle for all entries, and its own current flag decides
                // the direction. For example, if entry 0 is unchecked, entry 1 is checked and
                // entry 2 is unchecked, all three end up checked. If entry 0 was checked, every
                // entry is cleared.
                if (position == 0) {
                    VoiceRoomGiftUserBean item = mAnchorsAdapter.getItem(0);
                    boolean b = item.isGiftCheck();
                    for (int i = 0; i < mAnchorsAdapter.getData().size(); i++) {
                        VoiceRoomGiftUserBean voiceRoomUserBean = mAnchorsAdapter.getItem(i);
                        if (b) {
                            if (voiceRoomUserBean.isGiftCheck()) {
                                voiceRoomUserBean.setGiftCheck(false);
                                mAnchorsAdapter.setItem(i, voiceRoomUserBean);
                            }
                        } else {
                            if (!voiceRoomUserBean.isGiftCheck()) {
                                voiceRoomUserBean.setGiftCheck(true);
                                mAnchorsAdapter.setItem(i, voiceRoomUserBean);
                            }
                        }
                    }
                } else {
                    // Any other position flips only itself, and entry 0's flag is not updated to
                    // match.
                    VoiceRoomGiftUserBean item = mAnchorsAdapter.getItem(position);
                    item.setGiftCheck(!item.isGiftCheck());
                    mAnchorsAdapter.setItem(position, item);
                }
            }
        }


        /**
         * 用户背包
         */
        private void getMyPacksack() {
            // Requests the user's backpack gifts: 50 rows from page 1 with type "gift".
            EasyHttp.post(getDialog())
                    .api(new UserPacksackApi()
                            .setList_rows("50")
                            .setPage("1")
                            .setType("gift"))
                    .request(new OnHttpListener<HttpData<List<GiftListApi.Bean>>>() {

                        @Override
                        public void onSucceed(HttpData<List<GiftListApi.Bean>> data) {
                            // A non-empty result goes through setGiftData, which needs at least
                            // one item. An empty result clears the grid and sets the index to -1,
                            // which makes the next send a no-op.
                            if (data.getData().size() > 0) {
                                setGiftData(data.getData());
                            } else {
                                mGiftAdapter.clearData();
                                checkGiftIndex = -1;
                                toast("暂无礼物");
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }


        /**
         * Shared by the store and VIP tabs. vip_only is passed through unchanged and the result
         * replaces the grid.
         */
        private void getGiftList(String vip_only) {
            EasyHttp.post(getDialog())
                    .api(new GiftListApi()
                            .setList_rows()
                            .setPage()
                            .setVip_only(vip_only))
                    .request(new OnHttpListener<HttpData<List<GiftListApi.Bean>>>() {

                        @Override
                        public void onSucceed(HttpData<List<GiftListApi.Bean>> data) {
                            setGiftData(data.getData());
                        }

                        @Override
                        public void onFail(Exception e) {
                            toast(e.getMessage());
                        }
                    });
        }

        /**
         * Stores money as the diamond balance and score separately in SpConfigUtils, then shows
         * the cached diamond value. A failure is ignored, so the old balance stays on screen.
         */
        private void getWalletInfo() {
            EasyHttp.post(getDialog())
                    .api(new WalletInfoApi())
                    .request(new OnHttpListener<HttpData<WalletInfoApi.Bean>>() {
                        @Override
                        public void onSucceed(HttpData<WalletInfoApi.Bean> data) {
                            if (data != null && data.getData() != null) {
                                SpConfigUtils.setUserDiamond(data.getData().getMoney());
                                SpConfigUtils.setUserInte(data.getData().getScore());
                                mUserPrice.setText(SpConfigUtils.getUserDiamond());
                            }
                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
        }

        /**
         * Loads the CP tab's gifts by requesting type "cp" instead of a vip_only value.
         */
        private void getGiftCPList() {
            EasyHttp.post(getDialog())
                    .api(new GiftListApi()
                            .setList_rows()
                            .setPage()
                            .setType("cp"))
                    .request(new OnHttpListener<HttpData<List<GiftListApi.Bean>>>() {

                        @Override
                        public void onSucceed(HttpData<List<GiftListApi.Bean>> data) {
                            setGiftData(data.getData());
                        }

                        @Override
                        public void onFail(Exception e) {
                            toast(e.getMessage());
                        }
                    });
        }

        /**
         * Unlike setGiftList, this does not clear the check flags of the other items. It checks
         * item 0, resets the index to 0, and requires a non-empty list.
         */
        private void setGiftData(List<GiftListApi.Bean> data) {
            mGiftAdapter.clearData();
            List<GiftListApi.Bean> newGiftData = new ArrayList<>();
            newGiftData.addAll(data);
            checkGiftIndex = 0;
            newGiftData.get(0).setCheck(true);
            mGiftAdapter.setData(newGiftData);
        }

        /**
         * 键盘输入框
         */
        private void initInputTextMsgDialog() {
            dismissInputDialog();
            showInputTextMsgDialog();
        }

        private void showInputTextMsgDialog() {
        }

        private void dismissInputDialog() {
        }
    }

    /**
     * 礼物展示 适配器
     */
    private static class GiftAdapter extends AppAdapter<GiftListApi.Bean> {

        private GiftAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell inflates item_gift through the ViewHolder constructor.
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {
            private final LinearLayout mGift;
            private final ImageView mImageView;
            private final TextView mName;
            private final TextView mNum;
            private final TextView mVip;
            private final TextView mCp;
            private final TextView mHot;

            private ViewHolder() {
                super(R.layout.item_gift);
                mGift = findViewById(R.id.ll_room_gift);
                mImageView = findViewById(R.id.iv_room_gift_img);
                mName = findViewById(R.id.tv_room_gift_name);
                mNum = findViewById(R.id.tv_room_gift_price);
                mVip = findViewById(R.id.tv_room_gift_vip);
                mCp = findViewById(R.id.tv_room_gift_cp);
                mHot = findViewById(R.id.tv_room_gift_hot);
            }

            @Override
            public void onBindView(int position) {
                // With a non-null, nonzero gift_num the label shows the quantity. For example,
                // name "Rose" with gift_num 3 shows "Rose  X3". A null count leaves the label for
                // the block below to decide.
                GiftListApi.Bean data = getItem(position);
                if (data.getGift_num() != null) {
                    if (data.getGift_num() != 0) {
                        mName.setVisibility(View.VISIBLE);
                        mName.setText(data.getName() + "  X" + data.getGift_num());
                    } else {
                        mName.setVisibility(View.VISIBLE);
                        mName.setText(data.getName());
                    }
                }
                // Runs after the count text above; a nonzero count keeps its text, otherwise the
                // label is the plain name, or empty when the name is empty.
                if (data.getGift_num() != null && data.getGift_num() != 0) {
                    // The name with its count stays as set above.
                } else if (!TextUtils.isEmpty(data.getName())){
                    mName.setText(data.getName());
                }else {
                    mName.setText("");
                }
                // The price text is shown for every tab, including backpack items.
                mNum.setText(data.getPrice());
                // The highlight comes only from the bean's check flag, which the Builder sets on
                // selection and on list load.
                if (data.isCheck()) {
                    mGift.setBackgroundResource(R.drawable.bg_room_gift_check);
                } else {
                    mGift.setBackgroundResource(R.drawable.bg_room_gift_check_no);
                }
                // The thumbnail path is appended to BaseConfig.Base_Url to form the image URL.
                Glide.with(getContext()).load(BaseConfig.Base_Url + data.getThumbimage())
                        .into(mImageView);
            }
        }
    }

    /**
     * 主播 适配器
     */
    private static class AnchorsAdapter extends AppAdapter<VoiceRoomGiftUserBean> {

        private AnchorsAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final ImageView mImageView;
            private final ImageView mCheck;
            private final TextView mName;

            private ViewHolder() {
                super(R.layout.item_gift_anchors);
                mImageView = findViewById(R.id.iv_room_gift_user_img);
                mCheck = findViewById(R.id.iv_room_gift_user_bg);
                mName = findViewById(R.id.tv_room_gift_user_num);
            }

            @Override
            public void onBindView(int position) {
                // Binds one recipient's name, check state and avatar.
                VoiceRoomGiftUserBean data = getItem(position);
                Log.e("头像--", data.getAvatar());
                mName.setText(data.getName());
                // A checked recipient shows the check overlay and the chosen name background, and
                // an unchecked one hides the overlay.
                if (data.isGiftCheck()) {
                    mCheck.setVisibility(View.VISIBLE);
                    mName.setBackgroundResource(R.mipmap.room_gift_choose_ic);
                } else {
                    mCheck.setVisibility(View.GONE);
                    mName.setBackgroundResource(R.mipmap.room_gift_choose_not_ic);
                }
                // An entry named "全部" shows the launcher icon instead of an avatar. Every entry
                // needs a non-null name here, because equals is called on it. Both images are
                // cropped to a circle.
                if (data.getName().equals("全部")) {
                    GlideApp.with(getContext()).load(R.mipmap.ic_launcher_round)
                            .circleCrop()
                            .into(mImageView);
                } else {
                    GlideApp.with(getContext()).load(data.getAvatar())
                            .circleCrop()
                            .into(mImageView);
                }
            }
        }
    }
}
