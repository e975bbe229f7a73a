/*
 * Loads one stored relay report from the server and fills a form with it. In edit mode the user
 * can change the shown-or-not answer, the reason, the student count, the likes, the remark and two
 * files, then post them back. onCreate picks edit or view mode from the stored relay_editoption
 * and starts the load. showRelay and showFile fill the form and keep the ids and video URLs that
 * later calls need. setShown holds the shown answer and shows only the sections that answer needs,
 * and doSubmit builds the multipart request from it. ReportForm supplies the list loading, popups,
 * file picking, validation and request parts.
 */
package com.solrolix.aparajitha.portrait;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solrolix.aparajitha.Adapter.MYAdaper;
import com.solrolix.aparajitha.R;
import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.SharedPreference.ConstantValues;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.response.SubmitEditTamilNaduResponse.SubmitEditResponse;
import com.solrolix.aparajitha.response.SubmitEditTamilNaduResponse.SumitEditGetRelay;
import com.solrolix.aparajitha.response.SubmitEditTamilnaduResponses;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views or edits a relay a grid-"N" school recorded. The relay and its report load with
 * getRelayEdit_Others; relay_editoption "N" shows them read-only, "Y" lets the report change and
 * sends it with Edit_Others, then goes back to TamilnaduCreateRelay. An uploaded video plays in
 * VidepPage.
 */
public class TamilNaduRelayEdit extends Activity implements View.OnClickListener {
    public static final String TAG = TamilNaduRelayEdit.class.getSimpleName();
    /**
     * Request codes passed to ReportForm.pickFile and matched in onActivityResult to tell which
     * file slot a pick fills.
     */
    private static final int PICK_FILE1 = 1, PICK_FILE2 = 2;

    EditText ed_relaydate, ed_standard, ed_program, ed_session, ed_relaytime, ed_reason, ed_noofstudents, ed_whatstudentlike, ed_remark;
    RadioButton radioYes, radioNo;
    LinearLayout ln_reason, ln_shown;
    TextView tv_schname, tv_file1, tv_file2, tv_viewfile1, tv_viewfile2;
    ImageView iv_back;
    Button btn_submit;
    RelativeLayout rel_header;
    FrameLayout rl_progress;
    APIInterface apiInterface, apiInterfaceEdit;

