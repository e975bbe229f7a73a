/*
 * Reads the relay's ids from Sharedpreference, loads the report with doCallEditRelay and fills the
 * fields. After that, showRelayShown and showFiles keep the visible parts in step with the Yes/No
 * answer and the two file slots. In edit mode, the clicks open the ReportForm popups and file
 * picker, delete an uploaded file with doCallDeleteImage, and on submit check the answers with
 * ReportForm.missing. doCallSubmitEdit then sends everything as multipart and returns to
 * SchoolHomePagePortrait. Uploaded files are tracked by URL and extension and new picks by
 * PickedFile; a pick takes precedence in the labels and on submit.
 */
package com.solrolix.aparajitha.portrait;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.solrolix.aparajitha.response.DeleteImage.DeleteImageResponse;
import com.solrolix.aparajitha.response.EditGrid.EditRelay;
import com.solrolix.aparajitha.response.EditGrid.GetRelay;
import com.solrolix.aparajitha.response.EditSubmitGrid.SubmitEditGrid;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * Shows the school's report on a relay (a grid row with an Editid). relay_editoption "N" shows it
 * read-only; "Y" lets it change, delete an uploaded file, pick new files and submit the edit. An
 * uploaded video plays in VidepPage.
 */
public class SchoolHomePage1EditPortrait extends Activity implements View.OnClickListener {
    public static final String TAG = SchoolHomePage1EditPortrait.class.getSimpleName();
    /**
     * Request codes for the file picker; onActivityResult uses them to choose which slot the
     * picked file goes to.
     */
    private static final int PICK_FILE1 = 1, PICK_FILE2 = 2;
    /**
     * apiInterface serves the reasons and likes lists, and apiInterfaceEdit the calls on this
     * relay.
     */
    APIInterface apiInterface, apiInterfaceEdit;
    RelativeLayout rl_main;
    FrameLayout rl_progress;
    ImageView iv_back;
    TextView tv_schname, tv_relay_date, tv_relay_time, tv_topic, tv_file1, tv_file2, tv_delete1, tv_delete2;
    RadioButton radio_yes, radio_no;
    EditText ed_reason, ed_noofstudents, ed_whatstudentlike, ed_remark;
    LinearLayout ln_yes, ln_files;
    Button bt_file1, bt_file2, btn_submit;
    ArrayList<String> reasonarraylist = new ArrayList<>();
    ArrayList<String> whatstudentlikearraylist = new ArrayList<>();
    ArrayList<MYAdaper> myAdaperArrayList = new ArrayList<>();
    /**
     * relayshown stays "" until the report loads with a Yes/No answer or a radio is tapped.
     * editoption is "Y" for edit mode, and any other value means view only.
     */
    String relayshown = "", editoption = "", editid = "", schoolid = "";
    // Uploaded files as the server holds them (URL and extension), "" when none.
    String file1url = "", file2url = "", ext1 = "", ext2 = "";
    /**
     * One PickedFile per slot; its bytes stay null until a file is picked, and a pick is never
     * cleared on this screen.
     */
    ReportForm.PickedFile file1 = new ReportForm.PickedFile(), file2 = new ReportForm.PickedFile();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_schoolhomepage1);
        // The keyboard starts hidden, since the first fields are filled from popups rather than
        // typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        apiInterface = APIClient.getClientState().create(APIInterface.class);
        // getRelayEdit, Edit and DeleteFile live in RelayEdit.asmx.
        apiInterfaceEdit = APIClient.getRelayEdits().create(APIInterface.class);
        // Read once here; every later request uses these copies.
        editoption = Sharedpreference.getDefaults(this, "relay_editoption");
        editid = Sharedpreference.getDefaults(this, "edit_id");
        schoolid = Sharedpreference.getDefaults(this, "id");

        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        rl_progress = (FrameLayout) findViewById(R.id.rl_progress);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_schname = (TextView) findViewById(R.id.tv_schname);
        tv_relay_date = (TextView) findViewById(R.id.tv_relay_date);
        tv_relay_time = (TextView) findViewById(R.id.tv_relay_time);
        tv_topic = (TextView) findViewById(R.id.tv_topic);
        tv_file1 = (TextView) findViewById(R.id.tv_file1);
        tv_file2 = (TextView) findViewById(R.id.tv_file2);
        tv_delete1 = (TextView) findViewById(R.id.tv_delete1);
        tv_delete2 = (TextView) findViewById(R.id.tv_delete2);
        radio_yes = (RadioButton) findViewById(R.id.radio_yes);
        radio_no = (RadioButton) findViewById(R.id.radio_no);
        ed_reason = (EditText) findViewById(R.id.ed_reason);
        ed_noofstudents = (EditText) findViewById(R.id.ed_noofstudents);
        ed_whatstudentlike = (EditText) findViewById(R.id.ed_whatstudentlike);
        ed_remark = (EditText) findViewById(R.id.ed_remark);
        ln_yes = (LinearLayout) findViewById(R.id.ln_yes);
        ln_files = (LinearLayout) findViewById(R.id.ln_files);
        bt_file1 = (Button) findViewById(R.id.bt_file1);
        bt_file2 = (Button) findViewById(R.id.bt_file2);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        // Any editoption other than "Y" counts as view mode, here and in every check below.
        tv_schname.setText(editoption.equals("Y") ? "Edit Relay" : "View Relay");
        tv_relay_date.setText("Relay Date : " + Sharedpreference.getDefaults(this, "relay_date"));
        tv_relay_time.setText("Relay Time : " + Sharedpreference.getDefaults(this, "relay_time"));
        tv_topic.setText("Programme : " + Sharedpreference.getDefaults(this, "relay_topic"));

        // Not focusable, so a tap fires the click that opens the popup instead of the keyboard; in
        // view mode no click listener is set.
        ed_reason.setFocusable(false);
        ed_whatstudentlike.setFocusable(false);
        iv_back.setOnClickListener(this);
        // The file labels are clickable in both modes, so an uploaded video can be played even
        // read-only.
        tv_file1.setOnClickListener(this);
        tv_file2.setOnClickListener(this);

        if (editoption.equals("Y")) {
            radio_yes.setOnClickListener(this);
            radio_no.setOnClickListener(this);
            ed_reason.setOnClickListener(this);
            ed_whatstudentlike.setOnClickListener(this);
            bt_file1.setOnClickListener(this);
            bt_file2.setOnClickListener(this);
            tv_delete1.setOnClickListener(this);
            tv_delete2.setOnClickListener(this);
            btn_submit.setOnClickListener(this);
            // The option lists are needed only where popups can open, so view mode skips these
            // requests.
            ReportForm.loadLists(apiInterface, reasonarraylist, whatstudentlikearraylist, TAG);
        } else {
            // View only: nothing can change and nothing is submitted.
            radio_yes.setEnabled(false);
            radio_no.setEnabled(false);
            ed_reason.setEnabled(false);
            ed_noofstudents.setEnabled(false);
            ed_whatstudentlike.setEnabled(false);
            ed_remark.setEnabled(false);
            bt_file1.setVisibility(View.GONE);
            bt_file2.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
        }
        // The report loads in both modes; the fields stay empty until the reply arrives.
        doCallEditRelay();
    }

    private void doCallEditRelay() {
        // The progress overlay covers the form until the reply or the failure hides it.
        rl_progress.setVisibility(View.VISIBLE);
        apiInterfaceEdit.doEditRelay(editid, schoolid).enqueue(new Callback<EditRelay>() {
            @Override
            public void onResponse(Call<EditRelay> call, Response<EditRelay> response) {
                rl_progress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    // Only the first relay in the reply is used. A true status with an empty list
                    // falls to the else branch and shows the server's message.
                    if (response.body().getStatus().equals("true") && response.body().getRelay() != null
                            && response.body().getRelay().size() > 0) {
                        GetRelay relay = response.body().getRelay().get(0);
                        // The fields are filled before showRelayShown, which reads ed_reason to
                        // decide whether the remark shows for No.
                        ed_reason.setText(ReportForm.orEmpty(relay.getReason()));
                        ed_noofstudents.setText(ReportForm.orEmpty(relay.getNoofStudentAttended()));
                        ed_whatstudentlike.setText(ReportForm.orEmpty(relay.getWhatStudentLikes()));
                        ed_remark.setText(ReportForm.orEmpty(relay.getOthersRemark()));
                        file1url = ReportForm.orEmpty(relay.getFile1());
                        file2url = ReportForm.orEmpty(relay.getFile2());
                        ext1 = ReportForm.orEmpty(relay.getExt1());
                        ext2 = ReportForm.orEmpty(relay.getExt2());
                        // Matched case-insensitively. Any other value leaves both radios off and
                        // relayshown "", so submit asks the user to pick Yes or No.
                        if (ReportForm.orEmpty(relay.getRelayshown()).equalsIgnoreCase("Yes")) {
                            radio_yes.setChecked(true);
                            showRelayShown("Yes");
                        } else if (ReportForm.orEmpty(relay.getRelayshown()).equalsIgnoreCase("No")) {
                            radio_no.setChecked(true);
                            showRelayShown("No");
                        }
                        // Called after the file URLs are set, so the labels and Delete reflect the
                        // server's files.
                        showFiles();
                    } else {
                        showSnackbar("" + response.body().getMessage());
                    }
                } else {
                    showSnackbar("Server Error");
                }
            }

            @Override
            public void onFailure(Call<EditRelay> call, Throwable t) {
                Log.e(TAG, "getRelayEdit onFailure " + t.getMessage());
                rl_progress.setVisibility(View.GONE);
                showSnackbar("Network or Server Error");
            }
        });
    }

    /**
     * Only visibility changes here; text in hidden fields is kept. Example: moving from Yes to No
     * with the reason Films hides the remark, so ReportForm.remark then returns "" whatever the
     * field holds.
     */
    private void showRelayShown(String shown) {
        relayshown = shown;
        boolean yes = shown.equals("Yes");
        ed_reason.setVisibility(yes ? View.GONE : View.VISIBLE);
        ln_yes.setVisibility(yes ? View.VISIBLE : View.GONE);
        ln_files.setVisibility(yes ? View.VISIBLE : View.GONE);
        // The remark shows for Yes, or for No when the reason is Others, which matches what
        // ReportForm.missing demands.
        ed_remark.setVisibility(yes || ed_reason.getText().toString().equals("Others") ? View.VISIBLE : View.GONE);
    }

    /**
     * A newly picked file shows its name; otherwise the uploaded file's name, with Delete in edit mode.
     */
    private void showFiles() {
        tv_file1.setText(fileLabel(file1, file1url));
        tv_file2.setText(fileLabel(file2, file2url));
        // Delete appears only for an uploaded file in edit mode, even when a newer pick covers it;
        // a picked but unsent file has no Delete.
        tv_delete1.setVisibility(editoption.equals("Y") && !file1url.equals("") ? View.VISIBLE : View.GONE);
        tv_delete2.setVisibility(editoption.equals("Y") && !file2url.equals("") ? View.VISIBLE : View.GONE);
    }

    /**
     * Order of choice: the pick's name, then No File when nothing is uploaded, then the URL's last
     * path segment. Example: a URL ending in /files/r1.mp4 shows r1.mp4.
     */
    private static String fileLabel(ReportForm.PickedFile picked, String url) {
        if (picked.bytes != null) {
            return picked.name;
        } else if (url.equals("")) {
            return "No File";
        }
        return Uri.parse(url).getLastPathSegment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.radio_yes:
                showRelayShown("Yes");
                break;
            case R.id.radio_no:
                showRelayShown("No");
                break;
            case R.id.tv_file1:
            case R.id.tv_file2:
                boolean first = view.getId() == R.id.tv_file1;
                String url = first ? file1url : file2url;
                // Playback runs only for an uploaded video with no newer pick in that slot; a tap
                // on any other label does nothing.
                if ((first ? file1 : file2).bytes == null && !url.equals("") && ReportForm.isVideo(first ? ext1 : ext2)) {
                    // The URL is handed to VidepPage through Sharedpreference, not through the
                    // Intent.
                    Sharedpreference.setDefaults(getApplicationContext(), ConstantValues.TAG_RELAY_VIDEOID, url);
                    startActivity(new Intent(SchoolHomePage1EditPortrait.this, VidepPage.class));
                }
                break;
            case R.id.tv_delete1:
                doCallDeleteImage("File1");
                break;
            case R.id.tv_delete2:
                doCallDeleteImage("File2");
                break;
            case R.id.ed_reason:
                // The lists load asynchronously, so an empty list means no options have arrived
                // yet; a toast replaces the popup.
                if (reasonarraylist.size() == 0) {
                    Toast.makeText(SchoolHomePage1EditPortrait.this, "No Reason Found!!", Toast.LENGTH_SHORT).show();
                    break;
                }
                ReportForm.reasonPopup(this, reasonarraylist, ed_reason, ed_remark);
                break;
            case R.id.ed_whatstudentlike:
                if (whatstudentlikearraylist.size() == 0) {
                    Toast.makeText(SchoolHomePage1EditPortrait.this, "No What Students Liked Found!!", Toast.LENGTH_SHORT).show();
                    break;
                }
                ReportForm.likesPopup(this, ed_whatstudentlike, whatstudentlikearraylist, myAdaperArrayList);
                break;
            case R.id.bt_file1:
            case R.id.bt_file2:
                ReportForm.pickFile(this, view.getId() == R.id.bt_file1 ? PICK_FILE1 : PICK_FILE2);
                break;
            case R.id.btn_submit:
                // Only the first gap in ReportForm.missing's order is shown, and nothing is sent
                // until none is left.
                String missing = ReportForm.missing(relayshown, ed_reason, ReportForm.remark(ed_remark), ed_noofstudents, ed_whatstudentlike);
                if (missing != null) {
                    showSnackbar(missing);
                } else {
                    doCallSubmitEdit();
                }
                break;
        }
    }

    /**
     * File is "File1" or "File2"; the slot is cleared on the screen once the server drops it.
     */
    private void doCallDeleteImage(final String file) {
        rl_progress.setVisibility(View.VISIBLE);
        // The delete takes effect on the server right away, apart from submit; a pending pick in
        // the same slot is kept and still sent on submit.
        apiInterfaceEdit.doDeleteImage(editid, schoolid, file).enqueue(new Callback<DeleteImageResponse>() {
            @Override
            public void onResponse(Call<DeleteImageResponse> call, Response<DeleteImageResponse> response) {
                rl_progress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("true")) {
                        Toasty.success(SchoolHomePage1EditPortrait.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT, false).show();
                        // Clearing the URL and extension hides Delete, labels the slot No File and
                        // turns off video playback for it.
                        if (file.equals("File1")) {
                            file1url = "";
                            ext1 = "";
                        } else {
                            file2url = "";
                            ext2 = "";
                        }
                        showFiles();
                    } else {
                        showSnackbar("" + response.body().getMessage());
                    }
                } else {
                    showSnackbar("Server Error");
                }
            }

            @Override
            public void onFailure(Call<DeleteImageResponse> call, Throwable t) {
                Log.e(TAG, "DeleteFile onFailure " + t.getMessage());
                rl_progress.setVisibility(View.GONE);
                showSnackbar("Network or Server Error");
            }
        });
    }

    private void doCallSubmitEdit() {
        rl_progress.setVisibility(View.VISIBLE);
        // Fields that don't fit the answer are sent empty: with Yes there is no reason, and with
        // No there is no count, no likes and no files.
        boolean shown = relayshown.equals("Yes");
        // A null part means that slot has no new pick, or the answer is No.
        MultipartBody.Part part1 = shown ? ReportForm.filePart("File1", file1) : null;
        MultipartBody.Part part2 = shown ? ReportForm.filePart("File2", file2) : null;
        // The last two fields tell the server which slots carry a new file, from whether each part
        // is null. Example: with only File2 picked and Yes, the flags are 0 and 1.
        apiInterfaceEdit.doSubmitEditRelay(
                ReportForm.text(editid),
                ReportForm.text(schoolid),
                ReportForm.text(shown ? ed_noofstudents.getText().toString().trim() : ""),
                ReportForm.text(shown ? ed_whatstudentlike.getText().toString() : ""),
                ReportForm.text(relayshown),
                ReportForm.text(shown ? "" : ed_reason.getText().toString()),
                ReportForm.text(ReportForm.remark(ed_remark)),
                ReportForm.text(Sharedpreference.getDefaults(this, "username")),
                part1, part2,
                ReportForm.text(part1 != null ? "1" : "0"),
                ReportForm.text(part2 != null ? "1" : "0")).enqueue(new Callback<SubmitEditGrid>() {
            @Override
            public void onResponse(Call<SubmitEditGrid> call, Response<SubmitEditGrid> response) {
                rl_progress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("true")) {
                        Toasty.success(SchoolHomePage1EditPortrait.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT, false).show();
                        // On success a new SchoolHomePagePortrait opens and this screen finishes,
                        // so Back does not return to the submitted form.
                        startActivity(new Intent(SchoolHomePage1EditPortrait.this, SchoolHomePagePortrait.class));
                        finish();
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    } else {
                        showSnackbar("" + response.body().getMessage());
                    }
                } else {
                    showSnackbar("Server Error");
                }
            }

            @Override
            public void onFailure(Call<SubmitEditGrid> call, Throwable t) {
                Log.e(TAG, "Edit onFailure " + t.getMessage());
                rl_progress.setVisibility(View.GONE);
                showSnackbar("Network or Server Error");
            }
        });
    }

    /** A newly picked file replaces the uploaded one on submit. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than PICK_FILE1 goes to slot 2.
        if (requestCode == PICK_FILE1) {
            ReportForm.keepFile(this, resultCode, data, file1, tv_file1);
        } else {
            ReportForm.keepFile(this, resultCode, data, file2, tv_file2);
        }
    }

    private void showSnackbar(String message) {
        // Every error on this screen goes to the red bar anchored to rl_main.
        ReportForm.showRed(rl_main, message);
    }
}
