/*
 * Shows an administrator a list of grid entries fetched for the state saved in shared preferences,
 * with pull-to-refresh, a popup menu for profile, password change and logout, and a button that
 * opens HomePage. onCreate wires the views, starts the first fetch through doCallGetGrid,
 * schedules reminder alarms and, when a network is connected, runs a background VersionChecker
 * whose result is compared with the installed versionName to offer an update dialog. doCallGetGrid
 * serves both the first load and every swipe. Each branch of its callback either hands the list to
 * GetReasonAdapter or shows a message in tv_no_record, then hides the progress frame and stops the
 * refresh spinner. Logout clears the stored session keys and restarts from SplashScreen, while the
 * adapter sends a row's delete tap to Alert.Dialog with that row's id.
 */
package com.solrolix.aparajitha.portrait;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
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
import com.solrolix.aparajitha.alarm_sec.RemindersIntentManager;
import com.solrolix.aparajitha.alert.Alert;
import com.solrolix.aparajitha.icomoon.ImageIcon;
import com.solrolix.aparajitha.response.AdminResponse.AdminGrid;
import com.solrolix.aparajitha.response.AdminResponse.AdminGridResponse;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both clickable views, the options icon and the create button, register this activity as their
 * listener, so onClick tells them apart by view id.
 */
public class AdminGridPage extends Activity implements View.OnClickListener {
    private static final String TAG = AdminGridPage.class.getSimpleName();
    /**
     * Installed versionName; it stays null if the package lookup fails, and the update check is
     * then skipped.
     */
    String currentVersion;
    APIInterface apiInterface;
    public String file = "";
    ImageView img_option_dot;
    Button bt_createrelay;
    SwipeRefreshLayout swipeRefreshLayout;
    FrameLayout rl_progress;
    TextView tv_no_record;
    TextView tv_schname;
    /**
     * Filled from preferences in onCreate, but doCallGetGrid reads the preference itself rather
     * than this field.
     */
    public String state = "";
    ImageView iv_back;
    RecyclerView rv_list_update;
    /**
     * Replaced by the list from each successful response, and the new adapter is given this same
     * list reference.
     */
    List<AdminGrid> getReasonList=new ArrayList<>();
    /**
     * Returns true only when the active network is connected and the Wi-Fi or mobile network also
     * reports connected. An active network of any other type therefore gives false.
     */
    public static boolean isConnected(Context context)
    {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
        {
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected()))
            {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is started before any view work, so failures in the rest of onCreate go
        // through it.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_admin_homepage);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        apiInterface = APIClient.getSubmitRelay().create(APIInterface.class);
        img_option_dot=(ImageView)findViewById(R.id.img_option_dot);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        // The back arrow is hidden here; the hardware back key is handled by onBackPressed.
        iv_back.setVisibility(View.GONE);

        img_option_dot.setOnClickListener(this);
        tv_schname = (TextView) findViewById(R.id.tv_schname);
        // The header shows the full name saved under "fullname" at login.
        tv_schname.setText(Sharedpreference.getDefaults(getApplicationContext(), "fullname"));

        bt_createrelay=(Button)findViewById(R.id.bt_createrelay);
        bt_createrelay.setOnClickListener(this);

        rv_list_update=(RecyclerView)findViewById(R.id.rv_list_update);
        rl_progress=(FrameLayout) findViewById(R.id.rl_progress);
        tv_no_record=(TextView)findViewById(R.id.tv_no_record);

        rv_list_update.setLayoutManager(new LinearLayoutManager(AdminGridPage.this, LinearLayoutManager.VERTICAL, false));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.loginsuccesscolor,
                R.color.ripple_color,
                R.color.color_black
        );

