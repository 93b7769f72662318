// Stand-in for Android-PickerView's OnItemSelectedListener (see view/WheelView): told the index a wheel settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
