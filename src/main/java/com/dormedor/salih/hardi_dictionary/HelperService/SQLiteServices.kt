/*
 * Loads dictionary entries, history and favorites from a local SQLite database into in-memory
 * lists that other code reads. Every public loader follows the same sequence. It builds a
 * DatabaseHelper, tries to open it, runs one query into the shared cursor, and walks the rows
 * through setDictionaryData or setExtraData into one target list. It then reports through the
 * Success callback whether the query returned any row, and closes the cursor and the helper.
 * Loaders without a search argument clear their list before filling it, while the Searchable ones
 * only append. The callback runs synchronously inside the loader, so the list is already filled
 * when it fires.
 */
package com.dormedor.salih.hardi_dictionary.HelperService

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.util.Log

import com.dormedor.salih.hardi_dictionary.Java_Class.DatabaseHelper
import com.dormedor.salih.hardi_dictionary.Model.DictionaryModel
import com.dormedor.salih.hardi_dictionary.Model.ExtraModel

/**
 * A Kotlin object, so a single instance holds every list for the whole process. Nothing here
 * synchronizes access. Any caller can read, mutate or reassign the public lists.
 */
object SQLiteServices {
    /**
     * Shared by every loader below. Each call replaces it with a fresh query result, and the
     * private row mappers read from whatever it holds at that moment. Each loader closes it, and
     * its helper, once the rows are read. Reading it before any loader
     * has run throws because it is lateinit, and two loaders running at the same time would
     * overwrite each other's cursor.
     */
    lateinit var cursor: Cursor
    /**
     * Rebuilt by getHistoryData, which clears it and then adds one ExtraModel per history row
     * whose word, meaning, dictionary and selected columns are all non-null.
     */
    var history: ArrayList<ExtraModel> = ArrayList()
    /**
     * Filled by getSearchableHistoryDataBy, which never clears it. Matches from successive
     * searches pile up here unless a caller empties the list between calls.
     */
    var searchableHistory: ArrayList<ExtraModel> = ArrayList()
    /**
     * Rebuilt by getFavoriteData from the helper's allFavorite cursor, using the same
     * clear-then-fill order as history.
     */
    var favorite: ArrayList<ExtraModel> = ArrayList()
    /**
     * Only appended to, by getSearchableFavoriteDataBy. A caller that wants the results of one
     * search alone must clear it first.
     */
    var searchableFavorite: ArrayList<ExtraModel> = ArrayList()
    /**
     * Each translation direction has a pair like this: a plain list rebuilt by its full loader,
     * here getEnglishToKurdishData, and a searchable list that only grows through its Searchable
     * loader. Loaders call clear and add on the same ArrayList instance, so an adapter holding
     * this reference sees new rows. Assigning a different list to the var would leave such a
     * holder on the old instance.
     */
    var dictionaryEnToKuList: ArrayList<DictionaryModel> = ArrayList()
    /**
     * Grows by one entry per usable row that loadSearchableEnTokuBy returns, each time
     * getSearchableEnglishToKurdishData runs.
     */
    var searchabledictionaryEnToKuList: ArrayList<DictionaryModel> = ArrayList()
    /**
     * Rebuilt by getKurdishToEnglishData; its searchable partner on the next line is filled by
     * getSearchableKurdishToEnglishData.
     */
    var dictionaryKuToEnList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryKuToEnList: ArrayList<DictionaryModel> = ArrayList()
    /**
     * The Arabic pair drops the ToKu part of the name. dictionaryArList is rebuilt by
     * getArabicToKurdishData, and searchabledictionaryArList grows through
     * getSearchableArabicToKurdishData. The KuToAr pair just below belongs to the
     * reverse-direction loaders.
     */
    var dictionaryArList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryArList: ArrayList<DictionaryModel> = ArrayList()
    var dictionaryKuToArList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryKuToArList: ArrayList<DictionaryModel> = ArrayList()
    /**
     * Same naming as the Arabic pair. The Fa lists serve getFarsiToKurdishData and its Searchable
     * variant, and the KuToFa lists serve getKurdishToFarsiData and its Searchable variant.
     */
    var dictionaryFaList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryFaList: ArrayList<DictionaryModel> = ArrayList()
    var dictionaryKuToFaList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryKuToFaList: ArrayList<DictionaryModel> = ArrayList()
    /**
     * The Tr lists are filled by the Turkish-to-Kurdish loaders, and the KuToTr lists by the
     * Kurdish-to-Turkish ones.
     */
    var dictionaryTrList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryTrList: ArrayList<DictionaryModel> = ArrayList()
    var dictionaryKuToTrList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryKuToTrList: ArrayList<DictionaryModel> = ArrayList()
    /**
     * The Sv lists are filled by getSwedenToKurdishData and getSearchableSwedenToKurdishData, and
     * the KuToSv lists by their Kurdish-first counterparts.
     */
    var dictionarySvList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionarySvList: ArrayList<DictionaryModel> = ArrayList()
    var dictionaryKuToSvList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryKuToSvList: ArrayList<DictionaryModel> = ArrayList()
    /**
     * The Ru lists belong to the getRussiaToKurdish loaders, and the KuToRu lists to the
     * getKurdishToRussia loaders.
     */
    var dictionaryRuList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryRuList: ArrayList<DictionaryModel> = ArrayList()
    var dictionaryKuToRuList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryKuToRuList: ArrayList<DictionaryModel> = ArrayList()
    /**
     * The Gr lists are written by the getGermanyToKurdish loaders, and the KuToGr lists by the
     * getKurdishToGermany loaders.
     */
    var dictionaryGrList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryGrList: ArrayList<DictionaryModel> = ArrayList()
    var dictionaryKuToGrList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryKuToGrList: ArrayList<DictionaryModel> = ArrayList()
    /**
     * The Fr lists are written by the getFranceToKurdish loaders, and the KuToFr lists by the
     * getKurdishToFrance loaders.
     */
    var dictionaryFrList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryFrList: ArrayList<DictionaryModel> = ArrayList()
    var dictionaryKuToFrList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryKuToFrList: ArrayList<DictionaryModel> = ArrayList()
    /**
     * The Se lists are written by the getSpanishToKurdish loaders, and the KuToSe lists by the
     * getKurdishToSpanish loaders.
     */
    var dictionarySeList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionarySeList: ArrayList<DictionaryModel> = ArrayList()
    var dictionaryKuToSeList: ArrayList<DictionaryModel> = ArrayList()
    var searchabledictionaryKuToSeList: ArrayList<DictionaryModel> = ArrayList()

