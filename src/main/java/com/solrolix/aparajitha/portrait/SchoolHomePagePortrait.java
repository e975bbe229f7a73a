/*
 * Shows a school user's list of scheduled relay programs fetched from the server, with
 * pull-to-refresh, and opens an update or edit screen for a row after copying that row's fields
 * into shared preferences. onCreate wires the views and starts the grid request. It also schedules
 * reminder alarms and, only when the stored state is "Gujarat", asks a second endpoint for a
 * downloadable file name. When the device is online it compares the installed version name with
 * one scraped from the store listing page and may offer an update dialog. The overflow menu leads
 * to logout, password change, profile, training video and newsletter screens; the newsletter entry
 * is gated on the write-storage permission. Retrofit and AsyncTask callbacks write this activity's
 * fields and views after onCreate has returned, so those fields are shared between onCreate and
 * the callbacks.
 */
package com.solrolix.aparajitha.portrait;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solrolix.aparajitha.AdminChangePassword;
import com.solrolix.aparajitha.Profile;
import com.solrolix.aparajitha.R;
import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.SplashScreen;
import com.solrolix.aparajitha.VideoPlayAct;
import com.solrolix.aparajitha.alarm_sec.RemindersIntentManager;
import com.solrolix.aparajitha.icomoon.ImageIcon;
import com.solrolix.aparajitha.response.DownloadDocument.DownloadFile;
import com.solrolix.aparajitha.response.DownloadDocument.DownloadResponse;
import com.solrolix.aparajitha.response.getGrid.GetGrid;
import com.solrolix.aparajitha.response.getGrid.GetReason;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Implements View.OnClickListener only for the three-dot options image; every other click target
 * has its own anonymous listener.
 */
public class SchoolHomePagePortrait extends Activity implements View.OnClickListener {


    ImageView img_logout, iv_back, img_option_dot;
    RecyclerView rv_list_update;
    SwipeRefreshLayout swipeRefreshLayout;
    FrameLayout rl_progress;
    TextView tv_no_record, tv_schname;
    /**
     * Replaced by the list from each successful grid response, and that same list is passed to a
     * new adapter; starts empty until the first response arrives.
     */
    List<GetReason> getReasonList = new ArrayList<>();

    /**
     * Set in onCreate only when the device is online; read later by the update dialog callback,
     * which runs after the background lookup.
     */
    String currentVersion;

    /**
     * Two Retrofit interfaces built from different APIClient factories: the first sends the grid
     * request, the second the file lookup.
     */
    APIInterface apiInterface, apiInterfacedownloadpdf;

    /**
     * Prefix of the store app's details URI; the package name is appended in the update dialog's
     * positive button.
     */
    public static final String ROOT_PLAY_STORE_DEVICE = "market://details?id=";
    public static final String MESSAGE_PROGRESS = "message_progress";
    /**
     * file is written asynchronously. It is "0" for any state other than "Gujarat", on any error
     * or on an empty list, and otherwise holds the first returned entry's file value. state holds
     * the stored "state" preference read in onCreate.
     */
    public String file = "", state = "";

