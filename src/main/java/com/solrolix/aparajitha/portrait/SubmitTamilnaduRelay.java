/*
 * Builds a relay from server-supplied lists and submits it with its report. onCreate loads the
 * relay dates for the saved state, plus the reason and liked-item lists, and every picker field
 * opens showList. The picks cascade: date and standard together drive ProgramList, then the chosen
 * programme's id and the session drive TimeList, and each step clears the fields after it so an
 * earlier choice's programme or time is not left in place. The lists, formattedstandard and
 * programid are shared by these callbacks and by doSubmit, which checks the fields in screen
 * order, posts everything as multipart, then moves to the rating screen or back to the relay list.
 */
package com.solrolix.aparajitha.portrait;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solrolix.aparajitha.Adapter.MYAdaper;
import com.solrolix.aparajitha.R;
import com.solrolix.aparajitha.RatingNew;
import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.response.EveningRelayResponse;
import com.solrolix.aparajitha.response.MorningRelayResponse;
import com.solrolix.aparajitha.response.SchoolDate;
import com.solrolix.aparajitha.response.SchoolRelayProgramResponse;
import com.solrolix.aparajitha.response.SubmitCreateRelayResponse;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A grid-"N" school records a relay of its own: date, standard, programme and time come from the
 * server's lists, then the report (shown or not, reason, students, what they liked, remark, two
 * files). A shown relay goes on to RatingNew; one not shown goes back to TamilnaduCreateRelay.
 */
public class SubmitTamilnaduRelay extends Activity implements View.OnClickListener {
    /**
     * Handed to loadLists as its tag.
     */
    public static final String TAG = SubmitTamilnaduRelay.class.getSimpleName();
    /**
     * Request codes for the two file pickers; onActivityResult treats every code other than
     * PICK_FILE1 as the second file.
     */
    private static final int PICK_FILE1 = 1, PICK_FILE2 = 2;

    EditText ed_relaydate, ed_standard, ed_program, ed_session, ed_relaytime, ed_reason, ed_noofstudents, ed_whatstudentlike, ed_remark;
    RadioButton radioYes, radioNo;
    LinearLayout ln_reason, ln_shown;
    TextView tv_schname, tv_file1, tv_file2;
    ImageView iv_back;
    Button btn_submit;
    RelativeLayout rel_header;
    FrameLayout rl_progress;
    APIInterface apiInterface, apiInterfaceRelay;
    /**
     * Holds the most recent popup; the item listener dismisses through this field, so it always
     * refers to the popup that was just opened.
     */
    ListPopupWindow listpopup;

