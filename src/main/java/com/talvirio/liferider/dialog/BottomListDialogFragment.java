/*
 * Shows a bottom-anchored, full-width list of items of any type T, one row per element of mList,
 * in a RecyclerView. The caller fills it through setList, setWrapper and setOnChoseListener before
 * the view is built, because onCreateView hands the list as it is then to the adapter. Rows are
 * bound through data binding, a row tap goes to onInterceptItemClick, and the cancel text only
 * dismisses.
 */
package com.talvirio.liferider.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.liferider.R;
import com.talvirio.liferider.adapters.holder.BaseBindingAdapter;
import com.talvirio.liferider.databinding.DialogBottomListImpBinding;
import com.talvirio.liferider.databinding.DialogBottomListItemImpBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A list of choices sliding up from the bottom, each shown as the text the wrapper gives for it
 * (its toString without one). A choice closes the dialog and goes to the chose listener.
 */
public class BottomListDialogFragment<T> extends DialogFragment {

    public interface OnChoseListener<T> {
        void onChose(int position, T item);
    }

    /**
     * Starts empty, so a dialog shown without setList has no rows; setList swaps the reference and
     * does not copy the elements.
     */
    private List<T> mList = new ArrayList<>();
    /**
     * Optional label function; when null each row shows String.valueOf(item), so a null item reads
     * "null".
     */
    private Function1<T, String> mWrapper;
    private OnChoseListener<T> mOnChoseListener;

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list;
    }

    public Function1<T, String> getWrapper() {
        return mWrapper;
    }

    public void setWrapper(Function1<T, String> wrapper) {
        mWrapper = wrapper;
    }

    public void setOnChoseListener(OnChoseListener<T> listener) {
        mOnChoseListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogBottomListImpBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_bottom_list_imp, container, false);
        binding.rvBottomList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter keeps the list reference taken here; a setList after the view is built does
        // not reach the shown rows.
        binding.rvBottomList.setAdapter(new BaseBindingAdapter<T>(mList) {
            @Override
            protected int getLayoutIdByType(int viewType) {
                return R.layout.dialog_bottom_list_item_imp;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, T data, int position) {
                DialogBottomListItemImpBinding item = this.<DialogBottomListItemImpBinding>getBindingHolder(holder).getBinding();
                // With wrapper item -> item.name, an item named "Cash" shows Cash; without one, an
                // Integer 42 shows 42.
                item.setItem(mWrapper == null ? String.valueOf(data) : mWrapper.invoke(data));
                // Applies the label at once, so a recycled row never shows its previous text for a
                // frame.
                item.executePendingBindings();
            }

            @Override
            protected boolean onInterceptItemClick(View view, T data, int position) {
                // Closes first, then passes the tapped row's position and item; with no listener a
                // tap only closes.
                dismiss();
                if (mOnChoseListener != null) {
                    mOnChoseListener.onChose(position, data);
                }
                return true;
            }
        });
        binding.tvBottomListCancel.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog window exists, to pin it to the bottom edge at full
        // screen width with height following the content.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