    private DownloadManager downloadManager;
    /**
     * Request code passed with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final String TAG = SchoolHomePagePortrait.class.getSimpleName();

    /**
     * Returns true only when an active network exists, reports connected, and either the mobile or
     * the Wi-Fi network also reports connected. An active connection over any other transport
     * therefore gives false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when the device has no default network, which the next
        // check turns into false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (null != activeNetwork) {
            if (activeNetwork.isConnected()) {
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo data = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                //noinspection SimplifiableIfStatement
                if (data != null && data.isConnected()) {
                    // Mobile is checked first, but the result is the same whichever order is used:
                    // either connected network yields true.
                    return true;
                }

                else return wifi != null && wifi.isConnected();
            }
            else
                return false;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises crash reporting before the layout is set, so failures during the rest of
        // onCreate are reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_schoolhomepageportarit);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        apiInterface = APIClient.getSubmitRelay().create(APIInterface.class);
        apiInterfacedownloadpdf = APIClient.getClientState().create(APIInterface.class);
        img_option_dot = (ImageView) findViewById(R.id.img_option_dot);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        img_option_dot.setOnClickListener(this);
        tv_schname = (TextView) findViewById(R.id.tv_schname);
        // The header shows the logged-in user's name from the "fullname" preference.
        tv_schname.setText(Sharedpreference.getDefaults(this.getApplicationContext(), "fullname"));
        rv_list_update = (RecyclerView) findViewById(R.id.rv_list_update);
        rl_progress = (FrameLayout) findViewById(R.id.rl_progress);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        rv_list_update.setLayoutManager(new LinearLayoutManager(SchoolHomePagePortrait.this, LinearLayoutManager.VERTICAL, false));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.loginsuccesscolor, R.color.ripple_color, R.color.color_black);

        // A pull-to-refresh simply repeats the grid request; every outcome of that request clears
        // the refreshing indicator.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doCallGetGrid();
            }
        });
        // The full-screen progress overlay is shown only before the first load; later refreshes
        // rely on the swipe indicator.
        rl_progress.setVisibility(View.VISIBLE);
        doCallGetGrid();

        setUpNotification();

        // Kept in a field so the file lookup below can use it.
        state = Sharedpreference.getDefaults(getApplicationContext(), "state");

        // Only "Gujarat" triggers the file lookup; any other state sets file to "0" straight away.
        if(state.equals("Gujarat")){

            // This try only catches exceptions thrown while building or enqueueing the call.
            // Failures that happen later arrive in onFailure instead.
            try {
                apiInterfacedownloadpdf.doDownloadResponse(state).enqueue(new Callback<DownloadResponse>() {
                    @Override
                    public void onResponse(Call<DownloadResponse> call, Response<DownloadResponse> response) {

                        // The body is read only for HTTP 200; any other status sets file to "0".
                        if (response.code() == 200) {

                            // For an empty list this branch and the else below both set file to
                            // "0". For a non-empty list only the first element's file is kept.
                            if(response.body().getFile().size()==0){
                                Log.e(TAG, "size is zero 1 ->" + response.body().getFile().size());
                                file = "0";
                            }

                            if (response.body().getFile().size()>0) {
                                List<DownloadFile> downloadFileList = response.body().getFile();
                                file = downloadFileList.get(0).getFile();
                                    Log.e(TAG, "File ->" + file);
                            }
                            else {
                                Log.e(TAG, "error 1 ->");
                                file = "0";
                            }
                        }
                        else {
                            Log.e(TAG, "error 2 ->");
                            file = "0";
                        }
                    }

                    @Override
                    public void onFailure(Call<DownloadResponse> call, Throwable t) {
                        // Covers network failures and responses that cannot be converted; both
                        // leave file as "0".
                        Log.e(TAG, "Throwable 2 ->" + t.getMessage());
                        file = "0";
                    }
                });
            }
            catch (Exception e) {
                Log.e(TAG, "Exception 2 ->" + e.getMessage());
                file = "0";
            }
        }

        else file = "0";

        // Skips the version check when offline, since the page fetch would only fail.
        if (isConnected(getApplicationContext())) {
            try {
                // versionName of this installed package. If it is not found, currentVersion stays
                // null and the check below is skipped.
                currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (currentVersion != null) {
                // An anonymous subclass overrides onPostExecute so the result can be compared with
                // currentVersion on the main thread.
                VersionChecker versionChecker = new VersionChecker() {
                    // Runs on the main thread once the background store lookup has answered, so
                    // onCreate does not wait for it.
                    @Override
                    protected void onPostExecute(String latestVersion) {
                        super.onPostExecute(latestVersion);
                        try {
                            // null when the page fetch fails or hits the 3000 ms Jsoup timeout.
                            Log.e(TAG, "latestVersion " + latestVersion);
                            Log.e(TAG, "versionName " + currentVersion);

                            if (latestVersion != null) {
                                try {
                                    // Both strings are compared as floats. For example, installed
                                    // "1.2" against store "1.3" gives 1.2 < 1.3, so the dialog
                                    // opens. A value such as "1.2.3" cannot be parsed, and the
                                    // NumberFormatException is caught below and only logged.
                                    if (Float.parseFloat(currentVersion) >= Float.parseFloat(latestVersion)) {
                                        Log.e(TAG, "higher version");
                                    } else {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(SchoolHomePagePortrait.this);

                                        // Not cancelable, so the back key and outside touches do
                                        // not close it; only the two buttons do.
                                        builder.setCancelable(false);
                                        builder.setMessage(
                                                "A new update is available. Please download the latest version")
                                                .setCancelable(false)
                                                .setTitle("New Update Available")
                                                .setNegativeButton("Cancel",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                .setPositiveButton("UPDATE",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                final String appPackageName = getPackageName();
                                                                try {
                                                                    // Tries the store app's market URI first. If no app
                                                                    // handles it, ActivityNotFoundException falls back
                                                                    // to the web listing, which a browser can open.
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ROOT_PLAY_STORE_DEVICE + appPackageName)));
                                                                } catch (android.content.ActivityNotFoundException anfe) {
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                                }
                                                            }
                                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }

                                } catch (NumberFormatException e) {
                                    Log.e(TAG, "NumberFormatException " + e.getMessage());
                                } catch (NullPointerException e) {
                                    Log.e(TAG, "NullPointerException " + e.getMessage());
                                } catch (Exception e) {
                                    Log.e(TAG, "Exception " + e.getMessage());
                                }
                            }

                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }
                };
                // execute runs doInBackground off the main thread and onPostExecute back on it.
                versionChecker.execute();
            }
        }
    }

    /**
     * Checked each time the newsletter entry is chosen, because the user can revoke the permission
     * at any time.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only the storage request is handled. A grant opens the newsletter screen the user asked for,
     * and a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the permission dialog is interrupted, so the
                // length is checked before index 0 is read.
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (writeAccepted){
                        startActivity(new Intent(SchoolHomePagePortrait.this, NewLetter.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                }
                break;
        }
    }

    /**
     * Requests the grid for the stored "id" and "state" preferences. Each branch of the callback
     * hides the progress overlay and stops the swipe indicator, so neither stays spinning whatever
     * the outcome. Only status "true" with a non-empty reason list shows the list; every other
     * case shows a message in tv_no_record.
     */
    private void doCallGetGrid() {
        Log.e(TAG, " USER ID " + Sharedpreference.getDefaults(SchoolHomePagePortrait.this, "id"));
        Log.e(TAG, " USER TAG_USER_STATE " + Sharedpreference.getDefaults(SchoolHomePagePortrait.this, "state"));
        apiInterface.doGetGrid(Sharedpreference.getDefaults(SchoolHomePagePortrait.this, "id"),
                Sharedpreference.getDefaults(SchoolHomePagePortrait.this, "state")).enqueue(new Callback<GetGrid>() {
            @Override
            public void onResponse(Call<GetGrid> call, Response<GetGrid> response) {
                if (response.code() == 200) {
                    // The server's status is a string, so success means the literal "true" and not
                    // a boolean.
                    if (response.body().getStatus().equals("true")) {
                        if (response.body().getReason() != null) {
                            getReasonList = response.body().getReason();
                            // An empty but present list is treated like a missing one and shows
                            // "No Program Avaliable".
                            if (getReasonList.size() == 0) {
                                rl_progress.setVisibility(View.GONE);
                                rv_list_update.setVisibility(View.GONE);
                                tv_no_record.setVisibility(View.VISIBLE);
                                tv_no_record.setText("No Program Avaliable");
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    swipeRefreshLayout.destroyDrawingCache();
                                    swipeRefreshLayout.clearAnimation();
                                }
                            } else {
                                rv_list_update.setVisibility(View.VISIBLE);
                                tv_no_record.setVisibility(View.GONE);
                                // A new adapter is built for each successful response, so a
                                // refresh fully replaces the old rows and renumbers them.
                                rv_list_update.setAdapter(new GetReasonAdapter(SchoolHomePagePortrait.this, getReasonList));
                                rl_progress.setVisibility(View.GONE);
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    swipeRefreshLayout.destroyDrawingCache();
                                    swipeRefreshLayout.clearAnimation();
                                }
                            }
                        } else {
                            // Status "true" but no reason list at all; the server's message is
                            // only logged.
                            tv_no_record.setText("No Program Avaliable");
                            rv_list_update.setVisibility(View.GONE);
                            tv_no_record.setVisibility(View.VISIBLE);
                            rl_progress.setVisibility(View.GONE);
                            Log.e(TAG, "response error msg " + response.body().getMessage());
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.destroyDrawingCache();
                                swipeRefreshLayout.clearAnimation();
                            }
                        }
                    } else {
                        // Status other than "true"; the list is hidden and the server's message is
                        // logged.
                        tv_no_record.setText("No Program Avaliable");
                        rv_list_update.setVisibility(View.GONE);
                        tv_no_record.setVisibility(View.VISIBLE);
                        rl_progress.setVisibility(View.GONE);
                        Log.e(TAG, "response error msg " + response.body().getMessage());
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.destroyDrawingCache();
                            swipeRefreshLayout.clearAnimation();
                        }
                    }
                } else {
                    // Any non-200 status shows "Server Error" and does not read the body.
                    rv_list_update.setVisibility(View.GONE);
                    tv_no_record.setVisibility(View.VISIBLE);
                    rl_progress.setVisibility(View.GONE);
                    tv_no_record.setText("Server Error");
                    Log.e(TAG, "server Error");
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.destroyDrawingCache();
                        swipeRefreshLayout.clearAnimation();
                    }
                }
                // Runs after every branch above, so the overlay is hidden even on a path that
                // missed it.
                rl_progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<GetGrid> call, Throwable t) {
                // Network failures and unconvertible responses both end here with the list hidden.
                Log.e(TAG, "Network or Server Error");
                rv_list_update.setVisibility(View.GONE);
                tv_no_record.setVisibility(View.VISIBLE);
                tv_no_record.setText("Network or Server Error");
                rl_progress.setVisibility(View.GONE);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.destroyDrawingCache();
                    swipeRefreshLayout.clearAnimation();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_option_dot) {
            Popupmethod();
        }
    }

    /**
     * Shows a full-screen custom confirmation dialog. Its close icon only dismisses it. Its logout
     * button removes the five login-related preference keys, shows a success toast, starts
     * SplashScreen and calls finishAffinity, so back cannot return to this screen.
     */
    public void LogoutMethod() {

        final AlertDialog maindialog = new AlertDialog.Builder(SchoolHomePagePortrait.this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialog_layout = inflater.inflate(R.layout.alert_dialog, null);
        maindialog.setCanceledOnTouchOutside(false);
        // The later setCancelable(false) overrides this, so in the end the back key does not close
        // the dialog.
        maindialog.setCancelable(true);
        ImageView close = (ImageView) dialog_layout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maindialog.dismiss();
            }
        });
        Button btn_logout = (Button) dialog_layout.findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maindialog.dismiss();
                Sharedpreference.removeDefaults("id", getApplicationContext());
                Sharedpreference.removeDefaults("username", getApplicationContext());
                Sharedpreference.removeDefaults("fullname", getApplicationContext());
                Sharedpreference.removeDefaults("state", getApplicationContext());
                Sharedpreference.removeDefaults("type", getApplicationContext());
                Toasty.success(SchoolHomePagePortrait.this, "Successfully Loggedout", Toast.LENGTH_SHORT, true).show();
                Intent intent = new Intent(SchoolHomePagePortrait.this, SplashScreen.class);
                startActivity(intent);
                // finishAffinity closes this activity and the ones below it in the task, leaving
                // only the newly started splash screen.
                finishAffinity();
            }
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = maindialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The dialog window is sized to the display's full width and height in pixels.
        layoutParams.width = size.x;
        layoutParams.height = size.y;
        window.setAttributes(layoutParams);
        maindialog.setCancelable(false);
        // Must be requested before show(), since window features cannot change once the content is
        // set.
        maindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maindialog.setView(dialog_layout);
        maindialog.setTitle("");
        maindialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, every activity in the task is finished too, so back from
        // this screen leaves the app.
        finishAffinity();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();

        // Hide the keyboard when a touch lands outside the focused text field
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE)
                && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Turns the raw screen position into the field's parent coordinates. For example, with
            // a field whose left is 20 in its parent, drawn at screen x 120, a touch at raw x 100
            // gives x = 100 + 20 - 120 = 0, which is less than 20 and so counts as outside.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];

            if (x < view.getLeft() || x > view.getRight() || y < view.getTop()
                    || y > view.getBottom()) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The decor view's application token hides the keyboard for the whole window, not
                // just the focused field.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never blocks the touch itself.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Binds one GetReason per row. Row colours alternate, and the update, edit and view actions
     * are chosen from each item's edit id, edit flag and update flag. Rows hand data to the next
     * screen by writing shared preferences, not Intent extras.
     */
    private class GetReasonAdapter extends RecyclerView.Adapter<GetReasonAdapter.MyViewHolder> {

        Activity activity;
        List<GetReason> reasonList;
        String[] reasonList1;

        private GetReasonAdapter(Activity activity, List<GetReason> reasonList) {
            this.activity = activity;
            this.reasonList = reasonList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater
                            .from(parent.getContext())
                            .inflate(
                                    R.layout.adapter_list_reason_portrait,
                                    parent,
                                    false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            // Even positions use purple3 and odd ones purple4, so the first row (position 0) is
            // purple3 and the second is purple4.
            if (position % 2 == 0) {
                holder.ln_main.setBackgroundColor(activity.getResources().getColor(R.color.purple3));
            } else {
                holder.ln_main.setBackgroundColor(activity.getResources().getColor(R.color.purple4));
            }
            // The date is only rewritten when it is present and non-empty; tv_relay_date shows the
            // formatted date and the time on two lines.
            if (reasonList.get(position).getRelaydate() != null) {
                if (!reasonList.get(position).getRelaydate().equals("")) {

                    // A day/month/year string becomes day, abbreviated month name and year.
                    // Locale.US keeps the month names in English. On a parse failure the date is
                    // shown as the server sent it, with the relay time.
                    SimpleDateFormat date_format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    SimpleDateFormat date_format1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                    try {
                        Date date = date_format.parse(reasonList.get(position).getRelaydate());
                        holder.tv_relay_date.setText(date_format1.format(date) + "\n" + reasonList.get(position).getRelaytime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.tv_relay_date.setText(reasonList.get(position).getRelaydate() + "\n" + reasonList.get(position).getRelaytime());
                    }

                }
            }

            // The time is also shown on its own in tv_relay_time, again only when it is non-empty.
            if (reasonList.get(position).getRelaytime() != null) {
                if (!reasonList.get(position).getRelaytime().equals(""))
                    holder.tv_relay_time.setText(reasonList.get(position).getRelaytime());
            }
            holder.tv_topic.setText(reasonList.get(position).getTopic());
            // Serial numbers are 1-based: position 0 is shown as "1".
            holder.tv_sno.setText("" + (position + 1));
            if (reasonList.get(position).getStandard() != null) {
                // getStandard returns a boxed value, so it is null-checked before the switch
                // unboxes it. Values 1 to 12 become Roman numerals, and any other value is shown
                // as "I".
                switch (reasonList.get(position).getStandard()) {
                    case 1:
                        holder.tv_standard.setText("I");
                        break;
                    case 2:
                        holder.tv_standard.setText("II");
                        break;
                    case 3:
                        holder.tv_standard.setText("III");
                        break;
                    case 4:
                        holder.tv_standard.setText("IV");
                        break;
                    case 5:
                        holder.tv_standard.setText("V");
                        break;
                    case 6:
                        holder.tv_standard.setText("VI");
                        break;
                    case 7:
                        holder.tv_standard.setText("VII");
                        break;
                    case 8:
                        holder.tv_standard.setText("VIII");
                        break;
                    case 9:
                        holder.tv_standard.setText("IX");
                        break;
                    case 10:
                        holder.tv_standard.setText("X");
                        break;
                    case 11:
                        holder.tv_standard.setText("XI");
                        break;
                    case 12:
                        holder.tv_standard.setText("XII");
                        break;
                    default:
                        holder.tv_standard.setText("I");
                        break;
                }
            }

            // Applies the icon styles to the update, edit and view-only text views on every bind.
            ImageIcon.imageLogo_school.apply(activity, holder.tv_update);
            ImageIcon.imageLogo_school.apply(activity, holder.tv_edit);
            ImageIcon.imageLogo_schooleyeicon.apply(activity, holder.tv_editeye);
            // Lets long topic and time text scroll inside their fixed-size views.
            holder.tv_topic.setMovementMethod(new ScrollingMovementMethod());
            holder.tv_relay_time.setMovementMethod(new ScrollingMovementMethod());
            // Edit flag "Y" shows the edit action and hides the view-only eye. Edit flag "N" shows
            // the eye instead, which opens the edit screen with relay_editoption "N" stored. Any
            // other flag leaves both views' visibility as the recycled holder had it.
            if (reasonList.get(position).getEditFlag().equals("Y")) {
                holder.tv_edit.setVisibility(View.VISIBLE);
                holder.tv_edit.setTextColor(activity.getResources().getColor(R.color.colorwhite));
                holder.tv_editeye.setVisibility(View.GONE);
            } else if (reasonList.get(position).getEditFlag().equals("N")) {
                holder.tv_edit.setVisibility(View.GONE);
                holder.tv_editeye.setVisibility(View.VISIBLE);
                holder.tv_edit.setTextColor(activity.getResources().getColor(R.color.colorblack));
                holder.tv_editeye.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's ids, date, time, topic and edit flag are stored under fixed
                        // keys for the edit screen started next.
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_id", reasonList.get(position).getRelayid());
                        Sharedpreference.setDefaults(getApplicationContext(), "edit_id", reasonList.get(position).getEditid());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_editoption", reasonList.get(position).getEditFlag());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_date", reasonList.get(position).getRelaydate());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_time", reasonList.get(position).getRelaytime());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_topic", reasonList.get(position).getTopic());
                        startActivity(new Intent(activity, SchoolHomePage1EditPortrait.class));
                    }
                });
            }

            // Edit id "0" makes update the active action: it stores the relay id, date, time and
            // topic (no edit_id) and opens SchoolHomePage1Portrait. Any other edit id makes update
            // inert and lets edit open the edit screen.
            if (reasonList.get(position).getEditid().equals("0")) {
                holder.tv_update.setTextColor(activity.getResources().getColor(R.color.colorwhite));
                holder.tv_edit.setTextColor(activity.getResources().getColor(R.color.colorblack));
                // No report to edit yet: drop the edit listener a recycled holder may carry.
                holder.tv_edit.setOnClickListener(null);

                holder.tv_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_id", reasonList.get(position).getRelayid());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_date", reasonList.get(position).getRelaydate());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_time", reasonList.get(position).getRelaytime());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_topic", reasonList.get(position).getTopic());
                        startActivity(new Intent(activity, SchoolHomePage1Portrait.class));
                    }
                });
            } else {
                // An empty listener rather than none, so the update view stays clickable but does
                // nothing for rows that already have an edit id.
                holder.tv_update.setTextColor(activity.getResources().getColor(R.color.colorblack));
                holder.tv_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                holder.tv_edit.setTextColor(activity.getResources().getColor(R.color.colorwhite));
                // Stores edit_id and relay_editoption along with the row data, unlike the update
                // path above.
                holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_id", reasonList.get(position).getRelayid());
                        Sharedpreference.setDefaults(getApplicationContext(), "edit_id", reasonList.get(position).getEditid());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_date", reasonList.get(position).getRelaydate());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_time", reasonList.get(position).getRelaytime());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_topic", reasonList.get(position).getTopic());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_editoption", reasonList.get(position).getEditFlag());
                        startActivity(new Intent(activity, SchoolHomePage1EditPortrait.class));
                    }
                });
            }

            // Runs after the block above and overrides it: with edit id "0" and update flag "N",
            // both views turn black and the update listener set above is swapped for a no-op.
            // Moving this block earlier would let the update action stay live for these rows.
            if (reasonList.get(position).getEditid().equals("0") && reasonList.get(position).getUpdateFlag().equals("N")) {
                holder.tv_update.setTextColor(activity.getResources().getColor(R.color.color_black));
                holder.tv_edit.setTextColor(activity.getResources().getColor(R.color.color_black));

                holder.tv_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Row count is the size of the list given to this adapter, not the activity's field,
            // so the two can differ until the next refresh sets a new adapter.
            return reasonList.size();
        }

        /**
         * Caches the row's view lookups once per inflated layout so binding does not search the
         * view tree again.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_relay_date, tv_topic, tv_relay_time, tv_standard, tv_update, tv_edit, tv_editeye, tv_sno;
            private LinearLayout ln_main;

            private MyViewHolder(View itemView) {
                super(itemView);
                tv_relay_date = (TextView) itemView.findViewById(R.id.tv_relay_date);
                tv_topic = (TextView) itemView.findViewById(R.id.tv_topic);
                tv_relay_time = (TextView) itemView.findViewById(R.id.tv_relay_time);
                tv_standard = (TextView) itemView.findViewById(R.id.tv_standard);
                tv_update = (TextView) itemView.findViewById(R.id.tv_update);
                tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
                tv_editeye = (TextView) itemView.findViewById(R.id.tv_editeye);
                tv_sno = (TextView) itemView.findViewById(R.id.tv_sno);
                ln_main = (LinearLayout) itemView.findViewById(R.id.ln_main);
            }
        }
    }

    /**
     * Builds the overflow menu anchored to the three-dot image each time it is tapped. Handled
     * items return true; any other item returns false so the event is not consumed.
     */
    public void Popupmethod() {
        PopupMenu popup = new PopupMenu(SchoolHomePagePortrait.this, img_option_dot);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_logout:
                        LogoutMethod();
                        return true;
                    case R.id.action_changepassword:
                        Intent intent = new Intent(SchoolHomePagePortrait.this, AdminChangePassword.class);
                        startActivity(intent);
                        return true;
                    case R.id.action_myprofile:
                        startActivity(new Intent(SchoolHomePagePortrait.this, Profile.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        return true;
                    case R.id.tv_watch_training_video:
                        // The training video screen opens only when the "video_url" preference is
                        // non-null and non-empty; otherwise a toast says there is no video.
                        if (Sharedpreference.getDefaults(SchoolHomePagePortrait.this, "video_url") != null &&
                                !Sharedpreference.getDefaults(SchoolHomePagePortrait.this, "video_url").equals("")
                                && !Sharedpreference.getDefaults(SchoolHomePagePortrait.this, "video_url").isEmpty()) {
                            startActivity(new Intent(SchoolHomePagePortrait.this, VideoPlayAct.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else Toast.makeText(SchoolHomePagePortrait.this, "No Training Video", Toast.LENGTH_SHORT).show();
                        return true;

                    case R.id.action_newsletter:
                        // The newsletter needs write-storage access. Without it the permission is
                        // requested, and onRequestPermissionsResult opens the screen once it is
                        // granted.
                        if (checkPermission())
                        {
                            startActivity(new Intent(SchoolHomePagePortrait.this, NewLetter.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }
                        else
                        {
                            requestPermission();
                        }
                        return true;

                    default:
                        return false;
                }
            }
        });
        popup.inflate(R.menu.menuitems);
        popup.show();
    }

    /**
     * Fetches the store listing page in the background and returns the version text, or null on
     * any failure. Its own onPostExecute only logs the result; onCreate's subclass compares it.
     */
    public class VersionChecker extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            String newVersion = null;

            try {
                // Fetches the listing page for this package with a desktop user agent and a
                // referrer header.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(3000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                // Picks one nested span by its position in the page's markup. If that path matches
                // nothing, first() returns null, and the NullPointerException is caught below, so
                // newVersion stays null.
                newVersion = document.select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first().ownText();
                Log.e(TAG, "newVersion " + newVersion);

            } catch (Exception e) {
                Log.e(TAG, "newVersion " + e.getMessage());
            }

            // null on any failure; the onCreate subclass skips the comparison in that case.
            return newVersion;

        }


        @Override
        protected void onPostExecute(String onlineVersion) {
            // Subclasses call this first and then do their own comparison.
            super.onPostExecute(onlineVersion);
            Log.d("update", "playstore version " + onlineVersion);
        }
    }

    /**
     * Schedules two alarms through AlarmManager using PendingIntents from RemindersIntentManager.
     * One repeats hourly and the other fires once at a fixed time parsed from a literal.
     */
    void setUpNotification() {
        GregorianCalendar calendar = new GregorianCalendar();
        Long currentTime = calendar.getTimeInMillis();
        // 1 * 60 * 1000 = 60000 ms, so the repeating alarm first fires one minute after this call.
        Long oneMinuteFromNow = currentTime + 1*60*1000;
        RemindersIntentManager reminders = RemindersIntentManager.getInstance(this);

        // Parsed with the device's default locale; the pattern is day-month-year with hours and
        // minutes.
        SimpleDateFormat formatter = new SimpleDateFormat("d-M-yyyy hh:mm", Locale.getDefault());
        Date date = null;
        try {
            date = formatter.parse("31-3-2017 16:44");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Epoch milliseconds of the parsed one-off time, compared with the current time below.
        long oneOffTime = date.getTime();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Notification interval once per hour
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, oneMinuteFromNow, AlarmManager.INTERVAL_HOUR, reminders.getRepeatingIntent());

        // RTC_WAKEUP uses wall-clock time and wakes the device. A one-shot time that is already
        // past would fire immediately, so it is set only while still ahead.
        if (oneOffTime > System.currentTimeMillis()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, oneOffTime, reminders.getOneOffIntent());
        }
    }
}
