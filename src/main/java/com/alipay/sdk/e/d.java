/*
 * Builds two-button AlertDialogs whose button slots depend on the platform level. Both methods add
 * a button only when its text is non-empty and its listener is non-null, and field a decides
 * whether the second button takes the positive slot. The public method also sets the title and
 * message, blocks dismissal by touches outside, attaches a key listener of type e and shows the
 * dialog before returning it.
 */
package com.alipay.sdk.e;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public final class d {
    /**
     * Computed once when the class loads; true on API level 11 and later, where the second button
     * goes to the positive slot.
     */
    private static boolean a = Build.VERSION.SDK_INT >= 11;

    /**
     * Returns a builder with buttons only, leaving title, message and showing to the caller.
     * Example: with texts A and B on API 19, B is positive and A negative; on API 10, A is
     * positive and B negative.
     */
    private static AlertDialog.Builder a(Context context,
            String firstText, DialogInterface.OnClickListener firstListener,
            String secondText, DialogInterface.OnClickListener secondListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Positive and negative roles of the two buttons swap on API 11 and later
        if (a) {
            if (!TextUtils.isEmpty(secondText) && secondListener != null) {
                builder.setPositiveButton(secondText, secondListener);
            }
            if (!TextUtils.isEmpty(firstText) && firstListener != null) {
                builder.setNegativeButton(firstText, firstListener);
            }
        } else {
            if (!TextUtils.isEmpty(firstText) && firstListener != null) {
                builder.setPositiveButton(firstText, firstListener);
            }
            if (!TextUtils.isEmpty(secondText) && secondListener != null) {
                builder.setNegativeButton(secondText, secondListener);
            }
        }
        return builder;
    }

    public static Dialog a(Context context, String title,
            String message, String firstText,
            DialogInterface.OnClickListener firstListener,
            String secondText,
            DialogInterface.OnClickListener secondListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Positive and negative roles of the two buttons swap on API 11 and later
        if (a) {
            if (!TextUtils.isEmpty(secondText) && secondListener != null) {
                builder.setPositiveButton(secondText, secondListener);
            }
            if (!TextUtils.isEmpty(firstText) && firstListener != null) {
                builder.setNegativeButton(firstText, firstListener);
            }
        } else {
            if (!TextUtils.isEmpty(firstText) && firstListener != null) {
                builder.setPositiveButton(firstText, firstListener);
            }
            if (!TextUtils.isEmpty(secondText) && secondListener != null) {
                builder.setNegativeButton(secondText, secondListener);
            }
        }
        builder.setTitle(title);
        builder.setMessage(message);

        Dialog dialog = builder.create();

        // A touch outside the dialog window does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new e());
        // show() runs here, so the caller receives a dialog that is already on screen.
        dialog.show();
        return dialog;
    }
}
