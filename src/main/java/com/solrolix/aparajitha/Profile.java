/*
 * Shows a school's saved profile in an editable form and posts the edited form back to the server.
 * onCreate builds the views and starts asynchronous requests for the school type list, the school
 * category list, the state list and the profile itself. Each callback fills shared lists or form
 * fields whenever it arrives, in no set order. Picker fields open popups from onClick, and
 * choosing a state or a district chains further requests that refill the district and taluk lists.
 * Submitting checks the fields in a fixed order; only when all pass does it post them through a
 * second API client and leave the screen on success.
 */
package com.solrolix.aparajitha;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.icomoon.ImageIcon;
import com.solrolix.aparajitha.response.District;
import com.solrolix.aparajitha.response.DistrictResponse;
import com.solrolix.aparajitha.response.MyProfileResponse.MYProfile;
import com.solrolix.aparajitha.response.MyProfileResponse.ProfileResponse;
import com.solrolix.aparajitha.response.MyProfileResponse.UpdateProfileResponsess;
import com.solrolix.aparajitha.response.State;
import com.solrolix.aparajitha.response.StateResponse;
import com.solrolix.aparajitha.response.TalukResponse;
import com.solrolix.aparajitha.response.Taluka;
import com.solrolix.aparajitha.response.reg.SchoolCategory;
import com.solrolix.aparajitha.response.reg.SchoolTypeRes;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener for the back icon, the submit button and the picker fields, so
 * a single onClick routes every tap by view id. The Retrofit callbacks below write directly into
 * the same views and list fields that onClick reads.
 */
public class Profile extends Activity implements View.OnClickListener {
    /**
     * Tag used for every log line this activity writes.
     */
    public static final String TAG = "Profile";

    /**
     * Shown from onCreate until the profile request ends, and again while an update is being sent;
     * each callback path hides or dismisses it before reporting its result.
     */
    ProgressDialog progressDialog;

    /**
     * Root layout that every TSnackbar message in this activity is attached to.
     */
    RelativeLayout rl_relative;
    /**
     * Label and icon views beside the form fields; onCreate applies ImageIcon styles to the field
     * labels and sets the title text.
     */
    TextView tv_state,tv_district,tv_taluk,tv_village,tv_schooltype,tv_schcomposition,tv_schmedium,tv_cororesource,tv_uptostandard;
    TextView tv_address1,tv_address2,tv_hmname,tv_hmmobile,tv_schnameicon,tv_remarksicon;
    TextView tv_usericon,tv_mobile,tv_email,tv_mobile0,tv_title;

    Button btn_submit;
    /**
     * Rural and urban choice. The profile load checks one of them, and submit reads them to build
     * the value it sends.
     */
    RadioButton radioRural, radiourban;

    /**
     * Separate client used only for the profile update; every lookup and the profile fetch go
     * through apiInterface.
     */
    APIInterface apiInterfaceProfileSubmit;
    APIInterface apiInterface;

    /**
     * Kept in fields so each item-click listener can dismiss the popup that opened it; a fresh
     * ListPopupWindow is built on every tap and replaces the previous one.
     */
    private ListPopupWindow schooltypepopup, schoolcategorypopup, schoolcompositionpopup,schoolmediumpopup,schooluptostandardpopup,schooltttcordinmpopup;
    private ListPopupWindow statepopup,districtpopup,talukpopup;

    /**
     * Resource-backed option arrays, reloaded each time their picker opens; the item listener
     * indexes the same array the adapter shows, so the positions line up.
     */
    private String[] schooltypepopuplist;
    private String[] schoolcompositionpopuplist;
    private String[] schooluptostandardpopuplist;
    private String[] schoolmediumpopuplist,schooltttcordinmppopuplist;

    /**
     * School type names appended by doCallSchoolType and shown by the school type picker; empty
     * until that request succeeds.
     */
    ArrayList<String> schooltype = new ArrayList<>();
    public EditText ed_schtype, ed_schcategory, ed_schcomposition,ed_schname,ed_schmedium,ed_hmname,ed_hmmobile,ed_schupstandard,ed_email,ed_addressline1,ed_addressline2;
    public EditText ed_state, ed_district, ed_taluk,ed_village,ed_schphonumber,ed_tttcoordin,ed_tttteachname,ed_tttteachmobile;

    /**
     * School category names, filled by doCallSchoolCategory for the category picker in the same
     * way.
     */
    ArrayList<String> schoolCategory = new ArrayList<>();

    ImageView iv_back;

    /**
     * Holds the most recent snackbar. Each close action reads this field when tapped, so it
     * dismisses whichever snackbar was created last.
     */
    TSnackbar snackbar;
    View snackbar_View;
    TextView snackbar_Text;
    /**
     * School id read from shared preferences in onCreate and sent with both the profile fetch and
     * the update.
     */
    public String schoolid;
    public String state;

    /**
     * Name and id lists for taluk, state and district form parallel pairs: index i of a name list
     * and index i of its id list come from the same response row, and a popup position indexes
     * both. Each successful response clears its pair before refilling it.
     */
    ArrayList<String> taluknamearray=new ArrayList<>();
    ArrayList<String> stateidarray=new ArrayList<>();
    ArrayList<String> districtidarray=new ArrayList<>();
    ArrayList<String> talukidarray=new ArrayList<>();
    ArrayList<String> statenamearray=new ArrayList<>();
    ArrayList<String> districtnamearray=new ArrayList<>();

    /**
     * Scratch values written while looping over list responses, so after a loop they hold the last
     * row. formattedstandard holds the numeric standard built on submit and keeps that value
     * between submits.
     */
    String stateid,statename,talukid,talukname,districtid,districtname,formattedstandard;