    /**
     * relayid, standard and programid are set from the loaded relay and sent back unchanged on
     * submit. relayshown holds "Yes", "No" or "" and decides which fields doSubmit sends.
     */
    String editid, schoolid, username, editoption, relayid = "", standard = "", programid = "", relayshown = "";
    /**
     * URLs of the uploaded videos, or "" when a file is missing or is not a video; a Play Video
     * tap hands one of them on to VidepPage.
     */
    String videofile1 = "", videofile2 = "";
    /**
     * Option lists for the reason and likes popups, filled only in edit mode by
     * ReportForm.loadLists; while a list is empty, a tap shows a message instead of a popup.
     */
    ArrayList<String> reasonarray = new ArrayList<>();
    ArrayList<String> likearray = new ArrayList<>();
    /**
     * Passed to ReportForm.likesPopup together with likearray.
     */
    ArrayList<MYAdaper> myAdaperArrayList = new ArrayList<>();
    /**
     * Files picked on this screen; each stays empty until onActivityResult keeps a pick for it.
     */
    ReportForm.PickedFile file1 = new ReportForm.PickedFile(), file2 = new ReportForm.PickedFile();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts Crashlytics crash reporting before the layout is built.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_tamilnadu_ownrelay);
        // Keeps the soft keyboard closed when the screen opens, since most fields are read-only.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Lists come through getClientState; the report is read and written on RelayEdit.asmx.
        apiInterface = APIClient.getClientState().create(APIInterface.class);
        apiInterfaceEdit = APIClient.getRelayEdits().create(APIInterface.class);

        // Read from shared preferences; editid and schoolid select the relay to load and are sent
        // again on submit.
        editid = Sharedpreference.getDefaults(this, "edit_id");
        schoolid = Sharedpreference.getDefaults(this, "id");
        username = Sharedpreference.getDefaults(this, "username");
        editoption = Sharedpreference.getDefaults(this, "relay_editoption");

        rel_header = (RelativeLayout) findViewById(R.id.rel_header);
        rl_progress = (FrameLayout) findViewById(R.id.rl_progress);
        tv_schname = (TextView) findViewById(R.id.tv_schname);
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
        tv_viewfile1 = (TextView) findViewById(R.id.tv_viewfile1);
        tv_viewfile2 = (TextView) findViewById(R.id.tv_viewfile2);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        // The relay itself (date, standard, programme, time) is shown as recorded; only the report
        // changes here.
        ed_session.setVisibility(View.GONE);
        // Non-focusable fields never take the keyboard. Reason and likes are listed too, so that
        // in edit mode a tap goes straight to their click handler and opens a popup.
        EditText[] fixed = {ed_relaydate, ed_standard, ed_program, ed_relaytime, ed_reason, ed_whatstudentlike};
        for (int i = 0; i < fixed.length; i++) {
            fixed[i].setFocusable(false);
        }
        // Back and Play Video work in both modes; the other listeners are set only in edit mode.
        iv_back.setOnClickListener(this);
        tv_viewfile1.setOnClickListener(this);
        tv_viewfile2.setOnClickListener(this);

        if (editoption.equals("Y")) {
            tv_schname.setText("Edit Relay");
            ed_reason.setOnClickListener(this);
            ed_whatstudentlike.setOnClickListener(this);
            radioYes.setOnClickListener(this);
            radioNo.setOnClickListener(this);
            tv_file1.setOnClickListener(this);
            tv_file2.setOnClickListener(this);
            btn_submit.setOnClickListener(this);
            // Reasons and "what students liked" options, needed only when editing.
            ReportForm.loadLists(apiInterface, reasonarray, likearray, TAG);
        } else {
            // View only: nothing can change and there is nothing to submit.
            tv_schname.setText("View Relay");
            radioYes.setEnabled(false);
            radioNo.setEnabled(false);
            ed_noofstudents.setEnabled(false);
            ed_remark.setEnabled(false);
            ed_reason.setEnabled(false);
            ed_whatstudentlike.setEnabled(false);
            btn_submit.setVisibility(View.GONE);
        }

        // The overlay stays up until either callback hides it, and the form fields stay empty
        // until the reply arrives.
        rl_progress.setVisibility(View.VISIBLE);
        apiInterfaceEdit.doSubmitEditRelayTamilnadu(editid, schoolid).enqueue(new Callback<SubmitEditResponse>() {
            @Override
            public void onResponse(Call<SubmitEditResponse> call, Response<SubmitEditResponse> response) {
                rl_progress.setVisibility(View.GONE);
                // Success needs HTTP 200, a body, status "true" and at least one relay, and only
                // the first relay is shown. Otherwise the server's message appears, or "Server
                // Error" when there is no body.
                if (response.code() == 200 && response.body() != null && response.body().getStatus().equals("true")
                        && response.body().getRelay() != null && response.body().getRelay().size() > 0) {
                    showRelay(response.body().getRelay().get(0));
                } else {
                    showError(response.body() != null ? "" + response.body().getMessage() : "Server Error");
                }
            }

            @Override
            public void onFailure(Call<SubmitEditResponse> call, Throwable t) {
                rl_progress.setVisibility(View.GONE);
                // Network and conversion failures show the exception message in the error bar.
                showError("" + t.getMessage());
            }
        });
    }

    /** Fills the form from the loaded relay and report. */
    private void showRelay(SumitEditGetRelay relay) {
        // String.valueOf gives the text form of the id that doSubmit sends back.
        relayid = String.valueOf(relay.getRelayid());
        standard = ReportForm.orEmpty(relay.getStandard());
        programid = ReportForm.orEmpty(relay.getProgramid());
        ed_relaydate.setText(relay.getRelaydate());
        // standard is a 1-based index into standard_popup, so "3" shows the third entry. A
        // non-numeric or out-of-range value throws, and the raw value is shown instead.
        String[] standardpopuplist = getResources().getStringArray(R.array.standard_popup);
        try {
            ed_standard.setText(standardpopuplist[Integer.parseInt(standard) - 1]);
        } catch (Exception e) {
            ed_standard.setText(standard);
        }
        ed_program.setText(relay.getProgram());
        ed_relaytime.setText(relay.getRelaytime());
        ed_reason.setText(relay.getReason());
        ed_noofstudents.setText(relay.getNoofStudentAttended());
        ed_whatstudentlike.setText(relay.getWhatStudentLikes());
        ed_remark.setText(relay.getOthersRemark());
        // Runs after ed_reason is filled, because setShown reads the reason text to decide whether
        // the remark field shows.
        setShown(ReportForm.orEmpty(relay.getRelayshown()));

        // Each call labels one file and returns its video URL, which the matching Play Video tap
        // uses.
        videofile1 = showFile(relay.getFile1(), relay.getExt1(), tv_file1, tv_viewfile1, "File 1");
        videofile2 = showFile(relay.getFile2(), relay.getExt2(), tv_file2, tv_viewfile2, "File 2");
    }

    /**
     * Shows an uploaded file's name; a video also gets its "Play Video" link. Returns the video's
     * URL, or "" when the file is no video.
     */
    private String showFile(String url, String ext, TextView tv_file, TextView tv_viewfile, String label) {
        // A null or empty URL means nothing was uploaded. The label then invites a pick in edit
        // mode, or says there is no file in view mode.
        boolean uploaded = url != null && !url.equals("");
        if (uploaded) {
            // Only the last path segment is shown: a URL ending in "/uploads/clip.mp4" gives "File
            // 1: clip.mp4".
            tv_file.setText(label + ": " + Uri.parse(url).getLastPathSegment());
        } else {
            tv_file.setText(editoption.equals("Y") ? "Choose " + label : "No " + label);
        }
        // The dot is stripped, so an ext of ".mp4" reaches ReportForm.isVideo as "mp4".
        String extension = ReportForm.orEmpty(ext).replace(".", "");
        if (uploaded && ReportForm.isVideo(extension)) {
            tv_viewfile.setVisibility(View.VISIBLE);
            return url;
        }
        // A missing or non-video file hides the link and returns "", so no Play Video link is
        // offered for it.
        tv_viewfile.setVisibility(View.GONE);
        return "";
    }

    /**
     * Stores the answer and makes the form match it. "Yes" checks radioYes and shows the
     * attendance section, and "No" checks radioNo and shows the reason section. Any other value,
     * such as "", clears both radios and hides both sections. The remark shows for "Yes" or when
     * the reason reads "Others".
     */
    private void setShown(String shown) {
        relayshown = shown;
        radioYes.setChecked(shown.equals("Yes"));
        radioNo.setChecked(shown.equals("No"));
        ln_shown.setVisibility(shown.equals("Yes") ? View.VISIBLE : View.GONE);
        ln_reason.setVisibility(shown.equals("No") ? View.VISIBLE : View.GONE);
        ed_remark.setVisibility(shown.equals("Yes") || ed_reason.getText().toString().equals("Others") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Listeners for reason, likes, radios, files and submit are attached only in edit mode, so
        // those cases run only there.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                // Called right after finish so that the closing animation replaces the default
                // one.
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;

            case R.id.tv_viewfile1:
            case R.id.tv_viewfile2:
                // The tapped link's video URL is stored under TAG_RELAY_VIDEOID before VidepPage
                // starts.
                Sharedpreference.setDefaults(getApplicationContext(), ConstantValues.TAG_RELAY_VIDEOID,
                        v.getId() == R.id.tv_viewfile1 ? videofile1 : videofile2);
                startActivity(new Intent(TamilNaduRelayEdit.this, VidepPage.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

            case R.id.radioYes:
                setShown("Yes");
                break;

            case R.id.radioNo:
                setShown("No");
                break;

            case R.id.ed_reason:
                // Opens the popup only when reasonarray has entries; the popup receives both the
                // reason and the remark fields.
                if (reasonarray.size() == 0) {
                    showError("No Reason Found");
                    break;
                }
                ReportForm.reasonPopup(this, reasonarray, ed_reason, ed_remark);
                break;

            case R.id.ed_whatstudentlike:
                if (likearray.size() > 0) {
                    ReportForm.likesPopup(this, ed_whatstudentlike, likearray, myAdaperArrayList);
                } else {
                    Toast.makeText(this, "No Data Found!!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_file1:
            case R.id.tv_file2:
                // The request code tells onActivityResult which slot, file1 or file2, gets the
                // result.
                ReportForm.pickFile(this, v.getId() == R.id.tv_file1 ? PICK_FILE1 : PICK_FILE2);
                break;

            case R.id.btn_submit:
                doSubmit();
                break;
        }
    }

    /** A newly picked file replaces the uploaded one on submit. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than PICK_FILE1 fills file2.
        if (requestCode == PICK_FILE1) {
            ReportForm.keepFile(this, resultCode, data, file1, tv_file1);
        } else {
            ReportForm.keepFile(this, resultCode, data, file2, tv_file2);
        }
    }

    private void doSubmit() {
        // The remark is read first because ReportForm.missing checks it with the other fields, and
        // the same value is sent.
        String remark = ReportForm.remark(ed_remark);
        // missing returns an error message, or null when nothing is missing.
        String missing = ReportForm.missing(relayshown, ed_reason, remark, ed_noofstudents, ed_whatstudentlike);
        if (missing != null) {
            showError(missing);
        } else {
            boolean shown = relayshown.equals("Yes");
            // Files are attached only when the relay was shown. For "No", both parts are null and
            // their flags go out as "0".
            MultipartBody.Part part1 = shown ? ReportForm.filePart("File1", file1) : null;
            MultipartBody.Part part2 = shown ? ReportForm.filePart("File2", file2) : null;
            rl_progress.setVisibility(View.VISIBLE);
            // Date, time, standard and programid go back as loaded, with standard as the raw
            // number rather than its label. The reason is sent only for "No", and the student
            // count and likes only for "Yes", so the other answer's fields go empty. The last two
            // values are "1" or "0" according to whether each file part is present.
            apiInterfaceEdit.doSubmitEditTamilnaduRelay(ReportForm.text(editid), ReportForm.text(relayid), ReportForm.text(schoolid), ReportForm.text(ed_relaydate.getText().toString()),
                    ReportForm.text(ed_relaytime.getText().toString()), ReportForm.text(standard), ReportForm.text(programid), ReportForm.text(relayshown),
                    ReportForm.text(shown ? "" : ed_reason.getText().toString()), ReportForm.text(shown ? ed_noofstudents.getText().toString() : ""),
                    ReportForm.text(shown ? ed_whatstudentlike.getText().toString() : ""), ReportForm.text(remark), ReportForm.text(username),
                    part1, part2, ReportForm.text(part1 != null ? "1" : "0"), ReportForm.text(part2 != null ? "1" : "0")).enqueue(new Callback<SubmitEditTamilnaduResponses>() {
                @Override
                public void onResponse(Call<SubmitEditTamilnaduResponses> call, Response<SubmitEditTamilnaduResponses> response) {
                    rl_progress.setVisibility(View.GONE);
                    if (response.code() == 200 && response.body() != null) {
                        // On success a toast shows the server's message, and TamilnaduCreateRelay
                        // opens in place of this screen.
                        if (response.body().getStatus().equals("true")) {
                            Toasty.success(TamilNaduRelayEdit.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
                            startActivity(new Intent(TamilNaduRelayEdit.this, TamilnaduCreateRelay.class));
                            finish();
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        } else {
                            showError("" + response.body().getMessage());
                        }
                    } else {
                        // A non-200 code or an empty body shows "Server Error".
                        showError("Server Error");
                    }
                }

                @Override
                public void onFailure(Call<SubmitEditTamilnaduResponses> call, Throwable t) {
                    rl_progress.setVisibility(View.GONE);
                    showError("" + t.getMessage());
                }
            });
        }
    }

    /** The red top bar with a close action, as on the other screens. */
    private void showError(String message) {
        ReportForm.showRed(rel_header, message);
    }
}
