/*
 * Creates, seeds and migrates the app's local SQLite database through the SQLiteOpenHelper
 * lifecycle. On a fresh install onCreate builds eight tables, then inserts starting rows: two
 * login accounts, three calibration entries, one settings row and five module rows. onUpgrade
 * instead runs for databases created at an older version and applies each step that version lacks.
 * Raising DATABASE_VERSION is what makes the platform call onUpgrade on the next open.
 */
package com.lanveto.telesalud.bmi.domain.db.domain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanveto.telesalud.bmi.domain.help.UtilsOrusDate;

import javax.annotation.Nullable;

public class AdminSqLiteOpenHelp extends SQLiteOpenHelper {

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both table builders must run before the inserts below, because those rows go into
        // user_admin, calibracion and setting.
        createTables(db);
        createTableModule(db);
        // One timestamp is shared by every seeded row, so each row gets the same creation and
        // update stamp.
        String ff = UtilsOrusDate.DateNowToString();
        // The 'USER' row is later found by that literal name when
        // DatabasesCentralHelp.margeUserAdmin changes its password.
        db.execSQL("INSERT INTO user_admin ( user, date_connection, date_create, password) VALUES " +
                "( 'ADMIN', '"+ff+"', '"+ff+"', 'Admin123')," +
                "( 'USER', '"+ff+"', '"+ff+"', '123456789o')");

        // Each calibration entry uses its name as key_ and starts with value '0'.
        db.execSQL("INSERT INTO calibracion ( name,date_update, date_create, key_, value) VALUES " +
                "( 'OXIMETRIA', '"+ff+"', '"+ff+"', 'OXIMETRIA','0')," +
                "( 'PESO', '"+ff+"', '"+ff+"', 'PESO','0')," +
                "( 'TEMPERATURA', '"+ff+"', '"+ff+"', 'TEMPERATURA','0')");

        // This is the first row in an empty AUTOINCREMENT table, so on a fresh database it gets id
        // 1; margeSeting updates settings by id.
        String stringInsertSettings = "INSERT INTO setting ( is_demo, env, apikey, flujo, date_create, date_update) VALUES "+
                "(0, 'PROD', '','', '"+ff+"', '"+ff+"' )";
        db.execSQL(stringInsertSettings);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // These checks are separate ifs, not else-ifs, so they add up. A version-1 database runs
        // all three blocks in order, and a version-3 database runs only the last one. Fresh
        // installs never reach here, because onCreate already builds these columns and module
        // rows.
        if (oldVersion < 2) {
            // ADD COLUMN leaves the column null in every existing row.
            db.execSQL("ALTER TABLE imc ADD COLUMN visceralFatLevel TEXT");
            db.execSQL("ALTER TABLE user ADD COLUMN visceralFatLevel TEXT");
            db.execSQL("ALTER TABLE imc ADD COLUMN basalMetabolis TEXT");
            db.execSQL("ALTER TABLE user ADD COLUMN basalMetabolis TEXT");
            db.execSQL("ALTER TABLE imc ADD COLUMN skeletalMuscle TEXT");
            db.execSQL("ALTER TABLE user ADD COLUMN skeletalMuscle TEXT");
        }

