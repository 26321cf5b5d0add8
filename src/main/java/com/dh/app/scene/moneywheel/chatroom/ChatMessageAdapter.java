/*
 * Binds chat-room rows to their view holders through one bindItem overload per row kind: bordered
 * chat messages, plain chat messages, emoji picker cells and gift messages. Rows whose user name
 * is blank are shown under the operator label. Operator messages take their text from a local
 * string resource id rather than from the message body. Emoji taps go to the EmojiClickListener,
 * and message or gift taps go to the ChatOperatorListener. Each constructor sets at most one of
 * these listeners and leaves the other null, so taps meant for the missing one do nothing.
 */
package com.dh.app.scene.moneywheel.chatroom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dh.app.base.recyclerview.BaseRecyclerAdapter;
import com.dh.app.base.recyclerview.SuperModel;
import com.dh.app.constant.EmojiAssets;
import com.dh.app.sa.R;
import com.dh.app.util.GlideHelper;

import java.util.ArrayList;

public class ChatMessageAdapter extends BaseRecyclerAdapter {
    /**
     * Optional callbacks; only the matching constructor assigns them, and a null one turns its
     * taps into no-ops.
     */
    private EmojiClickListener emojiListener = null;
    private ChatOperatorListener operatorListener = null;

    public ChatMessageAdapter(Context context, ArrayList<SuperModel> models) {
        super(context, models);
    }

    public ChatMessageAdapter(Context context, ArrayList<SuperModel> models, ChatOperatorListener operatorListener) {
        super(context, models);
        this.operatorListener = operatorListener;
    }

    public ChatMessageAdapter(Context context, ArrayList<SuperModel> models, EmojiClickListener emojiListener) {
        super(context, models);
        this.emojiListener = emojiListener;
    }

    @Override
    protected void bindItem(final int position, BorderChatMessageItem message, MessageViewHolder holder) {
        super.bindItem(position, message, holder);
        // A name that is empty after trimming marks an operator row; for example, a name of only
        // spaces counts as blank.
        if (message.getUserName().trim().equalsIgnoreCase("")) {
            holder.nameTextView.setText(context.getResources().getString(R.string.chat_operator));
            if (message.isOperatorMessage()) {
                try {
                    // The int overload of setText treats the value as a string resource id, not as
                    // text to print.
                    holder.messageTextView.setText(message.getLocalSystemMessageContentStringId());

                } catch (Exception ex) {
                    // a missing string resource leaves the message empty
                }
            } else {
                holder.messageTextView.setText(message.getMessage());

            }
        } else {
            holder.nameTextView.setText(message.getUserName());
            holder.messageTextView.setText(message.getMessage());

        }
        // The color is reset on every bind because holders are reused; without this, a row that
        // once showed the own name would keep its highlight.
        holder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTabTextUnSelected));
        // The comparison ignores case but not spaces, so a name with surrounding spaces does not
        // match the chat_me string.
        if (message.getUserName().equalsIgnoreCase(context.getResources().getString(R.string.chat_me))) {
            holder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTableStatusBackground));
        }
        // isClickAllowed is checked at tap time, so toggling it needs no rebind.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickAllowed() && operatorListener != null) {
                    operatorListener.onOperatorClicked();
                }
            }
        });
    }

    @Override
    protected void bindItem(int position, ChatMessageItem message, ChatMessageViewHolder holder) {
        super.bindItem(position, message, holder);
        if (message.getUserName().trim().equalsIgnoreCase("")) {
            if (message.isOperatorMessage()) {
                try {
                    // The welcome string is drawn alone in the system text view, and name and
                    // message are cleared so only that line shows.
                    if(message.getLocalSystemMessageContentStringId()== R.string.chat_welcome){
                        holder.systemTextView.setText(message.getLocalSystemMessageContentStringId());
                        holder.nameTextView.setText("");
                        holder.messageTextView.setText("");
                    }else{
                        // The system line is cleared in every other branch so that a reused holder
                        // does not keep an earlier welcome text.
                        holder.systemTextView.setText("");
                        holder.nameTextView.setText(context.getResources().getString(R.string.chat_operator));
                        holder.messageTextView.setText(message.getLocalSystemMessageContentStringId());
                    }


                } catch (Exception ex) {
                    // a missing string resource leaves the message empty
                }
            } else {
                holder.systemTextView.setText("");
                holder.nameTextView.setText(context.getResources().getString(R.string.chat_operator));
                holder.messageTextView.setText(message.getMessage());

            }
        } else {
            holder.systemTextView.setText("");
            holder.nameTextView.setText(message.getUserName());
            holder.messageTextView.setText(message.getMessage());

        }
        holder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTabTextUnSelected));
        if (message.getUserName().equalsIgnoreCase(context.getResources().getString(R.string.chat_me))) {
            holder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTableStatusBackground));
        }
    }

    @Override
    protected void bindItem(int position, final EmojiItem item, EmojiViewHolder holder) {
        super.bindItem(position, item, holder);
        // Only codes already held in the shared bitmap cache are bound; for a missing code the
        // image and click listener are left as they were.
        if (EmojiAssets.bitmapCache != null && EmojiAssets.bitmapCache.containsKey(item.getEmojiCode())) {
            holder.iconView.setImageBitmap(EmojiAssets.bitmapCache.get(item.getEmojiCode()));
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isClickAllowed() && emojiListener != null) {
                        emojiListener.onEmojiClicked(item);
                    }
                }
            });
        }
    }

    @Override
    protected void bindItem(int position, GiftMessageItem giftMessage, GiftMessageViewHolder holder) {
        super.bindItem(position, giftMessage, holder);
        holder.nameTextView.setText(giftMessage.getSenderName());
        // A non-blank icon path is loaded through Glide into both image views, with a thumbnail at
        // one fifth of full size shown first; otherwise both views use the bundled icon resource.
        if (!giftMessage.getIconPath().trim().equalsIgnoreCase("")) {
            GlideHelper.getRequestManager(context).load(giftMessage.getIconPath()).thumbnail(0.2f).into(holder.giftImage);
            GlideHelper.getRequestManager(context).load(giftMessage.getIconPath()).thumbnail(0.2f).into(holder.showGiftImage);
        } else {
            holder.giftImage.setImageResource(giftMessage.getIconResource());
            holder.showGiftImage.setImageResource(giftMessage.getIconResource());
        }
        // Gift rows report taps through the operator listener, the same callback that bordered
        // messages use.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickAllowed() && operatorListener != null) {
                    operatorListener.onOperatorClicked();
                }
            }
        });
    }
}
