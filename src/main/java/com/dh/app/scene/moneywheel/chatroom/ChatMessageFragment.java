/*
 * Keeps the chat list for a room screen. messages feeds a RecyclerView through ChatMessageAdapter,
 * holds BorderChatMessageItem and GiftMessageItem rows, and starts with a welcome row. Every
 * change follows one order: isAtBottom is sampled, the list is changed, then scrollAfterUpdate
 * trims it, notifies the adapter and, 150 ms later, either jumps to the end or updates the down
 * arrow. The arrow also updates when scrolling comes to rest, and clicking it jumps to the last
 * row. Full rebuilds take their data from the hosting MoneyWheelActivity.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.constant.CardResources;
import com.dh.app.constant.EmojiAssets;
import com.dh.app.core.xmpp.model.XmppMessage;
import com.dh.app.sa.R;
import com.dh.app.scene.moneywheel.MoneyWheelActivity;
import com.dh.app.util.ChatMessageUtils;
import com.dh.app.util.Logger;

import java.util.ArrayList;

/**
 * 聊天
 */
public class ChatMessageFragment extends BaseSupportFragment {
    
    private RecyclerView messageList;
    private AppCompatImageView downButton;
    
    /**
     * Rows in display order, oldest first; trimmed to at most 100 after each change.
     */
    private ArrayList<SuperModel> messages = new ArrayList<SuperModel>();
    
    private ChatMessageAdapter adapter;
    /**
     * Passed on to the adapter in setupRecycler, so it must be set before the views are bound for
     * the rows to receive it.
     */
    private ChatOperatorListener callback;
    
    /**
     * Sets the listener on the new instance before attachment, so it is in place when bindViews
     * builds the adapter.
     */
    public static ChatMessageFragment newInstance(ChatOperatorListener callback) {
        ChatMessageFragment fragment = new ChatMessageFragment();
        fragment.setCallback(callback);
        return fragment;
    }
    
    /**
     * Rebuilds the whole list from onBetAccepted2 and keeps only ChatServerObjectItem entries.
     * With isFromGift set, only operator messages, the user's own messages and enabled gifts
     * survive; otherwise everything is kept. Nothing happens when CardResources.vibrationOn is
     * false or getActivity() is not a MoneyWheelActivity.
     */
    public void refreshMessages(boolean isFromGift) {
        if (CardResources.vibrationOn == false) {
            return;
        }
        
        // 验证Activity存在
        if (getActivity() == null) {
            return;
        }
        
        if ((getActivity() instanceof MoneyWheelActivity) == false) {
            return;
        }
        
        // Sampled before the list is cleared, because afterwards the visible positions no longer
        // refer to the old rows.
        boolean shouldScrollBottom = isAtBottom();
        
        ArrayList<SuperModel> temp = ((MoneyWheelActivity) getActivity()).onBetAccepted2();
        
        // Clearing also drops the welcome row added in setupRecycler; only entries from
        // onBetAccepted2 remain.
        messages.clear();
        
        /**
         * 重置界面消息
         */
        for (int i = 0; i < temp.size(); i++) {
            // Entries that are not ChatServerObjectItem are skipped, and so are those with neither
            // a group message nor a gift message.
            if ((temp.get(i) instanceof ChatServerObjectItem) == false) {
                continue;
            }
            ChatServerObjectItem obj = (ChatServerObjectItem) temp.get(i);
            // Add message
            if ((obj.getGroupMessage() != null)) {
                boolean canShow = false;
                if (isFromGift == false) {
                    canShow = true;
                } else {
                    // getType() must be non-null here. The role is matched against "Operator"
                    // ignoring case.
                    if (obj.getGroupMessage().getType().equalsIgnoreCase("Operator") || obj.getGroupMessage().getSelf() == true) {
                        canShow = true;
                    }
                }
                if (canShow == true) {
                    // Operator rows show no name, the user's own rows show the localized chat_me
                    // text, and other rows show getFrom(). The message id becomes the row id that
                    // removeMessage matches later.
                    String displayUserName = "";
                    if (obj.getGroupMessage().getType().equalsIgnoreCase("Operator")) {
                        displayUserName = "";
                    } else if (obj.getGroupMessage().getSelf() == true) {
                        displayUserName = getResources().getString(R.string.chat_me);
                    } else {
                        displayUserName = obj.getGroupMessage().getFrom();
                    }
                    messages.add(new BorderChatMessageItem(obj.getGroupMessage().getMsgId(), displayUserName, obj.getMessage(), obj
                            .getLocalSystemMessageContentStringId()));
                }
            } else if ((obj.getGiftMessage() != null)) {
                boolean canShow = false;
                if (isFromGift == false) {
                    canShow = true;
                } else {
                    // With isFromGift set, a gift row is kept only when getEnabled() is true, so a
                    // disabled gift appears in the full view but not in the gift view.
                    if (obj.getGiftMessage().getEnabled() == true) {
                        canShow = true;
                    }
                }
                if (canShow == true) {
                    messages.add(new GiftMessageItem(obj.getGiftMessage()));
                }
            }
        }
        
        scrollAfterUpdate(shouldScrollBottom);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_message;
    }
    
