/*
 * Deletes one admin grid entry by id through Retrofit and then returns to AdminGridPage. The
 * constructor stores the activity, the service and the id, and shows a progress dialog that cannot
 * be cancelled. doInBackground only queues the delete call and returns null, so the task's result
 * carries nothing. The outcome is handled in the callbacks, which toast a message and start
 * AdminGridPage for success, server refusal, non-200 codes and network failure alike.
 */
package com.solrolix.aparajitha;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrolix.aparajitha.Service.APIInterface;
import com.solrolix.aparajitha.portrait.AdminGridPage;
import com.solrolix.aparajitha.response.AdminResponse.DeleteResponse;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteTask extends AsyncTask<String,String,String> {

    Context context;
    APIInterface restService;
    ProgressDialog progressDialog;
    Integer idvalue;
    private static final String TAG = "DeleteTask";

    public DeleteTask(Activity context, APIInterface restService,Integer id)
    {
        super();
        this.context = context;
        this.restService = restService;
        this.idvalue = id;
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        // The dialog appears as soon as the task is constructed, before execute is called.
        progressDialog.show();

    }
    @Override
    protected String doInBackground(String... urls) {

        progressDialog.dismiss();

        try
        {
            // enqueue makes the request asynchronous on top of the AsyncTask, so this method
            // returns before any response arrives.
            Call<DeleteResponse> deleteCall=restService.doDeleteAdminGrid(idvalue);
            deleteCall.enqueue(new Callback<DeleteResponse>() {
                @Override
                public void onResponse(Call<DeleteResponse> call, Response<DeleteResponse> response) {
                    if(response.code() == 200)
                    {
                        DeleteResponse deleteResponse = response.body();
                        // The true branch and the other-status branch both reopen AdminGridPage;
                        // only the toast style differs, success or error.
                        if (response.body().getStatus().equals("true")) {
                            Toasty.success(context, "" + response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
                            context.startActivity(new Intent(context, AdminGridPage.class));

                        }
                        else {
                            Toasty.error(context, "" + deleteResponse.getMessage(), Toast.LENGTH_SHORT, true).show();
                            context.startActivity(new Intent(context, AdminGridPage.class));
                        }

                    } else {
                        // Non-200 responses carry no parsed body
                        String message = response.body() != null ? response.body().getMessage() : response.message();
                        Toasty.error(context, "" + message, Toast.LENGTH_SHORT, true).show();
                        context.startActivity(new Intent(context, AdminGridPage.class));
                    }
                }

                @Override
                public void onFailure(Call<DeleteResponse> call, Throwable t) {

                    Toasty.error(context, "" + t.getMessage(), Toast.LENGTH_SHORT, true).show();
                    context.startActivity(new Intent(context, AdminGridPage.class));
                }
            });
        }
        catch (Exception ex)
        {
            // This path only dismisses the dialog and toasts; unlike every callback path, it does
            // not start AdminGridPage.
            progressDialog.dismiss();

            ex.printStackTrace();
            Toasty.error(context, "" + ex.getMessage(), Toast.LENGTH_SHORT, true).show();

        }

        return null;
    }
}
