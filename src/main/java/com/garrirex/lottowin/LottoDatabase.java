/*
 * Stores picked number sets and drawn results in a local SQLite database, and computes per-ball
 * and per-band draw statistics over a chosen range of rounds. open() must run after construction.
 * It builds DatabaseHelper, whose onCreate creates three tables: picked numbers, drawn results,
 * and a seed table of ball numbers and band starts. open() keeps the writable handle in a static
 * field that every instance and method shares. The statistics methods read the highest stored
 * round to turn a period code into an inclusive round range, then stack the six number columns
 * (and optionally wb) into one column and left-join them onto the seed table so balls with no
 * draws still appear. Band methods fold balls into 5- or 10-wide bands, and the string methods
 * pack results into '#'- or 'm'-separated text.
 */
package com.garrirex.lottowin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Instances carry no state of their own because every field is static, so a second instance
 * replaces the context, helper and handle used by the first.
 */
public class LottoDatabase {
    /**
     * Set by the constructor and read only by open(), so the most recently constructed instance
     * decides which context the helper is built with.
     */
    private static Context context;
    /**
     * Assigned only in open(); every read and write method uses it directly, so calling any of
     * them before open() throws a NullPointerException.
     */
    private static SQLiteDatabase database;
    /**
     * Kept alongside the handle it produced; open() replaces both together.
     */
    private static DatabaseHelper helper;

    private static String databasePath = "/data/data/com.garrirex.lottoalim/databases/";

    private static Boolean initialized = false;

    /**
     * Creates and seeds the schema the first time the database file is opened; later opens at the
     * same version leave the stored data as it is.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // The database name and version 10 are what SQLiteOpenHelper uses to decide whether
            // onCreate runs for a new file.
            super(context, "lotalimdat", null, 10);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Rows here are written only by insertNumber, which fills the ball columns, the kind
            // and key columns, mapwt and the creation stamps; the etc and val columns are never
            // set by the shown methods and stay NULL.
            db.execSQL( "create table ltprnum (_id integer primary key autoincrement, "
                    + "lotseq integer, "
                    + "lotqrp integer, "
                    + "grpseq integer, "
                    + "regkind integer, "
                    + "n1 integer, "
                    + "n2 integer, "
                    + "n3 integer, "
                    + "n4 integer, "
                    + "n5 integer, "
                    + "n6 integer, "
                    + "crekind integer, "
                    + "crekey text, "
                    + "crekeywt text, "
                    + "mapwt integer, "
                    + "credate text, "
                    + "cretime text, "
                    + "etc1 text, "
                    + "etc2 text, "
                    + "etc3 text, "
                    + "etc4 text, "
                    + "etc5 text, "
                    + "val1 integer, "
                    + "val2 integer, "
                    + "val3 integer, "
                    + "val4 integer, "
                    + "val5 integer "
                    + ");"
            );

            // The table has no unique constraint on wlotseq, so one row per round is kept only
            // through the count-then-update logic in saveWinningNumbers.
            db.execSQL( "create table ltprwin (_id integer primary key autoincrement, "
                    + "wlotseq integer, "
                    + "w1 integer, "
                    + "w2 integer, "
                    + "w3 integer, "
                    + "w4 integer, "
                    + "w5 integer, "
                    + "w6 integer, "
                    + "wb integer, "
                    + "wlotdate text, "
                    + "wtrver text, "
                    + "wcredate text, "
                    + "wcretime text, "
                    + "wetc1 text, "
                    + "wetc2 text, "
                    + "wetc3 text, "
                    + "wetc4 text, "
                    + "wetc5 text, "
                    + "wval1 integer, "
                    + "wval2 integer, "
                    + "wval3 integer, "
                    + "wval4 integer, "
                    + "wval5 integer "
                    + ");"
            );

            // Seed table the statistics queries join from: rulegbn 1 holds every ball, while
            // rulegbn 2 and 3 hold the first ball of each 10-wide and 5-wide band.
            db.execSQL( "create table ltprbas (_id integer primary key autoincrement, "
                    + "rulegbn integer, "
                    + "ballnum integer "
                    + ");"
            );

            // The descending index on wtrver matches the MAX(wtrver) lookup in
            // getLatestWinningVersion.
            db.execSQL("create index inx_ltprwin on ltprwin ( "
                    + "wtrver DESC "
                    + ");"
            );

            // Balls 1 to 45 under rulegbn 1 are the base of every LEFT JOIN, which is how balls
            // absent from the draws still get a row with a count of 0.
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,1)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,2)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,3)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,4)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,5)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,6)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,7)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,8)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,9)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,10) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,11) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,12) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,13) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,14) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,15) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,16) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,17) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,18) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,19) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,20) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,21) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,22) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,23) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,24) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,25) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,26) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,27) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,28) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,29) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,30) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,31) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,32) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,33) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,34) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,35) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,36) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,37) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,38) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,39) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,40) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,41) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,42) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,43) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,44) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (1,45) ");

            // Starts of the 10-wide bands, 1, 11, 21, 31 and 41; they must equal the THEN values
            // of the CASE used when type is not 1, and the last band covers only 41 to 45.
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (2,1)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (2,11) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (2,21) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (2,31) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (2,41) ");

            // Starts of the 5-wide bands, nine rows from 1 to 41 in steps of 5, matching the THEN
            // values of the CASE used when type is 1.
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (3,1)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (3,6)  ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (3,11) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (3,16) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (3,21) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (3,26) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (3,31) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (3,36) ");
            db.execSQL("insert into ltprbas (rulegbn,ballnum) values (3,41) ");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * Only records the context; no database work happens until open() is called.
     */
    public LottoDatabase (Context context) {
        this.context = context;
    }

    /**
     * Inserts one picked-number row and returns the row id from SQLiteDatabase.insert, which is -1
     * when the insert fails. The six numbers are stored as given, with no range or duplicate
     * checks, and mapwt always starts at 0.
     */
    public long insertNumber(int lotSeq, int lotQrp, int grpSeq, int regKind, int n1, int n2, int n3, int n4, int n5, int n6, int creKind, String creKey, String creKeyWt)
    {
        ContentValues values = new ContentValues();
        values.put("lotseq", Integer.valueOf(lotSeq));
        values.put("lotqrp", Integer.valueOf(lotQrp));
        values.put("grpseq", Integer.valueOf(grpSeq));
        values.put("regkind", Integer.valueOf(regKind));

        values.put("n1", Integer.valueOf(n1));
        values.put("n2", Integer.valueOf(n2));
        values.put("n3", Integer.valueOf(n3));
        values.put("n4", Integer.valueOf(n4));
        values.put("n5", Integer.valueOf(n5));
        values.put("n6", Integer.valueOf(n6));

        values.put("crekind", Integer.valueOf(creKind));
        values.put("crekey", creKey);
        values.put("crekeywt", creKeyWt);
        values.put("mapwt", Integer.valueOf(0));

        // Stamps use the device's default time zone; a call at 09:05:07 stores cretime 090507,
        // which getPrizeNumbers later shows as 09:05:07.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat formatTime = new SimpleDateFormat("HHmmss");

        // Date and time are each formatted from their own Calendar.getInstance() call.
        String creDate = formatDate.format(Calendar.getInstance().getTime());
        String creTime = formatTime.format(Calendar.getInstance().getTime());

        values.put("credate", creDate);
        values.put("cretime", creTime);

        return database.insert("ltprnum", null, values);
    }

    /**
     * Writes the drawn numbers for round lotSeq, updating when a row for that round exists and
     * inserting otherwise. The return value differs by branch: on update it is the number of rows
     * changed, on insert the new row id, or -1 if the insert fails.
     */
    public long saveWinningNumbers(int lotSeq, int w1, int w2, int w3, int w4, int w5, int w6, int wb, String lotDate, String trVer) {
        Integer rowCnt = 0;

        // The round is concatenated into the SQL as an integer; COUNT(*) without GROUP BY yields a
        // single row, so rowCnt becomes the number of stored rows for this round.
        String sql = "SELECT COUNT(*) cnt FROM ltprwin WHERE wlotseq = " + lotSeq;
        Cursor cur = database.rawQuery(sql, null);
        if ((cur == null) || (cur.getCount() <= 0)) {
        } else {
            cur.moveToFirst();
            rowCnt = cur.getInt(cur.getColumnIndexOrThrow("cnt"));
        }

        cur.close();

        // Example: the first call for round 12 finds 0 rows and inserts; a second call for round
        // 12 finds 1 and overwrites the numbers, date, version and stamps of that row.
        if (rowCnt > 0) {

            ContentValues values = new ContentValues();
            values.put("w1", Integer.valueOf(w1));
            values.put("w2", Integer.valueOf(w2));
            values.put("w3", Integer.valueOf(w3));
            values.put("w4", Integer.valueOf(w4));
            values.put("w5", Integer.valueOf(w5));
            values.put("w6", Integer.valueOf(w6));
            values.put("wb", Integer.valueOf(wb));
            values.put("wlotdate", lotDate);
            values.put("wtrver", trVer);

            SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat formatTime = new SimpleDateFormat("HHmmss");

            String creDate = formatDate.format(Calendar.getInstance().getTime());
            String creTime = formatTime.format(Calendar.getInstance().getTime());

            values.put("wcredate", creDate);
            values.put("wcretime", creTime);

            // Every row whose wlotseq matches is rewritten with the same values; wlotseq itself is
            // not in values, so it stays as it was.
            return database.update("ltprwin", values, "wlotseq=" + lotSeq, null);

        } else {

            ContentValues values = new ContentValues();
            // Only the insert path stores wlotseq, because the update path selects its rows by it.
            values.put("wlotseq", Integer.valueOf(lotSeq));

            values.put("w1", Integer.valueOf(w1));
            values.put("w2", Integer.valueOf(w2));
            values.put("w3", Integer.valueOf(w3));
            values.put("w4", Integer.valueOf(w4));
            values.put("w5", Integer.valueOf(w5));
            values.put("w6", Integer.valueOf(w6));
            values.put("wb", Integer.valueOf(wb));
            values.put("wlotdate", lotDate);
            values.put("wtrver", trVer);

            SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat formatTime = new SimpleDateFormat("HHmmss");

            String creDate = formatDate.format(Calendar.getInstance().getTime());
            String creTime = formatTime.format(Calendar.getInstance().getTime());

            values.put("wcredate", creDate);
            values.put("wcretime", creTime);

            return database.insert("ltprwin", null, values);
        }
    }

