/*
 * Stores a field-survey app's data in one SQLite file and exposes it through a single shared
 * helper. onCreate builds fourteen fixed tables: projects, question sets, routing rules,
 * questions, options, booths, respondents and the lookup lists for centres, SEC, products, age
 * ranges and stores. Other result tables are created at runtime by createDynamicDatabase in the
 * same file. Answers flow through those runtime tables in order: saveResult inserts JSON rows with
 * back_up_status "0", UpdatesaveResult and getSavedResult rewrite and read one row, exportResult
 * reads rows by back_up_status, and UpdateBackUpResultStatus marks them. Most methods open the
 * database from the helper, run one statement and close it before returning, though several leave
 * it open. Lookup data is read in pairs: a name list whose index 0 is a prompt, then a name-to-id
 * query.
 */
package com.galnero.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.galnero.Utility.Logger;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBManager extends SQLiteOpenHelper {
    private static final String TAG = "DBManager";
    /**
     * The same file name is opened directly through Context in createDynamicDatabase, so the
     * runtime result tables sit in the file this helper manages.
     */
    private static final String DATABASE_NAME = "ver.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the fixed tables and
     * rebuilds them empty.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Public so callers can pass it to getData and numberOfRows, which switch on these exact
     * strings.
     */
    public static final String TABLE_PROJECTS = "projects_details";
    /**
     * Holds the same column text as PROJECT_ID; the questionset table and getProjectResearchType
     * use this one.
     */
    private static final String QPROJECT_ID = "project_id";
    public static final String PROJECT_ID = "project_id";
    public static final String NAME = "name";
    public static final String COMPANY_NAME = "company_name";
    public static final String BRAND = "brand";
    public static final String BACKGROUND = "background";
    public static final String SAMPLE_SIZE = "sample_size";
    public static final String RESEARCH_TYPE = "research_type";
    public static final String TOTAL_VISIT = "tot_visit";
    public static final String START_DATE = "survey_start_date";
    public static final String END_DATE = "survey_end_date";
    public static final String STATUS = "status";
    public static final String DATA_TABLE = "data_table";

    /**
     * Routing rules: each row ties a question id and an option value to a next question id, which
     * _getRotine and _getAllRotine read back.
     */
    public static final String TABLE_ROUTINE_DETAILS = "routine_details";
    public static final String ID = "id";
    public static final String QSET_ID = "qset_id";
    public static final String Q_ID = "q_id";
    public static final String NEXT_QID = "next_qid";
    public static final String QSEQUENCE = "qsequence";
    public static final String OP_VALUE = "op_value";
    public static final String QSEC = "qsec";
    public static final String ROUTINE = "routine";
    public static final String COMPARE_SIGN = "compare_sign";
    public static final String JOIN_WITH = "join_with";

    /**
     * Questions keyed by q_id; every media and condition column is NOT NULL, so inserts must
     * supply a value for each.
     */
    public static final String TABLE_QUESTION_DETAILS = "question_details";
    private static final String Q_TITLE = "q_title";
    private static final String Q_TYPE = "q_type";
    private static final String IMAGE = "image";
    private static final String VEDIO = "vedio";
    private static final String AUDIO = "audio";
    private static final String CONDITION = "condition";

    /**
     * Options belong to a question through q_id; the scale columns are the only nullable ones.
     */
    public static final String TABLE_OPTION_DETAILS = "option_details";
    private static final String OP_ID = "op_id";
    /**
     * SQL and ContentValues keys must use this exact column text, not the constant's name.
     */
    private static final String OPTION_TEXT_VALUE = "op_text_valve";
    private static final String TERMS = "terms";
    private static final String VALUE = "value";
    private static final String SCALE_START_VALUE = "scale_start_value";
    private static final String SCALE_END_VALUE = "scale_end_value";
    private static final String SCALE_START_LEVEL = "scale_start_level";
    private static final String SCALE_END_LEVEL = "scale_end_level";
    private static final String COULMN_VALUE = "coulmn_value";


    /**
     * Booth rows read by _getBoothReport, updated by location and status, and exported whole by
     * _exportBoothDetails.
     */
    public static final String TABLE_BOOTH_DETAILS = "booth_details";
    public static final String BOOTH_ID = "booth_id";
    public static final String BOOTH_ADDRESS = "booth_address";
    public static final String SM_MOB = "sm_mob";
    public static final String AUD_NAME = "aud_name";
    public static final String AUD_MOBILE = "aud_mob";
    public static final String V_SHIFT = "v_shift";
    /**
     * The column text is "centre" even though the constant is CENTER.
     */
    public static final String CENTER = "centre";
    public static final String REF_ID = "ref_id";
    /**
     * Declared text, but _updateBoothLocation puts doubles here; SQLite's text affinity stores
     * them as their text form.
     */
    public static final String LATTITUDE = "lattitude";
    public static final String LONGITUDE = "longitude";
    public static final String TAB_ID = "tab_id";
    /**
     * Booth rows use the fixed column i_date; runtime result tables instead get a column named
     * "i_date_" plus a suffix.
     */
    public static final String DATE_TIME = "i_date";

    /**
     * Same column text as RESPONDANT_ID; it is also the JSON key for the respondent id inside
     * saved results.
     */
    public static final String RESP_ID = "resp_id";
    public static final String TABLE_RESPONDANT_DETAILS = "respondant_table";
    /**
     * Every *_Q_SET_ID constant holds "qset_id", so queries that use RESPONDANT_QSET_ID against
     * the lookup tables still hit the right column.
     */
    private static final String RESPONDANT_QSET_ID = "qset_id";
    private static final String RESPONDANT_ID = "resp_id";
    private static final String RESPONDANT_NAME = "full_name";
    private static final String RESPONDANT_CONTACT_NUM = "mobile";
    private static final String RESPONDANT_AUDITOR_NAME = "i_name";
    private static final String RESPONDANT_AUDITOR_MOBILE = "i_mobile";
    private static final String RESPONDANT_START_DATE = "start_time";
    private static final String RESPONDANT_END_DATE = "end_time";
    private static final String RESPONDANT_ADDRESS = "address";
    private static final String RESPONDANT_EMAIL = "email";
    private static final String RESPONDANT_ORZ_NAME = "organization_name";
    private static final String RESPONDANT_TAB_ID = "tab_id";
    private static final String RESPONDANT_DURATION_WITH_COMPANY = "duration_with_company";
    private static final String RESPONDANT_CNTR_ID = "cntr_id";
    private static final String RESPONDANT_STATUS = "status";
    /**
     * Longitude is stored under "lang" and latitude under "latt"; reports and exports use these
     * column names.
     */
    private static final String RESPONDANT_LONGITUDE = "lang";
    private static final String RESPONDANT_LATITUDE = "latt";
    /**
     * "id" is the autoincrement key of the lookup tables and the respondent table; in the
     * respondent table it is declared last, which _exportRespondantDetails relies on.
     */
    private static final String RESPONDANT_DEFAULT_ID = "id";

    private static final String TABLE_STORE_DETAILS = "store_details";
    private static final String STORE_Q_SET_ID = "qset_id";
    private static final String STORE_ID = "store_id";
    private static final String STORE_NAME = "store_name";

    private static final String TABLE_PRODUCTS_DETAILS = "products_details";
    private static final String PRODUCTS_Q_SET_ID = "qset_id";
    private static final String PRODUCTS_ID = "product_id";
    private static final String PRODUCTS_NAME = "product_name";

    private static final String TABLE_AGE_RANGE_DETAILS = "age_details";
    private static final String AGE_RANGE_Q_SET_ID = "qset_id";
    private static final String AGE_RANGE_ID = "age_id";
    private static final String AGE_RANGE_NAME = "age_name";

    private static final String TABLE_CENTRE_DETAILS = "centre_details";
    private static final String CENTRE_Q_SET_ID = "qset_id";
    private static final String CENTRE_ID = "centre_id";

    private static final String TABLE_CENTRE_LIST = "centre_lists";
    private static final String CENTRE_NAME = "centre_name";

    private static final String TABLE_SEC_DETAILS = "sec_details";
    private static final String SEC_Q_SET_ID = "qset_id";
    private static final String SEC_ID = "sec_id";
    private static final String SEC_NAME = "sec_name";

    /**
     * The lookup tables share one shape: an autoincrement id, then qset_id, the item id and its
     * name, all as text, so every id is compared as a string.
     */
    private static final String CREATE_TABLE_STORE_DETAILS = "create table " + TABLE_STORE_DETAILS + "( " + RESPONDANT_DEFAULT_ID + "  INTEGER PRIMARY KEY AUTOINCREMENT , " + STORE_Q_SET_ID + " text NOT NULL, " + STORE_ID + " text NOT NULL, " + STORE_NAME + " text NOT NULL)";
    private static final String CREATE_TABLE_PRODUCTS_DETAILS = "create table " + TABLE_PRODUCTS_DETAILS + "( " + RESPONDANT_DEFAULT_ID + "  INTEGER PRIMARY KEY AUTOINCREMENT , " + PRODUCTS_Q_SET_ID + " text NOT NULL, " + PRODUCTS_ID + " text NOT NULL, " + PRODUCTS_NAME + " text NOT NULL)";
    private static final String CREATE_TABLE_AGE_RANGE_DETAILS = "create table " + TABLE_AGE_RANGE_DETAILS + "( " + RESPONDANT_DEFAULT_ID + "  INTEGER PRIMARY KEY AUTOINCREMENT , " + AGE_RANGE_Q_SET_ID + " text NOT NULL, " + AGE_RANGE_ID + " text NOT NULL, " + AGE_RANGE_NAME + " text NOT NULL)";
    /**
     * Only links a qset to centre ids; the names live in centre_lists and are joined in
     * _getCenterName.
     */
    private static final String CREATE_TABLE_CENTRE_DETAILS = "create table " + TABLE_CENTRE_DETAILS + "( " + RESPONDANT_DEFAULT_ID + "  INTEGER PRIMARY KEY AUTOINCREMENT , " + CENTRE_Q_SET_ID + " text NOT NULL, " + CENTRE_ID + " text NOT NULL ) ";
    private static final String CREATE_TABLE_CENTRE_LIST = "create table " + TABLE_CENTRE_LIST + "( " + RESPONDANT_DEFAULT_ID + "  INTEGER PRIMARY KEY AUTOINCREMENT , " + CENTRE_ID + " text NOT NULL, " + CENTRE_NAME + " text NOT NULL)";
    private static final String CREATE_TABLE_SEC_DETAILS = "create table " + TABLE_SEC_DETAILS + "( " + RESPONDANT_DEFAULT_ID + "  INTEGER PRIMARY KEY AUTOINCREMENT , " + SEC_Q_SET_ID + " text NOT NULL, " + SEC_ID + " text NOT NULL, " + SEC_NAME + " text NOT NULL)";

    private static final String TABLE_QSET_PROJ_REL = "questionset";
    private static final String QSETREL_ID = "qset_id";
    private static final String QCOUNT = "q_count";
    /**
     * No primary key, so the same qset and project pair can be stored more than once.
     */
    private static final String CREATE_TABLE_QSET_PROJREL = "create table " + TABLE_QSET_PROJ_REL + "(" + QSETREL_ID + " text NOT NULL, " + QPROJECT_ID + " text NOT NULL, " + QCOUNT + " text NOT NULL)";

    /**
     * The one helper instance handed out by getInstance.
     */
    private static DBManager db;

    public static final String BOOTH_CONTENT = "booth_content";
    public static final String TABLE_BOOTH = "booth";
    /**
     * The booth id is the primary key and comes from the JSON "b_id" in _insertBooth, so inserting
     * the same booth twice fails and insert returns -1.
     */
    private static final String CREATE_TABLE_BOOTH = "create table " + TABLE_BOOTH + "(" + ID + " integer primary key NOT NULL , " +
            BOOTH_CONTENT + " text NOT NULL)";

    /**
     * project_id has no primary key or unique constraint; status defaults to 1 when an insert
     * omits it.
     */
    private static final String CREATE_TABLE_PROJECTS_DETAILS = "create table " + TABLE_PROJECTS + "(" + PROJECT_ID + " integer NOT NULL , " +
            NAME + " text, " + COMPANY_NAME + " text, " + BRAND + " text, " + BACKGROUND + " text, " + SAMPLE_SIZE + " integer, " + RESEARCH_TYPE + " text, " + TOTAL_VISIT + " integer NOT NULL, " + START_DATE + " date NOT NULL, " +
            END_DATE + " date NOT NULL, " + DATA_TABLE + " text NOT NULL, " + STATUS + " integer default 1)";
    /**
     * There is no primary key, so one question can have many rows, one per option value or next
     * question.
     */
    private static final String CREATE_TABLE_ROUTINE_DETAILS = "create table " + TABLE_ROUTINE_DETAILS + "(" +
            ID + " integer NOT NULL , " + QSET_ID + " integer NOT NULL , " + Q_ID + " integer NOT NULL , " + NEXT_QID + " integer NOT NULL , " + QSEQUENCE + " integer NOT NULL , " + OP_VALUE + " integer NOT NULL , " + QSEC + " integer, " + ROUTINE + " text, " + COMPARE_SIGN + " text, " + JOIN_WITH + " text)";
    private static final String CREATE_TABLE_QUESTION_DETAILS = "create table " + TABLE_QUESTION_DETAILS + "(" +
            Q_ID + " integer primary key NOT NULL , " + Q_TITLE + " text NOT NULL , " + Q_TYPE + " text NOT NULL, " + IMAGE + " text NOT NULL, " + VEDIO + " text NOT NULL, " + AUDIO + " text NOT NULL, " + CONDITION + " text NOT NULL)";
    private static final String CREATE_TABLE_OPTION_DETAILS = "create table " + TABLE_OPTION_DETAILS + "(" +
            OP_ID + " integer primary key NOT NULL , " + Q_ID + " integer NOT NULL , " + OPTION_TEXT_VALUE + " text NOT NULL, " + TERMS + " text NOT NULL, " + VALUE + " integer NOT NULL, " + SCALE_START_VALUE + " text , " + SCALE_END_VALUE + " text , " + SCALE_START_LEVEL + " text , " + SCALE_END_LEVEL + " text , " + COULMN_VALUE + " integer NOT NULL)";
    /**
     * ref_id and qset_id default to 20, and status defaults to 0 when an insert leaves it out.
     */
    private static final String CREATE_TABLE_BOOTH_DETAILS = "create table " + TABLE_BOOTH_DETAILS + "(" +
            BOOTH_ID + " integer NOT NULL , " + BOOTH_ADDRESS + " text NOT NULL, " + SM_MOB + " text NOT NULL, " + AUD_NAME + " text NOT NULL, " + AUD_MOBILE
            + " text NOT NULL, " + V_SHIFT + " integer NOT NULL, " + CENTER + " integer NOT NULL, " + REF_ID + " integer NOT NULL Default 20, "
            + QSET_ID + " integer NOT NULL  Default 20, " + LATTITUDE + " text NOT NULL" + ", " + LONGITUDE + " text NOT NULL"
            + ", " + DATE_TIME + " text NOT NULL" + ", " + TAB_ID + " integer NOT NULL" + ", " + STATUS + " integer default 0)";

    /**
     * resp_id and status are text, so lookups bind them as strings and reports compare status with
     * '1'; id comes last, so it is the final column of select *.
     */
    private static final String CREATE_TABLE_RESPONDANT_DETAILS = "create table " + TABLE_RESPONDANT_DETAILS + "(" +
            RESPONDANT_QSET_ID + " text NOT NULL , " + RESPONDANT_ID + " text NOT NULL , "
            + RESPONDANT_NAME + " text , "
            + RESPONDANT_CONTACT_NUM + " text , "
            + RESPONDANT_START_DATE + " CURRENT_TIMESTAMP NOT NULL , " + RESPONDANT_END_DATE + " CURRENT_TIMESTAMP NOT NULL , "
            + RESPONDANT_ADDRESS + " text, " + RESPONDANT_EMAIL + " text, " + RESPONDANT_ORZ_NAME + " text, " +
            RESPONDANT_TAB_ID + " text, " + RESPONDANT_DURATION_WITH_COMPANY + " text, " + RESPONDANT_CNTR_ID
            + " text, " + RESPONDANT_STATUS + " text, " + RESPONDANT_LONGITUDE + " text, " + RESPONDANT_LATITUDE + " text, " +
            RESPONDANT_AUDITOR_NAME + " text, " + RESPONDANT_AUDITOR_MOBILE + " text, " +
            RESPONDANT_DEFAULT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ) ";


    /**
     * Private, so instances come only from getInstance.
     */
    private DBManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call builds the helper, so its context is kept and later calls ignore their
     * argument.
     */
    public static DBManager getInstance(Context context) {
        if (db == null) {
            db = new DBManager(context);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_QSET_PROJREL);
        db.execSQL(CREATE_TABLE_BOOTH);
        db.execSQL(CREATE_TABLE_PROJECTS_DETAILS);
        db.execSQL(CREATE_TABLE_ROUTINE_DETAILS);
        db.execSQL(CREATE_TABLE_QUESTION_DETAILS);
        db.execSQL(CREATE_TABLE_OPTION_DETAILS);
        db.execSQL(CREATE_TABLE_BOOTH_DETAILS);
        db.execSQL(CREATE_TABLE_RESPONDANT_DETAILS);
        db.execSQL(CREATE_TABLE_AGE_RANGE_DETAILS);
        db.execSQL(CREATE_TABLE_CENTRE_DETAILS);
        db.execSQL(CREATE_TABLE_CENTRE_LIST);
        db.execSQL(CREATE_TABLE_PRODUCTS_DETAILS);
        db.execSQL(CREATE_TABLE_SEC_DETAILS);
        db.execSQL(CREATE_TABLE_STORE_DETAILS);
    }

    /**
     * Drops every table that onCreate makes, then runs onCreate. All stored rows are lost on any
     * version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the fixed tables are listed, so tables made by createDynamicDatabase outlive an
        // upgrade and keep their rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROJECTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROUTINE_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPTION_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOTH_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOTH);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QSET_PROJ_REL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESPONDANT_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGE_RANGE_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CENTRE_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CENTRE_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCTS_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEC_DETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORE_DETAILS);
        onCreate(db);

    }

    /**
     * Only TABLE_PROJECTS is handled, so any other name returns null. The database stays open
     * because the returned cursor still reads from it.
     */
    public Cursor getData(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = null;
        switch (tableName) {
            case TABLE_PROJECTS:
                res = db.rawQuery("select * from " + TABLE_PROJECTS, null);
                break;
        }
        return res;
    }

    /**
     * Five tables are handled and any other name gives 0. queryNumEntries returns a long, which is
     * cast to int.
     */
    public int numberOfRows(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = 0;
        switch (tableName) {
            case TABLE_PROJECTS:
                numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_PROJECTS);
                break;
            case TABLE_ROUTINE_DETAILS:
                numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_ROUTINE_DETAILS);
                break;
            case TABLE_QUESTION_DETAILS:
                numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_QUESTION_DETAILS);
                break;
            case TABLE_OPTION_DETAILS:
                numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_OPTION_DETAILS);
                break;
            case TABLE_BOOTH:
                numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_BOOTH);
                break;
        }
        db.close();
        return numRows;
    }

    /**
     * Index 0 is always the "Select Centres" prompt and real names start at 1, so a qset with no
     * centres yields a list of one. The subquery picks centre ids linked to the qset, then their
     * names are read from centre_lists.
     */
    public ArrayList _getCenterName(String qSetID) {
        ArrayList centerName = new ArrayList();
        centerName.add("Select Centres");
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT  " + CENTRE_NAME + " FROM " + TABLE_CENTRE_LIST + " WHERE " + CENTRE_ID + " in (SELECT  " + CENTRE_ID + "  FROM " + TABLE_CENTRE_DETAILS + " WHERE " + CENTRE_Q_SET_ID + " = ?)";
        // String.valueOf turns a null qSetID into the text "null", which matches no row instead of
        // failing the bind.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(qSetID)});
        if (cursor.moveToFirst()) {
            do {
                centerName.add(cursor.getString(0));
                // Each name is logged at error level, used as both tag and message.
                Log.e(cursor.getString(0), cursor.getString(0));
            } while (cursor.moveToNext());
        }
        db.close();
        return centerName;
    }

    /**
     * Matches on the name alone across all centres; if several rows share a name the loop keeps
     * the last id, and with no match the result is null.
     */
    public String _getCenterSelectedID(String centerName) {
        SQLiteDatabase db = getReadableDatabase();
        String centerId = null;
        String selectQuery = "SELECT  " + CENTRE_ID + " FROM " + TABLE_CENTRE_LIST + " WHERE " + CENTRE_NAME + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(centerName)});
        if (cursor.moveToFirst()) {
            do {
                centerId = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        db.close();
        return centerId;
    }

    /**
     * Same pattern as the centre list: the "Select SEC" prompt at index 0, then the names for the
     * qset in cursor order.
     */
    public ArrayList _getSecName(String qSetID) {
        ArrayList secNames = new ArrayList();
        secNames.add("Select SEC");
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT  " + SEC_NAME + " FROM " + TABLE_SEC_DETAILS + " WHERE " + RESPONDANT_QSET_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(qSetID)});
        if (cursor.moveToFirst()) {
            do {
                secNames.add(cursor.getString(0));
                Log.e(cursor.getString(0), cursor.getString(0));
            } while (cursor.moveToNext());
        }
        db.close();
        return secNames;
    }

    /**
     * Filters on both qset and name; duplicates leave the last id read, and no match returns null.
     */
    public String _getSecId(String qSetID, String secName) {
        SQLiteDatabase db = getReadableDatabase();
        String secId = null;
        String selectQuery = "SELECT  " + SEC_ID + " FROM " + TABLE_SEC_DETAILS + " WHERE " + RESPONDANT_QSET_ID + " = ? AND " + SEC_NAME + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(qSetID), String.valueOf(secName)});
        if (cursor.moveToFirst()) {
            do {
                secId = cursor.getString(0);
                Log.e(cursor.getString(0), cursor.getString(0));
            } while (cursor.moveToNext());
        }
        db.close();
        return secId;
    }


    /**
     * Product names for one qset after a "Select Products" prompt, so a spinner position minus one
     * gives the cursor row.
     */
    public ArrayList _getProductsName(String qSetID) {
        ArrayList productNames = new ArrayList();
        productNames.add("Select Products");
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT  " + PRODUCTS_NAME + " FROM " + TABLE_PRODUCTS_DETAILS + " WHERE " + RESPONDANT_QSET_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(qSetID)});
        if (cursor.moveToFirst()) {
            do {
                productNames.add(cursor.getString(0));
                Log.e(cursor.getString(0), cursor.getString(0));
            } while (cursor.moveToNext());
        }
        db.close();
        return productNames;
    }


    /**
     * The name must match exactly as stored, since both values are bound as text; a miss returns
     * null.
     */
    public String _getProductId(String qSetID, String productsName) {
        SQLiteDatabase db = getReadableDatabase();
        String productId = null;
        String selectQuery = "SELECT  " + PRODUCTS_ID + " FROM " + TABLE_PRODUCTS_DETAILS + " WHERE " + RESPONDANT_QSET_ID + " = ? AND " + PRODUCTS_NAME + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(qSetID), String.valueOf(productsName)});
        if (cursor.moveToFirst()) {
            do {
                productId = cursor.getString(0);
                Log.e(cursor.getString(0), cursor.getString(0));
            } while (cursor.moveToNext());
        }
        db.close();
        return productId;
    }

    /**
     * Age category names for the qset, headed by the "Select age category" prompt.
     */
    public ArrayList _getAgeRangeName(String qSetID) {
        ArrayList ageNames = new ArrayList();
        ageNames.add("Select age category");
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT  " + AGE_RANGE_NAME + " FROM " + TABLE_AGE_RANGE_DETAILS + " WHERE " + RESPONDANT_QSET_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(qSetID)});
        if (cursor.moveToFirst()) {
            do {
                ageNames.add(cursor.getString(0));
                Log.e(cursor.getString(0), cursor.getString(0));
            } while (cursor.moveToNext());
        }
        db.close();
        return ageNames;
    }

    /**
     * Returns the age id for an exact name in the qset; with duplicate names the last row read
     * wins.
     */
    public String _getAgeId(String qSetID, String ageName) {
        SQLiteDatabase db = getReadableDatabase();
        String ageId = null;
        String selectQuery = "SELECT  " + AGE_RANGE_ID + " FROM " + TABLE_AGE_RANGE_DETAILS + " WHERE " + RESPONDANT_QSET_ID + " = ? AND " + AGE_RANGE_NAME + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(qSetID), String.valueOf(ageName)});
        if (cursor.moveToFirst()) {
            do {
                ageId = cursor.getString(0);
                Log.e(cursor.getString(0), cursor.getString(0));
            } while (cursor.moveToNext());
        }
        db.close();
        return ageId;
    }

    /**
     * Store names for the qset, with the "Select Stores" prompt at index 0.
     */
    public ArrayList _getStoreName(String qSetID) {
        ArrayList storeNames = new ArrayList();
        storeNames.add("Select Stores");
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT  " + STORE_NAME + " FROM " + TABLE_STORE_DETAILS + " WHERE " + RESPONDANT_QSET_ID + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(qSetID)});
        if (cursor.moveToFirst()) {
            do {
                storeNames.add(cursor.getString(0));
                Log.e(cursor.getString(0), cursor.getString(0));
            } while (cursor.moveToNext());
        }
        db.close();
        return storeNames;
    }

    /**
     * Exact qset and name match; no row gives null, and several rows give the last one's id.
     */
    public String _getStoreId(String qSetID, String storeName) {
        SQLiteDatabase db = getReadableDatabase();
        String storeId = null;
        String selectQuery = "SELECT  " + STORE_ID + " FROM " + TABLE_STORE_DETAILS + " WHERE " + RESPONDANT_QSET_ID + " = ? AND " + STORE_NAME + " = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(qSetID), String.valueOf(storeName)});
        if (cursor.moveToFirst()) {
            do {
                storeId = cursor.getString(0);
                Log.e(cursor.getString(0), cursor.getString(0));
            } while (cursor.moveToNext());
        }
        db.close();
        return storeId;
    }

    /**
     * MAX(id) is NULL on an empty table, and getInt reads it as 0, so 0 means no respondents. The
     * database is not closed here.
     */
    public int _getRespondantMAXID() {
        int MAXID = 0;
        String selectQuery = "SELECT MAX(id) FROM " + TABLE_RESPONDANT_DETAILS;
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor != null) {
            // An aggregate query always yields exactly one row, so moving to the first row needs
            // no check.
            cursor.moveToFirst();
            MAXID = cursor.getInt(0);
            cursor.close();
        }
        return MAXID;
    }


    /**
     * The SQL is built by concatenation, and str_opVal is placed verbatim inside IN(...), so it
     * must be a comma-separated list. For example, q_id 5 and "1,3" give "...where q_id=5 AND
     * op_value IN(1,3)". When str_opVal is set, qset_id is not part of the filter. Otherwise
     * qset_id must parse as an int, or NumberFormatException is thrown.
     */
    public ArrayList<String> _getAllRotine(int q_id, String qset_id, String str_opVal) {
        ArrayList<String> nextQid = new ArrayList<String>();
        String selectQuery = "";
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor;
        if (str_opVal != null) {
            selectQuery = "select distinct " + NEXT_QID + " from " + TABLE_ROUTINE_DETAILS + " where q_id=" + q_id + " AND " + OP_VALUE + " IN(" + str_opVal + ")";
        } else {
            selectQuery = "select distinct " + NEXT_QID + " from " + TABLE_ROUTINE_DETAILS + " where q_id= " + q_id + " AND " + QSET_ID + "= " + Integer.parseInt(qset_id);
        }
        cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // next_qid is an integer column; each value is turned into a String, and distinct
                // has already removed repeats.
                nextQid.add(String.valueOf(cursor.getInt(cursor.getColumnIndex(NEXT_QID))));
            } while (cursor.moveToNext());
        }
        database.close();
        return nextQid;
    }

    /**
     * Removes every project row.
     */
    public void _deleteALLProject() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PROJECTS, null, null);
        db.close();
    }

    /**
     * The id is quoted, but the column has integer affinity, so SQLite turns '12' into 12 and the
     * row still matches.
     */
    public void _deleteSyncingProject(int project_id) {
        String selectQue = " DELETE FROM " + TABLE_PROJECTS + " WHERE " + PROJECT_ID + " = '" + String.valueOf(project_id) + "'";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(selectQue);
        db.close();
    }

    /**
     * The argument is matched against qset_id in the routing table, so every rule of that question
     * set is removed.
     */
    public void _deleteSyncingRoutine(String project_id) {
        String selectQue = "DELETE FROM " + TABLE_ROUTINE_DETAILS + " WHERE " + QSET_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(selectQue, new Object[]{String.valueOf(project_id)});
        db.close();
    }

    /**
     * Removes all respondent rows of the given qset, whatever their status.
     */
    public void _deleteCorrespondingRespondantDetails(String project_id) {
        String selectQue = "DELETE FROM " + TABLE_RESPONDANT_DETAILS + " WHERE " + RESPONDANT_QSET_ID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(selectQue, new Object[]{String.valueOf(project_id)});
        db.close();
    }

    /**
     * The ids are joined into the IN list, so [4, 7, 9] becomes "DELETE FROM question_details
     * WHERE q_id IN (4, 7, 9);".
     */
    public void _deleteCorrespondingQuestionDetails(ArrayList<Integer> str_Qids) {
        String selectQue = String.format("DELETE FROM %s WHERE %s IN (%s);", TABLE_QUESTION_DETAILS, Q_ID, TextUtils.join(", ", str_Qids));
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(selectQue);
        db.close();
    }

    /**
     * Same join as the question delete, but it clears the options whose q_id is in the list.
     */
    public void _deleteCorrespondingOptionDetails(ArrayList<Integer> str_Qids) {
        String selectQue = String.format("DELETE FROM %s WHERE %s IN (%s);", TABLE_OPTION_DETAILS, Q_ID, TextUtils.join(", ", str_Qids));
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(selectQue);
        db.close();
    }

    /**
     * The ids come from routing rows, so this must run before _deleteSyncingRoutine for the same
     * qset, or it returns an empty list.
     */
    public ArrayList<Integer> _getQidsFromRoutine(String project_id) {
        ArrayList<Integer> qIDs = new ArrayList<Integer>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor1 = null;
        String selectQuery1 = "select distinct " + Q_ID + " from " + TABLE_ROUTINE_DETAILS + " where " + QSET_ID + "= ?";
        cursor1 = database.rawQuery(selectQuery1, new String[]{String.valueOf(project_id)});
        if (cursor1.moveToFirst()) {
            do {
                qIDs.add(cursor1.getInt(cursor1.getColumnIndex(Q_ID)));
            } while (cursor1.moveToNext());
        }
        database.close();
        return qIDs;
    }

    public void _deleteAllRoutine() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ROUTINE_DETAILS, null, null);
        db.close();
    }

    /**
     * Builds the same query as _getAllRotine, with the same rules: str_opVal goes verbatim into
     * IN(...), and without it qset_id must parse as an int.
     */
    public ArrayList<String> _getRotine(int q_id, String qset_id, String str_opVal) {
        ArrayList<String> nextQid = new ArrayList<String>();
        String selectQuery = "";
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        if (str_opVal != null) {
            selectQuery = "select distinct " + NEXT_QID + " from " + TABLE_ROUTINE_DETAILS + " where q_id=" + q_id + " AND " + OP_VALUE + " IN(" + str_opVal + ")";
        } else {
            selectQuery = "select distinct " + NEXT_QID + " from " + TABLE_ROUTINE_DETAILS + " where q_id=" + q_id + " AND " + QSET_ID + "=" + Integer.parseInt(qset_id);
        }
        cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                nextQid.add(String.valueOf(cursor.getInt(cursor.getColumnIndex(NEXT_QID))));
            } while (cursor.moveToNext());
        }
        database.close();
        return nextQid;
    }


    /**
     * Empties the question table for every project.
     */
    public void _deleteAllQuestions() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_QUESTION_DETAILS, null, null);
        db.close();
    }

    /**
     * Empties the option table for every project.
     */
    public void _deleteAllOptions() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_OPTION_DETAILS, null, null);
        db.close();
    }


    /**
     * Opens the same file through Context, drops the named table and recreates it, so any results
     * already in it are lost. The date column is "i_date_" plus status. saveResult writes to
     * "i_date_" plus its qsetId, so its inserts only land when status held that same id. Failures
     * are logged, not thrown.
     */
    public void createDynamicDatabase(Context context, String TableName, String status) {
        try {
            String date_time = "i_date_" + status;
            SQLiteDatabase dynamicTable = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            dynamicTable.execSQL("DROP TABLE IF EXISTS " + TableName);
            dynamicTable.execSQL("CREATE TABLE " + TableName + " ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , " +
                    " qset_id text NOT NULL , " +
                    " back_up_status text , " +
                    date_time + " text , result text NOT NULL )");
            dynamicTable.close();
        } catch (Exception e) {
            Log.i("CreateDB Exception ", e.getMessage());
        }
    }

    /**
     * Splits value on commas and inserts one row per piece. For example, "2, 5" makes two rows
     * whose JSON holds "2" and "5" under question_column. Each JSON also carries resp_id, q_id set
     * to the parsed qsetId, and the date. Rows start with back_up_status "0", which exportResult
     * can filter on.
     */
    public void saveResult(String TableName, String question_column, String qsetId, String value, String respId, String date) {
        SQLiteDatabase database = getWritableDatabase();
        String date_time = "i_date_" + qsetId;
        try {
            String[] val;
            val = value.split(",");
            for (int i = 0; i < val.length; i++) {
                JSONObject jb = new JSONObject();
                // BigInteger keeps respondent ids longer than a long as numbers in the JSON; a
                // non-numeric respId throws here.
                BigInteger response_id = new BigInteger(respId);
                jb.put(RESP_ID, response_id);
                jb.put(Q_ID, Integer.parseInt(qsetId));
                jb.put(question_column, val[i].trim());
                jb.put(date_time, date);
                Log.e("Json", jb.toString());
                ContentValues values = new ContentValues();
                values.put("result", jb.toString());
                values.put("qset_id", qsetId);
                values.put("back_up_status", "0");
                values.put(date_time, date);
                // insert reports failure as -1 rather than an exception, so a missing table or
                // column skips that row silently.
                database.insert(TableName, null, values);
            }
        } catch (Exception e) {
        }
        database.close();
    }

    /**
     * Rewrites the result of the row whose id is questionValue in that qset. The new JSON holds
     * only resp_id, q_id, the date and the single question_column, and it replaces the old text
     * whole. The value is not split on commas here, and back_up_status and the date column are
     * left unchanged.
     */
    public void UpdatesaveResult(String TableName, String question_column, int questionValue, String qsetId, String value, String respId, String date) {
        SQLiteDatabase database = getWritableDatabase();
        String date_time = "i_date_" + qsetId;
        try {
            JSONObject jb = new JSONObject();
            BigInteger response_id = new BigInteger(respId);
            jb.put(RESP_ID, response_id);
            jb.put(Q_ID, Integer.parseInt(qsetId));
            jb.put(date_time, date);
            Log.e("Json", jb.toString());
            jb.put(question_column, value);
            ContentValues values = new ContentValues();
            values.put("result", jb.toString());
            values.put("qset_id", qsetId);
            // questionValue is concatenated as a number while qsetId is bound, so the filter reads
            // like "id = 7 AND qset_id = ?".
            database.update(TableName, values, "id = " + questionValue + " AND qset_id = ?", new String[]{String.valueOf(qsetId)});
        } catch (Exception e) {
        }
        database.close();
    }

    /**
     * id is the primary key, so at most one row matches. A miss returns the text "{ } " instead of
     * null, which still parses as an empty JSON object.
     */
    public String getSavedResult(String tableName, int id, String qsetID) {
        String query = "Select result FROM " + tableName + " WHERE id=" + id + " AND qset_id = ?";
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(qsetID)});
        cursor.moveToLast();
        String result;
        if (cursor.getCount() < 1) {
            result = "{ } ";
        } else {
            result = cursor.getString(cursor.getColumnIndex("result"));
        }
        database.close();
        return result;
    }

    /**
     * Returns the id of the last row the cursor yields, or 1 when the table is empty. The database
     * is left open.
     */
    public int getResultIdForUpdate(String tableName) {
        String query = "Select id  FROM " + tableName;
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToLast();
        int result_id;
        if (cursor.getCount() < 1) {
            result_id = 1;
        } else {
            result_id = cursor.getInt(cursor.getColumnIndex("id"));
        }
        cursor.close();
        return result_id;
    }

    /**
     * Each stored result is parsed back into a JSONObject; a row that fails to parse is skipped
     * with a stack trace, and the rest are still exported. With status "0" it picks rows written
     * by saveResult that have not been marked since.
     */
    public JSONArray exportResult(String TableName, String qsetId, String status) {
        SQLiteDatabase database = getReadableDatabase();
        JSONArray jsonArray = new JSONArray();
        Cursor cursor1 = null;
        String selectQuery1 = " select * from " + TableName + " WHERE " + QSET_ID + " = ? AND back_up_status = ?";

        cursor1 = database.rawQuery(selectQuery1, new String[]{String.valueOf(qsetId), String.valueOf(status)});
        if (cursor1.moveToFirst()) {
            do {
                try {
                    JSONObject jb = new JSONObject(cursor1.getString(cursor1.getColumnIndex("result")));
                    jsonArray.put(jb);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (cursor1.moveToNext());
        }
        database.close();
        return jsonArray;
    }

    /**
     * Sets the status on every row of the qset, whatever its current value, so rows saved after an
     * export but before this call are marked too.
     */
    public void UpdateBackUpResultStatus(String tableName, String qsetID, String statusCode) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("back_up_status", statusCode);
        database.update(tableName, values, "qset_id = ?", new String[]{String.valueOf(qsetID)});
        database.close();
    }

    public void _deleteBoothDetails() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BOOTH_DETAILS, null, null);
        db.close();
    }

    /**
     * Returns the number of rows updated, or -1 on an exception. The database is closed only on
     * the exception path.
     */
    public int _updateBoothLocation(Location location, int boothID) {
        // updating row
        SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(LATTITUDE, location.getLatitude());
            values.put(LONGITUDE, location.getLongitude());
            return database.update(TABLE_BOOTH_DETAILS, values, BOOTH_ID + "=" + boothID, null);
        } catch (Exception e) {
            database.close();
            return -1;
        }
    }

    /**
     * boothID is bound as text against an integer column, and affinity makes the comparison
     * numeric.
     */
    public int _updateBoothDetails(int status, int boothID) {
        SQLiteDatabase database = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(STATUS, status);
            return database.update(TABLE_BOOTH_DETAILS, values, BOOTH_ID + " = ?",
                    new String[]{String.valueOf(boothID)});
        } catch (Exception e) {
            database.close();
            return -1;
        }
    }

    /**
     * STATUS has the same text as RESPONDANT_STATUS, so this sets the respondent status, the
     * coordinates and the end time for every row with that resp_id. Returns the update count, or
     * -1 if it threw.
     */
    public int _updateRespondantDetails(int status, String respid, String endTime, String lat, String lng) {
        SQLiteDatabase database = getWritableDatabase();
        int i = -1;
        try {
            ContentValues values = new ContentValues();
            values.put(STATUS, status);
            values.put(RESPONDANT_LATITUDE, lat);
            values.put(RESPONDANT_LONGITUDE, lng);
            values.put(RESPONDANT_END_DATE, endTime);
            i = database.update(TABLE_RESPONDANT_DETAILS, values, RESPONDANT_ID + " = ?", new String[]{String.valueOf(respid)});
        } catch (Exception e) {
            e.printStackTrace();
            database.close();
        }
        return i;
    }

    /**
     * The int is quoted into the SQL to match the text qset_id column; qsetid 12 gives "qset_id =
     * '12'".
     */
    public int _updateRespondentExportDetails(int status, int qsetid) {
        SQLiteDatabase database = getWritableDatabase();
        int i = -1;
        try {
            ContentValues values = new ContentValues();
            values.put(STATUS, status);
            i = database.update(TABLE_RESPONDANT_DETAILS, values, RESPONDANT_QSET_ID + " = " + "'" + qsetid + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
            database.close();
        }
        return i;
    }

    /**
     * The first query is opened only to read the column names. Every booth row then becomes a JSON
     * object keyed by column, with each value read through getString, so integers are exported as
     * text.
     */
    public JSONArray _exportBoothDetails() {
        SQLiteDatabase database = getReadableDatabase();
        JSONArray jsonArray = new JSONArray();
        try {
            Cursor cursor1 = null;
            Cursor cursor = database.query(TABLE_BOOTH_DETAILS, null, null, null, null, null, null);
            String colNames[] = cursor.getColumnNames();
            cursor.close();
            String selectQuery1 = "select * from " + TABLE_BOOTH_DETAILS;

            cursor1 = database.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    JSONObject jb = new JSONObject();
                    for (int i = 0; i < colNames.length; i++) {
                        jb.put(colNames[i], cursor1.getString(cursor1.getColumnIndex(colNames[i])));
                    }
                    jsonArray.put(jb);
                } while (cursor1.moveToNext());
            }
            cursor1.close();
        } catch (JSONException e) {
        }
        database.close();
        return jsonArray;
    }

    /**
     * Exports only respondents of the qset whose status is '1'. Column names come from an
     * unfiltered query, and their order follows the table definition.
     */
    public JSONArray _exportRespondantDetails(String qsetId) {
        SQLiteDatabase database = getReadableDatabase();
        JSONArray jsonArray = new JSONArray();
        try {
            Cursor cursor1 = null;
            Cursor cursor = database.query(TABLE_RESPONDANT_DETAILS, null, null, null, null, null, null);
            String colNames[] = cursor.getColumnNames();
            String selectQuery1 = "select * from " + TABLE_RESPONDANT_DETAILS + " WHERE " + RESPONDANT_QSET_ID + " = ?" + " AND " + RESPONDANT_STATUS + " = '1'";

            cursor1 = database.rawQuery(selectQuery1, new String[]{String.valueOf(qsetId)});
            if (cursor1.moveToFirst()) {
                do {
                    JSONObject jb = new JSONObject();
                    // the last column (auto-increment id) is not exported
                    for (int i = 0; i < colNames.length - 1; i++) {
                        if (i == 1){
                            // Index 1 is resp_id in the table's column order and is written as a
                            // BigInteger. A non-numeric id throws NumberFormatException, which
                            // this JSONException catch does not handle, so it reaches the caller.
                            BigInteger response_id = new BigInteger(cursor1.getString(cursor1.getColumnIndex(colNames[i])));
                            jb.put(colNames[i], response_id);
                        }else
                            jb.put(colNames[i], cursor1.getString(cursor1.getColumnIndex(colNames[i])));
                        Log.e(String.valueOf(i), colNames[i]);
                    }
                    jsonArray.put(jb);
                    Log.e("JSON ARRAY",jsonArray.toString());
                } while (cursor1.moveToNext());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        database.close();
        return jsonArray;
    }

    /**
     * Each booth becomes "id::address::date::shift::status", for example "14::Main
     * Rd::<i_date>::2::0". Callers must split on "::" and expect five parts.
     */
    public ArrayList<String> _getBoothReport() {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor1 = null;
        ArrayList<String> boothRespList = new ArrayList<>();

        String selectQueryBooth = "select * from " + TABLE_BOOTH_DETAILS;
        cursor1 = database.rawQuery(selectQueryBooth, null);
        if (cursor1.moveToFirst()) {
            do {
                boothRespList.add(cursor1.getInt(cursor1.getColumnIndex(BOOTH_ID)) + "::"
                        + cursor1.getString(cursor1.getColumnIndex(BOOTH_ADDRESS)) + "::"
                        + cursor1.getString(cursor1.getColumnIndex(DATE_TIME)) + "::"
                        + cursor1.getInt(cursor1.getColumnIndex(V_SHIFT)) + "::"
                        + cursor1.getInt(cursor1.getColumnIndex(STATUS)));

                // Writes the auditor name and mobile to the debug log; they are not part of the
                // returned entry.
                Logger.d(TAG, cursor1.getString(cursor1.getColumnIndex(AUD_NAME))
                        + "---" + cursor1.getString(cursor1.getColumnIndex(AUD_MOBILE)));
            } while (cursor1.moveToNext());
        }
        database.close();
        return boothRespList;
    }

    /**
     * Only status '1' rows are read, and getStatusData maps 1 to "completed", so the third field
     * is always "completed". Entries read "resp_id::name::completed::start_time".
     */
    public ArrayList<String> _getRespondantData(String qsetid) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor1 = null;
        ArrayList<String> respondantRespList = new ArrayList<>();

        String selectQueryRespondant = "SELECT * FROM respondant_table WHERE qset_id = ? AND status = '1'";
        cursor1 = database.rawQuery(selectQueryRespondant, new String[]{String.valueOf(qsetid)});
        if (cursor1.moveToFirst()) {
            do {
                respondantRespList.add(cursor1.getString(cursor1.getColumnIndex(RESP_ID))
                        + "::" + cursor1.getString(cursor1.getColumnIndex(RESPONDANT_NAME))
                        + "::" + getStatusData(cursor1.getInt(cursor1.getColumnIndex(RESPONDANT_STATUS)))
                        + "::" + cursor1.getString(cursor1.getColumnIndex(RESPONDANT_START_DATE)));
            } while (cursor1.moveToNext());
        }
        database.close();
        return respondantRespList;
    }

    /**
     * BETWEEN compares text, so end_time values and both bounds must share one format that sorts
     * in time order; both ends are inclusive. The field order here is resp_id, name, start_time,
     * then status text.
     */
    public ArrayList<String> _getRespondentReportDataByDay(String startDate, String endDate,String qSetID) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor1 = null;
        ArrayList<String> respondantRespList = new ArrayList<>();
        String selectQueryRespondant = "SELECT * FROM respondant_table WHERE end_time BETWEEN  ? AND ? AND qset_id=?";

        cursor1 = database.rawQuery(selectQueryRespondant, new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(qSetID)});
        if (cursor1.moveToFirst()) {
            do {
                respondantRespList.add(cursor1.getString(cursor1.getColumnIndex(RESP_ID))
                        + "::" + cursor1.getString(cursor1.getColumnIndex(RESPONDANT_NAME))
                        + "::" + cursor1.getString(cursor1.getColumnIndex(RESPONDANT_START_DATE))
                        + "::" + getStatusData(cursor1.getInt(cursor1.getColumnIndex(RESPONDANT_STATUS))));
            } while (cursor1.moveToNext());
        }
        database.close();
        return respondantRespList;
    }


    /**
     * Index 0 is a prompt. Each distinct qset in the respondent table then becomes
     * "projectName,qsetId", for example "Retail Audit,12". A qset with no project row gives
     * "null,12" because getProjectName returns null.
     */
    public ArrayList<String> _getAllDistinctMethod() {
        ArrayList<String> projects = new ArrayList<String>();
        SQLiteDatabase database = getReadableDatabase();
        projects.add("Select project to view report");
        String selectQuery1 = "select distinct qset_id from respondant_table";
        Cursor cursor1 = database.rawQuery(selectQuery1, null);
        if (cursor1.moveToFirst()) {
            do {
                projects.add(getProjectName(String.valueOf(cursor1.getInt(cursor1.getColumnIndex(QSET_ID)))) + ","+String.valueOf(cursor1.getInt(cursor1.getColumnIndex(QSET_ID))));
            } while (cursor1.moveToNext());
        }
        database.close();
        return projects;
    }


    /**
     * Returns the name of the last matching project, or null when there is none. The cursor is
     * closed but the database is left open.
     */
    public String getProjectName(String ProjId) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor1 = null;
        String selectQuery1 = "select name from projects_details WHERE project_id = ?";
        cursor1 = database.rawQuery(selectQuery1, new String[]{String.valueOf(ProjId)});
        String ProjName = null;
        if (cursor1.moveToFirst()) {
            do {
                ProjName = cursor1.getString(cursor1.getColumnIndex(NAME));
            } while (cursor1.moveToNext());
        }
        cursor1.close();
        return ProjName;
    }


    /**
     * The column is read by position, since only research_type is selected; with no match the
     * result is null.
     */
    public String getProjectResearchType(String ProjId) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor1 = null;
        String selectQuery1 = "select " + RESEARCH_TYPE + " from " + TABLE_PROJECTS + " WHERE " + QPROJECT_ID + " = ?";
        cursor1 = database.rawQuery(selectQuery1, new String[]{String.valueOf(ProjId)});
        String researchType = null;
        if (cursor1.moveToFirst()) {
            do {
                researchType = cursor1.getString(0);
            } while (cursor1.moveToNext());
        }
        return researchType;
    }

    /**
     * Both values are compared as text. The cursor is closed once it is counted.
     */
    public int _getRespondentExportCount(String status, String proj_id) {
        SQLiteDatabase database = getReadableDatabase();

        String selectQuery = "SELECT * FROM "+TABLE_RESPONDANT_DETAILS+" WHERE "+RESPONDANT_QSET_ID+"=? AND "+RESPONDANT_STATUS+" =?";
        Cursor cursor1 = database.rawQuery(selectQuery, new String[]{String.valueOf(proj_id), String.valueOf(status)});
        int count = cursor1.getCount();
        cursor1.close();
        return count;
    }

    /**
     * Unlike the by-day report, this covers every qset. status is read as an int, and the order of
     * fields differs from _getRespondentReportDataByDay.
     */
    public ArrayList<String> _getRespondentReportDataYesterDay(String dateFrom, String dateTo) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor1 = null;
        ArrayList<String> respondantRespList = new ArrayList<>();
        String selectQueryRespondant = "SELECT * FROM respondant_table WHERE end_time BETWEEN  ? AND ?";

        cursor1 = database.rawQuery(selectQueryRespondant, new String[]{String.valueOf(dateFrom), String.valueOf(dateTo)});
        if (cursor1.moveToFirst()) {
            do {
                respondantRespList.add(cursor1.getString(cursor1.getColumnIndex(RESP_ID))
                        + "::" + cursor1.getString(cursor1.getColumnIndex(RESPONDANT_NAME))
                        + "::" + cursor1.getString(cursor1.getColumnIndex(RESPONDANT_START_DATE))
                        + "::" + cursor1.getInt(cursor1.getColumnIndex(RESPONDANT_STATUS)));
            } while (cursor1.moveToNext());
        }
        database.close();
        return respondantRespList;
    }


    /**
     * Counts respondents with the given status across every qset; status is compared as text.
     */
    public int _getRespondantDataStaus(String status) {
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor1 = null;

        String selectQueryRespondant = "SELECT * FROM respondant_table WHERE status = ?";

        cursor1 = database.rawQuery(selectQueryRespondant, new String[]{String.valueOf(status)});
        int count = cursor1.getCount();
        database.close();
        return count;
    }
    /**
     * Stores the whole JSON text under the id taken from "b_id". A missing or non-int b_id throws
     * and gives false. A duplicate id makes insert return -1, which also gives false.
     */
    public Boolean _insertBooth(JSONObject boothObj) {
        boolean result = false;
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(BOOTH_CONTENT, boothObj.toString());
            contentValues.put(ID, boothObj.getInt("b_id"));
            long n = database.insert(TABLE_BOOTH, null, contentValues);
            if (n > 0) {
                result = true;
                Logger.d("_insertBooth", "_insertBooth inserted");
            }

        } catch (Exception e) {
            result = false;
        }
        db.close();
        return result;

    }

    /**
     * Fills the caller's map with booth id to parsed JSON and returns the ids as strings after a
     * prompt, so list index i is booth i-1 in cursor order. A parse error stops the loop, leaving
     * the list and map holding the booths read before it.
     */
    public ArrayList<String> getBooths(HashMap<Integer, JSONObject> boothCol) {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<String> boothIDs = new ArrayList<String>();
        // first entry in the drop down is the "Select Booth Id" placeholder
        boothIDs.add("Select Booth Id");

        String selectQuery1 = "select * from " + TABLE_BOOTH;
        try {
            Cursor cursor1 = database.rawQuery(selectQuery1, null);
            if (cursor1.moveToFirst()) {
                do {
                    int Id = cursor1.getInt(cursor1.getColumnIndex(ID));
                    boothIDs.add(String.valueOf(Id));
                    JSONObject booth = new JSONObject(cursor1
                            .getString(cursor1.getColumnIndex(BOOTH_CONTENT)));
                    boothCol.put(Id, booth);
                } while (cursor1.moveToNext());
            }
        } catch (JSONException e1) {
        }
        database.close();
        return boothIDs;
    }

    /**
     * Maps the stored status code to display text: 0 is "not completed", 1 "completed" and 2
     * "exported", and any other value, such as 3 or -1, gives "no survey is done".
     */
    private String getStatusData(int status){

        String statusSet;

        switch (status){
            case 0:  statusSet = "not completed";
                break;
            case 1:  statusSet = "completed";
                break;
            case 2:  statusSet = "exported";
                break;
            default: statusSet = "no survey is done";
                break;
        }
        return statusSet;
    }
}
