/*
 * Groups the codes that describe a call: its media type, which side a user is on, and the action
 * taken on it. The nested classes only hold constants and are read statically, as in
 * CallType.CallAction.ACTION_HANGUP.
 */
package com.chat.fjxy.easeutil;

public class CallType {
    public static final int VOICE_CALL = 1;
    public static final int VIDEO_CALL = 2;

    public class  CallUser {

        public static final String  CALL_USER_ZHUJIAO_STRING = "publisher";
        public static final String CALL_USER_BEIJIAO_STRING = "subscriber";
    }

    public class  CallUserType {
        //主叫 即拨打的那个人
        public static final int CALL_USER_ZHUJIAO = 1;

        //被叫 即被拨打出的人
        public static final int CALL_USER_BEIJIAO = 2;
    }

    public class CallAction {
        public static final int ACTION_CALL = 0;
        public static final int ACTION_ANSWER = 1;
        public static final int ACTION_REFUSE = 2;
        public static final int ACTION_CANCEL = 3;
        public static final int ACTION_HANGUP = 4;
        public static final int ACTION_TIMEOUT = 5;
        public static final int ACTION_BUSY = 6;
        public static final int ACTION_SURE = 7;

        public static final int ACTION_FEE_ERROR = 8;
    }
}
