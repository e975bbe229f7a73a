/*
 * Static helpers that the report screens call in a fixed order. loadLists fills the option lists
 * at start, and reasonPopup and likesPopup write the user's picks into the form's fields. pickFile
 * and keepFile load a chosen file into a PickedFile. On submit, missing checks the answers before
 * text and filePart turn them into multipart pieces. Nothing is stored here: every list, row and
 * picked file belongs to the calling activity and is passed in, and errors go to the red top bar
 * through showRed.
 */
package com.solrolix.aparajitha.portrait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.solrolix.aparajitha.Adapter.MYAdaper;
import com.solrolix.aparajitha.R;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.response.SchoolReasoneResponse;
import com.solrolix.aparajitha.response.WhatStudentLike.Wahtstudentlikes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the relay report screens share (SchoolHomePage1Portrait, SchoolHomePage1EditPortrait,
 * SubmitTamilnaduRelay, TamilNaduRelayEdit): picked files, multipart bodies, the red bar and the
 * option popups.
 */
class ReportForm {
    /**
     * Extensions that isVideo treats as video, matched lower-cased and without a dot; anything
     * else, an empty extension included, is not video.
     */
    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v");

    /** A picked file, kept in memory until submit; bytes stays null while none is picked. */
    static class PickedFile {
        /**
         * keepFile sets name and type just before bytes, so once bytes is non-null the other two
         * describe the same file, which filePart relies on.
         */
        byte[] bytes;
        String name = "", type = "";
    }

    /** Opens the system file picker; the file comes back to onActivityResult under requestCode. */
    static void pickFile(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is allowed; CATEGORY_OPENABLE limits the picker to content that
        // openInputStream can read.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), requestCode);
    }

