/*
 * Renders message rows from JSON objects, filling an image, a title, a body and a formatted time
 * for each item. covert rebinds the adapter's own four view fields to the current row's view on
 * every call, then clears and refills them. Those fields therefore always point at whichever row
 * was bound last.
 */
package com.talvirio.liferider.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrotra.frame.utils.StringUtils;
import com.talvirio.liferider.BaseAdapter;
import com.talvirio.liferider.BaseHolder;
import com.talvirio.liferider.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter<JSONObject> {

    /**
     * Shared by all rows. These fields are valid only for the row passed to the most recent covert
     * call.
     */
    @BindView(R.id.message_img)
    ImageView messageImg;
    @BindView(R.id.message_title)
    TextView messageTitle;
    @BindView(R.id.message_content)
    TextView messageContent;
    @BindView(R.id.message_time)
    TextView messageTime;

    public MessageAdapter(List<JSONObject> list, Context context) {
        super(list, context);

    }

    @Override
    protected int getContentView(int type) {
        return R.layout.message_item;
    }

    @Override
    protected void covert(BaseHolder holder, JSONObject item, int position) {
        // Must run before any view is touched. Without it the fields would still refer to the row
        // bound before.
        ButterKnife.bind(this,holder.getView());
        // A missing or mistyped key throws JSONException, which is caught here. Views set before
        // that key keep their new values and the rest are left empty.
        messageImg.setImageDrawable(null);
        messageTitle.setText("");
        messageContent.setText("");
        messageTime.setText("");
        try {
            // "Resources" must hold an int resource id. "messageTime" is read as a long, formatted
            // by StringUtils.getTimeLongYY and shown through string concatenation.
            messageImg.setImageResource(item.getInt("Resources"));
            messageTitle.setText(item.getString("title"));
            messageContent.setText(item.getString("content"));
            messageTime.setText(StringUtils.getTimeLongYY(item.getLong("messageTime"))+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