    /**
     * Removes the picked-number row with this _id and returns true when a row was removed, false
     * when no row had that id.
     */
    public boolean deleteNumber(long rowID) {
        int deletedCount = database.delete("ltprnum", "_id=" + rowID, null);

        return deletedCount > 0 ? true : false;
    }

    /**
     * Empties ltprnum; it returns false when the table was already empty, because zero rows were
     * deleted.
     */
    public boolean deleteAllNumbers() {
        int deletedCount = database.delete("ltprnum", null, null);

        return deletedCount > 0 ? true : false;
    }

    /**
     * Lists every picked-number row newest first, since the autoincrement _id grows with each
     * insert, with date and time reformatted in SQL for display.
     */
    public Cursor getPrizeNumbers() {
        // SUBSTR is 1-based, so an 8-digit credate becomes the first four digits, '.', the next
        // two, '.', the last two; a cretime of 143005 becomes 14:30:05.
        String sql = "SELECT _id, " +
                "lotqrp, " +
                "n1, " +
                "n2, " +
                "n3, " +
                "n4, " +
                "n5, " +
                "n6, " +
                "SUBSTR(credate,1,4) || '.' || SUBSTR(credate,5,2) || '.' || SUBSTR(credate,7,2) credate, " +
                "SUBSTR(cretime,1,2) || ':' || SUBSTR(cretime,3,2) || ':' || SUBSTR(cretime,5,2) cretime " +
                "FROM ltprnum " +
                "ORDER BY _id DESC ";
        // The caller owns the returned cursor and must close it.
        Cursor cur = database.rawQuery(sql, null);
        if (cur != null) {
            // The cursor is returned already on its first row, so a caller that loops with
            // moveToNext from here would skip that row.
            cur.moveToFirst();
        }
        return cur;
    }

    /**
     * Lists stored results by round, highest round first; the cursor comes back on its first row
     * and closing it is left to the caller.
     */
    public Cursor getWinningHistory() {
        String sql = "SELECT _id, " +
                "wlotseq, " +
                "wlotdate, " +
                "w1, " +
                "w2, " +
                "w3, " +
                "w4, " +
                "w5, " +
                "w6, " +
                "wb " +
                "FROM ltprwin " +
                "ORDER BY wlotseq DESC ";

        Cursor cur = database.rawQuery(sql, null);
        if (cur != null) {
            cur.moveToFirst();
        }
        return cur;
    }

    /**
     * Per band, counts how many distinct balls were not drawn in the chosen rounds. type 1 uses
     * 5-wide bands starting at 1, 6, ..., 41 (seed rows rulegbn 3); any other type uses 10-wide
     * bands 1, 11, 21, 31, 41 (rulegbn 2). Rows are paged with LIMIT and OFFSET taken from
     * start_num and end_num.
     */
    public Cursor queryBallRankingForRange(int type, int period, int order, int bonus, int start_drawn, int end_drawn, int start_num, int end_num) {
        Cursor cur1;
        String sql1;
        String sql2 = "";

        // start_num is a zero-based row offset and end_num is inclusive: 0 and 4 give LIMIT 5
        // OFFSET 0, the first five rows, and 5 and 8 give the sixth to ninth rows.
        int limit = end_num - start_num + 1;

        int start_seq = 0;
        int last_seq = 0;
        int start_seq_base = 1;
        int last_seq_base = 999999;

        // 사용자 당첨 회차 정보 가져오기 ==================
        sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
        // MAX(wlotseq) is the newest stored round; periods 1 to 4 count back from it.
        cur1 = database.rawQuery(sql1, null);
        if ((cur1 == null) || (cur1.getCount() <= 0)) {
        } else {
            cur1.moveToFirst();
            last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
        }
        cur1.close();
        // 사용자 당첨 회차 정보 가져오기 ==================

        if (period == 1) {
            // BETWEEN is inclusive, so with a newest round of 50 this covers rounds 48 to 50,
            // three rounds; periods 2, 3 and 4 cover 5, 10 and 15 rounds.
            start_seq = last_seq - 2;
        } else if (period == 2) {
            start_seq = last_seq - 4;
        } else if (period == 3) {
            start_seq = last_seq - 9;
        } else if (period == 4) {
            start_seq = last_seq - 14;
        } else if (period == 5) {
            // 출력대상 종료회차 지정
            start_seq = start_drawn;
            // Period 5 ignores the newest round and uses the caller's inclusive range; if
            // start_drawn is above end_drawn, BETWEEN matches no round and every ball counts as
            // undrawn.
            last_seq = end_drawn;
        } else {
            // Any other period code covers rounds 1 to 999999, the whole table for round numbers
            // inside that span.
            start_seq = start_seq_base;
            last_seq = last_seq_base;
        }

        // The CASE maps each ball to the first ball of its band; for example 23 goes to 21 in both
        // schemes, while 37 goes to 36 with 5-wide bands and to 31 with 10-wide bands.
        if (type == 1) {
            // 개별번호 그룹
            sql2 += "SELECT ballnum _id , ballnum, IFNULL(CNT,0) CNT FROM ltprbas LEFT JOIN ( "
                    + " SELECT CASE "
                    + " WHEN ballnum BETWEEN 1 AND 5 THEN 1 "
                    + " WHEN ballnum BETWEEN 6 AND 10 THEN 6 "
                    + " WHEN ballnum BETWEEN 11 AND 15 THEN 11 "
                    + " WHEN ballnum BETWEEN 16 AND 20 THEN 16 "
                    + " WHEN ballnum BETWEEN 21 AND 25 THEN 21 "
                    + " WHEN ballnum BETWEEN 26 AND 30 THEN 26 "
                    + " WHEN ballnum BETWEEN 31 AND 35 THEN 31 "
                    + " WHEN ballnum BETWEEN 36 AND 40 THEN 36 "
                    + " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";
        } else {
            // 통합번호 그룹
            sql2 += "SELECT ballnum _id , ballnum, IFNULL(CNT,0) CNT FROM ltprbas LEFT JOIN ( "
                    + " SELECT CASE "
                    + " WHEN ballnum BETWEEN 1 AND 10 THEN 1 "
                    + " WHEN ballnum BETWEEN 11 AND 20 THEN 11 "
                    + " WHEN ballnum BETWEEN 21 AND 30 THEN 21 "
                    + " WHEN ballnum BETWEEN 31 AND 40 THEN 31 "
                    + " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";

        }

        // 추첨된 번호
        sql2 += " , COUNT(*) CNT FROM ( SELECT ballnum, BALL_NUM FROM ";
        // The six number columns of every round in range are stacked into one BALL_NUM column with
        // UNION ALL, which keeps repeats, so a ball drawn in three rounds gives three rows.
        sql2 += "ltprbas LEFT JOIN (  SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq);
        // 보너스볼 추첨여부
        if (bonus == 0) {
            // Only bonus == 0 adds wb to the stack; any other value leaves it out.
            sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and "
                    + String.valueOf(last_seq);
        }
        // The LEFT JOIN keeps all 45 balls: a drawn ball yields one row per draw and an undrawn
        // ball one row with NULL BALL_NUM. The rulegbn 1 filter is needed because the rulegbn 2
        // and 3 rows reuse ball numbers and would add extra matches.
        sql2 += " ) ON ballnum = BALL_NUM WHERE rulegbn = 1 ";

        // Keeping only NULL rows leaves one row per undrawn ball, so COUNT(*) per band is the
        // number of undrawn balls; with 5-wide bands, if 2 and 4 were drawn and 1, 3 and 5 were
        // not, band 1 gets CNT 3.
        sql2 += " ) WHERE BALL_NUM IS NULL GROUP BY BALL_NUM2";
        // The outer LEFT JOIN onto the band-start rows brings back bands with no undrawn ball, and
        // IFNULL turns their missing count into 0.
        sql2 += " ) ON ballnum = BALL_NUM2 ";

        if (type == 1) {
            sql2 += " WHERE rulegbn = 3 ";
        } else {
            sql2 += " WHERE rulegbn = 2 ";
        }

        // 출력순서 정하기
        if (order == 0) {
            // order 0 sorts by band start, 2 by CNT ascending, and any other value by CNT
            // descending; rows with equal CNT have no fixed order between them.
            sql2 += " ORDER BY ballnum";
        } else {
            if (order == 2) {
                sql2 += " ORDER BY CNT ";
            } else {
                sql2 += " ORDER BY CNT DESC ";
            }
        }

        // 출력행 제한하기
        if (type == 1) {
            // Both band schemes page the same way; the page is cut after sorting.
            sql2 += " LIMIT " + String.valueOf(limit) + " OFFSET " + String.valueOf(start_num);
        } else {
            sql2 += " LIMIT " + String.valueOf(limit) + " OFFSET " + String.valueOf(start_num);
        }

        // This cursor is returned before its first row, unlike the ones from getPrizeNumbers and
        // getWinningHistory; the caller must move and close it.
        Cursor cur = database.rawQuery(sql2, null);

        return cur;
    }

