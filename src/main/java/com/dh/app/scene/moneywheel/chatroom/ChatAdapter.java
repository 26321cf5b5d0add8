/*
 * Binds chat, bordered chat, emoji and gift rows for a RecyclerView by overriding the per-type
 * process hooks of SuperRecyclerViewAdapter; each override calls the superclass first and then
 * fills the view holder. Text rows choose between an operator label, a local operator text from a
 * string resource and the sender's own text, using the item's user name and operator flag, and
 * recolor the name for the user's own messages. Emoji rows take bitmaps from a shared map, and
 * gift rows load icons through Glide or from a drawable id. Taps go to whichever single callback
 * the chosen constructor stored.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dh.app.R;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.base.recyclerview.SuperRecyclerViewAdapter;
import com.dh.app.constant.ChatRoomConstant;
import com.dh.app.util.GlideApp;

import java.util.ArrayList;

public class ChatAdapter
        extends SuperRecyclerViewAdapter {

    /**
     * Set only by the emoji constructor; while it is null, emoji taps do nothing.
     */
    private EmojiCallback emojiCallback = null;
    /**
     * Set only by the chat message constructor and used by both bordered and gift rows; while it
     * is null, their taps do nothing.
     */
    private ChatMessageCallback chatMessageCallback = null;

    /**
     * Leaves both callbacks null, so rows still bind but no tap is forwarded.
     */
    public ChatAdapter(Context context, ArrayList<SuperModel> modelList) {
        super(context, modelList);
    }

    public ChatAdapter(Context context, ArrayList<SuperModel> modelList,
                       ChatMessageCallback chatMessageCallback) {
        super(context, modelList);

        this.chatMessageCallback = chatMessageCallback;
    }

    public ChatAdapter(Context context, ArrayList<SuperModel> modelList,
                       EmojiCallback emojiCallback) {
        super(context, modelList);

        this.emojiCallback = emojiCallback;
    }

    /**
     * Fills a bordered row. A user name that is blank after trimming, for example "  ", marks a
     * system message shown under the operator label. If the item is also an operator message, its
     * text comes from the item's string resource id; otherwise it comes from the message text.
     */
    @Override
    protected void processBorderChatMessageItem(final int _viewType, BorderChatMessageItem _borderChatMessageItem, BorderChatMessageItemVH _borderChatMessageItemVH) {
        super.processBorderChatMessageItem(_viewType, _borderChatMessageItem, _borderChatMessageItemVH);

        boolean systemMessage = _borderChatMessageItem.getUserName().trim().equalsIgnoreCase("");
        boolean localSystemMessage = _borderChatMessageItem.isOperatorMessage();

        // The default name color is set on every bind because holders are recycled; without it, a
        // row reused from an own message would keep the highlight color.
        _borderChatMessageItemVH.nameTV.setTextColor(ContextCompat.getColor(context, R.color.colorTabTextUnSelected));

        if (systemMessage) {
            _borderChatMessageItemVH.nameTV.setText(context.getResources().getString(R.string.chat_operator));

            // is local system message
            if (localSystemMessage) {
                try {
                    _borderChatMessageItemVH.messageTV.setText(_borderChatMessageItem.getLocalSystemMessageContentStringId());

                } catch (Exception e) {
                }

            } else {
                _borderChatMessageItemVH.messageTV.setText(_borderChatMessageItem.getMessage());
            }

        } else {
            _borderChatMessageItemVH.nameTV.setText(_borderChatMessageItem.getUserName());
            _borderChatMessageItemVH.messageTV.setText(_borderChatMessageItem.getMessage());
        }

        // change name color for own message
        if (_borderChatMessageItem.getUserName().equalsIgnoreCase(context.getResources().getString(R.string.chat_me))) {
            // Reached when the user name equals the chat_me string, ignoring case; unlike the
            // system check, the name is not trimmed before this comparison.
            _borderChatMessageItemVH.nameTV.setTextColor(ContextCompat.getColor(context, R.color.colorTableStatusBackground));
        }

        // A new listener replaces the old one on each bind and forwards to chatMessageCallback
        // only when isValidSingleClickAction() returns true.
        _borderChatMessageItemVH.clickRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidSingleClickAction()) {
                    if (chatMessageCallback != null)
                        chatMessageCallback.clickChatMessageView();
                }
            }
        });
    }

    /**
     * Fills a plain chat row, which also has a systemTV. A local operator message whose string id
     * is chat_welcome goes alone into systemTV, and name and message are cleared. Every other case
     * clears systemTV and fills name and message, using the operator label when the user name is
     * blank.
     */
    @Override
    protected void processChatMessageItem(final int _viewType, ChatMessageItem _chatMessageItem, ChatMessageItemVH _chatMessageItemVH) {
        super.processChatMessageItem(_viewType, _chatMessageItem, _chatMessageItemVH);

        boolean systemMessage = _chatMessageItem.getUserName().trim().equalsIgnoreCase("");
        boolean localSystemMessage = _chatMessageItem.isOperatorMessage();

        _chatMessageItemVH.nameTV.setTextColor(ContextCompat.getColor(context, R.color.colorTabTextUnSelected));

        if (systemMessage) {

            // is local system message
            if (localSystemMessage) {
                try {
                    // welcome message
                    if (_chatMessageItem.getLocalSystemMessageContentStringId() == R.string.chat_welcome) {
                        _chatMessageItemVH.systemTV.setText(_chatMessageItem.getLocalSystemMessageContentStringId());

                        _chatMessageItemVH.nameTV.setText("");
                        _chatMessageItemVH.messageTV.setText("");

                    } else {
                        // Each non-welcome branch clears systemTV so that a recycled holder does
                        // not show an earlier welcome text beside the new message.
                        _chatMessageItemVH.systemTV.setText("");

                        _chatMessageItemVH.nameTV.setText(context.getResources().getString(R.string.chat_operator));
                        _chatMessageItemVH.messageTV.setText(_chatMessageItem.getLocalSystemMessageContentStringId());
                    }

                } catch (Exception e) {

                }

            } else {
                _chatMessageItemVH.systemTV.setText("");

                _chatMessageItemVH.nameTV.setText(context.getResources().getString(R.string.chat_operator));
                _chatMessageItemVH.messageTV.setText(_chatMessageItem.getMessage());
            }

        } else {
            _chatMessageItemVH.systemTV.setText("");

            _chatMessageItemVH.nameTV.setText(_chatMessageItem.getUserName());
            _chatMessageItemVH.messageTV.setText(_chatMessageItem.getMessage());
        }

        // change name color for own message
        if (_chatMessageItem.getUserName().equalsIgnoreCase(context.getResources().getString(R.string.chat_me))) {
            // Same own-message highlight as the bordered row; the default color set above restores
            // rows reused from an own message.
            _chatMessageItemVH.nameTV.setTextColor(ContextCompat.getColor(context, R.color.colorTableStatusBackground));
        }
    }

    /**
     * Shows an emoji only when ChatRoomConstant.emojiBitmapList exists and holds the item's code.
     * In either missing case the method leaves the image and listener untouched, so the holder
     * keeps what it showed before.
     */
    @Override
    protected void processEmojiItem(final int _viewType, final EmojiItem _item, EmojiItemVH _emojiItemVH) {
        super.processEmojiItem(_viewType, _item, _emojiItemVH);

        // image
        if (ChatRoomConstant.emojiBitmapList == null)
            return;

        if (ChatRoomConstant.emojiBitmapList.containsKey(_item.getEmojiCode())) {
            _emojiItemVH.iconIV.setImageBitmap(ChatRoomConstant.emojiBitmapList.get(_item.getEmojiCode()));

            // _item is final so that the listener can pass the bound emoji to emojiCallback, again
            // gated by isValidSingleClickAction().
            _emojiItemVH.iconIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isValidSingleClickAction()) {
                        if (emojiCallback != null)
                            emojiCallback.emojiSelected(_item);
                    }
                }
            });
        }
    }

    /**
     * Fills a gift row with the sender name, then puts the same icon into both giftIV and
     * showGiftIV. A non-blank icon path is loaded through Glide; a blank one, for example "",
     * falls back to the item's drawable resource id.
     */
    @Override
    protected void processGiftMessageItem(int _viewType, GiftMessageItem _giftMessageItem, GiftMessageItemVH _giftMessageItemVH) {
        super.processGiftMessageItem(_viewType, _giftMessageItem, _giftMessageItemVH);

        // message
        _giftMessageItemVH.nameTV.setText(_giftMessageItem.getSenderName());

        // image
        if (!_giftMessageItem.getIconPath().trim().equalsIgnoreCase("")) {
            // thumbnail(0.2f) makes Glide first show the image at 20% of the target size while the
            // full image loads. The two requests are separate, one for each target view.
            GlideApp
                    .with(context)
                    .load(_giftMessageItem.getIconPath())
                    .thumbnail(0.2f)
                    .into(_giftMessageItemVH.giftIV);

            GlideApp
                    .with(context)
                    .load(_giftMessageItem.getIconPath())
                    .thumbnail(0.2f)
                    .into(_giftMessageItemVH.showGiftIV);

        } else {
            _giftMessageItemVH.giftIV.setImageResource(_giftMessageItem.getIconResource());
            _giftMessageItemVH.showGiftIV.setImageResource(_giftMessageItem.getIconResource());
        }

        // click
        _giftMessageItemVH.clickRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidSingleClickAction()) {
                    if (chatMessageCallback != null)
                        chatMessageCallback.clickChatMessageView();
                }
            }
        });
    }
}
