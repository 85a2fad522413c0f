/*
 * Keeps two integer counters, under the keys "ADS_COUNTER" and "SHOW_RATE", in the private
 * preferences file "REF_ADS". Each save overwrites the stored value, and each load returns 0 until
 * its key has been saved once.
 */
package com.dormedor.salih.hardi_dictionary.HelperService;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedRef {

    SharedPreferences sharedPreferences;

    public SharedRef(Context context)
    {
        // Every SharedRef instance opens the same file, so a counter saved through one instance is
        // read back by any other.
        sharedPreferences = context.getSharedPreferences("REF_ADS", Context.MODE_PRIVATE);
    }

    public void saveData(Integer i)
    {
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putInt("ADS_COUNTER",i);
        editor.apply();
        editor.commit();
    }

    public Integer loadCounter()
    {
         return sharedPreferences.getInt("ADS_COUNTER", 0);
    }

    public void saveRateData(Integer i)
    {
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putInt("SHOW_RATE", i);
        editor.apply();
        editor.commit();
    }

    public Integer loadRateCount()
    {
        return  sharedPreferences.getInt("SHOW_RATE", 0);
    }

}
