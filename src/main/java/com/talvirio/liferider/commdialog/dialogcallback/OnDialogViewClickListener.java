/*
 * Single callback the dialogs invoke when their confirm button is tapped.
 */
package com.talvirio.liferider.commdialog.dialogcallback;

public interface OnDialogViewClickListener {
	void onDialogViewClick();
}
