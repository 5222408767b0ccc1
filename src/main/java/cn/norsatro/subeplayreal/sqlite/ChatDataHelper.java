/*
 * Stores chat messages in one SQLite file, chat_database.db, with a separate table per user named
 * chat_table_ followed by the user id. The userId given to the constructor picks the table for
 * most methods, while getLatestData and updateLastRecordField take the id as an argument. The
 * framework runs onCreate only when the database file is first created, so ensureChatTableExists
 * checks sqlite_master and calls onCreate itself for a user whose table is missing. Most methods
 * open the database, run one statement, close it again and map rows to MessageBean.
 */
package cn.norsatro.subeplayreal.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.norsatro.subeplayreal.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * chat_database.db 中的当前数据库的聊天记录
 */
public class ChatDataHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "chat_database.db";
    /**
     * Version 1 with an empty onUpgrade, so raising it would run no migration.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_SENDER = "sender";
    private static final String COLUMN_MESSAGE = "message";
    private static final String COLUMN_TIME = "create_time";
    private static final String COLUMN_IF_READ = "message_if_read";

    private final String table_name = "chat_table_";
    /**
     * Set only by the two-argument constructor; with the other one it stays null and string
     * concatenation makes the table name chat_table_null.
     */
    private String userId;

    public ChatDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public ChatDataHelper(Context context, String userId) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.userId = userId;
    }

    /**
     * Counts tables in sqlite_master other than SQLite's internal ones, such as sqlite_sequence,
     * which AUTOINCREMENT creates; in LIKE the underscore matches any single character. The caller
     * supplies db and keeps ownership of it, so it is not closed here.
     */
    public int getTableCount(SQLiteDatabase db) {
        int tableCount = 0;
        Cursor cursor = null;
        try {
            String query = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%'";
            cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                tableCount = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tableCount;
    }

    /**
     * Uses the same filter as getTableCount but returns the names; a database with no user tables
     * gives an empty list.
     */
    public List<String> getAllTableNames(SQLiteDatabase db) {
        List<String> tableNames = new ArrayList<>();
        Cursor cursor = null;
        try {
            // 查询所有用户创建的表名
            String query = "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%'";
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                String tableName = cursor.getString(0);
                tableNames.add(tableName);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tableNames;
    }

    // 查询最新插入的一条数据
    public MessageBean getLatestData(String UserId) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The highest id is the most recently inserted row because AUTOINCREMENT ids only grow;
        // limit 1 keeps just that row.
        Cursor cursor = db.query(table_name + UserId, null, null, null, null, null, COLUMN_ID + " DESC", "1");

        MessageBean rd = null;

        // An empty table leaves rd null, and null is returned.
        if (cursor.moveToFirst()) {
            rd = new MessageBean();
            rd.setSender(cursor.getString(cursor.getColumnIndex(COLUMN_SENDER)));
            rd.setMessage(cursor.getString(cursor.getColumnIndex(COLUMN_MESSAGE)));
            rd.setCreate_time(cursor.getString(cursor.getColumnIndex(COLUMN_TIME)));
            rd.setMessage_if_read(cursor.getString(cursor.getColumnIndex(COLUMN_IF_READ)));
        }
        cursor.close();
        db.close();

        return rd;
    }

    // 将最后一条记录的已读字段设为1
    public void updateLastRecordField(String UserId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // 获取最后一条记录的ID
        String query = "SELECT " + COLUMN_ID + " FROM " + table_name + UserId + " ORDER BY " + COLUMN_ID + " DESC LIMIT 1";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            long lastRecordId = cursor.getLong(0);

            // 更新最后一个记录的field值
            ContentValues values = new ContentValues();
            // Stored as the text 1, matching the TEXT column.
            values.put(COLUMN_IF_READ, "1");
            db.update(table_name + UserId, values, COLUMN_ID + " = ?", new String[]{String.valueOf(lastRecordId)});
        }

        cursor.close();
        db.close();
    }


    /**
     * Uses this.userId rather than a parameter, so the table it creates depends on which
     * constructor built this helper.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建当前用户的聊天表
        String createTable = "CREATE TABLE " + table_name + this.userId + "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_SENDER + " TEXT, " +
                COLUMN_MESSAGE + " TEXT, " +
                COLUMN_TIME + " TEXT, " +
                COLUMN_IF_READ + " TEXT" +
                ")";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // 插入一条聊天数据
    public void insertChat(String Sender, String Message, String Create_Time, String messageIfread) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_SENDER, Sender);
        values.put(COLUMN_MESSAGE, Message);
        values.put(COLUMN_TIME, Create_Time);
        values.put(COLUMN_IF_READ, messageIfread);

        // Writes to the table for this.userId; AUTOINCREMENT fills the id column.
        db.insert(table_name + this.userId, null, values);
        db.close();
    }

    // 查询全部聊天数据
    public List<MessageBean> getAllChatMessages() {
        List<MessageBean> chatDataList = new ArrayList<>();

        // 查询数据
        String selectQuery = "SELECT * FROM " + table_name + this.userId;

        // The query has no ORDER BY, so it does not fix the order of the returned rows.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the do-while body never runs and an
        // empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                MessageBean rd = new MessageBean();
                rd.setSender(cursor.getString(cursor.getColumnIndex(COLUMN_SENDER)));
                rd.setMessage(cursor.getString(cursor.getColumnIndex(COLUMN_MESSAGE)));
                rd.setCreate_time(cursor.getString(cursor.getColumnIndex(COLUMN_TIME)));
                rd.setMessage_if_read(cursor.getString(cursor.getColumnIndex(COLUMN_IF_READ)));
                chatDataList.add(rd);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return chatDataList;
    }

    // 分页查询
    public List<MessageBean> getLatest10Items(int offset, int itemsPerPage) {
        // itemsPerPage, not a fixed 10, sets the LIMIT.
        List<MessageBean> chatDataList = new ArrayList<>();

        // Sorts by create_time as text, so order is right only if stored times compare lexically;
        // offset 0 starts at the newest row.
        String selectQuery = "SELECT * FROM " + table_name + this.userId +
                " ORDER BY " + COLUMN_TIME + " DESC LIMIT ? OFFSET ?";

        // Example: offset 20 with itemsPerPage 10 returns rows 21 to 30 counting from the newest.
        SQLiteDatabase db = this.getWritableDatabase();

        // Execute the query with the limit and offset values
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(itemsPerPage), String.valueOf(offset)});

        // An offset at or past the row count yields no rows and an empty list.
        if (cursor.moveToFirst()) {
            do {
                MessageBean rd = new MessageBean();
                rd.setSender(cursor.getString(cursor.getColumnIndex(COLUMN_SENDER)));
                rd.setMessage(cursor.getString(cursor.getColumnIndex(COLUMN_MESSAGE)));
                rd.setCreate_time(cursor.getString(cursor.getColumnIndex(COLUMN_TIME)));
                rd.setMessage_if_read(cursor.getString(cursor.getColumnIndex(COLUMN_IF_READ)));
                chatDataList.add(rd);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return chatDataList;
    }

    // 查询聊天记录总数
    public int getAllChatCount() {
        // 查询数据
        String selectQuery = "SELECT COUNT(*) FROM " + table_name + this.userId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // COUNT(*) always yields exactly one row, so moveToFirst succeeds even for an empty table
        // and gives 0.
        cursor.moveToFirst();
        int rowCount = cursor.getInt(0);

        cursor.close();

        return rowCount;
    }

    // 删除表中的所有记录
    public void deleteAllRecord() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes the rows but keeps the table; with AUTOINCREMENT the next id continues after the
        // largest one ever used instead of restarting at 1.
        db.execSQL("DELETE FROM " + table_name + this.userId);

        db.close();
    }

    // 获取表的总行数
    public int showTableCount() {
        SQLiteDatabase db = this.getReadableDatabase();

        // queryNumEntries counts rows the same way as getAllChatCount; the long result is narrowed
        // to int.
        long rowCount = DatabaseUtils.queryNumEntries(db, table_name + this.userId);

        db.close();

        return (int) rowCount;
    }

    // 检查表是否存在，如果不存在则创建表
    public void ensureChatTableExists() {
        SQLiteDatabase db = this.getWritableDatabase();

        // 使用 userId 作为表名
        String tableName = table_name + this.userId;

        // 检查表是否存在
        if (!isTableExists(db, tableName)) {
            // Calls onCreate directly, which builds the table for this.userId, the same name
            // checked above.
            onCreate(db);
        }
        db.close();
    }

    // 检查表是否存在
    private boolean isTableExists(SQLiteDatabase db, String tableName) {
        // Exact name match through a bound parameter; a getCount above zero means the table
        // exists.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
        boolean tableExists = cursor.getCount() > 0;
        cursor.close();
        return tableExists;
    }
}
