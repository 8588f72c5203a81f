/*
 * Lists the members currently in a voice room. Each row shows the member's name, a real-person
 * badge and a circle-cropped avatar. Whether the invite button shows depends on the type given to
 * the constructor, and on whether that constructor's userId equals the logged-in user's id. The
 * invite button is registered as a child click so the host receives invite taps together with
 * their position.
 */
package com.chat.fjxy.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.fjxy.R;
import com.chat.fjxy.http.glide.GlideApp;
import com.chat.fjxy.sp.SpConfigUtils;
import com.chat.fjxy.ui.bean.VoiceRoomMemberBean;

import java.util.List;

public class VoiceRoomOnlineAdapter extends BaseQuickAdapter<VoiceRoomMemberBean, BaseViewHolder> {
    /**
     * Compared as a string with the logged-in user's id to decide whether invite buttons may
     * appear.
     */
    private String userId;
    private int type;
    public VoiceRoomOnlineAdapter(List<VoiceRoomMemberBean> list,String userId,int type) {
        super(R.layout.item_voice_room_online, list);
        this.userId = userId;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, VoiceRoomMemberBean bean) {
        if (bean == null){
            return;
        }
        holder.setText(R.id.voice_room_user_name,bean.getNickname());
        // Type 2 hides the invite button on every row, whoever the current user is.
        if (type == 2){
            holder.getView(R.id.voice_room_online_invite).setVisibility(View.GONE);
        }else {
            // only the room owner may invite, and not themselves
            if (userId.equals(""+ SpConfigUtils.getUserId())){
                if (bean.getUserId().equals(""+ SpConfigUtils.getUserId())){
                    holder.getView(R.id.voice_room_online_invite).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.voice_room_online_invite).setVisibility(View.VISIBLE);
                }
            }else {
                holder.getView(R.id.voice_room_online_invite).setVisibility(View.GONE);
            }
        }

        // Only the exact string "1" shows the ic_immortal badge. Any other value shows the
        // ic_immortal_n variant.
        if (bean.getRealPerson().equals("1")){
            holder.setImageResource(R.id.voice_room_user_auth,R.mipmap.ic_immortal);
        }else {
            holder.setImageResource(R.id.voice_room_user_auth,R.mipmap.ic_immortal_n);
        }
        GlideApp.with(mContext)
                .load(bean.getAvatar())
                .circleCrop()
                .into((ImageView) holder.getView(R.id.voice_room_user_icon));

        holder.addOnClickListener(R.id.voice_room_online_invite);
    }
}
