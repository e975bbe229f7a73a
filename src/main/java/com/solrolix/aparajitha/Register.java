/*
 * Runs a two-step school registration screen. On creation it fetches the state list, school types
 * and school categories in the background and fills in-memory lists, which the tap-to-pick fields
 * then show in popups. Choosing a state loads its districts, and choosing a district loads its
 * taluks; each choice clears the fields below it. Submit checks the required fields in a fixed
 * order and, once all are filled, sends them to request an OTP. The server's gid then ties the OTP
 * dialog, resend and final validation together, and success returns the user to Login.
 */
package com.solrolix.aparajitha;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.solrolix.aparajitha.icomoon.ImageIcon;
import com.solrolix.aparajitha.response.District;
import com.solrolix.aparajitha.response.DistrictResponse;
import com.solrolix.aparajitha.response.OtpResponse;
import com.solrolix.aparajitha.response.RegisterResponse;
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
 * One activity owns the whole form, every network callback and the OTP dialog. All click handling
 * goes through the single onClick switch, keyed on the clicked view's id.
 */
public class Register extends Activity implements View.OnClickListener {
    /**
     * Log tag used by every Log.e call in this class, including the plain success and debug
     * traces.
     */
    public static final String TAG = "Register";
    /**
     * Retrofit service built from the getClientState client. It serves the lookup calls: states,
     * districts, taluks, school types and school categories.
     */
    APIInterface apiInterface;
    /**
     * Second Retrofit service, built from the getSubmitRegistration client. It carries the OTP
     * request, the OTP resend and the final OTP validation that completes registration.
     */
    APIInterface apiregistration;

    /**
     * Form submit button. OnOtpDialogAlert declares a local of the same name for the dialog's own
     * button, which hides this field inside that method.
     */
    public Button btn_submit;
    ImageView iv_back;
    TextView tv_title;
    /**
     * Only read at submit time to pick the location value sent to the server: "Urban" if urban is
     * checked, "Rural" if rural is checked, otherwise "Urban".
     */
    RadioButton radioRural, radiourban;


    /**
     * Root layout that every TSnackbar in this class is attached to, so all error and status
     * messages appear over the same view.
     */
    RelativeLayout rl_relative;

    /**
     * Form inputs. The ones chosen from a list (state, district, taluk, school type, category,
     * composition, medium, upto standard, coordinator) are made non-focusable in onCreate, so a
     * tap reaches onClick and opens a popup instead of the keyboard.
     */
    public EditText ed_state, ed_district, ed_taluk, ed_village, ed_addressline1, ed_addressline2, ed_schphonumber, ed_email, ed_schtype, ed_schcategory, ed_schcomposition, ed_schname,
            ed_schmedium, ed_hmname, ed_hmmobile, ed_schupstandard, ed_tttcoordin, ed_tttteachname, ed_tttteachmobile;
    /**
     * snackbar_Text and snackbar_View are shared scratch fields. Each snackbar setup overwrites
     * them to recolour the message text; the rest are icon holders styled by ImageIcon.
     */
    TextView snackbar_Text, tv_state, tv_district, tv_taluk, tv_village, tv_address1, tv_address2, tv_email, tv_schooltype, tv_remarksicon, tv_schcomposition, tv_schnameicon, tv_cororesource,
            tv_usericon, tv_schmedium, tv_hmname, tv_hmmobile, tv_mobile0, tv_mobile, tv_uptostandard;
    View snackbar_View;
    /**
     * Holds the most recently built snackbar. Every close action calls dismiss on this field when
     * clicked, so it acts on whichever snackbar was assigned last, not the one the action was
     * created with.
     */
    TSnackbar snackbar;
    /**
     * Popup windows are rebuilt on every tap of their field. They are kept in fields only so the
     * item click listeners can dismiss them after a choice.
     */
    private ListPopupWindow statepopup, districtpopup, talukpopup, villagepopup, schooltypepopup, schooluptostandardpopup, schooltttcordinmpopup, schoolmediumpopup, schoolcategorypopup, schoolcompositionpopup
            ;
    /**
     * Filled by doCallSchoolType and read by the school type popup; entries are only ever
     * appended, never cleared.
     */
    ArrayList<String> schooltype = new ArrayList<String>();
    /**
     * Filled by doCallSchoolCategory and read by the category popup; entries are only ever
     * appended, never cleared.
     */
    ArrayList<String> schoolCategory = new ArrayList<String>();
    /**
     * statenamearray and stateidarray are parallel lists: index i of one matches index i of the
     * other. Both are cleared and refilled together in the state callback, so a popup position
     * indexes both.
     */
    ArrayList<String> statenamearray = new ArrayList<String>();
    /**
     * Parallel to districtidarray. Cleared when a state is picked and refilled by ongetDistrict's
     * successful response.
     */
    ArrayList<String> districtnamearray = new ArrayList<String>();
    /**
     * Parallel to talukidarray. Cleared when a district is picked and refilled by ongetTaluka's
     * successful response.
     */
    ArrayList<String> taluknamearray = new ArrayList<String>();
    ArrayList<String> stateidarray = new ArrayList<String>();
    ArrayList<String> districtidarray = new ArrayList<String>();
    ArrayList<String> talukidarray = new ArrayList<String>();

