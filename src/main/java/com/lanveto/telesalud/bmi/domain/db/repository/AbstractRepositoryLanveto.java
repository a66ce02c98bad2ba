package com.lanveto.telesalud.bmi.domain.db.repository;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Base of the table repositories. Subclasses call openDB before using db and closeDB before
 * returning, so no connection stays open between calls.
 */
public abstract class AbstractRepositoryLanveto<T> {

    private SQLiteOpenHelper sqLiteOpenHelper;
    protected SQLiteDatabase db;

    public AbstractRepositoryLanveto(SQLiteOpenHelper sqLiteOpenHelper) {
        this.sqLiteOpenHelper = sqLiteOpenHelper;
    }

    /**
     * Opens the database for reading and writing into db; the first open creates or upgrades it.
     */
    protected void openDB() {
        this.db = this.sqLiteOpenHelper.getWritableDatabase();
    }

    protected void closeDB() {
        this.db.close();
    }

    public abstract T persisten(T ent);

    public abstract T update(T ent, Long id);

    public abstract List<T> findAll();

    public abstract T findById(Long id);
}
