/*
 * Collects a relay schedule from an admin (state, standard, program, relay date and one or two
 * time ranges) and posts it to a Retrofit relay endpoint, then opens AdminGridPage on success.
 * onCreate reads the session values from Sharedpreference and loads the state list into parallel
 * name and id lists. When the device is online, it also starts a background Play Store version
 * check. Choosing a state calls ProgramList, which refills the program lists and sets programtype;
 * a type of "Y" shows morning and evening time rows and makes submit require both. Each time row
 * is filled by a From picker that opens a To picker, and the two halves are joined through shared
 * fields. A three-dot menu leads to password change or logout.
 */
package com.solrolix.aparajitha.portrait;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.crashlytics.android.Crashlytics;
import com.solrolix.aparajitha.AdminChangePassword;
import com.solrolix.aparajitha.R;
import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.SplashScreen;
import com.solrolix.aparajitha.icomoon.ImageIcon;
import com.solrolix.aparajitha.response.AdminRelay;
import com.solrolix.aparajitha.response.Program;
import com.solrolix.aparajitha.response.ProgramResponse;
import com.solrolix.aparajitha.response.State;
import com.solrolix.aparajitha.response.StateResponse;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The views registered with this in onCreate are all handled by onClick, which switches on the
 * view id. The form fields are made non-focusable, so a tap reaches onClick and opens a popup or
 * picker rather than the keyboard.
 */
public class HomePage extends Activity implements View.OnClickListener {

    /**
     * Form fields. None of them can take focus, so their text changes only through the popups and
     * pickers, and submit reads that text back as the values to send.
     */
    EditText ed_state, ed_standard, ed_program, ed_relaydate,ed_eveningrelayfromtime, ed_relayfromtime;
    /**
     * mcurrentTime1 is reassigned by onCreate and by both From pickers, and mcurrentTime2 by both
     * To pickers. Each is read only to seed a dialog's starting time or to write a log line.
     */
    Calendar mcurrentTime1,mcurrentTime2;
    /**
     * currenthour runs from 0 to 23 and currentmintest from 0 to 59. Both are read from the clock
     * in onCreate.
     */
    int currenthour,currentmintest;
    /**
     * currentmintest as text, padded to two digits when below 10, so 7 becomes "07".
     */
    String currentmintesting;
    /**
     * twelveconvertedhour is the current hour on a 12-hour clock as two digits, with hour 0 shown
     * as "12". testhourstring keeps the unpadded K-format value, such as "2" at 14:00.
     */
    String twelveconvertedhour,testhourstring;
    /**
     * Hours and minutes for the four time pickers. The names with 1 and 2 belong to the morning
     * pair (showMorningToTimePicker); the names with 11 and 12 belong to the evening pair
     * (showEveningToTimePicker).
     */
    int hour11,hour1,twohour,fourhour,hour2,hour12, minute11, minute1, minute2, minute12;
    /**
     * Padded text parts of the picked times. formatedhour and formatedmin are the morning From,
     * formatedhour1 and formatedmin1 the morning To, formatedhoureve and formatedmin11 the evening
     * From, and formatedhourevetwo and formatedmin12 the evening To.
     */
    String formatedhoureve,formatedhourevetwo,formatedmin11,formatedmin12,formatedhour, formatedmin, formatedhour1, formatedmin1;
    /**
     * firsthour and threehour keep the raw 0 to 23 hour of the morning and evening From picks,
     * taken before the 12-hour conversion changes selectedHour.
     */
    int firsthour, threehour, testhour;
    /**
     * mTimePicker1 and mTimePicker2 are the morning From and To dialogs, and mTimePicker12 and
     * mTimePicker22 the evening pair. A new dialog is built every time one opens.
     */
    TimePickerDialog mTimePicker1, mTimePicker2, mTimePicker12, mTimePicker22;

    /**
     * Rows holding the evening time field and the main time field. onCreate hides both, and
     * ProgramList decides which ones to show.
     */
    LinearLayout eveningrelaytimeedittext,relaytimeedittext;
    /**
     * Labels above the two time rows. ProgramList shows them only for programtype "Y".
     */
    TextView tv_morning, tv_evening;

    /**
     * A new popup is built on each tap of its field, so each popup always lists the current
     * contents of its backing list.
     */
    private ListPopupWindow standardpopup, statepopup, topicpopup;

    /**
     * img_popup_dot opens the overflow menu through popupmethod. img_option is used only as the
     * anchor of the dropdown in alertwindow.
     */
    ImageView iv_back, img_option,img_popup_dot;

    /**
     * The parent view that every TSnackbar message in this screen attaches to.
     */
    RelativeLayout rel_header;

    /**
     * Progress overlay. It is hidden at start and shown only while a two-range submit is waiting
     * for its answer.
     */
    FrameLayout rl_progress;

    Button btn_submit;

    /**
     * The standard sent to the server as a number. Submit converts it from the Roman numeral shown
     * in ed_standard.
     */
    String formattedstandard;

    /**
     * Session values read in onCreate. state chooses which states are loaded, and name is sent as
     * the last argument of every relay submit.
     */
    String state, name,id,type;

    /**
     * versionName of the installed package. The version check parses it as a float and compares it
     * with the store version.
     */
    String currentVersion;

    /**
     * One snackbar reference is shared by every message. Each new message replaces it, and every
     * close action dismisses whatever the field holds at the moment of the click.
     */
    TSnackbar snackbar;
    View snackbar_View;
    TextView snackbar_Text;

    /**
     * apiInterface serves the state and program lookups, and apiInterfaceRelay serves the submit.
     * They are built from two separate APIClient builders.
     */
    APIInterface apiInterface, apiInterfaceRelay;

    //Dropdown Popup
    PopupWindow mDropdown;
    /**
     * Kept as a field so the item listener can index the same array the adapter shows.
     */
    private String[] standardpopuplist;

    TextView tv_adminname;

    /**
     * Shows the same full name as tv_adminname, but in bold through Html.fromHtml.
     */
    TextView tv_user;

    /**
     * Taken once in onCreate and formatted into formattedDate, which is only written to the log.
     */
    Date currentdate;

    /**
     * Set from each successful ProgramList answer. "Y" means two time ranges are needed and any
     * other value means one, so the empty starting value follows the single-range path.
     */
    String programtype="";

    /**
     * simpleDateFormat produces dd/MM/yyyy. simpleDateFormatHour parses a bare 24-hour number for
     * the 12-hour conversion in onCreate.
     */
    SimpleDateFormat simpleDateFormat, simpleDateFormatHour;

    String formattedDate;

    /**
     * Today's date, read again on every tap of the date field to preselect the picker.
     */
    private int mYear, mMonth, mDay;

    //State popup

    String stateid, statename;
    /**
     * Parallel lists filled in the same loop, so position i in both lists describes the same
     * state, and the popup position picks from both.
     */
    ArrayList<String> stateidarray = new ArrayList<>();
    ArrayList<String> statenamearray = new ArrayList<>();

    //Topic popup

    String topicid, topicname, selectedtopicid;
    /**
     * Parallel program lists filled by ProgramList. The program popup shows the names, and the
     * same position in topicidarray gives the id sent on submit.
     */
    ArrayList<String> topicidarray = new ArrayList<>();
    ArrayList<String> topicnamearray = new ArrayList<>();

    /**
     * Full name from the session. It appears in tv_adminname and, in bold, in tv_user.
     */
    String userfullname;

    /**
     * Slide-in animation that plays once on the submit button when the screen opens.
     */
    Animation animation_btm;

