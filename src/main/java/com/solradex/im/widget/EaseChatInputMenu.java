/*
 * Builds the chat input from its layout and switches between typing, hold-to-talk voice mode and
 * two bottom panels that share one container: the emoji panel and EaseChatExtendMenu. initMenu
 * must be called once after construction to wire the buttons and fill the emoji tabs from
 * IMEmojiHelper. Tapping a normal emoji inserts its text at the cursor; stickers, sends and voice
 * touches go to ChatInputMenuListener, and key and text changes go to ChatInputListener.
 * setToChatUsername decides which group mentions addChatRemind accepts.
 */
package com.solradex.im.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.im.R;
import com.solradex.im.biz.group.ChatInputListener;
import com.solradex.im.biz.helper.IMEmojiHelper;
import com.solradex.im.domain.EaseEmojiIcon;
import com.solradex.im.domain.EaseEmojiIconGroupEntity;
import com.solradex.im.model.ExtendMenu;
import com.solradex.net.business.model.im.ChatRemind;
import com.solradex.ops.LFUiOps;

import java.util.List;

/**
 * The chat input: a text box with send, a hold-to-talk button in voice mode, and below it the
 * emoji panel or the grid of extra functions (EaseChatExtendMenu).
 */
public class EaseChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojiIcon emojiIcon);

        /**
         * @return true when the touch was consumed
         */
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }

    /**
     * Side of each emoji tab in dp, turned into pixels for each tab in initEmojiPanel.
     */
    private static final int EMOJI_TAB_DP = 40;

    private final EditText mEditText;
    private final View mVoiceModeButton;
    private final View mKeyboardModeButton;
    private final View mPressToSpeakButton;
    private final View mMoreButton;
    private final View mSendButton;
    private final View mExtendContainer;
    private final View mEmojiPanel;
    private final GridView mEmojiGrid;
    private final LinearLayout mEmojiGroupTabs;
    private final EaseChatExtendMenu mExtendMenu;

    private ChatInputMenuListener mListener;
    private ChatInputListener mInputListener;
    /**
     * Chat id compared with a mention's group id in addChatRemind; while it is null, any mention
     * is accepted.
     */
    private String mToChatUsername;
    /**
     * Emoji groups read once in initEmojiPanel; the tab indexes point into this list.
     */
    private List<EaseEmojiIconGroupEntity> mEmojiGroups;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates into this view, so the findViewById calls below need those ids in the layout; a
        // missing id gives null and a later crash.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_input_menu, this);
        mEditText = (EditText) findViewById(R.id.et_sendmessage);
        mVoiceModeButton = findViewById(R.id.btn_set_mode_voice);
        mKeyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
        mPressToSpeakButton = findViewById(R.id.btn_press_to_speak);
        mMoreButton = findViewById(R.id.btn_more);
        mSendButton = findViewById(R.id.btn_send);
        mExtendContainer = findViewById(R.id.extend_menu_container);
        mEmojiPanel = findViewById(R.id.emoji_panel);
        mEmojiGrid = (GridView) findViewById(R.id.emoji_grid);
        mEmojiGroupTabs = (LinearLayout) findViewById(R.id.emoji_group_tabs);
        mExtendMenu = (EaseChatExtendMenu) findViewById(R.id.extend_menu);
    }

    /**
     * Wires the buttons and fills the emoji panel; call once, before use.
     */
    public void initMenu() {
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditText.getText().toString();
                // Whitespace-only text is ignored, but the untrimmed text is what gets sent; for
                // example, "  hi " is sent with its spaces.
                if (TextUtils.isEmpty(content.trim())) {
                    return;
                }
                // The box is cleared before the callback, which also runs the text watcher and
                // swaps the send button back to more.
                mEditText.setText("");
                if (mListener != null) {
                    mListener.onSendMessage(content);
                }
            }
        });
        mVoiceModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(true);
            }
        });
        mKeyboardModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(false);
            }
        });
        findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(mEmojiPanel);
            }
        });
        mMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(mExtendMenu);
            }
        });
        mPressToSpeakButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed only when a listener exists and returns true.
                return mListener != null && mListener.onPressToSpeakBtnTouch(v, event);
            }
        });
        mEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return mInputListener != null && mInputListener.onKey(v, keyCode, event);
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows the more button and hides send, and any text does the reverse,
                // so only one of the two is visible at a time.
                boolean empty = TextUtils.isEmpty(s);
                mSendButton.setVisibility(empty ? GONE : VISIBLE);
                mMoreButton.setVisibility(empty ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInputListener != null) {
                    mInputListener.afterTextChanged(s);
                }
            }
        });
        initEmojiPanel();
    }

    public void setToChatUsername(String toChatUsername) {
        mToChatUsername = toChatUsername;
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        mListener = listener;
    }

    public void setChatInputListener(ChatInputListener listener) {
        mInputListener = listener;
    }

    public void registerExtendMenuItem(ExtendMenu menu, EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        mExtendMenu.registerMenuItem(menu, listener);
        // Each registration refreshes the grid at once, so items appear without a separate
        // notifyData call.
        mExtendMenu.refresh();
    }

    public void notifyData() {
        mExtendMenu.refresh();
    }

    public void hideExtendMenuContainer() {
        // Hides both panels along with their container, so the next togglePanel starts from all
        // closed.
        mExtendContainer.setVisibility(GONE);
        mEmojiPanel.setVisibility(GONE);
        mExtendMenu.setVisibility(GONE);
    }

    /**
     * Closes the emoji panel or the extra functions if one is open.
     *
     * @return false when a panel was closed, true when there was none
     */
    public boolean onBackPressed() {
        if (mExtendContainer.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    /**
     * Writes a mention ("@name ") of this chat at the cursor; an "@" already typed is not repeated
     * (the remind's atChar is then empty).
     */
    public void addChatRemind(ChatRemind chatRemind) {
        // && binds tighter than ||, so the remind is dropped when it is null, or when both its
        // group id and the chat id are known and differ. For example, group "g1" while chatting in
        // "g2" is dropped, and a remind with a null group id is always written.
        if (chatRemind == null || chatRemind.getImGroupId() != null && mToChatUsername != null
                && !chatRemind.getImGroupId().equals(mToChatUsername)) {
            return;
        }
        String atChar = chatRemind.getAtChar() == null ? "" : chatRemind.getAtChar();
        // For example, atChar "@" with showName "abc" writes "@abc", while an empty atChar writes
        // the name alone.
        insertAtCursor(atChar + chatRemind.getShowName());
        // Switching to keyboard mode closes any panel and focuses the box, so the mention is
        // visible and editable.
        setVoiceMode(false);
    }

    private void insertAtCursor(String text) {
        // getSelectionStart gives -1 when the box has no cursor, so the text is then put at the
        // start rather than failing.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        mEditText.getText().insert(start, text);
    }

    private void setVoiceMode(boolean voice) {
        // Switching modes always closes any open panel first.
        hideExtendMenuContainer();
        mVoiceModeButton.setVisibility(voice ? GONE : VISIBLE);
        mKeyboardModeButton.setVisibility(voice ? VISIBLE : GONE);
        mPressToSpeakButton.setVisibility(voice ? VISIBLE : GONE);
        mEditText.setVisibility(voice ? GONE : VISIBLE);
        if (!voice) {
            // Back in keyboard mode the box gets focus; voice mode leaves focus alone.
            mEditText.requestFocus();
        }
    }

    /** Opens the panel, or closes it when it is the one open. */
    private void togglePanel(View panel) {
        // Measured before hiding, because hideExtendMenuContainer changes both visibilities. For
        // example, with emoji open, pressing more gives false, so all close and the extend menu
        // opens; pressing face again gives true and only closes.
        boolean open = mExtendContainer.getVisibility() == VISIBLE && panel.getVisibility() == VISIBLE;
        hideExtendMenuContainer();
        if (!open) {
            // Opening a panel leaves voice mode, so the text box is shown again.
            setVoiceMode(false);
            mExtendContainer.setVisibility(VISIBLE);
            panel.setVisibility(VISIBLE);
        }
    }

    private void initEmojiPanel() {
        mEmojiGroups = IMEmojiHelper.getAllEmojiGroupList();
        mEmojiGroupTabs.removeAllViews();
        for (int i = 0; i < mEmojiGroups.size(); i++) {
            // Copied to a final local so each tab's click handler keeps its own index.
            final int group = i;
            ImageView tab = new ImageView(getContext());
            int size = LFUiOps.dip2px(getContext(), EMOJI_TAB_DP);
            tab.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            tab.setImageResource(mEmojiGroups.get(i).getIcon());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEmojiGroup(group);
                }
            });
            mEmojiGroupTabs.addView(tab);
        }
        mEmojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group comes from the grid's tag, set by showEmojiGroup together with the
                // adapter, so the position indexes the page currently shown.
                EaseEmojiIconGroupEntity group = (EaseEmojiIconGroupEntity) mEmojiGrid.getTag();
                EaseEmojiIcon icon = group.getEmojiIconList().get(position);
                // The group's type decides, not the emoji's own type. Every emoji of a NORMAL page
                // is written as text, and any other page sends its emoji as a sticker.
                if (group.getType() == EaseEmojiIcon.Type.NORMAL) {
                    insertAtCursor(icon.getEmojiText());
                } else if (mListener != null) {
                    mListener.onBigExpressionClicked(icon);
                }
            }
        });
        // With no groups the grid gets no adapter or tag, so it shows nothing and cannot be
        // clicked.
        if (!mEmojiGroups.isEmpty()) {
            showEmojiGroup(0);
        }
    }

    private void showEmojiGroup(int index) {
        final EaseEmojiIconGroupEntity group = mEmojiGroups.get(index);
        mEmojiGrid.setTag(group);
        // Each tab switch installs a new adapter over that group's list.
        mEmojiGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return group.getEmojiIconList().size();
            }

            @Override
            public EaseEmojiIcon getItem(int position) {
                return group.getEmojiIconList().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.ease_row_expression, parent, false);
                EaseEmojiIcon icon = getItem(position);
                ImageView image = (ImageView) view.findViewById(R.id.iv_expression);
                TextView text = (TextView) view.findViewById(R.id.tv_expression);
                // The drawable is taken from icon, else from bigIcon; 0 from both means a
                // text-only emoji.
                int drawable = icon.getIcon() != 0 ? icon.getIcon() : icon.getBigIcon();
                image.setVisibility(drawable != 0 ? VISIBLE : GONE);
                if (drawable != 0) {
                    image.setImageResource(drawable);
                }
                // With a drawable the cell shows the name under it, and without one the emoji text
                // alone. For example, a default-data emoji, with icon and bigIcon both 0, hides
                // the image and shows its string.
                text.setText(drawable != 0 ? icon.getName() : icon.getEmojiText());
                return view;
            }
        });
    }
}
