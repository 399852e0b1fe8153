/*
 * Lists messages grouped by date: each row shows a date and, below it, one text view per message
 * of that date, built at runtime. Because rows are recycled, getView first empties and hides the
 * message container, then rebuilds every child for the current item. Messages with a URL get a
 * coloured link label appended. A tap on any message text is passed to the listener set by
 * setOnItemClickListener, if one is set. Spacing is given in dp and converted to pixels for each
 * message.
 */
package com.lorbevex.pos.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.data.renewal.MessageData;
import com.lorbevex.pos.io.dto.renewal.MessageDto;
import com.lorbevex.pos.util.DisplayUtil;

import java.util.List;

public class MessageListAdapterTablet extends ArrayAdapter<MessageData> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Horizontal and vertical margins in dp for each message text, converted with DisplayUtil
     * before use.
     */
    private int mMsgMarginLR = 14;
    private int mMsgMarginTB = 20;

    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener listener = null;

    public interface OnItemClickListener {
        void onItemClick(MessageDto messageDto);
    }

    public MessageListAdapterTablet(Context context, List<MessageData> objects) {
        super(context, 0, objects);
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder mHolder;

        if (view == null) {
            view = mInflater.inflate(R.layout.item_message_list, null);
            mHolder = new ViewHolder();
            mHolder.mTvDate = view.findViewById(R.id.message_list_date);
            mHolder.mLlMessage = view.findViewById(R.id.ll_message_list_message);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // Clearing first stops a recycled row from keeping the messages of the item it showed
        // before; the container is shown again only when at least one message is added.
        mHolder.mLlMessage.removeAllViews();
        mHolder.mLlMessage.setVisibility(View.GONE);

        MessageData item = getItem(position);
        mHolder.mTvDate.setText(item.getDate());
        List<MessageDto> messages = item.getMessageList();
        if (!messages.isEmpty()) {
            // One-based position of the current message, used to drop the top margin on the first
            // message and the dotted border on the last.
            int index = 1;
            for (final MessageDto message : messages) {
                mHolder.mLlMessage.setVisibility(View.VISIBLE);
                TextView tv = new TextView(mContext);
                tv.setTextAppearance(mContext, R.style.Normal_M);

                int marginLR = DisplayUtil.dipToPx(mContext, mMsgMarginLR);
                int marginTB = DisplayUtil.dipToPx(mContext, mMsgMarginTB);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // With the default values, the first message gets margins 14/0/14/20 dp
                // (left/top/right/bottom) and each later one gets 14/20/14/20 dp.
                if (index == 1) {
                    layoutParams.setMargins(marginLR, 0, marginLR, marginTB);
                } else {
                    layoutParams.setMargins(marginLR, marginTB, marginLR, marginTB);
                }

                tv.setLayoutParams(layoutParams);

                LinearLayout child = new LinearLayout(mContext);
                child.addView(tv);

                // The link label is appended after two spaces and coloured from its start to the
                // end of the text; for a label of length 4 in a 20-character string, the span
                // covers 16 to 20.
                if (!TextUtils.isEmpty(message.getUrl())) {

                    String deInfo = mContext.getResources().getString(R.string.message_link_detail);

                    SpannableString spannableString = new SpannableString(message.getMsg() + "  " + deInfo);
                    spannableString.setSpan(new ForegroundColorSpan(
                            mContext.getResources()
                                    .getColor(R.color.text_color_pacific_blue)),
                            spannableString.length() - deInfo.length(),
                            spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(spannableString);
                } else {
                    tv.setText(message.getMsg());
                }

                tv.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(message);
                    }
                });

                // A dotted border separates messages, so it is set on every child except the last;
                // with 3 messages, indexes 1 and 2 get it.
                if (messages.size() != index) {
                    child.setBackgroundResource(R.drawable.border_dotted_message_list);
                }

                mHolder.mLlMessage.addView(child);
                index++;
            }
        }

        return view;
    }

    /**
     * Rows are not selectable as a whole; taps are handled on each message text instead.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    static class ViewHolder {
        private TextView mTvDate;
        private LinearLayout mLlMessage;
    }
}