    /**
     * Icon text views, each styled by ImageIcon.imageLogo in onCreate.
     */
    TextView tv_stateicon,tv_standardicon,tv_programicon,tv_relaydateicon,tv_relayfromtimeicon,tv_eveningrelayfromtimeicon;

    //12hour convert
    String from = "", to = "", fromtwo = "", fromto = "", status = "AM", status1 = "AM",finalConvertedtimes = "",convertedtwelveconvertedhour="",finalConvertedtimestwo="",convertedtwelveconvertedhourtwo="";


    /**
     * Returns true only when an active network exists and is connected and the Wi-Fi or the mobile
     * network is also connected. Every other case returns false, including no active network.
     * onCreate uses it to skip the version check when offline.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnected()) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected())) {
                return true;
            } else
                return false;
        } else
            return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is started before any other setup in onCreate.
        Fabric.with(this, new Crashlytics());
        overridePendingTransition(R.anim.enter, R.anim.exit);
        setContentView(R.layout.activity_homepage);
        // Keeps the soft keyboard closed when the screen opens. The form fields cannot take focus
        // anyway, so the keyboard only appears if another EditText gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Both services must exist before the state request further down, which uses apiInterface.
        apiInterface = APIClient.getClientState().create(APIInterface.class);
        apiInterfaceRelay = APIClient.getSubmitRelay().create(APIInterface.class);

        //Shared Preference
        userfullname = Sharedpreference.getDefaults(getApplicationContext(), "fullname");
        // Five session keys written at login. LogoutMethod removes exactly these five.
        state = Sharedpreference.getDefaults(getApplicationContext(), "state");
        name = Sharedpreference.getDefaults(getApplicationContext(), "username");
        id = Sharedpreference.getDefaults(getApplicationContext(), "id");
        type = Sharedpreference.getDefaults(getApplicationContext(), "type");

        //Programs Linear layout
    relaytimeedittext=(LinearLayout)findViewById(R.id.relaytimeedittext);
        tv_stateicon = (TextView) findViewById(R.id.tv_stateicon);
        tv_standardicon = (TextView) findViewById(R.id.tv_standardicon);
        tv_programicon = (TextView) findViewById(R.id.tv_programicon);
        tv_relaydateicon = (TextView) findViewById(R.id.tv_relaydateicon);
        tv_relayfromtimeicon = (TextView) findViewById(R.id.tv_relayfromtimeicon);
        tv_eveningrelayfromtimeicon = (TextView) findViewById(R.id.tv_eveningrelayfromtimeicon);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_morning = (TextView) findViewById(R.id.tv_morning);
        tv_evening = (TextView) findViewById(R.id.tv_evening);

        rl_progress = (FrameLayout) findViewById(R.id.rl_progress);
        // Hidden at start. Only the two-range submit shows the overlay, and its callbacks hide it
        // again.
        rl_progress.setVisibility(View.GONE);

        img_popup_dot = (ImageView) findViewById(R.id.img_popup_dot);
        img_popup_dot.setOnClickListener(this);

        tv_adminname = (TextView) findViewById(R.id.tv_adminname);
        tv_adminname.setText(userfullname);

        //Edittext
        eveningrelaytimeedittext=(LinearLayout)findViewById(R.id.eveningrelaytimeedittext);
        ed_state = (EditText) findViewById(R.id.ed_state);
        ed_state.setOnClickListener(this);
        // Not focusable, so a tap goes to onClick and opens the state list instead of a keyboard.
        // Every other form field below gets the same treatment.
        ed_state.setFocusable(false);

        ed_standard = (EditText) findViewById(R.id.ed_standard);
        ed_standard.setOnClickListener(this);
        ed_standard.setFocusable(false);


        ed_program = (EditText) findViewById(R.id.ed_program);
        ed_program.setOnClickListener(this);
        ed_program.setFocusable(false);

        ed_relaydate = (EditText) findViewById(R.id.ed_relaydate);
        ed_relaydate.setOnClickListener(this);
        ed_relaydate.setFocusable(false);


        ed_relayfromtime = (EditText) findViewById(R.id.ed_relayfromtime);
        ed_relayfromtime.setOnClickListener(this);
        ed_relayfromtime.setFocusable(false);

        ed_eveningrelayfromtime = (EditText) findViewById(R.id.ed_eveningrelayfromtime);

        ed_eveningrelayfromtime.setOnClickListener(this);
        ed_eveningrelayfromtime.setFocusable(false);

        btn_submit = (Button) findViewById(R.id.btn_submit);

        rel_header = (RelativeLayout) findViewById(R.id.rel_header);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);


        //Aniamation

        animation_btm = AnimationUtils.loadAnimation(this, R.anim.slidefrombottom);
        // Replaces the duration stored in the animation resource before the animation starts.
        animation_btm.setDuration(2000);
        btn_submit.startAnimation(animation_btm);

        btn_submit.setOnClickListener(this);

        // All time rows and labels stay hidden until ProgramList learns the program type of the
        // chosen state.
        tv_morning.setVisibility(View.GONE);
        tv_evening.setVisibility(View.GONE);
        eveningrelaytimeedittext.setVisibility(View.GONE);
        relaytimeedittext.setVisibility(View.GONE);




        // The full name wrapped in bold tags. Html.fromHtml turns them into styled text for
        // tv_user.
        final String html = "<b>" + userfullname + "</b> ";

        tv_user.setText(Html.fromHtml(html));

        ImageIcon.imageLogo.apply(this, tv_stateicon);
        ImageIcon.imageLogo.apply(this, tv_standardicon);
        ImageIcon.imageLogo.apply(this, tv_programicon);
        ImageIcon.imageLogo.apply(this, tv_relaydateicon);
        ImageIcon.imageLogo.apply(this, tv_relayfromtimeicon);
        ImageIcon.imageLogo.apply(this, tv_eveningrelayfromtimeicon);



        // Today's date in dd/MM/yyyy form, padded, so day 5 of month 3 gives "05/03/" followed by
        // the year. The value is only logged.
        currentdate = Calendar.getInstance().getTime();

        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        formattedDate = simpleDateFormat.format(currentdate);

        Log.e(TAG, "formattedDate --->" + formattedDate);

        //Testing current time in timepicker
        try {
            // Current clock time, used for the 12-hour conversion below.
            mcurrentTime1 = Calendar.getInstance();
            currenthour = mcurrentTime1.get(Calendar.HOUR_OF_DAY);
            currentmintest = mcurrentTime1.get(Calendar.MINUTE);

            // Parsing the hour with "H" and formatting it with "K" maps 0 to 23 onto 0 to 11. Hour
            // 14 parses as 14:00 and formats as "2"; hours 0 and 12 both format as "0".
            simpleDateFormatHour = new SimpleDateFormat("H");

            Date date = simpleDateFormatHour.parse(String.valueOf(currenthour));

            Log.e(TAG, "12 hours -->" + new SimpleDateFormat("K").format(date));
            twelveconvertedhour = new SimpleDateFormat("K").format(date);

            testhourstring = new SimpleDateFormat("K").format(date);

            currentmintesting = String.valueOf(currentmintest);


            Log.e(TAG, "currenthour" + currenthour);
            Log.e(TAG, "currentmintest" + currentmintest);

            // Pads the K value to two digits and turns "0" into "12". At hour 14, "2" becomes
            // "02", and at noon or midnight "0" becomes "12". "10" and "11" stay as they are.
            if (twelveconvertedhour.equals("0")){
                twelveconvertedhour="12";
            }
            else if (twelveconvertedhour.equals("1")){
                twelveconvertedhour="01";
            }
            else if (twelveconvertedhour.equals("2")){
                twelveconvertedhour="02";
            }
            else if (twelveconvertedhour.equals("3")){
                twelveconvertedhour="03";
            }
            else if (twelveconvertedhour.equals("4")){
                twelveconvertedhour="04";
            }
            else if (twelveconvertedhour.equals("5")){
                twelveconvertedhour="05";
            }
            else if (twelveconvertedhour.equals("6")){
                twelveconvertedhour="06";
            }
            else if (twelveconvertedhour.equals("7")){
                twelveconvertedhour="07";
            }
            else if (twelveconvertedhour.equals("8")){
                twelveconvertedhour="08";
            }
            else if (twelveconvertedhour.equals("9")){
                twelveconvertedhour="09";
            }
            else if (twelveconvertedhour.equals("10")){
                twelveconvertedhour="10";
            }
            else if (twelveconvertedhour.equals("11")){
                twelveconvertedhour="11";
            }
            // Pads single-digit minutes, so 7 becomes "07". Values from 10 to 59 keep the text
            // String.valueOf gave them.
            if(currentmintest < 10){
                currentmintesting= "0"+ currentmintest;
            }
            Log.e(TAG, "twelveconvertedhour" + "" + twelveconvertedhour);
            Log.e(TAG, "currentmintest" + "" + currentmintesting);



        } catch (ParseException e) {
            // If the hour cannot be parsed, the conversion is skipped and onCreate goes on to load
            // the states.
            e.printStackTrace();
            Log.e(TAG, "vaidate -->" + e.getMessage());
        }


        // Asks for the states that belong to the session state value. Retrofit delivers the answer
        // on the main thread later, so the state popup stays empty until the answer arrives.
        Call<StateResponse> call = apiInterface.doAdminState(state);

        call.enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {

                Log.e(TAG, "State Respone --> " + response.code());

                // Only HTTP 200 fills the lists. Any other code shows a red message and leaves the
                // lists as they were.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "inside 200 response");



                    // On a 200 answer the body is used as it is, and its state list is walked in
                    // order.
                    StateResponse respo = response.body();

                    List<State> state = respo.getState();


                    // Both lists are cleared first, so a repeated load never duplicates entries or
                    // shifts names away from their ids.
                    statenamearray.clear();
                    stateidarray.clear();

                    for (int i = 0; i < state.size(); i++) {
                        Log.e(TAG, "state list  -->" + state.get(i).getState());
                        Log.e(TAG, "state id --->" + state.get(i).getId());
                        // Ids are stored as text, at the same position as their names.
                        stateid =String.valueOf(state.get(i).getId());
                        statename = state.get(i).getState();
                        statenamearray.add(statename);
                        stateidarray.add(stateid);


                    }



                } else {

                    // Red top snackbar with a close icon and a close action. Every error in this
                    // screen uses this same pattern.
                    snackbar = TSnackbar
                            .make(rel_header, "No State Found or Try Again Later", TSnackbar.LENGTH_LONG);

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

            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
                // A network or conversion failure, such as no connection or a timeout, shows the
                // same message as a non-200 answer.
                Log.e(TAG, "Erroe at onFailure" + t.getMessage());

                snackbar = TSnackbar
                        .make(rel_header, "No State Found or Try Again Later", TSnackbar.LENGTH_LONG);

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
        });


        //Version Check

        if (isConnected(getApplicationContext())) {
            try {
                // If the package cannot be found, currentVersion stays null, and the null check
                // below skips the version check.
                currentVersion = getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (currentVersion != null) {

                VersionChecker versionChecker = new VersionChecker() {
                    // Runs on the main thread once the background store lookup has answered, so
                    // onCreate does not wait for it.
                    @Override
                    protected void onPostExecute(String latestVersion) {
                        // The base method only logs the store version. The comparison follows
                        // here.
                        super.onPostExecute(latestVersion);
                        try {
                            // The page fetch has a 3000 ms timeout. If the lookup fails,
                            // VersionChecker returns null and no dialog is shown.

                            Log.e("ContentValues","latestVersion "+latestVersion);
                            Log.e("ContentValues","versionName "+currentVersion);
                            // A null latestVersion means the store lookup failed, so no dialog is
                            // shown.
                            if (latestVersion!=null) {
                                try {
                                    // Both versions are parsed as floats, so "1.2" against "1.3"
                                    // gives 1.2 < 1.3 and shows the dialog. A three-part name such
                                    // as "1.2.3" throws NumberFormatException, which is logged,
                                    // and nothing is shown.
                                    Float current_Version=Float.parseFloat(currentVersion);
                                    Float new_version= Float.parseFloat(latestVersion);

                                    if (current_Version < new_version) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(HomePage.this);
                                        // Not cancelable, so neither back nor a tap outside closes
                                        // it. Only Cancel or UPDATE does.
                                        builder.setCancelable(false);
                                        builder.setMessage("A new update is available. Please download the latest version").setCancelable(false).setTitle("New Update Available")
                                                .setNegativeButton("Cancel",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                .setPositiveButton("UPDATE",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                final String appPackageName = getPackageName();
                                                                try {
                                                                    // Tries the store app first through a market: URI.
                                                                    // If no app handles it, ActivityNotFoundException
                                                                    // falls back to the store web page for the same
                                                                    // package name.
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                                } catch (ActivityNotFoundException anfe) {
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                                }
                                                            }
                                                        });


                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    } else {
                                        Log.e("ContentValues", "higher version");
                                    }
                                }catch (NumberFormatException e){
                                    Log.e("ContentValues","NumberFormatException "+e.getMessage());
                                }catch (NullPointerException e){
                                    Log.e("ContentValues","NullPointerException "+e.getMessage());
                                }catch (Exception e){
                                    Log.e("ContentValues","Exception "+e.getMessage());
                                }


                            }

                        } catch (Exception e) {
                            Log.e("ContentValues",e.getMessage());
                        }
                    }
                };
                // execute() returns at once and runs doInBackground on a background thread. Any
                // update dialog appears later, from onPostExecute.
                versionChecker.execute();


            }

        }

    }




    /**
     * Fetches the store listing page off the main thread and returns the version text, or null on
     * any failure. execute() is called without arguments, so params is empty and is never read.
     */
    public class VersionChecker extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params)  {
            try {
                // The listing URL is built from this package name plus hl=it, and the request
                // sends a fixed browser user agent and referrer. The text of the first element
                // matched by the CSS selector is taken as the version.
                String latestVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName()+"&hl=it")
                        .timeout(3000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                        .first()
                        .ownText();
                Log.e("ContentValues","newVersion "+latestVersion);

                return latestVersion;
            } catch (Exception e){
                // Any exception ends here and returns null. That includes a network error, a
                // timeout, and a selector that matches nothing, where first() returns null and
                // ownText throws.
                Log.e("ContentValues","newVersion "+e.getMessage());
                return null;

            }


        }
        /**
         * Only logs the result. The subclass in onCreate compares it.
         */
        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            Log.d("update", "playstore version " + onlineVersion);

        }

    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View view = getCurrentFocus();
        // Acts only on ACTION_UP or ACTION_MOVE while an EditText has focus, and skips views whose
        // class name starts with android.webkit.
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Turns the raw screen point into the coordinate space of view.getLeft and getTop.
            // With the view at screen x 100 and left 20, a touch at raw x 50 gives 50 + 20 - 100 =
            // -30. That is left of 20, so the touch counts as outside.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];

            // A touch outside the focused field hides the soft keyboard. A touch inside leaves it
            // open.
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap itself.
        return super.dispatchTouchEvent(event);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //Click Program and assign to edittext ...
            case R.id.ed_program:

                // Built from topicnamearray, which only ProgramList fills. Before any state is
                // chosen, the popup has no entries.
                topicpopup = new android.widget.ListPopupWindow(this);
                android.widget.ListAdapter topicAdapter = new ArrayAdapter<String>(this,R.layout.to_popupspinner,topicnamearray);
                topicpopup.setAdapter(topicAdapter);
                topicpopup.setAnchorView(ed_program);
                topicpopup.setModal(true);
                topicpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position indexes the parallel id list. selectedtopicid holds
                        // the program id that is sent on submit, and the field shows the name.
                        selectedtopicid =topicidarray.get(position);
                        String selectedtopicname = topicnamearray.get(position);

                        Log.e(TAG,"selectedtopicid-->"+selectedtopicid);

                        ed_program.setText(selectedtopicname);
                        topicpopup.dismiss();


                    }
                });
                topicpopup.show();
                break;

            case R.id.btn_submit:
                //Validation for submitting the relay

                //check for State
                if(ed_state.getText().toString().isEmpty() || ed_state.getText().toString().equals("")){
                    snackbar = TSnackbar
                            .make(rel_header, "Enter State", TSnackbar.LENGTH_LONG);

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
                }else if(ed_standard.getText().toString().isEmpty() || ed_standard.getText().toString().equals("")){
                    snackbar = TSnackbar
                            .make(rel_header, "Enter Standard", TSnackbar.LENGTH_LONG);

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
                }else  if(ed_program.getText().toString().isEmpty() || ed_program.getText().toString().equals("")){
                    snackbar = TSnackbar
                            .make(rel_header, "Enter Program", TSnackbar.LENGTH_LONG);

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
                }else  if(ed_relaydate.getText().toString().isEmpty() || ed_relaydate.getText().toString().equals("")){
                    snackbar = TSnackbar
                            .make(rel_header, "Enter Relay Date", TSnackbar.LENGTH_LONG);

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
                }else if (programtype.equals("Y")){


                    if(ed_relayfromtime.getText().toString().isEmpty() || ed_relayfromtime.getText().toString().equals("")){
                        snackbar = TSnackbar
                                .make(rel_header, "Enter Morning Relay From and To  Time", TSnackbar.LENGTH_LONG);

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
                    }else if (ed_eveningrelayfromtime.getText().toString().isEmpty() || ed_eveningrelayfromtime.getText().toString().equals("")){

                        snackbar = TSnackbar
                                .make(rel_header, "Enter Evening Relay From and To Time", TSnackbar.LENGTH_LONG);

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
                    }else {
                        //Programs Data from Edittext
                        rl_progress.setVisibility(View.VISIBLE);

                                Log.e(TAG,"edit_program"+ed_program.getText().toString());
                                if (ed_standard.getText().toString().equals("I")){
                                    Log.e(TAG,"1");
                                    formattedstandard="1";
                                }else if (ed_standard.getText().toString().equals("II")){
                                    formattedstandard="2";
                                }
                                else if (ed_standard.getText().toString().equals("III")){
                                    formattedstandard="3";
                                }
                                else if (ed_standard.getText().toString().equals("IV")){
                                    formattedstandard="4";
                                }
                                else if (ed_standard.getText().toString().equals("V")){
                                    formattedstandard="5";
                                }
                                else if (ed_standard.getText().toString().equals("VI")){
                                    formattedstandard="6";
                                }
                                else if (ed_standard.getText().toString().equals("VII")){
                                    formattedstandard="7";
                                }
                                else if (ed_standard.getText().toString().equals("VIII")){
                                    formattedstandard="8";
                                }
                                else if (ed_standard.getText().toString().equals("IX")){
                                    formattedstandard="9";
                                }
                                else if (ed_standard.getText().toString().equals("X")){
                                    formattedstandard="10";
                                }
                                else if (ed_standard.getText().toString().equals("XI")){
                                    formattedstandard="11";
                                }
                                else if (ed_standard.getText().toString().equals("XII")){
                                    formattedstandard="12";
                                }




                                // This local shadows the session field state. The value sent is
                                // the state name shown in the form.
                                final String state = ed_state.getText().toString();

                                final String relaydate = ed_relaydate.getText().toString();

                                // Each time field holds "hh:mm AM - hh:mm PM" text, built in
                                // showMorningToTimePicker and showEveningToTimePicker. It is sent as
                                // it is.
                                final String morningfromtime = ed_relayfromtime.getText().toString();

                                final String eveningfromtime = ed_eveningrelayfromtime.getText().toString();

                                Log.e(TAG,"state -->"+state);
                                Log.e(TAG,"formattedstandard -->"+formattedstandard);
                                Log.e(TAG,"selectedtopicid -->"+selectedtopicid);

                                Log.e(TAG,"relaydate -->"+relaydate);

                                Log.e(TAG,"morningfromtime -->"+morningfromtime);
                                Log.e(TAG,"eveningfromtime -->"+eveningfromtime);
                                Log.e(TAG,"name -->"+name);


                                // Final admin values ( Admin username , progrm state , standrad , program,date, morning n evening time)

                                final Call<AdminRelay> call = apiInterfaceRelay.doRelay(state, formattedstandard, selectedtopicid, relaydate, morningfromtime, eveningfromtime, name);


                                call.enqueue(new Callback<AdminRelay>() {
                                    @Override
                                    public void onResponse(Call<AdminRelay> call, Response<AdminRelay> response) {

                                        Log.e(TAG, "Login Respone --> " + response.code());

                                        // body() is read before the status code is checked. With
                                        // HTTP 200 and status "true", a success toast shows and
                                        // AdminGridPage opens.
                                        AdminRelay respo = response.body();

                                        if (response.code() == HttpURLConnection.HTTP_OK) {
                                            Log.e(TAG, "inside adminRelay response");


                                            // The status is compared with the text "true". Any
                                            // other status shows the server's message in a red
                                            // snackbar.
                                            if (respo.getStatus().equals("true")) {

                                                Toasty.success(HomePage.this, "Successfully Submitted", Toast.LENGTH_SHORT, false).show();

                                                Intent intent = new Intent(HomePage.this, AdminGridPage.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);


                                                rl_progress.setVisibility(View.GONE);
                                            } else {

                                                // The server message is shown as it arrives, with ""
                                                // prepended, so a null message prints as the text
                                                // null.
                                                Log.e(TAG, "Erroe 1 -->" + response.body().getMessage());

                                                snackbar = TSnackbar
                                                        .make(rel_header, "" + response.body().getMessage(), TSnackbar.LENGTH_LONG);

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
                                                rl_progress.setVisibility(View.GONE);
                                            }

                                        } else {

                                            // Error responses carry no parsed body
                                            String message = respo != null ? respo.getMessage() : response.message();
                                            // When there is no body, the message falls back to the
                                            // HTTP reason phrase of the response.
                                            Log.e(TAG, "Erroe 2 -->" + message);
                                            rl_progress.setVisibility(View.GONE);
                                            snackbar = TSnackbar
                                                    .make(rel_header, "" + message, TSnackbar.LENGTH_LONG);

                                            snackbar.setActionTextColor(Color.WHITE);
                                            snackbar.setIconRight(R.drawable.closexml, 24);
                                            snackbar.setAction(R.string.close_text, new android.view.View.OnClickListener() {
                                                @Override
                                                public void onClick(android.view.View v) {
                                                    snackbar.dismiss();
                                                }
                                            });

                                            snackbar_View = snackbar.getView();
                                            snackbar_View.setBackgroundColor(Color.parseColor("#FF0000"));
                                            snackbar_Text = (TextView) snackbar_View.findViewById(R.id.snackbar_text);
                                            snackbar_Text.setTextColor(Color.WHITE);
                                            snackbar.show();

                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<AdminRelay> call, Throwable t) {
                                        // Shows the exception message, such as a timeout's text,
                                        // and hides the overlay so the form can be used again.
                                        snackbar = TSnackbar
                                                .make(rel_header, "" + t.getMessage(), TSnackbar.LENGTH_LONG);

                                        snackbar.setActionTextColor(Color.WHITE);
                                        snackbar.setIconRight(R.drawable.closexml, 24);
                                        snackbar.setAction(R.string.close_text, new android.view.View.OnClickListener() {
                                            @Override
                                            public void onClick(android.view.View v) {
                                                snackbar.dismiss();
                                            }
                                        });

                                        snackbar_View = snackbar.getView();
                                        snackbar_View.setBackgroundColor(Color.parseColor("#FF0000"));
                                        snackbar_Text = (TextView) snackbar_View.findViewById(R.id.snackbar_text);
                                        snackbar_Text.setTextColor(Color.WHITE);
                                        snackbar.show();
                                        rl_progress.setVisibility(View.GONE);

                                    }
                                });


                    }

                }else if (!programtype.equals("Y")){

                    // Single-range programs need only the main time field, and no overlay is shown
                    // for this submit.
                    if(ed_relayfromtime.getText().toString().isEmpty() || ed_relayfromtime.getText().toString().equals("")){
                        snackbar = TSnackbar
                                .make(rel_header, "Enter Relay From and To Time", TSnackbar.LENGTH_LONG);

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
                    }else {
                        //Program Data from Edittext

                                Log.e(TAG,"edit_program"+ed_program.getText().toString());
                                if (ed_standard.getText().toString().equals("I")){
                                    Log.e(TAG,"1");
                                    formattedstandard="1";
                                }else if (ed_standard.getText().toString().equals("II")){
                                    formattedstandard="2";
                                }
                                else if (ed_standard.getText().toString().equals("III")){
                                    formattedstandard="3";
                                }
                                else if (ed_standard.getText().toString().equals("IV")){
                                    formattedstandard="4";
                                }
                                else if (ed_standard.getText().toString().equals("V")){
                                    formattedstandard="5";
                                }
                                else if (ed_standard.getText().toString().equals("VI")){
                                    formattedstandard="6";
                                }
                                else if (ed_standard.getText().toString().equals("VII")){
                                    formattedstandard="7";
                                }
                                else if (ed_standard.getText().toString().equals("VIII")){
                                    formattedstandard="8";
                                }
                                else if (ed_standard.getText().toString().equals("IX")){
                                    formattedstandard="9";
                                }
                                else if (ed_standard.getText().toString().equals("X")){
                                    formattedstandard="10";
                                }
                                else if (ed_standard.getText().toString().equals("XI")){
                                    formattedstandard="11";
                                }
                                else if (ed_standard.getText().toString().equals("XII")){
                                    formattedstandard="12";
                                }

                                final String state = ed_state.getText().toString();

                                final String relaydate = ed_relaydate.getText().toString();

                                final String morningfromtime = ed_relayfromtime.getText().toString();

                                // For single-range programs the evening argument is sent as an
                                // empty string.
                                final String eveningfromtime = "";


                                Call<AdminRelay> call = apiInterfaceRelay.doRelay(state, formattedstandard, selectedtopicid, relaydate, morningfromtime, eveningfromtime, name);


                                // Same outcomes as the two-range callback. Because no overlay was
                                // shown, none is hidden.
                                call.enqueue(new Callback<AdminRelay>() {
                                    @Override
                                    public void onResponse(Call<AdminRelay> call, Response<AdminRelay> response) {

                                        AdminRelay respo = response.body();

                                        if (response.code() == HttpURLConnection.HTTP_OK) {
                                            Log.e(TAG, "inside adminRelay response");


                                            if (respo.getStatus().equals("true")) {

                                                Toasty.success(HomePage.this, "Successfully Submitted", Toast.LENGTH_SHORT, false).show();

                                                Intent intent = new Intent(HomePage.this, AdminGridPage.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                                            } else {

                                                Log.e(TAG, "Erroe 1 -->" + response.body().getMessage());

                                                snackbar = TSnackbar
                                                        .make(rel_header, "" + response.body().getMessage(), TSnackbar.LENGTH_LONG);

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

                                        } else {

                                            // Error responses carry no parsed body
                                            String message = respo != null ? respo.getMessage() : response.message();
                                            Log.e(TAG, "Erroe 2 -->" + message);

                                            snackbar = TSnackbar
                                                    .make(rel_header, "" + message, TSnackbar.LENGTH_LONG);

                                            snackbar.setActionTextColor(Color.WHITE);
                                            snackbar.setIconRight(R.drawable.closexml, 24);
                                            snackbar.setAction(R.string.close_text, new android.view.View.OnClickListener() {
                                                @Override
                                                public void onClick(android.view.View v) {
                                                    snackbar.dismiss();
                                                }
                                            });

                                            snackbar_View = snackbar.getView();
                                            snackbar_View.setBackgroundColor(Color.parseColor("#FF0000"));
                                            snackbar_Text = (TextView) snackbar_View.findViewById(R.id.snackbar_text);
                                            snackbar_Text.setTextColor(Color.WHITE);
                                            snackbar.show();

                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<AdminRelay> call, Throwable t) {
                                        snackbar = TSnackbar
                                                .make(rel_header, "" + t.getMessage(), TSnackbar.LENGTH_LONG);

                                        snackbar.setActionTextColor(Color.WHITE);
                                        snackbar.setIconRight(R.drawable.closexml, 24);
                                        snackbar.setAction(R.string.close_text, new android.view.View.OnClickListener() {
                                            @Override
                                            public void onClick(android.view.View v) {
                                                snackbar.dismiss();
                                            }
                                        });

                                        snackbar_View = snackbar.getView();
                                        snackbar_View.setBackgroundColor(Color.parseColor("#FF0000"));
                                        snackbar_Text = (TextView) snackbar_View.findViewById(R.id.snackbar_text);
                                        snackbar_Text.setTextColor(Color.WHITE);
                                        snackbar.show();

                                    }
                                });

                    }


                    }


                break;

                //2.Click Standard and assign to edittext ...
            case R.id.ed_standard:
                // The standard list is read from resources on every tap. Submit later maps the
                // chosen text to a number.
                standardpopuplist = getResources().getStringArray(R.array.standard_popup);

                standardpopup = new android.widget.ListPopupWindow(this);
                android.widget.ListAdapter listAdapter = new ArrayAdapter<String>(this,R.layout.to_popupspinner,standardpopuplist);
                standardpopup.setAdapter(listAdapter);
                standardpopup.setAnchorView(ed_standard);
                standardpopup.setModal(true);

                standardpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the same array that the adapter was built from.
                        String selectedstandard = standardpopuplist[position];
                        ed_standard.setText(selectedstandard);
                        standardpopup.dismiss();
                    }
                });
                standardpopup.show();
                break;


                //1.Click State and get API ...
            case R.id.ed_state:

                statepopup = new android.widget.ListPopupWindow(this);
                // Built over statenamearray, so it stays empty until the state request in onCreate
                // answers with HTTP 200.
                android.widget.ListAdapter listAdapter1 = new ArrayAdapter<String>(this,R.layout.to_popupspinner,statenamearray);
                statepopup.setAdapter(listAdapter1);
                statepopup.setAnchorView(ed_state);
                statepopup.setModal(true);
                statepopup.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                        // Id and name come from the same position of the parallel lists. The id is
                        // only logged; the name is what ProgramList and submit use.
                        String statenameid = stateidarray.get(position);
                        String selectedstate = statenamearray.get(position);

                        Log.e(TAG,"position-->"+statenameid);

                        ed_state.setText(selectedstate);
                        statepopup.dismiss();



                        //Topic API `s
                        ProgramList(selectedstate);

                        // Clears every later field, so submit asks for them again under the new
                        // state. ProgramList answers asynchronously, so these fields are cleared
                        // before the new program list arrives.
                        ed_program.setText("");
                        ed_relayfromtime.setText("");
                        ed_eveningrelayfromtime.setText("");
                        ed_relaydate.setText("");
                        ed_standard.setText("");


                    }
                });
                statepopup.show();
                break;


            case R.id.iv_back:

                // Opens AdminGridPage as a new activity without finishing this one, so this screen
                // stays below it in the task.
                Intent intent =new Intent(HomePage.this,AdminGridPage.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);

                break;

            case R.id.img_popup_dot:

                // Shows the change-password and logout menu anchored to the three-dot icon.
                popupmethod();
                break;


                //3.To Date Pickup Dialog...
            case R.id.ed_relaydate:
                // Preselects today's date in the picker.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from 0, hence the +1. The parts are not padded:
                        // dayOfMonth 5 and monthOfYear 2 give "5/3/" followed by the year.
                        ed_relaydate.setText(dayOfMonth + "/" + (monthOfYear +1) + "/" + year);

                    }
                }, mYear, mMonth, mDay);

                datePickerDialog.show();
                break;



                //6.Fromtime Click displays timepicker...
            case R.id.ed_relayfromtime:

                // Cleared before the pick. If the To hour is then rejected, the field stays empty
                // and submit asks for the range again.
                ed_relayfromtime.setText("");

                mcurrentTime1 = Calendar.getInstance();

                hour1 = mcurrentTime1.get(Calendar.HOUR_OF_DAY);
                minute1 = mcurrentTime1.get(Calendar.MINUTE);


                // Opens at the current time in 24-hour mode. Its listener builds the From half and
                // then opens the To picker.
                mTimePicker1 = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        firsthour = selectedHour;

                        // convertedtwelveconvertedhour keeps the 24-hour From hour as two digits,
                        // for example 9 → "09" and 14 → "14". showMorningToTimePicker compares
                        // the To hour against it.
                        if (firsthour < 10){

                            convertedtwelveconvertedhour = "0" + firsthour;
                        }else {
                            convertedtwelveconvertedhour = firsthour+"";
                        }

                        //Tim picker add am or pm
                        if (selectedHour > 12) {
                            selectedHour = selectedHour - 12;
                            status = "PM";
                        } else if (selectedHour == 0) {
                            selectedHour = selectedHour + 12;
                            status = "AM";
                        } else if (selectedHour == 12) {
                            status = "PM";

                        } else {
                            status = "AM";

                        }

                        formatedhour = String.valueOf(selectedHour);

                        formatedmin = String.valueOf(selectedMinute);

                        // Pads the 12-hour value. At 14:05, formatedhour ends as "02", formatedmin
                        // as "05", and from later becomes "02:05 PM".
                        if (selectedHour < 10) {
                            //If it is single digit, precede it with a zero
                            formatedhour = "0" + selectedHour % 24;
                        }
                        if (selectedMinute < 10) {
                            //If it is single digit, precede it with a zero
                            formatedmin = "0" + selectedMinute;
                        }

                Log.e(TAG, "formatted hour -->" + formatedhour);
                Log.e(TAG, "formatted formattedcurrenttime -->" + twelveconvertedhour);

                Log.e(TAG, "formatedhourformatedmin-->" + formatedhour + ":" + formatedmin);

                try {

                    new SimpleDateFormat("H").parse(twelveconvertedhour);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Log.e(TAG, "currenthourrrcurrenthourrr -->" + mcurrentTime1.get(Calendar.HOUR_OF_DAY));

                Log.e(TAG, "first -->" + String.valueOf(firsthour));

                        //Validation From and To Date and time


                       showMorningToTimePicker();


                // Assigned after showMorningToTimePicker() returns. That is still before the To
                // picker can deliver a time, because showMorningToTimePicker only shows its dialog.
                // When the To listener builds the text, from is already set.
                from = formatedhour + ":" + formatedmin + " " + status;

                    }



                }, hour1, minute1, true);//Yes 24 hour time
                mTimePicker1.setTitle("From Time");
                mTimePicker1.show();

                break;

            // Unlike the morning field, this field is not cleared first, so a rejected To hour
            // leaves its earlier range in place.
            case R.id.ed_eveningrelayfromtime:

                mcurrentTime1 = Calendar.getInstance();

                hour11 = mcurrentTime1.get(Calendar.HOUR_OF_DAY);
                minute11 = mcurrentTime1.get(Calendar.MINUTE);


                // Evening From picker. It works like the morning one, but writes the evening
                // fields and then opens showEveningToTimePicker.
                mTimePicker12 = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // The evening From hour as two digits, the same as the morning one.
                        // showEveningToTimePicker compares against it.
                        threehour = selectedHour;

                        if (threehour < 10){
                            convertedtwelveconvertedhourtwo = "0" + threehour;
                        }else {
                            convertedtwelveconvertedhourtwo = threehour+"";
                        }


                        //Tim picker add am or pm
                        if (selectedHour > 12) {
                            // Same 12-hour conversion as the morning From picker, written to the
                            // shared status field.
                            selectedHour = selectedHour - 12;
                            status = "PM";
                        } else if (selectedHour == 0) {
                            selectedHour = selectedHour + 12;
                            status = "AM";
                        } else if (selectedHour == 12) {
                            status = "PM";

                        } else {
                            status = "AM";

                        }

                        formatedhoureve = String.valueOf(selectedHour);

                        formatedmin11 = String.valueOf(selectedMinute);

                        // Pads hour and minute the same way, so 18:05 becomes "06" and "05", and
                        // fromtwo becomes "06:05 PM".
                        if (selectedHour < 10) {
                            //If it is single digit, precede it with a zero
                            formatedhoureve = "0" + selectedHour % 24;
                        }
                        if (selectedMinute < 10) {
                            //If it is single digit, precede it with a zero
                            formatedmin11 = "0" + selectedMinute;
                        }

                        //Validation From and To Date and time


                        showEveningToTimePicker();

                        // Built after showEveningToTimePicker() has only shown the To dialog, so
                        // fromtwo is ready when the To listener combines it.
                        fromtwo = formatedhoureve + ":" + formatedmin11 + " " + status;

                    }


                }, hour11, minute11, true);//Yes 24 hour time
                mTimePicker12.setTitle("From Time");
                mTimePicker12.show();

                break;

        }

    }

    private void showMorningToTimePicker() {

        // The To picker opens at the current clock time, not at the From time just chosen.
        mcurrentTime2 = Calendar.getInstance();

        hour2 = mcurrentTime2.get(Calendar.HOUR_OF_DAY);
        minute2 = mcurrentTime2.get(Calendar.MINUTE);


        mTimePicker2 = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                // Raw To hour from 0 to 23, saved before the 12-hour conversion below changes
                // selectedHour.
                twohour = selectedHour;

                //Tim picker add am or pm
                if (selectedHour > 12) {
                    // Writes status1, which showEveningToTimePicker also writes. The From pickers
                    // use status instead.
                    selectedHour = selectedHour - 12;
                    status1 = "PM";
                } else if (selectedHour == 0) {
                    selectedHour = selectedHour + 12;
                    status1 = "AM";
                } else if (selectedHour == 12) {
                    status1 = "PM";

                } else {
                    status1 = "AM";

                }

                formatedhour1 = String.valueOf(selectedHour);

                formatedmin1 = String.valueOf(selectedMinute);

                // Pads the 24-hour To hour so it compares as text against the padded From hour.
                // Without padding, "9" would sort after "14".
                if (twohour < 10){

                    finalConvertedtimes = "0" + twohour;
                }else {
                    finalConvertedtimes = twohour+"";
                }
                if (selectedHour < 10) {
                    //If it is single digit, precede it with a zero
                    formatedhour1 = "0" + selectedHour % 24;


                }
                if (selectedMinute < 10) {
                    //If it is single digit, precede it with a zero
                    formatedmin1 = "0" + selectedMinute;
                }
                Log.e(TAG, "AM or PM formated -->" + formatedhour1 + ":" + formatedmin1 + " " + status1);

                // The 12-hour To text, so 16:30 gives "04:30 PM".
                to = formatedhour1 + ":" + formatedmin1 + " " + status1;


                // A string compare of two-digit 24-hour values orders them like numbers, so "09"
                // is less than "14". Only hours take part: From 09:10 and To 09:50 both give "09",
                // land in the equal branch and are rejected.
                if (finalConvertedtimes.compareTo(convertedtwelveconvertedhour)<0){
                    Log.e(TAG,"yes");
                    //Validation From and To Date and time
                    snackbar = TSnackbar
                            .make(rel_header, "To Time Cannot Lesser Than From Time", TSnackbar.LENGTH_LONG);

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
                }else if (finalConvertedtimes.compareTo(convertedtwelveconvertedhour)==0){

                    Log.e(TAG,"same");

                    //Validation From and To Date and time
                    snackbar = TSnackbar
                            .make(rel_header, "To Time Cannot Lesser or Same as From Time", TSnackbar.LENGTH_LONG);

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
                }else if(finalConvertedtimes.compareTo(convertedtwelveconvertedhour)>0){
                    Log.e(TAG,"greater");

                    // Only a later To hour writes the field. From 09:00 and To 11:30 give "09:00
                    // AM - 11:30 AM".
                    ed_relayfromtime.setText(from + " - " + to);
                }



            }
        }, hour2, minute2, true);//Yes 24 hour time
        mTimePicker2.setTitle("To  Time");
        mTimePicker2.show();

    }

    /**
     * Evening counterpart of showMorningToTimePicker. It shows the To picker and writes
     * ed_eveningrelayfromtime only when the To hour is later than the evening From hour.
     */
    private void showEveningToTimePicker() {

        // Opens at the current clock time in 24-hour mode, the same as the morning To picker.
        mcurrentTime2 = Calendar.getInstance();

        hour12 = mcurrentTime2.get(Calendar.HOUR_OF_DAY);
        minute12 = mcurrentTime2.get(Calendar.MINUTE);


        mTimePicker22 = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {


                // Raw To hour, padded right away to two digits for the text compare with the
                // evening From hour.
                fourhour = selectedHour;

                if (fourhour < 10){
                    finalConvertedtimestwo = "0" + fourhour;
                }else {
                    finalConvertedtimestwo = fourhour+"";
                }
                //Tim picker add am or pm
                if (selectedHour > 12) {
                    selectedHour = selectedHour - 12;
                    status1 = "PM";
                } else if (selectedHour == 0) {
                    selectedHour = selectedHour + 12;
                    status1 = "AM";
                } else if (selectedHour == 12) {
                    status1 = "PM";

                } else {
                    status1 = "AM";

                }

                formatedhourevetwo = String.valueOf(selectedHour);

                formatedmin12 = String.valueOf(selectedMinute);

                if (selectedHour < 10) {
                    //If it is single digit, precede it with a zero
                    formatedhourevetwo = "0" + selectedHour % 24;
                }
                if (selectedMinute < 10) {
                    //If it is single digit, precede it with a zero
                    formatedmin12 = "0" + selectedMinute;
                }

                // The 12-hour evening To text. It is joined to fromtwo only when the To hour is
                // later.
                fromto = formatedhourevetwo + ":" + formatedmin12 + " " + status1;


                // The same hour-only compare as the morning pair. From 18 and To 20 compare "18" <
                // "20" and pass, while two equal hours are rejected whatever their minutes.
                if (finalConvertedtimestwo.compareTo(convertedtwelveconvertedhourtwo)<0){
                    Log.e(TAG,"yes");
                    //Validation From and To Date and time
                    snackbar = TSnackbar
                            .make(rel_header, "To Time Cannot Lesser Than From Time", TSnackbar.LENGTH_LONG);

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
                }else if (finalConvertedtimestwo.compareTo(convertedtwelveconvertedhourtwo)==0){

                    Log.e(TAG,"same");

                    //Validation From and To Date and time
                    snackbar = TSnackbar
                            .make(rel_header, "To Time Cannot Lesser or Same as From Time", TSnackbar.LENGTH_LONG);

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
                }else if(finalConvertedtimestwo.compareTo(convertedtwelveconvertedhourtwo)>0){
                    Log.e(TAG,"greater");

                     // Writes the evening range only on a later To hour, for example "06:00 PM -
                     // 08:00 PM".
                     ed_eveningrelayfromtime.setText(fromtwo + " - " + fromto);

                }

            }
        }, hour12, minute12, true);//Yes 24 hour time
        mTimePicker22.setTitle("To  Time");
        mTimePicker22.show();

    }


    //Loads the programs of the selected state

    public void ProgramList(String state){
        // Asks for programs by state name, which is the text chosen in the state popup. The answer
        // fills the program popup and decides how many time ranges the form needs.
        Call<ProgramResponse> call = apiInterface.doTopic(state);
        call.enqueue(new Callback<ProgramResponse>() {
            @Override
            public void onResponse(Call<ProgramResponse> call, final Response<ProgramResponse> re) {


                Log.e(TAG, "State Respone --> " + re.code());

                if (re.code() == HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "inside 200 response");

                    ProgramResponse respo = re.body();

                    String status = respo.getType();

                    Log.e(TAG,"status --->"+status);

                    List<Program> state = respo.getProgram();


                    // Cleared on each 200 answer, so the popup lists only the chosen state's
                    // programs, in the same order as their ids.
                    topicnamearray.clear();
                    topicidarray.clear();

                     programtype = respo.getType();

                    // Type "Y" shows both labelled time rows, and the main field's hint becomes
                    // "From and To Time".
                    if (programtype.equals("Y")){

                        tv_morning.setVisibility(View.VISIBLE);
                        tv_evening.setVisibility(View.VISIBLE);
                        eveningrelaytimeedittext.setVisibility(View.VISIBLE);
                        relaytimeedittext.setVisibility(View.VISIBLE);

                        ed_relayfromtime.setFocusable(false);

                        ed_relayfromtime.setHint("From and To Time");

                        ed_eveningrelayfromtime.setFocusable(false);


                    }else if (!programtype.equals("Y")){
                        // Any other type shows only the main time row, without labels, and with
                        // the hint "Relay Time".
                        tv_morning.setVisibility(View.GONE);
                        tv_evening.setVisibility(View.GONE);
                        eveningrelaytimeedittext.setVisibility(View.GONE);
                        relaytimeedittext.setVisibility(View.VISIBLE);

                        ed_relayfromtime.setFocusable(false);

                        ed_relayfromtime.setHint("Relay Time");
                        ed_eveningrelayfromtime.setFocusable(false);


                    }

                    // The same parallel loop as the state list: ids are stored as text at the same
                    // position as their names.
                    for (int i = 0; i < state.size(); i++) {
                        Log.e(TAG, "topic list  -->" + state.get(i).getTopic());
                        Log.e(TAG, "topic id --->" + state.get(i).getId());
                        topicid = String.valueOf(state.get(i).getId());
                        topicname = state.get(i).getTopic();
                        topicnamearray.add(topicname);
                        topicidarray.add(topicid);


                    }

                    // An empty list still counts as a success. The lists stay empty, programtype
                    // is still set, and a message says the state has no programs.
                    if (state.size()==0){

                        snackbar = TSnackbar
                                .make(rel_header, "No Program Found for this State", TSnackbar.LENGTH_LONG);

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


                } else {

                    // Non-200 answer: the program field is cleared and both time rows are hidden.
                    // The program lists are not touched here, so the popup keeps whatever it held
                    // before.
                    ed_program.setText("");
                    tv_morning.setVisibility(View.GONE);
                    tv_evening.setVisibility(View.GONE);
                    eveningrelaytimeedittext.setVisibility(View.GONE);
                    relaytimeedittext.setVisibility(View.GONE);

                    ed_relayfromtime.setFocusable(false);
                    ed_eveningrelayfromtime.setFocusable(false);

                    snackbar = TSnackbar
                            .make(rel_header, "No Program Found", TSnackbar.LENGTH_LONG);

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


            }

            @Override
            public void onFailure(Call<ProgramResponse> call, Throwable t) {
                // A failed request resets the form the same way a non-200 answer does, then shows
                // a red message.
                tv_morning.setVisibility(View.GONE);
                tv_evening.setVisibility(View.GONE);
                eveningrelaytimeedittext.setVisibility(View.GONE);
                relaytimeedittext.setVisibility(View.GONE);

                ed_relayfromtime.setFocusable(false);
                ed_eveningrelayfromtime.setFocusable(false);

                ed_program.setText("");

                snackbar = TSnackbar
                        .make(rel_header, "No Program Found For this State", TSnackbar.LENGTH_LONG);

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
        });


    }

    //Logoutmethod
    public void LogoutMethod() {

        // Builds a logout confirmation from the alert_dialog layout, with a close icon and a
        // logout button.
        final AlertDialog maindialog = new AlertDialog.Builder(HomePage.this).create();

        final View maindialog_view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
        maindialog.setCanceledOnTouchOutside(false);
        maindialog.setCancelable(true);

        //Logout Close button
        ImageView img_close = (ImageView) maindialog_view.findViewById(R.id.close);
        img_close.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                maindialog.dismiss();
            }
        });

        //Logout button
        Button btn_logout = (Button) maindialog_view.findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The dialog is dismissed first. Then the five session keys are removed, a toast
                // confirms, and the app restarts at SplashScreen.
                maindialog.dismiss();

                //Clear shared Preference local DB
                Sharedpreference.removeDefaults("id", getApplicationContext());
                Sharedpreference.removeDefaults("username", getApplicationContext());
                Sharedpreference.removeDefaults("fullname", getApplicationContext());
                Sharedpreference.removeDefaults("state", getApplicationContext());
                Sharedpreference.removeDefaults("type", getApplicationContext());

                Toasty.success(HomePage.this, "Successfully Loggedout", Toast.LENGTH_SHORT, true).show();

                // SplashScreen is started as a new activity, and the screens of the ended session
                // leave the back stack.
                final Intent intent = new Intent(HomePage.this, SplashScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finishAffinity();
            }
        });

        // The dialog window is given the full display size, read from the default display.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = maindialog.getWindow();
        Display display = HomePage.this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        lp.width = size.x;
        lp.height = size.y;
        window.setAttributes(lp);
        // This later call overrides setCancelable(true) above, so back does not close the dialog.
        // Only the close icon or the logout button does.
        maindialog.setCancelable(false);
        // The title feature is removed before show(), because requestWindowFeature must come
        // before the window content is set.
        maindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maindialog.setView(maindialog_view);

        maindialog.setTitle("");
        maindialog.show();
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back behavior, which finishes this activity and returns to whatever
        // lies below it.
        super.onBackPressed();


    }

    // Dropdown popup window with a logout option

    private PopupWindow alertwindow() {
        // Any exception while building the dropdown is printed, and the method still returns
        // normally.
        try {

            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popupwindow, null);
            // Measured with unspecified specs so the content size is known. The window itself uses
            // WRAP_CONTENT in both directions.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            final int popupWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
            final int poupupheight = LinearLayout.LayoutParams.WRAP_CONTENT;

            // A focusable window, set by the last argument true, so back or a touch outside closes
            // it. It appears 5 pixels right of and below img_option.
            final PopupWindow mDropdown = new PopupWindow(popupView, popupWidth, poupupheight, true);
            mDropdown.showAsDropDown(img_option, 5, 5);
            mDropdown.setOutsideTouchable(true);

            final TextView tv_logout = (TextView) popupView.findViewById(R.id.tv_logout);

            tv_logout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {

                    mDropdown.dismiss();

                    final AlertDialog maindialog = new AlertDialog.Builder(HomePage.this).create();

                    final View maindialog_view = getLayoutInflater().inflate(R.layout.alert_dialog, null);
                    maindialog.setCanceledOnTouchOutside(true);
                    maindialog.setCancelable(true);

                    ImageView img_close = (ImageView) maindialog_view.findViewById(R.id.close);
                    img_close.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            maindialog.dismiss();
                        }
                    });

                    TextView tv_dialog_logout = (TextView) maindialog_view.findViewById(R.id.tv_logout);
                    // In this dialog the logout text only closes the dialog. Unlike LogoutMethod,
                    // it does not clear the session.
                    tv_dialog_logout.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {

                            maindialog.dismiss();

                        }
                    });

                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    Window window = maindialog.getWindow();
                    Display display = HomePage.this.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    lp.width = size.x;
                    lp.height = size.y;
                    window.setAttributes(lp);
                    maindialog.setCancelable(false);
                    maindialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    maindialog.setView(maindialog_view);

                    maindialog.setTitle("");
                    maindialog.show();
                }
            });


        } catch (Exception error) {
            error.printStackTrace();
        }
        return this.mDropdown;

    }

    //Popup

    public void popupmethod() {

        // Menu anchored to the three-dot icon, with its items inflated from menuitemsadmin.
        PopupMenu popupMenu = new PopupMenu(HomePage.this,img_popup_dot);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Returns true for the two handled items, change password and logout. Any other id
                // returns false, which lets the menu pass the click on.
                switch (item.getItemId()) {

                    case R.id.action_changepassword:

                        Intent intent = new Intent(HomePage.this, AdminChangePassword.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter, R.anim.exit);


                        return true;

                    case R.id.action_logout:

                        LogoutMethod();

                        return true;


                    default:
                        return false;
                }


            }
        });

        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menuitemsadmin, popupMenu.getMenu());
        popupMenu.show();

    }


}
