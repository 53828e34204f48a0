/*
 * Static helpers the screens share: a connectivity check, a long toast, opening a URL in the
 * in-app web view, confirm-then-act dialogs for calling, texting or emailing, and the profile
 * popup with log out. The three contact helpers each build an implicit intent and pass it to
 * ActionDialog, which starts it only when the positive button is pressed.
 */
package com.zenvitix.purvanchal.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitix.purvanchal.Activity_Districts;
import com.zenvitix.purvanchal.Activity_WebView;
import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.R;

public class UserUtil {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void ShowMsg(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void VisitUrl(Context context, String url) {
        Intent intent = new Intent(context, Activity_WebView.class);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    public static void CallDialog(Context context, String number) {
        // ACTION_CALL places the call directly rather than opening the dialer, so this dialog is
        // the only step before it; e.g. 9000000101 becomes tel:9000000101.
        ActionDialog(context, "Call " + number + "?", "Call", new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    public static void SmsDialog(Context context, String number) {
        // With ACTION_SENDTO, the smsto: scheme opens a messaging app addressed to the number.
        ActionDialog(context, "Send SMS to " + number + "?", "SMS", new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
    }

    public static void EmailDialog(Context context, String address) {
        ActionDialog(context, "Send email to " + address + "?", "Email", new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    /**
     * The positive button is labelled with the given action word; Cancel only closes the dialog,
     * since its listener is null.
     */
    private static void ActionDialog(final Context context, String message, String action, final Intent intent) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Shows the user in the given dialog. Log out clears the session and starts over at the district
     * picker, since the cleared session holds no district.
     */
    public static void profilepopup(final Activity activity, final Dialog dialog, SmartUser user) {
        // Sets the popup layout on the given dialog before filling it, so the views looked up
        // below come from popup_profile.
        dialog.setContentView(R.layout.popup_profile);
        ((TextView) dialog.findViewById(R.id.txusername)).setText(user.getUSERNAME());
        ((TextView) dialog.findViewById(R.id.txphone)).setText(user.getMOBILE());
        ((TextView) dialog.findViewById(R.id.txemail)).setText(user.getEMAIL());
        dialog.findViewById(R.id.bt_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManage.ClearSession(activity);
                dialog.dismiss();
                Intent intent = new Intent(activity, Activity_Districts.class);
                // NEW_TASK with CLEAR_TASK drops every screen in the current task, so back cannot
                // return to a screen still showing the logged-out user.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        });
        dialog.show();
    }
}
