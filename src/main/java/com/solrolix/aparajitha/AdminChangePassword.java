/*
 * Lets the user whose id, type and username are kept in preferences change their password, then
 * signs them out. onCreate reads those stored values, shows the username read-only, and routes the
 * back icon and submit button to onClick. onClick checks the three password fields in order. Only
 * when all are filled and the confirmation matches does it show the progress dialog and call
 * onChangePasswordMethod. That method sends the stored identity with the old and confirmed
 * passwords through Retrofit. On a reported success it clears the stored session values and
 * restarts the app at SplashScreen.
 */
package com.solrolix.aparajitha;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.icomoon.ImageIcon;
import com.solrolix.aparajitha.response.ChangePasswordResponse;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminChangePassword extends Activity implements View.OnClickListener
{
    ImageView iv_back;
    public EditText ed_oldpass;
    public EditText ed_newpass;
    public EditText ed_cnewpass;

    public ProgressDialog progressDialog;
    TextView tv_old;
    TextView tv_new;
    TextView tv_cnew;
    TextView tv_username;

    public APIInterface apiInterface;
    public RelativeLayout rl_layout;
    TextView tv_username_txt;
    public static final String TAG=AdminChangePassword.class.getSimpleName();
    /**
     * name, fullname, id and type start empty and are replaced in onCreate with the stored
     * preference values; id, type and name go into the change request, while fullname is only
     * logged.
     */
    public String name ="";
    public String fullname ="";
    public EditText ed_username;
    public String id = "";
    public String type = "";


    Button btn_submit;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        // Keeps the soft keyboard closed when the screen opens, so no field raises it before the
        // user taps one.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // A single Retrofit-backed service instance, created once here and reused by every request
        // made in onChangePasswordMethod.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // These values are read before the views are filled because ed_username takes its text
        // from name a few lines below.
        fullname = Sharedpreference.getDefaults(getApplicationContext(), "fullname");
        name = Sharedpreference.getDefaults(getApplicationContext(), "username");
        id = Sharedpreference.getDefaults(getApplicationContext(), "id");
        type = Sharedpreference.getDefaults(getApplicationContext(), "type");
        Log.e(TAG,"id"+id);
        Log.e(TAG,"type"+type);
        Log.e(TAG,"username"+name);
        Log.e(TAG,"userfullname"+fullname);

        tv_old =findViewById(R.id.tv_old);
        tv_new=findViewById(R.id.tv_new);
        tv_cnew=findViewById(R.id.tv_cnew);

        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_username_txt=findViewById(R.id.tv_username_txt);
        ed_username =findViewById(R.id.ed_username);
        // The username is shown but cannot be edited; the request still sends name from
        // preferences, not this field's text.
        ed_username.setText(name);
        ed_username.setFocusable(false);

        ed_oldpass =findViewById(R.id.ed_oldpass);
        ed_newpass =findViewById(R.id.ed_newpass);
        ed_cnewpass =findViewById(R.id.ed_cnewpass);
        rl_layout=findViewById(R.id.rl_layout);


        progressDialog = new ProgressDialog(this);


        btn_submit =findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);


        // All four labels get the same ImageIcon applied.
        ImageIcon.imageLogo_schoolnew.apply(this, tv_old);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_new);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_cnew);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_username_txt);
    }


    // Hides the soft keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP and ACTION_MOVE on a focused EditText are checked, and editors whose
        // class name starts with android.webkit. are skipped; every event still reaches super at
        // the end, so touches are never consumed here.
        View view = getCurrentFocus();
        if (view != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                view instanceof EditText &&
                !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // x and y turn the raw screen point into the focused view's parent coordinates so they
            // can be compared with its left, right, top and bottom. Example: a view at screen x
            // 100 with left 40 and a touch at raw x 90 give 90 + 40 - 100 = 30, which is below 40,
            // so the keyboard is hidden.
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ((InputMethodManager)this.getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent( ev );

    }
    @Override
    public void onClick(View v)
    {
        // This local id is the clicked view's id and hides the stored user id field inside this
        // method.
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_submit:

                // Fields are checked in the order old, new, confirm, and only the first empty one
                // is reported; no request is sent while any of them is empty.
                if(ed_oldpass.getText().toString().isEmpty()||ed_oldpass.getText().toString().equals(""))
                {
                    Toast.makeText(AdminChangePassword.this, "Old Password is Empty!!", Toast.LENGTH_SHORT).show();

                }
                else if(ed_newpass.getText().toString().isEmpty()||ed_newpass.getText().toString().equals(""))
                {
                    Toast.makeText(AdminChangePassword.this, "New Password is Empty!!", Toast.LENGTH_SHORT).show();

                }
                else if(ed_cnewpass.getText().toString().isEmpty()||ed_cnewpass.getText().toString().equals(""))
                {
                    Toast.makeText(AdminChangePassword.this, "Confirm New Password is Empty!!", Toast.LENGTH_SHORT).show();

                }

                else
                {
                    // The comparison is on exact text, so a new password of abc1 with a
                    // confirmation of abc2 shows the mismatch toast and sends nothing.
                    if(!ed_cnewpass.getText().toString().equals(ed_newpass.getText().toString())){
                        Toast.makeText(AdminChangePassword.this, "Confirm and New Password are not Same!!", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The dialog is shown before the request starts, so it stays up until a
                        // callback or the catch block hides it.
                        progressDialog.show();
                        progressDialog.setMessage("Please Wait...");
                        onChangePasswordMethod();
                    }

                }

                break;

        }
    }
    public void onChangePasswordMethod()
    {
        try
        {
            // The confirmation text is sent as the new password; after the check in onClick it is
            // equal to ed_newpass.
            Call<ChangePasswordResponse> tokenResponseCall = apiInterface.doChangePassword(id,type,name,ed_oldpass.getText().toString(),ed_cnewpass.getText().toString());
            // enqueue returns at once and the result arrives later in onResponse or onFailure. The
            // catch below therefore only sees exceptions thrown while building or queuing the
            // call, not exceptions raised inside the callbacks.
            tokenResponseCall.enqueue(new Callback<ChangePasswordResponse>() {
                @Override
                public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response)
                {
                    // Only status code 200 counts as a usable reply here; every other code goes to
                    // the else branch, including other 2xx codes.
                    if(response.code() == 200)
                    {
                        progressDialog.hide();

                        // Success is signalled by the status text true. Any other status shows the
                        // server's message and leaves the user on this screen to try again.
                        if (response.body().getStatus().equals("true")) {
                            Log.e(TAG,"Change Password -->"+response.body().getMessage());
                            Toast.makeText(AdminChangePassword.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // Removes the four values read in onCreate, plus state. This logs the
                            // user out, as the toast below announces.
                            Sharedpreference.removeDefaults("id", getApplicationContext());
                            Sharedpreference.removeDefaults("username", getApplicationContext());
                            Sharedpreference.removeDefaults("fullname", getApplicationContext());
                            Sharedpreference.removeDefaults("state", getApplicationContext());
                            Sharedpreference.removeDefaults("type", getApplicationContext());
                            Toasty.success(AdminChangePassword.this, "Successfully Loggedout", Toast.LENGTH_SHORT, true).show();
                            Intent intent = new Intent(AdminChangePassword.this, SplashScreen.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                            // finishAffinity closes this activity and those below it in the task
                            // that share its affinity, so going back from SplashScreen cannot
                            // return here.
                            finishAffinity();
                        }
                        else {
                            progressDialog.hide();
                            Log.e(TAG,"Change Password -->"+response.body().getMessage());
                            Toast.makeText(AdminChangePassword.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        // For codes outside 2xx Retrofit leaves the body null, so the HTTP reason
                        // phrase is shown instead. A 2xx code such as 201 lands here with a parsed
                        // body, and its message is used.
                        progressDialog.hide();
                        // Non-200 responses carry no parsed body
                        String message = response.body() != null ? response.body().getMessage() : response.message();
                        Log.e(TAG,"Change Password -->"+message);
                        Toast.makeText(AdminChangePassword.this, ""+message, Toast.LENGTH_SHORT).show();

                    }
                }
                @Override
                public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                    // Reached when no HTTP response arrived or the reply could not be converted;
                    // the exception's message is shown as is.
                    Log.e(TAG,"Throwable -->"+t.getMessage());
                    Toast.makeText(AdminChangePassword.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.hide();
                }
            });
        }
        catch (Exception ex)
        {
            // Covers exceptions thrown while creating or enqueuing the call, and hides the dialog
            // that onClick showed.
            Log.e(TAG,"Exception -->"+ex.getMessage());
            Toast.makeText(AdminChangePassword.this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.hide();
        }
    }
}
