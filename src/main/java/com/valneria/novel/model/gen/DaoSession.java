/*
 * Holds one DAO per entity type over a shared database. The constructor clones each DaoConfig from
 * the DaoMaster map, gives the clone an identity scope of the requested type, builds the DAO on
 * it, and registers that DAO by entity class. Cloning gives this session a scope of its own, so
 * two sessions do not share cached entities.
 */
package com.valneria.novel.model.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.valneria.novel.model.bean.ChapterBean;
import com.valneria.novel.model.bean.CollBookBean;
import com.valneria.novel.model.bean.DownloadBookBean;

// Written by hand in the form greenDAO 3's generator gives its DaoSession.
/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chapterBeanDaoConfig;
    private final DaoConfig collBookBeanDaoConfig;
    private final DaoConfig downloadBookBeanDaoConfig;

    private final ChapterBeanDao chapterBeanDao;
    private final CollBookBeanDao collBookBeanDao;
    private final DownloadBookBeanDao downloadBookBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class missing from the map, and clone would then throw, so
        // the master must have registered all three DAOs.
        chapterBeanDaoConfig = daoConfigMap.get(ChapterBeanDao.class).clone();
        chapterBeanDaoConfig.initIdentityScope(type);

        collBookBeanDaoConfig = daoConfigMap.get(CollBookBeanDao.class).clone();
        collBookBeanDaoConfig.initIdentityScope(type);

        downloadBookBeanDaoConfig = daoConfigMap.get(DownloadBookBeanDao.class).clone();
        downloadBookBeanDaoConfig.initIdentityScope(type);

        chapterBeanDao = new ChapterBeanDao(chapterBeanDaoConfig, this);
        collBookBeanDao = new CollBookBeanDao(collBookBeanDaoConfig, this);
        downloadBookBeanDao = new DownloadBookBeanDao(downloadBookBeanDaoConfig, this);

        // Registering by entity class lets the base session find the right DAO when it is given
        // only an entity, as in its generic insert or delete.
        registerDao(ChapterBean.class, chapterBeanDao);
        registerDao(CollBookBean.class, collBookBeanDao);
        registerDao(DownloadBookBean.class, downloadBookBeanDao);
    }

    public ChapterBeanDao getChapterBeanDao() {
        return chapterBeanDao;
    }

    public CollBookBeanDao getCollBookBeanDao() {
        return collBookBeanDao;
    }

    public DownloadBookBeanDao getDownloadBookBeanDao() {
        return downloadBookBeanDao;
    }

}
