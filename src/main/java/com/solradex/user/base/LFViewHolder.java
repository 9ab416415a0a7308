/*
 * Base RecyclerView row holder: subclasses fill their row from its adapter position in bindData.
 * context is not assigned in this class.
 */
package com.solradex.user.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

@Deprecated
public abstract class LFViewHolder extends RecyclerView.ViewHolder{
    protected Context context;

    //数据的绑定
    public abstract void bindData(int position);

    //ViewHolder的构造函数
    public LFViewHolder(View itemView){
        super(itemView);
    }
}