    public static boolean isValidmail(String email)
    {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+");
        // matches() below tests the whole input against the pattern, not a substring, so any
        // leading or trailing space makes the check fail.
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Builds the form, wires the listeners and starts four independent requests whose callbacks
     * can finish in any order: school types, school categories, states and the profile. Only the
     * profile callbacks and the catch block hide the progress dialog.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Keeps the soft keyboard hidden when the screen opens, even though several text fields
        // can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Two clients are built from APIClient: lookups and the profile fetch use the first, and
        // the update in onClick uses the second.
        apiInterface = APIClient.getClientState().create(APIInterface.class);
        apiInterfaceProfileSubmit = APIClient.getSubmitRegistration().create(APIInterface.class);

        // The value saved under the key "id" identifies the school for both profile calls; this
        // activity only reads it.
        schoolid = Sharedpreference.getDefaults(getApplicationContext(),"id");
        Log.e("schoolid",schoolid);


        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_district = (TextView) findViewById(R.id.tv_district);
        tv_taluk = (TextView) findViewById(R.id.tv_taluk);
        tv_village = (TextView) findViewById(R.id.tv_village);
        tv_address1 = (TextView) findViewById(R.id.tv_address1);
        tv_address2 = (TextView) findViewById(R.id.tv_address2);
        tv_schooltype = (TextView) findViewById(R.id.tv_schooltype);
        tv_remarksicon = (TextView) findViewById(R.id.tv_remarksicon);
        tv_schcomposition = (TextView) findViewById(R.id.tv_schcomposition);
        tv_schnameicon = (TextView) findViewById(R.id.tv_schnameicon);
        tv_schmedium = (TextView) findViewById(R.id.tv_schmedium);
        tv_hmname = (TextView) findViewById(R.id.tv_hmname);
        tv_hmmobile = (TextView) findViewById(R.id.tv_hmmobile);
        tv_mobile0 = (TextView) findViewById(R.id.tv_mobile0);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_usericon = (TextView) findViewById(R.id.tv_usericon);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_cororesource = (TextView) findViewById(R.id.tv_cororesource);
        tv_uptostandard = (TextView) findViewById(R.id.tv_uptostandard);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("My Profile");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        // The back icon is made visible here and routed through onClick to onBackPressed.
        iv_back.setOnClickListener(this);



        rl_relative = (RelativeLayout) findViewById(R.id.rl_relative);


        btn_submit = (Button) findViewById(R.id.btn_submit);
        // The submit button goes through onClick, where the field checks and the update request
        // live.
        btn_submit.setOnClickListener(this);

        radioRural = ((RadioButton)findViewById(R.id.radioR));
        radiourban = ((RadioButton)findViewById(R.id.radioU));

        // The dialog appears before any request is sent and stays up until one of the profile
        // paths hides it.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage("Please Wait...");

        // Picker fields share one pattern: a click listener plus setFocusable(false), so a tap
        // reaches onClick and opens a popup instead of placing a text cursor. Their text changes
        // only through a popup choice or the profile load.
        ed_schtype=(EditText)findViewById(R.id.ed_schtype);
        ed_schtype.setOnClickListener(this);
        ed_schtype.setFocusable(false);

        ed_schcategory=(EditText)findViewById(R.id.ed_schcategory);
        ed_schcategory.setOnClickListener(this);
        ed_schcategory.setFocusable(false);

        ed_schcomposition=(EditText)findViewById(R.id.ed_schcomposition);
        ed_schcomposition.setOnClickListener(this);
        ed_schcomposition.setFocusable(false);

        // Free-text fields stay focusable so the user types into them directly; their only checks
        // happen on submit.
        ed_schname=(EditText)findViewById(R.id.ed_schname);
        ed_schname.setFocusable(true);

        ed_schmedium=(EditText)findViewById(R.id.ed_schmedium);
        ed_schmedium.setOnClickListener(this);
        ed_schmedium.setFocusable(false);

        ed_hmname=(EditText)findViewById(R.id.ed_hmname);
        ed_hmname.setFocusable(true);

        ed_hmmobile=(EditText)findViewById(R.id.ed_hmmobile);
        ed_hmmobile.setFocusable(true);

        ed_schphonumber=(EditText)findViewById(R.id.ed_schphonumber);
        ed_schphonumber.setFocusable(true);

        ed_schupstandard=(EditText)findViewById(R.id.ed_schupstandard);
        ed_schupstandard.setOnClickListener(this);
        ed_schupstandard.setFocusable(false);

        // Email stays editable and enabled; the flag checks in the profile callback also leave it
        // enabled.
        ed_email=(EditText)findViewById(R.id.ed_email);
        ed_email.setFocusable(true);
        ed_email.setEnabled(true);

        ed_addressline1=(EditText)findViewById(R.id.ed_addressline1);
        ed_addressline1.setFocusable(true);

        ed_addressline2=(EditText)findViewById(R.id.ed_addressline2);
        ed_addressline2.setFocusable(true);

        // State, district and taluk are chosen from server lists, so they take clicks but not
        // focus, like the other pickers.
        ed_state = (EditText) findViewById(R.id.ed_state);
        ed_state.setOnClickListener(this);
        ed_state.setFocusable(false);

        ed_district = (EditText) findViewById(R.id.ed_district);
        ed_district.setOnClickListener(this);
        ed_district.setFocusable(false);

        ed_taluk = (EditText) findViewById(R.id.ed_taluk);
        ed_taluk.setOnClickListener(this);
        ed_taluk.setFocusable(false);

        // Village is typed in directly, unlike the three location fields above it, which are
        // chosen from lists.
        ed_village = (EditText) findViewById(R.id.ed_village);
        ed_village.setOnClickListener(this);
        ed_village.setFocusable(true);


        // Applies one of two ImageIcon styles to each field label.
        ImageIcon.imageLogo.apply(this, tv_state);
        ImageIcon.imageLogo.apply(this, tv_taluk);
        ImageIcon.imageLogo.apply(this, tv_district);
        ImageIcon.imageLogo.apply(this, tv_village);

        ImageIcon.imageLogo_schoolnew.apply(this, tv_address1);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_address2);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_hmmobile);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_email);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_hmname);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_mobile0);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_schmedium);
        ImageIcon.imageLogo.apply(this, tv_uptostandard);
        ImageIcon.imageLogo.apply(this, tv_schcomposition);
        ImageIcon.imageLogo.apply(this, tv_schooltype);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_schnameicon);
        ImageIcon.imageLogo.apply(this, tv_remarksicon);


        // Both lookups run in the background; until they answer, tapping their picker shows an
        // empty-list toast.
        doCallSchoolType();
        doCallSchoolCategory();

        // Fetches all states once per screen. The names feed the state picker, and the ids, kept
        // at the same positions, are only logged when a state is chosen.
        apiInterface.doState().enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                // Only a 200 fills the lists; any other code leaves them as they were and shows
                // the red snackbar.
                int statuscode = response.code();
                List<State> statelist;
                if(statuscode==200){
                    Log.e(TAG,"inside 200 response");
                    statelist = response.body().getState();

                    // Clearing first means a repeated response replaces the lists rather than
                    // appending duplicates.
                    statenamearray.clear();
                    stateidarray.clear();

                    // Each row adds its name and id at the same index; for example a third row
                    // with id 7 lands at index 2 of both lists.
                    for (int i = 0; i < statelist.size(); i++) {
                        Log.e(TAG,"state list  -->"+statelist.get(i).getState());
                        Log.e(TAG,"state id --->"+statelist.get(i).getId());

                        stateid = String.valueOf(statelist.get(i).getId());
                        statename = statelist.get(i).getState();

                        statenamearray.add(statename);
                        stateidarray.add(stateid);
                    }

                } else {
                    // Error snackbar pattern used throughout this activity: long duration, white
                    // action text, close icon on the right, red background and white message text,
                    // with a close action that dismisses the current snackbar.
                    snackbar = TSnackbar.make(rl_relative, "No State Found or Try Again Later", TSnackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(Color.WHITE);
                    snackbar.setIconRight(R.drawable.closexml, 24);
                    snackbar.setAction(R.string.close_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    // The snackbar's own view is recoloured and its text view is looked up by the
                    // library id snackbar_text to set the message colour.
                    snackbar_View = snackbar.getView();
                    snackbar_View.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar_Text = (TextView) snackbar_View.findViewById(R.id.snackbar_text);
                    snackbar_Text.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
                // A network or parsing failure logs the message and shows the same red snackbar as
                // a non-200 reply.
                Log.e(TAG, "Erroe at onFailure"+t.getMessage());

                snackbar = TSnackbar.make(rl_relative, "No State Found or Try Again Later", TSnackbar.LENGTH_LONG);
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

        // The try covers only building and enqueuing the call; exceptions raised later inside the
        // callbacks are not caught here.
        try {

            // Loads the saved profile for schoolid and, on success, copies the first profile entry
            // into the form field by field.
            apiInterface.doProfileResponse(schoolid).enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

                    int statuscode = response.code();
                    // Only a 200 response touches the form. Any other status hides the dialog and
                    // shows the HTTP status message.
                    if (statuscode == 200) {

                        // Hidden as soon as a 200 arrives, before the body is inspected.
                        progressDialog.hide();
                        ProfileResponse profileResponse = response.body();
                        // The status arrives as a string and is compared with "true"; any other
                        // value takes the message branch further down.
                        String fbstatus = profileResponse.getStatus();


                        if (fbstatus.equals("true")) {
                            // Only index 0 is read; any further entries in the list are ignored.
                            List<MYProfile> myProfileList = profileResponse.getProfile();

                            // A blank value becomes "" so the field is reset rather than keeping
                            // text from the layout; the same rule repeats for each copied field
                            // below.
                            if(!myProfileList.get(0).getSchooltype().equals("") && !myProfileList.get(0).getSchooltype().isEmpty()){
                                ed_schtype.setText(myProfileList.get(0).getSchooltype());
                            } else {
                                ed_schtype.setText("");
                            }

                            if(!myProfileList.get(0).getSchoolCategory().equals("") && !myProfileList.get(0).getSchoolCategory().isEmpty()){
                                ed_schcategory.setText(myProfileList.get(0).getSchoolCategory());
                            } else {
                                ed_schcategory.setText("");
                            }

                            if(!myProfileList.get(0).getSchoolcomposition().equals("") && !myProfileList.get(0).getSchoolcomposition().isEmpty()){
                                ed_schcomposition.setText(myProfileList.get(0).getSchoolcomposition());
                            } else {
                                ed_schcomposition.setText("");
                            }

                            // School name and head-master name are free-text fields, so whatever
                            // the profile holds can be edited before submit.
                            if(!myProfileList.get(0).getSchoolname().equals("") && !myProfileList.get(0).getSchoolname().isEmpty()){
                                ed_schname.setText(myProfileList.get(0).getSchoolname());
                            } else {
                                ed_schname.setText("");
                            }

                            if(!myProfileList.get(0).getSchoolmedium().equals("") && !myProfileList.get(0).getSchoolmedium().isEmpty()){
                                ed_schmedium.setText(myProfileList.get(0).getSchoolmedium());
                            } else {
                                ed_schmedium.setText("");
                            }

                            if(!myProfileList.get(0).getContactperson().equals("") && !myProfileList.get(0).getContactperson().isEmpty()){
                                ed_hmname.setText(myProfileList.get(0).getContactperson());
                            } else {
                                ed_hmname.setText("");
                            }

                            // A missing head-master mobile leaves the field empty, so the empty
                            // check on submit asks for it.
                            if(!myProfileList.get(0).getContactpersonNo().equals("") && !myProfileList.get(0).getContactpersonNo().isEmpty()){
                                ed_hmmobile.setText(myProfileList.get(0).getContactpersonNo());
                            } else {
                                ed_hmmobile.setText("");
                            }


                            // The school phone number is copied the same way but is not among the
                            // fields checked on submit.
                            if(!myProfileList.get(0).getSchoolNumber().equals("") && !myProfileList.get(0).getSchoolNumber().isEmpty()){
                                ed_schphonumber.setText(myProfileList.get(0).getSchoolNumber());
                            } else {
                                ed_schphonumber.setText("");
                            }

                            // Both recognised flag values enable the email field; any other value
                            // leaves it as onCreate set it, which is enabled.
                            if(myProfileList.get(0).getEflag().equals("N")){
                                ed_email.setEnabled(true);
                            } else if(myProfileList.get(0).getEflag().equals("Y")){
                                ed_email.setEnabled(true);
                            }


                            // The mobile flag follows the same rule: "N" or "Y" enables the
                            // head-master mobile field, and other values leave it unchanged.
                            if(myProfileList.get(0).getMflag().equals("N")){
                                ed_hmmobile.setEnabled(true);
                            } else if(myProfileList.get(0).getMflag().equals("Y")){
                                ed_hmmobile.setEnabled(true);
                            }


                            // A blank email becomes "-" instead of "", so the empty check on
                            // submit passes it and the format check stops it with "Email id is Not
                            // Valid" until a real address is typed.
                            if(!myProfileList.get(0).getEmailid().equals("") && !myProfileList.get(0).getEmailid().isEmpty()){
                                ed_email.setText(myProfileList.get(0).getEmailid());
                            } else {
                                ed_email.setText("-");
                            }


                            // The standard is stored as a number and shown as a roman numeral, for
                            // example "7" becomes "VII" and "12" becomes "XII". Values outside "1"
                            // to "12" match no branch and leave the field's current text in place;
                            // submit maps the numerals back.
                            if(!myProfileList.get(0).getUptostd().equals("") && !myProfileList.get(0).getUptostd().isEmpty()){
                                String uptostd = myProfileList.get(0).getUptostd();
                                if(uptostd.equals("1")){
                                    ed_schupstandard.setText("I");
                                } else if (uptostd.equals("2")) {
                                    ed_schupstandard.setText("II");
                                } else if (uptostd.equals("3")) {
                                    ed_schupstandard.setText("III");
                                } else if (uptostd.equals("4")) {
                                    ed_schupstandard.setText("IV");
                                } else if (uptostd.equals("5")) {
                                    ed_schupstandard.setText("V");
                                } else if (uptostd.equals("6")) {
                                    ed_schupstandard.setText("VI");
                                } else if (uptostd.equals("7")) {
                                    ed_schupstandard.setText("VII");
                                } else if (uptostd.equals("8")) {
                                    ed_schupstandard.setText("VIII");
                                } else if (uptostd.equals("9")) {
                                    ed_schupstandard.setText("IX");
                                } else if (uptostd.equals("10")) {
                                    ed_schupstandard.setText("X");
                                } else if (uptostd.equals("11")) {
                                    ed_schupstandard.setText("XI");
                                } else if (uptostd.equals("12")) {
                                    ed_schupstandard.setText("XII");
                                }
                            } else {
                                ed_schupstandard.setText("");
                            }

                            if(!myProfileList.get(0).getAdd1().equals("") && !myProfileList.get(0).getAdd1().isEmpty()){
                                ed_addressline1.setText(myProfileList.get(0).getAdd1());
                            } else {
                                ed_addressline1.setText("");
                            }

                            if(!myProfileList.get(0).getAdd2().equals("") && !myProfileList.get(0).getAdd2().isEmpty()){
                                ed_addressline2.setText(myProfileList.get(0).getAdd2());
                            } else {
                                ed_addressline2.setText("");
                            }

                            // Location names are shown only as text. Loading them fills none of
                            // the district or taluk lists, which stay empty until a state is
                            // picked in this screen.
                            if(!myProfileList.get(0).getState().equals("") && !myProfileList.get(0).getState().isEmpty()){
                                ed_state.setText(myProfileList.get(0).getState());
                            } else {
                                ed_state.setText("");
                            }

                            if(!myProfileList.get(0).getDistrict().equals("") && !myProfileList.get(0).getDistrict().isEmpty()){
                                ed_district.setText(myProfileList.get(0).getDistrict());
                            } else {
                                ed_district.setText("");
                            }

                            if(!myProfileList.get(0).getTaluka().equals("") && !myProfileList.get(0).getTaluka().isEmpty()){
                                ed_taluk.setText(myProfileList.get(0).getTaluka());
                            } else {
                                ed_taluk.setText("");
                            }

                            if(!myProfileList.get(0).getVillage().equals("") && !myProfileList.get(0).getVillage().isEmpty()){
                                ed_village.setText(myProfileList.get(0).getVillage());
                            } else {
                                ed_village.setText("");
                            }

                            // Only the exact strings "Rural" and "Urban" change the radio buttons;
                            // any other value leaves both as the layout set them.
                            if(!myProfileList.get(0).getRuralurban().equals("") && !myProfileList.get(0).getRuralurban().isEmpty()){
                                if(myProfileList.get(0).getRuralurban().equals("Rural")){
                                    radioRural.setChecked(true);
                                    radiourban.setChecked(false);
                                } else if (myProfileList.get(0).getRuralurban().equals("Urban")){
                                    radioRural.setChecked(false);
                                    radiourban.setChecked(true);
                                }
                            }


                        }
                         else {
                            // A 200 whose status is not "true" shows the server's message as a
                            // toast and leaves the form unfilled.
                            progressDialog.hide();
                            Toast.makeText(Profile.this, ""+response.body().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Non-200 responses carry no parsed body
                        progressDialog.hide();
                        Toast.makeText(Profile.this, ""+response.message(), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                    // On failure the dialog is hidden and the throwable's message is shown; the
                    // form keeps whatever the layout gave it.
                    progressDialog.hide();
                    Toast.makeText(Profile.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e){
            // Covers exceptions thrown while creating or enqueuing the call, reported with the
            // same toast as a network failure.
            progressDialog.hide();
            Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Fills schooltype from the server. Names are appended without clearing the list, so each call
     * adds another full copy; onCreate calls it once.
     */
    private void doCallSchoolType() {

        apiInterface.doSchoolType().enqueue(new Callback<SchoolTypeRes>() {
            @Override
            public void onResponse(Call<SchoolTypeRes> call, Response<SchoolTypeRes> response) {

                Log.e(TAG, "response code 12345 " + response.code());
                // A 200 with an empty list adds nothing, so the picker keeps showing its
                // empty-list toast just as after a failure.
                if (response.code() == 200 && response.body().getSchoolType().size() > 0) {

                    // Reads each row's type string in response order, which becomes the order of
                    // the popup rows.
                    for (int i = 0; i < response.body().getSchoolType().size(); i++) {
                        String name = response.body().getSchoolType().get(i).getSchooltype();
                        schooltype.add(name);
                    }

                }

            }

            @Override
            public void onFailure(Call<SchoolTypeRes> call, Throwable t) {
                // Failures are only logged; the user learns of them through the empty-list toast
                // when opening the picker.
                Log.e(TAG, "Throwable " + t.getMessage());
            }
        });

    }

    /**
     * Same flow as doCallSchoolType for school categories, appending each row's category name to
     * schoolCategory without clearing it first.
     */
    private void doCallSchoolCategory() {

        apiInterface.doSchoolCategory().enqueue(new Callback<SchoolCategory>() {
            @Override
            public void onResponse(Call<SchoolCategory> call, Response<SchoolCategory> response) {

                Log.e(TAG, "response code 123 " + response.code());
                // Requires a 200 with at least one category before anything is added.
                if (response.code() == 200 && response.body().getSchoolCategory().size() > 0) {

                    for (int i = 0; i < response.body().getSchoolCategory().size(); i++) {
                        String name = response.body().getSchoolCategory().get(i).getSchoolCategory();
                        schoolCategory.add(name);
                    }
                }
            }

            @Override
            public void onFailure(Call<SchoolCategory> call, Throwable t) {
                // Logged only; no snackbar is shown for this lookup.
                Log.e(TAG, "Throwable " + t.getMessage());
            }
        });
    }

    /**
     * Routes each tap by view id; an id with no case below falls out of the switch without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // isEmpty and equals("") test the same condition; every field check below uses
                // this pair on the field's current text.
                if(ed_schtype.getText().toString().isEmpty() || ed_schtype.getText().toString().equals("")){
                    snackbar = TSnackbar.make(rl_relative, "School Type is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_schcategory.getText().toString().isEmpty() || ed_schcategory.getText().toString().equals("")){
                    // Reached only when school type already has text, since the chain stops at the
                    // first empty field.
                    snackbar = TSnackbar.make(rl_relative, "School Category is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_schcomposition.getText().toString().isEmpty() || ed_schcomposition.getText().toString().equals("")){
                    // Composition is filled only from its resource popup or the profile, so an
                    // empty value means neither supplied one.
                    snackbar = TSnackbar.make(rl_relative, "School Composition is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_schname.getText().toString().isEmpty() || ed_schname.getText().toString().equals("")){
                    // School name is the first typed field in the chain.
                    snackbar = TSnackbar.make(rl_relative, "School Name is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_schmedium.getText().toString().isEmpty() || ed_schmedium.getText().toString().equals("")){
                    snackbar = TSnackbar.make(rl_relative, "School Medium is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_hmname.getText().toString().isEmpty() || ed_hmname.getText().toString().equals("")){
                    snackbar = TSnackbar.make(rl_relative, "HM Name is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_hmmobile.getText().toString().isEmpty() || ed_hmmobile.getText().toString().equals("")) {
                    // Only emptiness is tested for the head-master mobile; no length or digit
                    // check is made here.
                    snackbar = TSnackbar.make(rl_relative, "HM Mobile Number is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_email.getText().toString().isEmpty() || ed_email.getText().toString().equals("")) {
                    // Tested before the format check so an empty email gets its own message
                    // instead of "Email id is Not Valid".
                    snackbar = TSnackbar.make(rl_relative, "Email id is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(!isValidmail(ed_email.getText().toString())) {
                        // Runs isValidmail on the raw text, so the "-" placed by the profile load
                        // and any address with spaces stop here.
                        snackbar = TSnackbar.make(rl_relative, "Email id is Not Valid", TSnackbar.LENGTH_LONG);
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

                    } else if(ed_schupstandard.getText().toString().isEmpty() || ed_schupstandard.getText().toString().equals("")) {
                    // The standard is checked after email even though its field sits earlier in
                    // the check order of pickers; an empty value means neither the popup nor the
                    // profile filled it.
                    snackbar = TSnackbar.make(rl_relative, "School Upto Standard is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_addressline1.getText().toString().isEmpty() || ed_addressline1.getText().toString().equals("")) {
                    snackbar = TSnackbar.make(rl_relative, "Address1 is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_state.getText().toString().isEmpty() || ed_state.getText().toString().equals("")) {
                    // The state, district and taluk checks test only for text, not that the text
                    // came from the loaded lists.
                    snackbar = TSnackbar.make(rl_relative, "State is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_district.getText().toString().isEmpty() || ed_district.getText().toString().equals("")) {
                    // District is cleared every time the state popup opens, so reopening it
                    // without choosing a state makes this check fail.
                    snackbar = TSnackbar.make(rl_relative, "District is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_taluk.getText().toString().isEmpty() || ed_taluk.getText().toString().equals("")) {
                    // Taluk is cleared together with district when the state popup opens, so it
                    // needs a fresh choice after any state change.
                    snackbar = TSnackbar.make(rl_relative, "Taluk is Empty", TSnackbar.LENGTH_LONG);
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

                } else if(ed_village.getText().toString().isEmpty() || ed_village.getText().toString().equals("")) {
                    // Village is typed text and is the last required field in the chain.
                    snackbar = TSnackbar.make(rl_relative, "Village is Empty", TSnackbar.LENGTH_LONG);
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
                    // Shown again for the update; the success path dismisses it and the other
                    // paths hide it.
                    progressDialog.show();
                    progressDialog.setMessage("please Wait...");

                    // Convert the roman numeral shown in the field back to the numeric standard
                    if(ed_schupstandard.getText().toString().equals("I")){
                        formattedstandard = "1";
                    } else if (ed_schupstandard.getText().toString().equals("II")){
                        formattedstandard = "2";
                    } else if (ed_schupstandard.getText().toString().equals("III")){
                        formattedstandard = "3";
                    } else if (ed_schupstandard.getText().toString().equals("IV")){
                        formattedstandard = "4";
                    } else if (ed_schupstandard.getText().toString().equals("V")){
                        formattedstandard = "5";
                    } else if (ed_schupstandard.getText().toString().equals("VI")){
                        formattedstandard = "6";
                    } else if (ed_schupstandard.getText().toString().equals("VII")){
                        formattedstandard = "7";
                    } else if (ed_schupstandard.getText().toString().equals("VIII")){
                        formattedstandard = "8";
                    } else if (ed_schupstandard.getText().toString().equals("IX")){
                        formattedstandard = "9";
                    } else if (ed_schupstandard.getText().toString().equals("X")){
                        formattedstandard = "10";
                    } else if (ed_schupstandard.getText().toString().equals("XI")){
                        formattedstandard = "11";
                    } else if (ed_schupstandard.getText().toString().equals("XII")){
                        formattedstandard = "12";
                    }


                    // Defaults to "Urban" when neither radio is checked; the checks below change
                    // it only when one is.
                    String ruralurban="Urban";
                    if(radiourban.isChecked()){
                        ruralurban="Urban";//urban
                    }
                    else if (radioRural.isChecked()) {
                        ruralurban="Rural";//rural
                    }

                                // Sends schoolid and seventeen form values through the update
                                // client: typed and picked text as is, the rural or urban choice,
                                // and the standard as its number. For example "VIII" in the field
                                // sends "8"; text outside "I" to "XII" matches no conversion
                                // branch, so formattedstandard keeps its earlier value, or null
                                // before any match.
                                apiInterfaceProfileSubmit.doUpdateProfileResponse(schoolid,
                                        ed_schtype.getText().toString(),
                                        ed_schcategory.getText().toString(),
                                        ed_schcomposition.getText().toString(),
                                        ed_schname.getText().toString(),
                                        ed_schmedium.getText().toString(),
                                        ed_hmname.getText().toString(),
                                        ed_hmmobile.getText().toString(),
                                        ed_schphonumber.getText().toString(),
                                        ed_email.getText().toString(),
                                        ruralurban,
                                        formattedstandard ,
                                        ed_addressline1.getText().toString(),
                                        ed_addressline2.getText().toString(),
                                        ed_state.getText().toString(),
                                        ed_district.getText().toString(),
                                        ed_taluk.getText().toString(),
                                        ed_village.getText().toString()

                                ).enqueue(new Callback<UpdateProfileResponsess>() {
                                    @Override
                                    public void onResponse(Call<UpdateProfileResponsess> call, Response<UpdateProfileResponsess> response) {

                                        // Only a 200 carries a parsed body; its string status then
                                        // picks between the success and message paths.
                                        int statuscode = response.code();

                                        if (statuscode == 200) {

                                            // Dismissed rather than hidden on a 200.
                                            progressDialog.dismiss();
                                            UpdateProfileResponsess updateProfileResponsess = response.body();

                                            String code = updateProfileResponsess.getStatus();
                                            if (code.equals("true")) {

                                                Log.e(TAG, "getStatus->" + updateProfileResponsess.getMessage());

                                                // Even a successful update is reported with the red
                                                // snackbar style and the server's message.
                                                snackbar = TSnackbar.make(rl_relative, "" + updateProfileResponsess.getMessage(), TSnackbar.LENGTH_LONG);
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

                                                // Leaves the screen after success; the transition
                                                // override follows the finish call directly so it
                                                // applies to this exit.
                                                onBackPressed();
                                                overridePendingTransition(R.anim.enter, R.anim.exit);

                                            } else {
                                                // A 200 whose status is not "true" keeps the user on
                                                // the form with the server's message, so the fields
                                                // can be changed and submitted again.
                                                Log.e(TAG, "getStatus1->" + updateProfileResponsess.getMessage());
                                                progressDialog.hide();

                                                snackbar = TSnackbar.make(rl_relative, "" + updateProfileResponsess.getMessage(), TSnackbar.LENGTH_LONG);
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
                                            // Error responses carry no parsed body, so show the HTTP status message
                                            Log.e(TAG, "hrhrsh" + response.message());
                                            // Hiding the dialog keeps the form usable for another
                                            // submit.
                                            progressDialog.hide();

                                            snackbar = TSnackbar.make(rl_relative, "" + response.message(), TSnackbar.LENGTH_LONG);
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
                                    public void onFailure(Call<UpdateProfileResponsess> call, Throwable t) {

                                        // A network or conversion failure hides the dialog and
                                        // shows the throwable's message; the form keeps its values
                                        // for another try.
                                        progressDialog.hide();
                                        Log.e(TAG, "Throwable->" + t.getMessage());

                                        snackbar = TSnackbar.make(rl_relative, "" + t.getMessage(), TSnackbar.LENGTH_LONG);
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
                break;
            // The picker is built from the downloaded names; an empty list, while the request is
            // pending or after it failed, gives a toast instead of an empty popup.
            case R.id.ed_schtype:
                if(schooltype!=null) {
                    if(schooltype.size()>0) {
                        // A new modal popup is anchored under the field; being modal, it takes all
                        // touch input and closes when the user touches outside it.
                        schooltypepopup = new ListPopupWindow(this);
                        schooltypepopup.setAdapter(new ArrayAdapter(this, R.layout.to_popupspinner, schooltype));
                        schooltypepopup.setAnchorView(ed_schtype);
                        schooltypepopup.setModal(true);
                        schooltypepopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // position indexes schooltype directly because the adapter shows
                                // that same list.
                                String selected= schooltype.get(position);

                                ed_schtype.setText(selected);
                                schooltypepopup.dismiss();
                            }
                        });

                        schooltypepopup.show();

                    }
                    else
                    {
                        Toast.makeText(this,"No List of School Type",Toast.LENGTH_SHORT).show();
                    }
                }

                else
                {
                    Toast.makeText(this,"No List of School Type",Toast.LENGTH_SHORT).show();
                }
                break;

            // Same picker flow as school type, using the downloaded category names.
            case R.id.ed_schcategory:
                if(schoolCategory!=null) {
                    if(schoolCategory.size()>0) {
                        schoolcategorypopup = new ListPopupWindow(this);
                        schoolcategorypopup.setAdapter(new ArrayAdapter(this, R.layout.to_popupspinner, schoolCategory));
                        schoolcategorypopup.setAnchorView(ed_schcategory);
                        schoolcategorypopup.setModal(true);
                        schoolcategorypopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // The chosen category replaces whatever the profile load put in
                                // the field.
                                String selected= schoolCategory.get(position);

                                ed_schcategory.setText(selected);
                                schoolcategorypopup.dismiss();
                            }
                        });

                        schoolcategorypopup.show();
                    }
                    else
                    {
                        Toast.makeText(this,"No List of School Category",Toast.LENGTH_SHORT).show();
                    }
                }

                else
                {
                    Toast.makeText(this,"No List of School Category",Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ed_schcomposition:
                // Composition, medium and standard options come from string resources reloaded on
                // each tap, so these pickers never depend on a request.
                schoolcompositionpopuplist = getResources().getStringArray(R.array.schoolcomposition_popup);
                schoolcompositionpopup = new ListPopupWindow(this);
                schoolcompositionpopup.setAdapter(new ArrayAdapter(this, R.layout.to_popupspinner, schoolcompositionpopuplist));
                schoolcompositionpopup.setAnchorView(ed_schcomposition);
                schoolcompositionpopup.setModal(true);
                schoolcompositionpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The selected string is written to the field exactly as the resource
                        // array spells it.
                        String selected= schoolcompositionpopuplist[position];

                        ed_schcomposition.setText(selected);
                        schoolcompositionpopup.dismiss();
                    }
                });

                schoolcompositionpopup.show();
                break;

            case R.id.ed_schmedium:
                // Medium options follow the same resource pattern as composition.
                schoolmediumpopuplist = getResources().getStringArray(R.array.schoolmedium_popup);
                schoolmediumpopup = new ListPopupWindow(this);
                schoolmediumpopup.setAdapter(new ArrayAdapter(this, R.layout.to_popupspinner, schoolmediumpopuplist));
                schoolmediumpopup.setAnchorView(ed_schmedium);
                schoolmediumpopup.setModal(true);
                schoolmediumpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String selected= schoolmediumpopuplist[position];

                        ed_schmedium.setText(selected);
                        schoolmediumpopup.dismiss();
                    }
                });

                schoolmediumpopup.show();
                break;

            case R.id.ed_schupstandard:
                // The chosen entry is written as shown, and submit converts only "I" to "XII" back
                // to numbers, so these array entries need those exact spellings to be sent
                // correctly.
                schooluptostandardpopuplist = getResources().getStringArray(R.array.standard_popup);
                schooluptostandardpopup = new ListPopupWindow(this);
                schooluptostandardpopup.setAdapter(new ArrayAdapter(this, R.layout.to_popupspinner, schooluptostandardpopuplist));
                schooluptostandardpopup.setAnchorView(ed_schupstandard);
                schooluptostandardpopup.setModal(true);
                schooluptostandardpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String selected= schooluptostandardpopuplist[position];

                        ed_schupstandard.setText(selected);
                        schooluptostandardpopup.dismiss();
                    }
                });

                schooluptostandardpopup.show();
                break;

            // Same resource-backed picker pattern for ed_tttcoordin, using the
            // schooltttcordin_popup array.
            case R.id.ed_tttcoordin:

                schooltttcordinmppopuplist = getResources().getStringArray(R.array.schooltttcordin_popup);
                schooltttcordinmpopup = new ListPopupWindow(this);
                schooltttcordinmpopup.setAdapter(new ArrayAdapter(this, R.layout.to_popupspinner, schooltttcordinmppopuplist));
                schooltttcordinmpopup.setAnchorView(ed_tttcoordin);
                schooltttcordinmpopup.setModal(true);
                schooltttcordinmpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        String selected= schooltttcordinmppopuplist[position];

                        ed_tttcoordin.setText(selected);
                        schooltttcordinmpopup.dismiss();
                    }
                });

                schooltttcordinmpopup.show();
                break;

            // Picking a state starts the chain: state, then the district list, then taluk lists.
            case R.id.ed_state:
                // Clearing district and taluk on every open, even if the popup then closes without
                // a choice, keeps lower levels from staying paired with a different state.
                ed_district.setText("");
                ed_taluk.setText("");

                statepopup = new ListPopupWindow(this);
                // An empty statenamearray, while the state request is pending or after it failed,
                // opens a popup with no rows rather than a toast.
                statepopup.setAdapter(new ArrayAdapter(this, R.layout.to_popupspinner, statenamearray));
                statepopup.setAnchorView(ed_state);
                statepopup.setModal(true);
                statepopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The id at the same position is only logged; the state name is what the
                        // district request uses.
                        String stateidd = stateidarray.get(position);
                        String statename = statenamearray.get(position);

                        Log.e(TAG,"position-->"+stateidd);
                        ed_state.setText(statename);
                        statepopup.dismiss();
                        // The name is passed rather than the id, and ongetTaluka later reads
                        // ed_state, so the field has to be set before this call, as it is just
                        // above.
                        ongetDistrict(statename);
                    }
                });
                statepopup.show();
                break;

            // Shows districtnamearray, which is filled only after a state is picked in this
            // screen; after the profile load alone it is empty.
            case R.id.ed_district:

                districtpopup = new ListPopupWindow(this);
                districtpopup.setAdapter(new ArrayAdapter(this, R.layout.to_popupspinner, districtnamearray));
                districtpopup.setAnchorView(ed_district);
                districtpopup.setModal(true);
                districtpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String districtidd = districtidarray.get(position);
                        String districtname = districtnamearray.get(position);

                        Log.e(TAG,"position-->"+districtidd);
                        ed_district.setText(districtname);
                        districtpopup.dismiss();
                        // Requests taluks for the chosen district, replacing the lists built while
                        // the districts loaded.
                        ongetTaluka(districtname);
                    }
                });
                districtpopup.show();
                break;

            // Shows the taluk list built by the most recent successful ongetTaluka response.
            case R.id.ed_taluk:

                talukpopup = new ListPopupWindow(this);
                talukpopup.setAdapter(new ArrayAdapter(this, R.layout.to_popupspinner, taluknamearray));
                talukpopup.setAnchorView(ed_taluk);
                talukpopup.setModal(true);
                talukpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The taluk id is only logged; the name is written to the field and later
                        // sent on submit.
                        String talukidd = talukidarray.get(position);
                        String talukname = taluknamearray.get(position);

                        Log.e(TAG,"position-->"+talukidd);
                        ed_taluk.setText(talukname);
                        talukpopup.dismiss();
                    }
                });
                talukpopup.show();
                break;
        }

    }

    /**
     * Requests districts by state name and refills the district pair of lists. For every district
     * returned it also calls ongetTaluka, so a state with five districts sends five taluk
     * requests; each 200 reply clears and refills the taluk lists, and they hold whichever reply
     * arrived last until a district is chosen.
     */
    public void ongetDistrict(String state){

        apiInterface.doDistrict(state).enqueue(new Callback<DistrictResponse>() {
            @Override
            public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {

                int statuscode = response.code();
                List<District> districtlist;
                if(statuscode==200){
                    Log.e(TAG,"inside 200 response");
                    districtlist = response.body().getDistrict();
                    // Cleared only on a 200, so a failed request leaves the previous state's
                    // districts in the lists.
                    districtnamearray.clear();
                    districtidarray.clear();

                    // Each row adds its district name and id at the same index, the pairing the
                    // district popup relies on.
                    for (int i = 0; i < districtlist.size(); i++) {
                        Log.e(TAG,"district list  -->"+districtlist.get(i).getDistrict());
                        Log.e(TAG,"district id --->"+districtlist.get(i).getId());

                        districtid= String.valueOf(districtlist.get(i).getId());
                        districtname=districtlist.get(i).getDistrict();

                        districtnamearray.add(districtname);
                        districtidarray.add(districtid);

                        // Fired inside the loop with the current row's name, one request per
                        // district.
                        ongetTaluka(districtname);
                    }

                } else {

                    // A non-200 reply shows the shared red snackbar and the lists keep their
                    // previous contents.
                    snackbar = TSnackbar.make(rl_relative, "No State Found or Try Again Later", TSnackbar.LENGTH_LONG);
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
            public void onFailure(Call<DistrictResponse> call, Throwable t) {

                // A network failure shows the throwable's message in the red snackbar.
                snackbar = TSnackbar.make(rl_relative, ""+t.getMessage(), TSnackbar.LENGTH_LONG);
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

    /**
     * Requests taluks for the given district, sending the state name currently in ed_state with
     * it, so the state field must already hold the matching name.
     */
    public void ongetTaluka(String district){

        apiInterface.doTaluk(ed_state.getText().toString(), district).enqueue(new Callback<TalukResponse>() {
            @Override
            public void onResponse(Call<TalukResponse> call, Response<TalukResponse> response) {

                int statuscode = response.code();
                List<Taluka> talukalist;
                if(statuscode==200){
                    Log.e(TAG,"inside 200 response");
                    talukalist = response.body().getTaluka();
                    // As with districts, clearing happens only on a 200, so a failed reply keeps
                    // the earlier taluk list.
                    taluknamearray.clear();
                    talukidarray.clear();

                    for (int i = 0; i < talukalist.size(); i++) {
                        Log.e(TAG,"talukas list  -->"+talukalist.get(i).getTaluka());
                        Log.e(TAG,"talukas id --->"+talukalist.get(i).getId());

                        // Each row's id and name are appended at the same index for the taluk
                        // picker.
                        talukid = String.valueOf(talukalist.get(i).getId());
                        talukname = talukalist.get(i).getTaluka();

                        taluknamearray.add(talukname);
                        talukidarray.add(talukid);
                    }

                } else {

                    // A non-200 reply shows the shared red snackbar and keeps the old lists.
                    snackbar = TSnackbar.make(rl_relative, "No State Found or Try Again Later", TSnackbar.LENGTH_LONG);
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
            public void onFailure(Call<TalukResponse> call, Throwable t) {

                // A network failure shows the message from the throwable.
                snackbar = TSnackbar.make(rl_relative, ""+t.getMessage(), TSnackbar.LENGTH_LONG);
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

}
