/*
 * Shows a pull-to-refresh list of newsletter files for the user's stored state and lets each row
 * be downloaded through the system DownloadManager. onCreate reads the state from shared
 * preferences and calls doCallGetNewsletter. Its Retrofit callback either fills the RecyclerView
 * with a GetDownloadAdapter or puts a message in tv_no_record, and it hides the progress overlay
 * and refresh spinner in every branch. A row's download tap calls onDownLoadPDF, and the fileuri
 * and filename fields hold the last values so onRequestPermissionsResult can repeat the download
 * after a grant. The overflow menu opens the profile, video, password and logout screens, and
 * onCreate also schedules reminder alarms.
 */
package com.solrolix.aparajitha.portrait;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnClickListener itself, so the back icon and the menu dot share one onClick that
 * switches on the view id.
 */
public class NewLetter extends Activity implements View.OnClickListener {

    public static final String TAG = TamilnaduCreateRelay.class.getSimpleName();
    public static final String MESSAGE_PROGRESS = "message_progress";
    APIInterface apiInterfacedownload;
    public ImageView iv_back;
    List<DownloadFile> downloadFileList = new ArrayList<>();
    /**
     * Region key loaded from preferences in onCreate and sent as the only argument of the
     * newsletter request; it is empty until onCreate runs.
     */
    public String state = "";
    public String schoolid = "";
    public String file = "";
    /**
     * Name and URL kept for a permission retry: onRequestPermissionsResult passes them back to
     * onDownLoadPDF. filename is also overwritten by every row bound with a non-empty name, and
     * fileuri is set on each download tap.
     */
    public String filename = "";
    public String fileuri = "";

    /**
     * Progress overlay shown before the first fetch and hidden on every response and failure path.
     */
    FrameLayout rl_progress;

    PopupMenu popupMenu;
    TextView tv_schname, tv_no_record;
    RecyclerView rv_list_update;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView img_option_dot;

