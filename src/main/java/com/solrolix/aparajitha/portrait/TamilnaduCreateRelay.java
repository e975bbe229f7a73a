/*
 * Shows the current user's relay list from a server, with pull-to-refresh, and sends taps on to
 * the create, edit, update, menu and logout screens. onCreate wires the views, starts the first
 * grid fetch, schedules reminder alarms and, when online, starts a background lookup of the store
 * listing's version. The Retrofit callback in doCallGetGrid decides whether the list, an
 * empty-data message or an error message is shown. GetReasonAdapter binds each Grid row and, on a
 * tap, copies that row's fields into shared preferences before starting the next screen. The
 * intents it starts carry no extras, so the row's data reaches the next screen only through those
 * preference keys.
 */
package com.solrolix.aparajitha.portrait;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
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
import com.solrolix.aparajitha.response.TamilNaduResponse.Grid;
import com.solrolix.aparajitha.response.TamilNaduResponse.Tamilnaduresponse;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that is also the click listener for the back icon, the options icon and the create
 * button, all registered in onCreate and told apart by view id in onClick.
 */
public class TamilnaduCreateRelay extends Activity implements View.OnClickListener {


    public static final String MESSAGE_PROGRESS = "message_progress";
    public static final  String TAG = TamilnaduCreateRelay.class.getSimpleName();
    FrameLayout rl_progress;

    TextView tv_no_record;
    public ImageView iv_back;
    ImageView img_option_dot;
    public Button bt_createrelay;
    RecyclerView rv_list_update;
    TextView tv_schname;
    APIInterface apiInterface,apiInterfacedownload;
    SwipeRefreshLayout swipeRefreshLayout;
    PopupMenu popupMenu;
    String currentVersion;
    /**
     * Replaced with the server's list on each successful fetch. The adapter built in that callback
     * keeps a reference to the same list object.
     */
    List<Grid> getReasonList =new ArrayList<>();
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int WRITE_REQUEST_CODE = 300;
    /**
     * Filled from the "state" and "id" preference keys in onCreate. doCallGetGrid rereads those
     * keys itself, so it sees any value stored after onCreate ran.
     */
    public String state="";
    public String schoolid="";
    public String file="";

    private DownloadManager downloadManager;

