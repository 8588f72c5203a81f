/*
 * Shows a membership centre with three parts: a fixed grid of eight privilege tiles, a four-column
 * grid of membership tiers loaded from the server, and the current user's name, avatar and expiry.
 * Tiers load once in initData, while user info and payment methods reload on every onResume. The
 * open button passes the selected tier index, the tier list and the payment methods to
 * VipPrivilegeDialog. Its buy callback calls getPayOrder, which posts an order and then, depending
 * on the payment type string, runs the Alipay SDK on a worker thread, opens a web-view dialog,
 * calls PaymentHelper or fires an external view intent. Alipay results come back to the main
 * thread through mHandler as message 1001.
 */
package com.chat.fjxy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.fjxy.R;
import com.chat.fjxy.app.AppActivity;
import com.chat.fjxy.http.api.PayOrderApi;
import com.chat.fjxy.http.api.PayTypeListApi;
import com.chat.fjxy.http.api.VipInfoApi;
import com.chat.fjxy.http.api.VipTypeApi;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.http.model.HttpData;
import com.chat.fjxy.http.model.PayAlipayResult;
import com.chat.fjxy.other.BaseConfig;
import com.chat.fjxy.other.PaymentHelper;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.adapter.VipAdvantageAdapter;
import com.chat.fjxy.ui.adapter.VipCenterTypeAdapter;
import com.chat.fjxy.ui.bean.PayAmountEntity;
import com.chat.fjxy.ui.bean.PayTypeBean;
import com.chat.fjxy.ui.bean.VipInfoBean;
import com.chat.fjxy.ui.bean.VipPrivilegeBean;
import com.chat.fjxy.ui.bean.VipTypeBean;
import com.chat.fjxy.ui.dialog.PayWebViewDialog;
import com.chat.fjxy.ui.dialog.VipPrivilegeDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipCenterActivity extends AppActivity {
  private RecyclerView mVipCenterTqRv, vip_center_type_rv;
  private TextView vip_center_open_vip, vip_center_agreement_tv;
  private VipPrivilegeBean vipPrivilegeBean;
  private VipAdvantageAdapter vipAdvantageAdapter;
  private VipCenterTypeAdapter vipCenterTypeAdapter;
  private List<VipPrivilegeBean> mVipPrivilegeList;
  private List<VipTypeBean> mList;

  private LinearLayout vip_center_user_ll;

  private TextView vip_info_user_name, vip_info_end_time, mVipInfoEndTime;
  private ImageView vip_center_user_icon;
  /**
   * Index of the chosen tier in mList. It starts at 2 to match the adapter's initial
   * setmPosition(2), and only item taps change it, so reloading the tiers does not reset it.
   */
  private int selectPosition = 2;
  private PayWebViewDialog.Builder mPayWebViewDialog;

  /**
   * Payment methods from getPayType. This is null until the first reply arrives, and it is passed
   * to the dialog as it stands.
   */
  private List<PayTypeBean> mPayTypeBean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_vip_center2;
  }

  @Override
  protected void initView() {
    mVipCenterTqRv = findViewById(R.id.vip_center_tq_rv);
    vip_center_agreement_tv = findViewById(R.id.vip_center_agreement_tv);
    vip_center_type_rv = findViewById(R.id.vip_center_type_rv);
    vip_center_user_ll = findViewById(R.id.vip_center_user_ll);
    vip_center_open_vip = findViewById(R.id.vip_center_open_vip);
    vip_info_user_name = findViewById(R.id.vip_info_user_name);
    vip_info_end_time = findViewById(R.id.vip_info_end_time);
    vip_center_user_icon = findViewById(R.id.vip_center_user_icon);
    mVipInfoEndTime = findViewById(R.id.user_vip_end_time_tv);

    vip_center_agreement_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    vip_center_agreement_tv.getPaint().setAntiAlias(true);
    // Tier tiles use four columns. The adapter starts on an empty mList and receives the server
    // list later through setNewData in getVipType.
    vip_center_type_rv.setLayoutManager(new GridLayoutManager(this, 4));
    mList = new ArrayList<>();

    vipCenterTypeAdapter = new VipCenterTypeAdapter(R.layout.item_vip_center_type, mList);
    vipCenterTypeAdapter.openLoadAnimation();
    vip_center_type_rv.setAdapter(vipCenterTypeAdapter);
    // Highlights index 2 before any data arrives, in step with the initial value of
    // selectPosition.
    vipCenterTypeAdapter.setmPosition(2);

    vipCenterTypeAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Keeps the adapter highlight and selectPosition in step, because the dialog opens on
            // this index.
            vipCenterTypeAdapter.setmPosition(position);
            selectPosition = position;
          }
        });
    setOnClickListener(R.id.vip_center_open_vip, R.id.vip_center_agreement_tv);
    // Privilege tiles are built locally in this fixed order of eight, each with an icon, a title
    // and a subtitle. The vipPrivilegeBean field is reused as a scratch variable for every entry.
    mVipPrivilegeList = new ArrayList<>();
    vipPrivilegeBean =
        new VipPrivilegeBean(R.mipmap.vip_nobility, "贵族勋章", "贵族专属 身份标识");
    mVipPrivilegeList.add(vipPrivilegeBean);
    vipPrivilegeBean = new VipPrivilegeBean(R.mipmap.vip_open, "视频畅聊", "每日视频卡一张");
    mVipPrivilegeList.add(vipPrivilegeBean);
    vipPrivilegeBean = new VipPrivilegeBean(R.mipmap.vip_look, "无线查看", "不限人数 想看就看");
    mVipPrivilegeList.add(vipPrivilegeBean);
    vipPrivilegeBean = new VipPrivilegeBean(R.mipmap.vip_photo, "隐私查看", "尊享特权 免费阅览");
    mVipPrivilegeList.add(vipPrivilegeBean);
    vipPrivilegeBean = new VipPrivilegeBean(R.mipmap.vip_chat, "开启私聊", "每日免费消息五条");
    mVipPrivilegeList.add(vipPrivilegeBean);
    vipPrivilegeBean = new VipPrivilegeBean(R.mipmap.vip_release, "广场发布", "引起ta更多关注");
    mVipPrivilegeList.add(vipPrivilegeBean);
    vipPrivilegeBean = new VipPrivilegeBean(R.mipmap.vip_loading, "查看评论", "360度全方位了解ta");
    mVipPrivilegeList.add(vipPrivilegeBean);
    vipPrivilegeBean = new VipPrivilegeBean(R.mipmap.vip_gift, "专属礼物", "贵族专属特别礼物");
    mVipPrivilegeList.add(vipPrivilegeBean);
    // Privilege tiles use two columns and never change after this point.
    mVipCenterTqRv.setLayoutManager(new GridLayoutManager(this, 2));
    vipAdvantageAdapter = new VipAdvantageAdapter(mVipPrivilegeList);
    mVipCenterTqRv.setAdapter(vipAdvantageAdapter);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Opens a fixed server article page in BrowserActivity.
      case R.id.vip_center_agreement_tv:
        String url = "http://app.example:8080/api/article/view/23";
        BrowserActivity.start(this, url);
        break;
      case R.id.vip_center_open_vip:
        // The dialog receives the current selectPosition and whatever tier and payment-method
        // lists are loaded at this moment. It reports the chosen tier and the payment type string
        // back through buyVip.
        VipPrivilegeDialog vipPrivilegeDialog =
            new VipPrivilegeDialog(
                this, R.style.home_vip_dialog, selectPosition, mList, mPayTypeBean);
        vipPrivilegeDialog.show();
        vipPrivilegeDialog.setVipBuyListener(
            new VipPrivilegeDialog.VipBuyListener() {
              @Override
              public void buyVip(VipTypeBean typeBean, String type) {
                // The chosen tier's price and level become the order amount and vip_level. The
                // dialog is dismissed as soon as the request is sent, before the order reply
                // arrives.
                getPayOrder(typeBean.getPrice(), typeBean.getLevel(), type);
                vipPrivilegeDialog.dismiss();
              }
            });
        break;
    }
  }

  /**
   * Branches on the payment type string. Every branch posts a PayOrderApi with act "vip", the
   * amount, the level and the device id. The wechat_app and inopay branches also send the package
   * name and parse the reply as PayAmountEntity. Any other type string sends nothing.
   */
  private void getPayOrder(String amount, String vipLevel, String type) {
    if ("alipay_app".equals(type)) {
      EasyHttp.post(this)
          .api(
              new PayOrderApi()
                  .setType(type)
                  .setAct("vip")
                  .setAmount(amount)
                  .setVip_level(vipLevel)
                  .setDevice_id())
          .request(
              new HttpCallback<HttpData<PayOrderApi.Bean>>(this) {
                @Override
                public void onSucceed(HttpData<PayOrderApi.Bean> result) {
                  if (result != null) {
                    // The nested data string is passed unchanged to the Alipay SDK as the order.
                    setAlipay(result.getData().getData());
                  }
                }
              });
    } else if ("wechat_pfb".equals(type)) {
      EasyHttp.post(this)
          .api(
              new PayOrderApi()
                  .setType(type)
                  .setAct("vip")
                  .setAmount(amount)
                  .setVip_level(vipLevel)
                  .setDevice_id())
          .request(
              new HttpCallback<HttpData<PayOrderApi.Bean>>(this) {
                @Override
                public void onSucceed(HttpData<PayOrderApi.Bean> result) {
                  if (result != null) {
                    // Each order creates a new builder, which replaces the field. The dialog is
                    // given this payment type and the returned pay_url.
                    mPayWebViewDialog = new PayWebViewDialog.Builder(VipCenterActivity.this);
                    mPayWebViewDialog.setData(type, result.getData().getPay_url());
                    mPayWebViewDialog.show();
                  }
                }
              });
    } else if ("wechat_app".equals(type)) {
      EasyHttp.post(this)
          .api(
              new PayOrderApi()
                  .setType(type)
                  .setAct("vip")
                  .setAmount(amount)
                  .setVip_level(vipLevel)
                  .setDevice_id()
                  .setPackageName())
          .request(
              new HttpCallback<HttpData<PayAmountEntity>>(this) {
                @Override
                public void onSucceed(HttpData<PayAmountEntity> result) {
                  if (result != null) {
                    PaymentHelper mPaymentHelper = new PaymentHelper();
                    // The whole PayAmountEntity reply goes to PaymentHelper.startWeChatPay.
                    mPaymentHelper.startWeChatPay(VipCenterActivity.this, result.getData());
                  }
                }
              });
    } else if ("inopay".equals(type)) {
      EasyHttp.post(this)
          .api(
              new PayOrderApi()
                  .setType(type)
                  .setAct("vip")
                  .setAmount(amount)
                  .setVip_level(vipLevel)
                  .setDevice_id()
                  .setPackageName())
          .request(
              new HttpCallback<HttpData<PayAmountEntity>>(this) {
                @Override
                public void onSucceed(HttpData<PayAmountEntity> result) {
                  if (result != null) {
                    // Open the returned payment link externally
                    Intent inopayintent = new Intent(Intent.ACTION_VIEW);
                    // getPayData is parsed as a URI and opened by whichever app handles
                    // ACTION_VIEW for it.
                    inopayintent.setData(Uri.parse(result.getData().getPayData()));
                    startActivity(inopayintent);
                  }
                }
              });
    }
  }

  /**
   * payV2 returns its result map only when the payment flow ends, so the call runs on a new
   * thread. The map is posted to mHandler as message 1001 so that the toast is shown on the main
   * thread.
   */
  private void setAlipay(final String data) {
    Runnable payRunnable =
        () -> {
          PayTask alipay = new PayTask(getActivity());
          Map<String, String> result = alipay.payV2(data, true);
          Message msg = new Message();
          msg.what = 1001;
          msg.obj = result;
          mHandler.sendMessage(msg);
        };
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  /**
   * Built with the no-argument Handler constructor while the activity is created, so it runs on
   * the main thread's looper. Only message 1001 is handled.
   */
  Handler mHandler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            case 1001:
              // Only resultStatus "9000" shows the success toast. Any other status is logged and
              // shows the failure toast.
              PayAlipayResult result = new PayAlipayResult((Map<String, String>) msg.obj);
              result.getResult();
              String resultStatus = result.getResultStatus();
              if (TextUtils.equals(resultStatus, "9000")) {
                toast("支付成功");
              } else {
                Log.e("handleMessage.........", resultStatus);
                toast("支付失败");
              }
              break;
          }
        }
      };



  //获取支付列表信息
  private void getPayType() {
    // Fetches the payment methods for the "vipbuy" context. The list is only stored here and is
    // read when the open button builds the dialog.
    EasyHttp.post(this)
        .api(new PayTypeListApi().setType("vipbuy"))
        .request(
            new HttpCallback<HttpData<List<PayTypeBean>>>(this) {
              @Override
              public void onSucceed(HttpData<List<PayTypeBean>> result) {
                mPayTypeBean = result.getData();
              }
            });
  }

  @SuppressLint("MissingSuperCall")
  @Override
  protected void initData() {
    // Tiers load once per activity instance, whereas user info and payment methods reload in
    // onResume. Those two therefore refresh each time the user returns from a payment screen.
    getVipType();
  }

  @Override
  protected void onResume() {
    super.onResume();
    getVipInfo();
    getPayType();
  }

  /** 获取vip类型 */
  private void getVipType() {
    EasyHttp.post(this)
        .api(new VipTypeApi())
        .request(
            new HttpCallback<HttpData<List<VipTypeBean>>>(this) {

              @Override
              public void onSucceed(HttpData<List<VipTypeBean>> data) {
                // A null body or null list leaves the previous tiers in place. Otherwise mList is
                // replaced by the new list, and that list is what the dialog will receive.
                if (data != null && data.getData() != null) {
                  mList = data.getData();
                  vipCenterTypeAdapter.setNewData(data.getData());
                }
              }
            });
  }

  /** 获取vip用户信息 */
  @SuppressLint("SetTextI18n")
  private void getVipInfo() {
    EasyHttp.post(this)
        .api(new VipInfoApi().setUser_id(SpConfigUtils.getUserId() + ""))
        .request(
            new HttpCallback<HttpData<VipInfoBean>>(this) {

              @Override
              public void onSucceed(HttpData<VipInfoBean> data) {
                if (data != null && data.getData() != null) {
                  vip_info_user_name.setText(data.getData().getNickname());
                  // An avatar value that starts with "http" is loaded as it stands. Any other
                  // value is appended to BaseConfig.Base_Url.
                  if(data.getData().getAvatar().startsWith("http")){
                    GlideApp.with(VipCenterActivity.this)
                            .load(data.getData().getAvatar())
                            .circleCrop()
                            .into(vip_center_user_icon);
                  }else {
                    GlideApp.with(VipCenterActivity.this)
                            .load(BaseConfig.Base_Url + data.getData().getAvatar())
                            .circleCrop()
                            .into(vip_center_user_icon);
                  }

                  // Any level above 0 counts as a member.
                  if (data.getData().getVip_level() > 0) {
                    vip_info_end_time.setText("已开通VIP");
                    if (data.getData().getEnd_time() != null) {
                      // End_time is in seconds, so it is multiplied by 1000 to give the
                      // milliseconds that TimeUtils.millis2String expects. For example, 1700000000
                      // becomes 1700000000000. The long literal keeps the product from overflowing
                      // an int.
                      mVipInfoEndTime.setText(
                          "有效期：" + TimeUtils.millis2String(data.getData().getEnd_time().longValue() * 1000L));
                    }
                  } else {
                    vip_info_end_time.setText("暂未开通VIP");
                    mVipInfoEndTime.setText("有效期：未开通");
                  }
                  // Stores the level for other screens to read. VisitorActivity, for example,
                  // gates features on SpConfigUtils.getIsVIP().
                  SpConfigUtils.setIsVIP(data.getData().getVip_level());
                }
              }
            });
  }
}
