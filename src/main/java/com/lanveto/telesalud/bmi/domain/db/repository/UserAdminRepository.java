package com.lanveto.telesalud.bmi.domain.db.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanveto.telesalud.bmi.domain.db.domain.AdminSqLiteOpenHelp;
import com.lanveto.telesalud.bmi.domain.db.model.UsuerAdmin;
import com.lanveto.telesalud.bmi.domain.help.UtilsOrusDate;

import java.util.List;

/**
 * Repository for the "user_admin" table; each call opens the database and closes it again before
 * returning.
 */
public class UserAdminRepository extends AbstractRepositoryLanveto<UsuerAdmin> {

    public UserAdminRepository(Context context) {
        super(new AdminSqLiteOpenHelp(context));
    }

    @Override
    public UsuerAdmin persisten(UsuerAdmin ent) {
        return null;
    }

    /**
     * Stores only the password of ent, and the update date, in the row with the given id.
     */
    @Override
    public UsuerAdmin update(UsuerAdmin ent, Long id) {
        this.openDB();
        ContentValues registro = new ContentValues();
        registro.put("password", ent.getPassword());
        registro.put("date_update", UtilsOrusDate.DateNowToString());
        this.db.update("user_admin", registro, "id = ?", new String[]{String.valueOf(id)});
        this.closeDB();
        return ent;
    }

    @Override
    public List<UsuerAdmin> findAll() {
        return null;
    }

    /**
     * When no row matches, an empty UsuerAdmin is returned rather than null.
     */
    @Override
    public UsuerAdmin findById(Long id) {
        this.openDB();
        Cursor cursor = this.db.rawQuery("select id, user, password from user_admin where id = ?",
                new String[]{String.valueOf(id)});
        UsuerAdmin usuerAdmin = new UsuerAdmin();
        if (cursor.moveToFirst()) {
            usuerAdmin.setId(cursor.getInt(0));
            usuerAdmin.setUser(cursor.getString(1));
            usuerAdmin.setPassword(cursor.getString(2));
        }
        cursor.close();
        this.closeDB();
        return usuerAdmin;
    }
}
