package com.dormedor.salih.hardi_dictionary.Java_Class;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dormedor.salih.hardi_dictionary.Activity.MainActivity;

import java.io.IOException;

/**
 * First run: copies the bundled dictionary asset into the database folder in the background,
 * then opens it on the main thread through MainActivity.openDatabase.
 */
public class LoadDatabaseAsync extends AsyncTask<Void, Void, Void> {

    private final Context context;

    public LoadDatabaseAsync(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        DatabaseHelper myDbHelper = new DatabaseHelper(context);
        try {
            myDbHelper.createDataBase();
        } catch (IOException e) {
            Log.e("LoadDatabaseAsync", "Database could not be created", e);
        }
        myDbHelper.close();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        MainActivity.openDatabase(context);
    }
}
