/*
 * Shows a rating screen with four radio options, of which only the first reveals the
 * area-of-improvement field, and loads the selectable areas from a Retrofit call started in
 * onCreate. The response fills two parallel lists of titles and ids, and a failed or non-200 call
 * shows a red top snackbar instead. Tapping the field builds a new ListPopupWindow of checkbox
 * rows from the stored titles. The inner adapter keeps the checked titles in order and writes them
 * comma-joined into the field, and a selection containing "Others" closes the popup and shows the
 * extra input panel. If the field is tapped before any titles have arrived, only a toast appears.
 */
package com.solrolix.aparajitha;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidadvance.topsnackbar.TSnackbar;
import com.solrolix.aparajitha.Adapter.MYAdaper;
import com.solrolix.aparajitha.Service.APIClient;
import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.response.AreaOfImprovement;
import com.solrolix.aparajitha.response.AreaofImprovementResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Rating extends Activity implements View.OnClickListener {
    public RadioButton radio1, radio2, radio3, radio4;
    public static final String TAG = Rating.class.getSimpleName();
    public EditText ed_areaofimprovement, ed_others;
    public RadioGroup radioGroup;
    public LinearLayout ln_others;
    /**
     * Parallel lists filled together in onResponse, so the title at index i belongs to the id at
     * the same index.
     */
    ArrayList<String> areaofimprovementarraylist = new ArrayList<>();
    ArrayList<String> areaofimprovementidarray = new ArrayList<>();
    /**
     * Scratch values that only hold the item currently being copied in the response loop.
     */
    String areaofimprovement = "";
    String areaofimprovementid = "";
    APIInterface apiInterface;
    public MyAdapter myAdapter;
    /**
     * A new popup is built on every tap of the field, and the adapter's checkbox listener
     * dismisses it when "Others" is picked.
     */
    private ListPopupWindow areaofimprovementtypepopup;
    /**
     * Row models shared with the adapter; they are cleared and rebuilt unselected each time the
     * popup opens, so earlier ticks are not kept.
     */
    ArrayList<MYAdaper> myAdaperArrayList = new ArrayList<>();
    private String[] areaofimprovementpopuplist;
    public ProgressDialog progressDialog;
    RelativeLayout rl_main;
    TSnackbar snackbar;
    View snackbar_View;
    TextView snackbar_Text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        // Keeps the keyboard hidden when the screen opens, since the main field is filled from the
        // popup rather than typed.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        apiInterface = APIClient.getClientState().create(APIInterface.class);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        ed_areaofimprovement = (EditText) findViewById(R.id.ed_areaofimprovement);
        ed_others = (EditText) findViewById(R.id.ed_others);
        ln_others = (LinearLayout) findViewById(R.id.ln_others);

        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        radio4 = (RadioButton) findViewById(R.id.radio4);

        ed_areaofimprovement.setOnClickListener(this);
        // Making the field non-focusable means a tap fires onClick and opens the popup instead of
        // placing a cursor, so its text comes only from the adapter.
        ed_areaofimprovement.setFocusable(false);

        // Each radio handler checks its own button and unchecks the other three, so exactly one of
        // the four stays checked; only radio1 shows the area-of-improvement field, and the other
        // three hide it.
        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_areaofimprovement.setVisibility(View.VISIBLE);
                radio4.setChecked(false);
                radio1.setChecked(true);
                radio2.setChecked(false);
                radio3.setChecked(false);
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
            }
        });
        radio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_areaofimprovement.setVisibility(View.GONE);
                radio1.setChecked(false);
                radio4.setChecked(true);
                radio2.setChecked(false);
                radio3.setChecked(false);
            }
        });

        // enqueue returns at once and the callbacks run later, so this catch only covers errors
        // while building or queueing the call, not errors inside the callbacks.
        try {
            Call<AreaofImprovementResponse> call_getareafimprovement = apiInterface.doAreaofImprovent();
            call_getareafimprovement.enqueue(new Callback<AreaofImprovementResponse>() {
                @Override
                public void onResponse(Call<AreaofImprovementResponse> call, Response<AreaofImprovementResponse> response) {
                    // Only an exact 200 is treated as success; any other code, such as 204 or 404,
                    // falls to the snackbar branch.
                    int status = response.code();
                    if (status == 200) {
                        Log.e(TAG, "inside 200 response");
                        List<AreaOfImprovement> areaOfImprovements = response.body().getAreaOfImprovement();
                        // Clearing both lists first keeps them aligned and stops a repeated
                        // response from adding duplicates.
                        areaofimprovementarraylist.clear();
                        areaofimprovementidarray.clear();
                        for (int i = 0; i < areaOfImprovements.size(); i++) {
                            Log.e(TAG, "areaofimprovement list  -->" + areaOfImprovements.get(i).getAreaofimprovement());
                            Log.e(TAG, "areaofimprovement id --->" + areaOfImprovements.get(i).getId());
                            // The numeric id is stored as text, so an item with id 7 and title
                            // "Time management" adds "7" and "Time management" at the same index
                            // of the two lists.
                            areaofimprovementid = String.valueOf(areaOfImprovements.get(i).getId());
                            areaofimprovement = areaOfImprovements.get(i).getAreaofimprovement();
                            areaofimprovementarraylist.add(areaofimprovement);
                            areaofimprovementidarray.add(areaofimprovementid);
                        }

                    } else {
                        // A non-200 reply gets the same red snackbar as a network failure, with a
                        // close action that dismisses it early.
                        snackbar = TSnackbar.make(rl_main, "No Area of Improvement Found", TSnackbar.LENGTH_LONG);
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
                    // Retrofit calls this when no HTTP response was obtained, for example when
                    // there is no connection or the body cannot be converted.
                    Log.e(TAG, "Erroe at onFailure" + t.getMessage());
                    snackbar = TSnackbar.make(rl_main, "No Area of Improvement Found", TSnackbar.LENGTH_LONG);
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
            // Concatenating with "" turns a null exception message into the text "null" instead of
            // passing null to the snackbar.
            snackbar = TSnackbar.make(rl_main, "" + e.getMessage(), TSnackbar.LENGTH_LONG);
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
    public void onClick(View v) {
        // Only the area-of-improvement field is registered with this listener, so the switch has a
        // single case and other ids do nothing.
        int viewid = v.getId();
        switch (viewid) {
            case R.id.ed_areaofimprovement:
                // Opening the popup starts the selection over: the field is emptied, the Others
                // panel is hidden, and the new adapter below begins with no checked titles.
                ln_others.setVisibility(View.GONE);
                ed_areaofimprovement.setText("");
                if (areaofimprovementarraylist != null) {
                    // The list stays empty until the response arrives, or for good if the call
                    // failed, so an early tap only shows the toast.
                    if (areaofimprovementarraylist.size() > 0) {

                        areaofimprovementtypepopup = new ListPopupWindow(Rating.this);
                        myAdaperArrayList.clear();
                        for (int i = 0; i < areaofimprovementarraylist.size(); i++) {
                            MYAdaper myAdaper = new MYAdaper();
                            myAdaper.setTitle(areaofimprovementarraylist.get(i).toString());
                            myAdaper.setSelected(false);
                            myAdaperArrayList.add(myAdaper);
                        }
                        // The resource argument is 0 because both getView and getDropDownView go
                        // through getCustomView, which inflates its own row layout.
                        myAdapter = new MyAdapter(Rating.this, 0, myAdaperArrayList);
                        areaofimprovementtypepopup.setAdapter(myAdapter);
                        areaofimprovementtypepopup.setAnchorView(ed_areaofimprovement);
                        // A modal popup takes outside touches to dismiss itself instead of passing
                        // them to the views behind it.
                        areaofimprovementtypepopup.setModal(true);
                        // This listener only logs; choices are actually recorded by the checkbox
                        // listener set in the adapter.
                        areaofimprovementtypepopup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Log.e(TAG, "ffff");

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        areaofimprovementtypepopup.show();


                    } else {
                        Toast.makeText(this, "No Area of Improvement Found!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "No Area of Improvement Found!!", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    /**
     * Array adapter for the popup that draws each row as a checkbox bound to a row model. Ticking
     * a box updates the model's selected flag and the adapter's ordered list of checked titles,
     * then rewrites the activity's field from that list. Unticking removes the title and rewrites
     * the field from the titles that are left. A selection that contains "Others" collapses the
     * field to that word, closes the popup and shows the extra input panel.
     */
    public class MyAdapter extends ArrayAdapter<MYAdaper> {
        private Context mContext;
        private ArrayList<MYAdaper> listState;
        private MyAdapter myAdapter;
        private boolean isFromView = false;
        /**
         * Titles in the order they were ticked; this order decides how they appear in the field.
         */
        ArrayList<String> selectedStrings = new ArrayList<String>();
        ArrayList<String> selectedidStrings = new ArrayList<String>();
        ArrayList<String> removedselectedidStrings = new ArrayList<String>();

        public MyAdapter(Context context, int resource, List<MYAdaper> objects) {
            super(context, resource, objects);
            mContext = context;
            // The cast needs an ArrayList; the list is the activity's row-model list itself, so
            // setSelected below changes the same objects the activity built.
            this.listState = (ArrayList<MYAdaper>) objects;
            this.myAdapter = this;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Recycled rows reuse the ViewHolder stored in the view's tag, so the layout is inflated
         * and the checkbox looked up only once per new row view.
         */
        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater layoutInflator = LayoutInflater.from(mContext);
                convertView = layoutInflator.inflate(R.layout.dialog_spinnercheckbox, null);
                holder = new ViewHolder();
                holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Suppress the old listener while the checkbox is being bound
            isFromView = true;
            holder.mCheckBox.setChecked(listState.get(position).isSelected());
            holder.mCheckBox.setText(listState.get(position).getTitle());
            isFromView = false;
            holder.mCheckBox.setTag(position);
            selectedidStrings.clear();
            // A new listener is attached on every bind so that it captures this row's position; a
            // recycled checkbox would otherwise update the row it was first bound to.
            holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (isFromView) {
                        return;
                    }
                    // Keeping the state in the model lets a rebind after scrolling restore the
                    // tick through setChecked above.
                    listState.get(position).setSelected(b);
                    if (b) {
                        selectedStrings.add(listState.get(position).getTitle());
                        // The list's toString is stripped of its brackets, so ticking "A" and then
                        // "B" gives [A, B] and the field shows "A, B".
                        String modelSelectedStrings = selectedStrings.toString().replace("[", "").replace("]", "");
                        ed_areaofimprovement.setText(modelSelectedStrings);
                        // This is a substring test on the joined text, so a title that merely
                        // contains "Others" also matches. The field then shows only "Others", but
                        // selectedStrings keeps the other titles as well.
                        if (modelSelectedStrings.contains("Others")) {
                            ed_areaofimprovement.setText("Others");
                            areaofimprovementtypepopup.dismiss();
                            ln_others.setVisibility(View.VISIBLE);
                        } else {
                            ln_others.setVisibility(View.GONE);
                        }
                    } else {
                        // Unchecking drops the title and rewrites the field from the rest.
                        selectedStrings.remove(listState.get(position).getTitle());
                        // For example, with [A, B] checked, unticking A removes its first equal
                        // entry and the field becomes "B"; unticking everything leaves it empty.
                        String modelremovedselectedStrings = selectedStrings.toString().replace("[", "").replace("]", "");
                        ed_areaofimprovement.setText(modelremovedselectedStrings);
                        Log.e(TAG, "unchecked-->" + listState.get(position).getTitle());
                    }
                }
            });

            return convertView;
        }

        /**
         * This returns the live list, not a copy.
         */
        ArrayList<String> getSelectedString() {
            return selectedStrings;
        }

        /**
         * Caches the row's checkbox so rebinding a recycled row does not look the view up again.
         */
        private class ViewHolder {
            private TextView mTextView;
            private CheckBox mCheckBox;
        }
    }

}
