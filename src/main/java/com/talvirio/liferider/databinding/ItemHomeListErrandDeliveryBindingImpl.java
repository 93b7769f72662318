/*
 * Binds one errand-order row, a ConstraintLayout whose child views are located once by mapBindings
 * and then filled from an ErrandsOrderListResp and four click listeners. Each setter stores its
 * value, ORs one bit into mDirtyFlags and schedules a rebind. executeBindings later takes a
 * snapshot of the flags, clears them under the lock, and rewrites only the views tied to the set
 * bits. The data bit sends text, visibility and formatting through the MiscUtils and
 * NewErrandAdapter helpers, while each listener bit reassigns only its own view's listener.
 */
package com.talvirio.liferider.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvirio.liferider.R;

public class ItemHomeListErrandDeliveryBindingImpl extends ItemHomeListErrandDeliveryBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings has no child bindings to
     * build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 14 to 21 hold views that mapBindings finds by id rather than by binding tag; none
        // of them is written in executeBindings, they are only handed to the superclass fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.errand_card_parent, 14);
        sViewsWithIds.put(R.id.tv_plate_number_label, 15);
        sViewsWithIds.put(R.id.tv_order_plate_number, 16);
        sViewsWithIds.put(R.id.group_plate_number, 17);
        sViewsWithIds.put(R.id.errand_start_icon, 18);
        sViewsWithIds.put(R.id.errand_end_icon, 19);
        sViewsWithIds.put(R.id.errand_time, 20);
        sViewsWithIds.put(R.id.errand_time_guide, 21);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemHomeListErrandDeliveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the bindings array, slots 0 through 21, which matches the highest
        // index placed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ItemHomeListErrandDeliveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass constructor's parameter order exactly, since a
        // wrong slot would put a view in the wrong field or fail the cast; 0 is the count of
        // observed local fields, consistent with onFieldChange never reacting.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            );
        // Binding tags are cleared once the views have been located, so the tags used for mapping
        // do not stay on the views.
        this.errandBtnContract.setTag(null);
        this.errandBtnOrderDetail.setTag(null);
        this.errandBtnTakeOrder.setTag(null);
        this.errandDistanceFromEnd.setTag(null);
        this.errandDistanceFromStart.setTag(null);
        this.errandEndAddress.setTag(null);
        this.errandGoodsDescription.setTag(null);
        this.errandNote.setTag(null);
        this.errandPrice.setTag(null);
        this.errandReward.setTag(null);
        this.errandStartAddress.setTag(null);
        this.errandTitleNote.setTag(null);
        this.errandVoice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, and invalidateAll then schedules the
        // first complete pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 is part of every mask tested in
                // executeBindings, so the next pass rewrites all views and any per-variable bits
                // add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the extra bits only used inside
            // executeBindings, which are never stored back here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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

    @Override
    public void setOnConfirmClick(@Nullable android.view.View.OnClickListener OnConfirmClick) {
        // The field is written before the bit is set, and executeBindings reads it only after
        // taking the flags, so a pass that sees the bit also sees the new value.
        this.mOnConfirmClick = OnConfirmClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // requestRebind schedules executeBindings rather than running it now, so several setters
        // called in a row share one pass.
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setOnContractClick(@Nullable android.view.View.OnClickListener OnContractClick) {
        this.mOnContractClick = OnContractClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setOnRecordClick(@Nullable android.view.View.OnClickListener OnRecordClick) {
        this.mOnRecordClick = OnRecordClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setOnDetailClick(@Nullable android.view.View.OnClickListener OnDetailClick) {
        this.mOnDetailClick = OnDetailClick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock means a setter that runs during
        // the pass sets its bit again for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local; when it is null every derived value below keeps its default of
        // 0, 0.0, null or false, and the helpers receive those defaults.
        com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp data = mData;
        int dataGoodsType = 0;
        java.lang.String dataSendAddr = null;
        java.lang.String dataTakeDescAddr = null;
        java.lang.String dataDistanceShop = null;
        int dataOrderVoiceLength = 0;
        double dataTipFee = 0.0;
        java.lang.String dataRemark = null;
        java.lang.String dataOrderVoiceUrl = null;
        java.lang.String dataTakeAddr = null;
        int dataOrderType = 0;
        java.lang.String dataTakeTitleAddr = null;
        java.lang.String dataSendTitleAddr = null;
        java.lang.String dataDistance = null;
        double dataActualPrice = 0.0;
        java.lang.String dataSendDescAddr = null;
        java.lang.String dataOrderStatus = null;
        boolean textUtilsIsEmptyDataRemark = false;
        boolean textUtilsIsEmptyDataOrderVoiceUrl = false;
        boolean dataOrderVoiceLengthInt0 = false;
        boolean textUtilsIsEmptyDataOrderVoiceUrlBooleanTrueDataOrderVoiceLengthInt0 = false;
        int textUtilsIsEmptyDataRemarkViewGONEViewVISIBLE = 0;
        int errandVoiceVisibility = 0;
        java.lang.String errandVoiceText = null;
        java.lang.String errandTitleNoteText = null;
        java.lang.String errandDistanceFromEndText = null;
        java.lang.String errandDistanceFromStartText = null;
        java.lang.String errandRewardText = null;

        // 0x22 is the data bit 0x2 or the full-refresh bit 0x20, so a listener change alone skips
        // all of this work.
        if ((dirtyFlags & 0x22L) != 0) {

                if (data != null) {
                    dataGoodsType = data.getGoodsType();
                    dataSendAddr = data.getSendAddr();
                    dataTakeDescAddr = data.getTakeDescAddr();
                    dataDistanceShop = data.getDistanceShop();
                    dataOrderVoiceLength = data.getOrderVoiceLength();
                    dataTipFee = data.getTipFee();
                    dataRemark = data.getRemark();
                    dataOrderVoiceUrl = data.getOrderVoiceUrl();
                    dataTakeAddr = data.getTakeAddr();
                    dataOrderType = data.getOrderType();
                    dataTakeTitleAddr = data.getTakeTitleAddr();
                    dataSendTitleAddr = data.getSendTitleAddr();
                    dataDistance = data.getDistance();
                    dataActualPrice = data.getActualPrice();
                    dataSendDescAddr = data.getSendDescAddr();
                    dataOrderStatus = data.getOrderStatus();
                }

            java.lang.String miscUtilsTranslateDistanceDataDistanceShop = com.talvirio.liferider.utils.MiscUtils.translateDistance(dataDistanceShop);
            // Formatted even when the length is 0; whether the text is shown is decided separately
            // by errandVoiceVisibility.
            errandVoiceText = java.lang.String.format(errandVoice.getResources().getString(R.string.errand_format_record_time), dataOrderVoiceLength);
            java.lang.String miscUtilsTranslatePriceDataTipFee = com.talvirio.liferider.utils.MiscUtils.translatePrice(dataTipFee);
            textUtilsIsEmptyDataRemark = android.text.TextUtils.isEmpty(dataRemark);
            errandTitleNoteText = java.lang.String.format(errandTitleNote.getResources().getString(R.string.errand_format_notes), dataRemark);
            textUtilsIsEmptyDataOrderVoiceUrl = android.text.TextUtils.isEmpty(dataOrderVoiceUrl);
            java.lang.String miscUtilsTranslateDistanceDataDistance = com.talvirio.liferider.utils.MiscUtils.translateDistance(dataDistance);
            // Bits 0x40 to 0x200 record which branch each emptiness check took; of them only
            // 0x100, meaning the voice URL is non-empty, is tested later.
            if((dirtyFlags & 0x22L) != 0) {
                if(textUtilsIsEmptyDataRemark) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x22L) != 0) {
                if(textUtilsIsEmptyDataOrderVoiceUrl) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            errandDistanceFromEndText = java.lang.String.format(errandDistanceFromEnd.getResources().getString(R.string.errand_format_distance_to_delivery), miscUtilsTranslateDistanceDataDistanceShop);
            errandRewardText = java.lang.String.format(errandReward.getResources().getString(R.string.errand_format_reward), miscUtilsTranslatePriceDataTipFee);
            // Both errandNote and errandTitleNote use this value, so for a null or empty remark
            // TextUtils.isEmpty is true and both are GONE together.
            textUtilsIsEmptyDataRemarkViewGONEViewVISIBLE = textUtilsIsEmptyDataRemark ? View.GONE : View.VISIBLE;
            errandDistanceFromStartText = java.lang.String.format(errandDistanceFromStart.getResources().getString(R.string.errand_format_distance_to_pick), miscUtilsTranslateDistanceDataDistance);
        }
        // the voice length is only checked when a voice url is present
        if ((dirtyFlags & 0x100L) != 0) {
                dataOrderVoiceLengthInt0 = (dataOrderVoiceLength) == (0);
        }
        if ((dirtyFlags & 0x22L) != 0) {

                // Example: a non-empty URL with length 12 sets 0x100, the length test is false, so
                // the voice view is VISIBLE; an empty URL gives true at once and GONE, without
                // using the length test, which stays false.
                textUtilsIsEmptyDataOrderVoiceUrlBooleanTrueDataOrderVoiceLengthInt0 = ((textUtilsIsEmptyDataOrderVoiceUrl) ? (true) : (dataOrderVoiceLengthInt0));
            if((dirtyFlags & 0x22L) != 0) {
                if(textUtilsIsEmptyDataOrderVoiceUrlBooleanTrueDataOrderVoiceLengthInt0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                errandVoiceVisibility = textUtilsIsEmptyDataOrderVoiceUrlBooleanTrueDataOrderVoiceLengthInt0 ? View.GONE : View.VISIBLE;
        }
        // 0x21 is the confirm bit or the full-refresh bit; each listener is reapplied only when
        // its own bit or 0x20 is set, so new data never resets listeners.
        if ((dirtyFlags & 0x21L) != 0) {

            this.errandBtnTakeOrder.setOnClickListener(mOnConfirmClick);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.errandBtnContract.setOnClickListener(mOnContractClick);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.errandBtnOrderDetail.setOnClickListener(mOnDetailClick);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // All data-derived views are written in the same pass, so a row that receives a
            // different order keeps no text or visibility from the previous one.
            com.talvirio.liferider.mine.adapter.NewErrandAdapter.updateConfirmBtn(this.errandBtnTakeOrder, dataOrderStatus, dataOrderType);
            com.talvirio.liferider.mine.adapter.NewErrandAdapter.formatText(this.errandDistanceFromEnd, errandDistanceFromEndText, 4);
            com.talvirio.liferider.mine.adapter.NewErrandAdapter.formatText(this.errandDistanceFromStart, errandDistanceFromStartText, 4);
            com.talvirio.liferider.mine.adapter.NewErrandAdapter.formatDeliveryAddress(this.errandEndAddress, dataSendTitleAddr, dataSendAddr, dataSendDescAddr);
            com.talvirio.liferider.mine.adapter.NewErrandAdapter.formatGoodsType(this.errandGoodsDescription, dataGoodsType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errandNote, dataRemark);
            this.errandNote.setVisibility(textUtilsIsEmptyDataRemarkViewGONEViewVISIBLE);
            com.talvirio.liferider.mine.adapter.NewErrandAdapter.formatTotalPrice(this.errandPrice, dataActualPrice);
            com.talvirio.liferider.mine.adapter.NewErrandAdapter.formatText(this.errandReward, errandRewardText, 2);
            com.talvirio.liferider.mine.adapter.NewErrandAdapter.formatDeliveryAddress(this.errandStartAddress, dataTakeTitleAddr, dataTakeAddr, dataTakeDescAddr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errandTitleNote, errandTitleNoteText);
            this.errandTitleNote.setVisibility(textUtilsIsEmptyDataRemarkViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errandVoice, errandVoiceText);
            this.errandVoice.setVisibility(errandVoiceVisibility);
        }
        // 0x28 is the record-click bit or the full-refresh bit; this listener goes on errandVoice,
        // the same view whose visibility the data controls.
        if ((dirtyFlags & 0x28L) != 0) {

            this.errandVoice.setOnClickListener(mOnRecordClick);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // 0x1 onConfirmClick, 0x2 data, 0x4 onContractClick, 0x8 onRecordClick, 0x10 onDetailClick, 0x20 all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