        // Each swipe sends the same request again; the callback is what turns the spinner off.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        doCallGetGrid();
                    }
                }
        );
        // The full progress frame is shown only for the first load; later loads show only the
        // swipe spinner.
        rl_progress.setVisibility(View.VISIBLE);
        doCallGetGrid();
        // Alarms are scheduled again each time this activity is created.
        setUpNotification();
        // This read comes after the fetch has started, which works because the request reads the
        // preference on its own.
        state = Sharedpreference.getDefaults(getApplicationContext(), "state");
        // The store lookup is started only when there is a connection, so an offline launch never
        // builds the update dialog.
        if (isConnected(getApplicationContext()))
        {
            try
            {
                currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            }
            catch (PackageManager.NameNotFoundException e1)
            {
                e1.printStackTrace();
            }

            if (currentVersion != null)
            {
                VersionChecker versionChecker = new VersionChecker() {
                    // Runs on the main thread once the background store lookup has answered, so
                    // onCreate does not wait for it.
                    @Override
                    protected void onPostExecute(String latestVersion) {
                        super.onPostExecute(latestVersion);
                        try
                        {
                            // The fetch returns null on any failure, which skips the comparison.
                            Log.e(TAG, "latestVersion " + latestVersion);
                            Log.e(TAG, "versionName " + currentVersion);
                            if (latestVersion != null)
                            {
                                try
                                {
                                    // Versions are compared as floats. For example, installed
                                    // "1.2" against store "1.3" gives 1.2 < 1.3 and shows the
                                    // dialog, while an equal or higher installed value only logs.
                                    // A string that is not a number throws NumberFormatException,
                                    // which is caught below, and no dialog is shown.
                                    if (Float.parseFloat(currentVersion) >= Float.parseFloat(latestVersion))
                                    {
                                        Log.e(TAG, "higher version");
                                    } else
                                    {
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AdminGridPage.this);
                                        // The dialog cannot be dismissed by back or an outside
                                        // tap, so the user has to choose Cancel or UPDATE.
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("A new update is available. Please download the latest version").setCancelable(false)
                                                .setTitle("New Update Available")
                                                .setNegativeButton("Cancel",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id)
                                                            {
                                                                dialog.dismiss();

                                                            }
                                                        }).setPositiveButton(
                                                "UPDATE",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id)
                                                    {
                                                        final String appPackageName = getPackageName();
                                                        try {
                                                            // The market scheme opens the store app. When no
                                                            // activity handles it, ActivityNotFoundException
                                                            // falls through to the web address, which a browser
                                                            // can open.
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                        } catch (ActivityNotFoundException anfe) {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                        }

                                                    }
                                                });
                                        AlertDialog alert = alertDialog.create();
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
                versionChecker.execute();
            }
        }
    }

    private void doCallGetGrid()
    {
        Log.e(TAG, "sss -." + Sharedpreference.getDefaults(AdminGridPage.this, "state"));

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, which is why the callback can change views directly.
        apiInterface.doAdminGetGrid(Sharedpreference.getDefaults(AdminGridPage.this, "state")).enqueue(new Callback<AdminGridResponse>() {
            @Override
            public void onResponse(Call<AdminGridResponse> call, Response<AdminGridResponse> response) {
                // Only HTTP 200 counts as a reply; any other code goes to the "Server Error"
                // branch.
                if (response.code() == 200) {
                    // The status flag arrives as a string and must equal "true" exactly.
                    if (response.body().getStatus().equals("true"))
                    {
                        if (response.body().getGrid() != null)
                        {
                            getReasonList = response.body().getGrid();
                            // An empty list hides the RecyclerView instead of setting an adapter,
                            // so the message takes its place.
                            if (getReasonList.size() == 0) {
                                rl_progress.setVisibility(View.GONE);
                                rv_list_update.setVisibility(View.GONE);
                                tv_no_record.setVisibility(View.VISIBLE);
                                tv_no_record.setText("No Data Avaliable");
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    // Each branch repeats these three calls so the spinner stops
                                    // whichever outcome arrives.
                                    swipeRefreshLayout.destroyDrawingCache();
                                    swipeRefreshLayout.clearAnimation();
                                }
                            } else {
                                rv_list_update.setVisibility(View.VISIBLE);
                                tv_no_record.setVisibility(View.GONE);
                                // A new adapter is built for each successful load, holding the
                                // freshly received list.
                                rv_list_update.setAdapter(new GetReasonAdapter(AdminGridPage.this, getReasonList));
                                rl_progress.setVisibility(View.GONE);
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    swipeRefreshLayout.destroyDrawingCache();
                                    swipeRefreshLayout.clearAnimation();
                                }
                            }

                        } else {
                            // A null grid and a false status show slightly different texts, which
                            // tells the two cases apart on screen.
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
                        tv_no_record.setText("No Program Available");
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
                // Hides the frame again after every branch of the 200 case above.
                rl_progress.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<AdminGridResponse> call, Throwable t) {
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
    /**
     * doInBackground runs on a worker thread and its return value goes to onPostExecute on the
     * main thread. execute() is called with no arguments, so params stays empty.
     */
    public class VersionChecker extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // Downloads the app's store listing with a 3000 ms timeout and a desktop browser
                // user agent, then takes the own text of the first element that matches the
                // selector. If nothing matches, first() returns null and ownText throws; the catch
                // below turns that into null.
                String newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(3000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                        .first()
                        .ownText();
                Log.e(TAG, "newVersion " + newVersion);
                return newVersion;
            } catch (Exception e) {
                Log.e(TAG, "newVersion " + e.getMessage());
                // A null return tells onPostExecute that no version could be read.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            // The subclass in onCreate compares the result; this only logs it.
            super.onPostExecute(onlineVersion);
            Log.d("update", "playstore version " + onlineVersion);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.img_option_dot:
                Popupmethod();
                break;
            case R.id.bt_createrelay:
                // Opens HomePage with the custom enter and exit animations; this activity stays on
                // the back stack beneath it.
                Intent createRelay=new Intent(AdminGridPage.this, HomePage.class);
                startActivity(createRelay);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

        }
    }

    /**
     * Builds a full-screen custom dialog with a close icon and a logout button. Session data is
     * removed only if the logout button is pressed.
     */
    public void LogoutMethod(){
        final AlertDialog maindialog = new AlertDialog.Builder(this).create();
        Button btn_logout;
        LayoutInflater layoutInflater = getLayoutInflater();
        final View alertLayout = layoutInflater.inflate(R.layout.alert_dialog, null);
        maindialog.setCanceledOnTouchOutside(false);
        // The later setCancelable(false) overrides this, so only the close icon or the logout
        // button dismisses the dialog.
        maindialog.setCancelable(true);
        ImageView close = (ImageView) alertLayout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maindialog.dismiss();
            }
        });
        btn_logout = (Button) alertLayout.findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maindialog.dismiss();
                // Removes the five session keys, including "state", which doCallGetGrid sends with
                // each request.
                Sharedpreference.removeDefaults("id", getApplicationContext());
                Sharedpreference.removeDefaults("username", getApplicationContext());
                Sharedpreference.removeDefaults("fullname", getApplicationContext());
                Sharedpreference.removeDefaults("state", getApplicationContext());
                Sharedpreference.removeDefaults("type", getApplicationContext());
                Toasty.success(AdminGridPage.this, "Successfully Loggedout", Toast.LENGTH_SHORT, true).show();
                Intent logout=new Intent(AdminGridPage.this, SplashScreen.class);
                startActivity(logout);
                // finishAffinity closes this task's activities, so back from SplashScreen does not
                // return to this list.
                finishAffinity();
            }
        });
        // The window is sized to the full display size in pixels, taken from the default display.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = maindialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        params.width = size.x;
        params.height = size.y;
        window.setAttributes(params);
        maindialog.setCancelable(false);
        // A window feature has to be requested before the dialog's content is installed, which is
        // why this comes before setView and show.
        maindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maindialog.setView(alertLayout);
        maindialog.setTitle("");
        maindialog.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText &&
                !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so normal touch handling still runs whether or not the
        // keyboard was hidden.
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Sets an hourly RTC_WAKEUP alarm whose first run is 60 * 1000 ms from now, plus a one-off
     * alarm at a fixed parsed time. Both PendingIntents come from RemindersIntentManager.
     */
    void setUpNotification() {
        Long alertTime = new GregorianCalendar().getTimeInMillis() + 60 * 1000;


        RemindersIntentManager remindersIntentManager = RemindersIntentManager.getInstance(this);
        // Pattern fields are day, month and four-digit year, then hour and minute.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d-M-yyyy hh:mm");
        Date date = null;
        try {
            date = dateFormat.parse("31-3-2017 16:44");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long millis = date.getTime();

        final AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alertTime, AlarmManager.INTERVAL_HOUR, remindersIntentManager.getRepeatingIntent());
        // A one-off time already past would fire at once, so it is set only while still ahead.
        if (millis > System.currentTimeMillis()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, millis, remindersIntentManager.getOneOffIntent());
        }

    }

    /**
     * The menu is anchored to the options icon. Handled items return true and any other id returns
     * false, so the default menu handling gets it.
     */
    public void Popupmethod() {
        PopupMenu popup = new PopupMenu(AdminGridPage.this, img_option_dot);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                             @Override
                                             public boolean onMenuItemClick(MenuItem item) {
                                                 switch (item.getItemId()) {
                                                     case R.id.action_myprofile:
                                                         Intent profile = new Intent(AdminGridPage.this, Profile.class);
                                                         startActivity(profile);
                                                         overridePendingTransition(R.anim.enter, R.anim.exit);
                                                         return true;
                                                     case R.id.action_changepassword:
                                                         // Unlike the profile item, this one opens its screen
                                                         // with the default transition.
                                                         Intent changepassword = new Intent(AdminGridPage.this, AdminChangePassword.class);
                                                         startActivity(changepassword);
                                                         return true;
                                                     case R.id.action_logout:
                                                         LogoutMethod();
                                                         return true;
                                                     default:
                                                         return false;
                                                 }
                                             }
                                         }
        );

        // The items must be inflated before show, or the popup opens empty.
        popup.inflate(R.menu.menuitemsadmin);

        popup.show();
    }
    /**
     * Binds each AdminGrid to one row. It keeps the list it was given, not a copy, so getItemCount
     * follows that list.
     */
    private class GetReasonAdapter extends RecyclerView.Adapter<GetReasonAdapter.MyViewHolder> {

        Activity activity;

        List<AdminGrid> reasonList;

        public GetReasonAdapter(Activity activity, List<AdminGrid> reasonList) {
            this.activity = activity;
            this.reasonList = reasonList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admingrid, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            // Rows alternate colours by index: rows 0 and 2 get purple3, rows 1 and 3 get purple4.
            if ((position % 2) == 0) {
                holder.ln_main.setBackgroundColor(activity.getResources().getColor(R.color.purple3));
            } else {
                holder.ln_main.setBackgroundColor(activity.getResources().getColor(R.color.purple4));
            }

            // Date and time are joined with a newline only when the time is not empty; otherwise
            // the cell is cleared even if a date exists. Clearing the cell stops a recycled row
            // from keeping the old text.
            if(!reasonList.get(position).getRelaytime().isEmpty() && !reasonList.get(position).getRelaytime().equals(""))
            {
                holder.tv_relay_date.setText(reasonList.get(position).getRelaydate()+"\n"+reasonList.get(position).getRelaytime());
            }
            else {
                holder.tv_relay_date.setText("");
            }

            if(!reasonList.get(position).getProgram().isEmpty() && !reasonList.get(position).getProgram().equals(""))
            {
                holder.tv_topic.setText(reasonList.get(position).getProgram());
            }
            else {
                holder.tv_topic.setText("");
            }



            // Values 1 to 12 map to Roman numerals and any other number shows "I". When standard
            // is null, the text is cleared, so a recycled row shows no earlier grade.
            if(reasonList.get(position).getStandard()!=null)
            {
                // The switch unboxes the standard value, which the null check above makes
                // possible.
                switch (reasonList.get(position).getStandard())
                {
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
            } else {
                holder.tv_standard.setText("");
            }


            // State is shown as sent; an empty value clears the cell for the same recycling reason
            // as above.
            if(!reasonList.get(position).getState().isEmpty() && !reasonList.get(position).getState().equals(""))
            {
                holder.tv_state.setText(reasonList.get(position).getState());
            }
            else {
                holder.tv_state.setText("");
            }

            // Draws the delete icon into the tv_del TextView.
            ImageIcon.imageLogo_schooldeleteicon.apply(activity, holder.tv_del);

            // A new listener is attached on each bind and captures that bind's position, so the
            // tap passes the id of the entry bound there to Alert.Dialog.
            holder.tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Alert.Dialog(activity ,reasonList.get(position).getId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return reasonList.size();
        }

        /**
         * Looks up the row's views once when the holder is created, so binding only sets their
         * values.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_relay_date;
            TextView tv_topic;
            TextView tv_standard;
            TextView tv_state;
            TextView tv_del;
            LinearLayout ln_main;
            public MyViewHolder(View itemView) {
                super(itemView);
                tv_relay_date = (TextView) itemView.findViewById(R.id.tv_relay_date);
                tv_topic = (TextView) itemView.findViewById(R.id.tv_topic);
                tv_standard = (TextView) itemView.findViewById(R.id.tv_standard);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                tv_del = (TextView) itemView.findViewById(R.id.tv_del);
                ln_main = (LinearLayout) itemView.findViewById(R.id.ln_main);

            }
        }
    }
}
