/*
 * RecyclerView adapter for errand orders that picks one of two row layouts from each order's type:
 * 0 for buy rows, any other value for delivery rows. Both holders send button taps to one shared
 * OnActionClickListener. The confirm button's action follows the order status string and matches
 * the label and colour that updateConfirmBtn shows. Static binding adapters format price, coloured
 * text, goods type and address from layout attributes. A full bind sets the data and plate-number
 * visibility, while refreshListTime triggers a partial rebind that only redraws the remaining-time
 * label.
 */
package com.talvirio.liferider.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.liferider.R;
import com.talvirio.liferider.adapters.BaseRecyclerAdapter;
import com.talvirio.liferider.adapters.holder.BaseDataBindHolder;
import com.talvirio.liferider.databinding.ItemHomeListErrandBuyBinding;
import com.talvirio.liferider.databinding.ItemHomeListErrandDeliveryBinding;
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp;
import com.talvirio.liferider.utils.MiscUtils;

import java.util.List;

/**
 * @description 跑腿列表适配器
 */
public class NewErrandAdapter extends BaseRecyclerAdapter<ErrandsOrderListResp> {
    /**
     * Payload key sent by refreshListTime; the payload overload of onBindViewHolder recognises it
     * and only redraws the time label.
     */
    private static final String REFRESH_LIST_TIME = "REFRESH_LIST_TIME";
    private OnActionClickListener mActionClickListener;
    /**
     * Clock icons are cached across all rows and built lazily in formatRemainTime from the first
     * bound row's context, with bounds of 11dp square.
     */
    private Drawable mClockBlack;
    private Drawable mClockWhite;

    /**
     * Callbacks receive the bound order and getAdapterPosition(), which RecyclerView reports as
     * NO_POSITION (-1) for a row that is being removed.
     */
    public interface OnActionClickListener {
        //电话联系发送者与派送者
        void onContractUsersClick(ErrandsOrderListResp data, int position);

        //派送记录
        void onRecordClick(ErrandsOrderListResp data, int position);

        //订单详情
        void onOrderDetailClick(ErrandsOrderListResp data, int position);

        // 地址点击
        void onAddressClick(ErrandsOrderListResp data, int position);

        // 确认接单
        void onTakeOrderClick(ErrandsOrderListResp data, int position);


        /**
         * Fired by the confirm button when the status is "2".
         */
        void onArriveShopClick(ErrandsOrderListResp data, int position);

        /**
         * Fired by the confirm button when the status is "3".
         */
        void onArriveUserClick(ErrandsOrderListResp data, int position);

        /**
         * Fired by the confirm button when the status is "12", "14" or "15".
         */
        void onCancelOrderConfirm(ErrandsOrderListResp data, int position);
    }

    /**
     * Holder for rows of type 0.
     */
    private static class BuyHolder extends BaseDataBindHolder<ItemHomeListErrandBuyBinding> {
        private OnActionClickListener mListener;

        /**
         * The listener is captured when the holder is created and refreshed on each bind; while it
         * is null, the row's buttons do nothing.
         */
        public BuyHolder(@NonNull View itemView, OnActionClickListener l) {
            super(itemView);

            mListener = l;
            // Each handler reads mBinding.getData() at tap time, so it acts on whichever order was
            // last bound to this recycled view.
            mBinding.setOnRecordClick(v -> {
                if (mListener == null) return;
                mListener.onRecordClick(mBinding.getData(), getAdapterPosition());
            });
            mBinding.setOnContractClick(v -> {
                if (mListener == null) return;
                mListener.onContractUsersClick(mBinding.getData(), getAdapterPosition());
            });
            mBinding.setOnDetailClick(v -> {
                if (mListener == null) return;
                mListener.onOrderDetailClick(mBinding.getData(), getAdapterPosition());
            });
            mBinding.setOnConfirmClick(v -> {
                ErrandsOrderListResp data = mBinding.getData();
                String status = data.getOrderStatus();
                int position = getAdapterPosition();

                if (status == null || mListener == null) {
                    return;
                }

                // Status "2" goes to arrive-shop, "3" to arrive-user, and "12", "14" or "15" to
                // cancel confirmation; any other value, such as "0", counts as taking the order.
                // This is the same mapping updateConfirmBtn uses to choose the button text.
                if ("2".equals(status)) {
                    mListener.onArriveShopClick(data, position);
                } else if (status.equals("3")) {
                    mListener.onArriveUserClick(data, position);
                } else if ("12".equals(status) || "14".equals(status) || "15".equals(status)) {//取消订单确认
                    mListener.onCancelOrderConfirm(data, position);
                } else {
                    mListener.onTakeOrderClick(data, position);
                }
            });
        }
    }

