package greendao.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live SDK's gift cache table: a conditional update changes only the fields it carries, on the matching rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftConfigInfoDaoTest {
    @Test
    public void updateWithWhereKeepsStoredFieldsAndDeleteWithWhereRemovesMatches() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null, null)
                .getWritableDatabase();
        GiftConfigInfoDao dao = new DaoMaster(db).newSession(IdentityScopeType.None).getGiftConfigInfoDao();
        GiftConfigInfo rose = new GiftConfigInfo();
        rose.setGiftId(1);
        rose.setGiftName("玫瑰");
        rose.setGiftPrice(10);
        dao.insert(rose);
        GiftConfigInfo star = new GiftConfigInfo();
        star.setGiftId(2);
        star.setGiftName("星星");
        dao.insert(star);

        GiftConfigInfo patch = new GiftConfigInfo();
        patch.setGiftPrice(20);
        assertEquals(1, dao.updateWithWhere(patch,
                Collections.singletonList(GiftConfigInfoDao.Properties.GiftId.eq(1))));

        List<GiftConfigInfo> stored = dao.queryBuilder().where(GiftConfigInfoDao.Properties.GiftId.eq(1)).build().list();
        assertEquals(1, stored.size());
        assertEquals("玫瑰", stored.get(0).getGiftName());
        assertEquals(Integer.valueOf(20), stored.get(0).getGiftPrice());

        assertEquals(1, dao.deleteWithWhere(GiftConfigInfoDao.Properties.GiftId.eq(2)));
        assertEquals(1, dao.count());
    }

    @Test
    public void updateWithWhereWithAnIdKeepsEachMatchedRowsOwnId() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null, null)
                .getWritableDatabase();
        GiftConfigInfoDao dao = new DaoMaster(db).newSession(IdentityScopeType.None).getGiftConfigInfoDao();
        GiftConfigInfo rose = new GiftConfigInfo();
        rose.setGiftId(1);
        rose.setGiftName("玫瑰");
        dao.insert(rose);
        GiftConfigInfo lily = new GiftConfigInfo();
        lily.setGiftId(1);
        lily.setGiftName("百合");
        dao.insert(lily);

        GiftConfigInfo patch = new GiftConfigInfo();
        patch.setId(rose.getId());
        patch.setGiftPrice(30);
        assertEquals(2, dao.updateWithWhere(patch,
                Collections.singletonList(GiftConfigInfoDao.Properties.GiftId.eq(1))));

        assertEquals("玫瑰", dao.load(rose.getId()).getGiftName());
        assertEquals("百合", dao.load(lily.getId()).getGiftName());
        assertEquals(Integer.valueOf(30), dao.load(lily.getId()).getGiftPrice());
    }
}