    /**
     * Rebuilds dictionaryEnToKuList from loadEnTokuLimited. Success gets true when the cursor has
     * at least one row and false when it has none. The flag comes from moveToFirst, not from the
     * list. A result whose rows all lack word or meaning still reports true while leaving the list
     * empty.
     */
    fun getEnglishToKurdishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        // Only SQLException is caught, and it is merely logged. Execution falls through to the
        // query, so what happens next depends on how DatabaseHelper behaves when opening failed.
        // Any other exception type propagates to the caller.
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        // Replaces the shared cursor. The cursor assigned by any earlier call was already closed
        // at the end of that call.
        cursor = myDbHelper.loadEnTokuLimited()
        // Cleared before reading, so a query that returns no rows leaves the list empty rather
        // than holding the previous load.
        dictionaryEnToKuList.clear()
        // The loop is do-while because moveToFirst already positions on row one, and a plain while
        // on moveToNext would skip that row. An empty result makes moveToFirst false and skips the
        // loop entirely.
        if (cursor.moveToFirst()) {
            do {
                // setDictionaryData reads whichever row the shared cursor points at. It must only
                // be called while the cursor sits on a valid row, as it does inside this loop.
                setDictionaryData(dictionaryEnToKuList)
            } while (cursor.moveToNext())
            // The callback runs before the closes below. It may read the list, but it should not
            // start another loader. Doing so would reassign cursor, and the close below would then
            // act on that loader's cursor instead of this one.
            Success.invoke(true)
        } else
            Success.invoke(false)
        // The cursor is closed before the helper that produced it.
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Adds the rows loadSearchableEnTokuBy returns for text to searchabledictionaryEnToKuList.
     * There is no clear before the loop. For example, two calls that each match 3 rows leave 6
     * entries. Success reflects only whether this call's query matched anything.
     */
    fun getSearchableEnglishToKurdishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        // How text is matched against the table is decided inside DatabaseHelper, not here; the
        // string is passed through unchanged.
        cursor = myDbHelper.loadSearchableEnTokuBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryEnToKuList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryKuToEnList with the same open, read, report and close sequence as
     * getEnglishToKurdishData, writing only to the Kurdish-to-English list.
     */
    fun getKurdishToEnglishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadEnTokuLimited()
        // Clearing here means the previous contents vanish even when this query comes back empty
        // and Success reports false.
        dictionaryKuToEnList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryKuToEnList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends the matches that loadSearchableKuToEnBy finds for text to
     * searchabledictionaryKuToEnList, leaving earlier entries in place.
     */
    fun getSearchableKurdishToEnglishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableKuToEnBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryKuToEnList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryArList from loadArToKuLimited. An empty result still leaves the list
     * cleared and reports false.
     */
    fun getArabicToKurdishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadArToKuLimited()
        dictionaryArList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryArList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends the rows that loadSearchableArToKuBy finds for text to searchabledictionaryArList.
     * Rows with a null word or meaning are dropped silently but still count toward a true result.
     */
    fun getSearchableArabicToKurdishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableArToKuBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryArList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryKuToArList by clearing it, walking the cursor and reporting whether any
     * row came back.
     */
    fun getKurdishToArabicData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadArToKuLimited()
        dictionaryKuToArList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryKuToArList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends loadSearchableKuToArBy matches to searchabledictionaryKuToArList. A caller wanting
     * only the current query's rows clears that list first.
     */
    fun getSearchableKurdishToArabicData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableKuToArBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryKuToArList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryFaList from loadFaToKuLimited, then closes the cursor and helper after
     * reporting.
     */
    fun getFarsiToKurdishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadFaToKuLimited()
        dictionaryFaList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryFaList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Adds the rows that loadSearchableFaToKuBy returns for text to searchabledictionaryFaList
     * without removing earlier results.
     */
    fun getSearchableFarsiToKurdishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableFaToKuBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryFaList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryKuToFaList; the callback fires once, with true only when the cursor held
     * at least one row.
     */
    fun getKurdishToFarsiData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadFaToKuLimited()
        dictionaryKuToFaList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryKuToFaList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends loadSearchableKuToFaBy results for text to searchabledictionaryKuToFaList.
     */
    fun getSearchableKurdishToFarsiData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableKuToFaBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryKuToFaList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryTrList from loadTrToKuLimited.
     */
    fun getTurkishToKurdishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadTrToKuLimited()
        dictionaryTrList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryTrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends rows from loadSearchableTrToKuBy to searchabledictionaryTrList. A query with no
     * match leaves the list as it was and reports false.
     */
    fun getSearchableTurkishToKurdishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableTrToKuBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryTrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryKuToTrList; the list is emptied even if the database could not be opened,
     * since that failure is only logged.
     */
    fun getKurdishToTurkishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadTrToKuLimited()
        dictionaryKuToTrList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryKuToTrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends loadSearchableKuToTrBy matches for text to searchabledictionaryKuToTrList.
     */
    fun getSearchableKurdishToTurkishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableKuToTrBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryKuToTrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionarySvList from loadSvToKuLimited.
     */
    fun getSwedenToKurdishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSvToKuLimited()
        dictionarySvList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionarySvList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends rows from loadSearchableSvToKuBy to searchabledictionarySvList, keeping whatever
     * previous searches left there.
     */
    fun getSearchableSwedenToKurdishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableSvToKuBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionarySvList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryKuToSvList using the same clear, loop, report and close order as the
     * other full loaders.
     */
    fun getKurdishToSwedenData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSvToKuLimited()
        dictionaryKuToSvList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryKuToSvList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends loadSearchableKuToSvBy matches for text to searchabledictionaryKuToSvList.
     */
    fun getSearchableKurdishToSwedenData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableKuToSvBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryKuToSvList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryRuList from loadRuToKuLimited.
     */
    fun getRussiaToKurdishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadRuToKuLimited()
        dictionaryRuList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryRuList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends rows from loadSearchableRuToKuBy to searchabledictionaryRuList; Success depends only
     * on whether this query found a row.
     */
    fun getSearchableRussiaToKurdishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableRuToKuBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryRuList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryKuToRuList; a caller reading the list inside the callback sees it fully
     * populated.
     */
    fun getKurdishToRussiaData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadRuToKuLimited()
        dictionaryKuToRuList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryKuToRuList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends loadSearchableKuToRuBy matches for text to searchabledictionaryKuToRuList.
     */
    fun getSearchableKurdishToRussiaData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableKuToRuBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryKuToRuList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryGrList from loadGrToKuLimited.
     */
    fun getGermanyToKurdishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadGrToKuLimited()
        dictionaryGrList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryGrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends rows from loadSearchableGrToKuBy to searchabledictionaryGrList without clearing it.
     */
    fun getSearchableGermanyToKurdishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableGrToKuBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryGrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryKuToGrList, clearing it before the first row is read.
     */
    fun getKurdishToGermanyData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadGrToKuLimited()
        dictionaryKuToGrList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryKuToGrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends loadSearchableKuToGrBy matches for text to searchabledictionaryKuToGrList.
     */
    fun getSearchableKurdishToGermanyData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableKuToGrBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryKuToGrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryFrList from loadFrToKuLimited.
     */
    fun getFranceToKurdishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadFrToKuLimited()
        dictionaryFrList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryFrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends rows from loadSearchableFrToKuBy to searchabledictionaryFrList; repeated calls
     * accumulate entries.
     */
    fun getSearchableFranceToKurdishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableFrToKuBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryFrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryKuToFrList and reports false when the cursor is empty, leaving the list
     * empty too.
     */
    fun getKurdishToFranceData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadFrToKuLimited()
        dictionaryKuToFrList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryKuToFrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends loadSearchableKuToFrBy matches for text to searchabledictionaryKuToFrList.
     */
    fun getSearchableKurdishToFranceData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableKuToFrBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryKuToFrList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionarySeList from loadSeToKuLimited.
     */
    fun getSpanishToKurdishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSeToKuLimited()
        dictionarySeList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionarySeList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends rows from loadSearchableSeToKuBy to searchabledictionarySeList without clearing
     * earlier results.
     */
    fun getSearchableSpanishToKurdishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableSeToKuBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionarySeList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds dictionaryKuToSeList with the shared clear-then-fill sequence.
     */
    fun getKurdishToSpanishData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSeToKuLimited()
        dictionaryKuToSeList.clear()
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(dictionaryKuToSeList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends loadSearchableKuToSeBy matches for text to searchabledictionaryKuToSeList. This is
     * the last dictionary loader before the row mappers.
     */
    fun getSearchableKurdishToSpanishData(text: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableKuToSeBy(text)
        if (cursor.moveToFirst()) {
            do {
                setDictionaryData(searchabledictionaryKuToSeList)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Maps the cursor's current row to a DictionaryModel and appends it to newList. It reads
     * meaning only after word proves non-null, and reads _id only for rows that are kept. For
     * example, rows (1, a, x), (2, b, null) and (3, null, z) add just the entry with id 1. The
     * query must return the columns word, meaning and _id.
     */
    private fun setDictionaryData(newList: ArrayList<DictionaryModel>) {
        val word = cursor.getString(cursor.getColumnIndex("word"))
        if (word != null) {
            val meaning = cursor.getString(cursor.getColumnIndex("meaning"))
            if (meaning != null) {
                // The DictionaryModel constructor takes the id first, then word, then meaning.
                val eachWord = DictionaryModel(cursor.getInt(cursor.getColumnIndex("_id")), word, meaning)
                newList.add(eachWord)
            }
        }
    }

    /**
     * Rebuilds history from the helper's allHistory cursor. It maps rows with setExtraData, so
     * each row needs dictionary and selected columns as well as word, meaning and _id.
     */
    fun getHistoryData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        // Read as a property rather than called as a method; the cursor it yields is closed below
        // like every other.
        cursor = myDbHelper.allHistory
        // Cleared before the loop, so an empty history table leaves the list empty and reports
        // false.
        history.clear()
        if (cursor.moveToFirst()) {
            do {
                setExtraData(history)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends the history rows loadSearchableHistoryBy returns for word to searchableHistory.
     * Nothing is cleared, so the same row can appear once per call that matches it.
     */
    fun getSearchableHistoryDataBy(word: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableHistoryBy(word)
        if (cursor.moveToFirst()) {
            do {
                setExtraData(searchableHistory)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Rebuilds favorite from the helper's allFavorite cursor, in the same order of steps as
     * getHistoryData.
     */
    fun getFavoriteData(context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.allFavorite
        favorite.clear()
        if (cursor.moveToFirst()) {
            do {
                setExtraData(favorite)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Appends the favorite rows loadSearchableFavoriteBy returns for word to searchableFavorite,
     * keeping earlier matches.
     */
    fun getSearchableFavoriteDataBy(word: String, context: Context, Success: (Boolean) -> Unit) {
        val myDbHelper = DatabaseHelper(context)
        try {
            myDbHelper.openDataBase()
        } catch (sqle: SQLException) {
            Log.e("SQLException", sqle.localizedMessage)
        }
        cursor = myDbHelper.loadSearchableFavoriteBy(word)
        if (cursor.moveToFirst()) {
            do {
                setExtraData(searchableFavorite)
            } while (cursor.moveToNext())
            Success.invoke(true)
        } else
            Success.invoke(false)
        cursor.close()
        myDbHelper.close()
    }

    /**
     * Same row mapping as setDictionaryData, but for history and favorite rows. All four
     * text columns (word, meaning, dictionary, selected) must be non-null or the row is skipped,
     * and the query must also return _id.
     */
    private fun setExtraData(newList: ArrayList<ExtraModel>) {

        // Each column is read only after the previous one proved non-null, so a row with a null
        // word never reads meaning, dictionary, selected or _id.
        val word = cursor.getString(cursor.getColumnIndex("word"))
        if (word != null) {
            val meaning = cursor.getString(cursor.getColumnIndex("meaning"))
            if (meaning != null) {
                val dictionary = cursor.getString(cursor.getColumnIndex("dictionary"))
                if (dictionary != null) {
                    val selected = cursor.getString(cursor.getColumnIndex("selected"))
                    if (selected != null) {
                        // ExtraModel takes _id as its last argument, the reverse of the
                        // DictionaryModel call in setDictionaryData.
                        val eachWord = ExtraModel(word, meaning, dictionary, selected,cursor.getInt(cursor.getColumnIndex("_id")))
                        newList.add(eachWord)
                    }
                }
            }
        }
    }
}
