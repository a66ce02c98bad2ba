package com.lanveto.telesalud.bmi.domain.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanveto.telesalud.bmi.domain.db.domain.AdminSqLiteOpenHelp;
import com.lanveto.telesalud.bmi.domain.db.model.Module;
import com.lanveto.telesalud.bmi.domain.help.UtilsOrusDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository for the "module" table; each call opens the database and closes it again before
 * returning. Status is stored as 1 (on) or 0 (off).
 */
public class ModuleRepository extends AbstractRepositoryLanveto<Module> {

    public ModuleRepository(Context context) {
        super(new AdminSqLiteOpenHelp(context));
    }

    @Override
    public Module persisten(Module ent) {
        return null;
    }

    /**
     * Stores only the status of ent, and the update date, in the row with the given id.
     */
    @Override
    public Module update(Module ent, Long id) {
        this.openDB();
        ContentValues registro = new ContentValues();
        registro.put("status", ent.getStatus() ? 1 : 0);
        registro.put("date_update", UtilsOrusDate.DateNowToString());
        this.db.update("module", registro, "id = ?", new String[]{String.valueOf(id)});
        this.closeDB();
        return ent;
    }

    /**
     * Every row, in id order.
     */
    @Override
    public List<Module> findAll() {
        this.openDB();
        Cursor cursor = this.db.rawQuery("select id, name, status from module order by id", null);
        List<Module> modules = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                modules.add(toModule(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.closeDB();
        return modules;
    }

    /**
     * When no row matches, an empty Module is returned rather than null.
     */
    @Override
    public Module findById(Long id) {
        this.openDB();
        Cursor cursor = this.db.rawQuery("select id, name, status from module where id = ?",
                new String[]{String.valueOf(id)});
        Module module = new Module();
        if (cursor.moveToFirst()) {
            module = toModule(cursor);
        }
        cursor.close();
        this.closeDB();
        return module;
    }

    private Module toModule(Cursor cursor) {
        Module module = new Module();
        module.setId(cursor.getInt(0));
        module.setName(cursor.getString(1));
        module.setStatus(cursor.getInt(2) == 1);
        return module;
    }
}
