/*
 * Drives the money-wheel chat panel: it shows the room's messages in a vertical list, lets the
 * user write text with inline emoji and send it, and switches the input row between chat, hint and
 * retry states. Messages come in two ways: as a full rebuild from the hosting MoneyWheelActivity
 * through refreshChatList, or one at a time through addChatMessage, addGiftMessage and
 * removeChatMessage. Every one of these paths edits the shared chatMessages list, trims it to 100
 * entries, notifies the adapter and then may scroll to the bottom. The room status from the
 * activity's onUpdateFinished() decides whether sending is allowed and how the input row looks.
 * The emoji panel and the soft keyboard close each other, and most methods use views found in
 * bindViews, so that must run first.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.dh.app.base.fragment.BaseSupportFragment;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.common.keyboard.KeyboardVisibilityEventListener;
import com.dh.app.common.keyboard.KeyboardVisibilityWatcher;
import com.dh.app.common.keyboard.util.KeyboardUtil;
import com.dh.app.constant.CardResources;
import com.dh.app.constant.ChatRoomStatus;
import com.dh.app.constant.EmojiAssets;
import com.dh.app.core.GameCore;
import com.dh.app.core.xmpp.model.XmppMessage;
import com.dh.app.sa.R;
import com.dh.app.scene.moneywheel.MoneyWheelActivity;
import com.dh.app.util.ChatMessageUtils;
import com.dh.app.util.Logger;

import java.util.ArrayList;
import java.util.Map;

/**
 * to show chat room content and hide/show the message
 */
public class ChatRoomFragment extends BaseSupportFragment {

    /**
     * Gets onStateChanged with the hide-others flag on each refreshChatList call and onStateReset
     * when the close area is tapped; while null, refreshChatList returns at once and the close
     * area ignores taps.
     */
    private ChatStateListener listener = null;