	/**
	 * Counts how often each of the 45 balls was drawn in the chosen rounds. A ball never drawn
	 * gets CNT 0.
	 */
	public Cursor queryBallCountsForRange(int period, int order, int bonus, int start_drawn, int end_drawn, int start_num, int end_num){
		Cursor cur1;
		String sql1;
		String sql2 = "";

		// Paging works as in queryBallRankingForRange: start_num 10 and end_num 19 give LIMIT 10
		// OFFSET 10.
		int limit = end_num - start_num + 1;

		int start_seq = 0;
		int last_seq = 0;
		int start_seq_base = 1;
		int last_seq_base = 999999;

		// 사용자 당첨 회차 정보 가져오기 ==================
		sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		// The newest stored round anchors periods 1 to 4.
		cur1 = database.rawQuery(sql1, null);
		if ((cur1 == null) || (cur1.getCount() <= 0)) {
		} else {
			cur1.moveToFirst();
			last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
		}
		cur1.close();
		// 사용자 당첨 회차 정보 가져오기 ==================


		if ( period == 1) {
			// With last_seq 100 this gives 98-100. Periods 2, 3 and 4 give 96-100, 91-100 and
			// 86-100.
			start_seq = last_seq - 2;
		} else if ( period == 2) {
			start_seq = last_seq - 4;
		} else if ( period == 3) {
			start_seq = last_seq - 9;
		} else if ( period == 4) {
			start_seq = last_seq - 14;
		} else if ( period == 5) {
			// 출력대상 종료회차 지정
			start_seq = start_drawn;
			// Period 5 takes both ends of the inclusive range from the caller.
			last_seq = end_drawn;
		} else {
			start_seq = start_seq_base;
			// Any other code spans rounds 1 to 999999.
			last_seq = last_seq_base;
		}


		// Counts are grouped per ball before the join, so CNT is the number of times that ball
		// appeared across the stacked columns; a ball drawn in two rounds of the range has CNT 2.
		sql2 += "SELECT ballnum _id , ballnum, IFNULL(CNT,0) CNT FROM ltprbas LEFT JOIN ( "
				+ " SELECT BALL_NUM"
				+ ", COUNT(*) CNT FROM ( ";
		sql2 += " SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) ;
		// With bonus == 0 a ball stored in wb also counts, so one round can add to seven balls
		// instead of six.
		if (bonus == 0) {
			sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and "
					+ String.valueOf(last_seq);
		}
		sql2 += " ) GROUP BY BALL_NUM ";

		// Joining from the seed table keeps balls that never appear, and IFNULL gives them 0.
		sql2 += " ) ON ballnum = BALL_NUM ";
		// Restricts the output to the 45 single-ball rows; without it the rulegbn 2 and 3 rows
		// would repeat balls such as 1 and 11.
		sql2 += " WHERE rulegbn = 1 ";

		// 출력순서 정하기
		if (order == 0) {
			// The order codes match the other ranking queries: 0 by ball, 2 by count ascending,
			// any other value by count descending.
			sql2 += " ORDER BY ballnum ";
		} else {
			if (order == 2) {
				sql2 += " ORDER BY CNT ";
			} else {
				sql2 += " ORDER BY CNT DESC ";
			}
		}

		// 출력행 제한하기
		sql2 += " LIMIT " + String.valueOf(limit) + " OFFSET " + String.valueOf(start_num);

		// The cursor starts before its first row.
		Cursor cur = database.rawQuery(sql2, null);

		return cur;
	}

    /**
     * Mirrors queryBallRankingForRange but counts draws instead of undrawn balls: per band, the
     * number of drawn appearances of its balls in the chosen rounds, paged by start_num and
     * end_num.
     */
    public Cursor queryDrawnBallRankingForRange(int type, int period, int order, int bonus, int start_drawn, int end_drawn, int start_num, int end_num) {

        Cursor cur1;
        String sql1;
        String sql2 = "";

        // LIMIT is end_num - start_num + 1 and OFFSET is start_num, as in the other paged queries.
        int limit = end_num - start_num + 1;

        int start_seq = 0;
        int last_seq = 0;
        int start_seq_base = 1;
        int last_seq_base = 999999;

        // 사용자 당첨 회차 정보 가져오기 ==================
        sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
        // Finds the newest stored round before the range is set.
        cur1 = database.rawQuery(sql1, null);
        if ((cur1 == null) || (cur1.getCount() <= 0)) {
        } else {
            cur1.moveToFirst();
            last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
        }
        cur1.close();
        // 사용자 당첨 회차 정보 가져오기 ==================

        if (period == 1) {
            // With a newest round of 20 this covers rounds 18 to 20; the other periods subtract 4,
            // 9 or 14.
            start_seq = last_seq - 2;
        } else if (period == 2) {
            start_seq = last_seq - 4;
        } else if (period == 3) {
            start_seq = last_seq - 9;
        } else if (period == 4) {
            start_seq = last_seq - 14;
        } else if (period == 5) {
            // 출력대상 종료회차 지정
            start_seq = start_drawn;
            last_seq = end_drawn;
        } else {
            start_seq = start_seq_base;
            last_seq = last_seq_base;
        }

        // The band width follows type, and the later rulegbn filter must pick the matching seed
        // rows: 3 for 5-wide bands, 2 for 10-wide bands.
        if (type == 1) {
            // 개별번호 그룹
            sql2 += "SELECT ballnum _id , ballnum, IFNULL(CNT,0) CNT FROM ltprbas LEFT JOIN ( "
                    + " SELECT CASE "
                    + " WHEN ballnum BETWEEN 1 AND 5 THEN 1 "
                    + " WHEN ballnum BETWEEN 6 AND 10 THEN 6 "
                    + " WHEN ballnum BETWEEN 11 AND 15 THEN 11 "
                    + " WHEN ballnum BETWEEN 16 AND 20 THEN 16 "
                    + " WHEN ballnum BETWEEN 21 AND 25 THEN 21 "
                    + " WHEN ballnum BETWEEN 26 AND 30 THEN 26 "
                    + " WHEN ballnum BETWEEN 31 AND 35 THEN 31 "
                    + " WHEN ballnum BETWEEN 36 AND 40 THEN 36 "
                    + " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";
        } else {
            // 통합번호 그룹
            sql2 += "SELECT ballnum _id , ballnum, IFNULL(CNT,0) CNT FROM ltprbas LEFT JOIN ( "
                    + " SELECT CASE "
                    + " WHEN ballnum BETWEEN 1 AND 10 THEN 1 "
                    + " WHEN ballnum BETWEEN 11 AND 20 THEN 11 "
                    + " WHEN ballnum BETWEEN 21 AND 30 THEN 21 "
                    + " WHEN ballnum BETWEEN 31 AND 40 THEN 31 "
                    + " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";

        }

        // 추첨된 번호
        sql2 += " , COUNT(*) CNT FROM ( SELECT ballnum, BALL_NUM FROM ";
        // Stacks every drawn number in range into BALL_NUM, repeats included.
        sql2 += "ltprbas LEFT JOIN (  SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq);
        // 보너스볼 추첨여부
        if (bonus == 0) {
            // Adds wb to the stack only when bonus is 0.
            sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and "
                    + String.valueOf(last_seq);
        }
        // After this join each drawn appearance is its own row, since repeats in BALL_NUM are
        // kept.
        sql2 += " ) ON ballnum = BALL_NUM WHERE rulegbn = 1 ";

        // Keeping non-NULL rows counts appearances, not distinct balls: if ball 3 came up twice
        // and ball 5 once, the band starting at 1 gets CNT 3.
        sql2 += " ) WHERE BALL_NUM IS NOT NULL GROUP BY BALL_NUM2";
        // Bands with no appearance come back through the outer LEFT JOIN with CNT 0.
        sql2 += " ) ON ballnum = BALL_NUM2 ";

        if (type == 1) {
            sql2 += " WHERE rulegbn = 3 ";
        } else {
            sql2 += " WHERE rulegbn = 2 ";
        }

        // 출력순서 정하기
        if (order == 0) {
            sql2 += " ORDER BY ballnum";
        } else {
            if (order == 2) {
                sql2 += " ORDER BY CNT ";
            } else {
                sql2 += " ORDER BY CNT DESC ";
            }
        }

        // 출력행 제한하기
        if (type == 1) {
            // Because the page is cut after the sort, OFFSET 0 with a descending order gives the
            // bands with the most appearances.
            sql2 += " LIMIT " + String.valueOf(limit) + " OFFSET " + String.valueOf(start_num);
        } else {
            sql2 += " LIMIT " + String.valueOf(limit) + " OFFSET " + String.valueOf(start_num);
        }

        Cursor cur = database.rawQuery(sql2, null);

        return cur;
    }