    /**
     * Returns true only when there is an active, connected network and either the Wi-Fi or the
     * mobile network type also reports connected. For example, a device whose only connected
     * network is neither of those two types gets false, even though an active network exists. A
     * null active network also gives false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            android.net.NetworkInfo wifi = connec .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile = connec
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if ((mobile != null && mobile.isConnected())
                    || (wifi != null && wifi.isConnected())) {
                return true;

            } else {
                return false;
            }
        } else
            return false;
    }
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is started before the layout is inflated, so a crash in the rest of onCreate
        // is reported too.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_tamilnadurelay);
        // Keeps the soft keyboard hidden when the screen opens. dispatchTouchEvent below hides it
        // again after it has been shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Two Retrofit services are built from different APIClient factories. The grid fetch in
        // doCallGetGrid goes through apiInterface.
        apiInterface = APIClient.getSubmitRelay().create(APIInterface.class);
        apiInterfacedownload = APIClient.getClientState().create(APIInterface.class);

        state = Sharedpreference.getDefaults(this, "state");
        schoolid = Sharedpreference.getDefaults(this, "id");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        img_option_dot = (ImageView) findViewById(R.id.img_option_dot);
        img_option_dot.setOnClickListener(this);
        tv_schname = (TextView) findViewById(R.id.tv_schname);
        // The "fullname" preference is shown as the header. setSelected(true) is what lets a
        // TextView with marquee ellipsizing scroll its text.
        tv_schname.setText(Sharedpreference.getDefaults(getApplicationContext(), "fullname"));
        tv_schname.setSelected(true);

        rv_list_update = (RecyclerView) findViewById(R.id.rv_list_update);
        rl_progress = (FrameLayout) findViewById(R.id.rl_progress);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);

        bt_createrelay = (Button) findViewById(R.id.bt_createrelay);
        bt_createrelay.setOnClickListener(this);

        // The adapter is attached later, in the fetch callback, so the list stays empty until the
        // first response arrives.
        rv_list_update.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(R.color.loginsuccesscolor, R.color.ripple_color,R.color.color_black);

        // A pull gesture reruns the same fetch. Each branch of that fetch's callback calls
        // setRefreshing(false) to stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doCallGetGrid();
            }
        });

        // The progress overlay is shown only before this first load. Later refreshes show only the
        // swipe spinner, although the callback hides the overlay either way.
        rl_progress.setVisibility(View.VISIBLE);
        doCallGetGrid();

        TamilnaduCreateRelay.this.setUpNotification();

        checkPermission();

        // Compare the installed version name with the Play Store listing
        if (isConnected(getApplicationContext())) {
            try {
                // If the package lookup throws, currentVersion stays null and the store check
                // below is skipped.
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                currentVersion = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }

            if (currentVersion != null) {
                // Anonymous subclass whose onPostExecute compares the two versions. Because it
                // calls super first, the base class's log line is still written.
                VersionChecker versionChecker = new VersionChecker() {
                    // Runs on the main thread once the background store lookup has answered, so
                    // onCreate does not wait for it.
                    @Override
                    protected void onPostExecute(String latestVersion) {
                        super.onPostExecute(latestVersion);
                        try {
                            // null when the page lookup fails or its 1500 ms timeout throws.
                            Log.e(TAG, "latestVersion "+ latestVersion);
                            Log.e(TAG, "versionName "+ currentVersion);


                            if (latestVersion != null) {

                                try {

                                    // Both version names are read as floats. For example, "1.2"
                                    // installed against "1.3" listed gives 1.2 < 1.3, so the
                                    // update dialog opens. A name that is not a single number,
                                    // such as "1.2.1", throws NumberFormatException, which is only
                                    // logged, so no dialog appears.
                                    if (Float.parseFloat(currentVersion) >= Float.parseFloat(latestVersion)) {

                                        Log.e(TAG, "higher version");

                                    } else {
                                        // Not cancelable, so a tap outside the dialog or the back
                                        // key does not close it. Only the Cancel or UPDATE button
                                        // does.
                                        final AlertDialog.Builder alertbox = new AlertDialog.Builder(TamilnaduCreateRelay.this);
                                        alertbox.setCancelable(false);
                                        alertbox.setMessage("A new update is available. Please download the latest version")
                                                .setCancelable(false)
                                                .setTitle("New Update Available")
                                                .setNegativeButton("Cancel",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                .setPositiveButton("UPDATE",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                                final String appPackageName = getPackageName();
                                                                // Tries the store app's market: link first. If no
                                                                // activity handles that scheme,
                                                                // ActivityNotFoundException sends the same package
                                                                // id to the web listing instead.
                                                                try {
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                                } catch (android.content.ActivityNotFoundException anfe) {
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                                }

                                                            }
                                                        });

                                        AlertDialog alert = alertbox.create();
                                        alert.show();

                                    }

                                } catch (NumberFormatException nfe) {
                                    Log.e(TAG, "NumberFormatException "+ nfe.getMessage());

                                } catch (NullPointerException ne) {

                                    Log.e(TAG, "NullPointerException "+ ne.getMessage());

                                } catch (Exception e) {
                                    Log.e(TAG, "Exception "+ e.getMessage());
                                }

                            }
                        } catch (Exception e) {

                            Log.e(TAG, e.getMessage());
                        }
                    }
                };
                // AsyncTask runs doInBackground off the main thread, then delivers its result to
                // onPostExecute on the main thread.
                versionChecker.execute();

            }
        }
    }


    /**
     * doInBackground fetches the store page with Jsoup, using a 1500 ms timeout and fixed
     * user-agent and referrer headers. It returns the own text of the first element that matches
     * the selector. Any failure returns null: a network error, a timeout, or first() finding no
     * match so that ownText() throws. The assignment only happens once the whole chain succeeds.
     * The base onPostExecute only logs the result.
     */
    public class VersionChecker extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String newVersion = null;
            try {
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(1500)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                        .first()
                        .ownText();

                Log.e(TAG, "newVersion "+ newVersion);

                return newVersion;
            } catch (Exception e) {
                Log.e(TAG, "newVersion "+ e.getMessage());
                return newVersion;
            }
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            Log.d("update", "playstore version " + onlineVersion);

        }
    }





    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted. The newsletter menu item checks this
     * before opening NewLetter.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Uses PERMISSION_REQUEST_CODE, which onRequestPermissionsResult matches to know that the
     * answer belongs to this request.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(TamilnaduCreateRelay.this, NewLetter.class));
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }
                break;
        }
    }

    /**
     * Reads the "id" and "state" preferences fresh on every call and enqueues the grid request
     * asynchronously. Retrofit on Android delivers these callbacks on the main thread, so the
     * views can be touched directly. The outcomes are: HTTP 200 with status "true" and a non-empty
     * grid shows the list; an empty or null grid, or any other status, shows "No Data Avaliable";
     * a non-200 code shows "Server Error"; a transport failure shows "Network or Server Error".
     */
    private void doCallGetGrid() {
        Log.e(TAG,  " USER ID "+Sharedpreference.getDefaults(this, "id"));
        Log.e(TAG,  " USER TAG_USER_STATE "+Sharedpreference.getDefaults(this, "state"));

        Call<Tamilnaduresponse> call1 = apiInterface.doTamilnaduGrid(Sharedpreference.getDefaults(this, "id"), Sharedpreference.getDefaults(this, "state"));
        call1.enqueue(new Callback<Tamilnaduresponse>() {
            @Override
            public void onResponse(Call<Tamilnaduresponse> call, Response<Tamilnaduresponse> response) {

                // Only exactly 200 counts as success. Any other code, including other 2xx codes,
                // takes the "Server Error" branch.
                if (response.code() == 200) {
                    // The status arrives as a string and must equal "true" exactly. Any other
                    // value shows the no-data message and logs the server's message.
                    if (response.body().getStatus().equals("true")) {
                        if (response.body().getGrid() != null) {
                            getReasonList = response.body().getGrid();
                            if (getReasonList.size() == 0) {
                                rl_progress.setVisibility(View.GONE);
                                rv_list_update.setVisibility(View.GONE);
                                tv_no_record.setVisibility(View.VISIBLE);
                                tv_no_record.setText("No Data Avaliable");

                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    swipeRefreshLayout.destroyDrawingCache();
                                    swipeRefreshLayout.clearAnimation();
                                }
                            } else {
                                rv_list_update.setVisibility(View.VISIBLE);
                                tv_no_record.setVisibility(View.GONE);
                                // A new adapter is attached on each successful load instead of
                                // notifying the old one. A refresh therefore rebinds every visible
                                // row from the new list.
                                rv_list_update.setAdapter(new GetReasonAdapter(TamilnaduCreateRelay.this, getReasonList));
                                rl_progress.setVisibility(View.GONE);
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    swipeRefreshLayout.destroyDrawingCache();
                                    swipeRefreshLayout.clearAnimation();
                                }

                            }
                        } else {

                            tv_no_record.setText("No Data Avaliable");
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
                        tv_no_record.setText("No Data Avaliable");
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
                // Runs after every branch of onResponse, so the overlay is hidden whichever
                // outcome was shown.
                rl_progress.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<Tamilnaduresponse> call, Throwable t) {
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
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                // The back icon starts SchoolHomePagePortrait without finishing this activity. The
                // system back key instead goes through onBackPressed, which ends the whole task.
                startActivity(new Intent(TamilnaduCreateRelay.this, SchoolHomePagePortrait.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.bt_createrelay:
                startActivity(new Intent(TamilnaduCreateRelay.this, SubmitTamilnaduRelay.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.img_option_dot:

                Popupmethod();

                break;
        }


    }

    /**
     * Binds each Grid row to adapter_list_reason_tamilnadu. Tap handlers capture the bound
     * position and read that row's fields only when tapped, then store them under the relay_* and
     * edit_id preference keys.
     */
    private class GetReasonAdapter extends RecyclerView.Adapter<GetReasonAdapter.MyViewHolder> {
        String[] reasonList1;
        Activity activity;
        List<Grid> reasonList;

        public GetReasonAdapter(Activity context, List<Grid> reasonList1) {
            activity = context;
            reasonList = reasonList1;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_list_reason_tamilnadu, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder( @NonNull GetReasonAdapter.MyViewHolder holder, int position) {
            // Row colours alternate by position: even rows such as 0 and 2 get purple3, odd rows
            // such as 1 get purple4.
            if (position%2==0)
            {
                holder.ln_main.setBackgroundColor(activity.getResources().getColor(R.color.purple3));
            }else {
                holder.ln_main.setBackgroundColor(activity.getResources().getColor(R.color.purple4));
            }

            // The date is parsed as dd/MM/yyyy and rewritten as dd MMM yyyy with US month names,
            // so a month number 03 becomes "Mar". The relay time goes on a second line. If parsing
            // fails, the raw date string is shown with the time instead.
            if (reasonList.get(position).getRelaydate() != null&& !reasonList.get(position).getRelaydate().equals("")) {
                SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                Date dateObj = null;
                try {
                    dateObj = curFormater.parse(reasonList.get(position).getRelaydate());
                    String newDateStr = postFormater.format(dateObj);
                    holder.tv_relay_date.setText(newDateStr + "\n" + reasonList.get(position).getRelaytime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.tv_relay_date.setText(reasonList.get(position).getRelaydate() + "\n" + reasonList.get(position).getRelaytime());

                }
            }

            if (reasonList.get(position).getRelaytime() != null) {
                reasonList.get(position).getRelaytime().equals("");
            }

            holder.tv_topic.setText(reasonList.get(position).getTopic());

            if (reasonList.get(position).getStandard() != null) {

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

            // Lets a long topic scroll inside its own TextView instead of growing the row.
            holder.tv_topic.setMovementMethod(new ScrollingMovementMethod());


            ImageIcon.imageLogo_school.apply(activity,holder.tv_update);
            ImageIcon.imageLogo_school.apply(activity,holder.tv_edit);
            ImageIcon.imageLogo_schooleyeicon.apply(activity,holder.tv_editeye);


            // An edit flag of "Y" shows the edit label in white and hides the eye label. An edit
            // flag of "N" shows the eye label, which opens TamilNaduRelayEdit after storing the
            // row's fields.
            if (reasonList.get(position).getEditFlag().equals("Y")) {
                holder.tv_edit.setVisibility(View.VISIBLE);
                holder.tv_edit.setTextColor(activity.getResources().getColor(R.color.colorwhite));
                holder.tv_editeye.setVisibility(View.GONE);


            }  else if (reasonList.get(position).getEditFlag().equals("N")) {
                holder.tv_edit.setVisibility(View.GONE);
                holder.tv_editeye.setVisibility(View.VISIBLE);
                holder.tv_edit.setTextColor(activity.getResources().getColor(R.color.colorblack));


                holder.tv_editeye.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // The six keys written here are the same ones the update and edit handlers
                        // below write, so every path to the next screen leaves the same set of row
                        // values in preferences.
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_id", reasonList.get(position).getRelayid());
                        Sharedpreference.setDefaults(getApplicationContext(), "edit_id", reasonList.get(position).getEditid());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_editoption", reasonList.get(position).getEditFlag());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_date", reasonList.get(position).getRelaydate());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_time", reasonList.get(position).getRelaytime());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_topic", reasonList.get(position).getTopic());


                        startActivity(new Intent(activity, TamilNaduRelayEdit.class));

                    }
                });
            }

            // An editid of "0" makes the update label open SchoolHomePage1Portrait. Any other
            // value gives the update label a listener that does nothing and makes the edit label
            // open TamilNaduRelayEdit. Both labels' listeners are set (or cleared) in both
            // branches because a recycled holder still carries the listeners from its previous row.
            if (reasonList.get(position).getEditid().equals("0")) {
                holder.tv_update.setTextColor(activity.getResources().getColor(R.color.colorwhite));
                holder.tv_edit.setTextColor(activity.getResources().getColor(R.color.colorblack));
                holder.tv_edit.setOnClickListener(null);

                holder.tv_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Sharedpreference.setDefaults(getApplicationContext(), "relay_id", reasonList.get(position).getRelayid());
                        Sharedpreference.setDefaults(getApplicationContext(), "edit_id", reasonList.get(position).getEditid());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_editoption", reasonList.get(position).getEditFlag());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_date", reasonList.get(position).getRelaydate());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_time", reasonList.get(position).getRelaytime());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_topic", reasonList.get(position).getTopic());

                        startActivity(new Intent(activity, SchoolHomePage1Portrait.class));

                    }
                });
            } else {
                holder.tv_update.setTextColor(activity.getResources().getColor(R.color.colorblack));
                holder.tv_edit.setTextColor(activity.getResources().getColor(R.color.colorwhite));
                holder.tv_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Sharedpreference.setDefaults(getApplicationContext(), "relay_id", reasonList.get(position).getRelayid());
                        Sharedpreference.setDefaults(getApplicationContext(), "edit_id", reasonList.get(position).getEditid());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_date", reasonList.get(position).getRelaydate());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_time", reasonList.get(position).getRelaytime());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_topic", reasonList.get(position).getTopic());
                        Sharedpreference.setDefaults(getApplicationContext(), "relay_editoption", reasonList.get(position).getEditFlag());


                        startActivity(new Intent(activity, TamilNaduRelayEdit.class));

                    }
                });
            }


            // Must stay after the editid block. When editid is "0" and updateFlag is "N", it
            // overrides that block: both labels turn color_black and the update listener set above
            // is replaced with one that does nothing, so the row cannot be opened from the update
            // label.
            if (reasonList.get(position).getEditid().equals("0") &&  reasonList.get(position).getUpdateFlag().equals("N")) {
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
            // Counts the list passed to the constructor, which is the list from the most recent
            // successful fetch.
            return  reasonList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_sno;
            TextView tv_relay_date;
            TextView tv_relay_time;
            TextView tv_topic;
            TextView tv_standard;
            TextView tv_edit;
            TextView tv_editeye;
             TextView tv_update;
             LinearLayout ln_main;

            /**
             * Looks up each child view once per inflated row, so onBindViewHolder can reuse the
             * holder's references when the row is recycled.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                tv_relay_date = (TextView) itemView.findViewById(R.id.tv_relay_date);
                tv_topic = (TextView) itemView.findViewById(R.id.tv_topic);
                tv_standard = (TextView) itemView.findViewById(R.id.tv_standard);
                tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
                tv_editeye = (TextView) itemView.findViewById(R.id.tv_editeye);
                ln_main = (LinearLayout) itemView.findViewById(R.id.ln_main);
                tv_update = (TextView) itemView.findViewById(R.id.tv_update);
            }
        }
    }
    /**
     * Builds a full-screen custom dialog. The close icon only dismisses it. The logout button
     * removes the five login preference keys, shows a success toast, starts SplashScreen and calls
     * finishAffinity, so no earlier screen in the task is left to return to.
     */
    public void LogoutMethod() {
        final AlertDialog maindialog= new AlertDialog.Builder(TamilnaduCreateRelay.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.alert_dialog, null);
        maindialog.setCanceledOnTouchOutside(false);
        // Overridden by the later setCancelable(false), so in the end the back key does not close
        // the dialog. Only the close icon or the logout button does.
        maindialog.setCancelable(true);
        ImageView close = (ImageView) dialogLayout.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maindialog.dismiss();
            }
        });

        Button btn_logout = (Button) dialogLayout.findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maindialog.dismiss();

                Sharedpreference.removeDefaults("id", getApplicationContext());
                Sharedpreference.removeDefaults("username", getApplicationContext());
                Sharedpreference.removeDefaults("fullname", getApplicationContext());
                Sharedpreference.removeDefaults("state", getApplicationContext());
                Sharedpreference.removeDefaults("type", getApplicationContext());

                Toasty.success(TamilnaduCreateRelay.this, "Successfully Loggedout", Toast.LENGTH_SHORT, true).show();
                Intent myIntent = new Intent(TamilnaduCreateRelay.this, SplashScreen.class);
                startActivity(myIntent);
                finishAffinity();
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = maindialog.getWindow();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        defaultDisplay.getSize(screenSize);
        // Display.getSize gives the screen size in pixels. Copying both dimensions into the window
        // params makes the dialog cover the screen.
        params.width = screenSize.x;
        params.height = screenSize.y;
        window.setAttributes(params);

        maindialog.setCancelable(false);
        // A window feature has to be requested before the dialog's content is set up, which is why
        // this comes before setView and show.
        maindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maindialog.setView(dialogLayout);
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
        // Hides the keyboard when a finger lifts or moves outside the focused EditText. WebView
        // inputs are excluded. The raw screen point is shifted into the parent's coordinates
        // before comparing it with the view's edges. For example, with left 20, right 220 and the
        // view's screen x at 50, a raw x of 40 gives 40+20-50 = 10, which is below 20, so the
        // keyboard is hidden. A raw x of 100 gives 70, which is inside.
        View v = getCurrentFocus();
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() ||
                    y > v.getBottom()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Schedules two reminder alarms through AlarmManager with RTC_WAKEUP, so they can wake the
     * device. The repeating alarm first fires 60 × 1000 = 60000 ms after now, then every hour. The
     * one-off alarm time is parsed from a fixed string. Both PendingIntents come from
     * RemindersIntentManager, and this runs on every onCreate.
     */
    void setUpNotification() {
        Long startTime = new GregorianCalendar().getTimeInMillis() + 60 * 1000;
        RemindersIntentManager remindersManager = RemindersIntentManager.getInstance(TamilnaduCreateRelay.this);

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("d-M-yyyy hh:mm");
        Date uniqueDate = null;
        try {
            uniqueDate = sdf.parse("31-3-2017 " + "16:44");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long selectedStartMillis = uniqueDate.getTime();
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_HOUR, remindersManager.getRepeatingIntent());
        // A one-off time already past would fire at once, so it is set only while still ahead.
        if (selectedStartMillis > System.currentTimeMillis()) {
            am.set(AlarmManager.RTC_WAKEUP, selectedStartMillis, remindersManager.getOneOffIntent());
        }
        return;
    }
    /**
     * Builds a new PopupMenu anchored to the options icon on each tap. The listener returns true
     * for the five items it handles and false otherwise. The newsletter item needs
     * WRITE_EXTERNAL_STORAGE; without it, the permission is requested and
     * onRequestPermissionsResult opens NewLetter on a grant.
     */
    public void Popupmethod() {
        popupMenu = new PopupMenu(TamilnaduCreateRelay.this, img_option_dot);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.action_changepassword:
                        Intent i=new Intent(TamilnaduCreateRelay.this,AdminChangePassword.class);
                        startActivity(i);
                        return true;


                    case R.id.action_logout:
                        LogoutMethod();
                        return true;

                    case R.id.action_newsletter:

                        if (checkPermission()) {
                            startActivity(new Intent(TamilnaduCreateRelay.this, NewLetter.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            requestPermission();
                        }
                        return true;

                    case R.id.action_myprofile:

                        startActivity(new Intent(TamilnaduCreateRelay.this, Profile.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);

                        return true;



                    case R.id.tv_watch_training_video:
                        // The training video opens only when the "video_url" preference is
                        // non-null and non-empty. Otherwise a toast says there is no video.
                        if (Sharedpreference.getDefaults(TamilnaduCreateRelay.this, "video_url")!=null &&
                                !Sharedpreference.getDefaults(TamilnaduCreateRelay.this, "video_url").equals("")&&
                                !Sharedpreference.getDefaults(TamilnaduCreateRelay.this, "video_url").isEmpty()) {
                            startActivity(new Intent(TamilnaduCreateRelay.this, VideoPlayAct.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            Toast.makeText(TamilnaduCreateRelay.this, "No Training Video", Toast.LENGTH_SHORT).show();
                        }
                        return true;

                    default:
                        return false;
                }


            }


        });
        // The menu resource is inflated after the listener is set. Both must happen before show so
        // the items appear and respond.
        popupMenu.inflate(R.menu.menuitems);
        popupMenu.show();
    }


}
