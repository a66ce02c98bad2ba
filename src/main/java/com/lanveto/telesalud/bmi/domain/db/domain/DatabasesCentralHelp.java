/*
 * Provides a single process-wide object that reads and writes users, measurement rows (imc),
 * settings and the login password. Each method builds its own AdminSqLiteOpenHelp, opens a
 * writable database, runs its statements and closes it. The user lookups copy the row they find
 * into CacheWeight's user client. They also record the result in userDb and isUserDb, which
 * mergeUser then reads to choose between update and insert. Measurement rows carry a status flag:
 * getUserPage pages through rows with status 0, and updateUserImcDb moves one row to status 1.
 */
package com.lanveto.telesalud.bmi.domain.db.domain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.db.model.ImcDb;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.model.UserDb;
import com.lanveto.telesalud.bmi.domain.db.model.UsuerAdmin;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatabasesCentralHelp {
    /**
     * Created on the first getInstance call and then shared, so the cached user state is shared
     * across all callers too.
     */
    private static DatabasesCentralHelp instalce;
    /**
     * Holds the user from the most recent lookup, insert or update. A failed lookup sets it to
     * null.
     */
    private UserDb userDb;
    /**
     * Set true after a lookup finds a row and false after a miss. Insert and update leave it
     * unchanged.
     */
    private Boolean isUserDb = false;

    private DatabasesCentralHelp() {
    }

    public static DatabasesCentralHelp getInstance() {
        if (instalce == null) {
            instalce = new DatabasesCentralHelp();
        }

        return instalce;
    }

    @Deprecated
    public void mergeUser(Context context, UserDb userDb) {
        // Depends on the lookup that ran before it. With no lookup yet the flag is false, so the
        // user is inserted.
        if (isUserDb) {
            updateUserDb( context,  userDb);
        } else {
            inserUser( context,  userDb);
        }
    }

    @Deprecated
    public void inserUser(Context context, UserDb userDb) {
        // Opening the database here is what triggers onCreate or onUpgrade the first time.
        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();

        ContentValues registro = new ContentValues();
        registro.put("celular", userDb.getCelular());
        registro.put("peso", userDb.getPeso());
        registro.put("altura", String.valueOf(userDb.getAltura()));
        registro.put("imc", userDb.getImc());
        registro.put("fechanacimiento", userDb.getFechanacimiento());
        registro.put("email", userDb.getEmail());
        registro.put("genero", userDb.getGenero());
        registro.put("document", userDb.getDocumento());
        registro.put("firstname", userDb.getFirstname());

        registro.put("area", userDb.getArea());
        registro.put("visceralFatLevel", userDb.getVisceralFatLevel());
        registro.put("basalMetabolis", userDb.getBasalMetabolis());
        registro.put("skeletalMuscle", userDb.getSkeletalMuscle());
        // The passed object becomes the cached user before the insert runs.
        this.userDb = userDb;
        db.insert("user", null, registro);
        db.close();
    }

    @Deprecated
    public void inserUserImc(Context context, UserDb userDb) {
        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();
        // The pattern uses the device's default locale and time zone. This string becomes
        // create_at, which getUserPage returns as the creation date.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = df.format(new Date());
        Float igc = 0.0f;
        // A null igc is stored as 0.0.
        if(userDb.getIgc() != null)
        {
            // Commas become dots so that decimals written with a comma can be parsed, and the
            // result is scaled by 100. For example, "0,25" becomes "0.25", then 0.25, then 25.0 is
            // stored. Text that is not numeric throws NumberFormatException before anything is
            // written.
            igc = (Float.parseFloat(userDb.getIgc().replaceAll(",", "."))*100);
        }

        ContentValues registro = new ContentValues();
        registro.put("celular", userDb.getCelular());
        registro.put("peso", userDb.getPeso());
        registro.put("altura", userDb.getAltura());
        registro.put("igc", igc);
        registro.put("imc", userDb.getImc());
        registro.put("fechanacimiento", userDb.getFechanacimiento());
        registro.put("create_at", s);
        registro.put("response", userDb.getResponse());
        registro.put("email", userDb.getEmail() );
        registro.put("genero", userDb.getGenero());

        registro.put("diastolica", userDb.getDiastolica());
        registro.put("sistolica", userDb.getSistolica());
        registro.put("ricmocardiaco", userDb.getRicmocardiaco());
        // The column is spelled temperatusa, matching the CREATE TABLE in AdminSqLiteOpenHelp.
        registro.put("temperatusa", userDb.getTemperatura());
        registro.put("oximetria", userDb.getOximetria());

        registro.put("document", userDb.getDocumento());
        registro.put("firstname", userDb.getFirstname());

        registro.put("area", userDb.getArea());
        registro.put("visceralFatLevel", userDb.getVisceralFatLevel());
        registro.put("basalMetabolis", userDb.getBasalMetabolis());
        registro.put("skeletalMuscle", userDb.getSkeletalMuscle());

        db.insert("imc", null, registro);
        db.close();
    }

    public List<ImcDb> getUserPage(Context context, Integer page, Integer size) {
        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();
        // page is used directly as the OFFSET, so it counts rows, not pages. With page=2 and
        // size=10 the query skips 2 rows, not 20.
        String sql = "select "
                + "id, "
                + " celular, "
                + "peso, "
                + "imc, "
                + "igc, "
                + "genero, "
                + "altura, "
                + "fechanacimiento, "
                + "create_at, "
                + "status, "
                + "email, "
                + "document, "
                + "firstname, "
                + "area , "
                + "skeletalMuscle, "
                + "visceralFatLevel,"
                + "basalMetabolis, "
                + "oximetria "
                + "from imc WHERE status = 0 limit " + size + " OFFSET " + page;
        Cursor cursor = db.rawQuery(sql, null);


        List<ImcDb> users = new ArrayList<>();
        // If no row matches, the loop is skipped and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                ImcDb userDb = new ImcDb();
                userDb.setId(cursor.getInt(0));
                userDb.setCelular(cursor.getString(1));
                // peso, imc and altura are stored as TEXT. getFloat asks SQLite to convert the
                // text on read.
                userDb.setPeso(cursor.getFloat(2));
                userDb.setImc(cursor.getFloat(3));
                userDb.setIgc(cursor.getString(4));
                userDb.setGenero(cursor.getString(5));
                userDb.setAltura(cursor.getFloat(6));
                userDb.setFechanacimiento(cursor.getString(7));
                userDb.setFechacreacion(cursor.getString(8));
                userDb.setEmail(cursor.getString(10));
                userDb.setDocument(cursor.getString(11));
                userDb.setFirstname(cursor.getString(12));

                userDb.setArea(cursor.getString(13));
                userDb.setSkeletalMuscle(cursor.getString(14));
                userDb.setVisceralFatLevel(cursor.getString(15));
                userDb.setBasalMetabolis(cursor.getString(16));
                userDb.setOximetria(cursor.getString(17));
                users.add(userDb);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return users;
    }

    public Boolean selectUserDd(Context context, String celular) {
        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();

        // celular is the primary key, so at most one row can match.
        Cursor cursor = db.rawQuery("select peso, altura, imc, genero, fechanacimiento,  email from user where celular = ?", new String[]{String.valueOf(celular)});

        if (cursor.moveToFirst()) {
            UserDb userDb = new UserDb();
            userDb.setPeso(cursor.getFloat(0));
            userDb.setAltura(cursor.getFloat(1));
            userDb.setImc(cursor.getFloat(2));
            userDb.setCelular(celular);
            userDb.setGenero(cursor.getString(3));
            userDb.setFechanacimiento(cursor.getString(4));
            userDb.setEmail(cursor.getString(5));

            // Only gender, birth date, height, email and BMI are copied into the cache here. The
            // ByPhone and ByDocument lookups also copy the body-composition fields.
            CacheWeight.getInstance().getUserClient().setGender(userDb.getGenero());
            CacheWeight.getInstance().getUserClient().setFecha(userDb.getFechanacimiento());
            CacheWeight.getInstance().getUserClient().setHeight(userDb.getAltura().toString());
            CacheWeight.getInstance().getUserClient().setEmail(userDb.getEmail());
            CacheWeight.getInstance().getUserClient().setImc(userDb.getImc().toString());
            isUserDb = true;
            this.userDb = userDb;
            // The cursor and database are closed on both return paths.
            cursor.close();
            db.close();
            return true;
        }
        // On a miss the cached user is cleared, so a later mergeUser inserts a new row.
        isUserDb = false;
        this.userDb = null;
        cursor.close();
        db.close();
        return false;
    }

    public String updateUserDbImc(Context context, String igc) {
        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();
        ContentValues registro = new ContentValues();
        registro.put("igc", igc);
        db.close();
        return igc;
    }

    @Deprecated
    public UserDb updateUserDb(Context context, UserDb userDb) {
        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();
        ContentValues registro = new ContentValues();

        registro.put("peso", userDb.getPeso());
        registro.put("altura", userDb.getAltura());
        registro.put("imc", userDb.getImc());
        registro.put("fechanacimiento", userDb.getFechanacimiento());
        registro.put("genero", userDb.getGenero());
        registro.put("email", userDb.getEmail());
        registro.put("document", userDb.getDocumento());
        registro.put("firstname", userDb.getFirstname());

        registro.put("area", userDb.getArea());
        registro.put("visceralFatLevel", userDb.getVisceralFatLevel());
        registro.put("basalMetabolis", userDb.getBasalMetabolis());
        registro.put("skeletalMuscle", userDb.getSkeletalMuscle());
        db.update("user", registro, "celular = ?", new String[]{String.valueOf(userDb.getCelular())});
        db.close();
        // The cached user is replaced with the argument whether or not a row matched.
        this.userDb = userDb;
        return userDb;
    }

    /**
     * Returns the number of rows changed: 1 if the id exists, otherwise 0. Once marked, the row no
     * longer appears in getUserPage.
     */
    public Integer updateUserImcDb(Context context, ImcDb userDb) {
        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();
        ContentValues registro = new ContentValues();
        registro.put("status", 1);
        Integer res = db.update("imc", registro, "id = " + userDb.getId(), null);
        db.close();
        return res;
    }

    /**
     * flujo, date_update and code_response are not set, so they stay null in the new row.
     */
    public void inserSetting(Context context, Setting setting) {
        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();

        ContentValues registro = new ContentValues();
        registro.put("apikey", setting.getApikey());
        registro.put("Key_", setting.getKey());
        registro.put("env", setting.getEnv());
        registro.put("is_demo", setting.isDemo());
        registro.put("date_connection", setting.getDateConnection());
        registro.put("date_create", setting.getDateCreate());
        db.insert("setting", null, registro);
        db.close();
    }
    /**
     * Updates the settings row with the given id and stamps date_update with the current time,
     * leaving date_create as it was. The argument is returned unchanged, so it does not carry the
     * new date_update.
     */
    public Setting margeSeting(Context context, Setting setting) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = df.format(new Date());

        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();

        ContentValues registro = new ContentValues();
        registro.put("apikey", setting.getApikey());
        registro.put("Key_", setting.getKey());
        registro.put("env", setting.getEnv());
        registro.put("is_demo", setting.isDemo());
        registro.put("date_connection", setting.getDateConnection());
        registro.put("date_update", s);
        db.update("setting", registro, "id = " + setting.getId(), null);
        db.close();
        return setting;
    }
    /**
     * Changes only the password, and only on the row whose user is 'USER'. The seeded 'ADMIN' row
     * is never touched. Returns the argument unchanged.
     */
    public UsuerAdmin margeUserAdmin(Context context, UsuerAdmin usuerAdmin) {

        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();

        ContentValues registro = new ContentValues();
        registro.put("password", usuerAdmin.getPassword());
        db.update("user_admin", registro, "user ='USER'", null);
        db.close();
        return usuerAdmin;
    }
    /**
     * Works like selectUserDd but reads seven more columns and also caches area, body-composition
     * values and the document. The document is written to both setDocument and setNumerodocumento.
     */
    public Boolean selectUserDdByPhone(Context context, String celular) {
        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();
        Cursor cursor = db.rawQuery("select "
                + "peso, "
                + "altura, "
                + "imc, "
                + "genero, "
                + "fechanacimiento, "
                + " email, "
                + "document, "

                + "firstname, "
                + "area, "
                + "skeletalMuscle, "
                + "visceralFatLevel,"
                + "basalMetabolis " +

                "from user where celular = ?", new String[]{String.valueOf(celular)});

        if (cursor.moveToFirst()) {
            UserDb userDb = new UserDb();
            userDb.setPeso(cursor.getFloat(0));
            userDb.setAltura(cursor.getFloat(1));
            userDb.setImc(cursor.getFloat(2));
            userDb.setCelular(celular);
            userDb.setGenero(cursor.getString(3));
            userDb.setFechanacimiento(cursor.getString(4));
            userDb.setEmail(cursor.getString(5));
            userDb.setDocumento(cursor.getString(6));

            userDb.setFirstname(cursor.getString(7));
            userDb.setArea(cursor.getString(8));
            userDb.setSkeletalMuscle(cursor.getString(9));
            userDb.setVisceralFatLevel(cursor.getString(10));
            userDb.setBasalMetabolis(cursor.getString(11));


            CacheWeight.getInstance().getUserClient().setGender(userDb.getGenero());
            CacheWeight.getInstance().getUserClient().setFecha(userDb.getFechanacimiento());
            CacheWeight.getInstance().getUserClient().setHeight(userDb.getAltura().toString());
            CacheWeight.getInstance().getUserClient().setEmail(userDb.getEmail());
            CacheWeight.getInstance().getUserClient().setImc(userDb.getImc().toString());

            CacheWeight.getInstance().getUserClient().setArea(userDb.getArea());
            CacheWeight.getInstance().getUserClient().setSkeletalMuscle(userDb.getSkeletalMuscle());
            CacheWeight.getInstance().getUserClient().setVisceralFatLevel(userDb.getVisceralFatLevel());
            CacheWeight.getInstance().getUserClient().setBasalMetabolis(userDb.getBasalMetabolis());
            CacheWeight.getInstance().getUserClient().setDocument(userDb.getDocumento());
            CacheWeight.getInstance().getUserClient().setNumerodocumento(userDb.getDocumento());

            isUserDb = true;
            this.userDb = userDb;
            cursor.close();
            db.close();
            return true;
        }
        isUserDb = false;
        this.userDb = null;
        cursor.close();
        db.close();
        return false;
    }

    /**
     * document is not a unique column, so if several rows match, moveToFirst takes whichever row
     * SQLite returns first.
     */
    public Boolean selectUserDdByDocument(Context context, String document) {
        AdminSqLiteOpenHelp adminDb = new AdminSqLiteOpenHelp(context);
        SQLiteDatabase db = adminDb.getWritableDatabase();
        Cursor cursor = db.rawQuery("select "
                + "peso, "
                + "altura, "
                + "imc, "
                + "genero, "
                + "fechanacimiento, "
                + " email, "

                + "document, "
                + "firstname, "
                + "celular, "
                + "area, "
                + "skeletalMuscle, "
                + "visceralFatLevel,"
                + "basalMetabolis " +

                "from user where document = ?", new String[]{String.valueOf(document)});

        if (cursor.moveToFirst()) {
            UserDb userDb = new UserDb();
            userDb.setPeso(cursor.getFloat(0));
            userDb.setAltura(cursor.getFloat(1));
            userDb.setImc(cursor.getFloat(2));
            // This value is overwritten at the setDocumento call below with the stored column,
            // which the = match makes equal.
            userDb.setDocumento(document);
            userDb.setGenero(cursor.getString(3));
            userDb.setFechanacimiento(cursor.getString(4));
            userDb.setEmail(cursor.getString(5));

            userDb.setDocumento(cursor.getString(6));
            userDb.setFirstname(cursor.getString(7));
            userDb.setCelular(cursor.getString(8));

            userDb.setArea(cursor.getString(9));
            userDb.setSkeletalMuscle(cursor.getString(10));
            userDb.setVisceralFatLevel(cursor.getString(11));
            userDb.setBasalMetabolis(cursor.getString(12));

            CacheWeight.getInstance().getUserClient().setGender(userDb.getGenero());
            CacheWeight.getInstance().getUserClient().setFecha(userDb.getFechanacimiento());
            CacheWeight.getInstance().getUserClient().setHeight(userDb.getAltura().toString());
            CacheWeight.getInstance().getUserClient().setEmail(userDb.getEmail());
            CacheWeight.getInstance().getUserClient().setImc(userDb.getImc().toString());
            // Unlike the phone lookup, this one also caches the phone number and first name found
            // in the row.
            CacheWeight.getInstance().getUserClient().setPhone(userDb.getCelular());
            CacheWeight.getInstance().getUserClient().setFirstname(userDb.getFirstname());

            CacheWeight.getInstance().getUserClient().setArea(userDb.getArea());
            CacheWeight.getInstance().getUserClient().setSkeletalMuscle(userDb.getSkeletalMuscle());
            CacheWeight.getInstance().getUserClient().setVisceralFatLevel(userDb.getVisceralFatLevel());
            CacheWeight.getInstance().getUserClient().setBasalMetabolis(userDb.getBasalMetabolis());
            // The cache takes the document argument, not the stored column.
            CacheWeight.getInstance().getUserClient().setDocument(document);
            CacheWeight.getInstance().getUserClient().setNumerodocumento(document);

            isUserDb = true;
            this.userDb = userDb;
            cursor.close();
            db.close();
            return true;
        }
        isUserDb = false;
        this.userDb = null;
        cursor.close();
        db.close();
        return false;
    }

    /**
     * Reflects only the most recent lookup, so it is stale until a selectUserDd* method runs.
     */
    public Boolean getIsUserDb() {
        return isUserDb;
    }

    /**
     * May be null after a lookup that finds no row, or before any lookup or insert has run.
     */
    public UserDb getUserDb() {
        return userDb;
    }

}