    @Override
    protected void initData(Bundle arguments) {
        
    }
    
    @Override
    public void refreshData() {
        
    }
    
    @Override
    protected void bindViews(View view) {
        messageList = (RecyclerView) view.findViewById(R.id.chat_message_rv);
        downButton = (AppCompatImageView) view.findViewById(R.id.chat_list_down_iv);
        
        setupRecycler();
        // The arrow starts hidden and is only shown by updateDownButton once the list is away from
        // the bottom.
        downButton.setVisibility(View.INVISIBLE);
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored before the views are bound or when the list is empty, since
                // there is then no last index to scroll to.
                if (messageList != null && messages.size() > 0) {
                    messageList.scrollToPosition(messages.size() - 1);
                    
                    downButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    
    
    public void setCallback(ChatOperatorListener callback) {
        this.callback = callback;
    }
    
    private void setupRecycler() {
        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageList.setVerticalScrollBarEnabled(false);
        messages.clear();
        // The welcome row uses EmojiAssets.lastIndex as its id and an empty name, which makes
        // isOperatorMessage true for it.
        messages.add(new BorderChatMessageItem(String.valueOf(EmojiAssets.lastIndex), "",
                ChatMessageUtils.convertMessage(getActivity(), getResources().getString(R.string.chat_welcome)),
                R.string.chat_welcome));
        adapter = new ChatMessageAdapter(getActivity(), messages, callback);
        messageList.setAdapter(adapter);
        // Existing listeners are removed first, so binding the views again does not attach
        // scrollListener twice.
        messageList.clearOnScrollListeners();
        messageList.addOnScrollListener(scrollListener);
    }
    
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the IDLE state updates the arrow; dragging and settling are just logged.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                // The RecyclerView is not currently scrolling.
                {
                    Logger.logDebug(getLogTag(), "The RecyclerView is not scrolling");
                    updateDownButton();
                    break;
                }
                case RecyclerView.SCROLL_STATE_DRAGGING:
                // The RecyclerView is currently being dragged by outside input such as user touch
                // input.
                {
                    Logger.logDebug(getLogTag(), "Scrolling now");
                    break;
                }
                case RecyclerView.SCROLL_STATE_SETTLING:
                // The RecyclerView is currently animating to a final position while not under
                // outside control.
                {
                    Logger.logDebug(getLogTag(), "Scroll Settling");
                    break;
                }
            }
        }
    };
    
    /**
     * 判断是否已达到底部
     * 
     * @return
     */
    private boolean isAtBottom() {
        // True only when the position from findLastVisibleItemPosition() equals the last index. An empty list is never at
        // the bottom.
        if (messageList == null || messages == null) {
            return false;
        }
        if (messageList.getLayoutManager() == null
                || (messageList.getLayoutManager() instanceof LinearLayoutManager == false)) {
            return false;
        }
        LinearLayoutManager lm = (LinearLayoutManager) messageList.getLayoutManager();
        // A partly visible last row counts as the bottom here, unlike in updateDownButton. With 10
        // rows and row 9 half on screen, this returns true while the arrow stays visible, because
        // the last completely visible row is 8.
        int lastVisibleItemPosition = lm.findLastVisibleItemPosition();
        if (messages.size() > 0 && messages.size() - 1 == lastVisibleItemPosition) {
            return true;
        }
        return false;
    }
    
    /**
     * 显示底部箭头
     */
    private void updateDownButton() {
        if (messageList == null || messages == null) {
            return;
        }
        if (messageList.getLayoutManager() == null
                || (messageList.getLayoutManager() instanceof LinearLayoutManager == false)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) messageList.getLayoutManager();
        // The arrow is hidden only when the position from findLastCompletelyVisibleItemPosition() equals the last index. An empty list
        // leaves it visible.
        int lastCompletelyVisibleItemPosition = lm.findLastCompletelyVisibleItemPosition();
        int visibility = View.VISIBLE;
        if (messages.size() > 0 && messages.size() - 1 == lastCompletelyVisibleItemPosition) {
            visibility = View.INVISIBLE;
        }
        downButton.setVisibility(visibility);
    }
    
    /**
     * 删除消息
     * 
     * @param keyId
     */
    public void removeMessage(String keyId) {
        boolean shouldScrollBottom = isAtBottom();
        
        // Only BorderChatMessageItem rows are checked. The first row whose id matches keyId,
        // ignoring case, is removed, and the loop stops there, so the index shift caused by
        // remove() does not matter.
        for (int i = 0; i < messages.size(); i++) {
            if ((messages.get(i) instanceof BorderChatMessageItem) == false) {
                continue;
            }
            BorderChatMessageItem item = (BorderChatMessageItem) messages.get(i);
            if (item.isFromUser(keyId) == true) {
                messages.remove(i);
                break;
            }
        }
        
        scrollAfterUpdate(shouldScrollBottom);
    }
    
    /**
     * 刷新UI
     * 
     * @param shouldScrollBottom
     */
    private void scrollAfterUpdate(final boolean shouldScrollBottom) {
        
        // Trimming comes before the adapter notification, so the adapter is notified once with the
        // final list.
        trimMessages();
        
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        
        // The new Handler posts to the calling thread's Looper, so this must run on the main
        // thread where the views live. shouldScrollBottom carries the bottom state sampled before
        // the change into the delayed run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the user was at the bottom before the change, the list follows to the new
                // last row; otherwise only the arrow is recomputed, so the reading position is
                // kept.
                if (shouldScrollBottom == true) {
                    messageList.scrollToPosition(messages.size() - 1);
                    downButton.setVisibility(View.INVISIBLE);
                } else {
                    updateDownButton();
                }
            }
        }, 150);
    }
    
    /**
     * 修整消息数量
     */
    private void trimMessages() {
        // Drops the oldest rows first. With 103 rows the overflow is 3, and clearing the sublist
        // removes indices 0 to 2 from messages itself.
        int overflowCount = messages.size() - 100;
        if (overflowCount > 0) {
            messages.subList(0, overflowCount).clear();
        }
    }
    
    /**
     * 添加程序消息
     * 
     * @param strId
     * @param userName
     * @param message
     * @param localSystemMessageContentStringId
     */
    public void addBorderMessage(String strId, String userName, String message,
            int localSystemMessageContentStringId) {
        boolean shouldScrollBottom = isAtBottom();
        
        // The plain string is turned into a Spanned by ChatMessageUtils.convertMessage, using the
        // current activity, before it is stored.
        messages.add(new BorderChatMessageItem(strId, userName, ChatMessageUtils.convertMessage(
                getActivity(), message), localSystemMessageContentStringId));
        
        scrollAfterUpdate(shouldScrollBottom);
    }
    
    /**
     * 礼物消息添加
     * 
     * @param message
     */
    public void addGiftMessage(XmppMessage message) {
        boolean shouldScrollBottom = isAtBottom();
        
        // Gift rows are not BorderChatMessageItem, so removeMessage skips them.
        messages.add(new GiftMessageItem(message));
        
        scrollAfterUpdate(shouldScrollBottom);
    }
}