    /**
     * state, schoolid and username are read once in onCreate. formattedstandard and programid stay
     * empty until chosen, and ProgramList resets programid.
     */
    String state, schoolid, username, relayshown = "", formattedstandard = "", programid = "";
    ArrayList<String> datearray = new ArrayList<>();
    /**
     * topicnamearray and topicidarray are parallel: the name at index i belongs to the id at index
     * i. They are filled in one loop and cleared together.
     */
    ArrayList<String> topicnamearray = new ArrayList<>();
    ArrayList<String> topicidarray = new ArrayList<>();
    /**
     * Filled by TimeList for the chosen session; cleared whenever the programme, date, standard or
     * session changes.
     */
    ArrayList<String> timearray = new ArrayList<>();
    ArrayList<String> reasonarray = new ArrayList<>();
    ArrayList<String> likearray = new ArrayList<>();
    ArrayList<MYAdaper> myAdaperArrayList = new ArrayList<>();
    ReportForm.PickedFile file1 = new ReportForm.PickedFile(), file2 = new ReportForm.PickedFile();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_tamilnadu_ownrelay);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Lists come through getClientState, the relay itself goes to Relay.asmx (getSubmitRelay).
        apiInterface = APIClient.getClientState().create(APIInterface.class);
        apiInterfaceRelay = APIClient.getSubmitRelay().create(APIInterface.class);

        // The saved state is sent with every list request and with the submission.
        state = Sharedpreference.getDefaults(this, "state");
        schoolid = Sharedpreference.getDefaults(this, "id");
        username = Sharedpreference.getDefaults(this, "username");

        rel_header = (RelativeLayout) findViewById(R.id.rel_header);
        rl_progress = (FrameLayout) findViewById(R.id.rl_progress);
        tv_schname = (TextView) findViewById(R.id.tv_schname);
        tv_schname.setText("Create Relay");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ed_relaydate = (EditText) findViewById(R.id.ed_relaydate);
        ed_standard = (EditText) findViewById(R.id.ed_standard);
        ed_program = (EditText) findViewById(R.id.ed_program);
        ed_session = (EditText) findViewById(R.id.ed_session);
        ed_relaytime = (EditText) findViewById(R.id.ed_relaytime);
        ed_reason = (EditText) findViewById(R.id.ed_reason);
        ed_noofstudents = (EditText) findViewById(R.id.ed_noofstudents);
        ed_whatstudentlike = (EditText) findViewById(R.id.ed_whatstudentlike);
        ed_remark = (EditText) findViewById(R.id.ed_remark);
        radioYes = (RadioButton) findViewById(R.id.radioYes);
        radioNo = (RadioButton) findViewById(R.id.radioNo);
        ln_reason = (LinearLayout) findViewById(R.id.ln_reason);
        ln_shown = (LinearLayout) findViewById(R.id.ln_shown);
        tv_file1 = (TextView) findViewById(R.id.tv_file1);
        tv_file2 = (TextView) findViewById(R.id.tv_file2);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        // Picker fields: not focusable, so a tap opens the popup instead of the keyboard.
        EditText[] pickers = {ed_relaydate, ed_standard, ed_program, ed_session, ed_relaytime, ed_reason, ed_whatstudentlike};
        // The same listener serves every picker; onClick tells them apart by view id.
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setFocusable(false);
            pickers[i].setOnClickListener(this);
        }
        iv_back.setOnClickListener(this);
        radioYes.setOnClickListener(this);
        radioNo.setOnClickListener(this);
        tv_file1.setOnClickListener(this);
        tv_file2.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Relay dates for the state. A non-200 answer, a missing body or an empty list shows an
        // error and leaves datearray as it was, so the date picker then reports that no date was
        // found.
        apiInterface.doDate(state).enqueue(new Callback<SchoolDate>() {
            @Override
            public void onResponse(Call<SchoolDate> call, Response<SchoolDate> response) {
                if (response.code() == 200 && response.body() != null && response.body().getDate().size() > 0) {
                    // Cleared before refilling so a repeat response cannot duplicate dates.
                    datearray.clear();
                    for (int i = 0; i < response.body().getDate().size(); i++) {
                        datearray.add(response.body().getDate().get(i).getProgramdate());
                    }
                } else {
                    showError("No Relay Date Found");
                }
            }

            @Override
            public void onFailure(Call<SchoolDate> call, Throwable t) {
                showError("No Relay Date Found");
            }
        });

        // Fills reasonarray and likearray in place once the server answers; until then the reason
        // and likes pickers find them empty.
        ReportForm.loadLists(apiInterface, reasonarray, likearray, TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back closes the screen without opening another, unlike a successful submit.
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;

            case R.id.ed_relaydate:
                showList(ed_relaydate, datearray, "No Relay Date Found");
                break;

            case R.id.ed_standard:
                // The standard list is rebuilt from resources on each tap; its position order is
                // what showList turns into formattedstandard.
                showList(ed_standard, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.standard_popup))), "");
                break;

            case R.id.ed_program:
                // Stays empty until both a date and a standard are chosen and ProgramList has
                // answered.
                showList(ed_program, topicnamearray, "Select Relay Date and Standard");
                break;

            case R.id.ed_session:
                // A fixed two-item list; the picked word is passed to TimeList, which treats
                // anything other than "Morning" as evening.
                showList(ed_session, new ArrayList<>(Arrays.asList("Morning", "Evening")), "");
                break;

            case R.id.ed_relaytime:
                showList(ed_relaytime, timearray, "Select Morning or Evening");
                break;

            case R.id.ed_reason:
                showList(ed_reason, reasonarray, "No Reason Found");
                break;

            case R.id.ed_whatstudentlike:
                if (likearray.size() > 0) {
                    ReportForm.likesPopup(this, ed_whatstudentlike, likearray, myAdaperArrayList);
                } else {
                    Toast.makeText(this, "No Data Found!!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.radioYes:
            case R.id.radioNo:
                // Both radios share one case; each is set explicitly, so exactly one ends up
                // checked.
                relayshown = v.getId() == R.id.radioYes ? "Yes" : "No";
                radioYes.setChecked(relayshown.equals("Yes"));
                radioNo.setChecked(relayshown.equals("No"));
                ln_shown.setVisibility(relayshown.equals("Yes") ? View.VISIBLE : View.GONE);
                ln_reason.setVisibility(relayshown.equals("No") ? View.VISIBLE : View.GONE);
                // The remark shows for a shown relay, or for a relay not shown whose reason is
                // already "Others".
                ed_remark.setVisibility(relayshown.equals("Yes") || ed_reason.getText().toString().equals("Others") ? View.VISIBLE : View.GONE);
                break;

            case R.id.tv_file1:
            case R.id.tv_file2:
                // The file labels double as the pick buttons here.
                ReportForm.pickFile(this, v.getId() == R.id.tv_file1 ? PICK_FILE1 : PICK_FILE2);
                break;

            case R.id.btn_submit:
                doSubmit();
                break;
        }
    }

    /**
     * A list popup under the field; picking an item writes it into the field and moves the later
     * fields on (a new date or programme clears what depended on it).
     */
    private void showList(final EditText field, final ArrayList<String> items, String empty) {
        // An empty list shows the given message instead of a popup; the fixed standard and session
        // lists pass "" because they are never empty.
        if (items.size() == 0) {
            showError(empty);
            return;
        }
        listpopup = ReportForm.listPopup(this, items, field);
        listpopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                field.setText(items.get(position));
                listpopup.dismiss();
                // The field is compared by reference, so each branch follows which picker opened
                // this popup.
                if (field == ed_standard) {
                    // "I".."XII" are sent as "1".."12".
                    formattedstandard = String.valueOf(position + 1);
                    ProgramList();
                } else if (field == ed_relaydate) {
                    // A new date reloads programmes just as a new standard does, and ProgramList
                    // clears every later field.
                    ProgramList();
                } else if (field == ed_program) {
                    // Uses the same index as the name list, which holds only while the two lists
                    // are filled together.
                    programid = topicidarray.get(position);
                    ed_session.setText("");
                    ed_relaytime.setText("");
                    timearray.clear();
                } else if (field == ed_session) {
                    // Choosing a session clears the old time and asks for the times of that
                    // session.
                    TimeList(items.get(position));
                } else if (field == ed_reason) {
                    // Picking a reason other than "Others" hides the remark again.
                    ed_remark.setVisibility(items.get(position).equals("Others") ? View.VISIBLE : View.GONE);
                }
            }
        });
        listpopup.show();
    }

    /** Programmes of the state for the chosen standard and date; both must be set. */
    private void ProgramList() {
        // Later choices are cleared before the check, so changing either date or standard clears
        // any stale programme and time even when no request follows.
        ed_program.setText("");
        ed_session.setText("");
        ed_relaytime.setText("");
        programid = "";
        topicnamearray.clear();
        topicidarray.clear();
        timearray.clear();
        // No request is made until both the standard and the date are set; the program picker then
        // shows its hint.
        if (formattedstandard.equals("") || ed_relaydate.getText().toString().equals("")) {
            return;
        }
        rl_progress.setVisibility(View.VISIBLE);
        apiInterface.doSchoolProgramTopic(state, formattedstandard, ed_relaydate.getText().toString()).enqueue(new Callback<SchoolRelayProgramResponse>() {
            @Override
            public void onResponse(Call<SchoolRelayProgramResponse> call, Response<SchoolRelayProgramResponse> response) {
                rl_progress.setVisibility(View.GONE);
                if (response.code() == 200 && response.body() != null && response.body().getStatus().equals("true")) {
                    // Names and ids are added in the same loop to keep the two lists aligned.
                    for (int i = 0; i < response.body().getProgram().size(); i++) {
                        topicnamearray.add(response.body().getProgram().get(i).getTopic());
                        topicidarray.add(String.valueOf(response.body().getProgram().get(i).getId()));
                    }
                } else {
                    // Uses the server's message when there is a body, otherwise a fixed text.
                    showError(response.body() != null ? "" + response.body().getMessage() : "No Program Found");
                }
            }

            @Override
            public void onFailure(Call<SchoolRelayProgramResponse> call, Throwable t) {
                rl_progress.setVisibility(View.GONE);
                showError("No Program Found");
            }
        });
    }

    /** Morning or evening relay times of the chosen programme. */
    private void TimeList(String session) {
        // The previous time is cleared first, so a failed or empty answer leaves no time selected.
        ed_relaytime.setText("");
        timearray.clear();
        // Without a programme id there is nothing to ask for, so the session is cleared as well
        // and the user is sent back to the programme.
        if (programid.equals("")) {
            ed_session.setText("");
            showError("Select Program");
            return;
        }
        rl_progress.setVisibility(View.VISIBLE);
        String relaydate = ed_relaydate.getText().toString();
        if (session.equals("Morning")) {
            // programid was made with String.valueOf from the server's id, so parseInt turns it
            // back into that number.
            apiInterface.doMorningRelayResonseSchool(state, formattedstandard, Integer.parseInt(programid), relaydate).enqueue(new Callback<MorningRelayResponse>() {
                @Override
                public void onResponse(Call<MorningRelayResponse> call, Response<MorningRelayResponse> response) {
                    rl_progress.setVisibility(View.GONE);
                    if (response.code() == 200 && response.body() != null) {
                        for (int i = 0; i < response.body().getMorningTime().size(); i++) {
                            timearray.add(response.body().getMorningTime().get(i).getRelaytime());
                        }
                    }
                    // One check covers both a non-200 answer and an empty list.
                    if (timearray.size() == 0) showError("No Relay Time Found");
                }

                @Override
                public void onFailure(Call<MorningRelayResponse> call, Throwable t) {
                    rl_progress.setVisibility(View.GONE);
                    showError("No Relay Time Found");
                }
            });
        } else {
            // The evening list is read through getRelaytimeEvening, unlike the morning one.
            apiInterface.doEveningRelayResonseSchool(state, formattedstandard, Integer.parseInt(programid), relaydate).enqueue(new Callback<EveningRelayResponse>() {
                @Override
                public void onResponse(Call<EveningRelayResponse> call, Response<EveningRelayResponse> response) {
                    rl_progress.setVisibility(View.GONE);
                    if (response.code() == 200 && response.body() != null) {
                        for (int i = 0; i < response.body().getEveningTime().size(); i++) {
                            timearray.add(response.body().getEveningTime().get(i).getRelaytimeEvening());
                        }
                    }
                    if (timearray.size() == 0) showError("No Relay Time Found");
                }

                @Override
                public void onFailure(Call<EveningRelayResponse> call, Throwable t) {
                    rl_progress.setVisibility(View.GONE);
                    showError("No Relay Time Found");
                }
            });
        }
    }

    /** The picked file, shown in place of "Choose File". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // keepFile receives the holder and the label that match the request code.
        if (requestCode == PICK_FILE1) {
            ReportForm.keepFile(this, resultCode, data, file1, tv_file1);
        } else {
            ReportForm.keepFile(this, resultCode, data, file2, tv_file2);
        }
    }

    private void doSubmit() {
        // The remark is read once and used both for validation and in the request, so both see the
        // same text.
        String remark = ReportForm.remark(ed_remark);
        // Computed up front but reported only after the relay fields, so the messages run date,
        // standard, programme, session, time, then the report fields.
        String missing = ReportForm.missing(relayshown, ed_reason, remark, ed_noofstudents, ed_whatstudentlike);
        if (ed_relaydate.getText().toString().equals("")) {
            showError("Select Relay Date");
        } else if (ed_standard.getText().toString().equals("")) {
            showError("Select Standard");
        } else if (ed_program.getText().toString().equals("")) {
            showError("Select Program");
        } else if (ed_session.getText().toString().equals("")) {
            showError("Select Morning or Evening");
        } else if (ed_relaytime.getText().toString().equals("")) {
            showError("Select Relay Time");
        } else if (missing != null) {
            showError(missing);
        } else {
            // Captured as a final value so the callback routes on the choice made at submit time.
            final boolean shown = relayshown.equals("Yes");
            MultipartBody.Part part1 = shown ? ReportForm.filePart("File1", file1) : null;
            MultipartBody.Part part2 = shown ? ReportForm.filePart("File2", file2) : null;
            rl_progress.setVisibility(View.VISIBLE);
            // The arguments must stay in the order of doSubmitTamilnaduRelay's parameters; the
            // count, likes and reason are blanked by the shown choice, and each flag is "1" only
            // when its part is not null.
            apiInterfaceRelay.doSubmitTamilnaduRelay(ReportForm.text(schoolid), ReportForm.text(state), ReportForm.text(formattedstandard), ReportForm.text(programid),
                    ReportForm.text(ed_relaydate.getText().toString()), ReportForm.text(ed_relaytime.getText().toString()), ReportForm.text(username), ReportForm.text(relayshown),
                    ReportForm.text(shown ? "" : ed_reason.getText().toString()), ReportForm.text(shown ? ed_noofstudents.getText().toString() : ""),
                    ReportForm.text(shown ? ed_whatstudentlike.getText().toString() : ""), ReportForm.text(remark),
                    part1, part2, ReportForm.text(part1 != null ? "1" : "0"), ReportForm.text(part2 != null ? "1" : "0")).enqueue(new Callback<SubmitCreateRelayResponse>() {
                @Override
                public void onResponse(Call<SubmitCreateRelayResponse> call, Response<SubmitCreateRelayResponse> response) {
                    rl_progress.setVisibility(View.GONE);
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body().getStatus().equals("true")) {
                            Toasty.success(SubmitTamilnaduRelay.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
                            if (shown) {
                                Sharedpreference.setDefaults(getApplicationContext(), "rating_id", response.body().getEditid());
                                // Always "tamilnadu" here, because only grid-"N" schools reach
                                // this screen.
                                Sharedpreference.setDefaults(getApplicationContext(), "relay_fromtamilnadu", "tamilnadu");
                                startActivity(new Intent(SubmitTamilnaduRelay.this, RatingNew.class));
                            } else {
                                startActivity(new Intent(SubmitTamilnaduRelay.this, TamilnaduCreateRelay.class));
                            }
                            // Finishing after the new screen starts keeps the submitted form off
                            // the back stack.
                            finish();
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            showError("" + response.body().getMessage());
                        }
                    } else {
                        showError("Server Error");
                    }
                }

                @Override
                public void onFailure(Call<SubmitCreateRelayResponse> call, Throwable t) {
                    rl_progress.setVisibility(View.GONE);
                    // Shows the exception's own message, which can be unhelpful or "null".
                    showError("" + t.getMessage());
                }
            });
        }
    }

    /** The red top bar with a close action, as on the other screens. */
    private void showError(String message) {
        // Every error on this screen appears under rel_header.
        ReportForm.showRed(rel_header, message);
    }
}