    /**
     * onRequestPermissionsResult checks for this code, so the download is retried only for a
     * permission request made with the value 1.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private DownloadManager downloadManager;
    /**
     * Download ids returned by DownloadManager.enqueue, one for each download started by
     * onDownLoadPDF.
     */
    private ArrayList<Long> list = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_newsletter);
        // Keeps the soft keyboard closed when the screen opens, since the list has no text input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Retrofit service used by doCallGetNewsletter; it must exist before the first fetch
        // further down.
        apiInterfacedownload = APIClient.getClientState().create(APIInterface.class);

        state = Sharedpreference.getDefaults(this, "state");
        schoolid = Sharedpreference.getDefaults(this, "id");


        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        img_option_dot = (ImageView) findViewById(R.id.img_option_dot);
        img_option_dot.setOnClickListener(this);

        tv_schname = (TextView) findViewById(R.id.tv_schname);
        tv_schname.setText("News Letter");
        rv_list_update = (RecyclerView) findViewById(R.id.rv_list_update);
        rl_progress = (FrameLayout) findViewById(R.id.rl_progress);
        tv_no_record = (TextView) findViewById(R.id.tv_no_record);
        // Vertical, non-reversed list, so rows appear in the order the server returns them.
        rv_list_update.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.loginsuccesscolor, R.color.ripple_color, R.color.color_black);

        // A pull-down runs the same fetch again; the spinner is stopped only inside that fetch's
        // callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doCallGetNewsletter();
            }
        });

        // The overlay stays up until the asynchronous callback from the next call hides it.
        rl_progress.setVisibility(View.VISIBLE);

        doCallGetNewsletter();
        setUpNotification();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is read, so if several permissions were requested, the retry
        // runs once the first is granted.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onDownLoadPDF(fileuri,filename);
        }
    }



    /**
     * Asks the server for the newsletter list of the current state and picks one screen outcome: a
     * non-200 code shows "Server Error", a status other than "true" or a null or empty file list
     * shows "No Data Available", a transport failure shows "Network or Server Error", and
     * otherwise the list is shown. For example, a 200 reply with status "true" and three files
     * gives three rows numbered 1 to 3.
     */
    private void doCallGetNewsletter() {
        // enqueue runs the request off the main thread and returns at once; the UI changes happen
        // only in the callbacks below.
        Call<DownloadResponse> downloadResponseCall = apiInterfacedownload.doDownloadResponse(state);
        downloadResponseCall.enqueue(new Callback<DownloadResponse>() {
            @Override
            public void onResponse(Call<DownloadResponse> call, Response<DownloadResponse> response) {
                // The body is dereferenced only after this code check, because an error reply has
                // no parsed body.
                if (response.code() == 200) {
                    String status = response.body().getStatus();
                    // The server sends its status as the string "true", not as a boolean.
                    if (status.equals("true")) {
                        if (response.body().getFile() != null) {
                            downloadFileList = response.body().getFile();
                            // An empty list is treated like a missing one: the list is hidden and
                            // the message is shown.
                            if (downloadFileList.size() == 0) {
                                rl_progress.setVisibility(View.GONE);
                                rv_list_update.setVisibility(View.GONE);
                                tv_no_record.setVisibility(View.VISIBLE);
                                tv_no_record.setText("No Data Available");
                                // The spinner is stopped here so a pull-to-refresh does not keep
                                // spinning after the reply.
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    swipeRefreshLayout.destroyDrawingCache();
                                    swipeRefreshLayout.clearAnimation();
                                }
                            } else {
                                rv_list_update.setVisibility(View.VISIBLE);
                                tv_no_record.setVisibility(View.GONE);
                                // A new adapter is built on each refresh and wraps the freshly
                                // received list.
                                GetDownloadAdapter mReportAdapter = new GetDownloadAdapter(NewLetter.this, downloadFileList);
                                rv_list_update.setAdapter(mReportAdapter);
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
                        tv_no_record.setText("No Data Available");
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
                    // Any HTTP code other than 200 ends here without reading the body.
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
                // Hides the overlay once more after all branches, so it ends up gone whatever path
                // was taken.
                rl_progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<DownloadResponse> call, Throwable t) {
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
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.img_option_dot:
                Popupmethod();
                break;
        }
    }

    /**
     * Asks for confirmation in a full-screen dialog, then clears the login keys and restarts the
     * app at SplashScreen.
     */
    public void LogoutMethod() {
        final AlertDialog maindialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_dialog, null);
        maindialog.setCanceledOnTouchOutside(false);
        // This is overridden by setCancelable(false) further down, so back does not close the
        // dialog; only the close icon or the logout button does.
        maindialog.setCancelable(true);

        ImageView close = (ImageView) dialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maindialog.dismiss();
            }
        });
        Button btn_logout = (Button) dialogView.findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                maindialog.dismiss();

                // Clears the five stored session values, including the state and id that onCreate
                // reads.
                Sharedpreference.removeDefaults("id", getApplicationContext());
                Sharedpreference.removeDefaults("username", getApplicationContext());
                Sharedpreference.removeDefaults("fullname", getApplicationContext());
                Sharedpreference.removeDefaults("state", getApplicationContext());
                Sharedpreference.removeDefaults("type", getApplicationContext());
                Toasty.success(NewLetter.this, "Successfully Logedout", Toast.LENGTH_SHORT, true).show();
                Intent intent = new Intent(NewLetter.this, SplashScreen.class);
                startActivity(intent);
                // Finishes every activity of this task under this one, so back cannot return to a
                // signed-in screen.
                finishAffinity();


            }
        });

        // Size the dialog to the full screen
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = maindialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width and height are taken from the display size in pixels, so the dialog covers the
        // screen.
        params.width = size.x;
        params.height = size.y;
        window.setAttributes(params);
        maindialog.setCancelable(false);
        maindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maindialog.setView(dialogView);
        maindialog.setTitle("");
        maindialog.show();
    }

    // Hides the soft keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        // Acts only when the focused view is an EditText that is not a web view, on finger-up or
        // finger-move.
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Turns screen coordinates into the parent's coordinates to compare with getLeft and
            // getRight. Example: an EditText with left 20 at screen x 100, touched at raw x 50,
            // gives 50 + 20 − 100 = −30, which is below 20, so the keyboard is hidden.
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    // Schedules an hourly reminder starting in one minute, plus a one-off alarm at a fixed date
    void setUpNotification() {
        // 1 * 60 * 1000 = 60,000 ms, so the first repeating reminder fires one minute after this
        // runs.
        Long startTime = new GregorianCalendar().getTimeInMillis() + 1 * 60 * 1000;
        RemindersIntentManager reminders = RemindersIntentManager.getInstance(this);
        SimpleDateFormat myDate = new SimpleDateFormat("d-M-yyyy hh:mm", Locale.getDefault());
        Date oneOffDate = null;
        try {
            oneOffDate = myDate.parse("31-3-2017 16:44");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long oneOff = oneOffDate.getTime();
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Repeats every hour. From API 19 on, the system may shift repeating alarms to batch them.
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_HOUR, reminders.getRepeatingIntent());
        // A one-off time already past would fire at once, so it is set only while still ahead.
        if (oneOff > System.currentTimeMillis()) {
            alarms.set(AlarmManager.RTC_WAKEUP, oneOff, reminders.getOneOffIntent());
        }
    }

    /**
     * Builds a new menu anchored to the dot icon on every tap; item handlers return true to mark
     * the click as handled.
     */
    public void Popupmethod() {

        popupMenu = new PopupMenu(this, img_option_dot);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_myprofile:
                        startActivity(new Intent(NewLetter.this, Profile.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        return true;
                    case R.id.tv_watch_training_video:
                        // The training video opens only when a non-null, non-empty video_url is
                        // stored; otherwise a toast is shown.
                        if (Sharedpreference.getDefaults(NewLetter.this, "video_url") != null && !Sharedpreference.getDefaults(NewLetter.this, "video_url").equals("") && !Sharedpreference.getDefaults(NewLetter.this, "video_url").isEmpty()) {
                            startActivity(new Intent(NewLetter.this, VideoPlayAct.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            Toast.makeText(NewLetter.this, "No Training Video", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    // Already on the newsletter screen, so the item is handled without doing
                    // anything.
                    case R.id.action_newsletter:
                        return true;
                    case R.id.action_changepassword:
                        Intent intent = new Intent(NewLetter.this, AdminChangePassword.class);
                        startActivity(intent);
                        return true;
                    case R.id.action_logout: {
                        LogoutMethod();
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
        popupMenu.inflate(R.menu.menuitems);
        popupMenu.show();

    }

    /**
     * Queues a download of urlname into the APARAJITHAPDF public folder, with a notification shown
     * only when it completes. A URL of "0" means there is no newsletter, and a toast is shown
     * instead.
     */
    public void pdfDownloadMethod(String urlname, String filename) {
        if (urlname.equals("0")) {
            Toasty.success(this, "There is no New Letter!!", Toast.LENGTH_SHORT, true).show();
        } else {
            downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(urlname);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
            // This folder differs from the APARAJITHA_PDF folder used by onDownLoadPDF.
            request.setDestinationInExternalPublicDir("/APARAJITHAPDF", filename);
            downloadManager.enqueue(request);
            Toasty.error(this, "Downloading!!", Toast.LENGTH_SHORT, false).show();
        }
    }


    /**
     * Queues a download of urlname under the APARAJITHA_PDF public folder, named filename, and
     * records the returned id in list. A URL of "0" shows the no-newsletter toast instead.
     */
    private void onDownLoadPDF(String urlname, String filename) {
        if (urlname.equals("0")) {
            Toasty.success(this, "There is no New Letter!!", Toast.LENGTH_SHORT, true).show();
        } else {
            downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            // getDataDir exists only from API 24, so the webview folder under the app data
            // directory is cleared only on those versions.
            if (Build.VERSION.SDK_INT >= 24) {
                File dir = this.getDataDir();
                deleteDir(new File(dir.getPath() + "/app_webview/"));
            }
            Uri uri = Uri.parse(urlname);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allows Wi-Fi and mobile data but not roaming; the download waits until an allowed
            // network is present.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setVisibleInDownloadsUi(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
            request.setDestinationInExternalPublicDir("/APARAJITHA_PDF", filename);
            // enqueue returns at once with an id while the system carries out the transfer.
            Long reference = downloadManager.enqueue(request);
            list.add(reference);
            Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
        }
    }

    // Recursively deletes a file or directory tree
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Children are deleted first because File.delete fails on a non-empty directory; the
            // first failure stops the walk and returns false.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Binds each DownloadFile to a row showing its serial number, file name and language, plus a
     * download icon that calls the outer onDownLoadPDF.
     */
    private class GetDownloadAdapter extends RecyclerView.Adapter<GetDownloadAdapter.MyViewHolder> {
        Activity activity;
        List<DownloadFile> downloadFileList;
        String[] downloads;


        public GetDownloadAdapter(Activity activity, List<DownloadFile> downloadFileList) {
            this.activity = activity;
            this.downloadFileList = downloadFileList;
        }

        public GetDownloadAdapter(Activity activity, String[] downloads) {
            this.activity = activity;
            this.downloads = downloads;

        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())

                    .inflate(R.layout.adapter_newletter, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override

        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            // Alternates row colours by parity: rows 0, 2, … use purple3 and rows 1, 3, … use
            // purple4.
            if (position % 2 == 0) {
                holder.ln_main.setBackgroundColor(activity.getResources().getColor(R.color.purple3));
            } else {
                holder.ln_main.setBackgroundColor(activity.getResources().getColor(R.color.purple4));
            }

            // An empty name shows "-" and leaves the outer filename field unchanged.
            if (!downloadFileList.get(position).getFilename().equals("") && !downloadFileList.get(position).getFilename().isEmpty()) {
                holder.tv_filename.setText(downloadFileList.get(position).getFilename());
                filename = downloadFileList.get(position).getFilename();
            } else {
                holder.tv_filename.setText("-");
            }
            if (!downloadFileList.get(position).getLanguage().equals("") && !downloadFileList.get(position).getLanguage().isEmpty()) {
                holder.tv_language.setText(downloadFileList.get(position).getLanguage());
            } else {
                holder.tv_language.setText("-");
            }

            // Serial numbers start at 1, so position 0 shows "1".
            holder.tv_sno.setText("" + (position + 1));
            holder.tv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click uses the position captured at bind time; an empty URL shows a
                    // toast and starts nothing.
                    if (!downloadFileList.get(position).getFile().equals("") && !downloadFileList.get(position).getFile().isEmpty()) {
                        onDownLoadPDF(downloadFileList.get(position).getFile(), downloadFileList.get(position).getFilename());
                        // Saved after the download is queued so a later permission grant can
                        // repeat it.
                        fileuri = downloadFileList.get(position).getFile();
                    } else {
                        Toast.makeText(activity, "No Data to Download!!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            holder.tv_download.setMovementMethod(new ScrollingMovementMethod());
            // Draws the upload icon into the download TextView from the icon font helper.
            ImageIcon.imageLogo_schooluploadicon.apply(activity, holder.tv_download);
        }

        @Override

        public int getItemCount() {
            // The row count follows the list passed to the first constructor.
            return downloadFileList.size();
        }

        /**
         * Caches the row's views once per inflated row, so binding does not repeat findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_sno, tv_filename, tv_language, tv_download;
            LinearLayout ln_main;

            public MyViewHolder(View view) {

                super(view);
                tv_sno = (TextView) view.findViewById(R.id.tv_sno);
                tv_filename = (TextView) view.findViewById(R.id.tv_filename);
                tv_language = (TextView) view.findViewById(R.id.tv_language);
                tv_download = (TextView) view.findViewById(R.id.tv_download);
                ln_main = (LinearLayout) view.findViewById(R.id.ln_main);
            }
        }
    }
}
