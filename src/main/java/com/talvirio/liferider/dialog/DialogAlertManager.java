package com.talvirio.liferider.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.talvirio.liferider.dialog.base.BaseAlertDialog;

/**
 * One-call helpers that build a StandardAlertDialog, fill it, show it and return the dialog
 * already showing.
 */
public class DialogAlertManager {
    /**
     * 统一弹窗UI工具类
     *
     * @param context         上下文
     * @param title           标题
     * @param content         内容
     * @param btnCancel       取消按钮的标题
     * @param btnConfirm      确定按钮的标题
     * @param cancelListener  取消监听
     * @param confirmListener 确认监听
     * @param confirmColorId  确认按钮颜色
     * @param cancelColorId   取消按钮颜色
     * @return Dialog 弹窗实例
     */
    public static Dialog showStandardAlert(Context context, String title, String content,
                                           String btnCancel, String btnConfirm,
                                           BaseAlertDialog.OnCancelClickListener cancelListener,
                                           BaseAlertDialog.OnConfirmClickListener confirmListener,
                                           int confirmColorId, int cancelColorId) {
        // Centers the content and goes to the overload without isOutsideCancel. That overload
        // never calls setCanceledOnTouchOutside or setCancelable, so the dialog keeps its own
        // defaults for both.
        return showStandardAlert(context, title, content, Gravity.CENTER,
                btnCancel, btnConfirm,
                cancelListener, confirmListener, confirmColorId, cancelColorId);
    }

    /**
     * 统一弹窗UI工具类
     *
     * @param context         上下文
     * @param title           标题
     * @param content         内容
     * @param btnCancel       取消按钮的标题
     * @param btnConfirm      确定按钮的标题
     * @param cancelListener  取消监听
     * @param confirmListener 确认监听
     * @param confirmColorId  确认按钮颜色
     * @param cancelColorId   取消按钮颜色
     * @return Dialog 弹窗实例
     * @Description 默认点击空白处 不消失
     */
    public static Dialog showStandardAlertCancel(Context context, String title, String content,
                                                 String btnCancel, String btnConfirm,
                                                 BaseAlertDialog.OnCancelClickListener cancelListener,
                                                 BaseAlertDialog.OnConfirmClickListener confirmListener,
                                                 int confirmColorId, int cancelColorId) {
        // Passes false, so a touch outside the dialog does not close it. setCancelable(true) in
        // the target overload still lets the back key cancel it.
        return showStandardAlert(false, context, title, content, Gravity.CENTER,
                btnCancel, btnConfirm,
                cancelListener, confirmListener, confirmColorId, cancelColorId);
    }


    /**
     * 统一弹窗UI工具类
     *
     * @param isOutsideCancel 点击diaog以外的区域，是否可以取消弹窗
     * @param context         上下文
     * @param title           标题
     * @param content         内容
     * @param contentGravity  内容时左对齐还是居中
     * @param btnCancel       取消按钮的标题
     * @param btnConfirm      确定按钮的标题
     * @param cancelListener  取消监听
     * @param confirmListener 确认监听
     * @param confirmColorId  确认按钮颜色
     * @param cancelColorId   取消按钮颜色
     * @return Dialog 弹窗实例
     */
    public static Dialog showStandardAlert(boolean isOutsideCancel, Context context, String title, String content,
                                           int contentGravity, String btnCancel,
                                           String btnConfirm, BaseAlertDialog.OnCancelClickListener cancelListener,
                                           BaseAlertDialog.OnConfirmClickListener confirmListener,
                                           int confirmColorId, int cancelColorId) {

        // setContent and setContentGravity only store fields that StandardAlertDialog reads in
        // initWidgets. Keep every setter ahead of show().
        StandardAlertDialog dialog = new StandardAlertDialog(context);
        dialog.setContentGravity(contentGravity);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setCancelText(btnCancel);
        dialog.setConfirmText(btnConfirm);
        dialog.setOnCancelClickListener(cancelListener);
        dialog.setOnConfirmClickListener(confirmListener);
        // The signature takes the confirm color before the cancel color. Callers must pass them in
        // that order even though cancel is applied first here.
        dialog.setBtnCancelTextColor(cancelColorId);
        dialog.setBtnConfirmTextColor(confirmColorId);
        dialog.setCanceledOnTouchOutside(isOutsideCancel);
        // Always cancelable with back, whatever isOutsideCancel is.
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }
    /**
     * Same as the overload above, except that outside-touch and back-key behaviour are left at the
     * dialog's defaults.
     */
    public static Dialog showStandardAlert(Context context, String title, String content, int contentGravity,
                                           String btnCancel,
                                           String btnConfirm, BaseAlertDialog.OnCancelClickListener cancelListener,
                                           BaseAlertDialog.OnConfirmClickListener confirmListener,
                                           int confirmColorId, int cancelColorId) {

        StandardAlertDialog dialog = new StandardAlertDialog(context);
        dialog.setContentGravity(contentGravity);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setCancelText(btnCancel);
        dialog.setConfirmText(btnConfirm);
        dialog.setOnCancelClickListener(cancelListener);
        dialog.setOnConfirmClickListener(confirmListener);
        dialog.setBtnCancelTextColor(cancelColorId);
        dialog.setBtnConfirmTextColor(confirmColorId);
        dialog.show();
        return dialog;
    }
}
