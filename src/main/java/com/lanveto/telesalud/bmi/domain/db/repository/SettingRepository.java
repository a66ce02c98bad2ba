/*
 * Reads and writes rows of the "setting" table through an SQLite helper built from the given
 * Context. update and findById each open the database themselves and close it before returning, so
 * callers need no setup or teardown. update writes every field of a Setting plus a fresh update
 * timestamp to the row with the given id, and findById reads that row back into a new Setting.
 */
package com.lanveto.telesalud.bmi.domain.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanveto.telesalud.bmi.domain.db.domain.AdminSqLiteOpenHelp;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.help.UtilsOrusDate;

import java.util.List;

public class SettingRepository extends AbstractRepositoryLanveto<Setting> {

    public SettingRepository(Context context) {
        super(new AdminSqLiteOpenHelp(context));
    }


    @Override
    public Setting persisten(Setting ent) {
        return null;
    }

    @Override
    public Setting update(Setting ent, Long id) {
        String dateUpdate;
        this.openDB();
        // The timestamp is taken at call time, so date_update records this write and ignores any
        // date held by the entity.
        dateUpdate = UtilsOrusDate.DateNowToString();
        ContentValues registro = new ContentValues();
        registro.put("apikey", ent.getApikey());
        registro.put("Key_", ent.getKey());
        registro.put("env", ent.getEnv());
        registro.put("flujo", ent.getFlujo());
        registro.put("is_demo", ent.isDemo());
        registro.put("date_connection", ent.getDateConnection());
        registro.put("code_response", ent.getCodeResponse());
        registro.put("date_update", dateUpdate);
        // The id is joined straight into the where clause; the count of changed rows is ignored,
        // so the same entity is returned whether or not a row matched.
        this.db.update("setting", registro, "id = " + id, null);
        this.closeDB();
        return ent;
    }

    @Override
    public List<Setting> findAll() {
        return null;
    }

    @Override
    public Setting findById(Long id) {
        this.openDB();
        String sql = "select id, Key_ , is_demo,env , apikey ,date_connection , date_update , date_create, code_response, flujo  from setting where id = " + id;
        Cursor cursor = this.db.rawQuery(sql, null);
        // With no matching row the result is a fresh Setting with default fields, not null; if
        // several rows matched, the loop leaves the last row's values.
        Setting setting = new Setting();
        if (cursor.moveToFirst()) {
            do {
                // Column indexes follow the order of the select list, so changing that list means
                // changing these indexes too.
                setting.setId(cursor.getInt(0));
                setting.setKey(cursor.getString(1));
                // is_demo is stored as an integer, and only the value 1 maps to true.
                setting.setDemo(cursor.getInt(2) == 1);
                setting.setEnv(cursor.getString(3));
                setting.setApikey(cursor.getString(4));
                setting.setDateConnection(cursor.getString(5));
                setting.setCodeResponse(cursor.getString(8));
                setting.setFlujo(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.closeDB();
        return setting;
    }
}
