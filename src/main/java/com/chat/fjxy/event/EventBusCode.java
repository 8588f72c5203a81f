/*
 * Integer flags that travel in MessageEvent.flag or MessageStickyEvent.flag through
 * EventBusUtils.post and postSticky. Every subscriber receives every flag through
 * EventBusSubscriber.onSubscriber and branches on the value. Codes are grouped into numeric
 * blocks: small numbers for app flow, the 100s for HX, the 200s for RTM, the 300s and 400s for
 * room and mic traffic, the 500s for app download, 601 to 619 for chat and 701 for youth mode. No
 * two constants share a value, and subscribers compare only the number, so a new code must differ
 * from all of them.
 */
package com.chat.fjxy.event;

/**
 * A plain holder of constants that nothing changes at runtime; the only rule to keep is that
 * values stay unique across all blocks.
 */
public class EventBusCode {
    public static final int FINSH_LOGIN             =1;             //登录跳转汇话界面  关闭流程界面
    public static final int FINSH_AUTH              =2;             //拍照身份验证跳转汇话界面   关闭流程界面
    public static final int FINSH_CHAT              =3;             //私信跳转
    public static final int LOGOUT                  =4;             //个人信息 退出登录
    public static final int PAY_VIP_SUCCESS         =5;             // 聊天购买VIP成功
    public static final int SEND_MEAAGE_SUCCESS     =6;             //合作完善页面  发消息成功  询问礼物需要发消息 刷新我的一级界面
    public static final int GET_UNREAD_MSG          =7;             //获取未读消息
    public static final int ANSWER                  =8;             //答题界面
    public static final int RELOGIN                 =9;             //重新登录
    public static final int REFRESUSERINFO          =10;            //刷新个人信息
    public static final int ReceiveOffline          =11;            //账号在其他地方登录
    public static final int WITHDRAW_SUCCESS        =12;            //提现成功后  刷新提现界面
    public static final int LOOK_MSSAGE_DELETE      =13;            //看消息后  删除
    public static final int ASK_GIFT                =14;            //查询是否有领取赌约的权限
    public static final int LINGQU_CG               =15;            //领取赌约成功后 刷新消息界面
    public static final int JUBAO                   =16;            //举报界面支付成功  删除关键字段
    public static final int DELETE_PHOTO            =17;            //删除相册中的照片
    public static final int DELETE_VIDEO            =18;            //删除视频
    public static final int TASK_MSG                =19;
    public static final int USER_CLOSED             =20;            //用户关闭，
    public static final int CAHNNEL_CLOSED          =21;            //频道关闭

    // RTM
    public static final int LOGINSUCCESS            =0;             // 已登录聊天
    public static final int SEND_RTM_NEW_MSG        =200;           // 需要发送rtm__payload消息
    public static final int RTM_RECIVE              =201;           // rtm收到的
    public static final int HX_MSG_RECIVE              =202;           // hx收到的
    public static final int RTM_MATCHING_ERROE      =231;           // rtm 匹配到主播离开，继续匹配
    /**
     * Declared after 231 although it is lower; the 200 block holds 200, 201, 202, 230 and 231.
     */
    public static final int CALL_STATUS             =230;           // 优先用户通话状态修改

    // HX
    public static final int HX_NEW_MESSAGE          =100;           // 环信新消息
    public static final int REFREASH_JUMP_MESSAGE   =102;           // 刷新主页消息数量
    /**
     * Declared after 102 although it is lower; with its neighbours the HX block runs from 100 to
     * 105 with no gaps.
     */
    public static final int REFREASH_MESSAGE        =101;           // 刷新主页消息数量
    public static final int DELETE_CONVERSION       =103;           // 刷新会话数量
    public static final int HX_GET_NETWORK_USER_INFO       = 104;
    public static final int HX_GET_MSG_NUMBER       = 105;           // 刷新消息数量

    /**
     * Codes named with a USER_ prefix take the 400 block and the matching codes without it take
     * the 300 block, so 401 pairs with 301, 400 with 300, 402 with 302 and 403 with 303.
     */
    public static final int USER_MSG_USER_ENTER_LEAVE_ROOM = 401;           //用户接收消息 进出直播间
    public static final int MSG_USER_ENTER_LEAVE_ROOM = 301;           //主播进出直播间