    /**
     * Holder for rows of any type other than 0; its buttons dispatch exactly as in BuyHolder.
     */
    private static class DeliveryHolder extends BaseDataBindHolder<ItemHomeListErrandDeliveryBinding> {
        private OnActionClickListener mListener;

        public DeliveryHolder(@NonNull View itemView, OnActionClickListener l) {
            super(itemView);

            mListener = l;
            mBinding.setOnRecordClick(v -> {
                if (mListener == null) return;
                mListener.onRecordClick(mBinding.getData(), getAdapterPosition());
            });
            mBinding.setOnContractClick(v -> {
                if (mListener == null) return;
                mListener.onContractUsersClick(mBinding.getData(), getAdapterPosition());
            });
            mBinding.setOnDetailClick(v -> {
                if (mListener == null) return;
                mListener.onOrderDetailClick(mBinding.getData(), getAdapterPosition());
            });
            mBinding.setOnConfirmClick(v -> {
                ErrandsOrderListResp data = mBinding.getData();
                String status = data.getOrderStatus();
                int position = getAdapterPosition();

                if (status == null || mListener == null) {
                    return;
                }

                if ("2".equals(status)) {
                    mListener.onArriveShopClick(data, position);
                } else if (status.equals("3")) {
                    mListener.onArriveUserClick(data, position);
                } else if ("12".equals(status) || "14".equals(status) || "15".equals(status)) {//取消订单确认
                    mListener.onCancelOrderConfirm(data, position);
                } else {
                    mListener.onTakeOrderClick(data, position);
                }
            });
        }
    }

    @BindingAdapter(value = "formatTotalPrice")
    public static void formatTotalPrice(TextView tv, double num) {
        final int sizeSmall = 12;
        final int sizeLarge = 20;

        // The yuan sign is prefixed before MiscUtils.formatRmbPrice splits the string into the two
        // text sizes.
        String str = "¥" + MiscUtils.translatePrice(num);
        SpannableString ssb = MiscUtils.formatRmbPrice(str, sizeSmall, sizeLarge);

        tv.setText(ssb);
    }

