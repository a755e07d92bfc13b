/*
 * Manages the app's SQLite database through OrmLite: it creates a table for each entity class and
 * hands out one lazily created DAO per entity. Whenever the stored version differs from
 * DATABASE_VERSION, it rebuilds the whole schema. Both upgrade and downgrade drop every table and
 * recreate it, so stored rows do not survive a version change. close resets the cached DAOs so
 * that later getters fetch fresh ones.
 */
package com.fenlevex.android.domain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.question.Question;
import com.fenlevex.android.domain.model.question.QuestionUnresolved;
import com.fenlevex.android.domain.model.question.QuestionUserAnswer;
import com.fenlevex.android.domain.model.user.User;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising or lowering this number relative to the installed database makes the platform call
     * onUpgrade or onDowngrade on the next open.
     */
    private static final int DATABASE_VERSION = 8;
    /**
     * Tables are created and dropped in this array order; a new entity must be added here to get a
     * table.
     */
    private static final Class<?>[] entityClasses = new Class<?>[]{
            Game.class,
            User.class,
            GameOverview.class,
            Question.class,
            QuestionUserAnswer.class,
            QuestionUnresolved.class,
    };
    private static final String DATABASE_NAME = "database.db";

    private RuntimeExceptionDao<Game, Long> gameDao = null;
    private RuntimeExceptionDao<User, Long> userDao = null;
    private RuntimeExceptionDao<GameOverview, Long> gameOverviewDao = null;
    private RuntimeExceptionDao<Question, Long> questionDao = null;
    private RuntimeExceptionDao<QuestionUserAnswer, Long> questionUserAnswerDao = null;
    private RuntimeExceptionDao<QuestionUnresolved, Long> questionUnresolvedDao = null;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> c : entityClasses) {
                // A failure on any table aborts the loop, leaving earlier tables created, and is
                // rethrown unchecked.
                TableUtils.createTable(connectionSource, c);
            }
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> c : entityClasses) {
                // The true argument tells TableUtils to ignore errors, so a table that does not
                // exist yet does not stop the drop.
                TableUtils.dropTable(connectionSource, c, true);
            }
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Downgrades the schema
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The platform passes only the raw database here. So db is wrapped and saved as the
        // connection source's special connection before onUpgrade runs, letting the table calls
        // operate on this db.
        ConnectionSource cs = getConnectionSource();

        boolean closeSpecialConnection = false;

        DatabaseConnection specialConnection = cs.getSpecialConnection();
        // An existing special connection is reused and left in place; only one made here is
        // cleared in the finally block.
        if (specialConnection == null) {
            specialConnection = new AndroidDatabaseConnection(db, true, cancelQueriesEnabled);
            try {
                cs.saveSpecialConnection(specialConnection);
            } catch (SQLException e) {
                throw new IllegalStateException("Could not save special connection", e);
            }
            closeSpecialConnection = true;
        }
        try {
            onUpgrade(db, cs, oldVersion, newVersion);
        } finally {
            if (closeSpecialConnection) {
                // Clearing runs even if onUpgrade throws, so the source does not keep the
                // connection made for this downgrade.
                cs.clearSpecialConnection(specialConnection);
            }
        }
    }

    /**
     * Each DAO getter creates its DAO on the first call and caches it in its field until close.
     */
    public RuntimeExceptionDao<GameOverview, Long> getGameOverviewDao() {
        if (gameOverviewDao == null) {
            gameOverviewDao = getRuntimeExceptionDao(GameOverview.class);
        }
        return gameOverviewDao;
    }

    public RuntimeExceptionDao<Game, Long> getGameDao() {
        if (gameDao == null) {
            gameDao = getRuntimeExceptionDao(Game.class);
        }
        return gameDao;
    }

    public RuntimeExceptionDao<Question, Long> getQuestionDao() {
        if (questionDao == null) {
            questionDao = getRuntimeExceptionDao(Question.class);
        }
        return questionDao;
    }

    public RuntimeExceptionDao<QuestionUserAnswer, Long> getQuestionUserAnswerDao() {
        if (questionUserAnswerDao == null) {
            questionUserAnswerDao = getRuntimeExceptionDao(QuestionUserAnswer.class);
        }
        return questionUserAnswerDao;
    }

    public RuntimeExceptionDao<QuestionUnresolved, Long> getQuestionUnresolvedDao() {
        if (questionUnresolvedDao == null) {
            questionUnresolvedDao = getRuntimeExceptionDao(QuestionUnresolved.class);
        }
        return questionUnresolvedDao;
    }

    @Override
    public void close() {
        super.close();
        // Nulling the caches after super.close makes the next getter request a new DAO rather than
        // return one cached before closing.
        gameDao = null;
        userDao = null;
        gameOverviewDao = null;
        questionDao = null;
        questionUserAnswerDao = null;
        questionUnresolvedDao = null;
    }
}
