package com.valneria.novel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.valneria.novel.model.gen.DaoMaster;
import com.valneria.novel.model.gen.DaoSession;
import com.valneria.novel.service.DownloadService;

/**
 * The application: keeps its context, the device values MainActivity sets and the database
 * session that BookDao works on.
 */
public class MyApplication extends Application {

    private static final String DB_NAME = "novel.db";

    public static String device;
    public static String mobile;

    private static Context sContext;
    private static DaoSession sDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb())
                .newSession();
        // Started once here, so that tasks posted on RxBus are downloaded and unfinished ones resume.
        startService(new Intent(this, DownloadService.class));
    }

    public static Context getContext() {
        return sContext;
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
