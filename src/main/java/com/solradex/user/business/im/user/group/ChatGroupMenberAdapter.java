/*
 * Binds a list of GuestDetailInfo to member rows, each showing a masked phone number and an
 * avatar. setList replaces the whole list and redraws everything, and a null list counts as empty.
 * Taps on a row go to an optional CallBackOnCahtGroupMenber that setCallBack installs. Avatars
 * start from a placeholder drawable and are then loaded by LFImageLoaderOps, with the URL as the
 * ImageView tag.
 */
package com.solradex.user.business.im.user.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;
import com.solradex.user.business.servicemodel.response.GuestDetailInfo;

import java.util.List;

public class ChatGroupMenberAdapter extends RecyclerView.Adapter<ChatGroupMenberAdapter.ViewHolder> {
    /**
     * May be null; only getItemCount guards against that, and onBindViewHolder is called only for
     * positions it reports.
     */
    private List<GuestDetailInfo> mList;
    private Context mContext;
    private CallBackOnCahtGroupMenber callBack;

    public interface CallBackOnCahtGroupMenber{
        void onItemClick(GuestDetailInfo item, int pos);
    }
    public void setCallBack(CallBackOnCahtGroupMenber callBack) {
        this.callBack = callBack;
    }

    public void setList(List<GuestDetailInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public ChatGroupMenberAdapter(Context context, List<GuestDetailInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so it is not attached here; RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_menber_list, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GuestDetailInfo item = mList.get(position);
        holder.txtPhone.setText(item.phoneNum);
        // Only 11-character numbers are masked, keeping the first 3 and last 4 characters:
        // "12345678901" becomes "123****8901". Other lengths stay as set on the line above.
        if(!TextUtils.isEmpty(item.phoneNum)&&item.phoneNum.length()==11){//直接在代码中截取，中间四位隐藏
            holder.txtPhone.setText(item.phoneNum.substring(0,3)+"****"+item.phoneNum.substring(7));
        }

        // The listener is set again on every bind and captures this bind's item and position;
        // callBack is read at click time, so a callback set later still applies.
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.onItemClick(item, position);
            }
        });

        // The placeholder is set first so that a recycled row does not keep the previous member's
        // avatar while the new one loads.
        holder.headView.setImageResource(R.drawable.agent_head_url_loading);
        // A member with no avatar gives an empty string, not null, so loadItemImage still passes
        // it to the image loader.
        String url="";
        if(item.avatar!=null)
            url=item.avatar.url;
        loadItemImage(url, holder.headView);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * @param url       头像地址
     */
    private void loadItemImage(String url, ImageView imageview) {
        if (url != null) {
            //利用setTag()方法防止加载错位
            imageview.setTag(url);
            LFImageLoaderOps.displayPic(url,imageview, LFImageLoaderConfig.options_conversation_list_agent);
        }
    }

    /**
     * Caches the three row views once per inflated row so that binds skip findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtPhone;//手机号
        ImageView headView;//头像
        WKClickView clickView;//点击子项整体

        public ViewHolder(View itemView) {
            super(itemView);
            txtPhone = (TextView) itemView.findViewById(R.id.txtPhone);
            headView = (ImageView) itemView.findViewById(R.id.headView);
            clickView = (WKClickView) itemView.findViewById(R.id.clickView);
        }
    }
}