    /** Keeps the file the picker handed back in file and shows its name on label. */
    static void keepFile(Activity activity, int resultCode, Intent data, PickedFile file, TextView label) {
        // A cancelled pick or an empty result returns early and leaves file and label as they
        // were, so an earlier pick survives.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            // The whole file is copied into memory in 8 KB chunks and stays in the byte array
            // until submit sends it.
            InputStream inputStream = activity.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            // The provider may report no MIME type, and then octet-stream is used so that filePart
            // always has a type to parse.
            String type = activity.getContentResolver().getType(uri);
            // The fields change only after the read has finished, so a read that throws keeps the
            // previous pick intact.
            file.name = fileName(activity, uri);
            file.type = type == null ? "application/octet-stream" : type;
            file.bytes = outputStream.toByteArray();
            label.setText(file.name);
        } catch (Exception e) {
            Log.e(activity.getClass().getSimpleName(), "file read " + e.getMessage());
            // The message is shown in the red bar anchored to the file's label.
            showRed(label, "Unable to read the file");
        }
    }

    /** The provider's display name of the file, the Uri's last segment when it has none. */
    private static String fileName(Context context, Uri uri) {
        String name = null;
        // With no projection the query returns every column the provider has; DISPLAY_NAME may
        // still be absent.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            // getColumnIndex returns -1 for a missing column, so the index is checked before
            // reading.
            if (cursor.moveToFirst() && index >= 0) {
                name = cursor.getString(index);
            }
            cursor.close();
        }
        // Example: a provider with no display name for a Uri whose path ends in doc42 gives the
        // label doc42.
        return TextUtils.isEmpty(name) ? uri.getLastPathSegment() : name;
    }

    static RequestBody text(String value) {
        // Every text field becomes a text/plain part; a null value becomes an empty part, so each
        // field still has a body.
        return RequestBody.create(MediaType.parse("text/plain"), orEmpty(value));
    }

    /** The value, "" when the server left it out. */
    static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** The file's part, with the file's own name and type, or null (no part sent) when none was picked. */
    static MultipartBody.Part filePart(String part, PickedFile file) {
        if (file.bytes == null) {
            return null;
        }
        // The part name is the form field (File1 or File2), the file name is the one shown on the
        // label, and the body carries the picked MIME type.
        return MultipartBody.Part.createFormData(part, file.name, RequestBody.create(MediaType.parse(file.type), file.bytes));
    }

    /** The remark, "" while its field is hidden. */
    static String remark(EditText ed_remark) {
        // A hidden remark counts as empty even if text was left in it, so missing and the
        // submitted remark ignore stale text.
        return ed_remark.getVisibility() == View.VISIBLE ? ed_remark.getText().toString().trim() : "";
    }

    /**
     * The report's first missing answer, as its message, or null when all is there. remark is ""
     * while its field is hidden.
     */
    static String missing(String relayshown, EditText ed_reason, String remark, EditText ed_noofstudents, EditText ed_whatstudentlike) {
        // Checks run in this order and stop at the first gap. With nothing chosen, nothing else is
        // checked. With No, a reason is needed, plus a remark when the reason is exactly Others.
        // With Yes, a trimmed student count, a likes choice and a remark are all needed. Only the
        // count is trimmed.
        if (relayshown.equals("")) {
            return "Select Relay Shown Yes or No";
        } else if (relayshown.equals("No") && ed_reason.getText().toString().equals("")) {
            return "Select Reason";
        } else if (relayshown.equals("No") && ed_reason.getText().toString().equals("Others") && remark.equals("")) {
            return "Enter Others Remark";
        } else if (relayshown.equals("Yes") && ed_noofstudents.getText().toString().trim().equals("")) {
            return "Enter No of Students Attended";
        } else if (relayshown.equals("Yes") && ed_whatstudentlike.getText().toString().equals("")) {
            return "Select What Students Liked";
        } else if (relayshown.equals("Yes") && remark.equals("")) {
            // For Yes this works because showRelayShown makes the remark visible, so remark
            // carries the typed text rather than "".
            return "Enter Remark";
        }
        // A relayshown other than "", Yes or No passes every check.
        return null;
    }

    static boolean isVideo(String ext) {
        // Callers pass values through orEmpty, so ext is never null there; toLowerCase lets MP4
        // match mp4.
        return VIDEO_EXT.contains(ext.toLowerCase());
    }

    /** Fills the reasons and "what students liked" options; failures are only logged. */
    static void loadLists(APIInterface apiInterface, final ArrayList<String> reasonarray, final ArrayList<String> likearray, final String tag) {
        // Both requests run at once, and their callbacks fill the caller's lists in place on the
        // main thread. Until a reply arrives, the lists keep their old contents, which is why the
        // click handlers check for an empty list before opening a popup.
        apiInterface.doSchoolReasone().enqueue(new Callback<SchoolReasoneResponse>() {
            @Override
            public void onResponse(Call<SchoolReasoneResponse> call, Response<SchoolReasoneResponse> response) {
                if (response.code() == 200 && response.body() != null && response.body().getReason() != null) {
                    // The list is cleared before refilling so a repeated load does not duplicate
                    // options; a reply without a list leaves the old options.
                    reasonarray.clear();
                    for (int i = 0; i < response.body().getReason().size(); i++) {
                        reasonarray.add(response.body().getReason().get(i).getReason());
                    }
                }
            }

            @Override
            public void onFailure(Call<SchoolReasoneResponse> call, Throwable t) {
                // On failure the list keeps whatever it had, which is empty on the first load.
                Log.e(tag, "reason onFailure " + t.getMessage());
            }
        });
        apiInterface.doWhatStudentlike().enqueue(new Callback<Wahtstudentlikes>() {
            @Override
            public void onResponse(Call<Wahtstudentlikes> call, Response<Wahtstudentlikes> response) {
                if (response.code() == 200 && response.body() != null && response.body().getWhatstudentlikes() != null) {
                    // Cleared for the same reason as the reasons list: a second load replaces the
                    // options instead of adding to them.
                    likearray.clear();
                    for (int i = 0; i < response.body().getWhatstudentlikes().size(); i++) {
                        likearray.add(response.body().getWhatstudentlikes().get(i).getWhatstudentlikes());
                    }
                }
            }

            @Override
            public void onFailure(Call<Wahtstudentlikes> call, Throwable t) {
                Log.e(tag, "whatstudentlikes onFailure " + t.getMessage());
            }
        });
    }

    /** The red top bar with a close action. */
    static void showRed(View parent, String message) {
        // The bar stays up for LENGTH_LONG, and the close action lets the user dismiss it sooner.
        final TSnackbar snackbar = TSnackbar.make(parent, message, TSnackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setIconRight(R.drawable.closexml, 24);
        snackbar.setAction(R.string.close_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        View snackbar_View = snackbar.getView();
        snackbar_View.setBackgroundColor(Color.parseColor("#FF0000"));
        // The message view is found by the library's snackbar_text id so its text can be made
        // white against the red background.
        TextView snackbar_Text = (TextView) snackbar_View.findViewById(R.id.snackbar_text);
        snackbar_Text.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /** A modal popup of the items under the anchor, not yet shown. */
    static ListPopupWindow listPopup(Activity activity, List<String> items, View anchor) {
        return popup(activity, new ArrayAdapter<String>(activity, R.layout.to_popupspinner, items), anchor);
    }

    private static ListPopupWindow popup(Activity activity, ListAdapter adapter, View anchor) {
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        // A modal popup takes the touch: a tap outside dismisses it and does not reach the views
        // behind.
        popup.setModal(true);
        return popup;
    }

    /**
     * Shows the reasons; a pick fills ed_reason, and the remark is shown for "Others", cleared and
     * hidden otherwise.
     */
    static void reasonPopup(Activity activity, final List<String> reasons, final EditText ed_reason, final EditText ed_remark) {
        final ListPopupWindow popup = listPopup(activity, reasons, ed_reason);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ed_reason.setText(reasons.get(position));
                // The exact, case-sensitive match on Others is the same string that missing tests
                // for the remark.
                if (reasons.get(position).equals("Others")) {
                    ed_remark.setVisibility(View.VISIBLE);
                } else {
                    // The text is cleared as well as hidden, so a remark typed for Others is not
                    // carried over to another reason.
                    ed_remark.setText("");
                    ed_remark.setVisibility(View.GONE);
                }
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * Shows the "what students liked" checkboxes under the field, rows refilled from titles; the
     * titles already in the field come up checked, so the popup edits the choice.
     */
    static void likesPopup(Activity activity, EditText field, List<String> titles, ArrayList<MYAdaper> rows) {
        // The field holds titles joined by ", ", and splitting on a comma plus any spaces gets
        // them back. Example: "Songs, Quiz" gives [Songs, Quiz]. An empty field gives [""], which
        // matches no title, so every box starts unchecked.
        List<String> chosen = Arrays.asList(field.getText().toString().split(",\\s*"));
        // rows is the activity's list, emptied and rebuilt on each open so the adapter sees checks
        // that match the field's current text.
        rows.clear();
        for (int i = 0; i < titles.size(); i++) {
            MYAdaper myAdaper = new MYAdaper();
            myAdaper.setTitle(titles.get(i));
            myAdaper.setSelected(chosen.contains(titles.get(i)));
            rows.add(myAdaper);
        }
        // A new adapter and popup are made on each open, and no pick dismisses this popup, unlike
        // reasonPopup, so several boxes can be checked before tapping outside.
        popup(activity, new LikesAdapter(activity, rows, field), field).show();
    }

    /** The checkbox rows; checking one writes every checked title, comma-separated, into the field. */
    static class LikesAdapter extends ArrayAdapter<MYAdaper> {
        /**
         * The same list the caller passed as rows, so checks made here are seen by the activity.
         */
        private List<MYAdaper> listState;
        private Context mContext;
        private EditText field;
        /**
         * True only while getView binds the checkbox from state; the change listener returns early
         * while it is set.
         */
        private boolean isFromView = false;

        LikesAdapter(Context context, List<MYAdaper> objects, EditText field) {
            super(context, 0, objects);
            mContext = context;
            listState = objects;
            this.field = field;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated with no parent, so the row layout's own layout_ parameters are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_spinnercheckbox, null);
            }
            CheckBox mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            // Suppress the change listener while the recycled row is rebound
            isFromView = true;
            mCheckBox.setChecked(listState.get(position).isSelected());
            mCheckBox.setText(listState.get(position).getTitle());
            isFromView = false;
            // The listener is replaced only after setChecked, so during a rebind the old listener,
            // still tied to the row's previous position, is the one that fires; the flag keeps it
            // from writing that stale position.
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isFromView) {
                        return;
                    }
                    // Updates this row, then rebuilds the whole field from every checked row in
                    // list order. Example: with rows A, B and C and boxes A and C checked, the
                    // field reads "A, C".
                    listState.get(position).setSelected(isChecked);
                    ArrayList<String> selectedStrings = new ArrayList<>();
                    for (int i = 0; i < listState.size(); i++) {
                        if (listState.get(i).isSelected()) {
                            selectedStrings.add(listState.get(i).getTitle());
                        }
                    }
                    field.setText(TextUtils.join(", ", selectedStrings));
                }
            });
            return convertView;
        }
    }
}
