/*
 * Runs the forgot-password screen: the user types an email-style identifier, which is checked
 * against a pattern and then sent to the server. A "true" status returns an id that opens a
 * full-screen OTP dialog. The OTP is then posted with that id, and a "true" reply closes the
 * dialog and opens Login. The API interface, progress dialog and snackbar are fields set in
 * onCreate, so onCreate must run before any click handler uses them. Touches outside a focused
 * text field hide the keyboard, and the back key closes the whole task stack.
 */
package com.solrolix.aparajitha;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.icomoon.ImageIcon;
import com.solrolix.aparajitha.response.ForgotPOasswordApproval;
import com.solrolix.aparajitha.response.forgotRes.ForgotResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends Activity implements View.OnClickListener {
    public static final String TAG = ForgotPassword.class.getSimpleName();
    ImageView iv_back;
    Button btn_submit;
    public EditText ed_oldpass;
    public RelativeLayout rl_layout;
    TextView tv_username, tv_title;
    public APIInterface apiInterface;
    public ProgressDialog progressDialog;
    public LinearLayout ln_btm_button;
    TSnackbar snackbar;
    View snackbar_View;
    TextView snackbar_Text;
    /**
     * Filled from shared preferences in onCreate; of these, only id is read again, for logging in
     * OnOtpDialogAlert.
     */
    public String name = "", id = "", type = "", fullname = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpassword);
        // Keeps the keyboard closed when the screen opens, even though ed_oldpass is an input
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Built once here; both network calls reuse this interface.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        tv_username = findViewById(R.id.tv_username);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Forgot Password");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ed_oldpass = findViewById(R.id.ed_oldpass);
        btn_submit = findViewById(R.id.btn_submit);
        rl_layout = findViewById(R.id.rl_layout);
        // One dialog serves every submit; doForgotPwd shows it, and every response, failure and
        // exception path hides it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        ln_btm_button = findViewById(R.id.ln_btm_button);
        btn_submit.setOnClickListener(this);
        ln_btm_button.setOnClickListener(this);
        ImageIcon.imageLogo_schoolnew.apply(ForgotPassword.this, tv_username);
        fullname = Sharedpreference.getDefaults(getApplicationContext(), "fullname");
        name = Sharedpreference.getDefaults(getApplicationContext(), "username");
        id = Sharedpreference.getDefaults(getApplicationContext(), "id");
        type = Sharedpreference.getDefaults(getApplicationContext(), "type");
        Log.e(TAG, "id" + id);
        Log.e(TAG, "type" + type);
        Log.e(TAG, "username" + name);
        Log.e(TAG, "userfullname" + fullname);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = this.getCurrentFocus();
        // Acts only on release or move events while an EditText outside a web view has focus; all
        // other touches go straight to the default dispatch.
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                (v instanceof EditText) &&
                !(v.getClass().getName().startsWith("android.webkit."))) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the focused view's parent coordinates so it can
            // be compared with getLeft and getRight. Example: a view with left 20 in its parent,
            // drawn at screen x 100, tapped at raw x 90 gives 90 + 20 - 100 = 10, which is below
            // 20, so the touch counts as outside.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            // Hide the keyboard when touching outside the focused text field
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        (this.getWindow().getDecorView().getApplicationWindowToken()), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Opens Login on top without finishing this activity, unlike the system back key,
                // which ends the task.
                startActivity(new Intent(ForgotPassword.this, Login.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.btn_submit:
                Log.e(TAG, "click");
                // Blank input gets the "Enter Username" snackbar below; anything else must first
                // match the pattern.
                if (!(ed_oldpass.getText().toString().equals("") || ed_oldpass.getText().toString().isEmpty())) {
                    String pattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
                    if (!ed_oldpass.getText().toString().matches(pattern)) {
                        // The close action dismisses whatever snackbar the field holds when it is
                        // tapped, which is the most recently built one.
                        snackbar = TSnackbar.make(rl_layout, "Enter Valid Username", TSnackbar.LENGTH_LONG);
                        snackbar.setActionTextColor(Color.WHITE);
                        snackbar.setIconRight(R.drawable.closexml, 24);
                        snackbar.setAction(R.string.close_text, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.dismiss();
                            }
                        });
                        snackbar_View = snackbar.getView();
                        snackbar_View.setBackgroundColor(Color.parseColor("#FF0000"));
                        snackbar_Text = (TextView) snackbar_View.findViewById(R.id.snackbar_text);
                        snackbar_Text.setTextColor(Color.WHITE);
                        snackbar.show();
                    } else {
                        // Only input that matches the pattern reaches the network.
                        doForgotPwd();
                    }

                } else {
                    snackbar = TSnackbar.make(rl_layout, "Enter Username", TSnackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.setIconRight(R.drawable.closexml, 24);
                    snackbar.setAction(R.string.close_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar_View = snackbar.getView();
                    snackbar_View.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar_Text = (TextView) snackbar_View.findViewById(R.id.snackbar_text);
                    snackbar_Text.setTextColor(Color.WHITE);
                    snackbar.show();
                }
                break;
        }
    }

    /**
     * Sends the entered text and handles the reply in the callback. The try only covers building
     * and queueing the call, not errors that arrive later in onResponse or onFailure.
     */
    public void doForgotPwd() {
        Log.e(TAG, "enter");
        try {
            progressDialog.show();
            Call<ForgotResponse> call = apiInterface.doForgotRes(ed_oldpass.getText().toString());
            call.enqueue(new Callback<ForgotResponse>() {
                @Override
                public void onResponse(Call<ForgotResponse> call, Response<ForgotResponse> response) {
                    if (response.code() == 200) {
                        progressDialog.hide();
                        // Status is compared as a string, so only the exact text "true" counts as
                        // success; any other value shows the server message and leaves the user on
                        // this screen.
                        if (response.body().getStatus().equals("true")) {
                            Toast.makeText(ForgotPassword.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // The returned id becomes gid for the OTP request; string
                            // concatenation turns an absent id into the text "null".
                            OnOtpDialogAlert("" + response.body().getId());
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                            Log.e(TAG, "id=>" + response.body().getId());
                        } else {
                            progressDialog.hide();
                            Log.e(TAG, "Change Password -->" + response.body().getMessage());
                            Toast.makeText(ForgotPassword.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Non-200 responses carry no parsed body
                        progressDialog.hide();
                        Log.e(TAG, "Change Password -->" + response.message());
                        Toast.makeText(ForgotPassword.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ForgotResponse> call, Throwable t) {
                    // Covers transport and conversion errors; the throwable's message is shown to
                    // the user unchanged.
                    Log.e(TAG, "Throwable -->" + t.getMessage());
                    Toast.makeText(ForgotPassword.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressDialog.hide();
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "Exception -->" + e.getMessage());
            Toast.makeText(ForgotPassword.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            progressDialog.hide();
        }
    }

    /**
     * Builds an OTP dialog bound to gid. Its submit button is a local that shadows the btn_submit
     * field, so this listener leaves the main form's button untouched.
     */
    public void OnOtpDialogAlert(final String gid) {

        final AlertDialog maindialog = new AlertDialog.Builder(ForgotPassword.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_otp, null);
        // Touches outside never close the dialog, and setCancelable(false) further down overrides
        // the true set here, so only a successful validation dismisses it.
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setCancelable(true);
        TextView tv_resendotp = view.findViewById(R.id.tv_resendotp);
        // Resend is hidden, which leaves submitting the code as the only action.
        tv_resendotp.setVisibility(View.GONE);
        Log.e(TAG, "id ==>" + id);
        final Button btn_submit = view.findViewById(R.id.btn_submit);

        final EditText ed_otp = view.findViewById(R.id.ed_otp);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty OTP only shows a toast and sends nothing.
                if (!(ed_otp.getText().toString().isEmpty() || ed_otp.getText().equals(""))) {
                    onOtpValidation(gid, ed_otp.getText().toString(), maindialog);
                } else {
                    Toast.makeText(ForgotPassword.this, "Enter Otp", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Size the dialog to the full screen
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = maindialog.getWindow();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width and height take the display size in pixels; for example, a 1080 by 1920 display
        // gives a 1080 by 1920 dialog window.
        lp.width = size.x;
        lp.height = size.y;

        window.setAttributes(lp);
        maindialog.setCancelable(false);

        // Window features must be requested before the dialog's content is set up, which is why
        // this call comes before setView and show.
        maindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        maindialog.setView(view);

        maindialog.setTitle("");

        maindialog.show();

    }

    /** The server checks the OTP; the dialog closes once it takes it. */
    public void onOtpValidation(String gid, String otp, AlertDialog otpDialog) {
        // Runs without the progress dialog; each tap on submit queues its own call with the same
        // gid.
        Call<ForgotPOasswordApproval> call = apiInterface.doForgotResApproval(gid, otp);
        call.enqueue(new Callback<ForgotPOasswordApproval>() {
            @Override
            public void onResponse(Call<ForgotPOasswordApproval> call, Response<ForgotPOasswordApproval> response) {
                if (response.code() == 200) {
                    ForgotPOasswordApproval approval = response.body();
                    // As with the first request, only the text "true" counts as success; on any
                    // other status the dialog stays open for another try.
                    if (approval.getStatus().equals("true")) {
                        Log.e(TAG, "success ->" + approval.getMessage());
                        // Closing here is the only way out of the dialog, since it cannot be
                        // cancelled.
                        otpDialog.dismiss();
                        startActivity(new Intent(ForgotPassword.this, Login.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        Toast.makeText(ForgotPassword.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ForgotPassword.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ForgotPassword.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ForgotPOasswordApproval> call, Throwable t) {
                Toast.makeText(ForgotPassword.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes this activity and every one below it in the same task, so back leaves the stack
        // instead of returning to Login.
        finishAffinity();
    }
}
