/*
 * Hosts OwnedRecordListFragment under a title bar that has a chat icon. onCreate wires the icon,
 * then adds the fragment with the intent's extras as its arguments. Each onResume asks the IM plug
 * whether unread messages exist and updates the icon.
 */
package com.solradex.user.business.record;

import android.os.Bundle;
import android.view.View;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.message.LFAppMsgOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.widget.ChatView;
import com.solradex.sdk.widget.LFTitleBarView;

public class OwnedRecordListActivity extends LFBaseActivity
{
	private LFTitleBarView mTitleBarView;
	private ChatView mChatView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_owned_record_list);

		mTitleBarView = (LFTitleBarView) findViewById(R.id.id_title_bar_view);
		mChatView = (ChatView) findViewById(R.id.id_title_bar_right_chat_view);
		mChatView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				startChatActivity();
			}
		});

		initFragment();
	}

	private void initFragment()
	{
		// Without an intent the activity finishes, and neither the title nor the fragment is set.
		if (getIntent() == null)
		{
			finish();
		}
		else
		{
			mTitleBarView.setTitleBarTitle("记录");
			// The intent extras become the fragment's arguments, and the fragment reads the agent
			// id from them.
			LFFragmentOps.initFragment(getSupportFragmentManager(),
					OwnedRecordListFragment.getIns(getIntent().getExtras()), OwnedRecordListFragment.TAG, R.id.flayout_container);
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setMsgNum();
	}

	public void setMsgNum()
	{
		boolean hasUnreadMsg = Plugs.getInstance().createImPlug().hasUnReadMsg(this);
		mChatView.setHasNewMsg(hasUnreadMsg);
	}

	private void startChatActivity()
	{
		// All system messages are marked read before the conversation page opens.
		LFAppMsgOps.makeAllSysMsgRead();
		Plugs.getInstance().createImPlug().toConversationPage(this);
	}

}