        if (oldVersion < 3) {
            String ff = UtilsOrusDate.DateNowToString();
            // The module name column is not unique, so each of these inserts must run only once
            // per database. The version check guarantees that.
            db.execSQL("INSERT INTO module ( name, status, date_create, date_update) VALUES " +
                    "( 'PANTALLA - AREA', 1, '"+ff+"', '"+ff+"' )");
        }
        if (oldVersion < 4) {
            String ff = UtilsOrusDate.DateNowToString();
            db.execSQL("INSERT INTO module ( name, status, date_create, date_update) VALUES " +
                    "( 'OXIMETRIA', 1, '"+ff+"', '"+ff+"' )");
        }
    }

    private void createTableModule(SQLiteDatabase db){
        // status is BOOL, so modules are seeded with 1 and start out enabled.
        String stringModuleTable = "CREATE TABLE module ( id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, status BOOL, date_update DATE,date_create DATE)";
        db.execSQL(stringModuleTable);
        String ff = UtilsOrusDate.DateNowToString();
        String stringInsertModule = "INSERT INTO module ( name, status, date_create, date_update) VALUES "+
         "( 'CARDIOVASCULAR', 1, '"+ff+"', '"+ff+"' ),"+
         "( 'METABOLICO', 1, '"+ff+"', '"+ff+"' ),"+
         "( 'PANTALLA - AREA', 1, '"+ff+"', '"+ff+"' ),"+
         "( 'OXIMETRIA', 1, '"+ff+"', '"+ff+"' ),"+
         "( 'REGISTRO', 1, '"+ff+"', '"+ff+"' )";

        db.execSQL(stringInsertModule);
    }
    private void createTables(SQLiteDatabase db) {
        // celular is the primary key, so each phone number can appear in at most one user row.
        String stringUsuerTable = "CREATE TABLE user ( celular TEXT PRIMARY KEY,genero TEXT, peso TEXT, imc TEXT, altura TEXT,fechanacimiento TEXT,email TEXT,document TEXT,area TEXT,visceralFatLevel TEXT,basalMetabolis TEXT,skeletalMuscle TEXT,firstname TEXT)";
        // status defaults to 0. getUserPage reads only rows with status 0, and updateUserImcDb
        // sets it to 1.
        String stringImcTable = "CREATE TABLE imc ( id INTEGER PRIMARY KEY AUTOINCREMENT, celular TEXT, peso TEXT, imc TEXT, igc TEXT, genero TEXT, altura TEXT,fechanacimiento TEXT,email TEXT,sistolica TEXT,diastolica TEXT,ricmocardiaco TEXT,temperatusa TEXT,oximetria TEXT,document TEXT,area TEXT,visceralFatLevel TEXT,basalMetabolis TEXT,skeletalMuscle TEXT,firstname TEXT,response TEXT, status integer  default 0, create_at TEXT )";
        String stringSettings = "CREATE TABLE setting ( id INTEGER PRIMARY KEY AUTOINCREMENT, Key_ TEXT, is_demo BOOL, env TEXT, flujo TEXT, apikey TEXT, code_response TEXT,date_connection DATE, date_update DATE,date_create DATE)";
        String stringUserAdminTable = "CREATE TABLE user_admin ( id INTEGER PRIMARY KEY AUTOINCREMENT, user TEXT, date_connection DATE, date_create DATE,date_update DATE,password TEXT)";
        String stringLocationTable = "CREATE TABLE location ( id INTEGER PRIMARY KEY AUTOINCREMENT, lat TEXT, log TEXT, date_create DATE,date_update DATE,status BOOL)";
        String stringHistoru = "CREATE TABLE histori ( id INTEGER PRIMARY KEY AUTOINCREMENT, log TEXT, key_ TEXT, date_connection DATE, date_create DATE,status BOOL)";
        String stringCalibracion = "CREATE TABLE calibracion ( id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, key_ TEXT, date_update DATE, date_create DATE,value TEXT)";
        // No table references another, so the order of creation does not matter.
        db.execSQL(stringCalibracion);
        db.execSQL(stringUsuerTable);
        db.execSQL(stringHistoru);
        db.execSQL(stringLocationTable);
        db.execSQL(stringUserAdminTable);
        db.execSQL(stringSettings);
        db.execSQL(stringImcTable);
    }
    public static final String DATABASE_NAME = "evbi.db";
    public static final int DATABASE_VERSION = 4;

    /**
     * The context is handed straight to the superclass. The database file is created or opened
     * only on the first getWritableDatabase call.
     */
    public AdminSqLiteOpenHelp(@Nullable Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