	/**
	 * Gives the same undrawn-per-band count as queryBallRankingForRange, but without paging, with
	 * the ball column aliased BALL_NUM, and with the cursor moved to its first row before it is
	 * returned.
	 */
	public Cursor queryBallCountsOrdered(int type, int period, int order, int bonus, int start_drawn, int end_drawn) {
		Cursor cur1;
		String sql1;
		String sql2 = "";

		int start_seq = 0;
		int last_seq = 0;
		int start_seq_base = 1;
		int last_seq_base = 999999;

		// 사용자 당첨 회차 정보 가져오기 ==================
		sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		// The newest round is read first because periods 1 to 4 depend on it.
		cur1 = database.rawQuery(sql1, null);
		if ((cur1 == null) || (cur1.getCount() <= 0)) {
		} else {
			cur1.moveToFirst();
			last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
		}
		cur1.close();
		// 사용자 당첨 회차 정보 가져오기 ==================

//		당첨 통계 조회 기준회차

		if (period == 1) {
			// This covers the three newest rounds, for example 118 to 120 when the newest is 120.
			start_seq = last_seq - 2;
		} else if (period == 2) {
			start_seq = last_seq - 4;
		} else if (period == 3) {
			start_seq = last_seq - 9;
		} else if (period == 4) {
			start_seq = last_seq - 14;
		} else if (period == 5) {
//			최근 회차 대비 회차
			start_seq = start_drawn;
			// Both ends come from the caller in period 5.
			last_seq = end_drawn;

		} else {
//			전체
			start_seq = start_seq_base;
			last_seq = last_seq_base;
		}

		// type 1 selects 5-wide bands and any other value 10-wide bands.
		if (type == 1) {
			// 개별번호 그룹
			sql2 += "SELECT ballnum _id , ballnum BALL_NUM, IFNULL(CNT,0) CNT FROM ltprbas LEFT JOIN ( "
					+ " SELECT CASE "
					+ " WHEN ballnum BETWEEN 1 AND 5 THEN 1 "
					+ " WHEN ballnum BETWEEN 6 AND 10 THEN 6 "
					+ " WHEN ballnum BETWEEN 11 AND 15 THEN 11 "
					+ " WHEN ballnum BETWEEN 16 AND 20 THEN 16 "
					+ " WHEN ballnum BETWEEN 21 AND 25 THEN 21 "
					+ " WHEN ballnum BETWEEN 26 AND 30 THEN 26 "
					+ " WHEN ballnum BETWEEN 31 AND 35 THEN 31 "
					+ " WHEN ballnum BETWEEN 36 AND 40 THEN 36 "
					+ " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";
		} else {
			// 통합번호 그룹
			sql2 += "SELECT ballnum _id , ballnum BALL_NUM, IFNULL(CNT,0) CNT FROM ltprbas LEFT JOIN ( "
					+ " SELECT CASE "
					+ " WHEN ballnum BETWEEN 1 AND 10 THEN 1 "
					+ " WHEN ballnum BETWEEN 11 AND 20 THEN 11 "
					+ " WHEN ballnum BETWEEN 21 AND 30 THEN 21 "
					+ " WHEN ballnum BETWEEN 31 AND 40 THEN 31 "
					+ " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";

		}

		// 추첨내역에 등장한 번호 추출
		sql2 += " , COUNT(*) CNT FROM ( SELECT ballnum, BALL_NUM FROM ";
		// The six number columns of each round in range become rows of BALL_NUM.
		sql2 += "ltprbas LEFT JOIN (  SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq);
		// 보너스볼 추첨여부
		if (bonus == 0) {
			// wb joins the stack only for bonus == 0.
			sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and "
					+ String.valueOf(last_seq);
		}
		// Each of the 45 balls keeps at least one row, NULL when it was not drawn.
		sql2 += " ) ON ballnum = BALL_NUM WHERE rulegbn = 1 ";

//		당첨된번호가 0 아닌 번호 제외
		sql2 += " ) WHERE BALL_NUM IS NULL GROUP BY BALL_NUM2";
//		출력대상 번호가 0 인 번호 추출
		sql2 += " ) ON ballnum = BALL_NUM2 ";

		if (type == 1) {
			// Band starts 1, 6, ..., 41 are used for type 1.
			sql2 += " WHERE rulegbn = 3 ";
		} else {
			sql2 += " WHERE rulegbn = 2 ";
		}

		// 출력순서 정하기
		if (order == 0) {
			sql2 += " ORDER BY ballnum";
		} else {
			if (order == 2) {
				sql2 += " ORDER BY CNT ";
			} else {
				sql2 += " ORDER BY CNT DESC ";
			}
		}

		// Every band is returned, nine rows for type 1 and five otherwise.
		Cursor cur = database.rawQuery(sql2, null);

		if (cur != null) {
			// Positioned on the first row; on an empty result moveToFirst just returns false.
			cur.moveToFirst();
		}

		return cur;
	}

	/**
	 * Returns the balls not drawn in the chosen rounds as ascending text framed by '#', such as
	 * "#3#17#40#", or an empty string when every ball was drawn.
	 */
	public String getExcludedBallsString(int period, int bonus, int start_drawn, int end_drawn){
		Cursor cur1;
		String sql1;
		String sql2 = "";

		int start_seq = 0;
		int last_seq = 0;
		int start_seq_base = 1;
		int last_seq_base = 999999;


		// 사용자 당첨 회차 정보 가져오기 ==================
		sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		// Reads the newest stored round to anchor the period.
		cur1 = database.rawQuery(sql1, null);
		if ((cur1 == null) || (cur1.getCount() <= 0)) {
		} else {
			cur1.moveToFirst();
			last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
		}
		cur1.close();
		// 사용자 당첨 회차 정보 가져오기 ==================

		if ( period == 1) {
			// Covers the three newest rounds.
			start_seq = last_seq - 2;
		} else if ( period == 2) {
			start_seq = last_seq - 4;
		} else if ( period == 3) {
			start_seq = last_seq - 9;
		} else if ( period == 4) {
			start_seq = last_seq - 14;
		} else if ( period == 5) {
			// 출력대상 종료회차 지정
			start_seq = start_drawn;
			// Caller-chosen inclusive range for period 5.
			last_seq = end_drawn;
		} else {
			start_seq = start_seq_base;
			last_seq = last_seq_base;
		}

		// Each undrawn ball yields exactly one NULL row after the LEFT JOIN, so DISTINCT leaves
		// one entry per ball.
		sql2 += " SELECT DISTINCT ballnum FROM ( SELECT ballnum, BALL_NUM FROM ";
		sql2 += "ltprbas LEFT JOIN (  SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq);
		if ( bonus == 0) {
			// wb counts as drawn only when bonus is 0, so a ball seen only as wb is listed as
			// excluded otherwise.
			sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq  between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq);
		}
		sql2 += " ) ON ballnum = BALL_NUM WHERE rulegbn = 1 ";
		// ORDER BY ballnum makes the list ascending.
		sql2 += " ) WHERE BALL_NUM IS NULL  ORDER BY ballnum";

		String result = "";

		Cursor cur = database.rawQuery(sql2, null);
		if ((cur == null) || (cur.getCount() <= 0)) {
		} else {

			// A fresh cursor sits before its first row, so moveToNext visits every row starting
			// with the first.
			while (cur.moveToNext()) {
				// Each number is prefixed with '#', building "#3#17" for balls 3 and 17.
				result += "#" + cur.getString(cur.getColumnIndex("ballnum"));
			}

			// The closing '#' frames every number on both sides, so a search for "#1#" matches
			// ball 1 but not 11.
			result += "#";
		}
		cur.close();

