/*
 * Runs the sign-in screen. It validates the two text fields, sends them through the first Retrofit
 * service, saves the returned user fields in shared preferences and opens a next screen chosen
 * from the video URL, user type and grid flag. The help link opens a language dialog and, once
 * write-storage permission is held, fetches the manual list from the second service into three
 * parallel lists that the dialog's popup reads by index. Choosing a language and pressing submit
 * hands that entry's path and name to the system DownloadManager. Register and forgot-password
 * links only start their own activities.
 */
package com.solrolix.aparajitha;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.crashlytics.android.Crashlytics;
import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.icomoon.ImageIcon;
import com.solrolix.aparajitha.portrait.AdminGridPage;
import com.solrolix.aparajitha.portrait.SchoolHomePagePortrait;
import com.solrolix.aparajitha.portrait.TamilnaduCreateRelay;
import com.solrolix.aparajitha.response.HelpDownloadResponse;
import com.solrolix.aparajitha.response.LoginResponse;
import com.solrolix.aparajitha.response.User;
import com.solrolix.aparajitha.response.Usermanual;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered in onCreate as the click listener for the help, forgot-password, register and login
 * views; onClick tells them apart by view id.
 */
public class Login extends Activity implements View.OnClickListener {

    LinearLayout ln_help, ln_register, ln_forgotpass;
    Button btn_login;
    Animation animation_btm;
    EditText ed_username, ed_password;
    TextView tv_user_icon, tv_pass_icon;
    RelativeLayout rel_header;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * under any other code are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * apiInterface comes from APIClient.getClient and is used only for the login call;
     * apiInterfaceHelp comes from APIClient.getClientState and is used only for the manual-list
     * call.
     */
    APIInterface apiInterface, apiInterfaceHelp;
    /**
     * snackbar, snackbar_View and snackbar_Text are overwritten each time a message is shown, and
     * every close action dismisses through the field, so it acts on the most recently stored
     * snackbar.
     */
    TSnackbar snackbar;
    View snackbar_View;
    TextView snackbar_Text;
    /**
     * Progress overlay: shown just before the login call and hidden again in every response and
     * failure branch of that call.
     */
    FrameLayout rl_progress;
    /**
     * Manual entries from the last help response whose status was "true"; read only while copying
     * them into the three lists below.
     */
    List<Usermanual> usermanualList;
    /**
     * filename, filepath and language are parallel lists: index i of each describes the same
     * manual, so popup row i selects all three together. All three are cleared on every HTTP 200
     * help response and refilled only when its status is "true".
     */
    ArrayList<String> filename = new ArrayList<String>();
    ArrayList<String> filepath = new ArrayList<String>();
    ArrayList<String> language = new ArrayList<String>();
    /**
     * Loop scratch holders for one manual entry; filenamestring and filepathstring start null and
     * languagestring starts empty, but the loop assigns each before it is read.
     */
    String filenamestring, filepathstring, languagestring = "";
    /**
     * Last choice made in the language popup; submit passes selectedfilepath and selectedfilename
     * to onDownLoadPDF.
     */
    public String selectedfilename = "", selectedfilepath = "", selectedlanguage = "";
    /**
     * Rebuilt on every tap of the language field, so it always shows the current contents of
     * language.
     */
    private ListPopupWindow languagepopup;
    private DownloadManager downloadManager;
    /**
     * Ids returned by DownloadManager.enqueue, one appended for each download started from the
     * help dialog.
     */
    private ArrayList<Long> list = new ArrayList<> ();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // Starts crash reporting through Fabric before the layout is inflated.
        Fabric.with(this, new Crashlytics());
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView (R.layout.activity_mainpage);
        apiInterface = APIClient.getClient ().create (APIInterface.class);
        apiInterfaceHelp = APIClient.getClientState ().create (APIInterface.class);

        ln_help = (LinearLayout) findViewById (R.id.ln_help);
        ln_help.setOnClickListener (this);
        ln_forgotpass = (LinearLayout) findViewById (R.id.ln_forgotpass);
        ln_forgotpass.setOnClickListener (this);
        btn_login = (Button) findViewById (R.id.btn_login);
        btn_login.setOnClickListener (this);

