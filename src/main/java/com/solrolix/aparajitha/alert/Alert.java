/*
 * Builds and shows a full-screen confirmation dialog from the alert_dialog layout, asking whether
 * to delete a relay. The close icon only dismisses the dialog. The Delete button dismisses it and
 * then starts a DeleteTask with the activity, the service held in restService and the given id.
 * Every call creates a new service and stores it in the shared static field.
 */
package com.solrolix.aparajitha.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolix.aparajitha.DeleteTask;
import com.solrolix.aparajitha.R;
import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;

public class Alert {

    /**
     * Shared by every dialog and overwritten on each Dialog call, so a Delete click uses the
     * service from the most recent call.
     */
    public static APIInterface restService;

    public static void Dialog(final Activity activity, final Integer id) {
        final AlertDialog maindialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_dialog, null);
        maindialog.setCanceledOnTouchOutside(true);
        maindialog.setCancelable(true);
        // A transparent window background lets only the inflated layout's own drawing show around
        // the content.
        maindialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        restService = APIClient.getSubmitRelay().create(APIInterface.class);

        TextView textview = view.findViewById(R.id.tv_title);
        textview.setText("Want to Delete this Relay?");
        ImageView iv = view.findViewById(R.id.close);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maindialog.dismiss();
            }
        });


        Button btnlogout = view.findViewById(R.id.btn_logout);
        btnlogout.setText("Delete");
        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maindialog.dismiss();
                // The dialog is closed before the task is built, so a second tap on Delete can't
                // reach this handler from the same dialog.
                new DeleteTask(activity, restService, id).execute();
            }
        });

        // A fresh LayoutParams is applied, so the window takes default attributes plus the display
        // size, e.g. a 1080x1920 display gives a 1080x1920 dialog window.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = maindialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        window.setAttributes(layoutParams);
        maindialog.setCancelable(true);
        // Window features must be requested before show() builds the content, which is why show()
        // comes last.
        maindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maindialog.setView(view);
        maindialog.setTitle("");
        maindialog.getWindow().getAttributes().windowAnimations = R.style.FromtopAnimation;
        maindialog.show();
    }

}