		return result;
	}

	/**
	 * Returns the largest number of undrawn balls in any single band, using the same band and
	 * range rules as queryBallRankingForRange; with 10-wide bands, if the band from 1 holds 4
	 * undrawn balls and no band holds more, the result is 4.
	 */
	public Integer getMaxMissingCount(int type, int period, int bonus, int start_drawn, int end_drawn) {

		Cursor cur1;
		String sql1;
		String sql2 = "";

		int start_seq = 0;
		int last_seq = 0;
		int start_seq_base = 1;
		int last_seq_base = 999999;

		int result_cnt = 0;

		// 사용자 당첨 회차 정보 가져오기 ==================
		sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		// The newest stored round anchors periods 1 to 4.
		cur1 = database.rawQuery(sql1, null);
		if ((cur1 == null) || (cur1.getCount() <= 0)) {
		} else {
			cur1.moveToFirst();
			last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
		}
		cur1.close();
		// 사용자 당첨 회차 정보 가져오기 ==================


		if ( period == 1) {
			// Three rounds ending at the newest.
			start_seq = last_seq - 2;
		} else if ( period == 2) {
			start_seq = last_seq - 4;
		} else if ( period == 3) {
			start_seq = last_seq - 9;
		} else if ( period == 4) {
			start_seq = last_seq - 14;
		} else if ( period == 5) {
			// 출력대상 종료회차 지정
			start_seq = start_drawn;
			// Period 5 uses start_drawn and end_drawn as given.
			last_seq = end_drawn;
		} else {
			start_seq = start_seq_base;
			last_seq = last_seq_base;
		}

		// The outer MAX wraps the grouped per-band counts built below.
		if ( type == 1) {
			// 개별번호 그룹
			sql2 += "SELECT MAX(CNT) CNT FROM ( "
					+ " SELECT CASE "
					+ " WHEN ballnum BETWEEN 1 AND 5 THEN 1 "
					+ " WHEN ballnum BETWEEN 6 AND 10 THEN 6 "
					+ " WHEN ballnum BETWEEN 11 AND 15 THEN 11 "
					+ " WHEN ballnum BETWEEN 16 AND 20 THEN 16 "
					+ " WHEN ballnum BETWEEN 21 AND 25 THEN 21 "
					+ " WHEN ballnum BETWEEN 26 AND 30 THEN 26 "
					+ " WHEN ballnum BETWEEN 31 AND 35 THEN 31 "
					+ " WHEN ballnum BETWEEN 36 AND 40 THEN 36 "
					+ " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";
		} else {
			// 통합번호 그룹
			sql2 += "SELECT MAX(CNT) CNT FROM ( "
					+ " SELECT CASE "
					+ " WHEN ballnum BETWEEN 1 AND 10 THEN 1 "
					+ " WHEN ballnum BETWEEN 11 AND 20 THEN 11 "
					+ " WHEN ballnum BETWEEN 21 AND 30 THEN 21 "
					+ " WHEN ballnum BETWEEN 31 AND 40 THEN 31 "
					+ " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";

		}

		// 추첨된 번호
		sql2 += " , COUNT(*) CNT FROM ( SELECT ballnum, BALL_NUM FROM ";
		// Stacks all drawn numbers of the range into BALL_NUM.
		sql2 += "ltprbas LEFT JOIN (  SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq);
		// 보너스볼 추첨여부
		if ( bonus == 0) {
			sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and "
					+ String.valueOf(last_seq);
		}
		// Only the 45 single-ball seed rows take part.
		sql2 += " ) ON ballnum = BALL_NUM WHERE rulegbn = 1 ";

		// Bands with no undrawn ball form no group here, and the trailing ')' closes the MAX
		// subquery.
		sql2 += " ) WHERE BALL_NUM IS NULL GROUP BY BALL_NUM2 )";

		Cursor cur = database.rawQuery(sql2, null);
		if ((cur == null) || (cur.getCount() <= 0)) {
		} else {
			cur.moveToFirst();
			// The maximum is read as a long and narrowed to int.
			result_cnt = (int) cur.getLong(cur.getColumnIndexOrThrow("CNT"));
		}
		cur.close();

		return result_cnt;
	}

	/**
	 * Lists balls that did not appear in the chosen rounds, each with CNT, its count in the range,
	 * and CNT_TOT, its count across every round numbered above 0.
	 */
	public Cursor queryBallsWithoutDraws(int period, int order, int bonus, int start_drawn, int end_drawn) {

		Cursor cur1;
		String sql1;
		String sql2 = "";

		int start_seq = 0;
		int last_seq = 0;
		int start_seq_base = 1;
		int last_seq_base = 999999;

		// 사용자 당첨 회차 정보 가져오기 ==================
		sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		// Newest round, read before the range is worked out.
		cur1 = database.rawQuery(sql1, null);
		if ((cur1 == null) || (cur1.getCount() <= 0)) {
		} else {
			cur1.moveToFirst();
			last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
		}
		cur1.close();
		// 사용자 당첨 회차 정보 가져오기 ==================

		if ( period == 1) {
			// Covers the three newest rounds.
			start_seq = last_seq - 2;
		} else if ( period == 2) {
			start_seq = last_seq - 4;
		} else if ( period == 3) {
			start_seq = last_seq - 9;
		} else if ( period == 4) {
			start_seq = last_seq - 14;
		} else if ( period == 5) {
			// 출력대상 종료회차 지정
			start_seq = start_drawn;
			// Caller's inclusive range for period 5.
			last_seq = end_drawn;
		} else {
			start_seq = start_seq_base;
			last_seq = last_seq_base;
		}

		// CNT_CHECK is 0 for a ball seen in the range and 1 otherwise; after the CNT = 0 filter
		// below, every kept row has CNT_CHECK 1.
		sql2 += "SELECT ballnum _id , ballnum BALL_NUM, IFNULL(CNT,0) CNT, IFNULL(CNT_TOT,0) CNT_TOT, " +
				"CASE WHEN IFNULL(CNT,0) > 0 THEN 0 ELSE 1 END CNT_CHECK " +
				"FROM ltprbas LEFT JOIN ( "
				+ " SELECT BALL_NUM"
				+ ", COUNT(*) CNT FROM ( ";
		sql2 += " SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) ;
		if (bonus == 0) {
			sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and "
					+ String.valueOf(last_seq);
		}
		// Grouping per ball gives each ball at most one range-count row to join.
		sql2 += " ) GROUP BY BALL_NUM ";

		// Balls absent from the range get NULL, read as 0 by IFNULL.
		sql2 += " ) ON ballnum = BALL_NUM ";

		// 전체기간의 출현횟수 추가
		sql2 += " LEFT JOIN (  SELECT BALL_NUM_TOT, COUNT(*) CNT_TOT FROM ( "
				+ " SELECT w1 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w2 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w3 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w4 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w5 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w6 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 ";

		// The all-rounds total follows the same bonus rule as the range count, so both include wb
		// or both leave it out.
		if (bonus == 0) {
			sql2 += " UNION ALL SELECT wb BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 ";
		}
		sql2 += " ) GROUP BY BALL_NUM_TOT ";
		// This second LEFT JOIN adds the total; a ball never drawn in any round gets CNT_TOT 0
		// through IFNULL.
		sql2 += " ) ON ballnum = BALL_NUM_TOT ";

		sql2 += " WHERE rulegbn = 1 ";

//		미추첨이므로 CNT = 0 인 경우만 필터
		sql2 += " AND IFNULL(CNT,0) = 0 ";

		// 출력순서 정하기
		if (order == 0) {
			// order 0 lists by ball number, 2 puts the balls rarest overall first, and any other
			// value the most frequent first; undrawn balls 7 with total 12 and 30 with total 20
			// come out 30 then 7 under the descending order.
			sql2 += " ORDER BY BALL_NUM ";
		} else {
			if (order == 2) {
				sql2 += " ORDER BY CNT_CHECK, CNT_TOT, CNT ";
			} else {
				sql2 += " ORDER BY CNT_CHECK, CNT_TOT DESC, CNT DESC ";
			}
		}

		Cursor cur = database.rawQuery(sql2, null);

		if (cur != null) {
			// The cursor is moved to its first row before being returned.
			cur.moveToFirst();
		}

		return cur;

	}

	/**
	 * Returns the largest all-rounds count among balls not drawn in the chosen rounds; with
	 * undrawn balls 7 (total 12) and 30 (total 20) it returns 20.
	 */
	public Integer getMaxMissingTotal(int period, int bonus, int start_drawn, int end_drawn){
		Cursor cur1;
		String sql1;
		String sql2 = "";

		int start_seq = 0;
		int last_seq = 0;
		int start_seq_base = 1;
		int last_seq_base = 999999;

		int result_cnt = 0;

		// 사용자 당첨 회차 정보 가져오기 ==================
		sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		// The newest round anchors the period.
		cur1 = database.rawQuery(sql1, null);
		if ((cur1 == null) || (cur1.getCount() <= 0)) {
		} else {
			cur1.moveToFirst();
			last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
		}
		cur1.close();
		// 사용자 당첨 회차 정보 가져오기 ==================


		if ( period == 1) {
			// Three rounds ending at the newest.
			start_seq = last_seq - 2;
		} else if ( period == 2) {
			start_seq = last_seq - 4;
		} else if ( period == 3) {
			start_seq = last_seq - 9;
		} else if ( period == 4) {
			start_seq = last_seq - 14;
		} else if ( period == 5) {
			// 출력대상 종료회차 지정
			start_seq = start_drawn;
			// Period 5 takes the caller's inclusive bounds.
			last_seq = end_drawn;
		} else {
			start_seq = start_seq_base;
			last_seq = last_seq_base;
		}

		// The range count is built once as sub_query and embedded below; it groups per ball, so
		// each ball joins at most one count row.
		String sub_query = "SELECT BALL_NUM, COUNT(*) CNT FROM ( ";
		sub_query += " SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) ;
		if (bonus == 0) {
			// wb joins the range count only when bonus is 0.
			sub_query += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and "
					+ String.valueOf(last_seq);
		}
		sub_query += " ) GROUP BY BALL_NUM ";

		// IFNULL inside MAX makes a ball never drawn at all count as 0.
		sql2 += "SELECT MAX(IFNULL(CNT_TOT,0)) CNT FROM ltprbas LEFT JOIN (  " + sub_query;
		sql2 += " ) ON ballnum = BALL_NUM ";

		// 전체기간의 출현횟수 추가
		sql2 += " LEFT JOIN (  SELECT BALL_NUM_TOT, COUNT(*) CNT_TOT FROM ( "
				+ " SELECT w1 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w2 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w3 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w4 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w5 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w6 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 ";

		if (bonus == 0) {
			// The all-rounds total uses the same bonus rule.
			sql2 += " UNION ALL SELECT wb BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 ";
		}
		sql2 += " ) GROUP BY BALL_NUM_TOT ";
		// Adds each ball's all-rounds total.
		sql2 += " ) ON ballnum = BALL_NUM_TOT ";

		// Only the 45 single-ball seed rows are considered.
		sql2 += " WHERE rulegbn = 1 ";

//		미추첨이므로 CNT = 0 인 경우만 필터
		sql2 += " AND IFNULL(CNT,0) = 0 ";

		Cursor cur = database.rawQuery(sql2, null);
		if ((cur == null) || (cur.getCount() <= 0)) {
		} else {
			cur.moveToFirst();
			// The maximum is read as a long and narrowed to int.
			result_cnt = (int) cur.getLong(cur.getColumnIndexOrThrow("CNT"));
		}
		cur.close();

		return result_cnt;
	}

	/**
	 * Lists all 45 balls with CNT, their count in the chosen rounds; CNT_TOT, their count over
	 * every round above 0; and CNT_CHECK, which is 0 when the ball appeared in the range and 1
	 * when it did not.
	 */
	public Cursor queryBallsByOrder(int period, int order, int bonus, int start_drawn, int end_drawn) {

		Cursor cur1;
		String sql1;
		String sql2 = "";

		int start_seq = 0;
		int last_seq = 0;
		int start_seq_base = 1;
		int last_seq_base = 999999;

		// 사용자 당첨 회차 정보 가져오기
		sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		// The newest round anchors periods 1 to 4.
		cur1 = database.rawQuery(sql1, null);
		if ((cur1 == null) || (cur1.getCount() <= 0)) {
		} else {
			cur1.moveToFirst();
			last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
		}
		cur1.close();
		// 사용자 당첨 회차 정보 가져오기

		if ( period == 1) {
			// Three newest rounds.
			start_seq = last_seq - 2;
		} else if ( period == 2) {
			start_seq = last_seq - 4;
		} else if ( period == 3) {
			start_seq = last_seq - 9;
		} else if ( period == 4) {
			start_seq = last_seq - 14;
		} else if ( period == 5) {
			// 출력대상 종료회차 지정
			start_seq = start_drawn;
			// Period 5 uses the caller's range.
			last_seq = end_drawn;
		} else {
			start_seq = start_seq_base;
			last_seq = last_seq_base;
		}

		// The columns match queryBallsWithoutDraws, so the same row reader can serve both cursors.
		sql2 += "SELECT ballnum _id , ballnum BALL_NUM, IFNULL(CNT,0) CNT, IFNULL(CNT_TOT,0) CNT_TOT, " +
				"CASE WHEN IFNULL(CNT,0) > 0 THEN 0 ELSE 1 END CNT_CHECK " +
				"FROM ltprbas LEFT JOIN ( "
				+ " SELECT BALL_NUM"
				+ ", COUNT(*) CNT FROM ( ";
		sql2 += " SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq);
		// wb is counted in the range only for bonus == 0.
		if (bonus == 0) {
			sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and "
					+ String.valueOf(last_seq);
		}
		sql2 += " ) GROUP BY BALL_NUM ";

		// Balls with no appearance in the range keep their row with NULL CNT.
		sql2 += " ) ON ballnum = BALL_NUM ";

		// 전체기간의 출현횟수 추가
		sql2 += " LEFT JOIN (  SELECT BALL_NUM_TOT, COUNT(*) CNT_TOT FROM ( "
				+ " SELECT w1 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w2 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w3 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w4 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w5 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 "
				+ " UNION ALL SELECT w6 BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 ";

		if (bonus == 0) {
			// The all-rounds total applies the same bonus rule.
			sql2 += " UNION ALL SELECT wb BALL_NUM_TOT FROM ltprwin WHERE wlotseq > 0 ";
		}
		sql2 += " ) GROUP BY BALL_NUM_TOT ";
		sql2 += " ) ON ballnum = BALL_NUM_TOT ";

		// Unlike queryBallsWithoutDraws there is no CNT filter, so drawn and undrawn balls are
		// both listed.
		sql2 += " WHERE rulegbn = 1 ";

		// 출력순서 정하기
		if (order == 0) {
			sql2 += " ORDER BY BALL_NUM ";
		} else {
			if (order == 2) {
				// Order 2 sorts by range count and then by total, both ascending.
				sql2 += " ORDER BY CNT, CNT_TOT ";
			} else if (order == 3) {
				// Order 3 puts drawn balls before undrawn ones (CNT_CHECK 0 before 1), then sorts
				// by total and range count descending; a ball drawn once with total 9 precedes one
				// drawn twice with total 8, and both precede any undrawn ball.
				sql2 += " ORDER BY CNT_CHECK, CNT_TOT DESC, CNT DESC ";
			} else if (order == 4) {
				// Order 4 makes the same drawn-first split but with ascending totals.
				sql2 += " ORDER BY CNT_CHECK, CNT_TOT, CNT ";
			} else {
				// Any other non-zero order sorts by range count and then by total, both
				// descending.
				sql2 += " ORDER BY CNT DESC, CNT_TOT DESC ";
			}
		}

		Cursor cur = database.rawQuery(sql2, null);

		if (cur != null) {
			// Returned positioned on the first row.
			cur.moveToFirst();
		}

		return cur;

	}

	/**
	 * Returns the highest number of appearances of any single ball in the chosen rounds; if ball
	 * 12 came up three times and no ball more often, the result is 3.
	 */
	public Integer getMaxBallFrequency(int period, int bonus,
						  int start_drawn,
						  int end_drawn
	) {
		// 출현빈도 구하기, 동적으로 계산
		Cursor cur1;
		String sql1;
		String sql2 = "";

		int start_seq = 0;
		int last_seq = 0;
		int start_seq_base = 1;
		int last_seq_base = 999999;

		int result_cnt = 0;

		// 사용자 당첨 회차 정보 가져오기 ==================
		sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		// The newest round anchors the period.
		cur1 = database.rawQuery(sql1, null);
		if ((cur1 == null) || (cur1.getCount() <= 0)) {
		} else {
			cur1.moveToFirst();
			last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
		}
		cur1.close();
		// 사용자 당첨 회차 정보 가져오기 ==================


		if ( period == 1) {
			// Three newest rounds.
			start_seq = last_seq - 2;
		} else if ( period == 2) {
			start_seq = last_seq - 4;
		} else if ( period == 3) {
			start_seq = last_seq - 9;
		} else if ( period == 4) {
			start_seq = last_seq - 14;
		} else if ( period == 5) {
			// 출력대상 종료회차 지정
			start_seq = start_drawn;
			// Period 5 takes both bounds from the caller.
			last_seq = end_drawn;
		} else {
			start_seq = start_seq_base;
			last_seq = last_seq_base;
		}

		// Only balls that appeared form groups, with no seed-table join, because zero counts
		// cannot raise the maximum.
		sql2 += "SELECT MAX(CNT) CNT FROM ( "
				+ " SELECT BALL_NUM, COUNT(*) CNT FROM ( "
				+ " SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq)
				+ " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) ;
		if (bonus == 0) {
			// wb adds to the counts only when bonus is 0.
			sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and "
					+ String.valueOf(last_seq);
		}
		sql2 += " ) GROUP BY BALL_NUM ) ";

		Cursor cur = database.rawQuery(sql2, null);
		if ((cur == null) || (cur.getCount() <= 0)) {
		} else {
			cur.moveToFirst();
			// The maximum is read as a long and narrowed to int.
			result_cnt = (int) cur.getLong(cur.getColumnIndexOrThrow("CNT"));
		}
		cur.close();

		return result_cnt;
	}

	/**
	 * Gives the per-band count of drawn appearances, as in queryDrawnBallRankingForRange, but
	 * returns every band, aliases the ball column BALL_NUM and moves the cursor to its first row.
	 */
	public Cursor queryDrawnBallCounts(int type, int period, int order, int bonus, int start_drawn, int end_drawn){

		Cursor cur1;
		String sql1;
		String sql2 = "";

		int start_seq = 0;
		int last_seq = 0;
		int start_seq_base = 1;
		int last_seq_base = 999999;

		// 사용자 당첨 회차 정보 가져오기 ==================
		sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		// The newest round anchors periods 1 to 4.
		cur1 = database.rawQuery(sql1, null);
		if ((cur1 == null) || (cur1.getCount() <= 0)) {
		} else {
			cur1.moveToFirst();
			last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
		}
		cur1.close();
		// 사용자 당첨 회차 정보 가져오기 ==================

		if ( period == 1) {
			// Three rounds ending at the newest.
			start_seq = last_seq - 2;
		} else if ( period == 2) {
			start_seq = last_seq - 4;
		} else if ( period == 3) {
			start_seq = last_seq - 9;
		} else if ( period == 4) {
			start_seq = last_seq - 14;
		} else if ( period == 5) {
			// 출력대상 종료회차 지정
			start_seq = start_drawn;
			// Period 5 uses the caller's inclusive range.
			last_seq = end_drawn;
		} else {
			start_seq = start_seq_base;
			last_seq = last_seq_base;
		}

		// type 1 gives 5-wide bands and any other value 10-wide bands.
		if ( type == 1) {
			// 개별번호 그룹
			sql2 += "SELECT ballnum _id , ballnum BALL_NUM, IFNULL(CNT,0) CNT FROM ltprbas LEFT JOIN ( "
					+ " SELECT CASE "
					+ " WHEN ballnum BETWEEN 1 AND 5 THEN 1 "
					+ " WHEN ballnum BETWEEN 6 AND 10 THEN 6 "
					+ " WHEN ballnum BETWEEN 11 AND 15 THEN 11 "
					+ " WHEN ballnum BETWEEN 16 AND 20 THEN 16 "
					+ " WHEN ballnum BETWEEN 21 AND 25 THEN 21 "
					+ " WHEN ballnum BETWEEN 26 AND 30 THEN 26 "
					+ " WHEN ballnum BETWEEN 31 AND 35 THEN 31 "
					+ " WHEN ballnum BETWEEN 36 AND 40 THEN 36 "
					+ " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";
		} else {
			// 통합번호 그룹
			sql2 += "SELECT ballnum _id , ballnum BALL_NUM, IFNULL(CNT,0) CNT FROM ltprbas LEFT JOIN ( "
					+ " SELECT CASE "
					+ " WHEN ballnum BETWEEN 1 AND 10 THEN 1 "
					+ " WHEN ballnum BETWEEN 11 AND 20 THEN 11 "
					+ " WHEN ballnum BETWEEN 21 AND 30 THEN 21 "
					+ " WHEN ballnum BETWEEN 31 AND 40 THEN 31 "
					+ " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";

		}

		// 추첨된 번호
		sql2 += " , COUNT(*) CNT FROM ( SELECT ballnum, BALL_NUM FROM ";
		// Stacks all drawn numbers of the range, repeats included.
		sql2 += "ltprbas LEFT JOIN (  SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq);
		// 보너스볼 추첨여부
		if ( bonus == 0) {
			sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and "
					+ String.valueOf(last_seq);
		}
		// Restricts the stack's join to the 45 single-ball seed rows.
		sql2 += " ) ON ballnum = BALL_NUM WHERE rulegbn = 1 ";

		// Counts appearances: two draws of ball 12 and one of ball 18 put 3 into the 10-wide band
		// starting at 11.
		sql2 += " ) WHERE BALL_NUM IS NOT NULL GROUP BY BALL_NUM2";
		sql2 += " ) ON ballnum = BALL_NUM2 ";

		if ( type == 1) {
			// Seed rows rulegbn 3 are the 5-wide band starts matching the type 1 CASE.
			sql2 += " WHERE rulegbn = 3 ";
		} else {
			sql2 += " WHERE rulegbn = 2 ";
		}

		// 출력순서 정하기
		if (order == 0) {
			sql2 += " ORDER BY ballnum";
		} else {
			if (order == 2) {
				sql2 += " ORDER BY CNT ";
			} else {
				sql2 += " ORDER BY CNT DESC ";
			}
		}

		Cursor cur = database.rawQuery(sql2, null);

		if (cur != null) {
			// Positioned on the first row before returning.
			cur.moveToFirst();
		}

		return cur;


	}

	/**
	 * Counterpart of getExcludedBallsString that lists the balls which did appear in the chosen
	 * rounds, each once, as '#'-framed ascending text such as "#1#12#45#"; empty when no ball
	 * appeared.
	 */
	public String getDrawnBallsString(int period, int bonus, int start_drawn, int end_drawn){
		Cursor cur1;
		String sql1;
		String sql2 = "";

		int start_seq = 0;
		int last_seq = 0;
		int start_seq_base = 1;
		int last_seq_base = 999999;


		// 사용자 당첨 회차 정보 가져오기 ==================
		sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		// Reads the newest round to anchor the period.
		cur1 = database.rawQuery(sql1, null);
		if ((cur1 == null) || (cur1.getCount() <= 0)) {
		} else {
			cur1.moveToFirst();
			last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
		}
		cur1.close();
		// 사용자 당첨 회차 정보 가져오기 ==================

		if ( period == 1) {
			// Three newest rounds.
			start_seq = last_seq - 2;
		} else if ( period == 2) {
			start_seq = last_seq - 4;
		} else if ( period == 3) {
			start_seq = last_seq - 9;
		} else if ( period == 4) {
			start_seq = last_seq - 14;
		} else if ( period == 5) {
			// 출력대상 종료회차 지정
			start_seq = start_drawn;
			// Caller-chosen range for period 5.
			last_seq = end_drawn;
		} else {
			start_seq = start_seq_base;
			last_seq = last_seq_base;
		}

		sql2 += " SELECT DISTINCT ballnum FROM ( SELECT ballnum, BALL_NUM FROM ";
		sql2 += "ltprbas LEFT JOIN (  SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq);
		if ( bonus == 0) {
			sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq  between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq);
		}
		sql2 += " ) ON ballnum = BALL_NUM WHERE rulegbn = 1 ";
		// DISTINCT is needed here because a ball drawn in several rounds yields several non-NULL
		// rows.
		sql2 += " ) WHERE BALL_NUM IS NOT NULL  ORDER BY ballnum";

		String result = "";

		Cursor cur = database.rawQuery(sql2, null);
		if ((cur == null) || (cur.getCount() <= 0)) {
		} else {

			// moveToNext from the initial position reads every row, starting with the first.
			while (cur.moveToNext()) {
				result += "#" + cur.getString(cur.getColumnIndex("ballnum"));
			}

			// The trailing '#' frames the last number like the others.
			result += "#";
		}
		cur.close();

		return result;
	}

	/**
	 * Returns the highest per-band appearance total, which is the largest CNT that
	 * queryDrawnBallCounts would list for the same arguments.
	 */
	public Integer getMaxDrawnCount(int type, int period, int bonus, int start_drawn, int end_drawn) {
		Cursor cur1;
		String sql1;
		String sql2 = "";

		int start_seq = 0;
		int last_seq = 0;
		int start_seq_base = 1;
		int last_seq_base = 999999;

		int result_cnt = 0;

		// 사용자 당첨 회차 정보 가져오기 ==================
		sql1 = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		// The newest round anchors the period.
		cur1 = database.rawQuery(sql1, null);
		if ((cur1 == null) || (cur1.getCount() <= 0)) {
		} else {
			cur1.moveToFirst();
			last_seq = (int) cur1.getLong(cur1.getColumnIndexOrThrow("max_seq"));
		}
		cur1.close();
		// 사용자 당첨 회차 정보 가져오기 ==================


		if ( period == 1) {
			// Three newest rounds.
			start_seq = last_seq - 2;
		} else if ( period == 2) {
			start_seq = last_seq - 4;
		} else if ( period == 3) {
			start_seq = last_seq - 9;
		} else if ( period == 4) {
			start_seq = last_seq - 14;
		} else if ( period == 5) {
			// 출력대상 종료회차 지정
			start_seq = start_drawn;
			// Period 5 uses start_drawn and end_drawn directly.
			last_seq = end_drawn;
		} else {
			start_seq = start_seq_base;
			last_seq = last_seq_base;
		}

		// The band width follows type, as in the listing queries.
		if ( type == 1) {
			// 개별번호 그룹
			sql2 += "SELECT MAX(CNT) CNT FROM ( "
					+ " SELECT CASE "
					+ " WHEN ballnum BETWEEN 1 AND 5 THEN 1 "
					+ " WHEN ballnum BETWEEN 6 AND 10 THEN 6 "
					+ " WHEN ballnum BETWEEN 11 AND 15 THEN 11 "
					+ " WHEN ballnum BETWEEN 16 AND 20 THEN 16 "
					+ " WHEN ballnum BETWEEN 21 AND 25 THEN 21 "
					+ " WHEN ballnum BETWEEN 26 AND 30 THEN 26 "
					+ " WHEN ballnum BETWEEN 31 AND 35 THEN 31 "
					+ " WHEN ballnum BETWEEN 36 AND 40 THEN 36 "
					+ " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";
		} else {
			// 통합번호 그룹
			sql2 += "SELECT MAX(CNT) CNT FROM ( "
					+ " SELECT CASE "
					+ " WHEN ballnum BETWEEN 1 AND 10 THEN 1 "
					+ " WHEN ballnum BETWEEN 11 AND 20 THEN 11 "
					+ " WHEN ballnum BETWEEN 21 AND 30 THEN 21 "
					+ " WHEN ballnum BETWEEN 31 AND 40 THEN 31 "
					+ " WHEN ballnum BETWEEN 41 AND 45 THEN 41 END BALL_NUM2 ";

		}

		// 추첨된 번호
		sql2 += " , COUNT(*) CNT FROM ( SELECT ballnum, BALL_NUM FROM ";
		sql2 += "ltprbas LEFT JOIN (  SELECT w1 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w2 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w3 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w4 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w5 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq) + " UNION ALL SELECT w6 BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and " + String.valueOf(last_seq);
		// 보너스볼 추첨여부
		if ( bonus == 0) {
			sql2 += " UNION ALL SELECT wb BALL_NUM FROM ltprwin WHERE wlotseq between " + String.valueOf(start_seq) + " and "
					+ String.valueOf(last_seq);
		}
		sql2 += " ) ON ballnum = BALL_NUM WHERE rulegbn = 1 ";

		// Only bands with at least one appearance form groups, and the trailing ')' closes the MAX
		// subquery.
		sql2 += " ) WHERE BALL_NUM IS NOT NULL GROUP BY BALL_NUM2 )";

		Cursor cur = database.rawQuery(sql2, null);
		if ((cur == null) || (cur.getCount() <= 0)) {
		} else {
			cur.moveToFirst();
			// The maximum is read as a long and narrowed to int.
			result_cnt = (int) cur.getLong(cur.getColumnIndexOrThrow("CNT"));
		}
		cur.close();

		return result_cnt;
	}

	/**
	 * Returns the largest lotqrp stored with picked numbers.
	 */
	public Integer getMaxLotRound() {

		Integer maxQrp = 0;

		String sql = "SELECT MAX(lotqrp) max_seq FROM ltprnum";
		Cursor cur = database.rawQuery(sql, null);
		if ((cur == null) || (cur.getCount() <= 0)) {
		} else {
			cur.moveToFirst();
			// Read with getInt, unlike the wlotseq lookups, which read a long and cast it.
			maxQrp = cur.getInt(cur.getColumnIndexOrThrow("max_seq"));
		}
		cur.close();

		return maxQrp;
	}

	/**
	 * Packs one round's stored result into a single string, with 'm' between the fields in this
	 * order: round, wlotdate, w1 to w6, wb. For example "7mDm3m11m19m24m33m40m2", where D is the
	 * stored wlotdate text. Returns an empty string when the round is not stored.
	 */
	public String getWinningRecordString(int seq){
		String sql = "SELECT wlotseq,wlotdate,w1,w2,w3,w4,w5,w6,wb FROM ltprwin WHERE wlotseq = "
				+ String.valueOf(seq);
		Cursor cur = database.rawQuery(sql, null);

		String result = "";
		if ((cur == null) || (cur.getCount() <= 0)) {
		} else {
			// If several rows exist for the round, only the first row returned is used.
			cur.moveToFirst();
			// getString returns the integer columns in their text form.
			result += cur.getString(cur.getColumnIndex("wlotseq"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("wlotdate"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w1"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w2"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w3"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w4"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w5"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w6"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("wb"));
		}
		cur.close();

		return result;

	}

	/**
	 * Uses the same 'm'-separated format as getWinningRecordString, for the highest stored round;
	 * returns an empty string when the lookup finds no row.
	 */
	public String getLatestWinningRecord() {

		String sql = "";
		Cursor cur;

		Integer latestSeq = 0;

		String result = "";

		sql = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		cur = database.rawQuery(sql, null);
		if ((cur == null) || (cur.getCount() <= 0)) {
		}
		else{
			cur.moveToFirst();
			// latestSeq stays 0 only if the first query returns no row.
			latestSeq = (int) cur.getLong(cur.getColumnIndexOrThrow("max_seq"));
		}
		cur.close();

		// The second query uses the round found by the first; the two reads are separate
		// statements.
		sql = "SELECT wlotseq,wlotdate,w1,w2,w3,w4,w5,w6,wb FROM ltprwin WHERE wlotseq = "
				+ latestSeq;
		cur = database.rawQuery(sql, null);
		if ((cur == null) || (cur.getCount() <= 0)) {
		} else {
			cur.moveToFirst();
			result += cur.getString(cur.getColumnIndex("wlotseq"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("wlotdate"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w1"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w2"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w3"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w4"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w5"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("w6"));
			result += "m";
			result += cur.getString(cur.getColumnIndex("wb"));
		}

		cur.close();

		return result;
	}

	/**
	 * Returns the wlotdate of the highest stored round.
	 */
	public String getLatestWinningDate() {
		String sql = "";
		Cursor cur;

		Integer latestSeq = 0;

		String result = "";


		sql = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
		cur = database.rawQuery(sql, null);
		if ((cur == null) || (cur.getCount() <= 0)) {
		}
		else{
			cur.moveToFirst();
			// The newest round is found first and then used to fetch its date.
			latestSeq = (int) cur.getLong(cur.getColumnIndexOrThrow("max_seq"));
		}
		cur.close();

		sql = "SELECT wlotdate FROM ltprwin WHERE wlotseq = "
				+ latestSeq;
		cur = database.rawQuery(sql, null);
		if ((cur == null) || (cur.getCount() <= 0)) {
			// When no row matches, a fixed string of eight zeros is returned instead of an empty
			// one.
			result = "00000000";
		} else {
			cur.moveToFirst();
			result = cur.getString(cur.getColumnIndex("wlotdate"));
		}

		cur.close();

		return result;
	}

    /**
     * Returns the highest stored round number, the same value the statistics methods use as their
     * newest round.
     */
    public int getLatestWinningSeq() {
        String sql = "";
        Cursor cur;

        Integer latestSeq = 0;

        // 가장 최신의 당첨 회차 조회
        sql = "SELECT MAX(wlotseq) max_seq FROM ltprwin";
        cur = database.rawQuery(sql, null);
        if ((cur == null) || (cur.getCount() <= 0)) {
        } else {
            cur.moveToFirst();
            latestSeq = (int) cur.getLong(cur.getColumnIndexOrThrow("max_seq"));
        }
        cur.close();

        return latestSeq;
    }

	/**
	 * Returns the greatest wtrver string, or the built-in default when no row has a non-NULL
	 * wtrver.
	 */
	public String getLatestWinningVersion() {
		Cursor cur;

		String latestVersion = "200101010001";

		// wtrver is a text column, so MAX compares strings as text: digit strings of equal length
		// order numerically, but strings of different lengths need not.
		String sql = "SELECT MAX(wtrver) max_seq FROM ltprwin";
		cur = database.rawQuery(sql, null);
		if ((cur == null) || (cur.getCount() <= 0)) {

		}
		else{
			cur.moveToFirst();
			// MAX over an empty table yields a NULL value, and this check keeps the default in
			// that case.
			if (cur.getString(cur.getColumnIndexOrThrow("max_seq")) != null) {
				latestVersion = cur.getString(cur.getColumnIndexOrThrow("max_seq"));
			}
		}
		cur.close();

		return latestVersion;
	}

    /**
     * Must run before any other method. It builds the helper from the stored context and fetches a
     * writable handle, which runs onCreate when the file is new. Returning this lets construction
     * and opening be chained in one expression.
     */
    public LottoDatabase open() {
        helper = new DatabaseHelper(context);
        // getWritableDatabase creates or opens the file, and throws if it cannot be opened for
        // writing.
        database = helper.getWritableDatabase();
        return this;
    }


}
