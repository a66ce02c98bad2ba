package com.lanveto.telesalud.bmi.domain.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanveto.telesalud.bmi.domain.db.domain.AdminSqLiteOpenHelp;
import com.lanveto.telesalud.bmi.domain.db.model.Calibracion;
import com.lanveto.telesalud.bmi.domain.help.UtilsOrusDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository for the "calibracion" table; each call opens the database and closes it again before
 * returning.
 */
public class CalibracionRepository extends AbstractRepositoryLanveto<Calibracion> {

    public CalibracionRepository(Context context) {
        super(new AdminSqLiteOpenHelp(context));
    }

    @Override
    public Calibracion persisten(Calibracion ent) {
        return null;
    }

    /**
     * Stores only the value of ent, and the update date, in the row with the given id.
     */
    @Override
    public Calibracion update(Calibracion ent, Long id) {
        this.openDB();
        ContentValues registro = new ContentValues();
        registro.put("value", ent.getValue());
        registro.put("date_update", UtilsOrusDate.DateNowToString());
        this.db.update("calibracion", registro, "id = ?", new String[]{String.valueOf(id)});
        this.closeDB();
        return ent;
    }

    /**
     * Every row, in id order.
     */
    @Override
    public List<Calibracion> findAll() {
        this.openDB();
        Cursor cursor = this.db.rawQuery("select id, name, key_, value from calibracion order by id", null);
        List<Calibracion> calibraciones = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                calibraciones.add(toCalibracion(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.closeDB();
        return calibraciones;
    }

    /**
     * When no row matches, an empty Calibracion is returned rather than null.
     */
    @Override
    public Calibracion findById(Long id) {
        this.openDB();
        Cursor cursor = this.db.rawQuery("select id, name, key_, value from calibracion where id = ?",
                new String[]{String.valueOf(id)});
        Calibracion calibracion = new Calibracion();
        if (cursor.moveToFirst()) {
            calibracion = toCalibracion(cursor);
        }
        cursor.close();
        this.closeDB();
        return calibracion;
    }

    private Calibracion toCalibracion(Cursor cursor) {
        Calibracion calibracion = new Calibracion();
        calibracion.setId(cursor.getInt(0));
        calibracion.setName(cursor.getString(1));
        calibracion.setKey(cursor.getString(2));
        calibracion.setValue(cursor.getString(3));
        return calibracion;
    }
}
