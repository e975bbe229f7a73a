/*
 * Collects a four-level rating for the record whose id is stored in shared preferences, plus an
 * area of improvement when the lowest level is picked, and posts both to the server. On creation
 * it fetches the improvement areas into two parallel lists. Tapping the area field builds a popup
 * of checkbox rows from those names, and the inner adapter writes the ticked names back into the
 * field as comma-separated text. Submit checks the choices and calls doCallRating. When the reply
 * status is "true", it opens one of two screens, picked by a stored origin flag, and closes this
 * one.
 */
package com.solrolix.aparajitha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.crashlytics.android.Crashlytics;
import com.solrolix.aparajitha.Adapter.MYAdaper;
import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.SharedPreference.Sharedpreference;
import com.solrolix.aparajitha.portrait.SchoolHomePagePortrait;
import com.solrolix.aparajitha.portrait.TamilnaduCreateRelay;
import com.solrolix.aparajitha.response.AreaOfImprovement;
import com.solrolix.aparajitha.response.AreaofImprovementResponse;
import com.solrolix.aparajitha.response.RatingView;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingNew extends Activity implements View.OnClickListener {
    public static final String TAG = "RatingNew";
    /**
     * apiInterface reads the area list through the state client, and apiInterface1 posts the
     * rating through the submit-relay client; onCreate builds both once.
     */
    APIInterface apiInterface, apiInterface1;
    RelativeLayout rl_main;
    public RadioButton radio1, radio2, radio3, radio4;
    public EditText ed_areaofimprovement, ed_others;
    public LinearLayout ln_others;
    FrameLayout rl_progress;
    /**
     * Both lists are filled in step from the same response, so index i in one matches index i in
     * the other; the popup uses only the names.
     */
    ArrayList<String> areaofimprovementarraylist=new ArrayList<>();
    ArrayList<String> areaofimprovementidarray=new ArrayList<>();
    public MyAdapter myAdapter;
    Button btn_submit;
    TSnackbar snackbar;
    View snackbar_View;
    TextView snackbar_Text;
    /**
     * These two are overwritten on each pass of the fill loop, so afterwards they hold the last
     * entry's name and id.
     */
    String areaofimprovement = "", areaofimprovementid = "";
    ArrayList<MYAdaper> myAdaperArrayList = new ArrayList<>();
    /**
     * Stays empty until a radio button is tapped; submit treats empty as "no rating chosen".
     */
    String selectContent = "";
    String ratingid = "";
    /**
     * Compared with "tamilnadu" after a successful submit to choose the next screen.
     */
    String fromtamilnadu = "";

    private ListPopupWindow areaofimprovementtypepopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_rating);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        apiInterface = APIClient.getClientState().create(APIInterface.class);
        apiInterface1 = APIClient.getSubmitRelay().create(APIInterface.class);
        fromtamilnadu = Sharedpreference.getDefaults(RatingNew.this, "relay_fromtamilnadu");
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        ed_areaofimprovement = (EditText) findViewById(R.id.ed_areaofimprovement);
        ed_others = (EditText) findViewById(R.id.ed_others);
        ln_others = (LinearLayout) findViewById(R.id.ln_others);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        radio4 = (RadioButton) findViewById(R.id.radio4);

        rl_progress = (FrameLayout) findViewById(R.id.rl_progress);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        ed_areaofimprovement.setOnClickListener(this);
        // Not focusable, so a tap reaches onClick and opens the popup instead of the keyboard; the
        // field's text comes only from the adapter.
        ed_areaofimprovement.setFocusable(false);



        // Read once here and sent unchanged with every submit.
        ratingid = Sharedpreference.getDefaults(getApplicationContext(), "rating_id");
        // The four radios are kept exclusive by hand: each listener checks itself, unchecks the
        // other three and stores its level's label in selectContent.
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first three levels hide the area field but keep its text, and submit still
                // sends that text for them.
                ed_areaofimprovement.setVisibility(View.GONE);
                radio4.setChecked(false);
                radio1.setChecked(true);
                radio2.setChecked(false);
                radio3.setChecked(false);
                selectContent = "Excellent";
            }
        });
        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_areaofimprovement.setVisibility(View.GONE);
                radio3.setChecked(false);
                radio2.setChecked(true);
                radio1.setChecked(false);
                radio4.setChecked(false);
                selectContent = "Very Good";
            }
        });
        radio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_areaofimprovement.setVisibility(View.GONE);
                radio1.setChecked(false);
                radio3.setChecked(true);
                radio2.setChecked(false);
                radio4.setChecked(false);
                selectContent = "Good";
            }
        });
        radio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "Need Improvement" shows the area field, and it is the only level whose
                // submit checks it.
                ed_areaofimprovement.setVisibility(View.VISIBLE);
                radio1.setChecked(false);
                radio4.setChecked(true);
                radio2.setChecked(false);
                radio3.setChecked(false);
                selectContent = "Need Improvement";
            }
        });

        // No rating chosen is rejected. For "Need Improvement", an empty area is rejected, and
        // "Others" also needs the free-text box. Any other rating sends the area field's text as
        // it is.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectContent.equals("")) {
                    Toast.makeText(RatingNew.this, "Select Rating", Toast.LENGTH_SHORT).show();
                } else if (selectContent.equals("Need Improvement")) {
                    if (ed_areaofimprovement.getText().toString().equals("")) {
                        Toast.makeText(RatingNew.this, "Select Area of Improvement", Toast.LENGTH_SHORT).show();
                    } else if (ed_areaofimprovement.getText().toString().equals("Others")) {
                        if (ed_others.getText().toString().equals("")) {
                            Toast.makeText(RatingNew.this, "Select Enter Others", Toast.LENGTH_SHORT).show();
                        } else {
                            doCallRating(selectContent, "Others - " + ed_others.getText().toString());
                        }
                    } else {
                        doCallRating(selectContent, ed_areaofimprovement.getText().toString());
                    }
                } else {
                    doCallRating(selectContent, ed_areaofimprovement.getText().toString());

                }

            }
        });

        try {
            // The request is asynchronous. Until its reply fills the lists, tapping the area field
            // finds them empty and shows the "No Area of Improvement Found!!" toast.
            apiInterface.doAreaofImprovent().enqueue(new Callback<AreaofImprovementResponse>() {
                @Override
                public void onResponse(Call<AreaofImprovementResponse> call, Response<AreaofImprovementResponse> response) {
                    // Only status 200 fills the lists; any other code leaves them as they were and
                    // shows the red banner.
                    if (response.code() == 200) {
                        Log.e(TAG, "inside 200 response");

                        List<AreaOfImprovement> areaOfImprovent = response.body().getAreaOfImprovement();
                        // The lists are cleared first so that a repeated reply replaces the
                        // entries instead of adding duplicates.
                        areaofimprovementarraylist.clear();
                        areaofimprovementidarray.clear();
                        for (int i = 0; i < areaOfImprovent.size(); i++) {
                            Log.e(TAG, "areaofimprovement list  -->" + areaOfImprovent.get(i).getAreaofimprovement());
                            Log.e(TAG, "areaofimprovement id --->" + areaOfImprovent.get(i).getId());
                            areaofimprovementid = String.valueOf(areaOfImprovent.get(i).getId());
                            areaofimprovement = areaOfImprovent.get(i).getAreaofimprovement();
                            areaofimprovementarraylist.add(areaofimprovement);
                            areaofimprovementidarray.add(areaofimprovementid);
                        }
                    } else {
                        // A red top banner with a close action, built the same way in onFailure
                        // and in the catch below.
                        snackbar = TSnackbar
                                .make(rl_main, "No Area of Improvement Found", TSnackbar.LENGTH_LONG);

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
                public void onFailure(Call<AreaofImprovementResponse> call, Throwable t) {
                    Log.e(TAG, "Erroe at onFailure" + t.getMessage());
                    snackbar = TSnackbar
                            .make(rl_main, "No Area of Improvement Found", TSnackbar.LENGTH_LONG);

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

        } catch (Exception e) {
            // Reached only when building or enqueuing the call throws; the exception's message is
            // shown in the banner.
            snackbar = TSnackbar
                    .make(rl_main, "" + e.getMessage(), TSnackbar.LENGTH_LONG);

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

    /**
     * Shows the progress overlay and posts the id, level and area text. On 200 with status "true"
     * it shows the server message, opens the next screen and calls finish() so Back does not
     * return here. Any other status shows the message and stays. Non-200 replies and failures show
     * generic toasts. The overlay is hidden on every path except the success path that leaves the
     * screen.
     */
    private void doCallRating(String selectContent, String areaOfImpr) {
        rl_progress.setVisibility(View.VISIBLE);
        Log.e(TAG, "ratingid "+ratingid);
        Log.e(TAG, "selectContent "+selectContent);
        Log.e(TAG, "areaofimprovement "+areaOfImpr);
        apiInterface1.doRating(ratingid, selectContent, areaOfImpr).enqueue(new Callback<RatingView>() {
            @Override
            public void onResponse(Call<RatingView> call, Response<RatingView> response) {
                if (response.code() == 200) {
                    Log.e(TAG, "response getStatus "+response.body().getStatus());
                    Log.e(TAG, "response getStatus "+response.body().getMessage());
                    // The status is compared as the string "true", not as a boolean.
                    if (response.body().getStatus().equals("true")) {

                        // "tamilnadu" goes to relay creation; any other stored value goes to the
                        // school home page.
                        if (fromtamilnadu.equals("tamilnadu")) {
                            Toast.makeText(RatingNew.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                           startActivity(new Intent(RatingNew.this, TamilnaduCreateRelay.class));
                            finish();
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        } else {
                            Toast.makeText(RatingNew.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(RatingNew.this, SchoolHomePagePortrait.class));
                            finish();
                            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }
                    } else {
                        Toast.makeText(RatingNew.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    rl_progress.setVisibility(View.GONE);
                } else {
                    Toast.makeText(RatingNew.this, "Server Error", Toast.LENGTH_SHORT).show();
                    rl_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RatingView> call, Throwable t) {
                Toast.makeText(RatingNew.this, "Network or Server Error", Toast.LENGTH_SHORT).show();
                rl_progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Hides the others box and clears the field before rebuilding, so each opening of the
        // popup starts with nothing ticked and every row's selected flag reset to false.
        switch (view.getId()) {
            case R.id.ed_areaofimprovement:
                ln_others.setVisibility(View.GONE);
                ed_areaofimprovement.setText("");
                    if(areaofimprovementarraylist!=null) {
                        if (areaofimprovementarraylist.size()>0) {
                            // A new popup and adapter are made on each tap, so the adapter's
                            // selectedStrings starts empty; ticking "A" and then "B" gives the
                            // text "A, B".
                            areaofimprovementtypepopup = new ListPopupWindow(this);
                            myAdaperArrayList.clear();
                            for (int i = 0; i < areaofimprovementarraylist.size(); i++) {
                                MYAdaper myAdaper = new MYAdaper();
                                myAdaper.setTitle(areaofimprovementarraylist.get(i));
                                myAdaper.setSelected(false);
                                myAdaperArrayList.add(myAdaper);
                            }
                            myAdapter = new MyAdapter(this, 0,
                                    myAdaperArrayList);
                            areaofimprovementtypepopup.setAdapter(myAdapter);
                            areaofimprovementtypepopup.setAnchorView(ed_areaofimprovement);
                            // Modal, so the popup takes touch input until it is dismissed.
                            areaofimprovementtypepopup.setModal(true);
                            // This listener only logs; choices arrive through the checkbox
                            // listeners in MyAdapter.
                            areaofimprovementtypepopup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    Log.e(TAG,"ffff");
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            areaofimprovementtypepopup.show();
                        } else {
                            Toast.makeText(RatingNew.this, "No Area of Improvement Found!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(RatingNew.this, "No Area of Improvement Found!!", Toast.LENGTH_SHORT).show();
                    }
                break;
        }
    }
    /**
     * Shows each MYAdaper as a checkbox row and keeps the ticked titles in selectedStrings, in
     * tick order. The area field's text is rebuilt from that list on every change.
     */
    public class MyAdapter extends ArrayAdapter<MYAdaper> {
        private ArrayList<MYAdaper> listState;
        private MyAdapter myAdapter;
        private Context mContext;
        ArrayList<String> selectedStrings = new ArrayList<String>();

        ArrayList<String> selectedidStrings = new ArrayList<String>();
        ArrayList<String> removedselectedidStrings = new ArrayList<String>();
        private boolean isFromView = false;

        public MyAdapter(Context context, int resource, List<MYAdaper> objects) {
            super(context, resource, objects);
            mContext = context;
            // Keeps the list that was passed in, which here is myAdaperArrayList, so setSelected
            // writes into the activity's own row models; the cast requires an ArrayList.
            listState = (ArrayList<MYAdaper>) objects;
            this.myAdapter = MyAdapter.this;
        }

        /**
         * Popup rows and the plain view share one layout through getCustomView.
         */
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(final int position, View convertView,
                                  ViewGroup parent) {

            final ViewHolder holder;
            // A row layout is inflated only when no recycled view is offered; a recycled view
            // keeps its holder in its tag.
            if (convertView == null) {
                LayoutInflater layoutInflator = LayoutInflater.from(mContext);
                convertView = layoutInflator.inflate(R.layout.dialog_spinnercheckbox, null);
                holder = new ViewHolder();
                holder.mCheckBox = (CheckBox) convertView
                        .findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Suppress the change listener while the recycled row is rebound
            isFromView = true;
            // The listener set below is still the one from the row's previous binding while this
            // runs, so isFromView keeps that listener from acting for the wrong row.
            holder.mCheckBox.setChecked(listState.get(position).isSelected());
            holder.mCheckBox.setText(listState.get(position).getTitle());
            isFromView = false;
            holder.mCheckBox.setTag(position);
            selectedidStrings.clear();
            // A new listener is attached on each bind, capturing this row's position so a tick
            // updates the right model.
            holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isFromView) {
                        return;
                    }
                    // The tick is stored in the model so that a recycled view rebound to this
                    // position shows the same state.
                    listState.get(position).setSelected(isChecked);
                    if (isChecked) {
                        selectedStrings.add(listState.get(position).getTitle());

                        // List.toString yields "[A, B]"; removing the brackets leaves "A, B". A
                        // bracket inside a title is removed too.
                        String listString = selectedStrings.toString();
                        listString = listString.replace("[", "");
                        listString = listString.replace("]", "");
                        ed_areaofimprovement.setText(listString);

                        // When any ticked title contains "Others", the text becomes just "Others",
                        // the popup closes and the free-text box appears. For example, ticking "A"
                        // then "Others" leaves "Others", and submit then reads ed_others.
                        if (listString.contains("Others")) {
                            ed_areaofimprovement.setText("Others");
                            areaofimprovementtypepopup.dismiss();
                            ln_others.setVisibility(View.VISIBLE);
                        } else {
                            ln_others.setVisibility(View.GONE);
                            ed_areaofimprovement.setText(listString);
                        }
                    } else {
                        // remove(Object) drops only the first equal title.
                        selectedStrings.remove(listState.get(position).getTitle());

                        String listString = selectedStrings.toString();
                        listString = listString.replace("[", "");
                        listString = listString.replace("]", "");
                        Log.e(TAG, "unchecked-->" + listState.get(position).getTitle());
                        // Unticking the last row leaves "" (from "[]"), which submit rejects for
                        // "Need Improvement".
                        ed_areaofimprovement.setText(listString);

                    }
                }
            });
            return convertView;
        }

        /**
         * Returns the adapter's live list itself, not a copy.
         */
        ArrayList<String> getSelectedString() {
            return selectedStrings;
        }

        private class ViewHolder {
            private CheckBox mCheckBox;
            private TextView mTextView;
        }
    }
}