    /**
     * Colours the text orange from orangeStartIndex to the end. For example, "Total 15" with index
     * 6 colours only "15". The index must lie between 0 and the text length, or setSpan throws
     * IndexOutOfBoundsException.
     */
    @BindingAdapter(value = {"formatText", "orangeStartIndex"})
    public static void formatText(TextView tv, String totalPrice, int orangeStartIndex) {
        final int orangeColor = R.color.color_ff8900;

        Context context = tv.getContext();

        SpannableString spanString = new SpannableString(totalPrice);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, orangeColor));
        spanString.setSpan(span, orangeStartIndex, totalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanString);
    }

    @BindingAdapter(value = {"orderStatus", "errandOrderType"})
    public static void updateConfirmBtn(TextView tv, String status, int orderType) {
        // At status "2" the label depends on the type: buy rows read purchased, other rows read
        // picked.
        boolean isBuyType = (orderType == 0); //0 代购， 1 配送
        int textId;
        // The gradient background is the default, kept for status "2" and for the take-order
        // fallback.
        int btnId = R.drawable.bg_btn_gradient_ff6200_ff8900;

        if (status.equals("2")) {
            textId = isBuyType ? R.string.errand_Purchased : R.string.errand_picked;
        } else if (status.equals("3")) {//确认送达
            textId = R.string.errand_delivered;
            btnId = R.drawable.errand_bg_btn_28c479;
        } else if ("12".equals(status) || "14".equals(status) || "15".equals(status)) {//取消订单确认
            textId = R.string.cancel_order_confirm;
            btnId = R.drawable.errand_bg_btn_ff4c21;
        } else {
            textId = R.string.errand_take_order;
        }

        tv.setText(textId);
        tv.setBackgroundResource(btnId);
    }

    @BindingAdapter(value = "goodsType")
    public static void formatGoodsType(TextView tv, int goodsType) {
        Context context = tv.getContext();
        // The numeric goods code is turned into a display name and placed into the format string
        // resource.
        String type = MiscUtils.translateGoodsType(context, goodsType);
        String formatStr = context.getString(R.string.errand_format_delivery_produce);
        String text = String.format(formatStr, type);
        tv.setText(text);
    }

    /**
     * Puts the destination on its own line, then joins the house number and detail location with
     * no separator, and skips null or empty parts. For example, "Mall", "3-201" and "Gate B" give
     * "Mall\n3-201Gate B". A destination on its own leaves a trailing newline.
     */
    @BindingAdapter(value = {"destination", "houseNumber", "detailLocation"})
    public static void formatDeliveryAddress(TextView tv, String destination, String houseNumber, String detailLocation) {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(destination)) {
            sb.append(destination).append("\n");
        }

        if (!TextUtils.isEmpty(houseNumber)) {
            sb.append(houseNumber);
        }

        if (!TextUtils.isEmpty(detailLocation)) {
            sb.append(detailLocation);
        }

        tv.setText(sb);
    }

    @Override
    protected int getLayoutIdByType(int type) {
        // Must agree with createHolder and getItemViewType: type 0 gets the buy layout and every
        // other type gets the delivery layout.
        return type == 0 ? R.layout.item_home_list_errand_buy : R.layout.item_home_list_errand_delivery;
    }

    @Override
    protected boolean onInterceptItemClick(View view, ErrandsOrderListResp data, int position) {
        if (mActionClickListener != null) {
            mActionClickListener.onAddressClick(data, position);
        }
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, ErrandsOrderListResp data, int position) {
        if (holder instanceof BuyHolder) {//代购
            ItemHomeListErrandBuyBinding binding = ((BuyHolder) holder).getBinding();
            ((BuyHolder) holder).mListener = mActionClickListener;

            formatRemainTime(binding.errandTime, data.getExpectedDeliveryTime());

            binding.setData(data);

            // Statuses "0" and "1" hide the plate-number group. Only delivery rows also fill in
            // the plate text here.
            if ("0".equals(data.getOrderStatus()) || "1".equals(data.getOrderStatus())) {
                binding.groupPlateNumber.setVisibility(View.GONE);
            } else {
                binding.groupPlateNumber.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof DeliveryHolder) {//配送
            ItemHomeListErrandDeliveryBinding binding = ((DeliveryHolder) holder).getBinding();
            ((DeliveryHolder) holder).mListener = mActionClickListener;

            formatRemainTime(binding.errandTime, data.getExpectedDeliveryTime());

            binding.setData(data);

            if ("0".equals(data.getOrderStatus()) || "1".equals(data.getOrderStatus())) {
                binding.groupPlateNumber.setVisibility(View.GONE);
            } else {
                binding.groupPlateNumber.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(data.getPlateNumber())) {
                    binding.tvPlateNumber.setText(data.getPlateNumber());
                } else {
                    // An empty or null plate number shows a dash placeholder.
                    binding.tvPlateNumber.setText("—");
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, ErrandsOrderListResp data, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, data, position, payloads);
            return;
        }

        if (!(payloads.get(0) instanceof String)) {
            super.onBindViewHolder(holder, data, position, payloads);
            return;
        }

        String payload = (String) payloads.get(0);

        if (payload.equals(REFRESH_LIST_TIME)) {
            if (holder instanceof BuyHolder) {
                ItemHomeListErrandBuyBinding bind = ((BuyHolder) holder).getBinding();
                formatRemainTime(bind.errandTime, data.getExpectedDeliveryTime());
            } else if (holder instanceof DeliveryHolder) {
                ItemHomeListErrandDeliveryBinding bind = ((DeliveryHolder) holder).getBinding();
                formatRemainTime(bind.errandTime, data.getExpectedDeliveryTime());
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view, int type) {
        // The listener known at creation time is passed in; full binds later overwrite it with the
        // current one.
        return (type == 0) ? new BuyHolder(view, mActionClickListener) : new DeliveryHolder(view, mActionClickListener);
    }

    /**
     * Shows whole minutes to the deadline in epoch milliseconds, truncated toward zero, with abs
     * so overtime is also positive. For example, 90 s ahead gives 90000 ms and "1" on the rest
     * style, while 30 s late gives -30000 ms and "0" on the over style. Exactly at the deadline (0
     * ms) counts as remaining.
     */
    private void formatRemainTime(TextView tv, long orderDeadline) {
        final int timeOver = R.string.errand_format_over_time;
        final int timeRest = R.string.errand_format_rest_time;
        final int colorWhite = android.R.color.white;
        final int colorBlack = android.R.color.black;
        final int bgOver = R.drawable.bg_time_over;
        final int bgRest = R.drawable.bg_time_rest;

        Context context = tv.getContext();

        int sizeDp = 11;
        // Converts 11dp to pixels; at a density of 2.0 this is 22 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.getResources().getDisplayMetrics());

        Drawable drawable;
        // Created once and shared by every row, so bounds are set only on first use.
        if (mClockBlack == null) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_clock_black);
            drawable.setBounds(0, 0, size, size);
            mClockBlack = drawable;
        }

        if (mClockWhite == null) {
            drawable = ContextCompat.getDrawable(context, R.mipmap.icon_clock_white);
            drawable.setBounds(0, 0, size, size);
            mClockWhite = drawable;
        }

        int templateId;

        long still = orderDeadline - System.currentTimeMillis();
        long minutes = still / 1000 / 60;
        minutes = Math.abs(minutes);
        if (still < 0) {
            //超时
            templateId = timeOver;
            drawable = mClockWhite;
            tv.setBackgroundResource(bgOver);
            tv.setTextColor(ContextCompat.getColor(context, colorWhite));
        } else {
            //剩余
            templateId = timeRest;
            drawable = mClockBlack;
            tv.setBackgroundResource(bgRest);
            tv.setTextColor(ContextCompat.getColor(context, colorBlack));
        }

        String template = context.getString(templateId);
        String text = String.format(template, minutes);
        tv.setText(text);

        // setCompoundDrawables draws with the preset bounds, which is why setBounds was called
        // when the icons were cached.
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * notifyDataSetChanged rebinds every visible row, and that rebind copies the new listener into
     * holders that already exist.
     */
    public void setActionClickListener(OnActionClickListener listener) {
        mActionClickListener = listener;
        notifyDataSetChanged();
    }

    public void refreshListTime() {
        // Sends the time-only payload to every item, so visible rows redraw their label without a
        // full rebind.
        notifyItemRangeChanged(0, getItemCount(), REFRESH_LIST_TIME);
    }

    @Override
    public int getItemViewType(int position) {
        // The raw order type is returned as the view type, so any value other than 0 selects the
        // delivery layout and holder.
        return getData().get(position).getOrderType();
    }
}