    public static final int USER_MSG_USER_MIC_MESSAGE = 400;           //用户先通知服务器，服务器再处理
    /**
     * 4440 lies outside the 400 block, so a range check of 400 to 499 on the flag would miss it.
     */
    public static final int USER_MSG_USER_MIC_MESSAGE_NOFRIEND = 4440;           //用户先通知服务器，服务器再处理
    public static final int MSG_USER_MIC_MESSAGE = 300;           //消息接收用户开麦  本地传用户 进行本地操作
    public static final int USER_MESSAGE_ANCHOR_MANAGE_USER = 406;           //接收操作上麦后  手机端 对麦上用户进行操作

    public static final int USER_MSG_RECEIVE_USER_SEND_MESSAGE = 402;           //受用户开麦音频通知弹出框，根据弹出框选择后 点击回调此code
    public static final int USER_MSG_USER_DOWNLOAD_MIC = 403;           //用户下麦
    public static final int USER_MSG_USER_MUTE_MIC = 404;           //接收用户禁麦
    public static final int USER_MSG_CANCEL_MUTE_MIC = 405;           //接收用户解禁麦
    public static final int MSG_CANCEL_MUTE_MIC = 305;           //对用户进行麦位做操作 如禁麦解禁麦
    public static final int MSG_USER_GIFT_MSG = 306;           //用户接收礼物信息
    public static final int MSG_USER_MUTE_MIC = 304;           //主播端单独成一个监听  原本主播端由用户音频通知监听
    public static final int MSG_USER_DOWNLOAD_MIC = 303;           //主播端 接收单独请求主播下麦 用户的消息
    public static final int MSG_RECEIVE_USER_SEND_MESSAGE = 302;           //主播端 接收用户发信/打招呼
    public static final int HOST_INVITED_UPMIC = 307;           //邀请上麦
    /**
     * 408 pairs with HOST_INVITED_UPMIC at 307; no constant in this class uses 407.
     */
    public static final int USER_INVITED_UPMIC = 408;           //邀请上麦

    /**
     * Chat codes sit in 601 to 619 but are not declared in order, so check the whole block before
     * picking a new number.
     */
    public static final int RECEIVE_CMD_REDKEY = 619;           //收到口令红包，发送消息
    public static final int CHAT_RE_MSG          = 605;           //聊天判断是否是自动回复
    public static final int CHAT_IS_AUTH         = 606;           //是否实名认证了。
    public static final int CHAT_RE_JB			 = 607;			//底部菜单弹出JB图片
    public static final int CHAT_ACTION_SHARE_AUTH           = 608;          //不给自己回信息抖一抖
    public static final int CHAT_QMD_CALL        = 609;           //群免打扰期间 通话，调用接口/直接拿礼物
    public static final int CHAT_RE_JB_VIP 	     = 610;			//VIP开头底部菜单弹出JB图片
    public static final int REFREASH_COMMONWORDS 	     = 611;			//常用语修改
    public static final int TIMS_TIPS      	     = 612;
    public static final int CHAT_CALL      	     = 613;
    public static final int CHAT_TIPS_VOICE      	     = 614;
    public static final int CHAT_TIPS_VIDEO      	     = 615;

    public static final int CHAT_CMD_CALL   = 616;          //特殊口令发送，验证通话门票，以及进行下一步操作
    public static final int CHAT_CALL_GIFT    = 617;          //礼物口令，赠送用户礼物
    public static final int CHAT_GO_OTHER_INDEX    = 618;          //礼物口令，跳转其他主页面
    /**
     * With 602, 603 and 604 below, every number from 601 to 619 is taken, so the next free chat
     * code is 620.
     */
    public static final int CHAT_SHARE_AUTH                  =601;
    public static final int SAVE_RED_INFO                  =603;
    public static final int CHAT_RED_OVER                  =602;// 红包助手信息监听

    public static final int CHAT_UP_GIFT                =604;

    //  程序更新用
    public static final int DOWNLOAD_APP_SUCCESS           =500;
    public static final int DOWNLOAD_APP_PROGRESS          =501;
    public static final int DOWNLOAD_APP_FAIL              =502;

    // 设置青少年模式
    public static final int SET_YOUTH_MODEL                =701;
}
