/*
 * Implements the errand-buy item binding with a dirty-flag scheme. Each setter stores its value,
 * sets one bit in mDirtyFlags under a lock, notifies property listeners and requests a rebind.
 * Later, executeBindings takes and clears the bits and updates only the views whose inputs
 * changed. Bit 0x20 stands for a full refresh, so every mask tested there, such as 0x22 for data,
 * also fires after invalidateAll. The order data yields all texts through string resources,
 * MiscUtils and NewErrandAdapter helpers, and decides whether the note and voice views show. Each
 * listener goes to one view.
 */
package com.talvirio.liferider.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talvirio.liferider.R;
import com.talvirio.liferider.mine.adapter.NewErrandAdapter;
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp;
import com.talvirio.liferider.utils.MiscUtils;

public class ItemHomeListErrandBuyBindingImpl extends ItemHomeListErrandBuyBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that only need a reference to slots 15 to 22 of the bindings
        // array. Slots 0 to 14 hold the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.errand_card_parent, 15);
        sViewsWithIds.put(R.id.tv_plate_number_label, 16);
        sViewsWithIds.put(R.id.tv_plate_number, 17);
        sViewsWithIds.put(R.id.group_plate_number, 18);
        sViewsWithIds.put(R.id.errand_start_icon, 19);
        sViewsWithIds.put(R.id.errand_end_icon, 20);
        sViewsWithIds.put(R.id.errand_time, 21);
        sViewsWithIds.put(R.id.errand_time_guide, 22);
    }
    /**
     * The root ConstraintLayout, taken from slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemHomeListErrandBuyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 23 covers slots 0 through 22. Adding a view to the layout without
        // growing it would leave the new slot out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ItemHomeListErrandBuyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not the slot order. For example,
        // errandBtnContract is slot 14 and errandPrice is slot 1, so editing the layout means
        // keeping each index paired with the right parameter.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags that mapBindings used to locate these views, leaving each tag null.
        this.errandBtnContract.setTag(null);
        this.errandBtnOrderDetail.setTag(null);
        this.errandBtnTakeOrder.setTag(null);
        this.errandDistanceFromEnd.setTag(null);
        this.errandDistanceFromStart.setTag(null);
        this.errandEndAddress.setTag(null);
        this.errandNote.setTag(null);
        this.errandPrice.setTag(null);
        this.errandProduceDescription.setTag(null);
        this.errandProducePrice.setTag(null);
        this.errandReward.setTag(null);
        this.errandStartAddress.setTag(null);
        this.errandTitleNote.setTag(null);
        this.errandVoice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so later lookups of the binding from that view
        // return this instance.
        setRootTag(root);
        // Without this first invalidation nothing would be bound until some setter ran. The 0x20
        // bit makes the first pass fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any pending bits are replaced by 0x20 alone, which
                // still covers them because each mask in executeBindings includes 0x20.
                mDirtyFlags = 0x20L;
        }
        // Schedules a later executeBindings pass instead of binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a single listener bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the same ids that the setters below pass to notifyPropertyChanged. It returns
     * false for any other id so the caller knows the layout has no such variable. A value of the
     * wrong type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setOnConfirmClick((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setData((com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp) variable);
        }
        else if (9 == variableId) {
            setOnContractClick((android.view.View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setOnRecordClick((android.view.View.OnClickListener) variable);
        }
        else if (10 == variableId) {
            setOnDetailClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the lock. Only the dirty bit is guarded, which is the state
     * executeBindings reads and clears.
     */
    @Override
    public void setOnConfirmClick(@Nullable android.view.View.OnClickListener OnConfirmClick) {
        this.mOnConfirmClick = OnConfirmClick;
        synchronized(this) {
            // Bit 0x1 is tested through mask 0x21, which attaches the listener to
            // errandBtnTakeOrder.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 feeds mask 0x22, which gates all data reads, formatting and visibility work.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setOnContractClick(@Nullable android.view.View.OnClickListener OnContractClick) {
        this.mOnContractClick = OnContractClick;
        synchronized(this) {
            // Bit 0x4 is tested through mask 0x24, which rewires errandBtnContract.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setOnRecordClick(@Nullable android.view.View.OnClickListener OnRecordClick) {
        this.mOnRecordClick = OnRecordClick;
        synchronized(this) {
            // Bit 0x8 is tested through mask 0x28, which rewires the click on errandVoice.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setOnDetailClick(@Nullable android.view.View.OnClickListener OnDetailClick) {
        this.mOnDetailClick = OnDetailClick;
        synchronized(this) {
            // Bit 0x10 is tested through mask 0x30, which rewires errandBtnOrderDetail.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // change here to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A setter called during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so the whole pass works on one consistent set of values,
        // even if a setter runs meanwhile.
        View.OnClickListener onConfirmClick = mOnConfirmClick;
        ErrandsOrderListResp data = mData;
        View.OnClickListener onContractClick = mOnContractClick;
        View.OnClickListener onRecordClick = mOnRecordClick;
        View.OnClickListener onDetailClick = mOnDetailClick;
        // These defaults are what the formatting below uses when data is null: null strings, 0 for
        // numbers and false for flags.
        String shopDistance = null;
        int orderVoiceLength = 0;
        double tipFee = 0.0;
        String remark = null;
        String orderVoiceUrl = null;
        int orderType = 0;
        String orderDetails = null;
        String buyAddr = null;
        String sendAddress = null;
        double estGoodPrice = 0.0;
        String distance = null;
        double actualPrice = 0.0;
        String orderStatus = null;
        boolean remarkEmpty = false;
        boolean orderVoiceUrlEmpty = false;
        String notesText = null;
        String recordTimeText = null;
        String produceDescriptionText = null;
        String distanceFromStartText = null;
        String distanceFromEndText = null;
        String rewardText = null;
        String producePriceText = null;
        int noteVisibility = 0;
        boolean voiceHidden = false;
        int voiceVisibility = 0;

        if ((dirtyFlags & 0x22L) != 0) {
            if (data != null) {
                shopDistance = data.getDistanceShop();
                orderVoiceLength = data.getOrderVoiceLength();
                tipFee = data.getTipFee();
                remark = data.getRemark();
                orderVoiceUrl = data.getOrderVoiceUrl();
                orderType = data.getOrderType();
                orderDetails = data.getOrderDetails();
                buyAddr = data.getBuyAddr();
                sendAddress = data.getSendAddress();
                estGoodPrice = data.getEstGoodPrice();
                distance = data.getDistance();
                actualPrice = data.getActualPrice();
                orderStatus = data.getOrderStatus();
            }

            // read String.format(@string/errand_format_record_time, orderVoiceLength)
            recordTimeText = String.format(errandVoice.getResources().getString(R.string.errand_format_record_time), orderVoiceLength);
            // TextUtils.isEmpty is true for both null and "", so a missing remark and an empty one
            // are handled alike.
            remarkEmpty = TextUtils.isEmpty(remark);
            // read String.format(@string/errand_format_notes, remark)
            notesText = String.format(errandTitleNote.getResources().getString(R.string.errand_format_notes), remark);
            orderVoiceUrlEmpty = TextUtils.isEmpty(orderVoiceUrl);
            // read String.format(@string/errand_format_produce_desc, orderDetails)
            produceDescriptionText = String.format(errandProduceDescription.getResources().getString(R.string.errand_format_produce_desc), orderDetails);
            // This test is always true inside this block. It records the remark outcome as 0x80
            // (empty) or 0x40 (not empty), as in the flag map.
            if ((dirtyFlags & 0x22L) != 0) {
                if (remarkEmpty) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            // Records the voice URL outcome. Bit 0x100 (URL present) is what lets the length check
            // below run.
            if ((dirtyFlags & 0x22L) != 0) {
                if (orderVoiceUrlEmpty) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }

            // read String.format(@string/errand_format_distance_to_pick, MiscUtils.translateDistance(shopDistance))
            distanceFromStartText = String.format(errandDistanceFromStart.getResources().getString(R.string.errand_format_distance_to_pick), MiscUtils.translateDistance(shopDistance));
            // read String.format(@string/errand_format_reward, MiscUtils.translatePrice(tipFee))
            rewardText = String.format(errandReward.getResources().getString(R.string.errand_format_reward), MiscUtils.translatePrice(tipFee));
            // One value drives both errandNote and errandTitleNote, so the label and the remark
            // always show or hide together.
            noteVisibility = remarkEmpty ? View.GONE : View.VISIBLE;
            // read String.format(@string/errand_format_estimated_price, MiscUtils.translatePrice(estGoodPrice))
            producePriceText = String.format(errandProducePrice.getResources().getString(R.string.errand_format_estimated_price), MiscUtils.translatePrice(estGoodPrice));
            // read String.format(@string/errand_format_distance_to_delivery, MiscUtils.translateDistance(distance))
            distanceFromEndText = String.format(errandDistanceFromEnd.getResources().getString(R.string.errand_format_distance_to_delivery), MiscUtils.translateDistance(distance));
        }
        // the voice length is only checked when a voice url is present
        if ((dirtyFlags & 0x100L) != 0) {
            // Reached only when a voice URL exists. For example, a URL with length 0 gives hidden,
            // while a URL with length 12 gives shown.
            voiceHidden = orderVoiceLength == 0;
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // An empty URL forces hidden whatever the length. The length check above was skipped
            // because 0x100 was not set.
            if (orderVoiceUrlEmpty) {
                voiceHidden = true;
            }
            if ((dirtyFlags & 0x22L) != 0) {
                // Records the final voice decision as 0x800 (hidden) or 0x400 (shown).
                if (voiceHidden) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
            voiceVisibility = voiceHidden ? View.GONE : View.VISIBLE;
        }
        // Each listener is reattached only when its own bit or the full-refresh bit is set. A null
        // listener is passed through to the view as is.
        if ((dirtyFlags & 0x24L) != 0) {
            this.errandBtnContract.setOnClickListener(onContractClick);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.errandBtnOrderDetail.setOnClickListener(onDetailClick);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.errandBtnTakeOrder.setOnClickListener(onConfirmClick);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // Runs in the same pass as the listener assignment above, so the take-order button
            // gets both its click handler and its state from the current values.
            NewErrandAdapter.updateConfirmBtn(this.errandBtnTakeOrder, orderStatus, orderType);
            // Both distance texts go through NewErrandAdapter.formatText with the same integer
            // argument. The reward and estimated-price texts use their own integer arguments
            // below.
            NewErrandAdapter.formatText(this.errandDistanceFromEnd, distanceFromEndText, 4);
            NewErrandAdapter.formatText(this.errandDistanceFromStart, distanceFromStartText, 4);
            // The send address fills errandEndAddress and the buy address fills
            // errandStartAddress. TextViewBindingAdapter.setText only changes a view when the new
            // text differs from the current one.
            TextViewBindingAdapter.setText(this.errandEndAddress, sendAddress);
            TextViewBindingAdapter.setText(this.errandNote, remark);
            this.errandNote.setVisibility(noteVisibility);
            // The total price is passed as the raw actualPrice double, and
            // NewErrandAdapter.formatTotalPrice formats it.
            NewErrandAdapter.formatTotalPrice(this.errandPrice, actualPrice);
            TextViewBindingAdapter.setText(this.errandProduceDescription, produceDescriptionText);
            // safeUnbox on the int literal simply yields 5.
            NewErrandAdapter.formatText(this.errandProducePrice, producePriceText, ViewDataBinding.safeUnbox(5));
            NewErrandAdapter.formatText(this.errandReward, rewardText, 2);
            TextViewBindingAdapter.setText(this.errandStartAddress, buyAddr);
            TextViewBindingAdapter.setText(this.errandTitleNote, notesText);
            this.errandTitleNote.setVisibility(noteVisibility);
            TextViewBindingAdapter.setText(this.errandVoice, recordTimeText);
            // Uses the voiceVisibility computed above, GONE for a missing URL or a zero length.
            this.errandVoice.setVisibility(voiceVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Attaches the record listener to the voice view itself, independent of whether that
            // view is currently visible.
            this.errandVoice.setOnClickListener(onRecordClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onConfirmClick
        flag 1 (0x2L): data
        flag 2 (0x4L): onContractClick
        flag 3 (0x8L): onRecordClick
        flag 4 (0x10L): onDetailClick
        flag 5 (0x20L): null
        flag 6 (0x40L): data.remark not empty
        flag 7 (0x80L): data.remark empty
        flag 8 (0x100L): data.orderVoiceUrl not empty
        flag 9 (0x200L): data.orderVoiceUrl empty
        flag 10 (0x400L): voice shown
        flag 11 (0x800L): voice hidden
    flag mapping end*/
}
