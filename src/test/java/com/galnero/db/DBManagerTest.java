package com.galnero.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    private Application app;
    private DBManager db;

    @Before
    public void setUp() {
        // Each test has a new application and files; the helper is a process-wide singleton.
        ReflectionHelpers.setStaticField(DBManager.class, "db", null);
        app = RuntimeEnvironment.getApplication();
        db = DBManager.getInstance(app);
    }

    private void sql(String statement, Object... args) {
        db.getWritableDatabase().execSQL(statement, args);
    }

    private void project(int id, String name) {
        sql("insert into projects_details (project_id, name, research_type, tot_visit, survey_start_date, survey_end_date, data_table) values (?, ?, ?, 1, '2026-01-01', '2026-12-31', ?)",
                id, name, "retail", "result_" + id);
    }

    private void respondent(String qset, String respId, String name, String end, String status) {
        sql("insert into respondant_table (qset_id, resp_id, full_name, start_time, end_time, status) values (?, ?, ?, ?, ?, ?)",
                qset, respId, name, "2026-12-10 09:00", end, status);
    }

    @Test
    public void schemaMakesItsTablesAndCountsThem() {
        Cursor tables = db.getReadableDatabase().rawQuery(
                "select name from sqlite_master where type = 'table' and name not in ('android_metadata', 'sqlite_sequence')", null);
        assertEquals(14, tables.getCount());
        project(5, "Retail Audit");
        project(6, "Brand Recall");
        assertEquals(2, db.numberOfRows(DBManager.TABLE_PROJECTS));
        assertEquals(0, db.numberOfRows(DBManager.TABLE_BOOTH));
        Cursor rows = db.getData(DBManager.TABLE_PROJECTS);
        assertTrue(rows.moveToLast());
        assertEquals("Brand Recall", rows.getString(rows.getColumnIndex(DBManager.NAME)));
        assertNull(db.getData(DBManager.TABLE_BOOTH));

        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(14, db.getReadableDatabase().rawQuery(
                "select name from sqlite_master where type = 'table' and name not in ('android_metadata', 'sqlite_sequence')", null).getCount());
        assertEquals(0, db.numberOfRows(DBManager.TABLE_PROJECTS));
    }

    @Test
    public void dropdownsListTheQsetNamesAfterThePlaceholderAndFindIds() {
        sql("insert into centre_lists (centre_id, centre_name) values ('c1', 'Delhi'), ('c2', 'Pune'), ('c3', 'Agra')");
        sql("insert into centre_details (qset_id, centre_id) values ('5', 'c1'), ('5', 'c2'), ('6', 'c3')");
        sql("insert into sec_details (qset_id, sec_id, sec_name) values ('5', 's1', 'A1')");
        sql("insert into products_details (qset_id, product_id, product_name) values ('5', 'p1', 'Soap')");
        sql("insert into age_details (qset_id, age_id, age_name) values ('5', 'a1', '18-25')");
        sql("insert into store_details (qset_id, store_id, store_name) values ('5', 'st1', 'Mart')");

        assertEquals(Arrays.asList("Select Centres", "Delhi", "Pune"), db._getCenterName("5"));
        assertEquals("c2", db._getCenterSelectedID("Pune"));
        assertEquals(Arrays.asList("Select SEC", "A1"), db._getSecName("5"));
        assertEquals("s1", db._getSecId("5", "A1"));
        assertEquals(Arrays.asList("Select Products", "Soap"), db._getProductsName("5"));
        assertEquals("p1", db._getProductId("5", "Soap"));
        assertEquals(Arrays.asList("Select age category", "18-25"), db._getAgeRangeName("5"));
        assertEquals("a1", db._getAgeId("5", "18-25"));
        assertEquals(Arrays.asList("Select Stores", "Mart"), db._getStoreName("5"));
        assertEquals("st1", db._getStoreId("5", "Mart"));
    }

    @Test
    public void lookupsKeepThePlaceholderAloneAndTheLastMatchWins() {
        sql("insert into store_details (qset_id, store_id, store_name) values ('5', 'st1', 'Mart'), ('5', 'st2', 'Mart')");
        assertEquals(Arrays.asList("Select Stores"), db._getStoreName("7"));
        assertEquals("st2", db._getStoreId("5", "Mart"));
        assertNull(db._getStoreId("6", "Mart"));
        assertNull(db._getCenterSelectedID("Nowhere"));
    }

    @Test
    public void routingFindsNextQuestionsAndSyncCleansUpAQset() {
        sql("insert into routine_details (id, qset_id, q_id, next_qid, qsequence, op_value) values (1, 5, 10, 11, 1, 1), (2, 5, 10, 12, 1, 2), (3, 5, 10, 12, 1, 3), (4, 6, 20, 21, 1, 1)");
        sql("insert into question_details values (10, 'Age?', 'radio', '', '', '', ''), (20, 'City?', 'text', '', '', '', '')");
        sql("insert into option_details (op_id, q_id, op_text_valve, terms, value, coulmn_value) values (100, 10, '18-25', '', 1, 0), (200, 20, 'Delhi', '', 1, 0)");
        project(5, "Retail Audit");

        assertEquals(Arrays.asList("12"), db._getAllRotine(10, null, "2,3"));
        assertEquals(Arrays.asList("11", "12"), db._getAllRotine(10, "5", null));
        assertEquals(Arrays.asList("11"), db._getRotine(10, "5", "1"));
        ArrayList<Integer> qids = db._getQidsFromRoutine("5");
        assertEquals(Arrays.asList(10), qids);

        db._deleteCorrespondingQuestionDetails(qids);
        db._deleteCorrespondingOptionDetails(qids);
        db._deleteSyncingRoutine("5");
        db._deleteSyncingProject(5);
        assertEquals(1, db.numberOfRows(DBManager.TABLE_QUESTION_DETAILS));
        assertEquals(1, db.numberOfRows(DBManager.TABLE_OPTION_DETAILS));
        assertEquals(1, db.numberOfRows(DBManager.TABLE_ROUTINE_DETAILS));
        assertEquals(0, db.numberOfRows(DBManager.TABLE_PROJECTS));

        db._deleteAllQuestions();
        db._deleteAllOptions();
        db._deleteAllRoutine();
        db._deleteALLProject();
        assertEquals(0, db.numberOfRows(DBManager.TABLE_QUESTION_DETAILS) + db.numberOfRows(DBManager.TABLE_OPTION_DETAILS)
                + db.numberOfRows(DBManager.TABLE_ROUTINE_DETAILS));
    }

    @Test
    public void resultsAreSavedAPieceARowUpdatedAndExportedByBackUpStatus() throws Exception {
        String table = "result_5";
        db.createDynamicDatabase(app, table, "5");
        assertEquals(1, db.getResultIdForUpdate(table));
        db.saveResult(table, "q10", "5", "3, 5", "98765432109876543210", "2026-12-13");
        assertEquals(2, db.getResultIdForUpdate(table));
        String first = db.getSavedResult(table, 1, "5");
        assertEquals("3", new JSONObject(first).getString("q10"));
        assertTrue(first, first.contains("\"resp_id\":98765432109876543210"));
        assertEquals("5", new JSONObject(db.getSavedResult(table, 2, "5")).getString("q10"));
        assertEquals("{ } ", db.getSavedResult(table, 3, "5"));

        db.UpdatesaveResult(table, "q10", 1, "5", "4", "98765432109876543210", "2026-12-13");
        assertEquals("4", new JSONObject(db.getSavedResult(table, 1, "5")).getString("q10"));

        assertEquals(2, db.exportResult(table, "5", "0").length());
        db.UpdateBackUpResultStatus(table, "5", "1");
        assertEquals(0, db.exportResult(table, "5", "0").length());
        assertEquals(2, db.exportResult(table, "5", "1").length());
    }

    @Test
    public void boothsAreStoredOncePerIdReportedUpdatedAndExported() throws Exception {
        assertTrue(db._insertBooth(new JSONObject("{\"b_id\": 4, \"address\": \"Main Road\"}")));
        assertFalse("duplicate", db._insertBooth(new JSONObject("{\"b_id\": 4}")));
        assertFalse("no b_id", db._insertBooth(new JSONObject("{\"address\": \"Ring Road\"}")));
        HashMap<Integer, JSONObject> contents = new HashMap<>();
        assertEquals(Arrays.asList("Select Booth Id", "4"), db.getBooths(contents));
        assertEquals("Main Road", contents.get(4).getString("address"));

        sql("insert into booth_details (booth_id, booth_address, sm_mob, aud_name, aud_mob, v_shift, centre, lattitude, longitude, i_date, tab_id) values (4, 'Main Road', '99', 'Ravi', '98', 1, 2, '0', '0', '2026-12-13', 9)");
        assertEquals(Arrays.asList("4::Main Road::2026-12-13::1::0"), db._getBoothReport());
        Location here = new Location("gps");
        here.setLatitude(28.6);
        here.setLongitude(77.2);
        assertEquals(1, db._updateBoothLocation(here, 4));
        assertEquals(1, db._updateBoothDetails(2, 4));
        assertEquals(0, db._updateBoothDetails(2, 5));
        JSONObject exported = db._exportBoothDetails().getJSONObject(0);
        assertEquals("28.6", exported.getString("lattitude"));
        assertEquals("2", exported.getString("status"));
        db._deleteBoothDetails();
        assertEquals(0, db._exportBoothDetails().length());
    }

    @Test
    public void respondentsAreUpdatedCountedReportedAndExportedByStatus() throws Exception {
        project(5, "Retail Audit");
        respondent("5", "1001", "Asha", "2026-12-12 10:00", "0");
        respondent("5", "1002", "Ravi", "2026-12-12 11:00", "1");
        respondent("6", "98765432109", "Mina", "2026-12-13 09:30", "1");
        assertEquals(3, db._getRespondantMAXID());

        assertEquals(1, db._updateRespondantDetails(1, "1001", "2026-12-12 10:30", "28.6", "77.2"));
        assertEquals(3, db._getRespondantDataStaus("1"));
        assertEquals(2, db._getRespondentExportCount("1", "5"));
        assertEquals(Arrays.asList("1001::Asha::completed::2026-12-10 09:00", "1002::Ravi::completed::2026-12-10 09:00"),
                db._getRespondantData("5"));
        assertEquals(Arrays.asList("1002::Ravi::2026-12-10 09:00::completed"),
                db._getRespondentReportDataByDay("2026-12-12 10:45", "2026-12-12 23:59", "5"));
        assertEquals(Arrays.asList("98765432109::Mina::2026-12-10 09:00::1"),
                db._getRespondentReportDataYesterDay("2026-12-13 00:00", "2026-12-13 23:59"));
        assertEquals(Arrays.asList("Select project to view report", "Retail Audit,5", "null,6"), db._getAllDistinctMethod());
        assertEquals("retail", db.getProjectResearchType("5"));

        respondent("5", "1003", "Kiran", "2026-12-12 12:00", "0");
        JSONArray export = db._exportRespondantDetails("5");
        assertEquals(2, export.length());
        assertEquals(1001L, export.getJSONObject(0).getLong("resp_id"));
        assertFalse(export.getJSONObject(0).has("id"));
        assertEquals(3, db._updateRespondentExportDetails(2, 5));
        assertEquals(0, db._getRespondentExportCount("1", "5"));
        assertEquals(0, db._exportRespondantDetails("5").length());
    }
}