        ed_username = (EditText) findViewById (R.id.ed_username);
        ed_password = (EditText) findViewById (R.id.ed_password);
        tv_user_icon = (TextView) findViewById (R.id.tv_user_icon);
        tv_pass_icon = (TextView) findViewById (R.id.tv_pass_icon);
        rel_header = (RelativeLayout) findViewById (R.id.rel_header);
        ln_register = (LinearLayout) findViewById (R.id.ln_register);
        ln_register.setOnClickListener (this);
        rl_progress = (FrameLayout) findViewById (R.id.rl_progress);
        // The overlay starts hidden; only the login branch of onClick shows it.
        rl_progress.setVisibility (View.GONE);

        animation_btm = AnimationUtils.loadAnimation (this, R.anim.slidefrombottom);
        // Overrides the duration in the animation resource, so the login button slides in over
        // 2000 ms.
        animation_btm.setDuration (2000);
        btn_login.startAnimation (animation_btm);

        ImageIcon.imageLogo.apply (this, tv_user_icon);
        ImageIcon.imageLogo.apply (this, tv_pass_icon);

        // Login response success message background color change
        Toasty.Config.getInstance()
                .setSuccessColor(getResources().getColor(R.color.loginsuccesscolor))
                .apply();

    }

    @Override
    public void onClick(View view) {
        // Each case is keyed on the clicked view's id; any other id matches no case and has no
        // effect.
        switch (view.getId ()) {
            case R.id.ln_help:
                // The dialog opens at once, while its language list fills asynchronously. Until
                // the manual-list response arrives, or if permission is refused, the popup shows
                // whatever language already holds, possibly nothing.
                if (NetworkConnection.isConnected (Login.this)) {
                    onHelpDialog ();
                    // Without write-storage permission the list is not fetched here;
                    // onRequestPermissionsResult fetches it once the user grants the permission.
                    if (checkPermission()) {
                        // main logic
                        pdfDownloadMethod();
                    } else {
                        requestPermission(); // Code for permission
                    }
                } else {
                    // Offline: neither the dialog nor the fetch is started, only this message.
                    snackbar = TSnackbar.make (rel_header, "No Internet Connection!!!", TSnackbar.LENGTH_LONG);
                    snackbar.setActionTextColor (Color.WHITE);
                    snackbar.setIconRight (R.drawable.closexml, 24);
                    snackbar.setAction (R.string.close_text, new View.OnClickListener () {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss ();
                        }
                    });
                    snackbar_View = snackbar.getView ();
                    // The same styling is repeated for every error message in this class: white
                    // action text, a close icon at size 24, this background and white message
                    // text.
                    snackbar_View.setBackgroundColor (Color.parseColor ("#FF0000"));
                    snackbar_Text = (TextView) snackbar_View.findViewById (R.id.snackbar_text);
                    snackbar_Text.setTextColor (Color.WHITE);
                    snackbar.show ();
                }

                break;
            case R.id.btn_login:
                if (NetworkConnection.isConnected (Login.this)) {
                    // Username is checked before password, so when both are empty only "Enter
                    // Name" is shown. The two tests are equivalent, and input made only of spaces
                    // passes them.
                    if (ed_username.getText ().toString ().isEmpty () || ed_username.getText ().toString ().equals ("")) {
                        snackbar = TSnackbar.make (rel_header, "Enter Name", TSnackbar.LENGTH_LONG);
                        snackbar.setActionTextColor (Color.WHITE);
                        snackbar.setIconRight (R.drawable.closexml, 24);
                        snackbar.setAction (R.string.close_text, new View.OnClickListener () {
                            @Override
                            public void onClick(View view) {
                                snackbar.dismiss ();
                            }
                        });
                        snackbar_View = snackbar.getView ();
                        snackbar_View.setBackgroundColor (Color.parseColor ("#FF0000"));
                        snackbar_Text = (TextView) snackbar_View.findViewById (R.id.snackbar_text);
                        snackbar_Text.setTextColor (Color.WHITE);
                        snackbar.show ();
                    } else if (ed_password.getText ().toString ().isEmpty () || ed_password.getText ().toString ().equals ("")) {

                        snackbar = TSnackbar.make (rel_header, "Enter Password", TSnackbar.LENGTH_LONG);
                        snackbar.setActionTextColor (Color.WHITE);
                        snackbar.setIconRight (R.drawable.closexml, 24);
                        snackbar.setAction (R.string.close_text, new View.OnClickListener () {
                            @Override
                            public void onClick(View view) {
                                snackbar.dismiss ();
                            }
                        });
                        snackbar_View = snackbar.getView ();
                        snackbar_View.setBackgroundColor (Color.parseColor ("#FF0000"));
                        snackbar_Text = (TextView) snackbar_View.findViewById (R.id.snackbar_text);
                        snackbar_Text.setTextColor (Color.WHITE);
                        snackbar.show ();
                    } else {
                        // The overlay is shown before the asynchronous call, and every callback
                        // branch hides it again.
                        rl_progress.setVisibility (View.VISIBLE);
                        String username = ed_username.getText ().toString ();
                        String password = ed_password.getText ().toString ();
                        // Both values are sent exactly as typed, without trimming.
                        Call<LoginResponse> callLogin = apiInterface.doLogin (username, password);
                        callLogin.enqueue (new Callback<LoginResponse> () {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                                Log.e (TAG, "Login Respone --> " + response.code ());
                                LoginResponse loginResponse = response.body ();
                                // Only HTTP 200 goes on to read the body; any other code, such as
                                // 401 or 500, shows "Try Again Later".
                                if (response.code () == 200) {
                                    Log.e (TAG, "inside 200 response");
                                    // The status is compared as the string "true"; any other value
                                    // shows the server's message instead.
                                    if (loginResponse.getStatus ().equals ("true")) {
                                        Toasty.success(Login.this, "Successfully Loggedin", Toast.LENGTH_SHORT, true).show();
                                        User user = loginResponse.getUser ();
                                        // Each user field is stored under its own key, and the
                                        // numeric id is saved as its decimal string, so 42 becomes
                                        // "42".
                                        Sharedpreference.setDefaults (Login.this, "id", String.valueOf (user.getId ()));
                                        Sharedpreference.setDefaults (Login.this, "username", user.getUsername ());
                                        Sharedpreference.setDefaults (Login.this, "fullname", user.getFullname ());
                                        Sharedpreference.setDefaults (Login.this, "state", user.getState ());
                                        Sharedpreference.setDefaults (Login.this, "type", user.getType ());
                                        Sharedpreference.setDefaults (Login.this, "relay_grid", user.getGrid ());
                                        Sharedpreference.setDefaults (Login.this, "video_url", user.getUrl ());
                                        // A stored URL longer than five characters takes priority
                                        // over role routing: "abc" (3 characters) or an empty
                                        // string falls through to the type checks, while any
                                        // longer URL opens VideoPlayAct.
                                        if (user.getUrl () != null && !user.getUrl ().equals("") && !user.getUrl ().isEmpty () && user.getUrl ().length () > 5) {
                                            //send page to video page
                                            startActivity (new Intent (Login.this, VideoPlayAct.class));
                                            overridePendingTransition(R.anim.enter, R.anim.exit);
                                            // Only this branch finishes Login; the role screens
                                            // below are started on top of it and leave it in the
                                            // back stack.
                                            finish();
                                        } else {
                                            // Routing by type and grid: "A" goes to AdminGridPage
                                            // whatever the grid, "S" with "Y" goes to
                                            // SchoolHomePagePortrait, and "S" with "N" goes to
                                            // TamilnaduCreateRelay. Any other pair starts nothing,
                                            // and the user stays here with the overlay hidden.
                                            if (user.getType ().equals ("A")) {
                                                startActivity (new Intent (Login.this, AdminGridPage.class));
                                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                            } else if (user.getType ().equals ("S") && user.getGrid ().equals ("Y")) {
                                                startActivity (new Intent (Login.this, SchoolHomePagePortrait.class));
                                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                            } else if (user.getType ().equals ("S") && user.getGrid ().equals ("N")) {
                                                startActivity (new Intent (Login.this, TamilnaduCreateRelay.class));
                                                overridePendingTransition(R.anim.enter, R.anim.exit);
                                            }
                                        }
                                        rl_progress.setVisibility (View.GONE);
                                    } else {
                                        // The message is joined to an empty string, so a null
                                        // message is shown as the text "null".
                                        snackbar = TSnackbar.make (rel_header, "" + response.body ().getMessage (), TSnackbar.LENGTH_LONG);
                                        snackbar.setActionTextColor (Color.WHITE);
                                        snackbar.setIconRight (R.drawable.closexml, 24);
                                        snackbar.setAction (R.string.close_text, new View.OnClickListener () {
                                            @Override
                                            public void onClick(View view) {
                                                snackbar.dismiss ();
                                            }
                                        });
                                        snackbar_View = snackbar.getView ();
                                        snackbar_View.setBackgroundColor (Color.parseColor ("#FF0000"));
                                        snackbar_Text = (TextView) snackbar_View.findViewById (R.id.snackbar_text);
                                        snackbar_Text.setTextColor (Color.WHITE);
                                        snackbar.show ();
                                        rl_progress.setVisibility (View.GONE);
                                    }

                                } else {
                                    // Reached for every non-200 code; the body is not read in this
                                    // branch.
                                    snackbar = TSnackbar.make (rel_header, "Try Again Later", TSnackbar.LENGTH_LONG);
                                    snackbar.setActionTextColor (Color.WHITE);
                                    snackbar.setIconRight (R.drawable.closexml, 24);
                                    snackbar.setAction (R.string.close_text, new View.OnClickListener () {
                                        @Override
                                        public void onClick(View view) {
                                            snackbar.dismiss ();
                                        }
                                    });
                                    snackbar_View = snackbar.getView ();
                                    snackbar_View.setBackgroundColor (Color.parseColor ("#FF0000"));
                                    snackbar_Text = (TextView) snackbar_View.findViewById (R.id.snackbar_text);
                                    snackbar_Text.setTextColor (Color.WHITE);
                                    snackbar.show ();
                                    rl_progress.setVisibility (View.GONE);
                                }

                            }


                            // Called when no HTTP reply arrives, for example on a timeout or an
                            // unreachable host; the exception's own message is shown as is.
                            @Override
                            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable e) {
                                Log.e (TAG, "onFailure -->" + e.getMessage ());
                                snackbar = TSnackbar.make (rel_header, "" + e.getMessage (), TSnackbar.LENGTH_LONG);
                                snackbar.setActionTextColor (Color.WHITE);
                                snackbar.setIconRight (R.drawable.closexml, 24);
                                snackbar.setAction (R.string.close_text, new View.OnClickListener () {
                                    @Override
                                    public void onClick(View view) {
                                        snackbar.dismiss ();
                                    }
                                });
                                snackbar_View = snackbar.getView ();
                                snackbar_View.setBackgroundColor (Color.parseColor ("#FF0000"));
                                snackbar_Text = (TextView) snackbar_View.findViewById (R.id.snackbar_text);
                                snackbar_Text.setTextColor (Color.WHITE);
                                snackbar.show ();
                                rl_progress.setVisibility (View.GONE);

                            }
                        });
                    }
                } else {
                    // Offline: no request is made and the overlay is never shown.
                    snackbar = TSnackbar.make (rel_header, "No Internet Connection!!!", TSnackbar.LENGTH_LONG);
                    snackbar.setActionTextColor (Color.WHITE);
                    snackbar.setIconRight (R.drawable.closexml, 24);
                    snackbar.setAction (R.string.close_text, new View.OnClickListener () {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss ();
                        }
                    });
                    snackbar_View = snackbar.getView ();
                    snackbar_View.setBackgroundColor (Color.parseColor ("#FF0000"));
                    snackbar_Text = (TextView) snackbar_View.findViewById (R.id.snackbar_text);
                    snackbar_Text.setTextColor (Color.WHITE);
                    snackbar.show ();

                }


                break;
            case R.id.ln_register:
                // Register and ForgotPassword are started on top of Login, which stays in the back
                // stack.
                startActivity (new Intent (Login.this, Register.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ln_forgotpass:
                startActivity (new Intent (Login.this, ForgotPassword.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
        }
    }


    //Checking the status of the Permission
    private boolean checkPermission() {
        // Checked again on every help tap; any result other than PERMISSION_GRANTED counts as
        // false.
        int result = ContextCompat.checkSelfPermission (Login.this, WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }


    //Requesting the Permission
    private void requestPermission() {
        // The answer arrives later in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions (Login.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array is ignored, and so is a denial; in both cases the manual
                // list is not fetched.
                if (grantResults.length > 0) {
                    // Only the first entry is read because only one permission was requested.
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (writeAccepted) {
                        pdfDownloadMethod ();
                    }
                }
                break;
        }
    }


    /**
     * Fetches the manual list asynchronously and fills the three parallel lists in response order.
     * A non-200 reply, a failure or an exception only shows a snackbar and leaves the lists as
     * they were.
     */
    public void pdfDownloadMethod() {

        try {
            Call<HelpDownloadResponse> call = apiInterfaceHelp.doHelpPDFDownload ();
            call.enqueue (new Callback<HelpDownloadResponse> () {
                @Override
                public void onResponse(Call<HelpDownloadResponse> call, Response<HelpDownloadResponse> response) {
                    int responseCode = response.code ();
                    if (responseCode == 200) {
                        // Cleared before the status check, so a 200 reply whose status is not
                        // "true" leaves all three lists empty.
                        filename.clear ();
                        filepath.clear ();
                        language.clear ();
                        if (response.body ().getStatus ().equals ("true")) {
                            usermanualList = response.body ().getUsermanual ();
                            // Entries are appended in response order, so response element i
                            // becomes index i of each list and row i of the popup.
                            for (int i = 0; i < usermanualList.size (); i++) {
                                filenamestring = usermanualList.get (i).getFilename ();
                                filepathstring = usermanualList.get (i).getFilepath ();
                                languagestring = usermanualList.get (i).getLanguage ();
                                filename.add (filenamestring);
                                filepath.add (filepathstring);
                                language.add (languagestring);
                            }
                        }
                    } else {
                        // error responses carry no parsed body
                        String message = response.body () != null ? response.body ().getMessage () : response.message ();
                        snackbar = TSnackbar.make (rel_header, "" + message, TSnackbar.LENGTH_LONG);
                        snackbar.setActionTextColor (Color.WHITE);
                        snackbar.setIconRight (R.drawable.closexml, 24);
                        snackbar.setAction (R.string.close_text, new View.OnClickListener () {
                            @Override
                            public void onClick(View view) {
                                snackbar.dismiss ();
                            }
                        });
                        snackbar_View = snackbar.getView ();
                        snackbar_View.setBackgroundColor (Color.parseColor ("#FF0000"));
                        snackbar_Text = (TextView) snackbar_View.findViewById (R.id.snackbar_text);
                        snackbar_Text.setTextColor (Color.WHITE);
                        snackbar.show ();
                    }
                }

                @Override
                public void onFailure(Call<HelpDownloadResponse> call, Throwable t) {
                    snackbar = TSnackbar.make (rel_header, "" + t.getMessage (), TSnackbar.LENGTH_LONG);
                    snackbar.setActionTextColor (Color.WHITE);
                    snackbar.setIconRight (R.drawable.closexml, 24);
                    snackbar.setAction (R.string.close_text, new View.OnClickListener () {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss ();
                        }
                    });
                    snackbar_View = snackbar.getView ();
                    snackbar_View.setBackgroundColor (Color.parseColor ("#FF0000"));
                    snackbar_Text = (TextView) snackbar_View.findViewById (R.id.snackbar_text);
                    snackbar_Text.setTextColor (Color.WHITE);
                    snackbar.show ();
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while creating or enqueuing the call; exceptions raised
            // inside the callbacks are not caught here.
            snackbar = TSnackbar.make (rel_header, "" + e.getMessage (), TSnackbar.LENGTH_LONG);
            snackbar.setActionTextColor (Color.WHITE);
            snackbar.setIconRight (R.drawable.closexml, 24);
            snackbar.setAction (R.string.close_text, new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss ();
                }
            });
            snackbar_View = snackbar.getView ();
            snackbar_View.setBackgroundColor (Color.parseColor ("#FF0000"));
            snackbar_Text = (TextView) snackbar_View.findViewById (R.id.snackbar_text);
            snackbar_Text.setTextColor (Color.WHITE);
            snackbar.show ();
        }
    }

    /**
     * Builds a new language dialog on each call; the dialog keeps no state of its own, because the
     * choice is held in the selected fields of the activity.
     */
    public void onHelpDialog() {
        final android.app.AlertDialog maindialog = new android.app.AlertDialog.Builder (this).create ();
        android.view.LayoutInflater inflater = this.getLayoutInflater ();
        final android.view.View view = inflater.inflate (R.layout.dialog_pdflanguage, null);
        maindialog.setCanceledOnTouchOutside (true);
        maindialog.setCancelable (true);
        // A transparent window background, so only the inflated layout's own drawing shows.
        maindialog.getWindow ().setBackgroundDrawable (new ColorDrawable (android.graphics.Color.TRANSPARENT));
        downloadManager = (DownloadManager) this.getSystemService (DOWNLOAD_SERVICE);
        final EditText ed_manual = (EditText) view.findViewById (R.id.ed_manual);
        // Not focusable, so a tap opens the popup instead of the keyboard, and the field's text
        // can only come from a popup choice.
        ed_manual.setFocusable (false);

        ImageView img_close = (ImageView) view.findViewById (R.id.img_close);
        img_close.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                maindialog.dismiss ();
            }
        });

        Button btn_submit = (Button) view.findViewById (R.id.btn_submit);

        ed_manual.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // A new popup on each tap with an adapter over the live language list; if that
                // list is still empty, the popup has no rows.
                languagepopup = new ListPopupWindow (Login.this);
                languagepopup.setAdapter (new ArrayAdapter<String> (Login.this, R.layout.to_popupspinner, language));
                languagepopup.setAnchorView (ed_manual);
                languagepopup.setModal (true);
                languagepopup.setOnItemClickListener (new AdapterView.OnItemClickListener () {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Row index i reads the same index from all three parallel lists.
                        selectedfilename = filename.get (i);
                        selectedfilepath = filepath.get (i);
                        selectedlanguage = language.get (i);
                        ed_manual.setText (selectedlanguage);
                        languagepopup.dismiss ();
                    }
                });
                languagepopup.show ();
            }
        });

        btn_submit.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // The field is filled only by a popup choice, so non-empty text means that choice
                // also set selectedfilepath and selectedfilename.
                if(ed_manual.getText ().toString ().isEmpty () || ed_manual.getText ().toString ().equals ("")) {
                    Toasty.error(Login.this, "Select Your Language").show();
                }else{
                    Log.e (TAG,"selectedfilepath ->" + selectedfilepath);
                    Log.e (TAG,"selectedfilename ->" + selectedfilename);
                    onDownLoadPDF(selectedfilepath,selectedfilename);
                    maindialog.dismiss();
                }

            }
        });

        android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams ();
        android.view.Window window = maindialog.getWindow ();
        android.view.Display display = getWindowManager ().getDefaultDisplay ();
        Point size = new Point ();
        display.getSize (size);
        // The dialog window is given the full display size, so a 1080x1920 display gives a
        // 1080x1920 window.
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        window.setAttributes (layoutParams);
        maindialog.setCancelable (true);
        // Window features must be requested before the dialog's content is installed, which
        // happens when show first creates it, so this call comes before show.
        maindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maindialog.setView (view);
        maindialog.setTitle ("");
        // Assigned on the live window attributes before show, so the open animation uses this
        // style.
        maindialog.getWindow ().getAttributes ().windowAnimations = R.style.FromtopAnimation;
        maindialog.show ();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities beneath this one in the task that share its
        // affinity, so back does not return to an earlier screen of that task.
        finishAffinity ();
    }


    /**
     * Queues one system download: the file is saved in the APARAJITHA_PDF folder of public
     * external storage under the given name, and the method returns before the download completes.
     */
    private void onDownLoadPDF(String urlpath, String filename) {
        downloadManager = (DownloadManager) this.getSystemService (DOWNLOAD_SERVICE);
        // getDataDir exists only from API 24, so older devices skip this step; newer ones remove
        // the app_webview folder under the app data directory before each download.
        if (Build.VERSION.SDK_INT >= 24) {
            File file = getDataDir ();
            deleteDir (new File (file.getPath () + "/app_webview/"));
        }

        // DownloadManager.Request accepts only http or https URIs, so the stored path must be a
        // full URL of that kind.
        Uri uri = Uri.parse (urlpath);
        DownloadManager.Request request = new DownloadManager.Request (uri);
        // Wi-Fi or mobile data are both allowed, but the download does not run while roaming.
        request.setAllowedNetworkTypes (DownloadManager.Request.NETWORK_WIFI |
                DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming (false);
        request.setVisibleInDownloadsUi (true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
        request.setDestinationInExternalPublicDir("/APARAJITHA_PDF",filename);
        // enqueue returns an id at once; the download continues in the system service even if this
        // activity ends.
        Long refId = downloadManager.enqueue (request);
        list.add (refId);
        Toast.makeText (this, "Downloading...", Toast.LENGTH_SHORT).show ();
    }

    /**
     * Deletes depth first: each child goes before its parent, and a subfolder is emptied before it
     * is removed. It stops at the first child that fails and returns false, leaving the rest in
     * place; a null or missing path also returns false. For a folder holding a.txt and sub/b.txt,
     * it deletes a.txt, then b.txt, then sub, then the folder itself, and returns true.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
