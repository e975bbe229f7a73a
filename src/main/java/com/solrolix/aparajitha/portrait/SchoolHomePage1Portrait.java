/*
 * Collects a relay report on one screen and posts it as a multipart request. onCreate binds the
 * views, fills the header from stored preferences and starts loading the reason and liked-item
 * lists. onClick switches between the shown and not-shown sections, opens the pickers, and on
 * submit checks the required fields before doCallUpdateRelay sends them. The relayshown, file1 and
 * file2 fields carry the user's choices between taps, and onActivityResult fills a file holder
 * when a picker returns. On a "true" status the screen stores the returned id when the relay was
 * shown, opens the next screen and finishes itself.
 */
package com.solrolix.aparajitha.portrait;

import android.app.Activity;
import android.content.Intent;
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
import com.solrolix.aparajitha.RatingNew;
import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.response.updateRelay.UpdateRelayWithRelayShown;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * The school reports on a relay (a grid row with Editid "0"): shown or not, the reason when not,
 * students attended, what they liked, a remark and up to two files when shown. A shown relay goes
 * on to RatingNew with the new report id; a relay not shown goes back to the list relay_grid names.
 */
public class SchoolHomePage1Portrait extends Activity implements View.OnClickListener {
    /**
     * Used as the log tag and handed to loadLists.
     */
    public static final String TAG = SchoolHomePage1Portrait.class.getSimpleName();
    /**
     * Request codes for the two file pickers; onActivityResult tests only PICK_FILE1, so every
     * other code is treated as the second file.
     */
    private static final int PICK_FILE1 = 1, PICK_FILE2 = 2;
    APIInterface apiInterface, apiInterfaceRelay;
    RelativeLayout rl_main;
    FrameLayout rl_progress;
    ImageView iv_back;
    TextView tv_schname, tv_relay_date, tv_relay_time, tv_topic, tv_file1, tv_file2;
    RadioButton radio_yes, radio_no;
    EditText ed_reason, ed_noofstudents, ed_whatstudentlike, ed_remark;
    LinearLayout ln_yes, ln_files;
    Button bt_file1, bt_file2, btn_submit;
    /**
     * Filled in place by loadLists after its response arrives; until then, or if loading fails,
     * they stay empty and the pickers show a toast instead of a popup.
     */
    ArrayList<String> reasonarraylist = new ArrayList<>();
    ArrayList<String> whatstudentlikearraylist = new ArrayList<>();
    /**
     * Passed to every likesPopup call so the same list lives across popups on this screen.
     */
    ArrayList<MYAdaper> myAdaperArrayList = new ArrayList<>();
    /**
     * Empty until a radio button is tapped; missing() receives it as is, and the upload treats
     * anything but "Yes" as not shown.
     */
    String relayshown = "";
    /**
     * Both holders exist from the start, so filePart always receives an object even when nothing
     * was picked.
     */
    ReportForm.PickedFile file1 = new ReportForm.PickedFile(), file2 = new ReportForm.PickedFile();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_schoolhomepage1);
        // Keeps the keyboard closed when the screen opens, because most inputs here are picker
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Option lists come through getClientState (as RatingNew's), the report through Relay.asmx.
        apiInterface = APIClient.getClientState().create(APIInterface.class);
        apiInterfaceRelay = APIClient.getSubmitRelay().create(APIInterface.class);

        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        rl_progress = (FrameLayout) findViewById(R.id.rl_progress);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_schname = (TextView) findViewById(R.id.tv_schname);
        tv_relay_date = (TextView) findViewById(R.id.tv_relay_date);
        tv_relay_time = (TextView) findViewById(R.id.tv_relay_time);
        tv_topic = (TextView) findViewById(R.id.tv_topic);
        tv_file1 = (TextView) findViewById(R.id.tv_file1);
        tv_file2 = (TextView) findViewById(R.id.tv_file2);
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

        tv_schname.setText("Update Relay");
        // The date, time and topic come only from stored preferences; this screen never asks the
        // server for them.
        tv_relay_date.setText("Relay Date : " + Sharedpreference.getDefaults(this, "relay_date"));
        tv_relay_time.setText("Relay Time : " + Sharedpreference.getDefaults(this, "relay_time"));
        tv_topic.setText("Programme : " + Sharedpreference.getDefaults(this, "relay_topic"));

        // The pickers open popups, so these fields take taps, not the keyboard.
        ed_reason.setFocusable(false);
        ed_whatstudentlike.setFocusable(false);
        iv_back.setOnClickListener(this);
        radio_yes.setOnClickListener(this);
        radio_no.setOnClickListener(this);
        ed_reason.setOnClickListener(this);
        ed_whatstudentlike.setOnClickListener(this);
        bt_file1.setOnClickListener(this);
        bt_file2.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Returns at once; the lists fill later, so a tap on a picker before then finds them
        // empty.
        ReportForm.loadLists(apiInterface, reasonarraylist, whatstudentlikearraylist, TAG);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.radio_yes:
                // A shown relay hides the reason and always shows the count, likes, files and
                // remark.
                relayshown = "Yes";
                ed_reason.setVisibility(View.GONE);
                ln_yes.setVisibility(View.VISIBLE);
                ln_files.setVisibility(View.VISIBLE);
                ed_remark.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_no:
                relayshown = "No";
                ed_reason.setVisibility(View.VISIBLE);
                ln_yes.setVisibility(View.GONE);
                ln_files.setVisibility(View.GONE);
                // The remark belongs to the "Others" reason when the relay was not shown.
                ed_remark.setVisibility(ed_reason.getText().toString().equals("Others") ? View.VISIBLE : View.GONE);
                break;
            case R.id.ed_reason:
                // Guards the popup against an empty list, for example before loadLists has
                // answered.
                if (reasonarraylist.size() == 0) {
                    Toast.makeText(SchoolHomePage1Portrait.this, "No Reason Found!!", Toast.LENGTH_SHORT).show();
                    break;
                }
                ReportForm.reasonPopup(this, reasonarraylist, ed_reason, ed_remark);
                break;
            case R.id.ed_whatstudentlike:
                if (whatstudentlikearraylist.size() == 0) {
                    Toast.makeText(SchoolHomePage1Portrait.this, "No What Students Liked Found!!", Toast.LENGTH_SHORT).show();
                    break;
                }
                ReportForm.likesPopup(this, ed_whatstudentlike, whatstudentlikearraylist, myAdaperArrayList);
                break;
            case R.id.bt_file1:
            case R.id.bt_file2:
                // Both file buttons share one case; the request code tells onActivityResult which
                // holder to fill.
                ReportForm.pickFile(this, view.getId() == R.id.bt_file1 ? PICK_FILE1 : PICK_FILE2);
                break;
            case R.id.btn_submit:
                // Required fields are checked in order; only the first missing one is reported.
                String missing = ReportForm.missing(relayshown, ed_reason, ReportForm.remark(ed_remark), ed_noofstudents, ed_whatstudentlike);
                if (missing != null) {
                    showSnackbar(missing);
                } else {
                    doCallUpdateRelay();
                }
                break;
        }
    }

    /**
     * Sends the report as multipart. A relay not shown sends no counts, likes or files.
     */
    private void doCallUpdateRelay() {
        rl_progress.setVisibility(View.VISIBLE);
        // Captured once as a final value so the callback routes on the choice made at submit time,
        // even if the radios change while the request is running.
        final boolean shown = relayshown.equals("Yes");
        // Parts are built only for a shown relay; a relay not shown sends null parts.
        MultipartBody.Part part1 = shown ? ReportForm.filePart("File1", file1) : null;
        MultipartBody.Part part2 = shown ? ReportForm.filePart("File2", file2) : null;
        // The arguments must stay in the order of doUpdateRelay's parameters. The two flags follow
        // whether each part is null, so a relay not shown always sends "0" and "0". Only the
        // student count is trimmed.
        apiInterfaceRelay.doUpdateRelay(
                ReportForm.text(Sharedpreference.getDefaults(this, "relay_id")),
                ReportForm.text(Sharedpreference.getDefaults(this, "id")),
                ReportForm.text(shown ? ed_noofstudents.getText().toString().trim() : ""),
                ReportForm.text(shown ? ed_whatstudentlike.getText().toString() : ""),
                ReportForm.text(relayshown),
                ReportForm.text(shown ? "" : ed_reason.getText().toString()),
                ReportForm.text(ReportForm.remark(ed_remark)),
                ReportForm.text(Sharedpreference.getDefaults(this, "username")),
                part1, part2,
                ReportForm.text(part1 != null ? "1" : "0"),
                ReportForm.text(part2 != null ? "1" : "0")).enqueue(new Callback<UpdateRelayWithRelayShown>() {
            @Override
            public void onResponse(Call<UpdateRelayWithRelayShown> call, Response<UpdateRelayWithRelayShown> response) {
                rl_progress.setVisibility(View.GONE);
                if (response.code() == 200) {
                    // Success is the string "true" in the body; any other status shows the
                    // server's message and leaves the form as it is.
                    if (response.body().getStatus().equals("true")) {
                        Toasty.success(SchoolHomePage1Portrait.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT, false).show();
                        // A relay_grid value of "N" selects the TamilnaduCreateRelay path; any
                        // other value selects SchoolHomePagePortrait.
                        boolean tamilnadu = Sharedpreference.getDefaults(getApplicationContext(), "relay_grid").equals("N");
                        if (shown) {
                            // RatingNew rates this report and returns to the list this school uses.
                            Sharedpreference.setDefaults(getApplicationContext(), "rating_id", response.body().getEditid());
                            // An empty string here, rather than "tamilnadu", marks a school that
                            // is not on the "N" grid.
                            Sharedpreference.setDefaults(getApplicationContext(), "relay_fromtamilnadu", tamilnadu ? "tamilnadu" : "");
                            startActivity(new Intent(SchoolHomePage1Portrait.this, RatingNew.class));
                        } else {
                            startActivity(new Intent(SchoolHomePage1Portrait.this, tamilnadu ? TamilnaduCreateRelay.class : SchoolHomePagePortrait.class));
                        }
                        // Finishing after the new screen starts removes the submitted form from
                        // the back stack.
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
            public void onFailure(Call<UpdateRelayWithRelayShown> call, Throwable t) {
                // Only the failure path is logged; a non-200 answer shows "Server Error" without a
                // log line.
                Log.e(TAG, "getUpdateRelay onFailure " + t.getMessage());
                rl_progress.setVisibility(View.GONE);
                showSnackbar("Network or Server Error");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code decides which holder and label keepFile updates; resultCode and data
        // are passed on unchanged.
        if (requestCode == PICK_FILE1) {
            ReportForm.keepFile(this, resultCode, data, file1, tv_file1);
        } else {
            ReportForm.keepFile(this, resultCode, data, file2, tv_file2);
        }
    }

    /**
     * Every error on this screen goes through here and is shown on rl_main.
     */
    private void showSnackbar(String message) {
        ReportForm.showRed(rl_main, message);
    }
}
