/*
 * Concrete binding that maps the order detail layout into a 43-slot view array and keeps four
 * unnamed views for itself. Each setter stores its value, ORs a dirty bit (0x1 for detail, 0x2 for
 * isBuy), notifies observers and requests a rebind. executeBindings later takes and clears the
 * flags under the lock, then recomputes only the groups whose bits are set. The bit 0x4, set by
 * invalidateAll, is part of both group masks, so a full invalidation refreshes every bound view.
 */
package com.talvirio.liferider.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.liferider.R;
import com.talvirio.liferider.mine.data.resp.ErrandsOrderListResp;

public class ActivityErrandsOrderDetailBindingImpl extends ActivityErrandsOrderDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indexes 11 to 42 are views found by id. Indexes 0 to 10 are the root and the views that
        // receive values, which mapBindings fills without this table.
        sViewsWithIds = new SparseIntArray();
        // view ids mapped to their index in the bindings array
        sViewsWithIds.put(2131297612, 11);
        sViewsWithIds.put(2131297613, 12);
        sViewsWithIds.put(2131296921, 13);
        sViewsWithIds.put(2131297620, 14);
        sViewsWithIds.put(2131297621, 15);
        sViewsWithIds.put(2131297622, 16);
        sViewsWithIds.put(2131297611, 17);
        sViewsWithIds.put(2131297676, 18);
        sViewsWithIds.put(2131297387, 19);
        sViewsWithIds.put(2131297465, 20);
        sViewsWithIds.put(2131297589, 21);
        sViewsWithIds.put(2131297447, 22);
        sViewsWithIds.put(2131297493, 23);
        sViewsWithIds.put(2131297484, 24);
        sViewsWithIds.put(2131297485, 25);
        sViewsWithIds.put(2131297483, 26);
        sViewsWithIds.put(2131297600, 27);
        sViewsWithIds.put(2131297541, 28);
        sViewsWithIds.put(2131297557, 29);
        sViewsWithIds.put(2131297542, 30);
        sViewsWithIds.put(2131296871, 31);
        sViewsWithIds.put(2131296912, 32);
        sViewsWithIds.put(2131297566, 33);
        sViewsWithIds.put(2131297181, 34);
        sViewsWithIds.put(2131297559, 35);
        sViewsWithIds.put(2131297558, 36);
        sViewsWithIds.put(2131296881, 37);
        sViewsWithIds.put(2131296393, 38);
        sViewsWithIds.put(R.id.voice_seekbar, 39);
        sViewsWithIds.put(2131296934, 40);
        sViewsWithIds.put(2131296807, 41);
        sViewsWithIds.put(2131297655, 42);
    }
    /**
     * Title view with no public field; its text switches between the buy-address and pick-address
     * strings as isBuy changes.
     */
    @NonNull
    private final TextView mboundView1;
    /**
     * Together with mboundView7, it is VISIBLE when isBuy is true. mboundView6 uses the inverse
     * visibility.
     */
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final LinearLayout mboundView7;
    /**
     * Starts with every bit set, so the binding reports pending work before its first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityErrandsOrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private ActivityErrandsOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order must match the parent constructor's parameters. For example, bindings[38]
        // becomes btAcceptOrder, and bindings[0], the root, becomes errandOrderDetailParent.
        super(bindingComponent, root, 0
            , (Button) bindings[38]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[41]
            , (View) bindings[31]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[37]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[40]
            , (RelativeLayout) bindings[34]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[19]
            , (TextView) bindings[22]
            , (TextView) bindings[20]
            , (TextView) bindings[26]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[23]
            , (TextView) bindings[28]
            , (TextView) bindings[30]
            , (TextView) bindings[29]
            , (TextView) bindings[36]
            , (TextView) bindings[35]
            , (TextView) bindings[33]
            , (TextView) bindings[4]
            , (TextView) bindings[21]
            , (TextView) bindings[27]
            , (TextView) bindings[17]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[42]
            , (View) bindings[18]
            , (View) bindings[8]
            , (View) bindings[10]
            , (SeekBar) bindings[39]
            );
        // Clears the tags on every view that executeBindings writes to, which are exactly the
        // views at indexes 0 to 10.
        this.errandOrderDetailParent.setTag(null);
        this.llAddressDesc.setTag(null);
        this.llEstimatedQuotientWeight.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.rvImage.setTag(null);
        this.tvRecordSecond.setTag(null);
        this.viewEstimatedCommodityPrice.setTag(null);
        this.viewEstimatedQuotientWeight.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks, 0x5 and 0x6, so the next executeBindings recomputes
                // the detail-driven views and the isBuy-driven views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 4 = detail, 5 = isBuy
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 5 match the ids that the setters pass to notifyPropertyChanged. Any other id
        // returns false so the caller knows nothing was set.
        if (4 == variableId) {
            // The cast throws ClassCastException when the value is not an ErrandsOrderListResp.
            setDetail((ErrandsOrderListResp) variable);
        }
        else if (5 == variableId) {
            setIsBuy((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetail(@Nullable ErrandsOrderListResp Detail) {
        // The field is written before the flag is raised, so the pass that sees bit 0x1 also reads
        // the new mDetail.
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setIsBuy(@Nullable Boolean IsBuy) {
        this.mIsBuy = IsBuy;
        synchronized(this) {
            // Only the isBuy bit is raised, so a rebind caused solely by this setter leaves
            // rvImage and tvRecordSecond untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // raises a new bit and gets another pass, rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ErrandsOrderListResp detail = mDetail;
        Boolean isBuy = mIsBuy;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsBuy = false;
        String tvRecordSecondAndroidStringErrandFormatRecordTimeDetailGetOrderVoiceLength = null;
        boolean detailHasImages = false;
        int orderVoiceLength = 0;
        String mboundView1AndroidStringErrandTitleBuyAddressMboundView1AndroidStringErrandTitlePickAddressIsBuy = null;
        boolean detailIsShowDeliveryAudioPlayer = false;
        int detailHasImagesViewVISIBLEViewGONE = 0;
        int isBuyViewVISIBLEViewGONE = 0;
        int isBuyViewGONEViewVISIBLE = 0;
        int detailIsShowDeliveryAudioPlayerViewVISIBLEViewGONE = 0;

        // Mask 0x5 is the detail bit 0x1 or the invalidate bit 0x4. With a null detail, all three
        // reads keep their defaults, so rvImage and tvRecordSecond become GONE and the time text
        // is formatted with 0.
        if ((dirtyFlags & 0x5L) != 0) {
                if (detail != null) {
                    // read detail.orderVoiceLength
                    orderVoiceLength = detail.getOrderVoiceLength();
                    // read detail.hasImages()
                    detailHasImages = detail.hasImages();
                    // read detail.isShowDeliveryAudioPlayer()
                    detailIsShowDeliveryAudioPlayer = detail.isShowDeliveryAudioPlayer();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(detailHasImages) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(detailIsShowDeliveryAudioPlayer) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read detail.hasImages() ? View.VISIBLE : View.GONE
                detailHasImagesViewVISIBLEViewGONE = ((detailHasImages) ? (View.VISIBLE) : (View.GONE));
                // read detail.isShowDeliveryAudioPlayer() ? View.VISIBLE : View.GONE
                detailIsShowDeliveryAudioPlayerViewVISIBLEViewGONE = ((detailIsShowDeliveryAudioPlayer) ? (View.VISIBLE) : (View.GONE));

                // read tvRecordSecond.getResources().getString(R.string.errand_format_record_time)
                tvRecordSecondAndroidStringErrandFormatRecordTimeDetailGetOrderVoiceLength = String.format(tvRecordSecond.getResources().getString(R.string.errand_format_record_time), orderVoiceLength);
        }
        // Mask 0x6 is the isBuy bit 0x2 or 0x4. Because safeUnbox maps null to false, an unset
        // isBuy shows the pick-address title and mboundView6, and hides llAddressDesc and the
        // other buy-only views.
        if ((dirtyFlags & 0x6L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isBuy)
                androidxDatabindingViewDataBindingSafeUnboxIsBuy = ViewDataBinding.safeUnbox(isBuy);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsBuy) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(isBuy) ? View.GONE : View.VISIBLE
                isBuyViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsBuy) ? (View.GONE) : (View.VISIBLE));
            // read androidx.databinding.ViewDataBinding.safeUnbox(isBuy) ? View.VISIBLE : View.GONE
            isBuyViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsBuy) ? (View.VISIBLE) : (View.GONE));
            // read androidx.databinding.ViewDataBinding.safeUnbox(isBuy) ? @string/errand_title_buy_address : @string/errand_title_pick_address
            mboundView1AndroidStringErrandTitleBuyAddressMboundView1AndroidStringErrandTitlePickAddressIsBuy = ((androidxDatabindingViewDataBindingSafeUnboxIsBuy) ? (mboundView1.getResources().getString(R.string.errand_title_buy_address)) : (mboundView1.getResources().getString(R.string.errand_title_pick_address)));
        }
        // Only views in a group whose mask matched are written, so each setter updates just its
        // own group.
        if ((dirtyFlags & 0x6L) != 0) {
            this.llAddressDesc.setVisibility(isBuyViewVISIBLEViewGONE);
            this.llEstimatedQuotientWeight.setVisibility(isBuyViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringErrandTitleBuyAddressMboundView1AndroidStringErrandTitlePickAddressIsBuy);
            this.mboundView5.setVisibility(isBuyViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(isBuyViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(isBuyViewVISIBLEViewGONE);
            this.viewEstimatedCommodityPrice.setVisibility(isBuyViewVISIBLEViewGONE);
            this.viewEstimatedQuotientWeight.setVisibility(isBuyViewVISIBLEViewGONE);
        }
        // Sets rvImage and tvRecordSecond from the values computed in the 0x5 block above, so
        // these writes must come after that block.
        if ((dirtyFlags & 0x5L) != 0) {
            this.rvImage.setVisibility(detailHasImagesViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.tvRecordSecond, tvRecordSecondAndroidStringErrandFormatRecordTimeDetailGetOrderVoiceLength);
            this.tvRecordSecond.setVisibility(detailIsShowDeliveryAudioPlayerViewVISIBLEViewGONE);
        }
    }
}