    /**
     * Shown while the OTP request is in flight. The success path dismisses it and the other paths
     * hide it.
     */
    ProgressDialog progressDialog;
    /**
     * The id and name fields are loop scratch written while the response lists are copied.
     * formattedstandard holds the numeric form of the chosen standard and is sent with the OTP
     * request.
     */
    String districtid, districtname, talukid, talukname, stateid, statename, formattedstandard;

    /**
     * Arrays loaded from string resources each time their popup opens; the item listeners index
     * them by the clicked position.
     */
    private String[] schooluptostandardpopuplist, schooltttcordinmppopuplist, schoolmediumpopuplist, schoolcompositionpopuplist;
    /**
     * Returns true only when the whole string matches the pattern, since matches() is anchored at
     * both ends. The argument must not be null; callers here pass EditText text, which is never
     * null after toString().
     */
    public static boolean isValidmail(String email) {
        boolean isValid = false;
        String expression = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
        // The pattern is compiled on every call; it is only invoked once per submit.
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        // Keeps the soft keyboard closed when the screen opens, even though editable fields exist.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Both services are created before any request is enqueued below; the state, type and
        // category calls all depend on apiInterface being set.
        apiInterface = APIClient.getClientState().create(APIInterface.class);
        apiregistration = APIClient.getSubmitRegistration().create(APIInterface.class);

        tv_state = findViewById(R.id.tv_state);
        tv_district = findViewById(R.id.tv_district);
        tv_taluk = findViewById(R.id.tv_taluk);
        tv_village = findViewById(R.id.tv_village);
        tv_address1 = findViewById(R.id.tv_address1);
        tv_address2 = findViewById(R.id.tv_address2);
        tv_schooltype = findViewById(R.id.tv_schooltype);
        tv_remarksicon = findViewById(R.id.tv_remarksicon);
        tv_schcomposition = findViewById(R.id.tv_schcomposition);
        tv_schnameicon = findViewById(R.id.tv_schnameicon);
        tv_schmedium = findViewById(R.id.tv_schmedium);
        tv_hmname = findViewById(R.id.tv_hmname);
        tv_hmmobile = findViewById(R.id.tv_hmmobile);
        tv_mobile0 = findViewById(R.id.tv_mobile0);
        tv_email = findViewById(R.id.tv_email);
        tv_uptostandard = findViewById(R.id.tv_uptostandard);
        tv_cororesource = findViewById(R.id.tv_cororesource);
        tv_usericon = findViewById(R.id.tv_usericon);
        tv_mobile = findViewById(R.id.tv_mobile);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Register");
        iv_back = findViewById(R.id.iv_back);
        // The back icon is shared layout and is made visible here because this screen handles its
        // click as a return to Login.
        iv_back.setVisibility(View.VISIBLE);

        rl_relative = findViewById(R.id.rl_relative);

        progressDialog = new ProgressDialog(this);
        radioRural = findViewById(R.id.radioR);
        radiourban = findViewById(R.id.radioU);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Applies icon glyphs to the label views. imageLogo is used on the pick-list rows and
        // imageLogo_schoolnew on the typed-entry rows.
        ImageIcon.imageLogo.apply(this, tv_state);
        ImageIcon.imageLogo.apply(this, tv_taluk);
        ImageIcon.imageLogo.apply(this, tv_district);
        ImageIcon.imageLogo.apply(this, tv_village);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_address1);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_address2);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_mobile0);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_hmmobile);

        ImageIcon.imageLogo_schoolnew.apply(this, tv_email);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_mobile);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_usericon);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_cororesource);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_hmname);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_schmedium);


        ImageIcon.imageLogo.apply(this, tv_uptostandard);
        ImageIcon.imageLogo.apply(this, tv_schcomposition);
        ImageIcon.imageLogo.apply(this, tv_remarksicon);
        ImageIcon.imageLogo.apply(this, tv_schooltype);
        ImageIcon.imageLogo_schoolnew.apply(this, tv_schnameicon);

        ed_schtype = findViewById(R.id.ed_schtype);
        ed_schtype.setOnClickListener(this);
        // Without this, the first tap would only focus the field and raise the keyboard instead of
        // firing the click that opens the school type popup. The same reasoning applies to every
        // pick-only field below.
        ed_schtype.setFocusable(false);

        ed_schcategory = findViewById(R.id.ed_schcategory);
        ed_schcategory.setOnClickListener(this);
        ed_schcategory.setFocusable(false);

        ed_schcomposition = findViewById(R.id.ed_schcomposition);
        ed_schcomposition.setOnClickListener(this);
        ed_schcomposition.setFocusable(false);

        ed_schname = findViewById(R.id.ed_schname);
        ed_schmedium = findViewById(R.id.ed_schmedium);
        ed_schmedium.setOnClickListener(this);
        ed_schmedium.setFocusable(false);
        ed_hmname = findViewById(R.id.ed_hmname);
        ed_hmmobile = findViewById(R.id.ed_hmmobile);
        ed_schphonumber = findViewById(R.id.ed_schphonumber);
        ed_email = findViewById(R.id.ed_email);
        ed_schupstandard = findViewById(R.id.ed_schupstandard);
        ed_schupstandard.setOnClickListener(this);
        ed_schupstandard.setFocusable(false);

        ed_tttcoordin = findViewById(R.id.ed_tttcoordin);
        ed_tttcoordin.setOnClickListener(this);
        ed_tttcoordin.setFocusable(false);

        ed_tttteachname = findViewById(R.id.ed_tttteachname);
        ed_tttteachmobile = findViewById(R.id.ed_tttteachmobile);
        ed_addressline1 = findViewById(R.id.ed_addressline1);
        ed_addressline2 = findViewById(R.id.ed_addressline2);
        ed_state = findViewById(R.id.ed_state);
        ed_state.setOnClickListener(this);
        ed_state.setFocusable(false);

        ed_district = findViewById(R.id.ed_district);
        ed_district.setOnClickListener(this);
        ed_district.setFocusable(false);

        ed_taluk = findViewById(R.id.ed_taluk);
        ed_taluk.setOnClickListener(this);
        ed_taluk.setFocusable(false);

        ed_village = findViewById(R.id.ed_village);
        ed_village.setOnClickListener(this);
        // Village stays focusable so it is typed in directly. Its click listener is registered,
        // but onClick has no case for this id, so taps only focus the field.
        ed_village.setFocusable(true);
        // Starts the state lookup. The result fills the state popup's lists; there is no retry, so
        // a failure leaves the state popup empty until the screen is reopened.
        apiInterface.doState().enqueue(new Callback<StateResponse>() {
            @Override
            public void onResponse(Call<StateResponse> call, Response<StateResponse> response) {
                // Only a 200 response fills the lists. Any other code shows the red snackbar and
                // leaves the lists as they were. The body is assumed non-null on 200.
                if (response.code() == 200) {
                    Log.e(TAG, "inside 200 response");
                    List<State> stateList = response.body().getState();
                    // Clearing both lists before the loop keeps them parallel and stops duplicates
                    // if the callback ever runs more than once.
                    statenamearray.clear();
                    stateidarray.clear();
                    for (int i = 0; i < stateList.size(); i++) {
                        Log.e(TAG, "state list  -->" + stateList.get(i).getState());
                        Log.e(TAG, "state id --->" + stateList.get(i).getId());
                        // The numeric id is stored as a string so both lists share the same
                        // element type. For example, id 7 becomes "7".
                        stateid = String.valueOf(stateList.get(i).getId());
                        statename = stateList.get(i).getState();
                        statenamearray.add(statename);
                        stateidarray.add(stateid);
                    }
                } else {

                    // Non-200 codes get a fixed message rather than the server's response text.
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
                    // Every snackbar in this class uses the same style: a solid red background,
                    // white action and message text, and a close icon whose action dismisses the
                    // current snackbar.
                    snackbar_View.setBackgroundColor(Color.parseColor("#FF0000"));
                    snackbar_Text = (TextView) snackbar_View.findViewById(R.id.snackbar_text);
                    snackbar_Text.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<StateResponse> call, Throwable t) {
                // Network or parsing failures show the same message as a non-200 code; the
                // throwable text only goes to the log.
                Log.e(TAG, "Erroe at onFailure" + t.getMessage());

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
        // These two requests run alongside the state request, and their callbacks may arrive in
        // any order. Each fills only its own list, so the order does not matter.
        doCallSchoolType();
        doCallSchoolCategory();
    }

    /**
     * Fetches school types and appends each name to schooltype. There is no clear step, so a
     * second call would duplicate every entry in the popup.
     */
    private void doCallSchoolType() {
        apiInterface.doSchoolType().enqueue(new Callback<SchoolTypeRes>() {
            @Override
            public void onResponse(Call<SchoolTypeRes> call, Response<SchoolTypeRes> response) {
                Log.e(TAG, "response code 12345 " + response.code());

                // The size check skips an empty list, in which case the school type popup later
                // shows the "No List of School Type" toast. The body is assumed non-null whenever
                // the code is 200.
                if (response.code() == 200 && response.body().getSchoolType().size() > 0) {
                    for (int i = 0; i < response.body().getSchoolType().size(); i++) {
                        schooltype.add(response.body().getSchoolType().get(i).getSchooltype());
                    }
                }
            }

            @Override
            public void onFailure(Call<SchoolTypeRes> call, Throwable t) {
                // A failure is only logged; the user finds out later, when tapping the field shows
                // the empty-list toast.
                Log.e(TAG, "Throwable " + t.getMessage());
            }
        });
    }

    /**
     * Same pattern as doCallSchoolType, but for school categories feeding the category popup:
     * append only, no clear.
     */
    private void doCallSchoolCategory() {
        apiInterface.doSchoolCategory().enqueue(new Callback<SchoolCategory>() {
            @Override
            public void onResponse(Call<SchoolCategory> call, Response<SchoolCategory> response) {
                Log.e(TAG, "response code 123 " + response.code());

                // An empty or non-200 result leaves schoolCategory empty, which makes the category
                // field show its "No List" toast.
                if (response.code() == 200 && response.body().getSchoolCategory().size() > 0) {
                    for (int i = 0; i < response.body().getSchoolCategory().size(); i++) {
                        schoolCategory.add(response.body().getSchoolCategory().get(i).getSchoolCategory());
                    }
                }
            }

            @Override
            public void onFailure(Call<SchoolCategory> call, Throwable t) {
                Log.e(TAG, "Throwable " + t.getMessage());
            }
        });
    }


    /**
     * Single dispatcher for the submit button, the back icon and every pick-only field. Each case
     * either validates and submits, navigates, or builds a fresh popup from the current list
     * contents.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:

                // The isEmpty and equals("") tests are equivalent. Both reject only zero-length
                // text, so a field holding just spaces passes.
                if (ed_schtype.getText().toString().isEmpty() || ed_schtype.getText().toString().equals("")) {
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
                } else if (ed_schcategory.getText().toString().isEmpty() || ed_schcategory.getText().toString().equals("")) {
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
                } else if (ed_schcomposition.getText().toString().isEmpty() || ed_schcomposition.getText().toString().equals("")) {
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
                } else if (ed_schname.getText().toString().isEmpty() || ed_schname.getText().toString().equals("")) {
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
                } else if (ed_schmedium.getText().toString().isEmpty() || ed_schmedium.getText().toString().equals("")) {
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
                } else if (ed_hmname.getText().toString().isEmpty() || ed_hmname.getText().toString().equals("")) {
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
                } else if (ed_hmmobile.getText().toString().isEmpty() || ed_hmmobile.getText().toString().equals("")) {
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
                } else if (ed_email.getText().toString().isEmpty() || ed_email.getText().toString().equals("")) {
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

                } else if (!isValidmail(ed_email.getText().toString())) {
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
                } else if (ed_schupstandard.getText().toString().isEmpty() || ed_schupstandard.getText().toString().equals("")) {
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

                } else if (ed_addressline1.getText().toString().isEmpty() || ed_addressline1.getText().toString().equals("")) {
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
                } else if (ed_state.getText().toString().isEmpty() || ed_state.getText().toString().equals("")) {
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
                } else if (ed_district.getText().toString().isEmpty() || ed_district.getText().toString().equals("")) {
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
                } else if (ed_taluk.getText().toString().isEmpty() || ed_taluk.getText().toString().equals("")) {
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
                } else if (ed_village.getText().toString().isEmpty() || ed_village.getText().toString().equals("")) {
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
                    // Reached only when every check passed. The dialog stays up until the OTP
                    // callback dismisses or hides it.
                    progressDialog.show();
                    progressDialog.setMessage("please Wait...");
                    // Converts the chosen Roman numeral text into its decimal string for the
                    // request. For example "VIII" becomes "8" and "XII" becomes "12".
                    if (ed_schupstandard.getText().toString().equals("I")) {
                        formattedstandard = "1";
                    } else if (ed_schupstandard.getText().toString().equals("II")) {
                        formattedstandard = "2";
                    } else if (ed_schupstandard.getText().toString().equals("III")) {
                        formattedstandard = "3";
                    } else if (ed_schupstandard.getText().toString().equals("IV")) {
                        formattedstandard = "4";
                    } else if (ed_schupstandard.getText().toString().equals("V")) {
                        formattedstandard = "5";
                    } else if (ed_schupstandard.getText().toString().equals("VI")) {
                        formattedstandard = "6";
                    } else if (ed_schupstandard.getText().toString().equals("VII")) {
                        formattedstandard = "7";
                    } else if (ed_schupstandard.getText().toString().equals("VIII")) {
                        formattedstandard = "8";
                    } else if (ed_schupstandard.getText().toString().equals("IX")) {
                        formattedstandard = "9";
                    } else if (ed_schupstandard.getText().toString().equals("X")) {
                        formattedstandard = "10";
                    } else if (ed_schupstandard.getText().toString().equals("XI")) {
                        formattedstandard = "11";
                    } else if (ed_schupstandard.getText().toString().equals("XII")) {
                        formattedstandard = "12";
                    }

                    // Neither radio being checked falls back to "Urban", so the request always
                    // carries one of the two values.
                    String address = "";
                    if (radiourban.isChecked()) {
                        address = "Urban";
                    } else if (radioRural.isChecked()) {
                        address = "Rural";
                    } else {
                        address = "Urban";
                    }

                    // Sends the form fields positionally: type, category, composition, name,
                    // medium, HM name, HM mobile, school phone, location, email, standard, address
                    // lines, state, district, taluk and village. Reordering them would silently
                    // swap values, because every argument is a String.
                    apiregistration.dogetOtp(ed_schtype.getText().toString(), ed_schcategory.getText().toString(), ed_schcomposition.getText().toString(), ed_schname.getText().toString(),
                            ed_schmedium.getText().toString(), ed_hmname.getText().toString(), ed_hmmobile.getText().toString(), ed_schphonumber.getText().toString(), address, ed_email.getText().toString(),
                            formattedstandard, ed_addressline1.getText().toString(), ed_addressline2.getText().toString(), ed_state.getText().toString(), ed_district.getText().toString(), ed_taluk.getText().toString(), ed_village.getText().toString()
                    ).enqueue(new Callback<OtpResponse>() {
                        @Override
                        public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                            // On a 200 the body is parsed into OtpResponse and its status string
                            // decides success. The status is compared as the text "true", not as a
                            // boolean.
                            if (response.code() == 200) {
                                progressDialog.dismiss();
                                OtpResponse otpResponse = response.body();

                                // getStatus is assumed non-null on a 200 body.
                                if (otpResponse.getStatus().equals("true")) {

                                    // On success the server's message is shown with the same red
                                    // style used for errors, and then the OTP dialog opens over
                                    // it.
                                    snackbar = TSnackbar.make(rl_relative, "" + otpResponse.getMessage(), TSnackbar.LENGTH_LONG);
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

                                    // The gid from the server is the only link between this
                                    // request and the later resend and validate calls.
                                    // Concatenating with an empty string turns it into text
                                    // whatever type getGid returns.
                                    OnOtpDialogAlert(response.body().getGid() + "");
                                } else {
                                    // A refused request hides the progress dialog and shows the
                                    // server's message text; no OTP dialog opens.
                                    progressDialog.hide();
                                    snackbar = TSnackbar.make(rl_relative, "" + otpResponse.getMessage(), TSnackbar.LENGTH_LONG);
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
                                // Non-200 responses carry no parsed body
                                Log.e(TAG, "" + response.message());
                                progressDialog.hide();
                                // Shows the HTTP status message, such as "Not Found", because
                                // there is no body message to use.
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
                        public void onFailure(Call<OtpResponse> call, Throwable t) {
                            // Network failure: the throwable's message is shown directly. If it is
                            // null, the concatenation displays the text "null".
                            progressDialog.hide();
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
            // Opens Login with the custom transition. This activity is not finished here, so it
            // stays in the back stack.
            case R.id.iv_back:
                startActivity(new Intent(Register.this, Login.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            // Opens the state picker. Any exception while building the popup is caught and logged,
            // and the popup is then not shown.
            case R.id.ed_state:
                try {
                    // District and taluk are cleared as soon as the picker opens, even if the user
                    // closes it without choosing, so the lower levels never keep values from
                    // another state.
                    ed_district.setText("");
                    ed_taluk.setText("");
                    statepopup = new ListPopupWindow(Register.this);
                    // The adapter is built over the state name list as it stands at this tap; if
                    // the state request has not returned yet, the popup opens empty.
                    statepopup.setAdapter(new ArrayAdapter<>(Register.this, R.layout.to_popupspinner, statenamearray));
                    statepopup.setAnchorView(ed_state);
                    statepopup.setModal(true);
                    statepopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The clicked position indexes both parallel lists, which holds
                            // because they are always filled together. The id is only logged.
                            String string = stateidarray.get(position);
                            String state_name = statenamearray.get(position);
                            Log.e(TAG, "position-->" + string);
                            ed_state.setText(state_name);
                            statepopup.dismiss();
                            // The district lists are emptied before the new request, so the
                            // district popup shows nothing rather than the previous state's
                            // districts while it loads.
                            districtnamearray.clear();
                            districtidarray.clear();
                            // Districts are requested by state name, not by the id from
                            // stateidarray.
                            ongetDistrict(state_name);
                        }
                    });
                    statepopup.show();
                } catch (NumberFormatException | NullPointerException e) {
                    Log.e(TAG, "NumberFormatException " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                }
                break;

            // Opens the district picker over whatever districtnamearray holds. Before a state is
            // chosen, or before the district response arrives, the list is empty.
            case R.id.ed_district:
                try {
                    districtpopup = new ListPopupWindow(Register.this);
                    districtpopup.setAdapter(new ArrayAdapter<>(Register.this, R.layout.to_popupspinner, districtnamearray));
                    districtpopup.setAnchorView(ed_district);
                    districtpopup.setModal(true);
                    // Taluk is cleared at the tap, before any choice, for the same reason as the
                    // clearing in the state case.
                    ed_taluk.setText("");
                    districtpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            String string = districtidarray.get(position);
                            String district_name = districtnamearray.get(position);
                            Log.e(TAG, "position-->" + string);
                            ed_district.setText(district_name);
                            districtpopup.dismiss();
                            // The taluk lists are emptied before the new request, so the taluk
                            // popup shows nothing from the previous district while it loads.
                            taluknamearray.clear();
                            talukidarray.clear();
                            ed_taluk.setText("");
                            // ongetTaluka reads the state from ed_state at call time, so this
                            // depends on the state having been chosen first.
                            ongetTaluka(district_name);
                        }
                    });
                    districtpopup.show();
                } catch (NumberFormatException | NullPointerException e) {
                    Log.e(TAG, "NumberFormatException " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                }
                break;
            // Opens the taluk picker. Choosing a taluk only sets the field text; nothing is loaded
            // below this level.
            case R.id.ed_taluk:
                try {
                    talukpopup = new ListPopupWindow(Register.this);
                    talukpopup.setAdapter(new ArrayAdapter<>(Register.this, R.layout.to_popupspinner, taluknamearray));
                    talukpopup.setAnchorView(ed_taluk);
                    talukpopup.setModal(true);
                    talukpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Position indexes the parallel taluk lists; the id is only logged.
                            String string = talukidarray.get(position);
                            String taluk_name = taluknamearray.get(position);
                            Log.e(TAG, "position-->" + string);
                            ed_taluk.setText(taluk_name);
                            talukpopup.dismiss();
                        }
                    });
                    talukpopup.show();
                } catch (NumberFormatException | NullPointerException e) {
                    Log.e(TAG, "NumberFormatException " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                }
                break;
            // Shows the school type popup only when at least one type has loaded. Otherwise a
            // toast appears and the field stays empty, which later stops submit at the first
            // check.
            case R.id.ed_schtype:
                if (this.schooltype != null) {
                    if (this.schooltype.size() > 0) {
                        this.schooltypepopup = new ListPopupWindow(this);
                        // Raw ArrayAdapter over the live schooltype list; the listener reads the
                        // chosen name back from the same list by position.
                        this.schooltypepopup.setAdapter(new ArrayAdapter(this, R.layout.to_popupspinner, this.schooltype));
                        this.schooltypepopup.setAnchorView(this.ed_schtype);
                        this.schooltypepopup.setModal(true);
                        this.schooltypepopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String schooltypename = schooltype.get(position);
                                ed_schtype.setText(schooltypename);
                                schooltypepopup.dismiss();
                            }
                        });
                        this.schooltypepopup.show();
                    } else {
                        Toast.makeText(this, "No List of School Type", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "No List of School Type", Toast.LENGTH_SHORT).show();
                }
                break;
            // Same guard as school type: an empty category list gives a toast instead of an empty
            // popup.
            case R.id.ed_schcategory:
                if (this.schoolCategory != null) {
                    if (this.schoolCategory.size() > 0) {
                        this.schoolcategorypopup = new ListPopupWindow(this);
                        this.schoolcategorypopup.setAdapter(new ArrayAdapter(this, R.layout.to_popupspinner, this.schoolCategory));
                        this.schoolcategorypopup.setAnchorView(this.ed_schcategory);
                        this.schoolcategorypopup.setModal(true);
                        this.schoolcategorypopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View v , int position, long l) {
                                String categoryname = schoolCategory.get(position);
                                ed_schcategory.setText(categoryname);
                                schoolcategorypopup.dismiss();
                            }
                        });
                        this.schoolcategorypopup.show();
                    } else {
                        Toast.makeText(this, "No List of School Category", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "No List of School Category", Toast.LENGTH_SHORT).show();
                }
                break;
            // The upto standard values come from a string resource. The submit branch maps the
            // chosen text to a number, so the resource entries must match the Roman numerals
            // listed there.
            case R.id.ed_schupstandard:
                try {
                    schooluptostandardpopuplist = getResources().getStringArray(R.array.standard_popup);
                    schooluptostandardpopup = new ListPopupWindow(Register.this);
                    schooluptostandardpopup.setAdapter(new ArrayAdapter<>(Register.this, R.layout.to_popupspinner, schooluptostandardpopuplist));
                    schooluptostandardpopup.setAnchorView(ed_schupstandard);
                    schooluptostandardpopup.setModal(true);
                    schooluptostandardpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The array is reloaded on every tap, so position always indexes the
                            // array behind the current popup.
                            String uptostandard = schooluptostandardpopuplist[position];
                            ed_schupstandard.setText(uptostandard);
                            schooluptostandardpopup.dismiss();
                        }
                    });
                    schooluptostandardpopup.show();
                } catch (NumberFormatException | NullPointerException e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                }
                break;
            // Composition options come from a string resource and are sent to the server as the
            // chosen text.
            case R.id.ed_schcomposition:
                try {
                    schoolcompositionpopuplist = getResources().getStringArray(R.array.schoolcomposition_popup);
                    schoolcompositionpopup = new ListPopupWindow(Register.this);
                    schoolcompositionpopup.setAdapter(new ArrayAdapter<>(Register.this, R.layout.to_popupspinner, schoolcompositionpopuplist));
                    schoolcompositionpopup.setAnchorView(ed_schcomposition);
                    schoolcompositionpopup.setModal(true);
                    schoolcompositionpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String composition = schoolcompositionpopuplist[position];
                            ed_schcomposition.setText(composition);
                            schoolcompositionpopup.dismiss();
                        }
                    });
                    schoolcompositionpopup.show();
                } catch (NumberFormatException | NullPointerException e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                }
                break;
            // Medium options come from a string resource; the chosen text is sent as is.
            case R.id.ed_schmedium:
                try {
                    schoolmediumpopuplist = getResources().getStringArray(R.array.schoolmedium_popup);
                    schoolmediumpopup = new ListPopupWindow(Register.this);
                    schoolmediumpopup.setAdapter(new ArrayAdapter<>(Register.this, R.layout.to_popupspinner, schoolmediumpopuplist));
                    schoolmediumpopup.setAnchorView(ed_schmedium);
                    schoolmediumpopup.setModal(true);
                    schoolmediumpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String schoolmedium = schoolmediumpopuplist[position];
                            ed_schmedium.setText(schoolmedium);
                            schoolmediumpopup.dismiss();
                        }
                    });
                    schoolmediumpopup.show();
                } catch (NumberFormatException | NullPointerException e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                }
                break;
            // Coordinator options come from a string resource. The chosen value only fills the
            // field; it is not among the values sent to dogetOtp.
            case R.id.ed_tttcoordin:
                try {
                    schooltttcordinmppopuplist = getResources().getStringArray(R.array.schooltttcordin_popup);
                    schooltttcordinmpopup = new ListPopupWindow(Register.this);
                    schooltttcordinmpopup.setAdapter(new ArrayAdapter<>(Register.this, R.layout.to_popupspinner, schooltttcordinmppopuplist));

                    schooltttcordinmpopup.setAnchorView(ed_tttcoordin);
                    schooltttcordinmpopup.setModal(true);
                    schooltttcordinmpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String tttcoordin = schooltttcordinmppopuplist[position];
                            ed_tttcoordin.setText(tttcoordin);
                            schooltttcordinmpopup.dismiss();
                        }
                    });
                    schooltttcordinmpopup.show();
                } catch (NumberFormatException | NullPointerException e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Exception " + e.getMessage());
                }
                break;

        }

    }

    /**
     * Intercepts every touch before normal dispatch so that tapping outside a focused text field
     * closes the keyboard. The event is always passed on, so taps still reach their targets.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        // Only acts for an up or move event while an EditText has focus, and skips classes in the
        // android.webkit package.
        if (view != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch point into the view's parent coordinates, so it can be
            // compared with getLeft and getRight. Example: a field at left 20 in its parent and x
            // 50 on screen, touched at raw x 40, gives x = 40 + 20 - 50 = 10, which is less than
            // 20, so the touch counts as outside.
            float x = ev.getRawX() + view.getLeft() - scrcoords[0];
            float y = ev.getRawY() + view.getTop() - scrcoords[1];
            // Hide the keyboard when the touch lands outside the focused field
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom())
                ((InputMethodManager) Register.this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((null == getWindow().getDecorView().getApplicationWindowToken() ? null : getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        // Returning the super result keeps normal dispatch, so hiding the keyboard never consumes
        // the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds and shows the OTP entry dialog for one registration attempt. The gid is captured by
     * both button listeners, so resend and validate act on this attempt only.
     */
    public void OnOtpDialogAlert(String gid) {
        AlertDialog mydialog = new AlertDialog.Builder(this).create();

        LayoutInflater factory = getLayoutInflater();
        View dialogView = factory.inflate(R.layout.alert_otp, null);

        // Touches outside the dialog never close it. The cancelable flag set next is overridden to
        // false further down, so the back key cannot close it either; it closes only on successful
        // validation.
        mydialog.setCanceledOnTouchOutside(false);
        mydialog.setCancelable(true);
        TextView tv_resendotp = dialogView.findViewById(R.id.tv_resendotp);

        // Resend reuses the same gid, so a new code is issued for the pending registration instead
        // of starting a new one.
        tv_resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResendOtp(gid);
            }
        });
        Button btn_submit = dialogView.findViewById(R.id.btn_submit);
        EditText ed_otp = dialogView.findViewById(R.id.ed_otp);
        // An empty entry shows a toast and sends nothing. Any non-empty text goes to the server,
        // which decides whether it is right.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ed_otp.getText().toString().isEmpty() || ed_otp.getText().equals("")) {
                    Toast.makeText(Register.this, "Enter Otp", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is passed along so that onOtpValidation can dismiss it only after
                    // the server accepts the code; a wrong code leaves it open for another try.
                    onOtpValidation(gid, ed_otp.getText().toString(), mydialog);
                }
            }
        });

        // New layout params replace the dialog window's attributes, sizing the window to the full
        // display size measured below.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        Window window = mydialog.getWindow();


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Fills size with the display's width and height in pixels; for example a 1080 by 1920
        // display gives width 1080 and height 1920.
        display.getSize(size);

        lWindowParams.width = size.x; // Set your width here
        lWindowParams.height = size.y; // Set your height here
        window.setAttributes(lWindowParams);

        // Final value of the cancelable flag; it overrides the earlier true.
        mydialog.setCancelable(false);
        // Called before show, while the dialog has not yet installed its content; asking for a
        // window feature after that point fails.
        mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mydialog.setView(dialogView);

        mydialog.setTitle("");

        mydialog.show();
    }

    /**
     * Asks the server to send a new OTP for this gid. The result only produces a toast and a log
     * line; the dialog stays open.
     */
    public void ResendOtp(String gid) {
        try {
            apiregistration.doResendOtp(gid).enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    // A 200 with status "true" gets a fixed success toast, a 200 with any other
                    // status shows the server's message, and a non-200 shows the HTTP status
                    // message.
                    if (response.code() == 200) {
                        if (response.body().getStatus().equals("true")) {
                            Toast.makeText(Register.this, "Otp Resended Successfully", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "success -->" + response.body().getMessage());
                        } else {
                            Toast.makeText(Register.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "success -->" + response.body().getMessage());

                        }
                    } else {
                        Toast.makeText(Register.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "success -->" + response.message());
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    Toast.makeText(Register.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Throwable -->" + t.getMessage());
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while building or enqueueing the call; errors during
            // the request arrive in onFailure instead.
            Toast.makeText(Register.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Exception -->" + e.getMessage());
        }
    }

    /**
     * Loads districts for a state name and rebuilds the district lists from a successful response.
     * Errors leave them as the caller cleared them, which is empty.
     */
    public void ongetDistrict(String state) {
        apiInterface.doDistrict(state).enqueue(new Callback<DistrictResponse>() {
            @Override
            public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {

                // A 200 body is assumed non-null; both lists are cleared again before filling, so
                // a late response replaces rather than adds to the entries.
                if (response.code() == 200) {
                    Log.e(TAG, "inside 200 response");
                    List<District> districtList = response.body().getDistrict();
                    districtnamearray.clear();
                    districtidarray.clear();
                    for (int i = 0; i < districtList.size(); i++) {
                        Log.e(TAG, "district list  -->" + districtList.get(i).getDistrict());
                        Log.e(TAG, "district id --->" + districtList.get(i).getId());
                        // The id is stored as text so it stays parallel with districtnamearray.
                        districtid = String.valueOf(districtList.get(i).getId());
                        districtname = districtList.get(i).getDistrict();
                        districtnamearray.add(districtname);
                        districtidarray.add(districtid);

                        ongetTaluka(districtname);
                    }
                } else {

                    // A non-200 district response shows the same fixed message as the state
                    // lookup.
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
                // Unlike the state lookup, a failure here shows the throwable's own message.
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

    /**
     * Loads taluks for the current state text plus the given district name, and rebuilds the taluk
     * lists on success.
     */
    public void ongetTaluka(String district) {
        // The state comes from ed_state at call time, not from a parameter, so calling this before
        // a state is chosen sends empty state text.
        apiInterface.doTaluk(ed_state.getText().toString(), district).enqueue(new Callback<TalukResponse>() {
            @Override
            public void onResponse(Call<TalukResponse> call, Response<TalukResponse> response) {

                if (response.code() == 200) {
                    Log.e(TAG, "inside 200 response");
                    List<Taluka> talukaLists = response.body().getTaluka();
                    // Clear then fill keeps the two taluk lists parallel, so popup positions index
                    // both.
                    taluknamearray.clear();
                    talukidarray.clear();
                    for (int i = 0; i < talukaLists.size(); i++) {
                        Log.e(TAG, "talukas list  -->" + talukaLists.get(i).getTaluka());
                        Log.e(TAG, "talukas id --->" + talukaLists.get(i).getId());
                        talukid = String.valueOf(talukaLists.get(i).getId());
                        talukname = talukaLists.get(i).getTaluka();
                        taluknamearray.add(talukname);
                        talukidarray.add(talukid);
                    }
                } else {

                    // Non-200 taluk responses reuse the state lookup's fixed message.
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
                // Failure shows the throwable message in the usual red snackbar.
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

    /** The server checks the OTP; the dialog closes once it takes it. */
    public void onOtpValidation(String gid, String otp, AlertDialog otpDialog) {
        // Sends gid and the typed OTP. The server's status decides whether registration finishes.
        apiregistration.doRegisterResponse(gid, otp).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                // A 200 body is assumed non-null, with a non-null status string.
                if (response.code() == 200) {
                    RegisterResponse response1 = response.body();
                    if (response1.getStatus().equals("true")) {
                        Log.e(TAG, "success ->" + response1.getMessage());
                        // The dialog is dismissed before Login starts, so it is not left showing
                        // on this activity. This activity is not finished here.
                        otpDialog.dismiss();
                        startActivity(new Intent(Register.this, Login.class));
                        // The server's success message is shown as a toast after navigation
                        // starts.
                        Toast.makeText(Register.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        // A rejected code keeps the dialog open and shows the server's reason, so
                        // the user can retype or resend.
                        Toast.makeText(Register.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-200 code shows the HTTP status message and leaves the dialog open.
                    Toast.makeText(Register.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // A network failure shows the throwable's message; the dialog stays open for
                // another attempt.
                Toast.makeText(Register.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Back finishes this screen through super and then opens Login with the same transition as the
     * back icon.
     */
    @Override
    public void onBackPressed() {
        // super runs first, so this activity is already finishing when Login is started;
        // navigation still happens because startActivity works from a finishing activity.
        super.onBackPressed();
        startActivity(new Intent(Register.this, Login.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
