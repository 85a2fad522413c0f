package com.dormedor.salih.hardi_dictionary.Java_Class;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The schema and dictionary tables come from a prebuilt asset file that is copied into the app's
 * database folder. They are not created by SQL run in onCreate.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private String DB_PATH = null;

    private static String DB_NAME = "hardi_Dictionary.db";
    private static Integer DB_VERSION = 2;

    private SQLiteDatabase myDataBase;

    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.myContext = context;
        // The app's database folder. Both the copy and the open use DB_PATH + DB_NAME.
        DB_PATH =  context.getDatabasePath(DB_NAME).getParent() + "/";
        Log.e("Path 1", DB_PATH);

    }
    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException{

        boolean dbExist = checkDataBase();

        if(!dbExist){
            // Creates the databases folder and an empty file, so FileOutputStream can open the
            // target path. The empty file is then deleted and replaced by the asset copy.
            this.getReadableDatabase();

            try {
                myContext.deleteDatabase(DB_NAME);
                copyDataBase();
            } catch (IOException e) {
                // A failed copy surfaces as an unchecked Error carrying the IOException, not as the
                // declared IOException.
                throw new Error("Error copying database", e);
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    public boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            // Any open failure, including a missing or unreadable file, is treated as "does not
            // exist".
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {

        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }
    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     * */
    private void copyDataBase() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
        Log.i("copyDataBase", "Database copied");
    }
    public void openDataBase() throws SQLException {
        //Open the database
        String myPath = DB_PATH + DB_NAME;
        try {
            // On failure only a log line is written and myDataBase keeps its previous value. Every
            // query method below needs a successful open first.
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }catch (SQLException sqlException){
            Log.e("SQLException", "SQLException Error"+""+sqlException.getLocalizedMessage());
        }

    }


    @Override
    public synchronized void close() {
        // Closes the handle from openDataBase as well as any handle the helper itself opened.
        if (myDataBase !=null){
            myDataBase.close();
        }
        super.close();
    }

    /**
     * Left empty because the tables arrive with the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Runs when the stored version is below DB_VERSION (2). The whole file is replaced by the
        // asset, including any history and favorite rows. The helper is already opening the
        // database here, so it must not be asked for it again.
        try {
            myContext.deleteDatabase(DB_NAME);
            copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public Cursor loadEnTokuLimited (){
        // The unfiltered list is capped at 2000 rows; the search methods are capped at 200.
        return myDataBase.rawQuery("SELECT * FROM enToku LIMIT 2000", null);
    }

    public Cursor loadSearchableEnTokuBy(String s ){
        // Prefix match: "ab" becomes "ab%". LIKE ignores case for ASCII letters only. A '%' or '_'
        // in s acts as a wildcard, and an empty s matches every row up to 200.
        return myDataBase.rawQuery("SELECT * FROM enToku WHERE word LIKE ? LIMIT 200", new String[]{s + "%"});
    }
    public Cursor loadSearchableKuToEnBy(String s ){
        // Same prefix rules, applied to the meaning column instead of word.
        return myDataBase.rawQuery("SELECT * FROM enToku WHERE meaning LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadArToKuLimited (){
        return myDataBase.rawQuery("SELECT * FROM arToku LIMIT 2000", null);
    }

    public Cursor loadSearchableArToKuBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM arToku WHERE word LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadSearchableKuToArBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM arToku WHERE meaning LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadFaToKuLimited (){
        return myDataBase.rawQuery("SELECT * FROM faToku LIMIT 2000", null);
    }

    public Cursor loadSearchableFaToKuBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM faToku WHERE word LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadSearchableKuToFaBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM faToku WHERE meaning LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadTrToKuLimited (){
        return myDataBase.rawQuery("SELECT * FROM trToku LIMIT 2000", null);
    }

    public Cursor loadSearchableTrToKuBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM trToku WHERE word LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadSearchableKuToTrBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM trToku WHERE meaning LIKE ? LIMIT 200", new String[]{s + "%"});
    }


    public Cursor loadSvToKuLimited (){
        return myDataBase.rawQuery("SELECT * FROM svToku LIMIT 2000", null);
    }

    public Cursor loadSearchableSvToKuBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM svToku WHERE word LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadSearchableKuToSvBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM svToku WHERE meaning LIKE ? LIMIT 200", new String[]{s + "%"});
    }


    public Cursor loadRuToKuLimited (){
        return myDataBase.rawQuery("SELECT * FROM ruToku LIMIT 2000", null);
    }

    public Cursor loadSearchableRuToKuBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM ruToku WHERE word LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadSearchableKuToRuBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM ruToku WHERE meaning LIKE ? LIMIT 200", new String[]{s + "%"});
    }


    public Cursor loadGrToKuLimited (){
        return myDataBase.rawQuery("SELECT * FROM grToku LIMIT 2000", null);
    }

    public Cursor loadSearchableGrToKuBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM grToku WHERE word LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadSearchableKuToGrBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM grToku WHERE meaning LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadFrToKuLimited (){
        return myDataBase.rawQuery("SELECT * FROM frToku LIMIT 2000", null);
    }

    public Cursor loadSearchableFrToKuBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM frToku WHERE word LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadSearchableKuToFrBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM frToku WHERE meaning LIKE ? LIMIT 200", new String[]{s + "%"});
    }


    public Cursor loadSeToKuLimited (){
        return myDataBase.rawQuery("SELECT * FROM esToku LIMIT 2000", null);
    }

    public Cursor loadSearchableSeToKuBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM esToku WHERE word LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    public Cursor loadSearchableKuToSeBy(String s ){
        return myDataBase.rawQuery("SELECT * FROM esToku WHERE meaning LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    //History

    public void insertModelsHistory(String word, String dictionary, String meaning, String selected ){
        // String.valueOf turns a null argument into the text "null", so nulls are stored as that
        // string.
        myDataBase.execSQL("INSERT INTO history(word, dictionary, meaning , selected ) VaLUES(?,?,?, ?)",
                new Object[]{String.valueOf(word), String.valueOf(dictionary), String.valueOf(meaning), String.valueOf(selected)});
    }
    public void deleteModelsHistoryBy(String s ){
        // No wildcard is appended, so this deletes rows whose selected equals s apart from ASCII
        // case, unless s itself holds '%' or '_'.
        myDataBase.execSQL("DElETE FROM history where selected like ?", new Object[]{String.valueOf(s)});
    }
    public void deleteAllHistory( ){
        myDataBase.execSQL("DElETE FROM history " );
    }

    public Cursor checkModelHistoryByenWord(String s){
        // Same matching rule as the delete: the whole value must match, with ASCII case ignored.
        return myDataBase.rawQuery("SELECT * FROM history WHERE selected LIKE ? ", new String[]{String.valueOf(s)});
    }

    public Cursor getAllHistory(){
        // Highest _id first. DISTINCT compares every column, including _id.
        return myDataBase.rawQuery("SELECT distinct * FROM history order by _id desc", null);
    }

    public Cursor loadSearchableHistoryBy(String s){
        return myDataBase.rawQuery("SELECT * FROM history WHERE word LIKE ? LIMIT 200", new String[]{s + "%"});
    }

    //Favorite
    public void insertModelsFavorite(String word, String dictionary, String meaning, String selected ){
        // Same null-to-"null" conversion as insertModelsHistory.
        myDataBase.execSQL("INSERT INTO favorite(word, dictionary, meaning, selected) VaLUES(?,?,?, ?)",
                new Object[]{String.valueOf(word), String.valueOf(dictionary), String.valueOf(meaning), String.valueOf(selected)});
    }
    public void deleteModelsFavoriteBy(String s ){
        // Deletes by selected, using the same whole-value matching as deleteModelsHistoryBy.
        myDataBase.execSQL("DElETE FROM favorite where selected like ?", new Object[]{String.valueOf(s)});
    }
    public void deleteAllFavorite( ){
        myDataBase.execSQL("DElETE FROM favorite" );
    }

    public Cursor checkModelFavoriteByenWord(String s){
        return myDataBase.rawQuery("SELECT * FROM favorite WHERE selected LIKE ? ", new String[]{String.valueOf(s)});
    }

    public Cursor getAllFavorite(){
        return myDataBase.rawQuery("SELECT distinct * FROM favorite order by _id desc", null);
    }

    public Cursor loadSearchableFavoriteBy(String s){
        return myDataBase.rawQuery("SELECT * FROM favorite WHERE word LIKE ? LIMIT 200", new String[]{s + "%"});
    }
}