    public void setListener(ChatStateListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the listener on the new instance, so refreshChatList and the close area work from their
     * first call.
     */
    public static ChatRoomFragment newInstance(ChatStateListener listener) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_room;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Reapplies the switch icons, rebuilds the list and reloads the three switch labels from
     * resources; the labels are null-checked but setHideOthersIcons is not, so onIv and offIv must
     * already be bound.
     */
    @Override
    public void refreshData() {
        setHideOthersIcons(hideOthersMessage);
        refreshChatList();
        if(hideOthersMessageTv != null)
            hideOthersMessageTv.setText(getResources().getString(R.string.money_wheel_hide_others_message));
        if(onTv != null)
            onTv.setText(getResources().getString(R.string.system_on));
        if(offTv != null)
            offTv.setText(getResources().getString(R.string.system_off));
    }

    @Override
    protected void bindViews(View view) {
        closeChatLayout = (RelativeLayout) view.findViewById(R.id.close_chat_rl);
        emojiToggleIv = (AppCompatImageView) view.findViewById(R.id.icon_iv);
        inputEditText = (AppCompatEditText) view.findViewById(R.id.input_et);
        hintTv = (AppCompatTextView) view.findViewById(R.id.hint_et);
        sendIv = (AppCompatImageView) view.findViewById(R.id.send_iv);
        connectingIv = (AppCompatImageView) view.findViewById(R.id.connecting_chat_iv);
        scrollDownIv = (AppCompatImageView) view.findViewById(R.id.chat_list_down_iv);
        chatRecyclerView = (RecyclerView) view.findViewById(R.id.chat_rv);
        emojiRecyclerView = (RecyclerView) view.findViewById(R.id.emoji_rv);
        onIv = (AppCompatImageView) view.findViewById(R.id.on_iv);
        offIv = (AppCompatImageView) view.findViewById(R.id.off_iv);

        chatInputArea = (RelativeLayout) view.findViewById(R.id.rl_chat_input_area);

        hideOthersMessageTv = (AppCompatTextView) view.findViewById(R.id.hide_others_message_tv);
        onTv = (AppCompatTextView) view.findViewById(R.id.on_tv);
        offTv = (AppCompatTextView) view.findViewById(R.id.off_tv);
        hideOtherMsgLayout = (RelativeLayout) view.findViewById(R.id.hide_other_msg_rl);

        // The hide-others row shows only when CardResources.vibrationOn is set, the same flag that
        // lets refreshChatList rebuild the list; INVISIBLE keeps its space in the layout.
        if (CardResources.vibrationOn)
            hideOtherMsgLayout.setVisibility(View.VISIBLE);
        else
            hideOtherMsgLayout.setVisibility(View.INVISIBLE);

        // The hint starts hidden and disabled; updateInputState shows it with a status message
        // when chatting is not possible.
        hintTv.setEnabled(false);
        hintTv.setVisibility(View.INVISIBLE);

        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root_rl);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing to disable touch event to the views under it
            }
        });

        // Needs the layout to give connectingIv an AnimationDrawable, or this cast fails; starting
        // the animation is posted to connectingIv's queue to run 150 ms later.
        loadingAnimation = (AnimationDrawable) connectingIv.getDrawable();
        loadingAnimation.setCallback(connectingIv);
        loadingAnimation.setVisible(true, true);
        connectingIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingAnimation.start();
            }
        }, 150);

        // The emoji panel starts closed, which matches emojiShown being false.
        emojiRecyclerView.setVisibility(View.INVISIBLE);
        scrollDownIv.setVisibility(View.VISIBLE);

        setHideOthersIcons(hideOthersMessage);
        setupRecyclerViews();

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The send button is GONE while the text is empty or only whitespace, so a blank
            // message can't be sent from it.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 0)
                    sendIv.setVisibility(View.GONE);
                else
                    sendIv.setVisibility(View.VISIBLE);
            }
        });

        emojiToggleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the current emojiShown flips the panel: true hides it, false opens it.
                toggleEmojiPanel(emojiShown);
            }
        });

        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        closeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the emoji panel and the keyboard before telling the listener to reset;
                // with no listener the tap does nothing.
                if (listener != null) {
                    toggleEmojiPanel(true);
                    KeyboardUtil.hideKeyboard(getActivity(), closeChatLayout);
                    listener.onStateReset();
                }
            }
        });

        onIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early when hiding is already on skips a needless rebuild; the off
                // button below does the same the other way.
                if (hideOthersMessage) {
                    return;
                }
                hideOthersMessage = true;
                setHideOthersIcons(hideOthersMessage);
                refreshChatList();
            }
        });

        offIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hideOthersMessage) {
                    return;
                }
                hideOthersMessage = false;
                setHideOthersIcons(hideOthersMessage);
                refreshChatList();
            }
        });

        scrollDownIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the newest message and hides the button; with an empty list it does
                // nothing.
                if (chatRecyclerView == null || chatMessages.size() <= 0) return;
                chatRecyclerView.scrollToPosition(chatMessages.size() - 1);
                scrollDownIv.setVisibility(View.INVISIBLE);
            }
        });

        // Lets keyboardListener close the emoji panel whenever the soft keyboard appears.
        if (getActivity() != null)
            KeyboardVisibilityWatcher.register(getActivity(), keyboardListener);
    }

    /**
     * True when the last item is at least partly on screen; for example, with 20 messages and last
     * visible position 19 it is true, and at 15 it is false. Callers read this before changing the
     * list, so new messages scroll into view only if the user was already at the bottom.
     */
    private boolean isAtBottom() {
        if (chatRecyclerView == null || chatMessages == null) {
            return false;
        }
        if (chatRecyclerView.getLayoutManager() != null && chatRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
            int lastVisibleItemPos = llm.findLastVisibleItemPosition();
            if (chatMessages.size() > 0 && chatMessages.size() - 1 == lastVisibleItemPos)
                return true;
        } else
            return false;
        return false;
    }

    /**
     * Hides the button only when the last item is fully on screen, a stricter test than
     * isAtBottom, so a half-shown last row keeps it visible; a layout manager that is not a
     * LinearLayoutManager leaves it untouched.
     */
    private void updateScrollDownButton() {
        if (chatRecyclerView == null || chatMessages == null) {
            return;
        }
        if (chatRecyclerView.getLayoutManager() != null && chatRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) chatRecyclerView.getLayoutManager();
            int lastCompletelyVisibleItemPos = llm.findLastCompletelyVisibleItemPosition();
            int visibility = View.VISIBLE;
            if (chatMessages.size() > 0 && chatMessages.size() - 1 == lastCompletelyVisibleItemPos)
                visibility = View.INVISIBLE;
            scrollDownIv.setVisibility(visibility);
        }
    }

    /**
     * Only the end of a scroll matters: on IDLE the scroll-down button is updated, while the other
     * states only log.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    Logger.logDebug(getLogTag(), "The RecyclerView is not scrolling");
                    updateScrollDownButton();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    Logger.logDebug(getLogTag(), "Scrolling now");
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    Logger.logDebug(getLogTag(), "Scroll Settling");
                    break;
            }
        }
    };

    /**
     * Trims and notifies the adapter, then after 150 ms either jumps to the last item and hides
     * the button (scroll true) or re-checks the button (scroll false).
     */
    private void scrollChatList(final boolean scroll) {
        trimChatMessages();
        if (messageAdapter != null)
            messageAdapter.notifyDataSetChanged();
        // make sure scrolling to bottom
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scroll) {
                    chatRecyclerView.scrollToPosition(chatMessages.size() - 1);
                    scrollDownIv.setVisibility(View.INVISIBLE);
                } else
                    updateScrollDownButton();
            }
        }, 150);
    }

    /**
     * Keeps only the newest 100 entries by clearing from the front; for example, with 130 entries
     * endIndex is 30, so indices 0 to 29 go and the last 100 stay, while 100 or fewer are left
     * alone.
     */
    private void trimChatMessages() {
        final int maxCount = 100;
        int startIndex = 0;
        int endIndex = 0;
        if (chatMessages.size() - maxCount > 0) {
            endIndex = chatMessages.size() - maxCount;
            chatMessages.subList(startIndex, endIndex).clear();
        }
    }

    /**
     * Rebuilds the whole list from getActivity()'s full message list, applying the hide-others filter. The
     * listener is told the filter state even when the rebuild is skipped.
     */
    public void refreshChatList() {
        if (listener == null)
            return;
        listener.onStateChanged(hideOthersMessage);
        if (!CardResources.vibrationOn)
            return;

        if (getActivity() == null)
            return;

        if (!(getActivity() instanceof MoneyWheelActivity))
            return;

        // Read before the list is cleared, since afterwards the bottom position no longer means
        // the same rows.
        boolean atBottom = isAtBottom();

        // Only ChatServerObjectItem entries are taken and others are skipped; clearing first also
        // drops the welcome line and any one-by-one additions that are not in this list.
        ArrayList<SuperModel> allChatMessage = ((MoneyWheelActivity) getActivity()).onBetAccepted2();
        chatMessages.clear();
        for (int i = 0; i < allChatMessage.size(); i++) {
            if (allChatMessage.get(i) instanceof ChatServerObjectItem) {
                ChatServerObjectItem item = (ChatServerObjectItem) allChatMessage.get(i);
                if (item.getGroupMessage() != null) {
                    // Kept when the filter is off, when the type is "Operator" (any case) or when
                    // the message is the user's own; since && binds before ||, own messages pass
                    // whatever the flag is.
                    if (!hideOthersMessage || (hideOthersMessage && item.getGroupMessage().getType().equalsIgnoreCase("Operator") || item.getGroupMessage().getSelf())) {
                        // The name column is empty for operator messages, the localized "me"
                        // string for the user's own, and the sender's From value otherwise.
                        ChatMessageItem chatMessageItem = new ChatMessageItem(
                                item.getGroupMessage().getMsgId()
                                , item.getGroupMessage().getType().equalsIgnoreCase("Operator") ?
                                "" : item.getGroupMessage().getSelf() ? getResources().getString(R.string.chat_me)
                                : item.getGroupMessage().getFrom()
                                , item.getMessage()
                                , item.getLocalSystemMessageContentStringId());
                        chatMessages.add(chatMessageItem);
                    }
                } else if (item.getGiftMessage() != null) {
                    // Gifts stay when the filter is off or when the gift reports itself enabled.
                    if (!hideOthersMessage || (hideOthersMessage && item.getGiftMessage().getEnabled())) {
                        chatMessages.add(new GiftMessageItem(item.getGiftMessage()));
                    }
                }
            }
        }
        scrollChatList(atBottom);
    }

    /**
     * The emoji strip is a horizontal list using the same adapter class, with emojiSelectListener
     * for taps; it stays empty until toggleEmojiPanel fills it.
     */
    private void setupRecyclerViews() {
        emojiRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()
                , LinearLayoutManager.HORIZONTAL, false));
        emojiItems.clear();
        emojiRecyclerView.setHorizontalScrollBarEnabled(true);
        emojiAdapter = new ChatMessageAdapter(getActivity(), emojiItems, emojiSelectListener);
        emojiRecyclerView.setAdapter(emojiAdapter);

        chatRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatRecyclerView.setVerticalScrollBarEnabled(true);
        chatMessages.clear();
        scrollDownIv.setVisibility(View.INVISIBLE);

        // Seeds the chat list with the welcome line so the room is never shown blank before the
        // first rebuild.
        ChatMessageItem item = new ChatMessageItem(String.valueOf(EmojiAssets.lastIndex)
                , ""
                , ChatMessageUtils.convertMessage(getActivity(), getResources().getString(R.string.chat_welcome))
                , R.string.chat_welcome);
        chatMessages.add(item);

        messageAdapter = new ChatMessageAdapter(getActivity(), chatMessages);
        chatRecyclerView.setAdapter(messageAdapter);
        // Clearing first keeps just one scrollListener attached even if this runs again.
        chatRecyclerView.clearOnScrollListeners();
        chatRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Inserts the chosen emoji at the cursor as a span built from an img tag; codes missing from
     * bitmapCache are ignored, which also keeps buildEmojiSpan from returning null here.
     */
    private final EmojiClickListener emojiSelectListener = new EmojiClickListener() {
        @Override
        public void onEmojiClicked(EmojiItem emojiItem) {
            if (inputEditText == null) {
                return;
            }
            Logger.logDebug(getLogTag(), "emojiSelected() start");
            if (EmojiAssets.bitmapCache != null && EmojiAssets.bitmapCache.containsKey(emojiItem.getEmojiCode())) {
                int start = inputEditText.getSelectionStart();
                Spanned spanned = buildEmojiSpan(emojiItem.getEmojiCode());
                inputEditText.getText().insert(start, spanned);
                Logger.logDebug(getLogTag(), "emojiSelected() end");
            }
        }
    };

    /**
     * true lights the left (on) image and dims the right; false does the reverse.
     */
    private void setHideOthersIcons(boolean hide) {
        if (hide) {
            onIv.setImageResource(R.drawable.btn_hidemessage_on_left);
            offIv.setImageResource(R.drawable.btn_hidemessage_off_right);
        } else {
            onIv.setImageResource(R.drawable.btn_hidemessage_off_left);
            offIv.setImageResource(R.drawable.btn_hidemessage_on_right);
        }
    }

    /**
     * hide true empties the strip, makes it invisible, shows the inactive icon and re-checks the
     * scroll button; false fills one EmojiItem per EmojiAssets.emojiFiles entry (code to icon
     * path), hides the scroll button and closes the keyboard. emojiItems is cleared on every call
     * so reopening never doubles the list.
     */
    private void toggleEmojiPanel(boolean hide) {
        emojiItems.clear();
        int iconResId = !hide ? R.drawable.btn_emoji_active : R.drawable.btn_emoji_inactive;
        int visibility = !hide ? View.VISIBLE : View.INVISIBLE;

        emojiRecyclerView.setVisibility(visibility);
        if (!hide) {
            for (Map.Entry<String, String> entry : EmojiAssets.emojiFiles.entrySet()) {
                EmojiItem emojiItem = new EmojiItem(entry.getKey(), entry.getValue());
                emojiItems.add(emojiItem);
            }
            scrollDownIv.setVisibility(View.INVISIBLE);
            KeyboardUtil.hideKeyboard(getActivity());
        } else {
            updateScrollDownButton();
        }

        emojiShown = !hide;
        emojiToggleIv.setImageResource(iconResId);
        emojiAdapter.notifyDataSetChanged();
    }

    /**
     * DISABLE ignores the tap and DISCONNECTED turns it into a reconnect request, since in that
     * state updateInputState gives this button the retry icon; otherwise each image span's
     * placeholder is replaced by the span's source to build plain text for the server.
     */
    private void sendMessage() {
        Logger.logDebug(getLogTag(), "sendIV onClick:" + inputEditText.getText().toString());
        if (getActivity() == null)
            return;

        if (!(getActivity() instanceof MoneyWheelActivity))
            return;

        ChatRoomStatus chatRoomStatus = ((MoneyWheelActivity) getActivity()).onUpdateFinished();
        if (chatRoomStatus == ChatRoomStatus.DISABLE)
            return;

        if (chatRoomStatus == ChatRoomStatus.DISCONNECTED) {
            ((MoneyWheelActivity) getActivity()).reconnectToChatRoom();
            return;
        }

        if (inputEditText != null && inputEditText.getText().toString().length() > 0) {
            /**
             * to take out the emoji code from the string.
             */
            int imgSpanLength = inputEditText.getText().toString().length();
            ImageSpan[] imageSpans = inputEditText.getText().getSpans(0, imgSpanLength, ImageSpan.class);
            boolean[] matched = new boolean[imageSpans.length];
            Logger.logDebug(getLogTag(), "send string:" + inputEditText.getText().toString());
            char[] charSpans = inputEditText.getText().toString().toCharArray();

            String sendToServerString = "";
            for (int i = 0; i < charSpans.length; i++) {
                Logger.logDebug(getLogTag(), "char[" + String.valueOf(i) + "]:" + charSpans[i] + "," + (int) charSpans[i]);
                // 65532 is U+FFFC, the object replacement character that image spans sit on. Each
                // one takes the unused span starting at its position; a placeholder left without a
                // span is dropped.
                if (charSpans[i] == (char) 65532) {
                    for (int k = 0; k < matched.length; k++) {
                        if (matched[k] == false && inputEditText.getText().getSpanStart(imageSpans[k]) == i) {
                            matched[k] = true;
                            sendToServerString += imageSpans[k].getSource();
                            break;
                        }
                    }
                } else {
                    sendToServerString += charSpans[i];
                }
            }
            Logger.logDebug(getLogTag(), "sendToServerString:" + sendToServerString);
            sendChatText(sendToServerString);
        }
    }

    /**
     * Checks the status again and sends only on CAN_CHAT; only then are the input cleared and the
     * keyboard and emoji panel closed, so in other states the typed text stays.
     */
    private void sendChatText(String content) {
        if (getActivity() == null)
            return;

        if (!(getActivity() instanceof MoneyWheelActivity))
            return;

        if (inputEditText == null)
            return;

        if (closeChatLayout == null)
            return;

        ChatRoomStatus chatRoomStatus = ((MoneyWheelActivity) getActivity()).onUpdateFinished();
        if (chatRoomStatus == ChatRoomStatus.DISABLE)
            return;

        if (chatRoomStatus == ChatRoomStatus.CAN_CHAT) {
            KeyboardUtil.hideKeyboard(getActivity(), closeChatLayout);
            toggleEmojiPanel(true);
            inputEditText.setText("");
            GameCore.getInstance().getBetLogManager().sendMessage(content);
        }
    }

    /**
     * Removes only the first ChatMessageItem whose isFromUser(userToRemove) is true, then stops;
     * gift items are never removed here.
     */
    public void removeChatMessage(String userToRemove) {
        boolean atBottom = isAtBottom();
        for (int i = 0; i < chatMessages.size(); i++) {
            if (chatMessages.get(i) instanceof ChatMessageItem) {
                if (((ChatMessageItem) chatMessages.get(i)).isFromUser(userToRemove)) {
                    chatMessages.remove(i);
                    break;
                }
            }

        }
        scrollChatList(atBottom);
    }

    /**
     * Runs the text through ChatMessageUtils.convertMessage before storing it, and keeps following
     * the bottom only if the user was there.
     */
    public void addChatMessage(String userId, String userName, String message, int messageId) {
        boolean atBottom = isAtBottom();
        ChatMessageItem chatMessageItem = new ChatMessageItem(userId, userName
                , ChatMessageUtils.convertMessage(getActivity(), message)
                , messageId);
        chatMessages.add(chatMessageItem);
        scrollChatList(atBottom);
    }

    /**
     * The gift is added whatever the hide-others flag is; the filter is applied only by
     * refreshChatList.
     */
    public void addGiftMessage(XmppMessage giftMessage) {
        boolean atBottom = isAtBottom();
        chatMessages.add(new GiftMessageItem(giftMessage));
        scrollChatList(atBottom);
    }

    /**
     * Returns null when the code is not in bitmapCache.
     */
    private Spanned buildEmojiSpan(String emojiCode) {
        Spanned myhtml = null;
        if (EmojiAssets.bitmapCache != null && EmojiAssets.bitmapCache.containsKey(emojiCode)) {
            myhtml = ChatMessageUtils.toSpannedHtml(getActivity(), "<img src ='" + emojiCode + "'/>");
        }
        return myhtml;
    }

    /**
     * Needs the input, hint, emoji toggle and send views bound; DISABLE leaves the row as it is.
     */
    public void updateInputState() {
        if (getActivity() == null)
            return;

        if (!(getActivity() instanceof MoneyWheelActivity))
            return;
        if (!(inputEditText != null && hintTv != null && emojiToggleIv != null && sendIv != null))
            return;

        // flags: show hint text, enable chat, show connecting
        final boolean[] stateValues = new boolean[3];
        int showTextResId;

        // Any status not tested by name falls back to the bet-first hint.
        ChatRoomStatus chatRoomStatus = ((MoneyWheelActivity) getActivity()).onUpdateFinished();
        if (chatRoomStatus == ChatRoomStatus.DISABLE)
            return;
        if (chatRoomStatus == ChatRoomStatus.CONNECTING) {    // show connecting hint text
            stateValues[0] = true;
            stateValues[1] = false;
            stateValues[2] = true;
            showTextResId = R.string.chat_conneting;
        } else if (chatRoomStatus == ChatRoomStatus.DISCONNECTED) {   // show server-disconnect hint text
            stateValues[0] = true;
            stateValues[1] = false;
            stateValues[2] = false;
            showTextResId = R.string.chat_server_disconnect;
        } else if (chatRoomStatus == ChatRoomStatus.CAN_CHAT) {    // show chat input
            stateValues[0] = false;
            stateValues[1] = true;
            stateValues[2] = false;
            showTextResId = 0;
        } else {
            stateValues[0] = true;
            stateValues[1] = false;
            stateValues[2] = false;
            if (chatRoomStatus == ChatRoomStatus.BET_BEFORE_CHAT) {    // show must-bet-before-chat hint text
                showTextResId = R.string.chat_bet_first;
            } else if (chatRoomStatus == ChatRoomStatus.BLOCKED_BY_ADMIN) {
                showTextResId = R.string.chat_chat_block;
            } else if (chatRoomStatus == ChatRoomStatus.ROOM_FULL) {
                showTextResId = R.string.chat_error_msg_90001;
            } else if (chatRoomStatus == ChatRoomStatus.TRIAL_ACCOUNT) {
                showTextResId = R.string.chat_trial_disable;
            } else {
                showTextResId = R.string.chat_bet_first;
            }
        }

        // Hint mode hides and disables the input and emoji toggle and shows the spinner only while
        // connecting; DISCONNECTED makes the send button a visible retry button, and other hint
        // states hide it.
        if (stateValues[0]) {
            hintTv.setVisibility(View.VISIBLE);
            hintTv.setHint(showTextResId);
            inputEditText.setEnabled(false);
            inputEditText.setVisibility(View.INVISIBLE);
            emojiToggleIv.setVisibility(View.INVISIBLE);
            connectingIv.setVisibility(stateValues[2] ? View.VISIBLE : View.INVISIBLE);
            if (chatRoomStatus == ChatRoomStatus.DISCONNECTED) {
                // the send button becomes a retry button
                sendIv.setImageResource(R.drawable.btn_chat_retry);
                sendIv.setVisibility(View.VISIBLE);
                sendIv.setClickable(true);
            } else if (chatRoomStatus == ChatRoomStatus.CONNECTING) {
                sendIv.setVisibility(View.INVISIBLE);
            } else {
                sendIv.setImageResource(R.drawable.btn_send);
                sendIv.setVisibility(View.INVISIBLE);
                sendIv.setClickable(true);
            }
        } else {
            hintTv.setVisibility(View.INVISIBLE);
            inputEditText.setEnabled(stateValues[1]);
            inputEditText.setHint(R.string.chat_input);
            inputEditText.setVisibility(View.VISIBLE);
            emojiToggleIv.setVisibility(View.VISIBLE);
            connectingIv.setVisibility(View.INVISIBLE);
            sendIv.setImageResource(R.drawable.btn_send);
            if (inputEditText.getText().length() == 0)
                sendIv.setVisibility(View.GONE);
            else
                sendIv.setVisibility(View.VISIBLE);
            sendIv.setClickable(true);
        }
        // Every status update closes the keyboard and the emoji panel, so no panel stays open
        // across a status change.
        KeyboardUtil.hideKeyboard(getActivity(), closeChatLayout);
        toggleEmojiPanel(true);
    }

    /**
     * Returns the on-screen coordinates of the visible part of the input area; chatInputArea must
     * be bound first.
     */
    public Rect getInputAreaRect() {
        Rect rect = new Rect();
        chatInputArea.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * With toggleEmojiPanel(false) closing the keyboard, this keeps the keyboard and the emoji
     * panel from being open together.
     */
    private final KeyboardVisibilityEventListener keyboardListener = new KeyboardVisibilityEventListener() {
        @Override
        public void onVisibilityChanged(boolean keyboardVisible) {
            keyboardShown = keyboardVisible;
            if (keyboardShown)
                toggleEmojiPanel(true);
        }
    };

    private boolean keyboardShown = false;

    /**
     * Hide-others starts from CardResources.debugMode.
     */
    private boolean hideOthersMessage = CardResources.debugMode;
    private boolean emojiShown = false;
    private RelativeLayout closeChatLayout;
    private RelativeLayout chatInputArea;
    private RelativeLayout hideOtherMsgLayout;
    private AppCompatTextView hideOthersMessageTv;
    private AppCompatTextView onTv;
    private AppCompatTextView offTv;

    private ArrayList<SuperModel> emojiItems = new ArrayList<>();
    /**
     * The same list that messageAdapter shows; any change must be followed by
     * notifyDataSetChanged, which scrollChatList does.
     */
    private ArrayList<SuperModel> chatMessages = new ArrayList<>();

    private ChatMessageAdapter messageAdapter;
    private ChatMessageAdapter emojiAdapter;

    private RecyclerView chatRecyclerView;
    private RecyclerView emojiRecyclerView;
    private AppCompatImageView emojiToggleIv;
    private AppCompatImageView sendIv;
    private AppCompatTextView hintTv;
    private AppCompatEditText inputEditText;
    private AppCompatImageView connectingIv;
    private AppCompatImageView scrollDownIv;
    private AppCompatImageView onIv;
    private AppCompatImageView offIv;
    private AnimationDrawable loadingAnimation;
}
